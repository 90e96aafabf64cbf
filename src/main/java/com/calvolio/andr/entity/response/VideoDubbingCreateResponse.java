/*
 * Wraps a dubbing-create reply whose only content is redPacketRet: a flag, a user packet id, an
 * identification code and coupon config text.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_video_api/v1/video/dubbing/create (APIService.postVideoDubbingCreate).
 */
public class VideoDubbingCreateResponse extends BaseBeanJava {
    public VideoDubbingCreate result;

    public static class RedPacketRet {
        public String couponConfigContent;
        public boolean flag;
        public String identificationCode;
        public String userPacketId;
    }

    public static class VideoDubbingCreate {
        public RedPacketRet redPacketRet;
    }
}
