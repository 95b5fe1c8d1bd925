/*
 * Renders marketing log entries as rows grouped under a time header: 今天, 昨天 or 更早. For each entry,
 * OPERDATE is parsed by DateUtil into a date and turned back into a display string, and the row's
 * group is chosen by searching that string for 今天 or 昨天. The header appears only on entries whose
 * isFirst flag is set. The adapter reads that flag and never computes it, so the list must arrive
 * sorted and flagged. Rows in the 更早 group show the raw date in a footer instead of beside the
 * header.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.MyMarketingLog;
import com.zalrenex.ecenter.util.DateUtil;

import java.util.List;

public class MarketingLogListAdapter extends BaseAdapter {
	/**
	 * Kept only so that the inflater can be created in the constructor.
	 */
	private Context context;
	private LayoutInflater layoutInflater;
	private List<MyMarketingLog> dataList;

	public MarketingLogListAdapter(Context context, List<MyMarketingLog> dataList) {
		this.context = context;
		this.dataList = dataList;
		layoutInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		MyMarketingLog m = dataList.get(position);

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.my_marketing_log_item, null);
			holder = new ViewHolder();
			holder.headerTimeLayout = (RelativeLayout) convertView.findViewById(R.id.tittle_time);
			holder.headerTimeText = (TextView) convertView.findViewById(R.id.log_time_tv);
			holder.logTitleText = (TextView) convertView.findViewById(R.id.log_tittle_tv);
			holder.addressText = (TextView) convertView.findViewById(R.id.log_address_tv);
			holder.footerTimeText = (TextView) convertView.findViewById(R.id.before_date_tv);
			holder.log_tag = (ImageView) convertView.findViewById(R.id.log_tag);
			holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String sDate = m.getOPERDATE();
		String timeStr = DateUtil.getTimeStr(DateUtil.getDateFormString(sDate));
		// The tag icon shows only when CUST_ID has at least two characters after trimming. A null,
		// blank or one-character id hides it.
		if (m.getCUST_ID() != null && m.getCUST_ID().trim().length() > 1) {
			holder.log_tag.setVisibility(View.VISIBLE);
		} else {
			holder.log_tag.setVisibility(View.GONE);
		}
		// Each of the three branches sets the visibility of the header, the footer and the date
		// views, because a recycled row may still show another group's state. For example, a row
		// whose time string contains 今天 and whose isFirst is true shows the header 今天, with
		// date_tv reading the raw OPERDATE in full-width parentheses.
		if (timeStr.indexOf("今天") != -1) {
			holder.footerTimeText.setVisibility(View.GONE);
			if (m.isFirst()) {
				holder.headerTimeLayout.setVisibility(View.VISIBLE);
				holder.headerTimeText.setText("今天");
				holder.date_tv.setText("（" + m.getOPERDATE() + "）");
				holder.date_tv.setVisibility(View.VISIBLE);
			} else {
				holder.headerTimeLayout.setVisibility(View.GONE);
				holder.date_tv.setVisibility(View.GONE);
			}
		} else if (timeStr.indexOf("昨天") != -1) {
			holder.footerTimeText.setVisibility(View.GONE);
			if (m.isFirst()) {
				holder.headerTimeLayout.setVisibility(View.VISIBLE);
				holder.headerTimeText.setText("昨天");
				holder.date_tv.setText("（" + m.getOPERDATE() + "）");
				holder.date_tv.setVisibility(View.VISIBLE);
			} else {
				holder.headerTimeLayout.setVisibility(View.GONE);
				holder.date_tv.setVisibility(View.GONE);
			}
		} else {
			holder.footerTimeText.setVisibility(View.VISIBLE);
			holder.footerTimeText.setText(m.getOPERDATE());
			holder.date_tv.setVisibility(View.GONE);
			if (m.isFirst()) {
				holder.headerTimeLayout.setVisibility(View.VISIBLE);
				holder.headerTimeText.setText("更早");
			} else {
				holder.headerTimeLayout.setVisibility(View.GONE);
				holder.date_tv.setVisibility(View.GONE);
			}
		}

		holder.logTitleText.setText(m.getTITLE());
		holder.addressText.setText(m.getADDRESS());

		return convertView;
	}

	class ViewHolder {
		RelativeLayout headerTimeLayout;
		TextView headerTimeText;
		TextView logTitleText;
		TextView addressText;
		TextView footerTimeText;
		ImageView log_tag;
		TextView date_tv;
	}
}
