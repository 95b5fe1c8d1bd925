/*
 * Serializable holder for a shop's login result: shop id and name, the NOTCOUNT and ISCOUNT
 * values, daily and monthly totals, and the user name and PWD. Every value is kept as a string, so
 * the counts and totals must be parsed before any arithmetic.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

public class MerchantLogin implements Serializable{
	/**
	 * A fixed version id keeps stored instances readable after compatible class edits.
	 */
	private static final long serialVersionUID = 2793466484336966016L;
	private String SHOP_ID;
	private String SHOP_NAME;
	private String NOTCOUNT;
	private String ISCOUNT;
	private String DAYTATOL;
	private String MONTHTATOL;
	/**
	 * USERNAME and PWD are ordinary non-transient fields, so they are written out along with every
	 * other field whenever the object is serialized.
	 */
	private String USERNAME;
	private String PWD;
	public String getSHOP_ID() {
		return SHOP_ID;
	}
	public void setSHOP_ID(String sHOP_ID) {
		SHOP_ID = sHOP_ID;
	}
	public String getSHOP_NAME() {
		return SHOP_NAME;
	}
	public void setSHOP_NAME(String sHOP_NAME) {
		SHOP_NAME = sHOP_NAME;
	}
	public String getNOTCOUNT() {
		return NOTCOUNT;
	}
	public void setNOTCOUNT(String nOTCOUNT) {
		NOTCOUNT = nOTCOUNT;
	}
	public String getISCOUNT() {
		return ISCOUNT;
	}
	public void setISCOUNT(String iSCOUNT) {
		ISCOUNT = iSCOUNT;
	}
	public String getDAYTATOL() {
		return DAYTATOL;
	}
	public void setDAYTATOL(String dAYTATOL) {
		DAYTATOL = dAYTATOL;
	}
	public String getMONTHTATOL() {
		return MONTHTATOL;
	}
	public void setMONTHTATOL(String mONTHTATOL) {
		MONTHTATOL = mONTHTATOL;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getPWD() {
		return PWD;
	}
	public void setPWD(String pWD) {
		PWD = pWD;
	}
	
	
}
