/*
 * Shows the user's collected products as a paged, pull-to-refresh list. Every load starts the
 * shared runnable on a new thread, which asks the remote connector for one page of 20 rows at
 * curpage and posts message 0. The handler then merges those rows into list, updates curpage and
 * haveLast, and switches between the list and the empty view. Loads start from onCreate, from
 * tapping the empty view, from pull-down and scroll-to-end gestures, and from a broadcast that
 * resets to page 1. The adapter holds this same list object, so notifyDataSetChanged shows every
 * merge.
 */
package com.zalrenex.ecenter.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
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
import com.zalrenex.ecenter.adapter.ProductRecommendAdapter;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.http.entity.ProductCollectRequest;
import com.zalrenex.ecenter.http.entity.ProductCollectResult;
import com.zalrenex.ecenter.http.entity.ProductRecommendDataSetResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProductCollectAct extends BaseActivity {
	
	/**
	 * Points at the most recently created instance; it is assigned in onCreate.
	 */
	public  static	ProductCollectAct	collectInstance = null;  ///收藏单例
	
	TextView					cproduct_condition_title;  /// 没有收藏的提示
	RelativeLayout				pcollect_none; /// 重新加载
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private ProductRecommendAdapter adapter;  /// 适配器
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
	/**
	 * True when the last loaded page was the final one; scroll loading checks it before fetching
	 * more.
	 */
	private boolean haveLast = true;
	/**
	 * Page number the next request asks for; set to 1 before a reload and advanced by the handler
	 * while more pages remain.
	 */
	private int curpage = 1;
	/**
	 * The adapter was given this same list, so rows are changed in place and the field is never
	 * reassigned.
	 */
	private List<ProductRecommend> list = new ArrayList<ProductRecommend>();
	ImageButton					collect_back;
	public List<ProductRecommend> getList() {
		return list;
	}
	
	/// 用于刷新收藏界面列表
	SmsReceiver	receiver;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productcollectact);
		collectInstance = this;
		init();
		setClickView();
		// Reloads from page 1 whenever a broadcast with the product-detail action arrives; it is
		// unregistered in onDestroy.
		receiver = new SmsReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalrenex.ecenter.act.PInfoAct");
		registerReceiver(receiver, filter);
		BaseTools.startProgressDialog(this, "数据加载中......");
		// The network call runs off the main thread; the handler, created with the activity on the
		// main thread, receives the result.
		new Thread(runnable).start();
	}
	
	
	/**
	 * Written by the worker thread and read by the handler after message 0; each load overwrites
	 * it.
	 */
	ProductCollectResult	pResult = null;
	
	private Runnable	runnable = new Runnable() {
		public void run() {
			// 上传和获取数据
			ProductCollectRequest request = new ProductCollectRequest();
			request.setLatitude(lat+"");
			request.setLongitude(lng+"");
			request.setPageSize("20");
			// The page is read when the thread runs, so calling setCurpage(1) before starting the
			// thread turns the load into a full reload.
			request.setCurrentPageNo(getCurpage()+"");
			request.setUserid(userInfo.getID());
			pResult = mRemoteConnector.productCollectList(request);
			handler.sendEmptyMessage(0);
		}
	};
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {   /// 表示成功和失败都加载出来数据
				if (pResult == null) {
					Toast.makeText(ProductCollectAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
				} else {
					if (pResult.getCode() == -1) {
						ToastUtil.showShortMessage(pResult.getMsg());
					} else if (pResult.getCode() == 1) {
						ProductRecommendDataSetResult dataset = pResult.getDataset();
						// This local curpage shadows the field and holds the page the server
						// returned. Example with 45 records: page 1 gives 20 < 45, so the next
						// page is 2; page 2 gives 40 < 45, so it is 3; page 3 gives 60 >= 45, so
						// it is the last.
						int curpage = dataset.getCurrentPageNo();
						int totalresult = dataset.getTotalCount();  ///总记录数
						if (curpage * 20 >= totalresult) {   /// 已是最后一页
							setHaveLast(true);
						} else {
							setHaveLast(false);
							setCurpage(getCurpage() + 1);
						}
						List<ProductRecommend> rows = dataset.getRows();
						// Later pages are appended, while page 1 clears the list first, so a
						// pull-down or broadcast reload drops stale rows.
						if (curpage > 1) {
							if (rows != null && rows.size() > 0) {
								for (int i = 0; i < rows.size(); i++) {
									list.add(rows.get(i));
								}
							}
						} else if (curpage == 1) {
							list.removeAll(list);
							if (rows != null && rows.size() > 0) {
								for (int i = 0; i < rows.size(); i++) {
									list.add(rows.get(i));
								}
							}
						}
						if (list.size() == 0) {  /// 表明没有记录
							pulllistview.setVisibility(View.GONE);
							pcollect_none.setVisibility(View.VISIBLE);
						}else{
							pulllistview.setVisibility(View.VISIBLE);
							pcollect_none.setVisibility(View.GONE);
						}
					} 
				}
				// Both refresh indicators are finished for every result, including a null result
				// or code -1, so a failed load still stops the spinner.
				pulllistview.onPullDownRefreshComplete();
				pulllistview.onPullUpRefreshComplete();
				// When haveLast is false, scroll loading stays active for the next page.
				if (isHaveLast()) {
					pulllistview.setHasMoreData(false);
					pulllistview.setPullRefreshEnabled(true);
				} else {
					pulllistview.setHasMoreData(true);
					pulllistview.setPullRefreshEnabled(true);
				}
				adapter.notifyDataSetChanged();
			} else {
				BaseTools.startProgressDialog(ProductCollectAct.this, "数据加载中......");
				Toast.makeText(ProductCollectAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT)
							.show();
			}
		};
	};
	

	
	public void init() {
		collect_back = (ImageButton) findViewById(R.id.collect_back);
		pcollect_none = (RelativeLayout) findViewById(R.id.pcollect_none);
		pulllistview = (PullToRefreshListView) findViewById(R.id.pcollect_list);
		listview = pulllistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);// 不要滚动条
		listview.setCacheColorHint(0);
		adapter = new ProductRecommendAdapter(ProductCollectAct.this,getList(), false);
		listview.setDivider(getResources().getDrawable(R.drawable.line));
		listview.setCacheColorHint(0);
		listview.setSelector(new ColorDrawable(0));
		listview.setDividerHeight(1);
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
		
	}
	
	public void setClickView(){
		collect_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		
		pcollect_none.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				BaseTools.startProgressDialog(ProductCollectAct.this, "数据加载中......");
				new Thread(runnable).start();
			}
		});
	}
	
	
	/**
	 * Turns off pull-up loading in favour of loading on scroll, opens product details when an item
	 * is tapped, wires pull-down to reload page 1 and wires scrolling to the end to load the next
	 * page.
	 */
	public void addScrollListener(PullToRefreshListView listview,
			ListView statusListView, final ProductRecommendAdapter adapter) {
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is looked up by position through the adapter and passed as the
				// "productrecommend" extra, which putExtra only accepts because ProductRecommend
				// is Serializable or Parcelable.
				ProductRecommend entity = (ProductRecommend) parent.getAdapter().getItem(position);
				Intent intent = new Intent(ProductCollectAct.this, PInfoAct.class);
				intent.putExtra("productrecommend", entity);
				startActivity(intent);
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				setCurpage(1);
				BaseTools.startProgressDialog(ProductCollectAct.this, "数据重载中......");   ///下拉重新刷新
				new Thread(runnable).start();
			}
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Skips the request when the last page is already loaded, so the final page is not
				// fetched again.
				if (!isHaveLast()) {
					BaseTools.startProgressDialog(ProductCollectAct.this, "数据加载中......");
					new Thread(runnable).start();
				}
			}
		});
		// The label shows the time the listener was set up.
		setLastUpdateTime(listview);
	}
	
	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}
	
	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of the epoch date.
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver); // 注销广播接收器
		}
	}
	
	class SmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.zalrenex.ecenter.act.PInfoAct".equals(action)) {
				// Unlike the other triggers, this reload shows no progress dialog, though the
				// handler still calls stopProgressDialog.
				setCurpage(1);
				new Thread(runnable).start();
			}
		}
	}
	
	
}
