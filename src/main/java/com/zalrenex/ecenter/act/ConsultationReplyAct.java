/*
 * Shows a paged list of replies for the logged-in account, titled by the "reply_status" intent
 * extra. Each load runs `runnable` on a new thread, which stores the server response in `result`
 * and posts message 0 to `handler` on the main thread. The handler hides the progress dialog and
 * replaces the shared `list` on page 1 or appends to it on later pages. It moves `curpage` forward
 * only while more pages remain, then updates the pull-to-refresh state and swaps in the empty view
 * when nothing is loaded. Pull-down, scroll-to-end and tapping the empty view all start the same
 * runnable.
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
import com.zalrenex.ecenter.adapter.ConsultationReplyAdapter;
import com.zalrenex.ecenter.entity.ConsultationReply;
import com.zalrenex.ecenter.http.entity.ConsultationReplyRequest;
import com.zalrenex.ecenter.http.entity.ConsultationReplyRequestDataSetResult;
import com.zalrenex.ecenter.http.entity.ConsultationReplyResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConsultationReplyAct extends BaseActivity {
	/**
	 * Formats the pull-to-refresh header's last-updated label as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);
	/**
	 * Set to true once the loaded pages cover the server's total count; while it is false, a
	 * pull-up fetches the page held in curpage.
	 */
	private boolean haveLast = true;
	/**
	 * Page number sent with the next request; the handler advances it only when more pages remain,
	 * and pull-down resets it to 1.
	 */
	private int curpage = 1;// 当前第curpage页面
	ConsultationReplyAdapter adapter;
	ImageButton consultationreply_back;
	RelativeLayout consultationreply_none;
	TextView consultationreply_title;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	String reply_status;// 1 咨询回复 2 留言回复 3 投诉回复
	/**
	 * Backing list shared with the adapter; it is changed in place and the adapter is then
	 * notified, so the reference must stay the same.
	 */
	List<ConsultationReply> list = new ArrayList<ConsultationReply>();

	List<ConsultationReply> getList() {
		return list;
	}

	/**
	 * Written by the background runnable and read by the handler after message 0; null means the
	 * query returned nothing.
	 */
	ConsultationReplyResult result = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consultationreplyact);
		// The status must be set before init, because the adapter is built with it there.
		setReply_status(getIntent().getStringExtra("reply_status"));
		init();
		setClickView();
		if ("1".equals(getReply_status())) {
			consultationreply_title.setText("咨询回复");
		} else if ("2".equals(getReply_status())) {
			consultationreply_title.setText("留言回复");
		} else if ("3".equals(getReply_status())) {
			consultationreply_title.setText("投诉回复");
		}
		BaseTools.startProgressDialog(this, "数据加载中....");
		new Thread(runnable).start();
	}

	void init() {
		consultationreply_back = (ImageButton) findViewById(R.id.consultationreply_back);
		consultationreply_title = (TextView) findViewById(R.id.consultationreply_title);
		consultationreply_none = (RelativeLayout) findViewById(R.id.consultationreply_none);
		pulllistview = (PullToRefreshListView) findViewById(R.id.consultationreply_list);
		listview = pulllistview.getRefreshableView();
		adapter = new ConsultationReplyAdapter(this, getList(),
				getReply_status());
		listview.setAdapter(adapter);
		listview.setDivider(null);
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		addScrollListener(pulllistview, listview, adapter);
	}

	void setClickView() {
		consultationreply_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConsultationReplyAct.this.finish();
			}
		});
		consultationreply_none.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(ConsultationReplyAct.this,
						"数据加载中....");
				new Thread(runnable).start();
			}
		});
	}

	/**
	 * Runs off the main thread and queries one page for the logged-in account at curpage. It does
	 * no UI work itself and leaves all of that to the handler.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			ConsultationReplyRequest request = new ConsultationReplyRequest();
			request.setAccount_id(userInfo.getID());
			request.setCurrentPageNo(getCurpage() + "");
			result = mRemoteConnector.queryReplyList(request);
			ConsultationReplyAct.this.handler.sendEmptyMessage(0);
		}
	};
	/**
	 * 处理回复列表查询结果的handler
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else {
					if (result.getCode() == -1) {
						ToastUtil.showLongMessage(result.getMsg());
					} else {
						// Code -1 shows the server message, and code 1 carries a page. Any other
						// code leaves the list unchanged, but the widget state below is still
						// refreshed.
						if (result.getCode() == 1) {
							ConsultationReplyRequestDataSetResult dataset = result
									.getDataset();
							// This local page number comes from the response and shadows the
							// field; page size is taken as 20. Page 2 with 45 total gives 40 < 45,
							// so more remain and the field moves to 3. Page 2 with 40 total gives
							// 40 >= 40, and the field stays.
							int curpage = dataset.getCurrentPageNo();
							int totalresult = dataset.getTotalCount();
							if ((curpage * 20) >= totalresult) {
								setHaveLast(true);
							} else {
								setHaveLast(false);
								setCurpage(getCurpage() + 1);
							}
							List<ConsultationReply> rows = dataset.getRows();
							// Later pages are appended. Page 1 clears the list first, so a
							// pull-down reload replaces rows instead of duplicating them.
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
						}
					}
				}
			} else {
				Toast.makeText(ConsultationReplyAct.this, "获取数据失败，请重试...",
						Toast.LENGTH_SHORT).show();
			}
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// Pull-down stays enabled in both branches; only the more-data footer depends on
			// haveLast.
			if (isHaveLast()) {
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(true);
			} else {
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			adapter.notifyDataSetChanged();
			// The empty view takes the list's place when nothing is loaded, and tapping it retries
			// the load.
			if (list.size() == 0) {
				consultationreply_none.setVisibility(View.VISIBLE);
				pulllistview.setVisibility(View.GONE);
			} else {
				consultationreply_none.setVisibility(View.GONE);
				pulllistview.setVisibility(View.VISIBLE);
			}
		}
	};

	public void addScrollListener(final PullToRefreshListView listview,
			ListView statusListView, final ConsultationReplyAdapter adapter) {
		// More data loads when the list is scrolled to its end, not when the footer is pulled up.
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setAdapter(adapter);
		statusListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long l) {
					}
				});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the handler clear the list when the reply arrives.
				ConsultationReplyAct.this.setCurpage(1);
				BaseTools.startProgressDialog(ConsultationReplyAct.this,
						"数据重载中....");
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Once the last page is loaded, no request is started.
				if (!ConsultationReplyAct.this.isHaveLast()) {
					BaseTools.startProgressDialog(ConsultationReplyAct.this,
							"数据加载中....");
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
		// A zero timestamp gives an empty label instead of a formatted epoch date.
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

	public String getReply_status() {
		return reply_status;
	}

	public void setReply_status(String reply_status) {
		this.reply_status = reply_status;
	}
}
