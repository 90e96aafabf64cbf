package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:CommentDynamicMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:CommentDynamicMsg", flag = MessageTag.NONE)
public class WDCommentDynamicMsg extends WDMessageContent {

    public WDCommentDynamicMsg(byte[] data) {
        super(data);
    }

    private WDCommentDynamicMsg(String content) {
        super(content);
    }

    public static WDCommentDynamicMsg obtain(String content) {
        return new WDCommentDynamicMsg(content);
    }
}
