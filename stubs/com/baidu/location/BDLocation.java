// Stand-in for Baidu location SDK's BDLocation: one position fix (bd09ll coordinates, city, address).
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String city;
	private String addrStr;

	BDLocation(double latitude, double longitude, String city, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Null unless the client's option asked for the address. */
	public String getCity() {
		return city;
	}

	/** Null unless the client's option asked for the address. */
	public String getAddrStr() {
		return addrStr;
	}
}
