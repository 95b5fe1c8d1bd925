package com.zalrenex.ecenter.entity;

import java.io.Serializable;

/**
 * A bank organisation of the picker in ActivityAct.
 */
public class BankOrganization implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String DEPTNAME;

	public String getID() {
		return ID;
	}

	public String getDEPTNAME() {
		return DEPTNAME;
	}
}
