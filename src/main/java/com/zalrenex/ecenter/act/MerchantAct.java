/*
 * Shows a screen with two paged lists, merchants for sort codes "0" and "1" and products for "2"
 * to "6", filtered by a category and an area picked from one shared drop-down. A tap, refresh or
 * pick first sets the filter fields and the page number, then starts a worker thread. That thread
 * runs runnable or runnable1 against mRemoteConnector and stores the response in a field. A
 * Handler on the main thread merges that page into list or list1 and notifies the adapter.
 * areaRunnable and kindRunnable refetch each drop-down's tree when the other changes, and the
 * scroll-state flags block most taps while a list moves.
 */
package com.zalrenex.ecenter.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.MerchartAdapter;
import com.zalrenex.ecenter.adapter.MerchartProductAdapter;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.entity.MerchartProduct;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.http.entity.BusinessAreaDataSetResult;
import com.zalrenex.ecenter.http.entity.BusinessAreaRequest;
import com.zalrenex.ecenter.http.entity.BusinessAreaResult;
import com.zalrenex.ecenter.http.entity.BussinessKindDataSetResult;
import com.zalrenex.ecenter.http.entity.BussinessKindRequest;
import com.zalrenex.ecenter.http.entity.BussinessKindResult;
import com.zalrenex.ecenter.http.entity.MerchartProductDataSetResult;
import com.zalrenex.ecenter.http.entity.MerchartProductRequest;
import com.zalrenex.ecenter.http.entity.MerchartProductResult;
import com.zalrenex.ecenter.http.entity.ProductDataSetResult;
import com.zalrenex.ecenter.http.entity.ProductResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.tool.TitlePopup;
import com.zalrenex.ecenter.util.ToastUtil;
import com.zalrenex.ecenter.view.CategoryList;
import com.zalrenex.ecenter.view.OrderView;
import com.zalrenex.pullrefresh.ui.PullToRefreshBase;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * @describe 商家信息
 */
public class MerchantAct extends BaseActivity {

	/**
	 * Returns the same list object the merchant adapter was built on, so handler's in-place
	 * changes appear after notifyDataSetChanged.
	 */
	public List<MerchartProduct> getList() {
		return this.list;
	}

	/**
	 * Returns the same list object the product adapter was built on, so handler1's in-place
	 * changes appear after notifyDataSetChanged.
	 */
	public List<ProductRecommend> getList1() {
		return this.list1;
	}
	public TitlePopup AreaPopup;
	/**
	 * One drop-down serves both the category tab and the area tab; initCategoryList and
	 * initPositionCategoryList reload it with the tree of whichever tab was tapped.
	 */
	private CategoryList categoryList;
	/**
	 * Category tree for the drop-down; kindHandler clears and refills it in place, so the list
	 * object itself is kept.
	 */
	public List<BussinessKind> typeCategory;
	/**
	 * Area tree for the drop-down; areaHandler clears and refills it in place.
	 */
	public List<BussinessArea> postionCategory;;
	private ImageButton merchant_back;
	/**
	 * Category passed in by the caller; presets the filter and serves as the drop-down's current
	 * selection until the user picks one.
	 */
	private BussinessKind bKind = null;
	private BussinessArea bArea = null;

	private TextView mallcategory;
	private TextView mpositioning;
	private TextView morder;
	Button merchant_cancelbtn;

	private EditText merchant_productname;

	/**
	 * Works as a pair with initposition: opening one tab sets its own flag false and the other's
	 * true, so the empty-list placeholder check runs only on the first open after switching tabs.
	 */
	private boolean inittype = true;
	private boolean initposition = true;
	/**
	 * Formats the refresh label as month-day hour:minute.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.CHINA);

	private PullToRefreshListView pulllistview;
	private ListView listview;
	private MerchartAdapter adapter;

	/**
	 * True once the last merchant page has been loaded; pull-up then starts no request and the
	 * list reports no more data.
	 */
	private boolean haveLast = true;

	/**
	 * Next merchant page to request; reset to 1 by every filter or sort change and advanced by
	 * handler after each page that is not the last.
	 */
	private int curpage = 1;

	/**
	 * Sort code sent to the server: "0" and "1" belong to the merchant list, "2" to "6" to the
	 * product list, and the selection handlers check it to choose which list to reload.
	 */
	private String orderBy = "0";

	/**
	 * The default "-1" equals the ID of the "全部" placeholder that the category tab adds when its
	 * tree is empty.
	 */
	private String classId = "-1";

	/**
	 * The default "-1" equals the ID of the "全城" placeholder that the area tab adds when its tree
	 * is empty.
	 */
	private String areaId = "-1";
	// 商家商品数据集
	private List<MerchartProduct> list = new ArrayList<MerchartProduct>();

	private PullToRefreshListView pulllistview1;
	private ListView listview1;
	private MerchartProductAdapter adapter1;

	/**
	 * Same meaning as haveLast, for the product list.
	 */
	private boolean haveLast1 = true;

	/**
	 * Next product page to request; advanced by handler1 after each page that is not the last.
	 */
	private int curpage1 = 1;

	// 商品数据集
	private List<ProductRecommend> list1 = new ArrayList<ProductRecommend>();

	/**
	 * Sort menu, built in initpopwindow and shown over merchant_orderlist.
	 */
	OrderView orderView = null;

	private ImageButton localtionBtn = null;

	/**
	 * Category last picked by the user; passed to the drop-down as its current selection, with
	 * bKind used while this is null.
	 */
	BussinessKind selectValue = null;
	/**
	 * Area last picked by the user; bArea is used while this is null.
	 */
	BussinessArea areaSelectValue = null;
	RelativeLayout merchant_orderlist;
	View merchant_mask;

	// 解决快速点击搜索问题
	boolean isJump = false;

	TextView merchant_locationaddress;
	/**
	 * Reads the two trees and the preset category and area from intent extras, then wires the
	 * views and applies the presets. It then starts loading merchant page 1 behind a progress
	 * dialog and registers the broadcast receiver last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchantact);
		// A missing extra leaves an empty list rather than null, so the later sort and add calls
		// have a list to work on.
		if (getIntent().getSerializableExtra("allCategory") != null) {
			typeCategory = (List<BussinessKind>) getIntent().getSerializableExtra("allCategory");
			Iterator<BussinessKind> iterator = typeCategory.iterator();
			if (iterator.hasNext()) {
				BussinessKind kind = iterator.next();
				if("10".equals(kind.getID())){
					typeCategory.remove(kind);
				}
			}
		} else {
			typeCategory = new ArrayList<BussinessKind>();
		}
		if (getIntent().getSerializableExtra("allPosition") != null) {
			postionCategory = (List<BussinessArea>) getIntent().getSerializableExtra("allPosition");
		} else {
			postionCategory = new ArrayList<BussinessArea>();
		}
		if (getIntent().getSerializableExtra("bKind") != null) {
			bKind = (BussinessKind) getIntent().getSerializableExtra("bKind");
		}
		if (getIntent().getSerializableExtra("bArea") != null) {
			bArea = (BussinessArea) getIntent().getSerializableExtra("bArea");
		}

		// init must come first: loadingData writes to the TextViews it looks up, and handler later
		// uses pulllistview and adapter.
		init();
		setClickView();

	    loadingData();
		BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
		// The first load always goes to the merchant list because orderBy starts at "0".
		new Thread(runnable).start();

		mykApp.setmCurrentActivity(this);

		registerBoradcastReceiver();
		
	}
	/**
	 * Shows the current address and applies the presets. A preset category sets classId for the
	 * lists and bussinessTypeId for the area request, then fetches areas. A preset area sets
	 * areaId and streetId, then fetches categories. Both trees are sorted by ID.
	 */
	public void loadingData(){
		merchant_locationaddress.setText(address);
		if (bKind != null) {
			mallcategory.setText(bKind.getCATA_NAME());
			setClassId(bKind.getID());
			setBussinessTypeId(bKind.getID());
			new Thread(areaRunnable).start();
		}
		// IDs are compared as strings, so "10" sorts before "9".
		Collections.sort(typeCategory, new Comparator<BussinessKind>() {

			@Override
			public int compare(BussinessKind arg0, BussinessKind arg1) {
				return arg0.getID().compareTo(arg1.getID());
			}
		});
		if (bArea != null) {
			mpositioning.setText(bArea.getNAME());
			setAreaId(bArea.getID());
			setStreetId(bArea.getID());
			new Thread(kindRunnable).start();
		}
		Collections.sort(postionCategory, new Comparator<BussinessArea>() {

			@Override
			public int compare(BussinessArea arg0, BussinessArea arg1) {
				return arg0.getID().compareTo(arg1.getID());
			}
		});
	}

	/**
	 * Builds the sort menu from titles and adds it into merchant_orderlist. The mask view becomes
	 * visible while the menu is shown and hidden on dismiss, and a tap on the mask closes the
	 * menu.
	 */
	public void initpopwindow(String[] titles) {
		List<String> orderlist = new ArrayList<String>();
		for (int i = 0; i < titles.length; i++) {
			orderlist.add(titles[i]);
		}
		orderView = new OrderView(this, orderlist,
				new OrderView.Listener() {
					@Override
					public void selectValue(String value) {
						orderView.dismiss();

						// The chosen title decides the sort code and the list to reload in
						// changeView.
						changeView(value);
					}
				});

		merchant_orderlist.addView(orderView);
		orderView.Animation_Direction = 0;
		merchant_mask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (orderView.isShow()) {
					orderView.dismiss();
				}
			}
		});

		orderView.setOnStatusListener(new OrderView.onStatusListener() {

			@Override
			public void onShow() {
				merchant_mask.setVisibility(View.VISIBLE);
			}

			@Override
			public void onDismiss() {
				merchant_mask.setVisibility(View.GONE);
			}
		});

		morder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu toggles only while both lists are idle; the category drop-down is
				// closed first so at most one overlay stays open.
				if(listviewScrolled&&listviewScrolled1){
					if (categoryList.isShow()) {
						categoryList.dismiss();
					}
					if (orderView.isShow()) {
						orderView.dismiss();
					} else {
						orderView.show();
					}
				}else{
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Maps a menu title to a sort code and the list that shows it. 默认排序 gives "0" and 离我最近 gives
	 * "1"; both show the merchant list and reload it from page 1. The other five show the product
	 * list and reload it from page 1. A title not in this chain only changes the label.
	 */
	public void changeView(String title) {
		morder.setText(title);
		if ("默认排序".equals(title)) {
			pulllistview.setVisibility(View.VISIBLE);
			pulllistview1.setVisibility(View.GONE);
			setOrderBy("0");
			setCurpage(1);
			BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
			new Thread(runnable).start();
		} else if ("离我最近".equals(title)) {
			pulllistview.setVisibility(View.VISIBLE);
			pulllistview1.setVisibility(View.GONE);
			setOrderBy("1");
			setCurpage(1);
			BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
			new Thread(runnable).start();
		} else if ("评价最高".equals(title)) {
			pulllistview1.setVisibility(View.VISIBLE);
			pulllistview.setVisibility(View.GONE);
			setOrderBy("2");
			setCurpage1(1);
			BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
			new Thread(runnable1).start();
		} else if ("最新发布".equals(title)) {
			pulllistview1.setVisibility(View.VISIBLE);
			pulllistview.setVisibility(View.GONE);
			setOrderBy("3");
			setCurpage1(1);
			BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
			new Thread(runnable1).start();
		} else if ("人气最高".equals(title)) {
			pulllistview1.setVisibility(View.VISIBLE);
			pulllistview.setVisibility(View.GONE);
			setOrderBy("4");
			setCurpage1(1);
			BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
			new Thread(runnable1).start();
		} else if ("价格最低".equals(title)) {
			pulllistview1.setVisibility(View.VISIBLE);
			pulllistview.setVisibility(View.GONE);
			setOrderBy("5");
			setCurpage1(1);
			BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
			new Thread(runnable1).start();
		} else if ("价格最高".equals(title)) {
			pulllistview1.setVisibility(View.VISIBLE);
			pulllistview.setVisibility(View.GONE);
			setOrderBy("6");
			setCurpage1(1);
			BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
			new Thread(runnable1).start();
		}
	}

	/**
	 * Looks up the views, attaches one adapter over list and one over list1, and builds the sort
	 * menu. The adapters hold the same list objects the handlers later fill.
	 */
	private void init() {
		merchant_productname = (EditText) findViewById(R.id.merchant_productname);
		merchant_query = (RelativeLayout) findViewById(R.id.merchant_query);
		merchant_title = (RelativeLayout) findViewById(R.id.merchant_title);
		merchant_search = (ImageButton) findViewById(R.id.merchant_search);
		merchant_cancelbtn = (Button) findViewById(R.id.merchant_cancelbtn);
		merchant_orderlist = (RelativeLayout) findViewById(R.id.merchant_orderlist);
		merchant_mask = findViewById(R.id.merchant_mask);

		localtionBtn = (ImageButton) findViewById(R.id.merchant_location);
		localtionBtn.setOnClickListener(new clickLisnter());

		merchant_back = (ImageButton) findViewById(R.id.merchant_back);
		categoryList = (CategoryList) findViewById(R.id.categorylist);
		categoryList.Animation_Direction = 0;
		mallcategory = (TextView) findViewById(R.id.mallcategory);
		mpositioning = (TextView) findViewById(R.id.mpositioning);
		morder = (TextView) findViewById(R.id.morder);

		merchant_locationaddress = (TextView) findViewById(R.id.merchant_locationaddress);

		pulllistview = (PullToRefreshListView) findViewById(R.id.merchart_list);

		listview = pulllistview.getRefreshableView();
		listview.setCacheColorHint(0);
		adapter = new MerchartAdapter(MerchantAct.this, getList());
		listview.setAdapter(adapter);
		listview.setVerticalScrollBarEnabled(false);
		// Also sets the adapter again and hooks the refresh and scroll-state listeners for the
		// merchant list.
		addScrollListener(pulllistview, listview, adapter);

		pulllistview1 = (PullToRefreshListView) findViewById(R.id.product_list);

		listview1 = pulllistview1.getRefreshableView();
		// The product adapter wraps list1, which handler1 fills.
		adapter1 = new MerchartProductAdapter(MerchantAct.this, getList1());
		listview1.setAdapter(adapter1);
		addScrollListener1(pulllistview1, listview1, adapter1);

		initpopwindow(new String[] { "默认排序", "离我最近", "评价最高", "最新发布", "人气最高", "价格最低",
				"价格最高" });

	}

	/**
	 * Loads the category tree into the shared drop-down with a pick handler. The handler sets
	 * classId and bussinessTypeId and relabels the tab. It then reloads page 1 of the list the
	 * current sort code belongs to, refetches the area tree for the new category and closes the
	 * drop-down.
	 */
	protected void initCategoryList() {
		categoryList.init1(new CategoryList.Listener() {
			@Override
			public void onSelected1(BussinessKind c, BussinessKind parentCategory, boolean isChild) {
				if (isChild && parentCategory.getChildList() != null && parentCategory.getChildList().size() == 1) { // 全部+1选中
					selectValue = parentCategory;
					setBussinessTypeId(parentCategory.getID());
					mallcategory.setText(parentCategory.getCATA_NAME());
					setClassId(parentCategory.getID());
					if ("0".equals(getOrderBy()) || "1".equals(getOrderBy())) {
						setCurpage(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable).start();
					} else {
						setCurpage1(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable1).start();
					}
				} else if (isChild) {
					if ("全部".equals(c.getCATA_NAME())) {
						selectValue = parentCategory;
						mallcategory.setText(parentCategory.getCATA_NAME());
					} else {
						selectValue = c;
						mallcategory.setText(c.getCATA_NAME());
					}
					setBussinessTypeId(c.getID());
					setClassId(c.getID());
					if ("0".equals(getOrderBy()) || "1".equals(getOrderBy())) {
						setCurpage(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable).start();
					} else {
						setCurpage1(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable1).start();
					}
				} else {
					selectValue = parentCategory;
					mallcategory.setText(parentCategory.getCATA_NAME());
					setBussinessTypeId(parentCategory.getID());
					setClassId(parentCategory.getID());
					if ("0".equals(getOrderBy()) || "1".equals(getOrderBy())) {
						setCurpage(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable).start();
					} else {
						setCurpage1(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable1).start();
					}
				}

				// 获取区域数据
				new Thread(areaRunnable).start();
				// The area fetch queued just before reads bussinessTypeId, already set to the new
				// category in every branch above.
				categoryList.dismiss();

			}

			@Override
			public void onScroll(BussinessArea category) {
			}

			@Override
			public void onSelected(BussinessArea c, BussinessArea parentCategory, boolean isChild) {
			}

			@Override
			public void onScroll1(BussinessKind category) {
			}
			
		}, typeCategory, selectValue == null ? bKind : selectValue);
	}

	/**
	 * Mirrors initCategoryList for areas: a pick sets areaId and streetId, reloads page 1 of the
	 * list the current sort code belongs to and refetches the category tree for the new area
	 * through kindRunnable.
	 */
	protected void initPositionCategoryList() {
		categoryList.init(new CategoryList.Listener() {
			@Override
			public void onSelected(BussinessArea c, BussinessArea parentCategory, boolean isChild) {
				// A child pick whose parent holds a single child, such as the placeholder whose
				// only child is itself, is treated as a pick of the parent.
				if (isChild && parentCategory.getChildList().size() == 1) { // 全部+1选中
					areaSelectValue = parentCategory;
					mpositioning.setText(parentCategory.getNAME());
					setStreetId(parentCategory.getID());
					setAreaId(parentCategory.getID());
					if ("0".equals(getOrderBy()) || "1".equals(getOrderBy())) {
						setCurpage(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable).start();
					} else {
						setCurpage1(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable1).start();
					}
				} else if (isChild) {
					if ("全部".equals(c.getNAME())) {
						areaSelectValue = parentCategory;
						mpositioning.setText(parentCategory.getNAME());
					} else {
						areaSelectValue = c;
						mpositioning.setText(c.getNAME());
					}

					// As with categories, the label may show the parent while the filter uses the
					// child's ID.
					setAreaId(c.getID());
					setStreetId(c.getID());
					if ("0".equals(getOrderBy()) || "1".equals(getOrderBy())) {
						setCurpage(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable).start();
					} else {
						setCurpage1(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable1).start();
					}
				} else {
					areaSelectValue = parentCategory;
					mpositioning.setText(parentCategory.getNAME());
					setAreaId(parentCategory.getID());
					setStreetId(parentCategory.getID());
					if ("0".equals(getOrderBy()) || "1".equals(getOrderBy())) {
						setCurpage(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable).start();
					} else {
						setCurpage1(1);
						BaseTools.startProgressDialog(MerchantAct.this,"数据加载中......");
						new Thread(runnable1).start();
					}
				}
				//获取分类数据
				new Thread(kindRunnable).start();
				
				// Closed after the reload and the category fetch have started; their results
				// arrive later through the handlers.
				categoryList.dismiss();
			}

			@Override
			public void onScroll(BussinessArea category) {
			}

			@Override
			public void onSelected1(BussinessKind category,BussinessKind parentCategory, boolean isChild) {
				
			}

			@Override
			public void onScroll1(BussinessKind category) {
				
			}
		}, postionCategory,
				areaSelectValue == null ? bArea : areaSelectValue);
	}

	/**
	 * Wires the back button, the two tab labels, the search field and the search toggles. Most of
	 * them do nothing but show a wait toast while either list is scrolling.
	 */
	public void setClickView() {
		merchant_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listviewScrolled&&listviewScrolled1){
					finish();
				}else{
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mallcategory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(listviewScrolled&&listviewScrolled1){
					if (orderView.isShow) {
						orderView.dismiss();
					}
					// On the first open after the area tab was used, an empty tree gets a "全部"
					// entry with ID "-1" whose only child is itself. Picking it takes the
					// single-child branch of initCategoryList.
					if (inittype) {
						initposition = true;
						inittype = false;
						if (typeCategory == null || typeCategory.size() == 0) {
							BussinessKind entity = new BussinessKind();
							entity.setACOUNT("0");
							entity.setID("-1");
							entity.setCATA_NAME("全部");
							List<BussinessKind> child = new ArrayList<BussinessKind>();
							child.add(entity);
							entity.setChildList(child);
							typeCategory.add(entity);
						}
					}
					initCategoryList();
					// The drop-down's visibility is read before hideList so it can choose between
					// closing, opening or switching.
					boolean vis = categoryList.isShow;
					hideList(vis, mallcategory);
				}else{
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mpositioning.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(listviewScrolled&&listviewScrolled1){
					if (orderView.isShow) {
						orderView.dismiss();
					}
					if (initposition) {
						inittype = true;
						initposition = false;
						// Same placeholder rule for areas, with the name "全城" and ID "-1".
						if (postionCategory == null || postionCategory.size() == 0) {
							BussinessArea entity = new BussinessArea();
							entity.setACOUNT("0");
							entity.setID("-1");
							entity.setNAME("全城");
							List<BussinessArea> child = new ArrayList<BussinessArea>();
							child.add(entity);
							entity.setChildList(child);
							postionCategory.add(entity);
						}
					}
					initPositionCategoryList();
					boolean vis = categoryList.isShow;
					hideList(vis, mpositioning);
				}else{
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...", Toast.LENGTH_SHORT).show();
				}
			}
		});

		merchant_productname.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter starts a search, and empty text only shows a toast. isJump blocks a second
				// SearchProductAct launch, for example from the up event after the down event,
				// until onRestart clears it. Returning false lets the EditText still handle the
				// key.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (TextUtils.isEmpty(merchant_productname.getText())) {
						Toast.makeText(MerchantAct.this, "请输入搜索关键字！",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!isJump) {
							Intent intent = new Intent(MerchantAct.this,
									SearchProductAct.class);
							intent.putExtra("keyword", merchant_productname
									.getText().toString());
							startActivity(intent);
							isJump = true;
						}
					}
				}
				return false;
			}

		});

		merchant_cancelbtn.setOnClickListener(new titleQueryListener());
		merchant_search.setOnClickListener(new titleQueryListener());
	}

	/**
	 * vis tells whether the drop-down was showing when a tab was tapped. If it was hidden, it is
	 * shown. If it was showing and this is the first tap or the same tab, it is closed. If it was
	 * showing and another tab was tapped, it is dismissed and then shown with a callback that
	 * calls show(false, null). For example, with the category tab open a tap on the area tab
	 * differs from viewId, so the drop-down is dismissed and shown again.
	 */
	protected void hideList(boolean vis, View obtainView) {
		if (categoryList != null) {
			if (vis) {
				if (viewId == null) {
					categoryList.dismiss();
				} else {
					if (obtainView.getId() == viewId) {
						categoryList.dismiss();
					} else {
						categoryList.dismiss();
						categoryList.show(true, new CategoryList.ScrollListener() {

							@Override
							public void show() {
								categoryList.show(false, null);

							}
						});
					}
				}
			} else {
				categoryList.show(false, null);
			}
			// Records the tapped tab for the next same-tab check.
			viewId = obtainView.getId();
		}
	}

	/**
	 * View ID of the last tapped tab; null until the first tap.
	 */
	private Integer viewId = null;
	/**
	 * Category ID sent with the area-tree request; set together with classId.
	 */
	private String bussinessTypeId = "";

	//商圈
	BusinessAreaResult areaResult = null;
	RelativeLayout merchant_title;
	RelativeLayout merchant_query;
	ImageButton merchant_search;

	/**
	 * On a worker thread, fetches the areas for city and bussinessTypeId and stores the response
	 * in areaResult. It then signals areaHandler, which reads that field on the main thread.
	 */
	Runnable areaRunnable = new Runnable() {

		@Override
		public void run() {

			BusinessAreaRequest request = new BusinessAreaRequest();
			request.setCity(city);
			request.setClassID(getBussinessTypeId());
			areaResult = mRemoteConnector.BusinessAreaList(request);
			areaHandler.sendEmptyMessage(0);
		}
	};

	/**
	 * A code of -1 shows the server message. A code of 1 with rows replaces the area tree with the
	 * rows sorted by ID and reloads the drop-down. An empty or null row list keeps the old tree,
	 * and any other code does nothing.
	 */
	Handler areaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (areaResult == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (areaResult.getCode() == -1) {
					ToastUtil.showLongMessage(areaResult.getMsg());
				} else if (areaResult.getCode() == 1) {
					BusinessAreaDataSetResult dataset = areaResult.getDataset();
					List<BussinessArea> rows = dataset.getRows();
					if (rows != null && rows.size() > 0) {
						// Cleared in place so the list object shared with loadingData and the
						// drop-down stays the same.
						postionCategory.removeAll(postionCategory);
						for (int i = 0; i < rows.size(); i++) {
							postionCategory.add(rows.get(i));
						}
						Collections.sort(postionCategory, new Comparator<BussinessArea>() {

							@Override
							public int compare(BussinessArea arg0,BussinessArea arg1) {
								return arg0.getID().compareTo(arg1.getID());
							}
						});
						initPositionCategoryList();
					}

				}

			} else {
				ToastUtil.showShortMessage("获取数据失败，请重试...");
			}

		}
	};

	public String getBussinessTypeId() {
		return bussinessTypeId;
	}

	public void setBussinessTypeId(String bussinessTypeId) {
		this.bussinessTypeId = bussinessTypeId;
	}

	// 商圈
	private String streetId = "";
	/**
	 * Written by kindRunnable's thread and read by kindHandler on the main thread.
	 */
	BussinessKindResult kindResult = null;

	/**
	 * On a worker thread, fetches the category tree for streetId and then signals kindHandler.
	 */
	Runnable kindRunnable = new Runnable() {

		@Override
		public void run() {

			BussinessKindRequest request = new BussinessKindRequest();
			request.setStreet(getStreetId());
			kindResult = mRemoteConnector.BusinessKindList(request);
			kindHandler.sendEmptyMessage(0);
		}
	};

	/**
	 * Unlike areaHandler, this reloads the drop-down through initCategoryList after every what 0
	 * message. This happens even on a null result, an error code or empty rows, so the existing
	 * tree is loaded again in those cases.
	 */
	Handler kindHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				if (kindResult == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (kindResult.getCode() == -1) {
					ToastUtil.showLongMessage(kindResult.getMsg());
				} else if (kindResult.getCode() == 1) {
					BussinessKindDataSetResult dataset = kindResult.getDataset();
					List<BussinessKind> rows = dataset.getRows();
					if (rows != null && rows.size() > 0) {
						typeCategory.removeAll(typeCategory);
						for (int i = 0; i < rows.size(); i++) {
							typeCategory.add(rows.get(i));
						}
						Collections.sort(typeCategory, new Comparator<BussinessKind>() {
							@Override
							public int compare(BussinessKind arg0,BussinessKind arg1) {
								return arg0.getID().compareTo(arg1.getID());
							}
						});
					}

				}
				initCategoryList();
			}
			
		}
	};

	public String getStreetId() {
		return streetId;
	}

	public void setStreetId(String streetId) {
		this.streetId = streetId;
	}

	/**
	 * Latest merchant page, written by runnable's thread and read by handler.
	 */
	MerchartProductResult result = null;

	/**
	 * Builds a merchant request from the current location, curpage, a page size of 20, the sort
	 * code and the category and area IDs. It adds the user ID when logged in, stores the response
	 * in result and lets handler merge it.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {

			MerchartProductRequest request = new MerchartProductRequest();
			request.setLatitude(lat + "");
			request.setLongitude(lng + "");
			request.setCurrentPageNo(getCurpage() + "");
			// This page size has to match the 20 used in handler's last-page check.
			request.setPageSize("20");
			request.setOrderBy(getOrderBy());
			request.setClassID(getClassId());
			request.setAreaID(getAreaId());
			if (IsLogin) {
				request.setUserid(userInfo.getID());
			}

			result = mRemoteConnector.MerchartProductList(request);
			handler.sendEmptyMessage(0);
		}
	};

	/**
	 * On the main thread it closes the progress dialog and merges the page into list. It then ends
	 * both refresh indicators and notifies the adapter, whether or not the request succeeded.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				if (result == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (result.getCode() == -1) {
					ToastUtil.showLongMessage(result.getMsg());
				} else if (result.getCode() == 1) {
					MerchartProductDataSetResult dataset = result.getDataset();
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					// Example with 45 results: page 1 gives 20 < 45, so curpage becomes 2; page 2
					// gives 40 < 45, so it becomes 3; page 3 gives 60 >= 45, so haveLast is set
					// and paging stops.
					if ((curpage * 20) >= totalresult) {
						setHaveLast(true);
					} else {
						setHaveLast(false);
						setCurpage(getCurpage() + 1);
					}
					List<MerchartProduct> rows = dataset.getRows();
					// This curpage is the page reported by the server and shadows the field. Page
					// 1 replaces the list, so a refresh drops old rows, and later pages append to
					// it.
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

			} else {
				Toast.makeText(MerchantAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
			pulllistview.onPullDownRefreshComplete();
			pulllistview.onPullUpRefreshComplete();
			// Both branches keep pull-down enabled; only the more-data state follows haveLast.
			if (isHaveLast()) {
				pulllistview.setHasMoreData(false);
				pulllistview.setPullRefreshEnabled(true);
			} else {
				pulllistview.setHasMoreData(true);
				pulllistview.setPullRefreshEnabled(true);
			}
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * True while the merchant list is idle; its scroll listener sets it false during touch
	 * scrolling and flinging, and most taps and refreshes check it.
	 */
	boolean listviewScrolled = true;

	/**
	 * Latest product page, written by runnable1's thread and read by handler1.
	 */
	ProductResult result1 = null;

	/**
	 * Same request shape as runnable, but with curpage1 and sent to ProductList.
	 */
	private Runnable runnable1 = new Runnable() {

		@Override
		public void run() {

			MerchartProductRequest request = new MerchartProductRequest();
			request.setLatitude(lat + "");
			request.setLongitude(lng + "");
			request.setCurrentPageNo(getCurpage1() + "");
			request.setPageSize("20");
			request.setOrderBy(getOrderBy());
			request.setClassID(getClassId());
			request.setAreaID(getAreaId());

			if (IsLogin) {
				request.setUserid(userInfo.getID());
			}

			result1 = mRemoteConnector.ProductList(request);
			handler1.sendEmptyMessage(0);
		}
	};

	/**
	 * Mirrors handler for the product list: it uses haveLast1 and curpage1, fills list1 and
	 * updates pulllistview1.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				BaseTools.stopProgressDialog();
				if (result1 == null) {
					ToastUtil.showLongMessage("获取数据失败，请重试..");
				} else if (result1.getCode() == -1) {
					ToastUtil.showLongMessage(result1.getMsg());
				} else if (result1.getCode() == 1) {
					ProductDataSetResult dataset = result1.getDataset();
					int curpage = dataset.getCurrentPageNo();
					int totalresult = dataset.getTotalCount();
					// Same 20-per-page rule as handler: 60 results reach the last page at page 3,
					// since 3 * 20 >= 60.
					if ((curpage * 20) >= totalresult) {
						setHaveLast1(true);
					} else {
						setHaveLast1(false);
						setCurpage1(getCurpage1() + 1);
					}
					List<ProductRecommend> rows = dataset.getRows();
					if (curpage > 1) {

						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list1.add(rows.get(i));
							}
						}
					} else if (curpage == 1) {
						list1.removeAll(list1);
						if (rows != null && rows.size() > 0) {
							for (int i = 0; i < rows.size(); i++) {
								list1.add(rows.get(i));
							}
						}
					}
				}

			} else {
				BaseTools.stopProgressDialog();
				Toast.makeText(MerchantAct.this, "获取数据失败，请重试...", Toast.LENGTH_SHORT).show();
			}
			pulllistview1.onPullDownRefreshComplete();
			pulllistview1.onPullUpRefreshComplete();
			if (isHaveLast1()) {
				pulllistview1.setHasMoreData(false);
				pulllistview1.setPullRefreshEnabled(true);
			} else {
				pulllistview1.setHasMoreData(true);
				pulllistview1.setPullRefreshEnabled(true);
			}
			adapter1.notifyDataSetChanged();
		}
	};

	/**
	 * True while the product list is idle; set by the scroll listener in addScrollListener1.
	 */
	boolean listviewScrolled1 = true;

	/**
	 * Sets up the merchant list: no divider and a no-op item click. Pull-down reloads page 1,
	 * pull-up loads the next page when one remains, the scroll state is tracked and the update
	 * label is set.
	 */
	public void addScrollListener(PullToRefreshListView listview,
			ListView statusListView, final MerchartAdapter adapter) {
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setDivider(null);
		statusListView.setAdapter(adapter);

		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (listviewScrolled) {
					// 重新加载数据
					setCurpage(1);
					BaseTools.startProgressDialog(MerchantAct.this, "数据重载中......");
					new Thread(runnable).start();
				} else {
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// curpage was already advanced by handler, so this requests the next page; once
				// haveLast is true no request starts.
				if (listviewScrolled) {
					if (!isHaveLast()) {
						BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
						new Thread(runnable).start();
					}
				}
			}
		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state allows taps; touch scrolling and flinging both block them.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 空闲状态
					listviewScrolled = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// 滚动状态
					listviewScrolled = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// 触摸后滚动
					listviewScrolled = false;
					break;
				}
			}
		});
		setLastUpdateTime(listview);
	}

	/**
	 * Same setup for the product list, except that tapping an item opens PInfoAct with the tapped
	 * ProductRecommend, and pull-up while scrolling shows a wait toast.
	 */
	public void addScrollListener1(PullToRefreshListView listview,
			ListView statusListView, final MerchartProductAdapter adapter) {
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);
		statusListView.setDivider(null);
		statusListView.setAdapter(adapter);

		statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (listviewScrolled1) {
					Intent intent = new Intent(MerchantAct.this, PInfoAct.class);
					// The item is read from the parent's adapter at the tapped position.
					ProductRecommend entity = (ProductRecommend) parent
							.getAdapter().getItem(position);
					intent.putExtra("productrecommend", entity);
					startActivity(intent);
				} else {
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (listviewScrolled1) {
					// 重新加载数据
					setCurpage1(1);
					BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
					new Thread(runnable1).start();
				} else {
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (listviewScrolled1) {
					if (!isHaveLast1()) {
						BaseTools.startProgressDialog(MerchantAct.this, "数据加载中......");
						new Thread(runnable1).start();
					}
				} else {
					Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// 空闲状态
					listviewScrolled1 = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					// 滚动状态
					listviewScrolled1 = false;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// 触摸后滚动
					listviewScrolled1 = false;
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		setLastUpdateTime(listview);
	}

	/**
	 * Sets the label to the current time; it runs once during setup, and the handlers do not
	 * update it.
	 */
	private void setLastUpdateTime(PullToRefreshListView view) {
		String text = formatDateTime(System.currentTimeMillis());
		view.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 yields an empty label instead of a formatted date.
	 */
	private String formatDateTime(long time) {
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

	public boolean isHaveLast1() {
		return haveLast1;
	}

	public void setHaveLast1(boolean haveLast1) {
		this.haveLast1 = haveLast1;
	}

	public int getCurpage1() {
		return curpage1;
	}

	public void setCurpage1(int curpage1) {
		this.curpage1 = curpage1;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	/**
	 * Listens for the location result and for the product-detail action; onDestroy unregisters it.
	 */
	public void registerBoradcastReceiver() {
		mBroadCastReceive = new SmsReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("LOCALTION_TRUE");
		myIntentFilter.addAction("com.zalrenex.ecenter.act.PInfoAct");

		// 注册广播
		registerReceiver(mBroadCastReceive, myIntentFilter);
	}

	SmsReceiver mBroadCastReceive = null;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBroadCastReceive != null) {
			unregisterReceiver(mBroadCastReceive);
		}
	}

	/**
	 * On LOCALTION_TRUE it closes the relocation dialog, copies lat, lng, city and address from
	 * the extras and shows the address, without reloading any list. On the product-detail action
	 * with collecting "true" it reloads page 1 of the list the current sort code belongs to.
	 */
	private class SmsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("LOCALTION_TRUE".equals(action)) {
				BaseTools.stopProgressDialog();
				
				Bundle mBundle = intent.getExtras();
				double lat = mBundle.getDouble("lat");
				double lng = mBundle.getDouble("lng");
				String city = mBundle.getString("city");
				String address = mBundle.getString("address");

				// These are static fields of BaseActivity; runnable and runnable1 read lat and
				// lng, and areaRunnable reads city, on their next requests.
				BaseActivity.lat = lat;
				BaseActivity.lng = lng;
				BaseActivity.city = city;
				BaseActivity.address = address;
				merchant_locationaddress.setText(address);
			} else if ("com.zalrenex.ecenter.act.PInfoAct".equals(action)) {

				String status = intent.getStringExtra("collecting");
				if ("true".equals(status)) {

					BaseTools.startProgressDialog(MerchantAct.this, "商品信息正在刷新....");

					if ("0".equals(getOrderBy()) || "1".equals(getOrderBy())) {
						setCurpage(1);
						new Thread(runnable).start();
					} else {
						setCurpage1(1);
						new Thread(runnable1).start();
					}
				}

			}
		}
	}

	/**
	 * A back press that is not a repeat closes the drop-down first. Otherwise, while both lists
	 * are idle, it closes the sort menu or else finishes the activity. Every key returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (categoryList.isShow()) {
				categoryList.dismiss();
			} else if (listviewScrolled1 && listviewScrolled) {
				if (orderView.isShow) {
					orderView.dismiss();
				} else {
					finish();
				}
			} else {
				Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...", Toast.LENGTH_SHORT).show();
			}

		}
		return false;
	}

	/**
	 * The relocate button shows a dialog and calls InitLocation; SmsReceiver closes the dialog
	 * when LOCALTION_TRUE arrives.
	 */
	private class clickLisnter implements View.OnClickListener {

		@Override
		public void onClick(View clickview) {
			if (listviewScrolled&&listviewScrolled1) {
				switch (clickview.getId()) {
				case R.id.merchant_location:
					BaseTools.startProgressDialog(MerchantAct.this, "正在重新定位......");
					InitLocation();

					break;

				default:
					break;
				}
			} else {
				Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Switches between the title bar and the query bar, and clears the search text when the query
	 * bar closes; the cancel and search buttons share it.
	 */
	class titleQueryListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (listviewScrolled&&listviewScrolled1) {
				int result = merchant_title.getVisibility();
				switch (result) {
				case View.VISIBLE:
					merchant_title.setVisibility(View.GONE);
					merchant_query.setVisibility(View.VISIBLE);
					break;
				case View.GONE:
					merchant_title.setVisibility(View.VISIBLE);
					merchant_query.setVisibility(View.GONE);
					merchant_productname.setText("");
					break;
				default:
					break;
				}
			} else {
				Toast.makeText(MerchantAct.this, "正在加载数据，请稍等...",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Clears isJump so the Enter key can open SearchProductAct again after the user comes back.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		isJump = false;
	}

}
