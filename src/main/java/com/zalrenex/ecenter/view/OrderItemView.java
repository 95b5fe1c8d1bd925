/*
 * Builds one order card. The constructor inflates a layout, init looks up its widgets and wires a
 * product grid and two click handlers, and setValue fills the texts from the MyOrder entity and
 * may replace the evaluate button's handler. init must run before setValue, because setValue
 * writes into the widgets that init finds. The button and every grid item both launch an activity
 * with the same order passed as the "myorder" extra, so all handlers read the same order entity.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.EvaluateAct;
import com.zalrenex.ecenter.act.OrderDetailAct;
import com.zalrenex.ecenter.adapter.ProductRecommendAdapter;
import com.zalrenex.ecenter.entity.MyOrder;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.List;

public class OrderItemView extends LinearLayout{
	Context context;
	List<ProductRecommend> list;
	LayoutInflater inflater;
	MyOrder orderEntity;
	View orderView;
	private TextView orderitemview_title;
	private TextView orderitemview_status;
	private TextView orderitem_totalmoney;
	private TextView orderitem_count;
	private Button orderitemview_evalute;
	private TextView orderitem_time;
	private GridView orderitemview_list;
	private ProductRecommendAdapter adapter;
	/**
	 * Leaves every field null and inflates nothing, so init and setValue cannot be called on a
	 * view built this way.
	 */
	public OrderItemView(Context context) {
		super(context);
	}
	public OrderItemView(Context context,MyOrder entity) {
		super(context);
		this.context=context;
		this.orderEntity=entity;
		// The grid adapter later receives this same list, so the entity's product list backs the
		// grid directly.
		this.list=entity.getProductList();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		orderView = inflater.inflate(R.layout.orderitemview, null);
		orderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT));
		// Order matters: init finds the widgets and builds the grid, setValue then fills text into
		// them, and only after that is the inflated tree attached to this layout.
		init();
		setValue();
		this.addView(orderView);
		
		
	}
	
	public void init(){
		orderitemview_title =(TextView) orderView.findViewById(R.id.orderitemview_title);
		orderitemview_status = (TextView) orderView.findViewById(R.id.orderitemview_status);
		orderitem_totalmoney = (TextView) orderView.findViewById(R.id.orderitem_totalmoney);
		orderitem_count = (TextView) orderView.findViewById(R.id.orderitem_count);
		orderitem_time = (TextView) orderView.findViewById(R.id.order_time);
		orderitemview_evalute =(Button) orderView.findViewById(R.id.orderitemview_evalute);
		// Default handler opens the evaluation screen; it survives setValue only for status "9",
		// because every other status goes through setassessmentBtnStatus, which replaces it.
		orderitemview_evalute.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent(context, EvaluateAct.class);
				intent.putExtra("myorder", orderEntity);
				context.startActivity(intent);
				
			}
		});
		orderitemview_list = (GridView) orderView.findViewById(R.id.orderitemview_list);
		orderitemview_list.setSelector(android.R.color.transparent);
		// Any tapped product opens the detail of the whole order; the position and id arguments
		// are ignored.
		orderitemview_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent  intent = new Intent(context, OrderDetailAct.class);
				intent.putExtra("myorder", orderEntity);
				context.startActivity(intent);
				
			}
		});
		adapter = new ProductRecommendAdapter(context, list,false);
		orderitemview_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The grid gets a fixed height from the BaseTools calculation, made after the adapter is
		// attached, instead of wrap-content.
		orderitemview_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,BaseTools.calculateListViewHeightBasedOnChildren(orderitemview_list,1)));
	}
	
	public void setValue(){
		if(orderEntity!=null){
			orderitemview_title.setText(orderEntity.getID());
			String status = orderEntity.getSTATUS();
			
			// Status mapping: "0" through "3" and any unknown value reach the toast button; "1"
			// and "3" show the same label; only "9" keeps the evaluation handler set in init.
			if("0".equals(status)){
				orderitemview_status.setText("待支付");
				setassessmentBtnStatus();
			}else if("1".equals(status)){
				orderitemview_status.setText("已下单");
				setassessmentBtnStatus();
			}else if("2".equals(status)){
				orderitemview_status.setText("已支付");
				setassessmentBtnStatus();
			}else if("3".equals(status)){
				orderitemview_status.setText("已下单");
				setassessmentBtnStatus();
			}else if("9".equals(status)){
				orderitemview_status.setText("已消费");
			}else{
				orderitemview_status.setText("已作废");
				setassessmentBtnStatus();
			}
			orderitem_totalmoney.setText("￥"+orderEntity.getAMOUNT());
			orderitem_count.setText("数量："+orderEntity.getORDER_COUNT());
			orderitem_time.setText(orderEntity.getORDER_TIME());
			// A comment flag of "1" overrides the button for every status. For example, status "2"
			// first gets the toast listener, and then setClickable(false) here runs after that
			// listener, so the button ends disabled.
			String assessmentStatus = orderEntity.getISCOM();
			if("1".equals(assessmentStatus)){
				orderitemview_evalute.setText("已评论");
				orderitemview_evalute.setTextColor(Color.WHITE);
				orderitemview_evalute.setClickable(false);
				orderitemview_evalute.setBackgroundResource(R.drawable.assessment_done);
			}
		}
	}
	/**
	 * Shows the prompt label with the done background and swaps the click handler for a toast that
	 * asks the user to consume in store first.
	 */
	public void setassessmentBtnStatus(){
		orderitemview_evalute.setText("去评论");
		orderitemview_evalute.setTextColor(Color.WHITE);
		orderitemview_evalute.setClickable(false);
		orderitemview_evalute.setBackgroundResource(R.drawable.assessment_done);
		// setClickable(false) above runs before this call, and Android's setOnClickListener makes
		// the view clickable again, so taps still show the toast.
		orderitemview_evalute.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastUtil.showShortMessage("请到店消费后评论!");
				
			}
		});
	}
}
