/*
 * Adds the one mobileNo string that the verification code is requested for.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Asks for a verification code sent to mobileNo.
 */
public class GetVcodeRequest extends BaseRequest {
	private String mobileNo;

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
}
