/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

/** Receives the device's fixes through onLocationChanged(Location). */
public interface LocationListener extends android.location.LocationListener {
}
