// Stand-in for the BeeCloud payment SDK's BeeCloud class (not served by any registry): keeps the app id,
// secret and sandbox flag the app sets at start. No payment service is reached.
package cn.beecloud;

public class BeeCloud {
    private static String sAppId;
    private static String sAppSecret;
    private static boolean sSandbox;

    public static void setSandbox(boolean sandbox) {
        sSandbox = sandbox;
    }

    public static void setAppIdAndSecret(String appId, String appSecret) {
        sAppId = appId;
        sAppSecret = appSecret;
    }
}
