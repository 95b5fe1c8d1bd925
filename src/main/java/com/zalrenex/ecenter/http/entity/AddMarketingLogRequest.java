/*
 * Request for a new marketing log: title, content and type describe it, and cust_id and trail_id
 * are passed through as given. All are strings with setters only.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * A new marketing log; fileList holds the uploaded file ids, comma-joined.
 */
public class AddMarketingLogRequest extends BaseRequest {
	private String title;
	private String content;
	private String type;
	private String cust_id;
	private String trail_id;
	/**
	 * One plain string, not an array: file ids "a" and "b" are sent as "a,b".
	 */
	private String fileList;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCust_id(String cust_id) {
		this.cust_id = cust_id;
	}

	public void setTrail_id(String trail_id) {
		this.trail_id = trail_id;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}
}
