// Stand-in for Baidu map SDK's MarkerOptions: position and title of a marker to add (the icon is not drawn).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		// The icon is dropped, unlike the SDK, which keeps it for the marker.
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	@Override
	Overlay getOverlay() {
		return new Marker(position, title);
	}
}
