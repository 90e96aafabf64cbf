/*
 * Lets the user pick one expected goal level from a list fetched from the server under the tag key
 * "language_levels", then passes that level, along with the goal id and name the screen was
 * started with, to TrainSelectSeriesActivity. onCreate reads the goal extras. initView builds the
 * list and disables the next button. initData shows the progress bar and hands loadData to
 * WDApp.post2UIDelayed with a delay of 500. Each response ends in loadSuccess, loadFailure or
 * networkError, and each of these calls showContent to switch between the list and the retry
 * panel. mList is the shared state: the adapter is built over it, a load refills it, and
 * onItemClick flags one entry and copies its id and display text into the selection fields.
 */
package com.calvolio.andr.popon.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsAddPlan;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.plan.adapter.ExpectedGoalAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 期望目标
 */
public class ExpectedGoalActivity extends BaseActivity implements ExpectedGoalAdapter.ItemOnClickListener {

    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;


    private ExpectedGoalAdapter mAdapter;
    /**
     * Backs both the adapter and onItemClick's position lookups; it is only cleared and refilled,
     * never reassigned, so the instance handed to the adapter in initView keeps holding the loaded
     * data.
     */
    private List<TagListResponse.TagBean> mList = new ArrayList<>();

    /**
     * goal_id
     */
    private String mCategoryId;
    /**
     * goal_name
     */
    private String mCategoryName;

    /**
     * Id and display text of the chosen level; they stay null until onItemClick selects a non-null
     * item.
     */
    private String mGoalGradeId;
    private String mGoalGradeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_strength);
        ButterKnife.bind(this);
        // Keys must match those written by startExpectedGoalActivity; a missing extra leaves the
        // field null, and that null is passed on unchanged when next is pressed.
        mCategoryId = this.getIntent().getStringExtra("extra_category_id");
        mCategoryName = this.getIntent().getStringExtra("extra_category_name");

        // initView must run before initData because it creates the adapter over mList, which
        // loadSuccess later notifies.
        initView();
        initData();
    }

    @Override
    public void onItemClick(int position) {
        // Single selection: every flag is cleared before the tapped one is set. With three items
        // and position 1, the flags end as false, true, false and mGoalGradeId takes item 1's id.
        if (mList != null && mList.size() > position) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null) {
                    mList.get(i).flag = false;
                }
            }
            TagListResponse.TagBean tagBean = mList.get(position);
            if (tagBean != null) {
                tagBean.flag = true;
                mGoalGradeId = tagBean.id;
                mGoalGradeName = tagBean.display;
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // Any tap inside the list bounds enables next, even one on a null entry that left the
            // selection fields unchanged.
            mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
            mTvApplyNext.setEnabled(true);
        }
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.tv_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_back:
                finish();
                break;
            case R.id.tv_apply_next:
                // The analytics payload is the Gson JSON of the goal and target ids and names,
                // built from the same fields that are then passed to TrainSelectSeriesActivity.
                SensorsAddPlan entity = new SensorsAddPlan();
                entity.goal_id = mCategoryId;
                entity.goal_name = mCategoryName;
                entity.target_id = mGoalGradeId;
                entity.target_name = mGoalGradeName;
                setSensorData(new Gson().toJson(entity));

                TrainSelectSeriesActivity.startTrainSelectSeriesActivity(this, mCategoryId, mGoalGradeId, mCategoryName, mGoalGradeName);
                break;
            case R.id.tv_connect:
                // Retry restarts the whole initData cycle, including the progress bar and delay,
                // but only when CommonUtil.isNotFastDoubleClick returns true.
                if (CommonUtil.isNotFastDoubleClick()) {
                    initData();
                }
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // Without a network no request is made, and the user gets a toast plus the retry panel.
        if (WDApp.getInstance().CheckNetwork()) {
            MainHttp.getInstance().getTagResult("language_levels", null, new Callback<TagListResponse>() {
                @Override
                public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {
                    // Only an HTTP success with a non-null body and code 200 counts as loaded; a
                    // non-empty codemsg is shown as a toast before the retry panel, and every
                    // other path goes straight to loadFailure.
                    if (response.isSuccessful()) {
                        TagListResponse tagResponse = response.body();
                        if (tagResponse != null) {
                            if (tagResponse.code == 200) {
                                ExpectedGoalActivity.this.loadSuccess(tagResponse.result);
                            } else if (!TextUtils.isEmpty(tagResponse.codemsg)) {
                                ExpectedGoalActivity.this.showToastByStr(tagResponse.codemsg);
                                ExpectedGoalActivity.this.loadFailure();
                            } else {
                                ExpectedGoalActivity.this.loadFailure();
                            }
                        } else {
                            ExpectedGoalActivity.this.loadFailure();
                        }
                    } else {
                        ExpectedGoalActivity.this.loadFailure();
                    }
                }

                @Override
                public void onFailure(Call<TagListResponse> call, Throwable t) {
                    // Transport failures end in the same retry panel as server-side errors.
                    loadFailure();
                    L.e(TAG, "getTagResult onFailure: ", t);
                }
            });
        } else {
            networkError();
        }
    }

    private void networkError() {
        // Skipped when isFinishingActivity returns true, because the response can arrive after the
        // user has left the screen.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    private void loadSuccess(List<TagListResponse.TagBean> result) {
        if (!isFinishingActivity()) {
            // 加载成功
            if (result != null && result.size() > 0) {
                if (mList != null) {
                    mList.clear();
                }

                mList.addAll(result);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                showContent("NORMAL");
            } else {
                // A null or empty result shows the retry panel rather than an empty list.
                showContent("ERROR");
            }
        }
    }

    private void loadFailure() {
        if (!isFinishingActivity()) {
            showContent("ERROR");
        }
    }

    private void showContent(String state) {
        // The progress bar is hidden for any state; only "NORMAL" and "ERROR" also switch between
        // list and retry panel, and any other string leaves both as they were.
        mProgressBar.setVisibility(View.GONE);
        switch (state) {
            case "NORMAL":
                // 加载成功
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initView() {
        mTvTips1.setText(getString(R.string.plan_expected_goal_tips1));
        mTvTips2.setText(getString(R.string.plan_expected_goal_tips2));
        // Next starts disabled and gray; onItemClick is the only place that enables it.
        mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
        mTvApplyNext.setEnabled(false);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new ExpectedGoalAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(this);
    }

    private void initData() {
        // Both content areas are hidden while loading, so a retry leaves no stale list or retry
        // panel on screen.
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
    }

    /**
     * Writes the same extra keys that onCreate reads; goalId and goalName become mCategoryId and
     * mCategoryName.
     */
    public static void startExpectedGoalActivity(Activity activity, String goalId, String goalName) {
        Intent intent = new Intent(activity, ExpectedGoalActivity.class);
        intent.putExtra("extra_category_id", goalId);
        intent.putExtra("extra_category_name", goalName);
        activity.startActivity(intent);
    }

    // Hook point: the analytics aspect in AspectUtils reports the plan data on execution.
    private void setSensorData(String json) {
    }
}
