/*
 * Shows one course material's details and sends the user on to the next step, chosen by the
 * from-type in the CourseDetailExtraInfo extra. onCreate reads the extras and asks the presenter
 * for the material detail and its recent learners. The presenter's answers come back through the
 * View callbacks, which fill the header, description, organisation block and avatar row, and
 * switch between the NORMAL, EMPTY and ERROR states. The bottom buttons, and what a click on them
 * does, depend on the from-type, the group id, the booking flag and the isGreaterThanToday flag.
 * For a group plan course the right button calls checkRecordPermission; the startRecord override
 * then checks the network, reconnects RongIMClient and sends a tutor-match request, whose reply
 * opens the match screen, a top-up dialog or a toast.
 */
package com.calvolio.andr.popon.practice;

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
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.MaterialDetailResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AfterSubscribeData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.gettutor.GetPracticeActivity;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.subscribe.checksubscribe.CheckSubscribeActivity;
import com.calvolio.andr.popon.subscribe.tutorlist.TutorListActivity;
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

public class CourseDetailActivity extends BaseActivity implements CourseDetailContract.View {
    private static final String TAG = CourseDetailActivity.class.getSimpleName();
    // extra
    public static final String EXTRA_COURSEDETAIL = "extra_coursedetail";

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.lay_people_avatar)
    LinearLayout mLayPeopleAvatar;
    @BindView(R.id.expandabletextview)
    ExpandableTextView mExpandabletextview;
    @BindView(R.id.expand_collapse)
    ImageButton mExpandCollapse;
    @BindView(R.id.expandable_text)
    TextView mExpandableText;
    @BindView(R.id.img_org_avatar)
    CircleImageView mImgOrgAvatar;
    @BindView(R.id.tv_org_name)
    TextView mTvOrgName;
    @BindView(R.id.tv_org_creat_time)
    TextView mTvOrgCreatTime;
    @BindView(R.id.layout_org_info)
    LinearLayout mLayoutOrgInfo;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.tv_buttom_left)
    TextView mTvButtomLeft;
    @BindView(R.id.tv_buttom_right)
    TextView mTvButtomRight;
    @BindView(R.id.lay_buttom)
    LinearLayout mLayButtom;
    @BindView(R.id.lay_tab_container)
    LinearLayout mLayTabContainer;

    /**
     * Organisation page URL from the app configs, passed together with mOrgId when the
     * organisation block is tapped.
     */
    private String mOrgUrl;
    private String mPlanId;
    private String mSeriesResid;
    /**
     * Raw duration copied from the loaded material in showUI, the value that is divided by 60 for
     * the minutes label; it stays 0 until the detail arrives.
     */
    private int mMaterialDuration;
    /**
     * Starts as the extra's material id and is used for both presenter requests;
     * getMaterialSuccess replaces it with the id the server returns.
     */
    private String mMaterialId;
    private String mGroupId;
    private String mGroupName;
    private String mMaterialName;
    /**
     * Null until the detail loads; the right button ignores clicks while it is null.
     */
    private MaterialDetailResponse.MaterialDetailBean mMaterialDetail;

    /**
     * Null when the activity starts without the extra; every field copied from it then keeps its
     * default, and the presenter is asked about a null material id.
     */
    private CourseDetailExtraInfo mCourseDetailExtraInfo;
    private String mOrgId;
    private String mUserScheduleId;
    private String mDayTime;
    /**
     * Set from DateFormatUtils.isGreaterThanToday(mDayTime). showPlan and the left button offer
     * tutor booking only when it is true.
     */
    private boolean mIsGreaterThanToday;
    private boolean mIsLessThanToday;
    /**
     * Starts from the extra's booking state and is set to true by AfterSubscribeData events for
     * plan courses.
     */
    private boolean mIsBooking;
    /**
     * Optional extras that stay null when the chosen start overload omits them; both are forwarded
     * to GetPracticeActivity for the BILLING source.
     */
    private UserBasicInfoResponse.UserBasicInfo mFriendInfo;
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;
    /**
     * Source tag, one of SEE_COURSE, BILLING, SCAN_BILLING or PLAN_COURSE, compared against in
     * both initViewForChooseTutor and onClick.
     */
    private String mFromType;
    private CourseDetailContract.Presenter mPresenter;

    /**
     * Built fresh by each postPushMultiple call and attached to the GetTutorShowActivity intent
     * when the push reply succeeds.
     */
    private PushMultipleTutorRequest mPushRequest;
    /**
     * Counts reconnect attempts in reLoginRCServer and is only ever incremented. Attempts run
     * while it is 0 to 3, so after four calls that find the client down, later calls do nothing.
     */
    private int mTimes;
    /**
     * TickTick created with 15 whose onFinish dismisses the loading dialog. Each reconnect
     * callback cancels it and sets it to null first, so onFinish cannot dismiss a second time.
     */
    private TickTick mTick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detailed);
        // Binding must come after setContentView so that the @BindView fields find their views.
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        // The title is emptied before the toolbar becomes the action bar; initAppBarLayout keeps
        // clearing it on app bar state changes.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        initAppBarLayout();
        // Paired with the unregister in onDestroy; posted AfterSubscribeData events reach
        // setAfterSubscribeData while the activity is registered.
        OttoBus.getInstance().register(this);

        // Extra
        mCourseDetailExtraInfo = (CourseDetailExtraInfo) getIntent().getSerializableExtra(EXTRA_COURSEDETAIL);
        if (mCourseDetailExtraInfo != null) {
            mFromType = mCourseDetailExtraInfo.getFromType();
            mMaterialId = mCourseDetailExtraInfo.getMaterialId();
            mGroupId = mCourseDetailExtraInfo.getGroupId();
            mGroupName = mCourseDetailExtraInfo.getGroupName();
            mPlanId = mCourseDetailExtraInfo.getPlanId();
            mSeriesResid = mCourseDetailExtraInfo.getSeriesResId();
            mUserScheduleId = mCourseDetailExtraInfo.getUserScheduleId();
            mDayTime = mCourseDetailExtraInfo.getDayTime();
            mIsBooking = mCourseDetailExtraInfo.isBooking();

            // Both flags are computed once here from the schedule day and are not recomputed on
            // resume.
            mIsGreaterThanToday = DateFormatUtils.isGreaterThanToday(mDayTime);
            mIsLessThanToday = DateFormatUtils.isLessThanToday(mDayTime);
        }

        mOrgUrl = WDApp.getInstance().getConfigsInfo().html_organization_url;

        mFriendInfo = (UserBasicInfoResponse.UserBasicInfo) getIntent().getSerializableExtra("friend_info");
        mUserServicesInfo = (UserServicesResponse.UserServicesInfo) getIntent().getSerializableExtra("userservices_info");

        // The activity is both the context and the view. setPresenter does nothing, so this field
        // is the only reference to the presenter.
        mPresenter = new CourseDetailPresenter(this, this);

        // Test
        showToastByStrForTest(mFromType);
        // Both requests go out through the presenter just created; their results arrive through
        // the View callbacks below.
        loadData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A one-shot request held in the AppConfigsInfo singleton. The flag is cleared before the
        // check, so a later resume does not repeat it, and the stored plan id is set to null once
        // the request is sent.
        if (AppConfigsInfo.getInstance().isCheckPlan()) {

            // checkPlan
            AppConfigsInfo.getInstance().setCheckPlan(false);
            if (!TextUtils.isEmpty(AppConfigsInfo.getInstance().getPlanId())) {
                mPresenter.postCheckPlan(AppConfigsInfo.getInstance().getPlanId());
                AppConfigsInfo.getInstance().setPlanId(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setAfterSubscribeData(AfterSubscribeData data) {
        if (isFinishingActivity()) {
            return;
        }

        if (TextUtils.equals("PLAN_COURSE", mFromType)) {
            mIsBooking = true;
            mTvButtomLeft.setText(getString(R.string.view_subscribe_info));
        }
    }

    @OnClick({R.id.tv_buttom_left, R.id.tv_buttom_right, R.id.tv_load_fail, R.id.layout_org_info})
    public void onClick(View view) {
        // Each branch first checks CommonUtil.isNotFastDoubleClick and returns without acting when
        // that check is false.
        switch (view.getId()) {
            case R.id.tv_buttom_left:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                // The left button acts only for plan courses. When booked it opens the booking
                // view; otherwise it opens the tutor list only when mIsGreaterThanToday is true,
                // and does nothing when it is false.
                if (TextUtils.equals("PLAN_COURSE", mFromType)) {
                    if (mIsBooking) {
                        // 查看预约信息
                        CheckSubscribeActivity.startCheckSubscribeActivity(CourseDetailActivity.this, mCourseDetailExtraInfo);
                    } else {
                        // 预约辅导
                        if (mIsGreaterThanToday) {
                            // 预约日期大于今日
                            TutorListActivity.startTutorListActivity(CourseDetailActivity.this, mCourseDetailExtraInfo);
                        }
                    }
                }
                break;
            case R.id.tv_buttom_right:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                // Until the detail loads there is no url, title or duration to pass on, so the
                // click is dropped.
                if (mMaterialDetail == null) {
                    return;
                }
                // BILLING and SCAN_BILLING share a button layout but start practice differently:
                // only BILLING fires the sensor event and passes the friend and services info.
                if (TextUtils.equals("SEE_COURSE", mFromType)) {
                    CourseDetailedActivity.startCourseDetailsActivity(CourseDetailActivity.this, mMaterialDetail.url, mMaterialDetail.title);
                } else if (TextUtils.equals("BILLING", mFromType)) {
                    // 发起对话计时：TutorSendP2P_StartTrain
                    setSensorData("TutorSendP2P_StartTrain");
                    GetPracticeActivity.startGetPracticeActivity(CourseDetailActivity.this, mMaterialId, mMaterialName, mMaterialDuration, mFriendInfo, mUserServicesInfo);
                } else if (TextUtils.equals("SCAN_BILLING", mFromType)) {
                    GetPracticeActivity.startGetPracticeActivity(CourseDetailActivity.this, mMaterialId, mMaterialName, mMaterialDuration);
                } else if (TextUtils.equals("PLAN_COURSE", mFromType)) {
                    // Without a group id a plan course starts practice directly with the plan and
                    // series ids. With a group id it calls checkRecordPermission instead, and the
                    // match request goes out from the startRecord path.
                    if (TextUtils.isEmpty(mGroupId)) {
                        GetPracticeActivity.startGetPracticeActivity(CourseDetailActivity.this, mMaterialId, mMaterialName, mSeriesResid, mMaterialDuration, mPlanId);
                    } else {
                        checkRecordPermission();
                    }
                }
                break;
            case R.id.tv_load_fail:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                refreshData();
                break;
            case R.id.layout_org_info:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                // mOrgId comes from the material source in showUI; when there is no source, showUI
                // hides this block.
                AboutPrivateActivity.startActivity(CourseDetailActivity.this, "type_organization", mOrgUrl, mOrgId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        checkNetWorkAndReLoginRCSvr(true);
    }

    @Override
    public void setPresenter(CourseDetailContract.Presenter presenter) {
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        stopRefresh();
        // Toast
        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    @Override
    public void getMaterialSuccess(MaterialDetailResponse.MaterialDetailBean data) {
        if (isFinishingActivity()) {
            return;
        }

        stopRefresh();
        showContent("NORMAL");

        mMaterialId = data.id;
        mMaterialDetail = data;
        showUI();
    }

    @Override
    public void getMaterialFailure(int code) {
        if (isFinishingActivity()) {
            return;
        }
        stopRefresh();

        // Code 997 gets its own toast and the EMPTY state, which hides everything including the
        // retry text; any other code shows the retry text.
        if (code == 997) {
            //Toast
            showToastByID(R.string.api_tips_997_course_not_exit);
            showContent("EMPTY");
            return;
        }
        showContent("ERROR");
    }

    @Override
    public void getLearnedSuccess(List<StuTrainDetailResponse.LatelyUserInfo> latelyUserInfo) {
        if (isFinishingActivity()) {
            return;
        }
        // A null list leaves the avatar row as it was.
        if (latelyUserInfo == null) {
            return;
        }
        showLikeAvatar(latelyUserInfo);
    }

    @Override
    public void postPushSuccess(MatchingInfoResponse matchingInfo, boolean isGroup) {
        if (isFinishingActivity()) {
            return;
        }

        if (null != matchingInfo) {
            if (200 == matchingInfo.code) {
                // result 为空
                if (null == matchingInfo.result) {
                    return;
                }

                // Only group requests stop on an empty match. For example, mCount 0 with isGroup
                // true toasts and returns, while mCount 0 for a non-group request still goes on to
                // the match screen.
                if (matchingInfo.result.mCount <= 0 && isGroup) {
                    showToastByStr(getString(R.string.toast_group_tutors_null));
                    return;
                }

                // The from value is overwritten in order: a plan id sets plan, then a group id
                // replaces it with group. With both ids set it ends as group, and with neither it
                // keeps SensorsTutorMatch's default.
                SensorsTutorMatch sensorsData = new SensorsTutorMatch();
                sensorsData.service_duration = mMaterialDuration; // 课程时长
                sensorsData.target_id = matchingInfo.result.targetId;
                sensorsData.plan_id = mPlanId;
                if (!TextUtils.isEmpty(mPlanId)) {
                    sensorsData.from = "plan";
                }
                sensorsData.org_id = mGroupId;
                if (!TextUtils.isEmpty(mGroupId)) {
                    sensorsData.from = "group";
                }
                sensorsData.course_id = mMaterialId;
                sensorsData.type = "match";

                // The JSON is built once and used twice: for the TutorSend_Confirm event and as
                // the extra_match_info extra of the next screen.
                Gson gson = new Gson();
                String json = gson.toJson(sensorsData);
                setSensorData("TutorSend_Confirm", json);

                AnalyticsUtils.matchTutor(CourseDetailActivity.this, "match");
                Intent intent = new Intent(this, GetTutorShowActivity.class);
                intent.putExtra("extra_bundle_target_id", matchingInfo.result.targetId);
                intent.putExtra("extra_match_count", matchingInfo.result.mCount);
                intent.putExtra("extra_droptimes", matchingInfo.result.dropTimes);
                // The latest request built by postPushMultiple goes to the match screen as an
                // extra.
                intent.putExtra("extra_publish_request", mPushRequest);
                intent.putExtra("extra_match_info", json); // TutorSend_Confirm -> GetTutorShowActivity
                startActivity(intent);
            } else {
                // 余额不足
                if (8031 == matchingInfo.code) {
                    // Confirming opens WalletTopUpActivity; the cancel callback has no body here.
                    ProDialog4YesNo.Builder yesNodialog = new ProDialog4YesNo.Builder(this);
                    yesNodialog.setMessage(getString(R.string.api_8031)).setOkStr(getString(R.string.wallet_topup))
                            .setCancelStr(getString(R.string.cancel_dialog)).setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            Intent intent = new Intent();
                            intent.setClass(CourseDetailActivity.this, WalletTopUpActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void doCancle() {

                        }
                    }).build().show();
                } else if (8030 == matchingInfo.code) {
                    // Toast 多次创建辅导请求
                    showToastByID(R.string.match_dropTimes_more);
                } else {
                    showToastByStrForTest(matchingInfo.code + "");
                    if (TextUtils.isEmpty(matchingInfo.codemsg)) {
                        return;
                    }
                    showToastByStr(matchingInfo.codemsg);
                }
            }
        }
    }

    @Override
    public void postPushFailure() {
    }

    @Override
    public void postCheckPlanSuccess(String status, String planId) {
        if (isFinishingActivity()) {
            return;
        }

        // 计划已完成
        if ("2".equals(status)) {
            Intent intent = new Intent(this, PlanCompleteActivity.class);
            intent.putExtra("extra_plan_id", planId);
            startActivity(intent);
        }
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Two independent requests share the same id. The detail result drives getMaterialSuccess
        // or getMaterialFailure, and the learners result drives getLearnedSuccess, in whatever
        // order they return.
        if (mPresenter != null) {
            mPresenter.getMeterialDetail(mMaterialId);
            mPresenter.getMeterialLearned(mMaterialId);
        }
    }

    private void refreshData() {
        // Shows the spinner before reloading; stopRefresh hides it again in the detail success,
        // detail failure and network-error callbacks.
        mProgressBar.setVisibility(View.VISIBLE);
        loadData();
    }

    private void showUI() {
        // Does nothing while the detail is null. Otherwise it renders the material and copies the
        // org id, duration and title that later clicks and requests read.
        if (mMaterialDetail != null) {
            // The button layout depends only on fields from the extra, so it can be set before the
            // material fields below.
            initViewForChooseTutor();

            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, mMaterialDetail.cover));
            if (mMaterialDetail.source != null) {
                mOrgId = mMaterialDetail.source.orgId;
            }

            // Stored so that the practice screens, the sensor data and the push request can read
            // them without touching mMaterialDetail.
            mMaterialDuration = mMaterialDetail.duration;
            mMaterialName = mMaterialDetail.title;

            mTvTitle.setText(mMaterialDetail.title);

            if (mMaterialDetail.category != null) {
                mTvLabel.setText(mMaterialDetail.category.display);
            }

            // The duration is divided by 60 to two places and then formatted; for example, a
            // duration of 90 divides to 1.5 before the minutes label is appended.
            mTvDuration.setText(CoinUtils.getDoubleTwoPlaces(CoinUtils.getDoubleAfterDivide(mMaterialDetail
                    .duration + "", "60", 2)) + " " + getString(R.string.minutes));

            mExpandabletextview.setText(mMaterialDetail.desc);

            // The learner count stays 0 when no statistics come back.
            int participant = 0;
            if (mMaterialDetail.statistics != null) {
                participant = mMaterialDetail.statistics.learnerCount;
            }
            mTvPeople.setText(getString(R.string.course_detail_join_num, CommonUtil.formateNumber(participant)));

            MaterialDetailResponse.MaterialSource materialSource = mMaterialDetail.source;
            // Without a source the organisation block is hidden, so its click handler cannot run
            // with a null mOrgId.
            if (materialSource != null) {
                mLayoutOrgInfo.setVisibility(View.VISIBLE);
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgOrgAvatar, materialSource.orgLogo));
                mTvOrgName.setText(materialSource.orgName);
                mTvOrgCreatTime.setText(getString(R.string.course_detail_create_time,
                        DateFormatUtils.getSpecificFormateDate(this, mMaterialDetail.createdAt),
                        DateFormatUtils.getSpecificFormateDate(this, mMaterialDetail.updatedAt)));
            } else {
                mLayoutOrgInfo.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        mExpandabletextview.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {

            }
        });
    }

    /**
     * @desc 根据来源类型控制底部按钮
     */
    private void initViewForChooseTutor() {
        // BILLING and SCAN_BILLING share one layout. A null or unknown type leaves both buttons
        // untouched by this method.
        if (TextUtils.equals("SEE_COURSE", mFromType)) {
            // 课程详情
            showCourseDetail();
        } else if (TextUtils.equals("BILLING", mFromType)) {
            // 计费辅导
            showChooseTutor();
        } else if (TextUtils.equals("SCAN_BILLING", mFromType)) {
            // 计费辅导
            showChooseTutor();
        } else if (TextUtils.equals("PLAN_COURSE", mFromType)) {
            // 课程计划
            showPlan();
        }
    }

    private void initAppBarLayout() {

        // Each state change clears the collapsing title and swaps the back icon. It uses white
        // only when fully collapsed; the expanded and in-between states use the alpha icon and
        // also clear the toolbar title.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                mCollapsingToolbarLayout.setTitle("");
                mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(CourseDetailActivity.this, R.color.white));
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

    /**
     * 课程详情
     */
    private void showCourseDetail() {
        mTvButtomLeft.setVisibility(View.GONE);
        mTvButtomRight.setVisibility(View.VISIBLE);
        mTvButtomRight.setText(getString(R.string.course_detail_detail));
    }

    /**
     * 计费辅导
     */
    private void showChooseTutor() {
        mTvButtomLeft.setVisibility(View.GONE);
        mTvButtomRight.setVisibility(View.VISIBLE);
        mTvButtomRight.setText(getString(R.string.course_detail_start_matching));
    }

    /**
     * 课程计划
     */
    private void showPlan() {
        // With a group id, mIsGreaterThanToday picks between booking on the left button alone and
        // a random match on the right button. Without a group id, only the right start-matching
        // button shows, as for billing.
        if (!TextUtils.isEmpty(mGroupId)) {
            // groupId不为空
            if (mIsGreaterThanToday) {
                // 预约日期大于今日
                mTvButtomLeft.setVisibility(View.VISIBLE);
                mTvButtomRight.setVisibility(View.GONE);

                if (mIsBooking) {
                    // 已预约
                    mTvButtomLeft.setText(getString(R.string.view_subscribe_info));
                } else {
                    // 未预约
                    mTvButtomLeft.setText(getString(R.string.subscribe_info));
                }
            } else {
                // 预约日期少于或等于今日
                mTvButtomRight.setVisibility(View.VISIBLE);
                // With mGroupId set, a click on this button takes the checkRecordPermission path
                // in onClick rather than starting practice directly.
                mTvButtomRight.setText(getString(R.string.random_match));

                if (mIsBooking) {
                    // 已预约
                    mTvButtomLeft.setVisibility(View.VISIBLE);
                    mTvButtomLeft.setText(getString(R.string.view_subscribe_info));
                } else {
                    // 未预约
                    mTvButtomLeft.setVisibility(View.GONE);
                }
            }
        } else {
            // groupId为空
            mTvButtomLeft.setVisibility(View.GONE);
            mTvButtomRight.setVisibility(View.VISIBLE);
            mTvButtomRight.setText(getString(R.string.course_detail_start_matching));
        }
    }

    /**
     * 头像
     */
    private void showLikeAvatar(List<StuTrainDetailResponse.LatelyUserInfo> latelyUsers) {
        if (latelyUsers == null) {
            return;
        }

        // Clearing first keeps a reload from stacking new avatars on top of the old ones.
        mLayPeopleAvatar.removeAllViews();
        // At most five avatars are shown; for example, eight users show the first five and three
        // users show three.
        int size = latelyUsers.size() <= 5 ? latelyUsers.size() : 5;
        for (int i = 0; i < size; i++) {
            StuTrainDetailResponse.LatelyUserInfo latelyUserInfo = latelyUsers.get(i);
            // Null entries are skipped but still use up one of the five slots, so fewer avatars
            // may appear.
            if (latelyUserInfo == null) {
                continue;
            }

            String avatar = latelyUserInfo.avatar;
            CircleImageView imageView = new CircleImageView(this, null);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each avatar after the first gets a -8dp left margin so the row overlaps; every
            // avatar is 26dp square with a 1dp border.
            if (i != 0) {
                layoutparams.setMargins(DensityUtil.getInstance(this).dip2px(-8), 0, 0, 0);
            }
            layoutparams.width = DensityUtil.getInstance(this).dip2px(26);
            layoutparams.height = DensityUtil.getInstance(this).dip2px(26);
            imageView.setLayoutParams(layoutparams);
            imageView.setBorderWidth(DensityUtil.getInstance(this).dip2px(1));
            imageView.setBorderColor(ContextCompat.getColor(this, R.color.clr_dadbdb));
            CommonUtil.getUPic(this, avatar, imageView);
            mLayPeopleAvatar.addView(imageView);
        }
    }

    private void showContent(String status) {
        // Only NORMAL shows the content and bottom bar. EMPTY and ERROR differ only in the retry
        // text, and any other string changes nothing.
        switch (status) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mLayButtom.setVisibility(View.VISIBLE);

                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mNestedScrollView.setVisibility(View.GONE);
                mLayButtom.setVisibility(View.GONE);

                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedScrollView.setVisibility(View.GONE);
                mLayButtom.setVisibility(View.GONE);

                mTvLoadFail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭刷新动画
     */
    private void stopRefresh() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * @desc 开始辅导
     */
    private void postPushMultiple() {
        // Builds a new request from the material, group, plan and series fields plus the user's
        // otherLanguage, then sends it. The duration goes as a string, for example 90 becomes
        // "90", and the reply arrives in postPushSuccess.
        mPushRequest = new PushMultipleTutorRequest();
        mPushRequest.setClientDuration(mMaterialDuration + "");
        mPushRequest.setGroupId(mGroupId);
        mPushRequest.setGroupName(mGroupName);
        mPushRequest.setMaterialId(mMaterialId);
        mPushRequest.setMaterialName(mMaterialName);
        mPushRequest.setPlaningId(mPlanId);
        mPushRequest.setServiceLan(WDApp.getInstance().getUserInfo2().otherLanguage);
        mPushRequest.setSeriesResId(mSeriesResid);
        if (mPresenter != null) {
            mPresenter.postPoponPushMultiple(mPushRequest);
        }
    }

    /**
     * @desc 检查网络是否连接并重新连接融云服务器
     */
    private void checkNetWorkAndReLoginRCSvr(boolean disMiss) {
        // With no network only the connection tip shows and nothing is sent; the flag is passed on
        // as the token-refresh choice.
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(disMiss);
        } else {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * @desc 重新连接融云服务器
     * isRefreshToken: 重连时是否刷新token
     */
    private void reLoginRCServer(final boolean isRefreshToken) {
        // When the client is already connected or still connecting, the outer else sends the
        // request at once, with no dialog.
        if (!WDRCContext.getInstance().isConnected() && !WDRCContext.getInstance().isConnecting()) {
            // Each call that finds the client down uses one of the attempts counted in mTimes.
            if (mTimes <= 3) {
                mTimes++;
                // The loading dialog stays until a reconnect callback or the tick's onFinish
                // dismisses it.
                ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
                mTick = new TickTick(15) {
                    @Override
                    public void onTick(int i) {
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

                // After 800 ms the connection is checked again: if it is still down, reconnect is
                // called; if it is up, the dialog is dropped and the request sent.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!WDRCContext.getInstance().isConnected()) {
                            WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {

                                @Override
                                public void onSuccess(String s) {
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }

                                    // Only the dismissal is posted to the UI thread;
                                    // postPushMultiple below runs on whichever thread delivers
                                    // this callback.
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();
                                        }
                                    });
                                    // This path sends the group match request after a reconnect.
                                    // Whether the link was already up or just came back,
                                    // postPushMultiple is called only here, in the connected
                                    // branch of this runnable, or in the else branch below.
                                    postPushMultiple();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // On an error the dialog closes and no request is sent, so the
                                    // user must press the button again.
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
                                    // An incorrect token clears the stored one, and the whole
                                    // check runs again with a token refresh, which uses up another
                                    // attempt.
                                    PreferenceUtils.setRongCloudTokenFromShared("");
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();
                                            checkNetWorkAndReLoginRCSvr(true);
                                        }
                                    });
                                }
                            }, isRefreshToken);
                        } else {
                            if (mTick != null) {
                                mTick.cancel();
                                mTick = null;
                            }
                            ProgressDialogLoading.dismissDialog();
                            postPushMultiple();
                        }
                    }

                }, 800);
            }
        } else {
            // Reached when the client is connected or connecting, so the request goes out right
            // away.
            postPushMultiple();
        }
    }

    public static void startCourseDetailActivity(Context activity, CourseDetailExtraInfo extraInfo
            , UserBasicInfoResponse.UserBasicInfo info, UserServicesResponse.UserServicesInfo userServicesInfo) {
        // Stores the extra, friend info and services info under the keys onCreate reads. The
        // shorter overloads pass null for whichever of the last two they omit.
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra(EXTRA_COURSEDETAIL, extraInfo);
        intent.putExtra("friend_info", info);
        intent.putExtra("userservices_info", userServicesInfo);
        activity.startActivity(intent);
    }

    public static void startCourseDetailActivity(Context activity, CourseDetailExtraInfo extraInfo, UserServicesResponse.UserServicesInfo userServicesInfo) {
        startCourseDetailActivity(activity, extraInfo, null, userServicesInfo);
    }

    public static void startCourseDetailActivity(Context activity, CourseDetailExtraInfo extraInfo, UserBasicInfoResponse.UserBasicInfo info) {
        startCourseDetailActivity(activity, extraInfo, info, null);
    }


    public static void startCourseDetailActivity(Context activity, CourseDetailExtraInfo extraInfo) {
        startCourseDetailActivity(activity, extraInfo, null, null);
    }

    /**
     * 埋点：TutorSendP2P_StartTrain
     * 由 AspectUtils.onCourseDetail 切面处理
     */
    private void setSensorData(String type) {
    }

    /**
     * 埋点：TutorSend_Confirm
     * 由 AspectUtils.onCourseDetail 切面处理
     */
    private void setSensorData(String type, String jsonStr) {
    }
}
