/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Does the search server's work on a small place list of its own. Results come later on the main
 * looper, never inside the call.
 */
public class MKSearch {
	/** Error codes: a name that matches several places, and a node that is empty or matches none. */
	static final int AMBIGUOUS = 4, NOT_FOUND = 2;

	private static final List<MKPoiInfo> PLACES = Arrays.asList(
			place("北京", "天安门", "东城区东长安街", 39908722, 116397499),
			place("北京", "首都机场", "顺义区首都机场路", 40079900, 116603100),
			place("北京", "火车站", "东城区毛家湾胡同甲13号", 39902900, 116427000),
			place("北京", "火车站", "丰台区莲花池东路118号", 39894600, 116321400),
			place("上海", "外滩", "黄浦区中山东一路", 31240000, 121490000),
			place("上海", "虹桥机场", "长宁区虹桥路2550号", 31197900, 121336300));

	private final Handler main = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	/** Answers with the city of the place nearest to the point. */
	public int reverseGeocode(GeoPoint pt) {
		MKPoiInfo nearest = null;
		for (MKPoiInfo place : PLACES) {
			if (nearest == null || metres(pt, place.pt) < metres(pt, nearest.pt)) {
				nearest = place;
			}
		}
		final MKAddrInfo info = new MKAddrInfo();
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = nearest.city;
		main.post(() -> listener.onGetAddrResult(info, 0));
		return 0;
	}

	/**
	 * Answers with error 0 and a straight route from start to end, error 4 with the candidates
	 * when a name matches several places, or another error when a node is empty or matches none.
	 */
	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		ArrayList<MKPoiInfo> starts = candidates(startCity, start), ends = candidates(endCity, end);
		MKDrivingRouteResult res = new MKDrivingRouteResult();
		int error = 0;
		if (starts.isEmpty() || ends.isEmpty()) {
			res = null;
			error = NOT_FOUND;
		} else if (starts.size() > 1 || ends.size() > 1) {
			res.addrResult.mStartPoiList = starts;
			res.addrResult.mEndPoiList = ends;
			error = AMBIGUOUS;
		} else {
			MKPoiInfo from = starts.get(0), to = ends.get(0);
			res.start.name = from.name;
			res.start.pt = from.pt;
			res.end.name = to.name;
			res.end.pt = to.pt;
			MKRoutePlan plan = new MKRoutePlan();
			plan.distance = (int) Math.round(metres(from.pt, to.pt));
			MKRoute route = new MKRoute();
			route.steps.add(new MKStep("从" + (from.name == null ? "起点" : from.name) + "出发，行驶" + plan.distance + "米", from.pt));
			route.steps.add(new MKStep("到达" + (to.name == null ? "终点" : to.name), to.pt));
			plan.routes.add(route);
			res.plans.add(plan);
		}
		final MKDrivingRouteResult result = res;
		final int code = error;
		main.post(() -> listener.onGetDrivingRouteResult(result, code));
		return 0;
	}

	/** A node with a point is taken as it is (with no address); a name is looked up in the city. */
	private static ArrayList<MKPoiInfo> candidates(String city, MKPlanNode node) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		if (node.pt != null) {
			MKPoiInfo here = new MKPoiInfo();
			here.pt = node.pt;
			here.address = "";
			found.add(here);
		} else if (node.name != null && node.name.length() > 0) {
			for (MKPoiInfo place : PLACES) {
				if (place.city.equals(city) && place.name.contains(node.name)) {
					found.add(place);
				}
			}
		}
		return found;
	}

	/** A place of the stand-in's own list, at latitude and longitude in micro-degrees. */
	private static MKPoiInfo place(String city, String name, String address, int latitudeE6, int longitudeE6) {
		MKPoiInfo place = new MKPoiInfo();
		place.city = city;
		place.name = name;
		place.address = address;
		place.pt = new GeoPoint(latitudeE6, longitudeE6);
		return place;
	}

	/** The great-circle distance (haversine, earth radius 6371 km). */
	private static double metres(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6), lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1, dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
