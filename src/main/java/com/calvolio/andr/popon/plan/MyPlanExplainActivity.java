/*
 * Shows an explanation screen with a titled toolbar; tapping the complete view calls setSensorData
 * and then opens StudyDirectionActivity.
 */
package com.calvolio.andr.popon.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * 说明
 */
public class MyPlanExplainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myplan_explain);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.plan_explain_title));
        setSupportActionBar(mToolbar);

    }

    @OnClick({R.id.tv_complete})
    public void onClick() {
        // setSensorData runs before navigation, so it is called on every tap that opens the next
        // screen.
        setSensorData();
        StudyDirectionActivity.startStudyDirectionActivity(MyPlanExplainActivity.this);
    }

    /**
     * Puts no extras in the intent, since onCreate reads none.
     */
    public static void startMyPlanExplainActivity(Activity activity) {
        Intent intent = new Intent(activity, MyPlanExplainActivity.class);
        activity.startActivity(intent);
    }

    // Hook point: the analytics aspect in AspectUtils tracks this call on execution.
    private void setSensorData() {
    }
}
