/*
 * Holds ProductRecommend rows on top of BaseDataSetResult; the list is kept by reference and
 * returned as stored.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.ProductRecommend;

import java.util.List;

public class ProductDataSetResult extends BaseDataSetResult {
	
	private List<ProductRecommend> rows;

	public List<ProductRecommend> getRows() {
		return rows;
	}

	public void setRows(List<ProductRecommend> rows) {
		this.rows = rows;
	}
	
}
