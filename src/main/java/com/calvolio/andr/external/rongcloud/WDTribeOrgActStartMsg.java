package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeOrgActStartMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeOrgActStartMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeOrgActStartMsg extends WDMessageContent {

    public WDTribeOrgActStartMsg(byte[] data) {
        super(data);
    }

    private WDTribeOrgActStartMsg(String content) {
        super(content);
    }

    public static WDTribeOrgActStartMsg obtain(String content) {
        return new WDTribeOrgActStartMsg(content);
    }
}
