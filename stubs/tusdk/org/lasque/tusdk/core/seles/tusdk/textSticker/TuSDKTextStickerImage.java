// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage:
// a text sticker shown over the video, which can be switched on and off and reset to its first animation state.
package org.lasque.tusdk.core.seles.tusdk.textSticker;

public class TuSDKTextStickerImage {
    private boolean mEnabled = true;
    private long mAnimationStartUs = -1;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void reset() {
        mAnimationStartUs = -1;
    }
}
