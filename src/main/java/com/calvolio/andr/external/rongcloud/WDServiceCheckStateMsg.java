package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ServiceCheckStateMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ServiceCheckStateMsg", flag = MessageTag.NONE)
public class WDServiceCheckStateMsg extends WDMessageContent {

    public WDServiceCheckStateMsg(byte[] data) {
        super(data);
    }

    private WDServiceCheckStateMsg(String content) {
        super(content);
    }

    public static WDServiceCheckStateMsg obtain(String content) {
        return new WDServiceCheckStateMsg(content);
    }
}
