/*
 * Sets up the process before any activity runs. It initialises the toast and base utilities, loads
 * the client and trust key stores from the assets, configures the image loader and starts push. It
 * creates one shared location client whose listener copies each good fix into BaseActivity's
 * static fields and then broadcasts it. It also keeps the login result and mirrors it into
 * BaseActivity.userInfo.
 */
package com.zalrenex.ecenter.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.http.entity.LoginResult;
import com.zalrenex.ecenter.util.BaseUtil;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.ecenter.util.security.StreamKeystore;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化工具、证书、图片加载与推送，并提供定位客户端和登录信息
 */
public class YkjdApplication extends Application {

	/** 定位客户端，各页面共用 */
	public LocationClient mLocationClient;

	/**
	 * Null until setmLoginResult is called.
	 */
	private LoginResult mLoginResult;

	private Activity mCurrentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so everything set up here is
		// ready on the first screen.
		ToastUtil.init(this);
		BaseUtil.init(this);
		// 双向证书认证用的客户端证书库与信任库
		StreamKeystore.doGetKeystreamFromAssets(this, "client.p12", "trust.p12");
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).build());
		JPushInterface.init(this);
		// The listener is registered here, but this code never starts the client, so fixes arrive
		// only after another part of the app starts it.
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location becomes type 0, which matches none of the accepted types. Null
				// and failed fixes return early and keep the last stored position.
				int locType = location == null ? 0 : location.getLocType();
				if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
						&& locType != BDLocation.TypeOffLineLocation) {
					return;
				}
				// 定位成功：保存位置并广播给等待位置的页面
				BaseActivity.lat = location.getLatitude();
				BaseActivity.lng = location.getLongitude();
				BaseActivity.city = location.getCity();
				BaseActivity.address = location.getAddrStr();
				// The statics are written before the broadcast, so a receiver reading either the
				// extras or BaseActivity sees the same values.
				Intent intent = new Intent(Constants.LOCALTION_ACTION_TRUE);
				intent.putExtra("lat", BaseActivity.lat);
				intent.putExtra("lng", BaseActivity.lng);
				intent.putExtra("city", BaseActivity.city);
				intent.putExtra("address", BaseActivity.address);
				sendBroadcast(intent);
			}
		});
	}

	/**
	 * Returns whatever setmLoginResult last stored, or null before login.
	 */
	public LoginResult getmLoginResult() {
		return mLoginResult;
	}

	public void setmLoginResult(LoginResult mLoginResult) {
		this.mLoginResult = mLoginResult;
		// 登录后各页面从 BaseActivity.userInfo 读取用户
		BaseActivity.userInfo = mLoginResult;
	}

	public void setmCurrentActivity(Activity mCurrentActivity) {
		this.mCurrentActivity = mCurrentActivity;
	}
}
