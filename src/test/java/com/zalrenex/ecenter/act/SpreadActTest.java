/*
 * Checks SpreadAct's share flow for a user logged in through TestAccounts, after setUp has cleared
 * any earlier login. The referral code the screen shows must be the same one in the text handed to
 * UMSocialService, which the test reads back with getLastSharedContent().
 */
package com.zalrenex.ecenter.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.umeng.socialize.controller.UMSocialService;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SpreadAct as the "my" page opens it, for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SpreadActTest {

	@Before
	public void setUp() {
		TestBackend.start();
		TestAccounts.clearLogin();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	@Test
	public void sharingHandsTheLinkWithTheReferralCodeToTheShareService() {
		TestAccounts.logIn("13800000001", "abc123", false);
		SpreadAct act = TestBackend.open(SpreadAct.class);
		// For the logged-in user the share block is visible and shows that user's referral code.
		assertEquals(View.VISIBLE, act.findViewById(R.id.shared_ll).getVisibility());
		assertEquals("6f1c2d3e-0001", ((TextView) act.findViewById(R.id.myonly_sharedletters)).getText().toString());
		act.findViewById(R.id.spreadact_wantspread).performClick();
		assertTrue(TestBackend.awaitToast("分享成功"));
		// The shared text is the referral code followed by the app's download link.
		assertEquals("推荐人：6f1c2d3e-0001。APP下载：http://a.app.qq.com/o/simple.jsp?pkgname=com.zalrenex.ecenter",
				UMSocialService.getLastSharedContent());
	}
}
