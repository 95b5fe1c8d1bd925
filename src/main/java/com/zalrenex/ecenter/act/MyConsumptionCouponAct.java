/*
 * Shows the signed-in user's consumption coupons in two paged pull-to-refresh lists, the unused
 * list (use flag "0") and the used list (use flag "9"), switched by two tabs, and lets a coupon
 * ticket be activated. Each list has a runnable that runs on a new thread, builds a request from
 * that list's page counter, stores the reply in a shared field and signals its handler. The
 * handler merges the rows, moves the page counter, toggles the shared empty view and ends the
 * refresh gesture. onCreate loads only the unused list. The used list is fetched when its tab is
 * first opened with no rows. A successful activation reloads the unused list from page 1.
 */
package com.zalrenex.ecenter.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MyUnusedConsumptionAdapter;
import com.zalrenex.ecenter.adapter.UsedConsumptionAdapter;
import com.zalrenex.ecenter.entity.ConsumptionCoupon;
import com.zalrenex.ecenter.entity.MyConsumptionCoupon;
import com.zalrenex.ecenter.http.entity.ActivateTicketRequest;
import com.zalrenex.ecenter.http.entity.ActivateTicketResult;
import com.zalrenex.ecenter.http.entity.ConsumptionCouponRequest;
import com.zalrenex.ecenter.http.entity.UnusedConsumptionCouponDataSetResult;
import com.zalrenex.ecenter.http.entity.UnusedConsumptionCouponResult;
import com.zalrenex.ecenter.http.entity.UsedConsumptionCouponDataSetResult;
import com.zalrenex.ecenter.http.entity.UsedConsumptionCouponResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 我的消费券页面
 */
public class MyConsumptionCouponAct extends BaseActivity {
	/**
	 * Suffix 1 marks the used list and suffix 2 the unused list throughout the class, for
	 * adapters, views, page counters, results, runnables and handlers.
	 */
	private UsedConsumptionAdapter adapter1;
	private MyUnusedConsumptionAdapter adapter2;
	
	private ListView listview1;
	private ListView listview2;
	
	/**
	 * Formats the pull-to-refresh "last updated" label as month, day, hours and minutes.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
	ImageButton myconsumptioncoupon_back;
	/**
	 * One empty view serves both lists, so its state is whatever the most recent handler or tab
	 * click left it as.
	 */
	RelativeLayout myconsumptioncoupon_none;
	TextView unused_btn;
	TextView used_btn;
	/**
	 * True while the 已使用 tab is shown. The empty view hides both lists, so their visibility
	 * cannot tell the tabs apart.
	 */
	private boolean usedTabShown = false;
	
	private PullToRefreshListView pulllistview1;
	// 是否已加载到最后一页
	private boolean haveLast1 = true;
	/**
	 * Next page number to request for the used list. It starts at 1, is raised only by handler1
	 * when more rows remain, and is reset to 1 by pull-down.
	 */
	private int curpage1 = 1;
	/**
	 * Mutated in place and never reassigned, so the object handed to adapter1 in init stays the
	 * one being filled.
	 */
	private List<ConsumptionCoupon> list1 = new ArrayList<ConsumptionCoupon>();
	public List<ConsumptionCoupon> getList1() {
		return list1;
	}
	/**
	 * Written by runnable1 on a worker thread and read by handler1 after the message, which is
	 * sent only once the assignment is done.
	 */
	UsedConsumptionCouponResult result1 = null;
	/**
	 * Makes a blocking remote call. Every start in this class wraps it in a new Thread.
	 */
	private Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			ConsumptionCouponRequest request = new ConsumptionCouponRequest();
			request.setUseFlag("9");
			request.setUserid(userInfo.getID());
			request.setCurrentPageNo(curpage1+"");
			// The page size of 20 must match the constant in handler1's last-page test.
			request.setPageSize("20");
			/*** 传入参数 ***/
			result1 = mRemoteConnector.myUsedConsumptionCouponList(request);
			handler1.sendEmptyMessage(0);
		}
	};
	/**
	 * Created during field initialisation, so it is bound to the thread that constructs the
	 * activity. handleMessage can therefore touch views.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result1 == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (result1.getCode() == -1) {
					ToastUtil.showLongMessage(result1.getMsg());
				} else if (result1.getCode() == 1) {
					UsedConsumptionCouponDataSetResult dataset = result1.getDataset();
					// 获取加载分页
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					// With a total of 45, page 2 gives 40 < 45, so more remain and the counter
					// moves to 3. Page 3 gives 60 >= 45, so it is the last page and the counter
					// stays put.
					if (curpage * 20 >= totalresult) {
						setHaveLast1(true);
					} else {
						setHaveLast1(false);
						setCurpage1(getCurpage1() + 1);
					}
					List<ConsumptionCoupon> rows = dataset.getRows();
					// The page number reported by the server, not curpage1, decides whether rows
					// are replaced or appended. Page 1 comes from the first load or a pull-down;
					// later pages come from pull-up.
					if (curpage > 1) {
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list1.add(rows.get(i));
							}
						}
					} else if (curpage == 1) {
						// Emptied in place so the adapter's list object is kept. A page-1 reply
						// with no rows leaves the list empty.
						list1.removeAll(list1);
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list1.add(rows.get(i));
							}
						}
					}
					// The empty view is shown only when the merged list has no rows, whatever the
					// size of this page.
					if (list1.size() == 0) {
						pulllistview1.setVisibility(View.GONE);
						myconsumptioncoupon_none.setVisibility(View.VISIBLE);
					} else {
						myconsumptioncoupon_none.setVisibility(View.GONE);
						pulllistview1.setVisibility(View.VISIBLE);
					}
				}
			} else {
				Toast.makeText(MyConsumptionCouponAct.this, "获取数据失败，请重试...",
						Toast.LENGTH_SHORT).show();
			}
			// Both completions are called because the handler cannot tell whether a pull-down or a
			// pull-up started the fetch.
			pulllistview1.onPullDownRefreshComplete();
			pulllistview1.onPullUpRefreshComplete();
			// The footer's "more data" state follows haveLast1. Pull-down stays enabled in both
			// branches.
			if (isHaveLast1()) {
				pulllistview1.setHasMoreData(false);
				pulllistview1.setPullRefreshEnabled(true);
			} else {
				pulllistview1.setHasMoreData(true);
				pulllistview1.setPullRefreshEnabled(true);
			}
			// Runs after every reply, including failures, so the list redraws from list1's current
			// contents.
			adapter1.notifyDataSetChanged();
		}
	};
	
	
	private PullToRefreshListView pulllistview2;
	// 是否已加载到最后一页
	private boolean haveLast2 = true;
	/**
	 * Starts at 1 so the first load in onCreate asks for the first page of unused coupons.
	 */
	private int curpage2 = 1;
	private List<MyConsumptionCoupon> list2 = new ArrayList<MyConsumptionCoupon>();
	public List<MyConsumptionCoupon> getList2() {
		return list2;
	}
	/**
	 * Shared between runnable2's worker thread and handler2, in the same way as result1.
	 */
	UnusedConsumptionCouponResult result2 = null;
	private Runnable runnable2 = new Runnable() {
		@Override
		public void run() {
			ConsumptionCouponRequest request = new ConsumptionCouponRequest();
			request.setUseFlag("0");
			request.setUserid(userInfo.getID());
			request.setCurrentPageNo(curpage2+"");
			request.setPageSize("20");
			/*** 传入参数 ***/
			result2 = mRemoteConnector.myUnusedConsumptionCouponList(request);
			handler2.sendEmptyMessage(0);
		}
	};
	/**
	 * Same merge, paging and empty-view rules as handler1, applied to list2 and pulllistview2.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result2 == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (result2.getCode() == -1) {
					ToastUtil.showLongMessage(result2.getMsg());
				} else if (result2.getCode() == 1) {
					UnusedConsumptionCouponDataSetResult dataset = result2.getDataset();
					// 获取加载分页
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					// Uses the same fixed page size of 20 that runnable2 sends.
					if (curpage * 20 >= totalresult) {
						setHaveLast2(true);
					} else {
						setHaveLast2(false);
						setCurpage2(getCurpage2() + 1);
					}
					List<MyConsumptionCoupon> rows = dataset.getRows();
					if (curpage > 1) {
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list2.add(rows.get(i));
							}
						}
					} else if (curpage == 1) {
						// When a reload follows activation, this branch replaces the whole unused
						// list because the page was reset to 1.
						list2.removeAll(list2);
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list2.add(rows.get(i));
							}
						}
					}
					if (list2.size() == 0) {
						myconsumptioncoupon_none.setVisibility(View.VISIBLE);
						pulllistview2.setVisibility(View.GONE);
					} else {
						myconsumptioncoupon_none.setVisibility(View.GONE);
						pulllistview2.setVisibility(View.VISIBLE);
					}
				}
			} else {
				Toast.makeText(MyConsumptionCouponAct.this, "获取数据失败，请重试...",Toast.LENGTH_SHORT).show();
			}
			pulllistview2.onPullDownRefreshComplete();
			pulllistview2.onPullUpRefreshComplete();
			if (isHaveLast2()) {
				pulllistview2.setHasMoreData(false);
				pulllistview2.setPullRefreshEnabled(true);
			} else {
				pulllistview2.setHasMoreData(true);
				pulllistview2.setPullRefreshEnabled(true);
			}
			adapter2.notifyDataSetChanged();
		}
	};
	
	
	/**
	 * Reply of the activation call, filled on a worker thread and read by handler.
	 */
	ActivateTicketResult result = null;
	/**
	 * Reads ticketId when it runs, so setTicketId has to be called before this runnable's thread
	 * starts. Both members are public.
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			ActivateTicketRequest request = new ActivateTicketRequest();
			request.setTicketId(getTicketId());
			result = mRemoteConnector.activateTicketInfo(request); 
			handler.sendEmptyMessage(0);
		}
	};
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			// Only code 1 triggers the reload. A -1 shows the server's message, and any other code
			// only closes the progress dialog.
			if(msg.what == 0){
				if (result == null ) {
					ToastUtil.showShortMessage("激活失败！");
				} else if(result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());
				} else if(result.getCode() == 1){
					ToastUtil.showShortMessage("激活成功！");
					// The reset makes the reload request page 1, so handler2 replaces list2
					// instead of appending to it.
					setCurpage2(1);
					BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据刷新中......");
					// The three-second wait before the reload runs on the worker thread, so the
					// screen keeps answering meanwhile.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Called directly rather than on a new Thread, so the fetch runs on
							// this same background thread after the sleep. handler2 then delivers
							// the result.
							runnable2.run();
						}
					}).start();
				}
			}
		};
	};
	
	
	/**
	 * Ticket to activate, read by runnable through getTicketId.
	 */
	private String ticketId="";

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myconsumptioncouponact);
		
		// init must run before setClickView, whose listeners use the views found there, and before
		// the load thread, because handler2 uses pulllistview2 and adapter2.
		init();
		setClickView();
		BaseTools.startProgressDialog(this, "数据加载中......");
		// Only the unused tab is loaded at start, matching usedTabShown being false.
		new Thread(runnable2).start();
	}
	
	@SuppressWarnings("deprecation")
	public void init(){
		myconsumptioncoupon_back = (ImageButton)findViewById(R.id.myconsumptioncoupon_back);
		myconsumptioncoupon_none = (RelativeLayout)findViewById(R.id.myconsumptioncoupon_none);
		unused_btn = (TextView)findViewById(R.id.unused_btn);
		used_btn = (TextView)findViewById(R.id.used_btn);
		// The used_list view backs the suffix-1 fields, which hold used coupons.
		pulllistview1 = (PullToRefreshListView) findViewById(R.id.used_list);
		listview1 = pulllistview1.getRefreshableView();
		listview1.setVerticalScrollBarEnabled(false);
		listview1.setSelector(android.R.color.transparent); // 选中效果透明
		listview1.setCacheColorHint(0);
		// Receives the same list object that handler1 later fills.
		adapter1 = new UsedConsumptionAdapter(this, getList1());
		listview1.setAdapter(adapter1);
		addScrollListener1(pulllistview1, listview1, adapter1);
		
		pulllistview2 = (PullToRefreshListView) findViewById(R.id.unused_list);
		listview2 = pulllistview2.getRefreshableView();
		listview2.setVerticalScrollBarEnabled(false); // 滚动条不可见
		listview2.setCacheColorHint(0);
		adapter2 = new MyUnusedConsumptionAdapter(this,this, getList2());
		listview2.setAdapter(adapter2);
		addScrollListener2(pulllistview2, listview2, adapter2);
	}
	
	public void setClickView(){
		myconsumptioncoupon_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/** 空数据 **/
		myconsumptioncoupon_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries the list of the tab that is shown.
				BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据加载中......");
				// The tab flag is used instead of view visibility because an empty reply hides the
				// list of the tab that is shown.
				new Thread(usedTabShown ? runnable1 : runnable2).start();
			}
		});
		
		/** 未使用 **/
		unused_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				unused_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
				used_btn.setBackgroundResource(android.R.color.transparent);
				usedTabShown = false;
				pulllistview1.setVisibility(View.GONE);
				pulllistview2.setVisibility(View.VISIBLE);
				// A fetch starts only while list2 is empty. A tab whose last reply had no rows is
				// fetched again each time it is opened.
				if(list2.size() == 0){
					BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据加载中......");
					new Thread(runnable2).start();
				}else{
					myconsumptioncoupon_none.setVisibility(View.GONE);
				}
			}
		});
		
		/** 已使用 **/
		used_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				used_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
				unused_btn.setBackgroundResource(android.R.color.transparent);
				usedTabShown = true;
				pulllistview1.setVisibility(View.VISIBLE);
				pulllistview2.setVisibility(View.GONE);
				if(list1.size() == 0){
					BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据加载中......");
					new Thread(runnable1).start();
				}else{
					myconsumptioncoupon_none.setVisibility(View.GONE);
				}
			}
		});
	}
	

	/** 已使用消费券列表 **/
	public void addScrollListener1(PullToRefreshListView listview,
			ListView statusListView, final UsedConsumptionAdapter adapter) {
		// Load-more goes through onPullUpToRefresh, with pull-load off and scroll-load on.
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setDivider(null);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter is reset before the thread starts, so runnable1 reads page 1.
				setCurpage1(1);
				BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据刷新中......");
				new Thread(runnable1).start();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Once the last page is loaded, a pull-up starts no request, and the footer keeps
				// the no-more-data state set by handler1.
				if (isHaveLast1() == false) {
					BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据加载中......");
					new Thread(runnable1).start();
				}
			}
		});
		// The label is set once, when the listeners are attached.
		setLastUpdateTime(listview);
	}
	
	/** 未使用消费券列表 **/
	public void addScrollListener2(PullToRefreshListView listview,
			ListView statusListView, final MyUnusedConsumptionAdapter adapter) {
		
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setDivider(null);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same reset-before-start order as the used list, here for runnable2.
				setCurpage2(1);
				BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据刷新中......");
				new Thread(runnable2).start();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (isHaveLast2() == false) {
					BaseTools.startProgressDialog(MyConsumptionCouponAct.this, "数据加载中......");
					new Thread(runnable2).start();
				}
			}
		});
		setLastUpdateTime(listview);
	}
	
	
	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 yields an empty label instead of a formatted epoch.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	

	public boolean isHaveLast1() {
		return haveLast1;
	}

	public void setHaveLast1(boolean haveLast1) {
		this.haveLast1 = haveLast1;
	}

	/**
	 * handler1 reads this to move to the next page.
	 */
	public int getCurpage1() {
		return curpage1;
	}

	public void setCurpage1(int curpage1) {
		this.curpage1 = curpage1;
	}
	
	public boolean isHaveLast2() {
		return haveLast2;
	}

	public void setHaveLast2(boolean haveLast2) {
		this.haveLast2 = haveLast2;
	}

	/**
	 * handler2 reads this to move to the next page.
	 */
	public int getCurpage2() {
		return curpage2;
	}

	/**
	 * Also called by the activation handler to force the reload back to page 1.
	 */
	public void setCurpage2(int curpage2) {
		this.curpage2 = curpage2;
	}
	
	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	} 
	
}
