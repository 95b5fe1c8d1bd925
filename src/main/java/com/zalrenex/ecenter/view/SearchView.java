/*
 * Reuses AreaView's slide-in panel with the searchview layout. Tapping the search button passes
 * the EditText's current text, which may be empty, to Listener.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.zalrenex.ecenter.R;

/**
 * 任务搜索：标题栏下滑出的关键字输入框，点"搜索"回调 Listener.setValue
 */
public class SearchView extends AreaView {

	public SearchView(Context context, final Listener listener) {
		super(context, R.layout.searchview);
		final EditText searchinfo = (EditText) findViewById(R.id.searchinfo);
		findViewById(R.id.searchbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.setValue(searchinfo.getText().toString());
			}
		});
	}

	/** 输入的关键字 */
	public interface Listener {
		public void setValue(String searchValue);
	}
}
