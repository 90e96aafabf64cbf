/*
 * Shows the tutor's repeat-reading view for one item: a pull-to-refresh list of resource groups,
 * each with a footer that pages in more child entries, plus a score switch that reloads
 * everything. Intent extras fill the id fields, then initView builds the adapter over mList and
 * wires its listeners, and initData asks the lazily created presenter for the resources. The
 * presenter reports back through the contract callbacks. These refill mList in place, or swap the
 * list for a retry panel, and turn off the spinner that every load turns on. Tapping a child opens
 * ScoreActivity for a result, and the returned score is written back into the adapter at the same
 * group and child positions.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.entity.response.TeacherViewFollowDetailResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the adapter's score callback, so both call back into this
 * class on the UI side.
 */
public class TutorRepeatActivity extends BaseActivity implements TutorRepeatAdapter.IUpdateScore, TutorRepeatContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_score)
    SwitchCompat mSwitchScore;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    private TutorRepeatAdapter mAdapter;
    /**
     * The adapter is built with this same list instance, so it is cleared and refilled in place
     * rather than reassigned, and footer clicks index it by group position.
     */
    List<MicroRepeatResourceResponse.MicroClassResources> mList = new ArrayList<>();

    private String mMicroclassId;
    private String mTeaUserId;
    private String mPlanningId;
    /**
     * Set only when a resource load succeeds; until then ScoreActivity receives a null title.
     */
    private String mMicroclassTitle;

    /**
     * Created on first use by initData, the refresh handler or the switch handler, whichever runs
     * first.
     */
    private TutorRepeatContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutor_repeat);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle(getString(R.string.weike_stu_reading));
        setSupportActionBar(mToolbar);
        // These keys must match the ones written by startTutorRepeatActivity.
        mMicroclassId = getIntent().getStringExtra("extra_weike_id");
        mTeaUserId = getIntent().getStringExtra("extra_target_user_id");
        mPlanningId = getIntent().getStringExtra("extra_plan_id");
        String targetUserName = getIntent().getStringExtra("extra_target_user_name");
        String targetUserAvatar = getIntent().getStringExtra("extra_target_user_avatar");

        // Must run before initData so that mAdapter exists when the load callbacks use it.
        initView(mTeaUserId, targetUserName, targetUserAvatar);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Stops any media the adapter is playing so it does not outlive the screen.
            mAdapter.onDestroyMediaPlay();
        }
    }

    private void initView(final String teaUserId, final String targetUserName, final String targetUserAvatar) {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        // Posted so the spinner is started after layout. It stays on until a load success,
        // failure or network error callback posts setRefreshing(false).
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TutorRepeatAdapter(this, mList, teaUserId, targetUserName, targetUserAvatar);
        mRecyclerview.setAdapter(mAdapter);

        // A footer tap requests the next page of child entries for that group only.
        mAdapter.setOnFooterClickListener(new GroupedRecyclerViewAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                L.e("====", "onFooterClick");
                MicroRepeatResourceResponse.MicroClassResources resource = mList.get(groupPosition);
                // A null group is ignored before it is marked as loading, so no footer is left
                // stuck in the loading state.
                if (resource == null) return;

                // Marks the group as loading. Both the success and the failure callbacks reset
                // this through changeAfterLoadMoreChild.
                mAdapter.changeIsLoading(groupPosition);
                List<MicroRepeatResourceResponse.UserRepeatDetail> userRepeatDetail = resource.userRepeatDetail;

                // Joins at most the first two trackIds with a comma. For example, entries "a",
                // "b", "c" give "a,b", one entry gives "a", and a null or empty list gives an
                // empty string.
                StringBuilder stringBuilder = new StringBuilder();
                if (userRepeatDetail != null) {
                    int size = userRepeatDetail.size();
                    if (size > 0) {
                        stringBuilder.append(userRepeatDetail.get(0).trackId);
                    }
                    if (size > 1) {
                        stringBuilder.append(",");
                        stringBuilder.append(userRepeatDetail.get(1).trackId);
                    }
                }
                boolean showScore = mSwitchScore.isChecked();
                // Next Page
                String nextPage = "" + (resource.pn + 1);
                // A plan applies only when the planning id is present and is not "0".
                // TextUtils.isEmpty also covers a null id.
                boolean isPlan = true;
                if (TextUtils.isEmpty(mPlanningId) || "0".equalsIgnoreCase(mPlanningId)) {
                    isPlan = false;
                }
                // groupPosition is handed through so the result callback updates the same group.
                mPresenter.postTeacherViewFollowDetail(resource.microclassResourceId, nextPage
                        , "20", WDApp.getInstance().getLoginUserId2(), showScore, stringBuilder.toString(), groupPosition, isPlan);
            }
        });

        mAdapter.setmIUpdateScore(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture has already shown the spinner, and the reload starts 500 ms
                // later on the UI thread.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPresenter == null) {
                            mPresenter = new TutorRepeatPresenter(TutorRepeatActivity.this, TutorRepeatActivity.this);
                        }
                        boolean showScore = mSwitchScore.isChecked();
                        mPresenter.postTeaRepeatResource(mMicroclassId, mTeaUserId, showScore, mPlanningId);
                    }
                }, 500L);
            }
        });

        mSwitchScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Posted so the spinner and the reload run after the toggle is handled. The reload
                // uses the new checked state passed to the listener.
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);

                        if (mPresenter == null) {
                            mPresenter = new TutorRepeatPresenter(TutorRepeatActivity.this, TutorRepeatActivity.this);
                        }
                        mPresenter.postTeaRepeatResource(mMicroclassId, mTeaUserId, isChecked, mPlanningId);
                    }
                });
            }
        });
    }

    /**
     * Reads the switch's current state, so a reload keeps whatever score mode the user last chose.
     */
    private void initData() {
        if (mPresenter == null) {
            mPresenter = new TutorRepeatPresenter(this, this);
        }
        boolean showScore = mSwitchScore.isChecked();
        mPresenter.postTeaRepeatResource(mMicroclassId, mTeaUserId, showScore, mPlanningId);
    }

    /**
     * Launch helper whose extras are read back in onCreate. The plan id may be null or "0" when no
     * plan applies.
     */
    public static void startTutorRepeatActivity(Activity activity, String microclassId, String targetUserId,
                                                String targetUserName, String targetUserAvatar, String planId) {
        Intent intent = new Intent(activity, TutorRepeatActivity.class);
        intent.putExtra("extra_weike_id", microclassId);
        intent.putExtra("extra_target_user_id", targetUserId);
        intent.putExtra("extra_target_user_name", targetUserName);
        intent.putExtra("extra_target_user_avatar", targetUserAvatar);
        intent.putExtra("extra_plan_id", planId);
        activity.startActivity(intent);
    }

    @Override
    public void setPresenter(TutorRepeatContract.Presenter presenter) {

    }

    /**
     * The retry button in the no-network panel shows the spinner again and repeats the initial
     * load.
     */
    @OnClick(R.id.tv_connect)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                mSwipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
                initData();
                break;
        }
    }

    @Override
    public void onCallBack(String trackId, String uId, int groupPosition, int childPosition) {
        Intent intent = new Intent(TutorRepeatActivity.this, ScoreActivity.class);
        intent.putExtra("extra_weike_title", mMicroclassTitle);
        intent.putExtra("extra_trackId", trackId);
        intent.putExtra("extra_uId", uId);
        intent.putExtra("extra_groupPosition", groupPosition);
        intent.putExtra("extra_childPosition", childPosition);

        startActivityForResult(intent, ScoreActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled, or that answer other requests, are ignored. Missing
        // positions default to 0.
        if (requestCode == ScoreActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            String score = data.getStringExtra("extra_score");
            int groupPosition = data.getIntExtra("extra_groupPosition", 0);
            int childPosition = data.getIntExtra("extra_childPosition", 0);

            mAdapter.changeChildScore(groupPosition, childPosition, score);
        }
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            mRecyclerview.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void networkError2() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postTeaRepeatResourceSuccess(MicroRepeatResourceResponse.MicroRepeatResource serviceData) {
        // A successful load replaces the groups and caches the title, then shows the list and
        // hides the retry panel.
        if (!isFinishingActivity()) {
            if (mList == null) {
                mList = new ArrayList<>();
            } else if (mList.size() > 0) {
                mList.clear();
            }

            mMicroclassTitle = serviceData.title;
            mList.addAll(serviceData.microclassResources);
            mAdapter.notifyDataSetChanged();
            mRecyclerview.setVisibility(View.VISIBLE);
            mLlNotNetwork.setVisibility(View.GONE);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void postTeaRepeatResourceFailure(int errorCode, String errorMsg) {
        // Shows the server's message when there is one, otherwise the generic connection tip, then
        // falls back to the retry panel.
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(errorMsg)) {
                showToastByStr(errorMsg);
            } else {
                showToastByID(R.string.main_activity_connect_tip);
            }

            mRecyclerview.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    public void postTeacherViewFollowDetailSuccess(TeacherViewFollowDetailResponse.TeacherViewFollowDetail serviceData, int groupPosition) {
        if (!isFinishingActivity()) {
            // Hands the new children and the last-page flag to the adapter, which ends that
            // group's loading state.
            mAdapter.changeAfterLoadMoreChild(groupPosition, true, serviceData.items, serviceData.lastPage);
        }
    }

    @Override
    public void postTeacherViewFollowDetailFailure(int errorCode, String errorMsg, final int groupPosition) {
        // The loading state is cleared 800 ms later. The finishing check runs inside the delayed
        // task because the screen may close during the wait.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishingActivity()) {
                    mAdapter.changeAfterLoadMoreChild(groupPosition, false, null, false);
                }
            }
        }, 800L);
    }
}
