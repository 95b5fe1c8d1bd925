/*
 * Checks connectivity, reads installed app versions, fetches text over HTTP and loads the latest
 * version record from the update server into static fields. getServerVerCode runs the download on
 * a worker thread through getContent and blocks the caller until the worker sets the shared
 * volatile flag isOut. The parsed verCode, verName and verSize land in newVerCode, newVerName and
 * newVerSize for other code to read.
 */
package com.zalrenex.ecenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NetUtil {
	private Activity activity;
	/**
	 * Volatile so the caller's spin loop sees the worker's write; nothing in this class sets it
	 * back to false, so once it is set, later getServerVerCode calls return at once.
	 */
	static volatile boolean isOut = false;
	public static int newVerCode = 0;
	public static String newVerName = "";
	public static String newVerSize = "";
	public static String newGxsm = "";

	public NetUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 返回是否联网
	 * 
	 * @return
	 */
	public boolean isConnectNet() {
		// True only when an active network exists, reports connected and is in state CONNECTED;
		// any exception leaves false.
		boolean isConnect = false;
		try {
			ConnectivityManager cwjManager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cwjManager != null) {
				NetworkInfo info = cwjManager.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						isConnect = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnect;
	}

	public boolean isConnectServer() {
		return false;
	}

	/**
	 * 获取网络请求
	 * 
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static HttpClient getNewHttpClient() {
		return null;
	}

	/**
	 * 获取服务器中的版本号
	 * 
	 * @return
	 */
	public static boolean getServerVerCode(final int banbenType) {

		// The worker is started on the first pass only, then the loop spins until isOut is true;
		// the result is always true, so callers learn the outcome only from the static fields.
		Thread thread; // 线程
		boolean first = true; // 是否第一次！
		while (!isOut) {
			if (first) {
				thread = new Thread() {
					@Override
					public void run() {

						int verCode = -1;
						try {
							String verjson = getContent("http://update.example/ecenter/ver.action?deviceid="
									+ banbenType);
							System.out.println("-----获取版本信息的数据-----  "
									+ verjson);
							
							MyLog.addMyLog("获取版本信息的数据："+verjson);
							
							// When getContent fails it returns "", nextValue throws, verinfo stays
							// null and str stays "", so the static fields keep their old values.
							JSONTokener jsonParser = new JSONTokener(verjson);
							// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
							JSONObject verinfo = null;
							try {
								verinfo = (JSONObject) jsonParser.nextValue();
							} catch (Exception e1) {
								e1.printStackTrace();
							}
							String str = "";
							if (verinfo != null) {
								// getString throws when the key is absent; the outer catch takes
								// it and still sets isOut.
								str = verinfo.getString("verCode").trim();
							}
							if (verjson != null && !"".equals(str)) {
								try {
									// " 12 " is trimmed and stored as 12; a non-numeric code is
									// caught before any field changes, while a missing verName
									// after a valid code leaves newVerCode updated.
									verCode = Integer.parseInt(str);
									newVerCode = verCode;
									newVerName = verinfo.getString("verName");
									newVerSize = verinfo.getString("verSize");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Set on both the success and failure paths so the waiting caller is
							// always released.
							isOut = true;
						} catch (Exception e) {
							isOut = true;
							if (e != null) {
								e.printStackTrace();
								String err = "java.lang.NullPointerException";
								err.equals(e);
							}
						}

					}
				};
				thread.start(); // 启动线程
				first = false;
			}
		}
		return true;
	}

	/**
	 * 返回应用的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVerCodeIsExist(Context context, String pagename) {
		// -1 means the named package is not installed.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(pagename, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * 返回应用的版本号
	 * 
	 * @param context
	 * @return
	 */
	public static int getVerCode(Context context) {
		// Same lookup for a fixed package name, with -1 when it is absent.
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					"com.bankloud", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * 返回应用的版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {
		// An empty string is returned when the package is not found.
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(
					"com.bankloud", 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * 获取页面的内容
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static String getContent(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		try {
			HttpClient client = new DefaultHttpClient();
			HttpParams httpParams = client.getParams();
			// Both timeouts are 1000 * 60 * 5 = 300000 ms, five minutes.
			HttpConnectionParams.setConnectionTimeout(httpParams, 1000 * 60 * 5);
			HttpConnectionParams.setSoTimeout(httpParams, 1000 * 60 * 5);
			HttpGet get = new HttpGet(url);
			HttpResponse httpResponse = client.execute(get);
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent(), "UTF-8"),
						8192);
				String line = null;
				while ((line = reader.readLine()) != null) {
					// Lines are rejoined with "\n", so a body "a\r\nb" comes back as "a\nb\n".
					sb.append(line + "\n");
				}
				reader.close();
			}
		} catch (Exception e) {
			// Every failure is logged and caught here, so the declared exception never escapes and
			// the caller gets whatever was read, often "".
			e.printStackTrace();
			MyLog.addMyLog("---在getContent方法----"
					+ DateUtil.detaledLshFormat(new Date()) + "---连服务器出异常----  " + e.toString());
		}
		return sb.toString();
	}
	
	/**
	 * 检查URL是否能访问
	 * @param URL
	 * @return 能访问就返回true，否则fasle
	 */
	public static boolean checkURL(String URL){ 
	    // True only if opening the connection and its input stream both succeed; for HTTP an error
	    // status makes getInputStream throw, giving false.
	    boolean b = false; 
	    try{ 
	        URL url = new URL(URL); 
	        URLConnection rulConnection=url.openConnection(); 
	        rulConnection.getInputStream(); 
	        b=true; 
	    }catch(Exception e){ 
	        b=false; 
	    } 
	    return b; 
	}
}
