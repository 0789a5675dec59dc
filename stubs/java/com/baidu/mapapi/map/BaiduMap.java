// Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK (map renderer; not served by any
// registry): the map of a MapView. It keeps what is set on it (map type, centre and zoom, the
// my-location layer and its data) and draws nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private int mapType = MAP_TYPE_NORMAL;
	private LatLng target;
	private float zoom = 12f;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfiguration;
	private MyLocationData myLocationData;

	BaiduMap() {
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setMyLocationEnabled(boolean enabled) {
		this.myLocationEnabled = enabled;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		this.myLocationConfiguration = configuration;
	}

	/** The position the my-location layer shows; ignored while the layer is off. */
	public void setMyLocationData(MyLocationData data) {
		if (myLocationEnabled) {
			this.myLocationData = data;
		}
	}

	/** Moves the map to the update's centre and zoom (at once: nothing is drawn). */
	public void animateMapStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		if (update.target != null) {
			target = update.target;
		}
		zoom = update.zoom;
	}
}
