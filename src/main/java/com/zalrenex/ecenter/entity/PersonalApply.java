/*
 * Mutable record of one application. All ten fields are strings that start null and are set and
 * read only through paired accessors, with no validation or conversion. It carries ACCOUNT_ID and
 * NOTE, where the task record in the next file has USERID and CERT_ID instead. No code here moves
 * data between the two, so any copying is done field by field by the caller.
 */
package com.zalrenex.ecenter.entity;

/**
 * 个贷申请
 */
public class PersonalApply {
	
	
	/*id*/
	private String ID;
	/*用户账号*/
	private String ACCOUNT_ID;
	/*申请人名称*/
	private String APPLY_NAME;
	/*申请金额*/
	private String APPLY_MOUNT;
	/*贷款用途*/
	private String APPLY_PURPOSE;
	/*申请所需时间*/
	private String NEED_TIME;
	/*申请人手机号码*/
	private String MBTELNO;
	/*申请时间*/
	private String APPLY_TIME;
	/*申请状态*/
	private String STATUS;
	/*申请备注*/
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
	/**
	 * The amount is kept as the text given. "1000.50" stays "1000.50" and is never parsed, rounded
	 * or checked for sign, so any arithmetic needs parsing first.
	 */
	public String getAPPLY_MOUNT() {
		return APPLY_MOUNT;
	}
	public void setAPPLY_MOUNT(String aPPLY_MOUNT) {
		APPLY_MOUNT = aPPLY_MOUNT;
	}
	public String getAPPLY_PURPOSE() {
		return APPLY_PURPOSE;
	}
	public void setAPPLY_PURPOSE(String aPPLY_PURPOSE) {
		APPLY_PURPOSE = aPPLY_PURPOSE;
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
	/**
	 * Both time fields are strings, so comparing them orders by character, not by time.
	 */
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
	/**
	 * The note may be null or empty. Nothing here trims it or limits its length.
	 */
	public void setNOTE(String nOTE) {
		NOTE = nOTE;
	}
	
}
