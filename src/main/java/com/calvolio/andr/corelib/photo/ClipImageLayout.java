/*
 * Lets a picture be cropped to a centred square: an ImageView with a MATRIX scale type shows the
 * bitmap through the shared mMatrix, and a BorderView on top dims everything outside mFrame.
 * onSizeChanged works out mFrame and resets the matrix; pinches (via ScaleGestureDetector) and
 * finger drags change mMatrix and then call fitFrame so the frame stays covered. resetMatrix does
 * nothing until both a bitmap and a non-empty frame exist, so whichever comes later places the
 * picture. clip() reads the frame's pixels off the rendered image view.
 */
package com.calvolio.andr.corelib.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Avatar crop area: the picture can be dragged and pinch-zoomed under a square frame (the width
 * less HORIZONTAL_PADDING_DP on each side, centred), the rest dimmed; it never gets smaller than
 * the frame. clip() returns what lies inside the frame.
 */
public class ClipImageLayout extends FrameLayout {
    /**
     * Turned into pixels with the screen density in onSizeChanged, so at density 2 the frame is
     * inset 40 px on each side.
     */
    private static final int HORIZONTAL_PADDING_DP = 20;
    /**
     * Relative to minScale, not to the bitmap: at most four times the scale that just covers the
     * frame.
     */
    private static final float MAX_SCALE = 4f;

    private final ImageView mImageView;
    private final BorderView mBorderView;
    /**
     * The one transform that resetMatrix, fitFrame and both gestures all change; each change is
     * handed back to the ImageView with setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * In this view's pixels; BorderView draws it and clip() crops to it.
     */
    private final RectF mFrame = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX;
    private float mLastY;
    /**
     * Set to 0 on up or cancel, so the first event of the next gesture always counts as a change
     * in finger count.
     */
    private int mLastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        mBorderView = new BorderView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mBorderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = currentScale();
                // Example: minScale 0.5 gives a cap of 2.0; at scale 1.8 a factor of 1.25 would
                // reach 2.25, so the factor becomes 2.0 / 1.8, about 1.11.
                if (scale * factor > MAX_SCALE * minScale()) {
                    factor = MAX_SCALE * minScale() / scale;
                }
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling around the fingers' focus, or zooming out, can open a gap inside the
                // frame; fitFrame closes it.
                fitFrame();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        post(new Runnable() {
            @Override
            public void run() {
                resetMatrix();
            }
        });
    }

    /**
     * The part of the picture inside the frame, at screen resolution.
     */
    public Bitmap clip() {
        // Only the image view is drawn, so the dimming and the outline are left out. Every call
        // allocates a bitmap the full size of the view.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mImageView.draw(canvas);
        return Bitmap.createBitmap(bitmap, (int) mFrame.left, (int) mFrame.top,
                (int) mFrame.width(), (int) mFrame.height());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float padding = HORIZONTAL_PADDING_DP * getResources().getDisplayMetrics().density;
        // Example: w 720, density 2, h 1000 gives side min(640, 1000) = 640 and a frame of 40,180
        // to 680,820. A short view takes the height instead.
        float side = Math.min(w - 2 * padding, h);
        mFrame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        // The old matrix was fitted to the old frame and may no longer cover the new one.
        resetMatrix();
    }

    /**
     * Scale at which the picture just covers the frame.
     */
    private float minScale() {
        if (mBitmap == null) return 1f;
        // The larger ratio makes both sides cover the frame: a 1280x640 bitmap in a 640 frame gets
        // max(0.5, 1.0) = 1.0, and its width spills past the frame.
        return Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reading only X works because the matrix only ever gets equal x and y scales plus
        // translations.
        return values[Matrix.MSCALE_X];
    }

    private void resetMatrix() {
        if (mBitmap == null || mFrame.isEmpty()) return;
        float scale = minScale();
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        // Centres the scaled bitmap on the frame, not on the view.
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2f,
                mFrame.centerY() - mBitmap.getHeight() * scale / 2f);
        mImageView.setImageMatrix(mMatrix);
    }

    /**
     * Keeps the picture at least as large as the frame and covering it.
     */
    private void fitFrame() {
        if (mBitmap == null) return;
        float scale = currentScale();
        if (scale < minScale()) {
            float factor = minScale() / scale;
            // Scales about the frame centre, then the translation below moves any remaining gap
            // away.
            mMatrix.postScale(factor, factor, mFrame.centerX(), mFrame.centerY());
        }
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // Each check moves the picture just far enough to close a gap on that side: left 60
        // against a frame left of 40 gives dx -20. Once the scale is at least minScale, the
        // picture is at least as wide and as tall as the frame.
        if (rect.left > mFrame.left) dx = mFrame.left - rect.left;
        if (rect.right < mFrame.right) dx = mFrame.right - rect.right;
        if (rect.top > mFrame.top) dy = mFrame.top - rect.top;
        if (rect.bottom < mFrame.bottom) dy = mFrame.bottom - rect.bottom;
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the touch is not consumed and goes on to other views.
        if (mBitmap == null) return false;
        // Every event also drives the drag below, so a pinch pans along with the fingers' centre
        // while it scales.
        mScaleDetector.onTouchEvent(event);
        // The drag follows the centre of all fingers; a change in finger count restarts it.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // Without this, the centre's jump would become a sudden pan: one finger at x 100 joined by
        // one at 300 moves the centre to 200.
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                fitFrame();
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        // Consuming every event keeps the following moves and the up coming to this view.
        return true;
    }

    /**
     * Dims everything outside the frame and outlines it.
     */
    private class BorderView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        BorderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            mPath.reset();
            // Even-odd fill leaves the frame, which lies inside both rectangles, unpainted, so
            // only the area around it is dimmed.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addRect(mFrame, Path.Direction.CW);
            mPaint.setStyle(Paint.Style.FILL);
            // Translucent black, so the picture still shows dimly outside the frame.
            mPaint.setColor(0xAA000000);
            canvas.drawPath(mPath, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            // A 2 dp outline, at whatever density the screen has.
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(mFrame, mPaint);
        }
    }
}
