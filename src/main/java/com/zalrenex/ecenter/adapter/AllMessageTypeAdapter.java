/*
 * Lists message categories as check boxes. Only the row whose position equals the static
 * AllMessageAct.checkedPosition is ticked.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.AllMessageAct;
import com.zalrenex.ecenter.entity.AllMessageType;

import java.util.List;

/**
 * 消息分类列表适配器：选中的分类（AllMessageAct.checkedPosition）打勾
 */
public class AllMessageTypeAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<AllMessageType> data;

	public AllMessageTypeAdapter(Context context, List<AllMessageType> data) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent and reused when the list passes one back.
			convertView = inflater.inflate(R.layout.allmessagetype_item, null);
		}
		CheckBox checkbox = (CheckBox) convertView
				.findViewById(R.id.allmessagetype_checkbox);
		checkbox.setText(data.get(position).getCATA_NAME());
		// The tick is set on every call, so a recycled row never keeps a stale tick. After
		// checkedPosition changes, the list must be notified before the ticks redraw.
		checkbox.setChecked(position == AllMessageAct.checkedPosition);
		return convertView;
	}
}
