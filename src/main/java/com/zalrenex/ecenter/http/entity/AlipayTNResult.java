/*
 * Result whose dataset holds AlipayTN rows, each carrying only an orderId string.
 */
package com.zalrenex.ecenter.http.entity;

import java.util.List;

public class AlipayTNResult extends BaseMainResult {
	private AlipayTNDataSetResult dataset;

	public AlipayTNDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(AlipayTNDataSetResult dataset) {
		this.dataset = dataset;
	}

	public class AlipayTNDataSetResult extends BaseDataSetResult {
		private List<AlipayTN> rows;

		public List<AlipayTN> getRows() {
			return rows;
		}

		public void setRows(List<AlipayTN> rows) {
			this.rows = rows;
		}
	}

	/**
	 * Inner, non-static row type with a single orderId field, so an instance needs an enclosing
	 * AlipayTNResult.
	 */
	public class AlipayTN {
		private String orderId;

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
	}

}
