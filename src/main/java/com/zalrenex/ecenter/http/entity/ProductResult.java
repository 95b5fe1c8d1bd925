/*
 * Response carrying a ProductDataSetResult, whose rows are ProductRecommend objects.
 */
package com.zalrenex.ecenter.http.entity;

public class ProductResult extends BaseMainResult {
	
	private ProductDataSetResult dataset;

	public ProductDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(ProductDataSetResult dataset) {
		this.dataset = dataset;
	}

}
