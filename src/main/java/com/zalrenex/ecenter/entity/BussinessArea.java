/*
 * Holds one business area: its id, name and count string, plus child areas of the same type,
 * forming a tree. It is Serializable, so a whole subtree can travel in an Intent.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A business area (ACOUNT is its count) with its child areas.
 */
public class BussinessArea implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String NAME;
	private String ACOUNT;
	/**
	 * Children use the same class, so each one can have its own children. The list may be null for
	 * a leaf, because nothing here sets a default.
	 */
	private List<BussinessArea> childList;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getACOUNT() {
		return ACOUNT;
	}

	public void setACOUNT(String aCOUNT) {
		ACOUNT = aCOUNT;
	}

	public List<BussinessArea> getChildList() {
		return childList;
	}

	public void setChildList(List<BussinessArea> childList) {
		this.childList = childList;
	}
}
