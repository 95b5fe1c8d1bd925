/*
 * Adds only aid, the user who is checked in.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Daily check-in of the user aid.
 */
public class SendIintegralRequest extends BaseRequest {
	private String aid;

	public void setAid(String aid) {
		this.aid = aid;
	}
}
