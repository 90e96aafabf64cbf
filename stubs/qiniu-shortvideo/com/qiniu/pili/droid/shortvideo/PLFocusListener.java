// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) listener com.qiniu.pili.droid.shortvideo.PLFocusListener:
// camera focus events; the stand-in recorder has no camera, so manual focus reports "not started".
package com.qiniu.pili.droid.shortvideo;

public interface PLFocusListener {
    void onManualFocusStart(boolean result);

    void onManualFocusStop(boolean result);

    void onManualFocusCancel();

    void onAutoFocusStart();

    void onAutoFocusStop();
}
