/*
 * Collects touch points and draws the set gift bitmap centred on each one. onTouchEvent turns down
 * and move events into addPoint calls. addPoint drops a point closer than one bitmap width to the
 * previous point and stops at MAX_POINTS. The optional listener hears of the stroke's start and
 * end, a full board, and each added point. Callers share the point list through getmPoints and
 * empty it with clear.
 */
package com.calvolio.andr.popon.chatpalservice.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing board of the gift panel: a finger stroke leaves the gift's picture along its path,
 * one picture every picture-width, up to MAX_POINTS pictures. The points drawn are what the gift
 * message carries.
 */
public class GiftGestureView extends View {

    private static final int MAX_POINTS = 99;

    private List<Point> mPoints = new ArrayList<>();
    private Bitmap mBitmap;
    private IGiftGestureView iGiftGestureView;

    public GiftGestureView(Context context) {
        super(context);
    }

    public GiftGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new bitmap redraws the points already kept with the new picture, but their spacing is not
     * recomputed.
     */
    public void setBitmap(int resId) {
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show on the next draw.
     */
    public List<Point> getmPoints() {
        return mPoints;
    }

    public void clear() {
        mPoints.clear();
        invalidate();
    }

    public IGiftGestureView getiGiftGestureView() {
        return iGiftGestureView;
    }

    public void setiGiftGestureView(IGiftGestureView iGiftGestureView) {
        this.iGiftGestureView = iGiftGestureView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            // Down is reported before the first point is added, so the listener sees the stroke
            // start first.
            case MotionEvent.ACTION_DOWN:
                if (iGiftGestureView != null) {
                    iGiftGestureView.onActionDown();
                }
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (iGiftGestureView != null) {
                    iGiftGestureView.onActionUp();
                }
                break;
            default:
        }
        // Every event is consumed, so the view keeps receiving the moves and the up of the stroke.
        return true;
    }

    private void addPoint(int x, int y) {
        // At the limit, every further move calls onMaxPoints again, once per event.
        if (mPoints.size() >= MAX_POINTS) {
            if (iGiftGestureView != null) {
                iGiftGestureView.onMaxPoints();
            }
            return;
        }
        // A new picture only once the finger is a picture-width away from the last one.
        int step = mBitmap == null ? 1 : mBitmap.getWidth();
        if (!mPoints.isEmpty()) {
            Point last = mPoints.get(mPoints.size() - 1);
            // Squared distances avoid a square root, and the long casts keep large offsets from
            // overflowing int. For example, with a 60 px bitmap, last point (100,100) and finger
            // at (130,140): 900 + 1600 = 2500, which is less than 3600, so no point is added.
            if ((long) (x - last.x) * (x - last.x) + (long) (y - last.y) * (y - last.y) < (long) step * step) {
                return;
            }
        }
        mPoints.add(new Point(x, y));
        invalidate();
        // Reported after invalidate, once for each kept point.
        if (iGiftGestureView != null) {
            iGiftGestureView.onInvalidated();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a bitmap, points are still collected with 1 px spacing but nothing is drawn.
        if (mBitmap == null) {
            return;
        }
        for (Point p : mPoints) {
            // Offset by half the bitmap's size so that each picture is centred on its point.
            canvas.drawBitmap(mBitmap, p.x - mBitmap.getWidth() / 2f, p.y - mBitmap.getHeight() / 2f, null);
        }
    }

    public interface IGiftGestureView {
        void onActionDown();

        void onMaxPoints();

        void onActionUp();

        void onInvalidated();
    }
}
