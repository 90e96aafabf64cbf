// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// The globe controller: an orthographic view of the globe around a centre position, with marker selection by tap.
package com.mousebird.maply;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class GlobeController extends MaplyBaseController implements View.OnTouchListener {

    public static class Settings {
        public int clearColor = 0xff000000;
    }

    public interface GestureDelegate {
        void userDidSelect(GlobeController globeControl, SelectedObject[] selObjs, Point2d loc, Point2d screenLoc);

        void userDidLongPress(GlobeController globeControl, SelectedObject[] selObjs, Point2d loc, Point2d screenLoc);

        void globeDidMove(GlobeController globeControl, Point3d[] corners, boolean userMotion);
    }

    public GestureDelegate gestureDelegate;

    private double mLon;
    private double mLat;
    private double mHeight = 1.0;
    private double mMinHeight = 0.01;
    private double mMaxHeight = 10;
    private float mAutoRotateInterval;
    private float mAutoRotateDegrees;
    private float mDownX;
    private float mDownY;
    private long mDownTime;

    public GlobeController(Activity activity, Settings settings) {
        super(activity, settings.clearColor);
        getContentView().setOnTouchListener(this);
    }

    /** Kept only: the stand-in does not animate. */
    public void setAutoRotate(float autoRotateInterval, float autoRotateDegrees) {
        mAutoRotateInterval = autoRotateInterval;
        mAutoRotateDegrees = autoRotateDegrees;
    }

    public void setZoomLimits(double minHeight, double maxHeight) {
        mMinHeight = minHeight;
        mMaxHeight = maxHeight;
        mHeight = Math.max(mMinHeight, Math.min(mMaxHeight, mHeight));
    }

    /** Moves the centre to x/y (radians) at height z at once. */
    public void animatePositionGeo(double x, double y, double z, double howLong) {
        mLon = x;
        mLat = y;
        mHeight = Math.max(mMinHeight, Math.min(mMaxHeight, z));
        getContentView().invalidate();
        if (gestureDelegate != null) {
            // Gets an empty corners array here, where Maply passes the corners of the visible
            // area.
            gestureDelegate.globeDidMove(this, new Point3d[0], false);
        }
    }

    public Point2d screenPointFromGeo(Point2d geo) {
        double cosC = Math.sin(mLat) * Math.sin(geo.getY())
                + Math.cos(mLat) * Math.cos(geo.getY()) * Math.cos(geo.getX() - mLon);
        View view = getContentView();
        if (cosC < 0 || view.getWidth() == 0) {
            return null;
        }
        double radius = radius();
        double x = radius * Math.cos(geo.getY()) * Math.sin(geo.getX() - mLon);
        double y = radius * (Math.cos(mLat) * Math.sin(geo.getY())
                - Math.sin(mLat) * Math.cos(geo.getY()) * Math.cos(geo.getX() - mLon));
        return new Point2d(view.getWidth() / 2.0 + x, view.getHeight() / 2.0 - y);
    }

    /** The geographic position (radians) under a screen point, or null off the globe. */
    public Point2d geoPointFromScreen(Point2d screen) {
        View view = getContentView();
        double radius = radius();
        double x = (screen.getX() - view.getWidth() / 2.0) / radius;
        double y = (view.getHeight() / 2.0 - screen.getY()) / radius;
        double rho = Math.sqrt(x * x + y * y);
        if (rho > 1 || radius == 0) {
            return null;
        }
        double c = Math.asin(rho);
        double lat = rho == 0 ? mLat : Math.asin(Math.cos(c) * Math.sin(mLat) + y * Math.sin(c) * Math.cos(mLat) / rho);
        double lon = mLon + Math.atan2(x * Math.sin(c), rho * Math.cos(c) * Math.cos(mLat) - y * Math.sin(c) * Math.sin(mLat));
        return new Point2d(lon, lat);
    }

    private double radius() {
        View view = getContentView();
        return Math.min(view.getWidth(), view.getHeight()) / 2.0 / mHeight;
    }

    @Override
    protected RectF markerRect(ScreenMarker marker) {
        Point2d at = marker.loc == null ? null : screenPointFromGeo(marker.loc);
        if (at == null || marker.size == null) {
            return null;
        }
        double cx = at.getX() + (marker.offset != null ? marker.offset.getX() : 0);
        double cy = at.getY() - (marker.offset != null ? marker.offset.getY() : 0);
        double hw = marker.size.getX() / 2;
        double hh = marker.size.getY() / 2;
        return new RectF((float) (cx - hw), (float) (cy - hh), (float) (cx + hw), (float) (cy + hh));
    }

    @Override
    protected void drawContent(Canvas canvas, Paint paint) {
        View view = getContentView();
        // Draws only a flat disc in one fixed colour, where Maply renders the globe and its tile
        // layers with OpenGL.
        paint.setColor(0xff3a7a8c);
        canvas.drawCircle(view.getWidth() / 2f, view.getHeight() / 2f, (float) radius(), paint);
        super.drawContent(canvas, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mDownTime = event.getEventTime();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
            // A drag just ends here: unlike Maply, this stub has no pan, pinch or rotate gestures,
            // so the view only moves through animatePositionGeo.
            if (Math.abs(event.getX() - mDownX) > slop || Math.abs(event.getY() - mDownY) > slop || gestureDelegate == null) {
                return true;
            }
            List<SelectedObject> selected = new ArrayList<>();
            for (ScreenMarker marker : getScreenMarkers()) {
                RectF rect = marker.selectable ? markerRect(marker) : null;
                if (rect != null && rect.contains(event.getX(), event.getY())) {
                    selected.add(new SelectedObject(marker));
                }
            }
            Point2d screen = new Point2d(event.getX(), event.getY());
            Point2d geo = geoPointFromScreen(screen);
            SelectedObject[] selObjs = selected.toArray(new SelectedObject[0]);
            if (event.getEventTime() - mDownTime >= ViewConfiguration.getLongPressTimeout()) {
                gestureDelegate.userDidLongPress(this, selObjs, geo, screen);
            } else if (selObjs.length > 0) {
                gestureDelegate.userDidSelect(this, selObjs, geo, screen);
            }
            return true;
        }
        return false;
    }
}
