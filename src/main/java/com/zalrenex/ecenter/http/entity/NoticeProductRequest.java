/*
 * pid names the product and aid the viewer; both are strings set only through setters.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Tells the server a product was viewed, and by whom.
 */
public class NoticeProductRequest extends BaseRequest {
	private String pid;
	private String aid;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
}
