/*
 * Incoming bodies go through the byte-array constructor, which reads content, extra and type from
 * JSON in WDMessageContent. obtain and the public String constructor both build an outgoing
 * message with only content set.
 */
package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeServiceMemberJoinMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeServiceMemberJoinMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeServiceMemberJoinMsg extends WDMessageContent {

    public WDTribeServiceMemberJoinMsg(byte[] data) {
        super(data);
    }

    public WDTribeServiceMemberJoinMsg(String content) {
        super(content);
    }

    public static WDTribeServiceMemberJoinMsg obtain(String content) {
        return new WDTribeServiceMemberJoinMsg(content);
    }
}
