/*
 * Plain holder for one application record: ids, applicant name and unit, BUSN_CODE_FILE, needed
 * time, mobile number, apply time, status and a note. All ten fields are strings that start null.
 * The setters store values unchanged, so any validation of the phone number, times or status is
 * left to the code that fills or reads them.
 */
package com.zalrenex.ecenter.entity;

public class EPOSApply {
	private String ID;
	private String ACCOUNT_ID;
	private String APPLY_NAME;
	private String APPLY_UNIT;
	/**
	 * Kept as an opaque string; this class neither reads nor checks what it refers to.
	 */
	private String BUSN_CODE_FILE;
	private String NEED_TIME;
	private String MBTELNO;
	/**
	 * APPLY_TIME and NEED_TIME are unparsed strings, so comparing them as text is only correct if
	 * both use the same fixed-width format.
	 */
	private String APPLY_TIME;
	private String STATUS;
	private String NOTE;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getACCOUNT_ID() {
		return ACCOUNT_ID;
	}
	public void setACCOUNT_ID(String aCCOUNT_ID) {
		ACCOUNT_ID = aCCOUNT_ID;
	}
	public String getAPPLY_NAME() {
		return APPLY_NAME;
	}
	public void setAPPLY_NAME(String aPPLY_NAME) {
		APPLY_NAME = aPPLY_NAME;
	}
	public String getAPPLY_UNIT() {
		return APPLY_UNIT;
	}
	public void setAPPLY_UNIT(String aPPLY_UNIT) {
		APPLY_UNIT = aPPLY_UNIT;
	}
	public String getBUSN_CODE_FILE() {
		return BUSN_CODE_FILE;
	}
	public void setBUSN_CODE_FILE(String bUSN_CODE_FILE) {
		BUSN_CODE_FILE = bUSN_CODE_FILE;
	}
	public String getNEED_TIME() {
		return NEED_TIME;
	}
	public void setNEED_TIME(String nEED_TIME) {
		NEED_TIME = nEED_TIME;
	}
	public String getMBTELNO() {
		return MBTELNO;
	}
	public void setMBTELNO(String mBTELNO) {
		MBTELNO = mBTELNO;
	}
	public String getAPPLY_TIME() {
		return APPLY_TIME;
	}
	public void setAPPLY_TIME(String aPPLY_TIME) {
		APPLY_TIME = aPPLY_TIME;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public String getNOTE() {
		return NOTE;
	}
	public void setNOTE(String nOTE) {
		NOTE = nOTE;
	}

}
