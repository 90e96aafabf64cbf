package com.calvolio.andr.entity.response;

public class VideoApplicationCheckResponse extends BaseBeanJava {
    public VideoApplicationCheckResponse.VideoApplicationCheck result;

    public static class VideoApplicationCheck {
        public String auditStatus;
        public String videoOn;
    }
}
