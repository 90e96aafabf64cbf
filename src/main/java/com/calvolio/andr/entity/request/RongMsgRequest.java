/*
 * One chat message in public fields: long chatat, content, contenttype, receiver, sender.
 */
package com.calvolio.andr.entity.request;

public class RongMsgRequest {
    public long chatat;
    public String content;
    public String contenttype;
    public String receiver;
    public String sender;
}
