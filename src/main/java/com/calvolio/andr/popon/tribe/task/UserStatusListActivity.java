/*
 * Shows which clan members have completed one task item and which have not, in two four-column
 * grids, with counts and a title such as "(3/8)". onCreate reads the clan and task item ids from
 * the intent that redirect builds, sets up both grids over this activity's own lists, and then
 * starts the request. The asynchronous callback either refills the lists, the count labels and the
 * title, or shows a toast and the error panel. Each outcome stops the refresh spinner. The connect
 * button sends the same request again.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.entity.response.clan.ClanUserStatusListResp;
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
 * 已完成的人数
 */

public class UserStatusListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.rv_complete)
    NoScrollRecyclerView mRvComplete;
    @BindView(R.id.tv_complete_un)
    TextView mTvRest;
    @BindView(R.id.rv_complete_un)
    NoScrollRecyclerView mRvRest;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private UserStatusListAdapter mCompleteAdapter;
    private UserStatusListAdapter mRestAdapter;
    /**
     * Both adapters hold these same list objects, so the lists are cleared and refilled in place,
     * never replaced, for the grids to see new data.
     */
    private List<ClanSimpleDetailResp.CurUserMVto> mCompleteList = new ArrayList<>();
    private List<ClanSimpleDetailResp.CurUserMVto> mRestList = new ArrayList<>();
    /**
     * Sent as clanId in the request; mTaskItemId is sent as clanTaskItemId.
     */
    private String mTribeId;
    private String mTaskItemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_status_list);
        ButterKnife.bind(this);

        // Placeholder title; getSuccess replaces it with the completed/total counts.
        mToolbar.setTitle(getString(R.string.finished));
        setSupportActionBar(mToolbar);

        Intent intent = getIntent();
        // These keys must match the ones redirect puts into the intent.
        mTribeId = intent.getStringExtra("extra_tribe_id");
        mTaskItemId = intent.getStringExtra("extra_task_item_id");

        // initView runs before loadData so that the adapters and the spinner exist before any
        // response can arrive.
        initView();
        loadData();
    }

    @OnClick({R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                // The retry is skipped when CommonUtil reports a fast repeat click, which guards
                // against sending duplicate requests.
                if (CommonUtil.isNotFastDoubleClick()) {
                    loadData();
                }
                break;
        }
    }

    private void postClanTaskUserStatusList() {
        // When there is no network, no request is sent and the error panel with the connect button
        // is shown at once.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("clanId", mTribeId);
            map.put("clanTaskItemId", mTaskItemId);
            // The logged-in user's id goes with the clan and task ids.
            map.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postClanTaskUserStatusList(map, new Callback<ClanUserStatusListResp>() {
                @Override
                public void onResponse(Call<ClanUserStatusListResp> call, Response<ClanUserStatusListResp> response) {
                    // Three outcomes count as failure: an HTTP error status, an empty body, and a
                    // body code other than 200. The first two report the HTTP code and message,
                    // and the third reports the body's code and codemsg.
                    if (response.isSuccessful()) {
                        ClanUserStatusListResp mClanUserStatusListResp = response.body();
                        if (mClanUserStatusListResp != null) {
                            if (mClanUserStatusListResp.code == 200) {
                                getSuccess(mClanUserStatusListResp.result);
                            } else {
                                getFailure(mClanUserStatusListResp.code, mClanUserStatusListResp.codemsg);
                            }
                        } else {
                            getFailure(response.code(), response.message());
                        }
                    } else {
                        getFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<ClanUserStatusListResp> call, Throwable t) {
                    // A transport failure reports code -1 with a fixed, non-empty message, so that
                    // message is what the toast shows.
                    getFailure(-1, "on failure");
                    L.e(TAG, "postClanTaskUserStatusList onFailure:", t);
                }
            });
        }
    }

    private void networkError() {
        // The callback can arrive after the activity has begun finishing, so no views are touched
        // in that case.
        if (!isFinishingActivity()) {
            // Stopping the spinner is posted to the view's queue, the same way initView posts the
            // call that starts it.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    private void getSuccess(ClanUserStatusListResp.ClanUserStatusList mClanUserStatusList) {
        if (!isFinishingActivity()) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            // Clearing first means a missing or empty section leaves its grid empty instead of
            // showing stale members.
            if (mCompleteList != null) {
                mCompleteList.clear();
            }
            if (mRestList != null) {
                mRestList.clear();
            }

            int compLen = 0;
            int restLen = 0;
            if (mClanUserStatusList != null) {
                if (mClanUserStatusList.completeMemberList != null) {
                    // The label shows the server's totalItemsCount, not the number of items that
                    // were received.
                    compLen = mClanUserStatusList.completeMemberList.totalItemsCount;
                    mTvComplete.setText(String.valueOf(compLen));

                    // A null or empty items list adds nothing, but the count label is still
                    // updated.
                    if (mClanUserStatusList.completeMemberList.items != null && mClanUserStatusList.completeMemberList.items.size() > 0) {
                        mCompleteList.addAll(mClanUserStatusList.completeMemberList.items);
                    }
                }

                if (mClanUserStatusList.restMemberList != null) {
                    restLen = mClanUserStatusList.restMemberList.totalItemsCount;
                    mTvRest.setText(String.valueOf(restLen));

                    if (mClanUserStatusList.restMemberList.items != null && mClanUserStatusList.restMemberList.items.size() > 0) {
                        mRestList.addAll(mClanUserStatusList.restMemberList.items);
                    }
                }
            }

            // Worked example: 3 completed and 5 remaining give the suffix "(3/8)". If a section is
            // missing, its count stays 0.
            mToolbar.setTitle(getString(R.string.finished) + "(" + compLen + "/" + (compLen + restLen) + ")");
            if (mCompleteAdapter != null) {
                mCompleteAdapter.notifyDataSetChanged();
            }

            if (mRestAdapter != null) {
                mRestAdapter.notifyDataSetChanged();
            }

            // Once the response is handled, the content panel is shown even when both lists came
            // back empty.
            showContent("NORMAL");
        }
    }

    private void getFailure(int errorCode, String msg) {
        if (!isFinishingActivity()) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            // An empty or null message from the server falls back to the generic request-failure
            // text.
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            showContent("ERROR");
        }
    }

    /**
     * Each state shows exactly one of the content, empty and no-network panels. A string that
     * matches no case changes nothing.
     */
    private void showContent(String state) {
        switch (state) {
            case "NORMAL":
                mLlContent.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mLlContent.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                // setCompoundDrawables draws only within the drawable's bounds, so the bounds are
                // set to its minimum size first.
                Drawable topDraw = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                topDraw.setBounds(0, 0, topDraw.getMinimumWidth(), topDraw.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, topDraw, null, null);
                break;
            case "ERROR":
                mLlContent.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        // The spinner is switched on through the view's queue, so it shows while the first request
        // is in progress.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Pull-to-refresh is turned off, so the spinner only reflects loads that the code starts.
        mSwipeRefreshLayout.setEnabled(false);

        //设置布局管理器
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4);
        // Each grid gets its own layout manager instance with four columns.
        mRvComplete.setLayoutManager(layoutManager);

        mRvComplete.setHasFixedSize(true);

        mRvComplete.setItemAnimator(new DefaultItemAnimator());

        //设置适配器
        mCompleteAdapter = new UserStatusListAdapter(this, mCompleteList, true);
        mRvComplete.setAdapter(mCompleteAdapter);

        //设置布局管理器
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        mRvRest.setLayoutManager(layoutManager1);

        mRvRest.setHasFixedSize(true);

        mRvRest.setItemAnimator(new DefaultItemAnimator());

        //设置适配器
        mRestAdapter = new UserStatusListAdapter(this, mRestList, false);
        mRvRest.setAdapter(mRestAdapter);

    }

    /**
     * This is the single entry point for both the first load and the retry from the connect
     * button.
     */
    private void loadData() {

        postClanTaskUserStatusList();
    }

    /**
     * Starts this screen with the two extras that onCreate reads back under the same keys.
     */
    public static void redirect(Activity context, String tribeId, String taskItemId) {
        Intent intent = new Intent(context, UserStatusListActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        intent.putExtra("extra_task_item_id", taskItemId);
        context.startActivity(intent);
    }
}
