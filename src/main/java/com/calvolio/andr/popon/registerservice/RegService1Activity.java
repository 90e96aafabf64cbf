/*
 * Collects the first page of a service application (name, sex, hometown, industry, occupation,
 * school, education and second language), prefilled from the signed-in user's profile held by
 * WDApp. Choices made in picker screens come back through onActivityResult, and each change
 * re-runs isALLFillIn, which enables the next button only when the required fields are non-empty.
 * Pressing next copies every code and display value into the shared AppConfigsInfo registration
 * record and opens RegServiceVideoActivity. Back, from either the toolbar icon or the system key,
 * asks for confirmation before the record is cleared and the screen finishes. Voice files with the
 * chatpal prefix are deleted both during setup and on destroy.
 */
package com.calvolio.andr.popon.registerservice;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.profilecurrentcity.CurrentCityActivity;
import com.calvolio.andr.popon.profileedit.EducationListActivity;
import com.calvolio.andr.popon.profileedit.InformationEditActivity;
import com.calvolio.andr.popon.profileedit.InformationListActivity;
import com.calvolio.andr.popon.profileedit.SecondLngListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import java.io.File;
import java.util.Arrays;

public class RegService1Activity extends BaseActivity implements TextWatcher {

    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_name_tip)
    TextView mTvNameTip;
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.tv_sex_tip)
    TextView mTvSexTip;
    @BindView(R.id.rela_man)
    RelativeLayout mRelaMan;
    @BindView(R.id.tv_man)
    TextView mTvMan;
    @BindView(R.id.rela_woman)
    RelativeLayout mRelaWoman;
    @BindView(R.id.tv_woman)
    TextView mTvWoman;
    @BindView(R.id.tv_hometown_tip)
    TextView mTvHometownTip;
    @BindView(R.id.tv_hometown)
    TextView mTvHometown;
    @BindView(R.id.tv_industry_tip)
    TextView mTvIndustryTip;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_occupation_tip)
    TextView mTvOccupationTip;
    @BindView(R.id.tv_occupation)
    TextView mTvOccupation;
    @BindView(R.id.tv_school_tip)
    TextView mTvSchoolTip;
    @BindView(R.id.tv_school)
    TextView mTvSchool;
    @BindView(R.id.tv_education_tip)
    TextView mTvEducationTip;
    @BindView(R.id.tv_education)
    TextView mTvEducation;
    @BindView(R.id.lay_apply_three)
    LinearLayout mLayApplyThree;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.tv_second_lng_tip)
    TextView mTvSecondLngTip;
    @BindView(R.id.tv_second_lng)
    TextView mTvSecondLng;
    /**
     * Each picked item is held twice, as a code (the mXxxCode fields) and as display text (the
     * matching field without Code); the codes drive isALLFillIn and both are copied into the
     * shared record on next.
     */
    private String mUserName;
    private String mSexCode;
    private String mHomeCountryCode;
    private String mHomeStateCode;
    private String mHomeCityCode;
    private String mIndustryCode;
    private String mOccupation;
    private String mSchool;
    private String mEducationCode;
    private String mSecondLngCode;
    private String mHomeCountry;
    private String mHomeState;
    private String mHomeCity;
    private String mIndustry;
    private String mEducation;
    private String mSecondLng;
    /**
     * Extra read from EXTRA_APPLY_FLOW; only its question definitions are used, and only when both
     * it and that list are non-null.
     */
    private ApplyFlowResponse.ApplyFlowInfo mApplyData;
    /**
     * Service type from EXTRA_APPLY_TYPE, or "ChatPal" when that extra is missing or empty; it
     * chooses the preference key, the visibility of lay_apply_three and the cancel dialog text.
     */
    private String mApplyType;
    public static final String EXTRA_APPLY_TYPE = "extra_apply_type";
    public static final String EXTRA_APPLY_FLOW = "extra_apply_flow";
    /**
     * Byte length of the name in GBK, set in onTextChanged and read in afterTextChanged, so it
     * always reflects the text of the latest change.
     */
    private int mLength;
    /**
     * Selection bounds captured before trimming so the cursor can be put back after a character is
     * removed.
     */
    private int mEditStart;
    private int mEditEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_service1);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.apply_profile_title));
        setSupportActionBar(mToolbar);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Voice files are removed on destroy as well as during initView, so neither a new flow nor
        // a closed one keeps those recordings.
        deleteRecord();
    }

    @Override
    protected boolean isShowBackArrow() {
        // Back from the toolbar goes through iv_apply_back instead, which opens the same cancel
        // dialog as the system back key.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the screen closes only through the dialog's confirm
        // branch.
        clickCancel();
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.tv_second_lng, R.id.rela_man, R.id.rela_woman,
            R.id.tv_hometown, R.id.tv_industry, R.id.tv_occupation, R.id.tv_school, R.id.tv_education})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_apply_back:
                clickCancel();
                break;

            case R.id.tv_apply_next:
                // Values are written only when next is pressed, so picks that are never confirmed
                // with next do not reach the shared record.
                AppConfigsInfo.getInstance().getRegtutorInfo().setUserName(mUserName);
                AppConfigsInfo.getInstance().getRegtutorInfo().setSexCode(mSexCode);
                // The three hometown codes fall back to an empty string because picker results can
                // carry null extras; the other codes are passed through unchanged.
                AppConfigsInfo.getInstance().getRegtutorInfo().setHomeCountryCode(mHomeCountryCode != null ? mHomeCountryCode : "");
                AppConfigsInfo.getInstance().getRegtutorInfo().setHomeStateCode(mHomeStateCode != null ? mHomeStateCode : "");
                AppConfigsInfo.getInstance().getRegtutorInfo().setHomeCityCode(mHomeCityCode != null ? mHomeCityCode : "");
                AppConfigsInfo.getInstance().getRegtutorInfo().setIndustryCode(mIndustryCode);
                AppConfigsInfo.getInstance().getRegtutorInfo().setOccupation(mOccupation);
                AppConfigsInfo.getInstance().getRegtutorInfo().setSchool(mSchool);
                AppConfigsInfo.getInstance().getRegtutorInfo().setEducationCode(mEducationCode);
                AppConfigsInfo.getInstance().getRegtutorInfo().setSecondLngCode(mSecondLngCode);

                // Case-insensitive here, unlike the exact match in initView; for any other code
                // the sex display keeps whatever the shared record already held.
                if ("Male".equalsIgnoreCase(mSexCode)) {
                    AppConfigsInfo.getInstance().getRegtutorInfo().setSexDisplay(getString(R.string.man));
                } else if ("Female".equalsIgnoreCase(mSexCode)) {
                    AppConfigsInfo.getInstance().getRegtutorInfo().setSexDisplay(getString(R.string.woman));
                }

                AppConfigsInfo.getInstance().getRegtutorInfo().setHomeCountryDisplay(mHomeCountry);
                AppConfigsInfo.getInstance().getRegtutorInfo().setHomeStateDisplay(mHomeState);
                AppConfigsInfo.getInstance().getRegtutorInfo().setHomeCityDisplay(mHomeCity);
                AppConfigsInfo.getInstance().getRegtutorInfo().setIndustryDisplay(mIndustry);
                AppConfigsInfo.getInstance().getRegtutorInfo().setEducationDisplay(mEducation);
                AppConfigsInfo.getInstance().getRegtutorInfo().setSecondLngDisplay(mSecondLng);

                // This screen is not finished, so returning from the video step shows the same
                // form with its values intact.
                startActivity(new Intent(RegService1Activity.this, RegServiceVideoActivity.class));
                break;

            case R.id.rela_man:
                // Only the opposite option is grayed and this one highlighted, so the two options
                // never look selected at the same time.
                setLayoutGray(mRelaWoman, mTvWoman);
                setSexMan();
                mSexCode = "Male";
                isALLFillIn();
                break;

            case R.id.rela_woman:
                setLayoutGray(mRelaMan, mTvMan);
                setSexWoman();
                mSexCode = "Female";
                isALLFillIn();
                break;

            case R.id.tv_hometown:
                // 112 is the request code that onActivityResult treats as a hometown result.
                startActivityForResult(new Intent(RegService1Activity.this, CurrentCityActivity.class), 112);
                break;

            case R.id.tv_industry:
                InformationListActivity.startActivity(RegService1Activity.this, mIndustryCode);
                break;

            case R.id.tv_occupation:
                //档案修改
                InformationEditActivity.startActivity(RegService1Activity.this, 6, mOccupation);
                break;

            case R.id.tv_school:
                //档案修改
                InformationEditActivity.startActivity(RegService1Activity.this, 4, mSchool);
                break;

            case R.id.tv_education:
                EducationListActivity.startActivity(RegService1Activity.this, mEducationCode);
                break;

            case R.id.tv_second_lng:
                SecondLngListActivity.startActivity(RegService1Activity.this, mSecondLngCode);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave every field unchanged and skip the button re-check.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                if (data != null) {
                    // Occupation and school share request 111; the returned type extra decides
                    // which one is updated, and any other type changes nothing.
                    String valueString = data.getStringExtra("EXTRA_INFORMATION_VALUE");
                    int type = data.getIntExtra("EXTRA_INFORMATION_TYPE", -1);
                    L.i(TAG, "value= " + valueString + ";type= " + type);
                    if (6 == type) {
                        mOccupation = valueString;
                        mTvOccupation.setText(valueString);
                    } else if (4 == type) {
                        mSchool = valueString;
                        mTvSchool.setText(valueString);
                    }
                }
            } else if (requestCode == 112) {
                if (data != null) {
                    mHomeCountry = data.getStringExtra("extra_country_name");
                    mHomeState = data.getStringExtra("extra_state_name");
                    mHomeCity = data.getStringExtra("extra_city_name");
                    // The label is set before the codes are read, and any code may be null here;
                    // next turns a null hometown code into an empty string.
                    mTvHometown.setText(CommonUtil.getAddress(mHomeCountry, mHomeState, mHomeCity));
                    mHomeCountryCode = data.getStringExtra("extra_country_code");
                    mHomeStateCode = data.getStringExtra("extra_state_code");
                    mHomeCityCode = data.getStringExtra("extra_city_code");
                }
            } else if (requestCode == 113) {
                if (data != null) {
                    Identify selectIdentify = (Identify) data.getSerializableExtra("extra_data");
                    if (selectIdentify != null) {
                        // When the extra is missing, the previous code and display value stay and
                        // the label is re-set to the old display text.
                        mIndustryCode = selectIdentify.id;
                        mIndustry = selectIdentify.display;
                    }
                    mTvIndustry.setText(mIndustry);
                }
            } else if (requestCode == 115) {
                if (data != null) {
                    Identify selectIdentify = (Identify) data.getSerializableExtra("extra_data");
                    if (selectIdentify != null) {
                        mEducationCode = selectIdentify.id;
                        mEducation = selectIdentify.display;
                    }
                    mTvEducation.setText(mEducation);
                }
            } else if (requestCode == 116) {
                if (data != null) {
                    Identify selectIdentify = (Identify) data.getSerializableExtra("extra_data");
                    if (selectIdentify != null) {
                        mSecondLngCode = selectIdentify.id;
                        mSecondLng = selectIdentify.display;
                    }
                    mTvSecondLng.setText(mSecondLng);
                }
            }
            // Runs after every successful result, whatever the request code, so the next button
            // reflects the newest values.
            isALLFillIn();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Measured in GBK bytes rather than characters, so for example 16 CJK characters (2 bytes
        // each) reach the 32-byte limit that 32 Latin letters would.
        if (s != null)
            mLength = CommonUtil.getByteLengthByGBK(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Over 32 bytes, one character before the cursor is removed, together with any selected
        // range: with 33 bytes and the cursor at 10, index 9 is deleted and the cursor returns to
        // 9.
        if (s != null && mLength > 32) {
            try {
                mEditStart = mEdtName.getSelectionStart();
                mEditEnd = mEdtName.getSelectionEnd();
                // With the cursor at the start there is nothing before it to remove, and the early
                // return also skips updating mUserName and the button state.
                if (mEditStart == 0 || mEditEnd == 0)
                    return;
                s.delete(mEditStart - 1, mEditEnd);
                // Setting the text fires this watcher again with a freshly measured length, so
                // trimming repeats while the name stays above 32 bytes.
                mEdtName.setText(s);
                // Guards setSelection so the cursor is never placed past the end of the shortened
                // text.
                if (s.length() >= mEditStart - 1)
                    mEdtName.setSelection(mEditStart - 1);

            } catch (Exception e) {
                L.e(TAG, "afterTextChanged: ", e);
            }
        }
        // The stored name is trimmed, so a name of only spaces counts as empty in isALLFillIn.
        mUserName = mEdtName.getText().toString().trim();
        isALLFillIn();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean handleReturn = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden only when this returns true, i.e. the touch falls outside the
            // focused EditText.
            if (isShouldEditInput(v, ev)) {
                hideInputForce(RegService1Activity.this);
            }
            // Down events still follow the normal Activity path after the keyboard check, so the
            // touched view receives them.
            handleReturn = super.dispatchTouchEvent(ev);
        } else {
            // Other actions take the same route as the base Activity for non-down events: the
            // window first, then onTouchEvent if no view consumed the event.
            if (getWindow().superDispatchTouchEvent(ev)) {
                handleReturn = true;
            } else {
                handleReturn = onTouchEvent(ev);
            }
        }

        return handleReturn;
    }

    /**
     * Returns true only when the focused view is an EditText other than text_account or
     * text_password and the touch falls outside its window bounds. Both sides use window
     * coordinates. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldEditInput(View v, MotionEvent event) {
        boolean isHideInput = false;
        if (v != null && (v instanceof EditText)) {

            // Focus on text_account or text_password never hides the keyboard, wherever the touch
            // lands.
            if (v.getId() != R.id.text_account && v.getId() != R.id.text_password) {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();

                isHideInput = !(event.getX() > left && event.getX() < right
                        && event.getY() > top && event.getY() < bottom);
            }
        }

        return isHideInput;
    }

    private void initView() {
        // Everything below must run after ButterKnife.bind, since it reads and writes the bound
        // views.
        mApplyType = getIntent().getStringExtra(EXTRA_APPLY_TYPE);

        if (TextUtils.isEmpty(mApplyType)) {
            mApplyType = "ChatPal";
        }

        AnalyticsUtils.applyService(RegService1Activity.this, mApplyType);

        // Both branches clear a guide preference and post an empty UserInfoData event on OttoBus;
        // they differ only in the key, chatpal or tutor.
        if ("ChatPal".equalsIgnoreCase(mApplyType)) {
            //设置没有注册ChatPal流程
            PreferenceUtils.setPrefBoolean(this, "guide_register_chatpal", false);
            OttoBus.getInstance().post(new UserInfoData());
        } else {
            //设置没有注册tutor流程
            PreferenceUtils.setPrefBoolean(this, "guide_register_tutor", false);
            OttoBus.getInstance().post(new UserInfoData());
        }

        // The shared record is reset before the question definitions and service code are stored,
        // so values from an earlier flow are dropped.
        AppConfigsInfo.getInstance().setRegtutorInfoNull();

        mApplyData = (ApplyFlowResponse.ApplyFlowInfo) getIntent().getSerializableExtra(EXTRA_APPLY_FLOW);

        if (mApplyData != null && mApplyData.providerApplyQuesDefinition != null) {
            AppConfigsInfo.getInstance().getRegtutorInfo().setQuesDefinitions(mApplyData.providerApplyQuesDefinition);
            // The question count is taken from the same list, so the two stored values always
            // agree.
            AppConfigsInfo.getInstance().getRegtutorInfo().setQuestionsSize(mApplyData.providerApplyQuesDefinition.size());
        }
        AppConfigsInfo.getInstance().getRegtutorInfo().setServiceCode(mApplyType);

        if ("ChatPal".equalsIgnoreCase(mApplyType)) {
            mLayApplyThree.setVisibility(View.GONE);
        } else {
            mLayApplyThree.setVisibility(View.VISIBLE);
        }

        // The watcher is attached before the name is prefilled, so the setText below also runs the
        // byte limit and sets mUserName from the trimmed text.
        mEdtName.addTextChangedListener(this);

        deleteRecord();

        // All eight tip labels get the same fixed width so the value columns line up.
        setTextViewWidth(mTvNameTip);
        setTextViewWidth(mTvSexTip);
        setTextViewWidth(mTvHometownTip);
        setTextViewWidth(mTvIndustryTip);
        setTextViewWidth(mTvOccupationTip);
        setTextViewWidth(mTvSchoolTip);
        setTextViewWidth(mTvEducationTip);
        setTextViewWidth(mTvSecondLngTip);

        // Profile values seed the form; codes and display texts are read separately and are not
        // checked against each other.
        mUserName = WDApp.getInstance().getUserInfo2().trueName;
        mSexCode = WDApp.getInstance().getUserInfo2().getSexCode();

        mHomeCountry = WDApp.getInstance().getUserInfo2().getHomeCountryDisplay();
        mHomeState = WDApp.getInstance().getUserInfo2().getHomeStateDisplay();
        mHomeCity = WDApp.getInstance().getUserInfo2().getHomeCityDisplay();

        mIndustry = WDApp.getInstance().getUserInfo2().getIndustryDisplay();
        mOccupation = WDApp.getInstance().getUserInfo2().job;
        mSchool = WDApp.getInstance().getUserInfo2().school;
        mEducation = WDApp.getInstance().getUserInfo2().getDegreeDisplay();
        mSecondLng = WDApp.getInstance().getUserInfo2().getSecNativeLanguageDisplay();

        mHomeCountryCode = WDApp.getInstance().getUserInfo2().getHomeCountryCode();
        mHomeStateCode = WDApp.getInstance().getUserInfo2().getHomeStateCode();
        mHomeCityCode = WDApp.getInstance().getUserInfo2().getHomeCityCode();

        mIndustryCode = WDApp.getInstance().getUserInfo2().getIndustryCode();
        mEducationCode = WDApp.getInstance().getUserInfo2().getDegreeCode();
        mSecondLngCode = WDApp.getInstance().getUserInfo2().getSecNativeLanguageCode();

        mEdtName.setText(mUserName);

        // Exact, case-sensitive match; any other stored code leaves both sex options unhighlighted
        // while mSexCode still holds that code and counts as filled.
        if ("Male".equals(mSexCode)) {
            setSexMan();
        } else if ("Female".equals(mSexCode)) {
            setSexWoman();
        }

        // Labels are replaced only when a value exists, so empty fields keep whatever text the
        // layout sets.
        if (!TextUtils.isEmpty(mHomeCountry)) {
            mTvHometown.setText(CommonUtil.getAddress(mHomeCountry, mHomeState, mHomeCity));
        }

        if (!TextUtils.isEmpty(mIndustry)) {
            mTvIndustry.setText(mIndustry);
        }

        if (!TextUtils.isEmpty(mOccupation)) {
            mTvOccupation.setText(mOccupation);
        }

        if (!TextUtils.isEmpty(mSchool)) {
            mTvSchool.setText(mSchool);
        }

        if (!TextUtils.isEmpty(mEducation)) {
            mTvEducation.setText(mEducation);
        }

        if (!TextUtils.isEmpty(mSecondLng)) {
            mTvSecondLng.setText(mSecondLng);
        }

        // Sets the initial state of the next button from the prefilled values.
        isALLFillIn();
    }

    private void setTextViewWidth(TextView mTvTip) {
        // The tip views must sit directly in a LinearLayout; the cast fails with any other parent.
        LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) mTvTip.getLayoutParams();
        // Chinese interface text gets 70dp, every other interface language 120dp, converted to
        // pixels for the current screen density.
        if ("Chinese".equalsIgnoreCase(CommonUtil.getUILanCode())) {
            tvLayoutParams.width = DensityUtil.getInstance(RegService1Activity.this)
                    .dip2px(70.0F);
        } else {
            tvLayoutParams.width = DensityUtil.getInstance(RegService1Activity.this)
                    .dip2px(120.0F);
        }
        mTvTip.setLayoutParams(tvLayoutParams);
    }

    private void finishServiceRegister() {
        // Clears the shared registration record before finishing, so collected answers do not
        // outlive a cancelled flow.
        AppConfigsInfo.getInstance().setRegtutorInfoNull();
        AppConfigsInfo.getInstance().setRegtutorInfo(null);
        finish();
    }

    private void clickCancel() {
        String chatPalStr = getString(R.string.apply_chatpal_giveup);
        // ChatPal gets its own give-up message; every other service type shares the tutor message.
        String text = "ChatPal".equalsIgnoreCase(mApplyType)
                ? chatPalStr : getString(R.string.apply_tutor_giveup);
        new ProDialog4YesNo.Builder(RegService1Activity.this)
                .setMessage(text)
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finishServiceRegister();
                    }

                    @Override
                    public void doCancle() {
                    }
                })
                .build()
                .show();
    }

    /**
     * Deletes only plain files whose names contain "calvolio_chatpal_" under the voice folder. Any
     * exception, including a null listing, is logged and swallowed, and a failed delete is not
     * reported.
     */
    private void deleteRecord() {
        try {
            File path = new File(FileContants.FilePathVoice);
            if (path.exists()) {
                File[] files = path.listFiles();
                // Prefix, type and existence are all checked before deleting, and the delete
                // result is ignored.
                for (File file : Arrays.asList(files)) {
                    if (file.getName().contains("calvolio_chatpal_") && file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "deleteRecord Exception:", e);
        }
    }

    private void setLayoutGray(RelativeLayout mTutorSexLay, TextView mTvSex) {
        //灰色层 FFFFFF  字 959faf
        mTutorSexLay.setBackgroundResource(R.drawable.shape_gray_solid_white_22radius);
        Drawable icSexNormal = ContextCompat.getDrawable(RegService1Activity.this, R.drawable.ic_sex_normal);
        // Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, does not size the drawable itself.
        icSexNormal.setBounds(0, 0, icSexNormal.getMinimumWidth(), icSexNormal.getMinimumHeight());
        mTvSex.setCompoundDrawables(icSexNormal, null, null, null);
        mTvSex.setTextColor(ContextCompat.getColor(RegService1Activity.this, R.color.clr_959faf));
    }

    private void setSexMan() {
        //蓝色层  09c0ce 字 09c0ce
        mRelaMan.setBackgroundResource(R.drawable.shape_blue_solid_white_22radius);
        Drawable icSexSelected = ContextCompat.getDrawable(RegService1Activity.this, R.drawable.ic_man);
        icSexSelected.setBounds(0, 0, icSexSelected.getMinimumWidth(), icSexSelected.getMinimumHeight());
        mTvMan.setCompoundDrawables(icSexSelected, null, null, null);
        mTvMan.setTextColor(ContextCompat.getColor(RegService1Activity.this, R.color.clr_09c0ce));
    }

    private void setSexWoman() {
        //红色层  f07e71 字  f07e71
        mRelaWoman.setBackgroundResource(R.drawable.shape_red_solid_white_22radius);
        Drawable icSexSelected = ContextCompat.getDrawable(RegService1Activity.this, R.drawable.ic_woman);
        icSexSelected.setBounds(0, 0, icSexSelected.getMinimumWidth(), icSexSelected.getMinimumHeight());
        mTvWoman.setCompoundDrawables(icSexSelected, null, null, null);
        mTvWoman.setTextColor(ContextCompat.getColor(RegService1Activity.this, R.color.clr_f07e71));
    }

    /**
     * Seven values are required: name, sex, hometown country code, industry code, occupation,
     * school and education code. The second language and the state and city codes are not checked.
     */
    private boolean isALLFillIn() {
        if (!TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mSexCode) &&
                !TextUtils.isEmpty(mHomeCountryCode) && !TextUtils.isEmpty(mIndustryCode) &&
                !TextUtils.isEmpty(mOccupation) && !TextUtils.isEmpty(mSchool) &&
                !TextUtils.isEmpty(mEducationCode)) {
            // The return value only mirrors the button state, and the callers shown here ignore
            // it.
            mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
            mTvApplyNext.setEnabled(true);
            return true;
        } else {
            mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
            mTvApplyNext.setEnabled(false);
            return false;
        }
    }

}
