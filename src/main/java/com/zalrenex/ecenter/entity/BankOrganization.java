/*
 * Holds a bank organisation's id and department name for display.
 */
package com.zalrenex.ecenter.entity;

/**
 * A bank organisation of the picker in ActivityAct.
 */
public class BankOrganization {
	private String ID;
	private String DEPTNAME;

	public String getID() {
		return ID;
	}

	public String getDEPTNAME() {
		return DEPTNAME;
	}
}
