/*
 * Response whose dataset is a PersonalApplyLoanDataSetResult, added to what BaseMainResult already
 * carries.
 */
package com.zalrenex.ecenter.http.entity;

public class PersonalApplyLoanResult extends BaseMainResult{
	
	private PersonalApplyLoanDataSetResult dataset;

	public PersonalApplyLoanDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(PersonalApplyLoanDataSetResult dataset) {
		this.dataset = dataset;
	} 
	
}
