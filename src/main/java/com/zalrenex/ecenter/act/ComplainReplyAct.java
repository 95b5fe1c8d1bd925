/*
 * Shows the user's complaints and their replies as a paged pull-to-refresh list. Each load runs
 * the same runnable on a background thread, asking queryComplainList for page curpage. handler
 * then merges the rows into list, which the adapter shares by reference, and updates the paging
 * flags and the empty view. Pull-down resets curpage to 1 and reloads, loading more only fetches
 * while haveLast is false, and tapping the empty view reloads the current page.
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
import com.zalrenex.ecenter.adapter.ComplainAdapter;
import com.zalrenex.ecenter.entity.Complain;
import com.zalrenex.ecenter.http.entity.ComplainRequest;
import com.zalrenex.ecenter.http.entity.ComplainResult;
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
 * 功能：投诉-回复页面
 */
public class ComplainReplyAct extends BaseActivity{
	ImageButton complainreply_back;
	TextView complainreply_title;
	RelativeLayout complainreply_none;
	
	
	private PullToRefreshListView pulllistview; 
	private ListView listview;
	private ComplainAdapter adapter;
	
	private SimpleDateFormat mDateFormat=new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);   // 刷新时间格式
	/**
	 * True once the server's current page covers the total count; it gates loading more pages and
	 * drives setHasMoreData.
	 */
	private boolean haveLast=true;//是否已到最后一页
	/**
	 * Next page number to request; handler advances it only after a page that is not the last.
	 */
	private int curpage=1;
	/**
	 * Same instance the adapter displays, so it is modified in place and never replaced.
	 */
	List<Complain> list =new ArrayList<Complain>();
	
	ComplainResult result=null;
	
	
	List<Complain> getList(){
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complainreplyact);
		init();
		setClickView();
		// The first page is fetched as soon as the screen is created.
		BaseTools.startProgressDialog(this,"数据加载中....");
		new Thread(runnable).start();
	}
	
	/*
	 * 组件初始化
	 */
	@SuppressWarnings("deprecation")
	void init(){
		complainreply_back=(ImageButton)findViewById(R.id.complainreply_back);
		complainreply_title=(TextView)findViewById(R.id.complainreply_title);
		complainreply_none=(RelativeLayout)findViewById(R.id.complainreply_none);
		pulllistview = (PullToRefreshListView) findViewById(R.id.complainreply_list);
		listview = pulllistview.getRefreshableView();
		adapter=new ComplainAdapter(this,getList());
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		addScrollListener(pulllistview,listview,adapter);
	}
	
	/*
	 * 给组件赋予相应的监听事件
	 */
	void setClickView(){
		complainreply_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		complainreply_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(ComplainReplyAct.this,"数据加载中....");
				new Thread(runnable).start();
			}
		});
	}
	
	
	//执行耗时任务，如连接网络，读写数据
	private Runnable runnable=new Runnable(){
		@Override
		public void run() {
			ComplainRequest request=new ComplainRequest();
			request.setAccount_id(userInfo.getID());
			request.setCurrentPageNo(getCurpage()+"");
			result=mRemoteConnector.queryComplainList(request);
		     handler.sendEmptyMessage(0);   
		}
	};
	
	//由Handler处理界面显示
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if(msg.what==0){
				if(result==null){
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				}else if(result.getCode()==-1){
					ToastUtil.showLongMessage(result.getMsg());
				}else if(result.getCode()==1){
					ComplainResult.ComplainDataSetResult dataset=result.getDataset();
					// This local curpage is the page the server says it returned, and it shadows
					// the field of the same name.
					int curpage=dataset.getCurrentPageNo();
					int totalresult=dataset.getTotalCount();
					// Pages hold 20 rows. With 45 in total: page 1 gives 20 < 45, so curpage
					// becomes 2; page 2 gives 40 < 45, so curpage becomes 3; page 3 gives 60 >=
					// 45, so haveLast is set and curpage stays 3.
					if(curpage*20>=totalresult){
						setHaveLast(true);
					}else{
						setHaveLast(false);
						setCurpage(getCurpage()+1);
					}
					List<Complain> rows=dataset.getRows();
					if(curpage>1){
						if(rows!=null&&rows.size()>0){
							for(int i=0;i<rows.size();i++){
								list.add(rows.get(i));
							}
						}
					}else if(curpage==1){
						// Page 1 replaces the contents, emptying the shared list in place so the
						// adapter keeps its reference; later pages are appended instead.
						list.removeAll(list);
						if(rows!=null&&rows.size()>0){
							for(int i=0;i<rows.size();i++){
								list.add(rows.get(i));
							}
						}
					}
				}
			}else{
				Toast.makeText(ComplainReplyAct.this, "获取数据失败，请重试...", 0).show();
			}
			// Both refresh indicators are closed whatever the outcome, failures included, so the
			// list does not stay in a loading state.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			if (isHaveLast()) {
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(true);
			}else{
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			adapter.notifyDataSetChanged();
			// An empty list swaps the list view for the tappable empty view, which is also what
			// appears after a failed first load.
			if(list.size()==0){
				complainreply_none.setVisibility(View.VISIBLE);
				pulllistview.setVisibility(View.GONE);
			}else{
				complainreply_none.setVisibility(View.GONE);
				pulllistview.setVisibility(View.VISIBLE);
			}
		}
	};
	
	////////设置下拉刷新、上拉刷新监听，以及ListView适配器/////////////
	public void addScrollListener(PullToRefreshListView listview, ListView statusListView, ComplainAdapter adapter) {
		listview.setPullLoadEnabled(false);//关闭底部上拉加载
		listview.setScrollLoadEnabled(true);//启用滚动到底部自动加载更多
		statusListView.setAdapter(adapter);

		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}

		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {//下拉刷新
				//刷新数据，异步请求数据，请求完成后，刷新上执行：refreshView.onPullDownRefreshComplete();  隐藏下拉刷新头
				setCurpage(1);
				BaseTools.startProgressDialog(ComplainReplyAct.this,"数据重载中....");
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {//上拉刷新
				// Nothing is requested once the last page has been loaded.
				if(!isHaveLast()){
					BaseTools.startProgressDialog(ComplainReplyAct.this,"数据加载中....");
					new Thread(runnable).start();
				}
			}

		});
		// Called only once here, so the label shows the time the listeners were set up.
		setLastUpdateTime(listview);
	}

	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 yields an empty label; otherwise, for example, March 5 at 14:07 formats as
		// 03-05 14:07.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	////////设置下拉刷新、上拉刷新监听，以及ListView适配器end/////////////
	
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
