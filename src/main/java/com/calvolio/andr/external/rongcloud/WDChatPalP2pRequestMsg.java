package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ChatPalP2pRequestMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ChatPalP2pRequestMsg", flag = MessageTag.NONE)
public class WDChatPalP2pRequestMsg extends WDMessageContent {

    public WDChatPalP2pRequestMsg(byte[] data) {
        super(data);
    }

    private WDChatPalP2pRequestMsg(String content) {
        super(content);
    }

    public static WDChatPalP2pRequestMsg obtain(String content) {
        return new WDChatPalP2pRequestMsg(content);
    }
}
