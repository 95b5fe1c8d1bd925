/*
 * Adds a shop id and an ispay filter, both strings passed through as given.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Consumption records of a shop, by pay status.
 */
public class MyShopDetailRequest extends BaseRequest {
	private String ispay;
	private String shopid;

	public void setIspay(String ispay) {
		this.ispay = ispay;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
}
