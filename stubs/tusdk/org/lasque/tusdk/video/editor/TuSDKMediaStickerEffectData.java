// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.video.editor.TuSDKMediaStickerEffectData:
// a sticker group shown over a time range.
package org.lasque.tusdk.video.editor;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class TuSDKMediaStickerEffectData extends TuSDKMediaEffectData {
    private final StickerGroup mStickerGroup;

    public TuSDKMediaStickerEffectData(StickerGroup stickerGroup, long startTimeUs, long endTimeUs) {
        super(startTimeUs, endTimeUs);
        mStickerGroup = stickerGroup;
    }

    public StickerGroup getStickerGroup() {
        return mStickerGroup;
    }
}
