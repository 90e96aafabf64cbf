package com.calvolio.andr.entity.appself;

public class WeikeRepeatInfo {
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
