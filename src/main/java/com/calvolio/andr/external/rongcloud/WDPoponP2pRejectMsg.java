package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponP2pRejectMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponP2pRejectMsg", flag = MessageTag.NONE)
public class WDPoponP2pRejectMsg extends WDMessageContent {

    public WDPoponP2pRejectMsg(byte[] data) {
        super(data);
    }

    private WDPoponP2pRejectMsg(String content) {
        super(content);
    }

    public static WDPoponP2pRejectMsg obtain(String content) {
        return new WDPoponP2pRejectMsg(content);
    }
}
