package com.calvolio.andr.entity.message;

/** IM message content, carried as JSON in a message's content. */
public class ServiceMsgContentInfo2 {
    public int clientBuildInfo;
    public int renewalSec;
    public String service;
    public String serviceLanguage;
    public double serviceMinWage;
    public String targetId;
}
