/*
 * Lets the user edit the recruitment settings (teacher limit, student limit, price and optional
 * mini-program pricing) of an ActivitiesCreatInfo received through the Intent extra
 * "extra_activitiescreat_info". onCreate fills the two picker lists and calls initView, which
 * seeds default values into that object and attaches text watchers and dialogs that write each
 * edit straight back into it. The same object is the shared state for the whole screen: the next
 * button checks its fields and hands it to ActivitiesPreviewActivity. postOrgactivitySettingUpd
 * turns the same fields into a request map and, when the server answers with code 200, also opens
 * the preview.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.appself.ActivitiesCreatInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.TrainingCampConstants;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 编辑招生
 *
 */
public class ActivitiesEditRecruitActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Views are filled by ButterKnife.bind in onCreate, so none of them may be touched before
     * setContentView and bind have run.
     */
    @BindView(R.id.tv_navbar_title)
    TextView mTvNavbarTitle;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.tv_apply_one)
    TextView mTvApplyOne;
    @BindView(R.id.tv_apply_two)
    TextView mTvApplyTwo;
    @BindView(R.id.tv_apply_three)
    TextView mTvApplyThtee;
    @BindView(R.id.edt_tea_num)
    EditText mEdtTeaNum;
    @BindView(R.id.tv_stu_num)
    TextView mTvStuNum;
    @BindView(R.id.tv_money_tip)
    TextView mTvMoneyTip;
    @BindView(R.id.edt_money)
    EditText mEdtMoney;
    @BindView(R.id.tv_mini_pro_tips)
    TextView mTvMiniProTips;
    @BindView(R.id.tv_money2_tip2)
    TextView mTvMoney2Tip2;
    @BindView(R.id.edt_money2)
    EditText mEdtMoney2;
    @BindView(R.id.switch_group_purchase)
    SwitchCompat mSwitchGroupPurchase;
    @BindView(R.id.ll_group_num)
    LinearLayout mLlGroupNum;
    @BindView(R.id.tv_group_num)
    TextView mTvGroupNum;
    @BindView(R.id.tv_money3_tip3)
    TextView mTvMoney3Tip3;
    @BindView(R.id.edt_money3)
    EditText mEdtMoney3;

    /**
     * Divider lines and rows that initView and onCheckedChanged show or hide together, depending
     * on whether the mini-program and group-purchase pricing apply.
     */
    @BindView(R.id.v_line_2)
    View mVLine2;
    @BindView(R.id.v_line_3)
    View mVLine3;
    @BindView(R.id.v_line_4)
    View mVLine4;
    @BindView(R.id.rela_money2)
    RelativeLayout mRelaMoney2;
    @BindView(R.id.rela_money3)
    RelativeLayout mRelaMoney3;

    /**
     * Settings object taken from the Intent; every watcher, dialog and check below reads or writes
     * it in place, so it must be non-null before initView runs.
     */
    private ActivitiesCreatInfo mActivitiesCreatInfo;

    /**
     * Choices for the student limit dialog; the first entry, "20", is the default that initView
     * writes into the settings object.
     */
    private List<String> mStuList = new ArrayList<>();
    /**
     * Choices for the group size dialog (2 to 10); the first entry, "2", is the default group
     * size.
     */
    private List<String> mGroupList = new ArrayList<>();
    /**
     * Mirrors the group-purchase switch; starts true, so group pricing is validated and shown by
     * default.
     */
    private boolean mIsGroupPurchase = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The list fill must come before initView, because initView reads index 0 of both lists
        // for the defaults.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_edit_recruit);
        ButterKnife.bind(this);
        mTvNavbarTitle.setText(getString(R.string.train_setting));
        Intent intent = getIntent();
        mActivitiesCreatInfo = (ActivitiesCreatInfo) intent.getSerializableExtra("extra_activitiescreat_info");
        mStuList.add("20");
        mStuList.add("50");
        mStuList.add("100");
        mStuList.add("200");
        mStuList.add("300");
        mStuList.add("500");
        mStuList.add("1000");

        mGroupList.add("2");
        mGroupList.add("3");
        mGroupList.add("4");
        mGroupList.add("5");
        mGroupList.add("6");
        mGroupList.add("7");
        mGroupList.add("8");
        mGroupList.add("9");
        mGroupList.add("10");

        initView();
    }

    @OnClick({R.id.iv_apply_back,R.id.tv_apply_next,R.id.ll_stu_num,R.id.ll_group_num})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.iv_apply_back:
                finish();
                break;
            case R.id.tv_apply_next:
                // Rapid repeated taps are dropped so that the preview screen is not opened twice.
                if(CommonUtil.isNotFastDoubleClick()){
                    // Checks run in order and the first failure shows its toast and stops; the
                    // teacher count is -1 when its field is empty, which the second check catches.
                    if(mActivitiesCreatInfo.getTeaNumTotal() > TrainingCampConstants.MAX_NUM_RECRUIT_TEA){
                        showToastByStr(getString(R.string.activity_creat_recruit_max, String.valueOf(TrainingCampConstants.MAX_NUM_RECRUIT_TEA)));
                        return;
                    }
                    if(mActivitiesCreatInfo.getTeaNumTotal() < 0){
                        showToastByStr(getString(R.string.toast_please_fill));
                        return;
                    }

                    if(mActivitiesCreatInfo.getStuPopcoin() < 0){
                        showToastByStr(getString(R.string.toast_please_fill));
                        return;
                    }

                    // Mini-program prices only matter when the activity is linked to the mini
                    // program, and the group price only while group purchase is on.
                    if(mActivitiesCreatInfo.isRelationMiniPro()){
                        if(mActivitiesCreatInfo.getMiniRmb() < 0){
                            showToastByStr(getString(R.string.toast_please_fill));
                            return;
                        }

                        if(mIsGroupPurchase && mActivitiesCreatInfo.getMiniGroupRmb() < 0){
                            showToastByStr(getString(R.string.toast_please_fill));
                            return;
                        }
                    }

                    // The object is passed as edited here; no request is sent on this path.
                    ActivitiesPreviewActivity.redirect(this, mActivitiesCreatInfo);
                }
                break;
            case R.id.ll_stu_num:
                showStuDialog();
                break;
            case R.id.ll_group_num:
                showGroupDialog();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.switch_group_purchase:
                // Keeps the flag, the settings object and the visibility of the group price row,
                // its divider and the group size row in step with the switch.
                mIsGroupPurchase = isChecked;
                mActivitiesCreatInfo.setMiniGroup(mIsGroupPurchase);
                if(mIsGroupPurchase){
                    mVLine4.setVisibility(View.VISIBLE);
                    mRelaMoney3.setVisibility(View.VISIBLE);
                    mLlGroupNum.setVisibility(View.VISIBLE);
                }else{
                    mVLine4.setVisibility(View.GONE);
                    mRelaMoney3.setVisibility(View.GONE);
                    mLlGroupNum.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initView(){
        // Price labels are built as "name(unit)", for example the popcoin price label followed by
        // the popcoin unit in brackets.
        mTvMoneyTip.setText(String.format("%s(%s)", getString(R.string.price), getString(R.string.popcoin)));
        mTvMoney2Tip2.setText(String.format("%s(RMB)", getString(R.string.price_mini)));
        mTvMoney3Tip3.setText(String.format("%s(RMB)", getString(R.string.group_price)));
        mTvApplyNext.setEnabled(true);
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
        // The third step indicator gets a different background from the first two, marking this
        // screen as the third step.
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyThtee.setBackgroundResource(R.drawable.reg_service_chooseing);

        // The teacher count starts at 0, so an untouched field passes the "not below zero" check
        // in onViewClicked.
        mActivitiesCreatInfo.setTeaNumTotal(0);
        mEdtTeaNum.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field rather than the Editable argument; an empty field stores -1 as
                // the "not filled" marker, and a value over the limit only warns here, as the next
                // button enforces it.
                String teaNum = mEdtTeaNum.getText().toString().trim();
                if(!TextUtils.isEmpty(teaNum)){
                    mActivitiesCreatInfo.setTeaNumTotal(Integer.valueOf(teaNum));
                    if(mActivitiesCreatInfo.getTeaNumTotal() > TrainingCampConstants.MAX_NUM_RECRUIT_TEA){
                        showToastByStr(getString(R.string.activity_creat_recruit_max, String.valueOf(TrainingCampConstants.MAX_NUM_RECRUIT_TEA)));
                    }
                }else{
                    mActivitiesCreatInfo.setTeaNumTotal(-1);
                }
            }
        });

        // Shows and stores the default student limit so the object holds a value even if the
        // dialog is never opened.
        mTvStuNum.setText(mStuList.get(0));
        mActivitiesCreatInfo.setStuNumTotal(Integer.valueOf(mStuList.get(0)));

        // The price starts at 0 and falls back to 0 when the field is cleared.
        mActivitiesCreatInfo.setStuPopcoin(0);
        mEdtMoney.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals: for "12.345", the length 6 minus 1 minus the dot
                // index 2 gives 3, which is more than 2, so the text is cut to the first 2+3=5
                // chars, "12.34", and the cursor moves to the end.
                if(s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        mEdtMoney.setText(s);
                        mEdtMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if(s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEdtMoney.setText(s);
                    mEdtMoney.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is reset to "0" with the
                // cursor at 1, while "0.5" is kept. The setText calls here fire the watcher again
                // on the corrected text, so afterTextChanged stores the cleaned value.
                if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if(!s.toString().substring(1, 2).equals(".")) {
                        mEdtMoney.setText(s.subSequence(0, 1));
                        mEdtMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parses the trimmed text as a double, so "12.34" is stored as 12.34.
                String price = mEdtMoney.getText().toString().trim();
                if(!TextUtils.isEmpty(price)){
                    mActivitiesCreatInfo.setStuPopcoin(Double.valueOf(price));
                }else{
                    mActivitiesCreatInfo.setStuPopcoin(0);
                }
            }
        });

        // A mini-program link reveals the mini price row, the group price row and the group size
        // row; the group-purchase switch and its divider stay hidden in both branches.
        if(mActivitiesCreatInfo.isRelationMiniPro()){
            mTvMiniProTips.setVisibility(View.VISIBLE);
            mRelaMoney2.setVisibility(View.VISIBLE);
            mVLine2.setVisibility(View.VISIBLE);

            mRelaMoney3.setVisibility(View.VISIBLE);
            mVLine4.setVisibility(View.VISIBLE);
            mLlGroupNum.setVisibility(View.VISIBLE);

            mSwitchGroupPurchase.setVisibility(View.GONE);
            mVLine3.setVisibility(View.GONE);

            // Seeds the default group size, "2", into both the label and the object.
            mTvGroupNum.setText(mGroupList.get(0));
            mActivitiesCreatInfo.setMiniStuNum(Integer.valueOf(mGroupList.get(0)));


            // The listener is registered before setChecked, so a change of checked state runs
            // onCheckedChanged and syncs the rows. setMiniGroup is then written directly as well,
            // because setChecked does not call the listener when the state does not change.
            mSwitchGroupPurchase.setOnCheckedChangeListener(this);
            mSwitchGroupPurchase.setChecked(mIsGroupPurchase);
            mActivitiesCreatInfo.setMiniGroup(mIsGroupPurchase);

            // Both mini-program prices start at 0 so the "below zero" checks pass until the user
            // types something else.
            mActivitiesCreatInfo.setMiniRmb(0);
            mActivitiesCreatInfo.setMiniGroupRmb(0);
            mEdtMoney2.addTextChangedListener(new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same two-decimal, leading-dot and leading-zero cleanup as the popcoin price
                    // field, applied to the mini-program price.
                    if(s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            mEdtMoney2.setText(s);
                            mEdtMoney2.setSelection(s.length());
                        }
                    }
                    if(s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mEdtMoney2.setText(s);
                        mEdtMoney2.setSelection(2);
                    }

                    if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if(!s.toString().substring(1, 2).equals(".")) {
                            mEdtMoney2.setText(s.subSequence(0, 1));
                            mEdtMoney2.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field stores 0 as the mini-program price.
                    String price = mEdtMoney2.getText().toString().trim();
                    if(!TextUtils.isEmpty(price)){
                        mActivitiesCreatInfo.setMiniRmb(Double.valueOf(price));
                    }else{
                        mActivitiesCreatInfo.setMiniRmb(0);
                    }
                }
            });

            mEdtMoney3.addTextChangedListener(new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same input cleanup as the other price fields, here for the group price.
                    if(s.toString().contains(".")) {
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".") + 3);
                            mEdtMoney3.setText(s);
                            mEdtMoney3.setSelection(s.length());
                        }
                    }
                    if(s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mEdtMoney3.setText(s);
                        mEdtMoney3.setSelection(2);
                    }

                    if(s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        if(!s.toString().substring(1, 2).equals(".")) {
                            mEdtMoney3.setText(s.subSequence(0, 1));
                            mEdtMoney3.setSelection(1);
                            return;
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // An empty field stores 0 as the group price.
                    String price = mEdtMoney3.getText().toString().trim();
                    if(!TextUtils.isEmpty(price)){
                        mActivitiesCreatInfo.setMiniGroupRmb(Double.valueOf(price));
                    }else{
                        mActivitiesCreatInfo.setMiniGroupRmb(0);
                    }
                }
            });
        }else{
            // Without a mini-program link, all mini-program pricing rows are hidden; their values
            // in the object are not reset here.
            mTvMiniProTips.setVisibility(View.GONE);
            mRelaMoney2.setVisibility(View.GONE);
            mVLine2.setVisibility(View.GONE);

            mRelaMoney3.setVisibility(View.GONE);
            mVLine4.setVisibility(View.GONE);
            mLlGroupNum.setVisibility(View.GONE);

            mSwitchGroupPurchase.setVisibility(View.GONE);
            mVLine3.setVisibility(View.GONE);
        }

    }


    private void showStuDialog() {
        new ActionSheetDialog(ActivitiesEditRecruitActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.stu_num), 14f, Gravity.CENTER_HORIZONTAL, ContextCompat.getColor(this, R.color.black))
                .addSheetItem(mStuList, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The code treats which as starting at 1, so tapping the first
                                // item, "20", gives which=1 and reads index 0; label and object
                                // are updated together.
                                mTvStuNum.setText(mStuList.get(which - 1));
                                mActivitiesCreatInfo.setStuNumTotal(Integer.valueOf(mStuList.get(which - 1)));
                            }
                        }).show();
    }

    private void showGroupDialog() {
        new ActionSheetDialog(ActivitiesEditRecruitActivity.this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitle(getString(R.string.group_people_num), 14f, Gravity.CENTER_HORIZONTAL, ContextCompat.getColor(this, R.color.black))
                .addSheetItem(mGroupList, ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Same 1-based index as the student dialog: the third item gives
                                // which=3 and stores the group size 4.
                                mTvGroupNum.setText(mGroupList.get(which - 1));
                                mActivitiesCreatInfo.setMiniStuNum(Integer.valueOf(mGroupList.get(which - 1)));
                            }
                        }).show();
    }

    /**
     * The extra key must match the key read in onCreate, or the screen would start with a null
     * settings object.
     */
    public static void startActivitiesEditRecruitActivity(Activity context, ActivitiesCreatInfo activitiesCreatInfo) {
        Intent intent = new Intent(context, ActivitiesEditRecruitActivity.class);
        intent.putExtra("extra_activitiescreat_info", activitiesCreatInfo);
        context.startActivity(intent);
    }

    /**
     * @description,设置活动
     */
    private void postOrgactivitySettingUpd(){
        // Without a network, only a toast is shown; no dialog is opened and no request is made.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // The loading dialog opened here is dismissed on every path of the callback below.
            ProgressDialogLoading.createDialog(ActivitiesEditRecruitActivity.this).
                    showMessage(getString(R.string.progress_dialog_loading)).show();
            //request
            Map<String, String> params = new HashMap<>();
            params.put("id", mActivitiesCreatInfo.getId());

            // Mini-program keys are sent only for a linked activity, and the group fee and size
            // only while group purchase is on. Booleans are sent as "true" or "false", and doubles
            // as Java text, so 0 becomes "0.0" and 12.5 becomes "12.5".
            if(mActivitiesCreatInfo.isRelationMiniPro()) {
                params.put("miniAppFee", String.valueOf(mActivitiesCreatInfo.getMiniRmb()));

                params.put("miniTeamEnable",  String.valueOf(mActivitiesCreatInfo.isMiniGroup()));
                if (mActivitiesCreatInfo.isMiniGroup()) {
                    params.put("miniAppTeamFee", String.valueOf(mActivitiesCreatInfo.getMiniGroupRmb()));
                    params.put("miniAppTeamNum", String.valueOf(mActivitiesCreatInfo.getMiniStuNum()));
                }
            }
            // The teacher limit is sent as stored, which is -1 if the field was left empty.
            params.put("teaNumLimit", String.valueOf(mActivitiesCreatInfo.getTeaNumTotal()));

            params.put("stuFee", String.valueOf(mActivitiesCreatInfo.getStuPopcoin()));
            params.put("stuNumLimit", String.valueOf(mActivitiesCreatInfo.getStuNumTotal()));

            params.put("userId", WDApp.getInstance().getLoginUserId2());
            Callback<BaseBeanJava> callback = new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // Success needs an HTTP success, a non-null body and code 200. Any other body
                    // code passes the server's codemsg to the failure handler, while a failed HTTP
                    // status or an empty body falls through to the generic failure with code -1.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBeanJava = response.body();
                        if (baseBeanJava != null) {
                            if (baseBeanJava.code == 200) {
                                postSettingUpdSuccess();
                            } else {
                                postSettingUpdFailure(baseBeanJava.code, baseBeanJava.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    postSettingUpdFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // Network or parsing errors show the generic failure and are logged with the
                    // throwable.
                    postSettingUpdFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postOrgactivitySettingUpd onFailure:", t);
                }
            };
            MainHttp.getInstance().postOrgactivitySettingUpd(params, callback);
        }
    }

    private void networkError() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * On success the user goes on to the preview screen with the same settings object.
     */
    private void postSettingUpdSuccess() {
        ActivitiesPreviewActivity.redirect(this, mActivitiesCreatInfo);
    }

    private void postSettingUpdFailure(int code, String errorString) {
        // No toast is shown while the activity is finishing; an empty server message is replaced
        // by the generic request-failure text.
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(errorString)) {
                showToastByStr(errorString);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

}
