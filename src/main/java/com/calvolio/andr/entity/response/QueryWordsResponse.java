package com.calvolio.andr.entity.response;

import java.util.List;

public class QueryWordsResponse extends BaseBeanJava {
    public List<QueryWordsResponse.QueryWords> result;

    public static class QueryWords {
        public String content;
    }
}
