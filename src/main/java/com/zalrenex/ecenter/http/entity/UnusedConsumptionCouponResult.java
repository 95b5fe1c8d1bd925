/*
 * Response carrying an UnusedConsumptionCouponDataSetResult, whose rows are MyConsumptionCoupon
 * objects, on top of BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

public class UnusedConsumptionCouponResult extends BaseMainResult {

	private UnusedConsumptionCouponDataSetResult dataset;

	public UnusedConsumptionCouponDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(UnusedConsumptionCouponDataSetResult dataset) {
		this.dataset = dataset;
	}
	
}
