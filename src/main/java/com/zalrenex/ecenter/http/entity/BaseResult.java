/*
 * Reply whose dataset holds a single row of type T, reached through getDataset().getRow(); dataset
 * is null until filled.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Reply whose dataset holds one row of type T.
 */
public class BaseResult<T> extends BaseMainResult {
	private DataSet<T> dataset;

	public DataSet<T> getDataset() {
		return dataset;
	}

	public static class DataSet<T> {
		private T row;

		public T getRow() {
			return row;
		}
	}
}
