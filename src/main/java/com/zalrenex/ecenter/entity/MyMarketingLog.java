/*
 * Serializable log entry whose values are read through getters. first is the only field with a
 * setter, so it is the one value other code can change after the entry is filled.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A marketing log; each fileList entry holds a file id under "FILE".
 * first marks the first log of a day group on screen.
 */
public class MyMarketingLog implements Serializable {
	/**
	 * Fixed at 1 so serialized forms stay readable while the fields stay compatible; changing it
	 * makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String TITLE;
	private String CONTENT;
	private String TYPE;
	private String CUST_ID;
	private String OPERDATE;
	private String ADDRESS;
	private List<Map<String, String>> fileList;
	/**
	 * Defaults to false and is never derived from OPERDATE here; setFirst is the only way it
	 * changes.
	 */
	private boolean first;

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getTYPE() {
		return TYPE;
	}

	public String getCUST_ID() {
		return CUST_ID;
	}

	public String getOPERDATE() {
		return OPERDATE;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public List<Map<String, String>> getFileList() {
		return fileList;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}
}
