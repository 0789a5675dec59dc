// Stand-in for com.baidu.location.BDLocationListener of the Baidu location SDK (not served by any
// registry): what a LocationClient tells each location it finds.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
