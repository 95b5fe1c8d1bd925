/*
 * Shows one message passed in from the list screen and reports it as read. onCreate binds the
 * views, then loadingData renders the message by its content type: HTML, plain text, or a URL
 * loaded in a WebView that replaces the scrolling text body. It then sends a read request on a
 * worker thread. On success code 1 the handler broadcasts "readmessage" so the list screen
 * reloads.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.AllMessage;
import com.zalrenex.ecenter.http.entity.MessageReadRequest;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全部消息详情页
 *
 */
public class AllMessageDetailAct extends BaseActivity {
	
	ImageButton allmessagedetail_back;//返回按钮
	TextView allmessagedetail_titledesc;//消息标题
	TextView allmessagedetail_createtime;//消息生成时间
	TextView allmessagedetail_content;//消息显示主体
	
	ScrollView allmessagedetail_contentbody;
	WebView allmessagedetail_webview;//网页显示消息详情
	
	/**
	 * Set from the message before the read request thread starts; the request reads it back
	 * through getMessageId.
	 */
	private String messageId;//向服务器发送已读取消息时的 messageId
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allmessagedetail);
		init();
		setClickView();
		loadingData();
	}
	
	void loadingData() {
		// If the extra is absent, nothing is shown and no read request is sent.
		AllMessage entity = (AllMessage)getIntent().getSerializableExtra("allmessage");
		if (entity != null) {
			allmessagedetail_titledesc.setText(entity.getTITLE());
			allmessagedetail_createtime.setText(entity.getCREATE_TIME());
			if ("2".equals(entity.getCONTENT_TYPE())) {//2为html文本
				allmessagedetail_content.setText(Html.fromHtml(entity.getCONTENT()));
			} else if ("1".equals(entity.getCONTENT_TYPE())) {//1为普通文本
				allmessagedetail_content.setText(entity.getCONTENT());
			} else if ("3".equals(entity.getCONTENT_TYPE())) {//3为网页链接
				// For a link, the content field holds the URL; the text view is emptied and the
				// WebView takes the ScrollView's place.
				allmessagedetail_content.setText("");
				allmessagedetail_webview.setVisibility(View.VISIBLE);
				allmessagedetail_contentbody.setVisibility(View.GONE);
				WebSettings webSettings = allmessagedetail_webview.getSettings();
				webSettings.setJavaScriptEnabled(true);
				allmessagedetail_webview.setInitialScale(100);
				webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportZoom(true);
                webSettings.setUseWideViewPort(true);
                // Wide viewport with overview mode fits the page width to the screen when it
                // loads.
                webSettings.setLoadWithOverviewMode(true);
				allmessagedetail_webview.loadUrl(entity.getCONTENT());
			} else {//将该内容隐藏
				allmessagedetail_content.setText("");
			}
			// The id must be stored before the thread starts, because the request reads it from
			// the field.
			setMessageId(entity.getID());
			new Thread(runnable).start();
		}
	}
	
	
	void init() {
		allmessagedetail_back = (ImageButton)findViewById(R.id.allmessagedetail_back);
		
		allmessagedetail_titledesc = (TextView)findViewById(R.id.allmessagedetail_titledesc);
		allmessagedetail_createtime = (TextView)findViewById(R.id.allmessagedetail_createtime);
		allmessagedetail_content = (TextView)findViewById(R.id.allmessagedetail_content);
		
		allmessagedetail_contentbody = (ScrollView)findViewById(R.id.allmessagedetail_contentbody);
		allmessagedetail_webview = (WebView)findViewById(R.id.allmessagedetail_webview);
	}
	
	void setClickView() {
		allmessagedetail_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	ResponseResult result = null;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			MessageReadRequest request = new MessageReadRequest();
			request.setPhoneNo(userInfo.getMBTELNO());
			request.setMessageId(getMessageId());
			
			// The request carries the device's current date in year-month-day form.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = new Date(System.currentTimeMillis()); 
			
			request.setCreate_time(simpleDateFormat.format(date));
			result = mRemoteConnector.readMessage(request);
			handler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Created on the main thread, so the toasts and the broadcast run there after the worker posts
	 * code 0.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showShortMessage("获取数据失败，请重试..");
				} else if (result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());//服务端返回的失败消息说明
				} else if (result.getCode() == 1) {
					Intent intent = new Intent("readmessage");//通知消息列表刷新
					sendBroadcast(intent);
				}
			}
		}
	};

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
}
