/*
 * Dataset of ProductRecommend rows, used by both ProductRecommendResult and ProductCollectResult;
 * the list is stored and returned without copying.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.ProductRecommend;

import java.util.List;

public class ProductRecommendDataSetResult extends BaseDataSetResult {
	
	private List<ProductRecommend> rows;

	public List<ProductRecommend> getRows() {
		return rows;
	}

	public void setRows(List<ProductRecommend> rows) {
		this.rows = rows;
	}
	
}
