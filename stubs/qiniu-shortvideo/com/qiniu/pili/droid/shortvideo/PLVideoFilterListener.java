// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) listener com.qiniu.pili.droid.shortvideo.PLVideoFilterListener:
// the app's hook into the SDK's GL preview; the stand-ins render no GL: they call onSurfaceCreated and onSurfaceChanged
// as their preview starts, and never draw a frame.
package com.qiniu.pili.droid.shortvideo;

public interface PLVideoFilterListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);

    void onSurfaceDestroy();

    int onDrawFrame(int texId, int texWidth, int texHeight, long timestampNs, float[] transformMatrix);
}
