/*
 * Keeps a static reference to the running app between the create and terminate hooks, and sets
 * BeeCloud to non-sandbox mode with an app ID and secret; the HMS hooks do nothing.
 */
package com.calvolio.andr.app;

import cn.beecloud.BeeCloud;

public class WDApp extends WDMainApp {
    private static WDApp _instance;

    /**
     * Returns null before initCreat runs and after initOnTerminate clears it.
     */
    public static WDApp getInstance() {
        return _instance;
    }

    @Override
    protected void initCreat() {
        _instance = this;
    }

    @Override
    protected void initOnTerminate() {
        _instance = null;
    }

    @Override
    protected void initBeeCloud() {
        BeeCloud.setSandbox(false);
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
    }

    @Override
    protected void initHMSSDK() {
    }

    @Override
    protected void destroyHMSSdk() {
    }
}
