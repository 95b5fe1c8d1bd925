/*
 * Holds the details of one product record as flat string fields, plus a list of File entries that
 * each carry a FILE_ID. It extends no base class. Prices, stock, counts and times are all kept as
 * Strings, and nothing here parses, checks or relates them.
 */
package com.zalrenex.ecenter.http.entity;

import java.util.List;

public class PinforDetialResult {

	//商品序号
	private String ID;
	//商品名称
	private String PRODUCT_NAME;
	//商品描述
	private String INTRODUCE;
	//现价
	private String NOWPRICE;
	//原价
	private String PEICE;
	//库存股数
	private String STOCK;
	//积分比例
	private String Score_RATIO;
	//周末接单开始时间
	private String Market_bg_time;
	//周末接单结束时间
	private String Market_end_time;
	//已销售股数
	private String SELLCOUNT;
	//区域范围
	private String AREARANGE;
	//图片序号
	private String FILE_ID;
	/**
	 * Each element carries only a FILE_ID. This list sits beside the single FILE_ID field, and
	 * nothing here keeps the two in step. Because File is a private inner class, code outside this
	 * class cannot name the element type directly.
	 */
	private List<File> FILES;	
	//收藏量
	private String FCOUNT;	
	//店铺地址
	private String ADDR;	
	//店铺电话
	private String SHOP_TEL;	
	//商品详情地址
	private String PRODUCT_URL;	
	//商品距离位置
	private String DISTANCE;	
	//商品是否关注
	private String PRODUCT_FAV;
	
	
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
	 * Returns the price as the raw String it was set with, so any arithmetic needs parsing by the
	 * caller.
	 */
	public String getNOWPRICE() {
		return NOWPRICE;
	}
	public void setNOWPRICE(String nOWPRICE) {
		NOWPRICE = nOWPRICE;
	}
	public String getPEICE() {
		return PEICE;
	}
	public void setPEICE(String pEICE) {
		PEICE = pEICE;
	}
	public String getSTOCK() {
		return STOCK;
	}
	public void setSTOCK(String sTOCK) {
		STOCK = sTOCK;
	}
	public String getScore_RATIO() {
		return Score_RATIO;
	}
	public void setScore_RATIO(String score_RATIO) {
		Score_RATIO = score_RATIO;
	}
	/**
	 * Market_bg_time and Market_end_time are separate strings; nothing here checks that one comes
	 * before the other.
	 */
	public String getMarket_bg_time() {
		return Market_bg_time;
	}
	public void setMarket_bg_time(String market_bg_time) {
		Market_bg_time = market_bg_time;
	}
	public String getMarket_end_time() {
		return Market_end_time;
	}
	public void setMarket_end_time(String market_end_time) {
		Market_end_time = market_end_time;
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
	/**
	 * Returns the stored list itself, so changes made through it are seen by this object.
	 */
	public List<File> getFILES() {
		return FILES;
	}
	/**
	 * Keeps the given list by reference without copying; passing null leaves getFILES returning
	 * null.
	 */
	public void setFILES(List<File> fILES) {
		FILES = fILES;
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
	public String getDISTANCE() {
		return DISTANCE;
	}
	public void setDISTANCE(String dISTANCE) {
		DISTANCE = dISTANCE;
	}
	public String getPRODUCT_FAV() {
		return PRODUCT_FAV;
	}
	public void setPRODUCT_FAV(String pRODUCT_FAV) {
		PRODUCT_FAV = pRODUCT_FAV;
	}
	/**
	 * Private and non-static, so only code in PinforDetialResult can create or name it, and each
	 * instance is tied to an enclosing PinforDetialResult.
	 */
	private class File{
		private String FILE_ID;

		public String getFILE_ID() {
			return FILE_ID;
		}

		public void setFILE_ID(String fILE_ID) {
			FILE_ID = fILE_ID;
		}
		
		
	}
	
	
	
	
	
}
