/*
 * Serializable holder of a repeat item: its text, translation, audio and duration, and an int
 * playAudio that defaults to 0; the nested class is empty.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;

public class WeikeRepeatInfo implements Serializable {
    public String audio;
    public String content;
    public String contentTrans;
    public String duration;
    public String format;
    public String id;
    public int playAudio;

    public static class P_WeikeSaveRequest__id {
    }
}
