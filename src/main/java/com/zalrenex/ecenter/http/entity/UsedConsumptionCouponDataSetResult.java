/*
 * Holds ConsumptionCoupon rows on top of BaseDataSetResult; setRows keeps the given list and
 * getRows returns it unchanged.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.ConsumptionCoupon;

import java.util.List;

public class UsedConsumptionCouponDataSetResult extends BaseDataSetResult {

	private List<ConsumptionCoupon> rows;

	public List<ConsumptionCoupon> getRows() {
		return rows;
	}

	public void setRows(List<ConsumptionCoupon> rows) {
		this.rows = rows;
	}
	
}
