/*
 * Draws a stroked circle inscribed in the view in the current paint colour. Each state method
 * recolours and shows it, and the result states post one shared hide runnable after 800 ms.
 */
package com.calvolio.andr.external.qiniu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring shown where the user tapped to focus: white while focusing, green on success, red on
 * failure; it hides itself shortly after the result, and at once on cancel.
 */
public class FocusIndicatorView extends View {

    private static final long RESULT_SHOW_MS = 800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    public FocusIndicatorView(Context context) {
        this(context, null);
    }

    public FocusIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setVisibility(INVISIBLE);
    }

    public void focus() {
        show(Color.WHITE);
    }

    public void focusSuccess() {
        show(Color.GREEN);
        postDelayed(mHide, RESULT_SHOW_MS);
    }

    public void focusFail() {
        show(Color.RED);
        postDelayed(mHide, RESULT_SHOW_MS);
    }

    public void focusCancel() {
        removeCallbacks(mHide);
        setVisibility(INVISIBLE);
    }

    private void show(int color) {
        // Clearing any pending hide first means a new focus started within 800 ms of a result is
        // not hidden by the old timer.
        removeCallbacks(mHide);
        mPaint.setColor(color);
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mPaint.getStrokeWidth();
        // Pulls the radius in by the stroke width so the half of the stroke drawn outside the
        // circle is not clipped: a 100 px view with a 2 px stroke gives a radius of 48.
        float radius = Math.min(getWidth(), getHeight()) / 2f - inset;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
