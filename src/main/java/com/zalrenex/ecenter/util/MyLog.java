/*
 * Appends each message plus a newline to log.txt under Constants.DOWNPATH, creating the directory
 * when it is missing. Calls are synchronized so writers in one process don't interleave, and any
 * failure only prints a stack trace.
 */
package com.zalrenex.ecenter.util;

import java.io.File;
import java.io.FileWriter;

import com.zalrenex.ecenter.config.Constants;

/**
 * 把诊断信息追加到本地日志文件 DOWNPATH/log.txt
 */
public class MyLog {

	public static synchronized void addMyLog(String msg) {
		FileWriter writer = null;
		try {
			File dir = new File(Constants.DOWNPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			writer = new FileWriter(new File(dir, "log.txt"), true);
			writer.write(msg + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
