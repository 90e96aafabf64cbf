package com.calvolio.andr.entity.response;

public class QueryWordsResponse extends BaseBeanJava {
    public String result;

    public static class QueryWords {
        public String content;
    }
}
