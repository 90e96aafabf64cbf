package com.calvolio.andr.entity.response;

public class ServeWaitingDetailResponse extends BaseBeanJava {
    public String result;
}
