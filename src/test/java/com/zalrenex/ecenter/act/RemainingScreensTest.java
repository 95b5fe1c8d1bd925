/*
 * Robolectric tests that open, straight from an intent through TestBackend.open, screens no other
 * screen launches, and check what each first shows. setUp starts the test backend before every
 * test and tearDown closes the screens the test opened. Screens whose content comes from the
 * backend are polled with TestBackend.await rather than read at once, because their adapters are
 * filled after the screen opens.
 */
package com.zalrenex.ecenter.act;

import static com.zalrenex.ecenter.TestBackend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.solsatia.activity.MainActivity;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.TestBackend;
import com.zalrenex.ecenter.entity.MyNewOrderType;
import com.zalrenex.pullrefresh.ui.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens that nothing in the code starts, each opened from an intent and showing its content. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

	@Before
	public void setUp() {
		TestBackend.start();
	}

	@After
	public void tearDown() {
		TestBackend.closeScreens();
	}

	@Test
	public void bannerCarouselShowsTheServersImages() {
		MainImageViewPageAct act = open(MainImageViewPageAct.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.viewpager);
		// The pager gets its adapter only once the images have arrived, so the test waits for it
		// before counting three pages.
		assertTrue(TestBackend.await(() -> pager.getAdapter() != null));
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, act.findViewById(R.id.dop_3).getVisibility());
	}

	@Test
	public void newOrderListChecksTheTappedType() {
		MyNewOrderListAct act = open(MyNewOrderListAct.class);
		GridView types = (GridView) act.findViewById(R.id.myneworderlist_type);
		assertEquals(5, types.getAdapter().getCount());
		// A tap with a null view still reaches the grid's item-click handling; afterwards item 3
		// is checked and item 0 is not.
		types.performItemClick(null, 3, 0);
		assertTrue(((MyNewOrderType) types.getAdapter().getItem(3)).isChecked());
		assertTrue(!((MyNewOrderType) types.getAdapter().getItem(0)).isChecked());
	}

	@Test
	public void consumerShowShowsTheContentItIsGiven() {
		ConsumerShowAct act = open(ConsumerShowAct.class, new Intent().putExtra("content", "凭券到店消费"));
		// The shown text is exactly the content extra, unchanged.
		assertEquals("凭券到店消费", ((TextView) act.findViewById(R.id.consumershow_content)).getText().toString());
	}

	@Test
	public void rotatingImageScreenAnimatesItsImage() {
		test act = open(test.class);
		// A non-null animation shows the screen started animating the image while opening.
		assertNotNull(act.findViewById(R.id.iv_image).getAnimation());
	}

	@Test
	public void layoutOnlyScreensOpen() {
		// Exactly one child under the content frame means each layout was inflated into it without
		// error.
		assertEquals(1, ((ViewGroup) open(MoreClassAct.class).findViewById(android.R.id.content)).getChildCount());
		assertEquals(1, ((ViewGroup) open(WeiDaiAct.class).findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void demoListScreenFindsItsList() {
		MainActivity act = open(MainActivity.class);
		View list = act.findViewById(R.id.activity_list);
		// The id must resolve to the pull-to-refresh list, not a plain ListView.
		assertTrue(list instanceof PullToRefreshListView);
	}
}
