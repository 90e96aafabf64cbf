/*
 * Models a translation reply: result holds a list of TransInfo entries, each with a dst string,
 * and a youdaoResult string. TransChannel supplies the request's channel text, and YoudaoTransInfo
 * with BasicInfo gives a shape with explains, phonetic and translation lists.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/lang/translate (APIService.postTranslator).
 */
public class TranslateResponse extends BaseBeanJava {
    public Result result;

    public static class BasicInfo {
        public List<String> explains;
        public String phonetic;
    }

    public static class Result {
        public List<TransInfo> trans_result;
        public String youdaoResult;
    }

    /** Translation channels; the value is sent as the request's channel. */
    public enum TransChannel {
        /**
         * The only channel, so getValue() always returns "youdao".
         */
        TRANS_CHANNEL_YOUDAO("youdao");

        private final String value;

        TransChannel(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class TransInfo {
        public String dst;
    }

    public static class YoudaoTransInfo {
        public BasicInfo basic;
        public List<String> translation;
    }
}
