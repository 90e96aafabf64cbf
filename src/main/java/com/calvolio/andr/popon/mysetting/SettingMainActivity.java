/*
 * Runs the settings screen. It loads the sound and vibration switches from stored preferences and
 * the location switch from the cached user info, then writes each toggle back: sound and vibration
 * go to local preferences, while location goes through an update request whose saved result sets
 * the switch again. Each row click passes a fast-double-click guard and then opens another screen,
 * clears cache folders, opens the store page or asks to confirm logout. Five quick taps on the
 * toolbar open a debug dialog that changes DebugConfig flags directly. Logout sends a request and,
 * without waiting for its reply, exits the app after a fixed delay.
 */
package com.calvolio.andr.popon.mysetting;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.AppInfo;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.finals.DebugConfig;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.settingabout.SettingAboutActivity;
import com.calvolio.andr.popon.settingaccount.AccountBindActivity;
import com.calvolio.andr.popon.settingchangepwd.SettingChangePwdActivity;
import com.calvolio.andr.popon.settingfeedback.FeedbackActivity;
import com.calvolio.andr.popon.settinglanguage.LanguageActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DataCleanManager;
import com.calvolio.andr.utils.GetFileSizeUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Setting
 */
public class SettingMainActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_voice)
    SwitchCompat mSwitchVoice;
    @BindView(R.id.switch_shake)
    SwitchCompat mSwitchShake;
    @BindView(R.id.switch_location)
    SwitchCompat mSwitchLocation;
    @BindView(R.id.layout_bind_account)
    LinearLayout mLayoutBindAccount;
    @BindView(R.id.layout_changepwd)
    LinearLayout mLayoutChangepwd;
    @BindView(R.id.layout_language)
    LinearLayout mLayoutLanguage;
    @BindView(R.id.layout_clear_cache)
    LinearLayout mLayoutClearCache;
    @BindView(R.id.layout_customer_service)
    LinearLayout mLayoutCustomerService;
    @BindView(R.id.layout_feedback)
    LinearLayout mLayoutFeedback;
    @BindView(R.id.layout_about_us)
    LinearLayout mLayoutAboutUs;
    @BindView(R.id.tv_log_out)
    TextView mTvLogOut;
    @BindView(R.id.layout_support_us)
    LinearLayout mLayoutSupportUs;

    @BindView(R.id.layout_test)
    LinearLayout mLayoutTest;

    /**
     * Counts toolbar taps that each came within interval ms of the previous one, with firstTime
     * holding the previous tap time. For example, taps at 0, 300, 600, 900 and 1200 ms give counts
     * 1 through 5, and the fifth opens the debug dialog.
     */
    private int count = 0;
    private long firstTime = 0;
    private long interval = 500;//最高识别频率

    private Vibrator mVibrator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_setting);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getResources().getString(R.string.profile_setting));
        setSupportActionBar(mToolbar);

        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long secondTime = System.currentTimeMillis();
                // A gap over 500 ms resets count to 1, so the streak must start again. Only the
                // tap that makes count exactly 5 opens the dialog, so a sixth quick tap does
                // nothing.
                if (secondTime - firstTime <= interval) {
                    count++;
                    if (count >= 5 && count < 6) {
                        showDebugDialog();
                    }
                } else {
                    count = 1;
                }
                firstTime = secondTime;
            }
        });

        // Held so the vibration switch can play a preview buzz and cancel it.
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // UI Event Handler
        mSwitchVoice.setChecked(PreferenceUtils.getPrefBoolean(this, "issilence", true));
        // Both preferences default to true when never stored, so a fresh install shows sound and
        // vibration on.
        mSwitchShake.setChecked(PreferenceUtils.getPrefBoolean(this, "isvibration", true));
        mSwitchLocation.setChecked(WDApp.getInstance().getUserInfo2().getAllowLoc());
        // Listeners are attached only after the initial setChecked calls, so loading saved state
        // neither rewrites preferences nor sends a location update request.
        mSwitchVoice.setOnCheckedChangeListener(this);
        mSwitchShake.setOnCheckedChangeListener(this);
        mSwitchLocation.setOnCheckedChangeListener(this);

        // The test-API row is shown only while the toast debug flag is on, which the hidden debug
        // dialog can switch.
        if (DebugConfig.getToast_IsDebug()) {
            mLayoutTest.setVisibility(View.VISIBLE);
        } else {
            mLayoutTest.setVisibility(View.GONE);
        }
    }

    /**
     * Every branch runs only when CommonUtil.isNotFastDoubleClick allows it, so a quick repeat tap
     * does not open a screen twice or repeat an action.
     */
    @OnClick({
            R.id.layout_bind_account,
            R.id.layout_changepwd,
            R.id.layout_language,
            R.id.layout_clear_cache,
            R.id.layout_customer_service,
            R.id.layout_feedback,
            R.id.layout_about_us,
            R.id.layout_support_us,
            R.id.layout_test,
            R.id.tv_log_out
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_bind_account:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(this, AccountBindActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_changepwd:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(this, SettingChangePwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_language:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(this, LanguageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_clear_cache:
                if (CommonUtil.isNotFastDoubleClick()) {
                    clearCache();
                }
                break;
            case R.id.layout_customer_service:
                if (CommonUtil.isNotFastDoubleClick()) {
                    ChatUserActivity.startChatActivityByKefu(this);
                }
                break;
            case R.id.layout_feedback:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(this, FeedbackActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_about_us:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(this, SettingAboutActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_support_us:
                if (CommonUtil.isNotFastDoubleClick()) {
                    jumpMarket();
                }
                break;
            case R.id.layout_test:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(this, TestApiActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_log_out:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showYesNoDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sound and vibration store the new checked state directly. Location is not stored here:
        // it is sent to the server, and the switch is set again from the saved result.
        switch (buttonView.getId()) {
            case R.id.switch_voice:
                if (isChecked) {
                    PreferenceUtils.setPrefBoolean(this, "issilence", true);
                } else {
                    PreferenceUtils.setPrefBoolean(this, "issilence", false);
                }
                break;
            case R.id.switch_shake:
                if (isChecked) {
                    // Turning vibration on plays a 200 ms buzz as feedback, and turning it off
                    // cancels any buzz that is running.
                    PreferenceUtils.setPrefBoolean(this, "isvibration", true);
                    // 开始震动 震动200毫秒
                    mVibrator.vibrate(200);
                } else {
                    PreferenceUtils.setPrefBoolean(this, "isvibration", false);
                    // 停止震动
                    mVibrator.cancel();
                }
                break;
            case R.id.switch_location:
                if (CommonUtil.isNotFastDoubleClick()) {
                    updateUserInfo(isChecked);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the one debug dialog this activity builds. showDebugDialog only builds one while this
     * is null.
     */
    AlertDialog mDebugDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the dialog so a later instance builds its own dialog.
        if (mDebugDialog != null) {
            mDebugDialog.dismiss();
            mDebugDialog = null;
        }
    }

    /**
     * Runs on the calling thread. It shows a loading dialog, adds up the sizes of five cache
     * folders, deletes their contents, and then posts the dialog dismissal and result toast to the
     * UI 1000 ms later. If anything throws, only the generic no-cache toast is shown, after 500
     * ms.
     */
    private void clearCache() {
        ProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();
        try {
            long totalSize = 0;
            totalSize += GetFileSizeUtil.getInstance().getFolderSize(new File(FileContants.FilePathPic));
            totalSize += GetFileSizeUtil.getInstance().getFolderSize(new File(FileContants.FilePathTmp));
            totalSize += GetFileSizeUtil.getInstance().getFolderSize(new File(FileContants.TEMP_IMAGE_FILE));
            totalSize += GetFileSizeUtil.getInstance().getFolderSize(new File(FileContants.LOG_PATH));
            totalSize += GetFileSizeUtil.getInstance().getFolderSize(new File(FileContants.HTTPCACHE));
            // The total is measured and formatted before any folder is cleaned. Measuring after
            // deletion would report the emptied size instead of what was freed.
            final String formetFileSize = GetFileSizeUtil.getInstance().FormetFileSize(totalSize);
            DataCleanManager.cleanCustomCache(FileContants.FilePathPic);
            DataCleanManager.cleanCustomCache(FileContants.FilePathTmp);
            DataCleanManager.cleanCustomCache(FileContants.TEMP_IMAGE_FILE);
            DataCleanManager.cleanCustomCache(FileContants.LOG_PATH);
            DataCleanManager.cleanCustomCache(FileContants.HTTPCACHE);
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogLoading.dismissDialog();
                    // An empty formatted size string shows the no-cache message. Otherwise the
                    // freed size is shown before the success text.
                    if (!TextUtils.isEmpty(formetFileSize)) {
                        showToastByStr(formetFileSize + getResources().getString(R.string.clear_cache_sucess));
                    } else {
                        showToastByStr(getResources().getString(R.string.clear_cache_no));
                    }
                }
            }, 1000);
        } catch (Exception ex) {
            L.e(TAG, "clearCache: ", ex);
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogLoading.dismissDialog();
                    showToastByStr(getResources().getString(R.string.clear_cache_no));
                }
            }, 500);
        }
    }

    private void showDebugDialog() {
        // Every call shows the version code and device id through the test toast, even when the
        // dialog is not rebuilt.
        showToastByStrForTest(AppInfo.getVersionCode(this) + "--设备id:" + CommonUtil.getPhoneDeviceId());

        boolean toast_IsDebug = DebugConfig.getToast_IsDebug();
        boolean log_IsDebug = DebugConfig.getLog_IsDebug();
        // The third item starts checked when getEarth_IsDebug is false, while a tap on it passes
        // isChecked straight to setEarth_IsDebug.
        final boolean earth_NotDebug = !DebugConfig.getEarth_IsDebug();
        boolean isHttp = DebugConfig.getIs_Http();
        // The dialog is built and shown only while mDebugDialog is null. Later calls in this activity
        // only show the version and device-id toast. onDestroy clears the reference.
        if (mDebugDialog == null) {
            mDebugDialog = new AlertDialog.Builder(this)
                    .setTitle("调试模式")
                    .setMultiChoiceItems(new String[]{"测试Toast", "打印日志", "取消加载地球", "切换http"},
                            new boolean[]{toast_IsDebug, log_IsDebug, earth_NotDebug, isHttp},
                            new DialogInterface.OnMultiChoiceClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                    // Each tap writes its flag to DebugConfig at once. Confirm
                                    // does not apply the changes and cancel does not undo them.
                                    switch (which) {
                                        case 0:
                                            DebugConfig.setToast_IsDebug(isChecked);
                                            break;
                                        case 1:
                                            DebugConfig.setLog_IsDebug(isChecked);
                                            break;
                                        case 2:
                                            // Counts taps on the third item so that confirm knows
                                            // to relaunch through the splash screen.
                                            iClick++;
                                            DebugConfig.setEarth_IsDebug(isChecked);
                                            break;
                                        case 3:
                                            DebugConfig.setIs_Http(isChecked);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // AccSplashsActivity starts only if the third item was tapped at least
                            // once since the activity was created. Other flag changes take effect
                            // without a relaunch.
                            if (iClick > 0) {
                                Intent i = new Intent(SettingMainActivity.this, AccSplashsActivity.class);// 到新的Intent中，重新加载页面
                                startActivity(i);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            // Applied after show(), so a tap outside the dialog does not close it. Only the two
            // buttons or the back key do.
            mDebugDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Tap count for the third debug item. It is read by the confirm button and starts at 0 for
     * each activity instance.
     */
    int iClick = 0;

    //调转普通应用商店页面
    private void jumpMarket() {//包名
        // Builds a market: URI from this app's package name. FLAG_ACTIVITY_NEW_TASK opens the
        // store in its own task. If no installed app handles the URI, the
        // ActivityNotFoundException is only logged and the user sees nothing.
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "updateAndExitApp: jumpMarket", e);
        }
    }

    private void showYesNoDialog() {
        // The labels are crossed: the OK slot shows the cancel text and the cancel slot shows the
        // logout text. So doCancle is the path that logs out and doConfirm simply closes the
        // dialog.
        new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.setting_log_out_tip))
                .setOkStr(getString(R.string.cancel_dialog))
                .setCancelStr(getString(R.string.setting_log_out_yes))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                    }

                    @Override
                    public void doCancle() {
                        postLogOut();
                    }
                }).build().show();
    }

    /**
     * Shows a loading dialog, runs the logOutHuawei hook and clears stored third-party login info
     * to empty strings. It then sends the logout request with the current user id. Both callbacks
     * only dismiss the dialog; the app exit is scheduled on its own, so it happens whether or not
     * the server answers.
     */
    private void postLogOut() {
        ProgressDialogLoading.createDialog(this, true)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();

        logOutHuawei();
        CommonUtil.setThirdLoginInfo("", "");

        String userId = WDApp.getInstance().getLoginUserId2();
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        MainHttp.getInstance().postLogout(map, new BaseCallback<ResultBooleanResponse>() {
            @Override
            public void onResponseResult(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<ResultBooleanResponse> call, Throwable t) {
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postLogOut onFailure: ", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
        // After 1800 ms the inherited appManager exits the app, and its callback dismisses the
        // loading dialog again in case the request had not finished.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                appManager.AppExit(SettingMainActivity.this, true, new AppManager.IAppExit() {
                    @Override
                    public void callBack() {
                        ProgressDialogLoading.dismissDialog();
                    }
                });
            }
        }, 1800L);
    }

    /**
     * Empty here. postLogOut calls it before clearing third-party login info, and since it is
     * protected a subclass can override it.
     */
    protected void logOutHuawei() {
    }

    /**
     * Sends the current user id to the order-idle endpoint. The result is shown through the test
     * toast only when the HTTP call succeeds, the body is non-null and the code is 200; every
     * other outcome, including failure, is silent.
     */
    private void postOrderIdle() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrderIdle(map, new BaseCallback<ResultBooleanResponse>() {
            @Override
            public void onResponseResult(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                if (response.isSuccessful()) {
                    ResultBooleanResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showToastByStrForTest("" + body.result);
                        }
                    }
                }
            }

            @Override
            public void onFailureResult(Call<ResultBooleanResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Checks the network first: offline shows a toast, sends nothing and opens no dialog.
     * Otherwise it sends the user id and allowLoc as the string "true" or "false".
     */
    private void updateUserInfo(boolean isChecked) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        ProgressDialogLoading.createDialog(this, true)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("allowLoc", String.valueOf(isChecked));
        MainHttp.getInstance().updateInfo(map, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                // Success needs an HTTP success, a non-null body, code 200 and a non-null result.
                // A body with another code passes the server's code and message on. A missing body
                // or HTTP error becomes code -1 with an empty message, which shows the generic
                // text. The loading dialog is dismissed on every path.
                LoginRegisterResponse loginResponse = null;
                if (response.isSuccessful()) {
                    loginResponse = response.body();
                    if (loginResponse != null) {
                        LoginRegisterResponse.LoginRegisterInfo loginRegisterInfo = loginResponse.result;
                        if (loginResponse.code == 200 && loginResponse.result != null) {
                            updateInfoSuccess(loginRegisterInfo);
                        } else {
                            updateInfoFailure(loginResponse.code, loginResponse.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                updateInfoFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "updateInfo onFailure: ", t);
                updateInfoFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * 网络连接错误提示
     */
    private void networkError() {
        // The toast is skipped once the activity is finishing, since the screen is going away.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Saves the returned user info on a work thread, then on the UI thread sets the location
     * switch from the saved user info. setChecked calls onCheckedChanged only when the value
     * differs, so a matching server value sends no second request.
     */
    private void updateInfoSuccess(final LoginRegisterResponse.LoginRegisterInfo result) {
        if (!isFinishingActivity()) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommonUtil.saveUserInfoByNet(result);
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mSwitchLocation.setChecked(WDApp.getInstance().getUserInfo2().getAllowLoc());
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * errorCode is not read. A non-empty server message is shown as it is; otherwise the generic
     * request-failed text is shown, and nothing is shown if the activity is finishing.
     */
    private void updateInfoFailure(int errorCode, String errorMessage) {
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(errorMessage)) {
                showToastByStr(errorMessage);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }
}
