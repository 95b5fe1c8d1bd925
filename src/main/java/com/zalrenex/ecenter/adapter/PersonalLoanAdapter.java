/*
 * Shows the user's personal loan applications, one row per PersonalApply, filling in the requested
 * amount and a note. Item views are recycled through a holder kept in each view's tag.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.PersonalApply;

import java.util.List;

/**
 * 
 *我的申请-个人贷款适配器
 */
public class PersonalLoanAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount and getView read it directly.
	 */
	List<PersonalApply> data;
	LayoutInflater inflater;
	public PersonalLoanAdapter(Context context, List<PersonalApply> data) {
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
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
		ViewHolder holder = null;
		// Children are looked up once per inflated view; later binds reuse the holder from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.myapply_personalloan_item, null);
			holder.personalloan_money = (TextView) convertView.findViewById(R.id.personalloan_money);
			holder.personalloan_status = (TextView) convertView.findViewById(R.id.personalloan_status);
			holder.personalloan_note = (TextView) convertView.findViewById(R.id.personalloan_note);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
	
		PersonalApply entity = data.get(position);
		if (entity != null) {
			// Only the amount and note are set; the status view is looked up but left as the
			// layout defines it.
			holder.personalloan_money.setText(entity.getAPPLY_MOUNT());
			holder.personalloan_note.setText(entity.getNOTE());
		}
		return convertView;
	}
	
	/**
	 * Child views of one inflated row.
	 */
	class  ViewHolder {
		private TextView personalloan_money;
		private TextView personalloan_status;
		private TextView personalloan_note;
	}
}
