/*
 * Collects a marketing log entry made of a title, content, type, photo attachments and the
 * device's location, and submits it to the server. initView wires the views, initData can preset
 * and lock the type from intent extras, and one location fix is requested at startup and kept in
 * mBdLocation. Each picked or captured photo passes through TodealwithBitmap, which may compress
 * and watermark it, then appends its path to attachmentFilePathList and shows a thumbnail. On
 * submit, UploadFileTask uploads every path in order and builds a comma-joined id string. Only
 * when that succeeds does AddMarketingLogTask send the log with the ids and close the screen.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.SocketHttpRequester;
import com.zalrenex.ecenter.http.entity.AddMarketingLogRequest;
import com.zalrenex.ecenter.http.entity.FormFile;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.http.entity.UploadFileResult;
import com.zalrenex.ecenter.util.BitmapUtil;
import com.zalrenex.ecenter.util.DateUtil;
import com.zalrenex.ecenter.util.SelectPicsUtil;
import com.zalrenex.ecenter.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 添加营销日志
 */
public class MarketingLogAddAct extends BaseActivity implements View.OnClickListener, BDLocationListener {
	private ImageButton navBackBtn;
	private Button submitBtn;
	private EditText logTitleEditText;
	private EditText logContentEditText;
	
	private LinearLayout attachmentLayout;
	private ImageButton addAttachmentBtn;
	
	private TextView logTypeTextView;// 类型
	/**
	 * Type code sent to the server. -1 means none chosen. A dialog pick stores the item index plus
	 * 2, so codes 2 to 6 map to typeItems 0 to 4. An intent extra may set it to any integer.
	 */
	private int logType = -1;
	private String[] typeItems = {"EPOS申请", "个贷申请", "客户采集", "客户营销", "其他"};// 类型列表
	
	/**
	 * Paths of processed images in the order they were added. Submission is refused while this
	 * list is empty, and each path is uploaded as one file.
	 */
	private List<String> attachmentFilePathList;// 附件的路径列表
	
	private BDLocation mBdLocation;// 位置
	private LocationClient mLocationClient;// 定位
	
	private ProgressDialog progressDialog;// 圆圈
	
	/**
	 * Comma-joined ids returned by the upload server. They are cached so a failed log request can
	 * be retried without uploading again. Null means the current attachments still need uploading,
	 * and adding a photo resets it to null.
	 */
	private String uploadFileNames = null;// 上传附件后得到文件名列表
	
	/**
	 * Path returned when the camera is launched, read back when the capture result arrives in
	 * onActivityResult.
	 */
	private String selectImgPath = null;// 选择的文件路径
	
	private String custId;
	private String trailId;//跟踪任务id
	/**
	 * Type code passed in as a string. When present it fixes logType and locks the type picker.
	 */
	private String trail_type;//任务类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketing_log_add);
		
		System.out.println("onCreate了");
		// initView must run before initData, because initData writes to logTypeTextView. The
		// location client is started last.
		initView();
		initData();
		
		initLocation();
	}
	
	/** 数据保存 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three intent-derived values are written here. onRestoreInstanceState rebuilds
        // the type lock from them.
        outState.putString("trailId",trailId);
        outState.putString("custId",custId);
        outState.putString("trail_type",trail_type);
    }
	
	/** 数据恢复 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        trailId=savedInstanceState.getString("trailId");
        custId=savedInstanceState.getString("custId");
        trail_type=savedInstanceState.getString("trail_type");
        // Repeats the initData logic so a restored screen shows the same locked type.
        if(trail_type!=null){
        	logType=Integer.valueOf(trail_type);
        	logTypeTextView.setEnabled(false);
        	logTypeTextView.setClickable(false);
        }
        
        // Codes -1, 0 and 1 have no label. Any other code minus 2 indexes typeItems, so code 5
        // shows typeItems[3].
        if(logType!=-1&&logType!=0&&logType!=1){
        	//设置类型
    		logTypeTextView.setText(typeItems[logType-2]);
        }
    }
	
	private void initLocation(){
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(this);
		
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		// The 30-minute interval (1,800,000 ms) has little effect, because onReceiveLocation stops
		// the client after the first result.
		option.setScanSpan(30*60*1000);// 30分钟
		// The address string is used both as watermark text and as the request's address field.
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		// Fixes arrive asynchronously in onReceiveLocation. Until then mBdLocation is null, and
		// the request and watermark go out without location data.
		mLocationClient.start();//执行定位
	}

	private void initView(){
		logTitleEditText = (EditText)findViewById(R.id.log_title_edittext);
		logTypeTextView = (TextView)findViewById(R.id.log_type_textview);
		logTypeTextView.setOnClickListener(this);
		logContentEditText = (EditText)findViewById(R.id.log_content_edittext);
		attachmentLayout = (LinearLayout)findViewById(R.id.attachment_layout);
		
		submitBtn = (Button)findViewById(R.id.nav_submit_btn);
		submitBtn.setOnClickListener(this);
		addAttachmentBtn = (ImageButton)findViewById(R.id.attachment_add_btn);
		addAttachmentBtn.setOnClickListener(this);
		navBackBtn = (ImageButton)findViewById(R.id.nav_btn_back);
		navBackBtn.setOnClickListener(this);
		
		// One shared dialog is reused by every background task. The user cannot dismiss it, so
		// each task must dismiss it itself.
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}
	
	private void initData(){
		attachmentFilePathList = new ArrayList<String>();
		
		// 从上个界面获取客户id
		Intent intent = getIntent();
		trailId=intent.getStringExtra("taskId");
		custId=intent.getStringExtra("cardId");
		trail_type=intent.getStringExtra("trail_type");
        // A preset type disables the picker, so the user cannot change the type chosen by the
        // calling screen. Integer.valueOf throws if the extra is not numeric.
        if(trail_type!=null){
        	logType=Integer.valueOf(trail_type);
        	logTypeTextView.setEnabled(false);
        	logTypeTextView.setClickable(false);
        }
        if(logType!=-1&&logType!=0&&logType!=1){
        	//设置类型
    		logTypeTextView.setText(typeItems[logType-2]);
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_btn_back:
			finish();
			break;
		case R.id.nav_submit_btn:
			// 提交日志，并上传附件
			submitMarketingLog();
			break;
		case R.id.log_type_textview:
			// 选择日志的类型
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			// The item index is offset by 2 to form the stored type code. Choosing the fourth
			// entry (which = 3) stores 5.
			alertBuilder.setItems(typeItems, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					logTypeTextView.setText(typeItems[which]);
					logType = which+2;
					dialog.dismiss();
				}
			});
			alertBuilder.create().show();
			break;
		case R.id.attachment_add_btn:
			// 添加附件对话框
			showPhotoPickDialog();
			break;
		default:
			break;
		}
	}
	
	/** 照片或录音选择对话框 */
	@SuppressLint("InflateParams")
	private void showPhotoPickDialog() {
		
		// show() runs before the custom view is set, so the dialog's own layout is already
		// installed when contentView replaces it.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.photo_pick_dialog, null);
		contentView.findViewById(R.id.dialog_pick_btn_album).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The result is delivered to onActivityResult, which reads the chosen path
						// from the returned Intent.
						SelectPicsUtil.doPickPhotoFromGallery(MarketingLogAddAct.this);
					}
				});
		contentView.findViewById(R.id.dialog_pick_btn_camera).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Keeps the path of the file the camera will write, so onActivityResult
						// can process it.
						selectImgPath = SelectPicsUtil.doTakePhoto(MarketingLogAddAct.this);
					}
				});
		
		contentView.findViewById(R.id.dialog_pick_btn_record).setOnClickListener(this);
		
		contentView.findViewById(R.id.dialog_btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		
		Window window = dialog.getWindow();
		window.setContentView(contentView);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.dialogAnimStyle);
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Full display width plus bottom gravity makes the dialog span the screen edge to edge at
		// the bottom.
		lp.width = display.getWidth();
		window.setAttributes(lp);
	}

	/** 提交日志 */
	private void submitMarketingLog(){
		// Checks run in this order and only the first failure is reported. All must pass before
		// any network work starts.
		if(logTitleEditText.getText().toString().equals("")){
			ToastUtil.showLongMessage("请填写日志标题");
			
		}else if(logContentEditText.getText().toString().equals("")){
			ToastUtil.showLongMessage("请填写日志内容");
			
		}else if(logType==-1){
			ToastUtil.showLongMessage("请选择日志类型");
			
		}else if(attachmentFilePathList.size()==0){
			ToastUtil.showLongMessage("必须至少上传一个附件");
			
		}
		else if(userInfo==null || userInfo.getID()==null){
			ToastUtil.showLongMessage("登录信息已失效");
			
		}else{
			// 执行此步，已有登录信息，已有日志标题，已有类型，已有文件路径
			if(uploadFileNames == null){
				// 先执行上传附件
				UploadFileTask uploadFileTask = new UploadFileTask();
				uploadFileTask.execute(attachmentFilePathList.toArray(new String[attachmentFilePathList.size()]));
			}
			else{
				// 发起请求
				new AddMarketingLogTask().execute(uploadFileNames);
			}
		}
	}
	
	/** 添加营销日志 */
	class AddMarketingLogTask extends AsyncTask<String, Integer, ResponseResult>{
		/**
		 * Built on the UI thread in onPreExecute because it reads EditText contents. It is
		 * completed in the background with the file ids.
		 */
		private AddMarketingLogRequest request;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			request = new AddMarketingLogRequest();
			request.setUserid(userInfo!=null ? userInfo.getID() : "0");// 已验证登录信息
			request.setTitle(logTitleEditText.getText().toString());// 已验证标题
			request.setContent(logContentEditText.getText().toString());// 已验证内容
			request.setType(logType+"");// 已验证类型
			// Longitude, latitude and address stay unset when no fix has arrived yet.
			if(mBdLocation != null){
				request.setLongitude(mBdLocation.getLongitude()+"");// 经度
				request.setLatitude(mBdLocation.getLatitude()+"");// 纬度
				request.setAddress(mBdLocation.getAddrStr());// 地址
			}
			// A missing or empty customer id is sent as 0.
			request.setCust_id(TextUtils.isEmpty(custId)?"0":custId);// 客户id
			if(trailId!=null){
				request.setTrail_id(trailId);//跟踪任务id
			}
			
			if(progressDialog == null){
				progressDialog = new ProgressDialog(MarketingLogAddAct.this);
			}
			progressDialog.setMessage("正在提交日志...");
			progressDialog.show();
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			// params[0] is either the comma-joined id string from UploadFileTask or the cached
			// uploadFileNames.
			request.setFileList(params[0]);// 已上传附件后取得文件名
			
			System.out.println(new Gson().toJson(request));//打印参数
			
			ResponseResult responseResult = mRemoteConnector.addMarketingLogTask(request);
			return responseResult;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Code 1 is the success value. On any other code the cached ids are kept, so pressing
			// submit again skips the upload.
			if(result.getCode() == 1){
				ToastUtil.showLongMessage("提交成功");
				// 清除附件 文件
				uploadFileNames=null;
				finish();
				//发送广播给营销日志界面，这样可以收到通知
				Intent intent = new Intent("com.zalrenex.ecenter.act.MarketingLogAddAct");
				sendBroadcast(intent);
			}
			else{
				ToastUtil.showLongMessage("提交失败:"+result.getMsg());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled picks are ignored and leave the attachment list unchanged.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 168:
				// When the stored camera path is empty, falls back to the helper's current photo
				// file.
				if(TextUtils.isEmpty(selectImgPath)){
					// 没有拍照路径时，使用当前照片文件的路径
					selectImgPath = SelectPicsUtil.getmCurrentPhotoFile().getAbsolutePath();
				}
				
				System.out.println("照片路径："+selectImgPath);
				// 通知图库更新这个路径的照片
				SelectPicsUtil.notifyMediaScanFile(this, selectImgPath);
				TodealwithBitmap todealwithBitmap=new TodealwithBitmap(true,true);// 构建任务，处理新相机拍照获取的path
				todealwithBitmap.execute(selectImgPath);
				System.out.println("处理图片弹出等待框--------------------------");
				progressDialog.setMessage("正在处理图片");
				progressDialog.show();
				break;
				
			case 169:
				
				selectImgPath = SelectPicsUtil.getNoCropPath(this, data);
				
				System.out.println("照片路径："+selectImgPath);
				TodealwithBitmap todealwithBitmap1;
				
				// 判断是否有水印
				if(selectImgPath.indexOf("WATER")!=-1){
					// 有水印，不再处理
					todealwithBitmap1=new TodealwithBitmap(false,false);
				}
				else{
					// 没水印，压缩并加水印
					todealwithBitmap1=new TodealwithBitmap(true,true);
				}
				
				todealwithBitmap1.execute(selectImgPath);
				
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 处理图片
	 */
	class TodealwithBitmap extends AsyncTask<String, Integer, HashMap<String, Bitmap>>{
		
		private boolean isSouldWater=false;// 是否需要水印
		private boolean isCompress = false;// 是否需要压缩
		
		public TodealwithBitmap(boolean isCompress, boolean isSouldWater){
			super();
			this.isSouldWater=isSouldWater;
			this.isCompress=isCompress;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			System.out.println("处理图片弹出等待框--------------------------");
			progressDialog.setMessage("正在处理图片");
			progressDialog.show();
		}

		@Override
		protected HashMap<String, Bitmap> doInBackground(String... params) {
			// 照片会输出压缩然后加水印，再输出到照片，再写入共享库，最终存放到列表
			String oldBmpPath=null;// 原照片文件路径
			String dstBmpPath=null;// 要上传的照片文件路径
			
			System.out.println("处理图片开始--------------------------");
			// When compressing, the output goes to a new timestamped WATER_IMG_ file, and the
			// source image is left in place.
			if(isCompress){
				dstBmpPath=SelectPicsUtil.PHOTO_DIR.getAbsolutePath()+"/WATER_IMG_"+DateUtil.detaledLshFormat(new Date())+".jpg";// 压缩后的文件名
				// The watermark text is the date. When a location is known, the address comes
				// first on its own line.
				String addString = DateUtil.NianYueRiFormat(new Date());
				if(mBdLocation != null){
					addString = mBdLocation.getAddrStr() + "\n" + addString;
				}
				// 压缩和加水印
				boolean success = BitmapUtil.compressAndAddTextImage(MarketingLogAddAct.this, params[0], dstBmpPath, 540, 960, 100, isSouldWater?addString:null);
				
				System.out.println("处理图片结束--------------------------"+success);
				
				// On failure this returns null before the list is touched, so onPostExecute
				// reports the failure and nothing is attached.
				if(!success){
					System.out.println("处理图片失败--------------------------"+success);
					return null;
				}
				
				// 通知图库更新压缩后的路径的照片
				SelectPicsUtil.notifyMediaScanFile(MarketingLogAddAct.this, dstBmpPath);
			}
			else{
				oldBmpPath = params[0];
				dstBmpPath=oldBmpPath;
			}
			
			// 把要上传的照片路径放进列表
			attachmentFilePathList.add(dstBmpPath);
			// 附件列表有变化，需要重新上传
			uploadFileNames = null;
			
			// 生成缩略图
			Bitmap oldBmap = BitmapUtil.getBitmapFromFile(dstBmpPath);
			if(oldBmap != null){
				// A 100 by 100 thumbnail, keyed by its path, is returned in a one-entry map so
				// onPostExecute gets both.
				Bitmap bitmap = BitmapUtil.ResizeBitmap(oldBmap, 100, 100);
				
				if(bitmap != null){
					HashMap<String, Bitmap> map = new HashMap<String, Bitmap>();
					map.put(dstBmpPath, bitmap);
					System.out.println("处理图片返回--------------------------"+dstBmpPath);
					return map;
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(HashMap<String, Bitmap> result) {
			
			super.onPostExecute(result);
			System.out.println("处理图片完成--------------------------"+result);
			
			if(result == null){
				ToastUtil.showLongMessage("压缩图片失败");
			}
			else{
				// The map has exactly one entry, so its first key is the image path.
				String imgPath = result.keySet().iterator().next();
				
				ImageView imgView = new ImageView(MarketingLogAddAct.this);
				imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						getResources().getDimensionPixelSize(R.dimen.attactment_img_w), 
						getResources().getDimensionPixelSize(R.dimen.attactment_img_h));
				int margin = getResources().getDimensionPixelSize(R.dimen.attactment_img_margin);
				lp.setMargins(margin, margin, margin, margin);
				lp.gravity = Gravity.CENTER_VERTICAL;
				imgView.setLayoutParams(lp);
				imgView.setImageBitmap(result.get(imgPath));
				// The tag carries the full file path so the click handler can open the large view.
				imgView.setTag(imgPath);
				imgView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String path = "" + v.getTag();
						showImageDialog(path);
					}
				});
				// Index 0 puts the newest thumbnail before the layout's existing children.
				attachmentLayout.addView(imgView, 0);
			}
			// The dialog is dismissed on both outcomes, including the branch where
			// onActivityResult also showed it.
			progressDialog.dismiss();
		}
	}
	
	/** 显示大图对话框 */
	private void showImageDialog(String imgUrl){
		
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		
		PhotoView photoView = new PhotoView(this);
		// The tag holds a plain file path, which is parsed into a Uri for the view.
		photoView.setImageURI(Uri.parse(imgUrl));
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				dialog.dismiss();
			}
		});
		
		Window window = dialog.getWindow();
		window.setContentView(photoView);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.photoDialogAnimStyle);
		
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = display.getWidth();
		// Full display width and height make the preview cover the screen. Tapping anywhere closes
		// it.
		lp.height = display.getHeight();
		window.setAttributes(lp);
	}
	
	/** 上传附件文件 */
	class UploadFileTask extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.setMessage("正在上传图片...");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Files are uploaded one at a time in list order, so the id string follows the order
			// of attachmentFilePathList.
			for(int i=0;i<params.length;i++)
			{
				try {
					
					FormFile file = new FormFile(new File(params[i]).getName(), new File(params[i]), "image", "application/octet-stream");
					Map<String, String> stringMap = new HashMap<String, String>();
					String requestUrl = "http://www.upload-host.example/ewac/action/file/upload";
					String result = SocketHttpRequester.post(requestUrl, stringMap, file);
					
					if(result!=null){
						UploadFileResult upResult = new Gson().fromJson(result, UploadFileResult.class);
						
						// 上传成功
						if(upResult!=null&&upResult.getCode()==1){
							
							if(uploadFileNames == null){
								uploadFileNames = upResult.getIds()[0];
							}
							else{
								uploadFileNames += ("," + upResult.getIds()[0]);
							}
						}
						else{
							// A failed response, a null result or an exception discards every id
							// gathered so far and stops the loop, so a retry uploads all files
							// again.
							uploadFileNames = null;
							break;
						}
					}
					else{
						uploadFileNames = null;
						break;
					}
				} catch (Exception e) {
					Log.e("UPLOAD_FILE", "上传文件异常");
					uploadFileNames = null;
					e.printStackTrace();
					break;
				}
			}
			
			return uploadFileNames;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Success chains straight into the log request. A null result only shows a toast and
			// leaves uploadFileNames null.
			if(result != null){
				new AddMarketingLogTask().execute(result);
			}
			else{
				ToastUtil.showLongMessage("上传附件失败");
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		this.mBdLocation = location;
		// Because the client stops after the first callback, mBdLocation holds that one fix for
		// the rest of the screen's life.
		mLocationClient.stop();//定位成功后立即停止定位
	}
}
