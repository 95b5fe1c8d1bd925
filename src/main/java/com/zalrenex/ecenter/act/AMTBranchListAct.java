/*
 * Lists AMT branches near the inherited location in pages of 20, with pull-to-refresh and
 * load-more. onCreate wires the views, shows a progress dialog and starts a worker thread that
 * queries the remote connector for the current page and stores the response in pResult. A
 * main-thread Handler then merges the rows into the shared list, updates curpage and haveLast, and
 * refreshes the pull state and adapter. Pull-down resets to page 1, and pull-up asks for the next
 * page only when more remain. The whole list, or one tapped branch with a distance, is passed to
 * BaiduMapAct.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.AMTBranchAdapter;
import com.zalrenex.ecenter.entity.AMTBranch;
import com.zalrenex.ecenter.http.entity.AMTBranchDataSetResult;
import com.zalrenex.ecenter.http.entity.AMTBranchRequest;
import com.zalrenex.ecenter.http.entity.AMTBranchResult;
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

public class AMTBranchListAct extends BaseActivity{
	ImageButton amtbranch_back;
	Button amtbranch_type;
	TextView amtbranchlist_address;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private AMTBranchAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);
	/**
	 * Starts true, so pull-up loads nothing until a successful response reports that more pages
	 * remain.
	 */
	private boolean haveLast = true;
	/**
	 * One-based page the next request asks for; the handler advances it and pull-down resets it to
	 * 1.
	 */
	private int curpage = 1;
	List<AMTBranch> list=new ArrayList<AMTBranch>();
	/**
	 * Written by the worker thread and read by the handler after the message the worker sends;
	 * null means the connector returned nothing.
	 */
	AMTBranchResult pResult=null;
	public List<AMTBranch> getList(){
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amtbranchact);
		init();
		setClickView();
		loadingData();
		BaseTools.startProgressDialog(this, "AMT信息查询中......");
		new Thread(runnable).start();
	}

	void init(){
		amtbranch_back=(ImageButton)findViewById(R.id.amtbranch_back);
		amtbranch_type=(Button)findViewById(R.id.amtbranch_type);
		amtbranchlist_address=(TextView)findViewById(R.id.amtbranchlist_address);
		
		pulllistview = (PullToRefreshListView) findViewById(R.id.amtbranch_list);
		listview = pulllistview.getRefreshableView();
		listview.setDivider(getResources().getDrawable(R.drawable.line));
		listview.setCacheColorHint(0);
		listview.setSelector(new ColorDrawable(0));
		listview.setDividerHeight(1);
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		adapter = new  AMTBranchAdapter(this, getList());
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview,adapter);
	}
	
	void setClickView(){
		amtbranch_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					finish();
			}
		});
		
		amtbranch_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AMTBranchListAct.this,BaiduMapAct.class);
				// ArrayList is Serializable, so the whole current list travels in the intent.
				intent.putExtra("amtbranchlist", ((Serializable) list));
				startActivity(intent);
			}
		});
	}
	
	void loadingData(){
		amtbranchlist_address.setText("当前位置："+address);
	}
	
	public void addScrollListener(PullToRefreshListView listview,
			ListView statusListView, AMTBranchAdapter adapter) {
		// 设置PullRefreshListView上拉加载时的加载提示
		listview.setPullLoadEnabled(false); // false时，上拉时，动作后会回到原位
		// 设置是否在即将滑到底部时自动触发加载事件
		listview.setScrollLoadEnabled(true);// false时没有“正在加载......”字样的提示信息
		statusListView.setAdapter(adapter);
		statusListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				AMTBranch entity = (AMTBranch) ((Adapter) parent
						.getAdapter()).getItem(position);
				String dis=entity.getDISTANCE();
				// Only branches whose distance string is non-blank open the map; a null or
				// whitespace value shows a toast instead.
				if(dis!=null&&dis.trim().length()>0){
					Intent intent=new Intent(AMTBranchListAct.this,BaiduMapAct.class);
					intent.putExtra("amtbranch", entity);
					startActivity(intent);
				}else{
					ToastUtil.showShortMessage("此网点暂未录取定位信息！");
				}
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {//用于下拉刷新
				// When the response then reports page 1, the handler clears the list before adding
				// rows, so the reload replaces the list rather than extending it.
				setCurpage(1);
				BaseTools.startProgressDialog(AMTBranchListAct.this, "数据重载中......");
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {//用于条目滑到最下端时加载下一页
				if (!isHaveLast()) {
					BaseTools.startProgressDialog(AMTBranchListAct.this, "数据加载中......");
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
	
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			AMTBranchRequest request = new AMTBranchRequest();
			request.setLatitude(lat+"");
			request.setLongitude(lng+"");
			request.setCurrentPageNo(getCurpage() + "");
			// Must match the 20 used in the handler's last-page check.
			request.setPageSize("20");// 请求信息的条数
			
			// Blocking call made off the main thread; the result is handed to the handler through
			// pResult.
			pResult = mRemoteConnector.queryAMTBranchList(request);

			handler.sendEmptyMessage(0);
		}

	};
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is stopped for every outcome, including failures.
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (pResult == null) {
					Toast.makeText(AMTBranchListAct.this, "获取数据失败，请重试...",
							Toast.LENGTH_SHORT).show();
				} else {
					// Code -1 shows the response message; codes other than -1 and 1 change nothing
					// except the pull state below.
					if (pResult.getCode() == -1) {
						ToastUtil.showShortMessage(pResult.getMsg());
					} else if (pResult.getCode() == 1) {
						AMTBranchDataSetResult dataset = pResult.getDataset();
						int curpage=dataset.getCurrentPageNo();
						int totalresult=dataset.getTotalCount();
						// Uses the page number from the response. For a total of 45, page 2 gives
						// 40 < 45, so more remain and curpage advances, for example from 2 to 3.
						// Page 3 gives 60 >= 45 and marks the last page.
						if (curpage* 20 >= totalresult) {
							setHaveLast(true);							
						} else {
							setHaveLast(false);
							setCurpage(getCurpage()+1);
						}
						List<AMTBranch> rows = dataset.getRows();
						// Later pages append, and page 1 empties the list first. The list is
						// changed in place because the adapter holds this same object.
						if(curpage>1){
							if(rows!=null&&rows.size()>0){
								for (int i = 0; i < rows.size(); i++) {
									list.add(rows.get(i));
								}
							}
						}else if(curpage==1){
							list.removeAll(list);
							if(rows!=null&&rows.size()>0){
								for (int i = 0; i < rows.size(); i++) {
									list.add(rows.get(i));
								}
							}
						}
						
					} 
				}

			} else {
				Toast.makeText(AMTBranchListAct.this, "获取数据失败，请重试...",
						Toast.LENGTH_SHORT).show();
			}
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// Pull-down stays enabled either way; only the has-more flag follows haveLast.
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
	
}
