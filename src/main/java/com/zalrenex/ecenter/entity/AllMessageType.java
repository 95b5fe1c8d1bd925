/*
 * Plain holder for one message category: its number, display name and image identifier. All three
 * are strings that start null, and nothing here checks or defaults them.
 */
package com.zalrenex.ecenter.entity;

public class AllMessageType {
	private String CATA_NO;
	private String CATA_NAME;
	private String IMAGE_ID;
	public String getCATA_NO() {
		return CATA_NO;
	}
	public void setCATA_NO(String cATA_NO) {
		CATA_NO = cATA_NO;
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

}
