package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeQuitMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeQuitMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeQuitMsg extends WDMessageContent {

    public WDTribeQuitMsg(byte[] data) {
        super(data);
    }

    private WDTribeQuitMsg(String content) {
        super(content);
    }

    public static WDTribeQuitMsg obtain(String content) {
        return new WDTribeQuitMsg(content);
    }
}
