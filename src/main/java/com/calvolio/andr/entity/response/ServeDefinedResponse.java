package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/defined (APIService.postServeDefined).
 */
public class ServeDefinedResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public long bookingRecordExprieMillis;
        public List<Identify> cancelTypes;
        public List<String> timeslots;
    }
}
