package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeOrgActCreateMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeOrgActCreateMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeOrgActCreateMsg extends WDMessageContent {

    public WDTribeOrgActCreateMsg(byte[] data) {
        super(data);
    }

    private WDTribeOrgActCreateMsg(String content) {
        super(content);
    }

    public static WDTribeOrgActCreateMsg obtain(String content) {
        return new WDTribeOrgActCreateMsg(content);
    }
}
