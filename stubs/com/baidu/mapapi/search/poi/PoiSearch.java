// Stand-in for Baidu map SDK's PoiSearch: without a map server every search finds no place (empty result, no error).
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** The answer reaches the listener on the main looper, as the SDK's does. */
	public boolean searchInCity(PoiCitySearchOption option) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.NO_ERROR, new ArrayList<PoiInfo>()));
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
