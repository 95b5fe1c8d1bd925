/*
 * Shows one business category: its name, an image loaded by ImageLoadTask, and a grid of its child
 * categories sorted by ID. Tapping a child opens HotActivityAct or MerchantAct with the full area
 * and category lists, the current area and the tapped kind, then finishes the hosting Activity.
 * The constructor runs init() to sort and bind, then loadingData() to fill the header, then
 * attaches the inflated view.
 */
package com.zalrenex.ecenter.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.HotActivityAct;
import com.zalrenex.ecenter.act.MerchantAct;
import com.zalrenex.ecenter.adapter.CategoryChildAdapter;
import com.zalrenex.ecenter.common.ImageLoadTask;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.tool.BaseTools;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MoreCategoryView extends LinearLayout {
	TextView morecategory_name;// 名称
	ImageView morecategory_img;// 图片
	GridView morecategory_childlist;
	Context context;
	Activity activity;
	CategoryChildAdapter adapter;
	BussinessKind entity;
	List<BussinessKind> list;
	BussinessArea bArea;
	List<BussinessKind> kList;
	List<BussinessArea> area;
	View moreCategoryView;

	public MoreCategoryView(Context context) {
		super(context);
	}

	/**
	 * entity and its child list must be non-null, because init() sorts that list before any check;
	 * area and kList are cast to Serializable when sent, so the List implementations passed in
	 * must be serializable.
	 */
	public MoreCategoryView(Activity act, Context context,
			BussinessKind entity, List<BussinessArea> area,
			BussinessArea bArea, List<BussinessKind> kList) {
		super(context);
		this.activity = act;
		this.context = context;
		this.entity = entity;
		list = entity.getChildList();
		this.area = area;
		this.bArea = bArea;
		this.kList = kList;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		moreCategoryView = mInflater.inflate(R.layout.morecategoryview, null);
		moreCategoryView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		init();
		loadingData();
		addView(moreCategoryView);
	}

	public void init() {
		// Sorts the entity's child list in place by ID, so anyone else holding that same list sees
		// the new order.
		Collections.sort(list, new Comparator<BussinessKind>() {
			public int compare(BussinessKind arg0, BussinessKind arg1) {
				return arg0.getID().compareTo(arg1.getID());
			}
		});
		morecategory_img = (ImageView) moreCategoryView
				.findViewById(R.id.morecategory_img);
		morecategory_name = (TextView) moreCategoryView
				.findViewById(R.id.morecategory_name);
		morecategory_childlist = (GridView) moreCategoryView
				.findViewById(R.id.morecategory_childlist);

		// The adapter gets the inflated view's context, which is the same context the inflater
		// came from.
		adapter = new CategoryChildAdapter(moreCategoryView.getContext(), list);
		morecategory_childlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The grid height is fixed to a value BaseTools computes with argument 4, after the
		// adapter is set.
		morecategory_childlist.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, BaseTools
						.calculateListViewHeightBasedOnChildren(
								morecategory_childlist, 4)));

		morecategory_childlist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent;
						BussinessKind entity = (BussinessKind) ((Adapter) (parent
								.getAdapter())).getItem(position);
						// A child named "全部" takes the parent's name; this changes the shared
						// child object itself, so the new name stays for later taps and any other
						// holder.
						if ("全部".equals(entity.getCATA_NAME())) {
							entity.setCATA_NAME(MoreCategoryView.this.entity
									.getCATA_NAME());
						}
						// Only the child whose ID equals "10" goes to HotActivityAct; every other
						// child goes to MerchantAct, and both receive the same extras.
						if ("10".equals(entity.getID())) {
							intent = new Intent(context, HotActivityAct.class);
						} else {
							intent = new Intent(context, MerchantAct.class);
						}
						intent.putExtra("allPosition", (Serializable) area);
						intent.putExtra("allCategory", (Serializable) kList);
						intent.putExtra("bArea", bArea);
						intent.putExtra("bKind", entity);
						context.startActivity(intent);
						// The hosting Activity is finished right after the launch, so pressing
						// back from the new screen skips this one.
						activity.finish();
					}
				});
	}

	public void loadingData() {
		if (entity != null) {
			morecategory_name.setText(entity.getCATA_NAME());
			// A new ImageLoadTask is started on each construction with the image view, the
			// entity's image id and the context.
			new ImageLoadTask(morecategory_img, entity.getIMAGE_ID(), context)
					.execute();
		}
	}
}
