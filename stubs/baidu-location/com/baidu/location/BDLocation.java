// Stand-in for Baidu's BDLocation (not served by any registry): a fix as the caller of
// LocationClient.setLocation describes it.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

/**
 * A location fix whose fields hold only what the caller sets. Unlike the Baidu SDK, where the
 * location service fills them in, getLocationWhere and getOperators return fixed values here, and
 * getAddrStr just joins whichever address parts are not null.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;
    public static final int LOCATION_WHERE_UNKNOW = 2;

    private int mLocType = TypeNetWorkLocation;
    private double mLatitude;
    private double mLongitude;
    private String mTime;
    private String mCountry;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private String mLocationDescribe;
    private List<Poi> mPoiList = new ArrayList<>();

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        mLocType = other.mLocType;
        mLatitude = other.mLatitude;
        mLongitude = other.mLongitude;
        mTime = other.mTime;
        mCountry = other.mCountry;
        mProvince = other.mProvince;
        mCity = other.mCity;
        mDistrict = other.mDistrict;
        mStreet = other.mStreet;
        mLocationDescribe = other.mLocationDescribe;
        mPoiList = new ArrayList<>(other.mPoiList);
    }

    public int getLocType() {
        return mLocType;
    }

    public void setLocType(int locType) {
        mLocType = locType;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    /**
     * Always unknown here, whatever the coordinates; the Baidu SDK reports whether the fix is
     * inside or outside China.
     */
    public int getLocationWhere() {
        return LOCATION_WHERE_UNKNOW;
    }

    public List<Poi> getPoiList() {
        return mPoiList;
    }

    public String getAddrStr() {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{mCountry, mProvince, mCity, mDistrict, mStreet}) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** Sets the address parts a fix reports (any may be null). */
    public void setAddress(String country, String province, String city, String district, String street) {
        mCountry = country;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mStreet = street;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getLocationDescribe() {
        return mLocationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        mLocationDescribe = locationDescribe;
    }

    public int getOperators() {
        return 0;
    }
}
