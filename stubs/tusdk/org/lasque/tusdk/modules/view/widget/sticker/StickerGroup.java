// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.modules.view.widget.sticker.StickerGroup:
// a sticker group: id, name and preview image name.
package org.lasque.tusdk.modules.view.widget.sticker;

public class StickerGroup {
    public long groupId;
    public String name;
    public String previewName;
}
