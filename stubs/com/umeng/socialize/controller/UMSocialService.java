// Stand-in for UMeng social's UMSocialService: keeps the share content and reports every share as done.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {
	private static String lastSharedContent;

	private final SocializeEntity entity = new SocializeEntity();
	private String shareContent;

	/** For tests: the text of the last share that was done. */
	public static String getLastSharedContent() {
		return lastSharedContent;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void setShareMedia(UMediaObject media) {
	}

	/** Opens the share panel; the person picks the first platform added to the SDK. */
	public void openShare(Activity activity, SnsPostListener listener) {
		SHARE_MEDIA[] platforms = getConfig().getPlatforms();
		postShare(activity, platforms.length > 0 ? platforms[0] : SHARE_MEDIA.SMS, listener);
	}

	/** Shares to the platform; the listener hears onStart now and onComplete(200) on the main looper. */
	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		listener.onStart();
		final String content = shareContent;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				lastSharedContent = content;
				// Every share is reported as a success with code 200 whatever the platform,
				// whereas the real service reports the platform's actual outcome.
				listener.onComplete(platform, 200, entity);
			}
		});
	}
}
