package com.zalrenex.ecenter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
