/*
 * Describes a report sent by the user: the target id and type, an enumId reason, free text content
 * and a list of image strings, each with a getter and setter.
 */
package com.calvolio.andr.entity.request;

import java.util.List;

public class ReportRequest {
    private String content;
    private String enumId;
    private String id;
    private List<String> images;
    private String type;

    public String getContent() {
        return content;
    }

    public String getEnumId() {
        return enumId;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnumId(String enumId) {
        this.enumId = enumId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }
}
