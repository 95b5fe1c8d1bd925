// Stand-in for UMeng social's UMSsoHandler: one share platform added to the SDK.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {
	public abstract SHARE_MEDIA getPlatform();

	/** The request code of this platform's sign-in activity result. */
	public int getRequestCode() {
		return 5650 + getPlatform().ordinal();
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	/** The platform's sign-in result; there is no sign-in service behind the stand-in. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
