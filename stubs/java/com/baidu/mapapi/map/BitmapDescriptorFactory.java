// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory of the Baidu map SDK (not served by any
// registry).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
