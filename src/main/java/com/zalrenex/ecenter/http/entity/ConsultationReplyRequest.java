/*
 * Adds only account_id, which selects whose replies come back; paging comes from BaseRequest.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * The replies to the consultations of one account.
 */
public class ConsultationReplyRequest extends BaseRequest {
	private String account_id;

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}
}
