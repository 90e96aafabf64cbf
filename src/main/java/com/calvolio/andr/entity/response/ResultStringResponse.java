package com.calvolio.andr.entity.response;

public class ResultStringResponse extends BaseBeanJava {
    public String result;
}
