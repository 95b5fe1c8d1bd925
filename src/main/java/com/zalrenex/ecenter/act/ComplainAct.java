/*
 * Collects a complaint (text, contact phone, contact name) and checks it on the UI thread. It then
 * submits it from a background thread through mRemoteConnector, using the user ID from userInfo.
 * The worker stores the reply in the shared field result and posts message 0 to handler, which
 * closes the progress dialog and reports the outcome; on success the screen closes. Reset clears
 * the three fields, and the reply button opens ComplainReplyAct.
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
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.ComplainRequest;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.CheckUtil;
import com.zalrenex.ecenter.util.ToastUtil;

/**
 * 功能：投诉页面
 */
public class ComplainAct extends BaseActivity {
	ImageButton complain_back;
	Button complain_reply;
	EditText complain_content;
	EditText complain_connection_tel;
	EditText complain_connectioner;
	Button complain_submit;
	Button complain_reset;
	
	
	/**
	 * Written by the worker thread and read by handler; it stays null when submitComplainInfo
	 * returns null, which handler reports as a failed submission.
	 */
	ResponseResult result=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complainact);
		init();
		setClickView();
	}
	

	public void init(){
		complain_back=(ImageButton)findViewById(R.id.complain_back);
		complain_reply=(Button)findViewById(R.id.complain_reply);
		complain_content=(EditText)findViewById(R.id.complain_content);
		complain_connection_tel=(EditText)findViewById(R.id.complain_connection_tel);
		complain_connectioner=(EditText)findViewById(R.id.complain_connectioner);
		complain_submit=(Button)findViewById(R.id.complain_submit);
		complain_reset=(Button)findViewById(R.id.complain_reset);
	}
	
	public void setClickView(){
		complain_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		complain_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ComplainAct.this,ComplainReplyAct.class);
				startActivity(intent);
			}
		});
		
		complain_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearValues();
			}
		});
		complain_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is only shown once validation passes; handler stops it after the
				// worker finishes.
				if(checkValues()){
					BaseTools.startProgressDialog(ComplainAct.this,"信息提交中....");
					new Thread(runnable).start();
				}
			}
		});
	}
	
	
	//验证输入内容
	boolean checkValues(){
		// Checks run in order and only the first failing one shows a toast (duration 0 is the
		// short length). The order is empty content, empty phone, empty contact, then a phone that
		// CheckUtil accepts as neither mobile nor fixed-line, then content longer than 225
		// characters. For example, a 226-character complaint with a valid phone is rejected, while
		// one of 225 characters passes.
		boolean bool=false;
		if(TextUtils.isEmpty(complain_content.getText())){
			Toast.makeText(ComplainAct.this, "请填写投诉内容！", 0).show();
		}else if(TextUtils.isEmpty(complain_connection_tel.getText())){
			Toast.makeText(ComplainAct.this, "请填写联系电话！", 0).show();
		}else if(TextUtils.isEmpty(complain_connectioner.getText())){
			Toast.makeText(ComplainAct.this, "请填写联系人！", 0).show();
		}else if(CheckUtil.isMobile(complain_connection_tel.getText().toString())||CheckUtil.isFixedTelephone(complain_connection_tel.getText().toString())){
			if(complain_content.getText().toString().length()>225){//投诉内容是否超过225个字
				Toast.makeText(ComplainAct.this, "投诉内容需控制在225个字之内！", 0).show();
			}else{
				bool=true;
			}
			
		}else{
			Toast.makeText(ComplainAct.this, "请输入正确的联系电话！", 0).show();
		}
		
		return bool;
	}
	
	//清空输入内容
	void clearValues(){
		complain_content.setText("");
		complain_connection_tel.setText("");
		complain_connectioner.setText("");
	}
	
	//执行耗时任务，如连接网络，读写数据
		Runnable runnable=new Runnable(){
			@Override
			public void run() {
				ComplainRequest request=new ComplainRequest();
				request.setAccount_id(userInfo.getID());
				request.setCmp_content(complain_content.getText().toString());
				request.setContact_phone(complain_connection_tel.getText().toString());
				request.setContact(complain_connectioner.getText().toString());
				// This network call blocks, which is why it runs off the UI thread; its result
				// reaches handler through the result field.
				result=mRemoteConnector.submitComplainInfo(request);
			     handler.sendEmptyMessage(0);   
			}
		};
		
		//由Handler处理界面显示
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				BaseTools.stopProgressDialog();
				// Code -1 shows the server's message, and code 1 shows success and finishes; any
				// other code only closes the dialog, leaving the form as it was.
				if(msg.what==0){
					if(result==null){
						ToastUtil.showShortMessage("提交失败，请稍后再试！");
					}else if(result.getCode()==-1){
						ToastUtil.showShortMessage(result.getMsg());
					}else if(result.getCode()==1){
						ToastUtil.showShortMessage("信息提交成功！");
						finish();
					}
				}else{
					Toast.makeText(ComplainAct.this, "获取数据失败，请重试...", 0).show();
				}
			}
		};
}
