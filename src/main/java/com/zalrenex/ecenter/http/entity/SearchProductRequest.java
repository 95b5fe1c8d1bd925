/*
 * Adds a category ID and a keyword; setID takes iD and writes the upper-case ID field.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Product search by category ID and keyword.
 */
public class SearchProductRequest extends BaseRequest {
	private String ID;
	private String keyword;

	public void setID(String iD) {
		ID = iD;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
