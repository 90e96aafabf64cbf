/*
 * Shows a paged, pull-to-refresh list of recruiting activities for either the tutor or the student
 * side, as chosen by the EXTRA_IS_TEA extra, and opens one of four status screens for a tapped
 * item. Every list load goes through loadData: it sets mIsLoading and posts a page request, and
 * the callback is dropped unless its sequence number still matches mRequestSeq. getSuccess or
 * getFailure then clear the flag, update mList and switch between the list, empty and error views.
 * The filter popup is filled from a separate request, and a chosen filter or an Otto join event
 * reloads from page 1.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.OrgactivityRecruitPageResponse;
import com.calvolio.andr.entity.response.SeriesFilterResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesJoinData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.practiceseries.popupwindow.FilterPopupWindow;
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

public class ActivitiesRecruitActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, ActivitiesRecruitAdapter.IAdapterListener, FilterPopupWindow.IPopuWindowListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Created in initView around mList, with this activity set as its load-more and click
     * listener.
     */
    private ActivitiesRecruitAdapter mAdapter;
    /**
     * Popup options, rebuilt on each successful filter request with an "all" entry at index 0
     * ahead of the server's entries.
     */
    private List<Identify> mCategory = new ArrayList<>();
    private List<Identify> mDifficulty = new ArrayList<>();
    /**
     * True from loadData until a success, failure or network-error handler clears it; onRefresh
     * and OnLoadMore check it so they do not start a second page request.
     */
    private boolean mIsLoading;
    /**
     * Bumped for every page request. Only the response matching the latest value is applied.
     */
    private int mRequestSeq;

    /**
     * Next page to request, 1-based. Refreshes reset it to 1, and it advances after each page not
     * marked last: page 1 with lastPage false gives 2, then page 2 with lastPage true leaves it at
     * 2.
     */
    private int mPageNum = 1;
    /**
     * Copied from the last page received; while true, load-more shows the no-more-data hint
     * instead of requesting.
     */
    private boolean mLoadLastPage;
    private List<OrgactivityRecruitPageResponse.OrgactivityRecruitPageInfo> mList = new ArrayList<>();

    /**
     * Stays null until a filter request succeeds; the filter menu item fetches while it is null
     * and opens the popup once it is set.
     */
    private SeriesFilterResponse.SeriesFilterBean mSeriesFilter;
    /**
     * Sent as contentCategory and contentDifficulty; a null or empty id, such as the "all"
     * entries' "", leaves the parameter out.
     */
    private String mStrCategory;
    private String mStrDifficulty;
    private FilterPopupWindow mPopupWindow;

    public static final String EXTRA_IS_TEA = "extra_is_tea";
    private boolean mIsTea; // true 老师列表, false  学生列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_recruit);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.activity_recruitment));
        setSupportActionBar(mToolbar);
        // Needed for setActivitiesJoinData to receive events; onDestroy unregisters.
        OttoBus.getInstance().register(this);
        mIsTea = getIntent().getBooleanExtra(EXTRA_IS_TEA, false);

        // initView must run before loadData, because with no network the request fails at once and
        // stopRefresh uses mAdapter in the same call.
        initView();
        loadData();
        initPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // A repeated fast tap is consumed without doing anything.
            if (!CommonUtil.isNotFastDoubleClick()) {
                return true;
            }

            if (mSeriesFilter != null) {
                showPopupWindow();
            } else {
                // Without filter data this tap only starts the fetch; on success the popup gets
                // its data but opens on a later tap.
                getSeriesFilter();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void setActivitiesJoinData(ActivitiesJoinData activitiesJoinData) {
        // Any join event with a non-empty oacId reloads from page 1; the id is not matched against
        // the listed items.
        if (isFinishingActivity()) {
            return;
        }

        if (activitiesJoinData == null || TextUtils.isEmpty(activitiesJoinData.oacId)) {
            return;
        }

        refreshData();
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        refreshData();
    }

    @Override
    public void OnLoadMore() {
        // While a pull refresh runs, no page is requested and the adapter only gets a removal
        // notice at position getItemCount().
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

    @Override
    public void onRefresh() {
        // A load already in flight is kept and only the spinner stops; otherwise loading restarts
        // at page 1. The old items stay until page 1 arrives.
        if (mIsLoading)
            stopRefresh(null);
        else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void onAdapterClickListener(int position) {
        // The size check drops taps on positions beyond the current list, for example after a
        // refresh has shrunk it.
        if (!CommonUtil.isNotFastDoubleClick() || mList == null || mList.size() <= position) {
            return;
        }
        postOrgMaterialSimpleDetail("", mList.get(position).id, false);
    }

    @Override
    public void onJoinClickListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick() || mList == null || mList.size() <= position) {
            return;
        }

        //加入点击
        postOrgMaterialSimpleDetail("", mList.get(position).id, true);
    }

    @Override
    public void OnClickListener(Identify identifyCategory, Identify identifyDifficulty) {
        // A null argument keeps the previous selection for that filter.
        if (identifyCategory != null) {
            mStrCategory = identifyCategory.id;
        }

        if (identifyDifficulty != null) {
            mStrDifficulty = identifyDifficulty.id;
        }

        refreshData();
    }

    private void postOrgactivityCreatedPage(String contentCategory, String contentDifficulty, int pageNum) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // Tutors query by their native language with identify Tutor; students query by their other
        // language with identify Student.
        if (mIsTea) {
            params.put("language", WDApp.getInstance().getUserInfo2().nativeLanguage);
            params.put("identify", "Tutor");
        } else {
            params.put("language", WDApp.getInstance().getUserInfo2().otherLanguage);
            params.put("identify", "Student");
        }

        if (!TextUtils.isEmpty(contentCategory)) {
            params.put("contentCategory", contentCategory);
        }

        if (!TextUtils.isEmpty(contentDifficulty)) {
            params.put("contentDifficulty", contentDifficulty);
        }

        // pn is the page number, and ps is a fixed page size of 20.
        params.put("pn", "" + pageNum);
        params.put("ps", "20");

        // Each request captures its own number. For example, if a filter change sends request 6
        // while load-more request 5 is pending, request 5's reply is ignored when it arrives.
        final int requestSeq = ++mRequestSeq;
        MainHttp.getInstance().postOrgactivityRecruitPages(params, new Callback<OrgactivityRecruitPageResponse>() {
            @Override
            public void onResponse(Call<OrgactivityRecruitPageResponse> call, Response<OrgactivityRecruitPageResponse> response) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                if (response.isSuccessful()) {
                    OrgactivityRecruitPageResponse postResp = response.body();
                    // Only an HTTP success whose body has code 200 counts; an empty body or any
                    // other code goes to getFailure.
                    if (postResp != null && postResp.code == 200) {
                        getSuccess(postResp.result);
                        return;
                    }
                }
                getFailure();
            }

            @Override
            public void onFailure(Call<OrgactivityRecruitPageResponse> call, Throwable t) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                getFailure();
                L.e(TAG, "postOrgactivityRecruitPages onFailure:", t);
            }
        });
    }

    private void networkError() {
        // The flag is cleared before the finishing check, so state stays consistent even when the
        // UI is not touched.
        mIsLoading = false;

        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error view replaces the list only when nothing is shown yet; otherwise the items
        // stay and the hint reports the error.
        if (mList == null || mList.size() == 0)
            showContent("ERROR");
    }

    private void getSuccess(OrgactivityRecruitPageResponse.OrgactivityRecruitPage page) {
        mIsLoading = false;

        // This must run before mPageNum is advanced below, so the list is cleared only for the
        // reply to a page-1 request.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }

        if (page != null) {
            mLoadLastPage = page.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }

            mList.addAll(page.items);
        }

        // List state is updated even for a finishing activity; only the UI work is skipped.
        if (isFinishingActivity()) {
            return;
        }

        stopRefresh(null);
        if (mList != null && mList.size() > 0)
            showContent("NORMAL");
        else
            showContent("EMPTY");
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getFailure() {
        mIsLoading = false;
        if (isFinishingActivity()) {
            return;
        }
        stopRefresh(getString(R.string.request_fail));
        // As in networkError, existing items stay visible and only an empty list shows the error
        // view.
        if (mList == null || mList.size() == 0)
            showContent("ERROR");
    }

    private void getSeriesFilter() {
        if (!WDApp.getInstance().CheckNetwork()) {
            // Without network this only shows a toast; mSeriesFilter stays null, so the next tap
            // tries again.
            networkError2();
            return;
        }

        MainHttp.getInstance().getSeriesFilter(new Callback<SeriesFilterResponse>() {
            @Override
            public void onResponse(Call<SeriesFilterResponse> call, Response<SeriesFilterResponse> response) {
                if (response.isSuccessful()) {
                    SeriesFilterResponse postResp = response.body();
                    if (postResp != null && postResp.code == 200) {
                        getSeriesFilterSuccess(postResp.result);
                        return;
                    }
                }
                getSeriesFilterFail();
            }

            @Override
            public void onFailure(Call<SeriesFilterResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getSeriesFilter", t);
                getSeriesFilterFail();
            }
        });
    }

    private void networkError2() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    public void getSeriesFilterSuccess(SeriesFilterResponse.SeriesFilterBean result) {
        // Returning first means the result is not stored for a finishing activity.
        if (isFinishingActivity()) {
            return;
        }

        mSeriesFilter = result;

        if (mSeriesFilter != null) {
            if (mCategory != null) {
                mCategory.clear();
            }

            if (mDifficulty != null) {
                mDifficulty.clear();
            }

            // The lists were just cleared, so "all" lands at index 0. For example, three server
            // categories give the popup four entries with "all" first.
            initFilterAll();
            mCategory.addAll(mSeriesFilter.Category);
            mDifficulty.addAll(mSeriesFilter.Difficulty);

            if (mPopupWindow != null) {
                mPopupWindow.setData(this, mCategory, mDifficulty);
            }
        } else {
            // mSeriesFilter is now null, so the next filter tap fetches again.
            showToastByID(R.string.request_fail);
        }
    }

    private void getSeriesFilterFail() {
        showToastByID(R.string.request_fail);
    }

    private void postOrgMaterialSimpleDetail(String groupId, String id, boolean isJoin) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        // The modal dialog is dismissed on every callback path below; without a network this
        // method returns before showing it.
        ProgressDialogLoading.createDialog(this, false).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // Both callers pass "", so groupId is left out.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }

        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postOrgMaterialSimpleDetail(params, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call,
                                   Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse postResp = response.body();
                    // For any parsed body, code 200 opens a screen and any other code shows the
                    // server's message.
                    if (postResp != null) {
                        if (postResp.code == 200) {
                            postSimpleDetailSuccess(postResp.result, isJoin);
                        } else {
                            postSimpleDetailFailure(postResp.code, postResp.codemsg);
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
                postSimpleDetailFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result, boolean isJoin) {
        if (isFinishingActivity()) {
            return;
        }

        if (result == null) {
            return;
        }

        //已结束（>=0）
        if (result.endSec >= 0) {
            //参加过的进入结束页
            //未参加过的进入详情页
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(this, result.title, result.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, result.title, result.id);
            }

            //进行中
            //参加过的进入进行中页（Tutor、Creator 为老师身份）
            //未参加过的进入详情页
        } else if (result.startSec <= 0) {
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                boolean isLeaderTea = false;
                // The match ignores case, so "tutor" counts too; any other identify, such as
                // Student, gives false.
                if ("Tutor".equalsIgnoreCase(result.curRecruitIdentify.identify)
                        || "Creator".equalsIgnoreCase(result.curRecruitIdentify.identify)) {
                    isLeaderTea = true;
                }
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(this, result.title, result.id, isLeaderTea);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, result.title, result.id);
            }

        } else {
            //未开始
            //参加过、未参加过的进入未开始页
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(this, result.title, result.id, isJoin);
        }
    }

    // 失败
    public void postSimpleDetailFailure(int code, String codemsg) {
        if (isFinishingActivity()) {
            return;
        }

        // The server's message is preferred; network failures pass "", which gives the generic
        // failure text.
        if (!TextUtils.isEmpty(codemsg)) {
            showToastByStr(codemsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Init RecyclerView&SwipeRefresh
     */
    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the spinner shows once the layout is ready; setting it from code does not call
        // onRefresh.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given mList itself, which is why the handlers change mList in place and
        // then notify it.
        mAdapter = new ActivitiesRecruitAdapter(this, mList, "recruit");
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The flag is set before the request, so the network-error path, which runs in the same
        // call, can clear it again.
        mIsLoading = true;
        postOrgactivityCreatedPage(mStrCategory, mStrDifficulty, mPageNum);
    }

    /**
     * 重新刷新数据
     */
    private void refreshData() {
        // Unlike onRefresh, this starts even while a load is in flight; the sequence check in
        // postOrgactivityCreatedPage discards the older reply.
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
     * @param hint
     */
    private void stopRefresh(String hint) {
        // A null hint, as passed by getSuccess and onRefresh, goes to the adapter as is.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(hint);
    }

    private void showContent(String showFlag) {
        // Each known flag leaves exactly one of the three views visible; an unknown flag changes
        // nothing.
        switch (showFlag) {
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
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // Compound drawables need bounds, here set to the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static void startActivitiesRecruitActivity(Activity activity, boolean isTea) {
        Intent intent = new Intent(activity, ActivitiesRecruitActivity.class);
        intent.putExtra(EXTRA_IS_TEA, isTea);
        activity.startActivity(intent);
    }

    private void initPopupWindow() {
        mPopupWindow = new FilterPopupWindow(this);
        mPopupWindow.setListener(this);

        // Resets the window to full opacity when the popup closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void showPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.show(mAppbar);
        }
    }

    /**
     * Inserts at index 0, so it relies on the caller clearing both lists first, or a second "all"
     * entry would appear. The empty id makes the request omit that filter.
     */
    private void initFilterAll() {
        Identify identifyCategory = new Identify();
        identifyCategory.id = "";
        identifyCategory.name = "";
        identifyCategory.display = getString(R.string.series_list_all_category);
        mCategory.add(0, identifyCategory);

        Identify identifyDifficulty = new Identify();
        identifyDifficulty.id = "";
        identifyDifficulty.name = "";
        identifyDifficulty.display = getString(R.string.series_list_all_difficulty);
        mDifficulty.add(0, identifyDifficulty);
    }
}
