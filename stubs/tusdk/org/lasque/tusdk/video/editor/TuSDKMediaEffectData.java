// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.video.editor.TuSDKMediaEffectData:
// a video effect that applies over a time range; isApplied tells whether it is on now.
package org.lasque.tusdk.video.editor;

public abstract class TuSDKMediaEffectData {
    private final long mStartTimeUs;
    private final long mEndTimeUs;
    private boolean mIsApplied;

    protected TuSDKMediaEffectData(long startTimeUs, long endTimeUs) {
        mStartTimeUs = startTimeUs;
        mEndTimeUs = endTimeUs;
    }

    /** True when the effect has a non-empty time range. */
    public boolean isVaild() {
        return mEndTimeUs > mStartTimeUs;
    }

    public boolean isApplied() {
        return mIsApplied;
    }

    public void setIsApplied(boolean isApplied) {
        mIsApplied = isApplied;
    }

    boolean containsTime(long timeUs) {
        return timeUs >= mStartTimeUs && timeUs < mEndTimeUs;
    }
}
