/*
 * Downloads one image with a plain GET and decodes it into a Bitmap. A thrown error, a status
 * other than 200 or an undecodable body all yield null, and finally always disconnects.
 */
package com.zalrenex.ecenter.tool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalrenex.ecenter.config.Constants;

/**
 * 从服务器取图片
 */
public class ServerUtil {

	/**
	 * imageId 为图片地址（如 /action/image/get?id=NNN），拼在 Constants.getUrls() 之后；失败时返回null
	 */
	public static Bitmap getServerImageInfo(String imageId) {
		HttpURLConnection conn = null;
		try {
			// imageId is appended with no separator added, so the slash between base URL and path
			// must already be in one of them.
			conn = (HttpURLConnection) new URL(Constants.getUrls() + imageId).openConnection();
			// Connecting and reading each time out after 10 s, which caps how long a stalled
			// server can block the call.
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
