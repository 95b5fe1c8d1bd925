/*
 * Plain holder for one rating entry: its identifier, text, star value, date and nickname. The star
 * value and the date are stored as strings, so any conversion to a number or a date must happen
 * wherever they are read.
 */
package com.zalrenex.ecenter.entity;

public class Assessment {
	private String ID;
	private String COM_TEXT;
	private String COM_STAR;
	private String COM_DATE;
	private String NICKNAME;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getCOM_TEXT() {
		return COM_TEXT;
	}
	public void setCOM_TEXT(String cOM_TEXT) {
		COM_TEXT = cOM_TEXT;
	}
	public String getCOM_STAR() {
		return COM_STAR;
	}
	public void setCOM_STAR(String cOM_STAR) {
		COM_STAR = cOM_STAR;
	}
	public String getCOM_DATE() {
		return COM_DATE;
	}
	public void setCOM_DATE(String cOM_DATE) {
		COM_DATE = cOM_DATE;
	}
	public String getNICKNAME() {
		return NICKNAME;
	}
	public void setNICKNAME(String nICKNAME) {
		NICKNAME = nICKNAME;
	}


}
