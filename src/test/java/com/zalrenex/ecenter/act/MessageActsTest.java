/*
 * Tests two message screens under Robolectric. The first is the server's message list as the grid
 * opens it, where opening an unread message moves it to the read list. The second is the push
 * message centre, fed by JPushInterface.deliver, whose entries show a red point until opened. One
 * test sends a posted notification's content intent and follows the shown message's right button
 * to the screen that the push's MsgType picks. Another clears the centre through its confirm
 * dialog. Each test logs in itself and idles the main looper after a delivery, so the message is
 * kept before any screen reads it.
 */
package com.zalrenex.ecenter.act;

import static com.zalrenex.ecenter.TestBackend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.db.entity.PushMessage;
import com.zalrenex.ecenter.entity.AllMessage;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server's messages (消息荟萃, as ChartView opens it) and the pushed ones (消息中心, from the "my" page). */
@RunWith(RobolectricTestRunner.class)
public class MessageActsTest {

	@Before
	public void setUp() {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void anUnreadMessageOnceOpenedShowsUnderRead() {
		// A newly made user gives a known set of unread messages that no other test has touched.
		TestAccounts.logIn(TestAccounts.newUser("pass1234"), "pass1234", false);
		AllMessageAct act = open(AllMessageAct.class, new Intent().putExtra("trail_type", "消息荟萃"));
		ListView list = ((PullToRefreshListView) act.findViewById(R.id.allmessage_content_list)).getRefreshableView();
		// the first type's (通知公告) unread messages
		assertTrue(TestBackend.await(() -> list.getCount() == 2));
		// The message is kept so that its id can be matched in the read list later.
		AllMessage msg = (AllMessage) list.getItemAtPosition(0);
		// Opening the item starts the detail screen and marks the message read. The unread list
		// then drops from two to one.
		list.performItemClick(list.getChildAt(0), 0, 0);

		Activity detail = open(AllMessageDetailAct.class, shadowOf(act).getNextStartedActivity());
		assertEquals(msg.getTITLE(), text(detail, R.id.allmessagedetail_titledesc));
		assertTrue(TestBackend.await(() -> list.getCount() == 1));
		// The read button switches the list to read messages, which must hold exactly the one just
		// opened.
		act.findViewById(R.id.read_btn).performClick();
		assertTrue(TestBackend.await(() -> list.getCount() == 1 && msg.getID().equals(((AllMessage) list.getItemAtPosition(0)).getID())));
	}

	private static ListView centre(MessageCenterAct act) {
		ListView list = (ListView) act.findViewById(R.id.msg_listview);
		// Waits until the centre has loaded at least one message, so a test fails here if the
		// delivery was never kept.
		assertTrue(TestBackend.await(() -> list.getCount() > 0));
		return list;
	}

	@Test
	public void aPushedMessageShowsInTheMessageCentreAndOpens() {
		TestAccounts.logIn("13800000001", "abc123", false);
		// deliver takes a title, content and a JSON extras string. Idling runs the queued delivery
		// before the centre opens.
		JPushInterface.deliver(RuntimeEnvironment.getApplication(), "留言回复", "您的留言已有回复", "{\"MsgType\":\"1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		MessageCenterAct act = open(MessageCenterAct.class);
		ListView list = centre(act);
		PushMessage msg = (PushMessage) list.getItemAtPosition(0);
		assertEquals("留言回复", msg.getTitle());
		// The red point marks the new message as unread.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.red_point).getVisibility());

		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity shown = open(PushReceiverAct.class, shadowOf(act).getNextStartedActivity());
		assertEquals("您的留言已有回复", text(shown, R.id.msg_content_textview));
		// Opening the message marks the same PushMessage object that the list handed out as read.
		assertTrue(msg.isRead());
	}

	@Test
	public void anOpenedNotificationShowsAndJumpsByItsMsgType() throws Exception {
		TestAccounts.logIn("13800000001", "abc123", false);
		JPushInterface.deliver(RuntimeEnvironment.getApplication(), "投诉回复", "您的投诉已处理", "{\"MsgType\":\"2\"}");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(notices).getAllNotifications();
		// The last posted notification is the one just delivered. Sending its content intent
		// starts the message screen from the application context.
		posted.get(posted.size() - 1).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Activity shown = open(PushReceiverAct.class, show);
		assertEquals("投诉回复", text(shown, R.id.msg_title_textview));

		// The right nav item jumps by MsgType. For MsgType 2 it must open ConsultationReplyAct
		// with reply_status 3.
		shown.findViewById(R.id.nav_right_item).performClick();
		Intent jump = shadowOf(shown).getNextStartedActivity();
		assertEquals(ConsultationReplyAct.class.getName(), jump.getComponent().getClassName());
		assertEquals("3", jump.getStringExtra("reply_status"));
	}

	@Test
	public void clearingTheMessageCentreEmptiesIt() {
		TestAccounts.logIn("13800000001", "abc123", false);
		// The extras may be null and the message still reaches the centre.
		JPushInterface.deliver(RuntimeEnvironment.getApplication(), "活动通知", "刷卡满百送积分", null);
		shadowOf(Looper.getMainLooper()).idle();
		MessageCenterAct act = open(MessageCenterAct.class);
		ListView list = centre(act);

		act.findViewById(R.id.nav_clean_btn).performClick();
		// Clearing asks for confirmation first, and only the positive button empties the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestBackend.await(() -> list.getCount() == 0));
		// opened again after one more push, it lists that one only
		JPushInterface.deliver(RuntimeEnvironment.getApplication(), "系统通知", "网上银行升级", null);
		shadowOf(Looper.getMainLooper()).idle();
		// A new centre screen reloads what was kept, so a single entry shows the clear lasted
		// beyond the old adapter.
		ListView again = centre(open(MessageCenterAct.class));
		assertEquals(1, again.getCount());
		assertEquals("系统通知", ((PushMessage) again.getItemAtPosition(0)).getTitle());
	}
}
