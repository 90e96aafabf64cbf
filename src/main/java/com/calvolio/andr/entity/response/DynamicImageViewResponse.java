package com.calvolio.andr.entity.response;

public class DynamicImageViewResponse extends BaseBeanJava {
    public static class DynamicImageViewInfo {
    }
}
