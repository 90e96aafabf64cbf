// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) listener com.qiniu.pili.droid.shortvideo.PLVideoSaveListener:
// told of the progress and the saved path of a trim, compose, concat or edit save (from a worker thread).
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoSaveListener {
    void onSaveVideoSuccess(String destFile);

    void onSaveVideoFailed(int errorCode);

    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);
}
