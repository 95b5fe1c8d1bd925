/*
 * Shows a pull-to-refresh list of third-level categories (BussinessKind) received through Intent
 * extras, together with the second-level areas and the selected area, all handed to
 * MoreCategoryAdapter. onCreate reads the extras, builds the views and listeners, then starts
 * runnable on a background thread. runnable drops the entries named "全部" and posts the rest to
 * handler, which appends them to the adapter's list, updates the refresh widget and resizes the
 * list to its content. The "全部分类" text instead opens MerchantAct with a synthetic "全部" kind whose
 * ID is "-1". Refresh gestures reload only while haveLast is false, and haveLast starts as true.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MoreCategoryAdapter;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * @descrip 分类－－二、三级分类
 */
public class MoreCategoryAct extends Activity {
	/**
	 * 顶部返回
	 */
	ImageButton morecategory_back;// 返回
	TextView morecategory_all;// 全部分类
	/***
	 * 二级分类
	 */
	public List<BussinessArea> postionCategory = null;
	/**
	 * 三级分类
	 ***/
	public List<BussinessKind> allCategory = null;
	/***
	 * 选中的二级分类
	 ***/
	private BussinessArea bArea = null;
	/***下拉上啦**/
	private boolean haveLast = true;
	private int curpage = 1;
	/**
	 * Backing list shared with the adapter by reference; handler appends each batch to it and this
	 * class never clears it.
	 */
	private List<BussinessKind> list = new ArrayList<BussinessKind>();
	public List<BussinessKind> getList() {
		return list;
	}
	/**
	 * layout布局
	 */
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private MoreCategoryAdapter adapter;
	/**更新时间的显示格式 **/
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);
	ProgressDialog mdDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morecategoryact);
		
		// The extra is read again for the unchecked cast, so the stored list is whatever object
		// the sender's Intent delivered.
		if(getIntent().getSerializableExtra("allCategory")!=null){
			this.allCategory = (List<BussinessKind>) getIntent().getSerializableExtra("allCategory");
			// 只检查第一项，ID为"10"时移除
			Iterator<BussinessKind> iterator = allCategory.iterator();
			// Only the first element is examined, so a later entry with ID "10" stays; the
			// iterator is not advanced after the removal, so no ConcurrentModificationException
			// follows.
			if(iterator.hasNext()){
				BussinessKind kind = iterator.next();
				if("10".equals(kind.getID())){
					allCategory.remove(kind);
				}
			}
		}else{
			// Empty fallbacks keep allCategory and postionCategory non-null for the adapter and
			// runnable.
			this.allCategory = new ArrayList<BussinessKind>();
		}
		if(getIntent().getSerializableExtra("allPosition")!=null){
			this.postionCategory = (List<BussinessArea>) getIntent().getSerializableExtra("allPosition");
		}else{
			this.postionCategory = new ArrayList<BussinessArea>();
		}
		// bArea stays null when the extra is absent and is passed on as null to the adapter and to
		// MerchantAct.
		if(getIntent().getSerializableExtra("bArea")!=null){
			this.bArea = (BussinessArea) getIntent().getSerializableExtra("bArea");
		}
		
		// init must run before the thread starts, because handler uses pulllistview and adapter
		// when the result arrives.
		init();
		setClickView();
		new Thread(runnable).start();
	}
	/**
	 * @des初始化
	 * */
	public void init() {
		morecategory_back = (ImageButton) findViewById(R.id.morecategory_back);
		morecategory_all = (TextView) findViewById(R.id.morecategory_all);
		pulllistview = (PullToRefreshListView) findViewById(R.id.morecategory_list);
		listview = pulllistview.getRefreshableView();
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		adapter = new MoreCategoryAdapter(MoreCategoryAct.this,
				MoreCategoryAct.this, getList(),postionCategory,bArea,allCategory);
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
	}
	/**
	 * @des点击事件
	 * */
	public void setClickView() {
		morecategory_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		morecategory_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreCategoryAct.this,MerchantAct.class);
				intent.putExtra("allCategory",(Serializable)allCategory);
				intent.putExtra("allPosition", (Serializable)postionCategory);
				intent.putExtra("bArea", bArea);
				// A synthetic kind with ID "-1" and name "全部" is built here rather than taken from
				// allCategory.
				BussinessKind bKind = new BussinessKind();
				bKind.setCATA_NAME("全部");
				bKind.setID("-1");
				intent.putExtra("bKind", bKind);
				startActivity(intent);
				// Finishing means Back from MerchantAct skips this screen.
				finish();
			}
		});
	}
	/**
	 * @descrip加载List<>
	 */
	public void addScrollListener(final PullToRefreshListView listview,
			final ListView statusListView, MoreCategoryAdapter adapter) {

		// The next page is requested by scrolling to the end, not by a pull-up gesture.
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);

		statusListView.setDivider(null);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A reload runs only when isHaveLast() is false; each one opens a new
				// ProgressDialog stored in mdDialog.
				if (!isHaveLast()) {
					mdDialog = ProgressDialog.show(MoreCategoryAct.this, "请稍等....",
					"数据加载中......");
					new Thread(runnable).start();
				} 
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if(!isHaveLast()){
					mdDialog = ProgressDialog.show(MoreCategoryAct.this, "请稍等....",
							"数据加载中......");
					new Thread(runnable).start();
				}
			}
		});
		// The "last updated" label is set once, at setup time.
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
	/***
	 * 在后台线程中整理分类列表（去掉"全部"）
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Copies every entry whose CATA_NAME is not "全部", keeping the order of allCategory.
			// Entries are appended to list by the handler and list is not cleared. The message is
			// sent even for an empty list, so the handler still ends the refresh indicators.
			List<BussinessKind> found = new ArrayList<BussinessKind>();
			// The null and size guard lets an empty source still produce a message with an empty
			// list.
			if(allCategory!=null&&allCategory.size()>0){
				for(int i = 0 ; i<allCategory.size();i++){
					BussinessKind bk = allCategory.get(i);
					if(!"全部".equals(bk.getCATA_NAME())){
						found.add(bk);
					}
				}
			}
			// The filtered list rides in msg.obj with what 0, so the UI thread receives it only
			// through handler.
			handler.sendMessage(handler.obtainMessage(0, found));
		}
	};
	/**
	 * Created as a field while the Activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Both indicators are completed on every result, whichever gesture started the load.
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			
			// With haveLast true the widget shows no more data and pull-down refresh is disabled.
			if (isHaveLast()) {
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(false);
			} else {
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			// Rows are appended, not replaced, so a second load repeats the same categories.
			list.addAll((List<BussinessKind>) msg.obj);
			adapter.notifyDataSetChanged();
			// 设置ListView高度
			int totalHeight = BaseTools.calculateListViewHeightBasedOnChildren(listview);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
			pulllistview.setLayoutParams(params);
		}
	};
}
