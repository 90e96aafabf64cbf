package com.calvolio.andr.entity.response;

public class WdcBalanceResponse extends BaseBeanJava {
    public WdcBalanceResponse.WdcBalance result;

    public static class WdcBalance {
        public String diamondWithdrawTimesLeave;
        public String diamondWithdrawableAmount;
        public String diamondWithdrawableQuantity;
    }
}
