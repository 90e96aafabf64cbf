// Stand-in for the BeeCloud payment SDK's BCReqParams (not served by any registry): the channel types.
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes {
        ALI_APP, WX_APP, UN_APP;

        public static String getTranslatedChannelName(String channel) {
            if (ALI_APP.name().equals(channel)) {
                return "Alipay app";
            } else if (WX_APP.name().equals(channel)) {
                return "WeChat app";
            } else if (UN_APP.name().equals(channel)) {
                return "UnionPay app";
            }
            return channel;
        }
    }
}
