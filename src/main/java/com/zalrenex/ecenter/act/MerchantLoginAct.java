/*
 * Signs a merchant in: tapping submit checks that both fields are filled, shows a progress dialog
 * and sends the login request on a new thread. That thread stores the reply in the shared result
 * field and posts message 0, and the handler then closes the dialog on the main thread. A code of
 * 1 records the merchant session and opens MyShopAct. A code of -1 shows the server's message, and
 * a null reply or any other code shows a generic failure toast.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.MerchantLogin;
import com.zalrenex.ecenter.http.entity.MerchantLoginDataSetResult;
import com.zalrenex.ecenter.http.entity.MerchantLoginRequest;
import com.zalrenex.ecenter.http.entity.MerchantLoginResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.List;

/*********************************************================================************
*@ClassTitle：商家登录页面
*************************************************************************************/
public class MerchantLoginAct extends BaseActivity {
	ImageButton merchantlogin_back;
	TextView merchantlogin_account, merchantlogin_password;
	Button merchantlogin_submit;
	/**
	 * This is the only link between the worker thread and the handler: the thread writes it before
	 * posting message 0, and each login overwrites it.
	 */
	MerchantLoginResult result = null;

	// 线程处理
	Runnable runnable = new Runnable() {
		public void run() {
			MerchantLoginRequest request = new MerchantLoginRequest();
			request.setUsername(merchantlogin_account.getText().toString());
			request.setPassword(merchantlogin_password.getText().toString());
			// This blocking remote call runs off the main thread; a null return falls into the
			// handler's generic-failure branch.
			result = mRemoteConnector.merchantLogin(request);
			handler.sendEmptyMessage(0);
		}
	};

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is dismissed before the outcome is examined, so it closes on every path,
			// including failure.
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showShortMessage("登录失败，请稍后再试！");
				} else if (result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());
				} else if (result.getCode() == 1) {
					MerchantLoginDataSetResult dataset = result.getDataset();
					// Success relies on the dataset holding at least one row; only the first row
					// becomes the merchant record.
					List<MerchantLogin> rows = dataset.getRows();
					isMerchantLogin = true;
					merchantInfo = rows.get(0);
					// The typed account and password overwrite USERNAME and PWD on the stored
					// record.
					merchantInfo.setUSERNAME(merchantlogin_account.getText()
							.toString());
					merchantInfo.setPWD(merchantlogin_password.getText()
							.toString());
					// This runs only after isMerchantLogin and merchantInfo are set, so the next
					// screen sees a complete session.
					goMerchantMain();
				} else {
					ToastUtil.showShortMessage("登录失败，请稍后再试！");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchantloginact);
		init();
		setClickView();
	}

	public void init() {
		merchantlogin_back = (ImageButton) findViewById(R.id.merchantlogin_back);
		merchantlogin_account = (TextView) findViewById(R.id.merchantlogin_account);
		merchantlogin_password = (TextView) findViewById(R.id.merchantlogin_password);
		merchantlogin_submit = (Button) findViewById(R.id.merchantlogin_submit);
	}

	public void setClickView() {
		// 监听返回事件
		merchantlogin_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

		// 监听登录
		merchantlogin_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkValue()) {
					BaseTools.startProgressDialog(MerchantLoginAct.this,
							"正在登录中......");
					// The request thread starts only after validation passes and the dialog is
					// shown; the handler is what dismisses that dialog.
					new Thread(runnable).start();
				}
			}
		});

	}

	/**
	 * Returns true only when both fields are non-empty. The account is checked first, so with both
	 * empty only the account prompt is shown.
	 */
	public boolean checkValue() {
		boolean bb = false;
		if (TextUtils.isEmpty(merchantlogin_account.getText())) {
			ToastUtil.showShortMessage("请输入帐号！");
		} else if (TextUtils.isEmpty(merchantlogin_password.getText())) {
			ToastUtil.showShortMessage("请输入密码！");
		} else
			bb = true;
		return bb;
	}

	// 进入商家主页
	public void goMerchantMain() {
		Intent intent = new Intent(this, MyShopAct.class);
		// Closing this activity after the start means Back from MyShopAct does not return to the
		// login form.
		intent.putExtra("isLogin", true);
		startActivity(intent);
		this.finish();
	}
}
