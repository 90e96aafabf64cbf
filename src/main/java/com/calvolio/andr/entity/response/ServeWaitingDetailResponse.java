package com.calvolio.andr.entity.response;

public class ServeWaitingDetailResponse extends BaseBeanJava {
    public ServeDetailResponse.ServeDetailInfo result;
}
