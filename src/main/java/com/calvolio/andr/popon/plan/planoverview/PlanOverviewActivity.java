/*
 * Shows a user's training plan: its totals, a month grid of days, the courses for the selected day
 * and a reminder switch and time that are mirrored as device calendar events. onCreate reads the
 * mode and tracking extras, initView sets up the loading state and both lists, and initData
 * creates the presenter, which asks for the plan. The result comes back through
 * getPlanInfoSuccess, and showUI then fills mList, the course list and the parallel
 * mEventInfos/mEventTitles. Switch and time changes reach the presenter's updatePlan through
 * startCalendar. A successful reply to updatePlan or quitPlan rewrites or removes the calendar
 * events on a worker.
 */
package com.calvolio.andr.popon.plan.planoverview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.AlertDialogHhMmTime;
import com.calvolio.andr.corelib.widget.AlertDialogTimeBean;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.appself.PlanInfo;
import com.calvolio.andr.entity.response.PerPlanInfoResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsAddPlan;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UpdatePlanData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.plan.adapter.PlanSettingAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MyCalendarUtils;

import java.util.ArrayList;
import java.util.List;

public class PlanOverviewActivity extends BaseActivity implements PlanSettingAdapter.ItemOnClickListener, PlanOverviewContract.View {

    private static final String TAG = PlanOverviewActivity.class.getSimpleName();

    /**
     * Boolean extra choosing setting mode (true) or overview mode (false, the default when the
     * extra is missing).
     */
    private static final String EXTRA_IS_SETTING = "extra_is_setting";

    /**
     * Fallback calendar event title, used when a day's first course has an empty title.
     */
    private final String CALENDAR_TITLE = "popon";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_total_tips)
    TextView mTvTotalTips;
    @BindView(R.id.tv_total_num)
    TextView mTvTotalNum;
    @BindView(R.id.tv_train_tips)
    TextView mTvTrainTips;
    @BindView(R.id.tv_train_num)
    TextView mTvTrainNum;
    @BindView(R.id.tv_day_tips)
    TextView mTvDayTips;
    @BindView(R.id.tv_day_num)
    TextView mTvDayNum;
    @BindView(R.id.ll_learn_time)
    LinearLayout mLlLearnTime;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_month)
    TextView mTvMonth;
    @BindView(R.id.tv_sunday)
    TextView mTvSunday;
    @BindView(R.id.tv_monday)
    TextView mTvMonday;
    @BindView(R.id.tv_tuesday)
    TextView mTvTuesday;
    @BindView(R.id.tv_wednesday)
    TextView mTvWednesday;
    @BindView(R.id.tv_thursday)
    TextView mTvThursday;
    @BindView(R.id.tv_friday)
    TextView mTvFriday;
    @BindView(R.id.tv_saturday)
    TextView mTvSaturday;
    @BindView(R.id.recycler_view_data)
    NoScrollRecyclerView mRecyclerViewData;
    @BindView(R.id.switch_remind)
    SwitchCompat mSwitchRemind;
    @BindView(R.id.tv_remind_time)
    TextView mTvRemindTime;
    @BindView(R.id.ll_switch_remind)
    LinearLayout mLLSwitchRemind;
    @BindView(R.id.lay_remind_time)
    LinearLayout mLayRemindTime;
    @BindView(R.id.tv_customized)
    TextView mTvCustomized;
    @BindView(R.id.tv_current_day)
    TextView mTvCurrentDay;
    @BindView(R.id.recycler_view_course)
    NoScrollRecyclerView mRecyclerViewCourse;
    @BindView(R.id.tv_out_plan)
    TextView mTvOutPlan;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    private PlanOverviewContract.Presenter mPresenter;

    /**
     * Last plan received from the presenter; null until getPlanInfoSuccess runs.
     */
    private PerPlanInfoResponse.PerPlanInfo mPlanInfo;

    /**
     * Setting mode hides the learning-time block, the "customized" button and the course list, and
     * shows the quit-plan button; it also disables day selection in onClick(int).
     */
    private boolean mIsSetting;

    /**
     * Reminder state as last confirmed by the server; it flips only after updatePlan returns
     * status 200.
     */
    private boolean mIsSwitchOpen;

    /**
     * True when the pending updatePlan came from the switch row, false when it came from a time
     * change; updatePlan and updatePlanResult both read it to decide whether the switch is
     * toggled.
     */
    private boolean mIsUpdateSwitch;

    /**
     * Ids and names from the launch intent; they are only copied into the SensorsAddPlan record
     * and stay null when the short starter is used.
     */
    private String mCategoryId;
    private String mGoalGradeId;
    private String mSeriesId;
    private String mStrengthId;

    private String mCategoryName;
    private String mGoalGradeName;
    private String mSeriesName;
    private String mStrengthName;

    /**
     * dayTime string of the selected day, shown as the heading above the course list.
     */
    private String mCurrentDayId;

    private PlanSettingAdapter mAdapter;

    private PlanCourseAdapter mCourseAdapter;

    /**
     * Plan id sent with quitPlan; set from the loaded plan in showUI.
     */
    private String mPladId;

    /**
     * Reminder time as "hour:minute"; null until the plan supplies one or the user picks one, and
     * getLongTime then falls back to 21:00.
     */
    private String mReminderTime;
    /**
     * Courses of the selected day, refilled on every day change and shown by mCourseAdapter.
     */
    private List<PerPlanInfoResponse.SeriesResourcesInfo> mSeriesResources = new ArrayList<>();
    /**
     * Grid cells: leading blank padding cells followed by one entry per scheduled day.
     */
    private List<PlanInfo> mList = new ArrayList<>();
    /**
     * One calendar event per day that has courses. Kept index-aligned with mEventTitles because
     * both are filled in the same step of showUI.
     */
    private List<MyCalendarUtils.EventInfo> mEventInfos = new ArrayList<>();
    /**
     * Titles used to find and delete previously written calendar events, so rewriting does not
     * leave duplicates.
     */
    private List<String> mEventTitles = new ArrayList<>();
    private CustomDialogFrg mQuitPlanDialog;

    /**
     * Extras must be read before initView, because initView branches on mIsSetting, and before the
     * toolbar title is chosen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plan_setting);

        ButterKnife.bind(this);

        mIsSetting = getIntent().getBooleanExtra(EXTRA_IS_SETTING, false);

        mCategoryId = getIntent().getStringExtra("extra_category_id");
        mGoalGradeId = getIntent().getStringExtra("extra_goal_grade_id");
        mSeriesId = getIntent().getStringExtra("extra_series_id");
        mStrengthId = getIntent().getStringExtra("extra_strength_id");

        mCategoryName = getIntent().getStringExtra("extra_category_name");
        mGoalGradeName = getIntent().getStringExtra("extra_goal_grade_name");
        mSeriesName = getIntent().getStringExtra("extra_series_name");
        mStrengthName = getIntent().getStringExtra("extra_strength_name");

        if (!mIsSetting) {
            mToolbar.setTitle(getString(R.string.plan_overview_title));
        } else {
            mToolbar.setTitle(getString(R.string.plan_setting_title));
        }
        setSupportActionBar(mToolbar);

        initView();

        initData();
    }

    /**
     * Overview mode never shows a back arrow; setting mode defers to the base class.
     */
    @Override
    protected boolean isShowBackArrow() {
        return !mIsSetting ? false : super.isShowBackArrow();
    }

    /**
     * Each action runs only when CommonUtil.isNotFastDoubleClick() allows it, so repeated taps do
     * not open two dialogs or send two requests.
     */
    @OnClick({R.id.tv_customized, R.id.ll_switch_remind, R.id.lay_remind_time, R.id.tv_out_plan, R.id.tv_connect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customized:
                if (CommonUtil.isNotFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.ll_switch_remind:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Marks the coming updatePlan as a switch toggle. The request itself is sent
                    // later from startCalendar.
                    mIsUpdateSwitch = true;
                    checkCalendarPermission();
                }
                break;
            case R.id.lay_remind_time:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showTimeDialog();
                }
                break;
            case R.id.tv_out_plan:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showQuitPlanDialog();
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
        }
    }

    /**
     * Day-cell tap from PlanSettingAdapter, ignored in setting mode. It clears every flag and sets
     * only the tapped one, so exactly one cell is highlighted.
     */
    @Override
    public void onClick(int position) {
        if (!mIsSetting) {
            // Guards against a stale position after the list changed.
            if (mList != null && mList.size() > position) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).flag = false;
                }
                PlanInfo planInfo = mList.get(position);
                planInfo.flag = true;
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mCurrentDayId = planInfo.id;
                if (mSeriesResources != null) {
                    mSeriesResources.clear();
                }
                // Padding cells and days with no plan leave mSeriesResources empty, so showCourse
                // hides the course section for them.
                if (planInfo.hasPlan && planInfo.seriesResources != null) {
                    mSeriesResources.addAll(planInfo.seriesResources);
                }
                showCourse();
            }
        }
    }

    /**
     * This and the other presenter callbacks return early once the activity is finishing, so
     * replies that arrive late do not touch its views.
     */
    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    /**
     * Switches from the loading view to the content before filling it.
     */
    @Override
    public void getPlanInfoSuccess(PerPlanInfoResponse.PerPlanInfo perPlanInfo) {
        if (isFinishingActivity()) {
            return;
        }
        showContent("NORMAL");
        mPlanInfo = perPlanInfo;
        showUI();
    }

    @Override
    public void getPlanInfoFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.request_fail);
        showContent("ERROR");
    }

    /**
     * Server reply to updatePlan; status 200 is the only success value.
     */
    @Override
    public void updatePlanResult(int status, String message) {
        if (isFinishingActivity()) {
            return;
        }
        if (status == 200) {
            // For a switch request the local state flips only now. Example: switch open, user
            // taps, "0" is sent; on 200 mIsSwitchOpen becomes false, the switch unchecks and
            // deleteCalendar runs.
            if (mIsUpdateSwitch) {
                mIsSwitchOpen = !mIsSwitchOpen;
                mSwitchRemind.setChecked(mIsSwitchOpen);
            }
            // Tracking record built from the launch extras plus the current reminder state and
            // time, serialized with Gson and handed to setSensorData.
            SensorsAddPlan plan = new SensorsAddPlan();
            plan.goal_id = mCategoryId;
            plan.goal_name = mCategoryName;
            plan.target_id = mGoalGradeId;
            plan.target_name = mGoalGradeName;
            plan.series_id = mSeriesId;
            plan.series_name = mSeriesName;
            plan.intensity_id = mStrengthId;
            plan.intensity_name = mStrengthName;
            plan.is_reminder = mIsSwitchOpen;
            plan.reminder_time = mReminderTime;

            Gson gson = new Gson();
            String jsonStr = gson.toJson(plan);

            setSensorData(jsonStr);
            // The calendar follows the confirmed state. After a time-only change with the switch
            // open, writeCalendar replaces the events with ones carrying the new begin times.
            if (mIsSwitchOpen) {
                writeCalendar();
            } else {
                deleteCalendar();
            }
        } else {
            // Failure leaves the switch and mIsSwitchOpen as they were; a toast appears only if
            // the server sent a message.
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            }
        }
    }

    /**
     * On success, calendar events are removed and an UpdatePlanData event is posted on the Otto
     * bus for subscribers, then the screen closes.
     */
    @Override
    public void quitPlanResult(int status, String message) {
        if (isFinishingActivity()) {
            return;
        }
        if (status == 200) {
            deleteCalendar();
            OttoBus.getInstance().post(new UpdatePlanData());
            finish();
        } else {
            showToastByStr(message);
        }
    }

    /**
     * The presenter is created directly in initData, so this callback ignores its argument.
     */
    @Override
    public void setPresenter(PlanOverviewContract.Presenter presenter) {

    }

    /**
     * Starts in the loading state: content and error panels hidden, progress bar shown, until
     * showContent is called.
     */
    private void initView() {
        mNestedScrollView.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        if (mIsSetting) {
            mLlLearnTime.setVisibility(View.GONE);
            mTvCustomized.setVisibility(View.GONE);
            mTvOutPlan.setVisibility(View.VISIBLE);
            mTvCurrentDay.setVisibility(View.GONE);
            mRecyclerViewCourse.setVisibility(View.GONE);
        } else {
            mLlLearnTime.setVisibility(View.VISIBLE);
            mTvCustomized.setVisibility(View.VISIBLE);
            mTvOutPlan.setVisibility(View.GONE);
            mTvCurrentDay.setVisibility(View.VISIBLE);
            mRecyclerViewCourse.setVisibility(View.VISIBLE);
        }

        // DateFormatUtils.getWeek() is read as 0 for Sunday through 6 for Saturday, and today's
        // weekday header is tinted; any other value leaves all headers unchanged.
        if (DateFormatUtils.getWeek() == 0) {
            mTvSunday.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
        } else if (1 == DateFormatUtils.getWeek()) {
            mTvMonday.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
        } else if (2 == DateFormatUtils.getWeek()) {
            mTvTuesday.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
        } else if (3 == DateFormatUtils.getWeek()) {
            mTvWednesday.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
        } else if (4 == DateFormatUtils.getWeek()) {
            mTvThursday.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
        } else if (5 == DateFormatUtils.getWeek()) {
            mTvFriday.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
        } else if (6 == DateFormatUtils.getWeek()) {
            mTvSaturday.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
        }
        // Seven columns, one per weekday, so the padding cells added in showUI push the first day
        // under its weekday header.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        mRecyclerViewData.setLayoutManager(gridLayoutManager);
        mRecyclerViewData.setHasFixedSize(true);
        mRecyclerViewData.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PlanSettingAdapter(this, mList);
        mRecyclerViewData.setAdapter(mAdapter);
        mAdapter.setOnClickListener(this);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerViewCourse.setLayoutManager(linearLayoutManager);
        mRecyclerViewCourse.setHasFixedSize(true);
        mRecyclerViewCourse.setItemAnimator(new DefaultItemAnimator());
        mCourseAdapter = new PlanCourseAdapter(this, mSeriesResources);
        mRecyclerViewCourse.setAdapter(mCourseAdapter);
    }

    private void initData() {
        mPresenter = new PlanOverviewPresenter(this, this);

        loadData();
    }

    /**
     * Does nothing when mPlanInfo is null, leaving the empty content visible. Today's entry
     * becomes the initial selection and supplies the first course list.
     */
    private void showUI() {
        if (mPlanInfo != null) {
            mPladId = mPlanInfo.planId;
            mTvTotalNum.setText("" + mPlanInfo.totalDayNums);
            mTvTrainNum.setText("" + mPlanInfo.comDayNums);
            mTvDayNum.setText("" + mPlanInfo.avgDayNums);

            // Only the string "1" counts as reminder on; any other value, including null, is off.
            mIsSwitchOpen = TextUtils.equals("1", mPlanInfo.reminderSwitch);
            mSwitchRemind.setChecked(mIsSwitchOpen);
            // mReminderTime must be set before the loop below, because each event's begin time is
            // built from it.
            if (!TextUtils.isEmpty(mPlanInfo.reminderTime)) {
                mTvRemindTime.setText(mPlanInfo.reminderTime);

                mReminderTime = mPlanInfo.reminderTime;
            }

            // The grid and events are built only when there is at least one daily schedule;
            // otherwise the month label and grid stay empty.
            if (mPlanInfo.userScheduleRes != null) {
                List<PerPlanInfoResponse.DailySchedulesInfo> userScheduleRes = mPlanInfo.userScheduleRes.dailySchedules;
                if (userScheduleRes != null && userScheduleRes.size() > 0) {
                    PerPlanInfoResponse.DailySchedulesInfo firstInfo = userScheduleRes.get(0);
                    if (firstInfo != null) {
                        try {
                            String dayTime = firstInfo.dayTime;
                            // Both the month label and the padding come from the first day's date.
                            // If parsing throws, the label falls back to the current month and no
                            // padding is added.
                            int month = DateFormatUtils.getMonth(dayTime, "yyyy-MM-dd");
                            int weekOfFirstByMonth = DateFormatUtils.getIsWeekOfFirstByMonth(dayTime, "yyyy-MM-dd");
                            // Inserts weekOfFirstByMonth blank cells; with 3, the first real day
                            // lands in grid column 3. The blanks are identical, so inserting each
                            // at index 0 does not affect order.
                            mTvMonth.setText(CommonUtil.getMonthByLanguage(month));

                            //填充空的item
                            for (int i = 0; i < weekOfFirstByMonth; i++) {
                                PlanInfo planInfo = new PlanInfo();
                                planInfo.id = "";
                                planInfo.showTime = "";
                                planInfo.hasPlan = false;
                                planInfo.flag = false;
                                mList.add(0, planInfo);
                            }
                        } catch (Exception e) {
                            mTvMonth.setText(CommonUtil.getMonthByLanguage(DateFormatUtils.getMonth()));
                        }
                    }

                    // Null entries are skipped, so they produce neither a cell nor an event.
                    for (int i = 0; i < userScheduleRes.size(); i++) {
                        PerPlanInfoResponse.DailySchedulesInfo dailySchedulesInfo = userScheduleRes.get(i);
                        if (dailySchedulesInfo != null) {
                            PlanInfo planInfo = new PlanInfo();
                            planInfo.id = dailySchedulesInfo.dayTime;
                            planInfo.showTime = DateFormatUtils.getDayOfMonth(dailySchedulesInfo.dayTime);
                            planInfo.hasPlan = dailySchedulesInfo.num > 0;
                            planInfo.seriesResources = dailySchedulesInfo.seriesResources;
                            // Today's cell is pre-selected and its courses become the initial
                            // course list. If no day matches, nothing is selected and showCourse
                            // hides the section.
                            if (DateFormatUtils.isTodayByTimeStamp(dailySchedulesInfo.dayTime, "yyyy-MM-dd")) {
                                planInfo.isToday = true;
                                planInfo.flag = true;
                                mCurrentDayId = dailySchedulesInfo.dayTime;
                                if (mSeriesResources != null) {
                                    mSeriesResources.clear();
                                }
                                if (dailySchedulesInfo.seriesResources != null) {
                                    mSeriesResources.addAll(dailySchedulesInfo.seriesResources);
                                }
                            } else {
                                planInfo.isToday = false;
                                planInfo.flag = false;
                            }

                            // A calendar event is made only for days with a positive count and at
                            // least one course; it uses the first course's title and duration.
                            if (dailySchedulesInfo.num > 0 && dailySchedulesInfo.seriesResources != null && dailySchedulesInfo.seriesResources.size() > 0) {
                                MyCalendarUtils.EventInfo calendarInfo = new MyCalendarUtils.EventInfo();

                                // Duration is minutes times 60 times 1000; 45 minutes becomes
                                // 2,700,000 ms. Begin time is the day plus mReminderTime, or 21:00
                                // if none is known.
                                PerPlanInfoResponse.SeriesResourcesInfo seriesResources = dailySchedulesInfo.seriesResources.get(0);
                                if (seriesResources != null) {
                                    calendarInfo.title = TextUtils.isEmpty(seriesResources.title) ? CALENDAR_TITLE : seriesResources.title;
                                    calendarInfo.description = seriesResources.title;
                                    //开始时间从"yyyy-MM-dd"变为"yyyy-MM-dd HH:mm:ss"
                                    calendarInfo.beginTime = getLongTime(dailySchedulesInfo.dayTime, mReminderTime);
                                    //时长由分钟转为毫秒
                                    calendarInfo.duration = seriesResources.duration * 60 * 1000;

                                    mEventTitles.add(calendarInfo.title);
                                    mEventInfos.add(calendarInfo);
                                }
                            }
                            // Padding cells were added first, so real days follow them in date
                            // order as received.
                            mList.add(planInfo);
                        }
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    showCourse();
                }
            }
        }
    }

    /**
     * No-op if the presenter has not been created yet; otherwise the reply arrives through
     * getPlanInfoSuccess, getPlanInfoFailure or networkError.
     */
    private void loadData() {
        if (mPresenter != null) {
            mPresenter.getPlanInfo();
        }
    }

    /**
     * Retry from the error panel; it restores the loading state before asking again.
     */
    private void refreshData() {
        mNestedScrollView.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        loadData();
    }

    /**
     * Sends the desired reminder state and time. For a switch toggle it sends the opposite of the
     * confirmed state; for a time change it resends the current state, so only the time changes.
     */
    private void updatePlan() {
        if (mPresenter != null) {
            String remindSwitch = mIsSwitchOpen ? "1" : "0";
            if (mIsUpdateSwitch) {
                remindSwitch = mIsSwitchOpen ? "0" : "1";
            }
            mPresenter.updatePlan(remindSwitch, mReminderTime);
        }
    }

    /**
     * Only acts in overview mode; in setting mode the course views stay hidden as set by initView.
     */
    private void showCourse() {
        if (!mIsSetting) {
            if (mSeriesResources != null && mSeriesResources.size() > 0) {
                mTvCurrentDay.setVisibility(View.VISIBLE);
                mRecyclerViewCourse.setVisibility(View.VISIBLE);
                mTvCurrentDay.setText(mCurrentDayId);
                if (mCourseAdapter != null) {
                    mCourseAdapter.notifyDataSetChanged();
                }
            } else {
                mTvCurrentDay.setVisibility(View.GONE);
                mRecyclerViewCourse.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Confirm dismisses the dialog and sends quitPlan; cancel only dismisses it. Dismissal allows
     * state loss, so a tap after the state is saved does not throw.
     */
    private void showQuitPlanDialog() {
        mQuitPlanDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .setTvContent(R.id.tv_title, R.string.dialog_quit_plan_title)
                .setTvContent(R.id.tv_content, R.string.dialog_quit_plan_content)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mQuitPlanDialog.dismissAllowingStateLoss();
                        quitPlan();
                    }
                })
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mQuitPlanDialog.dismissAllowingStateLoss();
                    }
                })
                .build();
        mQuitPlanDialog.show(getSupportFragmentManager());
    }

    //退出计划
    private void quitPlan() {
        // Sends the plan id from the last loaded plan; the reply comes back through
        // quitPlanResult.
        if (mPresenter != null) {
            mPresenter.quitPlan(mPladId);
        }
    }

    /**
     * Always hides the progress bar; any status other than "NORMAL" or "ERROR" leaves both panels
     * as they were.
     */
    private void showContent(String status) {
        mProgressBar.setVisibility(View.GONE);
        switch (status) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedScrollView.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The picked time is stored and shown at once. Each event keeps its date but gets the new
     * time, e.g. day D at 21:00 becomes D at the picked time.
     */
    private void showTimeDialog() {
        AlertDialogTimeBean bean = new AlertDialogTimeBean();
        AlertDialogHhMmTime time = new AlertDialogHhMmTime(this, bean);
        time.setListener(new AlertDialogHhMmTime.ShareCompleteListener() {
            @Override
            public void timeComplete(AlertDialogTimeBean bean) {
                // Joins the bean's hour and minute with a colon, as returned by the bean, and
                // getLongTime later appends ":00" seconds.
                String time = bean.getHour() + ":" + bean.getMinute();
                mReminderTime = time;
                mTvRemindTime.setText(time);

                if (mEventInfos != null) {
                    for (MyCalendarUtils.EventInfo info : mEventInfos) {
                        String date = DateFormatUtils.getCustomFormatDate("yyyy-MM-dd", info.beginTime);
                        info.beginTime = getLongTime(date, time);
                    }
                }

                // Only when the reminder is on is the change pushed to the server and calendar, as
                // a non-switch update. When it is off, the new time is sent with the next switch
                // toggle.
                if (mIsSwitchOpen && mEventInfos != null) {
                    mIsUpdateSwitch = false;

                    checkCalendarPermission();
                }
            }
        });
        time.show();
    }

    /**
     * Empty or null date gives the current time. Otherwise, with time "8:30" and a "yyyy-MM-dd"
     * date D, the parsed string is "D 8:30:00"; an empty time gives "D 21:00:00".
     */
    private long getLongTime(String date, String time) {
        long timeStamp = System.currentTimeMillis();
        if (!TextUtils.isEmpty(date)) {
            String timeStr = " 21:00:00";
            if (!TextUtils.isEmpty(time)) {
                timeStr = " " + time + ":00";
            }
            timeStamp = DateFormatUtils.getMillsByStringDateTime(date + timeStr);
        }
        return timeStamp;
    }

    /**
     * Deletes every event matching mEventTitles before adding mEventInfos, so writing again
     * replaces events instead of duplicating them. Calendar access runs on a WDApp worker
     * runnable, and errors are only logged.
     */
    private void writeCalendar() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //先全部删除已经添加的行程
                            MyCalendarUtils.deleteMultipleCalendarEvent(PlanOverviewActivity.this, mEventTitles);
                            //再添加新的行程
                            MyCalendarUtils.addMultipleCalendarEvents(PlanOverviewActivity.this, mEventInfos);
                        } catch (Exception e) {
                            L.e(TAG, "run: updatePlanResult", e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Removes events by title on a WDApp worker runnable; failures are only logged, so the switch
     * state and the calendar can differ.
     */
    private void deleteCalendar() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    //全部删除已经添加的行程
                    MyCalendarUtils.deleteMultipleCalendarEvent(PlanOverviewActivity.this, mEventTitles);
                } catch (Exception e) {
                    L.e(TAG, "run: updatePlanResult", e);
                }
            }
        });
    }

    /**
     * Runs the base behaviour first, then sends updatePlan with the state prepared by the switch
     * or time handler.
     */
    @Override
    protected void startCalendar() {
        super.startCalendar();

        updatePlan();
    }

    /**
     * Full starter: passes the mode plus the ids and names used only for the tracking record.
     */
    public static void startPlanOverviewActivity(Context context, boolean isSetting, String categoryId, String goalGradeId, String seriesId, String strengthId,
                                                 String categoryName, String goalGradeName, String seriesName, String strengthName) {
        Intent intent = new Intent(context, PlanOverviewActivity.class);
        intent.putExtra(EXTRA_IS_SETTING, isSetting);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goal_grade_id", goalGradeId);
        intent.putExtra("extra_series_id", seriesId);
        intent.putExtra("extra_strength_id", strengthId);
        intent.putExtra("extra_category_name", categoryName);
        intent.putExtra("extra_goal_grade_name", goalGradeName);
        intent.putExtra("extra_series_name", seriesName);
        intent.putExtra("extra_strength_name", strengthName);
        context.startActivity(intent);
    }

    /**
     * Short starter: only the mode is passed, so the tracking fields stay null.
     */
    public static void startPlanOverviewActivity(Context context, boolean isSetting) {
        Intent intent = new Intent(context, PlanOverviewActivity.class);
        intent.putExtra(EXTRA_IS_SETTING, isSetting);
        context.startActivity(intent);
    }

    //埋点数据由切面在此方法执行时采集
    private void setSensorData(String jsonStr) {
    }

}
