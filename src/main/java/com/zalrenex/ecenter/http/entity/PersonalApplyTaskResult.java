/*
 * Response carrying a dataset of PersonalApplyTask rows on top of BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.PersonalApplyTask;

import java.util.List;

public class PersonalApplyTaskResult extends BaseMainResult{
	/**
	 * Public, so callers can read or replace it directly as well as through the accessors.
	 */
	public PersonalApplyTaskDataSetResult dataset;

	public PersonalApplyTaskDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(PersonalApplyTaskDataSetResult dataset) {
		this.dataset = dataset;
	}
	
	/**
	 * Non-static inner class, so creating one needs an enclosing PersonalApplyTaskResult instance.
	 */
	public class PersonalApplyTaskDataSetResult extends BaseDataSetResult{
		
		private List<PersonalApplyTask> rows;

		public List<PersonalApplyTask> getRows() {
			return rows;
		}

		public void setRows(List<PersonalApplyTask> rows) {
			this.rows = rows;
		}
		
	}

}
