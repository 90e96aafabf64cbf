package com.calvolio.andr.entity.message;

/** IM message content, carried as JSON in a message's content. */
public class ServiceMsgContentInfo {
    public String service;
    public String targetId;
}
