package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

public class ServeDefinedResponse extends BaseBeanJava {
    public ServeDefinedResponse.Result result;

    public static class Result {
        public long bookingRecordExprieMillis;
        public List<Identify> cancelTypes;
        public List<String> timeslots;
    }
}
