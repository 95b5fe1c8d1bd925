/*
 * After an order succeeds, offers two buttons. Each one finishes the order and product screens
 * still held in their static instance fields, then finishes itself. One first opens
 * MyConsumptionCouponAct; the other sends a broadcast with the
 * "com.zalrenex.ecenter.act.OrderListAct" action after closing.
 */
package com.zalrenex.ecenter.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.zalrenex.ecenter.R;

public class OrderSuccessAct extends Activity {
	Button ordersuccess_myorder,ordersuccess_shopping;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ordersuccessact);
		init();
		setClickView();
	}

	void init() {
		ordersuccess_myorder = (Button) findViewById(R.id.ordersuccess_myorder);
		ordersuccess_shopping = (Button) findViewById(R.id.ordersuccess_shopping);
	}

	void setClickView() {
		ordersuccess_myorder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderSuccessAct.this,
						MyConsumptionCouponAct.class);
				// The coupon screen is started before the earlier screens are finished.
				startActivity(intent);
				closeActivity(OrderListAct.orderListInstance);
				closeActivity(OrderDetailAct.orderDetailInstance);
				closeActivity(PInfoAct.pinfoInstance);
				closeActivity(ProductCollectAct.collectInstance);
				closeActivity(SearchProductAct.searchProductInstance);
				finish();
			}
		});
		ordersuccess_shopping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeActivity(OrderListAct.orderListInstance);
				closeActivity(OrderDetailAct.orderDetailInstance);
				closeActivity(PInfoAct.pinfoInstance);
				closeActivity(ProductCollectAct.collectInstance);
				closeActivity(SearchProductAct.searchProductInstance);
				finish();
				Intent intent = new Intent("com.zalrenex.ecenter.act.OrderListAct");
				sendBroadcast(intent);
			}
		});
	}
	
	/**
	 * 关闭Activity
	 * @param activity
	 */
    public void closeActivity(Activity activity){
    	// A static instance field is null when that screen was never created in this process, so
    	// it is skipped.
    	if(activity != null){
    		activity.finish();
    	}
    }
}
