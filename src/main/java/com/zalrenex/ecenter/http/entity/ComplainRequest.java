package com.zalrenex.ecenter.http.entity;

/**
 * A complaint, or with account_id and the page only, the query of the complaints of that account.
 */
public class ComplainRequest extends BaseRequest {
	private String account_id;
	private String cmp_content;
	private String contact_phone;
	private String contact;

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public void setCmp_content(String cmp_content) {
		this.cmp_content = cmp_content;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}
}
