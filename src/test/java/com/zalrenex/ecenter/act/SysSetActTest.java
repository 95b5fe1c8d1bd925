/*
 * Drives SysSetAct and the password screen it starts, checking both the app's static login state
 * and what reached the backend. Each test first clears any login, then logs in through
 * TestAccounts as needed. sent() searches every broadcast the application has sent for an action
 * equal to the sending screen's class name, which goes out on logout and on a password change.
 * Screens end by finishing, so isFinishing() is what the tests check.
 */
package com.zalrenex.ecenter.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** SysSetAct as the "my" page opens it: change password, update check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SysSetActTest {

	@Before
	public void setUp() {
		TestBackend.start();
		TestAccounts.clearLogin();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	private static boolean sent(String action) {
		List<Intent> l = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		return l.stream().anyMatch(i -> action.equals(i.getAction()));
	}

	@Test
	public void changingThePasswordLogsTheUserOut() {
		// A new account is created, so the password change touches no account that other tests log
		// in with.
		String phone = TestAccounts.newUser("old123");
		TestAccounts.logIn(phone, "old123", false);
		SysSetAct set = TestBackend.open(SysSetAct.class);
		set.findViewById(R.id.sysset_modifypassword).performClick();
		ModifyPasswordAct act = TestBackend.open(ModifyPasswordAct.class, shadowOf(set).getNextStartedActivity());
		assertEquals(phone, ((EditText) act.findViewById(R.id.modifypwd_username)).getText().toString());
		// Asking for a code makes the backend text a six-digit code; smsCode reads that code back,
		// and the change uses it up.
		act.findViewById(R.id.modifypwd_getyzm).performClick();
		assertTrue(TestBackend.awaitToast("获取验证码成功"));
		((EditText) act.findViewById(R.id.modifypwd_sr_yzm)).setText(TestBackend.smsCode(phone));
		((EditText) act.findViewById(R.id.modifypwd_yuanpassword)).setText("old123");
		((EditText) act.findViewById(R.id.modify_new_password)).setText("new456");
		((EditText) act.findViewById(R.id.modifypwd_confirm_password)).setText("new456");
		act.findViewById(R.id.pwdmodify_submit).performClick();
		assertTrue(TestBackend.awaitToast("修改密码成功"));
		// A changed password ends the session: the static login flag and user are cleared, the
		// broadcast goes out, and both screens finish.
		assertFalse(BaseActivity.IsLogin);
		assertNull(BaseActivity.userInfo);
		assertTrue(sent("com.zalrenex.ecenter.act.ModifyPasswordAct"));
		assertTrue(act.isFinishing() && set.isFinishing());
	}

	@Test
	public void logoutClearsTheLoginAndTheSavedPassword() {
		// Logged in with true as the last argument; after logout the login screen still fills in
		// the phone number but leaves the password empty.
		TestAccounts.logIn("13800000001", "abc123", true);
		SysSetAct set = TestBackend.open(SysSetAct.class);
		set.findViewById(R.id.sysset_logout).performClick();
		assertFalse(BaseActivity.IsLogin);
		assertNull(BaseActivity.userInfo);
		assertTrue(sent("com.zalrenex.ecenter.act.SysSetAct"));
		assertTrue(set.isFinishing());
		LoginAct again = TestAccounts.startLogin();
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void theUpdateCheckSaysThereIsNone() {
		SysSetAct set = TestBackend.open(SysSetAct.class);
		set.findViewById(R.id.sysset_checkupdate).performClick();
		// Idling the main looper for one second runs the update check's delayed work, and the
		// final idle runs what that work posted, so the toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("当前已是最新版本！", ShadowToast.getTextOfLatestToast());
	}
}
