// Stand-in for UMeng social's UMImage: an image to share, from a drawable resource (nothing is sent).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {
	public UMImage(Context context, int resourceId) {
	}
}
