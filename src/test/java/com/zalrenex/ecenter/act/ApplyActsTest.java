/*
 * Exercises the loan and POS application forms against the backend. Each test registers and logs
 * in a fresh user, so that user's application list starts empty. It fills the form's text fields,
 * submits, and then opens MyApplyListAct to check the new row. Other tests cover the per-field
 * hints, the dialog for a phone with an unfinished application, and the redirect to LoginAct when
 * nobody is logged in. The helpers type, text and shown write and read views by id.
 */
package com.zalrenex.ecenter.act;

import static com.zalrenex.ecenter.TestBackend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.PersonalApplyLoanRequest;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Loan and POS applications as HomeView's grid opens them, and 我的申请 as the "my" page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ApplyActsTest {

	/**
	 * The card number every accepted submission uses. The refused numbers in
	 * theLoanFormChecksEachFieldBeforeSending differ from it.
	 */
	static final String CARD = "11010519491231002X";

	@Before
	public void setUp() {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	/**
	 * setText runs any TextWatcher on the field, just as typing would.
	 */
	private static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static boolean shown(Activity act, int id) {
		// Only VISIBLE counts, so INVISIBLE and GONE both read as hidden. Ancestor visibility is
		// not checked.
		return act.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** 我的申请's rows once loaded. */
	private static ListView myApplies() {
		MyApplyListAct act = open(MyApplyListAct.class);
		ListView list = ((PullToRefreshListView) act.findViewById(R.id.myapply_list)).getRefreshableView();
		// The list loads in the background, so the wait ends either on rows or on the empty-list
		// marker. A new user takes the second path.
		assertTrue(TestBackend.await(() -> list.getCount() > 0 || shown(act, R.id.myapplylist_none)));
		return list;
	}

	@Test
	public void aLoanApplicationShowsInMyApplications() {
		TestAccounts.logIn(TestAccounts.newUser("pass1234"), "pass1234", false);
		// A new user has no applications, so the single row found later must be the one submitted
		// here.
		assertEquals(0, myApplies().getCount());

		PersonalApplyLoanAct act = open(PersonalApplyLoanAct.class);
		type(act, R.id.apply_name, "李四");
		type(act, R.id.apply_money, "50000");
		// Runs queued main-looper work so that the amount field has been reformatted before it is
		// read.
		TestBackend.await(() -> true);
		// The form shows the amount with a thousands separator, while the row in MyApplyListAct
		// shows the plain 50000.
		assertEquals("50,000", text(act.getWindow().getDecorView(), R.id.apply_money));
		type(act, R.id.apply_purpose, "买车");
		type(act, R.id.apply_contactinfo, TestAccounts.newPhone());
		type(act, R.id.apply_cardId, CARD);
		act.findViewById(R.id.apply_submit).performClick();
		// The form finishes only after the backend call returns, so the test waits for finishing
		// before reading the toast.
		assertTrue(TestBackend.await(act::isFinishing));
		assertEquals("信息提交成功！", ShadowToast.getTextOfLatestToast());

		ListView list = myApplies();
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("个人贷款申请", text(row, R.id.myapplyinfo_title));
		assertEquals("50000", text(row, R.id.personalloan_money));
	}

	@Test
	public void aPosApplicationShowsInMyApplications() {
		TestAccounts.logIn(TestAccounts.newUser("pass1234"), "pass1234", false);
		EPOSApplyAct act = open(EPOSApplyAct.class);
		// 重置 empties the date as well, so the form waits until one is picked again
		act.findViewById(R.id.eposapply_reset).performClick();
		type(act, R.id.eposapply_name, "王五");
		type(act, R.id.eposapply_contactinfo, TestAccounts.newPhone());
		type(act, R.id.eposapply_unit, "海门五金店");
		type(act, R.id.eposapply_bussinesscode, "320684000012345");
		type(act, R.id.eposapply_cardId, CARD);
		act.findViewById(R.id.eposapply_submit).performClick();
		// The first submit is refused because the date is empty, and only the date hint is
		// expected.
		assertTrue(shown(act, R.id.eposapply_requiretime_tishi));
		act.findViewById(R.id.eposapply_selectdate).performClick();
		// Confirms the date dialog as it opens, filling the date that the reset emptied.
		ShadowDialog.getLatestDialog().findViewById(R.id.timeSubmit).performClick();
		act.findViewById(R.id.eposapply_submit).performClick();
		assertTrue(TestBackend.await(act::isFinishing));

		// The fresh user has only this application, so row 0 is it.
		View row = myApplies().getChildAt(0);
		assertEquals("POS机申请", text(row, R.id.myapplyinfo_title));
		assertEquals("海门五金店", text(row, R.id.epos_unit));
	}

	@Test
	public void aPhoneWithAPendingLoanApplicationIsStoppedAndOffersMyApplications() {
		TestAccounts.logIn(TestAccounts.newUser("pass1234"), "pass1234", false);
		String phone = TestAccounts.newPhone();
		// A first application for the same phone is filed directly through RemoteConnector, so the
		// form later finds one pending for that phone.
		PersonalApplyLoanRequest first = new PersonalApplyLoanRequest();
		first.setAccount_id(BaseActivity.userInfo.getID());
		first.setMbtelno(phone);
		assertEquals(1, new RemoteConnector((YkjdApplication) RuntimeEnvironment.getApplication(), null).applyLoanInfo(first).getCode());

		PersonalApplyLoanAct act = open(PersonalApplyLoanAct.class);
		View contact = act.findViewById(R.id.apply_contactinfo);
		// Focus enters the phone field and then leaves it for the card field. The dialog awaited
		// below depends on that focus change and not on a submit.
		contact.requestFocus();
		type(act, R.id.apply_contactinfo, phone);
		act.findViewById(R.id.apply_cardId).requestFocus();
		assertTrue(TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还有未完成的申请！", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the button click before the started intent is read.
		TestBackend.await(() -> true);
		assertEquals(MyApplyListAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		// the number is cleared, so the form cannot be sent with it
		assertEquals("", text(contact, R.id.apply_contactinfo));
	}

	@Test
	public void theLoanFormChecksEachFieldBeforeSending() {
		TestAccounts.logIn(TestAccounts.newUser("pass1234"), "pass1234", false);
		PersonalApplyLoanAct act = open(PersonalApplyLoanAct.class);
		View submit = act.findViewById(R.id.apply_submit);
		submit.performClick();
		// With every field empty, the first hint shown is the name's.
		assertTrue(shown(act, R.id.apply_name_tishi));

		type(act, R.id.apply_name, "李四");
		type(act, R.id.apply_money, "1000");
		type(act, R.id.apply_purpose, "装修");
		// Once the earlier fields are valid, a seven-digit number fails the phone check.
		type(act, R.id.apply_contactinfo, "1234567");
		submit.performClick();
		assertTrue(shown(act, R.id.apply_contactinfo_tishi));

		type(act, R.id.apply_contactinfo, TestAccounts.newPhone());
		// Two numbers that differ from CARD, one of 18 digits and one of 15 characters with a
		// letter inside, must each be refused with the card hint.
		type(act, R.id.apply_cardId, "110105194912310021");
		submit.performClick();
		assertTrue(shown(act, R.id.apply_cardId_tishi));
		type(act, R.id.apply_cardId, "1101054912X1002");
		submit.performClick();
		assertTrue(shown(act, R.id.apply_cardId_tishi));

		// 重置 empties the date as well, so the form waits until one is picked again
		act.findViewById(R.id.apply_reset).performClick();
		type(act, R.id.apply_name, "李四");
		type(act, R.id.apply_money, "1000");
		type(act, R.id.apply_purpose, "装修");
		type(act, R.id.apply_contactinfo, TestAccounts.newPhone());
		type(act, R.id.apply_cardId, CARD);
		submit.performClick();
		assertTrue(shown(act, R.id.apply_requiretime_tishi));
		TestBackend.await(() -> true);
		// After the looper has run, the form is still open, so nothing was sent without a date.
		assertFalse(act.isFinishing());
	}

	@Test
	public void aLoggedOutUserIsSentToLogin() {
		// Sets only the flag instead of calling clearLogin. Submitting must then start LoginAct
		// instead of sending anything.
		BaseActivity.IsLogin = false;
		PersonalApplyLoanAct act = open(PersonalApplyLoanAct.class);
		act.findViewById(R.id.apply_submit).performClick();
		assertEquals(LoginAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
