/*
 * Builds the rows for a list of MerchartProduct items, one row per product. getView inflates
 * orderlist_item only when there is no view to recycle, and caches its image and four text views
 * in a ViewHolder kept in the view's tag.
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
import com.zalrenex.ecenter.entity.MerchartProduct;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

	private List<MerchartProduct> data;
	private LayoutInflater inflater;

	public OrderItemAdapter(Context context, List<MerchartProduct> data) {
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

	/**
	 * Holds the child views found once at inflation, so that later binds avoid repeating the
	 * findViewById lookups.
	 */
	class ViewHolder {
		ImageView orderlist_img;
		TextView orderlist_description;
		TextView orderlist_price;
		TextView orderlist_standard;
		TextView orderlist_count;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A recycled view already carries its holder in the tag, so only a null convertView needs
		// inflating and lookup. The cast in the else branch depends on every row view coming from
		// the branch above.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.orderlist_item, null);
			holder.orderlist_img = (ImageView) convertView.findViewById(R.id.orderlist_img);
			holder.orderlist_description = (TextView) convertView.findViewById(R.id.orderlist_description);
			holder.orderlist_price = (TextView) convertView.findViewById(R.id.orderlist_price);
			holder.orderlist_standard = (TextView) convertView.findViewById(R.id.orderlist_standard);
			holder.orderlist_count = (TextView) convertView.findViewById(R.id.orderlist_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
}
