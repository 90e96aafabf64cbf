/*
 * Plain holder of content and media fields; playAudio and status are ints that default to 0, and
 * the string fields default to null.
 */
package com.calvolio.andr.entity.appself;

public class TaskCustomInfo {
    public String content;
    public String duration;
    public String format;
    public String local;
    public int playAudio;
    public String px;
    public String qiNiu;
    public int status;
    public String type;
    public String videoCover;
}
