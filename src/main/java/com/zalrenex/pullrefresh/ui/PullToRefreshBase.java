/*
 * Turns vertical drags into pull-to-refresh and pull-to-load gestures. onInterceptTouchEvent picks
 * the header or footer once a drag passes the touch slop and the subclass reports its view at that
 * edge. onTouchEvent then tracks half the finger distance, scrolls the header into view, and on
 * release either resets or starts refreshing or loading, reporting to OnRefreshListener. Callers
 * end each one with onPullDownRefreshComplete or onPullUpRefreshComplete, which return to RESET so
 * a new pull can start.
 */
package com.zalrenex.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.zalrenex.pullrefresh.ui.LoadingLayout.State;

/**
 * Stacks a RotateLoadingLayout header, the refreshable view and a FooterLoadingLayout footer. The
 * header sits above the top edge (negative top padding) until pulled down; the footer only takes
 * space while it shows something.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final LoadingLayout mHeader;
	private final LoadingLayout mFooter;
	private final T mRefreshableView;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = false;
	private final int mTouchSlop;
	private float mDownY;
	/** The header or footer being dragged, or null. */
	private LoadingLayout mPulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		// The finger must travel this many pixels before a move counts as a drag.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = new RotateLoadingLayout(context);
		mFooter = new FooterLoadingLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// The header is exactly this tall, and the top padding of minus this size hides it above
		// the edge; scrolling to minus the size brings it fully into view.
		int headerSize = mHeader.getContentSize();
		addView(mHeader, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerSize));
		// Height 0 with weight 1 gives the refreshable view all the space left by the header and
		// footer.
		addView(mRefreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooter, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setPadding(0, -headerSize, 0, 0);
		// The state starts at NONE, so this first RESET always runs onReset.
		mHeader.setState(State.RESET);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
		mPullRefreshEnabled = pullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean pullLoadEnabled) {
		mPullLoadEnabled = pullLoadEnabled;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mHeader.setLastUpdatedLabel(label);
	}

	/**
	 * Call this after onPullUpRefreshComplete, because that resets the footer unconditionally and
	 * would clear NO_MORE_DATA.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		if (!hasMoreData) {
			mFooter.setState(State.NO_MORE_DATA);
		} else if (mFooter.getState() == State.NO_MORE_DATA) {
			mFooter.setState(State.RESET);
		}
	}

	public void onPullDownRefreshComplete() {
		mHeader.setState(State.RESET);
		scrollTo(0, 0);
	}

	public void onPullUpRefreshComplete() {
		mFooter.setState(State.RESET);
	}

	/** Shows the footer as loading and asks for the next page, unless one is loading or none is left. */
	protected void startLoading() {
		// Starts only from RESET or from RELEASE_TO_REFRESH after a finished pull-up. REFRESHING
		// or NO_MORE_DATA block a second request.
		if (mFooter.getState() == State.RESET || mFooter.getState() == State.RELEASE_TO_REFRESH) {
			mFooter.setState(State.REFRESHING);
			if (mRefreshListener != null) {
				mRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void startRefreshing() {
		mHeader.setState(State.REFRESHING);
		// Keeps the header fully visible while refreshing; onPullDownRefreshComplete scrolls back
		// to 0.
		scrollTo(0, -mHeader.getContentSize());
		if (mRefreshListener != null) {
			mRefreshListener.onPullDownToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			// Each new touch clears the previous target, and a target is chosen at most once per
			// gesture, during MOVE.
			mPulling = null;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mPulling == null) {
			float dy = ev.getY() - mDownY;
			// Positive dy means the finger moved down. With a slop of 8 px, dy 10 picks the header
			// if refresh is enabled, the header is in RESET and the content is at its top. The
			// footer needs load enabled, which is off by default.
			if (dy > mTouchSlop && mPullRefreshEnabled && mHeader.getState() == State.RESET && isReadyForPullDown()) {
				mPulling = mHeader;
			} else if (dy < -mTouchSlop && mPullLoadEnabled && mFooter.getState() == State.RESET && isReadyForPullUp()) {
				mPulling = mFooter;
			}
		}
		// Returning true takes the rest of the gesture from the child, so onTouchEvent below
		// receives it.
		return mPulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Declines touches that did not start a pull.
		if (mPulling == null) {
			return false;
		}
		// Half the finger travel in the pull's direction, never negative. A header pull 150 px
		// below mDownY gives 75; moving back above mDownY gives 0.
		int distance = (int) Math.max(0, (mPulling == mHeader ? 1 : -1) * (ev.getY() - mDownY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mPulling == mHeader) {
				// Only the header scrolls; a footer pull changes only its state and scale.
				scrollTo(0, -distance);
			}
			// With content size 60, distance 75 gives RELEASE_TO_REFRESH; distance 40 gives
			// PULL_TO_REFRESH and an onPull scale of about 0.67.
			mPulling.setState(distance >= mPulling.getContentSize() ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			mPulling.onPull((float) distance / mPulling.getContentSize());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing short of the content size cancels the pull: RESET and scroll back to 0.
			// CANCEL is handled like UP, so an interrupted gesture past the threshold still starts
			// the refresh or load.
			if (mPulling.getState() != State.RELEASE_TO_REFRESH) {
				mPulling.setState(State.RESET);
				scrollTo(0, 0);
			} else if (mPulling == mHeader) {
				startRefreshing();
			} else {
				startLoading();
			}
			// Cleared so that no pull is active until onInterceptTouchEvent chooses one in the
			// next gesture.
			mPulling = null;
			break;
		default:
			break;
		}
		return true;
	}
}
