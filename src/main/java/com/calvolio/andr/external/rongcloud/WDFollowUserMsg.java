package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:FollowUserMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:FollowUserMsg", flag = MessageTag.NONE)
public class WDFollowUserMsg extends WDMessageContent {

    public WDFollowUserMsg(byte[] data) {
        super(data);
    }

    private WDFollowUserMsg(String content) {
        super(content);
    }

    public static WDFollowUserMsg obtain(String content) {
        return new WDFollowUserMsg(content);
    }
}
