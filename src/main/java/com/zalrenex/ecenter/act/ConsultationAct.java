/*
 * Collects a consultation (business type, content, contact phone, contact name). Once every field
 * is filled, it shows a progress dialog and starts a background thread. That thread only posts
 * message 0 to handler, which dismisses the dialog; no data is sent from this class. The reply
 * button opens ConsultationReplyAct with reply_status set to "1", and reset restores the form to
 * its placeholder state.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;

/**
 * 功能：咨询页面
 */
public class ConsultationAct extends Activity {
	ImageButton consultation_back;
	Button consultation_reply;
	RelativeLayout consultation_businesstype;
	TextView consultation_type;
	EditText consultation_content;
	EditText consultation_connection_tel;
	EditText consultation_connectioner;
	Button consultation_submit;
	Button consultation_reset;
	
	/**
	 * Created on each valid submit and dismissed by handler; it stays null until the first submit.
	 */
	ProgressDialog mdDialog = null; // 等待进度条
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultationact);
		init();
		setClickView();
	}
	
	public void init(){
		consultation_back=(ImageButton)findViewById(R.id.consultation_back);
		consultation_reply=(Button)findViewById(R.id.consultation_reply);
		consultation_businesstype=(RelativeLayout)findViewById(R.id.consultation_businesstype);
		consultation_type=(TextView)findViewById(R.id.consultation_type);
		consultation_content=(EditText)findViewById(R.id.consultation_content);
		consultation_connection_tel=(EditText)findViewById(R.id.consultation_connection_tel);
		consultation_connectioner=(EditText)findViewById(R.id.consultation_connectioner);
		consultation_submit=(Button)findViewById(R.id.consultation_submit);
		consultation_reset=(Button)findViewById(R.id.consultation_reset);
	}
	
	public void setClickView(){
		consultation_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		consultation_reply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ConsultationAct.this,ConsultationReplyAct.class);
				intent.putExtra("reply_status", "1");
				startActivity(intent);
			}
		});
		
		consultation_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearValues();
			}
		});
		consultation_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(checkValues()){
					mdDialog = ProgressDialog.show(ConsultationAct.this, "请稍等....", "数据提交中......");
					new Thread(runnable).start();
				}
			}
		});
	}
	//验证输入内容
	boolean checkValues(){
		// Only the first failing check shows a short toast, and the type counts as unset when it
		// is empty or equal to the placeholder prompt. Unlike the complaint form, the phone format
		// and the content length are not checked.
		boolean bool=false;
		if(TextUtils.isEmpty(consultation_type.getText())||"请选择要咨询的业务类型".equals(consultation_type.getText())){
			Toast.makeText(ConsultationAct.this, "请选择业务类型！", 0).show();
		}else if(TextUtils.isEmpty(consultation_content.getText())){
			Toast.makeText(ConsultationAct.this, "请填写咨询内容！", 0).show();
		}else if(TextUtils.isEmpty(consultation_connection_tel.getText())){
			Toast.makeText(ConsultationAct.this, "请填写联系电话！", 0).show();
		}else if(TextUtils.isEmpty(consultation_connectioner.getText())){
			Toast.makeText(ConsultationAct.this, "请填写联系人！", 0).show();
		}else{
			bool=true;
		}
		return bool;
	}
	
	//清空输入内容
	void clearValues(){
		// The type field goes back to the placeholder prompt rather than to empty, and checkValues
		// treats that prompt as no type chosen.
		consultation_type.setText("请选择要咨询的业务类型");
		consultation_content.setText("");
		consultation_connection_tel.setText("");
		consultation_connectioner.setText("");
	}
	
	//后台线程，完成后通知界面关闭进度条
	Runnable runnable=new Runnable(){
		@Override
		public void run() {
			// Posts at once without doing other work, so the dialog closes almost as soon as it
			// opens.
			handler.sendEmptyMessage(0);   
			             
		 }
      };
      
      //由Handler处理界面显示
      Handler handler=new Handler(){
          @Override
          public void handleMessage(Message msg) {
        	  if(msg.what==0){
        		  // The null and isShowing checks avoid dismissing a dialog that was never created
        		  // or has already closed.
        		  if(mdDialog != null && mdDialog.isShowing()){
        			  mdDialog.dismiss();
        		  }
        	  }else{
        		  // Other message codes also close the dialog before showing the retry toast.
        		  if(mdDialog != null && mdDialog.isShowing()){
        			  mdDialog.dismiss();
        		  }
        		  Toast.makeText(ConsultationAct.this, "获取数据失败，请重试...", 0).show();
        	  }
          }
      };
}
