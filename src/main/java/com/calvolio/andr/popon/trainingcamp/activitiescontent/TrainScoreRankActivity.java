/*
 * Shows a paged ranking of users by average score for one microclass resource, with the logged-in
 * user's own rank, avatar, name and score in a bottom bar. onCreate reads the oac id and resource
 * id from the intent, builds the adapter over the shared mList, then requests page 1. Each request
 * goes through postOrgActPlanSchedule, and its outcome lands in the success or failure handler.
 * Both handlers clear the loading flag, stop the refresh indicator and switch between the list,
 * empty and error views. mPageNum, mIsLoading and mLoadLastPage coordinate pull-to-refresh, the
 * retry button and load-more so that pages advance only after a successful response.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.OrgactivityRankingResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainScoreRankActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        TrainScoreRankAdapter.ItemOnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    private TrainScoreRankAdapter mAdapter;
    /**
     * Page to request next, 1-based; it is increased only after a successful response for a page
     * that is not the last.
     */
    private int mPageNum = 1;
    /**
     * Set before a request by loadData and OnLoadMore, and cleared by networkError and by both
     * response handlers.
     */
    private boolean mIsLoading;
    /**
     * Copied from the server's lastPage flag on each successful response; while true, OnLoadMore
     * sends no request.
     */
    private boolean mLoadLastPage;
    /**
     * The adapter holds this same instance, so rows appended here appear once the adapter is
     * notified.
     */
    private List<OrgactivityRankingResponse.RankingStatistics> mList = new ArrayList<>();
    /**
     * Optional; when it is empty the request asks for summary statistics instead of
     * activity-scoped ones.
     */
    private String mOacId;
    private String mResourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_train_score_rank);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.rankings));
        setSupportActionBar(mToolbar);

        // Either extra may be null; the keys must match the ones written by
        // startTrainScoreRankActivity.
        mOacId = getIntent().getStringExtra("extra_oac_id");
        mResourceId = getIntent().getStringExtra("extra_microclass_id");

        // initView must run before loadData, because even a synchronous network failure calls
        // stopRefresh, which uses mAdapter.
        initView();
        loadData();
    }

    /**
     * 排行榜
     *
     * @param pageNum
     */
    private void postOrgActPlanSchedule(final int pageNum) {
        // 判断网络
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // With an oacId the ranking is scoped to that activity (OacResource); without one it
            // uses SummaryResource.
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("rankingType", "AvgScore");
            map.put("resourceId", mResourceId);
            map.put("resourceType", "microclass");
            if (!TextUtils.isEmpty(mOacId)) {
                map.put("oacId", mOacId);
                map.put("oacType", "Normal");
                map.put("statisticsType", "OacResource");
            } else {
                map.put("statisticsType", "SummaryResource");
            }
            // Twenty rows per page; pn is the page number passed in, which is mPageNum.
            map.put("ps", "20");
            map.put("pn", String.valueOf(pageNum));
            MainHttp.getInstance().postOrgactivityRanking(map, new Callback<OrgactivityRankingResponse>() {
                @Override
                public void onResponse(Call<OrgactivityRankingResponse> call, Response<OrgactivityRankingResponse> response) {
                    // A non-2xx status, a null body and a transport failure all reach the failure
                    // handler with code -1 and an empty message, so no toast is shown for them.
                    if (response.isSuccessful()) {
                        OrgactivityRankingResponse resultEntity = response.body();
                        if (resultEntity != null) {
                            // The body carries its own result code, separate from the HTTP status;
                            // only 200 counts as success.
                            switch (resultEntity.code) {
                                case 200:
                                    postOrgactivityRankingSuccess(resultEntity.result);
                                    break;
                                default:
                                    postOrgactivityRankingFail(resultEntity.code, resultEntity.codemsg);
                                    break;
                            }
                        } else {
                            postOrgactivityRankingFail(-1, "");
                        }
                    } else {
                        postOrgactivityRankingFail(-1, "");
                    }
                }

                @Override
                public void onFailure(Call<OrgactivityRankingResponse> call, Throwable t) {
                    L.e(TAG, "postOrgactivityRanking onFailure:", t);
                    postOrgactivityRankingFail(-1, "");
                }
            });
        }
    }

    // 网络错误
    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));

        // Rows that were already loaded stay visible; the error panel replaces the list only when
        // nothing has been loaded yet.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void postOrgactivityRankingSuccess(OrgactivityRankingResponse.OrgactivityRanking body) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);

        // mPageNum is still the page just requested at this point. A page-1 result therefore
        // replaces the list instead of appending to it.
        if (mPageNum == 1 && mList != null)
            mList.clear();

        if (body != null) {
            if (mPageNum == 1) {
                // The bottom bar is filled only from a page-1 response and is hidden when the
                // server sends no userStatisticsVto.
                if (body.userStatisticsVto != null) {
                    mTvRanking.setText(body.userStatisticsVto.rank);
                    CommonUtil.getUPic(this, body.userStatisticsVto.userVto.userAvatar, mImgAvatar);
                    mTvName.setText(body.userStatisticsVto.userVto.userNickName);
                    mTvScore.setText(getString(R.string.points_x, body.userStatisticsVto.dubbingAvgScore));
                    mLlBottom.setVisibility(View.VISIBLE);
                } else {
                    mLlBottom.setVisibility(View.GONE);
                }
            }
            // Example: page 1 is not the last, so mPageNum becomes 2 and the next load-more sends
            // pn=2. If page 2 reports lastPage, mPageNum stays 2 and OnLoadMore only shows the
            // no-more-data hint.
            mLoadLastPage = body.rankingStatisticsPage.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            mList.addAll(body.rankingStatisticsPage.items);
        }

        // The empty view shows when the body is null after a page-1 clear, or when no items have
        // arrived.
        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showContent("EMPTY");
        }
    }

    private void postOrgactivityRankingFail(int code, String codeMsg) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        // The failure hint goes to the adapter's loading row. The list is kept if it already holds
        // rows.
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
        // Only a server-supplied message is toasted.
        if (!TextUtils.isEmpty(codeMsg))
            showToastByStr(codeMsg);
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner shows for the first load, which starts right
        // after this method returns.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter shares mList by reference; later changes reach it only through
        // notifyDataSetChanged.
        mAdapter = new TrainScoreRankAdapter(this, mList);
        mAdapter.setOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void loadData() {
        // Always restarts at page 1 and marks a request as in flight before sending it.
        mIsLoading = true;
        mPageNum = 1;
        postOrgActPlanSchedule(mPageNum);
    }

    private void refreshData() {
        // Shows the spinner before reloading; used by the retry button.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Stops both the pull-to-refresh spinner and the adapter's loading state, then passes str to
     * the adapter as its hint; success passes null.
     */
    private void stopRefresh(final String str) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(str);
    }

    // 三种状态
    private void showContent(String type) {
        // The three states are selected by string; any other value leaves every view unchanged.
        switch (type) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);

                mTvEmpty.setText(getString(R.string.empty_gift_ranking));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_gift_ranking);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_connect)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                // Taps that come too fast one after another are ignored so that reloads do not
                // stack up.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickAvatar(String userId) {
        // Routes by user id: the logged-in user opens their own profile, the id "110" opens
        // FriendAliceActivity, and anyone else opens FriendActivity.
        if (CommonUtil.isNotFastDoubleClick()) {
            // 个人资料
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userId)) {
                // 自己
                ProfileActivity.startProfileActivity(this);
            } else if (TextUtils.equals("110", userId)) {
                // alice
                FriendAliceActivity.startFriendAliceActivity(this, userId);
            } else {
                FriendActivity.startFriendActivity(this, userId);
            }
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh is running, no page request is sent; the adapter is only
        // notified of a removal at its current item count.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            // Past the last page, this only stops the loading row and shows the no-more-data hint.
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else if (!mIsLoading) {
                // 加载下一页
                mIsLoading = true;
                // mPageNum has already been advanced by the previous success, so this fetches the
                // following page.
                postOrgActPlanSchedule(mPageNum);
            }
        }
    }

    @Override
    public void onRefresh() {
        // If a request is already in flight, only the indicators are stopped; otherwise the
        // ranking reloads from page 1.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * 排行榜
     *
     * @param context
     * @param oacId
     * @param resourceId
     */
    public static void startTrainScoreRankActivity(Activity context, String oacId, String resourceId) {
        // Extra keys must match the ones read in onCreate.
        Intent intent = new Intent(context, TrainScoreRankActivity.class);
        intent.putExtra("extra_oac_id", oacId);
        intent.putExtra("extra_microclass_id", resourceId);
        context.startActivity(intent);
    }
}
