/*
 * Lists tribe recruitment entries in pages of 20. It supports pull-to-refresh, load-more through
 * the adapter footer, and a retry button on the error view. loadData marks a request as in flight
 * and calls clanRecruitProviderPage. Its callback ends in exactly one of getSuccess, getFailure or
 * networkError. Each of these clears mIsLoading, stops the spinners through stopRefresh, and picks
 * the normal, empty or error view. mPageNum, mIsLoading and mLoadLastPage are shared by the
 * refresh, load-more and result paths, and they decide which page is requested next.
 */
package com.calvolio.andr.popon.tribe.recruit;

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
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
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
 * Tribe Recruitment List
 *
 */

public class RecruitTutorActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        RecruitTutorAdapter.IAdapterClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * init params
     */
    private boolean mIsLoading;
    /**
     * Copied from the server's lastPage flag on each successful load; while true, load-more shows
     * a hint instead of requesting.
     */
    private boolean mLoadLastPage;
    private RecruitTutorAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows.
     */
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mList = new ArrayList<>();
    /**
     * The 1-based page number of the next request. The value 1 also tells getSuccess to replace
     * the list instead of appending to it.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_recruit_tutor);
        // Views must be bound before the toolbar and initView use them.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.service_recruitment));
        setSupportActionBar(mToolbar);
        // initView must run before loadData, because with no network loadData reaches stopRefresh
        // synchronously, and stopRefresh dereferences mAdapter.
        initView();
        loadData();
    }

    @OnClick({R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                // A tap is ignored when CommonUtil reports a repeat click.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull during an in-flight request only hides the spinner; the running request still
        // delivers its result.
        if (mIsLoading) {
            stopRefresh(null);
            return;
        }
        // Restarting at page 1 makes getSuccess clear the list before adding the new items.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh runs, load-more requests no page; the footer is only notified as
        // removed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else {
                // The mIsLoading check prevents a second request for the same page while one is
                // pending.
                if (!mIsLoading) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * Sends userId, pn (page number) and ps (page size, fixed at 20) as string parameters. The
     * result is routed to one of the result handlers.
     */
    private void clanRecruitProviderPage(boolean bRefresh, int pn) {
        // Without a network the request is never sent, and networkError ends the load cycle
        // instead.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", WDApp.getInstance().getLoginUserId2());
        parameters.put("pn", String.valueOf(pn));
        parameters.put("ps", "20");
        MainHttp.getInstance().postClanRecruitProviderPage(parameters, new Callback<ClanRecommendPageResp>() {
            @Override
            public void onResponse(Call<ClanRecommendPageResp> call, Response<ClanRecommendPageResp> response) {
                if (response.isSuccessful()) {
                    ClanRecommendPageResp ns = response.body();
                    if (ns != null) {
                        // Only a body code of 200 counts as success. Any other code shows the
                        // server's codemsg through getFailure.
                        if (ns.code == 200) {
                            getSuccess(ns.result);
                        } else {
                            getFailure(ns.code, ns.codemsg);
                        }
                        return;
                    }
                }
                // Reached when the HTTP status is not successful or the body is null; the HTTP
                // code and message are used instead.
                getFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanRecommendPageResp> call, Throwable t) {
                // Transport failures have no server code, so -1 is passed.
                getFailure(-1, "on failure");
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postClanRecruitProviderPage onFailure:", t);
            }
        });
    }

    /**
     * result
     */
    private void networkError() {
        // Results that arrive while the activity is finishing return here without touching its
        // views.
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error view replaces the list only when nothing is loaded yet, so rows already on
        // screen stay visible after a failed page.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void getSuccess(ClanDiscoveryDetailResp.ClanRecommendPage resultRegInfoList) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        // On a first-page load the old rows are dropped before the new ones are added; later pages
        // append.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (resultRegInfoList != null) {
            mLoadLastPage = resultRegInfoList.lastPage;
            // The page counter advances only when more pages exist. For example, a successful page
            // 1 with lastPage false makes the next load request page 2; a last page leaves
            // mPageNum unchanged.
            if (!mLoadLastPage) {
                mPageNum++;
            }
            if (resultRegInfoList.items != null && resultRegInfoList.items.size() > 0) {
                mList.addAll(resultRegInfoList.items);
            }
        }
        stopRefresh(null);
        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
        } else {
            showContent("EMPTY");
        }

        // The adapter already holds mList, so a full data-set notification is enough to show the
        // new contents.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getFailure(int errcode, String errmsg) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        // The server or HTTP message is preferred; the generic request-failed text is used only
        // when that message is empty.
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

    /**
     * show different type content
     */
    private void showContent(String type) {
        // Exactly one of the list, the empty text and the error layout is made visible. A type
        // string other than these three changes nothing.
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
                mTvEmpty.setText(getString(R.string.empty_search_no_body));
                Drawable emptyDrawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables draws using the drawable's existing bounds, so they are set
                // to its minimum size first.
                emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, emptyDrawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * util methods
     */
    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The initial spinner is posted to the layout's queue rather than set directly, so it is
        // shown along with the first load started in onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the activity as context and also mList, the activity's own list.
        mAdapter = new RecruitTutorAdapter(this, this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    /**
     * The in-flight flag is set before the request so that refresh and load-more can see it. The
     * page number is read from mPageNum at this moment.
     */
    private void loadData() {
        mIsLoading = true;
        clanRecruitProviderPage(false, mPageNum);
    }

    private void refreshData() {
        // Used by the retry button. It restarts from page 1 and shows the spinner, as a
        // pull-to-refresh does.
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
     * Stops both the pull spinner and the footer's loading state. content is the footer hint text,
     * or null when none is given.
     */
    private void stopRefresh(String content) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(content);
    }

    /**
     * Starts this screen from the given activity with no extras, because the list depends only on
     * the logged-in user.
     */
    public static void redirect(Activity activity) {
        Intent intent = new Intent(activity, RecruitTutorActivity.class);
        activity.startActivity(intent);
    }
}
