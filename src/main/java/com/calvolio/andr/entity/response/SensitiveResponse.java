/*
 * Holds the sensitive-word filter reply: result carries badWords as a single string, not a list.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_content_api/v1/sensitive/word/filter_content (APIService.postSensitive).
 */
public class SensitiveResponse extends BaseBeanJava {
    public SensitiveInfo result;

    public static class SensitiveInfo {
        public String badWords;
    }
}
