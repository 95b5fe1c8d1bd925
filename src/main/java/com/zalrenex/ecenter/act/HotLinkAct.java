/*
 * Shows a web page in a WebView, taking the screen title and page address from the starting
 * intent's "title" and "address" extras. init wires the back button and title, then showWebView
 * configures the WebView and loads the address. Link taps load inside the same view, page progress
 * drives the activity's progress bar, and the back key walks the WebView history before leaving
 * the screen.
 */
package com.zalrenex.ecenter.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrenex.ecenter.R;

public class HotLinkAct extends BaseActivity {
	
	WebView linkwebview = null;
	ProgressDialog mdDialog = null;
	Intent currentIntent;
	ImageButton BackBtn;
	TextView titleTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.hotlink_act);
		currentIntent = this.getIntent();
		init();		
	}
	
	/**
	 * 初始化方法
	 */
	private void init(){
		BackBtn = (ImageButton) this.findViewById(R.id.hdzx_back);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String title  = currentIntent.getStringExtra("title");		
		titleTv = (TextView) this.findViewById(R.id.title_text);
		titleTv.setText(title);
		linkwebview = (WebView) this.findViewById(R.id.link_webview);
		String address = currentIntent.getStringExtra("address");
		showWebView(address);
	}
	
	//连接网站.自动适应手机上
	private void showWebView(String webUrl){
		    //链接网址
			WebSettings webSettings = linkwebview.getSettings();
			// Starts at 100% scale; with the wide viewport and zoom controls enabled, the user can
			// zoom from there.
			linkwebview.setInitialScale(100);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置使用缓存
			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			webSettings.setAppCacheEnabled(true);
			webSettings.setAllowFileAccess(true);
			// 设置可以支持缩放
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true); 
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			//设置自适应
			webSettings.setUseWideViewPort(true);
			//设置滚动条的样式。有SCROLLBARS_INSIDE_OVERLAY、SCROLLBARS_INSIDE_INSET、SCROLLBARS_OUTSIDE_OVERLAY、SCROLLBARS_OUTSIDE_INSET等
			linkwebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			//设置水平滚动条是否覆盖在内容上
			linkwebview.setHorizontalScrollbarOverlay(true);
			//设置水平滚动条是否应当显示。
			linkwebview.setHorizontalScrollBarEnabled(true);
			linkwebview.requestFocus();
			linkwebview.loadUrl(webUrl);
			// 为了进度条显示, 注册一个事件
			linkwebview.setWebChromeClient(new WebChromeClient() {
				// 载入进度改变而触发
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// WebView progress runs 0 to 100 while the activity progress bar runs 0 to
					// 10000, so 50 becomes 5000.
					HotLinkAct.this.setProgress(newProgress * 100);
				}
			});

			linkwebview.setWebViewClient(new WebViewClient() {
				
				@Override
				public void onReceivedSslError(WebView view, SslErrorHandler handler,
						SslError error) {
					// Cancelling means a page with a certificate error is not loaded.
					handler.cancel();
				}
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 当按下某个连接时WebViewClient会将这个事件传送到主程序来,
					view.loadUrl(url);
					// Loading the URL here and returning true keeps link taps in this WebView
					// instead of passing them to another app.
					return true;
				}

				// 网页开始加载
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}

				/**
				 * 网页加载结束
				 */
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Closes the dialog only if one exists and is still showing; load errors run
					// the same check.
					if (mdDialog != null && mdDialog.isShowing()) {
						mdDialog.dismiss();
					}

				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					if (mdDialog != null && mdDialog.isShowing()) {
						mdDialog.dismiss();
					}
				}
			});	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history first; only when no history is left does the default
		// handling close the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && linkwebview.canGoBack()) {
			linkwebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
