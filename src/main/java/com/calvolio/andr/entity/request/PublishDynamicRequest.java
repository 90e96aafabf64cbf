/*
 * Collects what a user publishes: text, images, location, scope, target language, a voice clip
 * described by file, extension, size and length, and the groups it goes to. The group list is
 * stored as given and joined into one string only when getGroup is called. It is Serializable, so
 * a filled request can be written with Java serialization.
 */
package com.calvolio.andr.entity.request;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PublishDynamicRequest implements Serializable {
    private String content;
    /**
     * Has a getter but no setter, like location below, so both stay null on a new object.
     */
    private String image;
    private List<String> images;
    private String location;
    private String publisher;
    private String scope;
    private String targetLanguage;
    private String voice;
    private String voiceExtension;
    private String voiceSize;
    /**
     * Voice length as an int, 0 until set; voiceSize above is kept as text instead.
     */
    private int voiceTime;
    private List<String> groups;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The chosen groups as the server's groupIds value: ids joined with commas, null if none. */
    public String getGroup() {
        // Example: groups ["a", "b"] gives "a,b"; both a null list and an empty one give null.
        return groups == null || groups.isEmpty() ? null : TextUtils.join(",", groups);
    }

    public String getImage() {
        return image;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoiceExtension() {
        return voiceExtension;
    }

    public void setVoiceExtension(String voiceExtension) {
        this.voiceExtension = voiceExtension;
    }

    public String getVoiceSize() {
        return voiceSize;
    }

    public void setVoiceSize(String voiceSize) {
        this.voiceSize = voiceSize;
    }

    public int getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * Keeps the list reference, so adding to it later changes what getGroup returns.
     */
    public void setGroups(List<String> groups) {
        this.groups = groups;
    }
}
