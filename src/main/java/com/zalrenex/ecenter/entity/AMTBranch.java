/*
 * Serializable holder for one branch record: its identifier, address, distance and range, each
 * kept as a string exactly as supplied, with no checks or defaults.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

public class AMTBranch implements Serializable{
	/**
	 * A fixed version id lets instances serialized earlier still be read after compatible edits to
	 * this class.
	 */
	private static final long serialVersionUID = 8027515230663085413L;
	private String ID;
	private String ADDR;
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
