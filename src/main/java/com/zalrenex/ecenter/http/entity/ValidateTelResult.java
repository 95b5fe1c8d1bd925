/*
 * Response whose dataset holds ValidateTel rows, each carrying a single RESULT string, on top of
 * BaseMainResult.
 */
package com.zalrenex.ecenter.http.entity;

import java.util.List;

public class ValidateTelResult extends BaseMainResult{

	private ValidateTelDataSetResult dataset;

	public ValidateTelDataSetResult getDataset() {
		return dataset;
	}

	public void setDataset(ValidateTelDataSetResult dataset) {
		this.dataset = dataset;
	}
 
	/**
	 * Non-static inner class, so instances need an enclosing ValidateTelResult.
	 */
	public class ValidateTelDataSetResult extends BaseDataSetResult{
		
		private List<ValidateTel> rows;

		public List<ValidateTel> getRows() {
			return rows;
		}

		public void setRows(List<ValidateTel> rows) {
			this.rows = rows;
		} 
		
	}
	
	/**
	 * Also a non-static inner class, so building a row requires a ValidateTelResult instance;
	 * RESULT is stored as an unparsed String.
	 */
	public class ValidateTel{
		private String RESULT;

		public String getRESULT() {
			return RESULT;
		}

		public void setRESULT(String rESULT) {
			RESULT = rESULT;
		}
		
		
	}
	
}
