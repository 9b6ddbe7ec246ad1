/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

/** A reverse-geocoding result. */
public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents;
}
