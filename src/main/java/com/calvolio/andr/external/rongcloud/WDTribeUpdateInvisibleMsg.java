/*
 * Declares a tribe notice type that the IM SDK keeps in the group's history: the byte-array
 * constructor rebuilds a received one, and obtain, the only public way to build one from a string,
 * makes an outgoing one.
 */
package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeUpdateInvisibleMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeUpdateInvisibleMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeUpdateInvisibleMsg extends WDMessageContent {

    public WDTribeUpdateInvisibleMsg(byte[] data) {
        super(data);
    }

    private WDTribeUpdateInvisibleMsg(String content) {
        super(content);
    }

    public static WDTribeUpdateInvisibleMsg obtain(String content) {
        return new WDTribeUpdateInvisibleMsg(content);
    }
}
