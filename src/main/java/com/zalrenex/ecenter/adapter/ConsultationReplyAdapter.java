/*
 * Lists consultation replies by building a new ConsultationReplyItem view for each position. Each
 * view gets the context, the entry at that position and a reply status shared by all rows.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrenex.ecenter.entity.ConsultationReply;
import com.zalrenex.ecenter.view.ConsultationReplyItem;

import java.util.List;

public class ConsultationReplyAdapter extends BaseAdapter {

	Context context;
	List<ConsultationReply> data;
	/**
	 * One status applies to the whole list and is passed unchanged to every item.
	 */
	String reply_status;

	public ConsultationReplyAdapter(Context context,
			List<ConsultationReply> data, String reply_status) {
		this.context = context;
		this.data = data;
		this.reply_status = reply_status;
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
		ConsultationReply entity = data.get(position);
		// convertView is ignored, so a fresh view is constructed each time a row is shown, with no
		// holder or tag involved.
		return new ConsultationReplyItem(context, entity, reply_status);
	}

}
