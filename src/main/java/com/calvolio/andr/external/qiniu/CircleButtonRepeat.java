/*
 * Draws a tap-to-toggle record button: a translucent outer circle of half the view width, with an
 * inner circle at 60% of that. The first ACTION_DOWN sets isRecording and posts WHAT_HAD_CLICK to
 * mHandler. The handler turns the inner circle into a stroked ring, animates it outward and calls
 * onStartRecord. The next ACTION_DOWN, or stopRecording, clears the flag, restores the filled
 * disc, animates it back and posts WHAT_STOP_CLICK, which calls onFinishedRecord. Both directions
 * share one ValueAnimator that writes mSmallRadius and invalidates on each frame.
 */
package com.calvolio.andr.external.qiniu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvolio.andr.utils.DensityUtil;

/**
 * can start and stop, repeat
 */

public class CircleButtonRepeat extends View {
    private int mWidth;
    private int mHeight;
    private Paint mBigCirclePaint;
    private Paint mSmallCirclePaint;
    /**
     * Outer circle radius, set in onMeasure to half the measured width with integer division, so a
     * 201 px width gives 100.
     */
    private float mInitBitRadius;
    private float mInitSmallRadius;
    /**
     * Radius the inner circle is drawn with; onMeasure seeds it and the animator overwrites it on
     * every frame.
     */
    private float mSmallRadius;
    /**
     * Ring stroke in px from 8 dp; half of it is taken off the expanded radius so that the ring's
     * outer edge meets the outer circle.
     */
    private int strokeWidth;
    private boolean isRecording = false;
    /**
     * Created lazily by startAnimation and reused for every later animation; releaseResource nulls
     * it, so the next call builds a new one.
     */
    ValueAnimator smallObjAni;

    private final static int WHAT_STOP_CLICK = 1;
    private final static int WHAT_HAD_CLICK = 2;

    public CircleButtonRepeat(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButtonRepeat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButtonRepeat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        strokeWidth = DensityUtil.getInstance(context).dip2px(8);
        reInitBigCirclePaint();
        reInitSmallCirclePaint(false);
    }

    private void reInitBigCirclePaint() {
        mBigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBigCirclePaint.setColor(Color.parseColor("#00bcd3"));
        mBigCirclePaint.setAlpha(100);
    }

    /**
     * On the very first call the paint is only created as an antialiased fill and haveEdge is not
     * looked at; init passes false there. Later calls reset the paint and rebuild it either as a
     * fill (false) or as a stroke of strokeWidth (true).
     */
    private void reInitSmallCirclePaint(boolean haveEdge) {
        if (null == mSmallCirclePaint) {
            mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mSmallCirclePaint.setColor(Color.parseColor("#00bcd3"));
        } else {
            mSmallCirclePaint.reset();
            if (!haveEdge) {
                mSmallCirclePaint.reset();
                mSmallCirclePaint.setAntiAlias(true);
                mSmallCirclePaint.setColor(Color.parseColor("#00bcd3"));
            } else {
                mSmallCirclePaint.reset();
                mSmallCirclePaint.setAntiAlias(true);
                mSmallCirclePaint.setColor(Color.parseColor("#00bcd3"));
                mSmallCirclePaint.setStrokeWidth(strokeWidth);
                mSmallCirclePaint.setStyle(Paint.Style.STROKE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 200 px width gives an outer radius of 100 and an inner one of 60. Height
        // plays no part in the radii, so in a view that is not square the circles are sized by
        // width only.
        mInitBitRadius = mWidth / 2;
        mInitSmallRadius = mSmallRadius = mInitBitRadius * 0.6f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both circles are centred on the view and drawn outer first, so the inner one paints over
        // it.
        canvas.drawCircle(mWidth / 2, mHeight / 2, mInitBitRadius, mBigCirclePaint);
        canvas.drawCircle(mWidth / 2, mHeight / 2, mSmallRadius, mSmallCirclePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag flips here at once, but the ring style and the expand animation wait
                // for the handler message, so they happen after this event returns.
                if (!isRecording) {
                    isRecording = true;
                    Message msg = Message.obtain();
                    msg.what = WHAT_HAD_CLICK;
                    if (null != mHandler) {
                        mHandler.sendMessage(msg);
                    }
                } else {
                    isRecording = false;
                    reInitSmallCirclePaint(false);
                    // Shrinks from the full outer radius back to the rest radius: 100 to 60 in the
                    // 200 px example.
                    startAnimation(mInitBitRadius, mInitSmallRadius);
                    Message msg = Message.obtain();
                    msg.what = WHAT_STOP_CLICK;
                    if (null != mHandler) {
                        mHandler.sendMessage(msg);
                    }
                }
                break;
        }
        // Returning true for every action keeps the gesture's later events coming to this view;
        // only ACTION_DOWN changes state.
        return true;
    }


    /**
     * Runs the same stop steps as a second tap, and notifies onFinishedRecord even when no
     * recording was on.
     */
    public void stopRecording() {
        isRecording = false;
        reInitSmallCirclePaint(false);
        startAnimation(mInitBitRadius, mInitSmallRadius);
        Message msg = Message.obtain();
        msg.what = WHAT_STOP_CLICK;
        if (null != mHandler) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Animates mSmallRadius from from to to over 150 ms. A running animation is cancelled and
     * re-targeted, so a fast second tap restarts from the new start value rather than from the
     * current radius.
     */
    private void startAnimation(float from, float to) {
        if (null == smallObjAni) {
            smallObjAni = ValueAnimator.ofFloat(from, to);
            smallObjAni.setDuration(150L);
            smallObjAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    mSmallRadius = (float) valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
            smallObjAni.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            smallObjAni.cancel();
            smallObjAni.setFloatValues(from, to);
        }
        smallObjAni.start();
    }

    /**
     * Bound to the looper of the thread that constructs the view. The listener is called from
     * these messages, so it runs on that thread after the touch handler has returned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_STOP_CLICK:
                    if (null != mOnRecordStateListener) {
                        mOnRecordStateListener.onFinishedRecord();
                    }
                    break;
                case WHAT_HAD_CLICK:
                    reInitSmallCirclePaint(true);
                    // Example: with an outer radius of 100 and a 24 px stroke, the ring grows from
                    // 60 to 88, and its 12 px outer half reaches 100.
                    startAnimation(mInitSmallRadius, mInitBitRadius - (strokeWidth / 2));
                    if (null != mOnRecordStateListener) {
                        mOnRecordStateListener.onStartRecord();
                    }
                    break;
            }
        }
    };

    /**
     * After this call mHandler is null, and touches and stopRecording send through it only while it is set.
     */
    public void releaseResource() {
        if (null != smallObjAni) {
            smallObjAni.cancel();
            smallObjAni = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Nothing in this class calls onNoMinRecord.
     */
    public interface OnRecordStateListener {
        void onStartRecord();

        void onFinishedRecord();

        void onNoMinRecord(int timeCount);
    }

    /**
     * Read when each message is handled, so a listener set after a tap, but before its message
     * runs, still gets the call.
     */
    public OnRecordStateListener mOnRecordStateListener;

    public void setOnRecordStateListener(OnRecordStateListener onRecordStateListener) {
        this.mOnRecordStateListener = onRecordStateListener;
    }
}
