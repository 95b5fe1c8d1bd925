/*
 * Shows a row of order types in which each entry's checked state picks its look. The adapter reads
 * isChecked and never changes it, so selection is changed by updating the entities and refreshing
 * the list.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.MyNewOrderType;

import java.util.List;

public class MyNewOrderTypeAdapter extends BaseAdapter {

	List<MyNewOrderType> data;
	Context context;
	LayoutInflater inflater;

	public MyNewOrderTypeAdapter(Context context, List<MyNewOrderType> data) {
		this.context = context;
		this.data = data;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mynewordertype_item, null);
			holder.mynewordertype_title = (TextView) convertView.findViewById(R.id.mynewordertype_title);
			// This is kept as a plain View because only its visibility is changed.
			holder.mynewordertype_bg = convertView.findViewById(R.id.mynewordertype_bg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MyNewOrderType entity = data.get(position);
		if (entity != null) {

			holder.mynewordertype_title.setText(entity.getTitle());

			// A checked entry gets the newordertype_color text and a visible background marker,
			// and any other entry gets black text. INVISIBLE rather than GONE keeps the marker's
			// space, so a row's size does not change when its selection changes.
			if (entity.isChecked()) {
				holder.mynewordertype_title.setTextColor(context.getResources().getColor(R.color.newordertype_color));
				holder.mynewordertype_bg.setVisibility(View.VISIBLE);

			} else {
				holder.mynewordertype_title.setTextColor(context.getResources().getColor(R.color.black));
				holder.mynewordertype_bg.setVisibility(View.INVISIBLE);

			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView mynewordertype_title;
		View mynewordertype_bg;

	}

}
