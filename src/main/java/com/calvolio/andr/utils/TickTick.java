package com.calvolio.andr.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A countdown in whole seconds on the main thread. After start(), onTick gets the seconds left
 * once a second (total - 1 down to 1), then onFinish runs when none are left. cancel() stops it
 * without onFinish.
 */
public abstract class TickTick {
    private static final long ONE_SECOND = 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTotalSeconds;
    private int mLeftSeconds;
    private boolean mRunning;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mLeftSeconds--;
            if (mLeftSeconds <= 0) {
                mRunning = false;
                onFinish();
            } else {
                onTick(mLeftSeconds);
                if (mRunning) {
                    mHandler.postDelayed(this, ONE_SECOND);
                }
            }
        }
    };

    public TickTick(int totalSeconds) {
        mTotalSeconds = totalSeconds;
    }

    public void start() {
        mHandler.removeCallbacks(mTickRunnable);
        mLeftSeconds = mTotalSeconds;
        mRunning = true;
        mHandler.postDelayed(mTickRunnable, ONE_SECOND);
    }

    public void cancel() {
        mRunning = false;
        mHandler.removeCallbacks(mTickRunnable);
    }

    public abstract void onTick(int secondsLeft);

    public abstract void onFinish();
}
