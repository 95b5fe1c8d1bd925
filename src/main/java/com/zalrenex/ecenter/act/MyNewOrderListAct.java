/*
 * Shows an order list screen with a row of five order-type tabs. The current tab is kept twice: in
 * selectedIndex and in each MyNewOrderType's checked flag, and every change updates both. A tab
 * changes when a grid cell is tapped or when a horizontal fling reaches the activity, and each
 * fling moves one step. init must run before setClickView because the listeners attach to the
 * views that init looks up.
 */
package com.zalrenex.ecenter.act;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.AMTBranchAdapter;
import com.zalrenex.ecenter.adapter.MyNewOrderTypeAdapter;
import com.zalrenex.ecenter.entity.MyNewOrderInfo;
import com.zalrenex.ecenter.entity.MyNewOrderType;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyNewOrderListAct extends BaseActivity implements GestureDetector.OnGestureListener{
	
	ImageButton myneworderlist_back;
	
	GridView myneworderlist_type;
	
	private ListView listview;
	
	private PullToRefreshListView pulllistview;
	
	private AMTBranchAdapter adapter;
	
	MyNewOrderTypeAdapter typeAdapter;
	
	private GestureDetector detector;
	
	private int selectedIndex = 0;
	
	/**
	 * Shared by the grid adapter and the selection code, so flipping an entity's checked flag and
	 * then calling typeAdapter.notifyDataSetChanged() redraws the tabs.
	 */
	List<MyNewOrderType> typeList = new ArrayList<MyNewOrderType>();
	
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
	
	private boolean haveLast = true;
	
	private int curpage = 1;

	List<MyNewOrderInfo> list = new ArrayList<MyNewOrderInfo>();
	
	
	
	/**
	 * Builds five tabs with indices 0 to 4, and only index 0 starts checked, which matches the
	 * initial selectedIndex of 0. It appends to the field instead of replacing it, so it is called
	 * once, from init. The list it returns is the same object the adapter keeps.
	 */
	List<MyNewOrderType> getTypeList(){
		
		MyNewOrderType entity =  new MyNewOrderType();
		entity.setTitle("全部");
		entity.setChecked(true);
		entity.setIndex(0);
		typeList.add(entity);
		
		 entity =  new MyNewOrderType();
		entity.setTitle("未支付");
		entity.setChecked(false);
		entity.setIndex(1);
		typeList.add(entity);

		 entity =  new MyNewOrderType();
		entity.setTitle("未消费");
		entity.setChecked(false);
		entity.setIndex(2);
		typeList.add(entity);
		
		 entity =  new MyNewOrderType();
		entity.setTitle("待评价");
		entity.setChecked(false);
		entity.setIndex(3);
		typeList.add(entity);
		
		 entity =  new MyNewOrderType();
		entity.setTitle("退款单");
		entity.setChecked(false);
		entity.setIndex(4);
		typeList.add(entity);
		return typeList;
	}
	

	
	public List<MyNewOrderInfo> getList() {
		return list;
	}

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myneworderlist);
        init();
        setClickView();
        // The detector reports to this activity through its OnGestureListener methods, and
        // onTouchEvent feeds it every touch that reaches the activity.
        detector = new GestureDetector(this);
    }
	

   void init(){
    	myneworderlist_back = (ImageButton)findViewById(R.id.myneworderlist_back);
    	myneworderlist_type = (GridView)findViewById(R.id.myneworderlist_type);
    	// A transparent cache hint and selector stop the grid from drawing its default selection
    	// highlight over the tabs.
    	myneworderlist_type.setCacheColorHint(Color.TRANSPARENT);
    	myneworderlist_type.setSelector(new ColorDrawable(Color.TRANSPARENT));
    	typeAdapter = new MyNewOrderTypeAdapter(this, getTypeList());
    	myneworderlist_type.setAdapter(typeAdapter);
    }
	
	void setClickView(){
		myneworderlist_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 MyNewOrderListAct.this.finish();
			}
		});
		
		myneworderlist_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The tapped tab is found by title, not by position. Every entry whose title
				// matches is checked and its index is stored, and all the others are unchecked.
				MyNewOrderType entity= (MyNewOrderType) arg0.getAdapter().getItem(arg2);
				for(MyNewOrderType temp:typeList){
					if(entity.getTitle().equals(temp.getTitle())){
						temp.setChecked(true);
						setSelectedIndex(temp.getIndex());
					}else{
						temp.setChecked(false);
					}
				}
				typeAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only gets touches that no view consumed, so swipes over other
		// areas of the screen are what switch tabs here.
		return detector.onTouchEvent(event);		
	}
	
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean b = false;
		// The start X minus the end X gives the swipe distance. From 400 to 250 the difference is
		// 150, which is above 120, so the selection moves to the next tab. From 250 to 400 it is
		// -150, so it moves back. Anything within ±120 is ignored and returns false.
		if(e1.getX()-e2.getX()>120){//向左滑動
			goToNext();
			b = true;
		}
		
		else if(e1.getX()-e2.getX()<-120){//向右滑動
			goToPrevious();
			b = true;
		}

		return b;
	}
	void goToPrevious(){
		// On the first tab nothing happens. From selectedIndex 2, the loop checks the entry with
		// index 1, unchecks the rest, and stores 1.
		if(getSelectedIndex()!=0){
			int indexvalue = getSelectedIndex();
			for(MyNewOrderType temp:typeList){
				if((getSelectedIndex()-1)==temp.getIndex()){
					temp.setChecked(true);
					indexvalue =  temp.getIndex();
				}else{
					temp.setChecked(false);
				}
			}
			setSelectedIndex(indexvalue);
			typeAdapter.notifyDataSetChanged();
		}
	}
	void goToNext(){
		// 4 is the last index that getTypeList creates, so on the last tab nothing happens. From
		// 1, the entry with index 2 becomes checked.
		if(getSelectedIndex()!=4){
			int indexvalue = getSelectedIndex();
			for(MyNewOrderType temp:typeList){
				if((getSelectedIndex()+1)==temp.getIndex()){
					temp.setChecked(true);
					indexvalue =  temp.getIndex();
				}else{
					temp.setChecked(false);
				}
			}
			setSelectedIndex(indexvalue);
			typeAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onLongPress(MotionEvent arg0) {}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	
}
