/*
 * Incoming bodies go through the byte-array constructor, which reads content, extra and type from
 * JSON in WDMessageContent. The String constructor is private, so outside code builds one through
 * obtain, with only content set.
 */
package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeSetMemberProviderMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeSetMemberProviderMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeSetMemberProviderMsg extends WDMessageContent {

    public WDTribeSetMemberProviderMsg(byte[] data) {
        super(data);
    }

    private WDTribeSetMemberProviderMsg(String content) {
        super(content);
    }

    public static WDTribeSetMemberProviderMsg obtain(String content) {
        return new WDTribeSetMemberProviderMsg(content);
    }
}
