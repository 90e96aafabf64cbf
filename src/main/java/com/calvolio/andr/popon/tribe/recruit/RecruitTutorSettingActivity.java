/*
 * Lets the user edit a tribe's recruitment notice and toggle a recruitment switch, then returns
 * both values to the caller. redirect starts it for a result with the tribe id, the current text
 * and the switch state, and onCreate puts those into the views. Tapping the text opens
 * CommonEditActivity, whose result replaces mContent. Flipping the switch posts the new
 * proRecruitType to the server, and mIsHide changes only when the server answers with code 200.
 * onBackPressed, reached by the back key or the toolbar's home item, always hands the current
 * mContent and mIsHide back with RESULT_OK.
 */
package com.calvolio.andr.popon.tribe.recruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.CommonEditActivity;
import com.calvolio.andr.popon.tribe.TribeSettingActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RecruitTutorSettingActivity
 * Description 招聘导师馆设置页面
 */

public class RecruitTutorSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    public static final String EXTRA_RECRUIT_CONTENT = "extra_recruit_content";
    public static final String EXTRA_RECRUIT_SWITCH = "extra_recruit_switch";
    /**
     * Request code for the CommonEditActivity launch; onActivityResult accepts only results that
     * carry it.
     */
    private static final int REQUEST_CODE = 10;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_hide)
    SwitchCompat mSwitchHide;
    @BindView(R.id.tv_recruit_content)
    TextView mTvRecruitContent;

    private String mTribeId;
    /**
     * Holds the last value the server accepted, not the switch's current position, because
     * onCheckedChanged changes it only through postClanModifySuccess.
     */
    private String mIsHide;//"1" 开关关闭, "2" 开关打开
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_tutor_setting);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.recruitment_notice));
        setSupportActionBar(mToolbar);

        // The tribe id key is a literal and must match the one redirect writes.
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mContent = getIntent().getStringExtra(EXTRA_RECRUIT_CONTENT);
        mIsHide = getIntent().getStringExtra(EXTRA_RECRUIT_SWITCH);

        // Any value other than "1" or "2", including null, leaves the switch at its layout
        // default.
        if (TextUtils.equals(mIsHide, "1")) {
            mSwitchHide.setChecked(false);
        } else if (TextUtils.equals(mIsHide, "2")) {
            mSwitchHide.setChecked(true);
        }
        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not post a change to the server.
        mSwitchHide.setOnCheckedChangeListener(this);
        if (!TextUtils.isEmpty(mContent)) {
            mTvRecruitContent.setText(mContent);
        } else {
            // Empty or null content shows a hint in place of text.
            mTvRecruitContent.setHint(getString(R.string.edit_recruitment_notice));
        }
        mTvRecruitContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the text currently shown, so the editor opens with the latest notice,
                // including one returned from an earlier edit.
                CommonEditActivity.startCommonEditActivity(RecruitTutorSettingActivity.this, "recruit_tutor_setting",
                        mTvRecruitContent.getText().toString(), REQUEST_CODE, mTribeId);
            }
        });
    }

    /**
     * 退出此界面键
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home item goes through onBackPressed so the result is set on this
                // path too.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK even if nothing changed; the caller reads both extras under the
        // same keys that redirect used.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RECRUIT_CONTENT, mContent);
        intent.putExtra(EXTRA_RECRUIT_SWITCH, mIsHide);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the edit screen updates the notice; a cancel or a
        // different request code leaves it unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            //最新的内容
            mContent = data.getStringExtra("extra_had_content");
            mTvRecruitContent.setText(mContent);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_hide:
                if (isChecked) {
                    // Checked maps to "2" and unchecked to "1", the same encoding as mIsHide.
                    postClanModify(mTribeId, "2");
                } else {
                    postClanModify(mTribeId, "1");
                }
                break;
            default:
                break;
        }
    }

    private void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * 提交部落的 proRecruitType 设置
     */
    private void postClanModify(String clanId, final String proRecruitType) {
        // Without a network the request is not sent, a toast is shown, and mIsHide stays as it
        // was.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        //load
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

        // Form fields: the logged-in user's id, the tribe id and the new type.
        Map<String, String> adventureClanMap = new HashMap<>();
        adventureClanMap.put("userId", WDApp.getInstance().getLoginUserId2());
        adventureClanMap.put("id", clanId);
        adventureClanMap.put("proRecruitType", proRecruitType);
        MainHttp.getInstance().postClanModify(adventureClanMap, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // A body code of 200 is the only success. An HTTP error or a null body falls
                // through to the HTTP status and message; for example, a 500 response reports code
                // 500 and shows its message unless that message is empty.
                if (response.isSuccessful()) {
                    BaseBeanJava bean = response.body();
                    if (bean != null) {
                        if (bean.code == 200) {
                            postClanModifySuccess(proRecruitType);
                        } else {
                            postClanModifyFailure(bean.code, bean.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postClanModifyFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                // A transport failure reports -1 with a non-empty message, so the user sees "on
                // failure" rather than the generic request_fail text.
                postClanModifyFailure(-1, "on failure");
                ProgressDialogLoading.dismissDialog();
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postClanModify onFailure:", t);
            }
        });
    }

    private void postClanModifySuccess(String proRecruitType) {
        // An empty type is ignored, which keeps the previous mIsHide.
        if (!TextUtils.isEmpty(proRecruitType)) {
            mIsHide = proRecruitType;
        }
    }

    private void postClanModifyFailure(int code, String message) {
        // Nothing is shown once the activity is finishing. Codes 621, 601 and 602 map to fixed
        // strings; any other code shows the server's message, or request_fail when that message is
        // empty.
        if (!isFinishingActivity()) {
            if (code == 621) {
                showToastByStr(getString(R.string.api_error_tips_no_right));

            } else if (code == 601) {
                showToastByStr(getString(R.string.operator_fail_info));

            } else if (code == 602) {
                showToastByStr(getString(R.string.api_error_tips_602));

            } else if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);

            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * isHideNumbers carries the "1"/"2" switch value, and the caller receives the result under
     * TribeSettingActivity.REQUEST_CODE_RECRUIT.
     */
    public static void redirect(Activity activity, String id, String content, String isHideNumbers) {
        Intent intent = new Intent(activity, RecruitTutorSettingActivity.class);
        intent.putExtra("extra_tribe_id", id);
        intent.putExtra(EXTRA_RECRUIT_CONTENT, content);
        intent.putExtra(EXTRA_RECRUIT_SWITCH, isHideNumbers);
        activity.startActivityForResult(intent, TribeSettingActivity.REQUEST_CODE_RECRUIT);
    }
}
