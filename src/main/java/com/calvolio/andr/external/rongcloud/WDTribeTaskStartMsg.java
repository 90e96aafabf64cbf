package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeTaskStartMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeTaskStartMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeTaskStartMsg extends WDMessageContent {

    public WDTribeTaskStartMsg(byte[] data) {
        super(data);
    }

    private WDTribeTaskStartMsg(String content) {
        super(content);
    }

    public static WDTribeTaskStartMsg obtain(String content) {
        return new WDTribeTaskStartMsg(content);
    }
}
