/*
 * Shows a swipeable image carousel whose pictures come from the server. onCreate sets up a Volley
 * queue and an ImageLoader backed by BitmapCache, then starts a thread that asks RemoteConnector
 * for the navigation image list. The result goes into the shared result field, and message 0 sends
 * control to lunboHandler on the main thread. The handler passes the rows to InitLunbo, which
 * builds one NetworkImageView per row and up to five dot indicators from the layout. It then sets
 * MyAdapter on the ViewPager and moves the highlighted dot as pages change. A null result closes
 * the screen, and an empty list shows one placeholder page.
 */
package com.zalrenex.ecenter.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.application.YkjdApplication;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.http.RemoteConnector;
import com.zalrenex.ecenter.http.entity.BaseRequest;
import com.zalrenex.ecenter.http.entity.HomeNavigationImageResult;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.util.BitmapCache;
import com.zalrenex.ecenter.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MainImageViewPageAct extends Activity {

	private RequestQueue queue;
	private ViewPager viewpager;
	/**
	 * Backing list for MyAdapter; InitLunbo fills it before the adapter is created, so getCount
	 * never sees null.
	 */
	private ArrayList<NetworkImageView> imageviews;
	private String[] titles;
	private TextView title;
	private LinearLayout homeview_tabdops;
	/**
	 * Dot indicator views taken from the layout, one per page for the first five pages at most.
	 */
	private ArrayList<View> dots;

	private Integer[] images;
	private ImageLoader imageLoader;
	private RemoteConnector mRemoteConnector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_image_viewpage);
		queue = Volley.newRequestQueue(this);
		// The loader shares one Volley queue and one BitmapCache across every carousel image.
		imageLoader = new ImageLoader(queue, new BitmapCache());
		mRemoteConnector = new RemoteConnector((YkjdApplication) getApplication(), null);
		// 返回图片地址
		new Thread(runnable).start();
	}

	/**
	 * Written on the worker thread and read in lunboHandler after message 0 arrives.
	 */
	HomeNavigationImageResult result = null;

	// 获取图片地址
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			BaseRequest entity = new BaseRequest();
			result = mRemoteConnector.queryNavigationImageList(entity);
			lunboHandler.sendEmptyMessage(0);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler lunboHandler = new Handler() {
		public void handleMessage(Message msg) {
			BaseTools.stopProgressDialog();
			if (msg.what == 0) {
				// Here and when a message other than 0 arrives, the activity closes; a code of -1
				// only shows the server message and stays open.
				if (null == result) {
					ToastUtil.showShortMessage("轮播图加载失败");
					finish();
				} else if (result.getCode() == -1) {
					ToastUtil.showShortMessage(result.getMsg());
				} else if (result.getCode() == 1) {
					HomeNavigationImageResult.HomeNavigationImageDataSetResult dataset = result.getDataset();
					List<HomeNavigationImageResult.HomeNavigationImage> rows = dataset.getRows();
					// A null or empty row list still builds the carousel, through the placeholder
					// branch of InitLunbo.
					if (null != rows && rows.size() > 0) {
						InitLunbo(rows);
					} else {
						InitLunbo(null);
					}
				}
			} else {
				ToastUtil.showShortMessage("轮播图加载失败");
				finish();
			}

		}
	};

	/**
	 * 加载轮播图片
	 * 
	 */
	private void InitLunbo(List<HomeNavigationImageResult.HomeNavigationImage> rows) {
		homeview_tabdops = (LinearLayout) findViewById(R.id.homeview_tabdops);
		View view0 = findViewById(R.id.dop_0);
		View view1 = findViewById(R.id.dop_1);
		View view2 = findViewById(R.id.dop_2);
		View view3 = findViewById(R.id.dop_3);
		View view4 = findViewById(R.id.dop_4);
		if (null != rows && rows.size() != 0) {
			titles = new String[rows.size()];
			String[] urlpaths = new String[rows.size()];
			for (int i = 0; i < rows.size(); i++) {
				HomeNavigationImageResult.HomeNavigationImage entity = rows.get(i);
				urlpaths[i] = entity.getLOGO();
			}
			imageviews = new ArrayList<NetworkImageView>();
			for (int i = 0; i < urlpaths.length; i++) {
				NetworkImageView iv = new NetworkImageView(this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				// The default drawable shows while the image loads, and the error drawable shows
				// if it fails.
				iv.setDefaultImageResId(R.drawable.homeview_laodingimg);
				iv.setErrorImageResId(R.drawable.homeviewloadingfailed);
				// The full URL is Constants.getUrls() with the row's LOGO path appended.
				iv.setImageUrl(new StringBuilder(String.valueOf(Constants.getUrls())).append(urlpaths[i]).toString(), imageLoader);
				imageviews.add(iv);
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
			}

			dots = new ArrayList<View>();
			// Only cases 0 to 4 add a dot, so with seven rows there are seven pages but five dots.
			for (int i = 0; i < rows.size(); i++) {
				switch (i) {
				case 0:
					dots.add(view0);
					break;
				case 1:
					dots.add(view1);
					break;
				case 2:
					dots.add(view2);
					break;
				case 3:
					dots.add(view3);
					break;
				case 4:
					dots.add(view4);
					break;
				}
			}

			// Hides the dots beyond the page count: with three rows dop_3 and dop_4 are hidden,
			// and with five or more none are.
			switch (dots.size()) {
			case 1:
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
				view3.setVisibility(View.GONE);
				view4.setVisibility(View.GONE);
				break;
			case 2:
				view2.setVisibility(View.GONE);
				view3.setVisibility(View.GONE);
				view4.setVisibility(View.GONE);
				break;
			case 3:
				view3.setVisibility(View.GONE);
				view4.setVisibility(View.GONE);
				break;
			case 4:
				view4.setVisibility(View.GONE);
				break;
			}
			title = (TextView) findViewById(R.id.textview);
			title.setText(titles[0]);
			homeview_tabdops.setVisibility(View.VISIBLE);
		} else {
			// The fallback hides the dot bar and makes one NetworkImageView with no URL; the
			// length-1 images array sets the loop count.
			homeview_tabdops.setVisibility(View.GONE);
			images = new Integer[] { R.drawable.homeviewloadingfailed };
			titles = new String[] { "" };
			imageviews = new ArrayList<NetworkImageView>();
			for (int i = 0; i < images.length; i++) {
				NetworkImageView iv = new NetworkImageView(this);
				imageviews.add(iv);
			}
			dots = new ArrayList<View>();
			// dop_0 stays in dots so the page listener still has an entry for position 0.
			dots.add(view0);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			view4.setVisibility(View.GONE);
			title = (TextView) findViewById(R.id.textview);
			title.setText(titles[0]);
		}

		viewpager = (ViewPager) findViewById(R.id.viewpager);

		MyAdapter adapter = new MyAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Starts at 0 to match the page the ViewPager shows first.
			int oldposition = 0;

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageSelected(int position) {
				// Both bounds checks are needed because pages can outnumber dots when more than
				// five rows arrive.
				if (position < dots.size()) {
					dots.get(position).setBackgroundResource(R.drawable.dot_focused);
				}
				if (oldposition < dots.size()) {
					dots.get(oldposition).setBackgroundResource(R.drawable.dot_normal);
				}
				oldposition = position;
			}
		});
	}

	/**
	 * Each page object is the NetworkImageView itself, so isViewFromObject only compares
	 * references.
	 */
	class MyAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return imageviews.size();
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// Removing the view lets instantiateItem add it again later; Android throws if a view
			// that still has a parent is added to another one.
			view.removeView(imageviews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			view.addView(imageviews.get(position));
			return imageviews.get(position);
		}

	}
}
