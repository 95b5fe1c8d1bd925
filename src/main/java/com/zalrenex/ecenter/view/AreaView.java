/*
 * A RelativeLayout that starts hidden and is toggled by show and dismiss, which update isShow and
 * notify an optional onStatusListener. The public constructor fills its list with BussinessArea
 * names and reports the tapped item to Listener. Subclasses use the protected constructor with
 * their own layout and wire their own content.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.entity.BussinessArea;

import java.util.List;

/**
 * 商圈选择：标题栏下滑出的商圈列表，点选一项回调 Listener.setValue
 */
public class AreaView extends RelativeLayout {

	/**
	 * show and dismiss act only when this differs from the requested state, so repeated calls do
	 * nothing.
	 */
	public boolean isShow = false;
	// 动画方向，1为自下而上，0为自上而下
	public int Animation_Direction = 1;
	private onStatusListener statusListener;
	private int mDuration = 300;

	/** 同样滑出的其他列表（排序、搜索）用自己的布局 */
	protected AreaView(Context context, int layout) {
		super(context);
		// Inflating with this view as the parent makes the layout's children its own, so
		// findViewById works right after.
		LayoutInflater.from(context).inflate(layout, this);
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		setVisibility(View.GONE);
	}

	public AreaView(Context context, final List<BussinessArea> areaList,
			final Listener listener) {
		this(context, R.layout.area);
		ListView listView = (ListView) findViewById(R.id.area_list);
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return areaList.size();
			}

			@Override
			public Object getItem(int position) {
				return areaList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled row when one is given; simple_list_item_1 has a TextView as
				// its root, which makes the cast below valid.
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(
							android.R.layout.simple_list_item_1, parent, false);
				}
				((TextView) convertView).setText(areaList.get(position).getNAME());
				return convertView;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.setValue(areaList.get(position));
			}
		});
	}

	/** 滑出显示 */
	public void show() {
		if (!isShow) {
			// The view is made visible before the animation so the slide is drawn. It moves from
			// one full height of its own below (1f) or above (-1f) into place. dismiss hides at
			// once with no animation.
			setVisibility(View.VISIBLE);
			// 方向1从下方滑入，0从上方滑入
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
	private void changed() {
		// Called after isShow changes, so the listener sees the new state; without a listener
		// nothing happens.
		if (statusListener != null) {
			if (isShow) {
				statusListener.onShow();
			} else {
				statusListener.onDismiss();
			}
		}
	}

	/** 选中商圈 */
	public interface Listener {
		public void setValue(BussinessArea entity);
	}

	/** 显示与隐藏的监听接口 */
	public interface onStatusListener {
		public void onShow();

		public void onDismiss();
	}
}
