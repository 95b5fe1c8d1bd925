/*
 * Request carrying the bank card number, identity code and mobile number to bind, each a string
 * set through a setter with no format checks here.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Binds a bank card to the account.
 */
public class BindingCardRequest extends BaseRequest {
	private String bankCard;
	private String identityCode;
	private String mobileNo;

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
}
