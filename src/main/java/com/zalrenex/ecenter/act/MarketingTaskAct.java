/*
 * Shows the signed-in user's marketing tasks of one type, taken from the intent extra, as a paged
 * pull-to-refresh list filtered by completion status and an optional search key. Each load shows a
 * progress dialog and starts `runnable` on a new thread; it fetches one page of 20 and sends
 * message 0 to `handler`, which on the UI thread merges the rows into `list` (the same list the
 * adapter draws) and updates the paging state. The adapter's callback records a status change and
 * starts `acceptRunnable`, whose message 1 either offers to write a task log or reloads page 1.
 * Page, status, key and task fields are set before a thread starts and are read inside it.
 */
package com.zalrenex.ecenter.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MarketingTaskAdapter;
import com.zalrenex.ecenter.entity.MarketingTask;
import com.zalrenex.ecenter.http.entity.ChangeTaskStatusRequest;
import com.zalrenex.ecenter.http.entity.MarketingTaskRequest;
import com.zalrenex.ecenter.http.entity.MarketingTaskResult;
import com.zalrenex.ecenter.http.entity.ResponseResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.ecenter.view.SearchView;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MarketingTaskAct extends BaseActivity {
	
	/**
	 * Formats the "last updated" label of the pull list as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	/**
	 * Starts true so that no page-up load runs before the first response sets it.
	 */
	private boolean haveLast = true; //是否已到最后一页
	/**
	 * Next page to request, starting at 1; the handler advances it after a response, and every
	 * reload sets it back to 1.
	 */
	private int curpage = 1;
	private String trail_type; 
	
	private PullToRefreshListView pulllistview;
	private ListView listview;
	private List<MarketingTask> list = new ArrayList<MarketingTask>();
	
	/**
	 * Static, so it outlives this screen; onDestroy sets it back to true, which matches the
	 * initial status "2".
	 */
	public static boolean uncompletedBtn = true;
	private String stauts = "2";  //2：未完成 3：已完成
	private boolean completedBtn = false;
	/**
	 * Only "1" and "2" are mapped by the adapter callback, to "2" and "3"; the task id and target
	 * status stay as set by the last such call.
	 */
	private String taskid = "";  //修改状态时，当前任务的ID
	private String changeStatus = "";  //修改后的状态
	private String cardid = "";
	private String mobileno = "";
	
	//记录被选择的位置
	public static int rememberCurPosition = 0;
	private MarketingTaskAdapter adapter;
	
	Button marketing_searchbtn = null;
	SearchView searchView = null;
	View marketing_searchview_mask = null;
	RelativeLayout marketing_searchcondition = null;
	private String key = "";  //查询关键字
	
	/**
	 * Written by the worker thread before it posts message 0, and read only by the handler.
	 */
	MarketingTaskResult pResult = null;
	Runnable runnable = new Runnable(){
		@Override
		public void run() {
			// The page size is fixed at 20 here, and the handler assumes the same 20 when it tests
			// for the last page.
			MarketingTaskRequest request = new MarketingTaskRequest();
			request.setUserid(userInfo == null ? "" : userInfo.getID());
			request.setStatus(getStauts());
			request.setType(getTrail_type());
			request.setCurrentPageNo(getCurpage() + "");
			request.setPageSize("20");
			
			// A key that is blank after trimming counts as no search, so the plain list query is
			// used and the key is not sent.
			if(key != null && getKey().trim().length() > 0){
				request.setKey(getKey());
				pResult = mRemoteConnector.queryMarketingTaskList2(request);
			}else{
				pResult = mRemoteConnector.queryMarketingTaskList(request);
			}
			handler.sendEmptyMessage(0);
		}};
		
	ResponseResult result = null;
	/**
	 * Sends the status change for the task, card and mobile number recorded by the adapter
	 * callback, then posts message 1.
	 */
	Runnable acceptRunnable = new Runnable(){

		@Override
		public void run() {
			ChangeTaskStatusRequest request = new ChangeTaskStatusRequest();
			request.setTrailId(getTaskid());
			request.setStatus(getChangeStatus());
			request.setCert_id(getCardid());
			request.setMbtelno(getMobileno());
			result = mRemoteConnector.changeTaskStatus(request);
			handler.sendEmptyMessage(1);
		}};
		
	/**
	 * Created as a field, so it belongs to the looper of the thread that builds the activity; both
	 * worker threads hand their results back through it.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message m){
			// Every message closes the progress dialog first, including failures and unknown
			// message codes.
			BaseTools.stopProgressDialog();
			if(m.what == 0){
				if(pResult == null){
					Toast.makeText(MarketingTaskAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
				}else if(pResult.getCode() == -1){
					ToastUtil.showShortMessage(pResult.getMsg());
				}else if(pResult.getCode() == 1){
					MarketingTaskResult.MarketingTaskDataSetResult dataset = pResult.getDataset();
					// Uses the page number the server reports; this local hides the field, so only
					// the setCurpage call below changes the next page to request.
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotal();
					// Example with 45 tasks: page 1 gives 20 < 45, so the next request is page 2;
					// page 2 gives 40 < 45, so page 3; page 3 gives 60 >= 45, so it is the last
					// page and the counter stays at 3.
					if((curpage * 20) >= totalresult){
						setHaveLast(true);
					}else{
						setHaveLast(false);
						setCurpage(getCurpage() + 1);
					}
					
					List<MarketingTask> rows = dataset.getRows();
					// Pages after the first append to the rows already shown, while page 1
					// replaces them; the rows are copied one by one into `list` because the
					// adapter holds this same list.
					if(curpage > 1){
						if(rows != null && rows.size() > 0){
							for(int i = 0; i < rows.size(); i++){
								list.add(rows.get(i));
							}
						}
					}else if(curpage == 1){
						list.removeAll(list);
						if(rows != null && rows.size() > 0){
							for(int i = 0; i < rows.size(); i++){
								list.add(rows.get(i));
							}
						}
					}
					
					// An empty result hides the list and shows the empty view, which can be tapped
					// to load again.
					if(list.size() == 0){
						pulllistview.setVisibility(View.GONE);
						marketingtask_none.setVisibility(View.VISIBLE);
					}else{
						marketingtask_none.setVisibility(View.GONE);
						pulllistview.setVisibility(View.VISIBLE);
					}
				}
					
				// Both refresh indicators are closed after every page response, whatever its code,
				// so neither can stay spinning.
				pulllistview.onPullDownRefreshComplete();
				pulllistview.onPullUpRefreshComplete();
				
				// Pull-down refresh stays enabled on both branches; only the more-data flag
				// depends on the last-page test.
				if (isHaveLast()){
					pulllistview.setHasMoreData(false);//没有更多数据
					pulllistview.setPullRefreshEnabled(true);//设置允许下拉刷新
				} else {
					pulllistview.setHasMoreData(true);//还有更多数据
					pulllistview.setPullRefreshEnabled(true);//设置允许下拉刷新
				}
				adapter.notifyDataSetChanged();
			}else if(m.what == 1){
				// The screen was left while the change ran, so no dialog may open on it.
				if (isFinishing()) {
					return;
				}
				if(result == null){
					Toast.makeText(MarketingTaskAct.this, "任务状态改变失败，请稍后再试...", Toast.LENGTH_SHORT).show();
				}else if(result.getCode() == -1){
					String message = result.getMsg();
					// Only this exact server message opens the dialog for writing a log; any other
					// failure message is shown as a toast.
					if("请先上传该任务的日志".equals(message)){
						showAddLogInfo(message);
					}else{
						ToastUtil.showShortMessage(result.getMsg());
					}
				}else if(result.getCode() == 1){
					// The toast is shown only when the task was accepted (target status "2"); any
					// success reloads the list from page 1.
					if("2".equals(getChangeStatus())){
						Toast.makeText(MarketingTaskAct.this, "您已成功接受任务！", Toast.LENGTH_LONG).show();
					}
					setCurpage(1);
					BaseTools.startProgressDialog(MarketingTaskAct.this,"数据刷新中......");
					new Thread(runnable).start();
				}
			}else{
				Toast.makeText(MarketingTaskAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
		}
	};

	ImageButton marketingtask_back;
	TextView marketingtask_titledesc;
	RelativeLayout marketingtask_none;
	
	TextView uncompletedmarketingtask_btn;
	TextView completedmarketingtask_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marketingtaskact);
		
		//任务类型(4采集;5营销;6其他)
		setTrail_type(getIntent().getStringExtra("trail_type"));
		// The order matters: init builds the adapter and search view that setClickView and the
		// title lookup rely on, and the first fetch starts last.
		init();
		setClickView();
		loadingData();
		BaseTools.startProgressDialog(MarketingTaskAct.this,"数据加载中......");
		new Thread(runnable).start();
	}
	
	void init(){
		marketingtask_back = (ImageButton) findViewById(R.id.marketingtask_back);
		marketingtask_titledesc = (TextView) findViewById(R.id.marketingtask_titledesc);
		marketing_searchbtn = (Button) findViewById(R.id.marketing_searchbtn);
		marketing_searchview_mask = findViewById(R.id.marketing_searchview_mask);
		marketing_searchcondition = (RelativeLayout) findViewById(R.id.marketing_searchcondition);
		marketingtask_none = (RelativeLayout) findViewById(R.id.marketingtask_none);
		
		uncompletedmarketingtask_btn = (TextView) findViewById(R.id.uncompletedmarketingtask_btn);
		completedmarketingtask_btn = (TextView) findViewById(R.id.completedmarketingtask_btn);
		
		pulllistview = (PullToRefreshListView) findViewById(R.id.uncompletemarketingtask_list);
		listview = pulllistview.getRefreshableView();
		listview.setSelector(android.R.color.transparent);
		listview.setVerticalScrollBarEnabled(false);
		listview.setCacheColorHint(0);
		// The adapter gets the same list object that the handler fills, so notifyDataSetChanged is
		// enough to show new rows.
		adapter = new MarketingTaskAdapter(MarketingTaskAct.this, getList(), getTrail_type(), new MarketingTaskAdapter.Listener() {
			
			@Override
			public void selectCurPosition(final int curPosition) {
				rememberCurPosition = curPosition;
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void changeTaskStatus(String taskid, String cardid, String mobileno, String status) {
				// Maps the task's current status to its next one: "1" to "2" (accept) and "2" to
				// "3".
				if("1".equals(status)){
					setTaskid(taskid);
					setChangeStatus("2");
				}else if("2".equals(status)){
					setTaskid(taskid);
					setChangeStatus("3");
				}
				setCardid(cardid);
				setMobileno(mobileno);
				BaseTools.startProgressDialog(MarketingTaskAct.this, "请稍等......");
				new Thread(acceptRunnable).start();
			}
		});
		listview.setAdapter(adapter);
		// Sets scroll-to-bottom loading and the refresh listener on the pull view, and sets the
		// adapter on the list again.
		addScrollListener(pulllistview, listview, adapter);
		
		searchView = new SearchView(this, new SearchView.Listener() {
			@Override
			public void setValue(String searchValue) {
				if (searchView.isShow()) {
					searchView.dismiss();
				}
				// A new search keeps the chosen status and restarts at page 1, so the handler
				// replaces the old rows instead of adding to them.
				setKey(searchValue);
				BaseTools.startProgressDialog(MarketingTaskAct.this, "数据加载中......");
				setCurpage(1);
				new Thread(runnable).start();
			}
		});
		marketing_searchcondition.addView(searchView);
		
		initData();
	}
	
	void initData(){
		marketing_searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchView.isShow()) {
					searchView.dismiss();
				} else {
					searchView.show();
				}
			}
		});

		// Sets the search view's animation direction to 0 before it is first shown.
		searchView.Animation_Direction = 0;
		marketing_searchview_mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchView.isShow()) {
					searchView.dismiss();
				}
			}
		});

		// The mask behind the search view is visible exactly while the view is shown, and tapping
		// it closes the view.
		searchView.setOnStatusListener(new SearchView.onStatusListener() {
			@Override
			public void onShow() {
				marketing_searchview_mask.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDismiss() {
				marketing_searchview_mask.setVisibility(View.GONE);
			}
		});
	}
	
	void setClickView(){
		marketingtask_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Runs the fetch again with the current page, status and key, without setting the page
		// back to 1.
		marketingtask_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(MarketingTaskAct.this,"数据加载中......");
				new Thread(runnable).start();
			}
		});
		
		uncompletedmarketingtask_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tab clears the other tab's flag and reloads only when it was not already
				// active, so a second tap on the active tab does nothing.
				completedBtn = false;
				if(uncompletedBtn == false){
					setStauts("2");
					rememberCurPosition = 0;
					
					uncompletedmarketingtask_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
					completedmarketingtask_btn.setBackgroundResource(android.R.color.transparent);
					
					BaseTools.startProgressDialog(MarketingTaskAct.this,"数据加载中......");
					setCurpage(1);
					new Thread(runnable).start();
					uncompletedBtn = true;
				}
			}
		});
		
		completedmarketingtask_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				uncompletedBtn = false;
				if(completedBtn == false){
					// Status "3" lists completed tasks; the remembered position is set back to 0
					// because the rows change.
					setStauts("3");
					rememberCurPosition = 0;
					
					completedmarketingtask_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
					uncompletedmarketingtask_btn.setBackgroundResource(android.R.color.transparent);
					
					setCurpage(1);
					
					BaseTools.startProgressDialog(MarketingTaskAct.this,"数据加载中......");
					new Thread(runnable).start();
					completedBtn = true;
				}
			}
		});
	}
	
	void loadingData(){
		// Picks the title from the task type; a missing or unknown type gets the general title.
		if("4".equals(getTrail_type())){
			marketingtask_titledesc.setText("客户采集");
		}else if("5".equals(getTrail_type())){
			marketingtask_titledesc.setText("客户营销");
		}else if("6".equals(getTrail_type())){
			marketingtask_titledesc.setText("其他任务");
		}else{
			marketingtask_titledesc.setText("营销任务");
		}
	}
	
	//任务日志检查
	void showAddLogInfo(String message){
		// The positive button passes the current task id, card id and task type to the log screen;
		// the negative button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("提示");
		builder.setPositiveButton("填写日志", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//跳转至填写日志页面
				Intent intent = new Intent(MarketingTaskAct.this, MarketingLogAddAct.class);
				intent.putExtra("taskId", getTaskid());
				intent.putExtra("cardId", getCardid());
				intent.putExtra("trail_type", getTrail_type());
				startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("暂不填写", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	public void addScrollListener(PullToRefreshListView listview, ListView statusListView, MarketingTaskAdapter adapter) {
		// Loading more happens when the list is scrolled to the bottom, not by an explicit pull
		// up.
		listview.setPullLoadEnabled(false);//禁止上拉加载
		listview.setScrollLoadEnabled(true);//滑动到底部时自动加载更多
		statusListView.setDivider(null);
		statusListView.setDividerHeight(15);
		statusListView.setAdapter(adapter);
		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}

		});
		// Pull-down restarts at page 1; the bottom load asks for the page the handler already
		// advanced to, and does nothing once the last page was reached.
		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				//下拉刷新自己的逻辑
				setCurpage(1);
				BaseTools.startProgressDialog(MarketingTaskAct.this,"数据重载中......");
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				//上拉加载自己的逻辑
				if (!isHaveLast()) {
					BaseTools.startProgressDialog(MarketingTaskAct.this,"数据加载中......");
					new Thread(runnable).start();
					
				}
			}
		});
		setLastUpdateTime(listview);
	}
	
	/**
	 * The label is set once, to the time this listener is attached.
	 */
	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the static flag back so that the next time this screen opens, the uncompleted tab
		// counts as active, as its status "2" does.
		uncompletedBtn = true;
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

	public String getTrail_type() {
		return trail_type;
	}

	public void setTrail_type(String trail_type) {
		this.trail_type = trail_type;
	}

	public List<MarketingTask> getList() {
		return list;
	}

	public String getStauts() {
		return stauts;
	}

	public void setStauts(String stauts) {
		this.stauts = stauts;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(String changeStatus) {
		this.changeStatus = changeStatus;
	}

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
