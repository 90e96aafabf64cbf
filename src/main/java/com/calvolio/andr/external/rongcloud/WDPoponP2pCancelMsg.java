package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponP2pCancelMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponP2pCancelMsg", flag = MessageTag.NONE)
public class WDPoponP2pCancelMsg extends WDMessageContent {

    public WDPoponP2pCancelMsg(byte[] data) {
        super(data);
    }

    private WDPoponP2pCancelMsg(String content) {
        super(content);
    }

    public static WDPoponP2pCancelMsg obtain(String content) {
        return new WDPoponP2pCancelMsg(content);
    }
}
