/*
 * Result that adds one AssessmentDataSetResult dataset field to BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

public class AssessmentResult extends BaseMainResult {
	private AssessmentDataSetResult dataset;

	public AssessmentDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(AssessmentDataSetResult dataset) {
		this.dataset = dataset;
	}
}
