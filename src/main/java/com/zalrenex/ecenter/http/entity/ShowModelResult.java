/*
 * Response carrying a dataset of ShowModel rows on top of BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.ShowModel;

import java.util.List;

public class ShowModelResult extends BaseMainResult{
	
	private ShowModelDataSetResult dataset;
	

	public ShowModelDataSetResult getDataset() {
		return dataset;
	}


	public void setDataset(ShowModelDataSetResult dataset) {
		this.dataset = dataset;
	}


	/**
	 * Non-static inner class, so each instance needs an enclosing ShowModelResult to be created.
	 */
	public class ShowModelDataSetResult extends BaseDataSetResult{
		
		private List<ShowModel> rows;

		public List<ShowModel> getRows() {
			return rows;
		}

		public void setRows(List<ShowModel> rows) {
			this.rows = rows;
		}
		
	}
}
