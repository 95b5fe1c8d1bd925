/*
 * Bitmap helpers around BitmapFactory. compressAndAddTextImage decodes a file at a power-of-two
 * sample size, scales it into a bounding box, optionally draws text lines near the bottom-left
 * corner and writes the result as JPEG. The other two methods wrap decodeFile and
 * createScaledBitmap.
 */
package com.zalrenex.ecenter.util;

import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图片压缩、水印、缩放
 */
public class BitmapUtil {

	/**
	 * 把srcPath的图片缩到maxWidth*maxHeight以内，text不为null时在左下角加上水印（可多行），
	 * 以JPEG(quality)写到dstPath
	 */
	public static boolean compressAndAddTextImage(Context context, String srcPath, String dstPath,
			int maxWidth, int maxHeight, int quality, String text) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode reads the width and height without allocating pixels; a file that
		// is not an image leaves them at -1 or 0, and the call then returns false.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return false;
		}
		int sampleSize = 1;
		// Doubles the sample size while the halved image still covers both limits, so the decode
		// never drops below the box. For 4000x3000 into 1000x1000, 2000x1500 still covers it, but
		// 1000x750 does not, so the sample size is 2.
		while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap src = BitmapFactory.decodeFile(srcPath, options);
		if (src == null) {
			return false;
		}
		// The scale fits both sides into the box and never enlarges: 2000x1500 into 1000x1000
		// gives min(0.5, 0.667) = 0.5, so 1000x750, while a smaller image keeps scale 1.
		float scale = Math.min(1f, Math.min((float) maxWidth / src.getWidth(), (float) maxHeight / src.getHeight()));
		// Each side is kept at 1 pixel or more so createScaledBitmap gets a valid size.
		int width = Math.max(1, Math.round(src.getWidth() * scale));
		int height = Math.max(1, Math.round(src.getHeight() * scale));
		// The mutable ARGB_8888 copy is needed because a Canvas can only draw on a mutable bitmap,
		// and createScaledBitmap may return the source itself.
		Bitmap dst = Bitmap.createScaledBitmap(src, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
		if (text != null) {
			Canvas canvas = new Canvas(dst);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.YELLOW);
			paint.setShadowLayer(2, 1, 1, Color.BLACK);
			// 16 multiplied by the screen density, so the text is 32 px on a density-2 screen.
			paint.setTextSize(16 * context.getResources().getDisplayMetrics().density);
			String[] lines = text.split("\n");
			float lineHeight = paint.getTextSize() * 1.2f;
			// Places the first baseline so the last one sits half a text size above the bottom.
			// With 32 px text and 3 lines, the line height is 38.4, so y = height - 76.8 - 16.
			float y = height - lineHeight * (lines.length - 1) - paint.getTextSize() / 2;
			for (String line : lines) {
				// x is half a text size in from the left edge.
				canvas.drawText(line, paint.getTextSize() / 2, y, paint);
				y += lineHeight;
			}
		}
		FileOutputStream out = null;
		try {
			File file = new File(dstPath);
			// Creates any missing folders of dstPath before the file is opened.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// Returns compress's own result, so a failed encode also gives false; quality ranges
			// from 0 to 100.
			return dst.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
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

	/**
	 * 从文件读取图片
	 */
	public static Bitmap getBitmapFromFile(String path) {
		// Full-size decode with no sampling; null if the file can't be decoded.
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 缩放成 w*h
	 */
	public static Bitmap ResizeBitmap(Bitmap bitmap, int w, int h) {
		// Scales to exactly w by h with filtering, ignoring the aspect ratio.
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
