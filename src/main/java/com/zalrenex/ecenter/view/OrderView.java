package com.zalrenex.ecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrenex.ecenter.R;

import java.util.List;

/**
 * 排序选择：标题栏下滑出的排序列表，点选一项回调 Listener.selectValue
 */
public class OrderView extends RelativeLayout {

	public boolean isShow = false;
	// 动画方向，1为自下而上，0为自上而下
	public int Animation_Direction = 1;
	public onStatusListener statusListener;
	private int mDuration = 300;

	public OrderView(Context context, final List<String> orderList,
			final Listener listener) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.merchantorder, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.merchantorder_list);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, orderList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.selectValue(orderList.get(position));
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

	/** 选中排序 */
	public interface Listener {
		public void selectValue(String value);
	}

	/** 显示与隐藏的监听接口 */
	public interface onStatusListener {
		public void onShow();

		public void onDismiss();
	}
}
