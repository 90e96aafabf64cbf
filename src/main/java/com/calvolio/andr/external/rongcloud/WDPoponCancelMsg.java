package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponCancelMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponCancelMsg", flag = MessageTag.NONE)
public class WDPoponCancelMsg extends WDMessageContent {

    public WDPoponCancelMsg(byte[] data) {
        super(data);
    }

    private WDPoponCancelMsg(String content) {
        super(content);
    }

    public static WDPoponCancelMsg obtain(String content) {
        return new WDPoponCancelMsg(content);
    }
}
