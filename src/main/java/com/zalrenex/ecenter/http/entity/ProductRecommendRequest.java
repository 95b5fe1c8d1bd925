/*
 * Adds one id string, which stays null when it is not set.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Recommended products, optionally of one hot category id.
 */
public class ProductRecommendRequest extends BaseRequest {
	private String id;

	public void setId(String id) {
		this.id = id;
	}
}
