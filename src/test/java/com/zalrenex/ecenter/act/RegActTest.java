/*
 * Tests registration under Robolectric. RegAct is opened from the login screen's register link.
 * The code the backend texts is handed back as an SMS_RECEIVED broadcast, so the screen's receiver
 * fills the code field. The success dialog then leads to BindingCardAct, whose submit logs the new
 * user in. pdu builds the raw bytes that broadcast carries from a sender number and a body text.
 * Two more tests check that an ID number with a letter among its digits is refused, and that
 * mismatched passwords show the hint and stop the commit.
 */
package com.zalrenex.ecenter.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** RegAct from LoginAct's 注册 link, then BindingCardAct from its success dialog. */
@RunWith(RobolectricTestRunner.class)
public class RegActTest {

	@Before
	public void setUp() {
		TestBackend.start();
		TestAccounts.clearLogin();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	/**
	 * Goes through LoginAct so that RegAct gets the same intent the register link sends.
	 */
	private static RegAct startReg() {
		LoginAct login = TestAccounts.startLogin();
		login.findViewById(R.id.userreg).performClick();
		return TestBackend.open(RegAct.class, shadowOf(login).getNextStartedActivity());
	}

	private static void text(android.app.Activity act, int id, String s) {
		((EditText) act.findViewById(id)).setText(s);
	}

	/** A GSM SMS-DELIVER PDU in UCS2 from sender with body text. */
	private static byte[] pdu(String sender, String text) {
		// The bytes are written in order. Only the sender digits and the body vary; every other
		// field is fixed.
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0);
		o.write(0x04);
		// The number of sender digits is written here, not the number of bytes they take.
		o.write(sender.length());
		o.write(0x81);
		// Digits are packed two per byte with each pair swapped, and an odd count is padded with
		// F. For example, 10690000 gives 0x01, 0x96, 0x00, 0x00, and 123 becomes 123F, giving 0x21
		// and 0xF3.
		String d = sender.length() % 2 == 0 ? sender : sender + "F";
		for (int i = 0; i < d.length(); i += 2) {
			o.write(Integer.parseInt("" + d.charAt(i + 1) + d.charAt(i), 16));
		}
		o.write(0);
		o.write(0x08);
		o.writeBytes(new byte[] { 0x62, 0x21, 0x51, 0x71, 0x03, 0x00, 0x23 });
		// The body is UTF-16 big-endian at two bytes per char, preceded by its byte length. That
		// length takes a single byte, so the body must stay within 127 chars.
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		o.write(ud.length);
		o.writeBytes(ud);
		return o.toByteArray();
	}

	@Test
	public void registersWithTheTextedCodeAndBindsACard() {
		RegAct reg = startReg();
		String phone = TestAccounts.newPhone();
		text(reg, R.id.reg_mobileno, phone);
		reg.findViewById(R.id.reg_getyzm).performClick();
		assertTrue(TestBackend.awaitToast("获取验证码成功.."));
		// the phone hands the gateway's text to the app; RegAct's receiver takes the code from it
		String sms = TestBackend.get("http://www.service.example/sms/outbox?phone=" + phone);
		Intent in = new Intent("android.provider.Telephony.SMS_RECEIVED");
		in.putExtra("pdus", new Object[] { pdu("10690000", sms.substring(sms.indexOf("您的验证码"))) });
		// Sent on the application, so RegAct's registered receiver gets it. The wait then requires
		// the code field to equal the backend's code.
		RuntimeEnvironment.getApplication().sendBroadcast(in);
		assertTrue(TestBackend.await(() -> TestBackend.smsCode(phone).equals(((EditText) reg.findViewById(R.id.reg_sr_yzm)).getText().toString())));
		text(reg, R.id.reg_pwd, "abc123");
		text(reg, R.id.reg_config_pwd, "abc123");
		reg.findViewById(R.id.reg_commit).performClick();
		assertTrue(TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("注册成功", shadowOf(ok).getTitle().toString());
		// The positive button of the 注册成功 dialog starts BindingCardAct, carrying the phone as
		// telphone.
		ok.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(reg).getNextStartedActivity();
		assertEquals(phone, next.getStringExtra("telphone"));
		BindingCardAct bind = TestBackend.open(BindingCardAct.class, next);
		text(bind, R.id.bindingcard_cardId, "11010519491231002X");
		text(bind, R.id.bindingcard_bankId, "6222000012345678901");
		bind.findViewById(R.id.bindingcard_submit).performClick();
		// Binding sets userInfo once its request completes, and both RegAct and BindingCardAct
		// must then be finishing.
		assertTrue(TestBackend.await(() -> BaseActivity.userInfo != null));
		assertEquals(phone, BaseActivity.userInfo.getMBTELNO());
		assertEquals("已经绑定成功,并赠送了100积分", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isFinishing() && reg.isFinishing());
	}

	@Test
	public void anIdNumberTypedWithALetterIsRefusedByTheCheck() {
		BindingCardAct bind = TestBackend.open(BindingCardAct.class);
		((EditText) bind.findViewById(R.id.bindingcard_cardId)).getText().append("3206841992O515441X");
		text(bind, R.id.bindingcard_bankId, "6222000012345678901");
		bind.findViewById(R.id.bindingcard_submit).performClick();
		assertEquals("身份证号输入错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theTwoPasswordsMustBeTheSame() {
		RegAct reg = startReg();
		text(reg, R.id.reg_mobileno, TestAccounts.newPhone());
		text(reg, R.id.reg_sr_yzm, "123456");
		text(reg, R.id.reg_pwd, "abc123");
		text(reg, R.id.reg_config_pwd, "abc124");
		reg.findViewById(R.id.reg_commit).performClick();
		// Mismatched passwords show the inline hint instead of submitting.
		assertEquals(View.VISIBLE, reg.findViewById(R.id.pwddifferent_pwdtishi).getVisibility());
		TestBackend.await(() -> true);
		// mBaseOut staying null shows that the commit stopped before setting it.
		assertNull(reg.mBaseOut);
	}
}
