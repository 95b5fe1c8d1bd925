/*
 * Builds the buy tab: a three-column grid of eight fixed category tiles plus a district picker,
 * backed by two server lookups. The constructor inflates the layout and runs init, which wires the
 * buttons, registers a broadcast receiver and starts a background thread that loads the
 * business-kind list. That thread hands its result to kindHandler on the constructing thread's
 * looper. On the first load, kindHandler then starts the area thread, and areaHandler builds the
 * AreaView and calls initData to wire the picker. Tapping a tile opens a merchant or category
 * screen, using the shared BaseActivity location fields that the receiver fills after a location
 * fix.
 */
package com.zalrenex.ecenter.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.act.MerchantAct;
import com.zalrenex.ecenter.act.MoreCategoryAct;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.BusinessAreaDataSetResult;
import com.zalrenex.ecenter.http.entity.BusinessAreaRequest;
import com.zalrenex.ecenter.http.entity.BusinessAreaResult;
import com.zalrenex.ecenter.http.entity.BussinessKindDataSetResult;
import com.zalrenex.ecenter.http.entity.BussinessKindRequest;
import com.zalrenex.ecenter.http.entity.BussinessKindResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.tool.TitlePopup;
import com.zalrenex.ecenter.util.DensityUtils;
import com.zalrenex.ecenter.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The content is one inflated layout added as a child. The single-argument constructor skips all
 * setup, so only the three-argument one yields a working view.
 */
public class BuyView1 extends LinearLayout {

	public TitlePopup AreaPopup;
	private LayoutInflater inflater;
	private View rootView;//主界面	
	private Context context;
	private GridView gvClass;
	private Button btn_area;
	private ImageButton	buy_location;
	/**
	 * Created once per view and used from both background threads for the kind and area requests.
	 */
	public RemoteConnector mRemoteConnector = null;
	private Listener listener;
	/**
	 * The location client is shared and held by the application object; InitLocation reconfigures
	 * and starts it.
	 */
	private LocationClient mLocationClient = null;
	/**
	 * Stays null until the user picks a district in AreaView, so tile taps before that pass a null
	 * bArea extra.
	 */
	private BussinessArea bArea=null;//区县信息
	/**
	 * Filled only by areaHandler and then sorted by ID; getAreaList hands out this same list.
	 */
	List<BussinessArea> areaList = new ArrayList<BussinessArea>();
	BusinessAreaResult areaResult = null;
	private SmsReceiverInClass receiver;
	private Activity activity;
	
	public BuyView1(Context context) {
		super(context);
	}

	/**
	 * The activity supplies the application object for the connector and location client, hosts
	 * the receiver registration and launches the tile targets.
	 */
	public BuyView1(Context context, Activity activity, Listener listener) {
		super(context);
		this.context=context;
		this.activity = activity;
		this.listener=listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the match-parent layout params are set by hand before
		// addView.
		rootView = inflater.inflate(R.layout.main_tab_buy1, null);
		rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		mRemoteConnector = new RemoteConnector((YkjdApplication) activity.getApplication(), null);
		//获取Application中的mLocationClient
	    mLocationClient =  ((YkjdApplication) activity.getApplication()).mLocationClient;
	    
		// init needs rootView's children, so it runs after inflation; it also starts the first
		// kind load.
		init();
		addView(rootView);
	}

	public void init() {
		
		buy_arealist = (RelativeLayout) rootView.findViewById(R.id.buy_arealist);
		view_mask = rootView.findViewById(R.id.view_mask);
		
		btn_area = (Button) rootView.findViewById(R.id.btn_area);
		
		buy_location =(ImageButton) rootView.findViewById(R.id.buy_location);
		// Shows a progress dialog that the receiver closes when a LOCALTION_TRUE broadcast
		// arrives.
		buy_location.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(context, "正在定位中......");
				InitLocation();
			}
		});
		buy_bussinessKindFailed = (LinearLayout) rootView.findViewById(R.id.buy_bussinessKindFailed);
		buy_loadingBussinessKind = (ImageView) rootView.findViewById(R.id.buy_loadingBussinessKind);
		buy_loadingBussinessKind.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(context, "商圈分类重载中......");
				// Set before the thread starts, so that when kindHandler runs it closes the dialog
				// and does not fetch the area list again.
				isReloadingKind = true;
				new Thread(kindRunnable).start();
			}
		});
		//下面菜单选项
		HintBuy();
		//注册
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalrenex.ecenter.act.PInfoAct");
		intentFilter.addAction("LOCALTION_TRUE");
		receiver = new SmsReceiverInClass();
		// onReceive acts only on LOCALTION_TRUE; the same receiver is later passed to the listener
		// in initData.
		activity.registerReceiver(receiver, intentFilter);
		
		//加载数据
		new Thread(kindRunnable).start();
	}

	/**
	 * Runs only after a successful area load, because areaView stays null until areaHandler
	 * creates it.
	 */
	private void initData() {
		//区县列表
		btn_area.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(areaView.isShow()){
					areaView.dismiss();
				}else{
					areaView.show();
				}					
				
			}
		});
		areaView.Animation_Direction = 0;
		view_mask.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(areaView.isShow()){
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
		// Hands the receiver and the newly built AreaView to the owner; this is the only call made
		// on the listener.
		listener.unregister(receiver, areaView);
	}

	AreaView areaView = null;
	RelativeLayout buy_arealist = null;
	public List<BussinessArea> getAreaList() {
		return areaList;
	}

	private View view_mask;

	/**
	 * Every kind row from each successful load is appended here, in server order.
	 */
	List<BussinessKind> kindList = new ArrayList<BussinessKind>();

	/**
	 * Returns the filtered nav list of tile kinds, not the full kindList.
	 */
	List<BussinessKind> getKindList() {
		return kindList1;
	}

	/**
	 * The subset of kindList shown as tiles; its index matches the grid position in the click
	 * handler.
	 */
	List<BussinessKind> kindList1 = new ArrayList<BussinessKind>();
	
	boolean isReloadingKind = false;
	
	BussinessKindResult kindResult = null;
	/**
	 * Runs the blocking request off the UI thread. The result reaches kindHandler through the
	 * kindResult field, with message 0 as the only signal.
	 */
	Runnable kindRunnable = new Runnable() {
		public void run() {

			BussinessKindRequest request = new BussinessKindRequest();

			kindResult = mRemoteConnector.BusinessKindList(request);
			kindHandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Created with no looper argument, so it binds to the thread that constructs this view, and
	 * handleMessage runs on that thread.
	 */
	Handler kindHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {

				if(isReloadingKind)
				{
					BaseTools.stopProgressDialog();
				}
				
				// A null result only shows a toast and leaves kindList as it was; the size check
				// below then decides whether the failure panel shows.
				if (kindResult == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				
				} else {
					// Code -1 shows the server's message, and only code 1 adds rows; any other
					// code adds nothing.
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

			} else {
				showBussinessKindFailed("1");
				Toast.makeText(context, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}

			//取出前8个显示到主页面
			if(kindList.size() > 8)
			{
				// Picks entries whose SHOWANNAV is "1" or whose name is 全部, stopping at eight. For
				// example, with 12 kinds of which 10 qualify, the first 8 qualifying ones go to
				// kindList1 in order. Each match is also marked "1".
				for(int i = 0;i < kindList.size();i++)
				{
					BussinessKind entity = kindList.get(i);
					if(kindList1.size() >= 8)
					{
						break;
					}
					
					if("1".equals(entity.getSHOWANNAV()) || "全部".equals(entity.getCATA_NAME()))
					{
						entity.setSHOWANNAV("1");
						kindList1.add(entity);
					}
				}
			}else{
			
				// With eight or fewer kinds, every qualifying entry fits, so no cap is checked.
				for(int i = 0;i < kindList.size();i++)
				{
					BussinessKind entity = kindList.get(i);
					if("1".equals(entity.getSHOWANNAV()) || "全部".equals(entity.getCATA_NAME()))
					{
						entity.setSHOWANNAV("1");
						kindList1.add(entity);
					}
				}
				
			}
			
			// The panel choice follows the full list: an empty kindList shows the failure panel
			// with its reload image, and anything else shows the grid.
			if(kindList.size() == 0)
			{
				showBussinessKindFailed("1");
			}else{
				showBussinessKindFailed("0");
			}
			// The area list is fetched only after the first kind load, whatever its outcome; a
			// manual reload leaves it alone.
			if(!isReloadingKind){
				new Thread(areaRunnable).start();
			}
			isReloadingKind = false;
		}

	};
	
	

	/**
	 * Each call rebuilds the options and starts the shared client; the fix is expected back as a
	 * LOCALTION_TRUE broadcast handled by SmsReceiverInClass.
	 */
	public void InitLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(1800000);// 设置发起定位请求的间隔时间为30分钟
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	// 按分类显示商圈
	private void HintBuy() {
		// Each tile's look comes from getData, but a tap maps its position into kindList1. Which
		// kind opens therefore depends on server order, not on the tile's title.
		gvClass = (GridView) rootView.findViewById(R.id.gridclass);
		BuyTypeAdapter adapter = new BuyTypeAdapter(getData());
		gvClass.setAdapter(adapter);
		gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				
				//判断位置有没有定位成功
				if(BaseActivity.lat == 0)
				{
					// A latitude of exactly 0 is treated as no fix, so nothing opens.
					Toast.makeText(context, "请重新定位！", Toast.LENGTH_SHORT).show();
					return;
				}
				
				Intent intent;
				// Positions past the end of kindList1 do nothing; for example, tapping the eighth
				// tile when only five kinds qualified.
				if(position >= kindList1.size())
				{
					return;
				}
				BussinessKind entity = kindList1.get(position);
				
				// The 全部 entry opens the category screen with the full kind list; any other entry
				// opens the merchant screen with that kind.
				if("全部".equals(entity.getCATA_NAME()))
				{
					intent = new Intent(context,MoreCategoryAct.class);
					intent.putExtra("allCategory", (Serializable)kindList);	
					intent.putExtra("allPosition", (Serializable)getAreaList());	
					intent.putExtra("bArea", bArea);	
				}
				else
				{
					// Passes a new list holding the same entries rather than kindList itself.
					List<BussinessKind> kList = new ArrayList<BussinessKind>();
					if(kindList!=null&&kindList.size()>0){
						for(int i=0;i<kindList.size();i++)
						{
							kList.add(kindList.get(i));
						}
					}					
					intent = new Intent(context,MerchantAct.class);	
					intent.putExtra("allCategory", (Serializable)kList);	
					intent.putExtra("allPosition", (Serializable)getAreaList());	
					intent.putExtra("bKind", entity);	
					intent.putExtra("bArea", bArea);	
				}
				
				activity.startActivity(intent);
			}
		});
	}

	// 主页面分类格子的固定数据
	private List<ItemData> getData() {
		// Eight fixed tiles, the same as the cap used when filling kindList1. bgcolor and icon
		// hold resource ids that getView resolves.
		List<ItemData> dataList = new ArrayList<ItemData>();
		
		ItemData item1 = new ItemData();
		item1.bgcolor = R.color.buy_item1;
		item1.icon = R.drawable.ico_film;
		item1.title = "电影";
		dataList.add(item1);
		
		ItemData item2 = new ItemData();
		item2.bgcolor = R.color.buy_item2;
		item2.icon = R.drawable.ico_woman;
		item2.title = "丽人";
		dataList.add(item2);
		
		ItemData item3 = new ItemData();
		item3.bgcolor = R.color.buy_item3;
		item3.icon = R.drawable.ico_food;
		item3.title = "美食";
		dataList.add(item3);
		
		ItemData item4 = new ItemData();
		item4.bgcolor = R.color.buy_item4;
		item4.icon = R.drawable.ico_life;
		item4.title = "生活服务";
		dataList.add(item4);
		
		ItemData item5 = new ItemData();
		item5.bgcolor = R.color.buy_item5;
		item5.icon = R.drawable.ico_play;
		item5.title = "休闲娱乐";
		dataList.add(item5);
		
		ItemData item6 = new ItemData();
		item6.bgcolor = R.color.buy_item6;
		item6.icon = R.drawable.ico_ticket;
		item6.title = "景点门票";
		dataList.add(item6);
		
		ItemData item7 = new ItemData();
		item7.bgcolor = R.color.buy_item7;
		item7.icon = R.drawable.ico_eat;
		item7.title = "外卖";
		dataList.add(item7);
		
		ItemData item8 = new ItemData();
		item8.bgcolor = R.color.buy_item8;
		item8.icon = R.drawable.ico_more;
		item8.title = "更多分类";
		dataList.add(item8);
		
		return dataList;
	}

	/**
	 * Reads BaseActivity.city when the thread runs, so the district list is for whatever city the
	 * last fix stored.
	 */
	private Runnable areaRunnable =new Runnable() {
		
		@Override
		public void run() {
			BusinessAreaRequest request=new BusinessAreaRequest();
			request.setCity(BaseActivity.city);
			areaResult = mRemoteConnector.BusinessAreaList(request);
			areaHandler.sendEmptyMessage(0);
		}
	};

	

	Handler areaHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// Same result handling as kindHandler. A failure only shows a toast and leaves
				// areaView null, so the picker buttons are never wired.
				if (areaResult == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else {
					if (areaResult.getCode() == -1) {
						ToastUtil.showLongMessage(areaResult.getMsg());
					} else if (areaResult.getCode() == 1) {

						BusinessAreaDataSetResult dataset = areaResult
								.getDataset();
						List<BussinessArea> rows = dataset.getRows();
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								areaList.add(rows.get(i));
							}
						}
						// The response rows are appended first, then the whole list is sorted by
						// ID.
						Collections.sort(areaList, new Comparator<BussinessArea>() {

							@Override
							public int compare(BussinessArea arg0,
									BussinessArea arg1) {
								return arg0.getID().compareTo(arg1.getID());
							}
						});
						// Choosing a district sets the button label and bArea, which later tile
						// taps pass on, then closes the picker.
						areaView = new AreaView(context, areaList,
								new AreaView.Listener() {

									@Override
									public void setValue(
											BussinessArea entity) {
										btn_area.setText(entity.getNAME());
										bArea = entity;
										areaView.dismiss();
									}
								});
						buy_arealist.addView(areaView);
						// initData is reached only on this success path.
						initData();
					}
				}

			} else {
				Toast.makeText(context, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}

		}

	};

	
	/**
	 * Copies the fix into the static BaseActivity fields shared with the rest of the app. A
	 * missing double extra reads as 0.0, which the tile click treats as no fix.
	 */
	public class SmsReceiverInClass extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("LOCALTION_TRUE".equals(action)) {
				BaseTools.stopProgressDialog();
				Bundle mBundle = intent.getExtras();
				
				//取出数据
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

	/**
	 * Implemented by the owner, which receives the receiver and the area view once the area list
	 * has loaded.
	 */
	public interface Listener {
		void unregister(SmsReceiverInClass receiver, AreaView areaView);

	}


	/**
	 * Fills the grid with square tiles sized from the screen width.
	 */
	class BuyTypeAdapter extends BaseAdapter {

		private List<ItemData> dataList;
		private int gridItemWidth;
		private int numColumns = 3;

		public BuyTypeAdapter(List<ItemData> dataList) {
			this.dataList = dataList;
			int screenWidth = DensityUtils.getScreenW(activity);
			int spaceWidth = getResources().getDimensionPixelSize(
					R.dimen.main_gridview_horizontal_spacing);
			// Leaves spacing on both edges and between columns. For example, a 1080 px screen with
			// 12 px spacing gives (1080 − 4·12)/3 = 344 px, and integer division drops any
			// remainder.
			gridItemWidth = (screenWidth - (numColumns + 1) * spaceWidth)
					/ numColumns;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {

			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used, so every item reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ItemData item = dataList.get(position);
			ViewHoloder holoder = null;
			// New cells get square params and a holder stored in their tag, while recycled cells
			// reuse the holder. All three child views are reset below either way.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.buy_view_grid_item,
						null);
				android.widget.AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						gridItemWidth, gridItemWidth);
				convertView.setLayoutParams(lp);

				holoder = new ViewHoloder();
				holoder.bgLayout = (LinearLayout) convertView
						.findViewById(R.id.bg_layout);
				holoder.iconImg = (ImageView) convertView
						.findViewById(R.id.icon_img);
				holoder.titleText = (TextView) convertView
						.findViewById(R.id.text_title);
				convertView.setTag(holoder);
			} else {
				holoder = (ViewHoloder) convertView.getTag();
			}
			holoder.bgLayout.setBackgroundColor(getResources().getColor(
					item.bgcolor));
			holoder.iconImg.setImageResource(item.icon);
			holoder.titleText.setText(item.title);
			return convertView;
		}

	}

	/**
	 * Caches the three child views of one grid cell.
	 */
	class ViewHoloder {
		LinearLayout bgLayout;
		ImageView iconImg;
		TextView titleText;
	}

	/**
	 * One fixed tile: a color resource id, a drawable id and a label.
	 */
	class ItemData {
		public int bgcolor;
		public int icon;
		public String title;
	}

	/**
	 * The location mode InitLocation applies, set to high accuracy.
	 */
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	LinearLayout buy_bussinessKindFailed;
	ImageView buy_loadingBussinessKind;
	
	/**
	 * "0" shows the grid and hides the failure panel; any other value, including null, does the
	 * reverse.
	 */
	void showBussinessKindFailed(String status)
	{
		if("0".equals(status))
		{
			gvClass.setVisibility(View.VISIBLE);
			buy_bussinessKindFailed.setVisibility(View.GONE);
		}
		else
		{
			buy_bussinessKindFailed.setVisibility(View.VISIBLE);
			gvClass.setVisibility(View.GONE);
		}
	}
	
}
