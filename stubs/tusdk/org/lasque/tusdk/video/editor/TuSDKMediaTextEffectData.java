// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.video.editor.TuSDKMediaTextEffectData:
// a text sticker shown over a time range.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.core.seles.tusdk.textSticker.TuSDKTextStickerImage;

public class TuSDKMediaTextEffectData extends TuSDKMediaEffectData {
    private final TuSDKTextStickerImage mTextStickerData;

    public TuSDKMediaTextEffectData(TuSDKTextStickerImage textStickerData, long startTimeUs, long endTimeUs) {
        super(startTimeUs, endTimeUs);
        mTextStickerData = textStickerData;
    }

    public TuSDKTextStickerImage getTextStickerData() {
        return mTextStickerData;
    }
}
