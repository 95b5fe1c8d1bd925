/*
 * Serializable holder for one shop purchase line: ticket id, deal time, amount, status, shop name,
 * value date and product name, all as strings. It carries the same seven values as
 * ConsumptionCoupon but can be serialized, and it adds a static accessor for its version id.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

public class MyShopDetailInfo implements Serializable{
	/**
	 * A fixed version id keeps serialized instances readable after compatible class edits.
	 */
	private static final long serialVersionUID = 6962647813109327745L;
	private String TICKET_ID;
	private String DEAL_TIME;
	private String AMOUNT;
	private String STATUS;
	private String SHOP_NAME;
	private String VALUE_DATE;
	private String PRODUCT_NAME;
	public String getPRODUCT_NAME() {
		return PRODUCT_NAME;
	}

	public void setPRODUCT_NAME(String pRODUCT_NAME) {
		PRODUCT_NAME = pRODUCT_NAME;
	}

	public String getTICKET_ID() {
		return TICKET_ID;
	}

	public void setTICKET_ID(String tICKET_ID) {
		TICKET_ID = tICKET_ID;
	}

	public String getDEAL_TIME() {
		return DEAL_TIME;
	}

	public void setDEAL_TIME(String dEAL_TIME) {
		DEAL_TIME = dEAL_TIME;
	}

	public String getAMOUNT() {
		return AMOUNT;
	}

	public void setAMOUNT(String aMOUNT) {
		AMOUNT = aMOUNT;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getSHOP_NAME() {
		return SHOP_NAME;
	}

	public void setSHOP_NAME(String sHOP_NAME) {
		SHOP_NAME = sHOP_NAME;
	}

	public String getVALUE_DATE() {
		return VALUE_DATE;
	}

	public void setVALUE_DATE(String vALUE_DATE) {
		VALUE_DATE = vALUE_DATE;
	}

	/**
	 * A static accessor for the class-wide version constant. It returns the same value for every
	 * instance and adds no field to the serialized data.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}


}
