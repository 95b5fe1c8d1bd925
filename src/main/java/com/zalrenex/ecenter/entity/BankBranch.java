/*
 * Serializable holder for one bank branch: its identifier, address, full name, telephone, distance
 * and range. Every field is a string that starts null, and the setters store values without
 * checks.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

public class BankBranch implements Serializable{
	private static final long serialVersionUID = -1537802474691643712L;
	private String ID;
	private String ADDR;
	private String FULLNAME;
	private String DEPT_TEL;
	/**
	 * DISTANCE and RANGE are strings, so any sorting or comparing by distance must parse them
	 * first. Otherwise "10" orders before "9".
	 */
	private String DISTANCE;
	private String RANGE;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getADDR() {
		return ADDR;
	}
	public void setADDR(String aDDR) {
		ADDR = aDDR;
	}
	public String getFULLNAME() {
		return FULLNAME;
	}
	public void setFULLNAME(String fULLNAME) {
		FULLNAME = fULLNAME;
	}
	public String getDEPT_TEL() {
		return DEPT_TEL;
	}
	public void setDEPT_TEL(String dEPT_TEL) {
		DEPT_TEL = dEPT_TEL;
	}
	public String getDISTANCE() {
		return DISTANCE;
	}
	public void setDISTANCE(String dISTANCE) {
		DISTANCE = dISTANCE;
	}
	public String getRANGE() {
		return RANGE;
	}
	public void setRANGE(String rANGE) {
		RANGE = rANGE;
	}
	
}
