/*
 * Response carrying a UsedConsumptionCouponDataSetResult, whose rows are ConsumptionCoupon
 * objects, on top of BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

public class UsedConsumptionCouponResult extends BaseMainResult {

	private UsedConsumptionCouponDataSetResult dataset;

	public UsedConsumptionCouponDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(UsedConsumptionCouponDataSetResult dataset) {
		this.dataset = dataset;
	}
	
}
