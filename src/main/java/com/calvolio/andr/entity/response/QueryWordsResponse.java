/*
 * Holds the popular search words as a list in result, each a QueryWords with only its content
 * text.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/content/popsearch/list (APIService.postQueryWords).
 */
public class QueryWordsResponse extends BaseBeanJava {
    public List<QueryWords> result;

    public static class QueryWords {
        public String content;
    }
}
