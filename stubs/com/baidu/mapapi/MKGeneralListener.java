/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

/** The engine's events; the stand-in engine reports none. */
public interface MKGeneralListener {
}
