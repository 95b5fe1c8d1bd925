/*
 * Static helpers for Android screens: one shared progress dialog, the full laid-out height of a
 * list or grid, the screen height, and an image cache folder with PNG save and sampled load.
 * Because the dialog is one static field, showing a new dialog closes the previous one, and
 * stopping it clears the field.
 */
package com.zalrenex.ecenter.tool;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.dialog.CustomProgressDialog;

/**
 * 公共工具：加载对话框、列表高度、图片缓存
 */
public class BaseTools {
	/**
	 * Static, so it holds the context of the screen that opened it until stopProgressDialog sets
	 * it back to null.
	 */
	private static CustomProgressDialog progressDialog = null;

	/**
	 * 显示加载对话框（同一时间只有一个）
	 */
	public static void startProgressDialog(Context context, String message) {
		// Dismissing first keeps at most one dialog on screen; otherwise a second call would leave
		// the first one showing with no reference left to close it.
		stopProgressDialog();
		progressDialog = new CustomProgressDialog(context, R.style.dialog, message);
		progressDialog.show();
	}

	/**
	 * 关闭加载对话框
	 */
	public static void stopProgressDialog() {
		if (progressDialog != null) {
			try {
				// dismiss can throw when the owning window is already gone, for example after the
				// activity finished. The error is only logged, so the field below is still
				// cleared.
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	/**
	 * ListView全部展开时的高度
	 */
	public static int calculateListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item is inflated fresh, with a null convertView, and measured with spec 0
			// (UNSPECIFIED) so it reports its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		if (adapter.getCount() > 0) {
			// n items have n-1 dividers: three 40 px rows with a 2 px divider give 120 + 4 = 124.
			totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
		}
		return totalHeight;
	}

	/**
	 * GridView全部展开时的高度（numColumns列）
	 */
	public static int calculateListViewHeightBasedOnChildren(GridView gridView, int numColumns) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		int totalHeight = 0;
		int rows = 0;
		// Only the first cell of each row is measured, stepping by numColumns, which must be
		// positive. Each row counts as tall as its first cell: 7 items in 3 columns measure items
		// 0, 3 and 6, which makes 3 rows.
		for (int i = 0; i < adapter.getCount(); i += numColumns) {
			View item = adapter.getView(i, null, gridView);
			// an item of fixed height (layout_height in dp) is measured at that height
			ViewGroup.LayoutParams params = item.getLayoutParams();
			// Otherwise the height spec is 0, unspecified, as the width spec always is.
			item.measure(0, params != null && params.height > 0 ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY) : 0);
			totalHeight += item.getMeasuredHeight();
			rows++;
		}
		if (rows > 0) {
			// Vertical spacing falls only between rows, so 3 rows add 2 gaps.
			totalHeight += gridView.getVerticalSpacing() * (rows - 1);
		}
		return totalHeight;
	}

	/**
	 * 屏幕高度
	 */
	public static int getWindowHeigh(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * 图片缓存目录（以"/"结尾），没有SD卡时返回null
	 */
	public static String getSDKPath() {
		// Returns null unless external storage is mounted writable; a read-only mount counts as
		// absent too.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		// DOWNPATH is joined with no separator added, so it must end with one for images/ to land
		// inside it.
		String path = Constants.DOWNPATH + "images/";
		File dir = new File(path);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent folders.
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * 读取SD卡上的图片，sampleSize为缩小倍数
	 */
	public static Bitmap getSdcardImageBitmap(String path, int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 decodes at half the width and height, a quarter of the pixels; values
		// below 1 act as 1. The result is null if the file can't be decoded.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * 把图片以PNG保存到SD卡
	 */
	public static void saveMyBitmap(String path, Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(path));
			// PNG is lossless, so the encoder ignores the quality value of 100.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			// Failures are only logged, and the method returns normally.
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
