package com.calvolio.andr.entity.response;

public class ThirdTokenResponse extends BaseBeanJava {
    public ThirdTokenResponse.Result result;

    public static class Result {
        public String imToken;
    }
}
