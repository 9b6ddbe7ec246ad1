/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import android.content.Context;

/** The engine. It takes any key and checks none, and has nothing of its own to start or stop. */
public class BMapManager {
	private final MKLocationManager locationManager;

	public BMapManager(Context context) {
		locationManager = new MKLocationManager(context);
	}

	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
