/*
 * Identifies one message by phone number, message id and create_time, all strings. The time is
 * passed through as given and not parsed.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Marks a message as read.
 */
public class MessageReadRequest extends BaseRequest {
	private String phoneNo;
	private String messageId;
	private String create_time;

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
