/*
 * Shows a paged list of a shop's consumption records, filtered by the pay status passed in the
 * launching intent. onCreate reads that status, builds the views, shows a progress dialog and
 * starts the shared runnable on a new thread. The runnable asks the remote connector for one page
 * of 20 rows and posts message 0 to the handler. On the main thread, the handler merges those rows
 * into the shared list, updates the paging state and refreshes the adapter. The curpage and
 * haveLast fields carry paging state between requests, and orderResult carries each response from
 * the worker thread to the handler.
 */
package com.zalrenex.ecenter.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.ShopConsumptionAdapter;
import com.zalrenex.ecenter.entity.MyShopDetailInfo;
import com.zalrenex.ecenter.http.entity.MyShopDetailInfoResult;
import com.zalrenex.ecenter.http.entity.MyShopDetailRequest;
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

public class MyShopDetailInfoAct extends BaseActivity {
	private ImageButton myshopdetail_back;
	RelativeLayout myshopdetail_none;
	private TextView typeTv;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private ShopConsumptionAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	/**
	 * True means the last page has been reached, so scroll-loading stops; it starts true, but the
	 * first request in onCreate runs regardless.
	 */
	private boolean haveLast = true;
	/**
	 * Next page number to request; pull-down resets it to 1, and the handler advances it only when
	 * more pages remain.
	 */
	private int curpage=1;
	/**
	 * Handed to the adapter in init, so the handler edits this list in place rather than replacing
	 * it.
	 */
	private List<MyShopDetailInfo> list = new ArrayList<MyShopDetailInfo>();
	private String payStatus="0";//0未验证1已验证
	public List<MyShopDetailInfo> getList() {
		return list;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshopdetailact);
		// getStringExtra gives null if the extra is absent; init then treats any value other than
		// "0" as verified.
		setPayStatus(getIntent().getStringExtra("paystatus"));
		init();
		setClickView();
		BaseTools.startProgressDialog(this, "数据加载中......");
		new Thread(runnable).start();
	}
	void init(){
		typeTv=(TextView) findViewById(R.id.typeid);
		//当前页type=0未验证，当前页type=1已验证
		if("0".equals(getPayStatus())){
			typeTv.setText("未验证");
		}else{
			typeTv.setText("已验证");
		}
		myshopdetail_back=(ImageButton) findViewById(R.id.myshopdetail_back);
		myshopdetail_none=(RelativeLayout) findViewById(R.id.myshopdetail_none);
		
		pulllistview = (PullToRefreshListView) findViewById(R.id.myshopdetail_list);
		listview = pulllistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		// The adapter receives the pay status as a string once here, so a later setPayStatus call
		// does not reach it through this line.
		adapter = new ShopConsumptionAdapter(MyShopDetailInfoAct.this, getList(),getPayStatus());
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
	}
	void setClickView(){
		myshopdetail_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myshopdetail_none.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	/**
	 * Turns off pull-up and turns on loading when scrolled to the end, wires pull-down to reload
	 * from page 1 and wires scroll-end to fetch the next page.
	 */
	public void addScrollListener(final PullToRefreshListView listview,ListView statusListView, ShopConsumptionAdapter adapter){
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setDivider(null);
		statusListView.setAdapter(adapter);
		
		statusListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
			}
		});
		listview.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Reset so that the server echoes page 1 and the handler clears the list before
				// adding rows.
				setCurpage(1);
				BaseTools.startProgressDialog(MyShopDetailInfoAct.this, "数据重载中......");
				new Thread(runnable).start();
				
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// haveLast false means the previous response reported more rows, and curpage was
				// already advanced to the next page.
				if(!isHaveLast()){
					BaseTools.startProgressDialog(MyShopDetailInfoAct.this, "数据加载中......");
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
        // A zero time yields an empty label.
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
	//http请求
	MyShopDetailInfoResult orderResult = null;
	/**
	 * Runs on a worker thread; it only fills orderResult and signals, leaving all view work to the
	 * handler.
	 */
	private Runnable runnable=new Runnable(){
	    public void run() {
	    	MyShopDetailRequest request=new MyShopDetailRequest();
	    	request.setCurrentPageNo(getCurpage()+"");
	    	request.setPageSize("20");
	    	request.setIspay(getPayStatus());
	    	request.setShopid(merchantInfo.getSHOP_ID());
	    	orderResult = mRemoteConnector.queryShopDetailInfoList(request);
	    	handler.sendEmptyMessage(0);// 执行耗时的方法之后发送消息给handler
	      }         
	};
	private Handler handler = new Handler() { 
		@Override
		public void handleMessage(Message msg) { 
			// Dismissed first so the dialog closes on every outcome, including a null or error
			// result.
			BaseTools.stopProgressDialog();
			if(msg.what==0){
				if(orderResult==null){
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				}else{
					// Code -1 shows the server message; any code other than -1 or 1 changes
					// nothing but the refresh state below.
					if(orderResult.getCode()==-1){
						ToastUtil.showLongMessage(orderResult.getMsg());
					}else if(orderResult.getCode()==1){
						MyShopDetailInfoResult.MyShopDetailInfoDataSetResult dataset=orderResult.getDataset();
						// This local curpage is the page number the server echoes, and it shadows
						// the field.
						int curpage = dataset.getCurrentPageNo();
						int totalresult = dataset.getTotalCount();
						
						// Example with 45 total rows: page 1 gives 20 < 45 so curpage becomes 2,
						// page 2 gives 40 < 45 so it becomes 3, and page 3 gives 60 >= 45 so
						// haveLast turns true.
						if (curpage * 20 >= totalresult) {
							MyShopDetailInfoAct.this.setHaveLast(true);
						} else {
							MyShopDetailInfoAct.this.setHaveLast(false);
							MyShopDetailInfoAct.this.setCurpage(MyShopDetailInfoAct.this.getCurpage()+1);
						}
						List<MyShopDetailInfo> rows=dataset.getRows();
						if (curpage > 1) {
							if (rows != null && rows.size() > 0) {
								for (int i = 0; i < rows.size(); i++) {
									MyShopDetailInfoAct.this.list.add(rows.get(i));
								}
							}
						} else if(curpage==1) {
							// Page 1 replaces the list contents, so a pull-down reload does not
							// duplicate earlier rows.
							MyShopDetailInfoAct.this.list.removeAll(MyShopDetailInfoAct.this.list);
							if (rows != null && rows.size() > 0) {
								for (int i = 0; i < rows.size(); i++) {
									MyShopDetailInfoAct.this.list.add(rows.get(i));
								}
							}
						}
						
						// An empty list swaps the list view for the placeholder layout.
						if(MyShopDetailInfoAct.this.list.size()==0){
							pulllistview.setVisibility(View.GONE);
							myshopdetail_none.setVisibility(View.VISIBLE);
						}else{
							pulllistview.setVisibility(View.VISIBLE);
							myshopdetail_none.setVisibility(View.GONE);
						}
					}
				}
			}else{
				Toast.makeText(MyShopDetailInfoAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
			// Both refresh indicators are ended whichever direction started the request, including
			// on failure.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// Once the last page is reached, both scroll-loading and pull-down refresh are turned
			// off; otherwise both are enabled.
			if (isHaveLast()) {
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(false);
			} else {
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			adapter.notifyDataSetChanged();
		}
	};
}
