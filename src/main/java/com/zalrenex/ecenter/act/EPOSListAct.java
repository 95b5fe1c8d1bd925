/*
 * Shows a paged list of POS points near the user's position. Data is fetched on a worker thread
 * and applied on the main thread by a Handler. Three actions reset the page to 1 and start the
 * same runnable: opening the screen, tapping the empty view and pulling down. Pulling up starts it
 * again only while more pages remain. The runnable stores the reply in pResult and posts message
 * 0, and handleMessage then replaces or appends rows in the shared list, updates haveLast and
 * curpage, and switches between the list and the empty view.
 */
package com.zalrenex.ecenter.act;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.zalrenex.ecenter.adapter.EPOSAdapter;
import com.zalrenex.ecenter.entity.EPOS;
import com.zalrenex.ecenter.http.entity.EPOSRequest;
import com.zalrenex.ecenter.http.entity.EPOSResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EPOSListAct extends BaseActivity {
	ImageButton eposlist_back;
	Button eposlist_type;
	TextView eposlist_address;
	RelativeLayout eposlist_none;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private EPOSAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm", Locale.CHINA);
	/**
	 * True once the last page has been received. The first load in onCreate ignores it, so
	 * starting at true does not block that load.
	 */
	private boolean haveLast = true;
	/**
	 * Page number to request next, 1-based. It only moves forward in the handler, and only after a
	 * page that leaves rows unread.
	 */
	private int curpage = 1;
	
	public List<EPOS> getList() {
		return list;
	}
	/**
	 * The adapter holds this same instance, so the handler changes it in place and then calls
	 * notifyDataSetChanged.
	 */
	List<EPOS> list = new ArrayList<EPOS>();
    /**
     * Written by the worker thread and read by the handler only after message 0 is posted.
     */
    EPOSResult pResult = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eposlistact);
		init();
		setClickView();
		loadingData();
		BaseTools.startProgressDialog(EPOSListAct.this, "POS信息查询中......");
		new Thread(runnable).start();
	}
	void init(){
		eposlist_back = (ImageButton)findViewById(R.id.eposlist_back);
		eposlist_type = (Button)findViewById(R.id.eposlist_type);
		eposlist_address = (TextView)findViewById(R.id.eposlist_address);
		eposlist_none = (RelativeLayout)findViewById(R.id.eposlist_none);
		pulllistview = (PullToRefreshListView)findViewById(R.id.eposlist_list);
		listview = pulllistview.getRefreshableView();
		listview.setDivider(getResources().getDrawable(R.drawable.line));
		listview.setCacheColorHint(0);
		listview.setSelector(new ColorDrawable(0));
		listview.setDividerHeight(1);
		listview.setVerticalScrollBarEnabled(false);
		adapter = new EPOSAdapter(this, getList());
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
	}
	
	void setClickView(){
		eposlist_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EPOSListAct.this.finish();
			}
		});
		eposlist_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EPOSListAct.this,BaiduMapAct.class);
				// The cast works because the list is an ArrayList, which is Serializable. The map
				// screen receives every loaded row at once.
				intent.putExtra("eposlist", (Serializable)list);
				startActivity(intent);
			}
		});
		eposlist_none.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setCurpage(1);
				BaseTools.startProgressDialog(EPOSListAct.this, "EPOS信息刷新中......");
				new Thread(runnable).start();
			}
		});
	}
	void loadingData(){
		eposlist_address.setText(address);
	}
	
	public void addScrollListener(final PullToRefreshListView listview,
			final ListView statusListView, final EPOSAdapter adapter) {
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EPOS entity = (EPOS) ((Adapter) parent
						.getAdapter()).getItem(position);
				String distance = entity.getDISTANCE();
				// Rows with a null or blank distance string open nothing and show a toast instead.
				if(distance != null && distance.trim().length() > 0) {
					Intent intent = new Intent(EPOSListAct.this,
							BaiduMapAct.class);
					intent.putExtra("pdistance", distance);
					startActivity(intent);
				}else{
					ToastUtil.showShortMessage("此商家暂未录取定位信息！");
				}
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						setCurpage(1);
						BaseTools.startProgressDialog(EPOSListAct.this, "数据重载中......");
						new Thread(runnable).start();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// A fetch starts only when the previous reply reported unread rows;
						// curpage already points at the next page.
						if (!isHaveLast()) {
							BaseTools.startProgressDialog(EPOSListAct.this, "数据加载中......");
							new Thread(runnable).start();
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
		// A zero timestamp gives an empty label.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			EPOSRequest prequest = new EPOSRequest();
			// Coordinates are sent as their string form, built by concatenating with an empty
			// string.
			prequest.setLatitude(lat + "");
			prequest.setLongitude(lng + "");
			prequest.setCurrentPageNo(getCurpage() + "");
			// Must match the 20 used in the handler's page arithmetic.
			prequest.setPageSize("20");
			pResult =  mRemoteConnector.queryEPOSList(prequest);
			handler.sendEmptyMessage(0);
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if(pResult == null){
					Toast.makeText(EPOSListAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
				}else if(pResult.getCode() == -1){
					ToastUtil.showShortMessage(pResult.getMsg());
				}else if(pResult.getCode() == 1){
					EPOSResult.EPOSDataSetResult dataset = pResult.getDataset();
					// This local shadows the field and holds the page number echoed back by the
					// server.
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					// 20 rows per page; advance the page only while more rows remain
					if (curpage * 20 >= totalresult) {
						// Example with totalresult 45: page 2 gives 40 < 45, so haveLast becomes
						// false and the field advances to 3. Page 3 gives 60 >= 45, so haveLast
						// becomes true.
						setHaveLast(true);
					} else {
						setHaveLast(false);
						setCurpage(getCurpage() + 1);
					}
					List<EPOS> rows = dataset.getRows();
					
					// Later pages are appended to the rows already shown.
					if(curpage > 1){
						if(rows != null && rows.size() > 0){
							for (int i = 0; i < rows.size(); i++) {
								list.add(rows.get(i));
							}
						}
					}else if(curpage == 1){
						// Page 1 clears the list first, so a reload replaces the rows instead of
						// duplicating them.
						list.removeAll(list);
						if(rows != null && rows.size() > 0){
							for (int i = 0; i < rows.size(); i++) {
								list.add(rows.get(i));
							}
						}
					}
					// An empty result shows the empty view, whose click listener reloads page 1.
					if(list.size() == 0){
						eposlist_none.setVisibility(View.VISIBLE);
						pulllistview.setVisibility(View.GONE);
					}else{
						pulllistview.setVisibility(View.VISIBLE);
						eposlist_none.setVisibility(View.GONE);
					}
				}
			} else {
				Toast.makeText(EPOSListAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
			// Both completions are signalled because the same runnable serves the pull-down and
			// the pull-up gestures.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// Pull-down stays enabled in both cases; only the more-data flag follows haveLast.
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
}
