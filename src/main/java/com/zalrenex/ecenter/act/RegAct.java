/*
 * Runs the account-registration screen. Listeners on each field show or hide inline hint views,
 * and the commit button sends the registration only when every hint is hidden. Each network call
 * (request a code, register, check whether the phone is taken) runs on a new thread, stores its
 * result in a field, then posts message 100, 200 or 300 to updateHandler, which reads that field
 * on the main thread. A one-second scheduled task decrements the shared time counter and posts to
 * a second handler that relabels the resend button. An SMS receiver copies digits from incoming
 * messages into the code field.
 */
package com.zalrenex.ecenter.act;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.GetVcodeRequest;
import com.zalrenex.ecenter.http.entity.OutGetVcode;
import com.zalrenex.ecenter.http.entity.RegAccountRequest;
import com.zalrenex.ecenter.http.entity.ValidateTelRequest;
import com.zalrenex.ecenter.http.entity.ValidateTelResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.BaseUtil;
import com.zalrenex.ecenter.util.StringUtil;
import com.zalrenex.ecenter.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：注册页面的具体Activity类
 */
public class RegAct extends BaseActivity{
	Button commitBtn;//用户注册提交信息按钮
	Button getYzmBtn;//获取验证码按钮
	Button lateBtn;//用户稍后登录按钮
	EditText moblieEt;//输入手机
	EditText yzmEt;//输入验证码
	EditText reg_pwd;//输入密码
	EditText reg_config_pwd;//确认密码
	EditText yqmEt;//输入邀请码
	TextView reg_teltishi;//手机号格式错误或重复注册提示
	TextView reg_pwdtishi;//密码合法性检查
	TextView confirmreg_pwdtishi;//确认密码提示
	TextView pwddifferent_pwdtishi;//密码不一致提示
	TextView reg_tishiinvite;//邀请码存在时的邀请码不合法提示
	private ImageButton btn_back;
	/**
	 * ViewPageTask decrements this every second even when no countdown is running, so it keeps
	 * going below zero. getVcodeRemote resets it to 60 only when it is at or below zero. Example:
	 * it is set to 60, reaches 0 after sixty ticks, and the button gets its default label back.
	 */
	int time = -1;//时间计数，初值-1，小于等于0—未点击或时间已耗尽，大于0则为倒计时的时间
	private ScheduledExecutorService scheduledExecutorService;
	BaseResult<OutGetVcode> mOutGetVcode;//获取验证码的返回对象
	BaseResult mBaseOut=null;//注册账号的对象返回
	ValidateTelResult telResult = null;//验证手机是否被注册的结果
	/**
	 * Set in onCreate, so it points to the instance created most recently. The back button and the
	 * dialog buttons act through it.
	 */
	public static RegAct regInstance = null;
	private SmsReciver smsReciver;//广播接收短信

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		regInstance = this;
		btn_back = (ImageButton)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				regInstance.finish();
				
			}
		});
		//布局控件初始化
		init();
		//设置每个控件的监听器
		setClickView();
		//设置定时器检测间隔时间
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
		// The first tick comes one second after onCreate and then one every second. Ticks run on
		// the executor's own thread, so they post to handler instead of touching the button
		// directly.
		scheduledExecutorService.scheduleAtFixedRate( 
				new ViewPageTask(),  
		        1,
		        1,
		        TimeUnit.SECONDS);
		//注册接收短信广播
		IntentFilter intentFilter = new IntentFilter();
		// Maximum priority asks for this receiver to run early among ordered-broadcast receivers
		// of SMS_RECEIVED.
		intentFilter.setPriority(Integer.MAX_VALUE);
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		smsReciver = new SmsReciver();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(smsReciver, intentFilter);
		
		System.out.println("注册短信接收广播");
	}
	
	private void init(){
		moblieEt = (EditText) findViewById(R.id.reg_mobileno);
		yzmEt = (EditText) findViewById(R.id.reg_sr_yzm);
		reg_pwd = (EditText) findViewById(R.id.reg_pwd);
		reg_config_pwd = (EditText) findViewById(R.id.reg_config_pwd);
		commitBtn = (Button) findViewById(R.id.reg_commit);
		getYzmBtn = (Button) findViewById(R.id.reg_getyzm);
		commitBtn.setOnClickListener(new clicklistener());
		getYzmBtn.setOnClickListener(new clicklistener());
		lateBtn = (Button)findViewById(R.id.late_btn);
		lateBtn.setOnClickListener(new clicklistener());
		yqmEt = (EditText) findViewById(R.id.reg_invitation);
		
		reg_teltishi = (TextView) findViewById(R.id.reg_teltishi);
		reg_pwdtishi = (TextView) findViewById(R.id.reg_pwdtishi);
		confirmreg_pwdtishi = (TextView) findViewById(R.id.confirmreg_pwdtishi);
		pwddifferent_pwdtishi = (TextView) findViewById(R.id.pwddifferent_pwdtishi);
		reg_tishiinvite = (TextView) findViewById(R.id.reg_tishiinvite);
	}
	
	void setClickView(){
		//手机号事件监听
		moblieEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Hides the hint while the user types, so a corrected number can pass
				// checkTishiyuHidden at commit.
				reg_teltishi.setVisibility(View.GONE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		//手机号焦点监听
		moblieEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks only when focus leaves the field. A bad format shows the hint at once. A
				// valid number starts the remote check, whose answer arrives later as message 300.
				if(hasFocus == false){
					if (!StringUtil.isMobileNO(moblieEt.getText().toString())) {
						reg_teltishi.setText("手机号码格式有误,请重新填写！");
						reg_teltishi.setVisibility(View.VISIBLE);
						
					}
					else{
						new Thread(validattel).start();
					}
					
				}
			}
		});
		//密码事件监听
		reg_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Editing the password may also settle a mismatch, so the mismatch hint is hidden
				// along with the format hint.
				reg_pwdtishi.setVisibility(View.GONE);
				pwddifferent_pwdtishi.setVisibility(View.GONE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		//密码焦点监听	
		reg_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if( hasFocus == false){
					// Checks the trimmed text, while the commit handler compares the two passwords
					// untrimmed.
					if(!checkPwd(reg_pwd.getText().toString().trim())){
						reg_pwdtishi.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		//确认密码事件监听
		reg_config_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				confirmreg_pwdtishi.setVisibility(View.GONE);
				pwddifferent_pwdtishi.setVisibility(View.GONE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		//确认密码焦点监听
		reg_config_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus == false){
					if(!checkPwd(reg_config_pwd.getText().toString().trim()))
						confirmreg_pwdtishi.setVisibility(View.VISIBLE);
				}
			}
		});
		//邀请码文本监听
		yqmEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				reg_tishiinvite.setVisibility(View.GONE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
	}
	
	//验证密码的合法性
	boolean  checkPwd(String pwd){
		boolean result = true;
		// Allows 6 to 10 ASCII letters or digits, and the two lookaheads reject values made only
		// of digits or only of letters. Examples: "abc123" passes, "123456" and "abcdef" fail,
		// "abc12" fails on length.
		String reg = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$"; 
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(pwd);
		result = matcher.matches();
		return result;
	}
	
	/**
	 * Returns true only when none of the five hint views is VISIBLE. The commit button uses this
	 * as its last gate.
	 */
	boolean checkTishiyuHidden(){
		if(reg_teltishi.getVisibility() == View.VISIBLE ||
				reg_pwdtishi.getVisibility() == View.VISIBLE ||
				confirmreg_pwdtishi.getVisibility() == View.VISIBLE||
				pwddifferent_pwdtishi.getVisibility() == View.VISIBLE||
				reg_tishiinvite.getVisibility() == View.VISIBLE)
			return false;
		return true;
		
	}
	
	/**
	 * Function:获取手机验证码信息，调用异步线程
	 */
	private void getVcodeRemote() {
		//倒计时未结束时不再发送验证码
		if(time <= 0){
			// The counter is set before the request starts, so taps during the countdown are
			// ignored, and the countdown runs whether or not the request succeeds.
			time = 60;
			BaseTools.startProgressDialog(this, "正在获取验证码...");
			
			Thread mThread = new Thread(new Runnable() {

				@Override
				public void run() {
					GetVcodeRequest mGetVcodeRequest = new GetVcodeRequest();
					mGetVcodeRequest.setMobileNo(moblieEt.getText().toString());
					// Runs on the worker thread. The response is kept in a field because the empty
					// message that follows carries no data.
					mOutGetVcode = mRemoteConnector.getVcode(mGetVcodeRequest);
					updateHandler.sendEmptyMessage(100);
				}

			});
			mThread.start();
		}
		
	}
	
	/**
	 * Function:注册账户详细信息，调用异步线程
	 */
	private void regAccountRemote() {
		BaseUtil.VersionInfo version = BaseUtil.getAppVersionInfo(this);
		final RegAccountRequest mRequest = new RegAccountRequest();
		mRequest.setAppVersion(version.getName());
		mRequest.setOsVersion(Build.VERSION.RELEASE);
		mRequest.setPhoneModel(Build.MODEL);
		mRequest.setPhoneType("1");

		mRequest.setMobileNo(moblieEt.getText().toString());
		mRequest.setVcode(yzmEt.getText().toString());
		mRequest.setPassword(reg_pwd.getText().toString());
		mRequest.setCode(yqmEt.getText().toString());

		BaseTools.startProgressDialog(this, "提交注册信息...");
		
		Thread mThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// The result goes into mBaseOut, and message 200 tells updateHandler to read it on
				// the main thread.
				mBaseOut = mRemoteConnector.regAccount(mRequest);
				updateHandler.sendEmptyMessage(200);
			}

		});
		mThread.start();

	}
	
	//验证手机号是否已被注册
	Runnable validattel = new Runnable() {
		
		@Override
		public void run() {
			ValidateTelRequest request = new ValidateTelRequest();
			request.setType("3");
			request.setMbtelno(moblieEt.getText().toString());
			// The result goes into telResult and is read when message 300 is handled.
			telResult= mRemoteConnector.validateTel(request);
			updateHandler.sendEmptyMessage(300);
		}
	};
	private class clicklistener implements View.OnClickListener{

		@Override
		public void onClick(View clickview) {
			// One listener class serves three buttons, and the view id picks the action.
			switch(clickview.getId()){
			case R.id.reg_getyzm:
				//判断手机号是否为空
				if(TextUtils.isEmpty(moblieEt.getText())){
					reg_teltishi.setText("手机号码格式有误,请重新填写！");
					reg_teltishi.setVisibility(View.VISIBLE);
				}
				//验证手机号码格式合法性
				else if (!StringUtil.isMobileNO(moblieEt.getText().toString())) {
					reg_teltishi.setText("手机号码格式有误,请重新填写！");
					reg_teltishi.setVisibility(View.VISIBLE);
					
				}
				//进入异步任务调用接口
				else{
					getVcodeRemote();
				}
				break;
			// The checks below stop at the first failure and show only that failure's hint.
			case R.id.reg_commit:
				//判断手机号是否为空
				if(TextUtils.isEmpty(moblieEt.getText())){
					reg_teltishi.setText("手机号码格式有误,请重新填写！");
					reg_teltishi.setVisibility(View.VISIBLE);
				}
				//验证手机号码格式合法性
				else if(!StringUtil.isMobileNO(moblieEt.getText().toString())){
					reg_teltishi.setText("手机号码格式有误,请重新填写！");
					reg_teltishi.setVisibility(View.VISIBLE);
				}
				//验证密码是否为空
				else if(TextUtils.isEmpty(reg_pwd.getText())){
					reg_pwdtishi.setVisibility(View.VISIBLE);
				}
				//验证密码的合法性
				else if(!checkPwd(reg_pwd.getText().toString().trim())){
					reg_pwdtishi.setVisibility(View.VISIBLE);
				}
				//验证确认密码是否为空
				else if(TextUtils.isEmpty(reg_config_pwd.getText())){
					confirmreg_pwdtishi.setVisibility(View.VISIBLE);
				}
				//确认密码合法性检查
				else if(!checkPwd(reg_config_pwd.getText().toString().trim()))
				{
					confirmreg_pwdtishi.setVisibility(View.VISIBLE);
				}
				//两次输入的密码是否保持相同
				else if(!reg_pwd.getText().toString().equals(reg_config_pwd.getText().toString())){
					pwddifferent_pwdtishi.setVisibility(View.VISIBLE);
				}
				//判断邀请码的合法性(不为空时)
				else if(!TextUtils.isEmpty(yqmEt.getText()) &&
						yqmEt.getText().toString().trim().length()!=4)
				{
					// The invitation code is optional. When it is given, its trimmed length must
					// be exactly 4.
					reg_tishiinvite.setVisibility(View.VISIBLE);
				}
				// Runs after the whole chain, whichever branch was taken. It also stays blocked by
				// hints set elsewhere, such as the "already registered" hint from message 300,
				// until the user edits that field.
				if(checkTishiyuHidden())
					regAccountRemote();
					
				break;
			case R.id.late_btn:
				finish();
				break;
			}

		}
	
		
	}
	//线程更新UI操作
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Every message stops the progress dialog, including 300, whose request never started
			// one.
			BaseTools.stopProgressDialog();
			switch (msg.what) {
			case 100:
				if (mOutGetVcode != null) {
					// A code of 1 counts as success; otherwise the server's message is shown. A
					// null result shows nothing.
					if (mOutGetVcode.getCode() == 1) {
						ToastUtil.showLongMessage("获取验证码成功..");
					} else {
						ToastUtil.showLongMessage(mOutGetVcode.getMsg());
					}
				}
				break;
			case 200:
				//用户成功注册账号
				if (mBaseOut != null) {
					if (mBaseOut.getCode() == 1) {
						// After a successful registration the user chooses between binding an ID
						// card and leaving this screen.
						bindingCardId();
						
					} else {
						ToastUtil.showLongMessage(mBaseOut.getMsg());
					}
				}
				break;
			case 300:
				if (telResult != null) {
					if (telResult.getCode() == 1) {
						List<ValidateTelResult.ValidateTel> list = telResult.getDataset().getRows();
						if (list != null && list.size() > 0) {
							// A first row whose RESULT is anything but "0" marks the number as
							// taken. The hint then blocks commit until the number is edited.
							if (!"0".equals(list.get(0).getRESULT())) {
								reg_teltishi.setText("该手机号已被注册！");
								reg_teltishi.setVisibility(View.VISIBLE);
							}
						}
					} else {
						ToastUtil.showLongMessage(telResult.getMsg());
					}
				}
				break;
			}
		}

	};
	//注册成功后绑定身份证的提示窗体
	public void  bindingCardId(){
		AlertDialog.Builder builder = new AlertDialog.Builder(RegAct.this);
		builder.setMessage("继续绑定身份证\n获取银行积分方便购物时消费");
		builder.setTitle("注册成功");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						  Intent intent = new Intent(RegAct.this,BindingCardAct.class);
						  //由跳转的Activity调用
						  intent.putExtra("telphone", moblieEt.getText().toString());
						  regInstance.startActivity(intent);
						  dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						 // Cancel also closes the registration screen through the static instance.
						 regInstance.finish();
					}
				});
		builder.create().show();

	}
	
	/**
	 * Returns the first run of consecutive digits, because the loop returns on its first match. If
	 * there are no digits it returns "". Example: "Your code is 482913, valid 5 min" gives
	 * "482913".
	 */
	public String getNumbers(String content) {    
		Pattern pattern = Pattern.compile("\\d+");    
		Matcher matcher = pattern.matcher(content);    
		while (matcher.find()) {      
			return matcher.group(0);    
		}    
		return "";  
	} 
	
	
	/* 修改Button上的文字 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A value of zero or less means no countdown, so the button shows its default label.
			// Otherwise it shows the seconds left.
			if(time<=0)
				getYzmBtn.setText("获取验证码");
			else 
				getYzmBtn.setText(time+"秒后可重发");
					
		}
    };

	public class ViewPageTask implements Runnable {  
        public void run() {
        	// Runs on the scheduler thread every second for the activity's lifetime, not only
        	// during a countdown.
        	time--;
    	handler.sendEmptyMessage(0);
    }  
  }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver and stops the scheduler so that neither runs after the activity
		// is gone.
		if(smsReciver!= null)
		unregisterReceiver(smsReciver);
		if(scheduledExecutorService!=null){
			scheduledExecutorService.shutdown();
		}
	}
	
	class SmsReciver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	System.out.println("接收到短信");
	        Bundle bundle = intent.getExtras();
	        if (bundle != null) {
	            // The "pdus" extra holds the raw PDUs of the message, and each one is decoded on
	            // its own.
	            Object[] pdusObj = (Object[]) bundle.get("pdus");
	            for (Object p : pdusObj) {
	                SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);
	                // 获得短信内容
	                String msgTxt = msg.getMessageBody();
	                Date date = new Date(msg.getTimestampMillis());// 时间
	                SimpleDateFormat format = new SimpleDateFormat(
	                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	                String receiveTime = format.format(date);
	                // 获得短信发送者电话号码
	                String senderNumber = msg.getOriginatingAddress();
	                System.out.println("发送人：" + senderNumber
	                        + "接受时间："
	                        + receiveTime);
	                
	                String regNumb = getNumbers(msgTxt);
	                // Each PDU overwrites the field, so for a multi-part message the digits from
	                // the last part remain, or "" if that part has none.
	                yzmEt.setText(regNumb);
	                
	            }
	        }
	    }
	}
}
