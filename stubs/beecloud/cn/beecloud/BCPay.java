// Stand-in for the BeeCloud payment SDK's BCPay (not served by any registry). A billing stand-in: every
// payment request is answered unpaid (CANCEL, or FAIL with FAIL_PLUGIN_NOT_INSTALLED for the UnionPay
// channel when its plugin app is missing), delivered on the main thread. Only a test's own call to
// setPaidForTest(true) makes the next request answer SUCCESS with a bill that BCQuery then finds.
package cn.beecloud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCBillOrder;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String UNIONPAY_PACKAGE = "com.unionpay.uppay";

    private static BCPay sInstance;
    private static boolean sPaidForTest;
    private static Context sWechatContext;

    private final Context mContext;

    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
        public Map<String, String> optional;
    }

    private BCPay(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized BCPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BCPay(context);
        }
        return sInstance;
    }

    /** Test hook: makes the next payment requests answer paid. Nothing in the app calls it. */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /** Returns null when WeChat pay can be used, else the reason it cannot. */
    public static String initWechatPay(Context context, String wechatAppId) {
        sWechatContext = context.getApplicationContext();
        return isInstalled(sWechatContext, WECHAT_PACKAGE) ? null : "WeChat is not installed";
    }

    public static void detachWechat() {
        sWechatContext = null;
    }

    public static void clear() {
        sInstance = null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        return sWechatContext != null && isInstalled(sWechatContext, WECHAT_PACKAGE);
    }

    public static boolean isWXPaySupported() {
        return isWXAppInstalledAndSupported();
    }

    public void reqAliPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                   Map<String, String> optional, BCCallback callback) {
        pay(BCReqParams.BCChannelTypes.ALI_APP, billTitle, billTotalFee, billNum, optional, callback);
    }

    public void reqWXPaymentAsync(String billTitle, Integer billTotalFee, String billNum,
                                  Map<String, String> optional, BCCallback callback) {
        pay(BCReqParams.BCChannelTypes.WX_APP, billTitle, billTotalFee, billNum, optional, callback);
    }

    public void reqPaymentAsync(PayParams params, BCCallback callback) {
        pay(params.channelType, params.billTitle, params.billTotalFee, params.billNum, params.optional, callback);
    }

    private void pay(BCReqParams.BCChannelTypes channel, String title, Integer fee, String billNum,
                     Map<String, String> optional, final BCCallback callback) {
        final BCPayResult result;
        if (sPaidForTest) {
            String id = UUID.randomUUID().toString();
            BCQuery.getInstance().addBill(id, new BCBillOrder(billNum, fee, channel.name(), title, optional));
            result = new BCPayResult(BCPayResult.RESULT_SUCCESS, 0, BCPayResult.RESULT_SUCCESS, null, id);
        } else if (channel == BCReqParams.BCChannelTypes.UN_APP && !isInstalled(mContext, UNIONPAY_PACKAGE)) {
            result = new BCPayResult(BCPayResult.RESULT_FAIL, -12, "FAIL_PLUGIN_NOT_INSTALLED",
                    "the UnionPay plugin is not installed", null);
        } else {
            result = new BCPayResult(BCPayResult.RESULT_CANCEL, -1, BCPayResult.RESULT_CANCEL,
                    "the payment was not completed", null);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(result);
            }
        });
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
