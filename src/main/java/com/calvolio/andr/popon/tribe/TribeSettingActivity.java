/*
 * Shows and edits one tribe's settings, which arrive as Intent extras written by redirect and are
 * read in onCreate. initView lays the screen out by role, sets the switches from the stored values
 * and from the chat group's top and notification state, and only then lets onCheckedChanged act.
 * Switch toggles, sheet choices and confirm dialogs each send one request to the server through
 * MainHttp, or one call to the chat layer through WDRCContext. Successful replies update the
 * fields, and onBackPressed posts those fields on OttoBus as a TribeSettingData. Leaving or
 * dissolving posts a TribeSignOutData instead.
 */
package com.calvolio.andr.popon.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TribeSettingData;
import com.calvolio.andr.external.otto.eventbusdata.TribeSignOutData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.CommonEditActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.tribe.recruit.RecruitTutorSettingActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The setting of Tribe
 */

public class TribeSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.switch_hide)
    SwitchCompat mSwitchHide;

    @BindView(R.id.switch_hide_self)
    SwitchCompat mSwitchHideSelf;

    @BindView(R.id.switch_set_top)
    SwitchCompat mSwitchSetTop;

    @BindView(R.id.switch_not_disturb)
    SwitchCompat mSwitchNotDisturb;

    @BindView(R.id.layout_examine)
    LinearLayout mLayoutExamine;

    @BindView(R.id.layout_recruit)
    LinearLayout mLayoutRecruit;

    @BindView(R.id.layout_set_name)
    LinearLayout mLayoutSetName;

    @BindView(R.id.tv_creat_tips)
    TextView mTvCreatTips;

    @BindView(R.id.tv_personal_tips)
    TextView mTvPersonalTips;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_examine)
    TextView mTvExamine;

    @BindView(R.id.tv_recruit)
    TextView mTvRecruit;

    @BindView(R.id.tv_signout)
    TextView mTvSignout;

    /**
     * Timer still pending for a top toggle; null when none is waiting. onCheckedChanged cancels
     * and replaces it, so setTop runs from the newest timer's onFinish.
     */
    private TickTick mTickTop = null;
    /**
     * Same pattern as mTickTop, but the work run at the end is setStatus for the do-not-disturb
     * switch.
     */
    private TickTick mTickDisturb = null;

    /**
     * Stays false until initView's 2000 ms task sets it. Until then onCheckedChanged ignores every
     * event, including the ones the chat callbacks cause when they call setChecked on switches
     * that already have their listener.
     */
    private boolean mCanSwitch;

    /**
     * Used as the server "id" in every request and as the target id of the GROUP conversation in
     * every chat call.
     */
    private String mTribeId;
    private String mGroupMyName;
    private String mRecruitContent;
    private String mProRecruitType;
    private String mAuditTyp;
    private String mScopeType;
    private String mClanRole;
    /**
     * Sent as clanDynamicType by the hide-self switch, and replaced only after the server answers
     * 200.
     */
    private String mIsHideMyFeeds;//1 show，2 hide

    /**
     * Request code under which onActivityResult reads the recruit text and recruit switch value
     * back into mRecruitContent and mProRecruitType.
     */
    public static final int REQUEST_CODE_RECRUIT = 12;
    /**
     * Request code passed to CommonEditActivity when editing the member name; its result carries
     * the text under "extra_had_content".
     */
    private static final int REQUEST_CODE_MY_NAME = 13;

    /**
     * Extra keys that redirect writes and onCreate reads. The tribe id uses the literal
     * "extra_tribe_id" in both places instead of a constant, so a rename must change both.
     */
    private static final String EXTRA_PRORECRUITDESC = "extra_prorecruitdesc";
    private static final String EXTRA_PRORECRUITTYPE = "extra_prorecruittype";
    private static final String EXTRA_AUDITTYP = "extra_audittyp";
    private static final String EXTRA_SCOPETYPE = "extra_scopetype";
    private static final String EXTRA_GROUPMYNAME = "extra_groupmyname";
    private static final String EXTRA_CLANDYNAMICTYPE = "extra_clandynamictype";
    private static final String EXTRA_IDENTITY = "extra_identity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_tribe_setting);

        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.tribe_setting));
        setSupportActionBar(mToolbar);

        // Every field that initView reads is filled here first. A missing extra leaves its field
        // null, and TextUtils.equals then treats it as matching no value.
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mRecruitContent = getIntent().getStringExtra(EXTRA_PRORECRUITDESC);
        mProRecruitType = getIntent().getStringExtra(EXTRA_PRORECRUITTYPE);
        mAuditTyp = getIntent().getStringExtra(EXTRA_AUDITTYP);
        mScopeType = getIntent().getStringExtra(EXTRA_SCOPETYPE);
        mGroupMyName = getIntent().getStringExtra(EXTRA_GROUPMYNAME);
        mIsHideMyFeeds = getIntent().getStringExtra(EXTRA_CLANDYNAMICTYPE);
        mClanRole = getIntent().getStringExtra(EXTRA_IDENTITY);

        // Runs last, after binding and after the extras are read, because it touches both the
        // bound views and these fields.
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's home item goes through onBackPressed, so both ways out post the same
            // settings event.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Packs the current values, which may have been changed by replies on this screen, so
        // OttoBus subscribers can refresh before the activity finishes.
        TribeSettingData tribeSettingData = new TribeSettingData("type_group_setting");
        tribeSettingData.tribeId = mTribeId;
        tribeSettingData.proRecruitDesc = mRecruitContent;
        tribeSettingData.proRecruitType = mProRecruitType;
        tribeSettingData.auditTyp = mAuditTyp;
        tribeSettingData.scopeType = mScopeType;
        tribeSettingData.groupMyName = mGroupMyName;
        tribeSettingData.clanDynamicType = mIsHideMyFeeds;
        OttoBus.getInstance().post(tribeSettingData);
        finish();
    }

    /**
     * Each branch runs only when CommonUtil.isNotFastDoubleClick lets it, so a quick second tap
     * does not open a second screen or dialog.
     */
    @OnClick({R.id.layout_examine, R.id.layout_recruit, R.id.layout_set_name, R.id.tv_signout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_examine:
                if (CommonUtil.isNotFastDoubleClick()) {
                    setExamine();
                }
                break;
            case R.id.layout_recruit:
                if (CommonUtil.isNotFastDoubleClick()) {
                    RecruitTutorSettingActivity.redirect(this, mTribeId, mRecruitContent, mProRecruitType);
                }
                break;
            case R.id.layout_set_name:
                if (CommonUtil.isNotFastDoubleClick()) {
                    CommonEditActivity.startCommonEditActivity(this, "group_my_name",
                            mGroupMyName, REQUEST_CODE_MY_NAME, mTribeId);
                }
                break;
            case R.id.tv_signout:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Role "10" gets the dissolution confirmation; every other role, including
                    // null, gets the leave confirmation. initView uses the same test to choose the
                    // label.
                    if (TextUtils.equals(mClanRole, "10")) {
                        showYesNoDialog();
                    } else {
                        showYesNoDialogSignout();
                    }

                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Drops changes made while the screen is still being set up, so they are not sent to the
        // server or to the chat layer.
        if (!mCanSwitch) {
            return;
        }

        switch (buttonView.getId()) {
            // The checked state maps to scopeType: checked sends "2" and unchecked sends "1".
            // initView uses the same mapping when it reads mScopeType.
            case R.id.switch_hide:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (isChecked) {
                        postClanModify(mTribeId, null, "2");
                    } else {
                        postClanModify(mTribeId, null, "1");
                    }
                }
                break;
            case R.id.switch_set_top:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Cancels and drops the timer from an earlier toggle that has not fired yet,
                    // then starts a fresh one. Only the timer that fires last reaches setTop. For
                    // example, on, off, on in quick succession yields one setTop(true).
                    if (mTickTop != null) {
                        mTickTop.cancel();
                        mTickTop = null;
                    }

                    // The 1 passed to TickTick is its length. onTick does nothing, and all the
                    // work is in onFinish.
                    mTickTop = new TickTick(1) {
                        @Override
                        public void onTick(int seconds) {
                        }

                        @Override
                        public void onFinish() {
                            // Runs the action only while this field still holds a timer, and
                            // clears the field first so a later toggle starts clean.
                            if (mTickTop != null) {
                                mTickTop.cancel();
                                mTickTop = null;

                                // isChecked is the value from the toggle that created this timer,
                                // captured by the anonymous class.
                                setTop(isChecked);
                            }
                        }
                    };
                    mTickTop.start();
                }
                break;
            case R.id.switch_not_disturb:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mTickDisturb != null) {
                        mTickDisturb.cancel();
                        mTickDisturb = null;
                    }

                    // Same debounce as the top switch, but for the notification status of the chat
                    // group.
                    mTickDisturb = new TickTick(1) {
                        @Override
                        public void onTick(int seconds) {
                        }

                        @Override
                        public void onFinish() {
                            if (mTickDisturb != null) {
                                mTickDisturb.cancel();
                                mTickDisturb = null;

                                // Checked maps to DO_NOT_DISTURB and unchecked to NOTIFY, the two
                                // states that initView reads back.
                                if (isChecked) {
                                    setStatus(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                                } else {
                                    setStatus(Conversation.ConversationNotificationStatus.NOTIFY);
                                }
                            }
                        }
                    };
                    mTickDisturb.start();
                }
                break;
            // Uses the same "2"/"1" values as the hide switch, but sends them as the member's own
            // clanDynamicType through postClanMemModify, with no nickname.
            case R.id.switch_hide_self:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (isChecked) {
                        postClanMemModify(mTribeId, "2", null);
                    } else {
                        postClanMemModify(mTribeId, "1", null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, and OK results with null data, leave the fields and labels
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_MY_NAME) {
                if (data != null) {
                    // The edited name is both shown and kept, so onBackPressed reports it.
                    mGroupMyName = data.getStringExtra("extra_had_content");
                    mTvName.setText(mGroupMyName);
                }
            } else if (requestCode == REQUEST_CODE_RECRUIT) {
                if (data != null) {
                    // The recruit switch value is stored but not shown here; it goes out with the
                    // next TribeSettingData.
                    mRecruitContent = data.getStringExtra("extra_recruit_content");
                    mProRecruitType = data.getStringExtra("extra_recruit_switch");
                    mTvRecruit.setText(mRecruitContent);
                }
            }
        }
    }

    /**
     * Shows no toast once the activity is finishing, so a late call has no effect.
     */
    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Changes one tribe attribute; callers pass either auditType or scopeType and leave the other
     * null. Without a network it only toasts. Otherwise it shows the loading dialog and posts the
     * form map. That dialog is dismissed on every outcome.
     */
    private void postClanModify(String id, String auditType, String scopeType) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

            // Example: checking the hide switch calls this with (id, null, "2"), so the map holds
            // userId, id and scopeType=2, and no auditType key.
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("id", id);
            // Empty or null values are left out of the map, not sent as blank fields.
            if (!TextUtils.isEmpty(auditType)) {
                map.put("auditType", auditType);
            }
            if (!TextUtils.isEmpty(scopeType)) {
                map.put("scopeType", scopeType);
            }

            // Three outcomes: an HTTP success with a body defers to the body's code; an HTTP error
            // or a null body uses the HTTP status and message; a transport failure uses -1.
            MainHttp.getInstance().postClanModify(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        final BaseBeanJava periodResponse = response.body();
                        if (periodResponse != null) {
                            // Only body code 200 changes local state; any other code goes to the
                            // failure toast with the server's codemsg.
                            if (periodResponse.code == 200) {
                                postClanModifySuccess(auditType, scopeType);
                            } else {
                                postClanModifyFailure(periodResponse.code, periodResponse.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    // Reached on an HTTP error, or on an HTTP success whose body is null.
                    ProgressDialogLoading.dismissDialog();
                    postClanModifyFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // -1 matches no special code, and "on failure" is not empty, so the failure
                    // handler toasts that text itself.
                    postClanModifyFailure(-1, "on failure");
                    ProgressDialogLoading.dismissDialog();

                    L.e(TAG, "postClanModify onFailure:", t);
                }
            });
        }
    }

    /**
     * Copies back only the value that was sent, so a scope change leaves mAuditTyp alone and an
     * audit change leaves mScopeType alone.
     */
    private void postClanModifySuccess(String auditType, String scopeType) {
        if (!TextUtils.isEmpty(auditType)) {
            mAuditTyp = auditType;
            // Audit types "1" to "3" each have a label string; any other value is stored but
            // leaves the label unchanged.
            if (TextUtils.equals(mAuditTyp, "1")) {
                mTvExamine.setText(getString(R.string.into_1));
            } else if (TextUtils.equals(mAuditTyp, "2")) {
                mTvExamine.setText(getString(R.string.into_2));
            } else if (TextUtils.equals(mAuditTyp, "3")) {
                mTvExamine.setText(getString(R.string.into_3));
            }
        }

        // mScopeType has no label here; the hide switch already shows the new state, and
        // onBackPressed reports the value.
        if (!TextUtils.isEmpty(scopeType)) {
            mScopeType = scopeType;
        }
    }

    /**
     * Request Failure
     */
    private void postClanModifyFailure(int errorCode, String codeStr) {
        // Skips the toast once the activity is finishing, since the reply can arrive after the
        // user has left.
        if (isFinishingActivity()) {
            return;
        }

        // Codes 621, 601 and 602 get fixed string resources. Other codes show the server's text,
        // or the generic request_fail string when that text is empty.
        if (errorCode == 621) {
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else if (errorCode == 601) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (errorCode == 602) {
            showToastByStr(getString(R.string.api_error_tips_602));
        } else {
            // Also covers HTTP error statuses, where codeStr is the HTTP reason phrase.
            if (!TextUtils.isEmpty(codeStr)) {
                showToastByStr(codeStr);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Changes the logged-in user's own membership settings: clanDynamicType from the hide-self
     * switch, or a nickname. Empty values are left out. The request and reply handling follow
     * postClanModify.
     */
    private void postClanMemModify(String id, String clanDynamicType, String nickName) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> map = new HashMap<>();
            // Both targetUserId and userId are the logged-in user, so the change applies to the
            // caller's own membership.
            map.put("targetUserId", WDApp.getInstance().getLoginUserId2());
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("id", id);
            if (!TextUtils.isEmpty(clanDynamicType)) {
                map.put("clanDynamicType", clanDynamicType);
            }
            if (!TextUtils.isEmpty(nickName)) {
                map.put("nickName", nickName);
            }

            MainHttp.getInstance().postClanMemModify(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        final BaseBeanJava periodResponse = response.body();
                        if (periodResponse != null) {
                            if (periodResponse.code == 200) {
                                postClanMemModifySuccess(clanDynamicType, nickName);
                            } else {
                                postClanMemModifyFailure(periodResponse.code, periodResponse.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    ProgressDialogLoading.dismissDialog();
                    postClanMemModifyFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postClanMemModifyFailure(-1, "on failure");
                    ProgressDialogLoading.dismissDialog();

                    L.e(TAG, "postClanMemModify onFailure:", t);
                }
            });
        }
    }

    /**
     * Keeps only the non-empty value that was sent. The name label is not refreshed here;
     * onActivityResult does that for edits made in CommonEditActivity.
     */
    private void postClanMemModifySuccess(String clanDynamicType, String nickName) {
        if (!TextUtils.isEmpty(clanDynamicType)) {
            mIsHideMyFeeds = clanDynamicType;
        }

        if (!TextUtils.isEmpty(nickName)) {
            mGroupMyName = nickName;
        }
    }

    /**
     * Request Failure
     */
    private void postClanMemModifyFailure(int errorCode, String codeStr) {
        // Codes 601, 620 and 628 share one message, 602 and 623 have their own, and the rest show
        // the server's text or request_fail.
        if (isFinishingActivity()) {
            return;
        }

        if (errorCode == 601) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (errorCode == 602) {
            showToastByStr(getString(R.string.api_error_tips_602));
        } else if (errorCode == 620) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (errorCode == 623) {
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else if (errorCode == 628) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else {
            if (!TextUtils.isEmpty(codeStr)) {
                showToastByStr(codeStr);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Removes the logged-in user from the tribe after the leave dialog is confirmed. The request
     * and reply handling follow postClanModify.
     */
    private void postClanMemQuit(final String id) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

            // The map carries only the user and the tribe id.
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("id", id);

            MainHttp.getInstance().postClanMemQuit(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        final BaseBeanJava periodResponse = response.body();
                        if (periodResponse != null) {
                            if (periodResponse.code == 200) {
                                postClanMemQuitSuccess();
                            } else {
                                postClanMemQuitFailure(periodResponse.code, periodResponse.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    ProgressDialogLoading.dismissDialog();
                    postClanMemQuitFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postClanMemQuitFailure(-1, "on failure");
                    ProgressDialogLoading.dismissDialog();

                    L.e(TAG, "postClanMemQuit onFailure:", t);
                }
            });
        }
    }

    /**
     * Tells subscribers which tribe was left, then closes the other activities through appManager,
     * keeping MainActivity.
     */
    private void postClanMemQuitSuccess() {
        OttoBus.getInstance().post(new TribeSignOutData(mTribeId));
        appManager.finishAllActivityExcept(MainActivity.class);
    }

    /**
     * Request Failure
     */
    private void postClanMemQuitFailure(int errorCode, String codeStr) {
        // The code table matches postClanMemModifyFailure: fixed messages for 601, 602, 620, 623
        // and 628, otherwise the server's text or request_fail.
        if (isFinishingActivity()) {
            return;
        }

        if (errorCode == 601) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (errorCode == 602) {
            showToastByStr(getString(R.string.api_error_tips_602));
        } else if (errorCode == 620) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (errorCode == 623) {
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else if (errorCode == 628) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else {
            if (!TextUtils.isEmpty(codeStr)) {
                showToastByStr(codeStr);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Dissolves the tribe after role "10" confirms the dialog; the request takes the same user and
     * id map as postClanMemQuit.
     */
    private void postClanDissolution(final String id) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("id", id);

            MainHttp.getInstance().postClanDissolution(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        final BaseBeanJava periodResponse = response.body();
                        if (periodResponse != null) {
                            if (periodResponse.code == 200) {
                                postClanDissolutionSuccess();
                            } else {
                                postClanDissolutionFailure(periodResponse.code, periodResponse.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    ProgressDialogLoading.dismissDialog();
                    postClanDissolutionFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postClanDissolutionFailure(-1, "on failure");
                    ProgressDialogLoading.dismissDialog();

                    L.e(TAG, "postClanMemQuit onFailure:", t);
                }
            });
        }
    }

    /**
     * Ends the same way as leaving, with the same TribeSignOutData, so subscribers handle both
     * cases alike.
     */
    private void postClanDissolutionSuccess() {
        OttoBus.getInstance().post(new TribeSignOutData(mTribeId));
        appManager.finishAllActivityExcept(MainActivity.class);
    }

    /**
     * Request Failure
     */
    private void postClanDissolutionFailure(int errorCode, String codeStr) {
        // Uses the same code table as the leave and member-edit failures.
        if (isFinishingActivity()) {
            return;
        }

        if (errorCode == 601) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (errorCode == 602) {
            showToastByStr(getString(R.string.api_error_tips_602));
        } else if (errorCode == 620) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (errorCode == 623) {
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else if (errorCode == 628) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else {
            if (!TextUtils.isEmpty(codeStr)) {
                showToastByStr(codeStr);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Shows a loading dialog that a delayed task, not the chat callbacks, dismisses two seconds
     * later. Each switch is set to its starting state before its listener is attached, so setting
     * it does not count as a toggle. The two chat queries may answer after the listeners are
     * attached, which is why mCanSwitch starts false.
     */
    private void initView() {
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

        // Roles "5" and "10" see the admin rows: creation tips, audit type, the hide switch and
        // recruiting. Every other role, null included, has them hidden.
        if (TextUtils.equals(mClanRole, "5") || TextUtils.equals(mClanRole, "10")) {
            mTvCreatTips.setVisibility(View.VISIBLE);
            mLayoutExamine.setVisibility(View.VISIBLE);
            mSwitchHide.setVisibility(View.VISIBLE);
            mLayoutRecruit.setVisibility(View.VISIBLE);

            if (TextUtils.equals(mAuditTyp, "1")) {
                mTvExamine.setText(getString(R.string.into_1));
            } else if (TextUtils.equals(mAuditTyp, "2")) {
                mTvExamine.setText(getString(R.string.into_2));
            } else if (TextUtils.equals(mAuditTyp, "3")) {
                mTvExamine.setText(getString(R.string.into_3));
            }

            mTvRecruit.setText(mRecruitContent);

            // Only "2" checks the switch; "1", null or anything else leaves it unchecked.
            if (TextUtils.equals(mScopeType, "2")) {
                mSwitchHide.setChecked(true);
            } else {
                mSwitchHide.setChecked(false);
            }
            // Attached only for these roles, so the hidden switch never reports changes for other
            // roles.
            mSwitchHide.setOnCheckedChangeListener(this);
        } else {
            mTvCreatTips.setVisibility(View.GONE);
            mLayoutExamine.setVisibility(View.GONE);
            mSwitchHide.setVisibility(View.GONE);
            mLayoutRecruit.setVisibility(View.GONE);
        }

        // The same row leaves or dissolves, and onViewClicked picks the dialog with the same role
        // test.
        if (TextUtils.equals(mClanRole, "10")) {
            mTvSignout.setText(R.string.group_dissolution);
        } else {
            mTvSignout.setText(R.string.quit_clan);
        }
        mTvSignout.setVisibility(View.VISIBLE);

        mTvName.setText(mGroupMyName);
        // As with the hide switch, only "2" checks it.
        if (TextUtils.equals(mIsHideMyFeeds, "2")) {
            mSwitchHideSelf.setChecked(true);
        } else {
            mSwitchHideSelf.setChecked(false);
        }
        mSwitchHideSelf.setOnCheckedChangeListener(this);

        // Starts unchecked, and the conversation query below may set it later.
        mSwitchSetTop.setChecked(false);
        mSwitchSetTop.setOnCheckedChangeListener(this);

        mSwitchNotDisturb.setChecked(false);
        mSwitchNotDisturb.setOnCheckedChangeListener(this);

        // A null conversation or an error leaves the switch unchecked and only logs. A success
        // inside the first two seconds calls setChecked while mCanSwitch is still false, so no
        // setTop follows.
        WDRCContext.getInstance().getConversation(Conversation.ConversationType.GROUP, mTribeId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    mSwitchSetTop.setChecked(conversation.isTop());
                } else {
                    L.e(TAG, "getConversation conversation = null");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                L.e(TAG, "getConversation errorCode = " + errorCode.getMessage());
            }
        });

        //Get ConversationNotificationStatus.
        WDRCContext.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, mTribeId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                // Compares the numeric values; a null status or any status other than
                // DO_NOT_DISTURB leaves the switch off.
                if (status != null
                        && status.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                    mSwitchNotDisturb.setChecked(true);
                } else {
                    mSwitchNotDisturb.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                L.e(TAG, "getConversationNotificationStatus errorCode = " + e.getMessage());
            }
        });

        // Fires after 2000 ms whether or not the two chat queries have answered.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogLoading.dismissDialog();

                // From here on, user toggles reach the server and the chat layer.
                mCanSwitch = true;
            }
        }, 2000);
    }

    /**
     * Lets the user pick the tribe's audit type.
     */
    private void setExamine() {
        // Each of the three items sends its audit type only when it differs from mAuditTyp.
        // Example: with mAuditTyp "2", tapping the second item sends nothing, and tapping the
        // first sends "1".
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem(getString(R.string.into_1), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The label and mAuditTyp change only after the server answers
                                // 200, in postClanModifySuccess.
                                if (CommonUtil.isNotFastDoubleClick()
                                        && !TextUtils.equals(mAuditTyp, "1")) {
                                    postClanModify(mTribeId, "1", null);
                                }
                            }
                        })
                .addSheetItem(getString(R.string.into_2), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (CommonUtil.isNotFastDoubleClick()
                                        && !TextUtils.equals(mAuditTyp, "2")) {
                                    postClanModify(mTribeId, "2", null);
                                }
                            }
                        })
                .addSheetItem(getString(R.string.into_3), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (CommonUtil.isNotFastDoubleClick()
                                        && !TextUtils.equals(mAuditTyp, "3")) {
                                    postClanModify(mTribeId, "3", null);
                                }
                            }
                        }).show();
    }

    /**
     * Asks for confirmation before leaving the tribe.
     */
    private void showYesNoDialogSignout() {
        // Confirm sends the leave request; cancel does nothing.
        ProDialog4YesNo.Builder customBuilder = new ProDialog4YesNo.Builder(this);
        customBuilder.setMessage(getString(R.string.yes_signout));

        customBuilder.setOkStr(getString(R.string.dialog_confirm));
        customBuilder.setCancelStr(getString(R.string.dialog_cancel));
        customBuilder.setListener(new ProDialog4YesNo.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                // mTribeId is read when confirm is tapped, not when the dialog is built.
                postClanMemQuit(mTribeId);
            }

            @Override
            public void doCancle() {
            }
        });
        ProDialog4YesNo dialog = customBuilder.build();
        dialog.show();
    }

    /**
     * Asks for confirmation before dissolving the tribe.
     */
    private void showYesNoDialog() {
        // Same dialog setup as the leave dialog, with the dissolution message, and confirm calls
        // postClanDissolution.
        ProDialog4YesNo.Builder customBuilder = new ProDialog4YesNo.Builder(this);
        customBuilder.setMessage(getString(R.string.yes_dissolution));

        customBuilder.setOkStr(getString(R.string.dialog_confirm));
        customBuilder.setCancelStr(getString(R.string.dialog_cancel));
        customBuilder.setListener(new ProDialog4YesNo.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                postClanDissolution(mTribeId);
            }

            @Override
            public void doCancle() {
            }
        });
        ProDialog4YesNo dialog = customBuilder.build();
        dialog.show();
    }

    /**
     * Sets the notification status of the tribe's GROUP conversation; called only from the
     * do-not-disturb timer's onFinish.
     */
    private void setStatus(Conversation.ConversationNotificationStatus statusType) {
        WDRCContext.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, mTribeId, statusType,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {

                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        // Does nothing once the activity is finishing, so no toast is shown after
                        // leaving.
                        if (isFinishingActivity()) {
                            return;
                        }
                        if (status == null) {
                            L.e(TAG, "setConversationNotificationStatus status == null");
                        } else {
                            // Shows the numeric value of the status that was set, through the
                            // test-only toast helper.
                            showToastByStrForTest(status.getValue() + "");
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        L.e(TAG, "setConversationNotificationStatus errorCode = " + e.getMessage());
                    }
                });
    }

    /**
     * Pins or unpins the tribe's GROUP conversation; the result and any error are only logged.
     */
    private void setTop(boolean isTop) {
        WDRCContext.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, mTribeId, isTop,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        L.e(TAG, "setConversationToTop Boolean = " + aBoolean);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        L.e(TAG, "setConversationToTop errorCode = " + e.getMessage());
                    }
                });
    }

    /**
     * Puts all eight values into the Intent under the keys onCreate reads, then starts the screen
     * with startActivity. Null arguments become null extras, and initView treats those as the
     * default states.
     */
    public static void redirect(Activity activity, String groupId, String recruitContent,
                                String proRecruitType, String auditTyp, String scopeType, String groupMyName, String clanDynamicType, String clanRole) {
        Intent homeIntent = new Intent(activity, TribeSettingActivity.class);
        homeIntent.putExtra("extra_tribe_id", groupId);
        homeIntent.putExtra(EXTRA_PRORECRUITDESC, recruitContent);
        homeIntent.putExtra(EXTRA_PRORECRUITTYPE, proRecruitType);
        homeIntent.putExtra(EXTRA_AUDITTYP, auditTyp);
        homeIntent.putExtra(EXTRA_SCOPETYPE, scopeType);
        homeIntent.putExtra(EXTRA_GROUPMYNAME, groupMyName);
        homeIntent.putExtra(EXTRA_CLANDYNAMICTYPE, clanDynamicType);
        homeIntent.putExtra(EXTRA_IDENTITY, clanRole);

        activity.startActivity(homeIntent);
    }
}
