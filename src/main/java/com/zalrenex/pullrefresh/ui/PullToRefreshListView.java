/*
 * Wraps a ListView in PullToRefreshBase and answers the base's two edge checks from where the
 * list's rows sit, so a pull can only begin at the top or bottom edge. The inner list reports its
 * scrolls to this view. When scroll-load is on, a scroll that settles at the end starts a load.
 * Every scroll event is then passed on to the listener given through setOnScrollListener.
 */
package com.zalrenex.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/**
 * A ListView with pull-down refresh and, when scroll-load is enabled, loading of the next page
 * once a scroll stops at the end of the list.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	/**
	 * Off by default, so reaching the end starts a load only after setScrollLoadEnabled(true).
	 */
	private boolean mScrollLoadEnabled = false;
	/** The caller's listener; the inner ListView keeps this view as its own. */
	private OnScrollListener mScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mScrollListener = listener;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		// An empty list counts as being at the top. Otherwise item 0 must be the first visible row
		// and its top must not be scrolled above the list: a top of -12 means part of the row is
		// hidden, so a pull-down is not yet allowed.
		return listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		int count = listView.getChildCount();
		// Unlike pull-down, an empty list is never ready here, so scroll-load cannot fire with no
		// rows. The last adapter item must be on screen with its bottom inside the list's height.
		return count > 0 && listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(count - 1).getBottom() <= listView.getHeight();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Every state except touch scroll passes, so both a fling and the return to idle can start
		// a load while the end is in view. The caller's listener is told afterwards either way.
		if (mScrollLoadEnabled && scrollState != SCROLL_STATE_TOUCH_SCROLL && isReadyForPullUp()) {
			startLoading();
		}
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
