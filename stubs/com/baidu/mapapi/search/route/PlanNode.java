// Stand-in for Baidu map SDK's PlanNode: a start or end point of a route search.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
	public static PlanNode withLocation(LatLng location) {
		return new PlanNode();
	}
}
