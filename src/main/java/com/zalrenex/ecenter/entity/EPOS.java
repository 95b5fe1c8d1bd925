/*
 * Holds an EPOS point's name, address, range, distance string and telephone number. It has
 * read-only getters and is Serializable.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

/**
 * An EPOS point with its distance from the user.
 */
public class EPOS implements Serializable {
	private static final long serialVersionUID = 1L;
	private String NAME;
	private String ADDR;
	private String RANGE;
	private String DISTANCE;
	private String MBTELNO;

	public String getNAME() {
		return NAME;
	}

	public String getADDR() {
		return ADDR;
	}

	public String getRANGE() {
		return RANGE;
	}

	public String getDISTANCE() {
		return DISTANCE;
	}

	public String getMBTELNO() {
		return MBTELNO;
	}
}
