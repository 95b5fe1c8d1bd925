/*
 * Serializable holder for one order: ids for the order, shop and product, the shop name, order
 * time and type, count, amount, status, pay and deal times, the ISCOM value and a list of
 * products. Every scalar value is a string. The product list is attached as a whole, so one order
 * can carry several product entries alongside its single PRODUCT_ID.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;
import java.util.List;

public class MyOrder implements Serializable{
	/**
	 * A fixed version id keeps serialized orders readable after compatible class edits.
	 */
	private static final long serialVersionUID = 5269543204400591948L;
	private String ID;
	private String SHOP_ID;
	private String SHOP_NAME;
	private String PRODUCT_ID;
	private String ORDER_TIME;
	private String ORDER_TYPE;
	private String ORDER_COUNT;
	/**
	 * ORDER_COUNT and AMOUNT are strings, so any total needs parsing. Concatenating "2" and "3"
	 * yields "23".
	 */
	private String AMOUNT;
	private String STATUS;
	private String PAY_TIME;
	private String DEAL_TIME;
	private String ISCOM;
	/**
	 * These accessors come before their field, which is declared just below them; position does
	 * not affect Java field access. The list is stored and returned as is, without a copy.
	 */
	public List<ProductRecommend> getProductList() {
		return productList;
	}

	public void setProductList(List<ProductRecommend> productList) {
		this.productList = productList;
	}

	/**
	 * This is serialized with the order, so the stored list and its elements must be serializable,
	 * or writing the order throws.
	 */
	private List<ProductRecommend> productList;
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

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

	public String getPRODUCT_ID() {
		return PRODUCT_ID;
	}

	public void setPRODUCT_ID(String pRODUCT_ID) {
		PRODUCT_ID = pRODUCT_ID;
	}

	public String getORDER_TIME() {
		return ORDER_TIME;
	}

	public void setORDER_TIME(String oRDER_TIME) {
		ORDER_TIME = oRDER_TIME;
	}

	public String getORDER_TYPE() {
		return ORDER_TYPE;
	}

	public void setORDER_TYPE(String oRDER_TYPE) {
		ORDER_TYPE = oRDER_TYPE;
	}

	public String getORDER_COUNT() {
		return ORDER_COUNT;
	}

	public void setORDER_COUNT(String oRDER_COUNT) {
		ORDER_COUNT = oRDER_COUNT;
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

	public String getPAY_TIME() {
		return PAY_TIME;
	}

	public void setPAY_TIME(String pAY_TIME) {
		PAY_TIME = pAY_TIME;
	}

	public String getDEAL_TIME() {
		return DEAL_TIME;
	}

	public void setDEAL_TIME(String dEAL_TIME) {
		DEAL_TIME = dEAL_TIME;
	}

	public String getISCOM() {
		return ISCOM;
	}

	public void setISCOM(String iSCOM) {
		ISCOM = iSCOM;
	}

	   
}
