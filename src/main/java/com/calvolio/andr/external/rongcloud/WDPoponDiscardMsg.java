package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponDiscardMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponDiscardMsg", flag = MessageTag.NONE)
public class WDPoponDiscardMsg extends WDMessageContent {

    public WDPoponDiscardMsg(byte[] data) {
        super(data);
    }

    private WDPoponDiscardMsg(String content) {
        super(content);
    }

    public static WDPoponDiscardMsg obtain(String content) {
        return new WDPoponDiscardMsg(content);
    }
}
