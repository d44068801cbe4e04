/*
 * Stand-in for the Baidu location SDK's BDLocation (a device SDK that no registry serves): a
 * position of the device and the city it lies in.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The city's name, or null when the geocoder names none. */
	public String getCity() {
		return city;
	}
}
