/*
 * Shows one MoreCategoryView per BussinessKind in data. Each view receives the same activity,
 * context, area list, selected area and kList that were passed to the constructor. The row count
 * depends only on data, so kList and aList do not change how many rows are shown.
 */
package com.zalrenex.ecenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.view.MoreCategoryView;

import java.util.List;

/**
 * 更多分类
 */
public class MoreCategoryAdapter extends BaseAdapter {

	List<BussinessKind> data;
	List<BussinessKind> kList;
	List<BussinessArea>aList;
	BussinessArea bArea;
	LayoutInflater inflater;
	Context context;
	Activity activity;

	public MoreCategoryAdapter(Activity activity,Context context, List<BussinessKind> data,List<BussinessArea>aList,BussinessArea bArea, List<BussinessKind> kList ) {
		this.data = data;
		this.context = context;
		this.activity = activity;
		this.aList = aList;
		this.kList = kList;
		this.bArea = bArea;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new MoreCategoryView is built on every call and every
		// scroll pays the full construction cost.
		BussinessKind entity = data.get(position);

		MoreCategoryView view = new MoreCategoryView(activity, context, entity, aList, bArea,kList);

		return view;

	}



}
