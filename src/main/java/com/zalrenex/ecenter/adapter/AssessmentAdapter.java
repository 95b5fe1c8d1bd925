/*
 * Shows product reviews, one row per Assessment, with a summary line, the review text and the
 * review date.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.Assessment;

import java.util.List;

/**
 * 商品评价
 */
public class AssessmentAdapter extends BaseAdapter {

	List<Assessment> data;
	LayoutInflater inflater;

	public AssessmentAdapter(Context context, List<Assessment> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with the parent but not attaching it lets the row keep the layout
			// parameters from its XML.
			convertView = inflater.inflate(R.layout.pinfo_assessment_item, parent, false);
		}
		// The first line joins nickname and star count with two spaces. NICKNAME "abc" and
		// COM_STAR "4" give "abc  4星". The three text views are looked up again on every call.
		Assessment entity = data.get(position);
		((TextView) convertView.findViewById(R.id.assessment_summary1)).setText(entity.getNICKNAME() + "  " + entity.getCOM_STAR() + "星");
		((TextView) convertView.findViewById(R.id.assessment_summary2)).setText(entity.getCOM_TEXT());
		((TextView) convertView.findViewById(R.id.assessment_summary3)).setText(entity.getCOM_DATE());
		return convertView;
	}
}
