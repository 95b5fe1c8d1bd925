/*
 * Draws the footer of a pull-to-load list in code, with no XML layout: a centered row that holds a
 * spinner icon and a hint text. createLoadingView supplies that view, and the overridden state
 * hooks switch the row's visibility and text. Reset hides the row, pull and release show only the
 * hint, and refreshing also shows the icon and spins it without end.
 */
package com.zalrenex.pullrefresh.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FooterLoadingLayout extends LoadingLayout{
	/**
	 * Each rotation cycle lasts 1200 ms; with the 720-degree sweep in onRefreshing that makes two
	 * turns per cycle, or 600 ms per turn.
	 */
	static final int ROTATION_ANIMATION_DURATION = 1200;

	/**
	 * Shared linear interpolator keeps the spin at constant speed.
	 */
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	
	LinearLayout pull_to_load_footer_content;
	
	public FooterLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public FooterLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Both constructors start the footer in the RESET state.
		setState(State.RESET);
	}

	private ImageView mArrowImageView;
	private TextView mHintView;
	
	@Override
	public void setLastUpdatedLabel(CharSequence label) {}

	@Override
	public int getContentSize() {
		// 40 dp converted to pixels and truncated by the int cast: density 1.33 gives 53.2, stored
		// as 53; density 3.0 gives 120.
		return (int)(getResources().getDisplayMetrics().density * 40);
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		LinearLayout view = new LinearLayout(context);
		view.setLayoutParams(new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		view.setGravity(Gravity.CENTER);
		
		pull_to_load_footer_content = new LinearLayout(context);
		// Row height is 60 raw pixels, not scaled by density, unlike getContentSize.
		pull_to_load_footer_content.setLayoutParams(new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.FILL_PARENT, 60));
		pull_to_load_footer_content.setGravity(Gravity.CENTER);
		pull_to_load_footer_content.setOrientation(LinearLayout.HORIZONTAL);
		
		mArrowImageView = new ImageView(context);
		// Icon is 38 by 38 raw pixels.
		mArrowImageView.setLayoutParams(new FrameLayout.LayoutParams(38, 38));
		{
			// Relative resource name, so it is looked up on the classpath under
			// RotateLoadingLayout's package, not in res/drawable.
			Bitmap bitmap = BitmapFactory.decodeStream(RotateLoadingLayout.class.getResourceAsStream("image/xsearch_loading.png"));
			mArrowImageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}
		
		pull_to_load_footer_content.addView(mArrowImageView);
		
		mHintView = new TextView(context);
		mHintView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mHintView.setTextColor(Color.GRAY);
		// setTextSize(float) takes sp units.
		mHintView.setTextSize(14);
		
		pull_to_load_footer_content.addView(mHintView);
		
		view.addView(pull_to_load_footer_content);
		return view;
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {
		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onReset() {
		// Reset hides the whole row; the icon stays GONE through the pull and release states and
		// reappears only in onRefreshing.
		mArrowImageView.setVisibility(View.GONE);
		mHintView.setVisibility(View.INVISIBLE);
		pull_to_load_footer_content.setVisibility(View.GONE);
	}


	@Override
	protected void onPullToRefresh() {
		pull_to_load_footer_content.setVisibility(View.VISIBLE);
		mHintView.setVisibility(View.VISIBLE);
		
		mHintView.setText("上拉可以刷新");
	}

	@Override
	protected void onReleaseToRefresh() {
		pull_to_load_footer_content.setVisibility(View.VISIBLE);
		mHintView.setVisibility(View.VISIBLE);
		
		mHintView.setText("松开后刷新");
	}

	@Override
	protected void onRefreshing() {
		// A new animation is built on each call, rotating about the icon's center; setFillAfter
		// keeps the last frame.
		RotateAnimation mRotateAnimation1 = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation1.setFillAfter(true);
		mRotateAnimation1.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation1.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation1.setRepeatCount(Animation.INFINITE);
		mRotateAnimation1.setRepeatMode(Animation.RESTART);
		mArrowImageView.startAnimation(mRotateAnimation1);
		mArrowImageView.setVisibility(View.VISIBLE);
		pull_to_load_footer_content.setVisibility(View.VISIBLE);
		mHintView.setVisibility(View.VISIBLE);
		
		mHintView.setText("正在加载中");
	}

	@Override
	protected void onNoMoreData() {
		// Changes the text only; visibility stays whatever the previous state set.
		mHintView.setText("已经到底啦");
	}

}
