package com.calvolio.andr.entity.response;

public class ResultIntResponse extends BaseBeanJava {
    public int result;
}
