/*
 * Holds one message record: id, title, creation time, content type, content and image id. It is
 * Serializable so it can travel in an Intent.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

/**
 * A message; CONTENT_TYPE "1" is text, "2" HTML and "3" a URL.
 */
public class AllMessage implements Serializable {
	/**
	 * Kept fixed so serialized instances stay compatible as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String TITLE;
	private String CREATE_TIME;
	private String CONTENT_TYPE;
	private String CONTENT;
	private String IMAGE_ID;

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getCREATE_TIME() {
		return CREATE_TIME;
	}

	public String getCONTENT_TYPE() {
		return CONTENT_TYPE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getIMAGE_ID() {
		return IMAGE_ID;
	}
}
