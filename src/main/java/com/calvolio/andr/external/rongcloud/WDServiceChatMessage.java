package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ServiceChatMessage": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ServiceChatMessage", flag = MessageTag.NONE)
public class WDServiceChatMessage extends WDMessageContent {

    public WDServiceChatMessage(byte[] data) {
        super(data);
    }

    private WDServiceChatMessage(String content) {
        super(content);
    }

    public static WDServiceChatMessage obtain(String content) {
        return new WDServiceChatMessage(content);
    }
}
