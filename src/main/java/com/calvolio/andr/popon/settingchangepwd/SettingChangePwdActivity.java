/*
 * Checks the change-password form locally, then sends the old and new password with postChangePwd.
 * The checks run in order: old password not empty, new password at least
 * AccSignUpPwdActivity.MIN_PWD_LENGTH long, confirmation equal to the new password, then network.
 * The first check that fails shows a toast and stops. A loading dialog is shown during the request
 * and is dismissed first in both callbacks. On success a toast is shown and the screen closes.
 */
package com.calvolio.andr.popon.settingchangepwd;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Change password: the old password, the new one twice; sent to account/change_pwd.
 */
public class SettingChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SettingChangePwdActivity.class.getSimpleName();
    private EditText mEdtOldPwd;
    private EditText mEdtNewPwd;
    private EditText mEdtConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_change_pwd);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.setting_change_pwd_title));
        setSupportActionBar(toolbar);
        mEdtOldPwd = (EditText) findViewById(R.id.edt_old_pwd);
        mEdtNewPwd = (EditText) findViewById(R.id.edt_new_pwd);
        mEdtConfirmPwd = (EditText) findViewById(R.id.edt_confirm_pwd);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // The passwords are not trimmed, so spaces count as characters.
        String oldPwd = mEdtOldPwd.getText().toString();
        String newPwd = mEdtNewPwd.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            showToastByID(R.string.setting_change_pwd_old_empty);
            return;
        }
        // Uses the sign-up minimum length, so both screens keep the same rule.
        if (newPwd.length() < AccSignUpPwdActivity.MIN_PWD_LENGTH) {
            showToastByID(R.string.setting_change_pwd_too_short);
            return;
        }
        // The confirmation must match exactly, including case.
        if (!newPwd.equals(mEdtConfirmPwd.getText().toString())) {
            showToastByID(R.string.setting_change_pwd_not_same);
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // Only the old and new passwords are sent; the confirmation stays on the device.
        Map<String, String> params = new HashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().postChangePwd(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // The dialog is dismissed before the finishing check, so it is not left showing
                // when the screen is closing.
                ProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                BaseBeanJava body = response.body();
                // Success needs both an HTTP success and a body code of 200. Otherwise the
                // server's codemsg is shown when present, for example a body with code 400 and a
                // message. With no message, request_fail is shown.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByID(R.string.setting_change_pwd_success);
                    finish();
                } else if (body != null && !TextUtils.isEmpty(body.codemsg)) {
                    showToastByStr(body.codemsg);
                } else {
                    showToastByID(R.string.request_fail);
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                // The dialog is dismissed and the error logged in every case; the toast is shown
                // only if the screen is still open.
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postChangePwd onFailure: ", t);
                if (!isFinishingActivity()) {
                    showToastByID(R.string.request_fail);
                }
            }
        });
    }
}
