/*
 * Draws up to JoinLayout.max() bitmaps on one canvas as overlapping circles, as for a group
 * avatar. The join overloads take count and offset from JoinLayout when they are not given, and
 * they default the cut-out fraction to 0.15. Each bitmap is stretched to a targetWidth square,
 * scaled by offset[0], moved to its JoinLayout.offset position and cut by createMaskBitmap.
 * createBitmap allocates an ARGB_8888 bitmap and passes its shorter side as the width.
 */
package com.calvolio.andr.corelib.widget.circularavatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.List;

/**
 * Join Bitmaps utils
 */
public class JoinBitmaps {

    public static final void join(final Canvas canvas, final int targetWidth, final List<Bitmap> bitmap) {
        if (bitmap != null) {
            int max = JoinLayout.max();
            // Count is capped at JoinLayout.max(), so extra bitmaps in the list are left out.
            int count = Math.min(bitmap.size(), max);
            float[] offset = JoinLayout.size(count);
            join(canvas, targetWidth, bitmap, count, offset);
        }
    }

    public static final void join(final Canvas canvas, final int targetWidth, final List<Bitmap> bitmap, final int count, final float[] offset) {
        join(canvas, targetWidth, bitmap, count, offset, 0.15f);
    }

    public static final void join(final Canvas canvas, final int targetWidth, final List<Bitmap> bitmap, final float mask) {
        if (bitmap != null) {
            int max = JoinLayout.max();
            int count = Math.min(bitmap.size(), max);
            float[] offset = JoinLayout.size(count);
            join(canvas, targetWidth, bitmap, count, offset, mask);
        }
    }

    public static final void join(final Canvas canvas, final int targetWidth, final List<Bitmap> bitmap, final int count, final float[] offset, final float mask) {
        if (bitmap != null) {
            float[] angles = JoinLayout.rotation(count);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            Matrix oldMatrix = new Matrix();
            float scale = offset[0];
            oldMatrix.postScale(scale, scale);

            canvas.save();
            // The loop is bounded by the list size as well, so an explicit count larger than the
            // list does not read past its end.
            for (int i = 0; i < Math.min(count, bitmap.size()); i++) {
                Bitmap head = bitmap.get(i);
                Matrix newMatrix = new Matrix();
                float targetMatrix = (float) targetWidth / head.getWidth();
                float targetMatrixH = (float) targetWidth / head.getHeight();
                // Width and height are scaled separately, so a non-square bitmap is stretched to a
                // square: a 200x100 bitmap with targetWidth 100 becomes 100x100, then 50x50 after
                // a scale of 0.5.
                newMatrix.postScale(targetMatrix, targetMatrixH);
                // Each translate is undone by the matching restore, so every offset is applied
                // from the origin and offsets do not add up.
                canvas.save();
                newMatrix.postConcat(oldMatrix);
                float[] o = JoinLayout.offset(count, i, targetWidth, offset);
                final float left = o[0];
                final float top = o[1];
                canvas.translate(left, top);
                Bitmap sub = Bitmap.createBitmap(head, 0, 0, head.getWidth(), head.getHeight(), newMatrix, true);
                Bitmap maskBitmap = createMaskBitmap(sub, sub.getWidth(), sub.getHeight(), (int) angles[i], mask);
                canvas.drawBitmap(maskBitmap, 0, 0, paint);
                canvas.restore();
            }
            canvas.restore();
        }
    }

    public static final Bitmap createMaskBitmap(final Bitmap bitmap, final int r, final int w, final int angle, final float mask) {
        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(canvasBitmap);
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setFilterBitmap(true);
        // Here r is the scaled bitmap's width and w its height, as passed by join. The circle of
        // radius r/2 is drawn from the top-left corner, and SRC_IN then keeps only the bitmap
        // pixels inside it.
        final int cr = Math.round((r / 2f));
        maskCanvas.drawCircle(cr, cr, cr, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(bitmap, 0, 0, maskPaint);
        // An angle of 360 leaves the full circle with no cut.
        if (angle != 360) {
            Matrix matrix = new Matrix();
            matrix.setRotate(angle, r / 2, w / 2);
            maskCanvas.setMatrix(matrix);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The CLEAR circle has the same radius and is shifted right to x = r*(1.5-mask), so it
            // erases a bite from the edge. With r 100 and mask 0.15, its center is at 135 and it
            // reaches 15 px into the avatar at mid-height. The matrix is set after the avatar is
            // drawn, so it turns only the bite to the given angle.
            maskCanvas.drawCircle(r * (1.5f - mask), cr, cr, maskPaint);
        }
        return canvasBitmap;
    }

    public static final Bitmap createBitmap(final int targetWidth, final int targetHeight, final List<Bitmap> bitmap) {
        int max = JoinLayout.max();
        final int count = Math.min(bitmap.size(), max);
        float[] offset = JoinLayout.size(count);
        return createBitmap(targetWidth, targetHeight, bitmap, count, offset);
    }

    public static final Bitmap createBitmap(final int targetWidth, final int targetHeight, final List<Bitmap> bitmap, final int count, final float[] offset) {
        return createBitmap(targetWidth, targetHeight, bitmap, count, offset, 0.15f);
    }

    public static final Bitmap createBitmap(final int targetWidth, final int targetHeight, final List<Bitmap> bitmap, final int count, final float[] offset, final float mask) {
        Bitmap bitmaps = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmaps);
        // The shorter side sets the square each bitmap is scaled to, so a 200x120 target uses 120.
        int w = Math.min(targetWidth, targetHeight);
        join(canvas, w, bitmap, count, offset, mask);
        return bitmaps;
    }
}
