/*
 * Holds a hot category's id, title, type and two image addresses, plus a checked flag that is the
 * only settable field.
 */
package com.zalrenex.ecenter.entity;

/**
 * A hot category; TYPE "4" is an activity shown as an image. checked is the selection on screen.
 */
public class HotCategory {
	private String ID;
	private String TITLE;
	private String TYPE;
	private String IMG_URL;
	private String IMG_URL_1;
	/**
	 * Used only for the on-screen selection. It starts false and changes only through setChecked.
	 */
	private boolean checked;

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getTYPE() {
		return TYPE;
	}

	public String getIMG_URL() {
		return IMG_URL;
	}

	public String getIMG_URL_1() {
		return IMG_URL_1;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
