/*
 * Plain holder for one consultation message: its identifier, date, content, contact name and
 * phone. Replies nest inside it through childList, which holds more objects of the same type. A
 * conversation thread can therefore be held as one root with its replies below.
 */
package com.zalrenex.ecenter.entity;

import java.util.List;

public class ConsultationReply {
	private String ID;
	private String MSG_DATE;
	private String MSG_CONTENT;
	private String CONTACT;
	private String CONTACT_PHONE;
	/**
	 * Nested replies; this stays null until set, so code that walks a thread must handle both a
	 * null list and an empty list.
	 */
	private List<ConsultationReply> childList;
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMSG_DATE() {
		return MSG_DATE;
	}
	public void setMSG_DATE(String mSG_DATE) {
		MSG_DATE = mSG_DATE;
	}
	public String getMSG_CONTENT() {
		return MSG_CONTENT;
	}
	public void setMSG_CONTENT(String mSG_CONTENT) {
		MSG_CONTENT = mSG_CONTENT;
	}
	public String getCONTACT() {
		return CONTACT;
	}
	public void setCONTACT(String cONTACT) {
		CONTACT = cONTACT;
	}
	public String getCONTACT_PHONE() {
		return CONTACT_PHONE;
	}
	public void setCONTACT_PHONE(String cONTACT_PHONE) {
		CONTACT_PHONE = cONTACT_PHONE;
	}
	public List<ConsultationReply> getChildList() {
		return childList;
	}
	public void setChildList(List<ConsultationReply> childList) {
		this.childList = childList;
	}


}
