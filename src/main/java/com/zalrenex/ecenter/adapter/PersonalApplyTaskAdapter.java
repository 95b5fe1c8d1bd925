/*
 * Binds PersonalApplyTask rows into expandable list items showing applicant name, phone, time,
 * amount and purpose. It follows the same pattern as the POS task adapter: the row matching
 * PersonalApplyTaskAct.personalApplyCurPosition is expanded,
 * PersonalApplyTaskAct.applyUncompletedBtn chooses between the accept group and a single
 * append-log button, and header and accept taps are passed to a Listener. Log buttons open
 * MarketingLogAddAct directly with trail_type "3", and tapping the phone text opens the dialer.
 * Unlike the POS adapter, there is no address link.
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
import com.zalrenex.ecenter.act.MarketingLogAddAct;
import com.zalrenex.ecenter.act.PersonalApplyTaskAct;
import com.zalrenex.ecenter.entity.PersonalApplyTask;

import java.util.List;

/** 
 * 个人申请任务适配器
 *
 */
public class PersonalApplyTaskAdapter extends BaseAdapter {
	/**
	 * Used for inflating and for starting the log screen, the dialer and the toast.
	 */
	Context context;
	/**
	 * Held by reference; row count and lookups read it directly on each call.
	 */
	List<PersonalApplyTask> data;
	LayoutInflater inflater;
	/**
	 * Invoked only from click handlers, so it has to be set before any row is tapped.
	 */
	Listener listener;

	public PersonalApplyTaskAdapter(Context context,
			List<PersonalApplyTask> data, Listener l) {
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
	public long getItemId(int arg0) {
		// Returns 0 for every row; rows are located by position only.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int curposition = position;
		ViewHolder holder = null;
		// Children are found once per inflated view and kept in the tag, so rebinding a recycled
		// view costs no lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.personalapplytask_item,
					null);
			holder.personalapplytask_head = (RelativeLayout) convertView
					.findViewById(R.id.personalapplytask_head);
			holder.personalapplyapplytask_item_title = (TextView) convertView
					.findViewById(R.id.personalapplyapplytask_item_title);
			holder.personalapplyapplytask_item_telphone = (TextView) convertView
					.findViewById(R.id.personalapplyapplytask_item_telphone);
			holder.personalapplyapply_item_time = (TextView) convertView
					.findViewById(R.id.personalapplyapply_item_time);
			holder.personalapplyapplytask_money = (TextView) convertView
					.findViewById(R.id.personalapplyapplytask_money);
			holder.personalapplyapplytask_loan = (TextView) convertView
					.findViewById(R.id.personalapplyapplytask_loan);
			holder.personalapplyapplytask_item_hiddenbankinfo = (ImageView) convertView
					.findViewById(R.id.personalapplyapplytask_item_hiddenbankinfo);
			holder.personalapplyapply_item_body = (RelativeLayout) convertView
					.findViewById(R.id.personalapplyapply_item_body);
			holder.personalapply_item_appentlog = (Button) convertView
					.findViewById(R.id.personalapply_item_appentlog);
			holder.personalapplytask_item_accepttask = (LinearLayout) convertView
					.findViewById(R.id.personalapplytask_item_accepttask);
			holder.personalapplyapplytask_item_accept = (Button) convertView
					.findViewById(R.id.personalapplyapplytask_item_accept);
			holder.personalapplyapplytask_item_addlog = (Button) convertView
					.findViewById(R.id.personalapplyapplytask_item_addlog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Compares against the activity's static position so exactly the selected row shows its
		// body with the reply_up arrow; every other row is collapsed with reply_down, overwriting
		// whatever a recycled view last showed.
		if (position == PersonalApplyTaskAct.personalApplyCurPosition) {
			holder.personalapplyapply_item_body.setVisibility(View.VISIBLE);
			holder.personalapplyapplytask_item_hiddenbankinfo
					.setImageResource(R.drawable.reply_up);
		} else {
			holder.personalapplyapply_item_body.setVisibility(View.GONE);
			holder.personalapplyapplytask_item_hiddenbankinfo
					.setImageResource(R.drawable.reply_down);
		}
		// One shared flag for all rows: true shows the accept/add-log group, false shows only the
		// append-log button.
		if (PersonalApplyTaskAct.applyUncompletedBtn) {
			holder.personalapplytask_item_accepttask.setVisibility(View.VISIBLE);
			holder.personalapply_item_appentlog.setVisibility(View.GONE);
		} else {
			holder.personalapplytask_item_accepttask.setVisibility(View.GONE);
			holder.personalapply_item_appentlog.setVisibility(View.VISIBLE);
		}
		// Set anew on each bind so the reported position follows the row now shown, not the one
		// the view was first built for.
		holder.personalapplytask_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.selectCurpersonalapplyition(curposition);
			}
		});
		PersonalApplyTask entity = data.get(position);
		if (entity != null) {
			// Copied into finals so each click handler keeps this row's task, card and phone after
			// the view is reused.
			final String taskid = entity.getID();
			final String cardid = entity.getCERT_ID();
			final String tel = entity.getMBTELNO();
			holder.personalapplyapplytask_item_title.setText(entity
					.getAPPLY_NAME());
			// The phone is shown in brackets after the name, e.g. " [12345]"; a null number
			// appears as " [null]", but the dial handler checks the raw value.
			holder.personalapplyapplytask_item_telphone.setText(" [" + tel
					+ "]");
			holder.personalapplyapply_item_time.setText(entity.getAPPLY_TIME());
			holder.personalapplyapplytask_money
					.setText(entity.getAPPLY_MOUNT());
			holder.personalapplyapplytask_loan.setText(entity
					.getAPPLY_PURPOSE());
			final String status = entity.getSTATUS();
			// Status "1" labels the button 接受任务 (accept task) with acceptbtn, "2" labels it 结束任务
			// (end task) with completebtn; other statuses leave the button's text and background
			// as they were.
			if ("1".equals(status)) {
				holder.personalapplyapplytask_item_accept.setText("接受任务");
				holder.personalapplyapplytask_item_accept
						.setBackgroundResource(R.drawable.acceptbtn);
			} else if ("2".equals(status)) {
				holder.personalapplyapplytask_item_accept.setText("结束任务");
				holder.personalapplyapplytask_item_accept
						.setBackgroundResource(R.drawable.completebtn);
			}
			holder.personalapplyapplytask_item_accept
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Status changes are left to the listener; tel and status are passed
							// in its number and number2 parameters.
							listener.changeTaskStatus(taskid, cardid, tel,
									status);
						}
					});
			// This button and the standalone append-log button below both open the log screen with
			// the same ids, so a log can be added in either button mode.
			holder.personalapplyapplytask_item_addlog
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addLogInfo(taskid, cardid);
						}
					});

			holder.personalapply_item_appentlog
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							addLogInfo(taskid, cardid);
						}
					});

			holder.personalapplyapplytask_item_telphone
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
	 * Starts MarketingLogAddAct with trail_type "3", where the POS adapter sends "2".
	 */
	void addLogInfo(String taskId, String cardId) {
		Intent intent = new Intent(context, MarketingLogAddAct.class);
		intent.putExtra("taskId", taskId);
		intent.putExtra("cardId", cardId);
		intent.putExtra("trail_type", "3");
		context.startActivity(intent);
	}

	/**
	 * Null or whitespace-only numbers produce the 号码为空 (number is empty) toast; anything else
	 * opens the dialer with tel: prepended but does not place the call.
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
	 * Child views of one inflated item, kept in that item's tag.
	 */
	class ViewHolder {
		RelativeLayout personalapplytask_head;
		TextView personalapplyapplytask_item_title;
		TextView personalapplyapplytask_item_telphone;
		TextView personalapplyapply_item_time;
		TextView personalapplyapplytask_money;
		TextView personalapplyapplytask_loan;
		ImageView personalapplyapplytask_item_hiddenbankinfo;
		RelativeLayout personalapplyapply_item_body;
		Button personalapply_item_appentlog;
		LinearLayout personalapplytask_item_accepttask;
		Button personalapplyapplytask_item_accept;
		Button personalapplyapplytask_item_addlog;
	}

	/**
	 * Callbacks to the hosting screen for header selection and accept/end taps.
	 */
	public interface Listener {
		public void selectCurpersonalapplyition(int posion);

		public void changeTaskStatus(String taskId, String cardId,
				String number, String number2);
	}
}
