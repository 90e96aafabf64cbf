package com.calvolio.andr.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A count-up timer in whole seconds on the main thread, for playback and recording times. After
 * startTotal(), onTick gets the seconds passed (1, 2, ...) once a second; when they reach the
 * total, onFinish runs. pause() holds the count, resume() goes on from it, cancel() stops it
 * without onFinish.
 */
public abstract class TickTimer {
    private static final long ONE_SECOND = 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTotalSeconds;
    private int mPassedSeconds;
    private boolean mRunning;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            mPassedSeconds++;
            onTick(mPassedSeconds);
            if (mPassedSeconds >= mTotalSeconds) {
                mRunning = false;
                onFinish();
            } else if (mRunning) {
                mHandler.postDelayed(this, ONE_SECOND);
            }
        }
    };

    public TickTimer(int totalSeconds) {
        mTotalSeconds = totalSeconds;
    }

    public void startTotal() {
        mHandler.removeCallbacks(mTickRunnable);
        mPassedSeconds = 0;
        mRunning = true;
        mHandler.postDelayed(mTickRunnable, ONE_SECOND);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mTickRunnable);
    }

    public void resume() {
        if (!mRunning && mPassedSeconds < mTotalSeconds) {
            mRunning = true;
            mHandler.postDelayed(mTickRunnable, ONE_SECOND);
        }
    }

    public void cancel() {
        pause();
    }

    public abstract void onTick(int passedSeconds);

    public abstract void onFinish();
}
