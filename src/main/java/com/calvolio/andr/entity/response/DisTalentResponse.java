package com.calvolio.andr.entity.response;

public class DisTalentResponse extends BaseBeanJava {
    public String result;
}
