package com.zalrenex.ecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zalrenex.ecenter.R;

/**
 * 任务搜索：标题栏下滑出的关键字输入框，点"搜索"回调 Listener.setValue
 */
public class SearchView extends RelativeLayout {

	public boolean isShow = false;
	// 动画方向，1为自下而上，0为自上而下
	public int Animation_Direction = 1;
	public onStatusListener statusListener;
	private int mDuration = 300;

	public SearchView(Context context, final Listener listener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.searchview, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setVisibility(View.GONE);
		final EditText searchinfo = (EditText) findViewById(R.id.searchinfo);
		findViewById(R.id.searchbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.setValue(searchinfo.getText().toString());
			}
		});
	}

	/** 滑出显示 */
	public void show() {
		if (!isShow) {
			setVisibility(View.VISIBLE);
			Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					Animation_Direction == 1 ? 1f : -1f, Animation.RELATIVE_TO_SELF, 0f);
			animation.setDuration(mDuration);
			startAnimation(animation);
			isShow = true;
			changed();
		}
	}

	/** 隐藏 */
	public void dismiss() {
		if (isShow) {
			setVisibility(View.GONE);
			isShow = false;
			changed();
		}
	}

	/** 当前是否在显示状态 */
	public boolean isShow() {
		return isShow;
	}

	/** 设置监听接口 */
	public void setOnStatusListener(onStatusListener listener) {
		this.statusListener = listener;
	}

	/** 调用显示与隐藏接口 */
	public void changed() {
		if (statusListener != null) {
			if (isShow) {
				statusListener.onShow();
			} else {
				statusListener.onDismiss();
			}
		}
	}

	/** 输入的关键字 */
	public interface Listener {
		public void setValue(String searchValue);
	}

	/** 显示与隐藏的监听接口 */
	public interface onStatusListener {
		public void onShow();

		public void onDismiss();
	}
}
