/*
 * Holds one track's metadata plus the cut chosen from it, given in begin and end milliseconds. It
 * implements Serializable so it can travel in intents and over the bus. Each field is a plain
 * string or long that is stored and read back unchanged, with no parsing or checks.
 */
package com.calvolio.andr.external.otto.eventbusdata;

import java.io.Serializable;

/**
 * The music chosen for a video, with the part of it (begin and end in ms) cut for use. Handed on
 * in intents, so Serializable.
 */
public class AudioInfoData implements Serializable {
    /**
     * Most fields have only setters; the only values read back are id, duration, url and the two
     * cut bounds.
     */
    private String coverUrl;
    private String createdAt;
    /**
     * Held as a String and never parsed here, unlike the cut bounds, which are numbers.
     */
    private String duration;
    private String id;
    private String mediaFormat;
    private String mediaSize;
    private String name;
    private String nameHL;
    private String referenceNum;
    private String singerName;
    private String status;
    private String type;
    private String url;
    private String uploader;
    /**
     * The start and end of the cut in ms; both stay 0 until set, and nothing here relates them to
     * each other or to duration.
     */
    private long mSelectedBeginMs;
    private long mSelectedEndMs;

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMediaFormat(String mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public void setMediaSize(String mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameHL(String nameHL) {
        this.nameHL = nameHL;
    }

    public void setReferenceNum(String referenceNum) {
        this.referenceNum = referenceNum;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUploader(String uploader) {
        this.uploader = uploader;
    }

    public long getmSelectedBeginMs() {
        return mSelectedBeginMs;
    }

    public void setmSelectedBeginMs(long mSelectedBeginMs) {
        this.mSelectedBeginMs = mSelectedBeginMs;
    }

    public long getmSelectedEndMs() {
        return mSelectedEndMs;
    }

    public void setmSelectedEndMs(long mSelectedEndMs) {
        this.mSelectedEndMs = mSelectedEndMs;
    }
}
