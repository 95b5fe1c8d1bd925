/*
 * Request holding eighteen string fields, each with a plain getter and setter and no validation or
 * defaults, so a field that is never set stays null.
 */
package com.zalrenex.ecenter.http.entity;

public class ActivitySubmitRequest extends BaseRequest {
	private String esername;
	private String cert_id;
	private String mbtelno;
	private String company;
	private String dept_id;
	/**
	 * first_num1 and first_num2 form a numbered pair, and second_waterm1 to second_waterm3 form a
	 * triple. Each member is set on its own, and none is derived from another.
	 */
	private String first_num1;
	private String first_num2;
	private String second_waterm1;
	private String second_waterm2;
	private String second_waterm3;
	private String third_bump;
	private String is_real;
	/**
	 * dept_cnt is a String like every other field, so a count travels as text.
	 */
	private String dept_cnt;
	/**
	 * The five ser_ fields are separate values with no shared setter.
	 */
	private String ser_cash;
	private String ser_query;
	private String ser_vrvh;
	private String ser_inward;
	private String ser_convert;

	/**
	 * Each setter simply replaces the field, so calling one twice keeps only the last value, and
	 * passing null clears it.
	 */
	public String getEsername() {
		return esername;
	}

	public void setEsername(String esername) {
		this.esername = esername;
	}

	public String getCert_id() {
		return cert_id;
	}

	public void setCert_id(String cert_id) {
		this.cert_id = cert_id;
	}

	public String getMbtelno() {
		return mbtelno;
	}

	public void setMbtelno(String mbtelno) {
		this.mbtelno = mbtelno;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getFirst_num1() {
		return first_num1;
	}

	public void setFirst_num1(String first_num1) {
		this.first_num1 = first_num1;
	}

	public String getFirst_num2() {
		return first_num2;
	}

	public void setFirst_num2(String first_num2) {
		this.first_num2 = first_num2;
	}

	public String getSecond_waterm1() {
		return second_waterm1;
	}

	public void setSecond_waterm1(String second_waterm1) {
		this.second_waterm1 = second_waterm1;
	}

	public String getSecond_waterm2() {
		return second_waterm2;
	}

	public void setSecond_waterm2(String second_waterm2) {
		this.second_waterm2 = second_waterm2;
	}

	public String getSecond_waterm3() {
		return second_waterm3;
	}

	public void setSecond_waterm3(String second_waterm3) {
		this.second_waterm3 = second_waterm3;
	}

	public String getThird_bump() {
		return third_bump;
	}

	public void setThird_bump(String third_bump) {
		this.third_bump = third_bump;
	}

	/**
	 * is_real is stored as a String, not a boolean, so whatever flag text the caller sets is
	 * passed on unchanged.
	 */
	public String getIs_real() {
		return is_real;
	}

	public void setIs_real(String is_real) {
		this.is_real = is_real;
	}

	public String getDept_cnt() {
		return dept_cnt;
	}

	public void setDept_cnt(String dept_cnt) {
		this.dept_cnt = dept_cnt;
	}

	public String getSer_cash() {
		return ser_cash;
	}

	public void setSer_cash(String ser_cash) {
		this.ser_cash = ser_cash;
	}

	public String getSer_query() {
		return ser_query;
	}

	public void setSer_query(String ser_query) {
		this.ser_query = ser_query;
	}

	public String getSer_vrvh() {
		return ser_vrvh;
	}

	public void setSer_vrvh(String ser_vrvh) {
		this.ser_vrvh = ser_vrvh;
	}

	public String getSer_inward() {
		return ser_inward;
	}

	public void setSer_inward(String ser_inward) {
		this.ser_inward = ser_inward;
	}

	public String getSer_convert() {
		return ser_convert;
	}

	public void setSer_convert(String ser_convert) {
		this.ser_convert = ser_convert;
	}
}
