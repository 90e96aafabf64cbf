// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.sticker.LiveStickerPlayController:
// plays the live stickers shown by the filter engine; keeps the group on show.
package org.lasque.tusdk.core.sticker;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class LiveStickerPlayController {
    private StickerGroup mStickerGroup;

    public void showGroupSticker(StickerGroup group) {
        mStickerGroup = group;
    }

    public void removeAllStickers() {
        mStickerGroup = null;
    }
}
