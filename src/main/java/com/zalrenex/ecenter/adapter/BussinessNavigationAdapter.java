/*
 * Feeds a grid of business categories; each cell shows a name and an icon, but only for
 * BussinessKind entries whose nav flag is "1". The category named "全部" becomes a "更多分类" cell with
 * a fixed drawable. Every other flagged category shows its own name and starts an ImageLoadTask
 * with its image id, id and context to fill the icon. Entries whose flag is not "1" still get a
 * cell, but nothing is bound to it.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.common.ImageLoadTask;
import com.zalrenex.ecenter.entity.BussinessKind;

import java.util.List;

/**
 * 商圈导航 gridview 的适配器
 */
public class BussinessNavigationAdapter extends BaseAdapter {
	/**
	 * Passed to every ImageLoadTask that getView starts.
	 */
	Context context;
	LayoutInflater inflater;
	List<BussinessKind> data;

	public BussinessNavigationAdapter(Context context, List<BussinessKind> data) {
		this.context = context;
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
			convertView = inflater.inflate(R.layout.buy_gridview_item, null);
			holder.buy_item_image = (ImageView) convertView
					.findViewById(R.id.buy_item_image);
			holder.buy_item_text = (TextView) convertView
					.findViewById(R.id.buy_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BussinessKind entity = data.get(position);
		if (entity != null) {
			// Unflagged entries still count in getCount and get a cell, but nothing is set on it,
			// so a recycled cell keeps its earlier content.
			if ("1".equals(entity.getSHOWANNAV())) {
				if ("全部".equals(entity.getCATA_NAME())) {
					holder.buy_item_text.setText("更多分类");
					holder.buy_item_image.setBackgroundResource(R.drawable.ic_category_more);
				} else {
					holder.buy_item_text.setText(entity.getCATA_NAME());
					// A new task is started on every bind, including rebinds of recycled cells.
					new ImageLoadTask(holder.buy_item_image,
							entity.getIMAGE_ID(), entity.getID(), context)
							.execute();
				}
			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView buy_item_image;
		TextView buy_item_text;
	}
}
