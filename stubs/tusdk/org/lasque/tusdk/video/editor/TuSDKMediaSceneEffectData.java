// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.video.editor.TuSDKMediaSceneEffectData:
// a scene effect (by code) over a time range.
package org.lasque.tusdk.video.editor;

public class TuSDKMediaSceneEffectData extends TuSDKMediaEffectData {
    private final String mEffectCode;

    public TuSDKMediaSceneEffectData(String effectCode, long startTimeUs, long endTimeUs) {
        super(startTimeUs, endTimeUs);
        mEffectCode = effectCode;
    }

    public String getEffectCode() {
        return mEffectCode;
    }
}
