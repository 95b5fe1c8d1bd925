// Stand-in for ksoap2's SoapPrimitive: a text value read from a SOAP response.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private String value;

	SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
