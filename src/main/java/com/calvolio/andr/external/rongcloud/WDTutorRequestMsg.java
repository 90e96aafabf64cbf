package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TutorRequestMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:TutorRequestMsg", flag = MessageTag.NONE)
public class WDTutorRequestMsg extends WDMessageContent {

    public WDTutorRequestMsg(byte[] data) {
        super(data);
    }

    private WDTutorRequestMsg(String content) {
        super(content);
    }

    public static WDTutorRequestMsg obtain(String content) {
        return new WDTutorRequestMsg(content);
    }
}
