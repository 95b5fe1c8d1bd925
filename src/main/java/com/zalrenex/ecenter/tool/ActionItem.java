/*
 * Menu entry for TitlePopup holding a title and an icon. The constructor looks the drawable up at
 * once, so drawableId must be a valid drawable resource of that context.
 */
package com.zalrenex.ecenter.tool;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * TitlePopup 的一个菜单项：图标和文字
 */
public class ActionItem {
	public Drawable mDrawable;
	public CharSequence mTitle;

	public ActionItem(Context context, String title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
