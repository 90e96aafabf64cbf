package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:PoponBeGrabMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:PoponBeGrabMsg", flag = MessageTag.NONE)
public class WDPoponBeGrabMsg extends WDMessageContent {

    public WDPoponBeGrabMsg(byte[] data) {
        super(data);
    }

    private WDPoponBeGrabMsg(String content) {
        super(content);
    }

    public static WDPoponBeGrabMsg obtain(String content) {
        return new WDPoponBeGrabMsg(content);
    }
}
