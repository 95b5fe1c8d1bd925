/*
 * Plain holder for one complaint record: the account id, the complaint date and content, the
 * contact name and phone, and the COPT_DATE, P_CONTENT and ROPT_DATE values. Every field is a
 * string that starts null, and the class does no checking or formatting of its own.
 */
package com.zalrenex.ecenter.entity;

public class Complain {
	private String ACCOUNT_ID;
	/**
	 * Dates are kept as raw strings, so they cannot be compared or sorted as dates without
	 * parsing. Nothing here requires the three dates to follow any order.
	 */
	private String CMP_DATE;
	private String CMP_CONTENT;
	private String CONTACT;
	private String CONTACT_PHONE;
	private String COPT_DATE;
	private String P_CONTENT;
	private String ROPT_DATE;
	public String getACCOUNT_ID() {
		return ACCOUNT_ID;
	}
	public void setACCOUNT_ID(String aCCOUNT_ID) {
		ACCOUNT_ID = aCCOUNT_ID;
	}
	public String getCMP_DATE() {
		return CMP_DATE;
	}
	public void setCMP_DATE(String cMP_DATE) {
		CMP_DATE = cMP_DATE;
	}
	public String getCMP_CONTENT() {
		return CMP_CONTENT;
	}
	public void setCMP_CONTENT(String cMP_CONTENT) {
		CMP_CONTENT = cMP_CONTENT;
	}
	public String getCONTACT() {
		return CONTACT;
	}
	public void setCONTACT(String cONTACT) {
		CONTACT = cONTACT;
	}
	public String getCONTACT_PHONE() {
		return CONTACT_PHONE;
	}
	public void setCONTACT_PHONE(String cONTACT_PHONE) {
		CONTACT_PHONE = cONTACT_PHONE;
	}
	public String getCOPT_DATE() {
		return COPT_DATE;
	}
	public void setCOPT_DATE(String cOPT_DATE) {
		COPT_DATE = cOPT_DATE;
	}
	public String getP_CONTENT() {
		return P_CONTENT;
	}
	public void setP_CONTENT(String p_CONTENT) {
		P_CONTENT = p_CONTENT;
	}
	public String getROPT_DATE() {
		return ROPT_DATE;
	}
	public void setROPT_DATE(String rOPT_DATE) {
		ROPT_DATE = rOPT_DATE;
	}
	
}
