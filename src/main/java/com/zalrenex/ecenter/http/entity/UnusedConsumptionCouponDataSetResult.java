/*
 * Holds MyConsumptionCoupon rows, unlike the used-coupon dataset, which holds ConsumptionCoupon
 * rows; the list is kept without copying.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.MyConsumptionCoupon;

import java.util.List;

public class UnusedConsumptionCouponDataSetResult extends BaseDataSetResult {

	private List<MyConsumptionCoupon> rows;

	public List<MyConsumptionCoupon> getRows() {
		return rows;
	}

	public void setRows(List<MyConsumptionCoupon> rows) {
		this.rows = rows;
	}
	
}
