/*
 * Lists merchants. Each row is a MerchartProductView built from one MerchartProduct.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrenex.ecenter.entity.MerchartProduct;
import com.zalrenex.ecenter.view.MerchartProductView;

import java.util.List;

/**
 * 商家列表：每行一个商家及其商品
 */
public class MerchartAdapter extends BaseAdapter {

	List<MerchartProduct> data;
	Context context;

	public MerchartAdapter(Context context, List<MerchartProduct> data) {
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
		// The recycled view passed in is ignored, so scrolling builds a new row view for every
		// position shown.
		return new MerchartProductView(context, data.get(position));
	}
}
