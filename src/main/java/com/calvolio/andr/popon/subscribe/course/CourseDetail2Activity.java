/*
 * Shows the details of one booked course session and the classroom-entry button for either side of
 * the booking, chosen by the from-type in the launch extra. onCreate reads that extra and asks the
 * presenter for the material detail and its learners. A successful material load chains a
 * serve-detail request, and only its success fills the page and starts a TimeCount countdown
 * toward the session start. Tapping the enabled button goes through the base permission check, a
 * network check and a reconnect to the RongCloud client before the presenter posts the serve
 * operation. Success of that post opens the matching prepare screen.
 */
package com.calvolio.andr.popon.subscribe.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SubscribeStatusData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.subscribe.service.SubscribePrepareAActivity;
import com.calvolio.andr.popon.subscribe.service.SubscribePrepareBActivity;
import com.calvolio.andr.popon.tutorcoursedetailed.CourseDetailedActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * 教程中 课程详情 页面
 */
public class CourseDetail2Activity extends BaseActivity implements CourseDetail2Contract.View {
    /**
     * Tag built from the simple class name, for log output.
     */
    private static final String TAG = CourseDetail2Activity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.img_org_avatar)
    CircleImageView mImgOrgAvatar;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R.id.tv_org_creat_time)
    TextView mTvOrgCreatTime;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.img_national_flag)
    ImageView mImgNationalFlag;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.rela_subscribe)
    RelativeLayout mRelaSubscribe;
    @BindView(R.id.v_line)
    View mVLine;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.tv_buttom_left)
    TextView mTvButtomLeft;
    @BindView(R.id.tv_buttom_right)
    TextView mTvButtomRight;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.lay_buttom)
    LinearLayout mLayButtom;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.expandabletextview)
    ExpandableTextView mExpandabletextview;
    @BindView(R.id.lay_people_avatar)
    LinearLayout mLayPeopleAvatar;
    @BindView(R.id.expand_collapse)
    ImageButton mExpandCollapse;
    @BindView(R.id.expandable_text)
    TextView mExpandableText;
    @BindView(R.id.layout_org_info)
    LinearLayout mLayoutOrgInfo;
    @BindView(R.id.lay_tab_container)
    LinearLayout mLayTabContainer;

    // 链接跳转url
    private String mOrgUrl;
    // 开始上课多少秒
    int stayedTime;
    /**
     * Part of stayedTime already subtracted from timeSlotStartSec, so a second successful operate
     * post only subtracts the ticks counted since the first.
     */
    int diffTime = 0;
    // 开启多长时间
    private TimeCount mTimeCount;
    /**
     * Length in seconds of the window after the session start during which the button stays
     * usable: 15 * 60 = 900.
     */
    private static final int PREPARE_COURSE_LEFT_TIME = 15 * 60;

    /**
     * 课堂状态 1、一个小时前 2、一个小时内 3、已经开始
     */
    private int mButtonType;

    private String mFromType;
    private String mMaterialId; // 详情id
    private String mBookingId;
    private String mPlanId;
    private String mUserScheduleId;
    /**
     * Reconnect attempts made since the last success; reLoginRCServer reads it, and a live
     * connection or a successful reconnect sets it back to 0.
     */
    private int mTimes = 0;
    private String mSeriesResid;
    private MaterialDetailResponse.MaterialDetailBean mMaterialDetail;
    private ServeDetailResponse.ServeDetailInfo mServeDetailInfo;

    private PushMultipleTutorRequest mPushRequest;
    private String mDayTime;
    private String mGroupId;
    private String mGroupName;
    private int mMaterialDuration;
    private String mMaterialName;
    private boolean mIsComplete;
    private boolean mIsBooking;
    private String mOrgId;
    private CourseDetailExtraInfo mCourseDetailExtraInfo;
    // 老师预定课程位置
    private int mPosition;

    private CourseDetail2Contract.Presenter mPresenter;
    CustomDialogFrg mDialog;
    /**
     * Timeout countdown for the loading dialog shown during a reconnect; every reconnect callback
     * cancels it and sets it to null.
     */
    private TickTick mTick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the views are bound before the toolbar and app bar listener use them,
        // and the extras are read before loadData sends mMaterialId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detailed);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        initAppBarLayout();

        mCourseDetailExtraInfo = (CourseDetailExtraInfo) getIntent().getSerializableExtra("extra_coursedetail");
        // Without the extra every id stays null and mFromType matches neither branch, so the page
        // shows no button state for either side.
        if (mCourseDetailExtraInfo != null) {
            mFromType = mCourseDetailExtraInfo.getFromType();
            mMaterialId = mCourseDetailExtraInfo.getMaterialId();
            mBookingId = mCourseDetailExtraInfo.getBookingId();
            mIsComplete = mCourseDetailExtraInfo.isComplete();
            mPosition = mCourseDetailExtraInfo.getPosition();
        }
        // Organization page address, passed along when the org info row is tapped.
        mOrgUrl = WDApp.getInstance().getConfigsInfo().html_organization_url;
        mPresenter = new CourseDetail2Presenter(this, this);

        showToastByStrForTest(mFromType);

        // initView runs after the requests are sent; their results arrive later through the
        // Contract.View callbacks.
        loadData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both timers are stopped so their callbacks cannot touch views after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mTick != null) {
            mTick.cancel();
            mTick = null;
            // The loading dialog is dismissed only while a reconnect timeout is still live, which
            // is the only case in this class that shows it.
            ProgressDialogLoading.dismissDialog();
        }
    }

    @OnClick({R.id.img_avatar, R.id.tv_subscribe, R.id.layout_org_info, R.id.tv_buttom_right, R.id.tv_buttom_left, R.id.tv_load_fail})
    public void onClick(View view) {
        // Every branch except the avatar tap is guarded by isNotFastDoubleClick, so a quick second
        // tap is ignored.
        switch (view.getId()) {
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick()) refreshData();
                break;
            case R.id.tv_buttom_left:
                //课程详情
                if (CommonUtil.isNotFastDoubleClick()) {
                    //拉取链接
                    if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType))
                        CourseDetailedActivity.startCourseDetailsActivity(CourseDetail2Activity.this, mMaterialDetail.url, mMaterialDetail.title);
                }
                break;
            case R.id.tv_buttom_right:
                //进入教室
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Entering the classroom needs both the loaded material and the launch extra;
                    // without them the tap does nothing.
                    if (mMaterialDetail != null && mCourseDetailExtraInfo != null) {
                        checkRecordPermission();
                    }
                }
                break;
            case R.id.img_avatar:
                // The tutor side opens the booking user's profile (userId) and the student side
                // opens the server's profile (servId); other from-types do nothing.
                if (mServeDetailInfo != null) {
                    if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType)) {
                        //拉取个人详情
                        FriendActivity.startFriendActivity(this, mServeDetailInfo.userId);
                    } else if (TextUtils.equals("SUBSCRIBE_STUDENT_COURSE", mFromType)) {
                        FriendActivity.startFriendActivity(this, mServeDetailInfo.servId);
                    }
                }
                break;
            case R.id.tv_subscribe:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //拒绝课程
                    RejectSubscribeActivity.startRejectSubscribeActivity(CourseDetail2Activity.this, mBookingId, mPosition);
                }
                break;
            case R.id.layout_org_info:
                if (CommonUtil.isNotFastDoubleClick()) {
                    AboutPrivateActivity.startActivity(this, "type_organization", mOrgUrl,
                            mOrgId);
                }
                break;
        }
    }

    @Override
    protected void startRecord() {
        // Base hook override: after the base work it checks the network and makes sure the
        // RongCloud client is connected before the serve operation is posted.
        super.startRecord();

        checkNetWorkAndReLoginRCSvr(true);
    }

    /**
     * The presenter is built and stored in onCreate, so this callback keeps nothing.
     */
    @Override
    public void setPresenter(CourseDetail2Contract.Presenter presenter) {

    }

    @Override
    public void networkError() {
        // Each view callback returns early once the activity is finishing, so late network results
        // never touch views that are being torn down.
        if (isFinishingActivity()) return;
        stopRefresh();
        showToastByID(R.string.main_activity_connect_tip);
        // Failing to reach the server hides the content and shows the tappable load-failure text,
        // which calls refreshData.
        showContent("ERROR");
    }

    @Override
    public void getMaterialSuccess(MaterialDetailResponse.MaterialDetailBean response) {
        if (isFinishingActivity()) return;
        // The material id is replaced with the one from the response, and the serve detail for the
        // booking is then fetched; the page is filled only after this second request succeeds.
        mMaterialId = response.id;
        mMaterialDetail = response;
        if (mPresenter != null)
            mPresenter.postServeDetail(mBookingId);
    }

    @Override
    public void getMaterialFailure(int error) {
        if (isFinishingActivity()) return;
        stopRefresh();
        // Error 997 is shown as a course that no longer exists, with the EMPTY state, which offers
        // no retry; any other code shows ERROR with its retry text.
        if (error == 997) {
            showToastByID(R.string.api_tips_997_course_not_exit);
            showContent("EMPTY");
        } else {
            showContent("ERROR");
        }
    }

    @Override
    public void getLearnedSuccess(List<StuTrainDetailResponse.LatelyUserInfo> latelyUserInfos) {
        // The learner list comes from its own request and does not wait for the material or serve
        // detail.
        if (isFinishingActivity() || latelyUserInfos == null) return;
        showLikeAvatar(latelyUserInfos);
    }

    @Override
    public void postServeDetailSuccess(ServeDetailResponse.ServeDetailInfo detailInfo) {
        if (isFinishingActivity()) return;
        mServeDetailInfo = detailInfo;
        stopRefresh();
        // This is the only success path that makes the page visible and fills it through showUI.
        showContent("NORMAL");
        showUI();
    }

    @Override
    public void postServeDetailFailure(int error, String msg) {
        if (isFinishingActivity()) return;
        stopRefresh();
        if (error == 997) {
            showToastByID(R.string.api_tips_997_course_not_exit);
            showContent("EMPTY");
        } else {
            // A server message, if any, is shown before the retryable ERROR state.
            if (!TextUtils.isEmpty(msg)) showToastByStr(msg);
            showContent("ERROR");
        }
    }

    @Override
    public void networkError2() {
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postServeOperateSuccess() {
        if (isFinishingActivity()) return;
        // Moves the start offset forward by the ticks counted since the last post, so the prepare
        // screen gets the current offset. Example: offset -300, stayedTime 120, diffTime 0 gives
        // -420 and diffTime 120; a second success at stayedTime 150 gives -450.
        mServeDetailInfo.timeSlotStartSec = mServeDetailInfo.timeSlotStartSec - (stayedTime - diffTime);
        diffTime = stayedTime;
        if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType)) {
            // On either side the cached serve detail and its stored preference are cleared before
            // the prepare screen opens with the updated detail.
            AppServeDetailInfo.getInstance().clearData();
            PreferenceUtils.setPrefString(this, "app_servedetail_info", "");
            SubscribePrepareBActivity.startSubscribePrepareBActivity(this, mServeDetailInfo, mPosition);
        } else if (TextUtils.equals("SUBSCRIBE_STUDENT_COURSE", mFromType)) {
            AppServeDetailInfo.getInstance().clearData();
            PreferenceUtils.setPrefString(this, "app_servedetail_info", "");
            SubscribePrepareAActivity.startSubscribePrepareAActivity(CourseDetail2Activity.this, mServeDetailInfo, null);
        }
    }

    @Override
    public void postServeOperateFailure(int error, String errMsg) {
        // A failed operate post only shows the server message and leaves the button and timer as
        // they are.
        if (isFinishingActivity()) return;

        if (!TextUtils.isEmpty(errMsg)) showToastByStr(errMsg);
    }

    private void loadData() {
        // The two requests go out together; their results come back through
        // getMaterialSuccess/getMaterialFailure and getLearnedSuccess.
        if (mPresenter != null) {
            // 教程详情
            mPresenter.getMeterialDetail(mMaterialId);
            // 学过的人
            mPresenter.getMeterialLearned(mMaterialId);
        }
    }

    private void refreshData() {
        // The progress bar shown here is hidden again by stopRefresh in the success and failure
        // callbacks.
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    private void initView() {
        // The listener is registered but does nothing when the description is expanded or
        // collapsed.
        mExpandabletextview.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }
        });
    }

    private void showUI() {
        if (mMaterialDetail != null) {
            // Material fields are filled only when the material loaded; the org id saved here is
            // what the org info tap sends.
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, mMaterialDetail.cover));
            if (mMaterialDetail.source != null)
                mOrgId = mMaterialDetail.source.orgId;
            mMaterialDuration = mMaterialDetail.duration;
            mMaterialName = mMaterialDetail.title;
            mTvTitle.setText(mMaterialDetail.title);
            if (mMaterialDetail.category != null)
                mTvLabel.setText(mMaterialDetail.category.display);
            // Divides duration by 60 through CoinUtils at scale 2, formats it with
            // getDoubleTwoPlaces and appends the minutes string.
            mTvDuration.setText(CoinUtils.getDoubleTwoPlaces(CoinUtils.getDoubleAfterDivide("" + mMaterialDetail.duration, "60", 2)) + " " + getString(R.string.minutes));
            mExpandabletextview.setText(mMaterialDetail.desc);
            // A missing statistics object shows a learner count of 0 instead of failing.
            int join = 0;
            if (mMaterialDetail.statistics != null)
                join = mMaterialDetail.statistics.learnerCount;
            mTvPeople.setText(getString(R.string.course_detail_join_num, CommonUtil.formateNumber(join)));
            MaterialDetailResponse.MaterialSource source = mMaterialDetail.source;
            // The org row, with its logo, name and created and updated dates, is shown only when
            // the material has a source; otherwise it is hidden.
            if (source != null) {
                mLayoutOrgInfo.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgOrgAvatar, source.orgLogo));
                mTvOrgName.setText(source.orgName);
                mTvOrgCreatTime.setText(getString(R.string.course_detail_create_time
                        , DateFormatUtils.getSpecificFormateDate(this, mMaterialDetail.createdAt),
                        DateFormatUtils.getSpecificFormateDate(this, mMaterialDetail.updatedAt)));
            } else {
                mLayoutOrgInfo.setVisibility(View.GONE);
            }
        }

        // 老师 或 学生
        if (mServeDetailInfo != null) {
            // The student side shows the server's avatar and name and never shows the cancel text;
            // the tutor side shows the booking user's and shows cancel only when canCancel is
            // true.
            if (TextUtils.equals("SUBSCRIBE_STUDENT_COURSE", mFromType)) {
                //学生
                CommonUtil.getUPic(CourseDetail2Activity.this, mServeDetailInfo.servAvatar, mImgAvatar);
                mTvUserName.setText(mServeDetailInfo.servName);
                mRelaSubscribe.setVisibility(View.VISIBLE);

                mTvSubscribe.setVisibility(View.GONE);
                mVLine.setVisibility(View.VISIBLE);

            } else if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType)) {
                //老师
                CommonUtil.getUPic(CourseDetail2Activity.this, mServeDetailInfo.userAvatar, mImgAvatar);
                mTvUserName.setText(mServeDetailInfo.userName);
                mRelaSubscribe.setVisibility(View.VISIBLE);
                if (mServeDetailInfo.canCancel) {
                    mTvSubscribe.setVisibility(View.VISIBLE);
                } else {
                    mTvSubscribe.setVisibility(View.GONE);
                }
                mVLine.setVisibility(View.VISIBLE);
            }
            // A completed booking gets a disabled grey finished button and no countdown.
            if (mIsComplete) {
                mTvButtomLeft.setVisibility(View.GONE);
                mTvButtomRight.setVisibility(View.VISIBLE);
                mTvButtomRight.setText(getString(R.string.finished_classroom));
                mTvButtomRight.setBackgroundResource(R.color.clr_cccccc);
                mTvButtomRight.setEnabled(false);
            } else {
                // 是否预约课没有做完
                if ("1".equals(mServeDetailInfo.completedStatus)) {
                    // timeSlotStartSec is seconds until the start, negative once it has begun.
                    // Examples: 5400 gives state 1, 1800 gives state 2, -300 gives state 3, and
                    // -900 or less opens the expiry dialog and returns before any timer starts.
                    int delay = mServeDetailInfo.timeSlotStartSec;
                    if (delay >= 60 * 60) {
                        //1小时之前
                        mButtonType = 1;
                    } else if (delay < 60 * 60 && delay > 0) {
                        //1小时内
                        mButtonType = 2;
                    } else if (delay <= 0 && delay > -15 * 60) {
                        //已经开始15分钟之内
                        mButtonType = 3;
                    } else {
                        showDialog();
                        //已经是15分钟以外了
                        return;
                    }
                    // 倒计时时间
                    int leftTime = mButtonType == 3 ? PREPARE_COURSE_LEFT_TIME + mServeDetailInfo.timeSlotStartSec : delay;
                    mTimeCount = new TimeCount(leftTime);
                    mTimeCount.start();

                    initViewForChooseTutor();
                } else {
                    showDialog();
                }
            }
        }
    }

    /**
     * Picks the button layout for the booking side; from-types other than these two leave the
     * bottom buttons untouched.
     */
    private void initViewForChooseTutor() {
        if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType)) {
            showTutorSubscribe();
        } else if (TextUtils.equals("SUBSCRIBE_STUDENT_COURSE", mFromType)) {
            showStudentSubscribe();
        }
    }

    private void initAppBarLayout() {
        // The collapsed bar uses the white back icon, while the expanded and in-between states use
        // the alpha icon with the title cleared.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                mCollapsingToolbarLayout.setTitle("");
                mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(CourseDetail2Activity.this, R.color.white));
                if (state == State.EXPANDED) {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_white);
                } else {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                }
            }
        });
    }

    private void showTutorSubscribe() {
        mTvButtomLeft.setVisibility(View.VISIBLE);
        mTvButtomRight.setVisibility(View.VISIBLE);
        mTvButtomLeft.setText(getString(R.string.view_course_info));
        // States 1 and 2 grey out and disable the start button. State 3 only sets the text and
        // leaves the enabled state and background as the layout or TimeCount.onFinish set them.
        if (mButtonType == 1) {
            mTvButtomRight.setText(getString(R.string.after_one_hour) + getString(R.string.start_classroom));
            mTvButtomRight.setBackgroundResource(R.color.clr_cccccc);
            mTvButtomRight.setEnabled(false);
        } else if (mButtonType == 2) {
            mTvButtomRight.setText(getString(R.string.start_classroom));
            mTvButtomRight.setBackgroundResource(R.color.clr_cccccc);
            mTvButtomRight.setEnabled(false);
        } else {
            mTvButtomRight.setText(getString(R.string.start_classroom));
        }
    }

    private void showStudentSubscribe() {
        // The student side hides the course-info button and shows only the enter-classroom button,
        // using the same state rules as the tutor side.
        mTvButtomLeft.setVisibility(View.GONE);
        mTvButtomRight.setVisibility(View.VISIBLE);
        if (mButtonType == 1) {
            mTvButtomRight.setText(getString(R.string.after_one_hour) + getString(R.string.enter_classroom));
            mTvButtomRight.setBackgroundResource(R.color.clr_cccccc);
            mTvButtomRight.setEnabled(false);
        } else if (mButtonType == 2) {
            mTvButtomRight.setText(getString(R.string.enter_classroom));
            mTvButtomRight.setBackgroundResource(R.color.clr_cccccc);
            mTvButtomRight.setEnabled(false);
        } else {
            mTvButtomRight.setText(getString(R.string.enter_classroom));
        }
    }

    /**
     * Countdown whose tick value is compared with the same 3600 threshold that showUI uses on
     * timeSlotStartSec. It drives button states 1 to 3 and then the expiry dialog.
     */
    class TimeCount extends TickTick {

        public TimeCount(int second) {
            super(second);
        }

        @Override
        public void onTick(int millisUntilFinished) {
            // In state 3 each tick only adds to stayedTime; the button text is not refreshed.
            if (mButtonType == 3) {
                //已经开始
                stayedTime++;
                return;
            }
            // A state-1 countdown becomes state 2 once the value falls below 3600, and from then
            // on the button shows the remaining time before its label.
            if (millisUntilFinished < 3600) {
                mButtonType = 2;
            }
            if (mButtonType == 2) {
                if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType)) {
                    mTvButtomRight.setText(DateFormatUtils.showTimeCountMMSS(millisUntilFinished) + " " + getString(R.string.start_classroom));
                } else if (TextUtils.equals("SUBSCRIBE_STUDENT_COURSE", mFromType)) {
                    mTvButtomRight.setText(DateFormatUtils.showTimeCountMMSS(millisUntilFinished) + " " + getString(R.string.enter_classroom));
                }
            }
        }

        @Override
        public void onFinish() {
            // The finished timer releases itself first, so the field can hold the follow-up timer
            // created below.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            // Reaching the start turns the button on in the active color and starts a new 900-tick
            // timer in state 3. Running out of that window greys the button and opens the expiry
            // dialog.
            if (mButtonType != 3) {
                mTvButtomRight.setEnabled(true);
                mTvButtomRight.setBackgroundResource(R.color.clr_09c0ce);
                mButtonType = 3;

                mTimeCount = new TimeCount(PREPARE_COURSE_LEFT_TIME);
                mTimeCount.start();
            } else {
                mTvButtomRight.setBackgroundResource(R.color.clr_cccccc);
                mTvButtomRight.setEnabled(false);
                showDialog();
            }

            // In both branches the plain label replaces the countdown text.
            if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType)) {
                mTvButtomRight.setText(getString(R.string.start_classroom));

            } else if (TextUtils.equals("SUBSCRIBE_STUDENT_COURSE", mFromType)) {
                mTvButtomRight.setText(getString(R.string.enter_classroom));

            }
        }
    }

    private void showLikeAvatar(List<StuTrainDetailResponse.LatelyUserInfo> latelyUserInfos) {
        if (latelyUserInfos == null)
            return;
        mLayPeopleAvatar.removeAllViews();
        // At most five avatars are drawn. Null entries are skipped but still use up one of the
        // five slots, so seven users with index 1 null show four avatars.
        int num = latelyUserInfos.size() <= 5 ? latelyUserInfos.size() : 5;
        for (int i = 0; i < num; i++) {
            StuTrainDetailResponse.LatelyUserInfo latelyUserInfo = latelyUserInfos.get(i);
            if (latelyUserInfo == null) continue;
            String avatar = latelyUserInfo.avatar;
            CircleImageView imageView = new CircleImageView(this, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every avatar after the first gets a -8dp left margin so the 26dp circles overlap.
            if (i != 0)
                lp.setMargins(DensityUtil.getInstance(this).dip2px(-8), 0, 0, 0);
            lp.width = DensityUtil.getInstance(this).dip2px(26);
            lp.height = DensityUtil.getInstance(this).dip2px(26);
            imageView.setLayoutParams(lp);
            imageView.setBorderWidth(DensityUtil.getInstance(this).dip2px(1));
            imageView.setBorderColor(ContextCompat.getColor(this, R.color.clr_dadbdb));
            CommonUtil.getUPic(CourseDetail2Activity.this, avatar, imageView);
            mLayPeopleAvatar.addView(imageView);
        }
    }

    private void stopRefresh() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * NORMAL shows the page and bottom bar. EMPTY hides everything, including the retry text.
     * ERROR hides the page and shows only the tappable load-failure text.
     */
    private void showContent(String state) {
        switch (state) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mLayButtom.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mNestedScrollView.setVisibility(View.GONE);
                mLayButtom.setVisibility(View.GONE);
                // 当前课程不存在,对该课程不显示默认图
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedScrollView.setVisibility(View.GONE);
                mLayButtom.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showDialog() {
        // The dialog cannot be dismissed by an outside touch or the back key, so confirm is the
        // only way out. Confirm posts SubscribeStatusData(-1, mPosition) on the Otto bus and
        // closes this screen.
        mDialog = new CustomDialogFrg.Builder(CourseDetail2Activity.this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_title, R.string.dialog_subscribe_expire_title)
                .setTvContent(R.id.tv_content, R.string.dialog_subscribe_expire_cotent)
                .setVisibility(R.id.tv_cancel, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mDialog.dismissAllowingStateLoss();
                        OttoBus.getInstance().post(new SubscribeStatusData
                                (-1, mPosition));
                        finish();
                    }
                }).build();
        mDialog.show(getSupportFragmentManager());
    }

    private void checkNetWorkAndReLoginRCSvr(boolean isReToken) {
        // With no network the user only gets a toast and no reconnect is tried.
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(isReToken);
        } else {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    public static void startCourseDetail2Activity(Context activity, CourseDetailExtraInfo courseDetailExtraInfo) {
        Intent intentCourseDetail2 = new Intent(activity, CourseDetail2Activity.class);
        intentCourseDetail2.putExtra("extra_coursedetail", courseDetailExtraInfo);
        activity.startActivity(intentCourseDetail2);
    }

    /**
     * 重新登录融云服务器
     *
     * @param isReToken 刷新token
     */
    private void reLoginRCServer(boolean isReToken) {

        // A client that is already connected or still connecting is taken as ready, so the operate
        // post is sent at once.
        if (WDRCContext.getInstance().isConnected() || WDRCContext.getInstance().isConnecting()) {
            mTimes = 0;
            startPostServeOperate();
            return;
        }

        // Attempts 0 to 3 go through, so at most four reconnects are tried until the connection
        // is up again.
        if (mTimes > 3) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // The attempt is counted before the dialog and timers start, so a token retry from
        // onTokenIncorrect also counts toward the limit.
        mTimes++;

        ProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.progress_dialog_loading)).show();

        // If no reconnect callback arrives, this 15-tick timer dismisses the loading dialog on its
        // own.
        mTick = new TickTick(15) {
            @Override
            public void onTick(int millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mTick != null) {
                    mTick.cancel();
                    mTick = null;
                }
                ProgressDialogLoading.dismissDialog();
            }
        };
        mTick.start();

        // 延迟登录
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                // The reconnect runs 800 ms after the dialog appears and is skipped if the screen
                // is closing by then.
                if (isFinishingActivity()) return;
                if (!WDRCContext.getInstance().isConnected()) {
                    // isReToken is passed to reConnect unchanged. Dialog dismissals in these
                    // callbacks are posted through post2UIRunnable.
                    WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                        @Override
                        public void onSuccess(String s) {
                            mTimes = 0;
                            if (mTick != null) {
                                mTick.cancel();
                                mTick = null;
                            }
                            WDApp.post2UIRunnable(new Runnable() {

                                @Override
                                public void run() {
                                    ProgressDialogLoading.dismissDialog();
                                }
                            });

                            // A successful reconnect goes on to the serve operation directly;
                            // onError only clears the dialog and tries nothing again.
                            startPostServeOperate();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            if (mTick != null) {
                                mTick.cancel();
                                mTick = null;
                            }
                            WDApp.post2UIRunnable(new Runnable() {

                                @Override
                                public void run() {
                                    ProgressDialogLoading.dismissDialog();
                                }
                            });
                        }

                        @Override
                        public void onTokenIncorrect() {
                            if (mTick != null) {
                                mTick.cancel();
                                mTick = null;
                            }
                            // The stored token is emptied and the whole check runs again on the UI
                            // thread, limited by the mTimes cap.
                            PreferenceUtils.setRongCloudTokenFromShared("");
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogLoading.dismissDialog();
                                    checkNetWorkAndReLoginRCSvr(true);
                                }
                            });
                        }
                    }, isReToken);
                } else {
                    // The client connected during the 800 ms delay, so the timer and dialog are
                    // cleared and the operation goes ahead.
                    if (mTick != null) {
                        mTick.cancel();
                        mTick = null;
                    }
                    ProgressDialogLoading.dismissDialog();
                    startPostServeOperate();
                }
            }
        }, 800);
    }

    /**
     * 开始上课
     */
    private void startPostServeOperate() {
        // 老师点击开始上课
        if (TextUtils.equals("SUBSCRIBE_TUTOR_COURSE", mFromType)) {
            // Both sides send the same booking id; from-types other than these two send nothing.
            mPresenter.postServeOperate(mBookingId);
        }
        // 学生点击进入教室
        else if (TextUtils.equals("SUBSCRIBE_STUDENT_COURSE", mFromType)) {
            mPresenter.postServeOperate(mBookingId);
        }
    }
}
