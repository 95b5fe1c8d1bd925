/*
 * Result that adds one dataset field, holding BankBranch rows, to BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

public class BankBranchResult extends BaseMainResult {
	private BankBranchDataSetReuslt dataset;

	public BankBranchDataSetReuslt getDataset() {
		return dataset;
	}

	public void setDataset(BankBranchDataSetReuslt dataset) {
		this.dataset = dataset;
	}

}
