/*
 * Common base for the app's activities. It keeps login state and the current location in static
 * fields that every screen shares, creates a RemoteConnector for each activity, and takes the
 * location client from the application object. The static fields are written to the instance-state
 * bundle and read back on restore, after which a broadcast is sent. Helper methods keep the login
 * name, password, login result and score in the private user_info preferences, measure the status
 * and title bars, and set up and start location updates. onResume and onPause report to the
 * analytics agent.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.entity.MerchantLogin;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.LoginResult;

/**
 * 用户抽象信息方法基类
 */
public class BaseActivity extends Activity {
	/**
	 * These are static, so a value set by one activity, such as after login or a location update,
	 * is seen by all the others. They return to their initial values if the process restarts,
	 * unless restored from a saved bundle.
	 */
	public static LoginResult userInfo;// 用户信息
	public static MerchantLogin merchantInfo;
	public static boolean IsLogin = false;// 个人用户登录状态
	public static boolean isMerchantLogin =false;//商户登录状态
	/**
	 * Both coordinates start at 0, and requests send that value until a position is stored.
	 */
	public static double lat = 0;//纬度
	public static double lng = 0;	//经度
	public static String city = "";	//当前城市名称
	public static String address = "";//当前位置详细地址

	public RemoteConnector mRemoteConnector = null;
	public YkjdApplication mykApp = null;
	/**
	 * 定位客户端
	 */
	public LocationClient mLocationClient = null;

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mykApp = (YkjdApplication) getApplication();
		// A new connector is made for each activity instance.
		mRemoteConnector = new RemoteConnector(mykApp, null);
		if (mLocationClient == null) {
			mLocationClient = ((YkjdApplication)getApplication()).mLocationClient;
		}
	}

	// Activity被异常终止的时候，保存相关字段和值
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("userinfo", userInfo);
		outState.putBoolean("IsLogin", IsLogin);
		outState.putSerializable("merchantInfo",merchantInfo);
		outState.putBoolean("isMerchantLogin",isMerchantLogin);
		outState.putDouble("lat", lat);
		outState.putDouble("lng", lng);
		outState.putString("city", city);
		outState.putString("address", address);
	}

	// 还原数据
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Each key matches one written in onSaveInstanceState, so the two methods must be changed
		// together.
		userInfo = (LoginResult) savedInstanceState.getSerializable("userinfo");
		IsLogin = savedInstanceState.getBoolean("IsLogin");
		merchantInfo = (MerchantLogin) savedInstanceState.getSerializable("merchantInfo");
		isMerchantLogin = savedInstanceState.getBoolean("isMerchantLogin");
		lat = savedInstanceState.getDouble("lat");
		lng = savedInstanceState.getDouble("lng");
		city = savedInstanceState.getString("city");
		address = savedInstanceState.getString("address");
		// A broadcast with this action is sent after every restore.
		Intent intent = new Intent("com.zalrenex.ecenter.act.LoginAct");
		sendBroadcast(intent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This is the application's shared client, so destroying any activity stops location
		// updates until InitLocation starts them again.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	/**
	 * 获取当前状态栏高度
	 *
	 * @return
	 */
	public int getStatusBarHeight() {
		Rect frame = new Rect();
		Window window = this.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top edge sits just below the status bar, so its y value is the bar's
		// height.
		int statusBarHeight = frame.top;
		return statusBarHeight;
	}

	/**
	 * 获取当前systemBar高度
	 *
	 * @return
	 */
	public int getTitleBarHeight() {

		Rect frame = new Rect();
		Window window = this.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT)
				.getTop();
		// The content view's top minus the status bar height gives the title bar height; for
		// example, tops of 123 and 75 give 48.
		int titleBarHeight = contentViewTop - statusBarHeight;
		return titleBarHeight;
	}

	/**
	 * 保存登陆信息到本地
	 *
	 * @param username
	 * @param pwd
	 * @param isRemember
	 */
	public void saveUser(String username, String pwd, boolean isRemember,
						 LoginResult loginResult) {
		SharedPreferences userInfo = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Each value is written with its own editor and its own synchronous commit.
		userInfo.edit().putString("username", username).commit();
		userInfo.edit().putString("pwd", pwd).commit();
		userInfo.edit().putBoolean("isRemember", isRemember).commit();

		// The login result is stored as JSON so getUser_2 can return it as a string. loginResult
		// must not be null, because its score is read on the next line.
		userInfo.edit()
				.putString("loginresult", new Gson().toJson(loginResult))
				.commit();
		userInfo.edit().putString("nowscore", loginResult.getAMOUNT_SCORE())
				.commit();

	}

	/**
	 * 保存手机号码（只保存手机号码）
	 *
	 * @param username
	 */
	public void saveUName(String username) {
		SharedPreferences userInfo = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		userInfo.edit().putString("username", username).commit();
	}

	// 每次登陆更新当前积分数量
	public void savenowScore(String nowscore) {
		SharedPreferences userInfo = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		userInfo.edit().putString("nowscore", nowscore).commit();
	}

	// 得到当前积分数量
	public String getnowScore() {
		String score;
		SharedPreferences userInfo = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Returns "0" when no score has been saved.
		score = userInfo.getString("nowscore", "0");
		return score;
	}

	/**
	 * 清除用户账号信息
	 */
	public void clearUserInfo() {
		SharedPreferences userInfo = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Sets the name and password to blank rather than removing them, which is enough for
		// hasLocalUserInfo to return false. The saved login result is kept.
		userInfo.edit().putString("username", "").commit();
		userInfo.edit().putString("pwd", "").commit();
	}

	public void clearPwd() {
		SharedPreferences userInfo = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		userInfo.edit().putString("pwd", "").commit();
	}

	/**
	 * 获取用户保存的账号密码信息 0账号 1密码 2登录结果
	 *
	 * @return
	 */
	public String[] getUser_2() {
		String[] user = new String[3];
		SharedPreferences userInfo = getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		String username = userInfo.getString("username", "");
		String pass = userInfo.getString("pwd", "");
		String loginresult = userInfo.getString("loginresult", "");
		user[0] = username;
		user[1] = pass;
		user[2] = loginresult;
		return user;
	}

	/**
	 * 已保存用户账号信息
	 *
	 * @return
	 */
	public boolean hasLocalUserInfo() {
		// True only if the name, password and login result are all non-empty; the loop stops at
		// the first blank one.
		boolean has = true;
		String user[] = getUser_2();
		for (String s : user) {
			if (TextUtils.isEmpty(s)) {
				has = false;
				break;
			}
		}
		return has;

	}

	public void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		option.setCoorType("bd09ll");
		option.setScanSpan(1800000);//定位间隔时间半小时
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// Needs mLocationClient to be non-null, meaning the application has created it and
		// onCreate has already run.
		mLocationClient.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
