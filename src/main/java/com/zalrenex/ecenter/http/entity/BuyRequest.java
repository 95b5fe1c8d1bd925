/*
 * Both the product id and the count are strings, so a count of 2 is passed as "2" with no parsing
 * here.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Purchase request (service 100027): the product and how many, paid with the user's points.
 */
public class BuyRequest extends BaseRequest {
	private String productId;
	private String count;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
