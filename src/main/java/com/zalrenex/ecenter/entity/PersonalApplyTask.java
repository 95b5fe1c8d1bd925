/*
 * Mutable task record whose fields match the application record, less ACCOUNT_ID and NOTE, plus
 * USERID and CERT_ID. Each field is a string that starts null and changes only through its setter,
 * with no checks. No constructor or factory builds it from an application, so every value must be
 * copied over explicitly.
 */
package com.zalrenex.ecenter.entity;

/**
 * 
 * 个贷申请任务
 *
 */
public class PersonalApplyTask {
	
	
	/*id*/
	private String ID;
	/*任务所属人员id*/
	private String USERID;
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
	/*申请人证件号码*/
	private String CERT_ID;
	/*申请时间*/
	private String APPLY_TIME;
	/*申请状态*/
	private String STATUS;
	
	public String getID() {
		return ID;
	}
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
	/**
	 * The amount is held as text. A caller summing tasks must parse it and deal with null or
	 * non-numeric values itself.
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
	public String getCERT_ID() {
		return CERT_ID;
	}
	public void setCERT_ID(String cERT_ID) {
		CERT_ID = cERT_ID;
	}
	/**
	 * With times as strings, ordering tasks by APPLY_TIME only matches real time if every value
	 * shares one fixed-width format.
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
	
	
	
	
}
