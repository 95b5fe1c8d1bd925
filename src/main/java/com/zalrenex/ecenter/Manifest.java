/*
 * Holds string constants naming two custom Android permissions, one namespaced under this app's
 * package.
 */
package com.zalrenex.ecenter;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.zalrenex.ecenter.permission.JPUSH_MESSAGE";
    }
}
