package com.calvolio.andr.external.qiniu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * Recording progress across sections: the recorded length as a bar over the whole width (the
 * longest video), a gap at the end of each section, and a mark where the shortest video ends.
 * While a section records (State.START) the bar grows with the clock.
 */
public class SectionProgressBar extends View {

    public enum State {
        START,
        PAUSE
    }

    private final Paint mProgressPaint = new Paint();
    private final Paint mBreakPaint = new Paint();
    private final Paint mFirstPointPaint = new Paint();
    private final LinkedList<Long> mBreakPointTimes = new LinkedList<>();
    private long mTotalTime;
    private long mFirstPointTime;
    private State mCurrentState = State.PAUSE;
    private long mStartUptimeMs;
    private float mBreakWidth;

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint.setColor(Color.parseColor("#00bcd3"));
        mBreakPaint.setColor(Color.WHITE);
        mFirstPointPaint.setColor(Color.WHITE);
        mBreakWidth = 2 * getResources().getDisplayMetrics().density;
    }

    /** Where the mark for the shortest video goes (ms). */
    public void setFirstPointTime(long firstPointTime) {
        mFirstPointTime = firstPointTime;
        invalidate();
    }

    /** The length the full width stands for (ms). */
    public void setTotalTime(Context context, long totalTime) {
        mTotalTime = totalTime;
        mBreakWidth = 2 * context.getResources().getDisplayMetrics().density;
        invalidate();
    }

    public void setCurrentState(State state) {
        mCurrentState = state;
        if (state == State.START) {
            mStartUptimeMs = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    /** Ends a section at this total length (ms). */
    public void addBreakPointTime(long time) {
        mBreakPointTimes.add(time);
        invalidate();
    }

    public void removeLastBreakPoint() {
        if (!mBreakPointTimes.isEmpty()) {
            mBreakPointTimes.removeLast();
        }
        invalidate();
    }

    public boolean isRecorded() {
        return !mBreakPointTimes.isEmpty();
    }

    public void reset() {
        mBreakPointTimes.clear();
        mCurrentState = State.PAUSE;
        invalidate();
    }

    private long recordedTime() {
        long time = mBreakPointTimes.isEmpty() ? 0 : mBreakPointTimes.getLast();
        if (mCurrentState == State.START) {
            time += SystemClock.uptimeMillis() - mStartUptimeMs;
        }
        return Math.min(time, mTotalTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTotalTime <= 0) {
            return;
        }
        float perMs = getWidth() / (float) mTotalTime;
        canvas.drawRect(0, 0, recordedTime() * perMs, getHeight(), mProgressPaint);
        for (long time : mBreakPointTimes) {
            float x = time * perMs;
            canvas.drawRect(x - mBreakWidth, 0, x, getHeight(), mBreakPaint);
        }
        if (mFirstPointTime > 0 && mFirstPointTime < mTotalTime) {
            float x = mFirstPointTime * perMs;
            canvas.drawRect(x, 0, x + mBreakWidth, getHeight(), mFirstPointPaint);
        }
        if (mCurrentState == State.START) {
            postInvalidateOnAnimation();
        }
    }
}
