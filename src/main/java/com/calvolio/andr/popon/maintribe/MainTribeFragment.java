/*
 * Shows the tribe discovery screen: recommendations, a recruitment banner, the user's tribe count,
 * and a hot/latest list switched by two tabs. All of it is filled from one discovery-detail
 * request made through MainTribePresenter, which replies through the MainTribeContract.View
 * callbacks. The first load runs once through lazyLoad, after the views are bound and the fragment
 * is visible. Later loads come from pull-to-refresh or the tv_connect button. After a successful
 * load, a scroll listener requests further hot or latest pages. mIsLoading keeps those requests
 * from overlapping, and per-tab page numbers and last-page flags track how far paging has gone.
 * Every callback returns early when checkActivityAttached() reports false.
 */
package com.calvolio.andr.popon.maintribe;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.tribe.about.TribeAboutYouActivity;
import com.calvolio.andr.popon.tribe.creat.TribeCategoryActivity;
import com.calvolio.andr.popon.tribe.recruit.RecruitTutorActivity;
import com.calvolio.andr.popon.tribe.search.TribeSearchActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MainTribeFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        MainTribeContract.View {

    /**
     * Bundle key that newInstance writes the type string under and onCreate reads it back from.
     */
    private static final String ARG_TYPE = "arg_type";

    @BindView(R.id.toolbar_main)
    Toolbar mToolbarMain;
    @BindView(R.id.v_line_me)
    View mVLineMe;
    @BindView(R.id.tv_me_more)
    TextView mTvMeMore;
    @BindView(R.id.tv_change_about_me)
    TextView mTvChangeAboutMe;
    @BindView(R.id.ll_me_tips)
    LinearLayout mLlMeTips;
    @BindView(R.id.rv_about_me)
    NoScrollRecyclerView mRvAboutMe;
    @BindView(R.id.tv_my_tribe_num)
    TextView mTvMyTribeNum;
    @BindView(R.id.tv_recruit_tips)
    TextView mTvRecruitTips;
    @BindView(R.id.img_recruit_tips)
    ImageView mImgRecruitTips;
    @BindView(R.id.tv_recruit_num)
    TextView mTvRecruitNum;
    @BindView(R.id.img_recruit_next)
    ImageView mImgRecruitNext;
    @BindView(R.id.ctl_recruit_tips)
    ConstraintLayout mCtlRecruitTips;
    @BindView(R.id.v_line_hot)
    View mVLineHot;
    @BindView(R.id.tv_hot)
    TextView mTvHot;
    @BindView(R.id.tv_latest)
    TextView mTvLatest;
    @BindView(R.id.ll_hot_select)
    LinearLayout mLlHotSelect;
    @BindView(R.id.rv_hot)
    NoScrollRecyclerView mRvHot;
    @BindView(R.id.ll_hot_tips)
    LinearLayout mLlHotTips;
    @BindView(R.id.tv_hot_more)
    TextView mTvHotMore;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swiperefresh_layout)
    SwipeRefreshLayout mSwiperefreshLayout;
    @BindView(R.id.img_tribe_add)
    ImageView mImgTribeAdd;
    @BindView(R.id.img_tribe_search)
    ImageView mImgTribeSearch;
    @BindView(R.id.v_line_title_msg)
    View mVLineTitleMsg;
    @BindView(R.id.v_line_title_tribe)
    View mVLineTitleTribe;

    /**
     * Built in onCreate because setPresenter is left empty; each call through it is guarded by a
     * null check.
     */
    private MainTribeContract.Presenter mPresenter;

    /**
     * Parent fragment handed in through setmFragment; it is used only when it is a MainFragment,
     * to forward the message-title click.
     */
    private Fragment mFragment;

    /**
     * Built on the first bind and then kept around the same mRecommendList object, so that list is
     * cleared and refilled in place rather than replaced.
     */
    private TribeAdapter mRecommendAdapter;
    /**
     * Shared by both tabs; bindHotLatest hands it either mHotList or mLatestList with setmValues.
     */
    private TribeAdapter mHotLatestAdapter;

    /**
     * Time of the last successful detail response, which onRefresh uses to throttle reloads; it
     * stays 0 until the first success.
     */
    private long mApiSuccessTime;

    private String mType;

    /**
     * Set when the scroll listener sends a page request, and cleared by the paging success,
     * failure or network-error callback. This keeps repeated arrivals at the bottom from sending
     * duplicate requests.
     */
    private boolean mIsLoading;

    /**
     * Taken from the lastPage flag of each tab's latest page response; while it is true, reaching
     * the bottom shows a no-more-data toast instead of requesting.
     */
    private boolean mPopLoadLastPage;
    private boolean mLatestLoadLastPage;

    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mRecommendList = new ArrayList<>();
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mHotList = new ArrayList<>();
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mLatestList = new ArrayList<>();

    /**
     * Next page to request for each tab. The detail response already holds page 1, so a successful
     * detail load resets both counters to 2. Each page response that is not the last advances the
     * counter by one.
     */
    private int mPopPageNum = 1;
    private int mLatestPageNum = 1;

    public void setmFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    /**
     * Puts type in the arguments bundle, which Android restores when the fragment is re-created.
     */
    public static MainTribeFragment newInstance(String type) {
        MainTribeFragment fragment = new MainTribeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }
        // Created here so that it exists before onCreateView and lazyLoad can trigger the first
        // request.
        mPresenter = new MainTribePresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_tribe, container, false);
        ButterKnife.bind(MainTribeFragment.this, view);
        // Marks the views as bound, which lazyLoad requires before it will load.
        mIsprepared = true;
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the views are bound, the fragment is visible and no earlier load has
        // happened through this path. The flag is set before loadData, so later visibility changes
        // do not reload.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Reloads only when more than 60 000 ms have passed since the last successful load;
        // otherwise the spinner is simply stopped. For example, a pull 30 s after a success only
        // stops the spinner. Before the first success mApiSuccessTime is 0, so the difference is
        // the whole clock value and a reload happens.
        if (System.currentTimeMillis() - mApiSuccessTime > 60 * 1000) {
            loadData();
        } else {
            stopRefresh();
        }
    }

    @OnClick({R.id.ll_my_tribe, R.id.ctl_recruit_tips, R.id.tv_me_more, R.id.tv_change_about_me,
            R.id.tv_hot, R.id.tv_latest, R.id.rela_title_msg, R.id.img_tribe_search,
            R.id.img_tribe_add, R.id.tv_connect})
    public void onViewClicked(View view) {
        // Navigation, the change button and the retry button are debounced with
        // CommonUtil.isNotFastDoubleClick. The two tab switches and the message title are not
        // debounced.
        switch (view.getId()) {
            case R.id.ll_my_tribe:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TribeAboutYouActivity.redirect(getActivity(), WDApp.getInstance().getLoginUserId2(),
                            "page_type_person");
                }
                break;
            case R.id.ctl_recruit_tips:
                if (CommonUtil.isNotFastDoubleClick()) {
                    RecruitTutorActivity.redirect(getActivity());
                }
                break;
            case R.id.tv_me_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TribeAboutYouActivity.redirect(getActivity(), WDApp.getInstance().getLoginUserId2(),
                            "page_type_about");
                }
                break;
            case R.id.tv_change_about_me:
                if (CommonUtil.isNotFastDoubleClick() && mPresenter != null) {
                    // Hidden while the switch request is in flight. The success path (through
                    // bindRecommend or its null-page branch), the failure callback or
                    // networkErrorChange shows it again.
                    mTvChangeAboutMe.setVisibility(View.INVISIBLE);
                    mPresenter.postClanRecommendSwitch();
                }
                break;
            case R.id.tv_hot:
                // Clicking the tab that is already selected does nothing.
                if (!mTvHot.isSelected()) {
                    mTvHot.setSelected(true);
                    mTvHot.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
                    mTvHot.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
                    mTvLatest.setSelected(false);
                    mTvLatest.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_959faf));
                    mTvLatest.setBackgroundResource(R.color.transparent);
                    // When the hot tab is reselected and paging has grown its list past 20 items,
                    // the list is cut to its first 20 and paging restarts at page 2. Example: 45
                    // items become 20, and the next arrival at the bottom asks for page 2 again.
                    if (mHotList.size() > 20) {
                        mHotList = mHotList.subList(0, 20);
                        mPopPageNum = 2;
                        mPopLoadLastPage = false;
                    }
                    bindHotLatest(mHotList);
                }
                break;
            case R.id.tv_latest:
                if (!mTvLatest.isSelected()) {
                    mTvLatest.setSelected(true);
                    mTvLatest.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
                    mTvLatest.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
                    mTvHot.setSelected(false);
                    mTvHot.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_959faf));
                    mTvHot.setBackgroundResource(R.color.transparent);
                    // Applies the same trimming to the latest tab, using its own counter and
                    // last-page flag.
                    if (mLatestList.size() > 20) {
                        mLatestList = mLatestList.subList(0, 20);
                        mLatestPageNum = 2;
                        mLatestLoadLastPage = false;
                    }
                    bindHotLatest(mLatestList);
                }
                break;
            case R.id.rela_title_msg:
                // The instanceof check already excludes null; any other parent type ignores the
                // click.
                if (mFragment != null && mFragment instanceof MainFragment) {
                    ((MainFragment) mFragment).selectMsgMsg();
                }
                break;
            case R.id.img_tribe_search:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TribeSearchActivity.redirect(getActivity());
                }
                break;
            case R.id.img_tribe_add:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TribeCategoryActivity.redirect(getActivity());
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Turns the spinner on and repeats the full detail load.
                    refreshData();
                }
                break;
        }
    }

    private void initView() {
        // From Lollipop on, the toolbar gets a top margin equal to the status-bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams toolbarLayoutParams =
                    (LinearLayout.LayoutParams) mToolbarMain.getLayoutParams();
            toolbarLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarMain.setLayoutParams(toolbarLayoutParams);
        }
        // Puts the shared title bar into its tribe state: tribe underline, add icon and search
        // icon shown, message underline hidden.
        mVLineTitleMsg.setVisibility(View.INVISIBLE);
        mVLineTitleTribe.setVisibility(View.VISIBLE);
        mImgTribeAdd.setVisibility(View.VISIBLE);
        mImgTribeSearch.setVisibility(View.VISIBLE);
        mToolbarMain.setBackgroundResource(R.color.clr_09c0ce);

        mSwiperefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);

        // Posted to the view's queue so it runs after the view is laid out. The spinner stays on
        // until a detail callback or onRefresh calls stopRefresh.
        mSwiperefreshLayout.post(() -> mSwiperefreshLayout.setRefreshing(true));

        mSwiperefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The result arrives in postClanDiscoveryDetailSuccess, postClanDiscoveryDetailFailure or
        // networkError, and each of these stops the spinner.
        if (mPresenter != null) {
            mPresenter.postClanDiscoveryDetail();
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        mSwiperefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwiperefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Posted like the start call, so that a stop never runs ahead of a pending start on the
        // same queue.
        mSwiperefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwiperefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 绑定为你推荐
     */
    private void bindRecommend() {
        // Ends the hidden state that the change button is put in when a switch is requested.
        mTvChangeAboutMe.setVisibility(View.VISIBLE);
        // Later calls only notify the adapter, which works because mRecommendList is updated in
        // place rather than reassigned.
        if (mRecommendAdapter == null) {
            mRvAboutMe.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvAboutMe.setHasFixedSize(true);
            mRvAboutMe.setItemAnimator(new DefaultItemAnimator());
            mRecommendAdapter = new TribeAdapter(getContext(), getActivity(),
                    "page_type_about", mRecommendList);
            mRvAboutMe.setAdapter(mRecommendAdapter);
            mRecommendAdapter.setOnItemClickListener(new TribeAdapter.IAdapterClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
        } else {
            // Fixed size is switched off only while the data change is notified, then switched
            // back on.
            mRvAboutMe.setHasFixedSize(false);
            mRecommendAdapter.notifyDataSetChanged();
            mRvAboutMe.setHasFixedSize(true);
        }
    }

    /**
     * 绑定热门/最新
     */
    private void bindHotLatest(List<ClanDiscoveryDetailResp.ClanPopPageInfo> strings) {
        if (mHotLatestAdapter == null) {
            mRvHot.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvHot.setHasFixedSize(true);
            mRvHot.setItemAnimator(new DefaultItemAnimator());
            mHotLatestAdapter = new TribeAdapter(getContext(), getActivity(),
                    "page_type_hot_latest", strings);
            mRvHot.setAdapter(mHotLatestAdapter);
            mHotLatestAdapter.setOnItemClickListener(new TribeAdapter.IAdapterClickListener() {
                @Override
                public void onItemClick(int position) {

                }
            });
        } else {
            mRvHot.setHasFixedSize(false);
            // Unlike the recommend adapter, this one is handed its list on every bind, because the
            // hot and latest tabs keep separate list objects.
            mHotLatestAdapter.setmValues(strings);
            mHotLatestAdapter.notifyDataSetChanged();
            mRvHot.setHasFixedSize(true);
        }
    }

    /**
     * 根据不同状态显示界面
     *
     * @param state
     */
    private void showContent(String state) {
        // Only NORMAL and ERROR change visibility, and mTvEmpty is hidden in both; any other value
        // leaves the screen as it was.
        switch (state) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedScrollView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty because onCreate already builds the presenter.
     */
    @Override
    public void setPresenter(MainTribeContract.Presenter presenter) {

    }

    @Override
    public void networkError() {
        // Connection failure of the detail load: shows a toast, stops the spinner and switches to
        // the no-network view.
        if (!checkActivityAttached()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh();
        showContent("ERROR");
    }

    @Override
    public void networkErrorHot() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        // Releases the paging lock so that the next arrival at the bottom retries; the page
        // counters stay as they were.
        mIsLoading = false;
    }

    @Override
    public void networkErrorChange() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        // Shows the change button again after it was hidden for the switch request.
        mTvChangeAboutMe.setVisibility(View.VISIBLE);
    }

    @Override
    public void postClanDiscoveryDetailSuccess(ClanDiscoveryDetailResp.ClanDiscoveryDetail clanDiscoveryDetail) {
        // Recorded before the attachment check, so a response that arrives while detached still
        // throttles the next pull-to-refresh.
        mApiSuccessTime = System.currentTimeMillis();
        if (!checkActivityAttached()) {
            return;
        }
        stopRefresh();
        // A null detail only stops the spinner, leaving the lists and visible content as they
        // were.
        if (clanDiscoveryDetail != null) {
            // 为你推荐
            if (mRecommendList == null) {
                mRecommendList = new ArrayList<>();
            } else {
                mRecommendList.clear();
            }
            // Each section is cleared before filling, so a missing or empty page leaves that
            // section empty instead of showing old items.
            if (clanDiscoveryDetail.clanRecommendPage != null
                    && clanDiscoveryDetail.clanRecommendPage.items != null
                    && clanDiscoveryDetail.clanRecommendPage.items.size() > 0) {
                mRecommendList.addAll(clanDiscoveryDetail.clanRecommendPage.items);
            }
            bindRecommend();
            //招生
            if (WDApp.getInstance().getUserInfo2().isTeaTutor) {
                mCtlRecruitTips.setVisibility(View.VISIBLE);
            } else {
                mCtlRecruitTips.setVisibility(View.GONE);
            }
            // The banner just above is shown only for tutor accounts, while its count text is
            // filled in either case.
            mTvRecruitNum.setText(getString(R.string.x_clan_service_recruitment,
                    String.valueOf(clanDiscoveryDetail.clanProRecruitNum)));
            //我的部落
            mTvMyTribeNum.setText(String.valueOf(clanDiscoveryDetail.userClanNum));
            // 热门
            if (mHotList == null) {
                mHotList = new ArrayList<>();
            } else {
                mHotList.clear();
            }
            // The hot and latest lists are both filled here, but only the hot one is bound below,
            // because that tab is selected.
            if (clanDiscoveryDetail.clanPopPage != null
                    && clanDiscoveryDetail.clanPopPage.items != null
                    && clanDiscoveryDetail.clanPopPage.items.size() > 0) {
                mHotList.addAll(clanDiscoveryDetail.clanPopPage.items);
            }
            // 最新
            if (mLatestList == null) {
                mLatestList = new ArrayList<>();
            } else {
                mLatestList.clear();
            }
            if (clanDiscoveryDetail.clanRecentPage != null
                    && clanDiscoveryDetail.clanRecentPage.items != null
                    && clanDiscoveryDetail.clanRecentPage.items.size() > 0) {
                mLatestList.addAll(clanDiscoveryDetail.clanRecentPage.items);
            }
            // The detail response carries page 1 of both tabs, so paging goes on from page 2 and
            // both last-page flags are cleared.
            mPopPageNum = 2;
            mLatestPageNum = 2;
            mPopLoadLastPage = false;
            mLatestLoadLastPage = false;
            // A successful load selects the hot tab, whichever tab was active before.
            mTvHot.setSelected(true);
            mTvHot.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_09c0ce));
            mTvHot.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
            mTvLatest.setSelected(false);
            mTvLatest.setTextColor(ContextCompat.getColor(getContext(), R.color.clr_959faf));
            mTvLatest.setBackgroundResource(R.color.transparent);
            bindHotLatest(mHotList);
            // 滑动到底部时加载下一页
            mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                // A new listener is set on each successful load. It reads the fields at scroll
                // time, so it follows the current tab, page numbers and flags.
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                           int oldScrollX, int oldScrollY) {
                    // 判断当前滚动距离为组件剩余高度时，说明已经到底部
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        if (!mIsLoading) {
                            // 当前为热门标签
                            if (mTvHot.isSelected()) {
                                if (mPopLoadLastPage) {
                                    showToastByStr(getString(R.string.no_more_data));
                                } else {
                                    if (mPresenter != null) {
                                        mIsLoading = true;
                                        // The type string comes back in postClanPopRecentSuccess,
                                        // which adds the page to mHotList for this value.
                                        mPresenter.postClanRecentPage(mPopPageNum, "tribe_type_pop");
                                    }
                                }
                            } else if (mTvLatest.isSelected()) {
                                //当前为最新标签
                                if (mLatestLoadLastPage) {
                                    showToastByStr(getString(R.string.no_more_data));
                                } else {
                                    if (mPresenter != null) {
                                        mIsLoading = true;
                                        mPresenter.postClanRecentPage(mLatestPageNum, "tribe_type_recent");
                                    }
                                }
                            }
                        }
                    }
                }
            });
            showContent("NORMAL");
        }
    }

    @Override
    public void postClanDiscoveryDetailFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        stopRefresh();
        // Shows the server message when there is one, and a generic failure text otherwise.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        // Hides the content and shows the no-network view, as networkError does.
        showContent("ERROR");
    }

    @Override
    public void postClanRecommendSwitchSuccess(ClanDiscoveryDetailResp.ClanRecommendPage clanRecommendPage) {
        if (!checkActivityAttached()) {
            return;
        }
        // A null page re-enables the change button and keeps the current recommendations.
        if (clanRecommendPage == null) {
            mTvChangeAboutMe.setVisibility(View.VISIBLE);
            return;
        }
        if (mRecommendList == null) {
            mRecommendList = new ArrayList<>();
        } else {
            mRecommendList.clear();
        }
        if (clanRecommendPage != null && clanRecommendPage.items != null
                && clanRecommendPage.items.size() > 0) {
            mRecommendList.addAll(clanRecommendPage.items);
        }
        bindRecommend();
    }

    @Override
    public void postClanRecommendSwitchFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // Re-enables the change button so that the user can ask for another batch.
        mTvChangeAboutMe.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void postClanPopRecentSuccess(ClanDiscoveryDetailResp.ClanRecommendPage clanRecommendPage, String requestType) {
        if (!checkActivityAttached()) {
            return;
        }
        // Released before the type check, so a response for either tab frees the next request.
        mIsLoading = false;
        // Compared ignoring case. Any other requestType, including null, is treated as a latest
        // page.
        if ("tribe_type_pop".equalsIgnoreCase(requestType)) {
            // A response while the counter is 1 replaces the list instead of appending to it.
            if (mPopPageNum == 1 && mHotList != null) {
                mHotList.clear();
            }
            if (clanRecommendPage != null) {
                // The counter advances only when the server reports more pages. After the last
                // page, the last-page flag stops the scroll listener from asking again.
                mPopLoadLastPage = clanRecommendPage.lastPage;
                if (!mPopLoadLastPage) {
                    mPopPageNum++;
                }
                if (clanRecommendPage.items != null && clanRecommendPage.items.size() > 0) {
                    mHotList.addAll(clanRecommendPage.items);
                    // The items are kept even when the hot tab is not on screen. The shared
                    // adapter is rebound only while this tab is selected, so a late hot page does
                    // not replace the latest list being shown.
                    if (mTvHot.isSelected()) {
                        bindHotLatest(mHotList);
                    }
                }
            }
        } else {
            if (mLatestPageNum == 1 && mLatestList != null) {
                mLatestList.clear();
            }
            if (clanRecommendPage != null) {
                // Same bookkeeping for the latest tab, using its own counter, flag and list.
                mLatestLoadLastPage = clanRecommendPage.lastPage;
                if (!mLatestLoadLastPage) {
                    mLatestPageNum++;
                }
                if (clanRecommendPage.items != null && clanRecommendPage.items.size() > 0) {
                    mLatestList.addAll(clanRecommendPage.items);
                    if (mTvLatest.isSelected()) {
                        bindHotLatest(mLatestList);
                    }
                }
            }
        }
    }

    @Override
    public void postClanPopRecentFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // Releases the lock without touching the page numbers, so the same page is requested on
        // the next arrival at the bottom.
        mIsLoading = false;
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
