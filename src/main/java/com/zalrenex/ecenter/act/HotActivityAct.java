/*
 * Shows a screen of hot categories and, for the chosen one, either a product list or an activity
 * image. On create it fetches categories on a worker thread; the handler keeps at most the first
 * four, checks the first, adds a banner and a category grid as list headers, then requests that
 * category's products, which arrive as a second handler message. Tapping a category in either grid
 * swaps the list's adapter: type "4" shows one tall image with a button, any other type reloads
 * products. Worker threads hand results to the UI thread through the categoryResult and proResult
 * fields, which handleMessage reads after the matching message.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.ProductRecommendAdapter;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.entity.HotCategory;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.http.entity.BaseRequest;
import com.zalrenex.ecenter.http.entity.HotCategoryResult;
import com.zalrenex.ecenter.http.entity.ProductRecommendDataSetResult;
import com.zalrenex.ecenter.http.entity.ProductRecommendRequest;
import com.zalrenex.ecenter.http.entity.ProductRecommendResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.ecenter.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class HotActivityAct extends BaseActivity implements View.OnClickListener {

	private ListView mListView;
	private ImageButton backBtn;
	private MyGridView floatGridView;
	private MyGridView headerGridView;
	private ImageView headerImage;
	/**
	 * Both category grids show this list through one adapter, so one notifyDataSetChanged
	 * refreshes the floating and header grids together; it holds at most four entries.
	 */
	private List<HotCategory> hotCategoryListData = new ArrayList<HotCategory>();
	/**
	 * Backing list of hotAdapter; it is cleared and refilled in place when a product response
	 * arrives, so the adapter keeps the same reference.
	 */
	private List<ProductRecommend> hotProListData = new ArrayList<ProductRecommend>();
	private HotCategoryAdapter categoryAdapter;

	private DisplayImageOptions options;
	private int screenWidth;
	/**
	 * Position in hotCategoryListData of the entry currently marked checked; used to clear the old
	 * mark when another entry is tapped.
	 */
	private int checkedIndex = 0;
	/**
	 * Category whose data is shown; null until the category response succeeds, and read by the
	 * product worker thread for its id.
	 */
	private HotCategory checkedCategory;
	private View headerView;
	private ProductRecommendAdapter hotAdapter;
	private Intent intent;
	/**
	 * Holds at most one URL, rebuilt on each type "4" pick; imgAdapter reads it by reference.
	 */
	private List<String> activityImgUrls = new ArrayList<String>();
	private ActivityImageAdapter imgAdapter;
	private ImageView activityImageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_activity_act);

		// Banner options: placeholder while loading, failure image for empty or failed URLs,
		// memory and disk caching, and a reset before each load so a recycled view does not keep
		// the old picture.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.homeview_laodingimg)
				.showImageForEmptyUri(R.drawable.homeviewloadingfailed)
				.showImageOnFail(R.drawable.homeviewloadingfailed)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();

		// screenWidth must be set before initView, which sizes the banner from it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		// initView runs before initData because initData attaches adapters to the grids that
		// initView looks up.
		initView();
		initData();
	}

	/**
	 * 初始化视图组件
	 */
	private void initView() {
		mListView = (ListView) this.findViewById(R.id.activity_list);
		mListView.setOnItemClickListener(listviewOnItemClickListener);
		mListView.setOnScrollListener(listviewOnScrollListener);

		backBtn = (ImageButton) this.findViewById(R.id.nav_back);
		backBtn.setOnClickListener(this);

		activityImageview = (ImageView) this.findViewById(R.id.activity_imageview);
		activityImageview.setOnClickListener(this);

		floatGridView = (MyGridView) this.findViewById(R.id.float_category_gridview);
		// Both grids share one click listener and one adapter, so a pick in either keeps them in
		// step.
		floatGridView.setOnItemClickListener(headerGridOnItemClickListener);

		// Inflated with the list as parent but not attached, so its layout params suit the list;
		// it is only added as a header once categories load.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.hot_category_header_gridview, mListView, false);
		headerGridView = (MyGridView) headerView
				.findViewById(R.id.hot_category_gridview);
		headerGridView.setOnItemClickListener(headerGridOnItemClickListener);

		headerImage = new ImageView(this);
		// Banner height is half the screen width, e.g. 1080 px wide gives 1080x540; AbsListView
		// params are used because it becomes a list header.
		headerImage.setLayoutParams(new AbsListView.LayoutParams(screenWidth,
				screenWidth / 2));

		headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		categoryAdapter = new HotCategoryAdapter(hotCategoryListData);
		floatGridView.setAdapter(categoryAdapter);
		headerGridView.setAdapter(categoryAdapter);
		hotAdapter = new ProductRecommendAdapter(this, hotProListData, true);

		imgAdapter = new ActivityImageAdapter(activityImgUrls);

		// The handler closes this dialog when the category message arrives, whatever the outcome.
		BaseTools.startProgressDialog(this, "正在加载...");
		new Thread(getCategoryRunnable).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back:
			finish();
			break;

		default:
			break;
		}
	}

	private AbsListView.OnScrollListener listviewOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// 头部滚出屏幕后显示悬浮的分类栏
			if (firstVisibleItem >= 1) {
				// Position 0 is the banner, so this fires as soon as the banner leaves; the
				// visibility checks avoid re-setting the same state on every scroll callback.
				if (floatGridView != null && floatGridView.getVisibility() == View.GONE) {
					floatGridView.setVisibility(View.VISIBLE);
				}
			} else {
				if (floatGridView != null && floatGridView.getVisibility() == View.VISIBLE) {
					floatGridView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * ListView 条目点击事件
	 */
	private AdapterView.OnItemClickListener listviewOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// In type "4" mode the list holds the activity image, whose own button handles taps,
			// so rows are not opened as products.
			if (!"4".equals(checkedCategory.getTYPE())) {
				// The list's adapter wraps the headers, so positions count the banner and grid;
				// tapping a header yields null here and is ignored.
				ProductRecommend entity = (ProductRecommend) ((Adapter) parent.getAdapter()).getItem(position);
				if (entity == null) {
					return;
				}
				Intent intent = new Intent(HotActivityAct.this, PInfoAct.class);
				intent.putExtra("productrecommend", entity);
				startActivity(intent);
			}
		}
	};

	private void loadHotImage() {
		if (checkedCategory != null) {
			// Banner URL is the category's image id plus the thumbnail suffix and 480, the same
			// pattern used for activity images.
			String url = "http://www.shop.example/ecenter_hm/action/image/get?id="
					+ checkedCategory.getIMG_URL() + Constants.THUMBNAIL_SUFFIX
					+ "480";
			ImageLoader.getInstance().displayImage(url, headerImage, options);
		}
	}

	private AdapterView.OnItemClickListener headerGridOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The grids have no headers, so position indexes hotCategoryListData directly.
			HotCategory hc = (HotCategory) categoryAdapter.getItem(position);
			if (hc != null) {
				// Marks the tapped entry and clears the one at checkedIndex, then redraws both
				// grids before recording the new index.
				hc.setChecked(true);
				((HotCategory) categoryAdapter.getItem(checkedIndex)).setChecked(false);
				categoryAdapter.notifyDataSetChanged();
				checkedIndex = position;
				checkedCategory = hc;
				loadHotImage();
				// 类型 4 为活动，显示活动图片而非商品列表
				if ("4".equals(checkedCategory.getTYPE())) {
					// The URL is rebuilt on every type "4" pick, so the chosen activity's image is
					// shown.
					activityImgUrls.clear();
					String url = "http://www.shop.example/ecenter_hm/action/image/get?id=" + checkedCategory.getIMG_URL_1() + Constants.THUMBNAIL_SUFFIX + "480";
					activityImgUrls.add(url);
					// Swapping the adapter keeps the banner and grid, since they were added as
					// headers to the list itself.
					mListView.setAdapter(imgAdapter);
				} else {
					mListView.setAdapter(hotAdapter);
					// Products are requested again on every pick; hotProListData keeps the
					// previous rows until the response replaces them.
					startRequestProList();
				}
			}
		}

	};

	private void startRequestProList() {
		if (checkedCategory != null) {
			BaseTools.startProgressDialog(this, "正在加载...");
			new Thread(getProListRunnable).start();
		}
	}

	/**
	 * Keeps a category cell's views on its tag so recycled cells skip findViewById.
	 */
	class ViewHolder {
		TextView titleTextView;
		View indexView;
	}

	/**
	 * Adapter over the list reference it is given, holding no copy, so the activity's edits show
	 * after notifyDataSetChanged.
	 */
	class HotCategoryAdapter extends BaseAdapter {

		private List<HotCategory> listData;

		public HotCategoryAdapter(List<HotCategory> listData) {
			this.listData = listData;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HotCategory hc = listData.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater
						.from(HotActivityAct.this)
						.inflate(R.layout.hot_category_gridview_item, parent, false);
				holder = new ViewHolder();
				holder.titleTextView = (TextView) convertView.findViewById(R.id.item_title_textview);
				holder.indexView = convertView.findViewById(R.id.item_index_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Checked cells get the highlight color on both indicator bar and title; others get a
			// light grey bar and black text.
			if (hc.isChecked()) {
				holder.indexView.setBackgroundColor(getResources().getColor(R.color.buy_item4));
				holder.titleTextView.setTextColor(getResources().getColor(R.color.buy_item4));
			} else {
				holder.indexView.setBackgroundColor(Color.parseColor("#EFEEEC"));
				holder.titleTextView.setTextColor(getResources().getColor(R.color.black));
			}

			holder.titleTextView.setText(hc.getTITLE());
			return convertView;
		}

	}

	/**
	 * Runs off the UI thread; stores the result in categoryResult and posts message 0, leaving all
	 * UI work to the handler.
	 */
	private Runnable getCategoryRunnable = new Runnable() {
		public void run() {
			BaseRequest request = new BaseRequest();
			categoryResult = mRemoteConnector.queryHotCategory(request);
			handler.sendEmptyMessage(0);
		}
	};

	private Runnable getProListRunnable = new Runnable() {
		public void run() {
			ProductRecommendRequest request  = new ProductRecommendRequest();
			// Reads checkedCategory on this thread; it was set on the UI thread before the thread
			// started.
			request.setId(checkedCategory.getID());
			// Location goes out as strings built by concatenation; the user id is added only when
			// IsLogin is set.
			request.setLatitude(""+lat);
			request.setLongitude(""+lng);
			if(IsLogin) {
				request.setUserid(userInfo.getID());
			}
			proResult =  mRemoteConnector.productRecommendList(request);
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * Written by worker threads and read in handleMessage after the matching message: 0 pairs with
	 * categoryResult, 1 with proResult.
	 */
	ProductRecommendResult proResult = null;
	HotCategoryResult categoryResult = null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog, failures included.
			BaseTools.stopProgressDialog();
			if(msg.what ==0){
				if(categoryResult == null){
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				}else if(categoryResult.getCode() ==-1){
					ToastUtil.showLongMessage(categoryResult.getMsg());
				}else if(categoryResult.getCode()==1 && !categoryResult.getDataset().getRows().isEmpty()){
					hotCategoryListData.clear();

					// 截取分类信息
					List<HotCategory> tempCategoryList = categoryResult.getDataset().getRows();
					// Keeps only the first four categories: 6 rows give 4 entries and a 4-column
					// grid, 3 rows give all 3 and 3 columns.
					if (tempCategoryList.size() > 4) {
						hotCategoryListData.add(tempCategoryList.get(0));
						hotCategoryListData.add(tempCategoryList.get(1));
						hotCategoryListData.add(tempCategoryList.get(2));
						hotCategoryListData.add(tempCategoryList.get(3));
					} else {
						hotCategoryListData.addAll(tempCategoryList);
					}
					// The response's row list is emptied after copying; the kept entries live on
					// in hotCategoryListData.
					tempCategoryList.clear();

					floatGridView.setNumColumns(hotCategoryListData.size());
					headerGridView.setNumColumns(hotCategoryListData.size());
					
					// The first category starts checked, matching checkedIndex's initial 0.
					checkedCategory = hotCategoryListData.get(0);
					hotCategoryListData.get(0).setChecked(true);
					loadHotImage();
					categoryAdapter.notifyDataSetChanged();
					
					// 加载热门分类头视图
					mListView.addHeaderView(headerImage);
					mListView.addHeaderView(headerView);
					// Headers are added before setAdapter, which older platform versions require.
					mListView.setAdapter(hotAdapter);
				}
				// Runs even when categories failed; with checkedCategory still null it does
				// nothing, so no product request is made.
				startRequestProList();
			}else if(msg.what==1){
				if(proResult == null){
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				}else if(proResult.getCode() ==-1){
					ToastUtil.showLongMessage(proResult.getMsg());
				}else if(proResult.getCode()==1){
					// Code 1 replaces the rows in place; null or code -1 show a toast and keep the
					// previous rows.
					hotProListData.clear();
					ProductRecommendDataSetResult dataset=proResult.getDataset();
					hotProListData.addAll(dataset.getRows());
					hotAdapter.notifyDataSetChanged();
				}
			}else{
				// Reached only for a what other than 0 or 1, which neither runnable sends.
				Toast.makeText(HotActivityAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * 活动适配器
	 */
	class ActivityImageAdapter extends BaseAdapter {

		private List<String> urls;

		public ActivityImageAdapter(List<String> urls) {
			this.urls = urls;
		}

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new row on every call without reusing convertView; the list holds at most
			// one URL, so there is one row.
			AbsListView.LayoutParams parentLP = new AbsListView.LayoutParams(screenWidth, AbsListView.LayoutParams.WRAP_CONTENT);
			LinearLayout itemLayout = new LinearLayout(HotActivityAct.this);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setLayoutParams(parentLP);

			ImageView iv = new ImageView(HotActivityAct.this);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The image is twice the screen width tall, e.g. 1080 px wide gives 1080x2160, cropped
			// to fill.
			LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(screenWidth, screenWidth * 2);
			iv.setLayoutParams(imgLP);
			String url = "" + getItem(position);
			ImageLoader.getInstance().displayImage(url, iv);

			// Converts a 10 dp margin and a 48 dp button height to pixels; at density 2 these are
			// 20 and 96 px.
			int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, HotActivityAct.this.getResources().getDisplayMetrics());
			int btnHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, HotActivityAct.this.getResources().getDisplayMetrics());
			Button goBtn = new Button(HotActivityAct.this);
			LinearLayout.LayoutParams btnLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btnHeight);
			btnLP.setMargins(margin, margin, margin, margin);
			goBtn.setLayoutParams(btnLP);
			goBtn.setBackgroundResource(R.drawable.btn_welcome_start);
			goBtn.setText("开启心愿 >> ");
			goBtn.setTextColor(Color.WHITE);
			goBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			goBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the intent in the activity field and opens ActivityAct with no
					// extras.
					intent = new Intent(HotActivityAct.this, ActivityAct.class);
					startActivity(intent);
				}
			});
			itemLayout.addView(iv);
			itemLayout.addView(goBtn);
			return itemLayout;
		}
	}

}
