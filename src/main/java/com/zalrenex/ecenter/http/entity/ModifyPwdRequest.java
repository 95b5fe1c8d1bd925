/*
 * Carries the mobile number, the old and new passwords and a verification code. Both passwords
 * have getters as well as setters, so other code can read them back; mobileNo and vcode are
 * write-only.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Changes the password with a verification code.
 */
public class ModifyPwdRequest extends BaseRequest {
	private String mobileNo;
	private String oldPassword;
	private String newPassword;
	private String vcode;

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
}
