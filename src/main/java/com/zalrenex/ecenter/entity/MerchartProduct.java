/*
 * Pairs one shop's SHOP_NAME and RANGE strings with its list of ProductRecommend entries. There
 * are no setters, so productList reads as null until the field is filled.
 */
package com.zalrenex.ecenter.entity;

import java.util.List;

/**
 * A merchant with its products.
 */
public class MerchartProduct {
	private String SHOP_NAME;
	private String RANGE;
	private List<ProductRecommend> productList;

	public String getSHOP_NAME() {
		return SHOP_NAME;
	}

	public String getRANGE() {
		return RANGE;
	}

	public List<ProductRecommend> getProductList() {
		return productList;
	}
}
