package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeUpdateInfoMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeUpdateInfoMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeUpdateInfoMsg extends WDMessageContent {

    public WDTribeUpdateInfoMsg(byte[] data) {
        super(data);
    }

    private WDTribeUpdateInfoMsg(String content) {
        super(content);
    }

    public static WDTribeUpdateInfoMsg obtain(String content) {
        return new WDTribeUpdateInfoMsg(content);
    }
}
