package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/wallet/pages_wallet_logs
 * (APIService.postTransactionFlow).
 */
public class WdcTransFlowResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public String items;
        public String lastPage;
    }
}
