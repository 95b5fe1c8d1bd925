/*
 * Adds one street string to the BaseRequest fields; without a setStreet call it stays null.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Business kinds, optionally of one street.
 */
public class BussinessKindRequest extends BaseRequest {
	private String street;

	public void setStreet(String street) {
		this.street = street;
	}
}
