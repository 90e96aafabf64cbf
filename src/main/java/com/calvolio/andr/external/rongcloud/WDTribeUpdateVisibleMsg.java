package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeUpdateVisibleMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeUpdateVisibleMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeUpdateVisibleMsg extends WDMessageContent {

    public WDTribeUpdateVisibleMsg(byte[] data) {
        super(data);
    }

    private WDTribeUpdateVisibleMsg(String content) {
        super(content);
    }

    public static WDTribeUpdateVisibleMsg obtain(String content) {
        return new WDTribeUpdateVisibleMsg(content);
    }
}
