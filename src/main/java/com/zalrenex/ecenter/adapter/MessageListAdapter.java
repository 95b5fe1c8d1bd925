/*
 * Lists pushed messages with title, content and creation time. A red dot marks rows whose
 * PushMessage is not read.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.db.entity.PushMessage;

import java.util.List;

/**
 * 推送消息列表适配器：未读消息显示红点
 */
public class MessageListAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<PushMessage> data;

	public MessageListAdapter(Context context, List<PushMessage> data) {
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
			// A null parent is passed. Recycled rows are reused as they are, and every field is
			// rewritten below.
			convertView = inflater.inflate(R.layout.push_msg_listitem, null);
		}
		PushMessage msg = data.get(position);
		((TextView) convertView.findViewById(R.id.title_textview)).setText(msg
				.getTitle());
		((TextView) convertView.findViewById(R.id.content_textview))
				.setText(msg.getContent());
		((TextView) convertView.findViewById(R.id.created_textview))
				.setText(msg.getCreated());
		// The dot's visibility is set both ways on each call, so a recycled row cannot keep
		// another message's dot. INVISIBLE keeps the dot's space, so read and unread rows line up
		// the same way.
		convertView.findViewById(R.id.red_point).setVisibility(
				msg.isRead() ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}
}
