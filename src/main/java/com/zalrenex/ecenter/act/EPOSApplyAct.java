/*
 * Shows a form for an EPOS loan application, checks each field in place, and sends it to the
 * server from a background thread. Each input has a paired hint TextView: the hint is hidden while
 * the user types and shown when the field is left blank or fails a check. Two Runnables make the
 * network calls and store their replies in the result and telResult fields. They then post what
 * code 0 or 300 to the handler, which reads those fields on the UI thread. When the phone field
 * loses focus with a valid number, the server is asked whether that number already has an
 * unfinished application.
 */
package com.zalrenex.ecenter.act;

import android.app.AlertDialog;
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
import com.zalrenex.ecenter.http.entity.EPOSApplyRequest;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.http.entity.ValidateTelRequest;
import com.zalrenex.ecenter.http.entity.ValidateTelResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.tool.DateTimeDialog;
import com.zalrenex.ecenter.util.CheckUtil;
import com.zalrenex.ecenter.util.DateUtil;
import com.zalrenex.ecenter.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EPOSApplyAct extends BaseActivity {

	/**
	 * Each input below is paired with the *_tishi TextView of the same stem declared further down.
	 */
	EditText eposapply_name;//用户姓名
	EditText eposapply_contactinfo;//移动电话    
	EditText eposapply_unit;//单位名称    
	EditText eposapply_bussinesscode;//经营许可证号码
	EditText eposapply_cardId; //身份证号
	TextView eposapply_loanrequiretime; //最迟放款日期
	ImageButton personaleposapplyloan_back;
	Button eposapply_reset;
	Button eposapply_submit;
	LinearLayout eposapply_notice_read;
	TextView eposapply_shownotice;
	RelativeLayout eposapply_selectdate;
	TextView eposapply_name_tishi;
	TextView eposapply_contactinfo_tishi;
	TextView eposapply_unit_tishi;
	TextView eposapply_bussinesscode_tishi;
	TextView eposapply_cardId_tishi;
	TextView eposapply_requiretime_tishi;
	
	/**
	 * The yyyy-MM-dd pattern is used both to parse the chosen date and to format today, so date
	 * comparisons ignore the time of day.
	 */
	SimpleDateFormat df;
	Animation animation = null;
	/**
	 * Written by the submit thread and read by the handler when message 0 arrives.
	 */
	ResponseResult result = null;
	/**
	 * Reads the current text of every field on the worker thread; userInfo and mRemoteConnector
	 * are inherited, since they are not declared in this class.
	 */
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			EPOSApplyRequest reg = new EPOSApplyRequest();
			reg.setAccount_id(userInfo.getID());
			reg.setApply_name(eposapply_name.getText().toString());
			reg.setApply_unit(eposapply_unit.getText().toString());
			reg.setBusn_code_file(eposapply_bussinesscode.getText().toString());
			reg.setNeed_time(eposapply_loanrequiretime.getText().toString());
			reg.setMbtelno(eposapply_contactinfo.getText().toString());
			reg.setCert_id(eposapply_cardId.getText().toString());
			result = mRemoteConnector.applyEPOSInfo(reg);
			// The handler dismisses the progress dialog that the submit button opened before
			// starting this thread.
			handler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Written by the phone check thread and read by the handler when message 300 arrives.
	 */
	ValidateTelResult telResult = null;
	Runnable validattel = new Runnable(){
		@Override
		public void run() {
			ValidateTelRequest vtelReq = new ValidateTelRequest();
			vtelReq.setType("1");
			vtelReq.setMbtelno(eposapply_contactinfo.getText().toString());
			telResult = mRemoteConnector.validateTel(vtelReq);
			handler.sendEmptyMessage(300);
		}
	};
	/**
	 * Dispatches on msg.what: 0 is the submit reply and 300 is the phone check reply. Every
	 * message stops the progress dialog first, including 300, which is sent without one being
	 * started.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if(msg.what == 0) {
				// A null reply gives a generic failure toast and -1 shows the server's message.
				// Code 1 shows success and closes the form; any other code shows nothing but still
				// leaves the dialog closed.
				if(result == null){
					ToastUtil.showShortMessage("信息提交失败，请稍后再试！");
				} else if(result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());
				} else if(result.getCode() == 1){
					ToastUtil.showShortMessage("信息提交成功！");
					finish();
				}
			} else if(msg.what == 300){
				if(telResult != null){
					if(telResult.getCode() == 1){
						// This local list shadows the result field inside this branch only.
						List<ValidateTelResult.ValidateTel> result = telResult.getDataset().getRows();
						// An empty list, or a first row whose RESULT is "0", means no dialog; any
						// other value brings up the unfinished-application prompt.
						if(result != null && result.size() > 0 && !"0".equals(result.get(0).getRESULT())){
							//有手机号存在的异常申请，跳出提示层
							new AlertDialog.Builder(EPOSApplyAct.this)
							.setTitle("您还有未完成的申请！")
							.setMessage("是否查看您的未完成申请").setNegativeButton("取消", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
									// Both buttons clear the phone field, so that number must be
									// typed again, which runs the check again, before it can be
									// submitted.
									eposapply_contactinfo.setText("");
								}
							}).setPositiveButton("确定",	new  DialogInterface.OnClickListener () {
								@Override
								public void onClick(DialogInterface dialoginterface, int i) {
									dialoginterface.dismiss();
									eposapply_contactinfo.setText("");
									showUnfinishedApply();
								}
							}).show();
						}
					} else {
						// A non-1 code shows the server message; a null telResult shows nothing at
						// all.
						ToastUtil.showLongMessage(telResult.getMsg());
					}
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init looks up views, and init must run before setClickView
		// attaches listeners to them.
		setContentView(R.layout.eposapplyact);
		init();
		setClickView();
	}

	void showUnfinishedApply(){
		Intent intent = new Intent(this, MyApplyListAct.class);
		startActivity(intent);
	}
	
	void init(){
		eposapply_name_tishi = (TextView)findViewById(R.id.eposapply_name_tishi);
		eposapply_contactinfo_tishi = (TextView)findViewById(R.id.eposapply_contactinfo_tishi);
		eposapply_unit_tishi = (TextView)findViewById(R.id.eposapply_unit_tishi);
		eposapply_bussinesscode_tishi = (TextView)findViewById(R.id.eposapply_bussinesscode_tishi);
		eposapply_cardId_tishi = (TextView)findViewById(R.id.eposapply_cardId_tishi);
		eposapply_requiretime_tishi = (TextView)findViewById(R.id.eposapply_requiretime_tishi);
		
		eposapply_name = (EditText)findViewById(R.id.eposapply_name);
		eposapply_unit = (EditText)findViewById(R.id.eposapply_unit);
		eposapply_bussinesscode = (EditText)findViewById(R.id.eposapply_bussinesscode);
		eposapply_contactinfo = (EditText)findViewById(R.id.eposapply_contactinfo);
		eposapply_selectdate = (RelativeLayout)findViewById(R.id.eposapply_selectdate);
		eposapply_loanrequiretime = (TextView)findViewById(R.id.eposapply_loanrequiretime);
		eposapply_cardId = (EditText)findViewById(R.id.eposapply_cardId);
		
		personaleposapplyloan_back = (ImageButton)findViewById(R.id.personaleposapplyloan_back);
		eposapply_reset = (Button)findViewById(R.id.eposapply_reset);
		eposapply_submit = (Button)findViewById(R.id.eposapply_submit);
		eposapply_notice_read = (LinearLayout)findViewById(R.id.eposapply_notice_read);
		eposapply_shownotice = (TextView)findViewById(R.id.eposapply_shownotice);
		
		df = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		animation = AnimationUtils.loadAnimation(this, R.anim.my_apply_tips);
		// The date field starts filled with tomorrow so it is not empty when the form opens.
		eposapply_loanrequiretime.setText(DateUtil.getTomorrowTime());
	}

	void setClickView(){
		personaleposapplyloan_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Toggles the notice panel. When it is GONE it becomes visible with fillAfter, so the
		// animation's end state stays on screen. When it is VISIBLE the animation is cleared
		// before hiding, otherwise the held animation could keep drawing it. INVISIBLE matches
		// neither case and does nothing.
		eposapply_shownotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int result = eposapply_notice_read.getVisibility();
				switch (result) {
				case View.GONE:
					eposapply_notice_read.setVisibility(View.VISIBLE);
					animation.setFillAfter(true);
					eposapply_notice_read.startAnimation(animation);
					break;
				case View.VISIBLE :
					eposapply_notice_read.clearAnimation();
					eposapply_notice_read.setVisibility(View.GONE);
					break;
				}
			}
		});
		
		// Tapping the panel itself runs the same toggle, using the shared animation object.
		eposapply_notice_read.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int result = eposapply_notice_read.getVisibility();
				switch (result) {
				case View.VISIBLE:
					eposapply_notice_read.clearAnimation();
					eposapply_notice_read.setVisibility(View.GONE);
					break;
				case View.GONE :
					eposapply_notice_read.startAnimation(animation);
					eposapply_notice_read.setVisibility(View.VISIBLE);
					break;
				}
			}
		});
		
		eposapply_selectdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Declared final so the confirm listener below can read the picked value back from
				// the dialog.
				final DateTimeDialog hintdialog;
				hintdialog = new DateTimeDialog(EPOSApplyAct.this, "",
						"", new String[] { "确定", "取消" }, false);
				hintdialog.setValidate(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						eposapply_loanrequiretime.setText(hintdialog.getDateTimeStr());
						// The hint appears only for dates strictly earlier than today: picking
						// today hides it, picking yesterday shows it. checkEmptyValue later reads
						// this visibility to block submission.
						if(isDateBefore(eposapply_loanrequiretime.getText().toString(),df.format(new Date()))){
							eposapply_requiretime_tishi.setVisibility(View.VISIBLE);
						} else {
							eposapply_requiretime_tishi.setVisibility(View.GONE);
						}
						dialog.dismiss();
						dialog.cancel();
					}
				});

				// Cancelling keeps the current date but re-runs the same past-date check, so the
				// hint always matches the shown value.
				hintdialog.setCancel(new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(isDateBefore(eposapply_loanrequiretime.getText().toString(),df.format(new Date()))){
							eposapply_requiretime_tishi.setVisibility(View.VISIBLE);
						} else {
							eposapply_requiretime_tishi.setVisibility(View.GONE);
						}
						dialog.dismiss();
						dialog.cancel();
					}
				});
				hintdialog.show();
			}
		});
		
		eposapply_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When not logged in, the login screen opens and the form is left as it is.
				if(IsLogin){
					// The progress dialog and worker thread start only after every check passes.
					if(checkEmptyValue()){
						BaseTools.startProgressDialog(EPOSApplyAct.this
								, "申请信息提交中......");
						new Thread(runnable).start();
					}
				} else {
					showLoginInfo();
				}
			}
		});
		
		eposapply_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearAllValues();
			}
		});
		
		// Typing hides the name hint; the focus listener below shows it again if the field is left
		// blank. The same pair of listeners is repeated for each text field.
		eposapply_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				eposapply_name_tishi.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		eposapply_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(!hasFocus){
					// trim() makes a value of only spaces count as blank here.
					if(eposapply_name.getText().toString().trim().length() == 0){
						eposapply_name_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		eposapply_contactinfo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				eposapply_contactinfo_tishi.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		eposapply_contactinfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				// A blank or non-mobile number shows the hint. A valid number starts a fresh
				// validattel thread each time the field loses focus, and the handler receives its
				// reply as message 300.
				if(!hasFocus){
					if(eposapply_contactinfo.getText().toString().trim().length() ==0){
						eposapply_contactinfo_tishi.setVisibility(View.VISIBLE);
					} else if(!CheckUtil.isMobile(eposapply_contactinfo.getText().toString())){
						eposapply_contactinfo_tishi.setVisibility(View.VISIBLE);
					} else {
						//检查该手机号是否有未完成的申请
						new Thread(validattel).start();
					}
				}
			}
		});
		
		eposapply_unit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				eposapply_unit_tishi.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		eposapply_unit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(!hasFocus){
					if(eposapply_unit.getText().toString().trim().length() == 0){
						eposapply_unit_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		eposapply_bussinesscode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				eposapply_bussinesscode_tishi.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		eposapply_bussinesscode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(!hasFocus){
					if(eposapply_bussinesscode.getText().toString().trim().length() == 0){
						eposapply_bussinesscode_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		eposapply_cardId.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				eposapply_cardId_tishi.setVisibility(View.GONE);
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		
		eposapply_cardId.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if(!hasFocus){
					if(eposapply_cardId.getText().toString().trim().length() == 0){
						eposapply_cardId_tishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	/**
	 * Opens the login screen without closing this form.
	 */
	public void showLoginInfo() {
		Intent intent = new Intent(this, LoginAct.class);
		startActivity(intent);
	}
	
	/**
	 * Returns true only when date1 is strictly earlier than date2; equal dates give false. If
	 * either string fails to parse, for example the empty date left by reset, the error is printed
	 * and false is returned.
	 */
	boolean isDateBefore(String date1, String date2){
		boolean ret = false;
		try {
			java.util.Date date3 = df.parse(date1);
			java.util.Date date4 = df.parse(date2);
			if(date3.before(date4)){
				ret = true;
			} 
		} catch (ParseException e) {
			System.out.println("[SYS] " + e.getMessage());
		}
		return ret;
	}
	
	/**
	 * Checks fields in order: name, phone, mobile format, unit, licence, ID card, ID card format,
	 * date, then the past-date hint. Only the first failure shows its hint and returns false;
	 * later fields are not checked.
	 */
	boolean checkEmptyValue(){
		boolean ret = false;
		//逐个验证输入是否合法
		if(TextUtils.isEmpty(eposapply_name.getText())){
			eposapply_name_tishi.setVisibility(View.VISIBLE);
		} else if(TextUtils.isEmpty(eposapply_contactinfo.getText())){
			eposapply_contactinfo_tishi.setVisibility(View.VISIBLE);
		} else if(!CheckUtil.isMobile(eposapply_contactinfo.getText().toString())){
			eposapply_contactinfo_tishi.setVisibility(View.VISIBLE);
		}  else if(TextUtils.isEmpty(eposapply_unit.getText())){
			eposapply_unit_tishi.setVisibility(View.VISIBLE);
		} else if(TextUtils.isEmpty(eposapply_bussinesscode.getText())){
			eposapply_bussinesscode_tishi.setVisibility(View.VISIBLE);
		} else if(TextUtils.isEmpty(eposapply_cardId.getText())){
			eposapply_cardId_tishi.setVisibility(View.VISIBLE);
		} else if(!CheckUtil.checkIdCardNo(eposapply_cardId.getText().toString().trim())){
			eposapply_cardId_tishi.setVisibility(View.VISIBLE);
		} else if(TextUtils.isEmpty(eposapply_loanrequiretime.getText())){
			eposapply_requiretime_tishi.setVisibility(View.VISIBLE);
		} else if(eposapply_requiretime_tishi.getVisibility() == View.VISIBLE){
			//放款日期早于今天，不提交
		} else {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * setText fires each field's TextWatcher, so clearing the inputs also hides their hints. The
	 * date is cleared as well, and checkEmptyValue then blocks submission until a new date is
	 * picked.
	 */
	void clearAllValues(){
		eposapply_name.setText("");
		eposapply_unit.setText("");
		eposapply_bussinesscode.setText("");
		eposapply_cardId.setText("");
		eposapply_loanrequiretime.setText("");
		eposapply_contactinfo.setText("");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event counts; held-key repeats are ignored. An open notice panel
		// is hidden instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			int result = eposapply_notice_read.getVisibility();
			if (result == View.GONE) {
				finish();
			} else {
				eposapply_notice_read.clearAnimation();
				eposapply_notice_read.setVisibility(View.GONE);
			}
		}
		// Returns false for every key, including back after it has been handled above.
		return false;
	}
	
}
