package com.zalrenex.ecenter.http.entity;

/**
 * Purchase request (service 100027): the product and how many, paid with the user's points.
 */
public class BuyRequest extends BaseRequest {
	private String productId;
	private String count;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
