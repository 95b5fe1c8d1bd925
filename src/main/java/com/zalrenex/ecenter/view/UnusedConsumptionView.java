/*
 * Builds one merchant block of unused consumption coupons. The constructor inflates a layout and
 * creates a RemoteConnector from the activity's application. Then init attaches the coupon grid
 * and setValue shows the shop name, and only after that is the tree added to this layout. The
 * coupon list comes from the MyConsumptionCoupon entity and is handed straight to the grid
 * adapter.
 */
package com.zalrenex.ecenter.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.UnusedConsumptionAdapter;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.entity.ConsumptionCoupon;
import com.zalrenex.ecenter.entity.MyConsumptionCoupon;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.tool.BaseTools;

import java.util.List;

public class UnusedConsumptionView extends LinearLayout{
	View unusedConsumptionView;
	Context context;
	MyConsumptionCoupon entity;
	List<ConsumptionCoupon> list;
	Activity activity;
	TextView unusedconsumptionview_merchartname;
	public RemoteConnector mRemoteConnector = null;
	GridView unusedconsumptionview_list;
	UnusedConsumptionAdapter adapter;
	/**
	 * Starts empty rather than null; only the getter and setter below touch it.
	 */
	private String ticketId = "";
	/**
	 * Needs the Activity as well as the Context because the application object is taken from the
	 * activity and cast to YkjdApplication; any other application class makes that cast throw
	 * ClassCastException.
	 */
	public UnusedConsumptionView(Activity activity,Context context,MyConsumptionCoupon entity) {
		super(context);
		this.activity=activity;
		this.context=context;
		this.entity=entity;
		this.list=entity.getTicketsList();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		unusedConsumptionView = inflater.inflate(R.layout.unusedconsumptionview, null);
		unusedConsumptionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		YkjdApplication	application = (YkjdApplication) activity.getApplication();
		mRemoteConnector = new RemoteConnector(application, null);
		init();
		setValue();
		this.addView(unusedConsumptionView);
	}
	/**
	 * Inflates nothing, so init and setValue would have no views to work on.
	 */
	public UnusedConsumptionView(Context context) {
		super(context);
	}
	public void init(){
		unusedconsumptionview_merchartname = (TextView) unusedConsumptionView.findViewById(R.id.unusedconsumptionview_merchartname);
		unusedconsumptionview_list = (GridView) unusedConsumptionView.findViewById(R.id.unusedconsumptionview_list);
		adapter = new UnusedConsumptionAdapter(context, list);
		unusedconsumptionview_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Height is fixed by BaseTools from the populated grid, computed after setAdapter.
		unusedconsumptionview_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,BaseTools.calculateListViewHeightBasedOnChildren(unusedconsumptionview_list,1)));
	}
	public void setValue(){
		unusedconsumptionview_merchartname.setText(entity.getSHOP_NAME());
	}
	
	public String getTicketId() {
		return ticketId;
	}
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
}
