/*
 * Lists the replies under one message, each row showing the reply content and its date. Rows are
 * reused when the list passes one back.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.ConsultationReply;

import java.util.List;

/**
 * 银行回复列表适配器（一条留言下的回复）
 */
public class ConsultationReplyItemAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<ConsultationReply> data;

	public ConsultationReplyItemAdapter(Context context,
			List<ConsultationReply> data) {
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
			// A null parent is passed, so the row is built without the list's layout parameters.
			convertView = inflater.inflate(R.layout.consultationreplyitem_item,
					null);
		}
		// Both text views are set on every call, so a recycled row always shows the current reply
		// rather than an earlier one.
		ConsultationReply entity = data.get(position);
		((TextView) convertView
				.findViewById(R.id.consultationreplyitem_content))
				.setText(entity.getMSG_CONTENT());
		((TextView) convertView.findViewById(R.id.consultationreplyitem_time))
				.setText(entity.getMSG_DATE());
		return convertView;
	}
}
