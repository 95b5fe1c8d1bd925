/*
 * Collects a personal loan application through form fields, checks each field when it loses focus
 * and again on submit, and sends it to the remote connector on a background thread. Submission and
 * the phone-number lookup each run as a Runnable on a new thread, store their response in a field
 * (result or telResult) and then post a message to handler, which runs on the main thread, closes
 * the progress dialog and shows the outcome. Each input has a hint view that is shown when the
 * input fails a check and hidden as soon as its text changes. The amount field is reformatted
 * through mHandler after every edit, and lastMoney stops that reformatting from repeating itself.
 */
package com.zalrenex.ecenter.act;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.PersonalApplyLoanRequest;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.http.entity.ValidateTelRequest;
import com.zalrenex.ecenter.http.entity.ValidateTelResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.tool.DateTimeDialog;
import com.zalrenex.ecenter.util.BaseUtil;
import com.zalrenex.ecenter.util.CheckUtil;
import com.zalrenex.ecenter.util.DateUtil;
import com.zalrenex.ecenter.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonalApplyLoanAct extends BaseActivity {

	/**
	 * Hint views, one per input, made visible when that input fails its check; checkEmptyValue
	 * also reads the date hint's visibility as the result of the date check.
	 */
	TextView apply_name_tishi, apply_contactinfo_tishi, apply_money_tishi,
			apply_purpose_tishi, apply_cardId_tishi, apply_requiretime_tishi;
	EditText apply_name, apply_money, apply_purpose, apply_contactinfo;
	RelativeLayout apply_selectdate;
	TextView apply_loanrequiretime;
	EditText apply_cardId;
	Button apply_reset, apply_submit;
	LinearLayout apply_notice_read;
	ImageButton personalapplyloan_back;
	/**
	 * Day-only pattern used both to format today's date and to parse the picked date, so two times
	 * on the same day compare as equal.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	Animation animation = null;
	TextView apply_shownotice;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalapplyloanact);
		// init must run first because every listener set in setClickView dereferences the views it
		// looks up.
		init();
		setClickView();
	}

	void showUnfinishedApply() {
		Intent intent = new Intent(this, MyApplyListAct.class);
		startActivity(intent);
	}

	void init() {
		// 获取提示信息
		apply_name_tishi = (TextView) findViewById(R.id.apply_name_tishi);
		apply_contactinfo_tishi = (TextView) findViewById(R.id.apply_contactinfo_tishi);
		apply_money_tishi = (TextView) findViewById(R.id.apply_money_tishi);
		apply_purpose_tishi = (TextView) findViewById(R.id.apply_purpose_tishi);
		apply_cardId_tishi = (TextView) findViewById(R.id.apply_cardId_tishi);
		apply_requiretime_tishi = (TextView) findViewById(R.id.apply_requiretime_tishi);
		// 获取输入信息
		apply_name = (EditText) findViewById(R.id.apply_name);
		apply_money = (EditText) findViewById(R.id.apply_money);
		apply_purpose = (EditText) findViewById(R.id.apply_purpose);
		apply_contactinfo = (EditText) findViewById(R.id.apply_contactinfo);
		apply_selectdate = (RelativeLayout) findViewById(R.id.apply_selectdate);
		apply_loanrequiretime = (TextView) findViewById(R.id.apply_loanrequiretime);
		apply_cardId = (EditText) findViewById(R.id.apply_cardId);
		personalapplyloan_back = (ImageButton) findViewById(R.id.personalapplyloan_back);
		apply_reset = (Button) findViewById(R.id.apply_reset);
		apply_submit = (Button) findViewById(R.id.apply_submit);
		apply_notice_read = (LinearLayout) findViewById(R.id.apply_notice_read);
		apply_shownotice = (TextView) findViewById(R.id.apply_shownotice);
		animation = AnimationUtils.loadAnimation(this, R.anim.my_apply_tips);
		// Prefills the required date from DateUtil.getTomorrowTime(), so the date check in
		// checkEmptyValue finds non-empty text without the picker being opened.
		apply_loanrequiretime.setText(DateUtil.getTomorrowTime());
	}

	/**
	 * 为控件设置事件处理程序
	 */
	void setClickView() {
		//直接关闭当前界面
		personalapplyloan_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//显示或隐藏下方提示信息
		apply_shownotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the notice panel: a visible panel has its animation cleared and is
				// hidden, and a gone panel is shown and animated with fillAfter so it keeps the
				// last frame; an INVISIBLE panel matches neither case and is left alone.
				int result = apply_notice_read.getVisibility();
				switch (result) {
				case View.VISIBLE:
					apply_notice_read.clearAnimation();
					apply_notice_read.setVisibility(View.GONE);
					break;
				case View.GONE:
					apply_notice_read.setVisibility(View.VISIBLE);
					animation.setFillAfter(true);
					apply_notice_read.startAnimation(animation);
					break;
				}
			}
		});
		//隐藏下方提示信息
		apply_notice_read.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the panel itself uses the same toggle, so a click on a shown notice
				// hides it; fillAfter is not set here, and the shared animation keeps whatever
				// value it was last given.
				int result = apply_notice_read.getVisibility();
				switch (result) {
				case View.VISIBLE:
					apply_notice_read.clearAnimation();
					apply_notice_read.setVisibility(View.GONE);
					break;
				case View.GONE:
					apply_notice_read.startAnimation(animation);
					apply_notice_read.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		//点击选择时间
		apply_selectdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The date hint is hidden while the picker is open, and both dialog buttons decide
				// it again.
				apply_requiretime_tishi.setVisibility(View.GONE);
				final DateTimeDialog hintdialog = new DateTimeDialog(
						PersonalApplyLoanAct.this, "", "", new String[] { "确定",
								"取消" }, false);
				hintdialog.setValidate(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						apply_loanrequiretime.setText(hintdialog
								.getDateTimeStr());
						// 判断是否选择了早于当天的时间
						if (isDateBefore(hintdialog.getDateTimeStr(),
								df.format(new Date()))) {
							apply_requiretime_tishi.setVisibility(View.VISIBLE);
						} else {
							apply_requiretime_tishi.setVisibility(View.GONE);
						}
						dialog.dismiss();
						dialog.cancel();
					}
				});
				hintdialog.setCancel(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 判断是否选择了早于当天的时间
						if (isDateBefore(apply_loanrequiretime.getText()
								.toString(), df.format(new Date()))) {
							apply_requiretime_tishi.setVisibility(View.VISIBLE);
						} else {
							apply_requiretime_tishi.setVisibility(View.GONE);
						}
						dialog.dismiss();
						dialog.cancel();
					}
				});
				hintdialog.show();
			}
		});
		//信息提交
		apply_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//判断是否处于登录状态
				if (IsLogin) {
					//判断是否都已经填写
					if (checkEmptyValue()) {
						// The progress dialog opened here is closed in handler once runnable posts
						// message 0.
						BaseTools.startProgressDialog(
								PersonalApplyLoanAct.this, "申请信息提交中......");
						new Thread(runnable).start();
					}
				} else {
					showLoginInfo();
				}
			}
		});
		//信息清空
		apply_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAllValues();
			}
		});
		// 贷款金额输入
		apply_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any edit clears the error hint until the next focus loss or submit.
				apply_money_tishi.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reformatting is posted to mHandler as message 1, so the setText it performs runs
				// outside this watcher callback.
				mHandler.sendEmptyMessage(1);
			}
		});
		apply_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					// Losing focus with blank or whitespace-only text shows the hint; non-blank
					// text is not checked further here.
					if (apply_money.getText().toString().trim().length() == 0) {
						apply_money_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// 申请人姓名
		apply_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				apply_name_tishi.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		apply_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					if (apply_name.getText().toString().trim().length() == 0) {
						apply_name_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// 贷款用途
		apply_purpose.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// 隐藏提示信息
				apply_purpose_tishi.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		apply_purpose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					if (apply_purpose.getText().toString().trim().length() == 0) {
						apply_purpose_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		// 申请人联系方式
		apply_contactinfo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				apply_contactinfo_tishi.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		apply_contactinfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					// A blank value or one that fails CheckUtil.isMobile shows the hint; a valid
					// number starts validattel, whose answer arrives in handler as message 300.
					if (apply_contactinfo.getText().toString().trim().length() == 0) {
						apply_contactinfo_tishi.setVisibility(View.VISIBLE);
					} else if (!CheckUtil.isMobile(apply_contactinfo.getText()
							.toString())) {
						apply_contactinfo_tishi.setVisibility(View.VISIBLE);
					} else {
						new Thread(validattel).start();
					}
				}
			}
		});
		// 身份证号码
		apply_cardId.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				apply_cardId_tishi.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		apply_cardId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (!hasFocus) {
					// Blank text or a number rejected by CheckUtil.checkIdCardNo shows the hint.
					if (apply_cardId.getText().toString().trim().length() == 0) {
						apply_cardId_tishi.setVisibility(View.VISIBLE);
					} else if (!CheckUtil.checkIdCardNo(apply_cardId.getText()
							.toString().trim())) {
						apply_cardId_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
	}
	


	/**
	 * Written by runnable on its worker thread and read by handler on the main thread after
	 * message 0.
	 */
	ResponseResult result = null;

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			PersonalApplyLoanRequest request = new PersonalApplyLoanRequest();
			// userInfo comes from the base activity; commas added by the amount formatter are
			// stripped, so "12,000" is sent as "12000".
			request.setAccount_id(userInfo.getID());
			request.setApply_name(apply_name.getText().toString());
			request.setApply_purpose(apply_purpose.getText().toString());
			request.setApply_mount(apply_money.getText().toString().replace(",", ""));
			request.setNeed_time(apply_loanrequiretime.getText().toString());
			request.setMbtelno(apply_contactinfo.getText().toString());
			request.setCert_id(apply_cardId.getText().toString());
			// A null response is reported by handler as a generic failure.
			result = mRemoteConnector.applyLoanInfo(request);
			handler.sendEmptyMessage(0);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			// Message 0 carries the submission result: null gives a retry toast, code -1 shows the
			// server's message, and code 1 confirms and closes the screen; any other code only
			// closes the progress dialog.
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showShortMessage("信息提交失败，请稍后再试！");
				} else if (result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());
				} else if (result.getCode() == 1) {
					ToastUtil.showShortMessage("信息提交成功！");
					finish();
				}
			} else if (msg.what == 300) {
				// 手机号校验结果
				if (telResult != null) {
					if (telResult.getCode() == 1) {
						List<ValidateTelResult.ValidateTel> rows = telResult
								.getDataset().getRows();
						if (rows != null) {
							if (rows.size() > 0) {
								if (!"0".equals(rows.get(0).getRESULT())) {
									new AlertDialog.Builder(
											PersonalApplyLoanAct.this)
											.setTitle("您还有未完成的申请！")
											.setMessage("是否查看您的未完成申请")
											.setNegativeButton(
													"取消",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface arg0,
																int arg1) {
															// Both buttons empty the contact field, so submit
															// stays blocked until a number is entered again.
															arg0.dismiss();
															apply_contactinfo
																	.setText("");
														}
													})
											.setPositiveButton(
													"确定",
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialoginterface,
																int i) {
															dialoginterface
																	.dismiss();
															apply_contactinfo
																	.setText("");
															showUnfinishedApply();
														}
													}).show();
								}
							}
						}
					} else {
						ToastUtil.showLongMessage(telResult.getMsg());
					}
				}
			}
		}
	};

	ValidateTelResult telResult = null;

	Runnable validattel = new Runnable() {
		@Override
		public void run() {
			ValidateTelRequest request = new ValidateTelRequest();
			// The request type "2" is sent exactly as written.
			request.setType("2");
			request.setMbtelno(apply_contactinfo.getText().toString());
			telResult = mRemoteConnector.validateTel(request);
			handler.sendEmptyMessage(300);
		}
	};

	public void showLoginInfo() {
		Intent intent = new Intent(this, LoginAct.class);
		startActivity(intent);
	}

	/**
	 * Parses both strings with df and returns false if either fails to parse, so an empty or
	 * malformed date counts as not earlier and leaves the hint hidden.
	 */
	boolean isDateBefore(String date1, String date2) {
		boolean flag = false;
		try {
			flag = df.parse(date1).before(df.parse(date2));
		} catch (ParseException e) {
			System.out.println("[SYS] " + e.getMessage());
		}
		return flag;
	}

	/**
	 * Checks the fields in a fixed order and stops at the first failure, showing only that field's
	 * hint; it returns true only when every check passes. TextUtils.isEmpty does not trim, so a
	 * name made only of spaces counts as filled here.
	 */
	boolean checkEmptyValue() {
		boolean flag = false;
		if (TextUtils.isEmpty(apply_name.getText())) {
			apply_name_tishi.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(apply_money.getText())) {
			apply_money_tishi.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(apply_purpose.getText())) {
			apply_purpose_tishi.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(apply_contactinfo.getText())) {
			apply_contactinfo_tishi.setVisibility(View.VISIBLE);
		} else if (!CheckUtil.isMobile(apply_contactinfo.getText().toString())) {
			apply_contactinfo_tishi.setVisibility(View.VISIBLE);
		} else if (TextUtils.isEmpty(apply_cardId.getText())) {
			apply_cardId_tishi.setVisibility(View.VISIBLE);
		} else if (!CheckUtil.checkIdCardNo(apply_cardId.getText().toString()
				.trim())) {
			apply_cardId_tishi.setVisibility(View.VISIBLE);
		} else if (apply_requiretime_tishi.getVisibility() == View.VISIBLE
				|| TextUtils.isEmpty(apply_loanrequiretime.getText())) {
			apply_requiretime_tishi.setVisibility(View.VISIBLE);
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Each setText fires that field's watcher, which hides its hint; clearing the amount also
	 * posts a reformat, and clearing the date makes submit fail until a new date is picked.
	 */
	void clearAllValues() {
		apply_name.setText("");
		apply_money.setText("");
		apply_purpose.setText("");
		apply_loanrequiretime.setText("");
		apply_contactinfo.setText("");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first press of a held back key acts: it hides an open notice, otherwise it
			// closes the screen; the method returns false in every case.
			if (event.getRepeatCount() == 0) {
				int result = apply_notice_read.getVisibility();
				if (result == View.GONE)
					finish();
				else {
					apply_notice_read.clearAnimation();
					apply_notice_read.setVisibility(View.GONE);
				}
			}
			break;
		}
		return false;
	}

	/**
	 * The comma-free amount that was last reformatted; it starts empty.
	 */
	String lastMoney = ""; // 上次处理后的货币

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 金额格式化
				String m = apply_money.getText().toString().replace(",", "");
				if (!lastMoney.equals(m)) {
					lastMoney = m;
					String tempStr = BaseUtil.ChangeNumberFormat(m);
					apply_money.setText(tempStr);
					// Moves the cursor to the end, because setText would otherwise leave it at the
					// start of the reformatted text.
					apply_money.setSelection(tempStr.length());
				}
				break;
			}
		}
	};
}
