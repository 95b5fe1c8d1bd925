/*
 * Adds only productid, the product whose details are fetched.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Product detail query.
 */
public class PinfoDetial extends BaseRequest {
	private String productid;

	public void setProductid(String productid) {
		this.productid = productid;
	}
}
