/*
 * Incoming bodies go through the byte-array constructor, which reads content, extra and type from
 * JSON in WDMessageContent. The String constructor is private, so outside code builds one through
 * obtain, with only content set.
 */
package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeSetMemberNormalMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeSetMemberNormalMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeSetMemberNormalMsg extends WDMessageContent {

    public WDTribeSetMemberNormalMsg(byte[] data) {
        super(data);
    }

    private WDTribeSetMemberNormalMsg(String content) {
        super(content);
    }

    public static WDTribeSetMemberNormalMsg obtain(String content) {
        return new WDTribeSetMemberNormalMsg(content);
    }
}
