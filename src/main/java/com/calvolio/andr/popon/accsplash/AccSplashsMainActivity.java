package com.calvolio.andr.popon.accsplash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accselect.AccSelectActivity;
import com.calvolio.andr.popon.accselect.GuideNewActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

/**
 * The launcher. Asks for storage and phone state through its dispatcher, then starts IM and, when an
 * account is saved, logs it in by itself (refreshing an expired token, then validating the session)
 * and opens MainActivity. With no saved account it opens the intro pages on the first run and the
 * log-in / sign-up choice after that.
 */
@RuntimePermissions
public class AccSplashsMainActivity extends BaseActivity {
    private static final String TAG = AccSplashsMainActivity.class.getSimpleName();

    @BindView(R.id.tv_splash)
    TextView mTvSplash;
    @BindView(R.id.rela_all)
    RelativeLayout mRelaAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_splashs);
        ButterKnife.bind(this);
        mTvSplash.setText(WDApp.getInstance().getAppVersionName());
        AccSplashsMainActivityPermissionsDispatcher.checkStoragePermissionWithPermissionCheck(this);
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void checkStoragePermission() {
        AccSplashsMainActivityPermissionsDispatcher.checkPhoneStatePermissionWithPermissionCheck(this);
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForStorage(PermissionRequest request) {
        request.proceed();
    }

    /**
     * The app runs without storage (no media cache); the phone-state check still follows.
     */
    @OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageDenied() {
        AccSplashsMainActivityPermissionsDispatcher.checkPhoneStatePermissionWithPermissionCheck(this);
    }

    @OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onStorageNeverAskAgain() {
        onStorageDenied();
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void checkPhoneStatePermission() {
        // The device id needs READ_PHONE_STATE; without it none is stored.
        CommonUtil.storeUserPhoneDeviceId();
        start();
    }

    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void showRationaleForPhoneState(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateDenied() {
        start();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void onPhoneStateNeverAskAgain() {
        start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AccSplashsMainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void start() {
        WDRCContext.getInstance().initRC(true);
        if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().accessToken)) {
            // GuideNewActivity clears "guide_viewpage" when its pages have been seen.
            boolean firstRun = PreferenceUtils.getPrefBoolean(this, "guide_viewpage", true);
            open(firstRun ? GuideNewActivity.class : AccSelectActivity.class);
        } else if (CommonUtil.isTokenExpired()) {
            // A failed refresh exits to the splash itself (CommonUtil.postRefreshLogin).
            CommonUtil.postRefreshLogin(new CommonUtil.IRefreshTokenCallBack() {
                @Override
                public void onSuccess() {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            autoLogin();
                        }
                    });
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            autoLogin();
        }
    }

    /**
     * Validates the saved session. A refused one (the server no longer knows the token) is cleared and
     * the user logs in again; offline, the saved account is used as it is.
     */
    private void autoLogin() {
        MainHttp.getInstance().postLoginValidates(new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava body = response.body();
                if (response.isSuccessful() && body != null && body.code != 200) {
                    try {
                        appManager.clearCacheData();
                    } catch (Exception e) {
                        L.e(TAG, "autoLogin clearCacheData", e);
                    }
                    open(AccSelectActivity.class);
                    return;
                }
                CommonUtil.getSystemConfigs();
                open(MainActivity.class);
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "autoLogin onFailure: ", t);
                open(MainActivity.class);
            }
        });
    }

    private void open(Class<?> screen) {
        if (isFinishingActivity()) {
            return;
        }
        startActivity(new Intent(this, screen));
        finish();
    }
}
