// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.TuSdk:
// the SDK's entry: init keeps the application context and app key, shared() is null until then.
package org.lasque.tusdk.core;

import android.content.Context;

public class TuSdk {
    private static TuSdk sShared;
    private static boolean sDebugLog = true;
    private final Context mContext;
    private final String mAppKey;

    private TuSdk(Context context, String appKey) {
        mContext = context;
        mAppKey = appKey;
    }

    public static synchronized TuSdk shared() {
        return sShared;
    }

    public static void enableDebugLog(boolean enable) {
        sDebugLog = enable;
    }

    public static synchronized void init(Context context, String appKey, String devType) {
        if (sShared == null && context != null) {
            sShared = new TuSdk(context.getApplicationContext(), appKey);
            TuSdkContext.init(context.getApplicationContext());
        }
    }
}
