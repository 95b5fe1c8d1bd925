/*
 * Serializable product record. It keeps scalar details as strings plus a list of image entries of
 * the nested ProductImage type. Fields start null and are changed only through setters, with no
 * validation or derived values. Counts, prices and distance are all text and never computed from
 * one another or from the image list.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;
import java.util.List;

public class ProductRecommend implements Serializable{
    /**
     * A fixed serialVersionUID lets streams written before a field change still load, with new
     * fields left null. Changing the number makes those old streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
   
    //产品id
    private String ID;
    //产品名称
    private String PRODUCT_NAME;
    //简介
    private String INTRODUCE;
    //现价
    private String NOWPRICE;
    //原价
    private String PRICE;
    //评分
    private String SCORE;
    //已售数量
    private String SELLCOUNT;
    //使用范围
    private String AREARANGE;
    
    /**
     * This single FILE_ID sits beside the FILES list, and nothing keeps the two consistent.
     */
    private String FILE_ID;
    
    //描述符合度
    private String COM_DEGREE;
    
    /**
     * The getter hands back, and the setter keeps, the very list passed in. A caller that edits
     * the returned list changes this object.
     */
    private List<ProductImage> FILES;
    
    /**
     * FCOUNT is set on its own and is not taken from FILES.size(). It can disagree with the list.
     */
    private String FCOUNT;
	
    //地址
	private String ADDR;
    //距离
	private String DISTANCE;
	//商家电话
	private String SHOP_TEL;
	//url地址
	private String PRODUCT_URL;
	//是否收藏
	private String PRODUCT_FAV;
	
	private String NOTE;
	
	private String STOCK;
	
	private String LISTED;
    
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getPRODUCT_NAME() {
		return PRODUCT_NAME;
	}
	public void setPRODUCT_NAME(String pRODUCT_NAME) {
		PRODUCT_NAME = pRODUCT_NAME;
	}
	public String getINTRODUCE() {
		return INTRODUCE;
	}
	public void setINTRODUCE(String iNTRODUCE) {
		INTRODUCE = iNTRODUCE;
	}
	/**
	 * Both prices are strings, so a comparison such as "9.9" against "10" is by character unless
	 * the caller parses them.
	 */
	public String getNOWPRICE() {
		return NOWPRICE;
	}
	public void setNOWPRICE(String nOWPRICE) {
		NOWPRICE = nOWPRICE;
	}
	public String getPRICE() {
		return PRICE;
	}
	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}
	public String getSCORE() {
		return SCORE;
	}
	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}
	public String getSELLCOUNT() {
		return SELLCOUNT;
	}
	public void setSELLCOUNT(String sELLCOUNT) {
		SELLCOUNT = sELLCOUNT;
	}
	public String getAREARANGE() {
		return AREARANGE;
	}
	public void setAREARANGE(String aREARANGE) {
		AREARANGE = aREARANGE;
	}
	public String getFILE_ID() {
		return FILE_ID;
	}
	public void setFILE_ID(String fILE_ID) {
		FILE_ID = fILE_ID;
	}
	public String getCOM_DEGREE() {
		return COM_DEGREE;
	}
	public void setCOM_DEGREE(String cOM_DEGREE) {
		COM_DEGREE = cOM_DEGREE;
	}
	public List<ProductImage> getFILES() {
		return FILES;
	}
	public void setFILES(List<ProductImage> fILES) {
		FILES = fILES;
	}
	
	/**
	 * A non-static inner class. Each instance holds a reference to the enclosing ProductRecommend
	 * and can only be made through one, as outer.new ProductImage(). Serializing an image also
	 * writes that enclosing object.
	 */
	public class ProductImage implements Serializable{
		    
		    private static final long serialVersionUID = 5787767134238271717L;
		    
		    private String FILE_ID;

			public String getFILE_ID() {
				return FILE_ID;
			}

			public void setFILE_ID(String fILE_ID) {
				FILE_ID = fILE_ID;
			}
		
		}
	public String getFCOUNT() {
		return FCOUNT;
	}
	public void setFCOUNT(String fCOUNT) {
		FCOUNT = fCOUNT;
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
	public String getSHOP_TEL() {
		return SHOP_TEL;
	}
	public void setSHOP_TEL(String sHOP_TEL) {
		SHOP_TEL = sHOP_TEL;
	}
	public String getPRODUCT_URL() {
		return PRODUCT_URL;
	}
	public void setPRODUCT_URL(String pRODUCT_URL) {
		PRODUCT_URL = pRODUCT_URL;
	}
	public String getPRODUCT_FAV() {
		return PRODUCT_FAV;
	}
	public void setPRODUCT_FAV(String pRODUCT_FAV) {
		PRODUCT_FAV = pRODUCT_FAV;
	}
	public String getNOTE() {
		return NOTE;
	}
	public void setNOTE(String nOTE) {
		NOTE = nOTE;
	}
	public String getSTOCK() {
		return STOCK;
	}
	public void setSTOCK(String sTOCK) {
		STOCK = sTOCK;
	}
	public String getLISTED() {
		return LISTED;
	}
	public void setLISTED(String lISTED) {
		LISTED = lISTED;
	}
    
}
