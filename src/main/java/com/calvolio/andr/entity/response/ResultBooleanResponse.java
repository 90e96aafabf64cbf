package com.calvolio.andr.entity.response;

public class ResultBooleanResponse extends BaseBeanJava {
    public boolean result;
}
