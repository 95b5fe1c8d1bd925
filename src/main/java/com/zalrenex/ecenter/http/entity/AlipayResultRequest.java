package com.zalrenex.ecenter.http.entity;

/**
 * Alipay result report; it sends only the BaseRequest fields.
 */
public class AlipayResultRequest extends BaseRequest {
}
