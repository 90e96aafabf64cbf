package com.calvolio.andr.entity.response;

public class VideoDiscoveryPageResponse extends BaseBeanJava {
    public String result;
}
