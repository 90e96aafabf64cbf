package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeNewMemberJoinMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeNewMemberJoinMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeNewMemberJoinMsg extends WDMessageContent {

    public WDTribeNewMemberJoinMsg(byte[] data) {
        super(data);
    }

    private WDTribeNewMemberJoinMsg(String content) {
        super(content);
    }

    public static WDTribeNewMemberJoinMsg obtain(String content) {
        return new WDTribeNewMemberJoinMsg(content);
    }
}
