package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ServiceExtensionMessage": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ServiceExtensionMessage", flag = MessageTag.NONE)
public class WDServiceExtensionMessage extends WDMessageContent {

    public WDServiceExtensionMessage(byte[] data) {
        super(data);
    }

    private WDServiceExtensionMessage(String content) {
        super(content);
    }

    public static WDServiceExtensionMessage obtain(String content) {
        return new WDServiceExtensionMessage(content);
    }
}
