/*
 * Same list panel as AreaView with the area layout, taking the same list of BussinessArea items
 * and the same Listener type.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;

import com.zalrenex.ecenter.entity.BussinessArea;

import java.util.List;

/**
 * 日志类型选择：与商圈选择同样的下滑列表（Listener、onStatusListener 沿用 AreaView 的）
 */
public class TypeView extends AreaView {

	public TypeView(Context context, List<BussinessArea> typeList, Listener listener) {
		super(context, typeList, listener);
	}
}
