/*
 * Shows a rejected service application: all four steps are marked, and the rejection reason from
 * the intent appears in a scrollable text view. On start it sets the fail flag in AppConfigsInfo,
 * sets a stored boolean preference for the apply type to false and posts a UserInfoData event on
 * the Otto bus. The again button restarts the flow. ChatPal opens RegService1Activity at once.
 * Tutor first requests the apply flow from the server and opens RegService1Activity with it only
 * if the reply holds at least one question.
 */
package com.calvolio.andr.popon.registerservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UserInfoData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegServiceFailedActivity extends BaseActivity {

    /**
     * Intent key under which the caller passes the rejection text shown in mTvTips.
     */
    public static final String EXTRA_REJECT_REASON = "extra_reject_reason";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_again)
    TextView mTvAgain;

    @BindView(R.id.tv_back)
    TextView mTvBack;

    @BindView(R.id.tv_apply_one)
    TextView mTvApplyOne;
    @BindView(R.id.tv_apply_two)
    TextView mTvApplyTwo;
    @BindView(R.id.tv_apply_three)
    TextView mTvApplyThree;
    @BindView(R.id.tv_apply_four)
    TextView mTvApplyFour;

    @BindView(R.id.lay_apply_three)
    LinearLayout mLayApplyThree;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    private String mApplyType;
    private String mRejectReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reg_service_failed);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.apply_title));
        setSupportActionBar(mToolbar);

        AppConfigsInfo.getInstance().setServiceOptionByFail(true);
        mApplyType = getIntent().getStringExtra("extra_apply_type");
        // If the extra is absent, this is null and the tips view shows no text.
        mRejectReason = getIntent().getStringExtra(EXTRA_REJECT_REASON);
        initView();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    private void initView() {
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyThree.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyFour.setBackgroundResource(R.drawable.reg_service_choose);

        // ChatPal hides step three and sets its own preference key. Every other type, null
        // included, sets the tutor key instead.
        if ("ChatPal".equalsIgnoreCase(mApplyType)) {
            mLayApplyThree.setVisibility(View.GONE);
            PreferenceUtils.setPrefBoolean(this, "register_chatpal_fail_boolean_2_5", false);
            // The same event is posted in both branches, after the preference has been set.
            OttoBus.getInstance().post(new UserInfoData());
        } else {
            PreferenceUtils.setPrefBoolean(this, "register_tutor_fail_boolean_2_5", false);
            OttoBus.getInstance().post(new UserInfoData());
        }

        mTvTips.setText(mRejectReason);
        // Makes the tips view scroll, so a long rejection reason can be read in full.
        mTvTips.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    @OnClick({R.id.tv_again, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_again: {
                // ChatPal restarts without any flow data. Only Tutor needs the server round trip
                // first.
                if ("ChatPal".equalsIgnoreCase(mApplyType)) {
                    startActivity(new Intent(this, RegService1Activity.class));
                } else if ("Tutor".equalsIgnoreCase(mApplyType)) {
                    getApplyFlow();
                } else {
                    // Any other type, null included, only shows a toast with the raw value and
                    // does not restart.
                    showToastByStrForTest("mApplyType=" + mApplyType);
                }
                break;
            }
            case R.id.tv_back: {
                // Closes only this screen. The earlier flow activities stay open, unlike the
                // cleanup on the complete screen.
                finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    public void getApplyFlow() {
        // With no network, this returns before the loading dialog is shown, so there is nothing to
        // dismiss.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("language", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        map.put("service", "Tutor");
        // Asks for the Tutor flow in the user's native language. The reply arrives in the
        // callbacks below.
        MainHttp.getInstance().postApplyFlow(map, new Callback<ApplyFlowResponse>() {
            @Override
            public void onResponse(Call<ApplyFlowResponse> call, Response<ApplyFlowResponse> response) {
                // A successful reply with a non-null body and code 200 moves on. Any other reply
                // only dismisses the dialog.
                if (response.isSuccessful()) {
                    ApplyFlowResponse flowResponse = response.body();
                    if (flowResponse != null && response.code() == 200) {
                        getApplyFlowSuccess(flowResponse.result);
                    }
                }
                // Runs on every response path, including ones that do not move on, so the dialog
                // never stays open after a reply.
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<ApplyFlowResponse> call, Throwable t) {
                // A network failure is only logged. The user sees the dialog close and no message.
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "getApplyFlow Throwable:", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    public void getApplyFlowSuccess(ApplyFlowResponse.ApplyFlowInfo flowInfo) {
        // The next screen opens only when the question definitions exist and are not empty. In any
        // other case the tap has no visible effect.
        if (flowInfo != null && flowInfo.providerApplyQuesDefinition != null && flowInfo.providerApplyQuesDefinition.size() > 0) {
            Intent intent = new Intent(this, RegService1Activity.class);
            // The flow info is passed together with the fixed type "Tutor", so the next screen
            // gets the same extras the Tutor path needs.
            intent.putExtra("extra_apply_flow", flowInfo);
            intent.putExtra("extra_apply_type", "Tutor");
            startActivity(intent);
        }
    }
}
