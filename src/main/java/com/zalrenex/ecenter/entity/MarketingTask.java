/*
 * Holds one marketing task row with every value, even CREATETIME and STATUS, as a String. The
 * class has no setters or constructor, so its own code never writes the fields and they are only
 * read back through the getters.
 */
package com.zalrenex.ecenter.entity;

/**
 * A marketing task row.
 */
public class MarketingTask {
	private String ID;
	private String CERT_ID;
	private String ADDRESS;
	private String MBTELNO;
	private String ESERNAME;
	private String CREATETIME;
	private String CONTENT;
	private String STATUS;

	public String getID() {
		return ID;
	}

	public String getCERT_ID() {
		return CERT_ID;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public String getMBTELNO() {
		return MBTELNO;
	}

	public String getESERNAME() {
		return ESERNAME;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getSTATUS() {
		return STATUS;
	}
}
