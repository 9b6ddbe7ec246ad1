/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKRoutePlan {
	final List<MKRoute> routes = new ArrayList<MKRoute>();
	int distance;

	/** The length in metres. */
	public int getDistance() {
		return distance;
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}
}
