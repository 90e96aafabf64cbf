package com.calvolio.andr.entity.response;

public class VideoDubbingCreateResponse extends BaseBeanJava {
    public VideoDubbingCreateResponse.VideoDubbingCreate result;

    public static class RedPacketRet {
        public String couponConfigContent;
        public boolean flag;
        public String identificationCode;
        public String userPacketId;
    }

    public static class VideoDubbingCreate {
        public VideoDubbingCreateResponse.RedPacketRet redPacketRet;
    }
}
