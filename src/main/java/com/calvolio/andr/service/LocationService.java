/*
 * Wraps a single location client. The constructor creates it with a default option set. Callers
 * then attach listeners, may swap in their own option, and control request delivery with start and
 * stop. The lock object serialises construction, start and stop, while listener and option changes
 * run without it. GPS checking goes straight to the platform LocationManager and does not involve
 * the client.
 */
package com.calvolio.andr.service;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calvolio.andr.utils.L;

public class LocationService {

    /**
     * Created once in the constructor; every other method checks it for null before using it.
     */
    private LocationClient mLocClient = null;

    /**
     * mOption caches the default built by getDefaultLocationClientOption. DIYoption holds the last
     * option accepted by setLocationOption and stays null until then, so getOption never returns
     * the default.
     */
    private LocationClientOption mOption, DIYoption;

    private final Object objLock = new Object();

    public LocationService(Context context) {

        synchronized (objLock) {
            if (mLocClient == null) {
                mLocClient = new LocationClient(context);
                mLocClient.setLocOption(getDefaultLocationClientOption());
            }
        }

    }

    /**
     * Returns false when either the listener or the client is null, and nothing is registered in
     * that case.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null && mLocClient != null) {
            mLocClient.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null && mLocClient != null) {
            mLocClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * A running client is stopped before the new option is applied, so start must be called again
     * to resume delivery. A null option returns false and leaves the current option in place.
     */
    public boolean setLocationOption(LocationClientOption option) {
        boolean isSuccess = false;
        if (option != null && mLocClient != null) {
            if (mLocClient.isStarted()) {
                mLocClient.stop();
            }
            DIYoption = option;
            mLocClient.setLocOption(option);
            isSuccess = true;
        }
        return isSuccess;
    }

    public LocationClientOption getOption() {
        return DIYoption;
    }

    /**
     * Built on first call and cached in mOption, so later calls return the same instance.
     */
    private LocationClientOption getDefaultLocationClientOption() {
        if (mOption == null) {
            mOption = new LocationClientOption();
            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            mOption.setCoorType("bd09ll"); // 设置返回值的坐标类型。默认是gcj02
            mOption.setScanSpan(3000);  // 设置发起定位请求的间隔时间，ms,小于1000（这里定时：3秒）为手动定位
            mOption.setIsNeedAddress(true); // 可选，设置是否需要地址信息，默认不需要
            mOption.setIsNeedLocationDescribe(true); // 可选，设置是否需要地址描述
            mOption.setNeedDeviceDirect(false); // 可选，设置是否需要设备方向结果
            mOption.setLocationNotify(false); // 可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
            mOption.setIgnoreKillProcess(true); // 可选，默认true，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
            mOption.setIsNeedLocationPoiList(true); // 可选，是否需要POI结果，可以在BDLocation.getPoiList内得到
            mOption.SetIgnoreCacheException(false); // 可选，默认false，设置是否收集CRASH信息，默认收集

        }
        return mOption;
    }

    public void start() throws Exception {
        synchronized (objLock) {
            try {
                // On Android N and later the client is restarted whether or not it is running.
                // Earlier versions start it only when it is not already started. Exceptions from
                // either path are logged, not rethrown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (mLocClient != null) {
                        mLocClient.restart();
                    }
                } else {
                    if (mLocClient != null && !mLocClient.isStarted())
                        mLocClient.start();
                }
            } catch (Exception ex) {
                L.e(ex.getMessage());
            }
        }
    }

    public void stop() throws Exception {
        synchronized (objLock) {
            if (mLocClient != null && mLocClient.isStarted())
                mLocClient.stop();
        }
    }

    /**
     * 检测GPS位置服务
     *
     * @param context
     * @return
     */
    public boolean checkGPSIsOpen(Context context) {
        boolean isOpen = false;
        // Reports only whether the GPS provider is enabled, and false when the system service is
        // unavailable.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isOpen;
    }
}
