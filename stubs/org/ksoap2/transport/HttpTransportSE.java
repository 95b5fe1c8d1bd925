// Stand-in for ksoap2's HttpTransportSE: posts a SOAP 1.1 envelope over HttpURLConnection and reads the answer.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Serializes the envelope to UTF-8 XML, POSTs it with the caller's headers, returns the response
 * headers and parses the body back into the envelope; a status of 300 or more passes only when the
 * body holds a SOAP Fault.
 */
public class HttpTransportSE {
	protected String url;
	protected int timeout;
	/** Set by callers; the stand-in keeps no dumps. */
	public boolean debug;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Sends the envelope with the SOAPAction and the extra HTTP headers (HeaderProperty items);
	 * returns the response's HTTP headers as HeaderProperty items, one per value.
	 */
	public List call(String soapAction, SoapEnvelope envelope, List headers)
			throws IOException, XmlPullParserException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		KXmlSerializer xw = new KXmlSerializer();
		xw.setOutput(bos, "UTF-8");
		xw.startDocument("UTF-8", null);
		envelope.write(xw);
		xw.endDocument();
		xw.flush();
		byte[] request = bos.toByteArray();

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		// Always text/xml in this stub, whatever the envelope's version, unlike ksoap2, which
		// sends application/soap+xml for SOAP 1.2 envelopes.
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction);
		if (headers != null) {
			for (Object o : headers) {
				HeaderProperty hp = (HeaderProperty) o;
				conn.setRequestProperty(hp.getKey(), hp.getValue());
			}
		}
		conn.setFixedLengthStreamingMode(request.length);
		try {
			OutputStream os = conn.getOutputStream();
			os.write(request);
			os.close();

			int status = conn.getResponseCode();
			List<HeaderProperty> result = new ArrayList<HeaderProperty>();
			for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
				if (e.getKey() != null) {
					for (String v : e.getValue()) {
						result.add(new HeaderProperty(e.getKey(), v));
					}
				}
			}
			byte[] response = readAll(status >= 400 ? conn.getErrorStream() : conn.getInputStream());
			if (status >= 300) {
				// only a SOAP Fault in the body is passed on (getResponse throws it)
				try {
					parseResponse(envelope, response);
				} catch (XmlPullParserException e) {
					envelope.bodyIn = null;
				}
				if (!(envelope.bodyIn instanceof SoapFault)) {
					throw new IOException("HTTP request failed, HTTP status: " + status);
				}
			} else {
				parseResponse(envelope, response);
			}
			return result;
		} finally {
			conn.disconnect();
		}
	}

	private static void parseResponse(SoapEnvelope envelope, byte[] response)
			throws IOException, XmlPullParserException {
		KXmlParser xp = new KXmlParser();
		xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		xp.setInput(new ByteArrayInputStream(response), null);
		envelope.parse(xp);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in == null) {
			return out.toByteArray();
		}
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
