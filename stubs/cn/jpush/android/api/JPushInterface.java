// Stand-in for JPush's JPushInterface: no push server; deliver() hands this app a notification as the SDK would,
// and shows it in the status bar, whose tap sends the app NOTIFICATION_OPENED.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String alias;
	private static int lastNotificationId;

	/**
	 * Empty in this stub. JPush's init starts its push service and connects to JPush's servers, so
	 * here nothing is ever registered and only deliver() brings notifications.
	 */
	public static void init(Context context) {
	}

	/** Keeps the alias and answers the callback with 0 (success) on the main looper. */
	public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
		// No server is reached, so the result is always 0. JPush registers the alias with its
		// server and can report a non-zero error code.
		alias = newAlias;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.gotResult(0, newAlias, null);
				}
			}
		});
	}

	/**
	 * For tries and tests: sends this app the broadcast the SDK sends when a notification arrives and
	 * posts the notification, whose tap sends the same extras as NOTIFICATION_OPENED; extrasJson is
	 * the push's custom fields as a JSON object (may be null).
	 */
	public static void deliver(Context ctx, String title, String alert, String extrasJson) {
		Intent intent = new Intent(ACTION_NOTIFICATION_RECEIVED);
		intent.setPackage(ctx.getPackageName());
		intent.putExtra(EXTRA_NOTIFICATION_ID, ++lastNotificationId);
		intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
		intent.putExtra(EXTRA_ALERT, alert);
		intent.putExtra(EXTRA_MESSAGE, alert);
		intent.putExtra(EXTRA_EXTRA, extrasJson);
		ctx.sendBroadcast(intent);
		Intent opened = new Intent(intent).setAction("cn.jpush.android.intent.NOTIFICATION_OPENED");
		Notification notice = new Notification.Builder(ctx).setSmallIcon(ctx.getApplicationInfo().icon)
				.setContentTitle(title).setContentText(alert).setAutoCancel(true)
				.setContentIntent(PendingIntent.getBroadcast(ctx, lastNotificationId, opened, PendingIntent.FLAG_IMMUTABLE)).build();
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(lastNotificationId, notice);
	}
}
