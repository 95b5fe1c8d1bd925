/*
 * Builds the home screen as a three-tab TabHost whose tabs hold a quick-navigation grid, a
 * business grid and an information grid, all filled from NavList. Tapping an item in any grid
 * starts the Activity class stored in that item's actions field. The navigation grid also has an
 * edit mode: a long press shakes the cells, shows delete badges, vibrates and reveals an end
 * button. The static islongclick flag blocks navigation taps until that button clears it.
 */
package com.zalrenex.ecenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.config.NavList;
import com.zalrenex.ecenter.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public class HomeView extends LinearLayout {

	/**
	 * Static, so the edit-mode flag is shared by every HomeView and outlives any single view.
	 */
	public static boolean islongclick = false;

	private GridView gvNav;
	private GridView gvBusiness;
	private GridView gvInfo;

	private Button btn_end;

	private TabHost tabHost = null;
	private TabWidget tabWidget = null;

	Context context;
	Activity activity;
	LayoutInflater inflater;// 加载类
	View homeView;
	Listener listener;
	private Vibrator vibrator;// 手机震动
	/**
	 * Vibrator pattern in milliseconds, alternating off and on: wait 100, buzz 400, wait 100, buzz
	 * 400; it plays once because the repeat index passed is -1.
	 */
	private long[] pattern = { 100, 400, 100, 400 };// 震动频率

	public HomeView(Context context) {
		super(context);
	}

	/**
	 * act supplies the screen width used to size the navigation cells; listener is stored but
	 * never called in this class.
	 */
	public HomeView(Context context, Activity act, Listener listener) {
		super(context);
		this.context = context;
		this.activity = act;
		this.listener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		homeView = inflater.inflate(R.layout.main_tab_home, null);
		homeView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		// InitTab also builds all three grids, so the view is complete before it is attached.
		InitTab();
		addView(homeView);
	}

	private void InitTab() {
		tabHost = (TabHost) homeView.findViewById(R.id.tabhost);
		// A TabHost obtained with findViewById must have setup() called before tabs are added.
		tabHost.setup();

		TabHost.TabSpec spec;
		View view1 = inflater.inflate(R.layout.tabmini, null);
		TextView tv1 = (TextView) view1.findViewById(R.id.tab_label);
		tv1.setText("快捷导航");
		// Only the first tab starts with white text, since it is the current one; the other labels
		// keep the layout colour until a tab change repaints them.
		tv1.setTextColor(Color.parseColor("#FFFFFF"));
		// Each tab's tag equals its label text; onTablistener depends on this to find the active
		// label by comparing the text with tabId.
		spec = tabHost.newTabSpec("快捷导航").setIndicator(view1)
				.setContent(R.id.mytab1);
		tabHost.addTab(spec);

		View view2 = inflater.inflate(R.layout.tabmini, null);
		((TextView) view2.findViewById(R.id.tab_label)).setText("业务申请");
		spec = tabHost.newTabSpec("业务申请").setIndicator(view2)
				.setContent(R.id.mytab2);
		tabHost.addTab(spec);

		View view3 = inflater.inflate(R.layout.tabmini, null);
		((TextView) view3.findViewById(R.id.tab_label)).setText("金融信息");
		spec = tabHost.newTabSpec("金融信息").setIndicator(view3)
				.setContent(R.id.mytab3);
		tabHost.addTab(spec);
		tabHost.setOnTabChangedListener(onTablistener);
		tabHost.setCurrentTab(0);
		HintNavGrid();
	}

	// 切换页卡时高亮当前页卡标题
	private TabHost.OnTabChangeListener onTablistener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			// Paints every tab label black, then paints white the one whose text equals tabId.
			tabWidget = tabHost.getTabWidget();
			for (int i = 0; i < tabWidget.getChildCount(); i++) {
				TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(
						R.id.tab_label);
				tv.setTextColor(Color.parseColor("#000000"));
				if (tv.getText().equals(tabId)) {
					tv.setTextColor(Color.parseColor("#FFFFFF"));
				}
			}
		}
	};

	// 初始化快捷导航
	private void HintNavGrid() {
		gvNav = (GridView) homeView.findViewById(R.id.gridnva);
		gvBusiness = (GridView) homeView.findViewById(R.id.gridbusiness);
		gvInfo = (GridView) homeView.findViewById(R.id.gridinfo);
		btn_end = (Button) homeView.findViewById(R.id.btn_end);

		ArrayList<HashMap<String, Object>> nvaImageItem = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> busImageItem = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> infoImageItem = new ArrayList<HashMap<String, Object>>();

		NavList navlist = new NavList();
		// querys (argument 2) feeds the information grid and buss (argument 1) feeds the business
		// grid; the click listeners index these same lists by position, so the grid rows must keep
		// list order.
		final List<NavList.ActiveClassNav> nva = navlist.getNavList();
		final List<NavList.ActiveClassNav> querys = navlist.getBussList(2);
		final List<NavList.ActiveClassNav> buss = navlist.getBussList(1);

		for (int i = 0; i < nva.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", nva.get(i).nav_icon);
			map.put("ItemText", nva.get(i).nav_text);
			nvaImageItem.add(map);
		}
		// Each row maps the icon resource to "ItemImage" and the label to "ItemText", the keys
		// that the SimpleAdapters bind below.
		for (int i = 0; i < buss.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", buss.get(i).nav_icon);
			map.put("ItemText", buss.get(i).nav_text);
			busImageItem.add(map);
		}
		for (int i = 0; i < querys.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", querys.get(i).nav_icon);
			map.put("ItemText", querys.get(i).nav_text);
			infoImageItem.add(map);
		}

		NavGridAdapter adapter = new NavGridAdapter(nva);
		gvNav.setAdapter(adapter);
		gvNav.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The last cell is left out of edit mode: long-pressing it does nothing, it is
				// hidden while editing, and btn_end brings it back.
				if (position != parent.getCount() - 1) {
					// The shake, badges and vibration start only on the first long press; later
					// presses just set the flag again.
					if (!islongclick) {
						Animation shake = AnimationUtils.loadAnimation(context,
								R.anim.rotate);
						// Every cell except the last gets a visible delete badge, a click handler
						// and the shake animation.
						for (int i = 0; i < parent.getCount() - 1; i++) {
							ImageView delimage = (ImageView) parent
									.getChildAt(i).findViewById(R.id.delImage);
							delimage.setVisibility(View.VISIBLE);
							delimage.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Toast.makeText(context, "暂不支持",
											Toast.LENGTH_LONG).show();

								}
							});
							parent.getChildAt(i).startAnimation(shake);
						}
						vibrator.vibrate(pattern, -1);
						parent.getChildAt(parent.getCount() - 1).setVisibility(
								View.GONE);
						btn_end.setVisibility(View.VISIBLE);
					}
					islongclick = true;
				}
				// Returning false reports the long press as unhandled; the islongclick check in
				// the click listener is what keeps navigation off while editing.
				return false;
			}
		});

		gvNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Navigation runs only outside edit mode and only for entries whose actions is
				// non-null; actions is cast to Class, so it must hold an Activity class.
				if (nva.get(position).actions != null && !islongclick) {
					Intent intent = new Intent(context,
							(Class<?>) nva.get(position).actions);
					context.startActivity(intent);
				}
			}
		});

		// Leaves edit mode: clears the flag, stops vibration, hides the badges, plays the stop
		// animation on each cell, shows the last cell again and hides the button.
		btn_end.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				islongclick = false;
				vibrator.cancel();
				btn_end.setVisibility(View.VISIBLE);
				Animation shake = AnimationUtils.loadAnimation(context,
						R.anim.stop_rotate);
				for (int i = 0; i < gvNav.getCount() - 1; i++) {
					ImageView delimage = (ImageView) gvNav.getChildAt(i)
							.findViewById(R.id.delImage);
					delimage.setVisibility(View.GONE);
					gvNav.getChildAt(i).startAnimation(shake);
				}
				gvNav.getChildAt(gvNav.getCount() - 1).setVisibility(
						View.VISIBLE);
				btn_end.setVisibility(View.GONE);

			}
		});

		// The business and information grids use a plain SimpleAdapter over the maps built above,
		// with the same item layout as the navigation grid.
		SimpleAdapter sa2 = new SimpleAdapter(homeView.getContext(),
				busImageItem, R.layout.nva_gridview_item, new String[] {
						"ItemImage", "ItemText" }, new int[] { R.id.ItemImage,
						R.id.ItemText });
		gvBusiness.setAdapter(sa2);

		SimpleAdapter sa3 = new SimpleAdapter(homeView.getContext(),
				infoImageItem, R.layout.nva_gridview_item, new String[] {
						"ItemImage", "ItemText" }, new int[] { R.id.ItemImage,
						R.id.ItemText });
		gvInfo.setAdapter(sa3);

		gvInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes querys directly, which is valid because the sa3 rows were built
				// from querys in the same order.
				if (querys.get(position).actions != null) {
					Intent intent = new Intent(context,
							(Class<?>) querys.get(position).actions);
					context.startActivity(intent);
				}
			}
		});

		gvBusiness.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (buss.get(position).actions != null) {
					Intent intent = new Intent(context,
							(Class<?>) buss.get(position).actions);
					context.startActivity(intent);
				}
			}
		});
	}

	// 快捷导航适配器
	class NavGridAdapter extends BaseAdapter {
		private List<NavList.ActiveClassNav> dataList;
		private int numColumns = 3;// 列数
		/**
		 * Side length in pixels of each square cell, fixed once in the constructor.
		 */
		private int gridItemWidth;// 每格的大小

		public NavGridAdapter(List<NavList.ActiveClassNav> dataList) {
			this.dataList = dataList;

			int screenWidth = DensityUtils.getScreenW(activity);
			int spaceWidth = HomeView.this.getResources().getDimensionPixelSize(
					R.dimen.main_gridview_horizontal_spacing);
			// Screen width minus numColumns + 1 gaps (one at each edge and one between each pair),
			// split across the columns; for example, with a 1080 px screen and 10 px spacing,
			// (1080 - 4 * 10) / 3 = 346 px.
			gridItemWidth = (screenWidth - (numColumns + 1) * spaceWidth)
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
			NavList.ActiveClassNav item = dataList.get(position);

			ViewHolder holder;
			// A cell is inflated and sized only when no recycled view is offered; otherwise the
			// ViewHolder stored in its tag is reused, which skips the findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.nva_gridview_item,
						parent, false);
				// The parent is a GridView, so AbsListView.LayoutParams are used; width and height
				// are both gridItemWidth, which makes each cell square.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						gridItemWidth, gridItemWidth);
				convertView.setLayoutParams(lp);

				holder = new ViewHolder();
				holder.iconImg = (ImageView) convertView
						.findViewById(R.id.ItemImage);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.ItemText);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.iconImg.setImageResource(item.nav_icon);
			holder.titleText.setText(item.nav_text);
			// bg_color is a colour resource id; it is set on every bind because a recycled view
			// still carries the previous item's colour.
			convertView.setBackgroundColor(getResources().getColor(
					item.bg_color));
			return convertView;
		}

	}

	class ViewHolder {
		ImageView iconImg;
		TextView titleText;
	}

	/**
	 * Callback type offered to the host; HomeView keeps an instance but does not call it here.
	 */
	public interface Listener {
		public void stopScheduledExecutorService(
				ScheduledExecutorService scheduledExecutorService);
	}
}
