/*
 * Turns a list of application records into titled groups. setParts makes one inner adapter for
 * each non-empty loan list and each non-empty POS list, in data order. getView fills a row's
 * container by asking that inner adapter for all of its views.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.http.entity.MyApplyListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的申请适配器：每条申请信息的个人贷款、POS申请各占一行（空的不显示），
 * 行内的申请记录由PersonalLoanAdapter、EPOSApplyAdapter生成
 */
public class MyApplyAdapter extends BaseAdapter {
	Context context;
	List<MyApplyListResult.MyApplyInfo> data;
	LayoutInflater inflater;
	/**
	 * One entry per visible group. Each entry is either a PersonalLoanAdapter or an
	 * EPOSApplyAdapter, and its position here is the row position.
	 */
	List<BaseAdapter> parts = new ArrayList<BaseAdapter>();

	public MyApplyAdapter(Context context, List<MyApplyListResult.MyApplyInfo> data) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setParts();
	}

	/**
	 * Example: data holds info A with 2 loans and no POS, and info B with a null loan list and 1
	 * POS. The parts become [loans of A, POS of B], so getCount is 2.
	 */
	void setParts() {
		parts.clear();
		for (MyApplyListResult.MyApplyInfo info : data) {
			if (info.getLoan() != null && info.getLoan().size() > 0) {
				parts.add(new PersonalLoanAdapter(context, info.getLoan()));
			}
			if (info.getPOS() != null && info.getPOS().size() > 0) {
				parts.add(new EPOSApplyAdapter(context, info.getPOS()));
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// The parts are rebuilt before the list is told to redraw, so changes to data show up only
		// through this call.
		setParts();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return parts.size();
	}

	@Override
	public Object getItem(int position) {
		return parts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myapplyinfoitem, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.myapplyinfo_title);
		LinearLayout list = (LinearLayout) convertView.findViewById(R.id.myapplyinfo_list);
		BaseAdapter part = parts.get(position);
		// Any part that is not a PersonalLoanAdapter is titled as a POS application.
		title.setText(part instanceof PersonalLoanAdapter ? "个人贷款申请" : "POS机申请");
		// A recycled row still holds the previous group's child views, so they are removed before
		// the new ones are added.
		list.removeAllViews();
		for (int i = 0; i < part.getCount(); i++) {
			// Each child view is built fresh and is not recycled.
			list.addView(part.getView(i, null, list));
		}
		return convertView;
	}
}
