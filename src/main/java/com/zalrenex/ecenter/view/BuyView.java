/*
 * Builds the shopping tab and loads its data in a fixed chain. The constructor inflates the layout
 * and calls init, which registers a broadcast receiver and starts the category fetch. Each fetch
 * runs on a new thread, stores its result in a field, and posts message 0 to a Handler, which
 * updates the views on the thread that built this view. The chain runs kindHandler, then
 * areaRunnable, then areaHandler, which builds the AreaView and calls initData, which starts the
 * recommendation list. Location and login state are read from and written to static fields on
 * BaseActivity, so they are shared with the other screens.
 */
package com.zalrenex.ecenter.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.act.MerchantAct;
import com.zalrenex.ecenter.act.MoreCategoryAct;
import com.zalrenex.ecenter.act.PInfoAct;
import com.zalrenex.ecenter.adapter.BussinessNavigationAdapter;
import com.zalrenex.ecenter.adapter.ProductRecommendAdapter;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.BusinessAreaDataSetResult;
import com.zalrenex.ecenter.http.entity.BusinessAreaRequest;
import com.zalrenex.ecenter.http.entity.BusinessAreaResult;
import com.zalrenex.ecenter.http.entity.BussinessKindDataSetResult;
import com.zalrenex.ecenter.http.entity.BussinessKindRequest;
import com.zalrenex.ecenter.http.entity.BussinessKindResult;
import com.zalrenex.ecenter.http.entity.ProductRecommendDataSetResult;
import com.zalrenex.ecenter.http.entity.ProductRecommendRequest;
import com.zalrenex.ecenter.http.entity.ProductRecommendResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.tool.TitlePopup;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BuyView extends LinearLayout {

	/** 上下文 */
	private Context context;
	/** activity */
	private Activity activity;
	/** 购物父view */
	private View buyView;
	/** 服务端请求 */
	public RemoteConnector mRemoteConnector = null;
	/** 回调监听 */
	private Listener listener;
	/** 回调函数 */
	public interface Listener {
		/**
		 * Called only from initData, after the area load succeeds, with the receiver registered in
		 * init and the newly built AreaView.
		 */
		void unregister(SmsReceiverInClass receiver, AreaView areaView);
	}

	private ListView listview;
	private PullToRefreshListView pulllistview;
	private ProductRecommendAdapter adapter;
	/**
	 * Shared with the application object rather than created here, so start() in InitLocation
	 * affects the one client the whole app uses.
	 */
	private LocationClient mLocationClient = null;
	/** 列表刷新时间的格式 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);

	/**
	 * Sets no fields and inflates nothing, so a view built this way shows no content and never
	 * loads data.
	 */
	public BuyView(Context context) {
		super(context);
	}

	// 初始化购物父view
	@SuppressWarnings("deprecation")
	LayoutInflater inflater;

	/**
	 * The order matters: context, activity and the connector must be set before init, because init
	 * starts kindRunnable, which calls mRemoteConnector on a worker thread.
	 */
	public BuyView(Context context, Activity activity, Listener listener) {
		super(context);
		this.context = context;
		this.activity = activity;
		this.listener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a root, so the layout XML gives no parent params and full-size params
		// are set by hand on the next line.
		buyView = inflater.inflate(R.layout.main_tab_buy, null);
		buyView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		mRemoteConnector = new RemoteConnector(
				((YkjdApplication) activity.getApplication()), null);
		mLocationClient = ((YkjdApplication) this.activity.getApplication()).mLocationClient;
		init();
		addView(buyView);
	}

	/**
	 * Starts true, so a pull-up before the first recommendation response requests nothing.
	 */
	private boolean haveLast = true;

	private ImageButton buy_location;
	ImageView buy_loadingBussinessKind;
	LinearLayout buy_bussinessKindFailed;// 商家导航加载失败

	/**
	 * Finishes by registering the receiver and starting the category fetch; everything else in the
	 * chain follows from kindHandler.
	 */
	public void init() {// 初始化各个组件、广播等
		buy_arealist = (RelativeLayout) buyView.findViewById(R.id.buy_arealist);
		view_mask = buyView.findViewById(R.id.view_mask);
		btn_area = (Button) buyView.findViewById(R.id.btn_area);
		buy_location = (ImageButton) buyView.findViewById(R.id.buy_location);
		buy_location.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(context, "正在定位中......");
				InitLocation();
			}
		});

		buy_bussinessKindFailed = (LinearLayout) buyView
				.findViewById(R.id.buy_bussinessKindFailed);// 商家导航加载失败
		buy_loadingBussinessKind = (ImageView) buyView
				.findViewById(R.id.buy_loadingBussinessKind);// loading图标
		buy_loadingBussinessKind
				.setOnClickListener(new OnClickListener() {// 商家导航-点击重载

					@Override
					public void onClick(View v) {
						BaseTools.startProgressDialog(context, "商圈分类重载中......");
						// Set before the thread starts so that kindHandler closes this progress
						// dialog and skips restarting the area load, which init has already run
						// once.
						isReloadingKind = true;
						new Thread(kindRunnable).start();
					}
				});
		// 商圈导航
		HintBuy();
		// 动态注册广播监听机制
		IntentFilter filter = new IntentFilter();
		// The first action is sent to reload recommendations, and LOCALTION_TRUE carries a
		// location fix; both are handled in SmsReceiverInClass.
		filter.addAction("com.zalrenex.ecenter.act.PInfoAct");
		filter.addAction("LOCALTION_TRUE");
		receiver = new SmsReceiverInClass();
		// The receiver is handed to the host through Listener.unregister once the area load
		// succeeds.
		this.activity.registerReceiver(receiver, filter);// 注册广播
		// 获取商家导航的类别列表
		new Thread(kindRunnable).start();
	}

	/** 一个自定义的广播接收器 */
	public class SmsReceiverInClass extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Only the extra "collecting" equal to "true" triggers a reload; any other value or a
			// missing extra is ignored.
			if ("com.zalrenex.ecenter.act.PInfoAct".equals(action)) {
				String status = intent.getStringExtra("collecting");
				if ("true".equals(status)) {
					BaseTools.startProgressDialog(BuyView.this.context,
							"正在更新推荐信息....");
					// Resetting to page 1 makes the handler clear the list before adding rows,
					// rather than appending.
					setCurpage(1);
					new Thread(runnable).start();
				}
			} else if ("LOCALTION_TRUE".equals(action)) {// 自定义广播LOCALTION_TRUE
				// Closes the dialog opened by the location button's click.
				BaseTools.stopProgressDialog();
				// 获取bundle
				Bundle mBundle = intent.getExtras();
				double lat = mBundle.getDouble("lat");
				double lng = mBundle.getDouble("lng");
				String city = mBundle.getString("city");
				String address = mBundle.getString("address");
				// These static fields are read by the recommendation request and by the lat == 0
				// checks before opening a detail screen.
				BaseActivity.lat = lat;
				BaseActivity.lng = lng;
				BaseActivity.city = city;
				BaseActivity.address = address;
			}
		}
	}

	// ******************************************************************************************************************************************************************************
	/** 以下是AreaPopup区域弹出框的功能 **/
	/** 区域SmsReceiverInClass注册广播参数 */
	private SmsReceiverInClass receiver;
	/** 区域弹出框管理类 */
	public TitlePopup AreaPopup;
	/** 遮罩层(整个Activity) */
	private View view_mask;
	/** Button用于调出区域选择dialog */
	private Button btn_area;
	/** 当前区域Area */
	private BussinessArea bArea = null;

	/** 区域弹出的事件初始化 */
	private void initData() {

		// initData must run only after areaView exists, because every listener here uses it; its
		// last steps pass the receiver and areaView to the host callback and then start the
		// recommendation list.
		btn_area.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 区域选择窗口显示和隐藏
				if (areaView.isShow()) {
					areaView.dismiss();
				} else {
					areaView.show();
				}
			}
		});
		// AreaPopup弹出方向
		areaView.Animation_Direction = 0;
		// The mask is shown and hidden only through the AreaView status callbacks below, so
		// tapping it simply dismisses the popup.
		view_mask.setOnClickListener(new View.OnClickListener() {
			// 点击遮罩层-隐藏AreaPopup
			@Override
			public void onClick(View v) {
				if (areaView.isShow()) {
					areaView.dismiss();
				}
			}
		});
		// 对区域AreaPopup设置监听事件
		areaView.setOnStatusListener(new AreaView.onStatusListener() {
			@Override
			public void onShow() {// 遮罩层显示
				view_mask.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDismiss() {// 遮罩层隐藏
				view_mask.setVisibility(View.GONE);
			}
		});
		// 全局回调函数执行
		listener.unregister(receiver, areaView);
		// 获取商圈推荐信息
		HintTuijian();
	}

	// --地区加载*********
	/** 区域集合 */
	List<BussinessArea> areaList = new ArrayList<BussinessArea>();

	public List<BussinessArea> getAreaList() {
		return areaList;
	}

	BusinessAreaResult areaResult = null;
	/**
	 * Queries areas for the city in BaseActivity.city, so it depends on a location having filled
	 * that field first.
	 */
	Runnable areaRunnable = new Runnable() {

		@Override
		public void run() {
			BusinessAreaRequest requ = new BusinessAreaRequest();
			requ.setCity(BaseActivity.city);
			areaResult = mRemoteConnector.BusinessAreaList(requ);
			// Message 0 is always sent, including when the request returns null, and the handler
			// then reports the failure.
			areaHandler.sendEmptyMessage(0);
		}
	};
	/**
	 * Runs on the thread that constructed the view, so it can change views.
	 */
	Handler areaHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (areaResult == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else {
					if (areaResult.getCode() == -1) {
						ToastUtil.showLongMessage(areaResult.getMsg());
					} else if (areaResult.getCode() == 1) {
						BusinessAreaDataSetResult dataset = areaResult
								.getDataset();
						List<BussinessArea> rows = dataset.getRows();
						// Rows are appended to areaList without clearing it first.
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								areaList.add(rows.get(i));
							}
						}
						// Sorted by ID using the ID's own compareTo, so the popup lists areas in
						// ID order, whatever order the server returned.
						Collections.sort(areaList,
								new Comparator<BussinessArea>() {
									@Override
									public int compare(BussinessArea arg0,
											BussinessArea arg1) {
										return arg0.getID().compareTo(
												arg1.getID());
									}
								});
						// Picking an area changes the button text and sets bArea, which is later
						// passed to the category screens, then closes the popup.
						areaView = new AreaView(context, areaList,
								new AreaView.Listener() {
									@Override
									public void setValue(BussinessArea entity) {
										btn_area.setText(entity.getNAME());
										bArea = entity;
										areaView.dismiss();
									}
								});
						// Builds the popup and starts the recommendation chain only when the code
						// is 1; a null result or code -1 stops here, and the list is never loaded.
						buy_arealist.addView(areaView);
						initData();
					}
				}
			} else {
				Toast.makeText(context, "获取数据失败，请重试...", Toast.LENGTH_SHORT)
						.show();
			}

		}

	};
	/** 区域弹出View */
	AreaView areaView = null;
	/** 区域弹出Layout */
	RelativeLayout buy_arealist = null;

	// --end地区加载

	// --商圈分类加载*********
	/** 商圈分类集合list */
	List<BussinessKind> kindList = new ArrayList<BussinessKind>();
	/** 商圈分类adapter显示8个 */
	List<BussinessKind> kindList1 = new ArrayList<BussinessKind>();

	/** 返回商圈分类 */
	List<BussinessKind> getKindList() {
		// The grid adapter is bound to this filtered list, not to kindList.
		return kindList1;
	}

	/** 重载加载商圈标志符 */
	boolean isReloadingKind = false;

	/**
	 * Written on the worker thread and read in kindHandler; it is reset only by the next fetch.
	 */
	BussinessKindResult kindResult = null;
	/** 获取商圈分类列表 */
	Runnable kindRunnable = new Runnable() {

		@Override
		public void run() {

			BussinessKindRequest requ = new BussinessKindRequest();
			// The request sets no fields, so it fetches every category.
			kindResult = mRemoteConnector.BusinessKindList(requ);
			kindHandler.sendEmptyMessage(0);
		}
	};
	/**
	 * Closes the dialog only on a reload, because the first load is started without a dialog.
	 */
	Handler kindHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (isReloadingKind) {
					BaseTools.stopProgressDialog();
				}
				if (kindResult == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else {
					if (kindResult.getCode() == -1) {
						ToastUtil.showLongMessage(kindResult.getMsg());
					} else if (kindResult.getCode() == 1) {
						BussinessKindDataSetResult dataset = kindResult
								.getDataset();
						List<BussinessKind> rows = dataset.getRows();
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								kindList.add(rows.get(i));
							}
						}
					}
				}
			} else {// 异常打开回重载模式
				showBussinessKindFailed("1");
				Toast.makeText(context, "获取数据失败，请重试...", Toast.LENGTH_SHORT)
						.show();
			}
			// ------------start显示8个
			if (kindList.size() > 8) {
				// Keeps kinds whose SHOWANNAV is "1" or whose name is "全部", and marks each kept
				// one as "1"; for example, with 12 kinds of which the first 9 qualify, only the
				// first 8 reach kindList1.
				for (int i = 0; i < kindList.size(); i++) {
					BussinessKind entity = kindList.get(i);
					if (kindList1.size() >= 8) {
						break;
					}
					// Neither loop clears kindList1 first, so a reload adds the matched kinds
					// again.
					if ("1".equals(entity.getSHOWANNAV())
							|| "全部".equals(entity.getCATA_NAME())) {
						entity.setSHOWANNAV("1");
						kindList1.add(entity);
					}
				}
			} else {
				for (int i = 0; i < kindList.size(); i++) {
					BussinessKind entity = kindList.get(i);
					if ("1".equals(entity.getSHOWANNAV())
							|| "全部".equals(entity.getCATA_NAME())) {
						entity.setSHOWANNAV("1");
						kindList1.add(entity);
					}
				}
			}
			// ---------------end显示8个
			kindAdapter.notifyDataSetChanged();
			// The failure panel depends only on whether kindList is empty, so a code -1 on the
			// first load still shows the reload panel.
			if (kindList.size() == 0) {
				showBussinessKindFailed("1");
			} else {
				showBussinessKindFailed("0");
			}
			// On a reload the area fetch is skipped, so a second AreaView is never built.
			if (!isReloadingKind) {
				new Thread(areaRunnable).start();
			}
			isReloadingKind = false;

		}

	};

	// **************--end商圈分类加载

	// --购物推荐商圈加载*********
	private List<ProductRecommend> list = new ArrayList<ProductRecommend>();

	public List<ProductRecommend> getList() {// 返回购物推荐数据集合list
		return list;
	}

	/**
	 * Holds the next page to request; handler advances it only when more pages remain.
	 */
	private int curpage = 1;

	public int getCurpage() {
		return curpage;
	}

	public void setCurpage(int curpage) {
		this.curpage = curpage;
	}

	ProgressDialog mdDialog = null;
	ProductRecommendResult result = null;
	/**
	 * Reads the shared location and login fields at the moment it runs, so a refresh after a new
	 * fix uses the new coordinates.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			ProductRecommendRequest requ = new ProductRecommendRequest();
			requ.setLatitude(new StringBuilder(String.valueOf(BaseActivity.lat))
					.toString());
			requ.setLongitude(new StringBuilder(String.valueOf(BaseActivity.lng))
					.toString());
			// The user ID is sent only when logged in, so recommendations are anonymous otherwise.
			if (BaseActivity.IsLogin) {
				requ.setUserid(BaseActivity.userInfo.getID());
			}
			// This page size must stay in step with the 20 in the handler's last-page test.
			requ.setPageSize("20");
			requ.setCurrentPageNo(new StringBuilder(String.valueOf(getCurpage()))
					.toString());
			result = mRemoteConnector.productRecommendList(requ);
			handler.sendEmptyMessage(0);
		}
	};
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog before checking the result, so it closes on failure too.
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else {
					if (result.getCode() == -1) {
						ToastUtil.showLongMessage(result.getMsg());
					} else if (result.getCode() == 1) {
						ProductRecommendDataSetResult dataset = result
								.getDataset();
						// This local page number comes from the server and hides the curpage
						// field; the increment below uses the field through getCurpage.
						int curpage = dataset.getCurrentPageNo();
						int totalresult = dataset.getTotalCount();
						// For example, page 2 of 45 results gives 40 < 45, so more pages remain
						// and the next request is page 3; page 3 gives 60 >= 45, so paging stops.
						if (curpage * 20 >= totalresult) {
							setHaveLast(true);
						} else {
							setHaveLast(false);
							setCurpage(getCurpage() + 1);
						}
						List<ProductRecommend> rows = dataset.getRows();
						// Page 1 replaces the whole list, and later pages are appended.
						if (curpage > 1) {
							if (rows != null && rows.size() > 0) {
								for (int i = 0; i < rows.size(); i++) {
									list.add(rows.get(i));
								}
							}

						} else if (curpage == 1) {
							list.removeAll(list);
							if (rows != null && rows.size() > 0) {
								for (int i = 0; i < rows.size(); i++) {
									list.add(rows.get(i));
								}
							}

						}
					}
				}
			} else {
				Toast.makeText(context, "获取数据失败，请重试...", Toast.LENGTH_SHORT)
						.show();
			}
			// Both refresh indicators are reset on every response, whichever gesture started the
			// request.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// On the last page the footer reports no more data; pull-down refresh stays enabled in
			// both cases.
			if (isHaveLast()) {
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(true);
			} else {
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			adapter.notifyDataSetChanged();
		}
	};

	// --end购物推荐商圈加载

	/** 列表是否处于静止状态 */
	private boolean listviewScrolled = true;

	private void HintTuijian() {// 商圈推荐
		// Called only from initData, so the list, adapter and listeners exist only once the area
		// load succeeds.
		pulllistview = (PullToRefreshListView) buyView
				.findViewById(R.id.buy_recommend_list);
		listview = pulllistview.getRefreshableView();
		adapter = new ProductRecommendAdapter(context, getList(), true);
		listview.setDivider(getContext().getResources().getDrawable(
				R.drawable.line));
		// A transparent cache colour and selector stop the list background from flashing while it
		// scrolls.
		listview.setCacheColorHint(0);// 防列表闪屏
		listview.setSelector(new ColorDrawable(0));// 默认
		listview.setDividerHeight(1);
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
		new Thread(runnable).start();
	}

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	/**
	 * Requests a fix with address lookup so that a city is available, repeating every 30 × 60 ×
	 * 1000 = 1,800,000 ms; the result reaches this view through the LOCALTION_TRUE broadcast.
	 */
	public void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		option.setCoorType("bd09ll");
		option.setScanSpan(30 * 60 * 1000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	public void addScrollListener(PullToRefreshListView listview,
			ListView statusListView, ProductRecommendAdapter adapter) {
		// Pull-up loading is turned off and loading on scroll is turned on, so the end of the list
		// triggers onPullUpToRefresh.
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A latitude of exactly 0 is treated as having no location yet, and the detail
				// screen is not opened.
				if (BaseActivity.lat == 0) {
					Toast.makeText(context, "请重新定位！", Toast.LENGTH_SHORT).show();
				} else {
					// Clicks are refused unless the list is idle, as tracked by the scroll
					// listener below.
					if (listviewScrolled) {
						ProductRecommend entity = (ProductRecommend) ((Adapter) parent
								.getAdapter()).getItem(position);
						Intent intent = new Intent(activity, PInfoAct.class);
						intent.putExtra("productrecommend", entity);
						activity.startActivity(intent);
					} else {
						Toast.makeText(context, "正在加载数据，请稍等...",
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (listviewScrolled) {
					// Resets to page 1 so the handler replaces the list rather than appending to
					// it.
					setCurpage(1);
					BaseTools.startProgressDialog(context, "数据刷新中......");
					new Thread(runnable).start();
				} else {
					Toast.makeText(context, "正在加载数据，请稍等...",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (listviewScrolled) {
					// Requests the page in curpage, which the previous response has already
					// advanced.
					if (!isHaveLast()) {
						BaseTools.startProgressDialog(context, "数据刷新中......");
						new Thread(runnable).start();
					}
				} else {
					Toast.makeText(context, "正在加载数据，请稍等...",
							Toast.LENGTH_SHORT).show();
				}
			}

		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state allows clicks and refreshes; touch scrolls and flings block
				// them until the list stops.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					listviewScrolled = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					listviewScrolled = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					listviewScrolled = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		// Called only here, so the label shows the time the list was set up.
		setLastUpdateTime(listview);
	}

	private void setLastUpdateTime(PullToRefreshListView array) {
		String text = formatDateTime(System.currentTimeMillis());
		array.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label; any other value is formatted as month-day hour:minute.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	public boolean isHaveLast() {
		return haveLast;
	}

	public void setHaveLast(boolean haveLast) {
		this.haveLast = haveLast;
	}

	private GridView gvClass;
	BussinessNavigationAdapter kindAdapter;

	/**
	 * Binds the grid to kindList1, so the grid fills when kindHandler notifies kindAdapter.
	 */
	private void HintBuy() {

		gvClass = (GridView) buyView.findViewById(R.id.gridclass);
		kindAdapter = new BussinessNavigationAdapter(context, getKindList());
		gvClass.setAdapter(kindAdapter);
		gvClass.setSelector(android.R.color.transparent);
		gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// The same lat == 0 and idle-list checks as the recommendation list guard every
				// category tap.
				if (BaseActivity.lat == 0) {
					Toast.makeText(context, "请重新定位！", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (listviewScrolled) {
						BussinessKind entity = (BussinessKind) ((Adapter) parent
								.getAdapter()).getItem(position);
						Intent intent = null;
						// The "全部" entry opens the full category screen with kindList itself;
						// other entries open the merchant screen with a copy of kindList and the
						// chosen kind.
						if ("全部".equals(entity.getCATA_NAME())) {
							intent = new Intent(context, MoreCategoryAct.class);
							intent.putExtra("allCategory", (Serializable) kindList);
							intent.putExtra("allPosition",
									(Serializable) getAreaList());
							intent.putExtra("bArea", bArea);
						} else {
							// Copied element by element into a new ArrayList, which is what the
							// Serializable extra carries.
							List<BussinessKind> kList = new ArrayList<BussinessKind>();
							if (kindList != null && kindList.size() > 0) {
								for (int i = 0; i < kindList.size(); i++) {
									kList.add(kindList.get(i));
								}
							}
							intent = new Intent(context, MerchantAct.class);
							intent.putExtra("allCategory", (Serializable) kList);
							intent.putExtra("allPosition",
									(Serializable) getAreaList());
							intent.putExtra("bKind", entity);
							intent.putExtra("bArea", bArea);
						}
						activity.startActivity(intent);
					} else {
						Toast.makeText(context, "正在加载数据，请稍等...",
								Toast.LENGTH_SHORT).show();
					}

				}
			}

		});
	}

	/**
	 * "0" shows the grid and hides the failure panel; any other value, in practice "1", does the
	 * reverse.
	 */
	void showBussinessKindFailed(String status) {
		// "0"显示商圈分类"1"显示重载
		if ("0".equals(status)) {
			gvClass.setVisibility(View.VISIBLE);
			buy_bussinessKindFailed.setVisibility(View.GONE);
		} else {
			buy_bussinessKindFailed.setVisibility(View.VISIBLE);
			gvClass.setVisibility(View.GONE);
		}
	}
}
