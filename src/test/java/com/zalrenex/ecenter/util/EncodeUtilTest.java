/*
 * Round-trip checks of EncodeUtil's encode and decode on a header value and on a one-character
 * value, plus a check that Des3.encode gives the same output for the same password every time.
 */
package com.zalrenex.ecenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zalrenex.ecenter.util.security.Des3;

import org.junit.Test;

public class EncodeUtilTest {

	@Test
	public void soapHeaderValuesEncodeAndDecode() {
		String nm = EncodeUtil.encode("dispatcher/invoke");
		assertNotEquals("dispatcher/invoke", nm);
		assertEquals("dispatcher/invoke", EncodeUtil.decode(nm));
		assertEquals("N", EncodeUtil.decode(EncodeUtil.encode("N")));
	}

	@Test
	public void des3EncodesAPasswordTheSameWayTwice() throws Exception {
		String once = Des3.encode("abc123");
		assertNotEquals("abc123", once);
		assertEquals(once, Des3.encode("abc123"));
	}
}
