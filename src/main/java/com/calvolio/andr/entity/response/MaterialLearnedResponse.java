package com.calvolio.andr.entity.response;

public class MaterialLearnedResponse extends BaseBeanJava {
    public String result;
}
