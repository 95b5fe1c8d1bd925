/*
 * Drives the leave-word and complaint screens end to end under Robolectric, with the TestBackend
 * running and a user logged in before each test and the screens closed after it. A test fills a
 * form through submit and waits for the form to finish. It then opens a new form, taps its reply
 * button, and follows the started intent into the list screen through firstRowsOf. The paging test
 * writes rows straight into the backend tables, and the last test checks that empty content is
 * refused before any request.
 */
package com.zalrenex.ecenter.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.entity.Complain;
import com.zalrenex.ecenter.entity.ConsultationReply;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** 留言管理 and 投诉管理 as ChartView's grid starts them (its 广发财富 link: MainScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActsTest {

	@Before
	public void setUp() {
		TestBackend.start();
		TestAccounts.logIn("13800000001", "abc123", false);
	}

	@After
	public void tearDown() {
		// Closing the screens keeps one test's activities and dialogs away from the next, which
		// matters where a test reads the latest dialog or toast.
		TestBackend.closeScreens();
	}

	/** A screen as ChartView's grid starts it. */
	private static <T extends Activity> T open(Class<T> act, String trailType) {
		return TestBackend.open(act, new Intent().putExtra("trail_type", trailType));
	}

	/** Fills content, contact and phone and taps 提交. */
	private static void submit(Activity act, int content, int contact, int phone, int submit, String text) {
		((EditText) act.findViewById(content)).setText(text);
		((EditText) act.findViewById(contact)).setText("张三");
		((EditText) act.findViewById(phone)).setText("13800000001");
		// The click only sends the request, and the answer arrives later, so callers wait on
		// isFinishing or a toast.
		act.findViewById(submit).performClick();
	}

	/**
	 * Opens the activity that the tap started and returns the inner refreshable ListView. Its
	 * getItemAtPosition therefore yields the adapter's entity objects.
	 */
	private static ListView firstRowsOf(Activity from, int button, Class<? extends Activity> listAct, int listId) {
		from.findViewById(button).performClick();
		Activity act = TestBackend.open(listAct, shadowOf(from).getNextStartedActivity());
		ListView list = ((PullToRefreshListView) act.findViewById(listId)).getRefreshableView();
		// await returns false on timeout, so an empty answer fails here rather than at a later
		// index lookup.
		assertTrue(TestBackend.await(() -> list.getCount() > 0));
		return list;
	}

	@Test
	public void aLeftMessageShowsInTheRepliesList() {
		// The nanoTime suffix makes the text unique to this run, so row 0 matches only if the new
		// message was stored and the list puts the newest first.
		String text = "网点周末营业吗？" + System.nanoTime();
		Activity act = open(LeaveWordsAct.class, "");
		submit(act, R.id.leavewords_content, R.id.leavewords_connectioner, R.id.leavewords_connection_tel, R.id.leavewords_submit, text);
		// The form finishes itself only after a successful answer, so finishing means the message
		// was saved.
		assertTrue(TestBackend.await(act::isFinishing));

		ListView list = firstRowsOf(open(LeaveWordsAct.class, ""), R.id.leavewords_reply, ConsultationReplyAct.class, R.id.consultationreply_list);
		assertEquals(text, ((ConsultationReply) list.getItemAtPosition(0)).getMSG_CONTENT());
		// Checks the drawn row as well as the adapter item, proving the row layout binds
		// MSG_CONTENT into reply_content.
		assertEquals(text, ((TextView) list.getChildAt(0).findViewById(R.id.reply_content)).getText().toString());
	}

	@Test
	public void aComplaintShowsInMyComplaints() {
		String text = "ATM吞卡未及时处理" + System.nanoTime();
		Activity act = open(ComplainAct.class, "");
		submit(act, R.id.complain_content, R.id.complain_connectioner, R.id.complain_connection_tel, R.id.complain_submit, text);
		assertTrue(TestBackend.await(act::isFinishing));

		ListView list = firstRowsOf(open(ComplainAct.class, ""), R.id.complain_reply, ComplainReplyAct.class, R.id.complainreply_list);
		assertEquals(text, ((Complain) list.getItemAtPosition(0)).getCMP_CONTENT());
	}

	/** 25 messages and complaints of a new user: each list shows 20 and loads the other 5 at its end. */
	@Test
	public void bothListsLoadTheirSecondPageAtTheEnd() {
		// A fresh user has no earlier rows, so the counts of 20 and 25 below come only from the
		// seeded rows.
		String phone = TestAccounts.newUser("abc123");
		TestAccounts.logIn(phone, "abc123", false);
		// Seeding happens after the login so that userInfo already holds the new user's ID for
		// ACCOUNT_ID.
		Backend b = TestBackend.start();
		for (int i = 1; i <= 25; i++) {
			JsonObject w = new JsonObject();
			w.addProperty("ACCOUNT_ID", BaseActivity.userInfo.getID());
			w.addProperty("MSG_CONTENT", "留言" + i);
			w.add("childList", new JsonArray());
			b.table("leaveWords").add(w);
			JsonObject c = new JsonObject();
			c.addProperty("ACCOUNT_ID", BaseActivity.userInfo.getID());
			c.addProperty("CMP_CONTENT", "投诉" + i);
			b.table("complaints").add(c);
		}
		ListView words = firstRowsOf(open(LeaveWordsAct.class, ""), R.id.leavewords_reply, ConsultationReplyAct.class, R.id.consultationreply_list);
		ListView complaints = firstRowsOf(open(ComplainAct.class, ""), R.id.complain_reply, ComplainReplyAct.class, R.id.complainreply_list);
		for (ListView list : new ListView[] { words, complaints }) {
			assertEquals(20, list.getCount());
			// Scrolling to index 19, the last row of the first page, triggers the request for the
			// next page, which adds the other 5.
			list.smoothScrollToPosition(19);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertTrue(TestBackend.await(() -> list.getCount() == 25));
		}
		// Index 24 holds the row seeded first, so across both pages the order is newest first: 25
		// at the top, down to 1 at index 24.
		assertEquals("留言1", ((ConsultationReply) words.getItemAtPosition(24)).getMSG_CONTENT());
		assertEquals("投诉1", ((Complain) complaints.getItemAtPosition(24)).getCMP_CONTENT());
	}

	@Test
	public void anEmptyMessageOrComplaintIsRefusedBeforeAnyCall() {
		// Before any submit, the latest dialog is the one the login in setUp left. A sent request
		// would show a newer progress dialog.
		Dialog loginDialog = ShadowDialog.getLatestDialog();
		Activity words = open(LeaveWordsAct.class, "");
		submit(words, R.id.leavewords_content, R.id.leavewords_connectioner, R.id.leavewords_connection_tel, R.id.leavewords_submit, "");
		assertEquals("请填写留言内容！", ShadowToast.getTextOfLatestToast());
		Activity complaint = open(ComplainAct.class, "");
		submit(complaint, R.id.complain_content, R.id.complain_connectioner, R.id.complain_connection_tel, R.id.complain_submit, "");
		assertEquals("请填写投诉内容！", ShadowToast.getTextOfLatestToast());
		// no new progress dialog: nothing was sent
		assertSame(loginDialog, ShadowDialog.getLatestDialog());
		assertFalse(words.isFinishing() || complaint.isFinishing());
	}
}
