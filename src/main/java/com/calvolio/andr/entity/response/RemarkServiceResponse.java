package com.calvolio.andr.entity.response;

public class RemarkServiceResponse extends BaseBeanJava {
    public VideoDubbingCreateResponse.RedPacketRet result;
}
