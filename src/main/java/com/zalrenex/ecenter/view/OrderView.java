/*
 * Reuses AreaView's hidden slide-in panel with the merchantorder layout. It lists plain strings
 * and reports the tapped one to its own Listener.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalrenex.ecenter.R;

import java.util.List;

/**
 * 排序选择：标题栏下滑出的排序列表，点选一项回调 Listener.selectValue
 */
public class OrderView extends AreaView {

	public OrderView(Context context, final List<String> orderList,
			final Listener listener) {
		super(context, R.layout.merchantorder);
		ListView listView = (ListView) findViewById(R.id.merchantorder_list);
		// Each string is shown in a simple_list_item_1 row. The click handler reads the same list,
		// so the position maps straight to the string.
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, orderList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.selectValue(orderList.get(position));
			}
		});
	}

	/** 选中排序 */
	public interface Listener {
		public void selectValue(String value);
	}
}
