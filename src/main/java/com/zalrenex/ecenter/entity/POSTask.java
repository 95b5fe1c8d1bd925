/*
 * Holds one task record as plain text. Every field starts null and is read or written only through
 * its own getter and setter pair. No field is checked, converted or tied to another. Times, status
 * and identifiers are all strings, so the code that fills the object must enforce any format,
 * range or allowed set.
 */
package com.zalrenex.ecenter.entity;

public class POSTask {
	//订单ID
	private String ID;
	//任务所属人员id
	private String USERID;
	/*申请人所在单位*/
	private String APPLY_UNIT;
	/*申请人名称*/
	private String APPLY_NAME;
	/*申请人手机号码*/
	private String MBTELNO;
	/*申请人证件号码*/
	private String CERT_ID;
	/*申请时间*/
	private String APPLY_TIME;
	/*申请所需时间*/
	private String NEED_TIME;
	/*申请状态*/
	private String STATUS;
	public String getID() {
		return ID;
	}
	/**
	 * Setters store the given value as is. Null and empty strings are accepted, so a blank ID is
	 * only caught by whoever uses it.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getUSERID() {
		return USERID;
	}
	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public String getAPPLY_NAME() {
		return APPLY_NAME;
	}
	public void setAPPLY_NAME(String aPPLY_NAME) {
		APPLY_NAME = aPPLY_NAME;
	}
	public String getAPPLY_TIME() {
		return APPLY_TIME;
	}
	/**
	 * Sorting by APPLY_TIME compares characters, not moments. "9" sorts after "10" unless every
	 * writer uses one fixed-width format.
	 */
	public void setAPPLY_TIME(String aPPLY_TIME) {
		APPLY_TIME = aPPLY_TIME;
	}
	public String getAPPLY_UNIT() {
		return APPLY_UNIT;
	}
	public void setAPPLY_UNIT(String aPPLY_UNIT) {
		APPLY_UNIT = aPPLY_UNIT;
	}
	public String getMBTELNO() {
		return MBTELNO;
	}
	public void setMBTELNO(String mBTELNO) {
		MBTELNO = mBTELNO;
	}
	public String getCERT_ID() {
		return CERT_ID;
	}
	public void setCERT_ID(String cERT_ID) {
		CERT_ID = cERT_ID;
	}
	public String getNEED_TIME() {
		return NEED_TIME;
	}
	public void setNEED_TIME(String nEED_TIME) {
		NEED_TIME = nEED_TIME;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
}
