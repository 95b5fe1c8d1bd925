/*
 * Request adding mbtelno and type as plain strings to BaseRequest; nothing here validates either
 * value or limits type to a set of choices.
 */
package com.zalrenex.ecenter.http.entity;

public class ValidateTelRequest extends  BaseRequest{

	private String mbtelno;
	
	private String type;

	public String getMbtelno() {
		return mbtelno;
	}

	public void setMbtelno(String mbtelno) {
		this.mbtelno = mbtelno;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
	
	
	
}
