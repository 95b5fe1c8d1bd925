// Stand-in for Baidu location SDK's BDLocation: one position fix (bd09ll coordinates, city, address).
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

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

	/** The stand-in's fixes all come from GPS. */
	public int getLocType() {
		return TypeGpsLocation;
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
