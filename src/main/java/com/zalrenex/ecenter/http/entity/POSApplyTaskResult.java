/*
 * Wraps a response whose dataset holds a list of POSTask rows, adding that dataset to what
 * BaseMainResult already carries.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.POSTask;

import java.util.List;

public class POSApplyTaskResult extends BaseMainResult {
	
	private POSApplyTaskDataSetResult dataset;

	public POSApplyTaskDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(POSApplyTaskDataSetResult dataset) {
		this.dataset = dataset;
	}
	
	/**
	 * Non-static inner class, so an instance can only be created through an enclosing
	 * POSApplyTaskResult.
	 */
	public class POSApplyTaskDataSetResult extends BaseDataSetResult {
		
		private List<POSTask> rows;

		public List<POSTask> getRows() {
			return rows;
		}

		public void setRows(List<POSTask> rows) {
			this.rows = rows;
		}
		
	}
	
}
