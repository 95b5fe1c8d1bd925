/*
 * Builds the buying tab: it inflates a layout, loads business categories and then business areas
 * from the server on worker threads, and fills a category grid and an area drop-down list. Each
 * worker stores its result in a shared field and posts message 0 to a Handler, which reads that
 * field on the thread that built the view. The first category load starts the area load, and a
 * successful area load finishes the setup in initData. A location button starts the application's
 * LocationClient, and a broadcast receiver copies the reported position into BaseActivity's static
 * fields, which the grid click and the area request read.
 */
package com.zalrenex.ecenter.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.act.HotActivityAct;
import com.zalrenex.ecenter.act.MerchantAct;
import com.zalrenex.ecenter.act.MoreCategoryAct;
import com.zalrenex.ecenter.adapter.BussinessNavigationAdapter2;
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
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.tool.TitlePopup;
import com.zalrenex.ecenter.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BuyView2 extends LinearLayout {
	
	public TitlePopup AreaPopup;
	private View BuyView2_2;
	private Context context;
	private Activity activity;
	private SmsReceiverInClass receiver;
	private View view_mask;
	private Listener listener;
	LayoutInflater inflater;
	
	public BuyView2(Context context) {
		super(context);
	}
	
	/**
	 * Only this constructor builds content; the one-argument constructor leaves activity null, so
	 * init would fail there on registerReceiver.
	 */
	public BuyView2(Context context, Activity activity, Listener listener) {
		super(context);
		this.context = context;
		this.activity = activity;
		this.listener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		BuyView2_2 = inflater.inflate(R.layout.main_tab_buy1, null);
		BuyView2_2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		
		// Field initializers, including mRemoteConnector = null, run before this body, so this
		// assignment is kept; it must happen before init, which starts the category thread that
		// uses it.
		mRemoteConnector=new RemoteConnector((YkjdApplication)activity.getApplication(),null);
		mLocationClient = ((YkjdApplication) activity.getApplication()).mLocationClient;
		
		init();
		addView(BuyView2_2);
	}
	
	public RemoteConnector mRemoteConnector=null;
	private LocationClient mLocationClient = null;
	
	/**
	 * 商圈
	 */
	private Button btn_area;
	private ImageButton buy_location;
	private BussinessArea bArea = null;
	List<BussinessArea> areaList = new ArrayList<BussinessArea>();
	BusinessAreaResult areaResult = null;
	/**
	 * Runs on a worker thread and reads BaseActivity.city when it starts, so a city set by the
	 * location receiver beforehand is used.
	 */
	Runnable areaRunnable = new Runnable() {
		@Override
		public void run() {
			BusinessAreaRequest request = new BusinessAreaRequest();
			request.setCity(BaseActivity.city);
			areaResult = mRemoteConnector.BusinessAreaList(request);
			areaHandler.sendEmptyMessage(0);
		}
	};
	/**
	 * Created during construction, so it is bound to that thread's looper and may touch views;
	 * only message 0 is ever sent.
	 */
	Handler areaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

				if (areaResult == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else {
					// Code -1 shows the server's message, 1 is success, and any other code does
					// nothing.
					if (areaResult.getCode() == -1) {
						//不是正常的返回
						ToastUtil.showLongMessage(areaResult.getMsg());
					} else if (areaResult.getCode() == 1) {
						BusinessAreaDataSetResult dataset = areaResult.getDataset();
						List<BussinessArea> rows = dataset.getRows();
						if (rows != null && rows.size() > 0) {
							//将视图数据加载进来
							for (int i = 0; i < rows.size(); i++) {
								// Rows are appended, and this same list is what getAreaList
								// returns and what the grid click passes to other activities.
								areaList.add(rows.get(i));
							}
						}
						// 将地址进行排序
						Collections.sort(areaList,
								new Comparator<BussinessArea>() {
									@Override
									public int compare(BussinessArea ba1,
													   BussinessArea ba2) {
										return ba1.getID().compareTo(
												ba2.getID());
									}
								});
						// The area list exists only after a successful response, and initData
						// needs it, so until then btn_area and the mask have no click handlers.
						areaView = new AreaView(context, areaList,
								new AreaView.Listener() {
									@Override
									public void setValue(BussinessArea entity) {
										// A pick updates the button text and stores bArea, which
										// the grid click later sends as the "bArea" extra.
										btn_area.setText(entity.getNAME());
										bArea = entity;
										areaView.dismiss();
									}
								});
						buy_arealist.addView(areaView);
						initData();
					}
				}
			} else {
				Toast.makeText(context, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
		}
	};

	AreaView areaView = null;
	RelativeLayout buy_arealist = null;

	/**
	 * HintBuy must run before the category thread starts, because kindHandler uses gvClass and
	 * kindAdapter.
	 */
	public void init() {
		buy_arealist = (RelativeLayout) BuyView2_2.findViewById(R.id.buy_arealist);
		view_mask = BuyView2_2.findViewById(R.id.view_mask);
		btn_area = (Button) BuyView2_2.findViewById(R.id.btn_area);
		buy_location=(ImageButton) BuyView2_2.findViewById(R.id.buy_location);
		buy_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 定位
				BaseTools.startProgressDialog(context, "正在定位中......");
				InitLocation();
			}
		});

		buy_bussinessKindFailed = (LinearLayout) BuyView2_2.findViewById(R.id.buy_bussinessKindFailed);
		buy_loadingBussinessKind = (ImageView) BuyView2_2
				.findViewById(R.id.buy_loadingBussinessKind);
		buy_loadingBussinessKind
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						BaseTools.startProgressDialog(context, "商圈分类重载中......");
						// The flag makes kindHandler close this dialog and skip the area request,
						// which the first load already started.
						isReloadingKind = true;
						new Thread(kindRunnable).start();
					}
				});
		HintBuy();

		/*-------------------------接收定位开始-------------------------------*/
		IntentFilter filter = new IntentFilter();
		filter.addAction("LOCALTION_TRUE");
		receiver = new SmsReceiverInClass();
		// The receiver is registered on the activity, and initData hands it to the listener.
		activity.registerReceiver(receiver, filter);
		/*-------------------------接收定位结束-------------------------------*/

		new Thread(kindRunnable).start();
	}

	/**
	 * Called once per successful area load, after areaView has been created.
	 */
	private void initData() {

		btn_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (areaView.isShow()) {
					areaView.dismiss();
				} else {
					areaView.show();
				}

			}
		});

		areaView.Animation_Direction = 0;
		view_mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (areaView.isShow()) {
					areaView.dismiss();
				}
			}
		});
		areaView.setOnStatusListener(new AreaView.onStatusListener() {
			@Override
			public void onShow() {
				view_mask.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDismiss() {
				view_mask.setVisibility(View.GONE);
			}
		});

		// The listener gets the receiver and areaView only here, so if the area load fails it
		// never receives them.
		listener.unregister(receiver, areaView);
	}

	/**
	 * 项目信息展示列表对象
	 */
	private List<ProductRecommend> list = new ArrayList<ProductRecommend>();

	/**
	 * 分类列表
	 */
	private GridView gvClass;

	public List<BussinessArea> getAreaList() {
		return areaList;
	}

	/*-----------------------------商圈分类开始-------------------------------------------*/
	/**
	 * 分类数据
	 */
	List<BussinessKind> kindList = new ArrayList<BussinessKind>();
	List<BussinessKind> kindList1 = new ArrayList<BussinessKind>();

	/**
	 * 分类数据API适配器
	 */
	BussinessNavigationAdapter2 kindAdapter;

	LinearLayout buy_bussinessKindFailed;
	ImageView buy_loadingBussinessKind;

	/**
	 * 判断是否是重新加载分类标志位
	 */
	boolean isReloadingKind = false;

	BussinessKindResult kindResult = null;
	/**
	 * Sends no filters and stores its result in kindResult for kindHandler.
	 */
	Runnable kindRunnable = new Runnable() {

		@Override
		public void run() {
			BussinessKindRequest request = new BussinessKindRequest();
			kindResult = mRemoteConnector.BusinessKindList(request);
			kindHandler.sendEmptyMessage(0);
		}
	};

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
						//返回有问题
						ToastUtil.showLongMessage(kindResult.getMsg());
					} else if (kindResult.getCode() == 1) {
						BussinessKindDataSetResult dataset = kindResult
								.getDataset();
						List<BussinessKind> rows = dataset.getRows();
						if (rows != null && rows.size() > 0) {
							// 将视图数据加载进来
							for (int i = 0; i < rows.size(); i++) {
								kindList.add(rows.get(i));
							}
						}
					}
				}
			} else {
				showBussinessKindFailed("1");
				Toast.makeText(context, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}

			// An entry is kept when SHOWANNAV is "1" or CATA_NAME is "全部"; for example, a "全部"
			// entry with SHOWANNAV "0" is set to "1" and kept. The loop also runs after a failed
			// load, over whatever kindList already holds.
			for (int i = 0; i < kindList.size(); i++) {
				BussinessKind entity = kindList.get(i);
				if ("1".equals(entity.getSHOWANNAV())
						|| "全部".equals(entity.getCATA_NAME())) {
					entity.setSHOWANNAV("1");
					kindList1.add(entity);
				}
			}
			// kindAdapter was built on kindList1 in HintBuy, so this refreshes the grid.
			kindAdapter.notifyDataSetChanged();
			// The failure panel depends on the full kindList being empty, not on how many entries
			// passed the filter.
			if (kindList.size() == 0) {
				showBussinessKindFailed("1");
			} else {
				showBussinessKindFailed("0");
			}
			// The area request is chained only to the first category load, so the two requests
			// always run one after the other.
			if (!isReloadingKind) {
				new Thread(areaRunnable).start();
			}
			isReloadingKind = false;

		}
	};

	/**
	 * "0" shows the grid and hides the failure panel; any other value does the reverse.
	 */
	void showBussinessKindFailed(String whichOne) {
		if ("0".equals(whichOne)) {
			gvClass.setVisibility(View.VISIBLE);
			buy_bussinessKindFailed.setVisibility(View.GONE);
		} else {
			buy_bussinessKindFailed.setVisibility(View.VISIBLE);
			gvClass.setVisibility(View.GONE);
		}
	}

	List<BussinessKind> getKindList() {
		return kindList1;
	}

	private void HintBuy() {
		gvClass = (GridView) BuyView2_2.findViewById(R.id.gridclass);
		kindAdapter = new BussinessNavigationAdapter2(context, getKindList());
		gvClass.setAdapter(kindAdapter);
		gvClass.setSelector(android.R.color.transparent);
		gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// A latitude of exactly 0 counts as not located; the receiver must have stored a
				// position first.
				if (BaseActivity.lat == 0) {
					Toast.makeText(context, "请重新定位！", Toast.LENGTH_SHORT).show();
				} else {
					BussinessKind entity = (BussinessKind) parent.getAdapter()
							.getItem(position);
					Intent intent;
					// The "全部" entry passes kindList itself, while other entries pass a new copy
					// of it.
					if ("全部".equals(entity.getCATA_NAME())) {
						intent = new Intent(context, MoreCategoryAct.class);
						intent.putExtra("allCategory", (Serializable) kindList);
						intent.putExtra("allPosition", (Serializable) getAreaList());
						intent.putExtra("bArea", bArea);
					} else {
						List<BussinessKind> kList = new ArrayList<BussinessKind>();
						if (null != kindList && kindList.size() > 0){
							for (int i = 0; i < kindList.size(); i++) {
								kList.add(kindList.get(i));
							}
						}
						// An entry with ID "10" opens HotActivityAct; every other entry opens
						// MerchantAct.
						if ("10".equals(entity.getID())) {
							intent = new Intent(context, HotActivityAct.class);
						} else {
							intent = new Intent(context, MerchantAct.class);
						}
						intent.putExtra("allCategory", (Serializable) kList);
						intent.putExtra("allPosition", (Serializable) getAreaList());
						intent.putExtra("bKind", entity);
						intent.putExtra("bArea", bArea);
					}
					activity.startActivity(intent);
				}

			}

		});
	}

	public List<ProductRecommend> getList() {
		return list;
	}

	/**
	 * The owner implements this to receive the receiver and area view that it may later unregister
	 * or dismiss.
	 */
	public interface Listener {
		void unregister(SmsReceiverInClass front_receiver, AreaView areaView);
	}

	/************************************
	 * 定位使用的对象
	 *********************************/

	ProgressDialog mdDialog = null;
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	// 接收器
	public class SmsReceiverInClass extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the "LOCALTION_TRUE" action is handled; it closes the progress dialog opened by
			// the location button and overwrites BaseActivity's static lat, lng, city and address.
			String action = intent.getAction();
			if ("LOCALTION_TRUE".equals(action)) {

				BaseTools.stopProgressDialog();

				Bundle mBundle = intent.getExtras();
				// Bundle.getDouble returns 0.0 for a missing key, which the grid click then treats
				// as not located.
				double lat = mBundle.getDouble("lat");
				double lng = mBundle.getDouble("lng");
				String city = mBundle.getString("city");
				String address = mBundle.getString("address");
				BaseActivity.lat = lat;
				BaseActivity.lng = lng;
				BaseActivity.city = city;
				BaseActivity.address = address;
			}
		}
	}

	// 初始化定位
	public void InitLocation() {
		// Every tap builds a new option set and starts the shared client; the result arrives later
		// through the receiver, not from this call.
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);
		option.setCoorType("bd09ll");
		option.setScanSpan(1800000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
}
