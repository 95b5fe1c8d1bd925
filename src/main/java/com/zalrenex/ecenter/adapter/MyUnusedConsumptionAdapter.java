/*
 * Lists unused consumption coupons grouped by merchant. Each row is an UnusedConsumptionView for
 * one MyConsumptionCoupon.
 */
package com.zalrenex.ecenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrenex.ecenter.entity.MyConsumptionCoupon;
import com.zalrenex.ecenter.view.UnusedConsumptionView;

import java.util.List;

/**
 * 未使用消费券列表：每行一个商家及其消费券
 */
public class MyUnusedConsumptionAdapter extends BaseAdapter {

	List<MyConsumptionCoupon> data;
	Activity activity;
	Context context;

	public MyUnusedConsumptionAdapter(Activity activity, Context context, List<MyConsumptionCoupon> data) {
		this.activity = activity;
		this.context = context;
		this.data = data;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The activity and the context are handed on separately. The recycled view is ignored, so
		// every call builds a new row.
		return new UnusedConsumptionView(activity, context, data.get(position));
	}
}
