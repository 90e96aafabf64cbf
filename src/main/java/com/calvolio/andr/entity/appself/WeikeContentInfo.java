/*
 * Serializable holder of one content item's text and media fields, with an id; the two nested
 * classes are empty and add no state.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;

/**
 * Every field is a String or an int, so default Java serialization covers them all.
 */
public class WeikeContentInfo implements Serializable {
    public String content;
    public String duration;
    public String format;
    public String id;
    public String local;
    public String px;
    public String qiNiu;
    public int status;
    public String type;
    public String videoCover;

    public static class P_WeikeSaveRequest__contentExtension {
    }

    public static class P_WeikeSaveRequest__id {
    }
}
