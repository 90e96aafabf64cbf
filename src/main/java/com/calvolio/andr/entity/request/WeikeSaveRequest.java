/*
 * Collects a saved item's content and type with its extension, duration, id, image resolution and
 * video cover, all as strings. Only setters exist, so values go in one way and nothing in the
 * class reads them back.
 */
package com.calvolio.andr.entity.request;

public class WeikeSaveRequest {
    private String content;
    private String type;
    private String contentExtension;
    /**
     * Duration is text here, not a number, so no unit or range is enforced.
     */
    private String duration;
    private String id;
    private String imgResolution;
    private String videoCover;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContentExtension(String contentExtension) {
        this.contentExtension = contentExtension;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgResolution(String imgResolution) {
        this.imgResolution = imgResolution;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public static class P_duration {
    }

    public static class P_format {
    }

    public static class P_id {
    }

    public static class P_px {
    }

    public static class P_videoCover {
    }
}
