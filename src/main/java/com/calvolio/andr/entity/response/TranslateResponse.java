package com.calvolio.andr.entity.response;

import java.util.List;

public class TranslateResponse extends BaseBeanJava {
    public TranslateResponse.Result result;

    public static class BasicInfo {
        public List<TranslateResponse.Explain> explains;
        public String phonetic;
    }

    public static class Explain {
    }

    public static class Result {
        public List<TranslateResponse.TransInfo> trans_result;
        public String youdaoResult;
    }

    public static class TRANS_CHANNEL_YOUDAO {
        public String value;

        public String getValue() {
            return value;
        }
    }

    public static class TransChannel {
        public TranslateResponse.TRANS_CHANNEL_YOUDAO TRANS_CHANNEL_YOUDAO;
    }

    public static class TransInfo {
        public String dst;
    }

    public static class Translation {
    }

    public static class YoudaoTransInfo {
        public TranslateResponse.BasicInfo basic;
        public List<TranslateResponse.Translation> translation;
    }
}
