/*
 * Shows a week of bookable time slots as a grid, with one row per slot and one column per weekday.
 * The user can page between weeks, toggle slots open or closed, open booked lessons, and go on
 * from a card for the waiting booking to the preparation screen. Row bounds come from the shared
 * ServeDefinedInfo time slots, fetched through the presenter when that list is empty. A full week
 * of placeholder cells is built in mRecyclerListTmp, and the server's slots are written into it at
 * row * 7 + weekday. The cells then move in batches into mRecyclerList, which backs the adapter:
 * seven rows first, then five more each time the view is scrolled to the bottom, with each batch
 * adding its hour labels. Presenter callbacks and Otto events change cell statuses in place and
 * redraw single items.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.application.ServeDefinedInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ServeDailysResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SubscribeStatusData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.subscribe.course.CourseDetail2Activity;
import com.calvolio.andr.popon.subscribe.service.SubscribePrepareBActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MySubscribeDateActivity extends BaseActivity implements MySubscribeDateAdapter.IAdapterClickListener,
        MySubscribeDateContract.View {

    /**
     * Created in onCreate with this activity as both context and view; the empty setPresenter
     * below never replaces it.
     */
    private MySubscribeDateContract.Presenter mPresenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Vertical column of hour labels, filled by showTimeUI batch by batch and emptied by
     * resetRecyleList.
     */
    @BindView(R.id.ll_hour)
    LinearLayout mLlHour;
    @BindView(R.id.fra_loading)
    FrameLayout mFraLoading;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    @BindView(R.id.sv_date)
    NestedScrollView mSvDate;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;

    @BindView(R.id.cv_user)
    CardView mCvUser;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_course)
    TextView mTvCourse;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_click)
    TextView mTvClick;

    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.tv_7_day)
    TextView mTv7Day;
    @BindView(R.id.img_right)
    ImageView mImgRight;

    @BindView(R.id.v_line)
    View mVLine;
    @BindView(R.id.img_sunday)
    ImageView mImgSunday;
    @BindView(R.id.img_monday)
    ImageView mImgMonday;
    @BindView(R.id.img_tuesday)
    ImageView mImgTuesday;
    @BindView(R.id.img_wednesday)
    ImageView mImgWednesday;
    @BindView(R.id.img_thursday)
    ImageView mImgThursday;
    @BindView(R.id.img_friday)
    ImageView mImgFriday;
    @BindView(R.id.img_saturday)
    ImageView mImgSaturday;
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
    @BindView(R.id.ll_7_day)
    LinearLayout mLl7Day;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Time strings that bound the grid rows: row r runs from entry r to entry r + 1, so a list of
     * n entries gives n - 1 rows. Taken from ServeDefinedInfo, and refreshed in
     * postServeDefinedSuccess.
     */
    private List<String> mDateList;

    /**
     * The whole week's cells, (mDateList.size() - 1) * 7 of them, in row-major order. showUI
     * writes into it by index, and showRecyclerListUI removes cells from its front as it moves
     * them to the adapter list.
     */
    private List<ServeDailysResponse.ServeDailysTimeSlotsInfo> mRecyclerListTmp = new ArrayList<>();
    /**
     * The cells the adapter currently shows. A cell's position is row * 7 + column, which
     * IOnClickListener and the Otto handler rely on to find its time and weekday.
     */
    private List<ServeDailysResponse.ServeDailysTimeSlotsInfo> mRecyclerList = new ArrayList<>();

    /**
     * Display width in pixels, read once in onCreate to size the cells.
     */
    private int mWidth;
    /**
     * Width of one grid column in pixels. It is also used as the height of each hour label, so
     * labels and rows keep the same pitch.
     */
    int mCellSize;

    /**
     * Week offset from the current week, used as 7 * mLeftRight days in getServeDailys. The arrow
     * handlers keep it between -1 and 10, so the user can go one week back and up to ten weeks
     * ahead.
     */
    private int mLeftRight = 0;

    /**
     * Dates of the shown week. Index i is the date of grid column i, used when building a toggle
     * request and when joining the daily request string.
     */
    private List<String> datesOneWeek = new ArrayList<>();

    /**
     * Set on the first initView call so the scroll listener is attached and the first placeholder
     * grid is built only once; retries through tv_connect skip that work.
     */
    private boolean mIsFirst;

    private MySubscribeDateAdapter mAdapter;

    /**
     * timeSlotStartSec of the waiting booking at the moment its card was filled in;
     * postServeOperateSuccess subtracts the elapsed seconds from it.
     */
    private int mTimeSlotStartSec = 0;
    /**
     * System time in milliseconds when mTimeSlotStartSec was captured.
     */
    private long stayedTime;

    /**
     * Id of the waiting booking shown in the card, sent with postServeOperate from startRecord. It
     * stays null until postServeWaitingDetailSuccess accepts a booking.
     */
    private String mWaitingBooking;

    /**
     * The waiting booking passed on to SubscribePrepareBActivity. It is set only in
     * postServeWaitingDetailSuccess, which postServeOperateSuccess depends on.
     */
    private ServeDetailResponse.ServeDetailInfo mServeDetailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe_date);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle(getString(R.string.time_schedule));
        setSupportActionBar(mToolbar);
        // Registers for Otto events such as SubscribeStatusData; onDestroy must unregister it, or
        // the bus keeps delivering to a finished activity.
        OttoBus.getInstance().register(this);
        mDateList = ServeDefinedInfo.getInstance().timeslots;
        mPresenter = new MySubscribeDatePresenter(this, this);
        mWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

        // Splits the width left after 56dp and 6dp into seven equal columns, with integer
        // division. For example, a 1080 px width at density 3 gives (1080 - 168 - 18) / 7 = 894 /
        // 7 = 127 px per cell. The 6dp matches the right margin set on the grid just below.
        mCellSize = (mWidth - DensityUtil.getInstance(this).dip2px(56) - DensityUtil.getInstance(this).dip2px(6)) / 7;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Shifting the grid by half a cell puts the centre of each hour label (height mCellSize) on the
        // border between two rows.
        params.setMargins(0, mCellSize / 2, DensityUtil.getInstance(this).dip2px(6), mCellSize / 2);
        mRecyclerView.setLayoutParams(params);

        // initView must run before initData, because the placeholder grid it builds through
        // resetRecyleList is what showUI fills when the daily response arrives. Without time slots
        // the grid cannot be sized, so the definitions are requested first, and
        // postServeDefinedSuccess then runs the same two steps.
        if (mDateList == null || mDateList.size() <= 0) {
            mPresenter.getServeDefined();
        } else {
            initView();
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        // Dismisses any loading dialog still showing from a week change, so it does not outlive
        // the activity.
        ProgressDialogLoading.dismissDialog();
    }

    @OnClick({R.id.tv_connect, R.id.tv_click, R.id.img_left, R.id.img_right,
            R.id.ll_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry from the error page. It follows the same path as onCreate: fetch the slot
            // definitions if they are still missing, otherwise reload the current week.
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mDateList == null || mDateList.size() <= 0) {
                        mPresenter.getServeDefined();
                    } else {
                        initView();
                        initData();
                    }
                }
                break;
            // Goes on to the waiting booking in the card. The operate request for it is sent from
            // the startRecord override below.
            case R.id.tv_click:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //准备老师录音
                    checkRecordPermission();
                }
                break;
            // Each arrow clears the grid first so that the new week's slots are written into fresh
            // placeholders, then requests the week at the new offset. Arrow taps beyond -1 or 10
            // are ignored.
            case R.id.img_left:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mLeftRight > -1) {
                        resetRecyleList();
                        --mLeftRight;
                        getServeDailys(mLeftRight);
                    }
                }
                break;
            case R.id.img_right:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mLeftRight < 10) {
                        resetRecyleList();
                        ++mLeftRight;
                        getServeDailys(mLeftRight);
                    }
                }
                break;
            // Opens the schedule template screen.
            case R.id.ll_bottom:
                if (CommonUtil.isNotFastDoubleClick()) {
                    DateTempletActivity.startDateTempletActivity(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles a tap on grid cell position. For example, position 23 gives row 3 and column 2, so
     * the slot runs from mDateList entry 3 to entry 4 on the third date of datesOneWeek. Status
     * "1" opens the booked lesson with its position, "2" opens it marked complete, and "3" fetches
     * the booking detail so postServeDetailSuccess can show its prompt. Any other status sends a
     * toggle request for that single slot.
     */
    @Override
    public void IOnClickListener(int position) {
        // The grid has 7 columns. mDateList entries row and row + 1 bound the slot, and column is
        // the weekday, 0 being Sunday as in showUI.
        int row = position / 7;
        int column = position % 7;
        if (mRecyclerList != null && mRecyclerList.size() > position) {
            ServeDailysResponse.ServeDailysTimeSlotsInfo serveDailysTimeSlotsInfo = mRecyclerList.get(position);
            if (serveDailysTimeSlotsInfo != null) {
                // Reading row + 1 is within range for every shown cell, since the grid has one row
                // fewer than mDateList has entries.
                String startDateTime = mDateList.get(row);
                String endDateTime = mDateList.get(row + 1);

                //查看预约情况
                if ("1".equals(serveDailysTimeSlotsInfo.completedStatus)) {
                    CourseDetailExtraInfo extraInfo = new CourseDetailExtraInfo();
                    extraInfo.setFromType("SUBSCRIBE_TUTOR_COURSE");
                    extraInfo.setBookingId(serveDailysTimeSlotsInfo.bookingId);
                    extraInfo.setMaterialId(serveDailysTimeSlotsInfo.materialId);
                    extraInfo.setPosition(position);
                    CourseDetail2Activity.startCourseDetail2Activity(this, extraInfo);
                } else if ("2".equals(serveDailysTimeSlotsInfo.completedStatus)) {
                    //已完成
                    showToastByStrForTest("课程已完成");
                    CourseDetailExtraInfo extraInfo = new CourseDetailExtraInfo();
                    extraInfo.setFromType("SUBSCRIBE_TUTOR_COURSE");
                    extraInfo.setBookingId(serveDailysTimeSlotsInfo.bookingId);
                    extraInfo.setMaterialId(serveDailysTimeSlotsInfo.materialId);
                    extraInfo.setComplete(true);
                    CourseDetail2Activity.startCourseDetail2Activity(this, extraInfo);
                } else if ("3".equals(serveDailysTimeSlotsInfo.completedStatus)) {
                    //取消
                    if (!TextUtils.isEmpty(serveDailysTimeSlotsInfo.bookingId)) {
                        mPresenter.postServeDetail(serveDailysTimeSlotsInfo.bookingId);
                    }
                } else {
                    // The request body is a JSON array holding one string of the form "D S,D E",
                    // where D is the column's date and S and E are the row's start and end times.
                    // If the week's dates are missing, no request is sent.
                    String timeSlotSeconds = null;
                    if (datesOneWeek != null) {
                        int size = datesOneWeek.size();
                        // datesOneWeek.get(column) must be the date of that column. Without that date no
                        // request is sent.
                        if (size > 0 && size > column) {
                            String date = datesOneWeek.get(column);
                            List<String> params = new ArrayList<>();
                            String startSlot = date + " " + startDateTime + ",";
                            String endSlot = date + " " + endDateTime;
                            params.add(startSlot + endSlot);
                            timeSlotSeconds = new Gson().toJson(params);
                        }
                    }
                    // change2Old is false only for a cell already at "-2".
                    // postServeScheduleModifySuccess then flips that cell between "-2" and "-1" in
                    // step with this flag.
                    boolean change2Old = !"-2".equals(serveDailysTimeSlotsInfo.completedStatus);
                    if (mPresenter != null && !TextUtils.isEmpty(timeSlotSeconds)) {
                        mPresenter.postServeScheduleModify(position, change2Old, timeSlotSeconds);
                    }
                }
            }
        }
    }

    /**
     * Receives booking status changes posted on the Otto bus. Flag -1 marks the cell at the given
     * position "3"; if the position is outside the shown cells, the waiting booking card is
     * refreshed instead. Flag 1 marks the cell "-2". Other flags are ignored, and only the one
     * changed item is redrawn.
     */
    @Subscribe
    public void setSubscribeStatusData(SubscribeStatusData subscribeStatusData) {
        if (isFinishingActivity() || subscribeStatusData == null) {
            return;
        }

        if (subscribeStatusData.flag == -1) {
            if (subscribeStatusData.position > -1 && subscribeStatusData.position < mRecyclerList.size()) {
                ServeDailysResponse.ServeDailysTimeSlotsInfo slotInfo = mRecyclerList.get(subscribeStatusData.position);
                slotInfo.completedStatus = "3";
                mAdapter.notifyItemChanged(subscribeStatusData.position);
            } else {
                mPresenter.postServeWaitingDetail();
            }
        } else if (subscribeStatusData.flag == 1) {
            if (subscribeStatusData.position > -1 && subscribeStatusData.position < mRecyclerList.size()) {
                ServeDailysResponse.ServeDailysTimeSlotsInfo slotInfo = mRecyclerList.get(subscribeStatusData.position);
                slotInfo.completedStatus = "-2";
                mAdapter.notifyItemChanged(subscribeStatusData.position);
            }
        }
    }

    /**
     * Runs through the base class's record flow after the tv_click tap. It posts the operate
     * request for the waiting booking, and the success callback opens the preparation screen.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        if (mPresenter != null) {
            mPresenter.postServeOperate(mWaitingBooking);
        }
    }

    /**
     * Builds the placeholder grid and attaches the scroll listener, both only on the first call.
     */
    private void initView() {
        if (!mIsFirst) {
            mIsFirst = true;
            if (mDateList != null && mDateList.size() > 0) {
                resetRecyleList();
                mSvDate.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                               int oldScrollX, int oldScrollY) {
                        // The direction and top checks only log; loading depends only on the
                        // bottom check below.
                        if (scrollY > oldScrollY) {
                            L.i(com.calvolio.andr.corelib.base.BaseActivity.TAG, "Scroll DOWN");
                        }
                        if (scrollY < oldScrollY) {
                            L.i(com.calvolio.andr.corelib.base.BaseActivity.TAG, "Scroll UP");
                        }

                        if (scrollY == 0) {
                            L.i(com.calvolio.andr.corelib.base.BaseActivity.TAG, "TOP SCROLL");
                        }

                        View view = v.getChildAt(0);
                        if (view != null) {
                            // The content has reached its exact bottom, so the next batch of rows
                            // is prepared on the UI thread.
                            if (scrollY == (view.getMeasuredHeight() - v.getMeasuredHeight())) {
                                L.i(com.calvolio.andr.corelib.base.BaseActivity.TAG, "BOTTOM SCROLL");
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            showRecyclerListUI(false);
                                        } catch (Exception e) {
                                            // Clears the batch guard if building the next batch
                                            // throws, so later scrolls can still load rows.
                                            isRun = false;
                                            L.e(e.getMessage());
                                        }

                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows only the loading state, then asks for the current week. The dates are joined with
     * commas by appending a comma after each one and removing the last, so dates a, b, c become
     * "a,b,c". Passing false marks the request as the initial load, so an empty or failed response
     * shows the error page. If no dates come back, the request is still sent with a null string.
     */
    private void initData() {
        mCvUser.setVisibility(View.GONE);
        mSvDate.setVisibility(View.GONE);
        mFraLoading.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        if (mPresenter != null) {
            datesOneWeek.clear();
            datesOneWeek = DateFormatUtils.getSevenDayOfWeek(DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd"));
            String serveDailyRequest = null;
            if (datesOneWeek != null) {
                int size = datesOneWeek.size();
                if (size > 0) {
                    StringBuilder datesBuilder = new StringBuilder();
                    for (int i = 0; i < datesOneWeek.size(); i++) {
                        datesBuilder.append(datesOneWeek.get(i));
                        datesBuilder.append(",");
                    }
                    serveDailyRequest = datesBuilder.deleteCharAt(datesBuilder.length() - 1).toString();

                    // Sets the week range header above the grid from the same dates that are sent.
                    StringBuilder stringBuilder = getCurrentWeekDaysInfo(size);
                    mTv7Day.setText(stringBuilder.toString());
                }
            }

            mPresenter.postServeDailys(serveDailyRequest, false);
            // Fetches the waiting booking for the card, separately from the grid.
            mPresenter.postServeWaitingDetail();
        }
    }

    /**
     * Loads the week that contains the date 7 * leftRight days after today, so an offset of -1
     * gives the previous week. Passing true means an empty or failed response leaves the screen as
     * it is, and a successful one dismisses the loading dialog after a delay. Callers clear the
     * grid before calling.
     */
    private void getServeDailys(int leftRight) {
        DateFormatUtils.getWeek();
        String date = DateFormatUtils.getDateAfterN(7 * leftRight);
        datesOneWeek.clear();
        datesOneWeek = DateFormatUtils.getSevenDayOfWeek(date);
        if (mPresenter != null) {
            String serveDailyRequest = null;
            if (datesOneWeek != null) {
                int size = datesOneWeek.size();
                if (size > 0) {
                    StringBuilder datesBuilder = new StringBuilder();
                    for (int i = 0; i < datesOneWeek.size(); i++) {
                        datesBuilder.append(datesOneWeek.get(i));
                        datesBuilder.append(",");
                    }
                    serveDailyRequest = datesBuilder.deleteCharAt(datesBuilder.length() - 1).toString();
                    StringBuilder stringBuilder = getCurrentWeekDaysInfo(size);
                    mTv7Day.setText(stringBuilder.toString());
                }
            }
            mPresenter.postServeDailys(serveDailyRequest, true);
        }
    }

    public static void startMySubscribeDateActivity(Activity activity) {
        Intent intent = new Intent(activity, MySubscribeDateActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Writes one day's slots into mRecyclerListTmp. dailyId is a date whose weekday index from
     * getWeekOfData (0 to 6) selects the column, and the flag highlights or greys that weekday's
     * header. Each slot's simpleTimeSlot is split on "-", and its first part is matched against
     * mDateList entries to find the row. A slot starting at entry 2 on weekday 3 lands at index 2
     * * 7 + 3 = 17.
     */
    private void showUI(final List<ServeDailysResponse.ServeDailysTimeSlotsInfo> list, String dailyId, boolean isToday) {
        if (TextUtils.isEmpty(dailyId)) {
            return;
        }
        int type = DateFormatUtils.getWeekOfData(dailyId);
        if (isToday) {
            if (type == 0) {
                mImgSunday.setVisibility(View.VISIBLE);
                mTvSunday.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            } else if (type == 1) {
                mImgMonday.setVisibility(View.VISIBLE);
                mTvMonday.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            } else if (type == 2) {
                mImgTuesday.setVisibility(View.VISIBLE);
                mTvTuesday.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            } else if (type == 3) {
                mImgWednesday.setVisibility(View.VISIBLE);
                mTvWednesday.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            } else if (type == 4) {
                mImgThursday.setVisibility(View.VISIBLE);
                mTvThursday.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            } else if (type == 5) {
                mImgFriday.setVisibility(View.VISIBLE);
                mTvFriday.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            } else if (type == 6) {
                mImgSaturday.setVisibility(View.VISIBLE);
                mTvSaturday.setTextColor(ContextCompat.getColor(this, R.color.clr_f07e71));
            }
        } else {
            if (type == 0) {
                mImgSunday.setVisibility(View.INVISIBLE);
                mTvSunday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            } else if (type == 1) {
                mImgMonday.setVisibility(View.INVISIBLE);
                mTvMonday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            } else if (type == 2) {
                mImgTuesday.setVisibility(View.INVISIBLE);
                mTvTuesday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            } else if (type == 3) {
                mImgWednesday.setVisibility(View.INVISIBLE);
                mTvWednesday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            } else if (type == 4) {
                mImgThursday.setVisibility(View.INVISIBLE);
                mTvThursday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            } else if (type == 5) {
                mImgFriday.setVisibility(View.INVISIBLE);
                mTvFriday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            } else if (type == 6) {
                mImgSaturday.setVisibility(View.INVISIBLE);
                mTvSaturday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
            }
        }
        // The header is updated even when the day brings no slots; only the placement below needs
        // the time list and the slots.
        if (mDateList == null) {
            return;
        }
        int days = mDateList.size();
        if (days <= 0) {
            return;
        }
        if (list == null) {
            return;
        }
        int size = list.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            ServeDailysResponse.ServeDailysTimeSlotsInfo timeSlotsInfo = list.get(i);
            String simpleTimeSlot = timeSlotsInfo.simpleTimeSlot;
            // An empty simpleTimeSlot ends the whole method, so the day's remaining slots are not
            // placed.
            if (TextUtils.isEmpty(simpleTimeSlot)) {
                return;
            }
            String[] strings = simpleTimeSlot.split("-");
            if (strings.length <= 0) {
                return;
            }
            // The last mDateList entry only closes the final row, so it is never matched as a
            // start time.
            for (int j = 0; j < days - 1; j++) {
                if (!TextUtils.isEmpty(strings[0]) && strings[0].equals(mDateList.get(j))) {
                    // A slot with no booking is shown as "-2"; the cell placeholders from
                    // resetRecyleList are "-1".
                    if (TextUtils.isEmpty(timeSlotsInfo.bookingId)) {
                        timeSlotsInfo.completedStatus = "-2";
                    }
                    try {
                        // Replaces the placeholder at that index. A list too short for the index
                        // throws, and the catch shows the indexes in a test toast.
                        mRecyclerListTmp.set(j * 7 + type, timeSlotsInfo);
                    } catch (Exception e) {
                        showToastByStrForTest(String.format(Locale.ENGLISH, "j=%d, type=%d", j, type));
                    }
                }
            }
        }
    }

    /**
     * Adds the hour labels from index startIndex up to index endIndex of the time slot list.
     */
    private void showTimeUI(int startIndex, int endIndex) {
        // Labels are counted from 0, and label i is the top border of row i. When startIndex is 1
        // the label for entry 0 is added first, so the first batch adds labels 0 through endIndex.
        int dateSize = mDateList.size();
        // Nothing is added once endIndex reaches the size of mDateList.
        if (startIndex < dateSize && endIndex < dateSize) {
            if (startIndex == 1) {
                TextView textView = new TextView(this);
                textView.setText(mDateList.get(0));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
                mLlHour.addView(textView);
                textView.measure(0, 0);
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                params.height = MySubscribeDateActivity.this.mCellSize;
                textView.setLayoutParams(params);
            }
            for (int i = startIndex; i <= endIndex; i++) {
                TextView textView = new TextView(this);
                textView.setText(mDateList.get(i));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
                mLlHour.addView(textView);
                textView.measure(0, 0);
                // The layout params exist only after addView, which is why the label's height is
                // set after it is added.
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                params.height = MySubscribeDateActivity.this.mCellSize;
                textView.setLayoutParams(params);
            }
        }
    }

    boolean isRun = false;

    /**
     * Moves the next cells from mRecyclerListTmp into the adapter list: 49 (seven rows) on the
     * first call and 35 (five rows) after that. With 84 cells, the first call moves 49, the next
     * moves 35, and after that the pending list is empty, so later calls return at once.
     */
    private void showRecyclerListUI(final boolean isFirst) {
        // isRun stops a second batch from starting while one is in progress. This runs both from
        // the scroll listener on the UI thread and from the layout listener. Every exit path,
        // including the posted runnables, must clear it, or no further rows ever load.
        if (isRun) {
            return;
        }
        isRun = true;
        if (mRecyclerListTmp.size() <= 0) {
            isRun = false;
            return;
        }
        // start is the first adapter position of this batch, used for the range insert and for its
        // hour labels.
        final int start = mRecyclerList.size();
        int count = 0;
        for (Iterator<ServeDailysResponse.ServeDailysTimeSlotsInfo> iterator = mRecyclerListTmp.iterator(); iterator.hasNext(); ) {
            ServeDailysResponse.ServeDailysTimeSlotsInfo info = iterator.next();
            if (isFirst) {
                if (count < 49) {
                    mRecyclerList.add(info);
                    iterator.remove();
                } else {
                    break;
                }
            } else {
                if (count < 35) {
                    mRecyclerList.add(info);
                    iterator.remove();
                } else {
                    break;
                }
            }
            ++count;
        }

        final int movedCount = count;
        if (isFirst) {
            // The first batch replaces the adapter and layout manager, making a seven-column grid
            // of mCellSize cells.
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    mAdapter = new MySubscribeDateAdapter(MySubscribeDateActivity.this, mRecyclerList, mCellSize);
                    mAdapter.setListener(MySubscribeDateActivity.this);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(
                            MySubscribeDateActivity.this, 7);
                    mRecyclerView.setHasFixedSize(true);
                    mRecyclerView.setLayoutManager(gridLayoutManager);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setListener(MySubscribeDateActivity.this);

                    ViewTreeObserver vtoTop = mRecyclerView.getViewTreeObserver();
                    // After the first layout pass the listener removes itself and loads the second
                    // batch, so twelve rows appear before any scrolling. isRun is already false
                    // again by then, because it is cleared later in this same runnable.
                    vtoTop.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            showRecyclerListUI(false);
                        }
                    });

                    // With 49 cells moved, endIndex = 48 / 7 + 1 = 7, so labels 0 to 7 frame the
                    // first seven rows.
                    int endIndex = (movedCount - 1) / 7 + 1;
                    showTimeUI(1, endIndex);
                    isRun = false;
                }
            });
        } else {
            if (start >= 0 && mAdapter != null) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Fixed size is turned off around the insert so the grid can grow to fit
                        // the new rows, then turned back on.
                        mRecyclerView.setHasFixedSize(false);
                        mAdapter.notifyItemRangeInserted(start, movedCount);
                        mRecyclerView.setHasFixedSize(true);
                        // Continues the labels below the rows already shown. With start 49 and movedCount
                        // 35, startIndex = 8 and endIndex = 83 / 7 + 1 = 12, so labels 8 to 12 are added.
                        int startIndex = start / 7 + 1;
                        int endIndex = (start + movedCount - 1) / 7 + 1;
                        showTimeUI(startIndex, endIndex);
                        isRun = false;
                    }
                });
            } else {
                isRun = false;
            }
        }
    }

    /**
     * "NORMAL" reveals the grid 500 ms later; "EMPTY" and "ERROR" show the no-network panel in
     * place of the grid. Any other key changes nothing.
     */
    private void showContent(String pagekey) {
        switch (pagekey) {
            case "NORMAL":
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSvDate.setVisibility(View.VISIBLE);
                        mFraLoading.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        mLlNotNetwork.setVisibility(View.GONE);
                    }
                }, 500);
                break;
            case "EMPTY":
            case "ERROR":
                mSvDate.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mFraLoading.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @NonNull
    private StringBuilder getCurrentWeekDaysInfo(int size) {
        StringBuilder stringBuilder = new StringBuilder();
        String firstDate = datesOneWeek.get(0);
        String lastDate = datesOneWeek.get(size - 1);
        DateFormatUtils.DateYMD firstDateYMD = DateFormatUtils.getSpecialDateAfterDay(firstDate, 0);
        DateFormatUtils.DateYMD lastDateYMD = DateFormatUtils.getSpecialDateAfterDay(lastDate, 0);
        if (firstDateYMD != null && lastDateYMD != null) {
            stringBuilder.append(firstDateYMD.mon);
            stringBuilder.append(".");
            stringBuilder.append(firstDateYMD.day);
            stringBuilder.append(" - ");
            if (!firstDateYMD.mon.equalsIgnoreCase(lastDateYMD.mon)) {
                stringBuilder.append(lastDateYMD.mon);
                stringBuilder.append(".");
            }
            stringBuilder.append(lastDateYMD.day);
            stringBuilder.append("   ");
            stringBuilder.append(firstDateYMD.year);
        }
        return stringBuilder;
    }

    /**
     * Shows the given message in a dialog with a single confirm button.
     */
    private void showcheckdialog(String message) {
        // The confirm callback is empty, so the dialog only informs.
        final ProDialog4Yes proDialog4Yes = new ProDialog4Yes.Builder(this)
                .setMessage(message)
                .setOkStr(getString(R.string.is_ok))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {

                    }
                }).build();
        proDialog4Yes.show();
    }

    /**
     * Clears both cell lists and notifies the adapter before rebuilding, so it does not keep
     * drawing cleared cells. It then removes the hour labels and creates (mDateList.size() - 1) *
     * 7 placeholders with status "-1": 13 time entries give 12 rows and 84 cells. All weekday
     * highlights are reset to grey. mDateList must be non-null here.
     */
    private void resetRecyleList() {
        mRecyclerList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mRecyclerListTmp.clear();
        if (mLlHour != null && mLlHour.getChildCount() > 0) {
            mLlHour.removeAllViews();
        }
        for (int i = 0; i < (mDateList.size() - 1) * 7; i++) {
            ServeDailysResponse.ServeDailysTimeSlotsInfo serveDailysTimeSlotsInfo = new ServeDailysResponse.ServeDailysTimeSlotsInfo();
            serveDailysTimeSlotsInfo.completedStatus = "-1";
            mRecyclerListTmp.add(serveDailysTimeSlotsInfo);
        }

        mImgSunday.setVisibility(View.INVISIBLE);
        mImgMonday.setVisibility(View.INVISIBLE);
        mImgTuesday.setVisibility(View.INVISIBLE);
        mImgWednesday.setVisibility(View.INVISIBLE);
        mImgThursday.setVisibility(View.INVISIBLE);
        mImgFriday.setVisibility(View.INVISIBLE);
        mImgSaturday.setVisibility(View.INVISIBLE);
        mTvSunday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
        mTvMonday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
        mTvTuesday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
        mTvWednesday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
        mTvThursday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
        mTvFriday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
        mTvSaturday.setTextColor(ContextCompat.getColor(this, R.color.clr_959faf));
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    @Override
    public void networkError2() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postServeDailysSuccess(List<ServeDailysResponse.ServeDailysInfo> servedList, boolean isLeftRight) {
        if (isFinishingActivity()) {
            return;
        }
        if (servedList == null || servedList.size() <= 0) {
            if (!isLeftRight) {
                showContent("ERROR");
            }
            return;
        }
        int servedSize = servedList.size();
        for (int i = 0; i < servedSize; i++) {
            showUI(servedList.get(i).timeSlots, servedList.get(i).dailyId, servedList.get(i).groupPlanDaily);
        }
        showRecyclerListUI(true);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        showContent("NORMAL");

        if (isLeftRight) {
            // After a week change, dismisses the loading dialog 800 ms later.
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    ProgressDialogLoading.dismissDialog();
                }
            }, 800);
        }
    }

    @Override
    public void postServeDailysFailure(boolean isLeftRight) {
        if (isFinishingActivity()) {
            return;
        }
        if (!isLeftRight) {
            showContent("ERROR");
        }
    }

    @Override
    public void postServeWaitingDetailSuccess(final ServeDetailResponse.ServeDetailInfo servedResponse) {
        if (servedResponse != null && TextUtils.equals("1", servedResponse.completedStatus)) {
            int relativeStartTime = servedResponse.timeSlotStartSec;
            if (relativeStartTime >= -900) {
                mServeDetailInfo = servedResponse;
                mWaitingBooking = servedResponse.id;
                CommonUtil.getUPic(this, servedResponse.userAvatar, mImgAvatar);
                mTvCourse.setText(servedResponse.materialName);
                String timeSlot = servedResponse.timeSlot;
                // The offsets fit a slot of the form "yyyy-MM-dd HH:mm,yyyy-MM-dd HH:mm", which is
                // 33 characters long: the date is at 0 to 10, the start time at 11 to 16 and the
                // end time at 28 to 33. That is the same shape IOnClickListener builds.
                if (!TextUtils.isEmpty(timeSlot) && timeSlot.length() >= 33) {
                    String date = timeSlot.substring(0, 10).trim();
                    int type = DateFormatUtils.getWeekOfData(date);
                    String week = "";
                    if (type == 0) {
                        week = getString(R.string.sunday);
                    } else if (1 == type) {
                        week = getString(R.string.monday);
                    }
                    if (2 == type) {
                        week = getString(R.string.tuesday);
                    }
                    if (3 == type) {
                        week = getString(R.string.wednesday);
                    }
                    if (4 == type) {
                        week = getString(R.string.thursday);
                    }
                    if (5 == type) {
                        week = getString(R.string.friday);
                    }
                    if (6 == type) {
                        week = getString(R.string.saturday);
                    }
                    mTvDate.setText(date + " " + week + " , " + timeSlot.substring(11, 16) + " - " + timeSlot.substring(28, 33));
                }
                mTvStatus.setText(getString(R.string.will_start_classroom));
                mTvStatus.setTextColor(ContextCompat.getColor(MySubscribeDateActivity.this, R.color.clr_09c0ce));
                mTvStatus.setBackgroundColor(ContextCompat.getColor(MySubscribeDateActivity.this, R.color.clr_d1f3f7));
                mCvUser.setVisibility(View.VISIBLE);

                // Records when the start offset was read, so the time spent on this screen can be
                // subtracted when the preparation screen opens.
                stayedTime = System.currentTimeMillis();
                mTimeSlotStartSec = mServeDetailInfo.timeSlotStartSec;

            }
        }
    }

    @Override
    public void postServeWaitingDetailFailure() {
        // Hides the card when the waiting booking cannot be fetched.
        mCvUser.setVisibility(View.GONE);
    }

    @Override
    public void postServeScheduleModifySuccess(int position, BaseBeanJava baseData) {
        if (mRecyclerList != null && mRecyclerList.size() > position) {
            ServeDailysResponse.ServeDailysTimeSlotsInfo serveDailysTimeSlotsInfo = mRecyclerList.get(position);
            if (serveDailysTimeSlotsInfo != null) {
                if ("-2".equals(serveDailysTimeSlotsInfo.completedStatus)) {
                    serveDailysTimeSlotsInfo.completedStatus = "-1";
                } else {
                    serveDailysTimeSlotsInfo.completedStatus = "-2";
                }
                mRecyclerList.set(position, serveDailysTimeSlotsInfo);
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void postServeScheduleModifyFailure(int position, BaseBeanJava baseData) {
        showToastByID(R.string.request_fail);
        if (baseData != null && baseData.code == 8406) {
            if (mPresenter != null && datesOneWeek != null && datesOneWeek.size() > 0) {
                StringBuilder datesBuilder = new StringBuilder();
                for (int i = 0; i < datesOneWeek.size(); i++) {
                    datesBuilder.append(datesOneWeek.get(i));
                    datesBuilder.append(",");
                }
                String serveDailyRequest = datesBuilder.deleteCharAt(datesBuilder.length() - 1).toString();
                resetRecyleList();
                mPresenter.postServeDailys(serveDailyRequest, true);
            }
        }
    }

    @Override
    public void postServeDetailSuccess(ServeDetailResponse.ServeDetailInfo serveDetailInfo) {
        if (serveDetailInfo != null && !TextUtils.isEmpty(serveDetailInfo.notCompletedPrompt)) {
            showcheckdialog(serveDetailInfo.notCompletedPrompt);
        }
    }

    @Override
    public void postServeDetailFailure(int position, String msg) {

    }

    @Override
    public void postServeOperateSuccess() {
        long NewLeaveTime = System.currentTimeMillis() - stayedTime;
        //计算停留时间
        long Seconds = NewLeaveTime / 1000;
        mServeDetailInfo.timeSlotStartSec = (int) (mTimeSlotStartSec - Seconds);

        AppServeDetailInfo.getInstance().clearData();
        PreferenceUtils.setPrefString(MySubscribeDateActivity.this, "app_servedetail_info", "");
        SubscribePrepareBActivity.startSubscribePrepareBActivity(
                MySubscribeDateActivity.this, mServeDetailInfo, null);
    }

    @Override
    public void postServeOperateFailure(int position, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToastByStr(msg);
    }

    @Override
    public void postServeDefinedSuccess() {
        mDateList = ServeDefinedInfo.getInstance().timeslots;
        initView();
        initData();
    }

    @Override
    public void setPresenter(MySubscribeDateContract.Presenter presenter) {

    }
}
