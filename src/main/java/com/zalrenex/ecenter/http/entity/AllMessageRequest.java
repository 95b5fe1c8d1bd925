/*
 * Request adding three string filters, phoneNo, isRead and messType, to BaseRequest; each is null
 * until set, and none is checked.
 */
package com.zalrenex.ecenter.http.entity;

public class AllMessageRequest extends BaseRequest {
	private String phoneNo;

	private String isRead;

	private String messType;

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getMessType() {
		return messType;
	}

	public void setMessType(String messType) {
		this.messType = messType;
	}
}
