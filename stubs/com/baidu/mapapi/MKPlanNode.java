/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

/** An end of a route: a place name to look up, or a point taken as it is. */
public class MKPlanNode {
	public String name;
	public GeoPoint pt;
}
