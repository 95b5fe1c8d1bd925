/*
 * Serializable class with no fields of its own beyond its version id.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

public class MyNewOrderInfo implements Serializable{
	private static final long serialVersionUID = -2701021782681698257L;

}
