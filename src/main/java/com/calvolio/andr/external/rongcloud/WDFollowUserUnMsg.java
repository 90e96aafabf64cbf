package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:FollowUserUnMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:FollowUserUnMsg", flag = MessageTag.NONE)
public class WDFollowUserUnMsg extends WDMessageContent {

    public WDFollowUserUnMsg(byte[] data) {
        super(data);
    }

    private WDFollowUserUnMsg(String content) {
        super(content);
    }

    public static WDFollowUserUnMsg obtain(String content) {
        return new WDFollowUserUnMsg(content);
    }
}
