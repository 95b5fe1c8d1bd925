/*
 * Shows the user's application records as a paged pull-to-refresh list, loaded 20 at a time from
 * the server. onCreate sets up the views and starts runnable, which builds a request from userInfo
 * and curpage, stores the response in pResult and signals handler. On the UI thread, handler stops
 * the progress dialog, reports failures, and for code 1 replaces the rows on page 1 or appends
 * them on later pages. It also sets haveLast and advances curpage. Pull-down restarts at page 1,
 * scrolling to the end loads the next page while more remain, and tapping the empty view retries.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MyApplyAdapter;
import com.zalrenex.ecenter.http.entity.MyApplyListRequest;
import com.zalrenex.ecenter.http.entity.MyApplyListResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/***
 * 我订单，开通申请列表
 */
public class MyApplyListAct extends BaseActivity{
	ImageButton myapply_back;
	RelativeLayout myapplylist_none;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private MyApplyAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);
	/**
	 * True once the last page has arrived; starting as true blocks scroll-loading until the first
	 * response clears it.
	 */
	private boolean haveLast = true;
	/**
	 * Page number sent in the next request; handler increments it after each non-final page.
	 */
	private int curpage = 1;
	List<MyApplyListResult.MyApplyInfo> list = new ArrayList<MyApplyListResult.MyApplyInfo>();
	
	public List<MyApplyListResult.MyApplyInfo> getList() {
		return list;
	}
	
	/**
	 * Written by the background thread before it signals handler and read only in handler, so each
	 * load replaces the previous result.
	 */
	MyApplyListResult pResult = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myapplylistact);
		
		init();
		setClickView();
		
		// The dialog opened here is closed at the start of handleMessage.
		BaseTools.startProgressDialog(MyApplyListAct.this, "数据加载中......");
		new Thread(runnable).start();
	}
	void init() {
		myapply_back = (ImageButton) findViewById(R.id.myapply_back);
		myapplylist_none = (RelativeLayout) findViewById(R.id.myapplylist_none);
		pulllistview = (PullToRefreshListView) findViewById(R.id.myapply_list);
		listview = pulllistview.getRefreshableView();
		adapter = new MyApplyAdapter(MyApplyListAct.this,getList());
		listview.setAdapter(adapter);
		listview.setSelector(android.R.color.transparent);
		listview.setDivider(null);
		listview.setCacheColorHint(0);
		listview.setVerticalScrollBarEnabled(false);
		addScrollListener(pulllistview, listview, adapter);
	}
	/**
	 * @des点击事件
	 * */
	void setClickView() {
		myapply_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Tapping the empty view retries with the current curpage.
		myapplylist_none.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(MyApplyListAct.this, "数据加载中......");
				new Thread(runnable).start();
			}
		});
	}

	public void addScrollListener(PullToRefreshListView listview,
			final ListView statusListView, MyApplyAdapter adapter) {
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View v,
					final int position, long id) {
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes handler replace the list rather than append to it.
				setCurpage(1);
				BaseTools.startProgressDialog(MyApplyListAct.this, "数据重载中......");
				new Thread(runnable).start();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page is fetched only while the last page has not been reached.
				if(!isHaveLast()){
					BaseTools.startProgressDialog(MyApplyListAct.this, "数据加载中......");
					new Thread(runnable).start();
				}
			}
		});
		setLastUpdateTime(listview);
	}

	/**
	 * 更新下拉刷新数据的状态标志位
	 * 
	 * @param view
	 */
	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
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

	public int getCurpage() {
		return curpage;
	}

	public void setCurpage(int curpage) {
		this.curpage = curpage;
	}

	/***
	 * 通过Runable接口实现多线程访问服务器
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			MyApplyListRequest queryrequest = new MyApplyListRequest();
			queryrequest.setAccount_id(userInfo.getID());
			queryrequest.setMbtelno(userInfo.getMBTELNO());
			// The page number and the page size of 20 go as strings, and the size matches the
			// curpage*20 check in handler.
			queryrequest.setCurrentPageNo(getCurpage()+"");
			queryrequest.setPageSize("20");
			pResult = mRemoteConnector.queryMyApplyList(queryrequest);
			
			handler.sendEmptyMessage(0);
		}
	};
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			// runnable only sends what 0, so the else branch is reached only by other senders.
			if (msg.what == 0){
				if (pResult == null) {
					Toast.makeText(MyApplyListAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
				}else if (pResult.getCode() == -1) {
					ToastUtil.showShortMessage(pResult.getMsg());
				}else if (pResult.getCode() == 1) {
					MyApplyListResult.MyApplyListDataSetResult dataset = pResult.getDataset();
					// The page number comes from the response, while the increment below uses the
					// local curpage.
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					// With page 2 and 35 records, 40 >= 35 marks the last page. With 45 records,
					// more remain and curpage becomes 3.
					if(curpage*20 >= totalresult){
						setHaveLast(true);
					}else{
						setHaveLast(false);
						setCurpage(getCurpage()+1);
					}
					List<MyApplyListResult.MyApplyInfo> rows = dataset.getRows();
					// Page 1 replaces the contents, later pages append, and a page number below 1
					// leaves the list unchanged.
					if(curpage > 1){
						if(rows!=null&&rows.size()>0){
							for(int i = 0 ; i<rows.size() ; i++){
								list.add(rows.get(i));
							}
						}
					}else if(curpage == 1){
						// removeAll with the list itself empties it before page 1 is copied in.
						list.removeAll(list);
						if(rows!=null&&rows.size()>0){
							for(int i = 0 ; i<rows.size() ; i++){
								list.add(rows.get(i));
							}
						}
					}
					// The empty view and the list swap visibility only after a code 1 response;
					// failures leave them as they were.
					if(list.size() == 0){
						myapplylist_none.setVisibility(View.VISIBLE);
						pulllistview.setVisibility(View.GONE);
					} else {
						myapplylist_none.setVisibility(View.GONE);
						pulllistview.setVisibility(View.VISIBLE);
					}
				}
			}else {
				Toast.makeText(MyApplyListAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
			// The refresh indicators are completed on every outcome, including failures.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// Pull-down refresh stays enabled either way; only the has-more-data flag follows
			// haveLast.
			if(isHaveLast()){
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(true);
			}else{
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			adapter.notifyDataSetChanged();
		}
	};
}
