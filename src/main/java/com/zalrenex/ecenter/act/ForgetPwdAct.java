/*
 * Password-recovery screen that checks the phone, code and new-password fields, then requests a
 * verification code or submits the reset on worker threads. Each worker stores its result in a
 * field, mOutGetVcode or mOutForgetPwd, and posts message 200 or 100 to updateHandler, which reads
 * that field on the main thread. A single-thread scheduler lowers the shared time counter every
 * second and pokes handler, which labels the code button with a countdown or its default text.
 * Because requestCode only runs when time is zero or below, a new code can be sent at most once
 * every 60 seconds.
 */
package com.zalrenex.ecenter.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.ForgetPwdRequest;
import com.zalrenex.ecenter.http.entity.GetVcodeRequest;
import com.zalrenex.ecenter.http.entity.OutForgetPwd;
import com.zalrenex.ecenter.http.entity.OutGetVcode;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.StringUtil;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdAct extends BaseActivity {
	EditText forgetpwd_mobilephone, forgetpwd_identifyingcode,
			forgetpwd_newusernameEt, forgetpwd_querenusernameEt;
	Button getYzmBtn;
	/**
	 * Starting at -1 leaves the code button usable at once, and the ticker keeps counting below
	 * zero, which every check treats as idle.
	 */
	int time = -1;
	Button commitBtn = null;
	ImageView backIv = null;

	BaseResult<OutForgetPwd> mOutForgetPwd;
	BaseResult<OutGetVcode> mOutGetVcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpwd);
		init();
		// First tick comes one second after creation, then one per second until onDestroy shuts
		// the scheduler down.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(), 1, 1,
				TimeUnit.SECONDS);
	}

	private void init() {
		forgetpwd_mobilephone = (EditText) findViewById(R.id.forgetpwd_mobilephone);
		forgetpwd_identifyingcode = (EditText) findViewById(R.id.forgetpwd_identifyingcode);
		getYzmBtn = (Button) findViewById(R.id.forgetpwd_getyzm);
		forgetpwd_newusernameEt = (EditText) findViewById(R.id.forgetpwd_newusername);
		forgetpwd_querenusernameEt = (EditText) findViewById(R.id.forgetpwd_querenusername);
		commitBtn = (Button) findViewById(R.id.forgetpwd_commit);
		commitBtn.setOnClickListener(new clickListener());
		getYzmBtn.setOnClickListener(new clickListener());
		backIv = (ImageView) findViewById(R.id.forgetpwd_back);
		backIv.setOnClickListener(new clickListener());
	}

	public class ViewPageTask implements Runnable {
		public void run() {
			// Runs on the scheduler thread, so the view update is passed to handler instead of
			// touching the button here.
			time -= 1;
			handler.sendEmptyMessage(0);
		}
	}

	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View clickview) {
			switch (clickview.getId()) {
			case R.id.forgetpwd_back:
				finish();
				break;
			case R.id.forgetpwd_getyzm:
				if (TextUtils.isEmpty(forgetpwd_mobilephone.getText())) {
					ToastUtil.showShortMessage("请输入手机号");
					return;
				}
				if (!StringUtil.isMobileNO(forgetpwd_mobilephone.getText()
						.toString())) {
					ToastUtil.showShortMessage("请输入正确的手机号");
					return;
				}
				// Time is set to 60 before the request is sent, so the lock applies whatever the
				// request's outcome; taps during the next 60 ticks pass validation but send
				// nothing.
				if (time <= 0) {
					time = 60;
					requestCode();
				}
				break;
			case R.id.forgetpwd_commit:
				if (TextUtils.isEmpty(forgetpwd_mobilephone.getText())) {
					ToastUtil.showShortMessage("请输入手机号");
					return;
				}
				if (TextUtils.isEmpty(forgetpwd_identifyingcode.getText())) {
					ToastUtil.showShortMessage("请输入验证码");
					return;
				}
				if (TextUtils.isEmpty(forgetpwd_newusernameEt.getText())) {
					ToastUtil.showShortMessage("请输入密码");
					return;
				}
				if (!checkPwd(forgetpwd_newusernameEt.getText().toString()
						.trim())) {
					ToastUtil.showShortMessage("密码必须是包含数字和字母的6-10位数！");
					return;
				}
				if (TextUtils.isEmpty(forgetpwd_querenusernameEt.getText())) {
					ToastUtil.showShortMessage("请输入确认密码");
					return;
				}
				if (!checkPwd(forgetpwd_querenusernameEt.getText().toString()
						.trim())) {
					ToastUtil.showShortMessage("密码必须是包含数字和字母的6-10位数！");
					return;
				}
				if (!forgetpwd_newusernameEt.getText()
						.toString()
						.equals(forgetpwd_querenusernameEt.getText().toString())) {
					ToastUtil.showShortMessage("两次密码不一致");
					return;
				}
				getPwd();
				break;
			}

		}

	}

	/**
	 * 检查密码是否符合要求
	 * 
	 * @param pwd 密码
	 * @return 是否符合要求
	 */
	boolean checkPwd(String pwd) {
		// 6至10位字母数字组合，且必须同时包含字母和数字
		String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$";
		// The two lookaheads reject strings of only digits or only letters, and the class limits
		// length to 6 to 10 letters or digits: "abc123" matches, "123456" and "abcdef" fail,
		// "ab12" is too short.
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(pwd);
		boolean result = matcher.matches();
		return result;
	}

	/**
	 * 获取验证码
	 */
	void requestCode() {
		BaseTools.startProgressDialog(this, "正在获取验证码..");
		// The phone number is read into the request here on the main thread, so the worker thread
		// never touches the views.
		final GetVcodeRequest mQuRequest = new GetVcodeRequest();
		mQuRequest
				.setMobileNo(forgetpwd_mobilephone.getText().toString());
		Thread mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking remote call, kept off the main thread; message 200 tells updateHandler
				// to read mOutGetVcode.
				mOutGetVcode = mRemoteConnector
						.getVcode(mQuRequest);

				updateHandler.sendEmptyMessage(200);

			}
		});
		mThread.start();
	}

	private ScheduledExecutorService scheduledExecutorService;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// With time at 45 the button shows 45 followed by the resend suffix; at zero or below
			// it returns to the default label.
			if (time <= 0) {
				getYzmBtn.setText("获取验证码");
			} else {
				getYzmBtn.setText(String.valueOf(time) + "秒后可重发");
			}
		}
	};

	/**
	 * 找回密码
	 */
	private void getPwd() {
		// All three values are copied from the fields before the worker starts, so edits made
		// during the call do not change the request.
		final ForgetPwdRequest mForgetPwdRequest = new ForgetPwdRequest();
		mForgetPwdRequest
				.setMobileNo(forgetpwd_mobilephone.getText().toString());
		mForgetPwdRequest.setVcode(forgetpwd_identifyingcode.getText()
				.toString());
		mForgetPwdRequest.setNewPassword(forgetpwd_newusernameEt.getText()
				.toString());
		BaseTools.startProgressDialog(this, "请稍等...");
		Thread mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Result is stored in the field, and message 100 tells updateHandler to read
				// mOutForgetPwd.
				mOutForgetPwd = mRemoteConnector
						.forgetPwdRemote(mForgetPwdRequest);

				updateHandler.sendEmptyMessage(100);

			}
		});
		mThread.start();

	}

	Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// 隐藏Dialog
			BaseTools.stopProgressDialog();
			// The dialog is stopped before the branch, so a null result still closes it but shows
			// no message.
			switch (msg.what) {
			case 100:
				if (null == mOutForgetPwd){
					return;
				}
				// A code of 1 counts as success and closes the screen; any other code shows the
				// server's message and keeps the form open.
				if (mOutForgetPwd.getCode() == 1) {

					ToastUtil.showLongMessage("成功找回密码");
					finish();

				} else {
					ToastUtil.showLongMessage(mOutForgetPwd.getMsg());
				}
				break;
			case 200:
				if (null == mOutGetVcode){
					return;
				}
				if (mOutGetVcode.getCode() == 1) {

					ToastUtil.showLongMessage("成功获取验证码");

				} else {
					ToastUtil.showLongMessage(mOutGetVcode.getMsg());
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Shutdown stops further ticks, so handler gets no more countdown updates after the
		// activity is gone.
		if (scheduledExecutorService != null) {
			scheduledExecutorService.shutdown();
		}
	}
}
