/*
 * Result whose dataset holds a list of BankOrganization rows.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.BankOrganization;

import java.util.List;

public class BankOrganizationResult extends BaseMainResult {
	private BankOrganizationDataSetResult dataset;

	public BankOrganizationDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(BankOrganizationDataSetResult dataset) {
		this.dataset = dataset;
	}

	/**
	 * Inner, non-static dataset type, so an instance needs an enclosing BankOrganizationResult;
	 * its rows stay null until setRows is called.
	 */
	public class BankOrganizationDataSetResult extends BaseDataSetResult {
		private List<BankOrganization> rows;

		public List<BankOrganization> getRows() {
			return rows;
		}

		public void setRows(List<BankOrganization> rows) {
			this.rows = rows;
		}
	}
}
