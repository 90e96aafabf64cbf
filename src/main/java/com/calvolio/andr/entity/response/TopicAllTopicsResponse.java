package com.calvolio.andr.entity.response;

public class TopicAllTopicsResponse extends BaseBeanJava {
    public String result;
}
