/*
 * Shows a paged, pull-to-refresh list of the user's activities, filtered by the identify and type
 * arguments, and opens a matching status screen when an item is tapped. Page loads go from
 * loadData into postAttendPage, and the reply lands in getSuccess or getFailure. Those update
 * mList, the paging flags, the spinner, and which of the list, empty view or no-network panel is
 * visible. mPageNum, mLoadLastPage and mIsLoading are shared by refresh, load-more and the
 * callbacks, while mRequestSeq lets only the newest request's reply count. Tapping an item first
 * fetches its detail, then picks a screen from the returned start and end times.
 */
package com.calvolio.andr.popon.mainpractice.activities;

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
import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.CreatActivitiesData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.trainingcamp.activitiesseries.ActivitiesSeriesFragment;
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

public class MyActivitiesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter
        .OnLoadMoreListener, MyActivitiesAdapter.IAdapterListener {
    private static final String TAG = ActivitiesSeriesFragment.class.getSimpleName();

    public static final String[] ACTIVITIES_TYPE = {"1", "2", "3"};

    private MyActivitiesAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;//无数据

    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;

    /**
     * Set by loadData and cleared on every success, failure and offline path; while true,
     * load-more does nothing and pull-to-refresh only stops the spinner.
     */
    private boolean mIsLoading;//是否正在加载
    /**
     * Copied from the server's lastPage flag in getSuccess; while true, load-more only shows the
     * no-more-data hint until a later response clears it.
     */
    private boolean mLoadLastPage;
    /**
     * Next page to request, starting at 1; getSuccess advances it only when the page was not the
     * last, and the refresh paths reset it to 1 so the next success clears mList first.
     */
    private int mPageNum = 1;
    /**
     * Each postAttendPage call increments it and its callbacks compare their captured copy, so a
     * reply to request 3 that arrives after request 4 was sent is dropped.
     */
    private int mRequestSeq;//最近一次列表请求的序号

    /**
     * Handed to the adapter in onViewCreated and changed in place (cleared for page 1, appended
     * otherwise) rather than replaced, followed by notifyDataSetChanged.
     */
    private List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> mList = new ArrayList<>();

    private String mIdentify;
    private String mType;

    private static final String ARG_IDENTIFY = "arg_identify";
    private static final String ARG_TYPE = "arg_type";

    /**
     * Stores identify and type in the arguments bundle so they survive fragment recreation;
     * onCreate reads them back into mIdentify and mType.
     */
    public static MyActivitiesFragment newInstance(String identify, String type) {
        MyActivitiesFragment fragment = new MyActivitiesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IDENTIFY, identify);
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIdentify = getArguments().getString(ARG_IDENTIFY);
            mType = getArguments().getString(ARG_TYPE);
        }
        // Paired with the unregister in onDestroy; without it setCreatActivitiesData never
        // receives bus events.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list_tips_scroll, container, false);
        // Fills the @BindView fields and wires the tv_connect tap to onClick.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted rather than set directly so the spinner appears once the layout is ready; the
        // first loadData below runs with mPageNum still 1.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyActivitiesAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter reports reaching the end through OnLoadMore and item taps through
        // onClickListener.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
        mAdapter.setRecyclerView(mRecyclerView);

        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setCreatActivitiesData(CreatActivitiesData data) {
        // Any CreatActivitiesData event reloads from page 1, but only while attached to an
        // activity.
        if (checkActivityAttached()) {
            refreshData();
        }
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    /**
     * 加载更多被触发
     */
    @Override
    public void OnLoadMore() {
        // While pull-to-refresh runs, this load-more trigger is dropped by notifying a removal at
        // position getItemCount(); otherwise a known last page only shows the hint, and a new page
        // is fetched only if no request is in flight.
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

    /**
     * 下拉刷新被触发
     */
    @Override
    public void onRefresh() {
        // A refresh during a pending request only hides the spinner and starts no second request;
        // otherwise it restarts at page 1 so the result replaces the list.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void onClickListener(int position, String type) {
        // The size check ignores taps on positions past the list; the item's id goes to the detail
        // request with an empty group id.
        if (CommonUtil.isNotFastDoubleClick() && mList != null && mList.size() > position) {
            postOrgMaterialSimpleDetail("", mList.get(position).id);
        }
    }

    /**
     * 获取我的活动列表数据
     */
    private void postAttendPage(String identify, String progressStatus, int pageNum, String userId) {
        // Incremented before the network check, so even an offline attempt makes any still-pending
        // older reply stale.
        final int seq = ++mRequestSeq;
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            map.put("excludeIds", identify);
        }
        // Query: the logged-in user, the identify filter, an optional progressDataStatus taken
        // from the type argument, page number pn and a fixed page size ps of 20.
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("identify", identify);
        if (!TextUtils.isEmpty(progressStatus)) {
            map.put("progressDataStatus", progressStatus);
        }
        map.put("pn", pageNum + "");
        map.put("ps", "20");
        MainHttp.getInstance().postAttendPage(map, new Callback<AttendPageResponse>() {
            @Override
            public void onResponse(Call<AttendPageResponse> call, Response<AttendPageResponse> response) {
                // A stale reply returns without touching mIsLoading or the UI, which belong to the
                // newer request.
                if (seq != mRequestSeq) {
                    return;
                }
                if (response.isSuccessful()) {
                    AttendPageResponse body = response.body();
                    // An HTTP success with no body or an app code other than 200 is handled like a
                    // failed call.
                    if (body == null || body.code != 200) {
                        getFailure();
                        return;
                    }
                    getSuccess(body.result);
                } else {
                    getFailure();
                }
            }

            @Override
            public void onFailure(Call<AttendPageResponse> call, Throwable t) {
                if (seq != mRequestSeq) {
                    return;
                }
                getFailure();
                L.e(TAG, "postOrgactivityCreatedPage onFailure:", t);
            }
        });
    }

    /**
     * Offline path: clears the loading flag, shows a toast and the network-error hint; the full
     * error panel replaces the list only when nothing is loaded, so a failed page 3 keeps pages 1
     * and 2 on screen.
     */
    private void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * Page 1 replaces the list and later pages append. Example: a first page of 20 with lastPage
     * false moves mPageNum to 2; a second page with lastPage true appends and leaves mPageNum at
     * 2, after which load-more only shows the hint.
     */
    private void getSuccess(TrainingIndexIdentifyResponse.UserAttendOrgActPage result) {
        mIsLoading = false;

        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        // A null result leaves mLoadLastPage and mPageNum unchanged, so a null page 1 ends in the
        // empty view.
        if (result != null) {
            mLoadLastPage = result.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            mList.addAll(result.items);
        }
        // The data is updated even when detached; only the UI work is skipped then.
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
     * Like the offline path but without the toast; the error panel appears only when no rows are
     * loaded.
     */
    private void getFailure() {
        if (!checkActivityAttached()) {
            return;
        }

        mIsLoading = false;
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * 获取课程信息
     */
    private void postOrgMaterialSimpleDetail(String studentId, String resourceId) {

        // Offline taps only show a toast; no dialog opens and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // Blocking progress dialog; each callback path below dismisses it.
        ProgressDialogLoading.createDialog(getContext(), false)
                .showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(studentId)) {
            map.put("groupId", studentId);
        }
        if (!TextUtils.isEmpty(resourceId)) {
            map.put("id", resourceId);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse body = response.body();
                    // Only a 200 code with a non-null result opens a screen; any other reply falls
                    // through to dismiss and a generic failure toast.
                    if (body != null && body.result != null && body.code == 200) {
                        postSimpleDetailSuccess(body.result);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                // Code -1 and empty text make the failure handler fall back to the request_fail
                // string.
                postStuRepeatResourceFailure(-1, "");
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                postStuRepeatResourceFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Picks the screen from the timing fields: endSec >= 0 counts as ended, else startSec <= 0 as
     * started, else not started. Example: endSec -5 with startSec 0 takes the started branch. In
     * the first two branches a non-empty curRecruitIdentify.identify opens the status screen,
     * otherwise the generic details screen; the not-started screen ignores identify.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result) {
        if (!checkActivityAttached()) {
            return;
        }

        if (result != null) {
            if (result.endSec >= 0) { // 结束
                if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                    ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), result.title, result.id);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
                }
            } else if (result.startSec <= 0) { // 开始
                boolean isTeacher = false;
                if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                    // Tutor or Creator, compared ignoring case, opens the started screen in
                    // teacher mode; any other non-empty identify opens it with isTeacher false.
                    if ("Tutor".equalsIgnoreCase(result.curRecruitIdentify.identify)
                            || "Creator".equalsIgnoreCase(result.curRecruitIdentify.identify)) {
                        isTeacher = true;
                    }
                    ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), result.title, result.id, isTeacher);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
                }
            } else { // 没开始
                ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), result.title, result.id);
            }
        }
    }

    /**
     * 获取课程信息失败
     */
    public void postStuRepeatResourceFailure(int code, String failure) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(failure)) {
            showToastByStr(failure);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Sets the flag before the request so load-more and refresh see it in flight; an empty userId
     * means no excludeIds entry is sent.
     */
    private void loadData() {
        mIsLoading = true;
        postAttendPage(mIdentify, mType, mPageNum, "");
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Unlike onRefresh it ignores mIsLoading: the new request bumps mRequestSeq so any pending
        // reply is dropped, and page 1 makes the result replace the list.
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
     * 停止刷新
     *
     * @param explain 说明
     */
    private void stopRefresh(String explain) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Clears the adapter's loading state and sets its footer hint; callers pass null on
        // success and on an ignored refresh.
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(explain);
    }

    /**
     * NORMAL shows only the list; EMPTY and ERROR hide it and show the scroll container with
     * either the no-data text and image or the no-network panel; any other key changes nothing.
     */
    private void showContent(String type) {
        switch (type) {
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
                Drawable contentConnectDrawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_follower);
                // setCompoundDrawables needs explicit bounds; the drawable's minimum size keeps it
                // at its natural size above the text.
                contentConnectDrawable.setBounds(0, 0, contentConnectDrawable.getMinimumWidth(), contentConnectDrawable
                        .getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, contentConnectDrawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
