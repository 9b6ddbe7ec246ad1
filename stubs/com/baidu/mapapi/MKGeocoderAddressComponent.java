/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String city;
}
