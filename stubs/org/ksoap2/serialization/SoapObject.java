// Stand-in for ksoap2's SoapObject: the body element of a call (namespace, method name) and its string properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	protected String namespace;
	protected String name;
	protected List<String[]> properties = new ArrayList<String[]>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// The value is stored only as its toString text, unlike ksoap2, which keeps the object
		// itself.
		properties.add(new String[] { name, value == null ? null : value.toString() });
		return this;
	}
}
