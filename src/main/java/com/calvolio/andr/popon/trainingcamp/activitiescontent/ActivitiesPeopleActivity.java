/*
 * Shows a paged list of members for one group, identified by the EXTRA_OAC_ID string, with
 * pull-to-refresh, scroll-to-load-more, profile navigation from avatars and a per-row reminder
 * request. onCreate reads the launch extras, builds the RecyclerView and starts the first page
 * request. Every later load goes through loadData, which marks mIsLoading and posts the request
 * for mPageNum. Each request ends in getSuccess, getFailure or networkError, which clear
 * mIsLoading, stop the refresh spinner and switch the screen between list, empty and error states.
 * The paging fields mPageNum, mIsLoading and mLoadLastPage are read and written by the refresh,
 * load-more and response handlers alike.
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
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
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
 * Package:com.calvolio.andr.popon.trainingcamp.activitiescontent
 */
public class ActivitiesPeopleActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, ActivitiesPeopleAdapter.IAdapterClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Next page number to request. It starts at 1, is reset to 1 by a refresh, and is advanced
     * only after a response reports more pages.
     */
    private int mPageNum = 1;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * True from loadData until a response handler runs. While it is set, load-more does nothing
     * and pull-to-refresh only stops the spinner instead of sending a second request.
     */
    private boolean mIsLoading;
    /**
     * Copied from the last response's lastPage flag. While it is true, load-more shows the
     * no-more-data hint instead of making a request.
     */
    private boolean mLoadLastPage;
    private ActivitiesPeopleAdapter mAdapter;
    /**
     * Rows received so far across all loaded pages. A page-1 response clears it, and responses for
     * later pages append to it.
     */
    private List<RecruitMemberResponse.RecruitMemberInfo> mList = new ArrayList<>();
    private String mOACId;
    /**
     * 哪个组织
     */
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    /**
     * 老师视图
     */
    public static final String EXTRA_IS_TEA = "extra_is_tea";
    /**
     * 计划内的人员
     */
    public static final String EXTRA_CUR_PLANNING_DATA = "extra_cur_planning_data";
    /**
     * 计划Id
     */
    public static final String EXTRA_PLAN_ID = "extra_plan_id";
    /**
     * 是否从老师进入
     */
    public static final String EXTRA_IS_FROM_TEA = "extra_is_from_tea";

    /**
     * This flag is read only in onCreate and handed to the adapter. It plays no part in the
     * request or in choosing the title.
     */
    @Deprecated
    private boolean mIsTea;
    private boolean mCurPlanningData;
    private String mPlanId;
    private boolean mIsFromTea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_people);
        ButterKnife.bind(this);
        PagerEnabledSlidingPaneLayout mSlPanelLayout = findViewById(R.id.slidingpanellayout);
        initSwipeBackFinish(mSlPanelLayout);
        // Missing extras fall back to false for the booleans and to null for the two ids.
        mIsTea = getIntent().getBooleanExtra(EXTRA_IS_TEA, false);
        mOACId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mCurPlanningData = getIntent().getBooleanExtra(EXTRA_CUR_PLANNING_DATA, false);
        mPlanId = getIntent().getStringExtra(EXTRA_PLAN_ID);
        mIsFromTea = getIntent().getBooleanExtra(EXTRA_IS_FROM_TEA, false);
        // The title follows the same rule as the request's identify value. Planned-member data
        // always lists students; otherwise, entry with EXTRA_IS_FROM_TEA set lists tutors.
        if (mCurPlanningData) {
            mToolbar.setTitle(getString(R.string.activity_student_list));
        } else {
            if (mIsFromTea) {
                mToolbar.setTitle(getString(R.string.activity_tutor_list));
            } else {
                mToolbar.setTitle(getString(R.string.activity_student_list));
            }
        }
        setSupportActionBar(mToolbar);
        initView();
        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // Retry from the no-network view. Rapid repeated taps are filtered, so only one page-1
        // reload starts.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull refresh is running, no page is loaded. The adapter is told an item was
        // removed at the position equal to its item count.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null)
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
        } else {
            // Example: after a response with lastPage true, scrolling to the end only sets the
            // no_more_data hint, and no request is made.
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull during an active request does not start another one. It only hides the spinner,
        // and the running request's result still updates the list.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void onAvatarOnClick(int pos) {
        // Positions outside the current mList are ignored.
        if (mList != null && mList.size() > pos) {
            RecruitMemberResponse.RecruitMemberInfo item = mList.get(pos);
            if (item != null) {
                // The logged-in user's own row opens their profile. An id equal to the literal
                // "110" opens FriendAliceActivity, and any other id opens the friend page with the
                // current group id.
                if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), item.id)) {
                    ProfileActivity.startProfileActivity(this);
                } else {
                    if(TextUtils.equals("110",item.id)) {
                        FriendAliceActivity.startFriendAliceActivity(this, item.id);
                    } else {
                        FriendActivity.startFriendActivityFromAct(this, item.id, mOACId);
                    }
                }
            }
        }
    }

    @Override
    public void onRemindOnClick(int pos) {
        if (mList != null && mList.size() > pos) {
            RecruitMemberResponse.RecruitMemberInfo item = mList.get(pos);
            if (item != null) {
                // Only rows not yet flagged send a request. A successful reminder sets the flag,
                // so a second tap on that row does nothing.
                if (!item.ursVto.reminderFlag) {
                    postPlanReminderUser(mPlanId, item.ursVto.userId);
                }
            }
        }
    }

    private void postOrgactivityRecruitMemberPages(boolean isFromTea, String oacId, int pageNum) {
        // Without network, no request is sent. networkError resets the loading flag set by
        // loadData and shows the error view only if nothing is listed yet.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> mapType = new HashMap<>();
            mapType.put("curPlanningData", mCurPlanningData + "");
            mapType.put("userId", WDApp.getInstance().getLoginUserId2());
            mapType.put("id", oacId);
            // identify is Student whenever planned-member data is requested; otherwise isFromTea
            // picks Tutor or Student. This matches the toolbar title chosen in onCreate.
            if (mCurPlanningData) {
                mapType.put("identify", "Student");
            } else {
                if (isFromTea) {
                    mapType.put("identify", "Tutor");
                } else {
                    mapType.put("identify", "Student");
                }
            }
            mapType.put("status", "2");
            // pn is the page number starting at 1, and ps is a page size of 20. Boolean and int
            // values are sent as strings; for example, curPlanningData becomes "true" or "false".
            mapType.put("pn", pageNum + "");
            mapType.put("ps", "20");
            MainHttp.getInstance().postOrgactivityRecruitMemberPages(mapType, new Callback<RecruitMemberResponse>() {
                @Override
                public void onResponse(Call<RecruitMemberResponse> call, Response<RecruitMemberResponse> response) {
                    // A result counts as success only with an HTTP success, a non-null body and a
                    // body code of 200. Every other case falls through to getFailure.
                    if (response.isSuccessful()) {
                        RecruitMemberResponse result = response.body();
                        if (result != null) {
                            if (result.code == 200) {
                                getSuccess(result.result);
                                return;
                            }
                        }
                    }
                    getFailure();
                }

                @Override
                public void onFailure(Call<RecruitMemberResponse> call, Throwable t) {
                    getFailure();
                    L.e(TAG, "postOrgactivityRecruitMemberPages onFailure:", t);
                }
            });
        }
    }

    private void networkError() {
        //网络错误
        mIsLoading = false;
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void getSuccess(RecruitMemberResponse.RecruitMember recruitMember) {
        mIsLoading = false;
        // mPageNum has not been advanced yet at this point. So a page-1 response, whether from the
        // first load or a refresh, replaces the old rows instead of appending to them.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (recruitMember != null) {
            // Example: page 1 returns 20 items with lastPage false, so mPageNum becomes 2 and the
            // next load-more asks for pn=2. A response with lastPage true leaves mPageNum
            // unchanged.
            mLoadLastPage = recruitMember.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            if (recruitMember.items != null && recruitMember.items.size() > 0) {
                mList.addAll(recruitMember.items);
            }
        }
        // The list changes above happen even while the activity is finishing; only the view
        // updates are skipped.
        if (!isFinishingActivity()) {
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

    private void getFailure() {
        mIsLoading = false;
        if (!isFinishingActivity()) {
            stopRefresh(getString(R.string.request_fail));
            // On failure, already loaded rows stay visible. The error view replaces the list only
            // when nothing has been loaded.
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * The loading dialog is dismissed on every callback path. On success the row is looked up
     * again by toUserId, since the list may have been reloaded meanwhile.
     */
    private void postPlanReminderUser(String planId, String toUserId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            // planId comes from EXTRA_PLAN_ID and user is the row's user id. The logged-in user's
            // id and name are sent as the sender of the reminder.
            params.put("planId", planId);
            params.put("user", toUserId);
            params.put("reminderId", WDApp.getInstance().getLoginUserId2());
            params.put("reminderName", WDApp.getInstance().getUserInfo2().name);
            MainHttp.getInstance().postPlanReminderUser(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava bean = response.body();
                        if (bean != null && bean.code == 200) {
                            //成功
                            postReminderSuccess(findReminderRow(toUserId));
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    //失败
                    postReminderFailure();
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postReminderFailure();
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "postPlanReminderUser onFailure:", t);
                }
            });
        }
    }

    private void postReminderSuccess(int pos) {
        if (!isFinishingActivity()) {
            // pos is -1 when findReminderRow found no matching row, and that result is skipped.
            if (mList != null && pos >= 0 && mList.size() > pos) {
                mList.get(pos).ursVto.reminderFlag = true;
                mAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * Returns the index of the first row whose ursVto.userId equals toUserId. It returns -1 when
     * no row matches or the list is null.
     */
    private int findReminderRow(String toUserId) {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                RecruitMemberResponse.RecruitMemberInfo item = mList.get(i);
                if (item != null && item.ursVto != null && TextUtils.equals(item.ursVto.userId, toUserId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void postReminderFailure() {
        if (!isFinishingActivity()) {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void initView() {
        // 设置下拉进度的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        // 设置下拉刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is set through post rather than directly, so it runs after the current
        // onCreate pass. onCreate starts the first request right after initView, and a response
        // handler later stops the spinner.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        //setHasFixedSize 如果能保证所有的view都是一样的高度，可以设置为true，提高效率。
        mRecyclerView.setHasFixedSize(true);
        //LayoutManger的类型(继承LayoutManager)：LinearLayoutManager(GridLayoutManager、StaggeredGridLayoutManager)
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given mList and the two view flags. This activity receives its load-more
        // and row-click callbacks.
        mAdapter = new ActivitiesPeopleAdapter(this, mList, mIsTea, mCurPlanningData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void loadData() {
        // Every page request starts here. The flag set now is cleared by whichever of getSuccess,
        // getFailure or networkError ends the request.
        mIsLoading = true;
        postOrgactivityRecruitMemberPages(mIsFromTea, mOACId, mPageNum);
    }

    private void refreshData() {
        // Resetting to page 1 makes getSuccess clear the old rows when the response arrives.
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
     * A null msg is passed on success and when a refresh is cancelled. The error and end-of-list
     * cases pass a string resource text.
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
     * Each of the three keys shows exactly one of the list, the empty text and the no-network
     * view. Any other key leaves the views unchanged.
     */
    private void showContent(String key) {
        switch (key) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.search_no_data));
                Drawable topEmpty = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables uses the bounds already set on the drawable, so they are
                // sized to its minimum width and height first.
                topEmpty.setBounds(0, 0, topEmpty.getMinimumWidth(), topEmpty.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, topEmpty, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 启动当前Activity
     */
    public static void startActivitiesPeopleActivity(Activity activity, boolean isTea, String ocId,
                                                     boolean mCurPlanningData, String planId, boolean isFromTea) {
        // ocId is stored under EXTRA_OAC_ID and later sent as the page request's id field. planId
        // is used only for reminder requests.
        Intent intent = new Intent(activity, ActivitiesPeopleActivity.class);
        intent.putExtra(EXTRA_IS_TEA, isTea);// 是否老师
        intent.putExtra(EXTRA_OAC_ID, ocId);//哪个Group
        intent.putExtra(EXTRA_CUR_PLANNING_DATA, mCurPlanningData);//计划内或者计划外
        intent.putExtra(EXTRA_PLAN_ID, planId);//计划ID
        intent.putExtra(EXTRA_IS_FROM_TEA, isFromTea);//是否从老师进入
        activity.startActivity(intent);
    }
}
