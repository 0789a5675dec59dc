// Stand-in for com.baidu.location.LocationClientOption of the Baidu location SDK (not served by any
// registry): how a LocationClient looks for the device's position.
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private String coorType = "gcj02";
	private int scanSpan;
	private boolean needAddress;
	private boolean needDeviceDirect;
	private boolean needLocationDescribe;
	private boolean needLocationPoiList;

	/** Whether the GPS provider is asked as well as the network one. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	boolean isOpenGps() {
		return openGps;
	}

	/**
	 * The coordinate system asked for. It is kept only: the stand-in reports the coordinates as
	 * Android's LocationManager gives them.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** Milliseconds between fixes; below 1000 only one fix is reported per start(). */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	int getScanSpan() {
		return scanSpan;
	}

	/** "all" when the address is asked for, else "noaddr". */
	public String getAddrType() {
		return needAddress ? "all" : "noaddr";
	}

	/**
	 * This changes only what getAddrType returns, and no address is looked up. With this set, the
	 * SDK fills in the address of each fix it reports.
	 */
	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/** Kept only: the stand-in has no compass. */
	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
		this.needLocationDescribe = needLocationDescribe;
	}

	boolean isNeedLocationDescribe() {
		return needLocationDescribe;
	}

	/** Kept only: the stand-in lists no points of interest. */
	public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
		this.needLocationPoiList = needLocationPoiList;
	}
}
