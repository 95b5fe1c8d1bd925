/*
 * Result whose dataset holds rows typed as LoginResult.
 */
package com.zalrenex.ecenter.http.entity;

import java.util.List;

public class BindingCardResult extends BaseMainResult {

	private BindingCardDataSetResult dataset;

	public BindingCardDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(BindingCardDataSetResult dataset) {
		this.dataset = dataset;
	}

	/**
	 * Inner, non-static class, so creating one requires an enclosing BindingCardResult instance.
	 */
	public class BindingCardDataSetResult extends BaseDataSetResult {

		private List<LoginResult> rows;

		public List<LoginResult> getRows() {
			return rows;
		}

		public void setRows(List<LoginResult> rows) {
			this.rows = rows;
		}
	}
}
