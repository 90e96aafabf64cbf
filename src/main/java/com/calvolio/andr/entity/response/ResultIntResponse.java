package com.calvolio.andr.entity.response;

public class ResultIntResponse extends BaseBeanJava {
    public String result;
}
