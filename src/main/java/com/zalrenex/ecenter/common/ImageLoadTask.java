/*
 * Loads a bitmap for an ImageView off the UI thread and shows it when done. doInBackground looks
 * in three places in order: first a PNG on local storage named after the text after the first '='
 * in the image path, then an in-memory soft-reference cache keyed by the full path, then the
 * server. onPostExecute then puts the chosen bitmap on the view. A downloaded image is written to
 * disk when there is a storage path and a non-empty file name; otherwise it goes into the cache.
 */
package com.zalrenex.ecenter.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.tool.BaseTools;
import com.zalrenex.ecenter.tool.ServerUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 加载网络图像
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Void> {

	private ImageView imageView;

	private Context context;

	private String imgpath;

	private String fileName;
	private String fileId;

	public ImageLoadTask(ImageView imageView, String imgpath, Context context) {
		this.imageView = imageView;
		this.context = context;
		this.imgpath = imgpath;
		// indexOf returns -1 when there is no '=', so the whole path becomes the file name; for
		// "img?id=42" the name is "42". A null path throws here.
		this.fileName = imgpath.substring(imgpath.indexOf("=") + 1);
	}
	
	public ImageLoadTask(ImageView imageView, String imgpath,String fileId, Context context) {
		this.imageView = imageView;
		this.context = context;
		this.imgpath = imgpath;
		this.fileId = fileId;
		this.fileName = imgpath.substring(imgpath.indexOf("=") + 1);
	}

	//缓存图片
	private static HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Written on the worker thread and read in onPostExecute on the UI thread.
	 */
	private Bitmap bitmap;

	@Override
	protected Void doInBackground(Void... arg0) {
		synchronized (this) {
			String path = BaseTools.getSDKPath();
			// A saved copy on local storage takes priority over both the cache and the network.
			if (new File(path + fileName + ".png").exists()) {
				bitmap = BaseTools.getSdcardImageBitmap(path + fileName + ".png", 1);
			} else if (imageCache.containsKey(imgpath)) {
				SoftReference<Bitmap> softReference = imageCache
						.get(imgpath);
				// The soft reference may have been cleared under memory pressure; in that case
				// the image is fetched again and the cache entry replaced.
				Bitmap drawable = softReference.get();
				if (drawable != null) {
					bitmap = drawable;
				} else {
					bitmap = this.getImageInfo(imgpath);
					imageCache.put(imgpath, new SoftReference<Bitmap>(bitmap));
				}
			} else {
				bitmap = this.getImageInfo(imgpath);
				// Saving to disk and caching are exclusive here: an image written to disk is found
				// there next time, so it is not also put in the cache.
				if(path!=null){
					if (fileName != null && fileName.trim().length() > 0) {
						path = path + fileName + ".png";
						BaseTools.saveMyBitmap(path, bitmap);
					}else{
						imageCache.put(imgpath, new SoftReference<Bitmap>(bitmap));
					}
				}else{
					imageCache.put(imgpath, new SoftReference<Bitmap>(bitmap));
				}
			}
			// The matching onProgressUpdate only calls the superclass.
			this.publishProgress();
			return null;
		}
	}

	@Override
	public void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread after doInBackground returns.
		imageView.setImageBitmap(bitmap);
		super.onPostExecute(result);
	}

	public Bitmap getImageInfo(String imgpath) {// 获取图片
		Bitmap bitmap = null;
		// A null or empty path, or a null result from the server, falls back to the bundled
		// loadfailed drawable.
		if (imgpath == null || imgpath.length() == 0) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.loadfailed);
		} else {
			bitmap = ServerUtil.getServerImageInfo(imgpath);
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.loadfailed);
			}
		}
		return bitmap;
	}
}
