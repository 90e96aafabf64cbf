package com.calvolio.andr.entity.response;

public class GroupSeriesResponse extends BaseBeanJava {
    public String result;
}
