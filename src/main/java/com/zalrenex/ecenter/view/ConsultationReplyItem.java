/*
 * Builds one reply card: it inflates the reply layout, fills the header from a ConsultationReply
 * and a status code, lists the entity's child replies in a GridView, and wires an arrow icon that
 * folds a detail block open and shut. The two-argument constructor runs it all in a fixed order:
 * inflate, init() to bind widgets and the grid, loadingData() to fill the texts, then attach the
 * inflated view to this layout. The one-argument constructor does none of this and leaves every
 * field null.
 */
package com.zalrenex.ecenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.adapter.ConsultationReplyItemAdapter;
import com.zalrenex.ecenter.entity.ConsultationReply;
import com.zalrenex.ecenter.tool.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class ConsultationReplyItem extends LinearLayout {

	TextView reply_title;
	TextView reply_time;
	TextView reply_type;
	TextView reply_customertime;
	TextView reply_content;

	Context context;
	ConsultationReplyItemAdapter adapter;
	ConsultationReply entity;
	List<ConsultationReply> list;
	GridView reply_item_contentlist;
	String reply_status;

	LinearLayout reply_bank;

	ImageView reply_hiddenbankinfo;

	View convertView;

	public ConsultationReplyItem(Context context) {
		super(context);
	}

	/**
	 * entity must be non-null, because getChildList() is called on it before any null check;
	 * status picks the title in loadingData().
	 */
	public ConsultationReplyItem(Context context, ConsultationReply entity,
			String status) {
		super(context);
		this.context = context;
		this.entity = entity;
		list = entity.getChildList();
		this.reply_status = status;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = mInflater.inflate(R.layout.consultationreply_item, null);
		convertView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		// init() must run before loadingData(), which writes into the TextViews that init() looks
		// up.
		init();
		loadingData();
		addView(convertView);
	}

	void init() {
		reply_title = (TextView) convertView.findViewById(R.id.reply_title);
		reply_time = (TextView) convertView.findViewById(R.id.reply_time);
		reply_type = (TextView) convertView.findViewById(R.id.reply_type);
		reply_customertime = (TextView) convertView
				.findViewById(R.id.reply_customertime);
		reply_content = (TextView) convertView.findViewById(R.id.reply_content);
		reply_hiddenbankinfo = (ImageView) convertView
				.findViewById(R.id.reply_hiddenbankinfo);
		reply_bank = (LinearLayout) convertView.findViewById(R.id.reply_bank);
		reply_item_contentlist = (GridView) convertView
				.findViewById(R.id.reply_item_contentlist);
		// A null or empty child list is swapped for a new empty list, so the adapter is never
		// built on null.
		if (list == null || list.size() == 0) {
			list = new ArrayList<ConsultationReply>();
		}
		adapter = new ConsultationReplyItemAdapter(context, list);
		reply_item_contentlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The grid's height is fixed to a value BaseTools computes from the grid, so this must
		// come after setAdapter.
		reply_item_contentlist.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, BaseTools
						.calculateListViewHeightBasedOnChildren(
								reply_item_contentlist, 1)));
		showbankreplyinfo(reply_hiddenbankinfo, reply_bank);
	}

	void loadingData() {
		// Status "1", "2" and "3" each select a different reply title; any other value, null
		// included, keeps the layout's default title because equals is called on the literal.
		if ("1".equals(reply_status)) {
			reply_title.setText("咨询回复");
		} else if ("2".equals(reply_status)) {
			reply_title.setText("留言回复");
		} else if ("3".equals(reply_status)) {
			reply_title.setText("投诉回复");
		}
		if (entity != null) {
			reply_customertime.setText(entity.getMSG_DATE());
			// The type label is the same fixed text whatever the status.
			reply_type.setText("[留言]");
			reply_content.setText(entity.getMSG_CONTENT());
		}
	}

	/**
	 * Each tap on view flips content between GONE and VISIBLE and swaps the arrow drawable to
	 * match; if content is INVISIBLE, neither case matches and the tap does nothing.
	 */
	void showbankreplyinfo(final ImageView view, final LinearLayout content) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (content.getVisibility()) {
				case View.GONE:
					view.setImageResource(R.drawable.reply_up);
					content.setVisibility(View.VISIBLE);
					break;
				case View.VISIBLE:
					view.setImageResource(R.drawable.reply_down);
					content.setVisibility(View.GONE);
					break;
				}
			}
		});

	}
}
