/*
 * Adapts a list of Test entries to list rows, inflating a row layout only when no recycled view is
 * supplied. Its three text views are cached in a ViewHolder stored as the view's tag. Rows for
 * null entries are returned without their text being set.
 */
package com.solsatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solsatia.entity.Test;
import com.zalrenex.ecenter.R;

import java.util.List;

public class TestAdapter extends BaseAdapter {
	private List<Test> data;
	/**
	 * Static, so every adapter shares one inflater, and each new instance replaces it with one
	 * from its own context.
	 */
	public static LayoutInflater inflater;

	public TestAdapter(Context context, List<Test> data) {
		// Keeps the caller's list itself, so the caller's additions appear after
		// notifyDataSetChanged.
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// Every row reports the same id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.aboutusact, null);
			holder.info=(TextView)convertView.findViewById(R.color.list_focused_bg_color);
			holder.name=(TextView)convertView.findViewById(R.color.red);
			holder.uuid=(TextView)convertView.findViewById(R.color.abc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Test entity = data.get(position);
		if (entity != null) {
			holder.uuid.setText(entity.getUuid());
			holder.name.setText(entity.getName());
			holder.info.setText(entity.getInfo());
		}
		return convertView;
	}

	public static class ViewHolder {
		TextView info;
		TextView name;
		TextView uuid;
	}

}
