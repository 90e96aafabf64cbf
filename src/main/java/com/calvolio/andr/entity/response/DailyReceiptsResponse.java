package com.calvolio.andr.entity.response;

public class DailyReceiptsResponse extends BaseBeanJava {
    public DailyReceiptsResponse.Result result;

    public static class Result {
        public String totalPopcoins;
    }
}
