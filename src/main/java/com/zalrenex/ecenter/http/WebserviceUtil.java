/*
 * Sends a SOAP 1.1 request over HTTPS to one of two remote service roots. It returns the single
 * primitive value in the reply as a string, or Constants.WEB_STATUS_NG when anything fails or the
 * reply is empty. Each method splits the caller's map: the "lv" and "isservice" entries become
 * encoded header elements, and every other entry becomes a property of a body object named after
 * the method. A static session cookie links the calls: a stored Set-Cookie value is sent back as a
 * Cookie header, and any new Set-Cookie in a response replaces it. The two methods differ only in
 * namespace and service root.
 */
package com.zalrenex.ecenter.http;

import com.zalrenex.ecenter.config.Constants;
import com.zalrenex.ecenter.util.DateUtil;
import com.zalrenex.ecenter.util.EncodeUtil;
import com.zalrenex.ecenter.util.MyLog;
import com.zalrenex.ecenter.util.security.StreamKeystore;
import com.zalrenex.ecenter.util.security.X509TrustManagerSumecom;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class WebserviceUtil {
	/**
	 * Last Set-Cookie header seen by either method; it is null until a response carries one, and
	 * it is shared by every caller in the process.
	 */
	static HeaderProperty mSessionHeader = null;

	/**
	 * The endpoint is the service root plus actionName, and the nm header carries the encoded
	 * actionName/methodName. For example, actionName "renyuan" and methodName "login" give an nm
	 * value encoded from "renyuan/login" and an empty lv header.
	 */
	public static String callRemoteMethod(String actionName,
			String methodName, HashMap<String, String> params) {
		String strLv = "";
		// 加密标识 Y  是加密  N 不加密
		String strService = EncodeUtil.encode("N");
		Date curDate = new Date();
		curDate.getClass().getName();
		// Body properties are added in HashMap iteration order, which the map does not fix.
		SoapObject mSoapObject = new SoapObject("http://remote.merchant.vendor.example/", methodName);
		if (params != null) {
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				// These two keys go only into headers and never into the body, and each value is
				// encoded on the way.
				if ("lv".equals(key)) {
					strLv = EncodeUtil.encode(val);
				} else if ("isservice".equals(key)) {
					strService = EncodeUtil.encode(val);
				} else {
					mSoapObject.addProperty(key, val);
				}
			}
		}

		// Headers are sent in the fixed order lv, nm, isservice.
		Element[] header = new Element[3];
		header[0] = new Element().createElement("http://remote.merchant.vendor.example/", "lv");
		// For renyuan/login any lv entry in params is ignored and the header is sent empty.
		if (("renyuan/login").equals(actionName + "/" + methodName)) {
			header[0].addChild(Node.TEXT, "");
		} else {
			header[0].addChild(Node.TEXT, strLv);
		}
		header[1] = new Element().createElement("http://remote.merchant.vendor.example/", "nm");
		header[1].addChild(
				Node.TEXT,
				EncodeUtil.encode(actionName + "/"
						+ methodName));
		header[2] = new Element().createElement("http://remote.merchant.vendor.example/",
				"isservice");
		header[2].addChild(Node.TEXT, strService);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.headerOut = header;
		// Turning dotNet off keeps ksoap2's default, non-.NET serialization of the body.
		envelope.dotNet = false;
		envelope.setOutputSoapObject(mSoapObject);
		String strResult = null;
		try {
			// The timeout is 60000 ms, and debug keeps the raw request and response text on the
			// transport.
			HttpTransportSE httpTranstation = new HttpTransportSE("https://www.service.example/ecenter/ws/" + actionName, 60000);
			httpTranstation.debug = true;
			
			// 开启SSL / 双向证书认证
			X509TrustManagerSumecom.getInstance(StreamKeystore.streamSSL,
					StreamKeystore.streamSSLcrt, "KEYSTORE_PASSWORD", "KEYSTORE_PASSWORD").checkSSL();

			// This list stays empty until an earlier call has captured a Set-Cookie; after that it
			// carries that value as a Cookie header.
			List list = new LinkedList();
			if (mSessionHeader != null) {
				list.add(new HeaderProperty("Cookie", mSessionHeader.getValue()));
			}
			
	        List mHeaderList;
	        // Transport failures are caught here so the log shows the full endpoint and method.
	        // The method then returns at once, without the empty-result check below.
	        try {
	            mHeaderList = httpTranstation.call("http://remote.merchant.vendor.example/", envelope,list);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	strResult=Constants.WEB_STATUS_NG;
				MyLog.addMyLog("---在callRemoteMethod----"+ DateUtil.detaledLshFormat(new Date())+ "---连服务器出异常----  "+ ""+e.toString()+"\n"+"   actionName  "	+ "https://www.service.example/ecenter/ws/" + actionName+"/"+methodName);
          return strResult;      
	        }
	        // When several Set-Cookie headers arrive, the last one in the list is kept, and the
	        // key match ignores case.
	        for (Object obj : mHeaderList) {
	            HeaderProperty headerProperty = (HeaderProperty) obj;
	            String headerKey = headerProperty.getKey();
	            if ((headerProperty != null) && "set-cookie".equalsIgnoreCase(headerKey)) {
	                mSessionHeader = headerProperty;
	            }
	        }
	        // A reply that is not a primitive, or a SOAP fault, throws here and is turned into
	        // WEB_STATUS_NG by the outer catch.
	        SoapPrimitive soap = (SoapPrimitive) envelope.getResponse();
	        
			strResult = soap.toString();
		
		} catch (Exception e) {
			// This catch covers SSL setup, the response cast and header handling; its log names
			// the action and method but not the endpoint.
			strResult=Constants.WEB_STATUS_NG;
			//写错误日志
			MyLog.addMyLog("---在callRemoteMethod----"+ DateUtil.detaledLshFormat(new Date())+ "---连服务器出异常----  "+ ""+e.toString()+"\n"+"   actionName  "	+ actionName+"  methodName " + methodName);
           e.printStackTrace();
		}
		// An empty or missing reply is reported the same way as a failure, so callers see one
		// failure value.
		if(strResult ==null||"".equals(strResult)){
			strResult=Constants.WEB_STATUS_NG;
		}
		System.out.println("-----后台服务器-------"+strResult.toString());
		return strResult;

	}
	/**
	 * Works like callRemoteMethod but with its own namespace and service root. It reads and writes
	 * the same static cookie, so a session captured by either method is sent by both.
	 */
	public static String callRemoteMethod_ECRM(String actionName,
			String methodName, HashMap<String, String> params) {
		String strLv = "";
		// 加密标识 Y  是加密  N 不加密
		String strService = EncodeUtil.encode("N");
		Date curDate = new Date();
		curDate.getClass().getName();
		SoapObject mSoapObject = new SoapObject("http://remote.app.vendor.example/", methodName);
		if (params != null) {
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String key = entry.getKey();
				String val = entry.getValue();
				if ("lv".equals(key)) {
					strLv = EncodeUtil.encode(val);
				} else if ("isservice".equals(key)) {
					strService = EncodeUtil.encode(val);
				} else {
					mSoapObject.addProperty(key, val);
				}
			}
		}

		Element[] header = new Element[3];
		header[0] = new Element().createElement("http://remote.app.vendor.example/", "lv");
		// The renyuan/login pair empties the lv header here as well.
		if (("renyuan/login").equals(actionName + "/" + methodName)) {
			header[0].addChild(Node.TEXT, "");
		} else {
			header[0].addChild(Node.TEXT, strLv);
		}
		header[1] = new Element().createElement("http://remote.app.vendor.example/", "nm");
		header[1].addChild(
				Node.TEXT,
				EncodeUtil.encode(actionName + "/"
						+ methodName));
		header[2] = new Element().createElement("http://remote.app.vendor.example/",
				"isservice");
		header[2].addChild(Node.TEXT, strService);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.headerOut = header;
		envelope.dotNet = false;
		envelope.setOutputSoapObject(mSoapObject);
		String strResult = null;
		try {
			HttpTransportSE httpTranstation = new HttpTransportSE("https://www.service.example/ewac/ws/" + actionName, 60000);
			httpTranstation.debug = true;
			
			// 开启SSL / 双向证书认证
			X509TrustManagerSumecom.getInstance(StreamKeystore.streamSSL,
					StreamKeystore.streamSSLcrt, "KEYSTORE_PASSWORD", "KEYSTORE_PASSWORD").checkSSL();

			List list = new LinkedList();
			if (mSessionHeader != null) {
				list.add(new HeaderProperty("Cookie", mSessionHeader.getValue()));
			}
			
	        List mHeaderList;
	        try {
	            mHeaderList = httpTranstation.call("http://remote.app.vendor.example/", envelope,list);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	strResult=Constants.WEB_STATUS_NG;
				MyLog.addMyLog("---在callRemoteMethod----"+ DateUtil.detaledLshFormat(new Date())+ "---连服务器出异常----  "+ ""+e.toString()+"\n"+"   actionName  "	+ "https://www.service.example/ewac/ws/" + actionName+"/"+methodName);
          return strResult;      
	        }
	        // Updates the same shared cookie that callRemoteMethod uses.
	        for (Object obj : mHeaderList) {
	            HeaderProperty headerProperty = (HeaderProperty) obj;
	            String headerKey = headerProperty.getKey();
	            if ((headerProperty != null) && "set-cookie".equalsIgnoreCase(headerKey)) {
	                mSessionHeader = headerProperty;
	            }
	        }
	        SoapPrimitive soap = (SoapPrimitive) envelope.getResponse();
	        
			strResult = soap.toString();
		
		} catch (Exception e) {
			strResult=Constants.WEB_STATUS_NG;
			//写错误日志
			MyLog.addMyLog("---在callRemoteMethod----"+ DateUtil.detaledLshFormat(new Date())+ "---连服务器出异常----  "+ ""+e.toString()+"\n"+"   actionName  "	+ actionName+"  methodName " + methodName);
           e.printStackTrace();
		}
		// An empty or missing reply falls back to WEB_STATUS_NG, as in callRemoteMethod.
		if(strResult ==null||"".equals(strResult)){
			strResult=Constants.WEB_STATUS_NG;
		}
		System.out.println("-----后台服务器-------"+strResult.toString());
		return strResult;

	}
}
