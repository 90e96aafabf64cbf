/*
 * Shows the completion summary of one plan. onCreate finds the views, wires the complete button
 * and passes the plan id from the launching intent to loadData, which posts it with the logged-in
 * user id. The reply fills in the plan name, the day count and the learned time in minutes. If the
 * screen is closing, the call fails, or the reply is not a 200 with a result, the views keep their
 * layout text and a transport failure is only logged. Tapping complete closes the screen.
 */
package com.calvolio.andr.popon.practice;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.PlanCompleteResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shown when the plan a course belongs to has been completed: the plan, the days it took and the
 * minutes learned in it.
 */
public class PlanCompleteActivity extends BaseActivity {
    /**
     * Log tag for request failures.
     */
    private static final String TAG = PlanCompleteActivity.class.getSimpleName();

    Toolbar mToolbar;
    TextView mTvTitle;
    TextView mTvDays;
    TextView mTvDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_complete);
        mToolbar = findViewById(R.id.toolbar);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDays = findViewById(R.id.tv_days);
        mTvDuration = findViewById(R.id.tv_duration);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener is built here, and it acts only when the complete button's id is
                // the one tapped.
                if (v.getId() == R.id.tv_complete) {
                    PlanCompleteActivity.this.onClick();
                }
            }
        };
        findViewById(R.id.tv_complete).setOnClickListener(clicks);
        mToolbar.setTitle(getString(R.string.finished));
        setSupportActionBar(mToolbar);
        // A missing extra gives a null plan id, which is still put into the request map.
        loadData(getIntent().getStringExtra("extra_plan_id"));
    }

    private void loadData(String planId) {
        // Without a network only a toast is shown and no request is made, so the summary keeps its
        // layout text.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("planId", planId);
        MainHttp.getInstance().postPlanComplete(params, new Callback<PlanCompleteResponse>() {
            @Override
            public void onResponse(Call<PlanCompleteResponse> call, Response<PlanCompleteResponse> response) {
                PlanCompleteResponse body = response.body();
                // Replies that arrive after the screen began finishing are dropped before any view
                // is touched.
                if (isFinishingActivity() || !response.isSuccessful() || body == null || body.code != 200
                        || body.result == null) {
                    return;
                }
                mTvTitle.setText(body.result.planName);
                mTvDays.setText(getString(R.string.activity_completed_for, String.valueOf(body.result.totalDays)));
                // Seconds to whole minutes, a started minute counting as one.
                long minutes = (body.result.totalDuration + 59) / 60;
                mTvDuration.setText(getString(R.string.plan_complete_duration, minutes + " " + getString(R.string.minutes)));
            }

            @Override
            public void onFailure(Call<PlanCompleteResponse> call, Throwable t) {
                L.e(TAG, "postPlanComplete", t);
            }
        });
    }

    public void onClick() {
        finish();
    }
}
