/*
 * Lists the sub-categories of a category, one name per row taken from CATA_NAME. Recycled rows are
 * reused.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.BussinessKind;

import java.util.List;

/**
 * 更多分类中的子分类
 */
public class CategoryChildAdapter extends BaseAdapter {

	List<BussinessKind> data;
	LayoutInflater inflater;

	public CategoryChildAdapter(Context context, List<BussinessKind> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row keeps its XML layout
			// parameters. The name is rewritten on every call.
			convertView = inflater.inflate(R.layout.morecategory_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.categoryitem_name)).setText(data.get(position).getCATA_NAME());
		return convertView;
	}
}
