// Stand-in for Baidu map SDK's BaiduMapNavigation: hands navigation to the Baidu Maps app, which is never installed here.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("Baidu Maps app not installed");
	}

	/** Would open the download page of the Baidu Maps app; there is none to fetch here. */
	public static void getLatestBaiduMapApp(Context context) {
	}
}
