/*
 * Result whose dataset holds a list of AllMessageType rows.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.AllMessageType;

import java.util.List;

public class AllMessageTypeResult extends BaseMainResult {
	private AllMessageTypeDataSet dataset;

	public AllMessageTypeDataSet getDataset() {
		return dataset;
	}

	public void setDataset(AllMessageTypeDataSet dataset) {
		this.dataset = dataset;
	}

	/**
	 * Declared as an inner, non-static class, so each instance is tied to an enclosing
	 * AllMessageTypeResult.
	 */
	public class AllMessageTypeDataSet extends BaseDataSetResult {
		private List<AllMessageType> rows;

		public List<AllMessageType> getRows() {
			return rows;
		}

		public void setRows(List<AllMessageType> rows) {
			this.rows = rows;
		}

	}
}
