/*
 * Result that adds one dataset field, holding AMTBranch rows, to what BaseMainResult carries.
 */
package com.zalrenex.ecenter.http.entity;

public class AMTBranchResult extends BaseMainResult {
	private AMTBranchDataSetResult dataset;

	public AMTBranchDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(AMTBranchDataSetResult dataset) {
		this.dataset = dataset;
	}

}
