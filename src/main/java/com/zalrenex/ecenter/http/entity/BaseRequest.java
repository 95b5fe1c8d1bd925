/*
 * Base of all request bodies: service, paging, location, user and address fields, all strings set
 * through their own setters. Subclasses add their own write-only fields on top.
 */
package com.zalrenex.ecenter.http.entity;

/**
 * Fields every request may carry. Unset (null) fields are left out of the JSON.
 */
public class BaseRequest {
	private String serviceId;
	/**
	 * Paging values are strings, so page 1 with 20 rows is set as "1" and "20".
	 */
	private String currentPageNo;
	private String pageSize;
	private String latitude;
	private String longitude;
	private String userid;
	private String address;

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setCurrentPageNo(String currentPageNo) {
		this.currentPageNo = currentPageNo;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	/**
	 * userid is the only field here with a getter, so it is the one value other code can read back
	 * from a built request.
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
