package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:CommentCommentMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:CommentCommentMsg", flag = MessageTag.NONE)
public class WDCommentCommentMsg extends WDMessageContent {

    public WDCommentCommentMsg(byte[] data) {
        super(data);
    }

    private WDCommentCommentMsg(String content) {
        super(content);
    }

    public static WDCommentCommentMsg obtain(String content) {
        return new WDCommentCommentMsg(content);
    }
}
