/*
 * Shows a paged list of the user's orders under one of three modes held in `recently`: empty or
 * null for all orders, "true" for recent orders and "1" for unevaluated orders. Every load takes
 * the same path. A worker thread runs `runnable`, which builds a MyOrderRequest from `curpage` and
 * the mode, stores the reply in `orderResult` and posts message 0 to `handler`. On the main
 * thread, `handler` merges the rows into `list`, moves `curpage` on and refreshes the adapter.
 * Loads start from init, a tap on the empty view, the drawer checkboxes, a pull-down, a pull-up
 * and a broadcast from the evaluation screen.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.OrderAdapter;
import com.zalrenex.ecenter.entity.MyOrder;
import com.zalrenex.ecenter.http.entity.MyOrderDataSetResult;
import com.zalrenex.ecenter.http.entity.MyOrderRequest;
import com.zalrenex.ecenter.http.entity.MyOrderResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase.OnRefreshListener;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderListAct extends BaseActivity {
	private OrderAdapter adapter;
	CheckBox checkbox_allorder,checkbox_assessmentorder,checkbox_recentlyorder;
	Button orderlist_fenlei;
	TextView orderlist_titledesc;
	RelativeLayout orderlist_none;
	private ListView listview;
	private PullToRefreshListView pulllistview;
	private DrawerLayout drawer_layout;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	/**
	 * True means no later page exists. It starts as true, so pull-up loading stays off until the
	 * first reply decides otherwise.
	 */
	private boolean haveLast = true;//是否已是最后一页
	/**
	 * Page number that the next request asks for. The handler increments it after a page that is
	 * not the last one, and reloads set it back to 1.
	 */
	private int curpage = 1;//当前页数
	private List<MyOrder> list = new ArrayList<MyOrder>();
	/**
	 * The runnable maps this flag to the request values "0", "1" and "-1".
	 */
	private String recently = "";//全部订单是空，近期订单是true，未评订单是1
	/**
	 * Static reference to the running instance, so that OrderSuccessAct can finish this screen. It
	 * is assigned in onCreate.
	 */
	public static  Activity orderListInstance = null;
	/**
	 * Mode at the moment the drawer was opened. loadingData compares against it so that picking
	 * the mode already shown does not reload.
	 */
	private String curValue = "";//选中的类型标记
	/**
	 * Written by the worker thread in runnable and read by handler after message 0 arrives.
	 */
	MyOrderResult orderResult = null;
	SmsReceiver receiver;
	public List<MyOrder> getList() {
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderlistact);
		// A missing extra gives null. Because every check is written as "true".equals(...) or
		// "1".equals(...), null falls into the all-orders branch.
		setRecently(getIntent().getStringExtra("recently"));
		orderListInstance = this;
		// init already starts the first page load. That load reads the mode set just above.
		init();
		setClickView();
		changeTitle();
		// Sets the checkbox state directly instead of calling setCheckedStatus. setCheckedStatus
		// would call loadingData and could start a second request.
		if("true".equals(getRecently())){
			checkbox_allorder.setChecked(false);
			checkbox_recentlyorder.setChecked(true);
			checkbox_assessmentorder.setChecked(false);
			checkbox_allorder.setTextColor(Color.BLACK);
			checkbox_recentlyorder.setTextColor(Color.RED);
			checkbox_assessmentorder.setTextColor(Color.BLACK);
		}else if("1".equals(getRecently())){
			checkbox_allorder.setChecked(false);
			checkbox_recentlyorder.setChecked(false);
			checkbox_assessmentorder.setChecked(true);
			checkbox_allorder.setTextColor(Color.BLACK);
			checkbox_recentlyorder.setTextColor(Color.BLACK);
			checkbox_assessmentorder.setTextColor(Color.RED);
		}else{
			checkbox_allorder.setChecked(true);
			checkbox_recentlyorder.setChecked(false);
			checkbox_assessmentorder.setChecked(false);
			checkbox_allorder.setTextColor(Color.RED);
			checkbox_recentlyorder.setTextColor(Color.BLACK);
			checkbox_assessmentorder.setTextColor(Color.BLACK);
		}
		// Listens for the action that the evaluation screen broadcasts, so the list can reload
		// after an order is evaluated. The receiver is unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalrenex.ecenter.act.EvaluateAct");
        receiver = new SmsReceiver();
        registerReceiver(receiver, filter);
	}
	
	public void init(){
		checkbox_allorder = (CheckBox) findViewById(R.id.checkbox_allorder);
		checkbox_recentlyorder = (CheckBox) findViewById(R.id.checkbox_recentlyorder);
		checkbox_assessmentorder = (CheckBox) findViewById(R.id.checkbox_assessmentorder);
		orderlist_fenlei = (Button) findViewById(R.id.orderlist_fenlei);
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		orderlist_titledesc = (TextView) findViewById(R.id.orderlist_titledesc);
		orderlist_none = (RelativeLayout) findViewById(R.id.orderlist_none);
		pulllistview = (PullToRefreshListView) findViewById(R.id.order_list);
		// The inner ListView that actually holds the rows. The adapter is attached to it in
		// addScrollListener.
		listview = pulllistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
	    // The adapter receives the same `list` object that handler fills, so notifyDataSetChanged
	    // is enough to show new rows.
	    adapter = new OrderAdapter(this, getList());	
		addScrollListener(pulllistview, listview, adapter);
		BaseTools.startProgressDialog(this, "数据加载中......");
		new Thread(runnable).start();
	}
	
	public void setClickView(){
		// Retry from the empty placeholder. curpage is not reset here, so the request asks for
		// whatever page is current.
		orderlist_none.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(OrderListAct.this, "数据加载中......");
				new Thread(runnable).start();
			}
		});
		orderlist_fenlei.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				drawer_layout.openDrawer(Gravity.LEFT);
				// Records the mode before the user picks one, for the comparison in loadingData.
				curValue = getRecently();
			}
		});
		checkbox_allorder.setOnClickListener(new checkBoxListener());
		checkbox_recentlyorder.setOnClickListener(new checkBoxListener());
		checkbox_assessmentorder.setOnClickListener(new checkBoxListener());
	}
	
	/**
	 * Shared by all three checkboxes. It routes by view id to setCheckedStatus.
	 */
	class checkBoxListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			setCheckedStatus(v.getId());
		}
		
	}
	
	/**
	 * Keeps exactly one checkbox checked and red. Setting the state explicitly also means a second
	 * tap on the already-checked box does not leave it unchecked. Ids that match no case are
	 * ignored.
	 */
	public void setCheckedStatus(int id){
		switch (id) {
		case R.id.checkbox_allorder:
			checkbox_allorder.setChecked(true);
			checkbox_recentlyorder.setChecked(false);
			checkbox_assessmentorder.setChecked(false);
			checkbox_allorder.setTextColor(Color.RED);
			checkbox_recentlyorder.setTextColor(Color.BLACK);
			checkbox_assessmentorder.setTextColor(Color.BLACK);
			setRecently("");
			loadingData();
			break;
		case R.id.checkbox_recentlyorder:
			checkbox_allorder.setChecked(false);
			checkbox_recentlyorder.setChecked(true);
			checkbox_assessmentorder.setChecked(false);
			checkbox_allorder.setTextColor(Color.BLACK);
			checkbox_recentlyorder.setTextColor(Color.RED);
			checkbox_assessmentorder.setTextColor(Color.BLACK);
			setRecently("true");
			loadingData();
			break;
		case R.id.checkbox_assessmentorder:
			checkbox_allorder.setChecked(false);
			checkbox_recentlyorder.setChecked(false);
			checkbox_assessmentorder.setChecked(true);
			checkbox_allorder.setTextColor(Color.BLACK);
			checkbox_recentlyorder.setTextColor(Color.BLACK);
			checkbox_assessmentorder.setTextColor(Color.RED);
			setRecently("1");
			loadingData();
			break;
		default:
			break;
		}

	}
	
	//数据加载
	public void loadingData(){
		// Always closes the drawer. It reloads from page 1 only when the mode differs from
		// curValue. For example, if the drawer opened on "true" and the user taps recent again,
		// TextUtils.equals("true","true") is true and no request is sent.
		changeTitle();
		drawer_layout.closeDrawer(Gravity.LEFT);
		if(!TextUtils.equals(curValue, getRecently())){
			setCurpage(1);
			BaseTools.startProgressDialog(OrderListAct.this, "数据加载中....");
			new Thread(runnable).start();
		}
	}
	
	public void changeTitle(){
		if("true".equals(getRecently())){
			orderlist_titledesc.setText("近期订单");
		}else if("1".equals(getRecently())){
			orderlist_titledesc.setText("未评订单");
		}else{
			orderlist_titledesc.setText("全部订单");
		}
	}
	/**
	 * 添加滑动事件
	 * @param listview
	 * @param statusListView
	 * @param adapter
	 */
	public void addScrollListener(PullToRefreshListView listview,
			final ListView statusListView, final OrderAdapter adapter) {

		// Pull-up loading is disabled and scroll loading is enabled in its place.
		listview.setPullLoadEnabled(false);

		listview.setScrollLoadEnabled(true);
		statusListView.setDivider(null);
		statusListView.setAdapter(adapter);

		statusListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				setCurpage(1);
				BaseTools.startProgressDialog(OrderListAct.this, "数据重载中......");
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The handler already advanced curpage after the previous page, so this request
				// fetches the following page.
				if (!isHaveLast()) {
					// 上拉加载下一页
					BaseTools.startProgressDialog(OrderListAct.this, "数据加载中......");
					new Thread(runnable).start();					
				}
			}
		});

		// The label is set once at setup, with the current time.
		setLastUpdateTime(listview);

	}
	
	 private void setLastUpdateTime(PullToRefreshListView view) {
	        String text = formatDateTime(System.currentTimeMillis());
	        view.setLastUpdatedLabel(text);
	    }

	    private String formatDateTime(long time) {
	        // A time of 0 gives an empty label.
	        if (0 == time) {
	            return "";
	        }

	        return mDateFormat.format(new Date(time));
	    }
	    
	    /**
	     * Runs on a worker thread so the network call stays off the main thread. The page size of
	     * 20 must match the 20 used in handler's last-page check.
	     */
	    private Runnable runnable = new Runnable() {

			@Override
			public void run() {
				MyOrderRequest request = new MyOrderRequest();
				request.setLatitude(lat+"");
				request.setLongitude(lng+"");
				request.setCurrentPageNo(curpage+"");
				request.setPageSize("20");
				request.setUserid(userInfo.getID());
				// Mode to request value: "true" sends "0", "1" sends "1", anything else (empty or
				// null) sends "-1".
				if("true".equals(getRecently())){
					request.setRecently("0");
				}else if("1".equals(getRecently())){
					request.setRecently("1");
				}else{
					request.setRecently("-1");
				}
				orderResult = mRemoteConnector.myOrderList(request);
				// Message 0 is sent even when the result is null, so the handler can report the
				// failure and stop the progress dialog.
				handler.sendEmptyMessage(0);
				
			}

		};

		private Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Dismissing the dialog first covers every outcome below.
				BaseTools.stopProgressDialog();
				if (msg.what == 0) {
					if(orderResult == null){
						ToastUtil.showLongMessage("获取数据失败，请重试..");
					}else if(orderResult.getCode() == -1){
						ToastUtil.showLongMessage(orderResult.getMsg());
					}else if(orderResult.getCode() == 1){
						MyOrderDataSetResult dataset = orderResult.getDataset();
						// This local variable shadows the field and holds the page number the
						// server reported. For example, page 2 with a total of 45 gives 40 < 45:
						// not the last page, so the field becomes 3. Page 3 gives 60 >= 45, which
						// marks it as the last page.
						int curpage = dataset.getCurrentPageNo();
						int totalresult = dataset.getTotalCount();
						if(curpage*20 >= totalresult){
							setHaveLast(true);
						}else{
							setHaveLast(false);
							// Increments the field, not the server's page number.
							setCurpage(getCurpage()+1);
						}
						List<MyOrder> rows = dataset.getRows();
						// A page above 1 appends its rows, and page 1 replaces the whole list. Any
						// other page number leaves the list unchanged.
						if(curpage>1){
							if(rows != null && rows.size()>0){
								for(int i=0;i<rows.size();i++){
									list.add(rows.get(i));
								}
							}
						}else if(curpage == 1){
							list.removeAll(list);
							if(rows != null && rows.size()>0){
								for(int i=0;i<rows.size();i++){
									list.add(rows.get(i));
								}
							}
						}
						
						// Swaps the list for the tappable empty placeholder when no orders remain.
						if(list.size() == 0){
							pulllistview.setVisibility(View.GONE);
							orderlist_none.setVisibility(View.VISIBLE);
						}else{
							pulllistview.setVisibility(View.VISIBLE);
							orderlist_none.setVisibility(View.GONE);
						}
					}					
				} else {
					Toast.makeText(OrderListAct.this, "获取数据失败，请重试...",
							Toast.LENGTH_SHORT).show();
				}
				// Both refresh indicators are finished whatever the outcome, since it is not
				// tracked which gesture started the load.
				pulllistview.onPullDownRefreshComplete();
				pulllistview.onPullUpRefreshComplete();
				// Scroll loading is offered only while more pages remain. Pull-down refresh stays
				// enabled in both cases.
				if (isHaveLast()) {
					pulllistview.setHasMoreData(false);
					pulllistview.setPullRefreshEnabled(true);
				} else {
					pulllistview.setHasMoreData(true);
					pulllistview.setPullRefreshEnabled(true);
				}
				// Redraws from the shared `list`. This also runs on failure, when the list is
				// unchanged.
				adapter.notifyDataSetChanged();
			}

		};

		public boolean isHaveLast() {
			return haveLast;
		}

		public void setHaveLast(boolean haveLast) {
			this.haveLast = haveLast;
		}

		public int getCurpage() {
			return curpage;
		}

		public void setCurpage(int curpage) {
			this.curpage = curpage;
		}

		public String getRecently() {
			return recently;
		}

		public void setRecently(String recently) {
			this.recently = recently;
		}
		
		//接收评价页面的广播，重新加载第一页
		class SmsReceiver extends BroadcastReceiver {
	        /**
	         * Reloads from page 1 in the current mode when the evaluation screen broadcasts its
	         * action.
	         */
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            String action = intent.getAction();
	            if("com.zalrenex.ecenter.act.EvaluateAct".equals(action)){
	            	setCurpage(1);
					BaseTools.startProgressDialog(OrderListAct.this, "数据加载中......");
					new Thread(runnable).start();
	            }
	        }
	    }
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Registration happens in onCreate, so this matches it.
			if(receiver != null)
				unregisterReceiver(receiver);
		}

}
