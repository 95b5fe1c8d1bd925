/*
 * Shows the user's messages in a paged pull-to-refresh list, filtered by a category chosen from a
 * right-hand drawer and by read or unread state. Startup first fetches the category list on a
 * worker thread. The handler then takes the first category as the filter and fetches page 1 of
 * messages. Each fetch runs msgrunnable or runnable off the main thread, stores the result in a
 * field and posts a message whose what code tells the handler which result to apply: 1 for
 * categories, 0 for messages. Paging state lives in curpage and haveLast, and a "readmessage"
 * broadcast from the detail screen reloads page 1.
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
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.AllMessageAdapter;
import com.zalrenex.ecenter.adapter.AllMessageTypeAdapter;
import com.zalrenex.ecenter.entity.AllMessage;
import com.zalrenex.ecenter.entity.AllMessageType;
import com.zalrenex.ecenter.http.entity.AllMessageRequest;
import com.zalrenex.ecenter.http.entity.AllMessageResult;
import com.zalrenex.ecenter.http.entity.AllMessageTypeResult;
import com.zalrenex.ecenter.http.entity.BaseRequest;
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
 * 全部消息列表
 * 
 */
public class AllMessageAct extends BaseActivity {

	/**
	 * Pattern for the pull-to-refresh "last updated" label: month, day, hour and minute, with no
	 * year.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
	
	/**
	 * True once the fetched page reaches the total count, meaning no further page exists; pull-up
	 * loading runs only while this is false.
	 */
	private boolean haveLast = true;
	/**
	 * Page number the next message request sends. The handler advances it after a page that leaves
	 * more rows, so a pull-up fetches the following page; it resets to 1 on every full reload.
	 */
	private int curpage = 1;
	/**
	 * Backing list handed to the message adapter. It is cleared and refilled in place for page 1
	 * and appended to for later pages, so the adapter keeps the same list object.
	 */
	private List<AllMessage> list = new ArrayList<AllMessage>();
	
	/**
	 * Category that was current when the drawer was opened; loadingData compares it against
	 * recently to decide whether a reload is needed.
	 */
	private String curValue = "";//当前分类
	/**
	 * Category number sent as the message type in each list request. It is set to the first
	 * category on startup and to the tapped category from the drawer.
	 */
	private String recently = "";//当前分类
	
	List<AllMessageType> typeList = new ArrayList<AllMessageType>();//全部消息分类
	/**
	 * Static, so the chosen position is shared by every instance of this activity and outlives it;
	 * it is set on each category tap.
	 */
	public static int checkedPosition = 0;//消息分类选择的位置
	
	/**
	 * Read-state filter sent with each request; the unread and read buttons switch it between "1"
	 * and "2" and reload from page 1.
	 */
	private String isRead="1";//未读-1；已读-2
	
	TextView unread_btn;//未读
	TextView read_btn;//已读
	/**
	 * Shown instead of the list when the list holds no messages; tapping it repeats the current
	 * request.
	 */
	RelativeLayout allmessage_content_none;//无数据时显示的按钮
	ListView allmessage_typelist;//消息分类列表
	ImageButton allmessagecontent_back;
	Button allmessage_content_fenlei;
	TextView allmessage_content_titledesc;
	private DrawerLayout allmessage_layout;
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private AllMessageAdapter adapter;
	AllMessageTypeAdapter typeAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allmessage);
		
		init();
		setClickView();
		loadingMsgType();//先获取类型，然后再获取数据
		
		// Listens for the broadcast the detail screen sends after marking a message read, so the
		// list reloads; onDestroy unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("readmessage");
		receiver = new SmsReceiver();
		registerReceiver(receiver, filter);
	}
	
	void init() {
		unread_btn = (TextView)findViewById(R.id.unread_btn);
		read_btn = (TextView)findViewById(R.id.read_btn);
		allmessage_content_none = (RelativeLayout)findViewById(R.id.allmessage_content_none);
		allmessagecontent_back = (ImageButton)findViewById(R.id.allmessagecontent_back);
		allmessage_layout = (DrawerLayout)findViewById(R.id.allmessage_layout);
		allmessage_content_fenlei = (Button)findViewById(R.id.allmessage_content_fenlei);
		allmessage_content_titledesc = (TextView)findViewById(R.id.allmessage_content_titledesc);
		pulllistview = (PullToRefreshListView)findViewById(R.id.allmessage_content_list);//需要使用listview因此这样定义
		// The inner ListView carries the dividers, adapter and item clicks, while the
		// pull-to-refresh wrapper only drives the refresh gestures.
		listview = pulllistview.getRefreshableView();
		listview.setDivider(getResources().getDrawable(R.drawable.line));
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		listview.setSelector(new ColorDrawable(0));
		listview.setDividerHeight(1);
		adapter = new AllMessageAdapter(this, getList());
		addScrollListener(pulllistview, listview, adapter);
		
		allmessage_typelist = (ListView)findViewById(R.id.allmessage_typelist);
		allmessage_typelist.setDivider(getResources().getDrawable(R.drawable.line));
		allmessage_typelist.setVerticalScrollBarEnabled(false);
		allmessage_typelist.setCacheColorHint(0);
		allmessage_typelist.setSelector(new ColorDrawable(0));
		allmessage_typelist.setDividerHeight(1);
		typeAdapter = new AllMessageTypeAdapter(this, getTypeList());
		allmessage_typelist.setAdapter(typeAdapter);
		
	}
	
	void setClickView() {
		allmessagecontent_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		allmessage_content_none.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(AllMessageAct.this, "数据加载中......");
				new Thread(runnable).start();
			}
		});
		allmessage_content_fenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				allmessage_layout.openDrawer(Gravity.RIGHT);
				// Snapshot the active category as the drawer opens, so a later tap on the same
				// category does not trigger a reload.
				setCurValue(getRecently());
			}
		});
		allmessage_typelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId) {
				checkedPosition = position;
				AllMessageType entity = (AllMessageType)parent.getAdapter().getItem(position);
				setRecently(entity.getCATA_NO());
				// loadingData closes the drawer and reloads only if the new category differs from
				// the snapshot taken when the drawer opened.
				loadingData();//重新加载数据
				
			}
		});
		unread_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				unread_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
				read_btn.setBackgroundResource(android.R.color.transparent);
				BaseTools.startProgressDialog(AllMessageAct.this, "数据加载中......");
				setCurpage(1);//重新加载设置页码为1
				setIsRead("1");
				new Thread(runnable).start();
			}
			
		});
        read_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				read_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
				unread_btn.setBackgroundResource(android.R.color.transparent);
				BaseTools.startProgressDialog(AllMessageAct.this, "数据加载中......");
				setCurpage(1);//重新加载设置页码为1
				setIsRead("2");
				new Thread(runnable).start();
			}
        	
        });
	}
	
	//加载列表的数据
	public void loadingData() {
		// The type adapter refresh redraws the drawer list so the newly checked position shows
		// even when no reload follows.
		allmessage_layout.closeDrawer(Gravity.RIGHT);
		typeAdapter.notifyDataSetChanged();
		if (!curValue.equals(getRecently())) {//分类改变，重新加载
			BaseTools.startProgressDialog(this, "数据加载中....");
			// A category change starts the new filter from page 1, so the handler replaces the
			// list instead of appending to it.
			setCurpage(1);
			new Thread(runnable).start();
		}
	}
	
	AllMessageTypeResult msgtypeResult = null;
	/**
	 * Fetches the category list on a worker thread and leaves the result in msgtypeResult; the
	 * handler treats a null result as a failure and reacts to code 1.
	 */
	private Runnable msgrunnable = new Runnable() {		
		@Override
		public void run() {
			BaseRequest request = new BaseRequest();
			msgtypeResult = mRemoteConnector.allMessageTypeList(request);
			handler.sendEmptyMessage(1);
		}
	};
	
	void loadingMsgType() {
		BaseTools.startProgressDialog(this, "数据加载中....");
		new Thread(msgrunnable).start();		
	}
	
	AllMessageResult orderResult = null;
	/**
	 * Builds one page request from the phone number, read state, category and curpage with a fixed
	 * page size of 20. That size must match the 20 used in the handler's last-page test. The
	 * result goes to orderResult and the handler gets code 0.
	 */
	private Runnable runnable = new Runnable() {		
		@Override
		public void run() {
			AllMessageRequest request = new AllMessageRequest();
			request.setPhoneNo(userInfo.getMBTELNO());
			request.setIsRead(getIsRead());
			request.setMessType(getRecently());
			request.setCurrentPageNo(curpage+"");
			request.setPageSize("20");
			orderResult = mRemoteConnector.allMessageList(request);
			handler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Wires the message list so that loading more is driven by scrolling rather than a pull
	 * gesture, pull-down reloads page 1, and tapping a row opens its detail.
	 */
	public void addScrollListener(PullToRefreshListView listview,ListView statusListView,AllMessageAdapter adapter){
    	listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AllMessage entity = (AllMessage)parent.getAdapter().getItem(position);
				Intent intent = new Intent(AllMessageAct.this, AllMessageDetailAct.class);
				// The detail screen reads this serializable extra under the same key.
				intent.putExtra("allmessage", entity);
				startActivity(intent);
			}			
		});
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
		    @Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		    	setCurpage(1);
		    	BaseTools.startProgressDialog(AllMessageAct.this, "数据重载中......");
	            new Thread(runnable).start();
		    }
	
		    @Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		    	// Fetch only when another page exists; curpage was already advanced by the
		    	// handler, so this requests the next page.
		    	if(!isHaveLast()){
		    		BaseTools.startProgressDialog(AllMessageAct.this, "数据加载中......");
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
	     // A zero time yields an empty label rather than a formatted epoch.
	     if (0 == time) {
	         return "";
	     }
	     return mDateFormat.format(new Date(time));
	}
    
	
	/**
	 * Created on the main thread, so its view updates run on the UI thread; every message first
	 * dismisses the progress dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (orderResult == null) {
					ToastUtil.showShortMessage("获取数据失败，请重试..");
				} else if(orderResult.getCode() == -1) {
					ToastUtil.showShortMessage(orderResult.getMsg());//服务端返回的失败消息说明
				} else if (orderResult.getCode() == 1) {
					AllMessageResult.AllMessageDataSetResult dataset = orderResult.getDataset();
					// This local page number comes from the server and shadows the field. Example
					// with 45 rows: page 2 gives 40 < 45, so more remain and the next request asks
					// for page 3; page 3 gives 60 >= 45, so haveLast becomes true.
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					if (curpage*20 >= totalresult) {
						setHaveLast(true);
					} else {
						setHaveLast(false);
						setCurpage(getCurpage()+1);
					}
					List<AllMessage> rows = dataset.getRows();
					// Later pages append to what is shown, while page 1 replaces it, so a reload
					// after a filter change drops the old rows.
					if (curpage > 1) {
						if (rows != null && rows.size() > 0 ) {
							for (int i=0;i<rows.size();i++) {
								list.add(rows.get(i));
							}
						}
					} else if (curpage == 1) {
						list.removeAll(list);
						if (rows != null && rows.size() > 0 ) {
							for (int i=0;i<rows.size();i++) {
								list.add(rows.get(i));
							}
						}
					}
					// An empty result, including a first page with no rows, swaps the list for the
					// retry view.
					if (list.size() == 0) {
						pulllistview.setVisibility(View.GONE);
						allmessage_content_none.setVisibility(View.VISIBLE);
					} else {
						pulllistview.setVisibility(View.VISIBLE);
						allmessage_content_none.setVisibility(View.GONE);
					}
				}
				// Both refresh indicators are ended whatever the outcome, including a failed
				// request, so the list does not stay in a loading state.
				pulllistview.onPullDownRefreshComplete();   
				pulllistview.onPullUpRefreshComplete();
				// The footer shows whether more data can be loaded; pull-down stays enabled either
				// way.
				if(isHaveLast()){
					pulllistview.setHasMoreData(false);
					pulllistview.setPullRefreshEnabled(true);
				} else {
					pulllistview.setHasMoreData(true);
					pulllistview.setPullRefreshEnabled(true);
				}
				adapter.notifyDataSetChanged();
			} else if (msg.what == 1) {
				if (msgtypeResult == null) {
					ToastUtil.showShortMessage("获取数据失败，请重试..");
				} else if(msgtypeResult.getCode() == -1) {
					ToastUtil.showShortMessage(msgtypeResult.getMsg());//服务端返回的失败消息说明
				} else if (msgtypeResult.getCode() == 1) {
					// Replaced wholesale on each successful response; the first row sets the
					// filter category for the following message request.
					typeList.removeAll(typeList);//首先清空
					AllMessageTypeResult.AllMessageTypeDataSet dataset = msgtypeResult.getDataset();
					List<AllMessageType> rows = dataset.getRows();
					if (rows != null && rows.size() > 0) {
						for (int i=0;i<rows.size();i++) {
							AllMessageType entity = rows.get(i);
							if (i == 0) {
								setRecently(entity.getCATA_NO());//设置第一个为该用户最近一条消息的类型
							}
							typeList.add(entity);
						}
					}
				}
				typeAdapter.notifyDataSetChanged();
				// The message request starts after the category response whatever its outcome, so
				// the list still loads when categories fail, with recently left as it was.
				BaseTools.startProgressDialog(AllMessageAct.this, "数据加载中....");
				new Thread(runnable).start();
			} else {
				Toast.makeText(AllMessageAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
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

	public List<AllMessage> getList() {
		return list;
	}
	
	public String getCurValue() {
		return curValue;
	}

	public void setCurValue(String curValue) {
		this.curValue = curValue;
	}

	List<AllMessageType> getTypeList() {
		return typeList;
	}
	public String getRecently() {
		return recently;
	}

	public void setRecently(String recently) {
		this.recently = recently;
	}
	
	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	SmsReceiver receiver;
	/**
	 * Reloads page 1 when the detail screen reports a message read, so the current read filter is
	 * applied again; no progress dialog is opened for this refresh.
	 */
	class SmsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("readmessage".equals(action)) {
				setCurpage(1);
				new Thread(runnable).start();
			}
		}
	}
}
