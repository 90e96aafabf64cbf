package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponConfirmMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponConfirmMsg", flag = MessageTag.NONE)
public class WDPoponConfirmMsg extends WDMessageContent {

    public WDPoponConfirmMsg(byte[] data) {
        super(data);
    }

    private WDPoponConfirmMsg(String content) {
        super(content);
    }

    public static WDPoponConfirmMsg obtain(String content) {
        return new WDPoponConfirmMsg(content);
    }
}
