// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage:
// the sticker groups held on the device. There is no sticker server here: downloadStickerGroup keeps the
// group as the app gives it.
package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.LinkedHashMap;
import java.util.Map;

public class StickerLocalPackage {
    private static StickerLocalPackage sShared;
    private final Map<Long, StickerGroup> mGroups = new LinkedHashMap<>();

    public static synchronized StickerLocalPackage shared() {
        if (sShared == null) {
            sShared = new StickerLocalPackage();
        }
        return sShared;
    }

    public synchronized void downloadStickerGroup(StickerGroup group) {
        mGroups.put(group.groupId, group);
    }

    public synchronized StickerGroup getStickerGroup(long groupId) {
        return mGroups.get(groupId);
    }
}
