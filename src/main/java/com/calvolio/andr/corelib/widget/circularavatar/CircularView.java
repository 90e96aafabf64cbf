/*
 * setImageBitmaps copies the non-null bitmaps into the view's own list and asks for a redraw.
 * onDraw then moves the canvas to the corner of the largest centred square and lets
 * JoinBitmaps.join draw the group into it.
 */
package com.calvolio.andr.corelib.widget.circularavatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a group avatar: the given bitmaps joined by JoinBitmaps into one round picture, centred
 * in the view's shorter side.
 */
public class CircularView extends View {

    private final List<Bitmap> mBitmaps = new ArrayList<>();

    public CircularView(Context context) {
        super(context);
    }

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null list, or null entries, just leave fewer bitmaps. An empty result draws nothing.
     */
    public void setImageBitmaps(List<Bitmap> bitmaps) {
        mBitmaps.clear();
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    mBitmaps.add(bitmap);
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmaps.isEmpty()) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int side = Math.min(width, height);
        // Stops when padding leaves no room to draw.
        if (side <= 0) return;
        canvas.save();
        // Width 200, height 100 and no padding give side 100 and a shift of 50 to the right.
        canvas.translate(getPaddingLeft() + (width - side) / 2f, getPaddingTop() + (height - side) / 2f);
        JoinBitmaps.join(canvas, side, mBitmaps);
        canvas.restore();
    }
}
