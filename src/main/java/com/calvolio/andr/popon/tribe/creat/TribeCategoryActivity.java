/*
 * Screen where the user picks a tribe subject, one of their two languages and, optionally, their
 * location before moving on to TribeThemeActivity. On creation it binds views, sets up a
 * horizontal subject list filled by a network request, and builds the language choices from the
 * logged-in user's native and other language. If the location switch starts checked, it also
 * starts locating. The adapter callback and the FlowLayout callback store the chosen subject and
 * language ids in fields. The location listener stores coordinates and an address and tags the
 * location text "success". The Next button forwards these fields only when both subject and
 * language are set.
 */
package com.calvolio.andr.popon.tribe.creat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.InterestResponse;
import com.calvolio.andr.entity.response.clan.ClanSubjectsResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tribe.adapter.TribeSpecialAdapter;
import com.calvolio.andr.service.LocationService;
import com.calvolio.andr.utils.CheckPermissionUtils;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TribeCategoryActivity extends BaseActivity implements TribeSpecialAdapter.IAdapterListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.rv_special)
    RecyclerView mRvSpecial;
    @BindView(R.id.flow_language)
    FlowLayout mFlowLanguage;
    @BindView(R.id.switch_open_location)
    SwitchCompat mSwitchOpenLocation;
    @BindView(R.id.pb_load_location)
    ProgressBar mPbLoadLocation;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.fl_location_addr)
    FrameLayout mFLLocationAddr;
    @BindView(R.id.layout_location)
    FrameLayout mLayoutLocation;
    private TribeSpecialAdapter mAdapterSpecial;
    /**
     * The same instance is handed to the adapter; it is only cleared and refilled, never replaced,
     * so the adapter sees updates.
     */
    List<InterestResponse.InterestInfo> mListSpecial = new ArrayList<>();
    /**
     * Kept parallel to listLng: index i in one matches index i in the other, because getLanguages
     * fills them together.
     */
    List<Identify> listLngDetail = new ArrayList<>();
    List<String> listLng = new ArrayList<>();
    private LocationService locationService;
    /**
     * Address from the last accepted fix; a non-empty value lets the switch show it again without
     * a new fix.
     */
    private String mLocationAddr;
    /**
     * Coordinates of the last accepted fix, 0.0 until one arrives; they are sent onward only while
     * the location text is tagged "success".
     */
    private double mLatitude = 0.0;
    private double mLongitude = 0.0;
    /**
     * Subject id set by the adapter and language id set by the FlowLayout; Next proceeds only when
     * both are non-empty.
     */
    private String selectSubject;
    private String selectLng;
    private String selectAddr;
    private String mLat;
    private String mLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_category);
        // Must precede initView, which uses the bound views.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.tribe_category));
        setSupportActionBar(mToolbar);
        initView();
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Reset on every tap, so a location from an earlier tap is not sent after the
                // switch is turned off or the fix is lost.
                selectAddr = null;
                mLat = null;
                mLon = null;
                // The "success" tag is set only by showTvLocation and cleared by hideTvLocation,
                // so it marks the shown text as a real address.
                if(mSwitchOpenLocation.isChecked() && mTvLocation.getTag() != null && "success".equalsIgnoreCase(String.valueOf(mTvLocation.getTag()))) {
                    selectAddr = mTvLocation.getText().toString();
                    mLat = String.valueOf(mLatitude);
                    mLon = String.valueOf(mLongitude);
                }
                // If the subject or language is missing, the tap does nothing and shows no
                // message.
                if(checkParamCorrect()) {
                    TribeThemeActivity.redirect(TribeCategoryActivity.this, selectSubject, selectLng, selectAddr, mLat, mLon);
                }
                break;
        }
    }

    private boolean checkParamCorrect() {
        if(TextUtils.isEmpty(selectSubject) || TextUtils.isEmpty(selectLng)) {
           return false;
        }
        return true;
    }

    @Override
    public void onClickListener(int postion) {
        // Out-of-range taps are ignored; e.g. with 3 items and postion 3, 3 - 1 < 3 returns early.
        if(mListSpecial == null || mListSpecial.size() - 1 < postion) {
            return;
        }
        mRvSpecial.setHasFixedSize(false);
        int i = -1;
        // One pass clears the old selection and sets the new one, notifying each changed row; e.g.
        // with item 0 selected and a tap on 2, row 0 is cleared at i=0 and row 2 is selected at
        // i=2.
        for (InterestResponse.InterestInfo info : mListSpecial) {
            i++;
            if(info.isSelected) {
                info.isSelected = false;
                mAdapterSpecial.notifyItemChanged(i);
            }
            if(i == postion) {
                info.isSelected = true;
                selectSubject = info.id;
                mAdapterSpecial.notifyItemChanged(i);
            }
        }
        mRvSpecial.setHasFixedSize(true);
    }

    private void getClanSubjects() {
        // No network access
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The request carries only the logged-in user id.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postClanSubjects(params, new retrofit2.Callback<ClanSubjectsResp>() {
            @Override
            public void onResponse(Call<ClanSubjectsResp> call, Response<ClanSubjectsResp> response) {
                if (response.isSuccessful()) {
                    ClanSubjectsResp result = response.body();
                    // Success needs both an HTTP success status and a body code of 200; anything
                    // else goes to getClanSubjectsFail.
                    if (result != null && result.code == 200) {
                        getClanSubjectsSuccess(result.result);
                    } else {
                        getClanSubjectsFail();
                    }
                } else {
                    getClanSubjectsFail();
                }
            }

            @Override
            public void onFailure(Call<ClanSubjectsResp> call, Throwable t) {
                getClanSubjectsFail();
            }
        });
    }

    private void getClanSubjectsSuccess(List<InterestResponse.InterestInfo> result) {
        // The callback can arrive after the screen closes, so a finishing activity is left alone;
        // a null or empty result keeps the current list.
        if (isFinishingActivity() || result == null || result.size() <= 0)
            return;
        if(mListSpecial != null && mListSpecial.size() > 0) {
            mListSpecial.clear();
        }
        mListSpecial.addAll(result);
        if (mAdapterSpecial != null) {
            mAdapterSpecial.notifyDataSetChanged();
        }
    }

    private void getClanSubjectsFail() {
    }

    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        // The error state is shown only when there is nothing to display; subjects already loaded
        // stay visible with just the toast.
        if (mListSpecial == null || mListSpecial.size() == 0)
            showContent("ERROR");
    }

    private void showContent(String status) {
    }

    private void initView() {
        // The adapter gets mListSpecial by reference, which getClanSubjectsSuccess later refills.
        mAdapterSpecial = new TribeSpecialAdapter(this, mListSpecial);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvSpecial.setLayoutManager(layoutManager);
        mRvSpecial.setHasFixedSize(true);
        mRvSpecial.setItemAnimator(new DefaultItemAnimator());
        mRvSpecial.setAdapter(mAdapterSpecial);
        mAdapterSpecial.setListener(this);

        mSwitchOpenLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {//如果本地信息已存在，切的显示
                    if(!TextUtils.isEmpty(mLocationAddr)) {
                        showTvLocation();
                    } else {
                        // With no cached address, locating starts only after the permission check,
                        // which may pass through the system dialog and onRequestPermissionsResult.
                        checkLocationPermission();
                    }
                } else {
                    hideTvLocation();
                }
            }
        });
        // getClanSubjects is asynchronous; getLanguages must run before initLngUI because
        // initLngUI reads the lists it fills.
        getClanSubjects();
        getLocationWhenEntryPage();
        getLanguages();
        initLngUI();
    }

    private void initLngUI() {
        mFlowLanguage.removeAllViews();
        mFlowLanguage.setLists(listLng, new FlowLayout.ISelectionChangedCallback() {
            @Override
            public void callBack(int position) {
                // The position indexes listLngDetail, which holds the same order as the listLng
                // entries shown.
                selectLng = listLngDetail.get(position).id;
            }
        });
    }

    private void getLanguages() {
        String nltvID = WDApp.getInstance().getUserInfo2().nativeLanguage;
        String nltvName = getLngNameByCode(nltvID);
        Identify nativeIden = new Identify();
        nativeIden.display = nltvName;
        nativeIden.id = nltvID;

        String otrLng = WDApp.getInstance().getUserInfo2().otherLanguage;
        String otrLngName = getLngNameByCode(otrLng);
        Identify otrLngIden = new Identify();
        otrLngIden.display = otrLngName;
        otrLngIden.id = otrLng;

        // Exactly two choices are added per call, native first and other second, even if both
        // codes are the same.
        listLngDetail.add(nativeIden);
        listLngDetail.add(otrLngIden);
        listLng.add(nltvName);
        listLng.add(otrLngName);
    }

    /**
     * 获取语言
     */
    private String getLngNameByCode(String lngCode) {
        // Unknown codes are returned unchanged, and a null code stays null because equals is
        // called on the literal.
        String lngName = lngCode;
        if ("Chinese".equals(lngCode)) {
            lngName = getString(R.string.chinese);
        } else if ("English".equals(lngCode)) {
            lngName = getString(R.string.english);
        } else if ("Japanese".equals(lngCode)) {
            lngName = getString(R.string.japanese);
        } else if ("Korean".equals(lngCode)) {
            lngName = getString(R.string.korean);
        } else if ("Spanish".equals(lngCode)) {
            lngName = getString(R.string.spanish);
        } else if ("Russian".equals(lngCode)) {
            lngName = getString(R.string.russian);
        } else if ("Vietnamese".equals(lngCode)) {
            lngName = getString(R.string.vietnamese);
        }
        return lngName;
    }

    /**
     * One listener instance is registered with each new LocationService and removed in
     * releaseLocationService.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only network and offline location types set isOption; any other type leaves it
            // false.
            boolean isOption = false;
            if (null != bdLocation) {
                try {
                    if (bdLocation.getLocType() != BDLocation.TypeServerError) {
                        L.i("hdl", "百度定位:getLocType" + bdLocation.getLocType());
                        if (bdLocation != null && bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                            isOption = true;
                        } else if(bdLocation != null && bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                            isOption = true;
                        } else if (bdLocation != null && bdLocation.getLocType() == BDLocation.TypeServerError) {
                        } else if (bdLocation != null && bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                        } else if (bdLocation != null && bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                        }
                        if(isOption) {
                            mLatitude = bdLocation.getLatitude();
                            mLongitude = bdLocation.getLongitude();
                            String country = bdLocation.getCountry();
                            String province = bdLocation.getProvince();
                            String city = bdLocation.getCity();
                            // Null parts become empty and only the ends are trimmed; e.g. country
                            // "A", province null and city "C" give "A  C".
                            mLocationAddr = ((country == null ? "" : country) + " " + (province == null ? "" : province) + " " + (city == null ? "" : city)).trim();

                            // Releasing after the first non-empty address stops further updates;
                            // an accepted fix with an empty address neither shows nor hides
                            // anything, and the service keeps running.
                            if (!TextUtils.isEmpty(mLocationAddr)) {
                                showTvLocation();
                                releaseLocationService();
                            }
                        }
                    }
                } catch (Exception e) {
                } finally {
                    // The finally block also runs after an exception, so any fix that is not
                    // accepted ends in hideTvLocation.
                    if(!isOption) {
                        hideTvLocation();
                    }
                }
            } else {
                hideTvLocation();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

        }
    };


    /**
     * 释放定位服务
     */
    private void releaseLocationService() {
        try {
            if (locationService != null) {
                locationService.unregisterListener(mListener);
                locationService.stop();
                // Nulled so the next isOpenBDLoaction creates and registers a fresh service.
                locationService = null;
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 添加百度定位 ,定位
     */
    private void isOpenBDLoaction() {
        try {
            // The service is created and the listener registered only once; start runs on every
            // call.
            if (locationService == null) {
                locationService = new LocationService(getApplicationContext());
                locationService.registerListener(mListener);
            }
            locationService.start();
        } catch (Exception e) {
            e.printStackTrace();
            hideTvLocation();
        }
    }

    private void checkLocationPermission(){
        if(Build.VERSION.SDK_INT >= 23){
            if(!CheckPermissionUtils.getInstance().checkPermission23(TribeCategoryActivity.this, "android.permission.ACCESS_COARSE_LOCATION")){
                // Request code 58 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(TribeCategoryActivity.this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 58);
            } else {
                isOpenBDLoaction();
            }
        } else {
            isOpenBDLoaction();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 58:
                // On denial a permission dialog is posted through WDApp.post2UIRunnable; the
                // switch is left as it is.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    isOpenBDLoaction();
                } else {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            CheckPermissionUtils.getInstance()
                                    .showPermissionDialog23(
                                            TribeCategoryActivity.this,
                                            getString(R.string.location_permission),
                                            getString(R.string.location));
                        }
                    });
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showTvLocation() {
      // onViewClicked reads this tag to decide whether to send the location.
      mTvLocation.setTag("success");
      mTvLocation.setText(mLocationAddr);

      if (mTvLocation.getVisibility() != View.VISIBLE)
          mTvLocation.setVisibility(View.VISIBLE);
      if (mPbLoadLocation.getVisibility() != View.GONE)
          mPbLoadLocation.setVisibility(View.GONE);
    }

    private void hideTvLocation() {
        // Hiding clears the tag and text but keeps the text view visible, with empty text.
        mTvLocation.setTag("");
        mTvLocation.setText("");
        if(mTvLocation.getVisibility() != View.VISIBLE)
            mTvLocation.setVisibility(View.VISIBLE);
        if(mPbLoadLocation.getVisibility() != View.GONE)
            mPbLoadLocation.setVisibility(View.GONE);
        if(mSwitchOpenLocation.isChecked()) {
            // setChecked(false) fires the switch listener, which calls hideTvLocation again; the
            // switch is then unchecked, so there is no second toast and no loop.
            mSwitchOpenLocation.setChecked(false);
            showToastByStr(getString(R.string.location_fail));
        }
    }

    private void getLocationWhenEntryPage() {
        // The switch's starting state comes from the layout; without permission it is unchecked
        // quietly instead of asking, and the listener's hideTvLocation shows no toast.
        if(mSwitchOpenLocation.isChecked()) {
            if(Build.VERSION.SDK_INT >= 23){
                if(!CheckPermissionUtils.getInstance().checkPermission23(TribeCategoryActivity.this, "android.permission.ACCESS_COARSE_LOCATION")){
                    mSwitchOpenLocation.setChecked(false);
                } else {
                    isOpenBDLoaction();
                }
            } else {
                isOpenBDLoaction();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops updates and unregisters the listener before the views go away.
        releaseLocationService();
        super.onDestroy();
    }

    /**
     * Starts the screen with no extras.
     */
    public static void redirect(Activity from) {
        Intent intent = new Intent(from, TribeCategoryActivity.class);
        from.startActivity(intent);
    }
}
