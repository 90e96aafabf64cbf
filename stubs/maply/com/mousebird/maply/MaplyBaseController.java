// Stand-in for the WhirlyGlobe-Maply library (not served by any registry); a renderer is not rebuilt.
// The base of the controllers: keeps the layers and screen markers added and draws the markers in a plain view.
package com.mousebird.maply;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MaplyBaseController {
    public enum ThreadMode {
        ThreadCurrent, ThreadAny
    }

    protected final List<Layer> mLayers = new ArrayList<>();
    protected final List<ComponentObject> mComponents = new ArrayList<>();
    private final View mContentView;

    protected MaplyBaseController(Activity activity, final int clearColor) {
        mContentView = new View(activity) {
            private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(clearColor);
                drawContent(canvas, mPaint);
            }
        };
    }

    public View getContentView() {
        return mContentView;
    }

    public void addLayer(Layer layer) {
        mLayers.add(layer);
        mContentView.invalidate();
    }

    public ComponentObject addScreenMarker(ScreenMarker marker, MarkerInfo info, ThreadMode mode) {
        ComponentObject component = new ComponentObject();
        component.markers.add(marker);
        synchronized (mComponents) {
            mComponents.add(component);
        }
        mContentView.postInvalidate();
        return component;
    }

    public void removeObjects(List<ComponentObject> components, ThreadMode mode) {
        synchronized (mComponents) {
            mComponents.removeAll(components);
        }
        mContentView.postInvalidate();
    }

    /** The markers now on the globe, in the order added. */
    public List<ScreenMarker> getScreenMarkers() {
        List<ScreenMarker> markers = new ArrayList<>();
        synchronized (mComponents) {
            for (ComponentObject component : mComponents) {
                markers.addAll(component.markers);
            }
        }
        return markers;
    }

    /** The screen rectangle a marker covers now, or null when it is not on screen. */
    protected abstract RectF markerRect(ScreenMarker marker);

    protected void drawContent(Canvas canvas, Paint paint) {
        for (ScreenMarker marker : getScreenMarkers()) {
            RectF rect = markerRect(marker);
            if (rect != null && marker.image != null && !marker.image.isRecycled()) {
                canvas.drawBitmap(marker.image, null, rect, paint);
            }
        }
    }

    protected Context getContext() {
        return mContentView.getContext();
    }
}
