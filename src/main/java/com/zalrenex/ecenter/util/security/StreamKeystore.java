/*
 * Opens two files from the app's assets and keeps their streams in static fields, client key store
 * first, then trust store, for later readers.
 */
package com.zalrenex.ecenter.util.security;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

/**
 * 取得KeyStore的Stream对象
 */
public class StreamKeystore {

    /** 客户端KeyStore的Stream对象 */
    public static InputStream streamSSL;

    /** 信任库的Stream对象 */
    public static InputStream streamSSLcrt;

    /**
     * 取得KeyStream，从assets目录中
     * 
     * @param strfileClientStore String
     * @param strfileTrustStore String
     */
    public static void doGetKeystreamFromAssets(Context context, String strfileClientStore, String strfileTrustStore)
    {
        try
        {
            // 打开本地bks文件
            AssetManager am = context.getAssets();
            streamSSL = am.open(strfileClientStore);
            // If the first open throws, this line is skipped, and any failure is only printed,
            // leaving earlier field values in place.
            streamSSLcrt = am.open(strfileTrustStore);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
