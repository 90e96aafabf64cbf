package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TutorServiceMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:TutorServiceMsg", flag = MessageTag.NONE)
public class WDTutorServiceMsg extends WDMessageContent {

    public WDTutorServiceMsg(byte[] data) {
        super(data);
    }

    private WDTutorServiceMsg(String content) {
        super(content);
    }

    public static WDTutorServiceMsg obtain(String content) {
        return new WDTutorServiceMsg(content);
    }
}
