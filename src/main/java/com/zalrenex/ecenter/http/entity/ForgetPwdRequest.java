/*
 * Carries the mobile number, verification code and new password. newPassword alone has a getter,
 * so it is the one value other code can read back.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Resets the password with a verification code.
 */
public class ForgetPwdRequest extends BaseRequest {
	private String mobileNo;
	private String vcode;
	private String newPassword;

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
