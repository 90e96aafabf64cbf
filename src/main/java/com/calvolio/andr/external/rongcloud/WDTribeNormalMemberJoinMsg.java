/*
 * Incoming bodies go through the byte-array constructor, which reads content, extra and type from
 * JSON in WDMessageContent. obtain and the public String constructor build an outgoing message
 * with only content set.
 */
package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TribeNormalMemberJoinMsg": a tribe notice, kept in the group's history. */
@MessageTag(value = "WD:TribeNormalMemberJoinMsg", flag = MessageTag.ISPERSISTED)
public class WDTribeNormalMemberJoinMsg extends WDMessageContent {

    public WDTribeNormalMemberJoinMsg(byte[] data) {
        super(data);
    }

    public WDTribeNormalMemberJoinMsg(String content) {
        super(content);
    }

    public static WDTribeNormalMemberJoinMsg obtain(String content) {
        return new WDTribeNormalMemberJoinMsg(content);
    }
}
