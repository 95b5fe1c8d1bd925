package com.zalrenex.ecenter.http.entity;

/**
 * Reply code and message, and a dataset holding one row of type T.
 */
public class BaseResult<T> {
	private int code;
	private String msg;
	private DataSet<T> dataset;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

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
