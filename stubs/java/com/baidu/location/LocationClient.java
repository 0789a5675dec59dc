// Stand-in for com.baidu.location.LocationClient of the Baidu location SDK (location device; not served
// by any registry). It hands on to Android's LocationManager: start() reports the newest last known fix
// of the GPS (when the option opens it) and network providers, or else the first fix that
// requestLocationUpdates brings; with a scan span of 1000 ms or more it keeps reporting. The place name
// comes from android.location.Geocoder. Listeners are told on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private static final String TAG = "LocationClient";

	private final Context context;
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private LocationManager locationManager;
	private boolean started;
	private boolean reported;

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (!started) {
				return;
			}
			if (option.getScanSpan() < 1000) {
				// one fix per start(): the first provider to answer gives it
				if (reported) {
					return;
				}
				locationManager.removeUpdates(this);
			}
			report(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		if (option != null) {
			this.option = option;
		}
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		reported = false;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return;
		}
		List<String> providers = new ArrayList<String>();
		if (option.isOpenGps()) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		providers.add(LocationManager.NETWORK_PROVIDER);

		Location last = null;
		for (String p : providers) {
			try {
				Location l = locationManager.getLastKnownLocation(p);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
			} catch (SecurityException | IllegalArgumentException e) {
				Log.w(TAG, "no last location from " + p + ": " + e);
			}
		}
		if (last != null) {
			final Location found = last;
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if (started) {
						report(found);
					}
				}
			});
			if (option.getScanSpan() < 1000) {
				return;
			}
		}
		for (String p : providers) {
			try {
				if (locationManager.isProviderEnabled(p)) {
					locationManager.requestLocationUpdates(p, Math.max(option.getScanSpan(), 0), 0f, updates,
							Looper.getMainLooper());
				}
			} catch (SecurityException | IllegalArgumentException e) {
				Log.w(TAG, "no updates from " + p + ": " + e);
			}
		}
	}

	public void stop() {
		started = false;
		if (locationManager != null) {
			locationManager.removeUpdates(updates);
		}
	}

	private void report(Location location) {
		reported = true;
		BDLocation bd = new BDLocation(location.getLatitude(), location.getLongitude());
		if (option.isNeedLocationDescribe()) {
			String place = placeName(location);
			if (place != null) {
				bd.setLocationDescribe(place + "附近");
			}
		}
		for (BDLocationListener l : listeners) {
			l.onReceiveLocation(bd);
		}
	}

	/** The Geocoder's name for the place: its feature, street or first address line. */
	private String placeName(Location location) {
		try {
			if (!Geocoder.isPresent()) {
				return null;
			}
			List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1);
			if (found == null || found.isEmpty()) {
				return null;
			}
			Address a = found.get(0);
			if (a.getFeatureName() != null && a.getFeatureName().length() > 0) {
				return a.getFeatureName();
			}
			if (a.getThoroughfare() != null && a.getThoroughfare().length() > 0) {
				return a.getThoroughfare();
			}
			if (a.getMaxAddressLineIndex() >= 0) {
				return a.getAddressLine(0);
			}
		} catch (Exception e) {
			Log.w(TAG, "no place name: " + e);
		}
		return null;
	}
}
