/*
 * One request serves both directions: the collectFlag string chooses adding or removing, and
 * productId names the product.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Adds or removes a product from the favourites.
 */
public class PInfoCollectRequest extends BaseRequest {
	private String productId;
	private String collectFlag;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setCollectFlag(String collectFlag) {
		this.collectFlag = collectFlag;
	}
}
