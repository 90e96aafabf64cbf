package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ServiceCallFailedMessage": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ServiceCallFailedMessage", flag = MessageTag.NONE)
public class WDServiceCallFailedMessage extends WDMessageContent {

    public WDServiceCallFailedMessage(byte[] data) {
        super(data);
    }

    private WDServiceCallFailedMessage(String content) {
        super(content);
    }

    public static WDServiceCallFailedMessage obtain(String content) {
        return new WDServiceCallFailedMessage(content);
    }
}
