// Stand-in for Baidu map SDK's DrivingRoutePlanOption: start and end of a driving-route search.
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
	public DrivingRoutePlanOption from(PlanNode from) {
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		return this;
	}
}
