/*
 * Shows one marketing log in detail. The log passed under the MYMARKETINGLOG extra supplies only
 * its ID, which GetLogDetailTask sends to the server in the background behind a progress dialog
 * that cannot be cancelled. On success, the first returned row fills the title, content and type
 * text. Each attached file becomes a thumbnail loaded through Volley's ImageLoader, and tapping a
 * thumbnail opens it full screen in a zoomable dialog.
 */
package com.zalrenex.ecenter.act;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.MyMarketingLog;
import com.zalrenex.ecenter.http.entity.MarketingLogDetialRequest;
import com.zalrenex.ecenter.http.entity.MyMarketingLogResult;
import com.zalrenex.ecenter.util.BitmapCache;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MarketingLogViewAct extends BaseActivity implements View.OnClickListener {

	private ImageButton btn_back;
	private TextView logTypeTextView;
	private TextView logTitleTextView;
	private TextView logContentTextView;
	private LinearLayout attachmentLayout;
	
	private ProgressDialog progressDialog;
	/**
	 * Set only from a successful detail response; setValue reads it.
	 */
	private MyMarketingLog detailLog;
	
	private RequestQueue requestQueue;
    private ImageLoader imageLoader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.marketing_log_toview);
		initView();
		initData();
	}

	private void initView() {
		btn_back=(ImageButton)findViewById(R.id.nav_btn_back);
		btn_back.setOnClickListener(this);
		logTitleTextView = (TextView)findViewById(R.id.log_title_textview);
		logTypeTextView = (TextView)findViewById(R.id.log_type_textview);
		logContentTextView = (TextView) findViewById(R.id.log_content_textview);
		attachmentLayout = (LinearLayout) findViewById(R.id.attachment_layout);
		
		// Back and outside touches cannot cancel it, so the screen stays blocked until
		// onPostExecute dismisses it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}
	
	private void initData() {
		MyMarketingLog mylog = (MyMarketingLog) getIntent().getSerializableExtra("MYMARKETINGLOG");
		// Without the extra, no request runs and the views keep their layout defaults.
		if (mylog!=null) {
			GetLogDetailTask logDetailTask = new GetLogDetailTask();
			logDetailTask.execute(mylog.getID());
		}
		
		// The loader is created after the task starts, but onPostExecute runs on the main thread
		// only after onCreate returns, so imageLoader is set before setAttachmentViews uses it.
		requestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nav_btn_back:
			finish();
			break;
		}
	}

	private void setValue(){
		logTitleTextView.setText(detailLog.getTITLE());
		logContentTextView.setText(detailLog.getCONTENT());
		// TYPE is parsed as an integer: codes 2 to 5 match the list screen's filter codes, and any
		// other number shows 其他; a non-numeric TYPE throws NumberFormatException.
		switch(Integer.parseInt(detailLog.getTYPE())){
		case 2:
			logTypeTextView.setText("EPOS申请");
			break;
		case 3:
			logTypeTextView.setText("个贷申请");
			break;
		case 4:
			logTypeTextView.setText("客户采集");
			break;
		case 5:
			logTypeTextView.setText("客户营销");
			break;
		default:
			logTypeTextView.setText("其他");
			break;
		}
	}
	
	private void setAttachmentViews(String filePath){
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Size and margins come from dimension resources, and the image is centred vertically in
		// the attachment row.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.attactment_img_w),getResources().getDimensionPixelSize(R.dimen.attactment_img_h));
		int margin = getResources().getDimensionPixelSize(R.dimen.attactment_img_margin);
		lp.setMargins(margin, margin, margin, margin);
		lp.gravity = Gravity.CENTER_VERTICAL;
		imageView.setLayoutParams(lp);
		// The URL is kept in the tag so the click handler knows which image to enlarge.
		imageView.setTag(filePath);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String path = ""+v.getTag();
				showImageDialog(path);
			}
		});
		// 获取图片加载实例
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(imageView, R.drawable.recommandloading, R.drawable.recommandloading);
        // The loading drawable is shown both while the image loads and if loading fails.
        imageLoader.get(filePath, imageListener);
		// Index 0 puts each thumbnail at the front, so thumbnails appear in the reverse order of
		// fileList.
		attachmentLayout.addView(imageView, 0);
	}
	
	private void showImageDialog(String imgUrl){
		final AlertDialog dialog = new AlertDialog.Builder(MarketingLogViewAct.this).create();
		// The dialog is shown first and its window content then replaced by the PhotoView; tapping
		// the image dismisses it.
		dialog.show();
		
		PhotoView photoView = new PhotoView(MarketingLogViewAct.this);
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setContentView(photoView);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

		window.setWindowAnimations(R.style.photoDialogAnimStyle);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		// The window is sized to the full display width and height.
		p.width = d.getWidth(); // 宽度设置为屏幕
		p.height = d.getHeight(); // 高度设置为屏幕
		window.setAttributes(p); // 设置生效
		// 获取图片加载实例
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(photoView, R.drawable.recommandloading, R.drawable.recommandloading);
        imageLoader.get(imgUrl, imageListener);
	}
	
	class GetLogDetailTask extends AsyncTask<String, Integer, MyMarketingLogResult>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
		}

		@Override
		protected MyMarketingLogResult doInBackground(String... params) {
			MarketingLogDetialRequest mRequest = new MarketingLogDetialRequest();
			// params[0] is the log ID passed to execute.
			mRequest.setLog_id(""+params[0]);
			MyMarketingLogResult logResult = mRemoteConnector.queryMarketingLogDetailTask(mRequest);
			return logResult;
		}

		@Override
		protected void onPostExecute(MyMarketingLogResult result) {
			super.onPostExecute(result);
			// Only code 1 counts as success, and within it a missing dataset or empty rows leave
			// the screen unfilled. Other codes show the server message, and the progress dialog is
			// dismissed in every case.
			if (result.getCode()==1) {
				if (result.getDataset()!=null) {
					List<MyMarketingLog> logRows = result.getDataset().getRows();
					if (logRows!=null&&logRows.size()>0) {
						detailLog = logRows.get(0);
						for (Map<String, String> fileMap : detailLog.getFileList()) {
							// Each file map's FILE value is appended as the id query parameter of
							// a fixed image address.
							String imgUrl = "http://www.bank.example/ewac/action/image/get?id="+fileMap.get("FILE");
							setAttachmentViews(imgUrl);
						}
						setValue();
					}
				}
			
			
			}else {
				ToastUtil.showLongMessage("查看详情失败:"+result.getMsg());
			}
			progressDialog.dismiss();
		}
		
	}
	
	
}
