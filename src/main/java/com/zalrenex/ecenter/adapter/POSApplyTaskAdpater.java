/*
 * Binds POSTask rows into expandable list items, each with a header that reports its position to a
 * Listener and a body shown only for the row whose position equals POSApplyTaskAct.POSCurPosition.
 * On every bind it also reads POSApplyTaskAct.POSapplyUncompletedBtn to choose between the
 * accept/add-log button group and a single append-log button. Button taps either go back to the
 * Listener (row selection, status change) or start screens directly: MarketingLogAddAct for logs,
 * BaiduMapAct for the address and the system dialer for the phone. Because those static fields are
 * read only inside getView, a change to them appears only once the list redraws its rows.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.act.BaiduMapAct;
import com.zalrenex.ecenter.act.MarketingLogAddAct;
import com.zalrenex.ecenter.act.POSApplyTaskAct;
import com.zalrenex.ecenter.entity.POSTask;

import java.util.List;

/**
 * POS申请任务适配器
 *
 */
public class POSApplyTaskAdpater extends BaseAdapter {
	/**
	 * Used for inflating and as the context from which every activity and toast here is started.
	 */
	Context context;
	/**
	 * Held by reference, not copied; getCount and getView index straight into it, so it must not
	 * change size without the list being notified.
	 */
	List<POSTask> data;
	LayoutInflater inflater;
	/**
	 * Called only from click handlers, so it must be set by the time a row is tapped.
	 */
	Listener listener;

	public POSApplyTaskAdpater(Context context, List<POSTask> data,
			Listener l) {
		this.context = context;
		this.data = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = l;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0; nothing in this adapter looks rows up by id.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured by the header's click handler so the callback reports the row this bind was
		// for.
		final int curposition = position;
		ViewHolder holder = null;
		// View-holder pattern: children are looked up once when the item is inflated and kept in
		// the tag, so recycled views skip the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.posapplytask_item, null);
			holder.posapplytask_head = (RelativeLayout) convertView
					.findViewById(R.id.posapplytask_head);
			holder.posapplytask_item_title = (TextView) convertView
					.findViewById(R.id.posapplytask_item_title);
			holder.posapply_item_time = (TextView) convertView
					.findViewById(R.id.posapply_item_time);
			holder.posapplytask_item_hiddenbankinfo = (ImageView) convertView
					.findViewById(R.id.posapplytask_item_hiddenbankinfo);
			holder.posapply_item_body = (RelativeLayout) convertView
					.findViewById(R.id.posapply_item_body);
			holder.posapplytask_needTime = (TextView) convertView
					.findViewById(R.id.posapplytask_needTime);
			holder.posapplytask_person = (TextView) convertView
					.findViewById(R.id.posapplytask_person);
			holder.posapplytask_telphone = (TextView) convertView
					.findViewById(R.id.posapplytask_telphone);
			holder.posapplytask_item_address = (TextView) convertView
					.findViewById(R.id.posapplytask_item_address);
			holder.posapply_item_accepttask = (LinearLayout) convertView
					.findViewById(R.id.posapply_item_accepttask);
			holder.posapply_item_appentlog = (Button) convertView
					.findViewById(R.id.posapply_item_appentlog);
			holder.posapplytask_item_accept = (Button) convertView
					.findViewById(R.id.posapplytask_item_accept);
			holder.posapplytask_item_addlog = (Button) convertView
					.findViewById(R.id.posapplytask_item_addlog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only one row is expanded at a time, with the arrow set to reply_up; every other row is
		// collapsed with reply_down. Both branches set visibility because a recycled view keeps
		// whatever the previous row left.
		if (position == POSApplyTaskAct.POSCurPosition) {
			holder.posapply_item_body.setVisibility(View.VISIBLE);
			holder.posapplytask_item_hiddenbankinfo
					.setImageResource(R.drawable.reply_up);
		} else {
			holder.posapply_item_body.setVisibility(View.GONE);
			holder.posapplytask_item_hiddenbankinfo
					.setImageResource(R.drawable.reply_down);
		}
		// Reattached on every bind so a recycled view reports this row's position, not the one it
		// was created for.
		holder.posapplytask_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.selectCurPosition(curposition);
			}
		});
		// The same flag applies to all rows: true shows the accept group, false shows only the
		// append-log button.
		if (POSApplyTaskAct.POSapplyUncompletedBtn) {
			holder.posapply_item_accepttask.setVisibility(View.VISIBLE);
			holder.posapply_item_appentlog.setVisibility(View.GONE);
		} else {
			holder.posapply_item_accepttask.setVisibility(View.GONE);
			holder.posapply_item_appentlog.setVisibility(View.VISIBLE);
		}
		POSTask entity = data.get(position);
		if (entity != null) {
			// Row values are copied into finals so the click handlers below carry this row's data
			// even after the view is recycled.
			final String taskid = entity.getID();
			final String cardid = entity.getCERT_ID();
			final String address = entity.getAPPLY_UNIT();
			final String tel = entity.getMBTELNO();
			holder.posapplytask_item_title.setText(entity.getAPPLY_UNIT());
			holder.posapply_item_time.setText(entity.getAPPLY_TIME());
			holder.posapplytask_needTime.setText(entity.getNEED_TIME());
			holder.posapplytask_person.setText(entity.getAPPLY_NAME());
			holder.posapplytask_telphone.setText(tel);
			holder.posapplytask_item_address.setText(entity.getAPPLY_UNIT());
			final String status = entity.getSTATUS();
			// Status "1" shows 接受任务 (accept task) on the acceptbtn background and "2" shows 结束任务
			// (end task) on completebtn; any other value changes neither text nor background.
			if ("1".equals(status)) {
				holder.posapplytask_item_accept.setText("接受任务");
				holder.posapplytask_item_accept
						.setBackgroundResource(R.drawable.acceptbtn);
			} else if ("2".equals(status)) {
				holder.posapplytask_item_accept.setText("结束任务");
				holder.posapplytask_item_accept
						.setBackgroundResource(R.drawable.completebtn);
			}
			holder.posapplytask_item_accept
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The adapter does not change the status itself; it hands taskid,
							// cardid, tel and the current status to the listener, whose number and
							// number2 parameters receive tel and status.
							listener.changeTaskStatus(taskid, cardid, tel,
									status);
						}
					});
			// Both the accept group's add-log button and the standalone append-log button open the
			// same log screen, so whichever group is visible has a way to add a log.
			holder.posapplytask_item_addlog
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addLogInfo(taskid, cardid);
						}
					});

			holder.posapply_item_appentlog
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addLogInfo(taskid, cardid);
						}
					});
			// The tap sends the same APPLY_UNIT value shown in this text to the map screen as
			// addressName.
			holder.posapplytask_item_address
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							searchAddress(address);
						}
					});
			holder.posapplytask_telphone
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							callTelphone(tel);
						}
					});
		}
		return convertView;
	}

	/**
	 * Opens MarketingLogAddAct for this task with trail_type "2"; the personal-apply adapter sends
	 * "3" to the same screen.
	 */
	void addLogInfo(String taskId, String cardId) {
		Intent intent = new Intent(context, MarketingLogAddAct.class);
		intent.putExtra("taskId", taskId);
		intent.putExtra("cardId", cardId);
		intent.putExtra("trail_type", "2");
		context.startActivity(intent);
	}

	void searchAddress(String address) {
		Intent intent = new Intent(context, BaiduMapAct.class);
		intent.putExtra("addressName", address);
		context.startActivity(intent);
	}

	/**
	 * A null or blank number shows a short toast (号码为空, number is empty) instead of an intent;
	 * otherwise ACTION_DIAL opens the dialer prefilled with, say, tel:12345 without placing the
	 * call.
	 */
	void callTelphone(String tel) {
		if (tel != null && tel.trim().length() > 0) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ tel));
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "号码为空！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Child views of one inflated item, stored in that item's tag.
	 */
	class ViewHolder {
		RelativeLayout posapplytask_head;
		TextView posapplytask_item_title;
		TextView posapply_item_time;
		ImageView posapplytask_item_hiddenbankinfo;
		RelativeLayout posapply_item_body;
		TextView posapplytask_needTime;
		TextView posapplytask_person;
		TextView posapplytask_telphone;
		TextView posapplytask_item_address;
		LinearLayout posapply_item_accepttask;
		Button posapply_item_appentlog;
		Button posapplytask_item_accept;
		Button posapplytask_item_addlog;
	}

	/**
	 * Callbacks to the hosting screen: header taps report a row position and accept/end taps
	 * report a task whose status should change.
	 */
	public interface Listener {
		public void selectCurPosition(int posion);

		public void changeTaskStatus(String taskId, String cardId,
				String number, String number2);
	}
}
