/*
 * Shows short or long toasts from either a text or a string resource id, always using the Context
 * stored by init. init must therefore be called before any show method.
 */
package com.zalrenex.ecenter.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述：简单的Toast弹出消息工具类
 */
public class ToastUtil {
	
	/**
	 * Set once by init and shared by all the show methods.
	 */
	private static Context mContext;
	public final static void init(Context context) {
		mContext = context;
	}

	public static void showShortMessage(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLongMessage(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}
	
	public static void showShortMessageByID(int id) {
		Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();
	}

	public static void showLongMessageByID(int id) {
		Toast.makeText(mContext, id, Toast.LENGTH_LONG).show();
	}
}
