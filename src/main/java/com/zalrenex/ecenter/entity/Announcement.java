/*
 * Serializable holder for one announcement, with its title, date and content. All three are
 * strings, and the date is not parsed.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

public class Announcement implements Serializable{
	/**
	 * A fixed version id keeps serialized announcements readable after compatible class edits.
	 */
	private static final long serialVersionUID = -3197413842959795724L;
	private String TITLE;
	private String N_DATE;
	private String CONTENT;
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getN_DATE() {
		return N_DATE;
	}
	public void setN_DATE(String n_DATE) {
		N_DATE = n_DATE;
	}
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

}
