/*
 * Starts camera or gallery activities for a result and resolves the file path of what comes back.
 * doTakePhoto records its target in the static mCurrentPhotoFile, which the caller reads back
 * through getmCurrentPhotoFile when onActivityResult gets code 168. A gallery pick returns a Uri
 * for code 169, which getNoCropPath turns into a path.
 */
package com.zalrenex.ecenter.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * 拍照、从相册选图
 */
public class SelectPicsUtil {
	/** 拍照的请求码 */
	public static final int CAMERA_WITH_DATA = 168;
	/** 相册选图的请求码 */
	public static final int PHOTO_PICKED_WITH_DATA = 169;
	/** 照片存放目录 */
	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * Shared by all callers; each doTakePhoto call replaces it, so only the latest camera request
	 * can be read back.
	 */
	private static File mCurrentPhotoFile;

	/**
	 * 从相册选图，结果回到 onActivityResult(169)
	 */
	public static void doPickPhotoFromGallery(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/**
	 * 拍照存到 PHOTO_DIR，结果回到 onActivityResult(168)，返回照片路径
	 */
	public static String doTakePhoto(Activity activity) {
		PHOTO_DIR.mkdirs();
		// Names have one-second resolution, so two photos started within the same second get the
		// same file name.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
		mCurrentPhotoFile = new File(PHOTO_DIR, name);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full image to this file rather than return it in
		// the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
		activity.startActivityForResult(intent, CAMERA_WITH_DATA);
		return mCurrentPhotoFile.getAbsolutePath();
	}

	public static File getmCurrentPhotoFile() {
		return mCurrentPhotoFile;
	}

	/**
	 * 相册返回的图片路径
	 */
	public static String getNoCropPath(Activity activity, Intent data) {
		Uri uri = data.getData();
		// A file Uri already carries the path. Other Uris are looked up in MediaStore's DATA
		// column, and the method returns null when there is no cursor or no row.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 通知图库扫描这个文件
	 */
	public static void notifyMediaScanFile(Context context, String path) {
		// Asks the media scanner to index the file, for example a new photo from doTakePhoto, so
		// the gallery lists it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
	}
}
