/*
 * Lists one merchant's unused coupons. A coupon whose STATUS is "0" gets an activate button.
 * Tapping it hands the ticket id to the hosting MyConsumptionCouponAct and runs that activity's
 * runnable on a new thread, behind a progress dialog.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.MyConsumptionCouponAct;
import com.zalrenex.ecenter.entity.ConsumptionCoupon;
import com.zalrenex.ecenter.tool.BaseTools;

import java.util.List;

/**
 * 一个商家的未使用消费券；未激活的券点“激活”交给我的消费券页面激活
 */
public class UnusedConsumptionAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context context;
	/**
	 * Must be a MyConsumptionCouponAct, because the click handler casts it to one.
	 */
	List<ConsumptionCoupon> data;

	public UnusedConsumptionAdapter(Context context, List<ConsumptionCoupon> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.unusedconsumption, null);
		}
		// Final so the click listener keeps the coupon of this exact row.
		final ConsumptionCoupon entity = data.get(position);
		((TextView) convertView.findViewById(R.id.unusedconsumption_money)).setText("￥" + entity.getAMOUNT());
		((TextView) convertView.findViewById(R.id.unusedconsumption_num)).setText("券号：" + entity.getTICKET_ID());
		((TextView) convertView.findViewById(R.id.unusedconsumption_productname)).setText(entity.getPRODUCT_NAME());
		((TextView) convertView.findViewById(R.id.unusedconsumption_endtime)).setText("有效期至：" + entity.getVALUE_DATE());
		TextView status = (TextView) convertView.findViewById(R.id.unusedconsumption_status);
		// Only "0" counts as not activated. A null or any other STATUS takes the activated branch.
		if ("0".equals(entity.getSTATUS())) {
			status.setText("激活");
			status.setBackgroundColor(0xFFFF8C00);
			status.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyConsumptionCouponAct act = (MyConsumptionCouponAct) context;
					// The ticket id is set before the thread starts, so the runnable reads this
					// row's id.
					act.setTicketId(entity.getTICKET_ID());
					BaseTools.startProgressDialog(act, "正在激活中......");
					new Thread(act.runnable).start();
				}
			});
		} else {
			status.setText("已激活");
			status.setBackgroundColor(0xFF2E9B4F);
			// Clears any listener left on a recycled row that showed a not-yet-activated coupon,
			// so tapping an activated coupon does nothing.
			status.setOnClickListener(null);
		}
		return convertView;
	}
}
