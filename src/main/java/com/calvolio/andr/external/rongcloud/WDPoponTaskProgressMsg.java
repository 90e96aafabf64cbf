package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponTaskProgressMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponTaskProgressMsg", flag = MessageTag.NONE)
public class WDPoponTaskProgressMsg extends WDMessageContent {

    public WDPoponTaskProgressMsg(byte[] data) {
        super(data);
    }

    private WDPoponTaskProgressMsg(String content) {
        super(content);
    }

    public static WDPoponTaskProgressMsg obtain(String content) {
        return new WDPoponTaskProgressMsg(content);
    }
}
