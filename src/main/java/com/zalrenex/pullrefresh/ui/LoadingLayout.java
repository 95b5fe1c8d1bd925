/*
 * Holds the State of a header or footer and, on each real change, calls the one abstract hook for
 * the new state. setState ignores repeats, so each hook runs once each time its state is entered.
 * NONE has no hook and is only the starting value, so the first setState to any other state always
 * fires.
 */
package com.zalrenex.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the header and footer of a PullToRefreshBase: holds the view built by createLoadingView
 * and calls the matching callback when its state changes.
 */
public abstract class LoadingLayout extends FrameLayout {

	public enum State {
		NONE, RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, NO_MORE_DATA
	}

	private State mCurState = State.NONE;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Subclasses call setState in their own constructors, so their views must exist by then.
		addView(createLoadingView(context, attrs));
	}

	public void setState(State state) {
		// Equal states are skipped, so the many MOVE events that set the same state don't rerun
		// its hook.
		if (mCurState != state) {
			State oldState = mCurState;
			mCurState = state;
			// mCurState is updated before the hook runs, so getState inside a hook already returns
			// the new state.
			onStateChanged(state, oldState);
		}
	}

	public State getState() {
		return mCurState;
	}

	/** Called while dragging; scale is the pull distance divided by getContentSize(). */
	public void onPull(float scale) {
	}

	protected void onStateChanged(State curState, State oldState) {
		switch (curState) {
		case RESET:
			onReset();
			break;
		case PULL_TO_REFRESH:
			onPullToRefresh();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		case NO_MORE_DATA:
			onNoMoreData();
			break;
		default:
			break;
		}
	}

	public abstract void setLastUpdatedLabel(CharSequence label);

	/**
	 * The pixel size that pull distance is compared with; PullToRefreshBase also uses it as the
	 * header's height.
	 */
	public abstract int getContentSize();

	protected abstract View createLoadingView(Context context, AttributeSet attrs);

	protected abstract void onReset();

	protected abstract void onPullToRefresh();

	protected abstract void onReleaseToRefresh();

	protected abstract void onRefreshing();

	protected abstract void onNoMoreData();
}
