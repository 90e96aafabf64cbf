package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponAcceptMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponAcceptMsg", flag = MessageTag.NONE)
public class WDPoponAcceptMsg extends WDMessageContent {

    public WDPoponAcceptMsg(byte[] data) {
        super(data);
    }

    private WDPoponAcceptMsg(String content) {
        super(content);
    }

    public static WDPoponAcceptMsg obtain(String content) {
        return new WDPoponAcceptMsg(content);
    }
}
