package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:TutorP2pRequestMsg": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:TutorP2pRequestMsg", flag = MessageTag.NONE)
public class WDTutorP2pRequestMsg extends WDMessageContent {

    public WDTutorP2pRequestMsg(byte[] data) {
        super(data);
    }

    private WDTutorP2pRequestMsg(String content) {
        super(content);
    }

    public static WDTutorP2pRequestMsg obtain(String content) {
        return new WDTutorP2pRequestMsg(content);
    }
}
