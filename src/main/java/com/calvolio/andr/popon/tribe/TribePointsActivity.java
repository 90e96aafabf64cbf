/*
 * Shows one tribe's member ranking as a paged list with pull-to-refresh and load-more, fetching 20
 * members per page through MainHttp.postClanMemberRankingPage. onCreate reads the tribe id, name
 * and points from the intent, initView attaches an adapter that shares mList, and loadData
 * requests page mPageNum. The request callback goes to postSuccess, postFailure or networkError.
 * Each of these clears mIsLoading, stops the spinners through stopRefresh and picks the list,
 * empty or error view through showContent. mPageNum advances only while the server reports more
 * pages, and a response for page 1 first clears the list.
 */
package com.calvolio.andr.popon.tribe;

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
import com.calvolio.andr.entity.response.clan.ClanMemberRankPageResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.tribe.adapter.TribePointsAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * ================================================
 * 部落成就排行榜
 * ================================================
 */

public class TribePointsActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, TribePointsAdapter.IAdapterClickListener {

    /**
     * Filled by the generated binding during ButterKnife.bind in onCreate, so these are null until
     * then.
     */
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
     * True from loadData until a response or failure is handled, which stops onRefresh and
     * OnLoadMore from starting a second overlapping request.
     */
    private boolean mIsLoading;
    /**
     * Holds the lastPage flag from the most recent successful response; once true, OnLoadMore
     * shows a hint instead of requesting.
     */
    private boolean mLoadLastPage;
    private TribePointsAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter in initView and is only changed in place, so
     * notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private List<ClanSimpleDetailResp.CurUserMVto> mList = new ArrayList<>();
    /**
     * Next page to request, counting from 1; for example, page 1 with lastPage false moves it to
     * 2.
     */
    private int mPageNum = 1;

    /**
     * The id and name extras use literal keys, which must match the ones written in redirect.
     */
    private static final String EXTRA_TRIBE_POINTS = "extra_tribe_points";
    private String mTribeId, mTribeName, mTribePoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_points);
        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.achievement_ranking));
        setSupportActionBar(mToolbar);
        // Each of these is null when the intent lacks the extra.
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mTribeName = getIntent().getStringExtra("extra_tribe_name");
        mTribePoints = getIntent().getStringExtra(EXTRA_TRIBE_POINTS);
        initView();
        // initView must come first because every response path calls stopRefresh, which uses
        // mAdapter.
        loadData();
    }

    @OnClick({R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect: //RELOAD
                // Debounces the reload button; refreshData restarts from page 1 and shows the
                // spinner.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull during an in-flight request only hides the spinner, and the pending response
        // still lands with the current mPageNum.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            // Going back to page 1 makes postSuccess replace the list rather than append to it.
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // Load-more is dropped while a pull refresh runs, and the adapter is notified of a removal
        // at its item count position instead.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            // No request once the last page is loaded, only the no-more-data hint.
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else {
                if (!mIsLoading) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // The size check ignores positions beyond the data, such as any extra adapter row.
        if (mList != null && mList.size() > position) {
            String user_id = mList.get(position).userId;
            //自己
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), user_id)) {
                ProfileActivity.startProfileActivity(this);
                //Alice
            } else if (TextUtils.equals("110", user_id)) {
                FriendAliceActivity.startFriendAliceActivity(this, user_id);
            } else {
                FriendActivity.startFriendActivityFromAct(this, user_id, "");
            }
        }
    }

    private void postClanMemberRankingPage(int page) {
        // Without a network the request is never sent, and networkError resets the loading state
        // directly.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("userId", WDApp.getInstance().getLoginUserId2());
        param.put("id", mTribeId);
        param.put("pn", String.valueOf(page));
        // Page size is fixed at 20, and pn carries the 1-based page number.
        param.put("ps", "20");

        MainHttp.getInstance().postClanMemberRankingPage(param, new retrofit2.Callback<ClanMemberRankPageResp>() {
            @Override
            public void onResponse(Call<ClanMemberRankPageResp> call, Response<ClanMemberRankPageResp> response) {
                // There are three failure routes: a non-2xx HTTP status or a null body report the
                // HTTP code and message, and an app-level code other than 200 reports the body's
                // code and codemsg.
                if (response.isSuccessful()) {
                    ClanMemberRankPageResp clanMemberRankPageResp = response.body();
                    if (clanMemberRankPageResp != null) {
                        int code_number = clanMemberRankPageResp.code;
                        if (code_number == 200) {
                            postSuccess(clanMemberRankPageResp.result);
                        } else {
                            postFailure(clanMemberRankPageResp.code, clanMemberRankPageResp.codemsg);
                        }
                    } else {
                        postFailure(response.code(), response.message());
                    }
                } else {
                    postFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ClanMemberRankPageResp> call, Throwable throwable) {
                // A transport failure has no HTTP code, so -1 is reported and the throwable is
                // logged.
                postFailure(-1, "on failure");
                L.e(TAG, "postClanMemberRankingPage onFailure:", throwable);
            }
        });
    }

    private void networkError() {
        // The callback can arrive after the activity starts finishing, so all view work is skipped
        // then.
        if (!isFinishingActivity()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            // The error view replaces the list only when no rows are shown, so rows already loaded
            // stay visible.
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void postSuccess(ClanMemberRankPageResp.ClanMemberRankPage clanMemberRankPage) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            // Clearing before appending keeps a refresh from duplicating rows.
            if (mPageNum == 1) //第一页数据应该先清除原数据
            {
                if (mList != null) {
                    mList.clear();
                }
            }
            if (clanMemberRankPage != null) {
                // For example, page 3 with lastPage false sets mPageNum to 4; on the last page
                // mPageNum stays put, and mLoadLastPage blocks further load-more.
                mLoadLastPage = clanMemberRankPage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                // Null or empty items leave the list unchanged.
                if (clanMemberRankPage.items != null && clanMemberRankPage.items.size() > 0) {
                    mList.addAll(clanMemberRankPage.items);
                }
            }
            stopRefresh(null);
            // Chosen after merging, so a first page with zero items shows the empty view.
            if (mList != null && mList.size() > 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void postFailure(int code, String message) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            stopRefresh(null);
            // The server's message is preferred, with a generic request-failed text when it is
            // empty or null.
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * Each known state makes exactly one of the list, the empty text and the network-error layout
     * visible; an unknown state changes nothing.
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
                mTvEmpty.setText(getString(R.string.empty_search_no_body));
                Drawable emptyDrawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables uses the drawable's bounds as set, so they are set here to
                // its minimum size.
                emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, emptyDrawable, null, null);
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
        // Posted to the view's queue so the spinner shows for the first load started right after
        // initView.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the shared mList plus the tribe name and points passed in the intent.
        mAdapter = new TribePointsAdapter(this, mList, mTribeName, mTribePoints);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void loadData() {
        // Set before the request so a refresh or load-more arriving meanwhile is ignored.
        mIsLoading = true;
        postClanMemberRankingPage(mPageNum);
    }

    private void refreshData() {
        // Resets to page 1 and shows the spinner, because this path starts from the error view
        // rather than from a user pull.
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
     * Stops both the pull spinner and the adapter's load-more state. msg becomes the adapter's
     * hint; callers pass null except for no-more-data and network-error cases.
     */
    private void stopRefresh(final String msg) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(msg);
    }

    /**
     * Static launcher whose extra keys must stay in step with those read in onCreate.
     */
    public static void redirect(Activity context, String tribeId, String name, String points) {
        Intent it = new Intent(context, TribePointsActivity.class);
        it.putExtra("extra_tribe_id", tribeId);
        it.putExtra("extra_tribe_name", name);
        it.putExtra(EXTRA_TRIBE_POINTS, points);
        context.startActivity(it);
    }
}
