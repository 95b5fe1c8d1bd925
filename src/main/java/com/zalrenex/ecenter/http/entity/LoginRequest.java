/*
 * Login body that pairs the mobile number and password with four device strings: app version, OS
 * version, phone model and phone type. Only password has a getter, so it is the one field other
 * code can read back from the request.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Login with the device details.
 */
public class LoginRequest extends BaseRequest {
	private String appVersion;
	private String osVersion;
	private String phoneModel;
	private String phoneType;
	private String mobileNo;
	private String password;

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

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
