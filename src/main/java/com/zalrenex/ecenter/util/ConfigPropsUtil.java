/*
 * Reads key=value lines from the raw config resource into a static map, then copies SLEEP_INFO_GET
 * into Constants, so loadConfigs must run before that constant is read. Any read or parse failure
 * is caught and printed, and entries stored before it stay in the map.
 */
package com.zalrenex.ecenter.util;

import android.content.Context;

import com.zalrenex.ecenter.R;
import com.zalrenex.ecenter.config.Constants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * @Description 解析本地配置文件
 */

public class ConfigPropsUtil {
    static HashMap<String, String> hashmapConfigs = new HashMap<String, String>();

    public static void loadConfigs(Context ctx) {
        InputStream streamConfig = ctx.getResources().openRawResource(
                R.raw.config);
        InputStreamReader ir = new InputStreamReader(streamConfig);
        BufferedReader in = new BufferedReader(ir);

        String line = "";
        String[] arr;
        try {
            while ((line = in.readLine()) != null) {
                // Only the first two '=' pieces are kept, both trimmed. "SLEEP_INFO_GET = 30"
                // stores "30", while "KEY=" splits into one piece and is skipped; a later
                // duplicate key overwrites the earlier one.
                arr = line.split("=");
                if (arr != null && arr.length >= 2) {
                    hashmapConfigs.put(arr[0].trim(), arr[1].trim());
                }
            }
            in.close();
            ir.close();
            streamConfig.close();

            change2class();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void change2class() {
        //睡眠信息获取间隔
        Constants.VAL_SLEEP_INFO_GET = Integer.parseInt(hashmapConfigs.get("SLEEP_INFO_GET"));

    }
}
