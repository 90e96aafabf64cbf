package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/wallet/detail (APIService.getWdcBalance).
 */
public class WdcBalanceResponse extends BaseBeanJava {
    public WdcBalance result;

    public static class WdcBalance {
        /** Coin balance and the part of it that may be withdrawn (wallet screen) */
        public String balance;
        public String cash;
        public boolean canWithdraw;
        public String withdrawTimesLeave;
        /** Jewels bought for giving gifts (jewel tab) */
        public int jewel;
        public String diamondWithdrawTimesLeave;
        public String diamondWithdrawableAmount;
        public String diamondWithdrawableQuantity;
    }
}
