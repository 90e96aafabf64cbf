package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ChatPalRequestMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ChatPalRequestMsg", flag = MessageTag.NONE)
public class WDChatPalRequestMsg extends WDMessageContent {

    public WDChatPalRequestMsg(byte[] data) {
        super(data);
    }

    private WDChatPalRequestMsg(String content) {
        super(content);
    }

    public static WDChatPalRequestMsg obtain(String content) {
        return new WDChatPalRequestMsg(content);
    }
}
