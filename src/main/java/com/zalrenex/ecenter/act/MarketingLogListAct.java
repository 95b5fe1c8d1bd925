/*
 * Shows a paged list of marketing logs, filtered by a type picked from a drop-down, and opens a
 * detail screen when an entry is tapped. Every load follows the same path. A trigger resets state,
 * shows a progress dialog and starts runnable on a new thread. runnable queries page curpage with
 * a page size of 20 and posts message 0. handler then, on the main thread, merges the rows into
 * list, marks the first entry of each date group, and copies list into dataList, which backs the
 * adapter. The triggers are the type filter, pull-down, scrolling to the end, tapping the empty
 * view, and the added-log broadcast.
 */
package com.zalrenex.ecenter.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MarketingLogListAdapter;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.MyMarketingLog;
import com.zalrenex.ecenter.http.entity.MyMarketingLogDataSetResult;
import com.zalrenex.ecenter.http.entity.MyMarketingLogRequest;
import com.zalrenex.ecenter.http.entity.MyMarketingLogResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.DateUtil;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.ecenter.view.TypeView;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：营销日志列表
 */
public class MarketingLogListAct extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout logAreaLayout;
	private View view_mask;
	private ImageButton backBtn;
	private Button addBtn;
	private RelativeLayout log_none;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private MarketingLogListAdapter adapter;
	private TypeView typeView;
	private TextView titleTextView;
	
	SmsReceiver receiver;
	/**
	 * Type code sent with each request: empty for the 全部 choice, otherwise "2" to "6" as set in
	 * the drop-down listener.
	 */
	String typeNo = "";
	private List<BussinessArea> areaList = new ArrayList<BussinessArea>();
	/**
	 * Backing list handed to the adapter; handler replaces its contents with list after each
	 * successful load, so clearing it before a reload shows an empty list until the response
	 * arrives.
	 */
	private List<MyMarketingLog> dataList = new ArrayList<MyMarketingLog>();
	/**
	 * Rows gathered from every page loaded since the last page-1 response; dataList is rebuilt
	 * from it.
	 */
	private List<MyMarketingLog> list = new ArrayList<MyMarketingLog>();
	/**
	 * Next page number to request; it starts at 1 and handler advances it only when the server
	 * reports more rows.
	 */
	private int curpage = 1;
	/**
	 * True once the last page has been received, and pull-up loading is skipped while it is true;
	 * it starts as true.
	 */
	private boolean haveLast = true;
	
	/**
	 * Date-group flags used by toDealWithDataList: each stays true until the first entry of its
	 * group is marked, and every load resets all three because the whole list is marked again.
	 */
	boolean isTodayFirst = true;
	boolean isYesterDayFirst = true;
	boolean isAgoFirst = true;

	List<MyMarketingLog> getList() {
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_marketing_log);
		if (userInfo == null) {
			finish();
		}
		initView();
		setClickView();
		initData();
		//注册更新列表广播
		receiver = new SmsReceiver();
		IntentFilter filter = new IntentFilter();
		// Listens for the action string named after MarketingLogAddAct; the receiver reloads page
		// 1 when it arrives and is unregistered in onDestroy.
		filter.addAction("com.zalrenex.ecenter.act.MarketingLogAddAct");
		registerReceiver(receiver, filter);
		// First load: page 1 with an empty typeNo, the 全部 filter.
		BaseTools.startProgressDialog(MarketingLogListAct.this,"数据加载中.....");
		new Thread(runnable).start();
	}

	private void initView() {
		logAreaLayout = (RelativeLayout) findViewById(R.id.log_arealist);
		view_mask = findViewById(R.id.view_mask);
		backBtn = (ImageButton) findViewById(R.id.log_btn_back);
		addBtn = (Button) findViewById(R.id.log_btn_add);
		log_none = (RelativeLayout) findViewById(R.id.log_none);
		titleTextView = (TextView) findViewById(R.id.log_type_ser);
		pulllistview=(PullToRefreshListView)findViewById(R.id.my_log_lv);
		listview=pulllistview.getRefreshableView();
		listview.setDivider(null);
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		// The adapter is given dataList itself, so later changes to dataList appear after
		// notifyDataSetChanged.
		adapter = new MarketingLogListAdapter(this,dataList);
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
	}

	void setClickView() {
		view_mask.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		addBtn.setOnClickListener(this);
		log_none.setOnClickListener(this);
		titleTextView.setOnClickListener(this);
	}

	private void initData() {
		// ================下拉框初始化 开始=======================
		String[] items={"全部","POS","个贷","采集","营销","其他"};
		// The display names double as keys: the selection listener maps each name to a title and a
		// typeNo.
		for (int i = 0; i < items.length; i++) {
			BussinessArea ba = new BussinessArea();
			ba.setNAME(items[i]);
			areaList.add(ba);
		}
		typeView = new TypeView(MarketingLogListAct.this, areaList,
				new TypeView.Listener() {
					@Override
					public void setValue(BussinessArea entity) {
						// 全部 shows 营销日志, POS and 个贷 get 申请 appended, 其他 stays as it is, and 采集 and
						// 营销 get 客户 prefixed.
						if (entity.getNAME().equals("全部")) {
							titleTextView.setText("营销日志");
						} else if (entity.getNAME().equals("个贷")||entity.getNAME().equals("POS")) {
							titleTextView.setText(entity.getNAME()+"申请");
						} else if (entity.getNAME().equals("其他")) {
							titleTextView.setText(entity.getNAME());
						}else {
							titleTextView.setText("客户"+entity.getNAME());
						}
						// POS maps to "2", 个贷 to "3", 采集 to "4", 营销 to "5", 其他 to "6" and 全部 to
						// empty.
						if (entity.getNAME().equals("POS")) {
							typeNo = "2";
						} else if (entity.getNAME().equals("个贷")) {
							typeNo = "3";
						} else if (entity.getNAME().equals("采集")) {
							typeNo = "4";
						} else if (entity.getNAME().equals("营销")) {
							typeNo = "5";
						} else if (entity.getNAME().equals("其他")) {
							typeNo = "6";
						}else if (entity.getNAME().equals("全部")) {
							typeNo = "";
						}
						
						// A new filter restarts from page 1 with empty flags and list, then
						// fetches with the new typeNo; the drop-down closes after the thread
						// starts.
						isTodayFirst = true;
						isYesterDayFirst = true;
						isAgoFirst = true;
						dataList.clear();
						adapter.notifyDataSetChanged();
						setCurpage(1);
						BaseTools.startProgressDialog(MarketingLogListAct.this,"数据加载中.....");
						new Thread(runnable).start();
						typeView.dismiss();
					}
				});
		// 执行回调
		typeView.setOnStatusListener(new TypeView.onStatusListener() {
			@Override
			public void onShow() {
				// The mask covers the screen while the drop-down is open, and tapping it dismisses
				// the drop-down through onClick.
				view_mask.setVisibility(View.VISIBLE);
			}
			@Override
			public void onDismiss() {
				view_mask.setVisibility(View.GONE);
			}
		});
		// 执行动画的方向
		typeView.Animation_Direction = 0;
		logAreaLayout.addView(typeView);
		// ================下拉框初始化 结束=======================
	}

	public void addScrollListener(final PullToRefreshListView listview,
			ListView statusListView, final MarketingLogListAdapter adapter) {
		// More pages load when the list scrolls to its bottom, not on a pull-up gesture.
		listview.setPullLoadEnabled(false);// 设置是否可以上拉刷新
		listview.setScrollLoadEnabled(true);// 设置是否滚动到底部自动加载
		statusListView.setAdapter(adapter);
		// 消息的点击事件处理
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped item is read from the adapter the view reports and passed whole as a
				// serializable extra under MYMARKETINGLOG, the key MarketingLogViewAct reads.
				MyMarketingLog entity = (MyMarketingLog) ((Adapter) parent.getAdapter()).getItem(position);
				Intent intent = new Intent(MarketingLogListAct.this,MarketingLogViewAct.class);
				intent.putExtra("MYMARKETINGLOG", entity);
				startActivity(intent);
			}
		});
		// 刷新事件
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新
				isTodayFirst = true;
				isYesterDayFirst = true;
				isAgoFirst = true;
				// Pull-down restarts from page 1 with an empty visible list; handler's page-1
				// branch then replaces list.
				dataList.clear();
				adapter.notifyDataSetChanged();
				setCurpage(1);
				BaseTools.startProgressDialog(MarketingLogListAct.this,"数据重载中......");
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// 上拉刷新
				if (!isHaveLast()) {
					// Runs only while more pages remain; curpage already points at the next page,
					// and the flags are reset because handler marks the whole accumulated list
					// again, not just the new rows.
					BaseTools.startProgressDialog(MarketingLogListAct.this,"数据加载中......");
					isTodayFirst = true;
					isYesterDayFirst = true;
					isAgoFirst = true;
					new Thread(runnable).start();
				}
			}
		});

		// The label is stamped with the time addScrollListener runs.
		setLastUpdateTime(listview);
	}

	// 记录当前的刷新时间
	private void setLastUpdateTime(PullToRefreshListView view) {
		// 原理是显示上一次刷新的时间
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);

	private String formatDateTime(long time) {
		// A zero time gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_mask:
			if (typeView.isShow()) {
				typeView.dismiss();
			}
			break;
		case R.id.log_btn_back:
			finish();
			break;
		case R.id.log_btn_add:
			Intent intent = new Intent(this,MarketingLogAddAct.class);
			startActivity(intent);
			break;
		case R.id.log_type_ser:
			if (typeView.isShow()) {
				typeView.dismiss();
			} else {
				typeView.show();
			}
			break;
		case R.id.log_none:
			// Tapping the empty view retries with the current curpage, typeNo and flags, without
			// resetting them.
			BaseTools.startProgressDialog(MarketingLogListAct.this,"数据加载中......");
			new Thread(runnable).start();
			break;
		}
	}

	// 请求接口获取营销日志数据
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			MyMarketingLogRequest request = new MyMarketingLogRequest();
			// A missing userInfo sends an empty user id.
			request.setUserid(userInfo==null?"":userInfo.getID());
			request.setType(typeNo);
			request.setCurrentPageNo(getCurpage()+"");
			request.setPageSize("20");
			// The result is handed to the main thread through the shared pResult field, which
			// handler reads once message 0 arrives.
			pResult = mRemoteConnector.queryMarketingLogListTask(request);
			handler.sendEmptyMessage(0);
		}

	};

	MyMarketingLogResult pResult = null;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog closes on every message, failures included.
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (pResult == null) {
					Toast.makeText(MarketingLogListAct.this, "获取数据失败，请重试...",Toast.LENGTH_SHORT).show();
				} else {
					if (pResult.getCode() == -1) {
						ToastUtil.showShortMessage(pResult.getMsg());
					} else if (pResult.getCode() == 1) {
						MyMarketingLogDataSetResult mDataset = pResult.getDataset();
						// This local hides the field: it holds the page number the server
						// returned, not the next page to request.
						int curpage = mDataset.getCurrentPageNo();
						int totalresult = mDataset.getTotal();
						// With a total of 45: page 1 gives 20 < 45, so curpage becomes 2; page 2
						// gives 40, so it becomes 3; page 3 gives 60 >= 45, so haveLast is set and
						// no further page loads.
						if (curpage * 20 >= totalresult) {
							setHaveLast(true);
						} else {
							setHaveLast(false);
							setCurpage(getCurpage() + 1);
						}
						List<MyMarketingLog> dataset = mDataset.getRows();
						// Later pages append, while page 1 empties list first, so a reload or
						// filter change does not mix in old rows.
						if (curpage > 1) {
							if (dataset != null && dataset.size() > 0) {
								for (int i = 0; i < dataset.size(); i++) {
									list.add(dataset.get(i));
								}
							}
						}else if (curpage==1) {
							list.removeAll(list);
							if (dataset != null && dataset.size() > 0) {
								for (int i = 0; i < dataset.size(); i++) {
									list.add(dataset.get(i));
								}
							}
						}
						// An empty result swaps the list for log_none, which can be tapped to
						// retry.
						if (list.size() == 0) {
							pulllistview.setVisibility(View.GONE);
							log_none.setVisibility(View.VISIBLE);
						} else {
							log_none.setVisibility(View.GONE);
							pulllistview.setVisibility(View.VISIBLE);
						}
						// Group heads are marked across the whole accumulated list before it is
						// copied into dataList.
						toDealWithDataList(list);
						dataList.clear();
						dataList.addAll(list);
					}
				}
				// Both refresh indicators stop whatever the outcome, and the footer offers more
				// data only while haveLast is false.
				pulllistview.onPullDownRefreshComplete();
				pulllistview.onPullUpRefreshComplete();
				if (isHaveLast()) {
					pulllistview.setHasMoreData(false);
					pulllistview.setPullRefreshEnabled(true);
				} else {
					pulllistview.setHasMoreData(true);
					pulllistview.setPullRefreshEnabled(true);
				}
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(MarketingLogListAct.this, "获取数据失败，请重试...",Toast.LENGTH_SHORT).show();
			}
		}
	};

	private void toDealWithDataList(List<MyMarketingLog> loglist) {
		// Each entry's OPERDATE is parsed and turned into a label by DateUtil; a label containing
		// 今天 or 昨天 picks that group, and anything else goes to the earlier group. Labels today,
		// today, yesterday, older, older give first flags true, false, true, true, false.
		for (MyMarketingLog log : loglist) { 
			String dateStr = DateUtil.getTimeStr(DateUtil.getDateFormString(log.getOPERDATE()));
			if (dateStr.indexOf("今天")!=-1) {
				if (isTodayFirst) {
					log.setFirst(true);
					isTodayFirst = false;
				}else {
					log.setFirst(false);	
				}
				
			}else if (dateStr.indexOf("昨天")!=-1) {
				if (isYesterDayFirst) {
					log.setFirst(true);	
					isYesterDayFirst = false;
				}else {
					log.setFirst(false);	
				}
			}else {
				if (isAgoFirst) {
					log.setFirst(true);	
					isAgoFirst = false;
				}else {
					log.setFirst(false);
				}	
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver!=null) {
			unregisterReceiver(receiver);
		}
	}
	
	/** 新增日志后刷新列表的广播 **/
	class SmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Same reset as a filter change: page 1, empty dataList, flags reset, current typeNo
			// kept.
			if ("com.zalrenex.ecenter.act.MarketingLogAddAct".equals(action)) {
				BaseTools.startProgressDialog(MarketingLogListAct.this,"数据加载中......");
				isTodayFirst = true;
				isYesterDayFirst = true;
				isAgoFirst = true;
				dataList.clear();
				adapter.notifyDataSetChanged();
				setCurpage(1);
				new Thread(runnable).start();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (userInfo == null) {
			finish();
		}
	}
	
	public int getCurpage() {
		return curpage;
	}

	public void setCurpage(int curpage) {
		this.curpage = curpage;
	}

	/**
	 * True means the last page has been received, not that another page exists.
	 */
	public boolean isHaveLast() {
		return haveLast;
	}

	public void setHaveLast(boolean haveLast) {
		this.haveLast = haveLast;
	}

}
