/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import java.util.ArrayList;

/** The candidates for an ambiguous start or end. */
public class MKRouteAddrResult {
	public ArrayList<MKPoiInfo> mStartPoiList, mEndPoiList;
}
