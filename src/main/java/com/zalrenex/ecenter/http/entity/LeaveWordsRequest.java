/*
 * Request for a left message: account_id names the sending account and msg_content holds the text.
 * contact and contact_phone say how to answer it. All are write-only strings.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * A message left for the bank.
 */
public class LeaveWordsRequest extends BaseRequest {
	private String account_id;
	private String contact;
	private String contact_phone;
	private String msg_content;

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}
}
