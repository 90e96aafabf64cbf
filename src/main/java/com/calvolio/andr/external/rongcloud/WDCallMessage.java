package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:CallMessage": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:CallMessage", flag = MessageTag.NONE)
public class WDCallMessage extends WDMessageContent {

    public WDCallMessage(byte[] data) {
        super(data);
    }

    private WDCallMessage(String content) {
        super(content);
    }

    public static WDCallMessage obtain(String content) {
        return new WDCallMessage(content);
    }
}
