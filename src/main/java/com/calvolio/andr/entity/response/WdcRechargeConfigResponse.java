package com.calvolio.andr.entity.response;

import java.util.List;

public class WdcRechargeConfigResponse extends BaseBeanJava {
    public List<WdcRechargeConfigResponse.RechargeConfigInfo> result;

    public static class RechargeConfigInfo {
        public double amount;
        public double fee;
        public boolean flag;
        public String reward_text;
        public int status;

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
