// Stand-in for com.baidu.mapapi.map.MapView of the Baidu map SDK (map renderer; not served by any
// registry): a plain FrameLayout that holds a BaiduMap and shows nothing of it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private BaiduMap map = new BaiduMap();
	private boolean zoomControlsShown = true;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/** The map, or null once onDestroy has run. */
	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
		// This is only recorded, because no zoom buttons are drawn. The SDK shows or hides them.
		this.zoomControlsShown = show;
	}

	public void onDestroy() {
		map = null;
	}
}
