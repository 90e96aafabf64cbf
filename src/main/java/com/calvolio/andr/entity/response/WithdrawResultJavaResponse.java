/*
 * Holds the withdraw detail reply: result carries the applied time, a remark and the withdraw
 * status, all as strings.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/wallet/withdraw_detail (APIService.getWithdrawDetail).
 */
public class WithdrawResultJavaResponse extends BaseBeanJava {
    public WithdrawResult result;

    public static class WithdrawResult {
        public String appliedAt;
        public String remark;
        public String withdrawStatus;
    }
}
