/*
 * Shows the user's pending recruitment activities as a paged list, loaded 20 at a time from
 * MainHttp with the user id, the identify value from the launching intent and a page number.
 * Pull-to-refresh, load-more, the retry button and join events on the Otto bus all go through
 * loadData, which sets mIsLoading and requests mPageNum. getSuccess, getFailure and networkError
 * each clear that flag, stop the refresh indicator and choose whether the list, the empty text or
 * the error panel is visible. Tapping a row or its join button fetches a short detail record, and
 * its endSec and startSec pick which follow-up screen opens. The bus registration made in onCreate
 * is removed in onDestroy.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.OrgactivityRecruitPageResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesJoinData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 待开始
 */
public class ActivitiesPendingActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, ActivitiesRecruitAdapter.IAdapterListener {
    /**
     * Bound by ButterKnife.bind in onCreate; these views are null until then.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Holds a reference to mList itself, so every change to the list must be followed by a notify
     * call on this adapter.
     */
    private ActivitiesRecruitAdapter mAdapter;

    /**
     * Sent as the "identify" request parameter; onCreate replaces it with the intent extra, which
     * is null when the launcher did not set one.
     */
    private String mIdentify = "Tutor";
    /**
     * Next page to request: starts at 1, moves up only after a successful page that is not the
     * last, and is reset to 1 by refresh.
     */
    private int mPageNum = 1;
    /**
     * lastPage flag from the most recent successful response; while true, load-more shows the
     * no-more-data hint instead of requesting.
     */
    private boolean mLoadLastPage;
    /**
     * Set in loadData and cleared on every result path, so refresh and load-more do not start a
     * second request while one is running.
     */
    private boolean mIsLoading;
    /**
     * Cleared only when a page-1 result arrives, so old rows stay visible until fresh data
     * replaces them.
     */
    private List<OrgactivityRecruitPageResponse.OrgactivityRecruitPageInfo> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_pending);

        // Must run before initView, which uses the bound views.
        ButterKnife.bind(this);

        // Needed for setActivitiesJoinData to receive events; it must stay paired with the
        // unregister in onDestroy.
        OttoBus.getInstance().register(this);

        mIdentify = getIntent().getStringExtra("extra_identify");

        initView();
        // First request for page 1; initView has already posted the refresh indicator on.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setActivitiesJoinData(final ActivitiesJoinData data) {
        if (isFinishingActivity()) return;

        // Only an event with a non-empty oacId triggers a reload from page 1.
        if (data != null && !TextUtils.isEmpty(data.oacId)) {
            refreshData();
        }
    }

    @OnClick({R.id.img_close, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_connect:
                // When isNotFastDoubleClick returns false, the tap is treated as a repeat and the
                // retry is dropped.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                } else {
                    refreshData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLoadMore() {
        // 避免refresh的时候进行loadmore
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
            return;
        }
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is in flight only hides the indicator; mPageNum is left
        // unchanged.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void onAdapterClickListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) return;

        // The position check skips taps that point past the current list, which can be shorter
        // after a reload.
        if (mList != null && mList.size() > position) {
            // With an empty groupId, the request carries only id and userId.
            postOrgMaterialSimpleDetail("", mList.get(position).id);
        }
    }

    @Override
    public void onJoinClickListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) return;

        if (mList != null && mList.size() > position) {
            postOrgMaterialSimpleDetail("", mList.get(position).id);
        }
    }

    private void postBerecruitPages(int pageNum) {
        // Without a network no request is sent, and networkError resets the loading state.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("identify", mIdentify);
            map.put("pn", "" + pageNum);
            // Fixed page size of 20; "pn" carries the page number as a string.
            map.put("ps", "20");
            MainHttp.getInstance().postBerecruitPages(map, new Callback<OrgactivityRecruitPageResponse>() {
                @Override
                public void onResponse(Call<OrgactivityRecruitPageResponse> call, Response<OrgactivityRecruitPageResponse> response) {
                    if (response.isSuccessful()) {
                        OrgactivityRecruitPageResponse orgactivityRecruitPageResponse = response.body();
                        // Only a non-null body with code 200 counts as success; any other code, an
                        // HTTP error or a transport failure goes to getFailure.
                        if (orgactivityRecruitPageResponse != null && orgactivityRecruitPageResponse.code == 200) {
                            // success
                            getSuccess(orgactivityRecruitPageResponse.result);
                        } else {
                            getFailure();
                        }
                    } else {
                        getFailure();
                    }
                }

                @Override
                public void onFailure(Call<OrgactivityRecruitPageResponse> call, Throwable t) {
                    getFailure();
                    L.e(TAG, "postOrgactivityRecruitPages onFailure:", t);
                }
            });
        }
    }

    private void networkError() {
        // The flag is cleared before the finishing check, so it is reset even when the activity is
        // closing.
        mIsLoading = false;
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error panel replaces the list only when nothing has loaded yet; otherwise existing
        // rows stay and only the hint changes.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void getSuccess(final OrgactivityRecruitPageResponse.OrgactivityRecruitPage activityRecruitPage) {
        mIsLoading = false;
        // A page-1 result replaces the list and later pages append to it. Example: after a
        // refresh, mPageNum is 1; a reply with 20 items and lastPage false clears the list, adds
        // the 20 items and sets mPageNum to 2, so the next load-more requests pn=2 and appends.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (activityRecruitPage != null) {
            mLoadLastPage = activityRecruitPage.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            mList.addAll(activityRecruitPage.items);
        }
        // List and page state are updated before this check; only UI work is skipped for a
        // finishing activity.
        if (isFinishingActivity()) return;
        stopRefresh(null);
        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
        } else {
            showContent("EMPTY");
        }
        if (mAdapter != null) {
            // A full refresh is used because the list may have been cleared as well as extended.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * mPageNum is left unchanged, so a retry asks for the same page again.
     */
    private void getFailure() {
        mIsLoading = false;
        if (isFinishingActivity()) return;
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * simpleDetail
     *
     * @param groupId
     * @param id
     */
    private void postOrgMaterialSimpleDetail(String groupId, String id) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        // A loading dialog is shown here and dismissed on every callback path below.
        ProgressDialogLoading.createDialog(this, false).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        // Empty values are left out of the request map instead of being sent as empty strings.
        if (!TextUtils.isEmpty(groupId)) {
            map.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse materialSimpledetailResponse = response.body();
                    // A non-null body either succeeds or reports the server's code and message,
                    // then returns. An unsuccessful HTTP reply or a null body falls through to
                    // code -1 with an empty message, which shows the generic toast.
                    if (materialSimpledetailResponse != null) {
                        if (materialSimpledetailResponse.code == 200) {
                            // success
                            postSimpleDetailSuccess(materialSimpledetailResponse.result);
                        } else {
                            postSimpleDetailFailure(materialSimpledetailResponse.code, materialSimpledetailResponse.codemsg);
                        }

                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                ProgressDialogLoading.dismissDialog();
                postSimpleDetailFailure(-1, "");
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);

                // HTTP ERROR
                postSimpleDetailFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void postSimpleDetailSuccess(final OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail simpledetail) {
        // A null detail or a finishing activity opens nothing.
        if (isFinishingActivity() || simpledetail == null) return;

        // The checks run in order: endSec >= 0 means ended, else startSec <= 0 means begun, else
        // not yet begun. Example: endSec = -100 and startSec = 0 selects the begun branch, while
        // endSec = 0 is treated as ended whatever startSec is.
        if (simpledetail.endSec >= 0) {
            // END
            if (simpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(simpledetail.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(this, simpledetail.title, simpledetail.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, simpledetail.title, simpledetail.id);
            }
        } else if (simpledetail.startSec <= 0) {
            // BEGIN
            if (simpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(simpledetail.curRecruitIdentify.identify)) {
                // The match against "Tutor" or "Creator" ignores case.
                boolean isTutorOrCreator = "Tutor".equalsIgnoreCase(simpledetail.curRecruitIdentify.identify)
                        || "Creator".equalsIgnoreCase(simpledetail.curRecruitIdentify.identify);

                ActivitiesBeginningActivity.startActivitiesBeginningActivity(this, simpledetail.title, simpledetail.id, isTutorOrCreator);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, simpledetail.title, simpledetail.id);
            }
        } else {
            // NOTBEGIN
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(this, simpledetail.title, simpledetail.id);
        }
    }

    public void postSimpleDetailFailure(int respCode, final String respCodeMsg) {
        if (isFinishingActivity()) return;

        // Shows the server message when there is one, otherwise the generic request-failed text.
        if (!TextUtils.isEmpty(respCodeMsg)) {
            showToastByStr(respCodeMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the indicator turns on after layout, before the first load
        // finishes.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets mList itself, not a copy, along with the "pending" string.
        mAdapter = new ActivitiesRecruitAdapter(ActivitiesPendingActivity.this, mList, "pending");
        mRecyclerView.setAdapter(mAdapter);
        // Routes load-more to OnLoadMore, and row and join taps to onAdapterClickListener and
        // onJoinClickListener.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void loadData() {
        // Set before the request, so OnLoadMore and onRefresh see the request as running.
        mIsLoading = true;
        postBerecruitPages(mPageNum);
    }

    private void refreshData() {
        // load from first page
        mPageNum = 1;
        // Turns the indicator on for retries and bus-triggered reloads, which do not come from a
        // swipe.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Hides the indicator and passes state to the adapter as its loaded hint: null on success, a
     * message string otherwise. mAdapter must already exist, since it is created in initView.
     */
    private void stopRefresh(String state) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(state);
    }

    private void showContent(String state) {
        // Only "NORMAL", "ERROR" and "EMPTY" change visibility; any other string leaves the views
        // unchanged.
        switch (state) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.search_no_data));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * 启动ActivitiesPendingActivity
     */
    public static void startActivitiesPendingActivity(Activity context, String identify) {
        Intent intent = new Intent(context, ActivitiesPendingActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("extra_identify", identify);
        context.startActivity(intent);
    }
}
