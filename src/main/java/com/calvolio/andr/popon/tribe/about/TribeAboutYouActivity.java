/*
 * Shows a paged, pull-to-refresh list of tribes: those linked to a target user when the type extra
 * is "page_type_person", or recommended tribes when it is "page_type_about". onCreate reads the
 * extras, falls back to the logged-in user id, builds the list and then requests page 1. loadData
 * sets mIsLoading and picks the endpoint. Both request callbacks lead into getSuccess or
 * getFailure, which clear the flag, stop the spinners and switch between the list, empty and error
 * views. Refresh, retry and load-more share mPageNum and mLoadLastPage to decide which page comes
 * next and whether any remain.
 */
package com.calvolio.andr.popon.tribe.about;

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
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanRecommendPageResp;
import com.calvolio.andr.entity.response.clan.ClanUserRefPageResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.maintribe.TribeMoreAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 部落-用户的部落列表或推荐的部落列表
 */
public class TribeAboutYouActivity extends BaseActivity implements SwipeRefreshLayout
        .OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        TribeMoreAdapter.IAdapterClickListener {
    /**
     * Intent extra keys, written by redirect and read in onCreate.
     */
    public static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";
    public static final String EXTRA_TYPE = "extra_type";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    private TribeMoreAdapter mAdapter;
    /**
     * Passed to the adapter in initView; getSuccess clears and appends to this same instance, then
     * calls notifyDataSetChanged, so the field is never reassigned.
     */
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mList = new ArrayList<>();
    /**
     * Set by loadData and cleared by every result path; refresh, retry and load-more check it so a
     * second request never starts while one is running.
     */
    private boolean mIsLoading;
    /**
     * Copied from the server's lastPage flag on each successful response; while true, load-more
     * only shows the no-more-data hint.
     */
    private boolean mLoadLastPage = false;
    /**
     * Next page to request, starting at 1. Example: page 1 arrives with lastPage false, so this
     * becomes 2 and the next load-more sends pn=2; if page 2 then reports lastPage true, it stays
     * at 2.
     */
    private int mPageNum = 1;
    private String mTargetUserId;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_about_you);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        // Types are compared ignoring case, matching the checks in loadData; any other value gives
        // an empty title.
        if ("page_type_person".equalsIgnoreCase(mType)) {
            mToolbar.setTitle(getString(R.string.tribe_list));
        } else if ("page_type_about".equalsIgnoreCase(mType)) {
            mToolbar.setTitle(getString(R.string.you_might_like));
        } else {
            mToolbar.setTitle("");
        }
        setSupportActionBar(mToolbar);
        mTargetUserId = getIntent().getStringExtra(EXTRA_TARGET_USER_ID);

        // A missing or empty extra falls back to the logged-in user, so targetUserId in the
        // request is never left empty.
        if (TextUtils.isEmpty(mTargetUserId)) {
            mTargetUserId = WDApp.getInstance().getLoginUserId2();
        }
        // initView must come first, because a failed network check inside loadData reaches
        // stopRefresh synchronously, and stopRefresh uses mAdapter.
        initView();
        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                // Taps in quick succession, and taps while a request is running, are ignored, so a
                // retry does not start overlapping requests.
                if (!CommonUtil.isNotFastDoubleClick() || mIsLoading) {
                    return;
                }
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        if (mIsLoading) {
            stopRefresh(null);
            return;
        }
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // A load-more while pull-to-refresh is running fetches nothing, so the two loads never
        // overlap.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
            return;
        }
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }
        if (mIsLoading) {
            return;
        }
        loadData();
    }

    @Override
    public void onItemClick(int pos) {

    }

    private void postClanUserRefPage(int pageNum) {
        // Checked before building the request; when offline, networkError runs synchronously on
        // the calling thread and no callback follows.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> requestBody = new HashMap<>();
            // userId is always the logged-in user, targetUserId the user whose tribes are listed,
            // pn the page number passed in, and ps a fixed page size of 20.
            requestBody.put("userId", WDApp.getInstance().getLoginUserId2());
            requestBody.put("targetUserId", mTargetUserId);
            requestBody.put("pn", String.valueOf(pageNum));
            requestBody.put("ps", "20");
            MainHttp.getInstance().postClanUserRefPage(requestBody, new
                    Callback<ClanUserRefPageResp>() {
                        @Override
                        public void onResponse(Call<ClanUserRefPageResp> call, Response<ClanUserRefPageResp>
                                response) {
                            // There are three outcomes. An HTTP success whose body has code 200
                            // goes to getSuccess. Any other body code reports the server's code
                            // and codemsg. An HTTP error or a missing body reports the HTTP status
                            // and message.
                            if (response.isSuccessful() && response.body() != null) {
                                ClanUserRefPageResp clanUserRefPageResp = response.body();
                                if (clanUserRefPageResp.code == 200) {
                                    getSuccess(clanUserRefPageResp.result);
                                } else {
                                    getFailure(clanUserRefPageResp.code, clanUserRefPageResp.codemsg);
                                }
                            } else {
                                getFailure(response.code(), response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ClanUserRefPageResp> call, Throwable t) {
                            // Transport failures pass -1 and a fixed, non-empty message, so
                            // getFailure shows that message as its toast.
                            getFailure(-1, "on failure");
                            L.e(TAG, "postClanUserRefPage onFailure:", t);
                        }
                    });
        }
    }

    /**
     * Works like postClanUserRefPage but sends no targetUserId. Both responses carry the same
     * ClanRecommendPage result, so getSuccess handles either one.
     */
    private void postClanRecommendPage(int pageNum) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> requestBody = new HashMap<>();
            requestBody.put("userId", WDApp.getInstance().getLoginUserId2());
            requestBody.put("pn", String.valueOf(pageNum));
            requestBody.put("ps", "20");
            MainHttp.getInstance().postClanRecommendPage(requestBody, new
                    Callback<ClanRecommendPageResp>() {
                        @Override
                        public void onResponse(Call<ClanRecommendPageResp> call, Response<ClanRecommendPageResp>
                                response) {
                            if (response.isSuccessful() && response.body() != null) {
                                ClanRecommendPageResp clanRecommendPageResp = response.body();
                                if (clanRecommendPageResp.code == 200) {
                                    getSuccess(clanRecommendPageResp.result);
                                } else {
                                    getFailure(clanRecommendPageResp.code, clanRecommendPageResp.codemsg);
                                }
                            } else {
                                getFailure(response.code(), response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ClanRecommendPageResp> call, Throwable t) {
                            getFailure(-1, "on failure");
                            L.e(TAG, "postClanRecommendPage onFailure:", t);
                        }
                    });
        }
    }

    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error view replaces the list only when nothing is loaded; with items on screen, a
        // failure shows just the toast and the adapter hint.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void getSuccess(ClanDiscoveryDetailResp.ClanRecommendPage clanRecommendPage) {
        // Responses can arrive after the activity begins finishing; returning early avoids
        // touching its views.
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;

        // The list is cleared only on a successful page-1 response, so a failed refresh keeps the
        // old items.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (clanRecommendPage != null) {
            mLoadLastPage = clanRecommendPage.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            // Null or empty items leave the list unchanged; on page 1 that leaves it empty, which
            // selects the EMPTY state below.
            if (clanRecommendPage.items != null && clanRecommendPage.items.size() > 0) {
                mList.addAll(clanRecommendPage.items);
            }
        }
        stopRefresh(null);
        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
        } else {
            showContent("EMPTY");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getFailure(int errno, String errmsg) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        // The server or HTTP message is preferred; a null or empty one falls back to the generic
        // failure string.
        if (!TextUtils.isEmpty(errmsg)) {
            showToastByStr(errmsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void showContent(String states) {
        // States are matched as exact strings; an unknown value changes no visibility.
        switch (states) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_search_no_body));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables draws nothing unless bounds are set, so bounds are set to
                // the drawable's minimum size.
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

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner is started after the view has been attached
        // and laid out.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TribeMoreAdapter(this, this, mType, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void loadData() {
        // Set before the request is sent, so a load-more arriving while it runs is ignored.
        mIsLoading = true;
        // 请求网络
        if ("page_type_person".equalsIgnoreCase(mType)) {
            postClanUserRefPage(mPageNum);
        } else if ("page_type_about".equalsIgnoreCase(mType)) {
            postClanRecommendPage(mPageNum);
        }
    }

    /**
     * Triggered by the retry text in the error view. It restarts at page 1 like pull-to-refresh,
     * but starts the spinner itself because no swipe gesture did.
     */
    private void refreshData() {
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Ends both indicators: the swipe spinner, posted as in initView, and the adapter's load-more
     * state. It passes hint to the adapter; callers pass null after success and a message after a
     * failure or at the end of the data.
     */
    private void stopRefresh(final String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(hint);
    }

    /**
     * userId may be null or empty to mean the logged-in user. Only the two type strings checked in
     * onCreate give a title and a request.
     */
    public static void redirect(final Activity activity, final String userId, final String type) {
        Intent intent = new Intent(activity, TribeAboutYouActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, userId);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }
}
