/*
 * Returns the pixel width of the activity's default display by filling a fresh DisplayMetrics from
 * its window manager.
 */
package com.zalrenex.ecenter.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class DensityUtils {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenW(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
