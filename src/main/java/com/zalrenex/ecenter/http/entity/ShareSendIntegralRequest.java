/*
 * Request adding two strings, aid and flag, to BaseRequest; neither value is checked or converted
 * here.
 */
package com.zalrenex.ecenter.http.entity;

public class ShareSendIntegralRequest extends BaseRequest{
	private String aid;
	private String flag;
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	
}
