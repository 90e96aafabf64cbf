package com.calvolio.andr.external.rongcloud;

import io.rong.imlib.MessageTag;

/** IM message "WD:ServiceRenewalMessage": a signal between the two sides, handed on but not kept in the chat history. */
@MessageTag(value = "WD:ServiceRenewalMessage", flag = MessageTag.NONE)
public class WDServiceRenewalMessage extends WDMessageContent {

    public WDServiceRenewalMessage(byte[] data) {
        super(data);
    }

    private WDServiceRenewalMessage(String content) {
        super(content);
    }

    public static WDServiceRenewalMessage obtain(String content) {
        return new WDServiceRenewalMessage(content);
    }

    /** The message's type: a renewal asked for (report) or answered (receipt). */
    public enum ServiceRenewal_TYPE {
        SERVICE_RENEWAL_RECEIPT,
        SERVICE_RENEWAL_REPORT
    }
}
