/*
 * Shows a list of EPOSApply records, one row per record. A row is inflated from myapply_epos_item
 * only when the list has no view to recycle, and its text views are cached in a ViewHolder stored
 * in the view's tag. Each bind then writes the record's unit and note into those cached views.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.EPOSApply;

import java.util.List;

public class EPOSApplyAdapter extends BaseAdapter {

	List<EPOSApply> data;
	LayoutInflater inflater;

	public EPOSApplyAdapter(Context context, List<EPOSApply> data) {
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
		// With no recycled view, the layout is inflated and the child views are looked up once.
		// Otherwise the holder in the tag is reused, which works only because every row view is
		// created in this branch.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myapply_epos_item, null);
			holder.epos_unit = (TextView) convertView.findViewById(R.id.epos_unit);
			holder.epos_status = (TextView) convertView.findViewById(R.id.epos_status);
			holder.epos_note = (TextView) convertView.findViewById(R.id.epos_note);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EPOSApply entity = data.get(position);
		// If the entry is null, its texts are not set, so a recycled row keeps the last texts it
		// showed.
		if (entity != null) {
			holder.epos_unit.setText(entity.getAPPLY_UNIT());
			holder.epos_note.setText(entity.getNOTE());
		}

		return convertView;
	}

	class ViewHolder {

		TextView epos_unit;
		TextView epos_status;
		TextView epos_note;

	}

}
