/*
 * A serializable record of one video clip: its start and end times plus the paths of the source
 * file and of the trimmed file. The getters and setters only read and write these fields.
 */
package com.calvolio.andr.external.qiniu;

import java.io.Serializable;

public class SectionItem implements Serializable {
    //开始时间
    long mStartTime;
    //结束时间
    long mEndTime;
    //原始文件
    String mVideoOriPath;
    //裁剪文件
    String mVideoTrimPath;

    public SectionItem() {
    }

    /**
     * The path given here is stored as the trimmed file path; the source path stays null until
     * setmVideoOriPath is called.
     */
    public SectionItem(long startTime, long endTime, String videoSavePath) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        this.mVideoTrimPath = videoSavePath;
    }

    public long getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public long getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(long mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getmVideoTrimPath() {
        return mVideoTrimPath;
    }

    public void setmVideoTrimPath(String mVideoTrimPath) {
        this.mVideoTrimPath = mVideoTrimPath;
    }

    public String getmVideoOriPath() {
        return mVideoOriPath;
    }

    public void setmVideoOriPath(String mVideoOriPath) {
        this.mVideoOriPath = mVideoOriPath;
    }
}
