/*
 * Adds status, type and key strings to the paging fields; any of them left unset stays null.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Marketing task list query by status, type and search key.
 */
public class MarketingTaskRequest extends BaseRequest {
	private String status;
	private String type;
	private String key;

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
