/*
 * Response whose dataset is a ProductRecommendDataSetResult, the same dataset type that
 * ProductCollectResult uses.
 */
package com.zalrenex.ecenter.http.entity;

public class ProductRecommendResult extends BaseMainResult {

	private ProductRecommendDataSetResult dataset;

	public ProductRecommendDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(ProductRecommendDataSetResult dataset) {
		this.dataset = dataset;
	}
	
}
