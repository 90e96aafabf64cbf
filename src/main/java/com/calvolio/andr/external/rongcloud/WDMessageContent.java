package com.calvolio.andr.external.rongcloud;

import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;

/**
 * The body shared by the app's own IM message types: a content string (plain text or JSON of an
 * entity.message class), an extra and a type, carried as JSON bytes.
 */
public abstract class WDMessageContent extends MessageContent {
    private String content;
    private String extra;
    private String type;

    protected WDMessageContent(String content) {
        this.content = content;
    }

    protected WDMessageContent(byte[] data) {
        JSONObject json = parse(data);
        content = json.optString("content", null);
        extra = json.optString("extra", null);
        type = json.optString("type", null);
        readUser(json);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        put(json, "content", content);
        put(json, "extra", extra);
        put(json, "type", type);
        return toBytes(json);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
