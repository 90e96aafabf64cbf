/*
 * Draws a record button that starts recording on a tap. It stops on a second tap, or on release
 * when the press that started recording was held over 500 ms. At rest it shows a translucent outer
 * circle and an inner disc at 60% of it. While recording, the outer circle is hidden, the disc
 * becomes a stroked ring grown to the outer radius, and two rings move outward from it and fade.
 * Touches change isRecording and post messages to mHandler, which restyles, animates and calls the
 * listener. A WaveThread started on attach requests a redraw about every 10 ms while recording,
 * and each onDraw steps the wave radii, so the waves advance only as often as the view redraws.
 */
package com.calvolio.andr.external.qiniu;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;

import java.lang.ref.WeakReference;

public class CircleWaveButtonView extends View {
    private int mWidth;
    private int mHeight;
    private Paint mBigCirclePaint;
    private Paint mSmallCirclePaint;
    private float mInitBitRadius;
    private float mInitSmallRadius;
    private float mSmallRadius;
    private int strokeWidth;
    /**
     * Chooses both what onDraw paints and what the next ACTION_DOWN does.
     */
    private boolean isRecording;

    /**
     * Set in onMeasure to 0.9 of half the width; together with the outer radius and the stroke it
     * fixes the wave loop range and the gap between the two waves.
     */
    private float MIDDLE_WAVE_RADUIS;

    private final static int WHAT_STOP_CLICK = 1;
    private final static int WHAT_HAD_CLICK = 2;

    /**
     * Time of the last ACTION_DOWN or stopRecording call, compared at ACTION_UP against
     * mLongClickTime.
     */
    private long mStartTime;
    private long mEndTime;
    private long mLongClickTime = 500;

    /**
     * Alpha a wave has at the button edge; calculateWaveAlpha scales it down to 0 as the wave
     * nears the view edge.
     */
    private final int MIN_ALPHA = 30;
    private float WAVE_WIDTH;
    /**
     * Shared by both waves and rebuilt before each one, since reset also clears the style and
     * stroke width.
     */
    private Paint wavePaint = new Paint();
    private final int RED = 255;
    private final int GREEN = 255;
    private final int BLUE = 255;

    /**
     * Only secondWaveRaduis carries over between frames; firstWaveRaduis is recomputed from it on
     * every draw.
     */
    private float firstWaveRaduis;
    private float secondWaveRaduis;

    public CircleWaveButtonView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleWaveButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleWaveButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleButtonView);
        typedArray.recycle();
        strokeWidth = DensityUtil.getInstance(context).dip2px(8);
        WAVE_WIDTH = DensityUtil.getInstance(context).dip2px(4);
        reInitBigCirclePaint();
        reInitSmallCirclePaint(false);
    }

    private void reInitBigCirclePaint() {
        mBigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBigCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        mBigCirclePaint.setAlpha(100);
    }

    private void reInitSmallCirclePaint(boolean haveEdge) {
        if (null == mSmallCirclePaint) {
            mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mSmallCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        } else {
            mSmallCirclePaint.reset();
            if (!haveEdge) {
                mSmallCirclePaint.reset();
                mSmallCirclePaint.setAntiAlias(true);
                mSmallCirclePaint.setColor(Color.parseColor("#FFFFFF"));
            } else {
                mSmallCirclePaint.reset();
                mSmallCirclePaint.setAntiAlias(true);
                mSmallCirclePaint.setColor(Color.parseColor("#FFFFFF"));
                mSmallCirclePaint.setStrokeWidth(strokeWidth);
                mSmallCirclePaint.setStyle(Paint.Style.STROKE);
            }
        }
    }

    private void reInitWavePaint() {
        wavePaint.reset();
        wavePaint.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 400 px width gives an outer radius of 150, an inner one of 90 and a
        // MIDDLE_WAVE_RADUIS of 180.
        mInitBitRadius = (mWidth / 2) * 0.75f;
        mInitSmallRadius = mSmallRadius = mInitBitRadius * 0.6f;

        MIDDLE_WAVE_RADUIS = 0.9f * (mWidth / 2);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制大圈 没有在录制时绘制出来 实现浮夸的动画效果
        if (!isRecording) {
            canvas.drawCircle(mWidth / 2, mHeight / 2, mInitBitRadius, mBigCirclePaint);
        }
        //小圈
        canvas.drawCircle(mWidth / 2, mHeight / 2, mSmallRadius, mSmallCirclePaint);

        //绘制波纹圈
        if (isRecording) {
            reInitWavePaint();
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(WAVE_WIDTH);

            // Each draw moves this wave out by 0.6 px and wraps it inside its range.
            secondWaveRaduis = calculateWaveRaduis(secondWaveRaduis);

            // The first wave is kept MIDDLE_WAVE_RADUIS - mInitBitRadius - strokeWidth/2 ahead of
            // the second: 180 - 150 - 8 = 22 px with a 400 px width and a 16 px stroke.
            firstWaveRaduis = calculateWaveRaduis(secondWaveRaduis + MIDDLE_WAVE_RADUIS - mInitBitRadius - (strokeWidth / 2));


            wavePaint.setColor(Color.argb(calculateWaveAlpha(secondWaveRaduis), RED, GREEN, BLUE));
            canvas.drawCircle(mWidth / 2, mHeight / 2, secondWaveRaduis, wavePaint);

            reInitWavePaint();
            wavePaint.setStyle(Paint.Style.STROKE);
            wavePaint.setStrokeWidth(WAVE_WIDTH);
            wavePaint.setColor(Color.argb(calculateWaveAlpha(firstWaveRaduis), RED, GREEN, BLUE));
            canvas.drawCircle(mWidth / 2, mHeight / 2, firstWaveRaduis, wavePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stamped on every down, so the hold time measured at ACTION_UP covers this press
                // only.
                mStartTime = System.currentTimeMillis();
                if (!isRecording) {
                    isRecording = true;
                    Message msg = Message.obtain();
                    msg.what = WHAT_HAD_CLICK;
                    mHandler.sendMessage(msg);
                } else {
                    isRecording = false;
                    reInitSmallCirclePaint(false);
                    startAnimation(mInitBitRadius, mInitSmallRadius);
                    Message msg = Message.obtain();
                    msg.what = WHAT_STOP_CLICK;
                    mHandler.sendMessage(msg);
                }
                break;
            case MotionEvent.ACTION_UP:
                mEndTime = System.currentTimeMillis();
                // The stop message is sent only if recording was still on at release. Touch
                // messages leave arg1 at 0, so the listener always gets isSuccess false from them.
                if (mEndTime - mStartTime > mLongClickTime) {

                    if (isRecording) {
                        isRecording = false;
                        reInitSmallCirclePaint(false);
                        startAnimation(mInitBitRadius, mInitSmallRadius);

                        //录制结束
                        Message msg = Message.obtain();
                        msg.what = WHAT_STOP_CLICK;
                        mHandler.sendMessage(msg);
                    }

                }
                break;

        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        isRelease = false;
        // A new thread is started on each attach; isRelease is reset first so that it does not end
        // at once after an earlier detach.
        WaveThread waveThread = new WaveThread(this);
        waveThread.start();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets isRelease, which ends the current WaveThread loop.
        releaseResource();
    }

    /**
     * 停止录制 从view外部调用
     */
    public void stopRecording(boolean isSuccess) {
        isRecording = false;
        reInitSmallCirclePaint(false);
        startAnimation(mInitBitRadius, mInitSmallRadius);

        mStartTime = System.currentTimeMillis();
        Message msg = Message.obtain();
        msg.what = WHAT_STOP_CLICK;
        // arg1 carries the result: the handler maps 1 to isSuccess true, and maps -1 to false, as
        // it does with the 0 from touch messages.
        if (isSuccess) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = -1;
        }
        mHandler.sendMessage(msg);
    }


    /**
     * Same single reusable animator as in the other steps: 150 ms, re-targeted by cancelling any
     * running animation, and rebuilt after releaseResource has nulled it.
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

    ValueAnimator smallObjAni;

    /**
     * Created with a Callback on the constructing thread's looper. Returning false lets
     * Handler.handleMessage run afterwards, and that method is not overridden here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_STOP_CLICK:
                    if (null != mOnRecordStateListener) {
                        mOnRecordStateListener.onFinishedRecord(msg.arg1 == 1);
                    }
                    break;
                case WHAT_HAD_CLICK:
                    reInitSmallCirclePaint(true);
                    // Grows the ring to the full outer radius, 90 to 150 in the example. With a 16
                    // px stroke its outer edge sits at 158, which is where calculateWaveRaduis
                    // starts the waves.
                    startAnimation(mInitSmallRadius, mInitBitRadius);
                    if (null != mOnRecordStateListener) {
                        mOnRecordStateListener.onStartRecord();
                    }
                    break;
            }
            return false;
        }
    });


    public interface OnRecordStateListener {
        void onStartRecord();

        void onFinishedRecord(boolean isSuccess);

        /**
         * Nothing in this class calls onNoMinRecord.
         */
        void onNoMinRecord(int timeCount);
    }

    public OnRecordStateListener mOnRecordStateListener;

    public void setOnRecordStateListener(OnRecordStateListener onRecordStateListener) {
        this.mOnRecordStateListener = onRecordStateListener;
    }

    /**
     * Raises a radius to at least the ring's outer edge, wraps it once it passes
     * 2*MIDDLE_WAVE_RADUIS - mInitBitRadius - strokeWidth/2, then adds the 0.6 px step.
     */
    private float calculateWaveRaduis(float waveRaduis) {

        if (waveRaduis < mInitBitRadius + (strokeWidth / 2)) {
            //避免紧贴按钮
            waveRaduis = mInitBitRadius + (strokeWidth / 2);
        }
        // Example (400 px wide, 16 px stroke, ring fully grown so mSmallRadius is 150): the bounds
        // are 158 and 202, so 202.3 wraps to 202.3 - 202 + 8 + 150 = 158.3, and the step then
        // makes it 158.9.
        if (waveRaduis > MIDDLE_WAVE_RADUIS + MIDDLE_WAVE_RADUIS - mInitBitRadius - (strokeWidth / 2)) {
            //循环
            waveRaduis = waveRaduis - (MIDDLE_WAVE_RADUIS + MIDDLE_WAVE_RADUIS - mInitBitRadius - (strokeWidth / 2)) + (strokeWidth / 2) + mSmallRadius;
        }
        waveRaduis = waveRaduis + 0.6f;
        return waveRaduis;
    }

    private int calculateWaveAlpha(float waveRaduis) {

        // ratio runs from 0 at the ring's outer edge to 1 at the view edge: (r - 158) / (200 -
        // 158) in the example. So r = 179 gives alpha 15, and r of 200 or more gives 0.
        float ratio = (waveRaduis - mInitBitRadius - (strokeWidth / 2)) / (mWidth / 2 - mInitBitRadius - (strokeWidth / 2));
        if (ratio >= 1) {
            return 0;
        } else {
            return (int) (MIN_ALPHA * (1 - ratio));
        }
    }

    /**
     * Loops every 10 ms until the view is released, requesting a redraw while recording is on. It
     * uses postInvalidate, the form of invalidate that can be called from a background thread.
     */
    private static class WaveThread extends Thread {
        WeakReference<CircleWaveButtonView> mWeekRefCirView;

        public WaveThread(CircleWaveButtonView view) {
            this.mWeekRefCirView = new WeakReference<CircleWaveButtonView>(view);
        }

        @Override
        public void run() {
            if (mWeekRefCirView != null) {
                CircleWaveButtonView circleView = mWeekRefCirView.get();
                while (circleView != null && !circleView.isRelease) {
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (circleView.isRecording)
                        circleView.postInvalidate();
                }
            }
        }
    }

    /**
     * volatile so that the WaveThread sees the UI thread's write and leaves its loop.
     */
    volatile boolean isRelease = false;

    /**
     * Drops any queued handler messages, so a pending start or stop never reaches the listener;
     * the handler itself stays usable. The next startAnimation builds a new animator.
     */
    public void releaseResource() {
        isRelease = true;
        if (null != smallObjAni) {
            smallObjAni.cancel();
            smallObjAni = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
