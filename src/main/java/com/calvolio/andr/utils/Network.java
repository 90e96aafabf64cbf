/*
 * Maps the active network to one of four int codes: none, Wi-Fi, mobile or other.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public class Network {

    public static class NetWorkType {
        public static final int None = 0;
        public static final int Wifi = 1;
        public static final int Mobile = 2;
        public static final int Other = 3;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A missing connectivity service, no active network, or one that is not yet connected all
        // give None.
        if (info == null || !info.isConnected()) {
            return NetWorkType.None;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetWorkType.Wifi;
            case ConnectivityManager.TYPE_MOBILE:
                return NetWorkType.Mobile;
            // Every other transport type, such as Ethernet or Bluetooth, counts as Other.
            default:
                return NetWorkType.Other;
        }
    }
}
