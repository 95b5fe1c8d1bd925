/*
 * Shows one order's details and its products from a MyOrder passed in the launching intent under
 * "myorder". onCreate reads the order, init binds the views and sets up the product grid,
 * loadingData fills the text fields, and setClickView wires the back and item clicks. init must
 * run before the other two because they use the views it finds. Without the extra, the grid stays
 * empty and the text fields stay unset.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.ProductRecommendAdapter;
import com.zalrenex.ecenter.entity.MyOrder;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAct extends Activity {
	TextView orderdetail_count,orderdetail_name,orderdetal_money,orderdetail_telphone,orderdetail_time;
	TextView orderdetail_merchantname;
	ImageButton orderdetail_back;
	GridView orderdetail_list;
	/**
	 * Static handle to the most recently created instance; the back button finishes the activity
	 * through it.
	 */
	public static Activity orderDetailInstance;
	MyOrder entity;
	/**
	 * Replaced by the order's product list when the extra is present; otherwise this empty list
	 * goes to the adapter.
	 */
	public List<ProductRecommend> orderDetailList=new ArrayList<ProductRecommend>();
	private ProductRecommendAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetailact);
		orderDetailInstance=this;
		if(getIntent().getSerializableExtra("myorder")!=null){
			entity=(MyOrder) getIntent().getSerializableExtra("myorder");
			orderDetailList=entity.getProductList();
		}
		init();
		loadingData();
		setClickView();
	}
	public void init(){
		orderdetail_name=(TextView) findViewById(R.id.orderdetail_name);
		orderdetail_telphone=(TextView) findViewById(R.id.orderdetail_telphone);
		orderdetail_back=(ImageButton) findViewById(R.id.orderdetail_back);
		orderdetail_list=(GridView) findViewById(R.id.orderdetail_list);
		orderdetail_merchantname=(TextView) findViewById(R.id.orderdetail_merchantname);
		orderdetail_time=(TextView) findViewById(R.id.ordertime_tv);
		orderdetail_count=(TextView) findViewById(R.id.orderdetail_count);
		orderdetal_money=(TextView) findViewById(R.id.orderdetal_money);
		orderdetail_list.setSelector(android.R.color.transparent);
		adapter=new ProductRecommendAdapter(OrderDetailAct.this,orderDetailList, false);
		orderdetail_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Sets the grid height to a value BaseTools computes from the grid's children, which is
		// why this runs after the adapter is attached.
		orderdetail_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,BaseTools.calculateListViewHeightBasedOnChildren(orderdetail_list,1)));
	}
	public void loadingData(){
		if(entity!=null){
			orderdetail_merchantname.setText(entity.getSHOP_NAME());
			orderdetail_count.setText(entity.getORDER_COUNT());
			orderdetal_money.setText("￥"+entity.getAMOUNT());
			// Buyer name and phone come from the static userInfo in BaseActivity, not from the
			// order.
			orderdetail_name.setText(BaseActivity.userInfo.getUSERNAME());
			orderdetail_telphone.setText(BaseActivity.userInfo.getMBTELNO());
			orderdetail_time.setText("购买时间："+entity.getORDER_TIME());
		}
	}
	public void setClickView(){
		orderdetail_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDetailAct.orderDetailInstance.finish();
			}
		});
		orderdetail_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProductRecommend entity = (ProductRecommend) parent.getAdapter().getItem(position);
				// Only products whose LISTED is exactly "1" open the detail screen; a null item, a
				// null LISTED or any other value shows a delisted notice.
				if (entity != null && entity.getLISTED() != null && "1".equals(entity.getLISTED())) {
					Intent intent = new Intent(OrderDetailAct.this, PInfoAct.class);
					// The whole product is passed to the detail screen as an extra under
					// "productrecommend".
					intent.putExtra("productrecommend", entity);
					startActivity(intent);
				} else {
					ToastUtil.showLongMessage("该商品已下架");
				}
			}
		});
	}
}
