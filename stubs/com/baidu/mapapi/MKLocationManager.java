/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

/** The device's location: hands on to Android's LocationManager (GPS provider). */
public class MKLocationManager {
	private final LocationManager manager;

	MKLocationManager(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(LocationListener listener) {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
	}

	public void removeUpdates(LocationListener listener) {
		manager.removeUpdates(listener);
	}
}
