package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/wallet/pages_wallet_logs
 * (APIService.postTransactionFlow).
 */
public class WdcTransFlowResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public List<TransFlow> items;
        public boolean lastPage;
    }

    /**
     * One wallet record: a top-up, a payment, a refund or a withdrawal (applyId set).
     */
    public static class TransFlow {
        public String title;
        public String amount;
        public long createdAt;
        public String applyId;
    }
}
