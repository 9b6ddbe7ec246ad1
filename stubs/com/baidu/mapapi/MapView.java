/* Stand-in for the map SDK, which can't be had here (see README.md): called members only. */
package com.baidu.mapapi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view, with no tiles and no drawing: a controller, a list of overlays, and one plain
 * projection (the centre in the view's middle, 256 << zoom pixels around the world) that turns a
 * tap into a GeoPoint for the overlays and places each child whose layout params carry a point.
 */
public class MapView extends FrameLayout {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}

	public int getZoomLevel() {
		return controller.zoom;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void setDrawOverlayWhenZooming(boolean on) {
	}

	private double microDegreesPerPixel() {
		return 360e6 / (256L << controller.zoom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			double d = microDegreesPerPixel();
			GeoPoint point = new GeoPoint(
					(int) (controller.center.getLatitudeE6() - (event.getY() - getHeight() / 2) * d),
					(int) (controller.center.getLongitudeE6() + (event.getX() - getWidth() / 2) * d));
			for (Overlay overlay : overlays) {
				if (overlay.onTap(point, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		double d = microDegreesPerPixel();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getLayoutParams() instanceof LayoutParams params && params.point != null) {
				int x = getWidth() / 2 + (int) ((params.point.getLongitudeE6() - controller.center.getLongitudeE6()) / d);
				int y = getHeight() / 2 - (int) ((params.point.getLatitudeE6() - controller.center.getLatitudeE6()) / d);
				if (params.alignment == LayoutParams.BOTTOM_CENTER) {
					x -= child.getMeasuredWidth() / 2;
					y -= child.getMeasuredHeight();
				}
				child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
			}
		}
	}

	/** Places a child with its top left corner or its bottom centre at a point of the map. */
	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		final GeoPoint point;
		final int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
