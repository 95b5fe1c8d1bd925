// Stand-in for ksoap2's SoapFault: a SOAP 1.1 Fault received in a response body.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
	SoapFault(String faultstring) {
		super(faultstring);
	}

	/** Reads a Fault element whose start tag is the parser's current event. */
	static SoapFault parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		String string = null;
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("faultstring".equals(parser.getName())) {
				string = parser.nextText();
			} else {
				// Only faultstring is kept, as the exception message; ksoap2 also keeps faultcode,
				// faultactor and detail in public fields.
				SoapEnvelope.skip(parser);
			}
		}
		return new SoapFault(string);
	}
}
