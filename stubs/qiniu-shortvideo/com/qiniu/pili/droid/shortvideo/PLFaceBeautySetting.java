// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLFaceBeautySetting:
// keeps the beauty, whiten and redden levels (the stand-in recorder renders no camera image).
package com.qiniu.pili.droid.shortvideo;

public class PLFaceBeautySetting {
    private final float mBeautyLevel;
    private final float mWhiten;
    private final float mRedden;

    public PLFaceBeautySetting(float beautyLevel, float whiten, float redden) {
        mBeautyLevel = beautyLevel;
        mWhiten = whiten;
        mRedden = redden;
    }
}
