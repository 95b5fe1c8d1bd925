/*
 * Drives the login screen under Robolectric against TestBackend's server. Each test starts with
 * the backend running and no saved login, types into the phone and password fields through type,
 * taps the button, and then checks the toasts, the static BaseActivity.IsLogin flag and whether
 * the screen finished. The last test follows the forgot-password link into ForgetPwdAct, reads the
 * texted code back from the backend, sets a new password and proves the reset by logging in with
 * it.
 */
package com.zalrenex.ecenter.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** LoginAct as the main screen opens it, and ForgetPwdAct from its 忘记密码 link. */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

	@Before
	public void setUp() {
		// The backend starts before clearLogin, so the login-state asserts in every test begin
		// from a logged-out state.
		TestBackend.start();
		TestAccounts.clearLogin();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	/**
	 * Sets both fields by view id. An empty string is set as it is, which the empty-input test
	 * relies on.
	 */
	private static void type(LoginAct act, String phone, String password) {
		((EditText) act.findViewById(R.id.username)).setText(phone);
		((EditText) act.findViewById(R.id.password)).setText(password);
	}

	@Test
	public void loginWithAWrongPasswordShowsTheServersMessage() {
		LoginAct act = TestAccounts.startLogin();
		type(act, "13800000001", "wrong99");
		act.findViewById(R.id.btn_login).performClick();
		assertTrue(TestBackend.awaitToast("手机号或密码错误"));
		// A refused login must leave the static flag down and keep the screen open.
		assertFalse(BaseActivity.IsLogin);
		assertFalse(act.isFinishing());
	}

	@Test
	public void emptyPhoneOrPasswordIsRefusedBeforeAnyCall() {
		LoginAct act = TestAccounts.startLogin();
		type(act, "", "abc123");
		act.findViewById(R.id.btn_login).performClick();
		// Each refusal is read from the latest toast right after its click, with no wait, because
		// the check is local to the screen.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(act, "13800000001", "");
		act.findViewById(R.id.btn_login).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Draining the main looper first lets any queued work run. mOutLogin staying null then
		// shows that neither refused click set it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(act.mOutLogin);
		assertFalse(BaseActivity.IsLogin);
	}

	@Test
	public void rememberPasswordRefillsTheFieldsOnTheNextStart() {
		// Logging in with remember set stores the pair, so a fresh LoginAct must show both fields
		// filled and the box ticked.
		TestAccounts.logIn("13800000001", "abc123", true);
		LoginAct again = TestAccounts.startLogin();
		assertEquals("13800000001", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals("abc123", ((EditText) again.findViewById(R.id.password)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.isRemenberPwd)).isChecked());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheTextedCodeThenLogsIn() {
		String phone = TestAccounts.newUser("old123");
		LoginAct login = TestAccounts.startLogin();
		login.findViewById(R.id.btn_getpassword).performClick();
		// The link's intent is recorded by the shadow rather than started, and open builds
		// ForgetPwdAct from it.
		ForgetPwdAct act = TestBackend.open(ForgetPwdAct.class, shadowOf(login).getNextStartedActivity());
		((EditText) act.findViewById(R.id.forgetpwd_mobilephone)).setText(phone);
		act.findViewById(R.id.forgetpwd_getyzm).performClick();
		// Only after this toast does the backend hold the code that smsCode reads below.
		assertTrue(TestBackend.awaitToast("成功获取验证码"));
		((EditText) act.findViewById(R.id.forgetpwd_identifyingcode)).setText(TestBackend.smsCode(phone));
		((EditText) act.findViewById(R.id.forgetpwd_newusername)).setText("new456");
		((EditText) act.findViewById(R.id.forgetpwd_querenusername)).setText("new456");
		act.findViewById(R.id.forgetpwd_commit).performClick();
		assertTrue(TestBackend.awaitToast("成功找回密码"));
		assertTrue(act.isFinishing());

		// Logging in with the new password, without remember, proves the reset reached the
		// backend. userInfo then carries the same phone.
		TestAccounts.logIn(phone, "new456", false);
		assertEquals(phone, BaseActivity.userInfo.getMBTELNO());
	}
}
