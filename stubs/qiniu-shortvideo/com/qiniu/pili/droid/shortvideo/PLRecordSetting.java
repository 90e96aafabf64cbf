// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLRecordSetting:
// the maximum length, the folder for the section files and the path of the joined video.
package com.qiniu.pili.droid.shortvideo;

public class PLRecordSetting {
    private long mMaxRecordDuration = 10 * 1000;
    private String mVideoCacheDir;
    private String mVideoFilepath;

    public PLRecordSetting setMaxRecordDuration(long durationMs) {
        mMaxRecordDuration = durationMs;
        return this;
    }

    public long getMaxRecordDuration() {
        return mMaxRecordDuration;
    }

    public PLRecordSetting setVideoCacheDir(String dir) {
        mVideoCacheDir = dir;
        return this;
    }

    String getVideoCacheDir() {
        return mVideoCacheDir;
    }

    public PLRecordSetting setVideoFilepath(String path) {
        mVideoFilepath = path;
        return this;
    }

    String getVideoFilepath() {
        return mVideoFilepath;
    }
}
