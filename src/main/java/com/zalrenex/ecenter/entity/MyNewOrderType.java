/*
 * Mutable tab model carrying a title, an int index and a checked flag. Unlike the row entities,
 * every field has a setter, so client code can build these and toggle checked itself.
 */
package com.zalrenex.ecenter.entity;

/**
 * An order type tab, built on the client.
 */
public class MyNewOrderType {
	private String title;
	private int index;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
