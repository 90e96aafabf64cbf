package com.calvolio.andr.corelib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.Random;

/**
 * Falling snow over a view of mViewWidth x mViewHeight: mFlakeCount flakes of mSnowBitmap, each
 * between mMinSize and mMaxSize pixels, drifting up to mSpeedX sideways and falling mSpeedY (plus
 * a little) pixels per frame, one frame every mDelayed ms. start() begins the frames; cancel(8)
 * stops them (8 is the frame message).
 */
public class Snow extends View {
    private static final int MSG_FRAME = 8;

    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF mRect = new RectF();

    private int mFlakeCount;
    private int mDrawable;
    private int mMaxSize;
    private int mMinSize;
    private int mSpeedX;
    private int mSpeedY;
    private long mDelayed;
    private Bitmap mSnowBitmap;
    private int mViewHeight;
    private int mViewWidth;

    private float[] mX;
    private float[] mY;
    private float[] mSize;
    private float[] mDx;
    private float[] mDy;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FRAME) {
                step();
                invalidate();
                sendEmptyMessageDelayed(MSG_FRAME, mDelayed);
            }
        }
    };

    public Snow(Context context) {
        super(context);
    }

    public void setmFlakeCount(int flakeCount) {
        mFlakeCount = flakeCount;
    }

    /**
     * The flake image's resource id; setmSnowBitmap gives the decoded image that is drawn.
     */
    public void setmDrawable(int drawable) {
        mDrawable = drawable;
    }

    public void setmMaxSize(int maxSize) {
        mMaxSize = maxSize;
    }

    public void setmMinSize(int minSize) {
        mMinSize = minSize;
    }

    public void setmSpeedX(int speedX) {
        mSpeedX = speedX;
    }

    public void setmSpeedY(int speedY) {
        mSpeedY = speedY;
    }

    public void setDelayed(long delayed) {
        mDelayed = delayed;
    }

    public void setmSnowBitmap(Bitmap snowBitmap) {
        mSnowBitmap = snowBitmap;
    }

    public void setmViewHeight(int viewHeight) {
        mViewHeight = viewHeight;
    }

    public void setmViewWidth(int viewWidth) {
        mViewWidth = viewWidth;
    }

    /**
     * Scatters the flakes over the view and starts the frames.
     */
    public void start() {
        mX = new float[mFlakeCount];
        mY = new float[mFlakeCount];
        mSize = new float[mFlakeCount];
        mDx = new float[mFlakeCount];
        mDy = new float[mFlakeCount];
        for (int i = 0; i < mFlakeCount; i++) {
            reset(i, mRandom.nextInt(Math.max(1, mViewHeight)));
        }
        mHandler.removeMessages(MSG_FRAME);
        mHandler.sendEmptyMessage(MSG_FRAME);
    }

    public void cancel(int what) {
        mHandler.removeMessages(what);
    }

    private void reset(int i, float y) {
        mSize[i] = mMinSize + (mMaxSize > mMinSize ? mRandom.nextInt(mMaxSize - mMinSize + 1) : 0);
        mX[i] = mRandom.nextInt(Math.max(1, mViewWidth));
        mY[i] = y;
        mDx[i] = mSpeedX == 0 ? 0 : (mRandom.nextFloat() * 2 - 1) * mSpeedX;
        mDy[i] = mSpeedY + mRandom.nextFloat() * mSpeedY;
    }

    private void step() {
        if (mX == null) return;
        for (int i = 0; i < mX.length; i++) {
            mX[i] += mDx[i];
            mY[i] += mDy[i];
            // A flake that leaves the view comes back in at the top.
            if (mY[i] > mViewHeight || mX[i] < -mSize[i] || mX[i] > mViewWidth) {
                reset(i, -mSize[i]);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mX == null || mSnowBitmap == null) return;
        for (int i = 0; i < mX.length; i++) {
            mRect.set(mX[i], mY[i], mX[i] + mSize[i], mY[i] + mSize[i]);
            canvas.drawBitmap(mSnowBitmap, null, mRect, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(MSG_FRAME);
    }
}
