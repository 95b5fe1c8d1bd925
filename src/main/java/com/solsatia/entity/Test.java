/*
 * Holds three string values, uuid, name and info, and exposes them through getters only; the class
 * declares no setters and no constructor that fills them.
 */
package com.solsatia.entity;

/**
 * A demo row.
 */
public class Test {
	private String uuid;
	private String name;
	private String info;

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}
}
