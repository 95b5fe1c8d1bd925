package com.zalrenex.ecenter.http.entity;

/**
 * Purchase request; it sends only the BaseRequest fields.
 */
public class BuyRequest extends BaseRequest {
}
