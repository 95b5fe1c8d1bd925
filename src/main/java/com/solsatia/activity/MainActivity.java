/*
 * Shows a pull-to-refresh list backed by a TestAdapter filled with placeholder rows, and simulates
 * loading. A pull gesture or nearing the bottom starts a worker thread that sleeps five seconds
 * and then posts to a main-thread Handler. That Handler ends both refresh indicators, marks more
 * data available, turns off pull-down refresh and redraws the list. No data is fetched, so the
 * list keeps its null entries.
 */
package com.solsatia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsatia.adapter.TestAdapter;
import com.solsatia.entity.Test;
import com.zalrenex.ecenter.R;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);

	/**
	 * Gates both pull callbacks; it stays false unless setHaveLast is called, so every pull starts
	 * a worker.
	 */
	private boolean haveLast = false;
	private PullToRefreshListView pulllistview;
	private ListView listview;

	private List<Test> list = new ArrayList<Test>();

	private TestAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_act);

		pulllistview = (PullToRefreshListView) findViewById(R.id.activity_list);
		listview = pulllistview.getRefreshableView();

		adapter = new TestAdapter(this, getList());
		listview.setAdapter(adapter);
		addScrollListener(pulllistview, listview, adapter);
	}

	/**
	 * Appends three nulls to the shared list and returns that same list, so each call grows it by
	 * three; the adapter leaves rows whose entry is null unfilled.
	 */
	public List<Test> getList() {
		for (int i = 0; i < 3; i++) {
			list.add(null);
		}
		return list;
	}

	public void addScrollListener(PullToRefreshListView listview,
			ListView statusListView, TestAdapter adapter) {
		// 设置PullRefreshListView上拉加载时的加载提示
		listview.setPullLoadEnabled(false); // false时，上拉时，动作后会回到原位
		// 设置是否在即将滑到底部时自动触发加载事件
		listview.setScrollLoadEnabled(true);
		statusListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				
				// Both pull directions start the same delayed worker, and only while haveLast is
				// false. Each pull starts a new thread.
				if (!isHaveLast()) {
					new Thread(runnable).start();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!isHaveLast()) {
					new Thread(runnable).start();
				}
			}

		});

		setLastUpdateTime(listview);
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch the
	 * views; msg.what is ignored.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			pulllistview.setHasMoreData(true);
			// After the first completed load, pull-down refresh stays off, since nothing here
			// turns it back on.
			pulllistview.setPullRefreshEnabled(false);
			adapter.notifyDataSetChanged();
		}

	};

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

	/**
	 * Runs on its own thread so the five-second sleep does not block the UI; an interrupt only
	 * prints the trace and the message is still sent.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}

			handler.sendEmptyMessage(0);

		}

	};

	public boolean isHaveLast() {
		return haveLast;
	}

	public void setHaveLast(boolean haveLast) {
		this.haveLast = haveLast;
	}

}
