package duohuo.dsmap;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

/**
 * Holds the map engine, which DsmapActivity creates on first use and shares across screens.
 */
public class DsmapApplication extends Application {
	BMapManager mBMapMan = null;
	/** 地图 key: the project ships none. */
	String mStrKey = "";

	/** Receives the engine's general events (network and key errors). */
	static class MyGeneralListener implements MKGeneralListener {
	}
}
