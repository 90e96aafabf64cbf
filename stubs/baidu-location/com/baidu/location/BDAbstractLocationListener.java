// Stand-in for Baidu's BDAbstractLocationListener (not served by any registry).
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /**
     * Called with the Wi-Fi hot spot state of the connection; this stand-in has no hot spot
     * detection, so it never calls it. Listeners (TribeCategoryActivity, MainActivity) override it.
     */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
