/*
 * Registration body with the mobile number, verification code, password and referral code, plus
 * the app version, OS version, phone model and phone type of the device. Only password can be read
 * back through a getter; every other field is write-only.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Registration with the device details; code is the referral code.
 */
public class RegAccountRequest extends BaseRequest {
	private String appVersion;
	private String osVersion;
	private String phoneModel;
	private String phoneType;
	private String mobileNo;
	private String vcode;
	private String password;
	private String code;

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
