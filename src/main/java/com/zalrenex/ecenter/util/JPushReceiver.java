/*
 * Handles JPush broadcasts in two ways. A received notification is stored as an unread row in
 * PushMessage, tagged with the username saved in the user_info preferences. Any other action
 * forwards the broadcast's extras to PushReceiverAct.
 */
package com.zalrenex.ecenter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.zalrenex.ecenter.act.PushReceiverAct;
import com.zalrenex.ecenter.db.entity.DBConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 推送接收：收到的通知存入 PushMessage 表（当前保存的用户），点开通知时显示 PushReceiverAct
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			String username = context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("username", "");
			String created = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			SQLiteDatabase db = context.openOrCreateDatabase(DBConstants.DB_NAME, Context.MODE_PRIVATE, null);
			// Runs DBConstants.CREATE_MSG_DB before inserting, the same statement MyInfoView runs
			// before counting.
			db.execSQL(DBConstants.CREATE_MSG_DB);
			// isRead starts at 0, which MyInfoView.showMsgCount counts as unread; mobile holds the
			// saved username, or an empty string if none is saved.
			db.execSQL("INSERT INTO PushMessage (title, content, created, isRead, mobile) VALUES (?, ?, ?, 0, ?)",
					new Object[] {bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE),
							bundle.getString(JPushInterface.EXTRA_ALERT), created, username});
			db.close();
		} else { // 用户点开了通知
			// 通知的 id 不是表中的 msgid
			bundle.remove(JPushInterface.EXTRA_NOTIFICATION_ID);
			Intent show = new Intent(context, PushReceiverAct.class);
			show.putExtras(bundle);
			// A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required to
			// start an activity from it.
			show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(show);
		}
	}
}
