package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:LikeDynamicMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:LikeDynamicMsg", flag = MessageTag.NONE)
public class WDLikeDynamicMsg extends WDMessageContent {

    public WDLikeDynamicMsg(byte[] data) {
        super(data);
    }

    private WDLikeDynamicMsg(String content) {
        super(content);
    }

    public static WDLikeDynamicMsg obtain(String content) {
        return new WDLikeDynamicMsg(content);
    }
}
