/*
 * Static helpers for the app version name, a connectivity check, local file deletion and thousands
 * separators in amount strings. The connectivity check reads the Context stored by init, so init
 * must run before it; the other methods take their input directly.
 */
package com.zalrenex.ecenter.util;

import java.io.File;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 公共工具：版本信息、网络、文件、金额格式
 */
public class BaseUtil {

	/**
	 * Static, so it lives as long as the process; an application context here keeps no screen
	 * alive.
	 */
	private static Context mContext;
	public final static void init(Context context) {
		mContext = context;
	}

	/**
	 * 应用的版本信息
	 */
	public static class VersionInfo {
		private String name;

		public String getName() {
			return name;
		}
	}

	public static VersionInfo getAppVersionInfo(Context context) {
		VersionInfo info = new VersionInfo();
		// Starts as an empty string so a failed lookup yields that rather than null.
		info.name = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.name = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 网络是否可用（init之后）
	 */
	public static boolean isLianTong3G() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// True when the active network, Wi-Fi or mobile alike, is connected; with no active
		// network the info is null and the result is false.
		return info != null && info.isConnected();
	}

	/**
	 * 删除本地文件
	 */
	public static void deleteLocalFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			// A missing file is skipped; File.delete removes only files and empty folders, and its
			// result is ignored.
			file.delete();
		}
	}

	/**
	 * 金额加千位分隔符：1234567.8 -> 1,234,567.8
	 */
	public static String ChangeNumberFormat(String number) {
		int dot = number.indexOf('.');
		String intPart = dot == -1 ? number : number.substring(0, dot);
		String decPart = dot == -1 ? "" : number.substring(dot);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < intPart.length(); i++) {
			// A comma goes before each digit that has a multiple of three digits to its right. For
			// "1234567", i=1 has 6 digits after it and i=4 has 3, giving 1,234,567.
			if (i > 0 && (intPart.length() - i) % 3 == 0) {
				sb.append(',');
			}
			sb.append(intPart.charAt(i));
		}
		// The fractional part, dot included, such as ".8", is appended unchanged.
		return sb.toString() + decPart;
	}
}
