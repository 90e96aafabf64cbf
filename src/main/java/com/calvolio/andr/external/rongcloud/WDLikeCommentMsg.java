package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:LikeCommentMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:LikeCommentMsg", flag = MessageTag.NONE)
public class WDLikeCommentMsg extends WDMessageContent {

    public WDLikeCommentMsg(byte[] data) {
        super(data);
    }

    private WDLikeCommentMsg(String content) {
        super(content);
    }

    public static WDLikeCommentMsg obtain(String content) {
        return new WDLikeCommentMsg(content);
    }
}
