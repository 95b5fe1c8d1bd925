/*
 * Checks that PullToRefreshListView asks for the next page once when scrolled to the end, not
 * again while that page loads, and never after setHasMoreData(false). The view is built in code
 * inside a plain Activity, with pull-up loading off and scroll loading on, and its listener counts
 * onPullUpToRefresh calls in pullUps. Each check scrolls to the top and then to the last of 50
 * rows, idling the main looper five seconds after each smooth scroll so that the scroll finishes.
 */
package com.zalrenex.pullrefresh.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain Application keeps the app's own application class from starting, which this view does
 * not need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

	private int pullUps;

	@Test
	public void scrollToEndLoadsOnceAndNotAfterLastPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView view = new PullToRefreshListView(activity, Robolectric.buildAttributeSet().build());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 50; i++) {
			rows.add("row " + i);
		}
		ListView listView = view.getRefreshableView();
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		view.setPullLoadEnabled(false);
		view.setScrollLoadEnabled(true);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullUps++;
			}
		});
		activity.setContentView(view);
		scrollToEnd(listView);
		assertEquals(1, pullUps);
		// While that page loads, coming back to the end asks for nothing more.
		scrollToEnd(listView);
		assertEquals(1, pullUps);

		// Once the load is completed and no more data is marked, reaching the end again triggers
		// nothing.
		view.onPullUpRefreshComplete();
		view.setHasMoreData(false);
		scrollToEnd(listView);
		assertEquals(1, pullUps);
	}

	private static void scrollToEnd(ListView listView) {
		listView.smoothScrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		listView.smoothScrollToPosition(49);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}
}
