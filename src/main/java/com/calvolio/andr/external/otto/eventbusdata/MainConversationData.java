package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A conversation screen (named by its class's simple name) changed unread counts: the message tab reloads.
 */
public class MainConversationData {
    public String from;

    public MainConversationData(String from) {
        this.from = from;
    }
}
