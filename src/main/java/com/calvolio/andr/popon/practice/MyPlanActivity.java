/*
 * Shows a four-week plan calendar in a ViewPager and, below it, two lists of resources for a
 * selected day, for a learner or, when the identity extra is "Tutor", for a tutor. onCreate wires
 * both RecyclerViews to lists that are later refilled in place, then asks the presenter for the
 * schedule, which answers through getUserPlanScheduleSuccess or the failure callbacks. The success
 * path slices the daily schedule on a worker thread and then builds or updates one MyPlanFragment
 * per week on the UI thread. setFrgSeleceted takes a chosen day's resources, fills the lists and
 * toggles the today and add buttons. Otto events trigger a full reload.
 */
package com.calvolio.andr.popon.practice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.response.PlanScheduleResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AfterServiceData;
import com.calvolio.andr.external.otto.eventbusdata.AfterSubscribeData;
import com.calvolio.andr.external.otto.eventbusdata.UpdatePlanData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.plan.StudyDirectionActivity;
import com.calvolio.andr.popon.plan.planoverview.PlanOverviewActivity;
import com.calvolio.andr.popon.practice.adapter.MyPlanActivitiesAdapter;
import com.calvolio.andr.popon.practice.adapter.MyPlanAdapter;
import com.calvolio.andr.popon.practice.fragment.MyPlanFragment;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.TutorContentActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeDetailsActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the pager's page listener and the click listener of both resource
 * adapters, so every callback lands on this one instance and shares its fields.
 */
public class MyPlanActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MyPlanContract.View,
        MyPlanActivitiesAdapter.IMyPlanClickListener, MyPlanAdapter.IMyPlanClickListener {

    // IDENTITY
    public static final String EXTRA_IDENTITY = "extra_identity";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.recycler_view_my)
    NoScrollRecyclerView mRecyclerViewMy;
    @BindView(R.id.recycler_view_activities)
    NoScrollRecyclerView mRecyclerViewActivities;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    // 当天按钮
    @BindView(R.id.rela_today)
    RelativeLayout mRelaToday;
    // ADD PLAN 按钮
    @BindView(R.id.rela_add)
    RelativeLayout mRelaAdd;
    // RV TIPS
    @BindView(R.id.tv_rv_tips)
    TextView mTvRvTips;
    @BindView(R.id.ll_resources_my)
    LinearLayout mLlResourcesMy;
    @BindView(R.id.ll_resources_activities)
    LinearLayout mLlResourcesActivities;
    private static final String TAG = MyPlanActivity.class.getSimpleName();
    private MyViewPagerAdapter mViewPagerAdapter;
    private MyPlanAdapter mAdapter;
    private MyPlanActivitiesAdapter mActivitiesAdapter;
    /**
     * Both lists are handed to the adapters in onCreate and are only cleared and refilled
     * afterwards, so assigning new list objects would detach them from the adapters.
     */
    private List<PlanScheduleResponse.SeriesResourcesInfo> mMyList = new ArrayList<>();
    private List<PlanScheduleResponse.SeriesResourcesInfo> mActivitiesList = new ArrayList<>();
    /**
     * Holds the 28 days of the latest load; created in onCreate and refilled on the UI thread
     * after each successful response.
     */
    private List<PlanScheduleResponse.SchedulesInfo> mSchedules;
    /**
     * Current date as yyyy-MM-dd, set on each successful load and compared with the chosen day to
     * decide whether the today button shows.
     */
    private String mToday;
    /**
     * Index of the pager page that holds the current week; the 28-day slice puts that week at page
     * 1.
     */
    private int mTodayPosition = 1;
    /**
     * Page last selected, kept by onPageSelected; setFrgSeleceted leaves this page's fragment
     * alone and clears the others.
     */
    private int mPosition = mTodayPosition;
    private MenuItem mAddMenuItem;
    private String mIdentity;

    private MyPlanContract.Presenter mPresenter;
    /**
     * 1 when the response reports a personal plan; the starting -1 and any other value take the
     * no-plan branches. It is written on a worker thread and read on the UI thread.
     */
    private int mUserPerPlanIsExist = -1;
    /**
     * True only when the identity extra equals "Tutor"; it keeps the add button and menu item
     * hidden and is passed on to the resource detail screens.
     */
    private boolean mIsTea;
    /**
     * Gets four pages on the first successful load, added in page order, and is reused on later
     * loads; the pager adapter reads its pages from here by index.
     */
    public List<MyPlanFragment> mFragments = new ArrayList<>();
    public static final String EXTRA_PLANSCHEDULE_ID = "extra_planschedule_id";
    public static final String EXTRA_DAY_TIME = "extra_day_time";
    public static final String EXTRA_USERSCHEDULE_ID = "extra_userschedule_id";
    public static final String EXTRA_RESOURCE_ID = "extra_resource_id";
    public static final String EXTRA_GROUP_NAME = "extra_group_name";
    public static final String EXTRA_GROUP_ICON = "extra_group_icon";

    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_PLAN_ID = "extra_plan_id";

    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_OAC_TITLE = "extra_oac_title";

    /**
     * Views must be bound before any field that holds a view is used, and the presenter must exist
     * before loadData runs. The bus registration here is matched by unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_plan);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle(getString(R.string.plan_title));
        setSupportActionBar(mToolbar);
        Intent extrasIntent = getIntent();
        // A missing extra gives null, which TextUtils.equals treats as unequal to "Tutor", so the
        // screen then runs in learner mode.
        mIdentity = extrasIntent.getStringExtra(EXTRA_IDENTITY);
        if (TextUtils.equals(mIdentity, "Tutor")) {
            // 辅导老师
            mIsTea = true;
        }
        OttoBus.getInstance().register(this);
        mSchedules = new ArrayList<>();
        //声明P
        mPresenter = new MyPlanPresenter(this, this);

        // The progress bar stays visible until showContent hides it on success or error.
        mProgressBar.setVisibility(View.VISIBLE);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerViewMy.setHasFixedSize(true);
        mRecyclerViewMy.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewMy.setLayoutManager(wrapContentLinearLayoutManager);

        mAdapter = new MyPlanAdapter(this, mMyList);
        mAdapter.setListener(this);
        mRecyclerViewMy.setAdapter(mAdapter);

        // Each RecyclerView needs its own layout manager instance, so a second one is created for
        // the activities list.
        WrapContentLinearLayoutManager wrapActivitiesLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerViewActivities.setHasFixedSize(true);
        mRecyclerViewActivities.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewActivities.setLayoutManager(wrapActivitiesLinearLayoutManager);

        mActivitiesAdapter = new MyPlanActivitiesAdapter(this, mActivitiesList);
        mActivitiesAdapter.setListener(this);
        mRecyclerViewActivities.setAdapter(mActivitiesAdapter);

        // Unlike refreshData, this first load does not reset the content area or the buttons
        // before requesting.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus no longer delivers events to this
        // destroyed activity.
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_control, menu);
        if (menu != null) {
            // The control item starts hidden and disabled; showAddMenu makes it usable after a
            // load finds a personal plan for a non-tutor. Until this method runs, mAddMenuItem is
            // null and both menu helpers do nothing.
            mAddMenuItem = menu.findItem(R.id.action_control);
            mAddMenuItem.setIcon(R.drawable.navbar_plan_date);
            hiddenAddMenu();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the control item is handled here; any other item falls through to the base class,
        // whose result is returned.
        if (id == R.id.action_control) {
            PlanOverviewActivity.startPlanOverviewActivity(this, true);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    /**
     * Each action is guarded by CommonUtil.isNotFastDoubleClick, so a second tap in quick
     * succession is dropped.
     */
    @OnClick({R.id.rela_today, R.id.rela_add, R.id.tv_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_today:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Jumps to page 1 and asks its fragment to select today; this relies on
                    // mFragments already holding the pages built by a successful load.
                    mViewpager.setCurrentItem(mTodayPosition);
                    mFragments.get(mTodayPosition).setTodaySelected();
                }
                break;
            case R.id.rela_add:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The tracking hook runs before the study direction screen opens.
                    setSensorData();
                    StudyDirectionActivity.startStudyDirectionActivity(this);
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Retry from the network error view; refreshData resets the views before
                    // loading again.
                    refreshData();
                }
                break;
        }
    }

    /**
     * Left empty because the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * 收到 AfterServiceData 事件后刷新数据
     */
    @Subscribe
    public void setAfterServiceData(AfterServiceData response) {
        // Each of the three bus handlers does the same full reload, skipped once the activity is
        // finishing so no views are touched during teardown.
        if (isFinishingActivity()) {
            return;
        }
        refreshData();
    }

    /**
     * 计划更新后刷新数据
     */
    @Subscribe
    public void setAddPlanData(UpdatePlanData response) {
        if (isFinishingActivity()) {
            return;
        }
        refreshData();
    }

    /**
     * 订阅成功后返回的数据回调
     */
    @Subscribe
    public void setAfterSubscribeData(AfterSubscribeData response) {
        if (isFinishingActivity()) {
            return;
        }
        refreshData();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the selected page is tracked; the other two page callbacks are empty.
        mPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void IOnClick(PlanScheduleResponse.SeriesResourcesInfo seriesResourcesInfo, String dayTime) {
        // Copies the resource's identifiers into a CourseDetailExtraInfo with source PLAN_COURSE;
        // userScheduleId fills both the user schedule and the planning schedule id.
        if (CommonUtil.isNotFastDoubleClick()) {
            CourseDetailExtraInfo courseDetailExtraInfo = new CourseDetailExtraInfo();
            courseDetailExtraInfo.setFromType("PLAN_COURSE");
            courseDetailExtraInfo.setMaterialId(seriesResourcesInfo.resourceId);
            courseDetailExtraInfo.setMaterialName(seriesResourcesInfo.title);
            courseDetailExtraInfo.setGroupId(seriesResourcesInfo.groupId);
            courseDetailExtraInfo.setGroupName(seriesResourcesInfo.groupName);
            courseDetailExtraInfo.setPlanId(seriesResourcesInfo.planId);
            courseDetailExtraInfo.setSeriesResId(seriesResourcesInfo.seriesResId);
            courseDetailExtraInfo.setUserScheduleId(seriesResourcesInfo.userScheduleId);
            courseDetailExtraInfo.setDayTime(dayTime);
            courseDetailExtraInfo.setBooking(seriesResourcesInfo.isBooking);
            // The duration is multiplied by 60 and sent as text, so a duration of 15 becomes
            // "900".
            courseDetailExtraInfo.setDuration(String.valueOf(seriesResourcesInfo.duration * 60));
            courseDetailExtraInfo.setPlaningScheduleId(seriesResourcesInfo.userScheduleId);
            CourseDetailActivity.startCourseDetailActivity(MyPlanActivity.this, courseDetailExtraInfo);
        }
    }

    @Override
    public void IActivitiesOnClick(PlanScheduleResponse.SeriesResourcesInfo seriesResourcesInfo, String dayTime) {
        if (CommonUtil.isNotFastDoubleClick()) {
            // Only the microclass and Tutor resource types open a screen; any other type does
            // nothing. Both screens receive mIsTea.
            if (TextUtils.equals(seriesResourcesInfo.resourceType, "microclass")) {
                // 微课
                WeikeDetailsActivity.redirect(MyPlanActivity.this, seriesResourcesInfo.oacId, seriesResourcesInfo.groupName, seriesResourcesInfo.resourceId, seriesResourcesInfo.groupId,
                        seriesResourcesInfo.groupName, seriesResourcesInfo.groupIcon, seriesResourcesInfo.planId, seriesResourcesInfo.planScheduleId, seriesResourcesInfo.userScheduleId,
                        dayTime, mIsTea);
            } else if (TextUtils.equals(seriesResourcesInfo.resourceType, "Tutor")) {
                // 认证老师
                TutorContentActivity.startTutorContentActivity(MyPlanActivity.this, seriesResourcesInfo.oacId, seriesResourcesInfo.groupName, seriesResourcesInfo.resourceId, seriesResourcesInfo.groupId,
                        seriesResourcesInfo.groupName, seriesResourcesInfo.groupIcon, seriesResourcesInfo.planId, seriesResourcesInfo.planScheduleId, dayTime, mIsTea);
            }
        }
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        // Shows a toast and swaps the content for the retry view.
        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Hides the menu item, content, retry view and both buttons and shows progress, so old
        // data is not visible while the new request runs; the success path shows them again.
        hiddenAddMenu();
        mProgressBar.setVisibility(View.VISIBLE);
        mNsv.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.GONE);
        mRelaToday.setVisibility(View.GONE);
        mRelaAdd.setVisibility(View.GONE);
        loadData();
    }

    private void loadData() {
        // Sends the identity from the intent, possibly null, to the presenter, whose callbacks
        // come back to this activity.
        if (mPresenter != null) {
            mPresenter.getUserPlanSchedule(mIdentity);
        }
    }

    /**
     * Any state other than NORMAL or ERROR only hides the progress bar.
     */
    private void showContent(String state) {
        mProgressBar.setVisibility(View.GONE);
        switch (state) {
            case "NORMAL":
                mNsv.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNsv.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Both menu helpers set visibility and enabled state together, so the item is never shown
     * while disabled or the reverse.
     */
    private void hiddenAddMenu() {
        if (mAddMenuItem != null) {
            mAddMenuItem.setVisible(false);
            mAddMenuItem.setEnabled(false);
        }
    }

    private void showAddMenu() {
        if (mAddMenuItem != null) {
            mAddMenuItem.setVisible(true);
            mAddMenuItem.setEnabled(true);
        }
    }

    @Override
    public void getUserPlanScheduleSuccess(final PlanScheduleResponse.PlanScheduleInfo result) {
        if (isFinishingActivity()) {
            return;
        }
        // A null result returns early and leaves the progress bar showing.
        if (result == null) {
            return;
        }
        // 业务计算在子线程
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                // Any exception inside the worker block is only logged, and the screen stays as it
                // was.
                try {
                    // Stored on the field so the UI runnable below and later setFrgSeleceted calls
                    // both see it.
                    mUserPerPlanIsExist = result.userPerPlanIsExist;
                    // 判断是否存在 Person Plan
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishingActivity()) {
                                return;
                            }
                            // With a plan, non-tutors get the menu item and the add button hides;
                            // without one, the menu item and today button hide and non-tutors see
                            // the add button.
                            if (mUserPerPlanIsExist == 1) {
                                // 存在
                                if (!mIsTea) {
                                    showAddMenu();
                                }
                                mRelaAdd.setVisibility(View.GONE);
                            } else {
                                // 不存在
                                hiddenAddMenu();
                                mRelaToday.setVisibility(View.GONE);
                                // 如果是老师不进行显示
                                if (!mIsTea) {
                                    mRelaAdd.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });

                    List<PlanScheduleResponse.SchedulesInfo> dailySchedulesList
                            = result.dailySchedules;
                    int todayIndex = -1;
                    // SCHEDULES 7Day
                    mToday = DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd");
                    // The search below anchors on the date that DateFormatUtils.getFirstDayOfWeek
                    // returns for today, not on today itself.
                    String startDay = DateFormatUtils.getFirstDayOfWeek(mToday);

                    // Lists of 41 or fewer entries return here without calling showContent, so the
                    // progress bar stays on screen.
                    if (dailySchedulesList == null || dailySchedulesList.size() <= 41) { // 5 * 7 + 6D
                        return;
                    }

                    // The loop does not break, so if the date occurs more than once the last match
                    // wins; no match leaves -1.
                    for (int index = 0; index < dailySchedulesList.size(); index++) {
                        if (startDay.equals(dailySchedulesList.get(index).dayTime)) {
                            todayIndex = index;
                        }
                    }

                    // Accepting only 7 to 21 keeps the slice below in range: it needs 7 entries
                    // before the index and 21 from it, and with at least 42 entries an index of 21
                    // ends at 42. An index of -1 also lands here and shows the error view.
                    if (todayIndex < 7 || todayIndex > 21) {
                        // today得在第一周，第三周
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showToastByStrForTest("日期有误");
                                showContent("ERROR");
                            }
                        });
                        return;
                    }

                    // mSchedules is the list the UI runnable below reads, so it is refilled inside
                    // that runnable on the UI thread.
                    // Takes 28 days: the week before the current one, the current week and the two
                    // weeks after. For example, todayIndex 10 copies indices 3 to 30.
                    final List<PlanScheduleResponse.SchedulesInfo> weekSchedules =
                            new ArrayList<>(dailySchedulesList.subList(todayIndex - 7, todayIndex + 21));
                    // Fragments, the pager and the views are touched only on the UI thread, so
                    // page building runs in this runnable.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (mSchedules != null) {
                                mSchedules.clear();
                            }
                            mSchedules.addAll(weekSchedules);
                            List<PlanScheduleResponse.SchedulesInfo> dataList;
                            // The loop runs over the pages 0..3.
                            // Page p gets mSchedules[7p, 7p+7), so page 1 is the current week. A
                            // page whose slice is short gets an empty list.
                            for (int page = 0; page < 4; page++) {
                                // Each page gets a fresh list, so no two pages share one list
                                // object.
                                dataList = new ArrayList<>();
                                if (page == 0) {
                                    if (mSchedules != null && mSchedules.size() > 6) {
                                        dataList.addAll(mSchedules.subList(0, 7));
                                    }
                                } else if (page == 1) {
                                    if (mSchedules != null && mSchedules.size() > 13) {
                                        dataList.addAll(mSchedules.subList(7, 14));
                                    }
                                } else if (page == 2) {
                                    if (mSchedules != null && mSchedules.size() > 20) {
                                        dataList.addAll(mSchedules.subList(14, 21));
                                    }
                                } else if (page == 3) {
                                    if (mSchedules != null && mSchedules.size() > 27) {
                                        dataList.addAll(mSchedules.subList(21, 28));
                                    }
                                }

                                // 初次加载数据
                                if (mViewPagerAdapter == null) {
                                    // On the first load each page's fragment is created in order 0
                                    // to 3, so its index in mFragments equals its page; on later
                                    // loads the existing fragment at that index is given the new
                                    // week through nodifyData.
                                    MyPlanFragment weekFragment;
                                    weekFragment = MyPlanFragment.newInstance(page, dataList);
                                    mFragments.add(weekFragment);
                                } else {
                                    // 重新刷新数据
                                    mFragments.get(page).nodifyData(dataList);
                                }
                            }

                            // The adapter is created once, after all four fragments exist, because
                            // getItem reads mFragments by index.
                            if (mViewPagerAdapter == null) {
                                mViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
                                mViewpager.setAdapter(mViewPagerAdapter);
                                // A limit of 4 is more than the three other pages, so every page
                                // stays attached while swiping.
                                mViewpager.setOffscreenPageLimit(4);
                                mViewpager.addOnPageChangeListener(MyPlanActivity.this);
                                // Opens on page 1, the current week, which also matches the
                                // starting value of mPosition.
                                mViewpager.setCurrentItem(mTodayPosition);
                            }

                            // Title and tips come from the response; setFrgSeleceted later
                            // replaces the title with the chosen day's plan name.
                            mTvTitle.setText(result.title);
                            mTvTips.setText(result.description);
                            mViewpager.setVisibility(View.VISIBLE);
                            showContent("NORMAL");
                        }
                    });
                } catch (Exception e) {
                    L.e(TAG, "getUserPlanScheduleSuccess Exception:", e);
                }
            }
        });
    }

    @Override
    public void getUserPlanScheduleFailure(String des) {
        // Shows the retry view, and the server message too when it is not empty.
        if (isFinishingActivity()) {
            return;
        }
        showContent("ERROR");
        if (!TextUtils.isEmpty(des)) {
            showToastByStr(des);
        }
    }

    /**
     * position must be 0 to 3 and the pages must already be in mFragments, or List.get throws
     * IndexOutOfBoundsException.
     */
    private Fragment getItemByPosition(int position) {
        return mFragments.get(position);
    }

    /**
     * Four-page adapter over mFragments; FragmentPagerAdapter calls getItem only when a page's
     * fragment is not already held by the FragmentManager.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getItemByPosition(position);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles are supplied.
            return null;
        }
    }

    /**
     * 选择条目显示资源列表数据
     */
    public synchronized void setFrgSeleceted(List<PlanScheduleResponse.SeriesResourcesInfo> result,
                                             List<PlanScheduleResponse.SeriesResourcesInfo> resultActivities,
                                             String dayTime) {
        // When both lists are null or empty, both resource sections hide and the tip text shows
        // instead.
        if ((resultActivities == null || resultActivities.size() <= 0) &&
                (result == null || result.size() <= 0)) {
            // 无数据
            mLlResourcesActivities.setVisibility(View.GONE);
            mLlResourcesMy.setVisibility(View.GONE);
            mTvRvTips.setVisibility(View.VISIBLE);
        } else {

            // Each non-empty list replaces its adapter's data in place and hands the day and today
            // to the adapter. The title becomes the first item's plan name; when both lists have
            // items the personal list runs last, so its plan name wins.
            if (resultActivities != null && resultActivities.size() > 0) {
                mActivitiesList.clear();
                mActivitiesList.addAll(resultActivities);
                if (mActivitiesAdapter != null) {
                    mActivitiesAdapter.setmDayTime(dayTime);
                    mActivitiesAdapter.setmToday(mToday);
                    mActivitiesAdapter.notifyDataSetChanged();
                }
                mLlResourcesActivities.setVisibility(View.VISIBLE);
                mTvRvTips.setVisibility(View.GONE);
                mTvTitle.setText(mActivitiesList.get(0).planName);
            } else {
                mLlResourcesActivities.setVisibility(View.GONE);
            }

            if (result != null && result.size() > 0) {
                mMyList.clear();
                mMyList.addAll(result);
                if (mAdapter != null) {
                    mAdapter.setmDayTime(dayTime);
                    mAdapter.setmToday(mToday);
                    mAdapter.notifyDataSetChanged();
                }
                mLlResourcesMy.setVisibility(View.VISIBLE);
                mTvRvTips.setVisibility(View.GONE);
                mTvTitle.setText(mMyList.get(0).planName);
            } else {
                mLlResourcesMy.setVisibility(View.GONE);
            }

        }
        // 如果是今天 隐藏今天按钮
        if (mUserPerPlanIsExist == 1) {
            // 存在
            if (TextUtils.isEmpty(mToday) || !mToday.equals(dayTime)) {
                // With a plan, the today button shows only when mToday is unset or differs from
                // the chosen day; picking today's date hides it.
                mRelaToday.setVisibility(View.VISIBLE);
            } else {
                mRelaToday.setVisibility(View.GONE);
            }
            mRelaAdd.setVisibility(View.GONE);
        } else {
            // 不存在
            mRelaToday.setVisibility(View.GONE);
            // 如果是老师不进行显示
            if (!mIsTea) {
                // The no-plan branch mirrors the one in getUserPlanScheduleSuccess, so the add
                // button stays hidden for tutors.
                mRelaAdd.setVisibility(View.VISIBLE);
            }
        }
        // Calls clear on every fragment except the one at mPosition, so only the current page
        // keeps its state.
        int fragmentsSize = mFragments.size();
        // 清除其它Fragment显示列表
        for (int i = 0; i < fragmentsSize; i++) {
            if (mPosition != i) {
                if (mFragments.get(i) != null) {
                    mFragments.get(i).clear();
                }
            }
        }
    }

    /**
     * Start to myPlanActivity
     *
     * @param identity 身份
     */
    public static void startMyPlanActivity(Activity activity, String identity) {
        // Pass "Tutor" as identity for the tutor view; any other value, including null, opens the
        // learner view.
        Intent intent = new Intent(activity, MyPlanActivity.class);
        intent.putExtra(EXTRA_IDENTITY, identity);
        activity.startActivity(intent);
    }

    /**
     * Sensors tracking point; the AspectUtils aspect is woven into this method.
     */
    private void setSensorData() {
    }
}
