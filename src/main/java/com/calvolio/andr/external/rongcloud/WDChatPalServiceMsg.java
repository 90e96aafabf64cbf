package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ChatPalServiceMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ChatPalServiceMsg", flag = MessageTag.NONE)
public class WDChatPalServiceMsg extends WDMessageContent {

    public WDChatPalServiceMsg(byte[] data) {
        super(data);
    }

    private WDChatPalServiceMsg(String content) {
        super(content);
    }

    public static WDChatPalServiceMsg obtain(String content) {
        return new WDChatPalServiceMsg(content);
    }

    /** The message's type: what the chat-pal service session signals. */
    public enum ChatPalServiceType {
        CHATPAL_SERVICE_BACK,
        CHATPAL_SERVICE_CAPTION_CLOSE,
        CHATPAL_SERVICE_CAPTION_OPEN,
        CHATPAL_SERVICE_END,
        CHATPAL_SERVICE_END_EXCEPTION,
        CHATPAL_SERVICE_TOPIC
    }
}
