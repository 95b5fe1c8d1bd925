/*
 * Sends a multipart POST to a named server action and returns the response body on HTTP 200, or
 * Constants.WEB_STATUS_NG for every failure. The flow is: BaseUtil.isLianTong3G checks the
 * network, X509TrustManagerSumecom.checkSSL runs, parameters are added as UTF-8 string parts and
 * the optional files as file parts, and the request is executed with a fresh DefaultHttpClient.
 * Callers must compare the result with WEB_STATUS_NG, because almost every exception is caught
 * here.
 */
package com.zalrenex.ecenter.util;

import android.util.Log;

import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.util.security.StreamKeystore;
import com.zalrenex.ecenter.util.security.X509TrustManagerSumecom;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 服务器请求类
 */
public class WebUtil {

	/**
	 * 描述：请求服务器
	 * 
	 * @param actionName
	 * @param params
	 * @param files
	 * @return
	 */
	public static String post(String actionName, Map<String, String> params, Map<String, File> files) throws IOException {
		boolean conflag = BaseUtil.isLianTong3G();
		if (!conflag) {
			return Constants.WEB_STATUS_NG;
		}// 先检测网络
		// 超时时间
		int timeoutConnection = 10 * 60 * 1000;  
		// 读取数据时间
		int timeoutSocket = 10 * 60 * 1000;    
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			// The action name is concatenated as-is, and ".action" is appended to it.
			HttpPost post = new HttpPost("http://www.service.example/ecenter/" + actionName + ".action");
			// Any exception from building or checking the trust manager reaches the outer catch
			// and returns WEB_STATUS_NG before any request is sent.
			X509TrustManagerSumecom x509tm = X509TrustManagerSumecom.getInstance(StreamKeystore.streamSSL,StreamKeystore.streamSSLcrt, "<keystore-password>", "<keystore-password>");
			x509tm.checkSSL();
			MultipartEntity entity = new MultipartEntity();
			StringBuilder sb = new StringBuilder();
			// params must not be null, because its entrySet is read directly. files may be null.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				entity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
			}
			if (files != null) {
				for (Map.Entry<String, File> file : files.entrySet()) {
					entity.addPart(file.getKey(), new FileBody(file.getValue()));
				}
			}
			post.setEntity(entity);

			// 新建Client对象
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse response = null;
			try {
				// 取得HttpResponse
				response = httpClient.execute(post);
			} catch (Exception e) {
				e.printStackTrace();
				return Constants.WEB_STATUS_NG;
			}
			// 200表示HTTP是成功的
			int status = response.getStatusLine().getStatusCode();
			if (status == 200) {
				// 取出回应字串
				Log.e("devlog", "no timeout");
				// EntityUtils.toString with no charset uses the charset the response declares, and
				// falls back to ISO-8859-1 when none is given.
				String strResult = EntityUtils.toString(response.getEntity());
				return strResult;
			} else {
				// Every status other than 200 is logged with this same message and returns
				// WEB_STATUS_NG, so callers cannot tell the failure cases apart.
				Log.e("devlog***", "******timeout***********");
				return Constants.WEB_STATUS_NG;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return Constants.WEB_STATUS_NG;
		}
	}
}
