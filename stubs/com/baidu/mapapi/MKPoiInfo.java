/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

/** A place. */
public class MKPoiInfo {
	public String city, name, address;
	public GeoPoint pt;
}
