/*
 * Response whose dataset reuses ProductRecommendDataSetResult, so its rows are ProductRecommend
 * objects, as in the recommendation response.
 */
package com.zalrenex.ecenter.http.entity;

public class ProductCollectResult extends BaseMainResult {

	private ProductRecommendDataSetResult dataset;

	public ProductRecommendDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(ProductRecommendDataSetResult dataset) {
		this.dataset = dataset;
	}
	
}
