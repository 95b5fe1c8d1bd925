/*
 * Shows a paged, searchable list of apply tasks for one trail type, split between two tabs that
 * send status "2" or "3" to the server. Each load runs a background thread. It builds a request
 * from the current status, page, key and user, stores the reply in a field, and posts message 0 to
 * the main-thread handler, which merges the rows into the shared list and updates the paging and
 * empty views. A status change started from an adapter row runs a second thread that posts message
 * 1, and on success the list reloads from page 1. UI callbacks and worker threads share the page
 * counter, search key and task fields through plain fields.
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
import com.zalrenex.ecenter.adapter.PersonalApplyTaskAdapter;
import com.zalrenex.ecenter.entity.PersonalApplyTask;
import com.zalrenex.ecenter.http.entity.ChangeTaskStatusRequest;
import com.zalrenex.ecenter.http.entity.MarketingTaskRequest;
import com.zalrenex.ecenter.http.entity.PersonalApplyTaskResult;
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

public class PersonalApplyTaskAct extends BaseActivity {
	/**
	 * Formats the pull-to-refresh "last updated" label as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);  
	/**
	 * True once the last page has been loaded; the pull-up handler only requests another page
	 * while this is false.
	 */
	private boolean haveLast=true; 
	/**
	 * Next page number to request. The handler increments it after each page that is not the last,
	 * and every reload path sets it back to 1.
	 */
	private int curpage=1;
	/**
	 * The adapter is built over this same list object, so it is emptied and refilled in place
	 * rather than replaced.
	 */
	private java.util.List<PersonalApplyTask> list=new ArrayList<PersonalApplyTask>();
	public java.util.List<PersonalApplyTask> getList() {
		return list;
	}
	private String trail_type;
	/**
	 * Status sent with every list request: "2" for the uncompleted tab, which is the default, and
	 * "3" for the completed tab.
	 */
	private String stauts="2";
	/**
	 * Row index chosen through the adapter callback; static, so it is shared across instances, and
	 * it is reset to 0 whenever the tab changes.
	 */
	public static int personalApplyCurPosition = 0;
	/**
	 * Tab flags that make a tap on the already active tab do nothing. The uncompleted flag is
	 * static and is set back to true in onDestroy.
	 */
	private boolean applyCompletedBtn=false;
	public static boolean applyUncompletedBtn=true;
	/**
	 * The adapter's changeTaskStatus callback fills these four fields before acceptRunnable
	 * starts; that thread and the log dialog then read them.
	 */
	private String taskid="";
	private String changeStatus="";
	private String cardid="";
	private String mobileno="";
    ImageButton personalapplytask_back;
    RelativeLayout personalapplytask_none;
    Button personalapply_searchbtn = null;
    TextView uncompletedpersonalapplytask_btn;
    TextView completedpersonalapplytask_btn;
    SearchView searchView = null;
    View personalapply_searchview_mask = null;
    RelativeLayout personalapply_searchcondition =null;
    /**
     * A null, empty or blank key selects the plain list query; any other key selects the keyed
     * query.
     */
    private String key=""; 
    private PullToRefreshListView pulllistview;
    private ListView listview;
	private PersonalApplyTaskAdapter adapter;
	/**
	 * Reply from the last list request, written by the worker thread and read by the handler for
	 * message 0.
	 */
	PersonalApplyTaskResult pResult=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personalapplytaskact);
		// The trail type from the intent is sent as the request type and passed on to the log
		// screen.
		this.setTrail_type(getIntent().getStringExtra("trail_type"));
		init();
		setClickView();
		BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"数据加载中......");
		new Thread(runnable).start();
	}

	/**
	 * Runs off the main thread. It requests the page in curpage with 20 rows per page, which the
	 * handler's paging arithmetic also assumes, and sends an empty user id when userInfo is null.
	 */
	Runnable runnable = new Runnable() {
		public void run() {			
			MarketingTaskRequest personalApplyTaskRequest=new MarketingTaskRequest();
			personalApplyTaskRequest.setStatus(getStauts());
			personalApplyTaskRequest.setUserid(userInfo==null?"":userInfo.getID());
			personalApplyTaskRequest.setType(getTrail_type());
			personalApplyTaskRequest.setCurrentPageNo(curpage+"");
			personalApplyTaskRequest.setPageSize("20");
			// The null check comes first, so trim() is never called on a null key.
			if(key!=null&&getKey().trim().length()>0){
				personalApplyTaskRequest.setKey(getKey());
				pResult=  mRemoteConnector.queryPersonalApplyTaskList2(personalApplyTaskRequest);
			}else {
				pResult=  mRemoteConnector.queryPersonalApplyTaskList(personalApplyTaskRequest);
			}
			// The reply is handed to the main thread, because views and the adapter may only be
			// touched there.
			handler.sendEmptyMessage(0);
		}
	};
	
	
	void init() {
		personalapply_searchview_mask =  findViewById(R.id.personalapply_searchview_mask);
		personalapply_searchcondition =  (RelativeLayout) findViewById(R.id.personalapply_searchcondition);
		personalapply_searchbtn = (Button) findViewById(R.id.personalapply_searchbtn);
		personalapplytask_back = (ImageButton)findViewById(R.id.personalapplytask_back);
		personalapplytask_none=(RelativeLayout)findViewById(R.id.personalapplytask_none);
		uncompletedpersonalapplytask_btn= (TextView)findViewById(R.id.uncompletedpersonalapplytask_btn);
		completedpersonalapplytask_btn= (TextView)findViewById(R.id.completedpersonalapplytask_btn); 
		pulllistview = (PullToRefreshListView) this.findViewById(R.id.completepersonalapplytask_list);
		listview = pulllistview.getRefreshableView();	
		listview.setVerticalScrollBarEnabled(false);
		listview.setSelector(android.R.color.transparent);
		listview.setCacheColorHint(0);
		adapter=new PersonalApplyTaskAdapter(PersonalApplyTaskAct.this,this.getList(),new PersonalApplyTaskAdapter.Listener() {
			
			@Override
			public void selectCurpersonalapplyition(int curpersonalapplyition) {
				personalApplyCurPosition=curpersonalapplyition;
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void changeTaskStatus(String taskid, String cardid,
					String mobileno,String curStatus) {
				// "1" moves to "2" (accept) and "2" moves to "3". For any other value, taskid and
				// changeStatus keep their previous contents, while cardid and mobileno are still
				// overwritten.
				if("1".equals(curStatus)){
					setTaskid(taskid);
					setChangeStatus("2");
				}else if("2".equals(curStatus)){
					setTaskid(taskid);
					setChangeStatus("3");
				}
				setCardid(cardid);
				setMobileno(mobileno);
				BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"请稍等......");
				new Thread(acceptRunnable).start();
			}
		});
		listview.setAdapter(adapter);
		this.addScrollListener(pulllistview,listview,adapter);
		// A new search resets the page to 1, so the keyed results replace the list instead of
		// being appended to it.
		searchView = new SearchView(this, new SearchView.Listener() {
			
			@Override
			public void setValue(String searchValue) {
				if(searchView.isShow()){
					searchView.dismiss();
				}
				setKey(searchValue); 
				BaseTools.startProgressDialog(PersonalApplyTaskAct.this,	"数据加载中......");
				setCurpage(1);
				new Thread(runnable).start();
			}
		});
		personalapply_searchcondition.addView(searchView);
		initData();
	}

	void initData() {
		personalapply_searchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchView.isShow()) {
					searchView.dismiss();
				} else {
					searchView.show();
				}
			}
		});
		searchView.Animation_Direction = 0;
		// The mask is visible only while the search panel is shown (see onShow/onDismiss below),
		// and tapping it closes the panel.
		personalapply_searchview_mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (searchView.isShow()) {
					searchView.dismiss();
				}
			}
		});
		searchView.setOnStatusListener(new SearchView.onStatusListener() {
			@Override
			public void onShow() {
				personalapply_searchview_mask.setVisibility(View.VISIBLE);

			}

			@Override
			public void onDismiss() {
				personalapply_searchview_mask.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Sends the status change prepared by the adapter callback, then posts message 1 with the
	 * reply stored in result.
	 */
	Runnable acceptRunnable = new Runnable() {
		public void run() {
			ChangeTaskStatusRequest acceptPerApplyTaskRequest=new ChangeTaskStatusRequest();
			acceptPerApplyTaskRequest.setTrailId(getTaskid());
			acceptPerApplyTaskRequest.setStatus(getChangeStatus());
			acceptPerApplyTaskRequest.setCert_id(getCardid());
			acceptPerApplyTaskRequest.setMbtelno(getMobileno());
			result=  mRemoteConnector.changeTaskStatus(acceptPerApplyTaskRequest);
			handler.sendEmptyMessage(1);
		}
	};
	
	ResponseResult result=null;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the progress dialog that was opened before its thread started.
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (pResult == null) {
					Toast.makeText(PersonalApplyTaskAct.this,"获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
				} else if (pResult.getCode() == -1) {
					ToastUtil.showShortMessage(pResult.getMsg());
				} else if (pResult.getCode() == 1) {
					PersonalApplyTaskResult.PersonalApplyTaskDataSetResult dataset = pResult.getDataset();
					// This local value is the page number the server reports, not the field. For
					// example, with a total of 45: page 1 gives 20<45, so the next page is 2; page
					// 2 gives 40<45, so the next page is 3; page 3 gives 60>=45, so haveLast
					// becomes true.
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotal();

					// pages hold 20 rows; stop paging once all rows are loaded
					if ((curpage * 20) >= totalresult) {
						setHaveLast(true);
					} else {
						setHaveLast(false);
						setCurpage(getCurpage() + 1);
					}

					java.util.List<PersonalApplyTask> rows = dataset.getRows();

					// Pages after the first are appended, and page 1 replaces the list. A reported
					// page below 1 leaves the list as it was.
					if (curpage > 1) {
						if (rows != null&& rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								getList().add(rows.get(i));
							}
						}
					} else if (curpage == 1) {
						// Empties the list in place, so the adapter keeps pointing at the same
						// object.
						getList().removeAll(getList());
						if (rows != null&& rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								getList().add(rows.get(i));
							}
						}
					}
					// With no rows at all, the empty view takes the place of the list; tapping it
					// requests the data again.
					if (getList().size() == 0) {
						pulllistview.setVisibility(View.GONE);
						personalapplytask_none.setVisibility(View.VISIBLE);
					} else {
						personalapplytask_none.setVisibility(View.GONE);
						pulllistview.setVisibility(View.VISIBLE);
					}
				}
				// Both refresh indicators are ended on success and failure alike, so the list
				// never stays in its loading state.
				pulllistview.onPullDownRefreshComplete();
				pulllistview.onPullUpRefreshComplete();
				// Pull-down refresh stays enabled either way; only the has-more-data flag follows
				// haveLast.
				if (isHaveLast()) {
					pulllistview.setHasMoreData(false);
					pulllistview.setPullRefreshEnabled(true);
				} else {
					pulllistview.setHasMoreData(true);
					pulllistview.setPullRefreshEnabled(true);
				}
				adapter.notifyDataSetChanged();
			} else if(msg.what==1){
				// The screen was left while the change ran, so no dialog may open on it.
				if (isFinishing()) {
					return;
				}
				if(result==null){
					Toast.makeText(PersonalApplyTaskAct.this, "任务状态改变失败，请稍后再试...", Toast.LENGTH_SHORT).show();
				}else if(result.getCode()==-1){
					String message=result.getMsg();
					// Only this exact server message opens the dialog that offers the log screen;
					// every other -1 message is shown as a toast.
					if("请先上传该任务的日志".equals(message)){
						showAddLogInfo(message);
					}else{
						ToastUtil.showShortMessage(result.getMsg());
					}
				}else if(result.getCode()==1){
					// A toast appears only after an accept. After any successful change, the list
					// reloads from page 1 to show the new status.
					if("2".equals(getChangeStatus())){
						Toast.makeText(PersonalApplyTaskAct.this, "您已成功接受任务！", Toast.LENGTH_LONG).show();
					}
					setCurpage(1);
					BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"数据刷新中......");
					new Thread(runnable).start();					
				}
			}else {
				// Reached for any message code other than 0 or 1.
				Toast.makeText(PersonalApplyTaskAct.this,"获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
		}
	};

	void setClickView(){
		personalapplytask_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Reloads using the current curpage without resetting it first.
		personalapplytask_none.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"数据加载中......");
				new Thread(runnable).start();
			}
		});
		// Clears the other tab's flag, and only switches the status and reloads from page 1 when
		// this tab was not already active.
		uncompletedpersonalapplytask_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyCompletedBtn=false;
				if(!applyUncompletedBtn){
					setStauts("2");
					personalApplyCurPosition=0;
					uncompletedpersonalapplytask_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
					completedpersonalapplytask_btn.setBackgroundResource(android.R.color.transparent);
					BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"数据加载中......");
					setCurpage(1);
					new Thread(runnable).start();
					applyUncompletedBtn=true;
				}
			}
		});
		completedpersonalapplytask_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyUncompletedBtn=false;
				if(!applyCompletedBtn){
					setStauts("3");
					personalApplyCurPosition=0;
					completedpersonalapplytask_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
					uncompletedpersonalapplytask_btn.setBackgroundResource(android.R.color.transparent);
					setCurpage(1);
					BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"数据加载中......");
					new Thread(runnable).start();
					applyCompletedBtn=true;
				}
			}
		});
	}

	/**
	 * Opens when the server refuses a change until a log exists. The positive button opens the log
	 * screen with the task id, card id and trail type saved by the last changeTaskStatus callback.
	 */
	void showAddLogInfo(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(this); 
		builder.setMessage(message); 
		builder.setTitle("提示"); 
		builder.setPositiveButton("填写日志", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(PersonalApplyTaskAct.this,MarketingLogAddAct.class);
				intent.putExtra("taskId", getTaskid());
				intent.putExtra("cardId", getCardid());
				intent.putExtra("trail_type", getTrail_type());
				startActivity(intent);
				dialog.dismiss(); 
			}
		}); 
		builder.setNegativeButton("暂不填写", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}); 

		builder.create().show();		
	}
	
	/**
	 * Loading more rows is triggered by scrolling to the end rather than by pulling up. Pull-down
	 * reloads from page 1. Pull-up fetches the next page only while haveLast is false, using the
	 * curpage that the handler already advanced.
	 */
	public void addScrollListener(PullToRefreshListView listview,ListView statusListView,PersonalApplyTaskAdapter adapter) {
		
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setDivider(null);
		statusListView.setDividerHeight(15);
		statusListView.setAdapter(adapter);

		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {			 
			@Override
			public void onItemClick(AdapterView<?> parent, View view,	int position, long id) {
				 
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"数据重载中......");
				setCurpage(1);
				new Thread(runnable).start();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (!isHaveLast()) {
					BaseTools.startProgressDialog(PersonalApplyTaskAct.this,"数据加载中......");
					new Thread(runnable).start();
				}
			}
		});
		// The label is set once here, with the time at which the list was set up.
		setLastUpdateTime(listview);
	}
	
	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A time of 0 gives an empty label instead of a formatted epoch date.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the static flag, so a new instance of this screen treats the uncompleted tab as
		// active.
		applyUncompletedBtn=true;  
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
