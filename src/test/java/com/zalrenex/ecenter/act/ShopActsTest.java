/*
 * Each test drives real screens as a user would, taking the intent a screen started from its
 * shadow and opening it with TestBackend.open. setUp clears any login and calls
 * TestBackend.locate() before the shopping screens load, and tearDown closes the screens. The
 * private helpers build on one another: merchants() opens the category screen, search() types a
 * keyword there, searchResults() opens what that started, and product() taps one hit to reach its
 * product page. Each helper waits with TestBackend.await for the backend's rows. Purchases and
 * questionnaire answers are then checked in the backend's own records through TestBackend.start().
 */
package com.zalrenex.ecenter.act;

import static com.zalrenex.ecenter.TestBackend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestAccounts;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.entity.BussinessArea;
import com.zalrenex.ecenter.entity.BussinessKind;
import com.zalrenex.ecenter.entity.MerchartProduct;
import com.zalrenex.ecenter.entity.ProductRecommend;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Shopping from the main screen's category grid (BuyView2 starts MerchantAct with the category and
 * business area): merchants and products, search, the product page, favourites, buying with points and
 * the hot activities with their questionnaire, against the stand-in's products near the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActsTest {

	@Before
	public void setUp() {
		TestBackend.start();
		TestAccounts.clearLogin();
		TestBackend.locate();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	/** MerchantAct as BuyView2 starts it for 美食 in 海门市区. */
	private static MerchantAct merchants() {
		BussinessKind kind = new BussinessKind();
		kind.setID("03");
		kind.setCATA_NAME("美食");
		BussinessArea area = new BussinessArea();
		area.setID("01");
		area.setNAME("海门市区");
		List<BussinessKind> kinds = new ArrayList<BussinessKind>();
		kinds.add(kind);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantAct.class);
		// The cast selects the Serializable overload of putExtra, because a List is not itself
		// Serializable; the positions list is left empty.
		intent.putExtra("allCategory", (ArrayList<BussinessKind>) kinds);
		intent.putExtra("allPosition", new ArrayList<BussinessArea>());
		intent.putExtra("bKind", kind);
		intent.putExtra("bArea", area);
		MerchantAct act = open(MerchantAct.class, intent);
		// Returning only after at least one merchant row has arrived lets callers read getList()
		// at once.
		assertTrue(TestBackend.await(() -> act.getList().size() > 0));
		return act;
	}

	/** Types a keyword into MerchantAct's search bar and presses Enter; returns what it started. */
	private static Intent search(MerchantAct act, String keyword) {
		// The search button is clicked before typing, and Enter is then sent to the box as a
		// key-down event to start the search.
		act.findViewById(R.id.merchant_search).performClick();
		EditText box = (EditText) act.findViewById(R.id.merchant_productname);
		box.setText(keyword);
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// Null when the screen started nothing, as with an empty keyword.
		return shadowOf(act).getNextStartedActivity();
	}

	private static SearchProductAct searchResults(String keyword) {
		SearchProductAct act = open(SearchProductAct.class, search(merchants(), keyword));
		assertTrue(TestBackend.await(() -> act.getList().size() > 0));
		return act;
	}

	/** The product page of the search hit named name, opened by tapping its row. */
	private static PInfoAct product(String keyword, String name) {
		SearchProductAct found = searchResults(keyword);
		ListView list = ((PullToRefreshListView) found.findViewById(R.id.searchproduct_list)).getRefreshableView();
		for (int i = 0; i < found.getList().size(); i++) {
			if (name.equals(found.getList().get(i).getPRODUCT_NAME())) {
				// ListView positions count header rows, so the row index is offset by
				// getHeaderViewsCount(), while the id argument stays the data index.
				list.performItemClick(null, i + list.getHeaderViewsCount(), i);
			}
		}
		PInfoAct act = open(PInfoAct.class, shadowOf(found).getNextStartedActivity());
		// The page is ready when the merchant's other products have loaded, or when that section
		// has been hidden.
		assertTrue(TestBackend.await(() -> act.getProductList().size() > 0 || act.othersproduct.getVisibility() == View.GONE));
		return act;
	}

	private static List<String> names(List<ProductRecommend> rows) {
		List<String> out = new ArrayList<String>();
		for (ProductRecommend p : rows) {
			out.add(p.getPRODUCT_NAME());
		}
		return out;
	}

	private static void logIn() {
		TestAccounts.logIn("13800000001", "abc123", false);
	}

	@Test
	public void categoryListsItsMerchantsInTheAreaAndSortsItsProducts() {
		MerchantAct act = merchants();
		// 好味道餐厅 also sells 美食, but in 临江新区
		assertEquals(1, act.getList().size());
		MerchartProduct shop = act.getList().get(0);
		assertEquals("海门大饭店", shop.getSHOP_NAME());
		assertEquals(2, shop.getProductList().size());

		// The sort menu opens from the morder button; its sixth entry (position 5) relabels the
		// button 价格最低 (lowest price) and refills the product list.
		act.findViewById(R.id.morder).performClick();
		ListView orders = (ListView) act.findViewById(R.id.merchantorder_list);
		orders.performItemClick(null, 5, 5);
		assertEquals("价格最低", ((TextView) act.findViewById(R.id.morder)).getText().toString());
		assertTrue(TestBackend.await(() -> act.getList1().size() == 2));
		// Cheapest first: the lunch costs 48.00 (two cost 96.00 in the buying test), and the
		// seafood set costs 128.00 on its product page.
		assertEquals("[商务午餐, 双人海鲜套餐]", names(act.getList1()).toString());
		assertEquals(View.VISIBLE, act.findViewById(R.id.product_list).getVisibility());
	}

	/** Text takes its real height only under native graphics, as the start runs the app. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void moreCategoriesShowEachSubCategoryWholeAndOpenItsMerchants() {
		ECenterMainAct main = open(ECenterMainAct.class);
		GridView grid = (GridView) main.findViewById(R.id.gridclass);
		assertTrue(TestBackend.await(() -> grid.getChildCount() > 0));
		// Position 7 in the main screen's category grid is the entry that starts MoreCategoryAct.
		grid.performItemClick(null, 7, 7);
		MoreCategoryAct act = open(MoreCategoryAct.class, shadowOf(main).getNextStartedActivity());
		GridView children = (GridView) act.findViewById(R.id.morecategory_childlist);
		assertTrue(TestBackend.await(() -> children.getChildCount() > 1));
		TextView label = (TextView) children.getChildAt(1);
		assertEquals("电影票", label.getText().toString());
		Rect shown = new Rect();
		// A visible rectangle as tall as the view means the label is not clipped by its grid cell.
		assertTrue(label.getGlobalVisibleRect(shown));
		assertEquals(label.getHeight(), shown.height());
		View all = act.findViewById(R.id.morecategory_all);
		assertTrue(all.getGlobalVisibleRect(shown));
		assertEquals(all.getHeight(), shown.height());

		// the list is as tall as all its rows, so the page around it scrolls to the last one
		ListView categories = ((PullToRefreshListView) act.findViewById(R.id.morecategory_list)).getRefreshableView();
		// Child index equals list position here only because every row is laid out at once; the
		// footer rows are skipped to reach the last category.
		View last = categories.getChildAt(categories.getCount() - categories.getFooterViewsCount() - 1);
		assertEquals("购物", ((TextView) last.findViewById(R.id.morecategory_name)).getText().toString());
		// The ScrollView sits three parents above the inner ListView. Scrolling by the full height
		// of its content lands at the bottom, because ScrollView clamps the offset.
		ScrollView page = (ScrollView) ((View) categories.getParent().getParent()).getParent();
		page.scrollTo(0, page.getChildAt(0).getHeight());
		assertTrue(last.getGlobalVisibleRect(shown));
		assertEquals(last.getHeight(), shown.height());

		GridView lastChildren = (GridView) last.findViewById(R.id.morecategory_childlist);
		// Tapping the second child in the last category's grid starts MerchantAct with that child
		// as bKind.
		lastChildren.performItemClick(lastChildren.getChildAt(1), 1, 1);
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(MerchantAct.class.getName(), next.getComponent().getClassName());
		assertEquals("超市", ((BussinessKind) next.getSerializableExtra("bKind")).getCATA_NAME());
	}

	@Test
	public void theAllCategoryListsEveryCategorysMerchantsInTheArea() {
		MerchantAct act = merchants();
		act.findViewById(R.id.mallcategory).performClick();
		ListView groups = (ListView) act.findViewById(R.id.list_group);
		assertEquals("全部", ((BussinessKind) groups.getItemAtPosition(0)).getCATA_NAME());
		// Choosing 全部 (all) drops the category filter but keeps the area, so the list grows from
		// one merchant to two.
		groups.performItemClick(null, 0, 0);
		// 海门大饭店 sells 美食, 星光影城 电影
		assertTrue(TestBackend.await(() -> act.getList().size() == 2));
		assertEquals("星光影城", act.getList().get(1).getSHOP_NAME());
	}

	@Test
	public void searchFindsProductsByKeyword() {
		// Both hits contain the keyword 电影 (film).
		assertEquals("[2D电影票, 3D电影双人票]", names(searchResults("电影").getList()).toString());
	}

	@Test
	public void emptySearchKeywordIsRefused() {
		MerchantAct act = merchants();
		// An empty keyword starts no screen, so search() returns null, and a toast asks for a
		// keyword instead.
		assertNull(search(act, ""));
		assertEquals("请输入搜索关键字！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productPageShowsDetailsReviewsAndTheMerchantsOtherProducts() {
		PInfoAct act = product("海鲜", "双人海鲜套餐");
		assertEquals("双人海鲜套餐", ((TextView) act.findViewById(R.id.pinfo_productnamedesc)).getText().toString());
		assertEquals("128.00", ((TextView) act.findViewById(R.id.pinfo_price)).getText().toString());
		assertEquals("20", ((TextView) act.findViewById(R.id.inventory_textview)).getText().toString());
		// The other-products list holds only the merchant's remaining product, not the one on
		// display.
		assertEquals("[商务午餐]", names(act.getProductList()).toString());

		TabHost tabs = (TabHost) act.findViewById(R.id.tabhost);
		// Tab 2 is the reviews tab. Its two reviews load after it is selected, and the heading
		// counts them.
		tabs.setCurrentTab(2);
		assertTrue(TestBackend.await(() -> act.getList().size() == 2));
		assertEquals("海鲜很新鲜，分量足", act.getList().get(0).getCOM_TEXT());
		assertEquals("商品评价(2)", act.assessmentInfo.getText().toString());

		// Tab 1 loads the product's detail page into the WebView; its path ends in the product id,
		// 30001 here.
		tabs.setCurrentTab(1);
		assertEquals("http://www.mall-center.example/portal/product/30001.html",
				shadowOf((android.webkit.WebView) act.findViewById(R.id.pinfo_productdetailinfo)).getLastLoadedUrl());

		// the merchant's other product opens in the same page, with its own stock, reviews and details
		act.plistview.performItemClick(null, 0, 0);
		// Stock moving away from 20 is the sign that the other product has loaded; its review list
		// then empties.
		assertTrue(TestBackend.await(() -> !"20".equals(((TextView) act.findViewById(R.id.inventory_textview)).getText().toString())));
		assertTrue(TestBackend.await(() -> act.getList().isEmpty()));
		assertEquals("商品评价(0)", act.assessmentInfo.getText().toString());
		// TabHost ignores a request for the tab already current, so the test switches away and
		// back to make the details reload for the new product, id 30002.
		tabs.setCurrentTab(0);
		tabs.setCurrentTab(1);
		assertEquals("http://www.mall-center.example/portal/product/30002.html",
				shadowOf((android.webkit.WebView) act.findViewById(R.id.pinfo_productdetailinfo)).getLastLoadedUrl());
	}

	@Test
	public void favouriteAddsTheProductToMyFavouritesAndUnfavouriteRemovesIt() {
		logIn();
		PInfoAct act = product("电影", "2D电影票");
		// The first tap adds the favourite and the button then shows the count 1; a second tap on
		// the same button removes it.
		act.findViewById(R.id.shoucang_btn).performClick();
		assertTrue(TestBackend.awaitToast("商品收藏成功！"));
		assertEquals("1", ((TextView) act.findViewById(R.id.shoucang_btn)).getText().toString());

		// A new ProductCollectAct is opened each time, so the favourites are read afresh from the
		// backend.
		ProductCollectAct mine = open(ProductCollectAct.class);
		assertTrue(TestBackend.await(() -> mine.getList().size() == 1));
		assertEquals("2D电影票", mine.getList().get(0).getPRODUCT_NAME());

		act.findViewById(R.id.shoucang_btn).performClick();
		assertTrue(TestBackend.awaitToast("商品收藏已被取消！"));
		ProductCollectAct after = open(ProductCollectAct.class);
		assertTrue(TestBackend.await(() -> after.findViewById(R.id.pcollect_none).getVisibility() == View.VISIBLE));
		assertEquals(0, after.getList().size());
	}

	@Test
	public void buyingWithEnoughPointsPlacesTheOrderAndOpensOrderSuccess() {
		logIn();
		// The balance is read before buying, so the later checks hold for whatever points the
		// logged-in user starts with.
		int before = Integer.parseInt(BaseActivity.userInfo.getSCORE_BAL());
		PInfoAct page = product("午餐", "商务午餐");
		page.findViewById(R.id.btn_buy).performClick();
		BuyAct act = open(BuyAct.class, shadowOf(page).getNextStartedActivity());
		// One tap on add raises the count to 2, as the order record confirms below: 120 points and
		// 96.00 are twice 60 points and 48.00.
		act.findViewById(R.id.btn_add).performClick();
		assertEquals("120", ((TextView) act.findViewById(R.id.buy_neediIntegral)).getText().toString());
		assertEquals("96.00", ((TextView) act.findViewById(R.id.buy_priceCount)).getText().toString());

		act.findViewById(R.id.buy_payintegral).performClick();
		// BuyAct finishes once the order is placed, and OrderSuccessAct is then opened from the
		// intent BuyAct started.
		assertTrue(TestBackend.await(() -> act.isFinishing()));
		OrderSuccessAct done = open(OrderSuccessAct.class, shadowOf(act).getNextStartedActivity());
		done.findViewById(R.id.ordersuccess_myorder).performClick();
		// The success screen's my-orders button leads to the consumption-coupon list.
		assertEquals(MyConsumptionCouponAct.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		assertEquals(String.valueOf(before - 120), BaseActivity.userInfo.getSCORE_BAL());
		ECenterMainAct main = open(ECenterMainAct.class);
		main.findViewById(R.id.ll_my).performClick();
		// A freshly opened main screen's my tab also shows the lowered balance, so the change
		// reached the shared userInfo and not only BuyAct.
		assertEquals("积分：" + (before - 120), ((TextView) main.findViewById(R.id.myinfo_amount_score)).getText().toString());
		JsonObject order = null;
		// TestBackend.start() is called again only to reach the backend's records; the order
		// wanted is the one for user 10001 and product 30002, the lunch.
		for (JsonObject o : TestBackend.start().find("orders", "USERID", "10001")) {
			if ("30002".equals(Backend.str(o, "PRODUCT_ID"))) {
				order = o;
			}
		}
		assertEquals("2", Backend.str(order, "ORDER_COUNT"));
		assertEquals("96.00", Backend.str(order, "AMOUNT"));
		// A voucher row points back at the order's ID, so buying also issued a voucher.
		assertEquals(Backend.str(order, "ID"), Backend.str(TestBackend.start().first("vouchers", "ORDER_ID", Backend.str(order, "ID")), "ORDER_ID"));
	}

	@Test
	public void buyingWithoutEnoughPointsIsRefused() {
		logIn();
		PInfoAct page = product("早茶", "粤式早茶");
		page.findViewById(R.id.btn_buy).performClick();
		BuyAct act = open(BuyAct.class, shadowOf(page).getNextStartedActivity());
		act.findViewById(R.id.buy_payintegral).performClick();
		// The toast must start with 积分不足 (not enough points); the rest of its text is not checked.
		assertTrue(TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("积分不足")));
		assertTrue(!act.isFinishing());
		// No order exists for product 30006, the one that was refused.
		assertNull(TestBackend.start().first("orders", "PRODUCT_ID", "30006"));
	}

	@Test
	public void buyingLoggedOutOpensLogin() {
		// setUp left the user logged out, so buying starts LoginAct instead of BuyAct.
		PInfoAct page = product("午餐", "商务午餐");
		page.findViewById(R.id.btn_buy).performClick();
		assertEquals(LoginAct.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void hotCategoryListsItsProductsAndTheQuestionnaireIsSent() {
		logIn();
		// HotActivityAct is opened directly with category ID 10, named 热门活动 (hot activities).
		BussinessKind hot = new BussinessKind();
		hot.setID("10");
		hot.setCATA_NAME("热门活动");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotActivityAct.class);
		intent.putExtra("bKind", hot);
		HotActivityAct act = open(HotActivityAct.class, intent);
		ListView list = (ListView) act.findViewById(R.id.activity_list);
		// The test waits for both the adapter and four rows, since the list fills only after
		// loading.
		assertTrue(TestBackend.await(() -> list.getAdapter() != null && list.getCount() == 4));
		assertEquals("双人海鲜套餐", ((ProductRecommend) list.getItemAtPosition(2)).getPRODUCT_NAME());
		assertEquals("2D电影票", ((ProductRecommend) list.getItemAtPosition(3)).getPRODUCT_NAME());

		// the third chip is the wish activity (TYPE "4"): its picture and the 开启心愿 button
		((android.widget.GridView) act.findViewById(R.id.float_category_gridview)).performItemClick(null, 2, 2);
		// The row is built fresh from the adapter after the chip was chosen; its second child is
		// the button that starts ActivityAct.
		View row = list.getAdapter().getView(2, null, list);
		((ViewGroup) row).getChildAt(1).performClick();
		ActivityAct form = open(ActivityAct.class, shadowOf(act).getNextStartedActivity());
		// The phone field is prefilled with the logged-in user's number.
		assertEquals("13800000001", ((TextView) form.findViewById(R.id.edit_tel)).getText().toString());
		// The click is repeated inside await until a dialog appears, so the test does not depend
		// on when the form is ready to show its choices.
		assertTrue(TestBackend.await(() -> {
			form.findViewById(R.id.spinner_textview_jigou).performClick();
			return ShadowAlertDialog.getLatestAlertDialog() != null;
		}));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The second choice is the one that is stored as dept_id 9002 below.
		shadowOf(dialog).clickOnItem(1);
		((EditText) form.findViewById(R.id.edit_name)).setText("张三");
		((EditText) form.findViewById(R.id.edit_addr)).setText("海门市人民中路1号");
		((EditText) form.findViewById(R.id.edit_work)).setText("海门中学");
		// This tap is what makes the sent answers carry second_waterm1 as 1.
		form.findViewById(R.id.layout1_toushi).performClick();
		form.findViewById(R.id.btn_sbumit).performClick();
		assertTrue(TestBackend.await(() -> form.isFinishing()));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The answers are looked up by the name typed into the form, under the field esername.
		JsonObject sent = TestBackend.start().first("activityAnswers", "esername", "张三");
		assertEquals("9002", Backend.str(sent, "dept_id"));
		assertEquals("1", Backend.str(sent, "second_waterm1"));
	}
}
