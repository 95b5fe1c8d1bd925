/*
 * Tests the branch, ATM, POS and notice lists and the map and detail screens they lead to. Each
 * test starts the backend and waits for a location, opens a list, and waits for its first page.
 * Scrolling to the end makes the list's scroll-load ask for the next page. After an item click,
 * the captured intent is opened, and the map test reads the markers and the info window from the
 * map view. The error test switches the backend's maintenance mode on and turns it off again in a
 * finally block.
 */
package com.zalrenex.ecenter.act;

import static com.zalrenex.ecenter.TestBackend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.entity.AMTBranch;
import com.zalrenex.ecenter.entity.Announcement;
import com.zalrenex.ecenter.entity.BankBranch;
import com.zalrenex.ecenter.entity.EPOS;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank information screens as HomeView's grid starts them, against the stand-in's 26 branches
 * (one without a place), 25 ATMs, 25 POS merchants and 23 notices, near the device's default place.
 */
@RunWith(RobolectricTestRunner.class)
public class BankInfoActsTest {

	@Before
	public void setUp() {
		TestBackend.start();
		// Lists are ordered by distance from the device, so a position must exist before any list
		// opens. locate fails the test if none arrives.
		TestBackend.locate();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	private static ListView list(Activity act, int id) {
		ListView listView = ((PullToRefreshListView) act.findViewById(id)).getRefreshableView();
		// Waits on the adapter rather than on laid-out rows, so the first page counts as loaded
		// even before any row is drawn.
		assertTrue(TestBackend.await(() -> listView.getAdapter().getCount() > 0));
		return listView;
	}

	private static void scrollToEnd(ListView listView) {
		// The smooth scroll runs on the main looper's clock. Advancing it five seconds lets the
		// scroll finish and return to idle, and that state change is when PullToRefreshListView
		// starts the next page.
		listView.smoothScrollToPosition(listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void branchListShowsNearestFirstAndLoadsSecondPageAtTheEnd() {
		ListView listView = list(open(BankBranchListAct.class), R.id.bankbranch_list);
		// The first page holds 20 of the 26 branches, so page two must bring the other 6.
		assertEquals(20, listView.getCount());
		BankBranch first = (BankBranch) listView.getItemAtPosition(0);
		assertEquals("常乐支行", first.getFULLNAME());
		// Row 0 shows the nearest branch's distance from the device in metres.
		assertEquals("203米", ((TextView) listView.getChildAt(0).findViewById(R.id.bankbranch_item_range)).getText().toString());

		scrollToEnd(listView);
		assertTrue(TestBackend.await(() -> listView.getCount() == 26));
		// Index 25 is the last of the 26 rows once page two has been appended.
		assertEquals("江滨分理处", ((BankBranch) listView.getItemAtPosition(25)).getFULLNAME());
	}

	@Test
	public void atmListShowsNearestFirstAndLoadsSecondPage() {
		ListView listView = list(open(AMTBranchListAct.class), R.id.amtbranch_list);
		assertEquals("海门区四甲南海路3号自助银行", ((AMTBranch) listView.getItemAtPosition(0)).getADDR());
		scrollToEnd(listView);
		assertTrue(TestBackend.await(() -> listView.getCount() == 25));
	}

	@Test
	public void posListShowsNearestFirstAndLoadsSecondPage() {
		ListView listView = list(open(EPOSListAct.class), R.id.eposlist_list);
		assertEquals("文峰大世界", ((EPOS) listView.getItemAtPosition(0)).getNAME());
		scrollToEnd(listView);
		assertTrue(TestBackend.await(() -> listView.getCount() == 25));
	}

	@Test
	public void aBranchOpensOnTheMapWithItsMarkerAndPhone() {
		Activity listAct = open(BankBranchListAct.class);
		ListView listView = list(listAct, R.id.bankbranch_list);
		BankBranch branch = (BankBranch) listView.getItemAtPosition(0);
		// The row view is passed along, as a real tap would pass it. The started intent is then
		// taken from the list activity's shadow.
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		Intent toMap = shadowOf(listAct).getNextStartedActivity();

		BaiduMapAct map = open(BaiduMapAct.class, toMap);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(1, baiduMap.getMarkers().size());
		Marker marker = baiduMap.getMarkers().get(0);
		// DISTANCE holds longitude, then latitude, separated by a comma: "120.5,31.5" gives
		// longitude 120.5 and latitude 31.5. The single marker must match both within 1e-4
		// degrees.
		String[] lngLat = branch.getDISTANCE().split(",");
		assertEquals(Double.parseDouble(lngLat[1]), marker.getPosition().latitude, 1e-4);
		assertEquals(Double.parseDouble(lngLat[0]), marker.getPosition().longitude, 1e-4);

		baiduMap.clickMarker(marker);
		// After the marker click, the view with id 3 must read the branch's phone number. Tapping
		// it must start a dial intent for that number.
		View phone = map.findViewById(3);
		assertEquals(branch.getDEPT_TEL(), ((TextView) phone).getText().toString());
		phone.performClick();
		Intent dial = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + branch.getDEPT_TEL(), dial.getDataString());
	}

	@Test
	public void noticesListOpensANotice() {
		Activity listAct = open(AnnouncementOfBankAct.class);
		ListView listView = list(listAct, R.id.announcement_list);
		// Row 1 is used, so the detail must come from the clicked row and not simply from the
		// first notice.
		Announcement notice = (Announcement) listView.getItemAtPosition(1);
		listView.performItemClick(listView.getChildAt(1), 1, 1);

		Activity detail = open(AnnouncementDetailAct.class, shadowOf(listAct).getNextStartedActivity());
		assertEquals(notice.getTITLE(), ((TextView) detail.findViewById(R.id.announcementdetail_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.announcementdetail_content)).getText().toString().startsWith("尊敬的客户："));
	}

	@Test
	public void theLastPageLoadsNoMore() {
		ListView listView = list(open(AnnouncementOfBankAct.class), R.id.announcement_list);
		scrollToEnd(listView);
		assertTrue(TestBackend.await(() -> listView.getCount() == 23));
		// The latest dialog is the progress dialog from the last page load. Another load would
		// make a newer dialog the latest one.
		Dialog lastLoad = ShadowDialog.getLatestDialog();
		scrollToEnd(listView);
		// no further page is asked for: no new 数据加载中 dialog
		assertSame(lastLoad, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aFailedCallShowsTheMessageAndKeepsTheList() {
		ListView listView = list(open(BankBranchListAct.class), R.id.bankbranch_list);
		Object first = listView.getItemAtPosition(0);
		// Maintenance mode makes the next-page call fail. The finally block turns it off so later
		// tests get normal replies.
		TestBackend.get("http://www.service.example/admin/maintenance?on=true");
		try {
			scrollToEnd(listView);
			assertTrue(TestBackend.await(() -> Constants.WEB_STATUS_NG.equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			TestBackend.get("http://www.service.example/admin/maintenance?on=false");
		}
		// The failed call leaves the first page as it was: 20 rows with the same first item.
		assertEquals(20, listView.getCount());
		assertEquals(first, listView.getItemAtPosition(0));
	}
}
