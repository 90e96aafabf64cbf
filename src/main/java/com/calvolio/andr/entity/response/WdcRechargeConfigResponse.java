/*
 * Holds the recharge config reply: result is a list of options, each with a double amount and fee,
 * a flag, reward text and an int status.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of calvolio_uaas_api/v1/user/charge/config (getRechargeConfig),
 * calvolio_uaas_api/v1/user/charge/config (getRechargeConfig2).
 */
public class WdcRechargeConfigResponse extends BaseBeanJava {
    public List<RechargeConfigInfo> result;

    public static class RechargeConfigInfo {
        public double amount;
        public double fee;
        public boolean flag;
        public String reward_text;
        public int status;

        /**
         * Has the same effect as assigning the public flag field directly.
         */
        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }
}
