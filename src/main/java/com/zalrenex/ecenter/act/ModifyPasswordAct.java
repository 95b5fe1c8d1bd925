/*
 * Changes the logged-in user's password, with the phone field prefilled from userInfo. The
 * get-code button requests a verification code, and submit validates the form before sending the
 * change request. Each request runs on a new thread, stores its reply in a field and posts 100 or
 * 200 to mUpdateHandler, which closes the progress dialog and reports the result. From onCreate
 * until onDestroy, a single-thread scheduler decrements time every second and redraws the code
 * button as a countdown. Time also controls when another code may be requested. A successful
 * change clears the session, sends a broadcast and closes this screen and any open SysSetAct.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.GetVcodeRequest;
import com.zalrenex.ecenter.http.entity.ModifyPwdRequest;
import com.zalrenex.ecenter.http.entity.OutForgetPwd;
import com.zalrenex.ecenter.http.entity.OutGetVcode;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPasswordAct extends BaseActivity {

	private ImageButton pwdmodify_back;

	EditText modifypwd_usernameEt;
	EditText modifypwd_sr_yzmEt; // 输入验证码输入框
	Button modifypwd_getyzmEt; // 获取验证码按钮
	EditText modifypwd_yuanpasswordEt; // 原密码
	EditText modify_new_passwordEt; // 新密码
	EditText modifypwd_confirm_passwordEt; // 确认密码
	Button pwdmodify_submitBtn;
	private ScheduledExecutorService scheduledExecutorService;
	
	/**
	 * Starting at -1 shows the default button label. A code request sets it to 60, and any value
	 * of zero or below allows a new request.
	 */
	int time = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifypassword);

		pwdmodify_back = (ImageButton) findViewById(R.id.pwdmodify_back);
		pwdmodify_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
		loadingData();
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes one second after creation and then one each second on the scheduler
		// thread, even when no countdown is active.
		scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(), 1,1, TimeUnit.SECONDS);
	}
	public class ViewPageTask  implements Runnable{
		public void run(){
			// This decrements on the scheduler thread and is read on the main thread. It keeps
			// falling below zero between requests, and every value of zero or below is treated as
			// idle.
			time--;
			handler.sendEmptyMessage(0);
		}
	}
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// For example, after a request sets 60, the first tick shows 59 seconds left; the
			// sixtieth tick reaches 0 and restores the default label.
			if(time<=0){
				modifypwd_getyzmEt.setText("获取验证码");
			}else{
				modifypwd_getyzmEt.setText(String.valueOf(time)+"秒后可重发");
			}
		}
	};


	private void init() {
		modifypwd_usernameEt = (EditText) findViewById(R.id.modifypwd_username);
		modifypwd_sr_yzmEt = (EditText) findViewById(R.id.modifypwd_sr_yzm);
		modifypwd_getyzmEt = (Button) findViewById(R.id.modifypwd_getyzm);
		modifypwd_yuanpasswordEt = (EditText) findViewById(R.id.modifypwd_yuanpassword);
		modify_new_passwordEt = (EditText) findViewById(R.id.modify_new_password);
		modifypwd_confirm_passwordEt = (EditText) findViewById(R.id.modifypwd_confirm_password);
		pwdmodify_submitBtn = (Button) findViewById(R.id.pwdmodify_submit);

		modifypwd_getyzmEt.setOnClickListener(new clicklistener());
		pwdmodify_submitBtn.setOnClickListener(new clicklistener());
	}

	void loadingData() {
		modifypwd_usernameEt.setText(userInfo.getMBTELNO());
	}

	boolean checkPwd(String pwd) {
		// The lookaheads reject all-digit and all-letter input, and the class allows only ASCII
		// letters and digits. So "abc123" passes, while "123456", "abcdef" and the five-character
		// "abc12" fail.
		String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$"; // 6-10位数字和字母,不能全为数字或全为字母
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(pwd);
		boolean result = matcher.matches();
		return result;
	}

	// ==========================================修改密码
	// 远程连接
	BaseResult<OutForgetPwd> mModifyOut;

	private void modifypwdRemote() {
		BaseTools.startProgressDialog(ModifyPasswordAct.this, "正在修改密码..");
		final ModifyPwdRequest modifyPwdRequest = new ModifyPwdRequest();
		// All four values are read from the views on the main thread before the worker starts, so
		// the thread works only on the prepared request.
		modifyPwdRequest.setMobileNo(modifypwd_usernameEt.getText().toString());
		modifyPwdRequest.setOldPassword(modifypwd_yuanpasswordEt.getText()
				.toString());
		modifyPwdRequest.setNewPassword(modify_new_passwordEt.getText()
				.toString());
		modifyPwdRequest.setVcode(modifypwd_sr_yzmEt.getText().toString()); // 添加验证码
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The reply is stored for case 200; a null reply dismisses the dialog without any
				// message.
				mModifyOut = mRemoteConnector.modifyPwdRemote(modifyPwdRequest);
				mUpdateHandler.sendEmptyMessage(200);
			}
		});
		mThread.start();

	}
	BaseResult<OutGetVcode> mOutGetVcode;

	private void getVcodeRemote() {
		BaseTools.startProgressDialog(ModifyPasswordAct.this, "正在获取验证码..");
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				GetVcodeRequest mGet = new GetVcodeRequest();
				mGet.setMobileNo(modifypwd_usernameEt.getText().toString());
				mOutGetVcode = mRemoteConnector.getVcode(mGet);
				mUpdateHandler.sendEmptyMessage(100);
			}
		});
		mThread.start();

	}

	Handler mUpdateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The dialog is dismissed first for every message, so both requests close it whatever
			// the outcome.
			BaseTools.stopProgressDialog();
			switch (msg.what) {
			case 100:
				if (mOutGetVcode != null) {
					if (mOutGetVcode.getCode() == 1) {
						ToastUtil.showLongMessage("获取验证码成功");
					} else {
						ToastUtil.showLongMessage(mOutGetVcode.getMsg());
					}
				}
				break;
			case 200:
				if (mModifyOut != null) {
					if (mModifyOut.getCode() == 1) {
						ToastUtil.showLongMessage("修改密码成功");
						// Clearing the session fields inherited from BaseActivity makes the user
						// log in again with the new password.
						userInfo = null;
						IsLogin = false;

						// The broadcast action is this class's full name, so only receivers
						// registered for that action string are notified.
						Intent intent = new Intent(
								"com.zalrenex.ecenter.act.ModifyPasswordAct");
						sendBroadcast(intent);

						finish();
						// The static SysSetAct instance is finished too when it is set, so the
						// user does not return to the settings screen.
						if (SysSetAct.syssetInstance != null) {
							SysSetAct.syssetInstance.finish();
						}
					} else {
						ToastUtil.showLongMessage(mModifyOut.getMsg());
					}
				}

				break;

			default:
				break;

			}

		}
	};

	// 监听事件
	private class clicklistener implements View.OnClickListener {
		@Override
		public void onClick(View clickview) {
			switch (clickview.getId()) {
			case R.id.modifypwd_getyzm: // 点击获取验证码
				if (TextUtils.isEmpty(modifypwd_usernameEt.getText())) {
					ToastUtil.showLongMessage("手机号不能为空");
				} else {
					// Time is set to 60 before the request is sent, so the countdown runs even if
					// the code request later fails.
					if (time<=0) {
						time = 60;
						getVcodeRemote();
					}
				}
				break;

			case R.id.pwdmodify_submit:

				// Checks run in order and stop at the first failure. The new and confirm fields
				// are each checked against the pattern after trimming, then compared untrimmed.
				// For example, "abc123" and "abc124" both pass the pattern but fail the equality
				// check.
				if (TextUtils.isEmpty(modifypwd_usernameEt.getText())) {
					ToastUtil.showLongMessage("手机号不能为空");
				} else if (TextUtils.isEmpty(modifypwd_sr_yzmEt.getText())) {
					ToastUtil.showLongMessage("验证码不能为空");
				} else if (TextUtils.isEmpty(modifypwd_yuanpasswordEt.getText())) {
					ToastUtil.showLongMessage("原密码不能为空");
				} else if (TextUtils.isEmpty(modify_new_passwordEt.getText())) {
					ToastUtil.showLongMessage("新密码不能为空");
				} else if (!checkPwd(modify_new_passwordEt.getText()
						.toString().trim())) { // 新密码不为空,判断输入的是数字还是字母组合
					ToastUtil.showLongMessage("密码必须是包含数字和字母的6-10位数！");

				} else if (TextUtils.isEmpty(modifypwd_confirm_passwordEt
						.getText())) {
					ToastUtil.showLongMessage("确认密码不能为空.");
				} else if (!checkPwd(modifypwd_confirm_passwordEt.getText()
					                        .toString().trim())) { // 确认密码不为空,判断输入的是数字还是字母组合
					ToastUtil.showLongMessage("密码必须是包含数字和字母的6-10位数！");

				} else if (!(modify_new_passwordEt.getText().toString()
						.equals(modifypwd_confirm_passwordEt.getText()
								.toString()))) {
					ToastUtil.showLongMessage("两次新密码输入不一致..");
				}
				else {
					modifypwdRemote();
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (scheduledExecutorService != null) {
			// Shutdown stops further ticks once the activity is destroyed, so the task no longer
			// posts to the handler.
			scheduledExecutorService.shutdown();
		}
	}
	
}
