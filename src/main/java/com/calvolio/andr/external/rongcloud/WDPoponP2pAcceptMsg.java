package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponP2pAcceptMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponP2pAcceptMsg", flag = MessageTag.NONE)
public class WDPoponP2pAcceptMsg extends WDMessageContent {

    public WDPoponP2pAcceptMsg(byte[] data) {
        super(data);
    }

    private WDPoponP2pAcceptMsg(String content) {
        super(content);
    }

    public static WDPoponP2pAcceptMsg obtain(String content) {
        return new WDPoponP2pAcceptMsg(content);
    }
}
