/*
 * Title bar popup menu: a PopupWindow wrapping a ListView whose adapter reads mActionItems
 * directly. addAction and cleanAction change that list and notify the adapter. Tapping an entry
 * closes the popup first, then passes the item and its position to the listener set through
 * setItemOnClickListener.
 */
package com.zalrenex.ecenter.tool;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrenex.ecenter.R;

/**
 * 标题栏弹出菜单
 */
public class TitlePopup extends PopupWindow {
	private Context mContext;
	private ListView mListView;
	/**
	 * Shared by the adapter and the click handler, which both index it by list position; change it
	 * only through addAction and cleanAction so the adapter gets notified.
	 */
	private List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnItemOnClickListener mItemOnClickListener;
	private BaseAdapter mAdapter;

	/**
	 * @param listWidth 菜单列表的宽度
	 * @param dividerHeight 菜单项之间分隔线的高度
	 * @param focusable 是否获取焦点（点外面关闭）
	 */
	public TitlePopup(Context context, int width, int height, int listWidth, int dividerHeight, boolean focusable) {
		// The layout is inflated with no parent, so the width and height passed here set the popup
		// size, not the root's layout params.
		super(LayoutInflater.from(context).inflate(R.layout.title_popup, null), width, height);
		this.mContext = context;
		setFocusable(focusable);
		// Outside touches dismiss the popup only when a background is set; the fully transparent
		// ColorDrawable provides one without drawing anything.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		mListView = (ListView) getContentView().findViewById(R.id.title_list);
		// listWidth is in pixels and is written into the list's own layout params, so the menu can
		// be narrower than the popup.
		mListView.getLayoutParams().width = listWidth;
		mListView.setDividerHeight(dividerHeight);
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mActionItems.size();
			}

			@Override
			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are inflated once and then reused; every call resets the text and icon so a
				// recycled row never keeps an earlier item's content.
				if (convertView == null) {
					convertView = LayoutInflater.from(mContext).inflate(R.layout.titlepopup_item, parent, false);
				}
				TextView name = (TextView) convertView.findViewById(R.id.titlepopup_item_name);
				ActionItem item = mActionItems.get(position);
				name.setText(item.mTitle);
				// The icon sits left of the text at its intrinsic size.
				name.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
				return convertView;
			}
		};
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is closed before the listener runs, so the listener finds it already
				// dismissed.
				dismiss();
				if (mItemOnClickListener != null) {
					// position indexes mActionItems directly, which holds because the adapter
					// shows that list one to one.
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
	}

	public void addAction(ActionItem action) {
		// null items are ignored, so getView never receives a null ActionItem.
		if (action != null) {
			mActionItems.add(action);
			mAdapter.notifyDataSetChanged();
		}
	}

	public void cleanAction() {
		mActionItems.clear();
		mAdapter.notifyDataSetChanged();
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	public static interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}
}
