/*
 * Settings screen that links to password change and about pages, logs the user out, and checks for
 * app updates. Logout clears the shared login state for both user and merchant, clears the stored
 * password, sends a broadcast and closes the screen. The update check shows a progress dialog,
 * waits one second, and then starts the update library, whose listener closes the dialog and
 * reports the outcome.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

public class SysSetAct extends BaseActivity{
	private ImageButton sysset_back;
	private RelativeLayout sysset_modifypassword,sysset_checkupdate,sysset_aboutus;
	private Button sysset_logout;
	private RelativeLayout yijianfankui;
	/**
	 * Assigned in onCreate; the click handlers finish and start activities through this static
	 * reference.
	 */
	public static Activity syssetInstance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sysset);
		syssetInstance = this;
		init();
		setClickView();
	}
	void init(){
		yijianfankui = (RelativeLayout)findViewById(R.id.yijianfankui);
		sysset_back = (ImageButton)findViewById(R.id.sysset_back);
		sysset_modifypassword = (RelativeLayout)findViewById(R.id.sysset_modifypassword);
		sysset_checkupdate = (RelativeLayout)findViewById(R.id.sysset_checkupdate);
		sysset_aboutus = (RelativeLayout)findViewById(R.id.sysset_aboutus);
		sysset_logout = (Button)findViewById(R.id.sysset_logout);
		
	}
	void setClickView(){
		sysset_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SysSetAct.syssetInstance.finish();
			}
		});
		sysset_modifypassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SysSetAct.this,ModifyPasswordAct.class);				
				SysSetAct.syssetInstance.startActivity(intent);
			}
		});
		yijianfankui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.showShortMessage("近期上线，敬请期待！");
			}
		});
		sysset_logout.setOnClickListener(new View.OnClickListener() {//注销的时候要更新
			@Override
			public void onClick(View v) {
				// Resets both the user and merchant login state, which are fields shared through
				// BaseActivity, before finishing the screen.
				userInfo = null;
				IsLogin = false;
				merchantInfo = null;
				isMerchantLogin = false;
				clearPwd();
				// The action string is this class's full name; any receiver registered for it
				// learns that the user logged out.
				Intent intent = new Intent("com.zalrenex.ecenter.act.SysSetAct");
				sendBroadcast(intent);
				SysSetAct.syssetInstance.finish();
			}
		});
		
		sysset_checkupdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkUpdate();
			}
		});
		sysset_aboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SysSetAct.this,AboutUsAct.class);
				syssetInstance.startActivity(intent);
			}
		});
		
	}
	/**
	 * Update checks run on any network, and the library may show its own prompt when an update is
	 * found.
	 */
	public void checkUpdate(){
		BaseTools.startProgressDialog(this, "正在检查版本....");
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(true);
		Handler handler = new Handler();
		// After a 1000 ms delay, a new listener is registered before update is called, replacing
		// any earlier one, so each check reports through this screen.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						BaseTools.stopProgressDialog();
						// Any status other than 0, 1 or 3 only closes the progress dialog and
						// shows no message.
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(SysSetAct.this, updateInfo);
							break;
						case 1: // has no update
							ToastUtil.showShortMessage("当前已是最新版本！");
							break;
						case 3: // time out
							ToastUtil.showShortMessage("超时，请稍后再试！");
							break;
						}
					}
				});
				UmengUpdateAgent.update(SysSetAct.this);
			}
		}, 1000);
	}
}
