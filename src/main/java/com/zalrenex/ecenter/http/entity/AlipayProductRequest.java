package com.zalrenex.ecenter.http.entity;

/**
 * Alipay order request; it sends only the BaseRequest fields.
 */
public class AlipayProductRequest extends BaseRequest {
}
