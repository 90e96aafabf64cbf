/*
 * Shows the result screen after a service application, choosing the tip text and image from the
 * string extra "extra_apply_type". onCreate sets the layout, binds the views, installs the toolbar
 * as the action bar, reads the extra and then calls initView, which depends on all of these steps.
 * Of the two clickable views, only tv_back does anything: it closes the screen.
 */
package com.calvolio.andr.popon.registerservice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class RegServiceSucceedActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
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
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.tv_back)
    TextView mTvBack;

    /**
     * Null when the intent has no such extra, and null is handled like any value other than
     * "ChatPal".
     */
    private String mApplyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_service_succeed);
        // Binding has to follow setContentView, because it looks the views up in the window's
        // content.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.apply_title));
        setSupportActionBar(mToolbar);

        mApplyType = getIntent().getStringExtra("extra_apply_type");

        initView();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    private void initView() {
        // All four step labels get the same background drawable, whatever the application type.
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyThree.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyFour.setBackgroundResource(R.drawable.reg_service_choose);

        // The comparison ignores case, so "chatpal" also matches, and calling it on the literal
        // makes a null type fall through to the else branch without an exception.
        if ("ChatPal".equalsIgnoreCase(mApplyType)) {
            mLayApplyThree.setVisibility(View.GONE);
            mTvTips.setText(getString(R.string.apply_success_chatpal));
            mIvTips.setImageResource(R.drawable.reg_service_chatpal_succeed);
        } else {
            mTvTips.setText(getString(R.string.apply_success_tutor));
            mIvTips.setImageResource(R.drawable.reg_service_tutor_succeed);
        }
    }

    @OnClick({R.id.tv_add, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on tv_add is received but has no effect.
            case R.id.tv_add:
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
