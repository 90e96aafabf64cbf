/*
 * Plain data for one item of a day plan's content: cover, description, id, title and type. All are
 * strings, each null until its setter runs.
 */
package com.calvolio.andr.entity.appself;

public class DayPlanContentInfo {
    private String cover;
    private String desc;
    private String id;
    private String title;
    /**
     * Taken as given; no value of type is checked here.
     */
    private String type;

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
