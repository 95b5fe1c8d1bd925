/*
 * Helpers for tests that need an account. clearLogin resets the app's static login fields. newUser
 * registers a fresh phone through RemoteConnector, using the SMS code read back from the backend.
 * logIn fills LoginAct, taps login and waits until the static flag is set and the screen is
 * finishing. LoginAct is opened through TestBackend.open, so TestBackend.closeScreens must run
 * after each test to end it.
 */
package com.zalrenex.ecenter;

import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.act.LoginAct;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.GetVcodeRequest;
import com.zalrenex.ecenter.http.entity.RegAccountRequest;

import org.robolectric.RuntimeEnvironment;

/** Shared test support for the account screens: a fresh user on the stand-in, and a login through LoginAct. */
public final class TestAccounts {

	private TestAccounts() {
	}

	/** No user or merchant logged in: the app keeps the login in statics, which outlive a test in this JVM. */
	public static void clearLogin() {
		BaseActivity.IsLogin = false;
		BaseActivity.userInfo = null;
		BaseActivity.isMerchantLogin = false;
		BaseActivity.merchantInfo = null;
	}

	/** A phone number no test has used yet. */
	public static String newPhone() {
		// The last eight digits of nanoTime are padded to eight: a nanoTime of 123456789012 gives
		// 56789012, so the phone is 13756789012, eleven digits.
		return "137" + String.format("%08d", System.nanoTime() % 100000000);
	}

	/** Registers a new user with the texted code (as RegAct would) and returns its phone. */
	public static String newUser(String password) {
		RemoteConnector c = new RemoteConnector((YkjdApplication) RuntimeEnvironment.getApplication(), null);
		String phone = newPhone();
		GetVcodeRequest v = new GetVcodeRequest();
		v.setMobileNo(phone);
		// The code must be requested first, because smsCode can only read back a code the gateway
		// has already sent to this phone.
		c.getVcode(v);
		RegAccountRequest r = new RegAccountRequest();
		r.setMobileNo(phone);
		r.setVcode(TestBackend.smsCode(phone));
		r.setPassword(password);
		// Any result code other than 1 fails here, instead of surfacing later as a failed login.
		assertTrue(c.regAccount(r).getCode() == 1);
		return phone;
	}

	/** LoginAct as the main screen starts it. */
	public static LoginAct startLogin() {
		return TestBackend.open(LoginAct.class);
	}

	/** Types phone and password into LoginAct, taps 登录 and waits until the login is through. */
	public static LoginAct logIn(String phone, String password, boolean remember) {
		return logIn(startLogin(), phone, password, remember);
	}

	/** The same on a LoginAct the test has started. */
	public static LoginAct logIn(LoginAct act, String phone, String password, boolean remember) {
		((EditText) act.findViewById(R.id.username)).setText(phone);
		((EditText) act.findViewById(R.id.password)).setText(password);
		((CheckBox) act.findViewById(R.id.isRemenberPwd)).setChecked(remember);
		act.findViewById(R.id.btn_login).performClick();
		// IsLogin may already be true from an earlier login in the same test. The screen finishing
		// is what shows that this particular login went through.
		assertTrue(TestBackend.await(() -> BaseActivity.IsLogin && act.isFinishing()));
		return act;
	}
}
