/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection. Each text field becomes its
 * own part, then one file part is streamed from disk and a closing boundary ends the body. The
 * reply is read fully into memory and decoded as UTF-8.
 */
package com.zalrenex.ecenter.http;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.zalrenex.ecenter.http.entity.FormFile;

/**
 * Posts form fields and one file as multipart/form-data.
 */
public class SocketHttpRequester {

	/**
	 * Returns the response body, or null when the server does not answer 200.
	 */
	public static String post(String path, Map<String, String> params, FormFile file) throws Exception {
		// The boundary must not occur inside any part; the millisecond suffix makes a new value
		// per call, such as "----ecenter" followed by the current time in milliseconds.
		String boundary = "----ecenter" + System.currentTimeMillis();
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// The header names the same boundary so the server can split the parts; in the body each
		// use gets two leading dashes.
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		StringBuilder head = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			head.append("--").append(boundary).append("\r\n");
			head.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n");
			head.append(entry.getValue()).append("\r\n");
		}
		// The file part's headers end with a blank line (the double CRLF below), and the raw file
		// bytes follow directly after it.
		head.append("--").append(boundary).append("\r\n");
		head.append("Content-Disposition: form-data; name=\"").append(file.getParameterName())
				.append("\"; filename=\"").append(file.getFileName()).append("\"\r\n");
		head.append("Content-Type: ").append(file.getContentType()).append("\r\n\r\n");
		OutputStream out = conn.getOutputStream();
		// Field names, values and file headers are all sent as UTF-8 bytes.
		out.write(head.toString().getBytes("UTF-8"));
		InputStream in = new FileInputStream(file.getFile());
		byte[] buffer = new byte[4096];
		int len;
		// Copies the file in 4096-byte chunks, so a large file is never held in memory as a whole.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// The CRLF ends the file content, and the boundary with a trailing "--" marks the end of
		// the whole body.
		out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
		// Any status other than 200, including other 2xx codes, gives null rather than an
		// exception, so callers must check for null.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			return null;
		}
		in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		while ((len = in.read(buffer)) != -1) {
			body.write(buffer, 0, len);
		}
		in.close();
		conn.disconnect();
		// The body is decoded as UTF-8 whatever charset the response declares.
		return body.toString("UTF-8");
	}
}
