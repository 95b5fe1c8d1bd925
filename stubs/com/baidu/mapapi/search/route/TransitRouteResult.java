// Stand-in for Baidu map SDK's TransitRouteResult (the app never asks for transit routes).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
	TransitRouteResult(ERRORNO error) {
		super(error);
	}
}
