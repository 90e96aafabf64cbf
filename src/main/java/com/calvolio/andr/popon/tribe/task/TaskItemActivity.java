/*
 * Shows a tribe's tasks as a paged list with pull-to-refresh and load-more. onCreate reads the
 * tribe id, builds the adapter over mList and requests the first page. loadData sets mIsLoading
 * and calls postClanTaskMyList. The result arrives in getSuccess or getFailure, or in networkError
 * when offline. Each of these clears mIsLoading, stops the spinner and picks the list, empty or
 * error view through showContent. mPageNum moves forward only while the server says more pages
 * exist, and it is reset to 1 by a refresh, so the next success replaces the list.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.entity.response.clan.ClanTaskMyListResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tribe.function.TaskGroupAdapter;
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
 * 任务
 */
public class TaskItemActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * 1-based page to request next; a successful response while this is 1 clears the list before
     * adding rows.
     */
    private int mPageNum = 1;
    /**
     * Copied from the server's lastPage flag; once true, load-more shows the no-more-data hint
     * instead of requesting.
     */
    private boolean mLoadLastPage;
    /**
     * Set by loadData and cleared on every completion path; it keeps pull-to-refresh and load-more
     * from starting a second request.
     */
    private boolean mIsLoading;
    private String mTribeId;
    /**
     * The same list instance is shared with the adapter and changed in place, then the adapter is
     * notified, so it must not be reassigned.
     */
    private List<ClanTaskListResp.TaskItems> mList = new ArrayList<>();
    private TaskGroupAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_item);
        ButterKnife.bind(this);
        // Sent unchanged as clanId; it is null if the activity was started without the extra.
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mToolbar.setTitle(getString(R.string.task_group));
        setSupportActionBar(mToolbar);
        initView();
        // Requests page 1 right away; initView has already switched the spinner on for it.
        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                // The retry action restarts from page 1 with the spinner shown.
                if (CommonUtil.isNotFastDoubleClick())
                    refreshData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a running request only hides the spinner; the running request still
        // completes and updates the list.
        if (mIsLoading) {
            stopRefresh(null);
            return;
        }
        // Resetting to page 1 makes getSuccess replace the list instead of appending to it.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // No request is made while a pull refresh is running; the adapter is only notified at
        // position getItemCount().
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadData();
        }
    }

    private void postClanTaskMyList(int pageNum, String clanId) {
        // Offline, no request is sent and networkError resets the loading state directly.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("clanId", clanId);
        // pn is the page number and ps a fixed page size of 20.
        map.put("pn", String.valueOf(pageNum));
        map.put("ps", "20");
        MainHttp.getInstance().postClanTaskMyList(map, new Callback<ClanTaskMyListResp>() {
            @Override
            public void onResponse(Call<ClanTaskMyListResp> call, Response<ClanTaskMyListResp> response) {
                // HTTP success with body code 200 goes to getSuccess. A body with any other code
                // reports that code and codemsg. A non-2xx status or an empty body reports the
                // HTTP status, for example getFailure(500, message).
                if (response.isSuccessful()) {
                    ClanTaskMyListResp resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            getSuccess(resp.result);
                        } else {
                            getFailure(resp.code, resp.codemsg);
                        }
                        return;
                    }
                }
                getFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanTaskMyListResp> call, Throwable t) {
                // Transport errors are reported with code -1.
                getFailure(-1, "on failure");
                L.e(TAG, "ClanTaskMyListResp onFailure:", t);
            }
        });
    }

    private void networkError() {
        // Callbacks can arrive after the activity is finishing; returning early avoids touching
        // its views.
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error view replaces the list only when nothing has loaded, so rows already shown
        // stay visible.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }


    private void getSuccess(ClanTaskMyListResp.ClanTaskMyList result) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        // A page-1 response replaces earlier rows, and later pages append.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (result != null) {
            // Example: page 1 with lastPage false moves mPageNum to 2, then page 2 with lastPage
            // true keeps it at 2. A null result leaves both fields unchanged.
            mLoadLastPage = result.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            if (result.items != null && result.items.size() > 0) {
                mList.addAll(result.items);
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

    private void getFailure(int code, String codemsg) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        // The server's message is preferred, and the generic request-failed text is the fallback.
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load, which onCreate starts right after initView.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new TaskGroupAdapter(this, mList, true);
        mAdapter.setRecyclerView(mRecyclerView);
        // This activity's OnLoadMore is what the adapter calls for the next page.
        mAdapter.setOnLoadMoreListener(this);

        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Set before the offline check in postClanTaskMyList, so networkError must clear it again.
        mIsLoading = true;
        postClanTaskMyList(mPageNum, mTribeId);
    }

    private void refreshData() {
        // Unlike onRefresh, this does not check mIsLoading, so it can overlap a request that is
        // still running.
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    private void stopRefresh(final String hint) {
        // Only the spinner change is posted; the adapter's loading flag and hint are updated at
        // once, and a null hint is passed on as it is.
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
     * States are matched as literal strings; any other value changes nothing.
     */
    private void showContent(String state) {
        switch (state) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                Drawable top = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // first from its minimum size.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, top, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }


    public static void startTaskItemActivity(Activity activity, String tribeId) {
        Intent intent = new Intent(activity, TaskItemActivity.class);
        // The key must match the one onCreate reads.
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }
}
