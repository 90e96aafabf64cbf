package com.calvolio.andr.entity.response;

public class WithdrawResultJavaResponse extends BaseBeanJava {
    public WithdrawResultJavaResponse.WithdrawResult result;

    public static class WithdrawResult {
        public String appliedAt;
        public String remark;
        public String withdrawStatus;
    }
}
