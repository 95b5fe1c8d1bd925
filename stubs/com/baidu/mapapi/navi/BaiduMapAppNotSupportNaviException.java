// Stand-in for Baidu map SDK's BaiduMapAppNotSupportNaviException: the Baidu Maps app is missing or too old.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {
	public BaiduMapAppNotSupportNaviException(String message) {
		super(message);
	}
}
