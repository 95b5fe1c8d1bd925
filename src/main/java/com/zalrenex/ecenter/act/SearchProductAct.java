/*
 * Runs a paged product search on a worker thread and shows the results in a pull-to-refresh list.
 * The runnable builds a request from the current location, the keyword or product id passed in the
 * Intent, and the page counter curpage, then stores the reply in the shared field result. It
 * signals the handler, which runs on the main thread, updates curpage and haveLast, and fills
 * list111, the list the adapter reads. Pull-down resets to page 1, while scrolling to the end
 * fetches the next page only while haveLast is false.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MerchartProductAdapter;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.http.entity.ProductDataSetResult;
import com.zalrenex.ecenter.http.entity.ProductResult;
import com.zalrenex.ecenter.http.entity.SearchProductRequest;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SearchProductAct extends BaseActivity {
	/**
	 * Holds the most recently created instance; it is assigned in onCreate and never cleared in
	 * this class.
	 */
	public static Activity searchProductInstance = null;
	ImageButton searchact_back;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private MerchartProductAdapter adapter;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	/**
	 * True once the last reported page covers the total count, so pull-up fetches nothing more; it
	 * starts true until the first reply says otherwise.
	 */
	private boolean haveLast = true;
	/**
	 * Next page to request: it starts at 1, the handler advances it only when rows remain, and
	 * pull-down resets it to 1.
	 */
	private int curpage = 1;
	/**
	 * The adapter holds this same list, so the handler changes it in place and then calls
	 * notifyDataSetChanged instead of replacing it.
	 */
	private List<ProductRecommend> list111 = new ArrayList<ProductRecommend>();
	private String keyword = "";
	private String productid = "";
	ProductResult result = null;
	RelativeLayout searchproduct_none;
	public List<ProductRecommend> getList() {

		return list111;
	}

	/**
	 * Runs off the main thread because searchProduct blocks; the reply goes through the result
	 * field and message 0 so that views are only touched in the handler.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			SearchProductRequest request = new SearchProductRequest();
			request.setLatitude(new StringBuilder(String.valueOf(lat)).toString());
			request.setLongitude(new StringBuilder(String.valueOf(lng)).toString());
			request.setCurrentPageNo(new StringBuilder(String.valueOf(getCurpage())).toString());
			// The handler's paging arithmetic also assumes 20, so both must change together.
			request.setPageSize("20");
			// A null or blank product id or keyword is left out of the request rather than sent
			// empty.
			if (getProductid() != null && getProductid().trim().length() > 0) {
				request.setID(getProductid());
			}
			if (getKeyword() != null && getKeyword().trim().length() > 0) {
				request.setKeyword(getKeyword());
			}
			result = mRemoteConnector.searchProduct(request);
			handler.sendEmptyMessage(0);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.searchproductact);
		searchProductInstance = this;
		setKeyword(getIntent().getStringExtra("keyword"));
		setProductid(getIntent().getStringExtra("productId"));
		init();
		setClickView();
		// Each request start opens the progress dialog, and the handler closes it on every reply.
		BaseTools.startProgressDialog(this, "商品搜索中......");
		new Thread(runnable).start();
	}
	/**
	 * Created as a field during construction on the main thread, so handleMessage runs there and
	 * may update views and list111.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				}else{
					// Code -1 shows the server's message, code 1 applies the data, and any other
					// code only ends the refresh state below.
					if(result.getCode() == -1){
						ToastUtil.showLongMessage(result.getMsg());
					}else if(result.getCode() == 1){
						ProductDataSetResult dataset = result.getDataset();
						// This local shadows the field: it is the page the server reports, not the
						// next page to request.
						int curpage = dataset.getCurrentPageNo();
						int totalresult = dataset.getTotalCount();
						
						
						// page size is 20, as sent in the request
						if(curpage * 20 >=totalresult){
							setHaveLast(true);
						}else{
							setHaveLast(false);
							setCurpage(getCurpage()+1);
						}
						List<ProductRecommend> rows = dataset.getRows();
						// Later pages are appended, while page 1 replaces the whole list so that a
						// pull-down refresh does not duplicate rows.
						if(curpage > 1){
							if(rows != null && rows.size()>0){
								for(int i=0;i<rows.size();i++){
									list111.add(rows.get(i));
								}
							}
						}else if(curpage == 1){
							list111.removeAll(list111);
							if(rows != null && rows.size()>0){
								for(int i=0;i<rows.size();i++){
									list111.add(rows.get(i));
								}
							}
						}
						
						
						// With no rows, the empty view replaces the list; tapping it starts the
						// request again.
						if(list111.size()==0){
							searchproduct_none.setVisibility(View.VISIBLE);
							pulllistview.setVisibility(View.GONE);
						}else{
							searchproduct_none.setVisibility(View.GONE);
							pulllistview.setVisibility(View.VISIBLE);
						}
						
					}
				}
				
			} else {
				Toast.makeText(SearchProductAct.this, "获取数据失败，请重试...", 0).show();
			}
			// Both refresh indicators are completed whatever the outcome, so a failed request does
			// not leave a spinner running.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// Tells the list whether scrolling to the end should offer more; pull-down stays
			// enabled either way.
			if (isHaveLast()) {
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(true);
			} else {
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			adapter.notifyDataSetChanged();
		};
	};
	void init() {
		searchact_back = (ImageButton) findViewById(R.id.searchact_back);
		searchproduct_none = (RelativeLayout) findViewById(R.id.searchproduct_none);
		pulllistview = (PullToRefreshListView) findViewById(R.id.searchproduct_list);
		listview = pulllistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		// The adapter receives list111 itself, which is why the handler mutates that list in
		// place.
		adapter = new MerchartProductAdapter(this, this.getList());
		listview.setDivider(getResources().getDrawable(R.drawable.line));
		listview.setCacheColorHint(0);
		listview.setSelector(new ColorDrawable(0));
		listview.setDividerHeight(1);
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
	}
	void setClickView() {

		searchact_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchProductAct.this.finish();
			}
		});
		// Retries with the current curpage and the same keyword and product id.
		searchproduct_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(SearchProductAct.this,
						"商品搜索中......");
				new Thread(runnable).start();
			}
		});

	}
	public void addScrollListener(final PullToRefreshListView listview,
			ListView statusListView, MerchartProductAdapter adapter) {
		// Pull-up gesture loading is turned off, so the next page is triggered by scrolling to the
		// end of the list.
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SearchProductAct.this, PInfoAct.class);
				// The tapped row is taken from the adapter and passed whole as an extra, so
				// ProductRecommend must be storable in an Intent.
				ProductRecommend entity = (ProductRecommend) ((Adapter) parent.getAdapter()).getItem(position);
				intent.putExtra("productrecommend", entity);
				SearchProductAct.this.startActivity(intent);
			}
		});
		
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Page 1 makes the handler clear the list before adding rows.
				setCurpage(1);
				BaseTools.startProgressDialog(SearchProductAct.this,"商品信息重载中......");
				new Thread(runnable).start();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// When no further page exists, pull-up does nothing, and no dialog is opened that
				// nothing would close.
				if(!isHaveLast()){
					BaseTools.startProgressDialog(SearchProductAct.this,"商品加载中......");
					new Thread(runnable).start();
				}
			}
		});
		// The label is set once during setup, not after each load.
		setLastUpdateTime(listview);
	}
	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}
	private String formatDateTime(long time) {
		// A time of 0 yields an empty label instead of a 1970 date.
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
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
}
