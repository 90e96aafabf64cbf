/*
 * Shows a paged list fetched with MainHttp.postOrgactivityCreatedPage for a target user, a type
 * and a catena id, and opens a detail screen when a row is tapped. Pull-to-refresh, the adapter's
 * load-more callback, a CreatActivitiesData event on the Otto bus and the retry button all lead
 * into loadData, which requests page mPageNum. Each response passes through getSuccess, getFailure
 * or networkError. These stop the refresh indicator, update mList, which the adapter shares, and
 * use showContent to pick the list, empty or error view. A sequence number drops responses to
 * superseded requests, and bus registration lasts from onCreate to onDestroy.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesseries;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvolio.andr.entity.response.OrgactivityCreatedPageResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.CreatActivitiesData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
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
 * 活动系列
 * <p>
 * Use the {@link ActivitiesSeriesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActivitiesSeriesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, ActivitiesSeriesAdapter.IAdapterListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_CATENA_ID = "arg_catena_id";
    private static final String TAG = ActivitiesSeriesFragment.class.getSimpleName();

    public static final String[] ACTIVITIES_TYPE = {"1", "2", "3"};

    /**
     * Empty or missing user id is replaced by the logged-in user id in onCreate; mType is sent as
     * progressDataStatus only when non-empty.
     */
    private String mTargetUserId;
    private String mType;
    private String mCatenaId;
    /**
     * Set in loadData and cleared by getSuccess, getFailure and networkError; while true,
     * load-more does nothing and pull-to-refresh only hides the spinner.
     */
    private boolean mIsLoading;
    /**
     * Sequence number of the latest list request; responses from older requests are ignored.
     */
    private int mRequestSeq;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    /**
     * Next page to request: reset to 1 for a refresh, and advanced by getSuccess only when the
     * server says the page was not the last one.
     */
    private int mPageNum = 1;
    private boolean mLoadLastPage;
    /**
     * The adapter holds this same list instance, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<OrgactivityCreatedPageResponse.OrgactivityCreatedPageInfo> mList = new ArrayList<>();
    private ActivitiesSeriesAdapter mAdapter;
    private long mApiSuccessTime;

    public ActivitiesSeriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param userId    参数1 作者id
     * @param type      参数2 类型
     * @param catenaId  参数3 训练营id
     * @return A new instance of fragment ActivitiesSeriesFragment.
     */
    public static ActivitiesSeriesFragment newInstance(String userId, String type, String catenaId) {
        ActivitiesSeriesFragment fragment = new ActivitiesSeriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_CATENA_ID, catenaId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetUserId = getArguments().getString(ARG_USER_ID);
            mType = getArguments().getString(ARG_TYPE);
            mCatenaId = getArguments().getString(ARG_CATENA_ID);
        }
        if (TextUtils.isEmpty(mTargetUserId)) {
            mTargetUserId = WDApp.getInstance().getLoginUserId2();
        }

        // Registered here rather than with the view, so events can arrive before the view exists;
        // the subscriber checks attachment first.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_list_tips_scroll, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the indicator is switched on after the current layout pass
        // rather than during setup.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives mList itself, not a copy made here, so clearing and appending in
        // getSuccess change what it shows.
        mAdapter = new ActivitiesSeriesAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        // 请求数据
        // Loads from page 1 each time the view is created.
        mPageNum = 1;
        // Loads from page 1 each time the view is created, so a recreated view reloads the first
        // page even if mList already has rows.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setCreatActivitiesData(CreatActivitiesData data) {
        // A bus event triggers a full reload from page 1.
        if (checkActivityAttached()) {
            refreshData();
        }
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // Retry button in the error view; rapid repeat taps are filtered out before reloading.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void OnLoadMore() {
        // Checks run in order: an active refresh wins, then the last-page flag shows a "no more
        // data" hint, and only otherwise is a new page loaded, if none is already loading.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                // stop showing the loading item when refreshing occurs
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) { // 没有更多
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // While a request is in flight the spinner is only hidden; that request still finishes and
        // applies its result.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * 点击列表项
     *
     * @param position 列表位置
     * @param tag      列表tag
     */
    @Override
    public void onClickListener(int position, String tag) {
        // The size check guards against a position past the end, for example after a refresh
        // shrank mList; the empty groupId means only the row id is sent.
        if (CommonUtil.isNotFastDoubleClick() && mList != null && mList.size() > position) {
            postOrgMaterialSimpleDetail("", mList.get(position).id);
        }
    }

    /**
     * 接口调用 （我创建的训练营列表）
     *
     * @param progressStatus
     * @param pageNum
     */
    private void postOrgactivityCreatedPage(String targetUserId, String progressStatus, String catenaId, int pageNum) {
        // With no network no request is made and networkError reports it at once.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            String userId = WDApp.getInstance().getLoginUserId2();
            targetUserId = TextUtils.isEmpty(targetUserId) ? userId : targetUserId;
            map.put("userId", userId);
            map.put("targetUserId", targetUserId);
            // progressDataStatus is left out when empty, while catenaId is always sent, even when
            // null.
            if (!TextUtils.isEmpty(progressStatus))
                map.put("progressDataStatus", progressStatus);
            map.put("catenaId", catenaId);
            // Page size is fixed at 20; pn is the 1-based page number.
            map.put("pn", "" + pageNum);
            map.put("ps", "20");
            // Example: a load-more takes sequence 2, then a refresh takes 3 before 2 returns; when
            // response 2 arrives, 2 != 3, so it is dropped and cannot append to the refreshed
            // list.
            final int requestSeq = ++mRequestSeq;
            MainHttp.getInstance().postOrgactivityCreatedPage(map, new Callback<OrgactivityCreatedPageResponse>() {
                @Override
                public void onResponse(Call<OrgactivityCreatedPageResponse> call, Response<OrgactivityCreatedPageResponse> response) {
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        OrgactivityCreatedPageResponse res = response.body();
                        // Both HTTP success and a body code of 200 are required; anything else
                        // counts as failure.
                        if (res != null && res.code == 200) {
                            getSuccess(res.result);
                        } else {
                            getFailure();
                        }
                    } else {
                        getFailure();
                    }
                }

                @Override
                public void onFailure(Call<OrgactivityCreatedPageResponse> call, Throwable t) {
                    if (requestSeq != mRequestSeq) {
                        return;
                    }
                    getFailure();
                    L.e(TAG, "postOrgactivityCreatedPage onFailure:", t);
                }
            });
        }
    }

    /**
     * 网络异常（无网络）
     */
    private void networkError() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            // The error view replaces the list only when nothing is loaded; otherwise existing
            // rows stay and only the hint changes.
            if (mList == null || mList.size() == 0)
                showContent("ERROR");
        }
    }

    /**
     * 接口调用成功（我创建的训练营列表）
     *
     * @param result
     */
    private void getSuccess(OrgactivityCreatedPageResponse.OrgactivityCreatedPage result) {
        // Time of the latest successful page load.
        mApiSuccessTime = System.currentTimeMillis();
        mIsLoading = false;
        // Page 1 replaces the list, and later pages append to it, so a refresh never leaves stale
        // rows.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (result != null) {
            // Example: page 1 returns lastPage false, so mPageNum becomes 2 and the next load-more
            // sends pn=2; when lastPage is true the number stays put and OnLoadMore stops loading.
            mLoadLastPage = result.lastPage;
            if (!mLoadLastPage)
                mPageNum++;
            mList.addAll(result.items);
        }

        // The list and paging state are updated even when detached; only the view updates need the
        // activity.
        if (checkActivityAttached()) {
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
    }

    /**
     * 接口调用失败（我创建的训练营列表）
     */
    private void getFailure() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(getString(R.string.request_fail));
            if (mList == null || mList.size() == 0)
                showContent("ERROR");
        }
    }

    /**
     * Shows a modal loading dialog, then fetches the tapped row's details; every callback path
     * dismisses the dialog and either navigates or shows a failure toast.
     */
    private void postOrgMaterialSimpleDetail(String groupId, String materialId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(getContext(), false).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(groupId))
                map.put("groupId", groupId);
            if (!TextUtils.isEmpty(materialId))
                map.put("id", materialId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse res = response.body();
                        // Besides code 200, a non-null result is required, since the navigation
                        // reads its fields.
                        if (res != null && res.result != null && res.code == 200) {
                            postSimpleDetailSuccess(res.result);
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            ProgressDialogLoading.dismissDialog();
                            postStuRepeatResourceFailure(-1, "");
                        }
                    } else {
                        ProgressDialogLoading.dismissDialog();
                        postStuRepeatResourceFailure(-1, "");
                    }
                }

                @Override
                public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                    L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                    postStuRepeatResourceFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Chooses the screen from the detail's fields: endSec >= 0 is checked first, then startSec <=
     * 0, and any other case opens the not-begun screen. Example: endSec 5 with startSec -3 takes
     * the first branch, because endSec is tested first.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result) {
        if (checkActivityAttached() && result != null) {
            if (result.endSec >= 0) {
                // A non-empty identify opens the end screen; without one the plain details screen
                // opens.
                if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                    ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), result.title, result.id);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
                }
            } else if (result.startSec <= 0) {
                if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                    // Case-insensitive match; a "Tutor" or "Creator" identify passes true to the
                    // beginning screen, and any other non-empty identify passes false.
                    boolean createOrTutor = "Tutor".equalsIgnoreCase(result.curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(result.curRecruitIdentify.identify);
                    ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), result.title, result.id, createOrTutor);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
                }
            } else {
                ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), result.title, result.id);
            }
        }
    }

    /**
     * 接口调用失败，显示错误原因
     *
     * @param errorCode
     * @param msg
     */
    public void postStuRepeatResourceFailure(int errorCode, String msg) {
        // Every caller here passes an empty msg, so the generic request_fail text is what gets
        // shown.
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(msg))
                showToastByStr(msg);
            else
                showToastByStr(getString(R.string.request_fail));
        }
    }

    private void loadData() {
        // The flag is set before the request, because networkError may clear it again
        // synchronously.
        mIsLoading = true;
        postOrgactivityCreatedPage(mTargetUserId, mType, mCatenaId, mPageNum);
    }

    private void refreshData() {
        // Resets to the first page and turns the indicator on, as a pull-to-refresh would, then
        // loads.
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }


    /**
     * A null hint clears the adapter's footer text; the adapter's own loading state is also ended
     * so load-more can fire again.
     */
    private void stopRefresh(String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(hint);
    }

    /**
     * Toggles four views for the states "NORMAL", "EMPTY" and "ERROR"; any other string changes
     * nothing.
     */
    private void showContent(String status) {
        switch (status) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setText(getString(R.string.search_no_data));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_follower);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set from its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                break;
        }
    }

}
