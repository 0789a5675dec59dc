// Stand-in for com.baidu.location.BDLocation of the Baidu location SDK (not served by any registry):
// one fix as LocationClient reports it, taken from Android's LocationManager, with the place the
// platform Geocoder names for it.
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String locationDescribe;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** "<place>附近" for the place the Geocoder names here, or null when none is known or asked for. */
	public String getLocationDescribe() {
		return locationDescribe;
	}

	void setLocationDescribe(String locationDescribe) {
		this.locationDescribe = locationDescribe;
	}
}
