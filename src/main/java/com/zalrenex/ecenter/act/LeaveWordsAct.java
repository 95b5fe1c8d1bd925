/*
 * Collects an online message with its contact name and phone, checks the input, and submits it to
 * the server without blocking the screen. The submit button runs checkValues, shows a progress
 * dialog and starts a worker thread. That thread builds a LeaveWordsRequest from the fields and
 * the inherited userInfo, calls mRemoteConnector, stores the reply in the shared result field and
 * posts message 0. The handler then closes the dialog, shows the outcome and closes the screen
 * only on success. The reply button opens the consultation reply list, and reset clears all three
 * inputs.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.LeaveWordsRequest;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.CheckUtil;
import com.zalrenex.ecenter.util.ToastUtil;

/**
 * @Description: 在线留言界面
 */
public class LeaveWordsAct extends BaseActivity {

	// 声明类对象
	EditText leavewords_content; // 留言内容
	EditText leavewords_connectioner; // 联系人
	EditText leavewords_connection_tel; // 联系电话
	Button leavewords_reply; // 回复查询
	ImageButton leavewords_back; // 返回按钮
	Button leavewords_reset; // 重置按钮
	Button leavewords_submit; // 提交按钮

	// 返回返回对象
	ResponseResult result = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leavewordsact);
		// init must run before setClickView because the listeners are attached to the fields init
		// fills; in the other order every setOnClickListener call would hit null.
		init();
		setClickView();
	}

	// 初始化方法
	public void init() {
		leavewords_back = (ImageButton) findViewById(R.id.leavewords_back);
		leavewords_reply = (Button) findViewById(R.id.leavewords_reply);
		leavewords_content = (EditText) findViewById(R.id.leavewords_content);
		leavewords_connection_tel = (EditText) findViewById(R.id.leavewords_connection_tel);
		leavewords_connectioner = (EditText) findViewById(R.id.leavewords_connectioner);
		leavewords_submit = (Button) findViewById(R.id.leavewords_submit);
		leavewords_reset = (Button) findViewById(R.id.leavewords_reset);
	}

	// 点击事件
	public void setClickView() {
		// 返回
		leavewords_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		// 回复查询
		leavewords_reply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LeaveWordsAct.this,
						ConsultationReplyAct.class);
				// The string extra reply_status is set to "2" for ConsultationReplyAct to read.
				intent.putExtra("reply_status", "2");
				startActivity(intent);
			}
		});

		// 重置
		leavewords_reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 清除数值
				clearValues();
			}

		});

		// 提交
		leavewords_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检测数值
				if (checkValues()) {
					// The dialog opened here is closed in handleMessage, which runs once the
					// worker thread posts its message.
					BaseTools.startProgressDialog(LeaveWordsAct.this,
							"留言信息正在提交....");
					new Thread(runnable).start();
				}
			}
		});
	}

	// 异步线程工作
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			LeaveWordsRequest request = new LeaveWordsRequest();
			request.setAccount_id(userInfo.getID());
			request.setContact(leavewords_connectioner.getText().toString());
			request.setContact_phone(leavewords_connection_tel.getText()
					.toString());
			request.setMsg_content(leavewords_content.getText().toString());
			// result is written on the worker thread and read by the handler; the message is sent
			// only after this assignment, so the handler sees the new value.
			result = mRemoteConnector.saveLeaveWordsInfo(request);
			handler.sendEmptyMessage(0);
		}

	};

	// 消息处理器
	android.os.Handler handler = new android.os.Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			BaseTools.stopProgressDialog();
			// A code other than -1 or 1 only closes the dialog, with no toast, and the screen
			// stays open.
			if (msg.what == 0) {
				if (null == result) {
					ToastUtil.showShortMessage("信息提交失败，请稍后再试！");
				} else if (result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());
				} else if (result.getCode() == 1) {
					ToastUtil.showShortMessage("信息提交成功");
					// Only success closes the screen; on failure the typed text stays so the user
					// can resubmit.
					finish();
				}
			}
		}

	};

	// 检测数值
	boolean checkValues() {
		// 留言内容
		if (TextUtils.isEmpty(leavewords_content.getText())) {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this, "请填写留言内容！", 0).show();
			return false;
		}

		// 联系电话
		if (TextUtils.isEmpty(leavewords_connection_tel.getText())) {
			Toast.makeText(this, "请填写联系电话！", 0).show();
			return false;
		}

		// A number passes if either the mobile or the fixed-line check accepts it; only when both
		// reject it does the method fail.
		if (!CheckUtil.isMobile(leavewords_connection_tel.getText().toString())) {
			if (!CheckUtil
					.isFixedTelephone(leavewords_connection_tel.getText()
							.toString())) {
				Toast.makeText(this, "请输入正确的联系电话！", 0).show();
				return false;
			}
		}

		// Length is measured after trim, so surrounding spaces don't count: 226 characters are
		// rejected and exactly 225 pass.
		if (leavewords_content.getText().toString().trim().length() > 225) {
			Toast.makeText(this, "留言内容需控制在225个字之内！", 0).show();
			return false;
		}
		return true;
	}

	// 清除数值
	void clearValues() {
		// 留言内容
		leavewords_content.setText("");
		// 联系电话
		leavewords_connection_tel.setText("");
		// 联系人
		leavewords_connectioner.setText("");
	}
}
