/*
 * Unwraps to a single totalPopcoins value, held as a string rather than a number.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/wallet/income/summary (APIService.getDailyReceipts).
 */
public class DailyReceiptsResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public String totalPopcoins;
    }
}
