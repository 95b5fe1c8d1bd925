/*
 * Shows one product's details. It reads a ProductRecommend from the launching intent, fills the
 * basic-info views, and starts background loads whose results come back through Handlers created
 * on the main thread: other products from the same merchant, a view notice, the first assessment
 * page and the stock detail. A TabHost holds three tabs: basic info, a WebView detail page that
 * loads on first use and has a ten-second timeout, and a pull-to-refresh assessment list paged 20
 * rows at a time through curpage and haveLast. An image ViewPager advances every two seconds from
 * an executor that lives between onStart and onStop. Picking another merchant product reuses this
 * activity by swapping entity and restarting the same loads.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.AssessmentAdapter;
import com.zalrenex.ecenter.adapter.MerchartProductAdapter;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.entity.Assessment;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.http.entity.AssessmentDataSetResult;
import com.zalrenex.ecenter.http.entity.AssessmentRequest;
import com.zalrenex.ecenter.http.entity.AssessmentResult;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.NoticeProductRequest;
import com.zalrenex.ecenter.http.entity.PInfoCollectRequest;
import com.zalrenex.ecenter.http.entity.PInfoCollectResult;
import com.zalrenex.ecenter.http.entity.PinfoDetial;
import com.zalrenex.ecenter.http.entity.PinforDetialResult;
import com.zalrenex.ecenter.http.entity.ProductDataSetResult;
import com.zalrenex.ecenter.http.entity.ProductResult;
import com.zalrenex.ecenter.http.entity.SearchProductRequest;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint({
		"InflateParams", "HandlerLeak", "SimpleDateFormat", "SetJavaScriptEnabled"
})
public class PInfoAct extends BaseActivity implements GestureDetector.OnGestureListener {

	// Assigned to the newest instance in onCreate and not cleared by this class; onCreate uses it
	// as the context for the first progress dialog.
	public static PInfoAct pinfoInstance;

	// 我要收藏是否有点击
	public boolean operCollect = false;

	/**
	 * 
	 * 标记 是否有添加过收藏
	 * 
	 * false 无添加过收藏 , true 已经添加好收藏
	 */
	boolean haveAdd;

	// Set when the collect button is tapped, before the login check, so the login broadcast can
	// resume the collect request once the user signs in; this class never sets it back to false.
	boolean isCollectBtn;

	// Hidden by an upward fling and shown again by a downward one in onFling.
	private LinearLayout showing;

	private ScrollView pinfo_basicscrollview;

	private Button shoucang_btn;

	private TabHost tabHost = null;

	// Detail tab content; it loads only when that tab is first selected, or again after a timeout
	// or a product switch.
	private WebView pinfo_productdetailinfo;

	private ImageButton btn_back, btn_search;

	private Button btn_buy, btn_call_phone;

	// Wraps the assessment ListView; its refresh callbacks start runnable, and handler completes
	// both refresh states.
	private PullToRefreshListView pulllistview;

	private ListView listview;

	// Lists the merchant's other products, which handler1 fills while excluding the product
	// currently shown.
	ListView plistview;

	private AssessmentAdapter adapter;

	private ViewPager pinfo_viewpager;

	// Index of the image page shown. onPageSelected writes it on the main thread and ViewPageTask
	// writes it on the executor thread; imgHandler applies it.
	private int currentItem = 0;

	private TextView pinfo_merchantaddress, kc_nameTextview,kc_valueTextview;

	TextView assessmentInfo;
	
	private LinearLayout pinfo_mapnavigation;

	private RelativeLayout title, title_query;

	// Created on the main thread, so handleMessage runs there; ViewPageTask posts here rather than
	// touching the ViewPager from its executor thread.
	private Handler imgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			pinfo_viewpager.setCurrentItem(currentItem);
		}
	};

	private EditText pinfo_productname;

	private Button pinfo_cancelbtn;

	private ScheduledExecutorService scheduledExecutorService;

	private TextView pinfo_content, pinfo_productnamedesc, pinfo_price, consumershow_content;
	
	private MerchartProductAdapter pAdapter;

	// Month-day hour:minute pattern used for the pull list's last-updated label.
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.CHINA);

	// Backing list of AssessmentAdapter, shared by reference, so adding rows and then calling
	// notifyDataSetChanged updates the view.
	public List<Assessment> list = new ArrayList<Assessment>();
	
	// Backing list of pAdapter; handler1 only appends to it, so every caller of pRunnable clears
	// it first.
	private List<ProductRecommend> productlist=new ArrayList<ProductRecommend>();
	
	// True once the last assessment page has arrived. It starts true, so a pull-up before the
	// first reply starts no request.
	private boolean haveLast = true;
	// Next assessment page to request, starting at 1; handler advances it only when more rows
	// remain, and pull-down or a product switch resets it to 1.
	private int curpage = 1;

	/**
	 * 获取评价分页列表数据
	 */
	AssessmentResult result = null;
	// Written by detialRun on a worker thread and read by handler when message 100 arrives.
	BaseResult<PinforDetialResult> outInforDeial = null;
	
	// Fetches stock detail for the current entity and signals handler with what 100.
	private Runnable detialRun = new Runnable() {
		@Override
		public void run() {
			PinfoDetial request = new PinfoDetial();
			request.setProductid(entity.getID());
			outInforDeial = mRemoteConnector.getPInfoDetial(request);
			handler.sendEmptyMessage(100);
		}
	};
	
	// Reports the current product with an empty pid if entity is null, adding the account ID only
	// when logged in; the result is ignored and no handler is notified.
	private Runnable nprunnable=new Runnable() {
		
		@Override
		public void run() {
			NoticeProductRequest request=new NoticeProductRequest();
			request.setPid(entity==null?"":entity.getID());
			if(BaseActivity.IsLogin)
			{
				request.setAid(userInfo.getID());
			}
			mRemoteConnector.noticeProductInfo(request);
		}
	};

	// Requests assessment page curpage with 20 rows. handler's last-page check also uses 10 * 2,
	// so a change to the page size must be made in both places.
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			AssessmentRequest request = new AssessmentRequest();
			request.setPID(entity.getID());
			request.setCurrentPageNo(curpage + "");
			request.setPageSize(10 * 2 + "");
			result = mRemoteConnector.productRecommendList(request);
			handler.sendEmptyMessage(0);
		}
	};

	// Handles the assessment reply (0) and the stock reply (100), and toasts on any other code.
	// Whatever the message, it stops the progress dialog, completes both pull states and refreshes
	// the adapter, so the stock reply also resets the list's refresh state.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (result.getCode() == -1) {
					ToastUtil.showLongMessage(result.getMsg());
				} else if (result.getCode() == 1) {
					@SuppressWarnings("static-access")
					AssessmentDataSetResult dataset = result
							.getDataset();
					assessmentInfo.setText("商品评价("+dataset.getTotalCount()+")");
					// This local shadows the field and holds the page number the server says it
					// returned.
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					// Example: page 2 of 45 rows gives 40 < 45, so more remain and the field
					// advances by one; page 2 of 40 gives 40 >= 40, so haveLast becomes true and
					// the field stays put.
					if (curpage * 10 * 2 >= totalresult) {
						setHaveLast(true);
					} else {
						setHaveLast(false);
						setCurpage(getCurpage() + 1);
					}
					List<Assessment> rows = dataset.getRows();

					// 上拉刷新，数据累加起来
					if (curpage > 1) {
						// Pages after the first are appended below the rows already shown.
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list.add(rows.get(i));
							}
						}

					} else if (curpage == 1) {
						// 下拉刷新 ， 必须要先清空所有数据
						list.removeAll(list);
						// Page 1 replaces the list, which was emptied just before, so a pull-down
						// never duplicates rows.
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list.add(rows.get(i));
							}
						}
					}
				}
			}else if (msg.what == 100) {
				// A null reply means the call failed and code -1 carries a server message; any
				// other code is treated as success.
				if (outInforDeial == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (outInforDeial.getCode() == -1) {
					ToastUtil.showLongMessage(outInforDeial.getMsg());
				} else {
					try {
						@SuppressWarnings("static-access")
						PinforDetialResult re = outInforDeial.getDataset().getRow();	
						String kuncun = re.getSTOCK();
						// Stock "0" marks the product sold out the same way init does: the label
						// changes, the value is hidden and buy is disabled and grayed. Any other
						// value is shown as the stock count.
						if ("0".equals(kuncun)) {
							kc_nameTextview.setText("已售完");
							kc_valueTextview.setVisibility(View.GONE);
							btn_buy.setEnabled(false);
							btn_buy.setBackgroundColor(getResources().getColor(R.color.gray));
						}else {
							kc_valueTextview.setText(kuncun);
						}
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
			} else {
				Toast.makeText(PInfoAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
			// Both completion calls run because the reply cannot tell whether a pull-down or a
			// pull-up started it.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// haveLast only toggles the more-data footer; pull-down stays enabled in both
			// branches.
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

	// Product currently shown. A click on a merchant product replaces it, and every runnable reads
	// it when it runs, not when it is queued.
	private ProductRecommend entity;

	// Delay in milliseconds before the WebView timeout task fires.
	private final int TIMEOUT = 10000; // 10秒
	// Message code that webViewHandler checks before treating a load as timed out.
	private final int TIMEOUT_ERROR = 9527;

	/**
	 * mTimer 监听加载是否超时
	 */
	private TimerTask mTimerTask;
	// One timer per page load. It is cancelled when the next load starts, when the page finishes
	// and when an error is received.
	private Timer mTimer;

	/**
	 * 
	 * 销毁界面，设置是否发送广播，更新收藏商品
	 * 
	 */
	@Override
	protected void onDestroy() {
		// The broadcast goes out only when logged in and at least one collect request succeeded
		// during this visit, since collectHandler sets operCollect.
		super.onDestroy();
		if (BaseActivity.IsLogin && operCollect) {
			Intent intent = new Intent("com.zalrenex.ecenter.act.PInfoAct");
			intent.putExtra("collecting", "true");
			sendBroadcast(intent);
		}
		// receiver is null when entity was missing, because init then never ran.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/***
	 * 
	 * 返回界面时重置跳转标记
	 * 
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Lets the Enter key open a search again after the user comes back from one.
		isJump = false;// 重置跳转标记，防止重复跳转
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinfo);

		pinfoInstance = this;

		// A missing "productrecommend" extra ends the activity without building any views.
		entity = (ProductRecommend)getIntent().getSerializableExtra("productrecommend");
		// 判断是否为无页面传值过来
			if (entity == null) {
				finish();
			} else {
				// init must run first because the others use its views, and InitTab must run
				// before runnable's reply arrives because handler writes to assessmentInfo.
				init();
				setclickView();
				InitTab();
				loadingData();
				productType=0;
				// Each handler that gets a reply stops this dialog; nprunnable has no reply
				// handler.
				BaseTools.startProgressDialog(pinfoInstance,"商家商品信息加载中....");
				new Thread(pRunnable).start();
				new Thread(nprunnable).start();
				new Thread(runnable).start();
				// Marks the assessments as requested, so the first switch to that tab does not
				// request them again.
				isLoadingAssessment=true;
				new Thread(detialRun).start();
			}
	}

	/***
	 * 
	 * 添加图片自动滚动
	 * 
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is made on every start because onStop shuts the old one down and a
		// shut-down executor cannot take tasks. The first tick comes after 2 seconds, then one
		// every 2 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(), 2, 2,
				TimeUnit.SECONDS);
	}

	/***
	 * 
	 * 停止图片自动滚动
	 * 
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// shutdown lets no new ticks start; a tick already running still posts its message.
		scheduledExecutorService.shutdown();
	}

	/**
	 * 
	 * 初始化商品基本信息在首页
	 * 
	 */
	public void init() {

		pinfo_basicscrollview = (ScrollView) findViewById(R.id.pinfo_basicscrollview);
		
		othersproduct=(LinearLayout)findViewById(R.id.othersproduct);
		pinfo_viewpager = (ViewPager) findViewById(R.id.pinfo_viewpager);
		pinfo_merchantaddress = (TextView) findViewById(R.id.pinfo_merchantaddress);
		pinfo_content = (TextView) findViewById(R.id.pinfo_content);
		pinfo_productnamedesc = (TextView) findViewById(R.id.pinfo_productnamedesc);
		pinfo_price = (TextView) findViewById(R.id.pinfo_price);

		showing = (LinearLayout) findViewById(R.id.showing);

		title = (RelativeLayout) findViewById(R.id.title);
		title_query = (RelativeLayout) findViewById(R.id.title_query);
		consumershow_content = (TextView) findViewById(R.id.consumershow_content);
		btn_search = (ImageButton) findViewById(R.id.btn_search);
		pinfo_mapnavigation = (LinearLayout) findViewById(R.id.pinfo_mapnavigation);

		btn_search.setOnClickListener(new titleQueryListener());

		pinfo_cancelbtn = (Button) findViewById(R.id.pinfo_cancelbtn);

		pinfo_cancelbtn.setOnClickListener(new titleQueryListener());

		shoucang_btn = (Button) findViewById(R.id.shoucang_btn);
		pinfo_productname = (EditText) findViewById(R.id.pinfo_productname);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_call_phone = (Button) findViewById(R.id.btn_call_phone);
		btn_buy = (Button) findViewById(R.id.btn_buy);
		pinfo_productdetailinfo = (WebView) findViewById(R.id.pinfo_productdetailinfo);

		pulllistview = (PullToRefreshListView) findViewById(R.id.pinfo_assessment_list);
		// 库存显示
		kc_nameTextview = (TextView)findViewById(R.id.textview_kc);
		kc_valueTextview = (TextView)findViewById(R.id.inventory_textview);
		// The stock row is shown only when NOWPRICE begins with the character "1" and STOCK is
		// non-empty; otherwise both stock views are hidden.
		if (entity.getNOWPRICE().startsWith("1") && !TextUtils.isEmpty(entity.getSTOCK())) {
			if ("0".equals(entity.getSTOCK())) {
				kc_nameTextview.setText("已售完");
				kc_valueTextview.setVisibility(View.GONE);
				btn_buy.setEnabled(false);
				btn_buy.setBackgroundColor(getResources().getColor(R.color.gray));
			}else {
				kc_valueTextview.setText(entity.getSTOCK());	
			}
		}else {
			kc_nameTextview.setVisibility(View.GONE);
			kc_valueTextview.setVisibility(View.GONE);
		}
		

		// The inner ListView does the rendering; the pull wrapper only adds refresh gestures.
		listview = pulllistview.getRefreshableView();
		listview.setDivider(null);
		listview.setVerticalScrollBarEnabled(false);
		adapter = new AssessmentAdapter(PInfoAct.this, getList());
		listview.setAdapter(adapter);
		// Sets the adapter again and installs the refresh listener that drives paging.
		addScrollListener(pulllistview, listview, adapter);
		
		plistview=(ListView)findViewById(R.id.searchproduct_list);
		pAdapter = new MerchartProductAdapter(this,getProductList());
		plistview.setDivider(getResources().getDrawable(R.drawable.line));
		// Cache hint 0 and a transparent selector remove the default row highlight.
		plistview.setCacheColorHint(0);
		plistview.setSelector(new ColorDrawable(0));
		plistview.setDividerHeight(1);
		plistview.setAdapter(pAdapter);
		
		// Listens for login results and order events; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();  
		filter.addAction("com.zalrenex.ecenter.act.LoginAct");
		filter.addAction("com.zalrenex.ecenter.pinfo.order");
		receiver = new SmsReceiverInClass();
		this.registerReceiver(receiver, filter); 
	}

	// Only "0" counts as collected, and any other value, including null, shows the uncollected
	// icon. haveAdd later picks the flag that collectRunnable sends.
	void showCollectedStatus(String status) {
		if ("0".equals(status)) { // 已经收藏
			haveAdd = true;
			shoucang_btn.setBackgroundResource(R.drawable.shoucang_add);
		} else if ("9".equals(status)) {// 没有收藏
			haveAdd = false;
			shoucang_btn.setBackgroundResource(R.drawable.shoucang);
		} else {
			haveAdd = false;
			shoucang_btn.setBackgroundResource(R.drawable.shoucang);
		}
	}

	/**
	 * 
	 * 加载首页的图片数据，并设为第一次进入页面
	 * 
	 * */
	public void loadingData() {

		// Also called after a product switch, where it builds a new image adapter; imageviews must
		// be cleared first because MyAdapter appends to it.
		if (entity != null) {
			String nowprice = entity.getNOWPRICE();
			// Drops the first character of the price string, so "A12.50" shows "12.50"; this text
			// is also what buy sends on as pinfo_price.
			pinfo_price.setText(nowprice.substring(1, nowprice.length()));
			pinfo_productnamedesc.setText(entity.getPRODUCT_NAME());
			pinfo_content.setText(entity.getINTRODUCE());
			// The button label shows FCOUNT, which collectHandler updates after a successful
			// request.
			shoucang_btn.setText(entity.getFCOUNT());
			pinfo_merchantaddress.setText(entity.getADDR());
			if (entity.getNOTE() != null && entity.getNOTE().trim().length() != 0) {
				consumershow_content.setText(entity.getNOTE());
			}

			// Collect state is set only when logged in; otherwise haveAdd keeps its previous
			// value.
			if (BaseActivity.IsLogin) {
				String collect = entity.getPRODUCT_FAV();
				// 根据收藏状态显示收藏按钮
				showCollectedStatus(collect);
			}

			MyAdapter adapter = new MyAdapter(this, entity.getFILES());
			pinfo_viewpager.setAdapter(adapter);
			pinfo_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int arg0) {
					// Keeps auto-scroll moving on from the page the user swiped to.
					currentItem = arg0;
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});

		}

	}

	/**
	 * 
	 * 评价列表数据
	 * 
	 */

	public List<Assessment> getList() {
		// Returns the live list, not a copy; the adapter depends on that.
		return list;
	}

	public List<ProductRecommend> getProductList() {
		return productlist;
	}
	
	/**
	 * 
	 * 为界面上的控件设置点击事件
	 * 
	 */
	@SuppressWarnings("deprecation")
	public void setclickView() {

		// 监听返回按钮功能
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PInfoAct.this.finish();
			}
		});

		// 参数搜索键的进行数据搜索
		pinfo_productname.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// 66 is KeyEvent.KEYCODE_ENTER. Returning false lets the EditText still handle the
				// key.
				if (keyCode == 66) {
					if (TextUtils.isEmpty(pinfo_productname.getText())) {
						Toast.makeText(PInfoAct.this, "请输入搜索关键字！",Toast.LENGTH_SHORT).show();
					}else {
						// 限制重复点击次数
						if (!isJump) {
							// isJump stops repeated Enter presses from opening several searches
							// before this screen is left; onRestart clears it.
							Intent intent = new Intent(PInfoAct.this,SearchProductAct.class);
							intent.putExtra("keyword",pinfo_productname.getText().toString());
							startActivity(intent);
							isJump = true;
						}
					}

				}
				return false;
			}
		});
		/**
		 * 点击地图导航，跳转导航到页面
		 */
		pinfo_mapnavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PInfoAct.this, BaiduMapAct.class);
				// The map screen gets only the product's DISTANCE value, under "pdistance".
				intent.putExtra("pdistance", entity.getDISTANCE());
				startActivity(intent);
			}
		});

		/**
		 * 拨打电话
		 */
		btn_call_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (entity != null) {
					String tel = entity.getSHOP_TEL();
					if (tel != null && tel.trim().length() > 0) {
						// ACTION_DIAL opens the dialer with the number filled in, without placing
						// the call.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
						startActivity(intent);
					} else {
						Toast.makeText(PInfoAct.this, "号码为空！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(PInfoAct.this, "号码为空！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		/**
		 * 购买产品
		 */
		btn_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Buying needs a login; otherwise the login screen opens and nothing else happens.
				if (BaseActivity.IsLogin) {
					Intent buyintent = new Intent(PInfoAct.this,BuyAct.class);
					buyintent.putExtra("integral", entity.getSCORE());
					buyintent.putExtra("pinfo_price", pinfo_price.getText().toString());
					buyintent.putExtra("productid", entity.getID());
					buyintent.putExtra("productname", entity.getPRODUCT_NAME());
					startActivity(buyintent);
				} else {
					showLoginInfo();
				}
			}
		});

		/**
		 * 点击收藏
		 */
		shoucang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set whether or not the user is logged in, so SmsReceiverInClass can send the
				// request after a successful login.
				isCollectBtn = true;
				if (BaseActivity.IsLogin) {
					BaseTools.startProgressDialog(PInfoAct.this, "请求处理中......");
					new Thread(collectRunnable).start();
				} else {
					showLoginInfo();
				}

			}
		});
		
		plistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reuses this screen for the chosen product. Images are cleared before loadingData
				// rebuilds them, the merchant list is cleared because handler1 appends, and
				// curpage returns to 1 so the assessment reply replaces old rows.
				ProductRecommend entity=(ProductRecommend)parent.getAdapter().getItem(position);
				PInfoAct.this.entity=entity;
				imageviews.clear();
				loadingData();
				productlist.removeAll(productlist);
				BaseTools.startProgressDialog(PInfoAct.this, "商家商品信息加载中....");
				productType=0;
				setCurpage(1);
				new Thread(pRunnable).start();
				new Thread(nprunnable).start();
				new Thread(runnable).start();
				isLoadingAssessment=true;
				new Thread(detialRun).start();
				// The detail page for the new product loads on the next switch to that tab; if the
				// tab is already open it keeps the old page until then.
				isLoadingWeb = false;
				pinfo_basicscrollview.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	/**
	 * 显示登陆
	 */
	public void showLoginInfo() {
		Intent intent = new Intent(this, LoginAct.class);
		startActivity(intent);
	}

	/***
	 * 
	 * 切换标签时按需加载详情或评价
	 */
	private TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {

		// Loads tab content on demand: the detail page once per product, and assessments only if
		// no request was made yet, which onCreate normally did already.
		@Override
		public void onTabChanged(String tabId) {
			if ("detailinfo".equals(tabId)) {
				if (!isLoadingWeb) {
					showWebView(entity.getPRODUCT_URL(), false);
				}
				// Stays true even if loading fails; webViewHandler clears it on timeout so the
				// next switch retries.
				isLoadingWeb = true;

			} else if ("assessmentinfo".equals(tabId)) {
				if (!isLoadingAssessment) {
					BaseTools.startProgressDialog(PInfoAct.this, "评价信息加载中......");
					new Thread(runnable).start();

				}
				isLoadingAssessment = true;
			}
		}
	};
	
	boolean isLoadingWeb = false;
	boolean isLoadingAssessment = false;

	/**
	 * 
	 * 初始化标签页
	 * 
	 */
	@SuppressLint("ResourceAsColor")
	private void InitTab() {
		// setup is required before addTab when the TabHost is found with findViewById.
		tabHost = (TabHost) findViewById(R.id.tabhost);
		tabHost.setup();

		View v1 = LayoutInflater.from(this).inflate(R.layout.tabpinfo, null);

		TextView text = (TextView) v1.findViewById(R.id.tab_label);
		text.setText("基本信息");
		TabHost.TabSpec spec0 = tabHost.newTabSpec("basicinfo")
				.setIndicator(v1)
				.setContent(R.id.pinfo_mytab1);
		tabHost.addTab(spec0);

		View v2 = LayoutInflater.from(this).inflate(R.layout.tabpinfo, null);
		text = (TextView) v2.findViewById(R.id.tab_label);
		text.setText("商品详情");

		TabHost.TabSpec spec1 = tabHost.newTabSpec("detailinfo").setIndicator(v2)
				.setContent(R.id.pinfo_mytab2);
		tabHost.addTab(spec1);

		View v3 = LayoutInflater.from(this).inflate(R.layout.tabpinfo, null);
		// This label is kept in a field so handler can add the total assessment count to it.
		assessmentInfo = (TextView) v3.findViewById(R.id.tab_label);
		assessmentInfo.setText("商品评价");

		TabHost.TabSpec spec2 = tabHost.newTabSpec("assessmentinfo")
				.setIndicator(v3)
				.setContent(R.id.pinfo_mytab3);
		tabHost.addTab(spec2);

		tabHost.setOnTabChangedListener(listener);

		// Selecting tab 0 at startup starts on basic info, so neither lazy load runs until the
		// user switches tabs.
		tabHost.setCurrentTab(0);
	}

	/**
	 * 加载网页商品详情信息，并监听加载是否超时
	 */
	private void showWebView(String url,boolean addAllURL) {

		// With addAllURL true the url loads as given; with false, which the tab listener passes, a
		// fixed site prefix is put before the relative PRODUCT_URL.
		WebSettings webSettings = pinfo_productdetailinfo.getSettings();
		// 启用JavaScript
		webSettings.setJavaScriptEnabled(true);
		// 设置WebView默认显示的界面的缩放比例
		pinfo_productdetailinfo.setInitialScale(100);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		
		if (addAllURL) {
			pinfo_productdetailinfo.loadUrl(url);
		}else {
			
			pinfo_productdetailinfo.loadUrl("http://www.mall-center.example/portal"+url);
		}
		// Returning true after loadUrl keeps followed links inside this WebView instead of an
		// external browser.
		pinfo_productdetailinfo.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				BaseTools.startProgressDialog(PInfoAct.this, "详情信息加载中......");
				// Cancels any earlier timer so only the latest load can time out.
				if (mTimer != null) {
					mTimer.cancel();
					mTimer.purge();
				}
				// The task cancels its own captured timer, so it still stops the right one if
				// mTimer is replaced.
				final Timer timer = new Timer();
				mTimer = timer;
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						timer.cancel();
						Message msg = new Message();
						msg.what = TIMEOUT_ERROR;
						webViewHandler.sendMessage(msg);
					}

				};
				// The period is 1 ms, but the task cancels its timer on its first run, so it fires
				// once, 10 seconds after the page starts.
				mTimer.schedule(mTimerTask, TIMEOUT, 1);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				BaseTools.stopProgressDialog();
				if (mTimer != null) {
					mTimer.cancel();
					mTimer.purge();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				BaseTools.stopProgressDialog();
				if (mTimer != null) {
					mTimer.cancel();
					mTimer.purge();
				}
			}
		});
	}

	/**
	 * 加载网络商品详情信息超时
	 */
	Handler webViewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A timeout counts only if progress is still below 100; then loading stops and
			// isLoadingWeb is cleared so a later tab switch tries again.
			if (msg.what == TIMEOUT_ERROR && pinfo_productdetailinfo.getProgress() < 100) {
				BaseTools.stopProgressDialog();
				pinfo_productdetailinfo.stopLoading();
				isLoadingWeb = false;
				Toast.makeText(PInfoAct.this, "商品详情加载失败！",Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 设置最后更新时间
	 */
	private void setLastUpdateTime(PullToRefreshListView view) {
		// The label shows when the listener was installed, formatted by formatDateTime.
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	/**
	 * 设置监听器在查看更多的评价页面
	 */
	public void addScrollListener(PullToRefreshListView listview,
			ListView statusListView, AssessmentAdapter adapter) {
		// 设置刷新的模式
		listview.setPullLoadEnabled(false);// 不允许被加载
		// More pages come from scrolling rather than from a pull-up gesture.
		listview.setScrollLoadEnabled(true);// 允许滑动加载

		statusListView.setDivider(null);
		// The same adapter init already set; setting it again has no effect on the data.
		statusListView.setAdapter(adapter);

		statusListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

					}
				});
		// 刷新数据
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 makes handler replace the list instead of appending to it.
				setCurpage(1);
				BaseTools.startProgressDialog(PInfoAct.this, "商品信息重载中......");
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When haveLast is true no request starts, so nothing is fetched past the last
				// page.
				if (!isHaveLast()) {
					BaseTools.startProgressDialog(PInfoAct.this, "商品信息加载中......");
					new Thread(runnable).start();
				} 
			}
		});
		setLastUpdateTime(listview);
	}

	/***
	 * 时间格式化
	 * 
	 * @param time
	 * @return
	 */
	private String formatDateTime(long time) {
		// A time of 0 gives an empty label.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
	}

	// 是否有记录
	public boolean isHaveLast() {
		return haveLast;
	}

	public void setHaveLast(boolean haveLast) {
		this.haveLast = haveLast;
	}

	// 当前页码
	public int getCurpage() {
		return curpage;
	}

	public void setCurpage(int curpage) {
		this.curpage = curpage;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2,
			float velocityX, float velocityY) {
		// event1 is the down event; a finish above the start means the finger moved up, which
		// hides showing.
		if (event1.getY() > event2.getY()) {
			showing.setVisibility(View.GONE);
		} else {
			showing.setVisibility(View.VISIBLE);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	// Builds one ImageView per product image ahead of time into the activity's imageviews list,
	// and serves pages from that list by position.
	public class MyAdapter extends PagerAdapter {

		/**
		 * 
		 * 构造函数，进行imageviews数据的封装
		 * 
		 */
		public MyAdapter(Context context, List<ProductRecommend.ProductImage> data) {

			this.context = context;
			this.data = data;

			if (data != null && data.size() > 0) {
				for (int i = 0; i < data.size(); i++) {

					ProductRecommend.ProductImage entity = data.get(i);
					ImageView iv = new ImageView(context);
					iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
					// The thumbnail URL is Constants.getUrls(), the FILE_ID, THUMBNAIL_SUFFIX and
					// "480" joined in that order.
					String imgUrl = Constants.getUrls()+entity.getFILE_ID()+
							Constants.THUMBNAIL_SUFFIX + "480";
					ImageLoader.getInstance().displayImage(imgUrl, iv);
					imageviews.add(iv);
				}
			}
		}

		/***
		 * 
		 * 判断View与Object的关系
		 * 
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;// 判断View 与 Object的关系
		}

		/***
		 * 
		 * 获取合适的数据数量
		 * 
		 */
		@Override
		public int getCount() {
			return data == null ? 0 : data.size();
		}

		/***
		 * 
		 * 删除对应的图片数据
		 * 
		 */
		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// Removes the view only when position lies inside imageviews.
			if (imageviews.size() > 0 && position <= imageviews.size() - 1) {
				view.removeView(imageviews.get(position));
			}
		}

		/***
		 * 
		 * 加载网络数据，转化为图片
		 * 
		 */
		@Override
		public Object instantiateItem(ViewGroup view, int position) {

			// When there are no prepared images, a new ImageView with the loading-failed
			// background is returned instead.
			if (imageviews.size() > 0) {
				view.addView(imageviews.get(position));// 添加控件
				return imageviews.get(position);
			} else {
				ImageView iv = new ImageView(context);
				iv.setBackgroundResource(R.drawable.homeviewloadingfailed);
				return iv;
			}
		}

		Context context;
		List<ProductRecommend.ProductImage> data;

	}

	/**
	 * 
	 * 定时抽取业务处理操作 ， 图片滚动 2S 切换图片 为
	 * 
	 * 线程池实现异步
	 * 
	 */
	public class ViewPageTask implements Runnable {
		@Override
		public void run() {
			if (entity != null && entity.getFILES() != null
					&& entity.getFILES().size() > 0) {
				// Example: with 3 images and currentItem 2, (2 + 1) % 3 = 0 wraps back to the
				// first image. With no images the index is left as is.
				currentItem = (currentItem + 1) % entity.getFILES().size();
			}
			imgHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 
	 * 接受当前Action的业务处理
	 * 
	 * onReceive执行在android主线程 返回数据量目前不在意
	 * 
	 */
	class SmsReceiverInClass extends BroadcastReceiver {
		/**
		 * onReceive runs on the main thread, so it may touch the adapter and start dialogs
		 * directly.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if ("com.zalrenex.ecenter.act.LoginAct".equals(intent.getAction())) {
				String status = intent.getStringExtra("loginStatus");
				if ("true".equals(status)) {
					if (isCollectBtn) {
						BaseTools.startProgressDialog(PInfoAct.this, "请求处理中......");
						new Thread(collectRunnable).start();
					}
				}
			} else if ("com.zalrenex.ecenter.pinfo.order".equals(intent.getAction())) {
				// Cleared before refetching because handler1 appends the new rows.
				productlist.clear();
				pAdapter.notifyDataSetChanged();
				new Thread(pRunnable).start();
			}

		}
	}

	class titleQueryListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Swaps the normal title bar and the search bar; going back to the title clears the
			// query, and any other visibility, such as INVISIBLE, is left alone.
			int result = title.getVisibility();
			switch (result) {
			case View.VISIBLE:
				title.setVisibility(View.GONE);
				title_query.setVisibility(View.VISIBLE);
				break;
			case View.GONE:
				title.setVisibility(View.VISIBLE);
				title_query.setVisibility(View.GONE);
				pinfo_productname.setText("");
				break;
			}
		}
	}
	
	private SmsReceiverInClass receiver;
	/**
	 * 收藏/取消收藏请求
	 * 
	 */
	PInfoCollectResult collectResult = null;

	// Sends flag "9" when haveAdd is true and "0" otherwise, the same codes showCollectedStatus
	// reads. The reply arrives through collectHandler.
	Runnable collectRunnable = new Runnable() {
		@Override
		public void run() {
			PInfoCollectRequest request = new PInfoCollectRequest();
			request.setUserid(userInfo.getID());
			request.setProductId(entity.getID());
			request.setCollectFlag(haveAdd ? "9" : "0");
			collectResult = mRemoteConnector.myOrderList(request);
			collectHandler.sendEmptyMessage(0);
		}
	};
	// haveAdd flips only on code 1. The new count from the first row is also saved into entity, so
	// a later loadingData shows it, and a broadcast goes out only when an item is added.
	Handler collectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (collectResult == null) {
					Toast.makeText(PInfoAct.this, "请求失败，请重试...", Toast.LENGTH_SHORT).show();
				} else if (collectResult.getCode() == -1) {
					ToastUtil.showLongMessage(collectResult.getMsg());
				} else if (collectResult.getCode() == 1) {
					// Makes onDestroy send the update broadcast when the screen closes.
					operCollect = true;
					if (haveAdd) { // 取消收藏
						haveAdd = false;
						shoucang_btn.setBackgroundResource(R.drawable.shoucang);

					} else { // 商品收藏
						haveAdd = true;
						shoucang_btn.setBackgroundResource(R.drawable.shoucang_add);
					}

					PInfoCollectResult.PInfoCollectDataSetResult dataset = collectResult.getDataset();
					List<PInfoCollectResult.PInfoCollect> rows = dataset.getRows();
					if (rows != null && rows.size() > 0) {
						shoucang_btn.setText(rows.get(0).getFCOUNT());
						entity.setFCOUNT(rows.get(0).getFCOUNT());
					}
					if (haveAdd) {
						Toast.makeText(PInfoAct.this, "商品收藏成功！", Toast.LENGTH_SHORT).show();
						// 更新我的收藏
						Intent intent = new Intent("com.zalrenex.ecenter.act.PInfoAct");
						sendBroadcast(intent);
					} else {
						Toast.makeText(PInfoAct.this, "商品收藏已被取消！", Toast.LENGTH_SHORT).show();
					}

				}

			} else {
				Toast.makeText(PInfoAct.this, "请求失败，请重试...", Toast.LENGTH_SHORT).show();
			}
		}

	};
	boolean isJump;
	List<ImageView> imageviews = new ArrayList<ImageView>();
	LinearLayout othersproduct;
	private int productType = 0;// 商家商品数据：0
	ProductResult pResult = null;
	// Fetches up to 100 of the merchant's products on page 1 for the current entity ID, sending
	// the lat and lng fields as strings.
	private Runnable pRunnable = new Runnable() {
		@Override
		public void run() {
			SearchProductRequest request = new SearchProductRequest();
			request.setLatitude(lat + "");
			request.setLongitude(lng + "");
			request.setCurrentPageNo(1 + "");
			request.setPageSize(100 + "");
			request.setID(entity.getID());
			pResult = mRemoteConnector.searchProduct(request);
			handler1.sendEmptyMessage(0);
		}
	};

	// Appends every returned product except the one shown, compared by ID. An empty result hides
	// the section; otherwise the list's height is set to the value computed from its children,
	// with small margins.
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (pResult == null) {
					ToastUtil.showShortMessage("商家相关商品加载失败！");
				} else if (pResult.getCode() == -1) {
					ToastUtil.showShortMessage(pResult.getMsg());
				} else if (pResult.getCode() == 1) {

					@SuppressWarnings("static-access")
					ProductDataSetResult dataset = pResult.getDataset();
					List<ProductRecommend> rows = dataset.getRows();

					// 排除当前商品，其余商品累加起来
					if (rows != null && rows.size() > 0) {
						for (ProductRecommend temp : rows) {
							if (!temp.getID().equals(entity.getID())) {
								productlist.add(temp);
							}
						}
					}
				}
			}
			// 当前商家还有其他商品需要显示
			// 修改ListView布局大小
			pAdapter.notifyDataSetChanged();
			if (productlist.size() == 0) {
				othersproduct.setVisibility(View.GONE);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, BaseTools.calculateListViewHeightBasedOnChildren(plistview));
				params.leftMargin = 1;
				params.rightMargin = 1;
				params.bottomMargin = 7;
				plistview.setLayoutParams(params);
			}
		}
	};

	// Passes touches straight to the base class.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


}
