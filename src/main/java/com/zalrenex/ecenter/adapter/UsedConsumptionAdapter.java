/*
 * Lists used consumption coupons. Each row shows amount, product, shop, ticket number and the time
 * the coupon was used.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.ConsumptionCoupon;

import java.util.List;

/**
 * 已使用消费券列表
 */
public class UsedConsumptionAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<ConsumptionCoupon> data;

	public UsedConsumptionAdapter(Context context, List<ConsumptionCoupon> data) {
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
			// A null parent is passed. Recycled rows are reused, and each field is overwritten.
			convertView = inflater.inflate(R.layout.usedconsumption, null);
		}
		// All five texts are set on every call. AMOUNT "20" shows "￥20", and the ticket number and
		// DEAL_TIME get the fixed prefixes "券号：" and "使用时间：".
		ConsumptionCoupon entity = data.get(position);
		((TextView) convertView.findViewById(R.id.usedconsumption_money)).setText("￥" + entity.getAMOUNT());
		((TextView) convertView.findViewById(R.id.usedconsumption_productname)).setText(entity.getPRODUCT_NAME());
		((TextView) convertView.findViewById(R.id.usedconsumption_merchartname)).setText(entity.getSHOP_NAME());
		((TextView) convertView.findViewById(R.id.usedconsumption_num)).setText("券号：" + entity.getTICKET_ID());
		((TextView) convertView.findViewById(R.id.usedconsumption_datetime)).setText("使用时间：" + entity.getDEAL_TIME());
		return convertView;
	}
}
