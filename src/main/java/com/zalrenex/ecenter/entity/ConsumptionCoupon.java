/*
 * Plain holder for one consumption ticket: its id, value date, amount, deal time, status, product
 * name and shop name. MyConsumptionCoupon groups these objects per shop in its ticketsList.
 */
package com.zalrenex.ecenter.entity;

public class ConsumptionCoupon {
	private String TICKET_ID;
	private String VALUE_DATE;
	/**
	 * The amount is a string, so arithmetic needs parsing first. For example, adding "10" and "5"
	 * as strings gives "105", not 15.
	 */
	private String AMOUNT;
	private String DEAL_TIME;
	/**
	 * The status is a raw string, and the class gives no fixed set of values.
	 */
	private String STATUS;
	private String PRODUCT_NAME;
	private String SHOP_NAME;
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
	public String getVALUE_DATE() {
		return VALUE_DATE;
	}
	public void setVALUE_DATE(String vALUE_DATE) {
		VALUE_DATE = vALUE_DATE;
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
	

}
