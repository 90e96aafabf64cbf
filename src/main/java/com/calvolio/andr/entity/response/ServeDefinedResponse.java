package com.calvolio.andr.entity.response;

public class ServeDefinedResponse extends BaseBeanJava {
    public ServeDefinedResponse.Result result;

    public static class Result {
        public String bookingRecordExprieMillis;
        public String cancelTypes;
        public String timeslots;
    }
}
