// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) listener com.qiniu.pili.droid.shortvideo.PLVideoPlayerListener:
// told by the stand-in PLShortVideoEditor when its preview playback reaches the end.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoPlayerListener {
    void onCompletion();
}
