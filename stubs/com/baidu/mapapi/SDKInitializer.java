// Stand-in for Baidu map SDK's SDKInitializer: nothing to set up without the map engine.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
