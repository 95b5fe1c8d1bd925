/*
 * Fills EPOS outlet rows with name, address and distance from an EPOS list. Each row is inflated
 * once and then reused through a ViewHolder kept in the view's tag.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.EPOS;

import java.util.List;

/**
 * EPOS网点列表适配器
 */
public class EPOSAdapter extends BaseAdapter {
	List<EPOS> data;
	LayoutInflater inflater;

	public EPOSAdapter(Context context, List<EPOS> data) {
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

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflating with a null parent drops the layout_ params of the row's root element, so the
		// list view applies its default row params.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.eposlist_item, null);
			holder.epos_item_name = (TextView) convertView
					.findViewById(R.id.epos_item_name);
			holder.epos_item_address = (TextView) convertView
					.findViewById(R.id.epos_item_address);
			holder.epos_item_range = (TextView) convertView
					.findViewById(R.id.epos_item_range);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EPOS entity = data.get(position);
		// A null entry skips binding, so a recycled row keeps the previous outlet's name, address
		// and distance.
		if (entity != null) {
			holder.epos_item_name.setText(entity.getNAME());
			holder.epos_item_address.setText(entity.getADDR());
			holder.epos_item_range.setText(entity.getRANGE());
		}

		return convertView;
	}

	class ViewHolder {
		TextView epos_item_name; // 名称
		TextView epos_item_address; // 地址
		TextView epos_item_range; // 距离
	}
}
