/*
 * Shows a Baidu map, plans a driving route between a typed or picked start and end, and estimates
 * a taxi fare for it from per-city prices kept in SharedPreferences. Every route search goes
 * through the single MKSearch listener registered in initMap, so typed searches, candidate-list
 * picks and map-tap adjustments all end in onGetDrivingRouteResult. That handler draws the route,
 * stores startPoint, endPoint and route for the navigation buttons, and prices the trip, first
 * showing a price popup when eachPrice is 0. State such as city, the points, the prices and
 * toPoint is shared by these anonymous handlers through fields. onCreate runs initMap, initView
 * and initListener in that order, and onPause and onResume stop and restart the shared map engine
 * and save and restore the last city.
 */
package duohuo.dsmap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKRoutePlan;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKStep;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.RouteOverlay;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DsmapActivity extends MapActivity {
	/**
	 * Created once in initMap, and its listener receives the results of all searches started
	 * anywhere in this activity.
	 */
	MKSearch mSearch = null; // 搜索模块
	MapController controller;
	Button titleButton, titleLeftButton;
	Button locationV, zoomInB, zoomOutB, searchB;
	View bottom;
	TextView resultV;
	EditText startV, endV;
	View inputV, xialaV;
	Button toStartB, toEndB, toFullB;
	/**
	 * MapView 是地图主控件
	 */
	static MapView mMapView = null;

	/**
	 * Null until a route result, a candidate-list pick or a map tap sets them; the toStart and
	 * toEnd handlers check for null before using them.
	 */
	GeoPoint startPoint, endPoint;
	DsmapActivity me;
	String startStr, endStr;
	String nowAtCity;
	String city = null;
	/**
	 * eachPrice also acts as a flag: 0 means no prices are loaded for this search, so the next
	 * successful driving result reads them from storage and shows the price popup; both search
	 * triggers reset it to 0.
	 */
	float eachPrice = 0, startPrice = 0, startDec = 0, otherPrice = 0;
	DsmapApplication app;
	ProgressDialog dialog;

	/*** 定位监听 */
	LocationListener mLocationListener = null;
	MyLocationOverlay mLocationOverlay = null; // 定位图层
	MKRoute route;

	/**
	 * Chooses which end the map animates to after a route result; only the map-tap end button
	 * changes it, to "end".
	 */
	String toPoint = "start";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_view);
		me = this;
		app = (DsmapApplication) me.getApplication();
		Intent it = getIntent();
		// Both default to 0 when the extras are absent, and initMap treats any zero coordinate as
		// "no center given".
		float lat = it.getFloatExtra("lat", 0);
		float lng = it.getFloatExtra("lng", 0);
		initMap(lat, lng);
		initView();
		initListener();
	}

	/**
	 * While true, reverse-geocode results overwrite city; picking a city by hand sets it to false
	 * so later location fixes leave the choice alone.
	 */
	boolean isFrist = true;

	public void initMap(float lat, float lng) {
		// 首先判断全局的引擎是否已创建，若未创建则先创建并初始化
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new DsmapApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		super.initMapActivity(app.mBMapMan);
		mMapView = (MapView) findViewById(R.id.bmapsView);
		mMapView.setBuiltInZoomControls(false);// 不启用内置的缩放控件
		controller = mMapView.getController(); // 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		mMapView.setDrawOverlayWhenZooming(true);
		mLocationOverlay = new MyLocationOverlay(this, mMapView);
		// 添加定位图层
		mMapView.getOverlays().add(mLocationOverlay);

		// Degrees become microdegrees for GeoPoint, e.g. lat 30.5 gives 30500000; without a usable
		// center the code registers for location fixes instead.
		if (lat != 0 && lng != 0) {
			GeoPoint point = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
			mMapView.getController().setCenter(point);
		} else {
			// 注册定位事件 获取当前位置
			mLocationListener = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					if (location != null) {
						GeoPoint pt = new GeoPoint((int) (location.getLatitude() * 1e6),
								(int) (location.getLongitude() * 1e6));
						mMapView.getController().animateTo(pt);
						// Each fix triggers a reverse geocode, whose result reaches
						// onGetAddrResult and fills in city while isFrist is true. mSearch is
						// assigned further down in this method, before any fix can call this.
						mSearch.reverseGeocode(pt);
					}
				}
			};
			app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
			mLocationOverlay.enableMyLocation();
		}
		/*
		 * 初始化地图搜索模块，注册搜索事件监听
		 */
		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSearchListener() {
			// 根据经纬度搜索地址信息结果
			@Override
			public void onGetAddrResult(MKAddrInfo res, int error) {
				// If the result carries no address component, city keeps its previous value, which
				// is still written to the title button.
				if (isFrist) {
					MKGeocoderAddressComponent component = res.addressComponents;
					if (component != null) {
						city = component.city;
					}
					titleLeftButton.setText(city);
				}
			}

			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {

			}

			/*
			 * 获取驾车搜索结果 error:返回的结果类型 参见类MKEvent
			 */
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if (dialog != null) {
					dialog.dismiss();
				}

				// 0 with a result is the success path; 4 is handled below as an ambiguous start or
				// end, and any other code only shows a failure toast.
				if (error == 0 && res != null) {

					/** 用MKRoutePlan 搜索出来后就可以调用他进行展示了 */
					RouteOverlay routeOverlay = new RouteOverlay(me, mMapView);

					// Prices are keyed by city name, e.g. "<city>_startPrice", so each city keeps
					// its own set. The route is drawn below right away, while the fare is filled
					// in only once the popup's OK handler runs.
					if (eachPrice == 0) {
						SharedPreferences sp = getSharedPreferences("cityjiage", MODE_PRIVATE);
						startPrice = sp.getFloat(city + "_startPrice", 0);
						eachPrice = sp.getFloat(city + "_eachPrice", 0);
						startDec = sp.getFloat(city + "_startDec", 0);
						otherPrice = sp.getFloat(city + "_otherPrice", 0);

						final View vPopupWindow = LayoutInflater.from(me).inflate(R.layout.pop_price, null, false);
						// A stored start price of 0 is treated as "nothing saved", and the fields
						// keep their layout defaults.
						if (startPrice != 0) {
							((TextView) vPopupWindow.findViewById(R.id.startPrice)).setText(startPrice + "");
							((TextView) vPopupWindow.findViewById(R.id.eachPrice)).setText(eachPrice + "");
							((TextView) vPopupWindow.findViewById(R.id.startDec)).setText(startDec + "");
							((TextView) vPopupWindow.findViewById(R.id.otherPrice)).setText(otherPrice + "");
						}
						// The last argument makes the popup focusable, so its text fields can take
						// keyboard input.
						final PopupWindow pw = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, true);

						vPopupWindow.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// On empty or non-numeric text the popup stays open. The four
								// prices are saved and the fare is computed only after all four
								// fields parse.
								try {
									startPrice = Float.valueOf(((TextView) vPopupWindow.findViewById(R.id.startPrice))
											.getText().toString());
									eachPrice = Float.valueOf(((TextView) vPopupWindow.findViewById(R.id.eachPrice))
											.getText().toString());
									otherPrice = Float.valueOf(((TextView) vPopupWindow.findViewById(R.id.otherPrice))
											.getText().toString());
									startDec = Float.valueOf(((TextView) vPopupWindow.findViewById(R.id.startDec)).getText()
											.toString());
								} catch (NumberFormatException e) {
									return;
								}
								// The prices are saved under the current city before the fare is
								// computed, so the next search in that city opens the popup with
								// these values filled in.
								SharedPreferences sp = getSharedPreferences("cityjiage", MODE_PRIVATE);
								Editor ed = sp.edit();
								ed.putFloat(city + "_startPrice", startPrice);
								ed.putFloat(city + "_eachPrice", eachPrice);
								ed.putFloat(city + "_otherPrice", otherPrice);
								ed.putFloat(city + "_startDec", startDec);
								ed.commit();

								// 起点图标覆盖物
								startPoint = res.getStart().pt;
								// 终点图标覆盖物
								endPoint = res.getEnd().pt;

								// Worked example: 7350 m gives dis 7.35; with startDec 3,
								// eachPrice 2, startPrice 10 and otherPrice 1 the fare is
								// (7.35-3)*2+10+1 = 19.7. A 2000 m route (2.0 < 3) costs
								// startPrice alone, 10, with no surcharge.
								float pice = 0;
								MKRoutePlan plan = res.getPlan(0);
								float dis = Float.valueOf(plan.getDistance()) / 1000;
								// Distance is kept to three decimals on this path, e.g. 7351 m
								// gives 7.351, while the branch below keeps two, giving 7.35.
								dis = new BigDecimal(dis).setScale(3, BigDecimal.ROUND_HALF_UP).floatValue();
								if (dis < startDec) {
									pice = startPrice;
								} else {
									pice = ((dis - startDec) * eachPrice) + startPrice + otherPrice;
								}
								pice = new BigDecimal(pice).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
								((TextView) bottom.findViewById(R.id.r_start)).setText(startStr);
								((TextView) bottom.findViewById(R.id.r_end)).setText(endStr);
								((TextView) bottom.findViewById(R.id.r_die)).setText(dis + " 公里");
								((TextView) bottom.findViewById(R.id.all_price)).setText(pice + " 元");
								resultV.setText(Html.fromHtml("起步价 <font color='#FFFFFF'>" + startPrice
										+ "</font> 元 公里价 <font color='#FFFFFF'>" + eachPrice
										+ "</font> 元 附加费 <font color='#FFFFFF'>" + otherPrice
										+ "</font> 元"));
								pw.dismiss();
								bottom.startAnimation(AnimationUtils.loadAnimation(me, R.anim.shake));
								// The hint points to OverItemT.onTap, which lets a map tap move
								// the start or end and search again.
								Toast.makeText(me, "点击屏幕可进行位置 微调", 2000).show();
							}
						});

						// Shown near the top of the window; the fare and result text stay
						// unchanged until OK parses all four fields.
						pw.showAtLocation(resultV, Gravity.TOP, 0, 100);

					} else {
						// 起点图标覆盖物
						startPoint = res.getStart().pt;
						// 终点图标覆盖物
						endPoint = res.getEnd().pt;

						// Prices are already loaded here (eachPrice is nonzero), so the fare is
						// computed at once with the same formula, without the popup.
						MKRoutePlan plan = res.getPlan(0);
						float dis = Float.valueOf(plan.getDistance()) / 1000;
						dis = new BigDecimal(dis).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
						float pice = 0;
						if (dis < startDec) {
							pice = startPrice;
						} else {
							pice = ((dis - startDec) * eachPrice) + startPrice + otherPrice;
						}
						pice = new BigDecimal(pice).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

						((TextView) bottom.findViewById(R.id.r_start)).setText(startStr);
						((TextView) bottom.findViewById(R.id.r_end)).setText(endStr);
						((TextView) bottom.findViewById(R.id.r_die)).setText(dis + " 公里");
						((TextView) bottom.findViewById(R.id.all_price)).setText(pice + " 元");
						resultV.setText(Html.fromHtml("起步价 <font color='#FFFFFF'>" + startPrice
								+ "</font> 元 公里价 <font color='#FFFFFF'>" + eachPrice
								+ "</font> 元 附加费 <font color='#FFFFFF'>" + otherPrice + "</font> 元"));
						bottom.startAnimation(AnimationUtils.loadAnimation(me, R.anim.shake));
					}
					// Only the first route of the first plan is used; it is kept for the step list
					// behind toFullB.
					route = res.getPlan(0).getRoute(0);
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					// 清除其他图层
					mMapView.getOverlays().clear();
					// 添加路线图层
					mMapView.getOverlays().add(routeOverlay);
					// 执行刷新使生效
					mMapView.invalidate();
					// Clearing the overlays also removed the location overlay, so after a route is
					// shown the map holds only the route and the tap overlay.
					controller.setZoom(18);
					// 使地图移动到起点或终点
					if (toPoint.equals("start")) {
						mMapView.getController().animateTo(res.getStart().pt);
					} else {
						mMapView.getController().animateTo(res.getEnd().pt);
					}

					Drawable marker = getResources().getDrawable(R.drawable.mapiconmarka); // 得到需要标在地图上的资源
					marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
					// 为了显示区域，在此设置marker的范围
					OverItemT currentOverItems = new OverItemT(marker);
					// OverItemT reports no items; it is added so that map taps reach its
					// onTap(GeoPoint) handler.
					mMapView.getOverlays().add(currentOverItems); // 添加ItemizedOverlay实例到mapView
					mMapView.invalidate();

				} else if (error == 4) {
					// 起终点地址有歧义，让用户从候选列表中选择

					ArrayList<MKPoiInfo> endList = res.getAddrResult().mEndPoiList;
					// The user picks a start first; that pick opens a second list for the end, and
					// the end pick starts a new search by coordinates.
					final ArrayList<MKPoiInfo> startList = res.getAddrResult().mStartPoiList;
					View vPopupWindow = LayoutInflater.from(me).inflate(R.layout.route_point_list, null, false);
					final PopupWindow pw = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, true);
					ListView listV = ((ListView) vPopupWindow.findViewById(R.id.listView1));
					TextView titleV = (TextView) vPopupWindow.findViewById(R.id.title);
					titleV.setText("选择具体起点");
					final PointListAdapter adapter = new PointListAdapter(startList);
					listV.setAdapter(adapter);

					listV.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The start popup is dismissed only after the end popup is built, and
							// both hang below the title button.
							startPoint = ((MKPoiInfo) adapter.getItem(position)).pt;
							View vPopupWindow = LayoutInflater.from(me).inflate(R.layout.route_point_list, null, false);
							final PopupWindow endpw = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT, true);
							ListView listV = ((ListView) vPopupWindow.findViewById(R.id.listView1));
							((TextView) vPopupWindow.findViewById(R.id.title)).setText("选择具体终点");
							final PointListAdapter endadapter = new PointListAdapter(endList);
							listV.setAdapter(endadapter);

							listV.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									endPoint = ((MKPoiInfo) endadapter.getItem(position)).pt;
									MKPlanNode stNode = new MKPlanNode();
									stNode.pt = startPoint;
									MKPlanNode enNode = new MKPlanNode();
									enNode.pt = endPoint;
									// Searching by the picked coordinates within the current city
									// sends the result back to this same callback.
									mSearch.drivingSearch(city, stNode, city, enNode);
									endpw.dismiss();
									// Each search opens a fresh progress dialog, which the next
									// driving result dismisses at its top.
									dialog = new ProgressDialog(me);
									dialog.show();
								}
							});
							pw.dismiss();
							endpw.showAsDropDown(titleLeftButton);

						}
					});
					pw.showAsDropDown(titleLeftButton);

				} else {
					Toast.makeText(me, "查询失败", 1000).show();
				}

			}

			/*
			 * 获取步行搜索结果 error:返回的结果类型 参见类MKEvent
			 */
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

			}

			/*
			 * 获取公交搜索结果 error:返回的结果类型 参见类MKEvent
			 */
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

			}

			/*
			 * 获取公交详情搜索结果 error:返回的结果类型 参见类MKEvent
			 */
			public void onGetBusDetailResult(MKBusLineResult result, int iError) {
			}
		});

		// 给OverlayItem 点击用

		mPopView = super.getLayoutInflater().inflate(R.layout.pop_view, null);
		// The tap popup is added once, hidden, and later moved to the tapped point by
		// OverItemT.onTap.
		mMapView.addView(mPopView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				null, MapView.LayoutParams.TOP_LEFT));
		mPopView.setVisibility(View.GONE);

	}

	static View mPopView = null;

	public void initView() {
		locationV = (Button) findViewById(R.id.getLocationV);
		zoomOutB = (Button) findViewById(R.id.zoomIn);
		zoomInB = (Button) findViewById(R.id.zoomOutV);
		startV = (EditText) findViewById(R.id.startR);
		endV = (EditText) findViewById(R.id.endR);
		inputV = findViewById(R.id.input);
		resultV = (TextView) findViewById(R.id.result);
		xialaV = findViewById(R.id.xiala);
		titleLeftButton = (Button) findViewById(R.id.title_left_button);
		titleButton = (Button) findViewById(R.id.title_button);
		toStartB = (Button) findViewById(R.id.toStart);
		toEndB = (Button) findViewById(R.id.toEnd);
		toFullB = (Button) findViewById(R.id.toFull);
		bottom = findViewById(R.id.resultl);

		// The three navigation buttons stay hidden until a search is started, and the xiala toggle
		// swaps them with the input panel.
		toStartB.setVisibility(View.GONE);
		toEndB.setVisibility(View.GONE);
		toFullB.setVisibility(View.GONE);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation and returns true so the default handling does not also finish
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(me).setMessage("确定退出");
			alertDialogBuilder.setTitle("提示");
			alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					me.finish();
				}
			});
			alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initListener() {
		toStartB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (startPoint == null) {
					Toast.makeText(me, "请先查询", 1000).show();
				} else {
					controller.setZoom(18);
					mMapView.getController().animateTo(startPoint);
				}
			}
		});
		titleLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final View vPopupWindow = LayoutInflater.from(me).inflate(R.layout.city_pop, null, false);
				if (city != null)
					((EditText) vPopupWindow.findViewById(R.id.city)).setText(city);
				final PopupWindow pw = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, true);
				vPopupWindow.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Whatever text is entered becomes city, even an empty string, and isFrist
						// is cleared so location fixes no longer replace it.
						city = ((EditText) vPopupWindow.findViewById(R.id.city)).getText().toString();
						titleLeftButton.setText(city);
						isFrist = false;
						pw.dismiss();
					}
				});

				pw.showAtLocation(titleLeftButton, Gravity.TOP, 0, 100);
			}
		});

		toEndB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (endPoint == null) {
					Toast.makeText(me, "请先查询", 1000).show();
				} else {
					controller.setZoom(18);
					mMapView.getController().animateTo(endPoint);
				}
			}
		});

		toFullB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// route is null until a successful driving result, so the step list is available
				// only after the first search.
				if (route == null) {
					Toast.makeText(me, "请先查询", 1000).show();
				} else {
					View vPopupWindow = LayoutInflater.from(me).inflate(R.layout.route_point_list, null, false);
					final PopupWindow pw = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT, true);
					ListView listV = ((ListView) vPopupWindow.findViewById(R.id.listView1));
					final RouteAdapter adapter = new RouteAdapter(route);
					// The displayed adapter and the one used in the click handler are separate
					// instances over the same route, so positions match.
					listV.setAdapter(new RouteAdapter(route));
					listV.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							MKStep step = (MKStep) adapter.getItem(position);
							GeoPoint point = step.getPoint();
							controller.setZoom(18);
							mMapView.getController().animateTo(point);
							pw.dismiss();
						}
					});
					// A background drawable together with outside-touchable lets a touch outside
					// the popup dismiss it.
					pw.setBackgroundDrawable(new BitmapDrawable());
					pw.setOutsideTouchable(true);
					pw.showAsDropDown(titleLeftButton);
				}
			}
		});

		titleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				inputV.setVisibility(View.GONE);

				// An empty start uses the current location fix, labelled as current. With no fix
				// yet, a toast is shown and the search still runs with a start node that has
				// neither point nor name.
				MKPlanNode stNode = new MKPlanNode();
				startStr = startV.getText().toString();
				if (startStr == null || startStr.length() == 0) {
					GeoPoint point = mLocationOverlay.getMyLocation();
					if (point == null) {
						Toast.makeText(app, "定位中...", 1000).show();
					} else {
						stNode.pt = point;
						startStr = "当前";
					}
				} else {
					stNode.name = startStr;
				}
				// Resetting eachPrice makes the coming result reload this city's prices and show
				// the price popup.
				eachPrice = 0;
				toStartB.setVisibility(View.VISIBLE);
				toEndB.setVisibility(View.VISIBLE);
				toFullB.setVisibility(View.VISIBLE);
				endStr = endV.getText().toString();
				MKPlanNode enNode = new MKPlanNode();
				enNode.name = endStr;
				// Both ends are searched in the same city, which is still null if neither a
				// geocode nor a manual choice has set it.
				mSearch.drivingSearch(city, stNode, city, enNode);
				dialog = new ProgressDialog(me);
				dialog.show();
			}
		});
		xialaV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the input panel and the three navigation buttons, so only one of
				// them shows at a time.
				if (inputV.getVisibility() == View.VISIBLE) {
					toStartB.setVisibility(View.VISIBLE);
					toEndB.setVisibility(View.VISIBLE);
					toFullB.setVisibility(View.VISIBLE);
					inputV.setVisibility(View.GONE);
				} else {
					toStartB.setVisibility(View.GONE);
					toEndB.setVisibility(View.GONE);
					toFullB.setVisibility(View.GONE);
					inputV.setVisibility(View.VISIBLE);
				}
			}
		});

		locationV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is created on the first press and then kept; onResume registers it
				// again after a pause.
				if (mLocationListener == null) {
					// 注册定位事件 获取当前位置
					mLocationListener = new LocationListener() {
						@Override
						public void onLocationChanged(Location location) {
							if (location != null) {
								GeoPoint pt = new GeoPoint((int) (location.getLatitude() * 1e6),
										(int) (location.getLongitude() * 1e6));
								mMapView.getController().animateTo(pt);
							}
						}
					};

					app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);

					mLocationOverlay.enableMyLocation();

				}
				// With no fix yet nothing moves here, and the listener centers the map when a fix
				// arrives.
				GeoPoint point = mLocationOverlay.getMyLocation();
				if (point != null) {
					mMapView.getController().animateTo(point);
				}

			}
		});

		zoomInB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.zoomIn();
			}
		});

		zoomOutB.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				controller.zoomOut();
			}
		});

		endV.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back in the end field starts the same search as titleButton, but returns early
				// when no location fix exists for an empty start. Back is consumed either way, so
				// the exit prompt does not come up too; other keys are left to normal handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					inputV.setVisibility(View.GONE);

					MKPlanNode stNode = new MKPlanNode();
					startStr = startV.getText().toString();
					if (startStr == null || startStr.length() == 0) {
						GeoPoint point = mLocationOverlay.getMyLocation();
						if (point == null) {
							Toast.makeText(app, "定位中...", 1000).show();
							return true;
						} else {
							stNode.pt = point;
							startStr = "当前";
						}
					} else {
						stNode.name = startStr;
					}
					eachPrice = 0;
					toStartB.setVisibility(View.VISIBLE);
					toEndB.setVisibility(View.VISIBLE);
					toFullB.setVisibility(View.VISIBLE);
					endStr = endV.getText().toString();
					MKPlanNode enNode = new MKPlanNode();
					enNode.name = endStr;
					mSearch.drivingSearch(city, stNode, city, enNode);
					dialog = new ProgressDialog(me);
					dialog.show();
					return true;
				}
				return false;
			}
		});

	}

	class OverItemT extends ItemizedOverlay<OverlayItem> {

		public OverItemT(Drawable marker) {
			super(boundCenterBottom(marker));
			// populate is called right after construction, as the inline note requires, even
			// though the overlay holds no items.
			this.populate(); // createItem(int)方法构造item。一旦有了数据，在调用其它方法前，首先调用这个方法
		}

		/*
		 * 刷新地图
		 */
		public void setmGeoList() {
			this.populate();
		}

		/*
		 * 绘制覆盖物
		 */
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);
		}

		/*
		 * 创建一个HotItem，Item用GeoPoint确定地理位置，记录指定文字，描述指定子图；
		 */
		protected OverlayItem createItem(int i) {
			// No item is ever created; the overlay exists only for its tap handling below.
			return null;
		}

		/*
		 * 获取Item总数
		 */
		public int size() {
			// Reports zero items, matching createItem above.
			return 0;
		}

		/*
		 * 处理Tap移动
		 */
		protected boolean onTap(int index) {
			return true;
		}

		@Override
		public boolean onTap(final GeoPoint pt, MapView mapView) {
			// The popup is moved to the tapped point each time, and its buttons get new listeners
			// bound to this tap's point.
			mMapView.updateViewLayout(mPopView, new MapView.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, pt, MapView.LayoutParams.BOTTOM_CENTER));
			mPopView.setVisibility(View.VISIBLE);
			mPopView.findViewById(R.id.start).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tapped point becomes the start and is reverse geocoded, which updates
					// city only while isFrist is true; then the route to the existing endPoint is
					// searched again.
					startPoint = pt;
					mSearch.reverseGeocode(startPoint);
					MKPlanNode stNode = new MKPlanNode();
					stNode.pt = startPoint;
					MKPlanNode enNode = new MKPlanNode();
					enNode.pt = endPoint;
					mSearch.drivingSearch(city, stNode, city, enNode);
					mPopView.setVisibility(View.GONE);
					dialog = new ProgressDialog(me);
					dialog.show();
				}
			});

			mPopView.findViewById(R.id.end).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The result will center on the end, and toPoint keeps this value for every
					// later result.
					toPoint = "end";
					endPoint = pt;
					MKPlanNode stNode = new MKPlanNode();
					stNode.pt = startPoint;
					MKPlanNode enNode = new MKPlanNode();
					enNode.pt = endPoint;
					mSearch.drivingSearch(city, stNode, city, enNode);
					mPopView.setVisibility(View.GONE);
					dialog = new ProgressDialog(me);
					dialog.show();
				}
			});
			return super.onTap(pt, mapView);
		}
	}

	@Override
	protected void onPause() {
		// The engine is stopped and location updates are dropped while paused; city is saved so
		// onResume can restore it.
		if (mLocationListener != null) {
			app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		}
		if (mLocationOverlay != null) {
			mLocationOverlay.disableMyLocation();
		}
		app.mBMapMan.stop();

		if (city != null) {
			SharedPreferences sp = getSharedPreferences("lastCity", MODE_PRIVATE);
			sp.edit().putString("lastCity", city).commit();

		}

		super.onPause();
	};

	@Override
	protected void onResume() {
		// The location overlay is re-enabled even if no listener was ever registered; the listener
		// itself is re-registered only if it exists.
		app.mBMapMan.start();
		if (mLocationListener != null) {
			app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		}
		mLocationOverlay.enableMyLocation();
		// An empty default means no saved city, so the current city is kept; a saved one overrides
		// it and the title.
		String lastcity = getSharedPreferences("lastCity", MODE_PRIVATE).getString("lastCity", "");
		if (lastcity.length() > 0) {
			city = lastcity;
			titleLeftButton.setText(city);
		}
		super.onResume();
	};

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// Returns false, reporting no route shown to the map framework, whatever overlays are
		// drawn.
		return false;
	}

	public class RouteAdapter extends BaseAdapter {

		MKRoute mkRoute;

		protected RouteAdapter(MKRoute mkRoute) {
			this.mkRoute = mkRoute;
		}

		@Override
		public int getCount() {
			// One row per step of the stored route; a tap on a row centers the map on that step's
			// point.
			return mkRoute.getNumSteps();
		}

		@Override
		public Object getItem(int position) {
			return mkRoute.getStep(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on each call, so convertView is never reused.
			View v = LayoutInflater.from(DsmapActivity.this).inflate(R.layout.route_item, null);
			TextView text = (TextView) v.findViewById(R.id.title);
			String str = mkRoute.getStep(position).getContent();
			text.setText(str);
			return v;
		}

	}

	public class PointListAdapter extends BaseAdapter {
		ArrayList<MKPoiInfo> list;

		protected PointListAdapter(ArrayList<MKPoiInfo> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			// Rows come from the candidate list of the ambiguous search result, in its order.
			return list.size();
		}

		@Override
		public Object getItem(int index) {
			return list.get(index);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(DsmapActivity.this).inflate(R.layout.route_item, null);
			TextView text = (TextView) v.findViewById(R.id.title);
			String str = list.get(position).address;
			// An empty address is shown as a fixed current-location label instead of a blank row.
			if (str.length() == 0) {
				str = "当前位置";
			}
			text.setText(str);
			return v;
		}

	}

}
