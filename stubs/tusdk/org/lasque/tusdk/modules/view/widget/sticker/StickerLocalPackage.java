// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage:
// the sticker groups held on the device, added by the app once their download is done.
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

    public synchronized void addStickerGroup(StickerGroup group) {
        mGroups.put(group.groupId, group);
    }

    public synchronized StickerGroup getStickerGroup(long groupId) {
        return mGroups.get(groupId);
    }
}
