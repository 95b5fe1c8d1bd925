/*
 * Serializable node in a tree of business kinds. Each node carries its own identifier, name, two
 * image ids, a SHOWANNAV flag and an ACOUNT value, all as strings. childList nests further nodes
 * of the same type, so a whole hierarchy can be passed around through its root.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;
import java.util.List;

public class BussinessKind implements Serializable{
	/**
	 * Serializing the root writes the entire subtree, because childList is an ordinary serialized
	 * field.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String CATA_NAME;
	private String IMAGE_ID;
	private String S_IMAGE_ID;
	private String SHOWANNAV;
	private String ACOUNT;
	/**
	 * Child kinds; this stays null until set. Code walking the tree should treat null as well as
	 * an empty list as a leaf. The list implementation must be serializable, or serializing any
	 * ancestor fails.
	 */
	private List<BussinessKind> childList;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCATA_NAME() {
		return CATA_NAME;
	}
	public void setCATA_NAME(String cATA_NAME) {
		CATA_NAME = cATA_NAME;
	}
	public String getIMAGE_ID() {
		return IMAGE_ID;
	}
	public void setIMAGE_ID(String iMAGE_ID) {
		IMAGE_ID = iMAGE_ID;
	}
	public String getS_IMAGE_ID() {
		return S_IMAGE_ID;
	}
	public void setS_IMAGE_ID(String s_IMAGE_ID) {
		S_IMAGE_ID = s_IMAGE_ID;
	}
	public String getSHOWANNAV() {
		return SHOWANNAV;
	}
	public void setSHOWANNAV(String sHOWANNAV) {
		SHOWANNAV = sHOWANNAV;
	}
	public String getACOUNT() {
		return ACOUNT;
	}
	public void setACOUNT(String aCOUNT) {
		ACOUNT = aCOUNT;
	}
	public List<BussinessKind> getChildList() {
		return childList;
	}
	public void setChildList(List<BussinessKind> childList) {
		this.childList = childList;
	}
	

}
