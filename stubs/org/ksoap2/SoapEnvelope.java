// Stand-in for ksoap2's SoapEnvelope: the SOAP 1.1 envelope version, its header elements and the body read back.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Element[] headerOut;
	public Object bodyOut;
	/** What the response body held: a SoapFault, a SoapPrimitive or null. */
	public Object bodyIn;

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapEnvelope(int version) {
	}

	/** Writes the whole envelope: the headerOut elements in the Header, bodyOut in the Body. */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("soapenv", ENV);
		writer.setPrefix("xsd", XSD);
		writer.setPrefix("xsi", XSI);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header");
		if (headerOut != null) {
			for (int i = 0; i < headerOut.length; i++) {
				headerOut[i].write(writer);
			}
		}
		writer.endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		writeBody(writer);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	protected abstract void writeBody(XmlSerializer writer) throws IOException;

	/** Reads a response envelope; the Header is skipped, the Body goes to bodyIn. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("Body".equals(parser.getName())) {
				if (parser.nextTag() == XmlPullParser.START_TAG) {
					if (ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName())) {
						bodyIn = SoapFault.parse(parser);
					} else {
						bodyIn = parseBody(parser);
					}
				}
				// Stops right after the Body's first element and leaves the Body and Envelope end
				// tags unread, whereas ksoap2 goes on to require both.
				return;
			}
			// The Header and any other element before the Body are read past and dropped, whereas
			// ksoap2 keeps the Header's elements in headerIn.
			skip(parser);
		}
	}

	protected abstract Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException;

	static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int type = parser.next();
			if (type == XmlPullParser.START_TAG) {
				depth++;
			} else if (type == XmlPullParser.END_TAG) {
				depth--;
			} else if (type == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
	}
}
