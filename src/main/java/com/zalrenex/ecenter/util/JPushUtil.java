/*
 * Registers a push alias with JPush; on success (code 0) the alias is saved under "PUSH_ALIAS",
 * and on failure the method calls itself until the retries run out, then shows a toast.
 */
package com.zalrenex.ecenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class JPushUtil {

	/**
	 * Static and only decremented, so the three retries are shared by all alias requests.
	 */
	public static int maxRetry = 3;

	public static void setJPushUserAlias(final Context context, final SharedPreferences spf, final String alias) {

		JPushInterface.setAlias(context, alias, new TagAliasCallback() {

			@Override
			public void gotResult(int errorCode, String arg1, Set<String> arg2) {
				if (errorCode == 0) {
					System.out.println("添加别名成功：" + errorCode + " ----------------- " + arg1);
					spf.edit().putString("PUSH_ALIAS", alias).commit();
				} else {
					System.out.println("添加别名失败：" + errorCode + " ----------------- " + arg1);
					if (maxRetry > 0) {
						maxRetry--;
						setJPushUserAlias(context, spf, alias);
					} else {
						ToastUtil.showLongMessage("添加用户别名失败！");
					}
				}
			}
		});
	}
}
