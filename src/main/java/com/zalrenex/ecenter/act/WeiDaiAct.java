/*
 * Shows the micro-loan application layout and adds nothing to BaseActivity.
 */
package com.zalrenex.ecenter.act;

import android.os.Bundle;

import com.zalrenex.ecenter.R;

/**
 * 微贷申请类
 * */
public class WeiDaiAct extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weidai);
	}
}
