// Stand-in for Baidu map SDK's InfoWindow: a view shown over a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	final View view;

	public InfoWindow(View view, LatLng position, int yOffset) {
		// Position and yOffset are dropped, unlike the SDK, which places the view at that point,
		// shifted up by yOffset pixels.
		this.view = view;
	}
}
