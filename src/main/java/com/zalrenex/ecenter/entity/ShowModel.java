/*
 * Serializable holder for two string flags, both null until set and exposed only through getter
 * and setter pairs, with no allowed values defined.
 */
package com.zalrenex.ecenter.entity;

import java.io.Serializable;

public class ShowModel implements Serializable{

	
     /**
     * 版本号
     */
    private static final long serialVersionUID = 1L;
	private String IS_SHOW;
	
	private String APPLE_UPDATE;
    
	public String getAPPLE_UPDATE() {
		return APPLE_UPDATE;
	}
	public void setAPPLE_UPDATE(String aPPLE_UPDATE) {
		APPLE_UPDATE = aPPLE_UPDATE;
	}
	public String getIS_SHOW() {
		return IS_SHOW;
	}
	public void setIS_SHOW(String iS_SHOW) {
		IS_SHOW = iS_SHOW;
	}
}
