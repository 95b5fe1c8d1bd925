// Stand-in for Baidu map SDK's RoutePlanSearch: without a map server no driving route is ever found.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers on the main looper, as the SDK does, with no route: the SDK's RESULT_NOT_FOUND,
	 * because a result with no error must hold at least one route.
	 */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
							new ArrayList<DrivingRouteLine>()));
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
