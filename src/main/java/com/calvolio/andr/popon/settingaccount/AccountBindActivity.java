/*
 * Shows the signed-in user's bind state in five rows and starts binding for an unbound mobile
 * number or platform. mInfo starts as the cached user info from WDApp and is replaced by the
 * answer to getBindInfo; every change is drawn through showInfo. Mobile binding opens
 * BindMobileActivity, and the result comes back as an Otto BindAccountData event. Platform binding
 * authorises through ShareSDK; onComplete builds an AccountBindRequest for the presenter, and a
 * bindResult of 200 reloads the bind info.
 */
package com.calvolio.andr.popon.settingaccount;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.request.AccountBindRequest;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.BindAccountData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.settingaccount.bindmobile.BindMobileActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.squareup.otto.Subscribe;

import java.util.HashMap;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Account binding: the bound mobile and email, and the WeChat, Facebook and Google accounts.
 * An unbound mobile opens BindMobileActivity; an unbound platform is authorised through ShareSDK
 * and then bound with postAccountbind.
 */
public class AccountBindActivity extends BaseActivity implements AccountBindContract.View,
        View.OnClickListener, PlatformActionListener {

    /**
     * The bind kinds, in the order of the rows; [0] is the mobile.
     */
    public static final String[] BIND_TYPE = {"mobile", "email", "wechat", "facebook", "google"};
    private AccountBindContract.Presenter mPresenter;
    private TextView mTvMobile;
    private TextView mTvEmail;
    private TextView mTvWechat;
    private TextView mTvFacebook;
    private TextView mTvGoogle;
    /**
     * mInfo stays null until cached or server info arrives. While it is null, clicks are ignored
     * and showInfo draws nothing.
     */
    private UserBasicDetailInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.account_bind_title));
        setSupportActionBar(toolbar);
        mTvMobile = (TextView) findViewById(R.id.tv_bind_mobile);
        mTvEmail = (TextView) findViewById(R.id.tv_bind_email);
        mTvWechat = (TextView) findViewById(R.id.tv_bind_wechat);
        mTvFacebook = (TextView) findViewById(R.id.tv_bind_facebook);
        mTvGoogle = (TextView) findViewById(R.id.tv_bind_google);
        findViewById(R.id.layout_bind_mobile).setOnClickListener(this);
        findViewById(R.id.layout_bind_wechat).setOnClickListener(this);
        findViewById(R.id.layout_bind_facebook).setOnClickListener(this);
        findViewById(R.id.layout_bind_google).setOnClickListener(this);
        // The activity is registered with Otto here and unregistered in onDestroy, so events reach
        // it only while it exists.
        OttoBus.getInstance().register(this);
        // The cached info is shown at once, so the rows are filled while getBindInfo is still
        // pending.
        mInfo = WDApp.getInstance().getUserInfo2();
        showInfo();
        mPresenter = new AccountBindPresenter(this, this);
        // The answer to this request arrives in getBindInfoSuccess, which replaces mInfo.
        mPresenter.getBindInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onBindAccount(BindAccountData data) {
        // Only mobile events are used, and they update mInfo without another request. For example,
        // type "mobile" with a new number makes the mobile row show that number.
        if (BIND_TYPE[0].equals(data.bindType) && mInfo != null) {
            mInfo.bindMobile = data.account;
            showInfo();
        }
    }

    private void showInfo() {
        if (mInfo == null) {
            return;
        }
        showOne(mTvMobile, mInfo.bindMobile);
        showOne(mTvEmail, mInfo.bindEmail);
        showOne(mTvWechat, mInfo.bindWechat);
        showOne(mTvFacebook, mInfo.bindFacebook);
        showOne(mTvGoogle, mInfo.bindGoogle);
    }

    private void showOne(TextView textView, String value) {
        // A null or empty value shows the account_bind_none text.
        textView.setText(TextUtils.isEmpty(value) ? getString(R.string.account_bind_none) : value);
    }

    @Override
    public void onClick(View v) {
        // Without mInfo the bind state is unknown, so no row acts.
        if (!CommonUtil.isNotFastDoubleClick() || mInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_bind_mobile:
                // A bound number stays; only an unbound account can bind one.
                if (TextUtils.isEmpty(mInfo.bindMobile)) {
                    startActivity(new Intent(this, BindMobileActivity.class));
                }
                break;
            case R.id.layout_bind_wechat:
                authorize(Wechat.NAME, mInfo.bindWechat);
                break;
            case R.id.layout_bind_facebook:
                authorize(Facebook.NAME, mInfo.bindFacebook);
                break;
            case R.id.layout_bind_google:
                authorize(GooglePlus.NAME, mInfo.bindGoogle);
                break;
        }
    }

    private void authorize(String platformName, String bound) {
        // An already bound platform does nothing on tap. The outcome of authorisation arrives in
        // this activity's PlatformActionListener methods.
        if (!TextUtils.isEmpty(bound)) {
            return;
        }
        Platform plat = ShareSDK.getPlatform(platformName);
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    /**
     * Maps a ShareSDK platform name to its BIND_TYPE entry. Any name other than WeChat or Facebook
     * becomes "google"; the three authorize calls pass only these three platforms.
     */
    private static String bindType(String platformName) {
        if (Wechat.NAME.equals(platformName)) {
            return BIND_TYPE[2];
        } else if (Facebook.NAME.equals(platformName)) {
            return BIND_TYPE[3];
        }
        return BIND_TYPE[4];
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        // runOnUiThread keeps the request and the later view updates on the main thread, whichever
        // thread ShareSDK calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountBindRequest request = new AccountBindRequest();
                request.setUserId(WDApp.getInstance().getLoginUserId2());
                request.setPlatform(bindType(platform.getName()));
                // The platform's db holds the authorised user's id, name and icon, which are sent
                // as auid, nick and avatar.
                request.setAuid(platform.getDb().getUserId());
                request.setNick(platform.getDb().getUserName());
                request.setAvatar(platform.getDb().getUserIcon());
                request.setBt(true);
                mPresenter.postAccountbind(request);
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToastByID(R.string.request_fail);
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }

    @Override
    public void getBindInfoSuccess(UserBasicDetailInfo basicDetailInfo) {
        // Answers that arrive while the activity is finishing are dropped.
        if (isFinishingActivity()) {
            return;
        }
        mInfo = basicDetailInfo;
        showInfo();
    }

    @Override
    public void getBindInfoFailure() {
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void bindResult(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // A 200 reloads the bind info, so the newly bound row shows the server's value. Any other
        // code shows the server's message, or request_fail when the message is empty.
        if (code == 200) {
            mPresenter.getBindInfo();
        } else {
            showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.request_fail) : msg);
        }
    }

    @Override
    public void setPresenter(AccountBindContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
