package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeTaskFinishMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeTaskFinishMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeTaskFinishMsg extends WDMessageContent {

    public WDTribeTaskFinishMsg(byte[] data) {
        super(data);
    }

    private WDTribeTaskFinishMsg(String content) {
        super(content);
    }

    public static WDTribeTaskFinishMsg obtain(String content) {
        return new WDTribeTaskFinishMsg(content);
    }
}
