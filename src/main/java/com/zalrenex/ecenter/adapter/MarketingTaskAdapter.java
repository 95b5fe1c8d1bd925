/*
 * Builds expandable rows for marketing tasks and sends the row actions onward. The expanded row
 * and the set of buttons shown are read from static fields of MarketingTaskAct on every bind, so a
 * change there only appears after the list rebinds. Taps on the header and on the accept button go
 * to the Listener supplied by the caller. The two log buttons open MarketingLogAddAct with the
 * task id, card id and trail_type. Tapping the address opens BaiduMapAct with that address.
 */
package com.zalrenex.ecenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.zalrenex.ecenter.act.MarketingTaskAct;
import com.zalrenex.ecenter.entity.MarketingTask;

import java.util.List;

public class MarketingTaskAdapter extends BaseAdapter {

	Context context;

	List<MarketingTask> data;

	LayoutInflater inflater;

	/**
	 * Passed unchanged to MarketingLogAddAct with each log request made by addLogInfo.
	 */
	String trail_type;

	/**
	 * Called from click handlers without a null check, so it must be non-null before any row is
	 * tapped.
	 */
	Listener listener;

	public MarketingTaskAdapter(Context context, List<MarketingTask> data, String trail_type, Listener listener) {
		this.context = context;
		this.data = data;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.trail_type = trail_type;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View viewConvert, ViewGroup parent) {

		// The position is copied into a final local so that the header click handler created below
		// can capture it.
		final int curposition = position;

		ViewHolder holder = null;
		if (viewConvert == null) {
			holder = new ViewHolder();
			viewConvert = inflater.inflate(R.layout.marketingtask_item, null);
			holder.marketingtask_head = (RelativeLayout) viewConvert.findViewById(R.id.marketingtask_head);
			holder.marketingtask_item_hiddenbankinfo = (ImageView) viewConvert.findViewById(R.id.marketingtask_item_hiddenbankinfo);

			holder.marketing_item_body = (RelativeLayout) viewConvert.findViewById(R.id.marketing_item_body);
			holder.marketingtask_item_conent = (TextView) viewConvert.findViewById(R.id.marketingtask_item_conent);
			holder.marketingtask_item_title = (TextView) viewConvert.findViewById(R.id.marketingtask_item_title);
			holder.marketing_item_time = (TextView) viewConvert.findViewById(R.id.marketing_item_time);
			holder.marketing_item_address = (TextView) viewConvert.findViewById(R.id.marketing_item_address);

			holder.marketing_item_appentlog = (Button) viewConvert.findViewById(R.id.marketing_item_appentlog);
			holder.marketing_item_changetaskstatus = (LinearLayout) viewConvert.findViewById(R.id.marketing_item_changetaskstatus);
			holder.marketing_item_accept = (Button) viewConvert.findViewById(R.id.marketing_item_accept);
			holder.marketing_item_addlog = (Button) viewConvert.findViewById(R.id.marketing_item_addlog);

			viewConvert.setTag(holder);
		} else {
			holder = (ViewHolder) viewConvert.getTag();
		}

		// Only the row whose position equals MarketingTaskAct.rememberCurPosition shows its body
		// and the up arrow. Every other row collapses and shows the down arrow.
		if (position == MarketingTaskAct.rememberCurPosition) {
			holder.marketing_item_body.setVisibility(View.VISIBLE);
			holder.marketingtask_item_hiddenbankinfo.setImageResource(R.drawable.reply_up);
		} else {
			holder.marketing_item_body.setVisibility(View.GONE);
			holder.marketingtask_item_hiddenbankinfo.setImageResource(R.drawable.reply_down);
		}

		// Every handler is attached again on each bind, so a recycled row never keeps a handler
		// that captured another position or task.
		holder.marketingtask_head.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The adapter only reports the tapped position. Changing rememberCurPosition and
				// refreshing the list is left to the listener.
				listener.selectCurPosition(curposition);
			}
		});

		// When uncompletedBtn is true, the accept and add-log pair is shown. Otherwise only the
		// append-log button is shown.
		if (MarketingTaskAct.uncompletedBtn) {

			holder.marketing_item_changetaskstatus.setVisibility(View.VISIBLE);
			holder.marketing_item_appentlog.setVisibility(View.GONE);

		} else {
			holder.marketing_item_changetaskstatus.setVisibility(View.GONE);
			holder.marketing_item_appentlog.setVisibility(View.VISIBLE);

		}

		final MarketingTask entity = data.get(position);
		if (entity != null) {

			// These values are copied into final locals so that the click handlers below capture
			// the values of this bind.
			final String taskid = entity.getID();
			final String cardid = entity.getCERT_ID();
			final String address = entity.getADDRESS();
			final String mobileno = entity.getMBTELNO();
		
			holder.marketingtask_item_title.setText(entity.getESERNAME());
			holder.marketing_item_time.setText(entity.getCREATETIME());

			holder.marketingtask_item_conent.setText(entity.getCONTENT());
			holder.marketing_item_address.setText(entity.getADDRESS());

			// Status "1" shows 接受任务 with the accept background, and "2" shows 结束任务 with the
			// complete background. Any other value leaves the button's previous text and
			// background unchanged.
			final String status = entity.getSTATUS();
			if ("1".equals(status)) {
				holder.marketing_item_accept.setText("接受任务");
				holder.marketing_item_accept.setBackgroundResource(R.drawable.acceptbtn);
			} else if ("2".equals(status)) {
				holder.marketing_item_accept.setText("结束任务");
				holder.marketing_item_accept.setBackgroundResource(R.drawable.completebtn);
			}

			holder.marketing_item_accept.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.changeTaskStatus(taskid, cardid, mobileno, status);

				}
			});

			// Both log buttons lead to the same addLogInfo call. Which one is visible is decided
			// by the uncompletedBtn check above.
			holder.marketing_item_addlog.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addLogInfo(taskid, cardid);
				}
			});

			holder.marketing_item_appentlog.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					addLogInfo(taskid, cardid);
				}
			});

			holder.marketing_item_address.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					searchAddress(address);
				}
			});

		}
		return viewConvert;
	}

	/**
	 * Starts MarketingLogAddAct from the adapter's context with the extras taskId, cardId and
	 * trail_type. Because FLAG_ACTIVITY_NEW_TASK is not added, the context has to be an Activity.
	 */
	void addLogInfo(String taskId, String cardId) {
		Intent intent = new Intent(context, MarketingLogAddAct.class);
		intent.putExtra("taskId", taskId);
		intent.putExtra("cardId", cardId);
		intent.putExtra("trail_type", trail_type);
		context.startActivity(intent);
	}

	/**
	 * Opens BaiduMapAct and passes the row's address text as the addressName extra.
	 */
	void searchAddress(String address) {
		Intent intent = new Intent(context, BaiduMapAct.class);
		intent.putExtra("addressName", address);
		context.startActivity(intent);
	}

	/**
	 * Opens the dialer with a tel: URI only when the number has non-blank text. A null or
	 * whitespace-only number shows the 号码为空 toast instead. ACTION_DIAL only pre-fills the dialer,
	 * so no call permission is needed.
	 */
	void callTelphone(String tel) {
		if (tel != null && tel.trim().length() > 0) {
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "号码为空！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Implemented by the screen that owns the list. It receives the tapped header position, and it
	 * receives the task id, card id, mobile number and current status when the accept button is
	 * tapped.
	 */
	public interface Listener {
		public void selectCurPosition(int position);

		public void changeTaskStatus(String taskid, String cardid, String mobileno, String status);

	}

	class ViewHolder {
		RelativeLayout marketingtask_head;
		RelativeLayout marketing_item_body;

		ImageView marketingtask_item_hiddenbankinfo;
		TextView marketingtask_item_conent;
		TextView marketingtask_item_title;
		TextView marketing_item_time;
		TextView marketing_item_address;

		Button marketing_item_appentlog;
		LinearLayout marketing_item_changetaskstatus;
		Button marketing_item_accept;
		Button marketing_item_addlog;

	}

}
