/*
 * Top part of every reply: an int code that defaults to 0 and a msg string, both settable.
 * BaseResult extends it with a typed dataset.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Reply code and message of every response; the subclasses add the dataset.
 */
public class BaseMainResult {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
