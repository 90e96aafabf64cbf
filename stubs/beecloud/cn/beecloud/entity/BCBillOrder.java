// Stand-in for the BeeCloud payment SDK's BCBillOrder (not served by any registry): a bill paid through the
// stand-in BCPay (only ever in a test that set it paid).
package cn.beecloud.entity;

import java.util.Map;

public class BCBillOrder {
    private final String billNum;
    private final Integer totalFee;
    private final String channel;
    private final String title;
    private final Map<String, String> optional;
    private final long createdTime = System.currentTimeMillis();

    public BCBillOrder(String billNum, Integer totalFee, String channel, String title, Map<String, String> optional) {
        this.billNum = billNum;
        this.totalFee = totalFee;
        this.channel = channel;
        this.title = title;
        this.optional = optional;
    }

    public String getBillNum() {
        return billNum;
    }

    public Integer getTotalFee() {
        return totalFee;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return channel;
    }

    public Boolean getPayResult() {
        return true;
    }

    public String getTradeNum() {
        return billNum;
    }

    public Boolean getRevertResult() {
        return false;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public String getOptional() {
        return optional == null ? null : optional.toString();
    }

    public Boolean getRefundResult() {
        return false;
    }

    public String getMessageDetail() {
        return title;
    }
}
