/*
 * Lists the user's orders. Each row is an OrderItemView built from one MyOrder.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrenex.ecenter.entity.MyOrder;
import com.zalrenex.ecenter.view.OrderItemView;

import java.util.List;

/**
 * 我的订单列表：每行一个订单卡片
 */
public class OrderAdapter extends BaseAdapter {

	List<MyOrder> data;
	Context context;

	public OrderAdapter(Context context, List<MyOrder> data) {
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
		// convertView is not reused, so each visible position gets a newly built order view.
		return new OrderItemView(context, data.get(position));
	}
}
