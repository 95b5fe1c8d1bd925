/*
 * Holds the current page number and two counts, totalCount and total, as ints that default to 0.
 * The class has no setters, so its own code never writes them.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Paging part of a response dataset; the subclasses add the rows.
 */
public class BaseDataSetResult {
	private int currentPageNo;
	private int totalCount;
	private int total;

	public int getCurrentPageNo() {
		return currentPageNo;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotal() {
		return total;
	}
}
