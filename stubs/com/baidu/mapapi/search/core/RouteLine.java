// Stand-in for Baidu map SDK's RouteLine: one planned route and its length in metres.
package com.baidu.mapapi.search.core;

public class RouteLine {
	protected int distance;

	public int getDistance() {
		return distance;
	}
}
