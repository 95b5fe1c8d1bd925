/*
 * Collects a person's details, a chosen bank organization and a set of checkbox answers, then
 * sends them to the server. onCreate builds the views, prefills fields, shows a progress dialog
 * and starts a worker thread that fetches the organization list. The worker stores its result in a
 * field and posts a message, and mHandler on the main thread turns the list into a choice dialog.
 * Tapping a row toggles its checkbox, while the two station boxes are kept mutually exclusive by
 * onClick and onCheckedChanged. submitData validates the input, fills mRequest and starts a second
 * worker, whose result mHandler shows before closing the screen on success.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.BankOrganization;
import com.zalrenex.ecenter.http.entity.ActivitySubmitRequest;
import com.zalrenex.ecenter.http.entity.BankOrganizationResult;
import com.zalrenex.ecenter.http.entity.BaseMainResult;
import com.zalrenex.ecenter.http.entity.BaseRequest;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick and one onCheckedChanged serve every registered view and dispatch on the view id, so
 * a new row or box needs a case in those switches.
 */
public class ActivityAct extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/*
	 * 导航栏
	 */
	private ImageButton backBtn;
	private Button navSubmitBtn;
	/*
	 * 提交按钮
	 */
	private Button submitBtn;
	/*
	 * 下拉组件
	 */
	private TextView organizationTextView;
	/*
	 * 编辑框
	 */
	private EditText nameEdit, cardNoEdit, telEdit, addrEdit, workEdit;
	/**
	 * Each RelativeLayout row wraps the CheckBox with the same group and number, and a tap on the
	 * row toggles that box in onClick.
	 */
	private RelativeLayout qinxieLayout1, qinxieLayout2;
	private CheckBox qinxieBox1, qinxieBox2;
	private RelativeLayout toushiLayout1, toushiLayout2, toushiLayout3;
	private CheckBox toushiBox1, toushiBox2, toushiBox3;
	private RelativeLayout chumoLayout1;
	private CheckBox chumoBox1;
	/*
	 * 假币
	 */
	private RelativeLayout jiabiLayout1;
	private CheckBox jiabiBox1;
	/*
	 * 站点
	 */
	private RelativeLayout zhandianLayout1, zhandianLayout2;
	/**
	 * Only one of these two boxes is meant to be checked; submitData maps the first to dept_cnt
	 * "0" and the second to "1".
	 */
	private CheckBox zhandianBox1, zhandianBox2;
	/*
	 * 业务情况
	 */
	private RelativeLayout yewuLayout1, yewuLayout2, yewuLayout3,
			yewuLayout4, yewuLayout5;
	private CheckBox yewuBox1, yewuBox2, yewuBox3, yewuBox4,
			yewuBox5;
	/**
	 * Written by getOrganizationRunnable on a worker thread and read only in handleMessage after
	 * the GET_INDEX message arrives, so the send order makes the value visible there.
	 */
	private BankOrganizationResult boResult;
	/********************************线程相关****************************************/
	private final int GET_INDEX = 0;
	private final int SUBMIT_INDEX = 1;
	/*
	 * 下拉框数据集
	 */
	private List<BankOrganization> spinnerDataList;
	/**
	 * Built in the same order as spinnerDataList, so the index the dialog reports is also the list
	 * index.
	 */
	private String[] spinnerDataArray;

	/**
	 * Stays null until a non-empty organization list loads; until then a tap on the organization
	 * text does nothing.
	 */
	private AlertDialog dialog;

	/**
	 * Runs the network query off the main thread, then hands the result over through a message so
	 * all view work happens in mHandler.
	 */
	private Runnable getOrganizationRunnable = new Runnable() {

		@Override
		public void run() {
			BaseRequest mRequest = new BaseRequest();
			boResult = mRemoteConnector.queryBankOrganization(mRequest);

			Message msg = mHandler.obtainMessage();
			msg.what = GET_INDEX;
			msg.sendToTarget();
		}
	};

	/**
	 * Every callback is empty; the watcher is attached to all five text fields but has no effect
	 * on them.
	 */
	private TextWatcher editTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/*
	 * 提交
	 */
	ActivitySubmitRequest mRequest;
	/**
	 * mRequest is built by submitData before submitRunnable starts; mResult is filled by that
	 * runnable and read in handleMessage.
	 */
	BaseMainResult mResult;

	private Runnable submitRunnable = new Runnable() {

		@Override
		public void run() {
			mResult = mRemoteConnector.submitActivityAnswer(mRequest);

			Message msg = mHandler.obtainMessage();
			msg.what = SUBMIT_INDEX;
			msg.sendToTarget();
		}
	};

	/**
	 * Created with no Looper argument while the activity is built on the main thread, so messages
	 * are handled on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every worker start is preceded by startProgressDialog, so each message closes the
			// dialog first, whatever the outcome.
			BaseTools.stopProgressDialog();

			switch (msg.what) {
			case GET_INDEX:
				// A code of -1 is treated as failure and the server message is shown; any other
				// code counts as success.
				if (boResult.getCode() == -1) {
					ToastUtil.showLongMessage(boResult.getMsg());
				} else {
					spinnerDataList = boResult.getDataset().getRows();
					// With no rows the click listener is removed, so the organization field can
					// never be chosen and submitData keeps rejecting the form.
					if (spinnerDataList == null || spinnerDataList.isEmpty()) {
						ToastUtil.showLongMessage("未获取到所属机构");
						organizationTextView.setOnClickListener(null);
					} else {
						// For example, three returned rows give a three-entry array of their
						// DEPTNAME values for setItems.
						spinnerDataArray = new String[spinnerDataList.size()];
						for (int i = 0; i < spinnerDataList.size(); i++) {
							spinnerDataArray[i] = spinnerDataList.get(i)
									.getDEPTNAME();
						}
						AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
								ActivityAct.this);
						dialogBuilder.setTitle("请选择");
						dialogBuilder.setItems(spinnerDataArray,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										int index = which;
										BankOrganization bo = spinnerDataList
												.get(index);
										// The tag starts as null, so tag + "" is the text "null"
										// and the first pick always passes this check; picking the
										// organization already chosen returns without changes.
										if (bo == null
												|| bo.getID()
														.equals(organizationTextView
																.getTag() + "")) {
											return;
										}
										organizationTextView.setText(bo
												.getDEPTNAME());
										// The tag holds the selected ID, and its presence is what
										// submitData checks before it reads the ID for dept_id.
										organizationTextView.setTag(bo.getID());
									}
								});
						// The dialog is only built here; it appears when the organization text is
						// tapped.
						dialog = dialogBuilder.create();
					}
				}
				break;
			case SUBMIT_INDEX:
				if (mResult.getCode() == -1) {
					ToastUtil.showLongMessage(mResult.getMsg());
				} else {
					ToastUtil.showLongMessage("提交成功");
					// A successful submit closes the screen.
					finish();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act);

		// initView must run first because initData writes into the edit fields that initView looks
		// up.
		initView();
		initData();

		// The matching stopProgressDialog call is in handleMessage.
		BaseTools.startProgressDialog(this, "正在加载...");

		new Thread(getOrganizationRunnable).start();
	}

	private void initView() {
		backBtn = (ImageButton) findViewById(R.id.nav_back);
		backBtn.setOnClickListener(this);
		navSubmitBtn = (Button) findViewById(R.id.nav_btn_submit);
		navSubmitBtn.setOnClickListener(this);

		submitBtn = (Button) findViewById(R.id.btn_sbumit);
		submitBtn.setOnClickListener(this);

		organizationTextView = (TextView) findViewById(R.id.spinner_textview_jigou);
		organizationTextView.setOnClickListener(this);

		nameEdit = (EditText) findViewById(R.id.edit_name);
		nameEdit.addTextChangedListener(editTextWatcher);
		cardNoEdit = (EditText) findViewById(R.id.edit_cardno);
		cardNoEdit.addTextChangedListener(editTextWatcher);
		telEdit = (EditText) findViewById(R.id.edit_tel);
		telEdit.addTextChangedListener(editTextWatcher);
		addrEdit = (EditText) findViewById(R.id.edit_addr);
		addrEdit.addTextChangedListener(editTextWatcher);
		workEdit = (EditText) findViewById(R.id.edit_work);
		workEdit.addTextChangedListener(editTextWatcher);

		qinxieLayout1 = (RelativeLayout) findViewById(R.id.layout1_qinxie);
		qinxieLayout1.setOnClickListener(this);
		qinxieLayout2 = (RelativeLayout) findViewById(R.id.layout2_qinxie);
		qinxieLayout2.setOnClickListener(this);

		toushiLayout1 = (RelativeLayout) findViewById(R.id.layout1_toushi);
		toushiLayout1.setOnClickListener(this);
		toushiLayout2 = (RelativeLayout) findViewById(R.id.layout2_toushi);
		toushiLayout2.setOnClickListener(this);
		toushiLayout3 = (RelativeLayout) findViewById(R.id.layout3_toushi);
		toushiLayout3.setOnClickListener(this);

		chumoLayout1 = (RelativeLayout) findViewById(R.id.layout1_chumo);
		chumoLayout1.setOnClickListener(this);
		jiabiLayout1 = (RelativeLayout) findViewById(R.id.layout1_jiabi);
		jiabiLayout1.setOnClickListener(this);
		zhandianLayout1 = (RelativeLayout) findViewById(R.id.layout1_zhandian);
		zhandianLayout1.setOnClickListener(this);
		zhandianLayout2 = (RelativeLayout) findViewById(R.id.layout2_zhandian);
		zhandianLayout2.setOnClickListener(this);
		yewuLayout1 = (RelativeLayout) findViewById(R.id.layout1_yewu);
		yewuLayout1.setOnClickListener(this);
		yewuLayout2 = (RelativeLayout) findViewById(R.id.layout2_yewu);
		yewuLayout2.setOnClickListener(this);
		yewuLayout3 = (RelativeLayout) findViewById(R.id.layout3_yewu);
		yewuLayout3.setOnClickListener(this);
		yewuLayout4 = (RelativeLayout) findViewById(R.id.layout4_yewu);
		yewuLayout4.setOnClickListener(this);
		yewuLayout5 = (RelativeLayout) findViewById(R.id.layout5_yewu);
		yewuLayout5.setOnClickListener(this);

		qinxieBox1 = (CheckBox) findViewById(R.id.checkbox1_qinxie);
		qinxieBox1.setOnCheckedChangeListener(this);
		qinxieBox2 = (CheckBox) findViewById(R.id.checkbox2_qinxie);
		qinxieBox2.setOnCheckedChangeListener(this);
		toushiBox1 = (CheckBox) findViewById(R.id.checkbox1_toushi);
		toushiBox1.setOnCheckedChangeListener(this);
		toushiBox2 = (CheckBox) findViewById(R.id.checkbox2_toushi);
		toushiBox2.setOnCheckedChangeListener(this);
		toushiBox3 = (CheckBox) findViewById(R.id.checkbox3_toushi);
		toushiBox3.setOnCheckedChangeListener(this);
		chumoBox1 = (CheckBox) findViewById(R.id.checkbox1_chumo);
		chumoBox1.setOnCheckedChangeListener(this);
		jiabiBox1 = (CheckBox) findViewById(R.id.checkbox1_jiabi);
		jiabiBox1.setOnCheckedChangeListener(this);
		zhandianBox1 = (CheckBox) findViewById(R.id.checkbox1_zhandian);
		zhandianBox1.setOnCheckedChangeListener(this);
		zhandianBox2 = (CheckBox) findViewById(R.id.checkbox2_zhandian);
		zhandianBox2.setOnCheckedChangeListener(this);
		yewuBox1 = (CheckBox) findViewById(R.id.checkbox1_yewu);
		yewuBox1.setOnCheckedChangeListener(this);
		yewuBox2 = (CheckBox) findViewById(R.id.checkbox2_yewu);
		yewuBox2.setOnCheckedChangeListener(this);
		yewuBox3 = (CheckBox) findViewById(R.id.checkbox3_yewu);
		yewuBox3.setOnCheckedChangeListener(this);
		yewuBox4 = (CheckBox) findViewById(R.id.checkbox4_yewu);
		yewuBox4.setOnCheckedChangeListener(this);
		yewuBox5 = (CheckBox) findViewById(R.id.checkbox5_yewu);
		yewuBox5.setOnCheckedChangeListener(this);

	}

	private void initData() {
		// Prefills phone and ID number when userInfo is present; a stored ID of "0" leaves the ID
		// field empty.
		if (userInfo != null) {
			telEdit.setText(userInfo.getMBTELNO());
			cardNoEdit.setText("0".equals(userInfo.getCERT_ID()) ? ""
					: userInfo.getCERT_ID());
		}

		// A placeholder list until handleMessage replaces it with the server rows.
		spinnerDataList = new ArrayList<BankOrganization>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;

		case R.id.nav_btn_submit:
			submitData();
			break;

		case R.id.spinner_textview_jigou:
			if (dialog != null) {
				dialog.show();
			}
			break;
		// Each multi-select row flips its box. The resulting onCheckedChanged call ignores these
		// ids.
		case R.id.layout1_qinxie:
			if (qinxieBox1.isChecked()) {
				qinxieBox1.setChecked(false);
			} else {
				qinxieBox1.setChecked(true);
			}
			break;

		case R.id.layout2_qinxie:
			if (qinxieBox2.isChecked()) {
				qinxieBox2.setChecked(false);
			} else {
				qinxieBox2.setChecked(true);
			}
			break;

		case R.id.layout1_toushi:
			if (toushiBox1.isChecked()) {
				toushiBox1.setChecked(false);
			} else {
				toushiBox1.setChecked(true);
			}
			break;

		case R.id.layout2_toushi:
			if (toushiBox2.isChecked()) {
				toushiBox2.setChecked(false);
			} else {
				toushiBox2.setChecked(true);
			}
			break;

		case R.id.layout3_toushi:
			if (toushiBox3.isChecked()) {
				toushiBox3.setChecked(false);
			} else {
				toushiBox3.setChecked(true);
			}
			break;
		case R.id.layout1_chumo:
			if (chumoBox1.isChecked()) {
				chumoBox1.setChecked(false);
			} else {
				chumoBox1.setChecked(true);
			}
			break;
		// 假币
		case R.id.layout1_jiabi:
			if (jiabiBox1.isChecked()) {
				jiabiBox1.setChecked(false);
			} else {
				jiabiBox1.setChecked(true);
			}
			break;
		// 站点：两个选项互斥
		case R.id.layout1_zhandian:
			if (!zhandianBox1.isChecked()) {
				zhandianBox1.setChecked(true);
				zhandianBox2.setChecked(false);
			}
			break;
		case R.id.layout2_zhandian:
			if (!zhandianBox2.isChecked()) {
				zhandianBox2.setChecked(true);
				zhandianBox1.setChecked(false);
			}
			break;
		// 业务情况
		case R.id.layout1_yewu:
			if (yewuBox1.isChecked()) {
				yewuBox1.setChecked(false);
			} else {
				yewuBox1.setChecked(true);
			}
			break;

		case R.id.layout2_yewu:
			if (yewuBox2.isChecked()) {
				yewuBox2.setChecked(false);
			} else {
				yewuBox2.setChecked(true);
			}
			break;

		case R.id.layout3_yewu:
			if (yewuBox3.isChecked()) {
				yewuBox3.setChecked(false);
			} else {
				yewuBox3.setChecked(true);
			}
			break;
		case R.id.layout4_yewu:
			if (yewuBox4.isChecked()) {
				yewuBox4.setChecked(false);
			} else {
				yewuBox4.setChecked(true);
			}
			break;

		case R.id.layout5_yewu:
			if (yewuBox5.isChecked()) {
				yewuBox5.setChecked(false);
			} else {
				yewuBox5.setChecked(true);
			}
			break;
		case R.id.btn_sbumit:
			submitData();
			break;
		default:
			break;
		}
	}

	// 站点选项始终恰好选中一个
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Covers direct taps on the station boxes. Unchecking the only checked box re-checks it,
		// and checking the second box while the first is on clears the first. For example, box1 on
		// and box2 tapped gives both on, then box1 is cleared. The nested setChecked calls
		// re-enter this method, but by then exactly one box is checked, so neither branch runs
		// again.
		switch (buttonView.getId()) {
		case R.id.checkbox1_zhandian:
			if (!zhandianBox1.isChecked() && !zhandianBox2.isChecked()) {
				zhandianBox1.setChecked(true);
			} else if (zhandianBox1.isChecked() && zhandianBox2.isChecked()) {
				zhandianBox2.setChecked(false);
			}
			break;

		case R.id.checkbox2_zhandian:
			if (!zhandianBox1.isChecked() && !zhandianBox2.isChecked()) {
				zhandianBox2.setChecked(true);
			} else if (zhandianBox1.isChecked() && zhandianBox2.isChecked()) {
				zhandianBox1.setChecked(false);
			}
			break;
		}
	}

	private void submitData() {
		// TextUtils.isEmpty is true only for an empty string, so a field holding just spaces
		// passes this check.
		if (TextUtils.isEmpty(nameEdit.getText().toString())
				|| TextUtils.isEmpty(cardNoEdit.getText().toString())
				|| TextUtils.isEmpty(telEdit.getText().toString())
				|| TextUtils.isEmpty(addrEdit.getText().toString())
				|| TextUtils.isEmpty(workEdit.getText().toString())) {

			ToastUtil.showLongMessage("请填写完整个人信息");
			return;
		} else if (organizationTextView.getTag() == null) {
			ToastUtil.showLongMessage("未选择正确的所属机构");
			return;
		}
		mRequest = new ActivitySubmitRequest();
		mRequest.setEsername(nameEdit.getText().toString());
		mRequest.setCert_id(cardNoEdit.getText().toString());
		mRequest.setMbtelno(telEdit.getText().toString());
		mRequest.setAddress(addrEdit.getText().toString());
		mRequest.setCompany(workEdit.getText().toString());

		// Each checkbox is sent as "1" when checked and "0" when not.
		mRequest.setFirst_num1(qinxieBox1.isChecked() ? "1" : "0");
		mRequest.setFirst_num2(qinxieBox2.isChecked() ? "1" : "0");
		mRequest.setSecond_waterm1(toushiBox1.isChecked() ? "1" : "0");
		mRequest.setSecond_waterm2(toushiBox2.isChecked() ? "1" : "0");
		mRequest.setSecond_waterm3(toushiBox3.isChecked() ? "1" : "0");
		mRequest.setThird_bump(chumoBox1.isChecked() ? "1" : "0");
		mRequest.setIs_real(jiabiBox1.isChecked() ? "1" : "0");
		// If neither station box is checked, dept_cnt is never set on the request.
		if (zhandianBox1.isChecked()) {
			mRequest.setDept_cnt("0");
		}
		if (zhandianBox2.isChecked()) {
			mRequest.setDept_cnt("1");
		}
		mRequest.setSer_cash(yewuBox1.isChecked() ? "1" : "0");
		mRequest.setSer_query(yewuBox2.isChecked() ? "1" : "0");
		mRequest.setSer_vrvh(yewuBox3.isChecked() ? "1" : "0");
		mRequest.setSer_inward(yewuBox4.isChecked() ? "1" : "0");
		mRequest.setSer_convert(yewuBox5.isChecked() ? "1" : "0");
		mRequest.setDept_id(organizationTextView.getTag().toString());

		// Both the navigation submit button and the bottom button call this method. The worker's
		// message closes the progress dialog in handleMessage.
		BaseTools.startProgressDialog(this, "正在提交...");
		new Thread(submitRunnable).start();
	}
}
