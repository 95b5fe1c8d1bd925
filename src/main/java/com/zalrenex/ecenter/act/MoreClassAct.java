/*
 * Shows the static moreclass layout as a BaseActivity screen with no further behaviour in
 * onCreate.
 */
package com.zalrenex.ecenter.act;

import android.os.Bundle;

import com.zalrenex.ecenter.R;

/**
 * 更多分类类
 * */
public class MoreClassAct extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreclass);
	}
}
