// Stand-in for ksoap2's SoapSerializationEnvelope: writes a SoapObject as the body, reads the response as a SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The response value; throws the SoapFault when the server answered with a fault. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		return bodyIn;
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		SoapObject so = (SoapObject) bodyOut;
		if (so == null) {
			return;
		}
		writer.startTag(so.namespace, so.name);
		for (String[] p : so.properties) {
			// .NET services expect the properties in the method's namespace
			String ns = dotNet ? so.namespace : "";
			writer.startTag(ns, p[0]);
			if (p[1] != null) {
				writer.text(p[1]);
			}
			writer.endTag(ns, p[0]);
		}
		writer.endTag(so.namespace, so.name);
	}

	/**
	 * Reads the first Body element (e.g. invokeResponse): the text of its first child element
	 * (e.g. return), or its own text when it has no child element.
	 */
	@Override
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		while (true) {
			int type = parser.next();
			if (type == XmlPullParser.START_TAG) {
				// Only the first child's text is kept and later children are left unread, and a
				// first child with elements of its own makes nextText throw, whereas ksoap2 builds
				// a SoapObject from the whole element tree.
				return new SoapPrimitive(parser.nextText());
			} else if (type == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (type == XmlPullParser.END_TAG || type == XmlPullParser.END_DOCUMENT) {
				return new SoapPrimitive(text.toString());
			}
		}
	}
}
