/*
 * Shows a paged, pull-to-refresh list of subscriptions that it fetches through a
 * MySubscribeContract presenter, and handles the presenter's callbacks. loadData sends the current
 * page number. getSuccess, getFailure and networkError clear mIsLoading, merge results into mList
 * (the list the adapter also holds) and pick the list, empty or error view through showContent.
 * Tapping a row opens course detail and tapping an avatar opens a friend profile. The row button
 * either cancels after a confirm dialog or, through checkRecordPermission and startRecord, asks
 * the presenter to operate on the row. When a from-type is set, a TimeCount counts down the start
 * seconds of pending rows in the visible range, and a scroll listener pauses it and records that
 * range.
 */
package com.calvolio.andr.popon.subscribe.mysubscribe;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.response.ServePageResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SubscribeStatusData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.subscribe.course.CourseDetail2Activity;
import com.calvolio.andr.popon.subscribe.service.SubscribePrepareAActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.TickTick;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, MySubscribeAdapter.IAdapterClickListener,
        MySubscribeContract.View {
    private static final String TAG = MySubscribeFragment.class.getSimpleName();

    /**
     * Argument keys: newInstance sets only ARG_TYPE and newInstance2 sets the other four, so
     * onCreate reads the unset ones back as null or false.
     */
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_FROM_TYPE = "arg_from_type";
    private static final String ARG_PLAN_ID = "arg_plan_id";
    private static final String ARG_MATERIAL_ID = "arg_material_id";
    private static final String ARG_AFTER_TODAY = "arg_after_today";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private MySubscribeAdapter mAdapter;
    private MySubscribeContract.Presenter mPresenter;
    /**
     * Page type sent with every page request; when it is empty or "1" the fragment also listens on
     * the Otto bus.
     */
    private String mType;
    /**
     * Non-empty only through newInstance2; it turns on the scroll listener and the countdown
     * timer.
     */
    private String mFromType;
    private String mPlanId;
    private String mMaterialId;
    private boolean mIsAfterToday;
    /**
     * True from loadData until a success, failure or networkError callback, and used to keep
     * refresh and load-more from starting a second request.
     */
    private boolean mIsLoading;
    private boolean mLoadLastPage;
    /**
     * Next page to request; refresh resets it to 1 and getSuccess advances it only while the
     * server reports more pages.
     */
    private int mPageNum = 1;
    /**
     * The adapter is given this same list object, so it is changed in place and never reassigned;
     * a notify call then redraws the rows.
     */
    private List<ServePageResponse.MySubscribeInfo> mList = new ArrayList<>();
    /**
     * Row picked in startRecord and kept for postServeOperateSuccess, which runs after the request
     * returns.
     */
    private ServePageResponse.MySubscribeInfo mMySubscribeInfo;
    /**
     * Row index held across checkRecordPermission until startRecord reads it.
     */
    private int mPosition;

    /**
     * Plain list variant with only a type; mFromType stays null, so there is no timer and no
     * scroll listener.
     */
    public static MySubscribeFragment newInstance(String type) {
        MySubscribeFragment fragment = new MySubscribeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Variant for a plan and material; mType stays null, so this instance registers on the Otto
     * bus and starts the timer once rows arrive.
     */
    public static MySubscribeFragment newInstance2(String fromType, String planId,
                                                   String materialId, boolean isAfterToday) {
        MySubscribeFragment fragment = new MySubscribeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM_TYPE, fromType);
        args.putString(ARG_PLAN_ID, planId);
        args.putString(ARG_MATERIAL_ID, materialId);
        args.putBoolean(ARG_AFTER_TODAY, isAfterToday);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
            mFromType = getArguments().getString(ARG_FROM_TYPE);
            mPlanId = getArguments().getString(ARG_PLAN_ID);
            mMaterialId = getArguments().getString(ARG_MATERIAL_ID);
            mIsAfterToday = getArguments().getBoolean(ARG_AFTER_TODAY);
        }

        // mType does not change after this point, so onDestroy repeats the same test and
        // unregisters exactly when registration happened here.
        if (TextUtils.isEmpty(mType) || "1".equals(mType)) {
            OttoBus.getInstance().register(this);// 注册一个对象来获取或生产事件
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /** 设置Presenter */
        mPresenter = new MySubscribePresenter(getActivity(), this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner is set after the layout pass rather than
        // during onViewCreated.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // Rows come from mList itself, so every later change to mList must be followed by a notify
        // call on this adapter.
        mAdapter = new MySubscribeAdapter(getContext(), mFromType, mType, mList, mIsAfterToday);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Only the timed variant needs the visible range and scrolling flag that this listener
        // keeps.
        if (!TextUtils.isEmpty(mFromType)) {
            mRecyclerView.addOnScrollListener(listener);
        }
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);

        // Loads from page 1 each time the view is created.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick no longer changes rows once the fragment is destroyed.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }

        if (TextUtils.isEmpty(mType) || "1".equals(mType)) {
            OttoBus.getInstance().unregister(this);// 注销一个对象来获取或生产事件
        }
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // Retry button reloads from page 1 unless the double-click check rejects the tap.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        // A request is already running, so a pull only hides the spinner and does not send a
        // second request; the running one still delivers its result.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // During a pull refresh no page is requested; the adapter is only told that the item at
        // position getItemCount() was removed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            // After the last page, load-more just ends the footer with the no-more-data hint.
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
    public void IOnClickListener(int position, String sdays, String completedStatus) {
        // Ignores positions at or past the end of mList.
        if (mList != null && mList.size() > position) {
            ServePageResponse.MySubscribeInfo info = mList.get(position);
            CourseDetailExtraInfo extra = new CourseDetailExtraInfo();
            // A completedStatus of "2" or "3" marks the course complete for the detail screen; for
            // any other value setComplete is not called.
            if (TextUtils.equals("2", completedStatus)
                    || TextUtils.equals("3", completedStatus)) {
                extra.setComplete(true);
            }
            extra.setBookingId(info.id);
            extra.setMaterialId(info.materialId);

            extra.setFromType("SUBSCRIBE_STUDENT_COURSE");

            CourseDetail2Activity.startCourseDetail2Activity(getActivity(), extra);
        }
    }

    @Override
    public void IOnButtonClickListener(final int position, boolean isCancelSub) {
        // On confirm, the row's id and position go to the presenter, and postServeCancelSuccess
        // later removes the row at that position.
        if (isCancelSub) {// 取消订阅
            new ProDialog4YesNo.Builder(getActivity())
                    .setMessage(getString(R.string.diaog_cancel_subscribe))
                    .setOkStr(getString(R.string.confirm_dialog))
                    .setCancelStr(getString(R.string.cancel_dialog))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            if (mPresenter != null) {
                                mPresenter.postServeCancel(mList.get(position).id, position);
                            }
                        }

                        @Override
                        public void doCancle() {
                        }
                    }).build().show();
        } else {
            // startRecord reads mPosition, so it has to be set before checkRecordPermission is
            // called.
            mPosition = position;
            checkRecordPermission();
        }
    }

    @Override
    public void IOnAvatarClickListener(int position) {
        if (mList != null && mList.size() > position) {
            ServePageResponse.MySubscribeInfo info = mList.get(position);
            // Opens the profile of the row's servId.
            FriendActivity.startFriendActivity(getActivity(), info.servId);
        }
    }

    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter(MySubscribeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe
    public void setSubscribeStatusData(SubscribeStatusData data) {
        if (checkActivityAttached()) {
            mRecyclerView.setVisibility(View.GONE);
            refreshData();
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();

        if (mPresenter != null) {
            // The row is looked up from mPosition and saved in mMySubscribeInfo, because
            // postServeOperateSuccess must update this same object when the request returns.
            mMySubscribeInfo = mList.get(mPosition);
            mPresenter.postServeOperate(mMySubscribeInfo.id, mPosition);
        }
    }

    @Override
    public void networkError() {
        // Rows that are already loaded stay visible after a failed request; the error view appears
        // only when there is nothing to show.
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);

            stopRefresh(getString(R.string.network_error));

            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            } else {
                showContent("NORMAL");
            }
        }
    }

    @Override
    public void getSuccess(ServePageResponse.MySubscribe data) {
        if (checkActivityAttached()) {
            mIsLoading = false;

            // A page-1 result replaces the list and later pages are appended.
            if (mPageNum == 1 && mList.size() > 0) {
                mList.clear();
            }

            if (data != null) {
                // Example: page 1 returns lastPage false, so mPageNum becomes 2 and the next
                // load-more asks for page 2; if that page returns lastPage true, mPageNum stays 2
                // and OnLoadMore stops with the no-more-data hint.
                mLoadLastPage = data.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }

                List<ServePageResponse.MySubscribeInfo> list = data.items;
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                }
            }

            if (mList != null && mList.size() > 0) {
                showContent("NORMAL");

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                // Starts the countdown once, on the first non-empty result of the timed variant,
                // passing 8 * 3600 = 28800 to TickTick; later results keep the timer that is
                // already running.
                if (!TextUtils.isEmpty(mFromType) && mTimeCount == null) {
                    mTimeCount = new TimeCount(8 * 3600);
                    mTimeCount.start();
                }

                stopRefresh(null);
            } else {
                stopRefresh(null);
                showContent("EMPTY");
            }
        }
    }

    @Override
    public void getFailure() {
        if (checkActivityAttached()) {
            mIsLoading = false;

            stopRefresh(getString(R.string.request_fail));
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            } else {
                showContent("NORMAL");
            }
        }
    }

    @Override
    public void networkError2() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postServeCancelSuccess(int position) {
        if (mList != null && mList.size() > position) {
            // Removing a row shifts every later position, so the whole adapter is redrawn rather
            // than a single item.
            mList.remove(position);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void postServeCancelFailure(int position, String message) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByID(R.string.request_fail);
            }
        }
    }

    @Override
    public void postServeOperateSuccess(int position) {
        // Brings the chosen row up to date with ticks counted since rows were last adjusted, then
        // moves diffTime forward so onTick does not subtract them again; for example, stayedTime
        // 130 and diffTime 125 subtract 5, and without a timer both stay 0 and nothing changes.
        mMySubscribeInfo.timeSlotStartSec -= stayedTime - diffTime;
        diffTime = stayedTime;

        // 按停留时长校准距开始的秒数，超过15分钟则视为已结束
        if (mMySubscribeInfo.timeSlotStartSec < -15 * 60) {
            mMySubscribeInfo.completedStatus = "3";
            mAdapter.notifyItemChanged(position);
        }

        // Empties the shared serve-detail data and its stored preference before opening the
        // prepare screen for this row.
        AppServeDetailInfo.getInstance().clearData();
        PreferenceUtils.setPrefString(getActivity(),
                "app_servedetail_info", "");
        SubscribePrepareAActivity.startSubscribePrepareAActivity(getActivity(), null, mMySubscribeInfo);
    }

    @Override
    public void postServeOperateFailure(int position, String message) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            }
        }
    }

    /**
     * Does nothing until a presenter exists; otherwise it sets mIsLoading, which only a result
     * callback clears.
     */
    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            mPresenter.postServePage(mType, mPageNum, mPlanId, mMaterialId);
        }
    }

    /**
     * Shows the spinner and requests page 1; getSuccess clears the old rows when that page
     * arrives.
     */
    private void refreshData() {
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
     * Ends both the pull spinner and the adapter's loading state, and hands msg to the adapter as
     * its loaded hint (success paths pass null).
     */
    private void stopRefresh(String msg) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(msg);
        }
    }

    private void showContent(String type) {
        // Each known state shows exactly one of the list, the empty text or the no-network layout;
        // any other string changes nothing.
        switch (type) {
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);

                mTvEmpty.setText(getString(R.string.empty_subscribe_course));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_subscribe_my);
                //这一步必须要做,否则不会显示.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawablePadding(20);
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

//----------以下是计时相关代码-------------------------------------------------------------------------------------------------------------------------------

    class TimeCount extends TickTick {

        /**
         * @param time    总时长
         */
        public TimeCount(int time) {
            super(time);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Drops the reference so a later getSuccess can start a new timer.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
        }

        @Override
        public void onTick(int between) {
            ++stayedTime;// 停留时长加一

            if (isScrolling || (between % 5) != 0) {// 滚动时或非每5次tick时跳过
                return;
            }

            // diff counts ticks since rows were last adjusted, so ticks skipped while scrolling or
            // between multiples of 5 build up in it; for example, diffTime 100 and stayedTime 105
            // lower each pending row by 5.
            int diff = stayedTime - diffTime;
            boolean existItem = false;
            int dis = range[1] - range[0];
            int listSize = mList.size();
            // Covers indices range[0] through range[0] + dis, which is range[1]; a first position
            // below 0 is raised to 0, and the next check skips indices past the list size.
            for (int i = Math.max(range[0], 0); i <= range[0] + dis; i++) {
                if (i < listSize) {
                    ServePageResponse.MySubscribeInfo serveInfo = mList.get(i);

                    // Only rows with completedStatus "1" are counted down.
                    if (serveInfo != null && "1".
                            equalsIgnoreCase(serveInfo.completedStatus)) {
                        // diffTime is shared, so the elapsed seconds are taken once per tick
                        // before it is moved forward.
                        serveInfo.timeSlotStartSec -= diff;
                        diffTime = stayedTime;

                        // Below -15 * 60 = -900 the row changes to status "3"; otherwise, at or
                        // below 0, isNotified is set once, so a row is redrawn only when one of
                        // these changes happens.
                        if (serveInfo.timeSlotStartSec < -15 * 60) {
                            serveInfo.completedStatus = "3";
                            existItem = true;
                        } else if (serveInfo.timeSlotStartSec <= 0 && !serveInfo.isNotified) {
                            serveInfo.isNotified = true;
                            existItem = true;
                        }
                        // Only rows inside the recorded visible range are redrawn.
                        if (existItem && i >= range[0] && i <= range[1]) {
                            mAdapter.notifyItemChanged(i);
                        }

                        existItem = false;
                    }
                }
            }
        }
    }

    /**
     * Non-null while a countdown runs: getSuccess sets it, and onFinish and onDestroy clear it.
     */
    private TimeCount mTimeCount;
    int stayedTime = 0;// 停留时长
    int diffTime = 0;// 时差时长

    /**
     * First and last visible positions from the last idle scroll state; it starts at {0, 0}, so
     * before any scroll only row 0 is counted down.
     */
    int[] range = {0, 0};
    private boolean isScrolling = false;// 该boolean是防止RecyclerView正在滚动

    private RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 停止滚动时记录当前可见item的位置范围
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so grids also take this branch;
                // with a StaggeredGridLayoutManager or any other manager, range keeps its previous
                // value.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager config = (LinearLayoutManager) layoutManager;
                    range = findRangeLinear(config);
                } else if (layoutManager instanceof GridLayoutManager) {
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                }

                L.d("hdl:", "range:" + range[0] + "to" + range[1]);
                showToastByStrForTest("range:" + range[0] + " to" + range[1]);

                // Clearing the flag lets onTick resume at its next multiple of 5.
                isScrolling = false;
            } else {// 滚动中
                L.d("hdl:", "range:xy");
                isScrolling = true;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {// 滑动过程中一直调用

            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Both positions are RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    private int[] findRangeLinear(LinearLayoutManager layoutManager) {
        return new int[]{
                layoutManager.findFirstVisibleItemPosition(),
                layoutManager.findLastVisibleItemPosition()};
    }

}
