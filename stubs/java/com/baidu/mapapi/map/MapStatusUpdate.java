// Stand-in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK (not served by any registry):
// a change of the map's centre and zoom, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	final LatLng target;
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
