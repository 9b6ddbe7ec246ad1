/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

/** Named only in MKSearchListener's methods; the stand-in searches driving routes alone. */
public class MKWalkingRouteResult {
}
