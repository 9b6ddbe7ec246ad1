/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;

/** The device's position: the last fix from Android's LocationManager (GPS) while enabled, else null. */
public class MyLocationOverlay extends Overlay implements LocationListener {
	private final MKLocationManager manager;
	private GeoPoint fix;

	public MyLocationOverlay(Context context, MapView mapView) {
		manager = new MKLocationManager(context);
	}

	public boolean enableMyLocation() {
		manager.requestLocationUpdates(this);
		return true;
	}

	public void disableMyLocation() {
		manager.removeUpdates(this);
		fix = null;
	}

	public GeoPoint getMyLocation() {
		return fix;
	}

	@Override
	public void onLocationChanged(Location location) {
		fix = new GeoPoint((int) (location.getLatitude() * 1e6), (int) (location.getLongitude() * 1e6));
	}
}
