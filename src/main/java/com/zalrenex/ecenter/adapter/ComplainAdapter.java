/*
 * Shows complaint rows that pair the customer's feedback time and text with the bank's reply
 * content and time. Each row has a toggle image that expands or collapses the reply section. After
 * binding, getView calls showbankreplyinfo, which installs a click listener that switches the
 * reply layout between VISIBLE and GONE and swaps the arrow icon to match.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.Complain;

import java.util.List;

/**
 * 投诉适配器
 */
public class ComplainAdapter extends BaseAdapter {

	private List<Complain> data;
	private LayoutInflater inflater;

	public ComplainAdapter(Context context, List<Complain> data) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.complain_item, null);
			holder.complain_customertime = (TextView) convertView
					.findViewById(R.id.complain_customertime);
			holder.complain_content = (TextView) convertView
					.findViewById(R.id.complain_content);
			holder.complain_hiddenbankinfo = (ImageView) convertView
					.findViewById(R.id.complain_hiddenbankinfo);
			holder.complain_bank = (LinearLayout) convertView
					.findViewById(R.id.complain_bank);
			holder.complainitem_content = (TextView) convertView
					.findViewById(R.id.complainitem_content);
			holder.complainitem_time = (TextView) convertView
					.findViewById(R.id.complainitem_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Complain entity = data.get(position);

		// A null entry skips the text binding, so a recycled row keeps the previous complaint's
		// text.
		if (entity != null) {
			holder.complain_customertime.setText(entity.getCMP_DATE());
			holder.complain_content.setText(entity.getCMP_CONTENT());
			holder.complainitem_content.setText(entity.getP_CONTENT());
			holder.complainitem_time.setText(entity.getROPT_DATE());
		}

		// Runs even for a null entry, so every row gets a toggle; the listener captures this row's
		// own image and layout from the holder.
		showbankreplyinfo(holder.complain_hiddenbankinfo,
				holder.complain_bank);

		return convertView;
	}

	/**
	 * Visibility itself is never reset here, so a recycled row keeps the expanded or collapsed
	 * state it last had.
	 */
	void showbankreplyinfo(final ImageView view, final LinearLayout content) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current state is read at click time instead of being stored, so the layout's
				// visibility is the only record of whether the reply is open.
				int result = content.getVisibility();
				switch (result) {
				// Open becomes closed with the down arrow; closed becomes open with the up arrow.
				case View.VISIBLE:
					view.setImageResource(R.drawable.reply_down);
					content.setVisibility(View.GONE);
					break;
				case View.GONE:
					view.setImageResource(R.drawable.reply_up);
					content.setVisibility(View.VISIBLE);
					break;
				// INVISIBLE lands here and the click does nothing; only VISIBLE and GONE toggle.
				default:
					break;
				}
			}
		});
	}

	class ViewHolder {
		TextView complain_customertime; // 客户反馈时间文本
		TextView complain_content; // 客户反馈内容文本
		TextView complainitem_time; // 银行回复时间文本
		TextView complainitem_content; // 银行回复内容文本
		ImageView complain_hiddenbankinfo; // V或^ 显示隐藏银行信息
		LinearLayout complain_bank; // 银行信息详情
	}
}
