/*
 * Result whose dataset holds a list of AllMessage rows.
 */
package com.zalrenex.ecenter.http.entity;

import com.zalrenex.ecenter.entity.AllMessage;

import java.util.List;

public class AllMessageResult extends BaseMainResult {
	private AllMessageDataSetResult dataset;

	public AllMessageDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(AllMessageDataSetResult dataset) {
		this.dataset = dataset;
	}

	public class AllMessageDataSetResult extends BaseDataSetResult {
		/**
		 * Unlike the private rows fields in the sibling dataset types, this one has package
		 * access, so code in this package can read or set it without the accessors.
		 */
		List<AllMessage> rows;

		public List<AllMessage> getRows() {
			return rows;
		}

		public void setRows(List<AllMessage> rows) {
			this.rows = rows;
		}

	}
}
