/*
 * Confirmation screen opened after a successful bind. It titles the toolbar, returns false from
 * isShowBackArrow, and closes itself when the confirm button is tapped.
 */
package com.calvolio.andr.popon.settingaccount;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;

public class BindResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_result);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.bind_result_title));
        setSupportActionBar(mToolbar);
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        // Rapid repeat taps are filtered so finish is not called twice in a row.
        if (CommonUtil.isNotFastDoubleClick()) {
            finish();
        }
    }
}
