/*
 * Carries the inputs of a personal loan application as plain strings on top of BaseRequest. Every
 * field has a matching getter and setter, and nothing here validates, trims or converts any value.
 */
package com.zalrenex.ecenter.http.entity;

public class PersonalApplyLoanRequest extends BaseRequest{

	private String account_id;
	
	private String apply_name;
	
	/**
	 * Held as a String, so nothing here checks its format or parses it into a number.
	 */
	private String apply_mount;
	
	private String apply_purpose;
	
	/**
	 * Kept as a raw String; no format is enforced.
	 */
	private String need_time;
	
	private String mbtelno;
	
	/**
	 * Stored exactly as set, with no length or format check.
	 */
	private String cert_id;
	
	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public String getApply_name() {
		return apply_name;
	}

	public void setApply_name(String apply_name) {
		this.apply_name = apply_name;
	}

	public String getApply_mount() {
		return apply_mount;
	}

	public void setApply_mount(String apply_mount) {
		this.apply_mount = apply_mount;
	}

	public String getApply_purpose() {
		return apply_purpose;
	}

	public void setApply_purpose(String apply_purpose) {
		this.apply_purpose = apply_purpose;
	}

	public String getNeed_time() {
		return need_time;
	}

	public void setNeed_time(String need_time) {
		this.need_time = need_time;
	}

	public String getMbtelno() {
		return mbtelno;
	}

	public void setMbtelno(String mbtelno) {
		this.mbtelno = mbtelno;
	}  

	public String getCert_id() {
		return cert_id;
	}

	public void setCert_id(String cert_id) {
		this.cert_id = cert_id;
	}
	
}
