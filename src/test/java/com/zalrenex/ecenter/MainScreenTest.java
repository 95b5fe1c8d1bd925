/*
 * Drives the main screen under Robolectric. Each test starts the shared backend, clears the static
 * login, and builds and resumes ECenterMainAct. It then taps tabs and grid items and checks the
 * pages, dialogs and started intents that result. Logins go through the LoginAct that the home
 * page's login button starts, so the main screen sees the same static login state the app sets.
 * Screens opened through TestBackend.open are destroyed after each test together with the main
 * screen.
 */
package com.zalrenex.ecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.zalrenex.ecenter.act.BankBranchListAct;
import com.zalrenex.ecenter.act.ECenterMainAct;
import com.zalrenex.ecenter.act.HotLinkAct;
import com.zalrenex.ecenter.act.LoginAct;
import com.zalrenex.ecenter.entity.BussinessKind;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen from the launcher: the category page, the tabs, the "my" page, the home grids, the work circle. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Kept so that leave() destroys the same activity that launch() created.
	 */
	private ActivityController<ECenterMainAct> main;
	private ECenterMainAct act;

	@Before
	public void launch() {
		TestBackend.start();
		// Must run before the build. The login lives in statics, and an earlier test in this JVM
		// may have left a user logged in, which would change which pages show.
		TestAccounts.clearLogin();
		main = Robolectric.buildActivity(ECenterMainAct.class).setup();
		act = main.get();
	}

	/** Leaving the main screen clears the login (ECenterMainAct.onDestroy). */
	@After
	public void leave() {
		main.destroy();
		TestBackend.closeScreens();
	}

	@Test
	public void firstPageListsTheStandInsCategories() {
		GridView grid = act.findViewById(R.id.gridclass);
		// Categories arrive from a background call, so the adapter count is polled while the main
		// looper runs. The first pager page must still be the current one.
		assertTrue(TestBackend.await(() -> grid.getAdapter().getCount() > 0));
		assertEquals(0, ((ViewPager) act.findViewById(R.id.tabpager)).getCurrentItem());
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((BussinessKind) grid.getAdapter().getItem(i)).getCATA_NAME());
		}
		// The list is built in adapter order, so a reordered or missing category both fail the
		// comparison.
		assertEquals(Arrays.asList("电影", "丽人", "美食", "生活服务", "热门活动", "休闲娱乐", "酒店", "全部"), names);
	}

	@Test
	public void tappingATabShowsItsPage() {
		act.findViewById(R.id.ll_my).performClick();
		// The "my" tab is pager page 3. With nobody logged in, its login prompt is what shows.
		assertEquals(3, ((ViewPager) act.findViewById(R.id.tabpager)).getCurrentItem());
		assertTrue(act.findViewById(R.id.llLogin).isShown());
	}

	@Test
	public void myPageShowsTheLoggedInUser() {
		login("13800000001", "abc123");
		act.findViewById(R.id.ll_my).performClick();
		assertTrue(act.findViewById(R.id.llBaseUserInfo).isShown());
		assertFalse(act.findViewById(R.id.llLogin).isShown());
		assertEquals("张三", ((TextView) act.findViewById(R.id.myinfo_nickname)).getText().toString());
	}

	@Test
	public void homeItemOpensItsScreen() {
		act.findViewById(R.id.ll_home).performClick();
		GridView grid = act.findViewById(R.id.gridnva);
		grid.performItemClick(null, 0, 0);
		// The grid item only starts an activity. The intent is read from the shadow instead of
		// being run, and it must name the branch list.
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(BankBranchListAct.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void userChecksInOnceADay() {
		login("13800000001", "abc123");
		act.findViewById(R.id.ll_chart).performClick();
		GridView grid = act.findViewById(R.id.gridchart_normal);
		// the stand-in keeps days by the clock: both taps fall on one day
		assertTrue(TestBackend.await(() -> LocalTime.now().isBefore(LocalTime.of(23, 59, 52))));
		// The first tap on item 3 of the normal grid must show the points-awarded dialog. The
		// second tap must show the already-done message.
		grid.performItemClick(null, 3, 0);
		assertTrue(TestBackend.await(() -> dialogText().startsWith("签到成功+5积分")));
		grid.performItemClick(null, 3, 0);
		assertTrue(TestBackend.await(() -> dialogText().startsWith("今日已成功签到")));
	}

	@Test
	public void marketingGridShowsForStaffNotForCustomer() {
		login("13800000001", "abc123");
		act.findViewById(R.id.ll_chart).performClick();
		assertFalse(act.findViewById(R.id.gridchart_marketing).isShown());
		// A staff login replaces the static login while the chart page stays open. The marketing
		// grid must then appear without the page being reopened.
		TestAccounts.logIn("13900000002", "staff123", false);
		assertTrue(act.findViewById(R.id.gridchart_marketing).isShown());
	}

	@Test
	public void wealthItemOpensItsLink() {
		act.findViewById(R.id.ll_chart).performClick();
		((GridView) act.findViewById(R.id.gridchart_normal)).performItemClick(null, 2, 0);
		// The link screen is built from the intent item 2 started, and its web view's last loaded
		// address is compared exactly.
		WebView web = TestBackend.open(HotLinkAct.class, shadowOf(act).getNextStartedActivity()).findViewById(R.id.link_webview);
		assertEquals("http://store.gf.com.cn/im/mobile?channel=ykjd1", shadowOf(web).getLastLoadedUrl());
	}

	/** Logs in through the login screen that the home page's login button opens. */
	private void login(String phone, String password) {
		act.findViewById(R.id.userlogin).performClick();
		// The LoginAct is opened from the intent the login button actually started, so it receives
		// whatever extras the main screen put on it.
		TestAccounts.logIn(TestBackend.open(LoginAct.class, shadowOf(act).getNextStartedActivity()), phone, password, false);
	}

	private static String dialogText() {
		// Reads the message field of the latest dialog. No dialog, or a dialog without that field,
		// gives an empty string, so the awaits above keep polling instead of throwing.
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : (TextView) d.findViewById(R.id.score_dialog_message);
		return t == null ? "" : t.getText().toString();
	}
}
