/*
 * Drives the map screen through Robolectric as a user would. The helpers build the activity into
 * the shared field map, feed GPS fixes through the shadow LocationManager, type into text views,
 * click by id and tap the MapView at pixel offsets from its middle. Search and geocoding answers
 * are posted to the main looper, so tests call idle() after any step that searches and before they
 * read dialogs, popups or toasts. popup() reads the latest popup window the application opened, so
 * each check must run before the next popup appears.
 */
package duohuo.dsmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.RouteOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screen, worked as a user works it, on the map SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DsmapActivityTest {
	/** A fix 8.25 km due south of 天安门 (39.908722, 116.397499). */
	static final double SOUTH_LAT = 39.834528, SOUTH_LNG = 116.397499;

	/**
	 * Set by open() or by tests that build through an ActivityController; click(), mapView() and
	 * the other helpers act on it.
	 */
	DsmapActivity map;

	DsmapActivity open(Intent intent) {
		// setup() runs create, start and resume, so views and location listeners are in place when
		// the test begins.
		return map = Robolectric.buildActivity(DsmapActivity.class, intent).setup().get();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void fix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// The shadow hands the fix to listeners registered for the GPS provider on the main
		// looper, hence the idle() that follows.
		shadowOf(lm).simulateLocation(location);
		idle();
	}

	String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	void type(View parent, int id, String text) {
		((TextView) parent.findViewById(id)).setText(text);
	}

	void click(int id) {
		map.findViewById(id).performClick();
	}

	PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	MapView mapView() {
		return map.findViewById(R.id.bmapsView);
	}

	void assertAt(GeoPoint expected, GeoPoint actual) {
		assertEquals(expected.getLatitudeE6(), actual.getLatitudeE6());
		assertEquals(expected.getLongitudeE6(), actual.getLongitudeE6());
	}

	/** Types the start and the end, and presses the title button. */
	void search(String start, String end) {
		View screen = map.getWindow().getDecorView();
		type(screen, R.id.startR, start);
		type(screen, R.id.endR, end);
		click(R.id.title_button);
	}

	void pressBackInEndField() {
		// The back key goes to the end field itself, not to the activity; the tests expect it to
		// start the search just as the title button does.
		map.findViewById(R.id.endR).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** From the current location, 8.25 km south of 天安门, to 天安门, prices confirmed as given. */
	void searchToTiananmen() {
		fix(SOUTH_LAT, SOUTH_LNG);
		search("", "天安门");
		// The progress dialog stays up until idle() delivers the posted driving result, which
		// dismisses it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		popup().getContentView().findViewById(R.id.ok).performClick();
	}

	void tap(int dx, int dy) {
		MapView mv = mapView();
		// Offsets are in pixels from the view's middle; getWidth() / 2 is integer division.
		float x = mv.getWidth() / 2 + dx, y = mv.getHeight() / 2 + dy;
		long now = SystemClock.uptimeMillis();
		mv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// MapView acts only on ACTION_UP, turning the point into a GeoPoint and offering it to
		// each overlay until one handles it.
		mv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void opensAtTheGivenPointElseFollowsTheDeviceAndNamesItsCity() {
		open(new Intent().putExtra("lat", 31.24f).putExtra("lng", 121.49f));
		// The expected point repeats the float-to-micro-degree cast, so it matches whatever
		// rounding 31.24f carries instead of assuming exactly 31240000.
		assertAt(new GeoPoint((int) (31.24f * 1E6), (int) (121.49f * 1E6)), mapView().getMapCenter());

		ActivityController<DsmapActivity> screen = Robolectric.buildActivity(DsmapActivity.class, new Intent()).setup();
		map = screen.get();
		fix(31.2, 121.4);
		assertAt(new GeoPoint(31200000, 121400000), mapView().getMapCenter());
		// The nearest listed place to (31.2, 121.4) is 虹桥机场, so reverse geocoding names 上海.
		assertEquals("上海", text(map.getWindow().getDecorView(), R.id.title_left_button));

		// After pause and resume the screen must still follow fixes.
		screen.pause().resume();
		fix(39.9, 116.4);
		assertAt(new GeoPoint(39900000, 116400000), mapView().getMapCenter());
	}

	@Test
	public void cityByHandOutlastsGeocodingAndComesBackOnResume() {
		ActivityController<DsmapActivity> screen = Robolectric.buildActivity(DsmapActivity.class, new Intent()).setup();
		map = screen.get();
		fix(39.9, 116.4);
		click(R.id.title_left_button);
		View cityPop = popup().getContentView();
		assertEquals("北京", text(cityPop, R.id.city));
		type(cityPop, R.id.city, "上海");
		cityPop.findViewById(R.id.ok).performClick();
		assertEquals("上海", text(map.getWindow().getDecorView(), R.id.title_left_button));
		// A later fix, and the geocoding it triggers, must not overwrite the city chosen by hand.
		fix(39.9, 116.4);
		assertEquals("上海", text(map.getWindow().getDecorView(), R.id.title_left_button));

		screen.pause().stop();
		// A fresh activity still shows 上海, so the chosen city outlives the instance.
		open(new Intent());
		assertEquals("上海", text(map.getWindow().getDecorView(), R.id.title_left_button));
	}

	@Test
	public void routeAndFareFromTheCurrentLocation() {
		open(new Intent());
		searchToTiananmen();
		View panel = map.findViewById(R.id.resultl);
		assertEquals("当前", text(panel, R.id.r_start));
		assertEquals("天安门", text(panel, R.id.r_end));
		// The latitudes differ by 0.074194 degrees, and at about 111.195 km per degree along the
		// meridian that gives 8.25 km.
		assertEquals("8.25 公里", text(panel, R.id.r_die));
		assertEquals("21.5 元", text(panel, R.id.all_price));
		assertEquals("起步价 10.0 元 公里价 2.0 元 附加费 1.0 元", text(panel, R.id.result));
		assertTrue(mapView().getOverlays().get(0) instanceof RouteOverlay);
		assertEquals(18, mapView().getZoomLevel());
		assertAt(map.startPoint, mapView().getMapCenter());
	}

	@Test
	public void pricesAreKeptPerCityAndBelowStartDecTheFareIsTheStartPrice() {
		open(new Intent());
		fix(39.9, 116.4);
		View screen = map.getWindow().getDecorView();
		type(screen, R.id.startR, "首都机场");
		type(screen, R.id.endR, "天安门");
		// Back in the end field searches from the named start 首都机场 instead of the current
		// location.
		pressBackInEndField();
		idle();
		View prices = popup().getContentView();
		// The route is about 25.9 km (19.0 km north, 17.5 km east), below a startDec of 99, so the
		// fare is the 10.0 start price.
		type(prices, R.id.startDec, "99");
		prices.findViewById(R.id.ok).performClick();
		assertEquals("首都机场", text(screen, R.id.r_start));
		assertEquals("10.0 元", text(screen, R.id.all_price));

		click(R.id.title_button);
		idle();
		// Reopening the prices for the same city shows the saved 99, written as a float.
		assertEquals("99.0", text(popup().getContentView(), R.id.startDec));

		fix(31.24, 121.49);
		search("", "虹桥机场");
		idle();
		// In 上海 the popup shows 3, not 99, because prices are kept per city.
		assertEquals("3", text(popup().getContentView(), R.id.startDec));
	}

	@Test
	public void routeSearchReportsTheMistakesItChecks() {
		open(new Intent());
		View screen = map.getWindow().getDecorView();
		type(screen, R.id.endR, "天安门");
		pressBackInEndField();
		// With no fix yet, the screen only toasts and opens no progress dialog.
		assertEquals("定位中...", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		fix(39.9, 116.4);
		search("天安门", "故宫");
		idle();
		// 故宫 matches no listed place, so the search answers NOT_FOUND and the screen toasts 查询失败.
		assertEquals("查询失败", ShadowToast.getTextOfLatestToast());

		search("天安门", "首都机场");
		idle();
		View prices = popup().getContentView();
		type(prices, R.id.eachPrice, "");
		prices.findViewById(R.id.ok).performClick();
		// An empty eachPrice keeps the price popup open.
		assertTrue(popup().isShowing());
	}

	@Test
	public void ambiguousEndListsTheCandidatesAndThePickSearchesByPoints() {
		open(new Intent());
		fix(39.9, 116.4);
		// 火车站 matches two Beijing places, so the search answers AMBIGUOUS and the screen lists
		// candidates, start first.
		search("天安门", "火车站");
		idle();
		View starts = popup().getContentView();
		assertEquals("选择具体起点", text(starts, R.id.title));
		ListView list = starts.findViewById(R.id.listView1);
		// 天安门 has one match, yet the start list is still shown; picking it moves on to the end
		// list.
		assertEquals(1, list.getCount());
		list.performItemClick(null, 0, 0);

		View ends = popup().getContentView();
		assertEquals("选择具体终点", text(ends, R.id.title));
		list = ends.findViewById(R.id.listView1);
		assertEquals(2, list.getCount());
		GeoPoint picked = ((MKPoiInfo) list.getItemAtPosition(1)).pt;
		list.performItemClick(null, 1, 1);
		// Picking an end searches again with both points set, shown by a new progress dialog.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		idle();
		popup().getContentView().findViewById(R.id.ok).performClick();
		assertEquals("火车站", text(map.findViewById(R.id.resultl), R.id.r_end));
		// The panel keeps the name 火车站 while endPoint equals the picked candidate's point.
		assertAt(picked, map.endPoint);
	}

	@Test
	public void tapMovesTheEndThenTheStartPricedFromTheKnownPrices() {
		open(new Intent());
		searchToTiananmen();
		PopupWindow prices = popup();
		GeoPoint start = map.startPoint;

		// At zoom 18 one pixel is 360e6 / (256 << 18), about 5.36 micro-degrees, so 40 px east of
		// the centre (the start) is about 215 micro-degrees of longitude.
		tap(40, 0);
		assertEquals(View.VISIBLE, DsmapActivity.mPopView.getVisibility());
		click(R.id.end);
		idle();
		assertEquals(start.getLatitudeE6(), map.endPoint.getLatitudeE6());
		assertTrue(map.endPoint.getLongitudeE6() > start.getLongitudeE6());
		assertAt(map.endPoint, mapView().getMapCenter());
		// At latitude 39.83 that is about 215e-6 × 111.195 km × cos 39.83°, near 18 m, shown as
		// 0.02 km and priced at the 10.0 start price.
		assertEquals("0.02 公里", text(map.findViewById(R.id.resultl), R.id.r_die));
		assertEquals("10.0 元", text(map.findViewById(R.id.resultl), R.id.all_price));

		tap(0, 40);
		click(R.id.start);
		idle();
		// The map is now centred on the new end, which shares the start's latitude, so 40 px down
		// lands south of the old start.
		assertTrue(map.startPoint.getLatitudeE6() < start.getLatitudeE6());
		// Moving a point reuses the known prices and opens no new price popup.
		assertEquals(prices, popup());
	}

	@Test
	public void jumpsNeedASearchThenFollowTheRoute() {
		open(new Intent());
		for (int id : new int[] { R.id.toStart, R.id.toEnd, R.id.toFull }) {
			click(id);
			assertEquals("请先查询", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(3, ShadowToast.shownToastCount());

		searchToTiananmen();
		// Jumps reset the zoom to 18, so the level is changed first to show it.
		mapView().getController().setZoom(10);
		click(R.id.toEnd);
		assertAt(map.endPoint, mapView().getMapCenter());
		assertEquals(18, mapView().getZoomLevel());
		click(R.id.toStart);
		assertAt(map.startPoint, mapView().getMapCenter());

		click(R.id.toFull);
		ListView steps = popup().getContentView().findViewById(R.id.listView1);
		// The route has two steps, departure and arrival; picking the second centres on the end.
		assertEquals(2, steps.getCount());
		steps.performItemClick(null, 1, 1);
		assertAt(map.endPoint, mapView().getMapCenter());
	}

	@Test
	public void mapControls() {
		open(new Intent().putExtra("lat", 31.24f).putExtra("lng", 121.49f));
		click(R.id.zoomOutV);
		// From the starting level 12, zoomOutV gives 13 and zoomIn returns to 12.
		assertEquals(13, mapView().getZoomLevel());
		click(R.id.zoomIn);
		assertEquals(12, mapView().getZoomLevel());

		// Pressed before any fix, the button has no point yet; the fix that arrives then centres
		// the map.
		click(R.id.getLocationV);
		fix(39.9, 116.4);
		assertAt(new GeoPoint(39900000, 116400000), mapView().getMapCenter());
		mapView().getController().setCenter(new GeoPoint(0, 0));
		click(R.id.getLocationV);
		assertAt(new GeoPoint(39900000, 116400000), mapView().getMapCenter());

		click(R.id.xiala);
		assertEquals(View.GONE, map.findViewById(R.id.input).getVisibility());
		assertEquals(View.VISIBLE, map.findViewById(R.id.toFull).getVisibility());
		// xiala swaps the input panel and the jump buttons between shown and gone.
		click(R.id.xiala);
		assertEquals(View.VISIBLE, map.findViewById(R.id.input).getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.toFull).getVisibility());
	}

	@Test
	public void backAsksBeforeClosing() {
		open(new Intent());
		// onKeyDown returns true: the back press is consumed and the exit prompt shown instead.
		assertTrue(map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(map.isFinishing());

		map.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(map.isFinishing());
	}
}
