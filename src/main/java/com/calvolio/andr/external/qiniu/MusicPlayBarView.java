/*
 * A bar-style visualizer that draws one bar per byte of its current data, with bars stacked from
 * 3-pixel blocks. While shown, a Handler loop makes four random bytes every 100 ms and passes them
 * to updateVisualizer, which stores them and triggers a redraw. show and hide toggle an atomic
 * flag that keeps or stops the loop. onDraw restarts the loop if the view is shown but the loop
 * has stopped. The getBytes overloads split numbers into little-endian bytes.
 */
package com.calvolio.andr.external.qiniu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.calvolio.andr.popon.R;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class MusicPlayBarView extends View {

    private byte[]        mBytes;
    private Rect          mRect        = new Rect();

    private Paint         mForePaint   = new Paint();

    /**
     * True while the message loop is running; onDraw uses it to decide whether to restart that
     * loop.
     */
    private AtomicBoolean mInHandlerFlag = new AtomicBoolean(false);

    private Handler       mHandler     = new Handler() {
                                           public void handleMessage(Message msg) {
                                               // The loop stops once the view is not visible, and
                                               // the cleared flag lets the next onDraw start it
                                               // again.
                                               if (!isShown()) {
                                                   mInHandlerFlag.set(false);
                                                   return;
                                               }
                                               // Drops any queued message so show, hide or onDraw
                                               // cannot leave two loops running.
                                               mHandler.removeMessages(0);
                                               mInHandlerFlag.set(true);
                                               Random rand = new Random();
                                               getBytes(987);
                                               byte[] newBytes = getBytes(rand.nextInt());
                                               // Reschedules only while shown; after hide the
                                               // message still draws one last frame and then stops.
                                               if (isShow.get()) {
                                                   mHandler.sendEmptyMessageDelayed(0, 100);
                                               }
                                               updateVisualizer(newBytes);
                                           }
                                       };
    /**
     * Set by show and cleared by hide; it controls whether the loop keeps running.
     */
    private AtomicBoolean isShow = new AtomicBoolean(false);

    public MusicPlayBarView(Context context){
        super(context);
        init();
    }

    public MusicPlayBarView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public MusicPlayBarView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns the View's own visibility, not the show flag.
     */
    public boolean isShow() {
        return super.isShown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A freshly attached view starts with the loop marked stopped, so its first draw restarts
        // it when shown.
        mInHandlerFlag.set(false);
    }

    /**
     * Repeated calls do nothing while already shown, so no extra message is queued.
     */
    public void show() {
        if (isShow.get()) {
            return;
        }

        isShow.set(true);
        mHandler.sendEmptyMessage(0);
    }

    public void hide() {
        isShow.set(false);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Little-endian split of an int. Example: 0x12345678 gives bytes 0x78, 0x56, 0x34, 0x12; the
     * random int used by the loop therefore gives four bars.
     */
    private byte[] getBytes(int n) {
        byte[] b = new byte[4];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) ((n & 0xff00) >> 8);
        b[2] = (byte) ((n & 0xff0000) >> 16);
        b[3] = (byte) ((n & 0xff000000) >> 24);
        return b;
    }

    /**
     * Same little-endian split for a long, giving eight bytes.
     */
    public static byte[] getBytes(long n) {
        byte[] b = new byte[8];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) (n >> 8 & 0xff);
        b[2] = (byte) (n >> 16 & 0xff);
        b[3] = (byte) (n >> 24 & 0xff);
        b[4] = (byte) (n >> 32 & 0xff);
        b[5] = (byte) (n >> 40 & 0xff);
        b[6] = (byte) (n >> 48 & 0xff);
        b[7] = (byte) (n >> 56 & 0xff);
        return b;
    }

    public byte[] getBytes(float s) {
        return getBytes(Float.floatToIntBits(s));
    }

    public byte[] getBytes(double s) {
        return getBytes(Double.doubleToLongBits(s));
    }

    private void init() {
        mBytes = null;
        
        mForePaint.setStrokeWidth(1f);
        mForePaint.setAntiAlias(true);
        mForePaint.setColor(Color.rgb(255, 255, 255));
    }

    public void updateVisualizer(byte[] data) {
        byte[] model = new byte[data.length];
        for (int i = 0; i < data.length - 1; i++) {
            model[i] = (byte) data[i];
        }
        mBytes = data;

        invalidate();
    }

    /**
     * Fills 3-pixel blocks upward from the bottom edge until a block's bottom reaches the height
     * y; do-while means at least one block is always drawn.
     */
    private void drawRect(float left, float barWidth, float height, Canvas canvas) {
        float base = 3.0f;
        float right = left + barWidth;
        float top = getHeight() - base;
        float bottom = getHeight();
        do {
            canvas.drawRect(left, top, right, bottom, mForePaint);
            top -= base;
            bottom -= base;
        } while (bottom > height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kicks the loop and skips this frame; the message sets the flag and supplies fresh bytes.
        if (isShow.get() && !mInHandlerFlag.get()) {
            mHandler.sendEmptyMessage(0);
            return;
        }
        if (mBytes == null) {
            return;
        }
        int bytesSum = 0;
        for (int i = 0; i < mBytes.length; i++) {
            bytesSum += mBytes[i];
        }
        // A sum of zero, such as all-zero data, draws nothing.
        if (bytesSum == 0) {
            return;
        }
        
        mRect.set(0, 0, getWidth(), getHeight());

        int baseX = 0;

        int barCount = mBytes.length;

        final float barWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        final float divider = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        final float step = barWidth + divider;

        for (int i = 0; i < barCount; i++) {
            // Integer math maps the signed byte to a top y. Example: height 100, byte 64 gives 50
            // + 64*50/128 = 75, so a 25-pixel bar; byte -128 gives 0, a full-height bar.
            float top = mRect.height() / 2 + mBytes[i] * (mRect.height() / 2) / 128;

            drawRect(baseX, barWidth, top, canvas);

            // Bars are 2dp wide with a 2dp gap, so each one starts 4dp after the last.
            baseX += step;
        }

    }
}
