// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) listener com.qiniu.pili.droid.shortvideo.PLRecordStateListener:
// told by the stand-in PLShortVideoRecorder when it is ready and when sections begin, end or are deleted.
package com.qiniu.pili.droid.shortvideo;

public interface PLRecordStateListener {
    void onReady();

    void onError(int errorCode);

    void onDurationTooShort();

    void onRecordStarted();

    void onSectionRecording(long sectionDurationMs, long videoDurationMs, int sectionCount);

    void onRecordStopped();

    void onSectionIncreased(long incDuration, long totalDuration, int sectionCount);

    void onSectionDecreased(long decDuration, long totalDuration, int sectionCount);

    void onRecordCompleted();
}
