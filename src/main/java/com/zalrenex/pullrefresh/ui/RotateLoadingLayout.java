/*
 * Builds a pull-to-refresh header entirely in code and switches what it shows as the LoadingLayout
 * base class reports state changes. The header is a vertical column: a top icon, then a row
 * holding an arrow image and a stack of three grey text lines. createLoadingView stores its views
 * in fields, and the state hooks later toggle their visibility, set the hint text and start
 * rotations on the two images. The rotation built in init is started on the top icon only when
 * refreshing begins; the arrow gets a fresh animation each time.
 */
package com.zalrenex.pullrefresh.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RotateLoadingLayout extends LoadingLayout {

	/**
	 * Time in milliseconds for one 0–720 degree sweep, so each full turn takes 600 ms.
	 */
	static final int ROTATION_ANIMATION_DURATION = 1200;
	static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

	/**
	 * Built once in init and started only on imageview1 in onRefreshing.
	 */
	private Animation mRotateAnimation;
	private ImageView mArrowImageView;
	private TextView mHeaderTimeView;
	private TextView mHintTextView;
	private TextView mHeaderTimeViewTitle;

	/**
	 * The row holding the arrow and the text stack; onReset hides it and the pull and release
	 * hooks show it again.
	 */
	RelativeLayout relativelayout;

	/**
	 * Top icon; no reset or pull hook changes its visibility.
	 */
	ImageView imageview1;

	public RotateLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public RotateLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {

		// Rotates twice around the view's own centre (pivot 0.5 of width and height), linearly,
		// restarting forever; fillAfter keeps the last rotation applied between frames.
		mRotateAnimation = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mRotateAnimation.setFillAfter(true);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
	}

	/**
	 * Returns a fresh view tree and assigns the arrow, hint, time, title, row and top-icon fields
	 * that the state hooks and setLastUpdatedLabel use later.
	 */
	@SuppressLint("NewApi")
	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		LinearLayout view = new LinearLayout(context);
		LinearLayout.LayoutParams  lp1=new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.bottomMargin=10;
		view.setLayoutParams(lp1);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);

		imageview1=new ImageView(context);
		// A fixed 30 by 30 pixel box with weight 1.0 inside the vertical column.
		LinearLayout.LayoutParams lp3=new LinearLayout.LayoutParams(30, 30,1.0f);

		imageview1.setLayoutParams(lp3);

        // The resource name is resolved relative to this class's package on the classpath, not as
        // an Android drawable resource.
        imageview1.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(RotateLoadingLayout.class.getResourceAsStream("image/ic_loading.png"))));

		view.addView(imageview1);

		relativelayout = new RelativeLayout(context);
		FrameLayout.LayoutParams  lp2=new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 60);
		relativelayout.setLayoutParams(lp2);
		relativelayout.setGravity(Gravity.CENTER);

		FrameLayout flarrow=new FrameLayout(context);
		// This id is the anchor for the RIGHT_OF rule on the text stack below, which places the
		// text beside the arrow.
		flarrow.setId(6);

		// The arrow frame is 38 by 38 pixels, pushed 13 pixels down inside the 60-pixel-high row.
		RelativeLayout.LayoutParams lp4=new RelativeLayout.LayoutParams(38, 38);
		lp4.topMargin=13;
		flarrow.setLayoutParams(lp4);

		mArrowImageView = new ImageView(context);
		FrameLayout.LayoutParams  lp5=new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mArrowImageView.setLayoutParams(lp5);
        
		mArrowImageView.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeStream(RotateLoadingLayout.class.getResourceAsStream("image/xsearch_loading.png"))));
		flarrow.addView(mArrowImageView);
		
		relativelayout.addView(flarrow);

		RelativeLayout relativelayoutchild = new RelativeLayout(context);
		relativelayoutchild.setId(4);
		RelativeLayout.LayoutParams lp6=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp6.addRule(RelativeLayout.RIGHT_OF, 6);
		lp6.leftMargin=10;
		relativelayoutchild.setLayoutParams(lp6);

		mHintTextView = new TextView(context);
		// Id 1 is the anchor for the time view's BELOW rule, so the time line sits under the hint.
		mHintTextView.setId(1);
		RelativeLayout.LayoutParams lp7=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp7.topMargin=10;
		mHintTextView.setLayoutParams(lp7);
		mHintTextView.setTextSize(14);
		mHintTextView.setTextColor(Color.GRAY);
		relativelayoutchild.addView(mHintTextView);

		mHeaderTimeView = new TextView(context);

		mHeaderTimeView.setId(2);
		RelativeLayout.LayoutParams lp8=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp8.addRule(RelativeLayout.BELOW, 1);
		mHeaderTimeView.setLayoutParams(lp8);
		mHeaderTimeView.setTextSize(14);
		mHeaderTimeView.setTextColor(Color.GRAY);
		relativelayoutchild.addView(mHeaderTimeView);

		mHeaderTimeViewTitle = new TextView(context);
		RelativeLayout.LayoutParams lp9=new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Stacks the title under id 2, the time view, giving the order hint, time, title.
		lp9.addRule(RelativeLayout.BELOW, 2);
		mHeaderTimeViewTitle.setLayoutParams(lp9);
		mHeaderTimeViewTitle.setTextSize(14);
		mHeaderTimeViewTitle.setTextColor(Color.GRAY);
		relativelayoutchild.addView(mHeaderTimeViewTitle);

		relativelayout.addView(relativelayoutchild);

		view.addView(relativelayout);
		return view;
	}

	/**
	 * An empty or null label hides the title line but keeps its space (INVISIBLE), while the time
	 * view always receives the label text.
	 */
	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderTimeViewTitle
				.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE
						: View.VISIBLE);
		mHeaderTimeView.setText(label);
	}

	/**
	 * Scales 60 by screen density, so a density of 2.0 gives 120 pixels.
	 */
	@Override
	public int getContentSize() {
		return (int) (getResources().getDisplayMetrics().density * 60);
	}

	@Override
	protected void onStateChanged(State curState, State oldState) {

		super.onStateChanged(curState, oldState);
	}

	@Override
	protected void onNoMoreData() {
		// Sets the hint to a "no more data to load" message without changing any visibility.
		mHintTextView.setText("没有更多的数据加载");
	}

	@Override
	protected void onReset() {
		// Hidden views keep their layout space because INVISIBLE is used rather than GONE.
		mArrowImageView.setVisibility(View.INVISIBLE);
		mHintTextView.setVisibility(View.INVISIBLE);

		relativelayout.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onReleaseToRefresh() {
		// Shows the arrow, hint and row, then sets the release-to-refresh hint text.
		mArrowImageView.setVisibility(View.VISIBLE);
		mHintTextView.setVisibility(View.VISIBLE);

		relativelayout.setVisibility(View.VISIBLE);
		mHintTextView.setText("松开后刷新");
	}

	@Override
	protected void onPullToRefresh() {
		// Same visibility as onReleaseToRefresh; only the hint text differs, here asking the user
		// to pull down.
		mArrowImageView.setVisibility(View.VISIBLE);
		mHintTextView.setVisibility(View.VISIBLE);
		
		relativelayout.setVisibility(View.VISIBLE);
		mHintTextView.setText("下拉可以刷新");
	}

	@Override
	protected void onRefreshing() {
        //重新生成一个旋转动画
		RotateAnimation mRotateAnimation1 = new RotateAnimation(0, 720,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		// Same settings as the rotation in init: two turns per 1200 ms, linear, repeating forever.
		mRotateAnimation1.setFillAfter(true);
		mRotateAnimation1.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation1.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation1.setRepeatCount(RotateAnimation.INFINITE);
		mRotateAnimation1.setRepeatMode(Animation.RESTART);

		// The arrow and the top icon each receive their own animation object: the arrow a new one,
		// the icon the field built in init.
		mArrowImageView.startAnimation(mRotateAnimation1);
		imageview1.startAnimation(mRotateAnimation);

		// Sets the loading-in-progress hint while both images keep spinning.
		mHintTextView.setText("正在加载中");
	}

	@Override
	public void onPull(float scale) {
	}

	private void resetRotation() {
	}

}
