package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/wallet/detail (APIService.getWdcBalance).
 */
public class WdcBalanceResponse extends BaseBeanJava {
    public WdcBalance result;

    public static class WdcBalance {
        public String diamondWithdrawTimesLeave;
        public String diamondWithdrawableAmount;
        public String diamondWithdrawableQuantity;
    }
}
