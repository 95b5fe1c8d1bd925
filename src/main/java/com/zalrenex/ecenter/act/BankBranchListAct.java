/*
 * Shows nearby bank branches in a pull-to-refresh list, loaded page by page from the remote
 * connector using the static latitude and longitude in BaseActivity. onCreate wires the views and
 * starts the first query. Every load, whether the first one, a pull-down or a scroll to the end,
 * runs the same runnable on a new thread, which stores the reply in pResult and signals the
 * handler. On the main thread the handler stops the progress dialog, updates curpage and haveLast,
 * replaces or appends rows in the list the adapter shares, and resets the refresh widget. Tapping
 * a row opens the map screen for that branch, and the type button opens it for the whole list.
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
import com.zalrenex.ecenter.adapter.BankBranchAdapter;
import com.zalrenex.ecenter.entity.BankBranch;
import com.zalrenex.ecenter.http.entity.BankBranchDataSetReuslt;
import com.zalrenex.ecenter.http.entity.BankBranchRequest;
import com.zalrenex.ecenter.http.entity.BankBranchResult;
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

/**
 * 类 描 述 银行网点列表
 */
public class BankBranchListAct extends BaseActivity{

	ImageButton bankbranch_back;								//返回按钮

	Button bankbranch_type;										//显示类型

	TextView bankbranchlist_address;							//地址名称

	private PullToRefreshListView pulllistview;					//下拉刷新列表

	private ListView listview;									//实际列表

	private BankBranchAdapter adapter;							//数据适配器

	/**
	 * Formats the last-update label as month-day hour:minute, so a refresh at 14:05 on 3 March
	 * shows 03-03 14:05.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

	public List<BankBranch> getList() {
		return list;
	}

	/**
	 * True once the last page has arrived, and scroll-to-end loading only starts while it is
	 * false. It starts as true, so no scroll load can begin before the first reply comes back.
	 */
	private boolean haveLast = true;

	/**
	 * Page number sent with the next request. It is reset to 1 on pull-down and raised by one in
	 * the handler while more rows remain.
	 */
	private int curpage = 1;

	/**
	 * The adapter is given this list by reference, so the handler changes it in place and then
	 * calls notifyDataSetChanged rather than swapping in a new list.
	 */
	List<BankBranch> list = new ArrayList<BankBranch>();

	/**
	 * Written by the worker thread and read by the handler after the message arrives; null means
	 * the request gave no reply.
	 */
	BankBranchResult pResult = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bankbranchlistact);

		init();

		setClickView();

		loadingData();
		BaseTools.startProgressDialog(this, "网点信息查询中......");
		// The progress dialog is shown before the thread starts, and the handler always stops it,
		// whatever the outcome.
		new Thread(runnable).start();
	}

	/**
	 * 功 能 初始化界面
	 * 参 数 无
	 * 返 回 无
	 */
	void init(){

		bankbranch_back = (ImageButton)findViewById(R.id.bankbranch_back);

		bankbranch_type = (Button)findViewById(R.id.bankbranch_type);

		bankbranchlist_address = (TextView)findViewById(R.id.bankbranchlist_address);

		// 设置滚动更新的ListView
		pulllistview = (PullToRefreshListView) findViewById(R.id.bankbranch_list);
		// Row settings go on the inner ListView that the pull-to-refresh wrapper hosts.
		listview = pulllistview.getRefreshableView();

		listview.setDivider(getResources().getDrawable(R.drawable.line));

		listview.setCacheColorHint(0);// 设置拖动ListView的时候屏幕不会变黑

		listview.setSelector(new ColorDrawable(0));// 去掉ListView选中时候的黄色

		listview.setDividerHeight(1);
		listview.setVerticalScrollBarEnabled(false);// 隐藏滚动条

		listview.setCacheColorHint(0);// 去掉拖动背景黑色

		adapter = new BankBranchAdapter(this, getList());

		// 初始化Listview
		listview.setAdapter(adapter);

		// 根据pulltorefresh动态添加滑动监听事件
		addScrollListener(pulllistview, listview, adapter);

	}

	/**
	 * 功 能 设置点击监听器
	 * 参 数 无
	 * 返 回 无
	 */
	void setClickView(){

		// 头部返回按钮点击接听事件
		bankbranch_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});


		// 地图模式点击监听事件
		bankbranch_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(BankBranchListAct.this,BaiduMapAct.class);
				// Passes the whole current list, which is empty until the first reply. The cast
				// relies on ArrayList being Serializable.
				intent.putExtra("branchlist", (Serializable)list);
				startActivity(intent);
			}
		});

	}


	/**
	 * 功 能 初始化数据
	 * 参 数 无
	 * 返 回 无
	 */
	void loadingData(){

		bankbranchlist_address.setText("当前位置：" + address);

	}

	public void addScrollListener(final PullToRefreshListView listview,
			ListView statusListView, final BankBranchAdapter adapter) {

		// 上拉加载关闭、滚动到底自动加载打开
		listview.setPullLoadEnabled(false);
		// Loading more is triggered by scrolling to the end, not by a pull-up gesture.
		listview.setScrollLoadEnabled(true);

		// 设置listView相应方法
		statusListView.setAdapter(adapter);

		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read through the parent's adapter, so the position indexes the same
				// list the rows show.
				BankBranch entity = (BankBranch) ((Adapter) parent.getAdapter()).getItem(position);

				String distance = entity.getDISTANCE();
				// A non-blank distance is taken to mean the branch has a location. A null or blank
				// distance shows a toast instead of opening the map.
				if(distance!=null&&distance.trim().length()>0){
					Intent intent = new Intent(BankBranchListAct.this,BaiduMapAct.class);
					intent.putExtra("bankbranch", entity);
					startActivity(intent);
				}else{
					ToastUtil.showShortMessage("此网点暂未录取定位信息！");
				}
			}
		});

		// 设置刷新动作
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Resetting to page 1 makes the handler clear the list before it adds the reply's
				// rows.
				setCurpage(1);
				BaseTools.startProgressDialog(BankBranchListAct.this, "数据重载中......");
				new Thread(
						runnable)
				.start();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Skipped once haveLast is true, so no request goes out past the final page.
				if (!isHaveLast()) {
					BaseTools.startProgressDialog(BankBranchListAct.this, "数据加载中......");
					new Thread(
							runnable)
					.start();
				}
			}
		});

		// 更新刷新时间
		setLastUpdateTime(listview);
	}


	private void setLastUpdateTime(PullToRefreshListView view) {

		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of zero gives an empty label.
		return (0 == time) ? "" : mDateFormat.format(new Date(time));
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

	/**
	 * 功 能 读取网点信息
	 * 参 数
	 * 返 回
	 */
	private Runnable runnable = new Runnable(){

		@Override
		public void run() {

			BankBranchRequest request = new BankBranchRequest();
			// The coordinates come from BaseActivity's static fields as decimal strings; both stay
			// 0 until a location is stored.
			request.setLatitude(lat+"");
			request.setLongitude(lng+"");
			request.setCurrentPageNo(String.valueOf(getCurpage()));
			// This page size of 20 must match the 20 in the handler's last-page test.
			request.setPageSize("20");
			pResult = mRemoteConnector.queryBankBranchList(request);
			// Only message 0 is sent; the handler treats any other what value as a failure.
			handler.sendEmptyMessage(0);
		}

	};


	/**
	 * 功 能 更新界面为读取到的数据
	 * 参 数
	 * 返 回
	 */
	private Handler handler = new Handler(){


		public void handleMessage(Message msg) {

			BaseTools.stopProgressDialog();
			if (msg.what == 0) {

				// Code -1 shows the server's message and code 1 applies the data. Any other code
				// leaves the list unchanged, but the refresh widget is still reset below.
				if (pResult == null) {
					Toast.makeText(BankBranchListAct.this, "获取数据失败，请重试...",
							Toast.LENGTH_SHORT).show();
				} else if (pResult.getCode() == -1) {
					ToastUtil.showShortMessage(pResult.getMsg());
				} else if (pResult.getCode() == 1) {
					BankBranchDataSetReuslt dataset = pResult.getDataset();

					int curpage = dataset.getCurrentPageNo();//当前页
					int totalresult = dataset.getTotalCount();

					// Example with 45 results: page 2 gives 40 < 45, so more remain and curpage
					// becomes 3; page 3 gives 60 >= 45, so haveLast becomes true.
					if (curpage * 20 >= totalresult) {
						setHaveLast(true);
					} else {
						setHaveLast(false);
						setCurpage(getCurpage() + 1);
					}

					List<BankBranch> rows = dataset.getRows();

					// Later pages are appended. Page 1 empties the list first, so a pull-down
					// reload does not duplicate rows.
					if (curpage > 1) {
						if(rows != null && rows.size() > 0){
							for (int i = 0; i < rows.size(); i++) {
								list.add(rows.get(i));
							}
						}
					}else if(curpage == 1){
						list.removeAll(list);
						if(rows != null && rows.size() > 0){
							for (int i = 0; i < rows.size(); i++) {
								list.add(rows.get(i));
							}
						}
					}
				}
			} else {
				Toast.makeText(BankBranchListAct.this, "获取数据失败，请重试...",
						Toast.LENGTH_SHORT).show();
			}

			// Both completion calls run whichever gesture started the load, and pull-down stays
			// enabled in both branches; only the has-more flag follows haveLast.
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
		};
	};


}
