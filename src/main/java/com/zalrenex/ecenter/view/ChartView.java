/*
 * Builds a two-tab panel of icon grids, one of general entries and one of marketing-task entries,
 * where tapping an entry opens an activity through an Intent. The constructor inflates the layout,
 * fills both grids, wires the tab switch, registers a broadcast receiver that shows or hides the
 * marketing tab, and starts a background query whose result is handled back on the handler's
 * thread. Grid entries come from fixed initNav lists filtered on isshow, and both adapters size
 * their cells as squares in three columns based on the screen width. The points entry sends a
 * network request on a worker thread, and updateHandler shows the outcome in a dialog and may
 * store and broadcast the new score. Login state is read from static BaseActivity fields at the
 * moment each tap or broadcast arrives.
 */
package com.zalrenex.ecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.AllMessageAct;
import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.act.ComplainAct;
import com.zalrenex.ecenter.act.HotLinkAct;
import com.zalrenex.ecenter.act.LeaveWordsAct;
import com.zalrenex.ecenter.act.LoginAct;
import com.zalrenex.ecenter.act.MarketingLogListAct;
import com.zalrenex.ecenter.act.MarketingTaskAct;
import com.zalrenex.ecenter.act.POSApplyTaskAct;
import com.zalrenex.ecenter.act.PersonalApplyTaskAct;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.BaseRequest;
import com.zalrenex.ecenter.http.entity.BaseResult;
import com.zalrenex.ecenter.http.entity.SendIintegralRequest;
import com.zalrenex.ecenter.http.entity.SendIntegralResult;
import com.zalrenex.ecenter.http.entity.ShowModelResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.DensityUtils;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 描述：这是一个模块。主要是工作圈
 * 
 */

public class ChartView extends LinearLayout {

	/**
	 * context is used to start activities; activity supplies the application object, receiver
	 * registration, dialogs and shared preferences.
	 */
	Context context;
	Activity activity;
	/**
	 * Created in the constructor and used only from the two worker threads in this class.
	 */
	public RemoteConnector mRemoteConnector = null;
	/**
	 * Runs on a plain thread started at the end of the constructor; it stores the reply in mResult
	 * and then posts an empty message, so the reply is read on the handler's thread rather than
	 * the worker.
	 */
	private Runnable getShowStateRunnable = new Runnable() {

		@Override
		public void run() {
			// The message is sent only after this assignment, so handleMessage sees the new
			// mResult.
			mResult = mRemoteConnector.queryShowState(new BaseRequest());
			handler.obtainMessage().sendToTarget();
		}
	};
	/**
	 * Built without a Looper argument, so it is bound to the looper of the thread that constructs
	 * this view.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Acts only when the code is 1 and the first row's IS_SHOW is "0"; even then it only
			// re-binds the general grid, because the entry list itself is not changed.
			if (mResult.getCode() == 1) {
				ShowModelResult.ShowModelDataSetResult dateSet = mResult.getDataset();
				if (dateSet.getRows() != null && dateSet.getRows().size() > 0) {
					if ("0".equals(dateSet.getRows().get(0).getIS_SHOW())) {
						chartadapter.notifyDataSetChanged();
					}
				}

			}
		};
	};
	LayoutInflater inflater;
	View chartView;
	/**
	 * gvChart holds the general entries and gvMarketingChart the marketing ones; the two tab
	 * handlers toggle between them.
	 */
	GridView gvChart, gvMarketingChart;
	TextView tabchart_normal, tabchart_marketing;
	/**
	 * mychart_changeview (the tab row) and mychart_marketingmanagerbody are shown or hidden
	 * together by login type and by SmsReceiver.
	 */
	LinearLayout mychart_changeview;
	RelativeLayout mychartmarketing, mychart_marketingmanagerbody;
	private ShowModelResult mResult;

	/**
	 * Leaves every field null and inflates nothing, so init, setCilckView and the receiver need
	 * the three-argument constructor.
	 */
	public ChartView(Context context) {
		super(context);
	}

	@SuppressLint("InflateParams")
	public ChartView(Context context, Activity activity, Listener listener) {
		super(context);
		this.context = context;
		this.activity = activity;
		// Assigned before init() because init passes the new receiver to the listener.
		this.listener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the root's XML layout params are dropped; that is why
		// match-parent params are set explicitly next.
		chartView = inflater.inflate(R.layout.main_tab_chart, null);
		chartView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// Must exist before the thread below starts, since the runnable calls it straight away.
		mRemoteConnector = new RemoteConnector(
				(YkjdApplication) activity.getApplication(), null);
		// init must run before setCilckView because the click listeners dereference views that
		// init looks up.
		init();
		setCilckView();
		addView(chartView);
		// Started last so chartadapter is already set when the handler may call
		// notifyDataSetChanged.
		new Thread(getShowStateRunnable).start();
	}

	/**
	 * 界面初始化
	 */
	public void init() {
		mychartmarketing = (RelativeLayout) chartView
				.findViewById(R.id.mychartmarketing);
		mychart_changeview = (LinearLayout) chartView
				.findViewById(R.id.mychart_changeview);
		tabchart_normal = (TextView) chartView.findViewById(R.id.tabchart_normal);
		tabchart_marketing = (TextView) chartView
				.findViewById(R.id.tabchart_marketing);
		mychart_marketingmanagerbody = (RelativeLayout) chartView
				.findViewById(R.id.mychart_marketingmanagerbody);
		// 我的工作圈
		HintChart();
		// 营销管理
		HintMarketingChart();
		// The receiver listens for three action strings; it is then handed to the listener's
		// unregister callback so the owner keeps hold of it.
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("com.zalrenex.ecenter.act.LoginAct");
		intentfilter.addAction("com.zalrenex.ecenter.act.SysSetAct");
		intentfilter.addAction("com.zalrenex.ecenter.act.ModifyPasswordAct");
		receiver = new SmsReceiver();
		activity.registerReceiver(receiver, intentfilter);
		listener.unregister(receiver);
		// The marketing tab row and body are shown here only for a logged-in user whose TYPE is
		// "1"; otherwise they keep their layout default.
		if (BaseActivity.IsLogin) {
			if (null != BaseActivity.userInfo) {
				String type = BaseActivity.userInfo.getTYPE();
				if ("1".equals(type)) {
					mychart_marketingmanagerbody.setVisibility(View.VISIBLE);
					mychart_changeview.setVisibility(View.VISIBLE);
				} 
			}
		}
	}

	/**
	 * 设置点击事件
	 */
	public void setCilckView() {
		// 我的工作圈
		tabchart_normal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Selecting the general tab marks it red with the selected background, resets the
				// other tab, shows the general grid and hides the marketing body.
				tabchart_normal
						.setTextColor(chartView.getResources().getColor(R.color.red));
				tabchart_normal.setBackgroundResource(R.drawable.chart_selected);

				tabchart_marketing.setTextColor(chartView.getResources().getColor(
						R.color.mainbg));
				tabchart_marketing
						.setBackgroundResource(R.drawable.manager_unselected);
				gvChart.setVisibility(View.VISIBLE);
				mychart_marketingmanagerbody.setVisibility(View.GONE);
			}
		});
		// 营销管理
		tabchart_marketing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Mirror of the general tab handler: the marketing tab becomes selected and the
				// marketing body replaces the general grid.
				tabchart_marketing.setTextColor(chartView.getResources().getColor(
						R.color.red));
				tabchart_marketing.setBackgroundResource(R.drawable.manage_selected);
				tabchart_normal.setTextColor(chartView.getResources().getColor(
						R.color.mainbg));
				tabchart_normal
						.setBackgroundResource(R.drawable.chart_unselected);
				gvChart.setVisibility(View.GONE);
				mychart_marketingmanagerbody.setVisibility(View.VISIBLE);
			}
		});
		// 营销报表
		mychartmarketing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, MarketingLogListAct.class);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 展示登录／注册选择页面
	 */
	public void showLoginInfo() {
		Intent intent = new Intent(context, LoginAct.class);
		context.startActivity(intent);
	}

	/**
	 * 我的工作圈的数据
	 */
	private void HintChart() {
		gvChart = (GridView) chartView.findViewById(R.id.gridchart_normal);
		ArrayList<HashMap<String, Object>> chartItem = new ArrayList<HashMap<String, Object>>();
		ChartViewItem item = new ChartViewItem();
		// The adapter and the click listener both index this same list, so a grid position maps to
		// the same entry in both.
		chartListviewData = item.getNavList();
		for (int i = 0; i < chartListviewData.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", chartListviewData.get(i).nav_icon);
			map.put("ItemText", chartListviewData.get(i).nav_text);
			map.put("ItemColor", chartListviewData.get(i).bgcolor);
			chartItem.add(map);
		}
		chartadapter = new ChartAdapter(chartListviewData);
		gvChart.setAdapter(chartadapter);
		gvChart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Logged in: an entry with null actions only shows a toast; otherwise an intent
				// with a trail_type extra is built, and link-type entries also get address and
				// title extras.
				if (BaseActivity.IsLogin) {
					if (chartListviewData.get(position).actions != null) {
						Intent intent = new Intent(context,
								(Class<?>) chartListviewData.get(position).actions);
						intent.putExtra("trail_type",
								chartListviewData.get(position).trail_type);
						if ("广发财富".equals(chartListviewData.get(position).trail_type)) {
							intent.putExtra("address",
									"http://store.gf.com.cn/im/mobile?channel=ykjd1");
							intent.putExtra("title", "广发财富");
						} else if ("领积分".equals(chartListviewData.get(position).trail_type)) {
							// The progress dialog opened here is closed in updateHandler under
							// case 100.
							BaseTools.startProgressDialog(activity, "请稍等....");
							Thread mThread = new Thread(new Runnable() {

								@Override
								public void run() {
									SendIintegralRequest mRequest = new SendIintegralRequest();
									// The request's aid comes from the login result stored on the
									// application object, which this branch relies on being
									// present.
									mRequest.setAid(((YkjdApplication) activity
											.getApplication()).getmLoginResult()
											.getID());
									mOutSendIntegralResult = mRemoteConnector
											.sendIintegral(mRequest);
									// What 100 matches the single case handled in updateHandler.
									updateHandler.sendEmptyMessage(100);
								}
							});
							mThread.start();

							// Returning skips startActivity, so the points entry never opens its
							// HotLinkAct target.
							return;
						} else if ("查快递".equals(chartListviewData
								.get(position).trail_type)) {
							intent.putExtra("address", "http://www.kuaidi100.com/");
							intent.putExtra("title", "查快递");
						} else if ("免费游戏".equals(chartListviewData
								.get(position).trail_type)) {
							intent.putExtra("address", "http://www.7724.com/");
							intent.putExtra("title", "免费游戏");
						} else if ("今日头条".equals(chartListviewData
								.get(position).trail_type)) {
							intent.putExtra("address", "http://m.toutiao.com/?");
							intent.putExtra("title", "今日头条");
						} else if ("海门论坛".equals(chartListviewData
								.get(position).trail_type)) {
							intent.putExtra("address", "http://www.hmplay.com/");
							intent.putExtra("title", "海门论坛");
						}
						context.startActivity(intent);
					} else {
						ToastUtil.showShortMessage("近期上线,敬请期待！");
					}
				} else {
					// Logged out: an intent is built from actions without a null check, but it is
					// started only for the link-type entries; any other entry opens the login
					// screen, e.g. the first entry, whose trail_type is "", falls through to
					// showLoginInfo.
					Intent intent = new Intent(context,
							(Class<?>) chartListviewData.get(position).actions);
					intent.putExtra("trail_type",
							chartListviewData.get(position).trail_type);
					if ("广发财富".equals(chartListviewData.get(position).trail_type)) {
						intent.putExtra("address",
								"http://store.gf.com.cn/im/mobile?channel=ykjd1");
						intent.putExtra("title", "广发财富");
						context.startActivity(intent);
					} else if ("查快递".equals(chartListviewData
							.get(position).trail_type)) {
						intent.putExtra("address", "http://www.kuaidi100.com/");
						intent.putExtra("title", "查快递");
						context.startActivity(intent);
					} else if ("免费游戏".equals(chartListviewData
							.get(position).trail_type)) {
						intent.putExtra("address", "http://www.7724.com/");
						intent.putExtra("title", "免费游戏");
						context.startActivity(intent);
					} else if ("今日头条".equals(chartListviewData
							.get(position).trail_type)) {
						intent.putExtra("address", "http://toutiao.com/");
						intent.putExtra("title", "今日头条");
						context.startActivity(intent);
					} else if ("海门论坛".equals(chartListviewData
							.get(position).trail_type)) {
						intent.putExtra("address", "http://www.hmplay.com/");
						intent.putExtra("title", "海门论坛");
						context.startActivity(intent);
					} else {
						showLoginInfo();
					}
				}
			}

		});
	}

	/**
	 * 营销管理的数据
	 */
	private void HintMarketingChart() {

		// listview is final so the click listener below can capture it and index it by position.
		gvMarketingChart = (GridView) chartView
				.findViewById(R.id.gridchart_marketing);
		ArrayList<HashMap<String, Object>> chartItem = new ArrayList<HashMap<String, Object>>();
		ChartViewMarketingItem item = new ChartViewMarketingItem();
		final List<ChartViewMarketingItem.ChartViewMarketingClassNav> listview = item.getMarketingNavList();
		for (int i = 0; i < listview.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", listview.get(i).nav_icon);
			map.put("ItemText", listview.get(i).nav_text);
			map.put("ItemColor", listview.get(i).bgcolor);
			chartItem.add(map);
		}
		ManageAdapter manageadapter = new ManageAdapter(listview);
		gvMarketingChart.setAdapter(manageadapter);
		gvMarketingChart.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Logged in with a non-null target, the activity opens with trail_type as an
				// extra, e.g. the first entry passes "4" to MarketingTaskAct; a null target does
				// nothing, and a logged-out tap opens the login screen.
				if (BaseActivity.IsLogin) {
					if (listview.get(position).actions != null) {
						Intent intent = new Intent(context,
								(Class<?>) listview.get(position).actions);
						intent.putExtra("trail_type",
								listview.get(position).trail_type);
						context.startActivity(intent);
					}
				} else {
					showLoginInfo();
				}
			}
		});
	}

	/**
	 * One general-grid entry: an icon drawable id, a label, the target Activity class held as
	 * Object and cast to Class on tap, the isshow filter flag, a trail_type that selects the
	 * extras, and a color resource id for the cell background.
	 */
	class ChartViewClassNav {
		public int nav_icon;
		public String nav_text;
		public Object actions;
		public boolean isshow;
		public String trail_type;
		public int bgcolor;

		public ChartViewClassNav(int icon, String text, Object actions,
				boolean isshow, String trail_type, int bgcolor) {
			this.nav_icon = icon;
			this.nav_text = text;
			this.actions = actions;
			this.isshow = isshow;
			this.trail_type = trail_type;
			this.bgcolor = bgcolor;
		}
	}

	class ChartAdapter extends BaseAdapter {
		private List<ChartViewClassNav> dataList;
		private int gridItemWidth;
		private int numColumns = 3;

		public ChartAdapter(List<ChartViewClassNav> dataList) {
			this.dataList = dataList;
			int screenWidth = DensityUtils.getScreenW(activity);
			int spaceWidth = getResources().getDimensionPixelSize(
					R.dimen.main_gridview_horizontal_spacing);
			// Four spacings are subtracted, one per gap plus both outer edges; e.g. width 1080 and
			// spacing 12 give (1080 - 48) / 3 = 344 px square cells.
			gridItemWidth = (screenWidth - spaceWidth * (numColumns + 1))
					/ numColumns;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every position reports id 0; the click listeners work from position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoloder holder = null;
			ChartViewClassNav item_position = dataList.get(position);
			// A view is inflated only when none is recycled, and its holder is stored in the tag
			// so reuse skips the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.nva_gridview_item,
						parent, false);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						gridItemWidth, gridItemWidth);
				convertView.setLayoutParams(lp);
				holder = new ViewHoloder();
				holder.iconImg = (ImageView) convertView.findViewById(R.id.ItemImage);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.ItemText);
				convertView.setTag(holder);

			} else {
				holder = (ViewHoloder) convertView.getTag();
			}
			holder.iconImg.setImageResource(item_position.nav_icon);
			holder.titleText.setText(item_position.nav_text);
			// bgcolor is a color resource id, resolved through getResources on every bind.
			convertView.setBackgroundColor(getResources().getColor(item_position.bgcolor));
			return convertView;
		}

	}

	/**
	 * Caches the icon and label views of one cell for ChartAdapter.
	 */
	class ViewHoloder {
		ImageView iconImg;
		TextView titleText;
	}

	/**
	 * 我的工作圈的导航项
	 */
	public class ChartViewItem {
		public CharSequence nav_text;
		public int bgcolor;

		// 各各图标的排布
		public List<ChartViewClassNav> initNav() {
			// Builds a new list of five entries on every call, all with isshow true; only the
			// link-type and points entries carry a non-empty trail_type.
			List<ChartViewClassNav> nva = new ArrayList<ChartViewClassNav>();
			nva.add(new ChartViewClassNav(R.drawable.liuyanguanli_new, "留言管理",
					LeaveWordsAct.class, true, "", R.color.chart_item1));
			nva.add(new ChartViewClassNav(R.drawable.tousuguanli_new, "投诉管理",
					ComplainAct.class, true, "", R.color.chart_item2));
			nva.add(new ChartViewClassNav(R.drawable.guangfacaifu, "广发财富",
					HotLinkAct.class, true, "广发财富", R.color.chart_gfcf));
			nva.add(new ChartViewClassNav(R.drawable.qiandao, "领积分",
					HotLinkAct.class, true, "领积分", R.color.chart_qd));
			nva.add(new ChartViewClassNav(R.drawable.chart_xxfc, "消息荟萃",
					AllMessageAct.class, true, "消息荟萃", R.color.chart_jrtt));
			return nva;
		}

		// 隐藏部分暂时未开发的功能
		public List<ChartViewClassNav> getNavList() {
			// Each check calls initNav again and builds a fresh list, but the order is fixed, so
			// the result keeps the initNav order with hidden entries removed; with the current
			// data all five remain.
			List<ChartViewClassNav> nva = new ArrayList<ChartViewClassNav>();
			for (int i = 0; i < initNav().size(); i++) {
				if (initNav().get(i).isshow) {
					nva.add(initNav().get(i));
				}
			}
			return nva;
		}

	}

	/**
	 * 营销管理的导航项
	 */
	public class ChartViewMarketingItem {
		/**
		 * Same shape as ChartViewClassNav; here trail_type is a digit string passed on as the
		 * intent extra.
		 */
		public class ChartViewMarketingClassNav {
			public int nav_icon;
			public String nav_text;
			public Object actions;
			public boolean isshow;
			public String trail_type;
			public int bgcolor;

			public ChartViewMarketingClassNav(int icon, String text, Object actions,
					boolean isshow, String trail_type, int bgcolor) {
				this.nav_icon = icon;
				this.nav_text = text;
				this.actions = actions;
				this.isshow = isshow;
				this.trail_type = trail_type;
				this.bgcolor = bgcolor;
			}
		}

		public List<ChartViewMarketingClassNav> initNav() {

			List<ChartViewMarketingClassNav> nva = new ArrayList<ChartViewMarketingClassNav>();
			// The three MarketingTaskAct entries are told apart only by trail_type "4", "5" and
			// "6".
			nva.add(new ChartViewMarketingClassNav(R.drawable.icon_kehucaiji,
					"客户采集", MarketingTaskAct.class, true, "4", R.color.manage_item1));
			nva.add(new ChartViewMarketingClassNav(R.drawable.icon_kehuyingxiao,
					"客户营销", MarketingTaskAct.class, true, "5", R.color.manage_item2));
			nva.add(new ChartViewMarketingClassNav(R.drawable.icon_epos_busn,"POS申请", POSApplyTaskAct.class, true, "2", R.color.manage_item3));
			nva.add(new ChartViewMarketingClassNav(R.drawable.icon_gedai,"个贷申请", PersonalApplyTaskAct.class, true, "3", R.color.manage_item4));
			nva.add(new ChartViewMarketingClassNav(R.drawable.others,"其他任务", MarketingTaskAct.class, true, "6", R.color.manage_item5));
			return nva;
		}

		// 隐藏部分暂时未开发的功能
		public List<ChartViewMarketingClassNav> getMarketingNavList() {
			// Same isshow filter as getNavList, keeping the initNav order.
			List<ChartViewMarketingClassNav> nva = new ArrayList<ChartViewMarketingClassNav>();
			for (int i = 0; i < initNav().size(); i++) {
				if (initNav().get(i).isshow) {
					nva.add(initNav().get(i));
				}
			}
			return nva;
		}
	}

	/**
	 * Same square three-column sizing and holder reuse as ChartAdapter, over the marketing
	 * entries.
	 */
	class ManageAdapter extends BaseAdapter {
		private List<ChartViewMarketingItem.ChartViewMarketingClassNav> dataList;
		private int gridItemWidth;
		private int numColumns = 3;

		public ManageAdapter(List<ChartViewMarketingItem.ChartViewMarketingClassNav> dataList) {
			this.dataList = dataList;
			int screenWidth = DensityUtils.getScreenW(activity);
			int spaceWidth = getResources().getDimensionPixelSize(
					R.dimen.main_gridview_horizontal_spacing);
			gridItemWidth = (screenWidth - spaceWidth * (numColumns + 1))
					/ numColumns;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ManageViewHoloder manageholder = null;
			ChartViewMarketingItem.ChartViewMarketingClassNav item_position = dataList.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.nva_gridview_item,
						parent, false);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						gridItemWidth, gridItemWidth);
				convertView.setLayoutParams(lp);
				manageholder = new ManageViewHoloder();
				manageholder.iconImg = (ImageView) convertView.findViewById(R.id.ItemImage);
				manageholder.titleText = (TextView) convertView
						.findViewById(R.id.ItemText);
				convertView.setTag(manageholder);

			} else {
				// Recycled views come only from this grid, so the tag is always a
				// ManageViewHoloder.
				manageholder = (ManageViewHoloder) convertView.getTag();
			}
			manageholder.iconImg.setImageResource(item_position.nav_icon);
			manageholder.titleText.setText(item_position.nav_text);
			convertView.setBackgroundColor(getResources().getColor(item_position.bgcolor));
			return convertView;
		}

	}

	class ManageViewHoloder {
		ImageView iconImg;
		TextView titleText;
	}

	/**
	 * chartListviewData is set in HintChart; chartadapter is also used by the show-state handler.
	 */
	private List<ChartViewClassNav> chartListviewData;
	private ChartAdapter chartadapter;
	/**
	 * Written on the points worker thread and read in updateHandler after the what-100 message
	 * arrives.
	 */
	BaseResult<SendIntegralResult> mOutSendIntegralResult;
	Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// The dialog is closed before any branching, so it closes whatever code comes
				// back.
				BaseTools.stopProgressDialog();
				// Codes 0 and -1 show the server message; code 1 reads the row's result; any other
				// code only closes the dialog.
				if (mOutSendIntegralResult.getCode() == 0
						|| mOutSendIntegralResult.getCode() == -1) {
					ToastUtil.showLongMessage(mOutSendIntegralResult.getMsg());
				} else if (mOutSendIntegralResult.getCode() == 1) {
					String disMessage = "今日已成功签到！\n\n请明日再来 !";
					int result = mOutSendIntegralResult.getDataset().getRow()
							.getResult();
					// Result -1 shows the fixed already-signed-in message set above.
					if (result == -1) {
						com.zalrenex.ecenter.dialog.ScoreDialog.Builder builder = new com.zalrenex.ecenter.dialog.ScoreDialog.Builder(
								activity);
						builder.setMessage(disMessage);
						builder.create().show();
					} else if (result == 0) {
						int today = mOutSendIntegralResult.getDataset().getRow()
								.getToday();
						int tomorrow = mOutSendIntegralResult.getDataset().getRow()
								.getTomorrow();
						// e.g. today 5 and tomorrow 10 give "签到成功+5积分!\n\n明日签到可获得10积分!".
						disMessage = "签到成功+" + today + "积分!\n\n明日签到可获得"
								+ tomorrow + "积分!";
						SharedPreferences preferences = activity
								.getSharedPreferences("user_info",
										Context.MODE_PRIVATE);
						// nowscore is stored as a string only when positive; the broadcast below
						// uses the same test, so it is sent only when the stored score was
						// updated.
						if( mOutSendIntegralResult.getDataset().getRow().getNowScore() > 0){
							preferences.edit()
									.putString(
											"nowscore",
											String.valueOf(mOutSendIntegralResult.getDataset().getRow().getNowScore())).commit();
						}
						
						Intent intent = new Intent(
								"com.zalrenex.ecenter.qd.success");
						if( mOutSendIntegralResult.getDataset().getRow().getNowScore() > 0){
							activity.sendBroadcast(intent);
						}
						
						com.zalrenex.ecenter.dialog.ScoreDialog.Builder builder = new com.zalrenex.ecenter.dialog.ScoreDialog.Builder(
								activity);
						builder.setMessage(disMessage);
						builder.create().show();
					}
				}
			}
		}
	};

	/**
	 * A LoginAct action re-applies the TYPE "1" check from init; SysSetAct and ModifyPasswordAct
	 * hide the tab row and marketing body and show the general grid, without changing the tab
	 * colors.
	 */
	public class SmsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.zalrenex.ecenter.act.LoginAct".equals(action)) {
				if (null != BaseActivity.userInfo) {
					String type = BaseActivity.userInfo.getTYPE();
					if ("1".equals(type)) {
						mychart_marketingmanagerbody.setVisibility(View.VISIBLE);
						mychart_changeview.setVisibility(View.VISIBLE);
					} 
				}
			} else if ("com.zalrenex.ecenter.act.SysSetAct".equals(action)) {
				mychart_marketingmanagerbody.setVisibility(View.GONE);
				mychart_changeview.setVisibility(View.GONE);
				gvChart.setVisibility(View.VISIBLE);
			} else if ("com.zalrenex.ecenter.act.ModifyPasswordAct".equals(action)) {
				mychart_marketingmanagerbody.setVisibility(View.GONE);
				mychart_changeview.setVisibility(View.GONE);
				gvChart.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Registered in init and handed to the listener, which gives the owner a reference to this
	 * receiver.
	 */
	SmsReceiver receiver;

	/**
	 * Called once, from init, with the receiver just registered on the activity.
	 */
	public interface Listener {
		public void unregister(SmsReceiver receiver);
	}

	private Listener listener;

}
