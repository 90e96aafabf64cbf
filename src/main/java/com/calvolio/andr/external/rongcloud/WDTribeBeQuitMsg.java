package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeBeQuitMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeBeQuitMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeBeQuitMsg extends WDMessageContent {

    public WDTribeBeQuitMsg(byte[] data) {
        super(data);
    }

    private WDTribeBeQuitMsg(String content) {
        super(content);
    }

    public static WDTribeBeQuitMsg obtain(String content) {
        return new WDTribeBeQuitMsg(content);
    }
}
