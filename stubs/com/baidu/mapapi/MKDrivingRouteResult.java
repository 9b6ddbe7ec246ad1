/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKDrivingRouteResult {
	MKPlanNode start = new MKPlanNode(), end = new MKPlanNode();
	final List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
	final MKRouteAddrResult addrResult = new MKRouteAddrResult();

	public MKPlanNode getStart() {
		return start;
	}

	public MKPlanNode getEnd() {
		return end;
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKRouteAddrResult getAddrResult() {
		return addrResult;
	}
}
