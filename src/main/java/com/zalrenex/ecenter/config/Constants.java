/*
 * Holds app-wide settings: web service base URLs and namespaces, update file names, storage and
 * database locations, handler message codes, location broadcast actions, status texts, and
 * thumbnail and paging parameters. Several values are derived from WEBSERVICE_URL, so changing it
 * also changes NOTIFY_URL, WEBSERVICE_URL_IMG and the result of getUrls.
 */
package com.zalrenex.ecenter.config;

import android.os.Environment;

public class Constants {

	public static final String WEBSERVICE_URL = "http://www.service-host.example/ecenter_hm/";

	//ECRM
	public static final String WEBSERVICE_URL_ECRM = "http://www.service-host.example/ewac_hm/";

	public static final String	WEBSERVICE_NAMESPACE = "http://remote.merchant.ksoft.com/";

	public static final String  WEBSERVICE_NAMESPACE_ECRM= "http://remote.app.ksoft.com/";
	
	/**
	 * Built by appending the alipay notify page to the main service base path, which already ends
	 * in '/'.
	 */
	public static final String NOTIFY_URL = WEBSERVICE_URL + "alipay/notify_url.jsp";

	public static final String PAKEAGENAME ="com.zalrenex.ecenter";//应用程序的包名

	public static final String UPDATE_VERJSON = "ver.action";

	public static final String UPDATE_APKNAME = "downloadlatest.action";

	public static final String UPDATE_SAVENAME = "ecenter.apk";

	/**
	 * 程序分配的文件存放路径
	 */
	public static final String DOWNPATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/"
			+ "ecenter/";

	/**
	 * 数据库的应用程序存放位置
	 */

	public static final String DATABASEPATH="/data/data/com.zalrenex.ecenter/databases/ecenter.db";//存放数据库的硬盘路径  

	public static final String DATABASE_NAME="ecenter.db";//数据库

	public static final int DATABASE_VERSION=1;//数据库版本

	/**
	 * The name and its string value are identical.
	 */
	public static final String	SLEEP_INFO_GET	= "SLEEP_INFO_GET";
	public static final String SELECTFILE_ACTION = "com.zalrenex.selectfile";//文件选择成功后广播过滤

	/**
	 * 消息规定
	 */
	public static final int ERROR = 1001;//出错
	/**
	 * Message codes are grouped by thousands: 2000s for route planning, 3000s for geocoding, 4000
	 * and 5000 for POI search, 6000s for bus lines; ERROR stands alone at 1001.
	 */
	public static final int ROUTE_START_SEARCH = 2000;//路径规划起点
	public static final int ROUTE_END_SEARCH = 2001;//路径规划终点
	public static final int ROUTE_BUS_RESULT = 2002;//路径规划结果
	public static final int ROUTE_DRIVING_RESULT = 2003;//驾车路线
	public static final int ROUTE_WALK_RESULT = 2004;//步行路线
	public static final int ROUTE_NO_RESULT = 2005;//路径规划结果未知错误
	public static final int GEOCODER_RESULT = 3000;//地址编码结果
	public static final int GEOCODER_NO_RESULT = 3001;//地址编码结果未知错误
	public static final int POISEARCH = 4000;//poi
	public static final int POISEARCH_NO_RESULT = 4001;//poi 无结果
	public static final int POISEARCH_NEXT = 5000;//poi 下一页
	public static final int BUSLINE_LINE_RESULT = 6001;//公交搜索
	public static final int BUSLINE_id_RESULT = 6002;//公交id搜索
	public static final int BUSLINE_NO_RESULT = 6003;//公交搜索结果未知错误

	public static final String LOCALTION_ACTION_TRUE = "LOCALTION_TRUE";//定位成功
	public static final String LOCALTION_ACTION_FALSE = "LOCALTION_FALSE";//定位错误
	public static final String LOCATION = "江苏省常州市武进区梅园路附近";
	public static final String tempcoor="bd09ll";//百度坐标系统
	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
	 */
	public static final int LOCATION_SLEEP = 30 * 60 * 1000;//更新间隔

	/**
	 * sleep获取点击更多时间间隔
	 */
	public static Integer VAL_SLEEP_INFO_GET = 60000;
	
	/**
	 * 网络状态
	 */
	public static String WEB_STATUS_NG = "调用远程方法失败";
	/**
	 * These status texts, like WEB_STATUS_NG above, are non-final statics, so any code can
	 * reassign them at runtime.
	 */
	public static String WEB_STATUS_SUCCESS = "调用远程方法成功";
	public static String WEB_STATUS_LOGINNG ="登录失败";
	public static String WEB_STATUS_LOGINOK ="登录成功";
	/**
	 * 视频采集的IP
	 */
	public final static String VIDEOSERVICE_IP = "192.168.1.81";
	public final static int VIDEOSERVICE_PORT = 8087;
	
	/**
	 * 图片加载的路径
	 */
	public static final String WEBSERVICE_URL_IMG = WEBSERVICE_URL.substring(0,WEBSERVICE_URL.length()-1);
	
	/**
	 * 缩略图参数设置
	 */
	public static String THUMBNAIL_SUFFIX = "&thumbnail=1&size=";
	/**
	 * Width and height are kept as separate strings, and the 'x' is part of the height value;
	 * appended after THUMBNAIL_SUFFIX in this order they read "&thumbnail=1&size=150x150".
	 */
	public static String THUMBNAIL_WIDTH = "150";
	public static String THUMBNAIL_HEIGHT = "x150";
	
	
	/**
	 * Number of items per page.
	 */
	public static final int PAGESIZE = 20;
	
	/**
	 * Drops the last character of the trimmed base URL, which is its trailing '/', and gives the
	 * same text as WEBSERVICE_URL_IMG. The length comes from the trimmed text but substring runs
	 * on the untrimmed one; the two agree while the URL has no surrounding whitespace.
	 */
	public static String getUrls(){
		int l = Constants.WEBSERVICE_URL.trim().length()-1;
		String urls= Constants.WEBSERVICE_URL.substring(0,l);		
		return urls;
	}
	
	
}
