/*
 * Incoming bodies go through the byte-array constructor, which reads content, extra and type from
 * JSON in WDMessageContent. The String constructor is private, so outside code builds one through
 * obtain, with only content set.
 */
package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeSetMemberAdminMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeSetMemberAdminMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeSetMemberAdminMsg extends WDMessageContent {

    public WDTribeSetMemberAdminMsg(byte[] data) {
        super(data);
    }

    private WDTribeSetMemberAdminMsg(String content) {
        super(content);
    }

    public static WDTribeSetMemberAdminMsg obtain(String content) {
        return new WDTribeSetMemberAdminMsg(content);
    }
}
