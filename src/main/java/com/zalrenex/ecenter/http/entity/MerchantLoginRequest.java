/*
 * Merchant credentials as a username and password pair, both write-only through setters.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Merchant login.
 */
public class MerchantLoginRequest extends BaseRequest {
	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
