/*
 * Tests the order, rating and voucher screens reached from the "my" page, plus the merchant login
 * and shop screens, under Robolectric against the TestBackend. Each test starts with no one logged
 * in; user tests log in themselves, and merchant tests go through MerchantLoginAct. Screens open
 * from the exact intent that a tap on MyInfoView starts. Rows are built through the adapter's
 * getView, so their fields can be read without laying the list out. Backend tables are read
 * directly to check what was stored, and verifyAtTheShop calls RemoteConnector directly to act as
 * the shop.
 */
package com.zalrenex.ecenter.act;

import static com.zalrenex.ecenter.TestBackend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.entity.ConsumptionCoupon;
import com.zalrenex.ecenter.entity.MyConsumptionCoupon;
import com.zalrenex.ecenter.entity.MyOrder;
import com.zalrenex.ecenter.entity.MyShopDetailInfo;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.ActivateTicketRequest;
import com.zalrenex.ecenter.view.MyInfoView;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * My orders, rating, my vouchers (from the "my" page) and the merchant's shop: looking a voucher up,
 * verifying it and the shop's voucher lists, against the stand-in's orders and vouchers of 张三 (10001)
 * and the shop 海门大饭店 (shop02).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActsTest {

	@Before
	public void setUp() {
		TestBackend.start();
		// Clearing the login leaves each test free to pick a user or a merchant.
		TestAccounts.clearLogin();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	/** The intent that tapping the entry id on the "my" page sends. */
	private static Intent fromMyPage(int id) {
		// A bare activity hosts MyInfoView, so the intent a tap starts can be read from that
		// host's shadow.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The empty lambda fills MyInfoView's third parameter; only the view's click handlers are
		// used here.
		MyInfoView my = new MyInfoView(host, host, receiver -> {
		});
		my.findViewById(id).performClick();
		return shadowOf(host).getNextStartedActivity();
	}

	/**
	 * Returns null when the id is missing, which tests use to assert that an order has left a
	 * list.
	 */
	private static MyOrder order(List<MyOrder> list, String id) {
		for (MyOrder o : list) {
			if (id.equals(o.getID())) {
				return o;
			}
		}
		return null;
	}

	/** The row view that list's adapter makes for the item that matches. */
	private static View row(AbsListView list, Predicate<Object> matches) {
		// Null items are skipped before the predicate, which casts its argument.
		Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			if (a.getItem(i) != null && matches.test(a.getItem(i))) {
				// getView with no convert view binds a fresh row, so the row is available even
				// when the list has laid out no children.
				return a.getView(i, null, list);
			}
		}
		// A missing row fails with this message instead of a NullPointerException further on.
		throw new AssertionError("no such row");
	}

	/**
	 * Vouchers come grouped per shop, so this walks each group's tickets and gives null when the
	 * id is absent.
	 */
	private static ConsumptionCoupon ticket(List<MyConsumptionCoupon> shops, String id) {
		for (MyConsumptionCoupon shop : shops) {
			for (ConsumptionCoupon c : shop.getTicketsList()) {
				if (id.equals(c.getTICKET_ID())) {
					return c;
				}
			}
		}
		return null;
	}

	/** MerchantLoginAct from the "my" page: types the account and password and taps 登录. */
	private static MerchantLoginAct merchantLogin(String user, String password) {
		MerchantLoginAct act = open(MerchantLoginAct.class, fromMyPage(R.id.my_shop_rl));
		((EditText) act.findViewById(R.id.merchantlogin_account)).setText(user);
		((EditText) act.findViewById(R.id.merchantlogin_password)).setText(password);
		act.findViewById(R.id.merchantlogin_submit).performClick();
		return act;
	}

	private static MyShopAct myShop() {
		MerchantLoginAct login = merchantLogin("shop02", "shop456");
		// A successful login finishes the screen and starts the shop screen, whose intent opens
		// MyShopAct.
		assertTrue(TestBackend.await(() -> login.isFinishing()));
		return open(MyShopAct.class, shadowOf(login).getNextStartedActivity());
	}

	/** The shop 海门大饭店 verifies the voucher (100051), as MyShopAct does once it is looked up. */
	private static void verifyAtTheShop(String ticket) {
		ActivateTicketRequest verify = new ActivateTicketRequest();
		verify.setShopId("20002");
		verify.setTicketId(ticket);
		// The request runs directly on the test thread, and a result code other than 1 stops the
		// test here.
		assertEquals(1, new RemoteConnector((YkjdApplication) RuntimeEnvironment.getApplication(), null).activateTicket(verify).getCode());
	}

	/** Types a voucher number on the shop page and taps 验证. */
	private static void lookUp(MyShopAct shop, String ticket) {
		// Clearing earlier dialogs and toasts makes the checks after a lookup see only what that
		// lookup produced, and lets assertNull show that no dialog appeared.
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		((EditText) shop.findViewById(R.id.myshop_ticket)).setText(ticket);
		shop.findViewById(R.id.myshop_validate).performClick();
	}

	@Test
	public void myOrdersListTheUsersOrdersAndToBeRatedNarrowsThem() {
		TestAccounts.logIn("13800000001", "abc123", false);
		OrderListAct act = open(OrderListAct.class, fromMyPage(R.id.myallorderlist));
		// The expected count is read from the orders of user 10001, so the test follows the data
		// rather than a fixed number.
		int all = TestBackend.start().find("orders", "USERID", "10001").size();
		assertTrue(TestBackend.await(() -> act.getList().size() == all));
		assertEquals("全部订单", ((TextView) act.findViewById(R.id.orderlist_titledesc)).getText().toString());
		ListView list = ((PullToRefreshListView) act.findViewById(R.id.order_list)).getRefreshableView();
		// Order 7002 is consumed and already rated, so its card shows both states.
		View card = row(list, o -> "7002".equals(((MyOrder) o).getID()));
		assertEquals("已消费", ((TextView) card.findViewById(R.id.orderitemview_status)).getText().toString());
		assertEquals("已评论", ((TextView) card.findViewById(R.id.orderitemview_evalute)).getText().toString());
		assertEquals("2D电影票", order(act.getList(), "7002").getProductList().get(0).getPRODUCT_NAME());

		act.findViewById(R.id.orderlist_fenlei).performClick();
		act.findViewById(R.id.checkbox_assessmentorder).performClick();
		// Requiring fewer orders than before, with 7001 still present, keeps the wait from ending
		// on the old full list.
		assertTrue(TestBackend.await(() -> act.getList().size() < all && order(act.getList(), "7001") != null));
		assertEquals("未评订单", ((TextView) act.findViewById(R.id.orderlist_titledesc)).getText().toString());
		for (MyOrder o : act.getList()) {
			// STATUS "9" with ISCOM "0" on every remaining order: each is consumed and not yet
			// rated.
			assertEquals("9", o.getSTATUS());
			assertEquals("0", o.getISCOM());
		}
	}

	@Test
	public void ratingAnOrderMovesItOutOfToBeRated() {
		TestAccounts.logIn("13800000001", "abc123", false);
		OrderListAct list = open(OrderListAct.class, fromMyPage(R.id.needAppraise));
		assertTrue(TestBackend.await(() -> order(list.getList(), "7004") != null));
		View card = row(((PullToRefreshListView) list.findViewById(R.id.order_list)).getRefreshableView(),
				o -> "7004".equals(((MyOrder) o).getID()));
		// The rate button on the card starts EvaluateAct for order 7004.
		card.findViewById(R.id.orderitemview_evalute).performClick();

		EvaluateAct act = open(EvaluateAct.class, shadowOf(list).getNextStartedActivity());
		((RatingBar) act.findViewById(R.id.servicestep)).setRating(3);
		act.findViewById(R.id.evalute_common).performClick();
		((EditText) act.findViewById(R.id.evalute_content)).setText("剪得不错，等得有点久");
		act.findViewById(R.id.evalute_submit).performClick();
		assertTrue(TestBackend.await(() -> act.isFinishing()));
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		// The rated order drops out of the to-be-rated list once it reloads.
		assertTrue(TestBackend.await(() -> order(list.getList(), "7004") == null));
		// The rating is stored twice: ISCOM "1" on the order, and the text on a review keyed by
		// PID 30005.
		assertEquals("1", Backend.str(TestBackend.start().first("orders", "ID", "7004"), "ISCOM"));
		assertEquals("剪得不错，等得有点久", Backend.str(TestBackend.start().first("reviews", "PID", "30005"), "COM_TEXT"));
	}

	@Test
	public void anActivatedVoucherShowsAsUsedOnceTheShopVerifiesIt() {
		TestAccounts.logIn("13800000001", "abc123", false);
		MyConsumptionCouponAct act = open(MyConsumptionCouponAct.class, fromMyPage(R.id.myconsumptioncoupon));
		// getList2 backs the unused tab, and the voucher starts at STATUS "0", shown as 激活.
		assertTrue(TestBackend.await(() -> ticket(act.getList2(), "880000700301") != null));
		assertEquals("0", ticket(act.getList2(), "880000700301").getSTATUS());

		View shop = row(((PullToRefreshListView) act.findViewById(R.id.unused_list)).getRefreshableView(),
				s -> ticket(Collections.singletonList((MyConsumptionCoupon) s), "880000700301") != null);
		GridView tickets = (GridView) shop.findViewById(R.id.unusedconsumptionview_list);
		View item = row(tickets, c -> "880000700301".equals(((ConsumptionCoupon) c).getTICKET_ID()));
		TextView status = (TextView) item.findViewById(R.id.unusedconsumption_status);
		assertEquals("激活", status.getText().toString());
		long tapped = System.currentTimeMillis();
		status.performClick();
		assertTrue(TestBackend.awaitToast("激活成功！"));
		// the reload waits off the main thread, so the screen answers at once
		assertTrue(System.currentTimeMillis() - tapped < 3000);
		// The reload brings STATUS "1" once activation is stored.
		assertTrue(TestBackend.await(() -> "1".equals(ticket(act.getList2(), "880000700301").getSTATUS())));

		// Once the shop verifies the voucher, it belongs on the used tab and its order 7003 gets
		// STATUS "9".
		verifyAtTheShop("880000700301");

		// used_btn switches to the used tab, which getList1 backs.
		act.findViewById(R.id.used_btn).performClick();
		assertTrue(TestBackend.await(() -> {
			for (ConsumptionCoupon c : act.getList1()) {
				if ("880000700301".equals(c.getTICKET_ID())) {
					return true;
				}
			}
			return false;
		}));
		assertEquals("9", Backend.str(TestBackend.start().first("orders", "ID", "7003"), "STATUS"));
	}

	/** A new user has no vouchers; a tap on the empty view reloads the tab shown. */
	@Test
	public void theEmptyViewReloadsTheTabShown() {
		String phone = TestAccounts.newUser("abc123");
		TestAccounts.logIn(phone, "abc123", false);
		MyConsumptionCouponAct act = open(MyConsumptionCouponAct.class, fromMyPage(R.id.myconsumptioncoupon));
		View none = act.findViewById(R.id.myconsumptioncoupon_none);
		// A new user's empty voucher list shows the empty view.
		assertTrue(TestBackend.await(() -> none.getVisibility() == View.VISIBLE));

		JsonObject v = new JsonObject();
		v.addProperty("USERID", BaseActivity.userInfo.getID());
		v.addProperty("SHOP_ID", "shop02");
		v.addProperty("SHOP_NAME", "海门大饭店");
		v.addProperty("TICKET_ID", "880000799901");
		v.addProperty("STATUS", "0");
		// The voucher is added after the first load, so only a reload can show it.
		TestBackend.start().table("vouchers").add(v);
		none.performClick();
		// The tap reloads the unused tab, which then holds the one voucher and hides the empty
		// view.
		assertTrue(TestBackend.await(() -> act.getList2().size() == 1));
		assertEquals(View.GONE, none.getVisibility());
	}

	@Test
	public void theMerchantLooksAVoucherUpVerifiesItAndSeesItVerified() {
		MyShopAct shop = myShop();
		assertEquals("海门大饭店", ((TextView) shop.findViewById(R.id.myshop_name)).getText().toString());
		TextView done = (TextView) shop.findViewById(R.id.myshop_confirmordercount);
		// The verified count is read first, so the test checks a rise of one rather than a fixed
		// value.
		int before = Integer.parseInt(done.getText().toString());

		lookUp(shop, "880000700501");
		assertTrue(TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("双人海鲜套餐", ((TextView) dialog.findViewById(R.id.product_summary1)).getText().toString());
		assertEquals("128.00", ((TextView) dialog.findViewById(R.id.product_summary3)).getText().toString());
		dialog.findViewById(R.id.yes).performClick();
		// Confirming verifies the voucher, so the count grows by one, for example 3 to 4, and the
		// dialog closes.
		assertTrue(TestBackend.await(() -> String.valueOf(before + 1).equals(done.getText().toString())));
		assertFalse(dialog.isShowing());

		shop.findViewById(R.id.myshop_confirmbody).performClick();
		MyShopDetailInfoAct detail = open(MyShopDetailInfoAct.class, shadowOf(shop).getNextStartedActivity());
		// The detail screen opened from the confirmed part is titled 已验证 and must list the voucher
		// just verified.
		assertEquals("已验证", ((TextView) detail.findViewById(R.id.typeid)).getText().toString());
		assertTrue(TestBackend.await(() -> {
			for (MyShopDetailInfo v : detail.getList()) {
				if ("880000700501".equals(v.getTICKET_ID())) {
					return true;
				}
			}
			return false;
		}));
	}

	@Test
	public void aWrongMerchantPasswordIsRefused() {
		MerchantLoginAct act = merchantLogin("shop01", "wrong1");
		assertTrue(TestBackend.awaitToast("帐号或密码错误"));
		// A refused login keeps the screen open and leaves isMerchantLogin false.
		assertFalse(act.isFinishing());
		assertFalse(BaseActivity.isMerchantLogin);
	}

	@Test
	public void aUsedOrUnknownVoucherIsRefused() {
		// The voucher is verified first, so the shop's lookup finds it already used.
		verifyAtTheShop("880000700601");
		MyShopAct shop = myShop();
		lookUp(shop, "880000700601");
		assertTrue(TestBackend.awaitToast("该券已使用"));
		// A refused lookup shows only a toast, with no confirm dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// A number absent from the data draws a different refusal than a used voucher.
		lookUp(shop, "123456789");
		assertTrue(TestBackend.awaitToast("此券号不存在"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
