/*
 * Shows a paged list of POS application tasks for the current user and lets the user move a task
 * to its next status. Every request runs on a new thread. `runnable` builds a page request from
 * stauts, trail_type, curpage and key, stores the reply in pResult and posts message 0.
 * `acceptRunnable` sends a status change and posts message 1. `handler` handles both on the main
 * thread, merging rows into `list` and updating paging. The two tab labels switch stauts between
 * "2" and "3", and the search panel sets key. Each request start opens a progress dialog that the
 * handler closes.
 */
package com.zalrenex.ecenter.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.POSApplyTaskAdpater;
import com.zalrenex.ecenter.entity.POSTask;
import com.zalrenex.ecenter.http.entity.ChangeTaskStatusRequest;
import com.zalrenex.ecenter.http.entity.MarketingTaskRequest;
import com.zalrenex.ecenter.http.entity.POSApplyTaskResult;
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

	public class POSApplyTaskAct extends BaseActivity{
		/**
		 * Row last reported by the adapter's selectCurPosition callback. It is static, so every
		 * instance shares it, and each tab switch resets it to 0.
		 */
		public static int POSCurPosition=0;
		/**
		 * Whether the uncompleted tab is active. It is static, so onDestroy sets it back to true
		 * for the next instance, matching the initial stauts of "2".
		 */
		public static boolean POSapplyUncompletedBtn=true;
		
		private PullToRefreshListView pulllistview;
		private ListView listview;
		private POSApplyTaskAdpater adapter;
		private SimpleDateFormat  mDateFormat=new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
		/**
		 * True once the last page has been loaded; the pull-up handler fetches a page only while
		 * it is false.
		 */
		private boolean haveLast=true;
		/**
		 * Next page number to request. The handler advances it after each page that is not the
		 * last, and every full reload sets it back to 1.
		 */
		private int curpage=1;
		private List<POSTask> list=new ArrayList<POSTask>();
		public List<POSTask> getList() {
			return list;
		}
		/**
		 * Per-instance flag for the completed tab; it starts false, so the screen opens on the
		 * uncompleted tab.
		 */
		private boolean POSapplyCompletedBtn=false;
		private String trail_type;
		/**
		 * Status sent with list requests: "2" for the uncompleted tab, "3" for the completed tab.
		 */
		private String stauts="2";
		ImageButton posapplytask_back;
		RelativeLayout posapplytask_none;
		TextView  uncompletedposapplytask_btn;
		TextView  completedposapplytask_btn;
		
		/**
		 * Task id and target status for the next acceptRunnable call, filled in by the adapter's
		 * changeTaskStatus callback before that thread starts.
		 */
		private String taskid="";
		private String changeStatus="";
		
		private String cardid="";
		private String mobileno="";
		
			
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.posapplytaskact);
			// trail_type must be set before the first runnable reads it for the request type.
			setTrail_type(getIntent().getStringExtra("trail_type"));
			
			// init must run before setClickView, which attaches listeners to the views that init
			// looks up.
			init();
			setClickView();
			BaseTools.startProgressDialog(this, "数据加载中......");
			new Thread(runnable).start();
		}
		Button pos_searchbtn=null;
		SearchView searchView=null;
		View pos_searchview_mask=null;
		RelativeLayout pos_searchcondition=null;
		void init(){
			pos_searchview_mask=findViewById(R.id.pos_searchview_mask);
			pos_searchcondition=(RelativeLayout) findViewById(R.id.pos_searchcondition);
			
			pos_searchbtn=(Button)findViewById(R.id.pos_searchbtn);
			
			posapplytask_back=(ImageButton)findViewById(R.id.posapplytask_back);
			posapplytask_none=(RelativeLayout)findViewById(R.id.posapplytask_none);
			uncompletedposapplytask_btn=(TextView)findViewById(R.id.uncompletedposapplytask_btn);
			completedposapplytask_btn=(TextView)findViewById(R.id.completedposapplytask_btn);
			
			pulllistview=(PullToRefreshListView)findViewById(R.id.completeposapplytask_list);
			
			listview=pulllistview.getRefreshableView();
			listview.setVerticalScrollBarEnabled(false);
			listview.setSelector(android.R.color.transparent);
			listview.setCacheColorHint(0);
			adapter=new POSApplyTaskAdpater(this, getList(), 
				new POSApplyTaskAdpater.Listener(){
				@Override
				public void selectCurPosition(int curPosition) {
					POSCurPosition = curPosition;
					adapter.notifyDataSetChanged();
				}
				@Override
				public void changeTaskStatus(String taskid,String cardid,String mobileno,String curStatus) {
					// A task in status "1" is moved to "2" and one in "2" is moved to "3". Any
					// other value leaves taskid and changeStatus as they were.
					if("1".equals(curStatus)){
						setTaskid(taskid);
						setChangeStatus("2");
					}else if("2".equals(curStatus)){
						setTaskid(taskid);
						setChangeStatus("3");
					}
					// Card id and mobile number are stored for every status and sent with the
					// change. The card id is also passed on if the log dialog opens.
					setCardid(cardid);
					setMobileno(mobileno);
					
					BaseTools.startProgressDialog(POSApplyTaskAct.this, "请稍等......");
					new Thread(acceptRunnable).start();
				}
			});
			
			listview.setAdapter(adapter);
			addScrollListener(pulllistview, listview,adapter);
			
			// A submitted search stores the key and reloads from page 1. The key is kept
			// afterwards, so later tab switches and page loads stay filtered; submitting a blank
			// value returns to the unfiltered query.
			searchView=new SearchView(this, new SearchView.Listener() {
				@Override
				public void setValue(String searchValue) {
					if (searchView.isShow()) {
						searchView.dismiss();
					}
					setKey(searchValue);
										
					BaseTools.startProgressDialog(POSApplyTaskAct.this, "数据加载中......");
					setCurpage(1);
					new Thread(runnable).start();
				}
			});
			pos_searchcondition.addView(searchView);
			initData();
		}
		
		void initData(){
			pos_searchbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(searchView.isShow()){
						searchView.dismiss();
					}else{
						searchView.show();
					}
				}
			});
			searchView.Animation_Direction=0;
			// The mask is visible only while the panel is shown (see the status listener below);
			// tapping it closes the panel.
			pos_searchview_mask.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(searchView.isShow()){
						searchView.dismiss();
					}
				}
			});
			
			searchView.setOnStatusListener(new SearchView.onStatusListener() {
				@Override
				public void onShow() {
					pos_searchview_mask.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onDismiss() {
					pos_searchview_mask.setVisibility(View.GONE);
				}
			});
		}
		
		void setClickView(){
			posapplytask_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					POSApplyTaskAct.this.finish();
				}
			});
			// The empty-state view doubles as a retry button. It reloads with the current curpage
			// rather than resetting it to 1.
			posapplytask_none.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseTools.startProgressDialog(POSApplyTaskAct.this, "数据加载中......");
					new Thread(runnable).start();
				}
			});
			
			uncompletedposapplytask_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the other tab's flag, then reloads only if this tab was not already
					// active, so repeated taps do nothing. A switch resets the row selection and
					// restarts paging at page 1.
					POSapplyCompletedBtn=false;
					if(!POSapplyUncompletedBtn){
						setStauts("2");
						POSCurPosition=0;
						uncompletedposapplytask_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
						completedposapplytask_btn.setBackgroundResource(android.R.color.transparent);
						BaseTools.startProgressDialog(POSApplyTaskAct.this, "数据加载中......");
						setCurpage(1);
						new Thread(runnable).start();
						POSapplyUncompletedBtn = true;
					}
				}
			});
			completedposapplytask_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Mirror of the uncompleted tab handler, switching stauts to "3".
					POSapplyUncompletedBtn=false;
					if(!POSapplyCompletedBtn){
						setStauts("3");
						POSCurPosition=0;
						completedposapplytask_btn.setBackgroundResource(R.drawable.myconsumptioncoupon_btn_check);
						uncompletedposapplytask_btn.setBackgroundResource(android.R.color.transparent);
						setCurpage(1);
						BaseTools.startProgressDialog(POSApplyTaskAct.this, "数据加载中......");
						new Thread(runnable).start();
						POSapplyCompletedBtn=true;
					}
				}
			});
		}
		
		/**
		 * Shown when a status change is refused with the server message asking for a log first.
		 * The positive button opens MarketingLogAddAct with the task id, card id and trail type of
		 * the refused change.
		 */
		void showAddLogInfo(String message){
			AlertDialog.Builder builder=new AlertDialog.Builder(POSApplyTaskAct.this);
			 builder.setMessage(message);
			 builder.setTitle("提示");
			 builder.setPositiveButton("填写日志", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent=new Intent(POSApplyTaskAct.this, MarketingLogAddAct.class);
					intent.putExtra("taskId", getTaskid());
					intent.putExtra("cardId", getCardid());
					intent.putExtra("trail_type", getTrail_type());
					startActivity(intent);
					dialog.dismiss();
				}
			});
			 builder.setNegativeButton("暂不填写", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			 Dialog alertDialog = builder.create();
			 alertDialog.show();
		}
		 public void addScrollListener(PullToRefreshListView listview, ListView statusListView, POSApplyTaskAdpater adapter) {
				// More rows load when the list is scrolled to its end rather than by a pull-up
				// gesture; pull-down still reloads page 1.
				listview.setPullLoadEnabled(false);
				listview.setScrollLoadEnabled(true);
				statusListView.setDivider(null);
				statusListView.setDividerHeight(15);
				statusListView.setAdapter(adapter);
				statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
					}
				});
				// 添加监听器
				listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						
						BaseTools.startProgressDialog(POSApplyTaskAct.this, "数据重载中......");
						setCurpage(1);
						new Thread(runnable).start();
						
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						// Fetches the next page only while haveLast is false; curpage was already
						// advanced by the handler when the previous page arrived.
						if(!isHaveLast()){
							BaseTools.startProgressDialog(POSApplyTaskAct.this, "数据加载中......");
							new Thread(runnable).start();
						}
					}
				});
				// The label is set only here, so it shows the setup time, not the time of later
				// loads.
				setLastUpdateTime(listview);
			}
			// 设置"最后刷新的时间"
			private void setLastUpdateTime(PullToRefreshListView view) {
				String text = formatDateTime( System.currentTimeMillis());
				view.setLastUpdatedLabel(text);
			}
			private String formatDateTime(long time) {
				// A time of 0 yields an empty label.
				if (0 == time) {
					return "";
				}
				return mDateFormat.format(new Date(time));
			}
			
		Runnable runnable=new Runnable() {
			
			@Override
			public void run() {
				// Runs off the main thread, so it reads fields and hands the reply to the handler
				// through pResult. Message 0 tells the handler to read pResult.
				MarketingTaskRequest request=new MarketingTaskRequest();
				// Sends an empty user id when no user info is loaded.
				request.setUserid(BaseActivity.userInfo == null ? "" : BaseActivity.userInfo.getID());
				request.setStatus(getStauts());
				request.setType(getTrail_type());
				request.setCurrentPageNo(curpage+"");
				// Page size 20 must match the 20 in the handler's last-page test.
				request.setPageSize("20");
				// A non-blank key selects the search query. Null, empty or whitespace-only keys
				// use the plain list query.
				if(key!=null&&getKey().trim().length()>0){
					request.setKey(getKey());
					pResult=mRemoteConnector.queryPOSApplyTaskList2(request);
				}else{
					pResult=mRemoteConnector.queryPOSApplyTaskList(request);
				}
				handler.sendEmptyMessage(0);
			}
		};
		
		private String key="";
		
		
		/**
		 * Written by the worker threads and read by the handler after the matching message; a null
		 * value is treated as a failed request.
		 */
		POSApplyTaskResult pResult=null;
		ResponseResult result=null;
		Runnable acceptRunnable=new Runnable() {

			@Override
			public void run() {
				ChangeTaskStatusRequest request=new ChangeTaskStatusRequest();
				request.setTrailId(getTaskid());
				request.setStatus(getChangeStatus());
				request.setCert_id(getCardid());
				request.setMbtelno(getMobileno());
				result=mRemoteConnector.changeTaskStatus(request);
				handler.sendEmptyMessage(1);
			}
		};
		Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Each message closes the progress dialog first, whichever request it answers.
				BaseTools.stopProgressDialog();
				if(msg.what==0){
					if(pResult==null){
						Toast.makeText(POSApplyTaskAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
					}else if(pResult.getCode() == -1){
						ToastUtil.showShortMessage(pResult.getMsg());
					}else if(pResult.getCode() == 1){
						POSApplyTaskResult.POSApplyTaskDataSetResult dataset=pResult.getDataset();
						// This local shadows the field and holds the page number the server
						// reports; the field changes only through setCurpage.
						int curpage= dataset.getCurrentPageNo();//当前页数
						
						int totalresult=dataset.getTotal();//总的数据条数
						// Example with 45 tasks: page 1 gives 20<45, so curpage becomes 2; page 2
						// gives 40<45, so curpage becomes 3; page 3 gives 60>=45, so haveLast
						// turns true and no further page is fetched.
						if(curpage*20>=totalresult){
							//没有下一页
							setHaveLast(true);
						}else{
							setHaveLast(false);
							setCurpage(getCurpage()+1);
						}
						List<POSTask>	rows=dataset.getRows();
						// Later pages are appended; page 1 replaces the whole list.
						if(curpage>1){
							if(rows!=null&&rows.size()>0){
								for(int i=0;i<rows.size();i++){
									list.add(rows.get(i));
								}
							}
						}else if(curpage==1){
							// Emptied in place, so the List object passed to the adapter at
							// construction is the one refilled.
							list.removeAll(list);
							if(rows!=null&&rows.size()>0){
								for(int i=0;i<rows.size();i++){
									list.add(rows.get(i));
								}
							}
						}
						// An empty result swaps the list for the tappable empty-state view.
						if(list.size()==0){
							pulllistview.setVisibility(View.GONE);
							posapplytask_none.setVisibility(View.VISIBLE);
						}else{
							posapplytask_none.setVisibility(View.GONE);
							pulllistview.setVisibility(View.VISIBLE);
						}
					}
					// Both refresh indicators are stopped and the more-data flag updated even when
					// the request failed, so the list never stays in a loading state.
					pulllistview.onPullDownRefreshComplete();
					pulllistview.onPullUpRefreshComplete();
					if(isHaveLast()){
						pulllistview.setHasMoreData(false);
						pulllistview.setPullRefreshEnabled(true);
					}else{
						pulllistview.setHasMoreData(true);
						pulllistview.setPullRefreshEnabled(true);
					}
					adapter.notifyDataSetChanged();
				}else if(msg.what == 1){
					// The screen was left while the change ran, so no dialog may open on it.
					if (isFinishing()) {
						return;
					}
					if(result==null){
						Toast.makeText(POSApplyTaskAct.this, "任务状态改变失败，请稍后再试...", Toast.LENGTH_SHORT).show();
					}else if(result.getCode()==-1){
						String message=result.getMsg();
						// Only this exact server message opens the log dialog; every other refusal
						// shows the message as a toast.
						if("请先上传该任务的日志".equals(message)){
							showAddLogInfo(message);
						}else{
							ToastUtil.showShortMessage(result.getMsg());
						}
					}else if(result.getCode()==1){
						// Only an accept shows the confirmation toast. Both kinds of success then
						// reload from page 1 so the moved task leaves or updates its tab.
						if("2".equals(getChangeStatus())){
							Toast.makeText(POSApplyTaskAct.this, "您已成功接受任务！", Toast.LENGTH_LONG).show();
						}
						setCurpage(1);
						BaseTools.startProgressDialog(POSApplyTaskAct.this, "数据刷新中......");
						new Thread(runnable).start();
					}
				}else{
					// Reached for any message code other than 0 or 1.
					Toast.makeText(POSApplyTaskAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
				}
			}
		};
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean flag;
			// Back while the search panel is open only closes the panel. Super is skipped, so the
			// activity stays open.
			if (keyCode == KeyEvent.KEYCODE_BACK && searchView != null
					&& searchView.isShow()) {
				searchView.dismiss();
				flag = false;				
			} else {
				flag = super.onKeyDown(keyCode, event);
			}
			return flag;
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Restores the static tab flag, which would otherwise carry the completed-tab state
			// into the next instance.
			POSapplyUncompletedBtn=true;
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
