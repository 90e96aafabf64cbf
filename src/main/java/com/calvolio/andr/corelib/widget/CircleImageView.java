/*
 * Draws the current image as a circle-cropped bitmap through a BitmapShader, with an optional ring
 * around it. Every way of setting an image ends in initBitmap, which turns the drawable into
 * mBitmap and calls setup; setup, also run on size and border-width changes, computes both
 * circles' rectangles and radii and the shader's center-crop matrix. onDraw then draws only those
 * two circles. When no bitmap can be made, drawing falls back to plain ImageView.
 */
package com.calvolio.andr.corelib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image center-cropped into a circle, with an optional ring of
 * mBorderWidth pixels in mBorderColor around it.
 */
public class CircleImageView extends ImageView {

    private RectF mDrawableRect = new RectF();
    private RectF mBorderRect = new RectF();
    private Matrix mShaderMatrix = new Matrix();
    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Opaque black by default; setup copies it into mBorderPaint each time it runs.
     */
    private int mBorderColor = 0xFF000000;
    /**
     * Border width in pixels; 0 draws no ring but still goes through setup.
     */
    private int mBorderWidth = 0;
    private Bitmap mBitmap;
    private ColorFilter mColorFilter;
    private float mDrawableRadius;
    private float mBorderRadius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A stroke paint makes drawCircle draw only a ring; setup sets the ring's width.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        initBitmap();
    }

    public void setBorderColor(int borderColor) {
        // A new colour moves no geometry, so only a redraw is needed and setup is skipped.
        if (borderColor == mBorderColor) return;
        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == mBorderWidth) return;
        mBorderWidth = borderWidth;
        // The radii and the inner rectangle depend on the width, so geometry is rebuilt.
        setup();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // mBitmapPaint is still null if ImageView's constructor calls this before this class's
        // field initializers run.
        if (mBitmapPaint == null) return;
        mColorFilter = cf;
        mBitmapPaint.setColorFilter(cf);
        invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return mColorFilter;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initBitmap();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        initBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The circles are sized from the view's size, so they are rebuilt on every resize.
        setup();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            // A drawable that gives no bitmap (e.g. an animation) is drawn as it is.
            super.onDraw(canvas);
            return;
        }
        canvas.drawCircle(mDrawableRect.centerX(), mDrawableRect.centerY(), mDrawableRadius, mBitmapPaint);
        if (mBorderWidth > 0) {
            canvas.drawCircle(mBorderRect.centerX(), mBorderRect.centerY(), mBorderRadius, mBorderPaint);
        }
    }

    private void initBitmap() {
        if (mBitmapPaint == null) {
            // Called from ImageView's constructor (android:src) before this class's fields exist;
            // the constructor here runs it again.
            return;
        }
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A ColorDrawable has no intrinsic size, so it is painted into a 2x2 bitmap, which the
            // shader then scales to fill the circle with that colour.
            int w = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
            int h = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
            // Drawables without a positive size give no bitmap and are drawn by ImageView.
            if (w <= 0 || h <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    private void setup() {
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (mBitmap == null || width <= 0 || height <= 0) {
            invalidate();
            return;
        }
        // The circle uses the largest square centered in the padded area. Example: a 100x60 view
        // with no padding and border 4 gives size 60 and square (20,0)-(80,60).
        float size = Math.min(width, height);
        float left = getPaddingLeft() + (width - size) / 2f;
        float top = getPaddingTop() + (height - size) / 2f;
        mBorderRect.set(left, top, left + size, top + size);
        // The stroke is centered on its path, so taking half the border off the radius keeps the
        // ring inside the square: (60 - 4) / 2 = 28.
        mBorderRadius = (size - mBorderWidth) / 2f;
        mDrawableRect.set(mBorderRect);
        // Insetting by the whole border width puts the image inside the ring: (24,4)-(76,56), a
        // 52x52 square of radius 26.
        mDrawableRect.inset(mBorderWidth, mBorderWidth);
        mDrawableRadius = Math.min(mDrawableRect.width(), mDrawableRect.height()) / 2f;

        mBitmapPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Center crop: scale the bitmap so it covers the circle's square, then center it.
        float bw = mBitmap.getWidth();
        float bh = mBitmap.getHeight();
        float scale;
        float dx = 0;
        float dy = 0;
        // Cross-multiplication compares aspect ratios without dividing. Example: a 200x100 bitmap
        // in the 52x52 square is wider, so scale = 52 / 100 = 0.52, the scaled width is 104 and dx
        // = (52 - 104) / 2 = -26.
        if (bw * mDrawableRect.height() > mDrawableRect.width() * bh) {
            scale = mDrawableRect.height() / bh;
            dx = (mDrawableRect.width() - bw * scale) / 2f;
        } else {
            scale = mDrawableRect.width() / bw;
            dy = (mDrawableRect.height() - bh * scale) / 2f;
        }
        mShaderMatrix.setScale(scale, scale);
        // The offset is moved into view coordinates: -26 + 24 = -2 across and 0 + 4 = 4 down.
        mShaderMatrix.postTranslate(dx + mDrawableRect.left, dy + mDrawableRect.top);
        mBitmapPaint.getShader().setLocalMatrix(mShaderMatrix);
        invalidate();
    }
}
