/*
 * Loads animation resources with a context stored once by init and starts them on a given view, so
 * init must run before any startAnimation call.
 */
package com.zalrenex.ecenter.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationUtil {

    private static Context mContext;

    public static final void init(Context context) {
        mContext = context;
    }

    //Animation工具类
    public static final void startAnimation(View mView, int animationid) {

        Animation animation = AnimationUtils.loadAnimation(
                mContext, animationid);
        mView.startAnimation(animation);
    }

}
