/*
 * Shows the final step of the service application: steps one, two and four are marked, and the
 * thanks text depends on the apply type. Leaving by back or by the next button goes through
 * finishServiceRegister. That method clears the shared registration info in AppConfigsInfo and
 * closes the earlier activities of the flow. onCreate also sets the service-option flag in
 * AppConfigsInfo.
 */
package com.calvolio.andr.popon.registerservice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;

public class RegServiceCompleteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_next)
    TextView mTvNext;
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

    /**
     * Read from the "extra_apply_type" intent extra. If it is null, every check below takes the
     * non-ChatPal branch, because equalsIgnoreCase on a literal returns false for null.
     */
    private String mApplyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reg_service_complete);
        // Must come after setContentView, because binding searches the decor view for the layout's
        // views.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.apply_title));
        setSupportActionBar(mToolbar);
        initView();

        AppConfigsInfo.getInstance().setServiceOption(true);
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public void onBackPressed() {
        finishServiceRegister();
    }

    @OnClick(R.id.tv_next)
    public void onClick() {
        // A double-click check on top of the debouncing the binding already applies, so the flow
        // is closed only once.
        if (CommonUtil.isNotFastDoubleClick()) {
            finishServiceRegister();
        }
    }

    private void initView() {
        mApplyType = getIntent().getStringExtra("extra_apply_type");
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyFour.setBackgroundResource(R.drawable.reg_service_chooseing);
        // Any type other than ChatPal, null included, shows step three as done. ChatPal removes
        // that step from the layout.
        if (!"ChatPal".equalsIgnoreCase(mApplyType)) {
            mTvApplyThree.setBackgroundResource(R.drawable.reg_service_choose);
            mTvTips.setText(getString(R.string.apply_tutor_thanks));
        } else {
            mLayApplyThree.setVisibility(View.GONE);
            mTvTips.setText(getString(R.string.apply_chatpal_thanks));
        }
    }

    private void finishServiceRegister() {
        // The registration info is cleared by two separate calls, the nulling one and then a set
        // to null.
        AppConfigsInfo.getInstance().setRegtutorInfoNull();
        AppConfigsInfo.getInstance().setRegtutorInfo(null);
        appManager.finishActivity(RegService1Activity.class);
        appManager.finishActivity(RegServiceVideoActivity.class);
        // The voice step is closed only for non-ChatPal types, matching the hidden step three.
        if (!"ChatPal".equalsIgnoreCase(mApplyType)) {
            appManager.finishActivity(RegServiceVoiceActivity.class);
        }
        appManager.finishActivity(RegServiceFailedActivity.class);
        finish();
    }
}
