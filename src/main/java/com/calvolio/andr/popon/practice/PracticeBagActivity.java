/*
 * Shows one practice series and drives what the user can do with it. The presenter loads the
 * series detail. getStuTrainDetailSuccess then fills the header, builds one tab and page per
 * course resource, and sets the bottom-bar mode codes mButtomRight and mButtomLeft from the launch
 * type in the intent. onClick switches on those codes, and onPageSelected keeps the mMaterial*
 * fields on the course of the current page. Purchase and add-course flows come back through
 * onActivityResult, and joining comes back through postAttendTrainSuccess and postAttendTrainFail.
 * Tutor matching first checks the IM connection in reLoginRCServer, then sends postPushMultiple,
 * whose reply lands in postPushSuccess.
 */
package com.calvolio.andr.popon.practice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.CustomViewPager;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.StuTrainDetailResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTraining;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCourseData;
import com.calvolio.andr.external.otto.eventbusdata.AddTrainingData;
import com.calvolio.andr.external.otto.eventbusdata.AfterServiceData;
import com.calvolio.andr.external.otto.eventbusdata.MatchCourseData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.dialogFragment.PurchaseDialog;
import com.calvolio.andr.popon.gettutor.GetPracticeActivity;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.practice.fragment.CourseDetailedFrg;
import com.calvolio.andr.popon.practice.fragment.CourseSketchyFrg;
import com.calvolio.andr.popon.practice.fragment.CourseSketchyPresenter;
import com.calvolio.andr.popon.practiceseries.SeriesActivity;
import com.calvolio.andr.popon.tutorcoursedetailed.CourseDetailedActivity;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * View side of PracticeBagContract. The PracticeBagPresenter built in initData calls back into
 * networkError, getStuTrainDetailSuccess, postAttendTrainSuccess/Fail and postPushSuccess. The
 * activity also listens to its own ViewPager so that the selected page decides which course the
 * buttons act on.
 */
public class PracticeBagActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PracticeBagContract.View {
    /**
     * Intent extra keys. EXTRA_SERVICE_LV, EXTRA_SERVICE_LV_DISPLAY, EXTRA_SERVICE_TIME and
     * EXTRA_TRAIN_ID are also read back from the result intent of the purchase screen in
     * onActivityResult.
     */
    public static final String EXTRA_FROM_TYPE_PRACTICE = "from_type_practice";
    public static final String EXTRA_TRAIN_ID = "extra_train_id";
    public static final String EXTRA_SERIES_ID = "extra_series_id";
    public static final String EXTRA_SERVICE_LV = "extra_service_lv";
    public static final String EXTRA_SERVICE_LV_DISPLAY = "extra_service_lv_display";
    public static final String EXTRA_SERVICE_TIME = "extra_service_time";

    /**
     * Tells apart the two startActivityForResult calls made in onClick: purchase through
     * GetPracticeActivity, and adding courses through PracticeAddMaterialActivity.
     */
    private static final int REQUEST_CODE_BUY = 101;
    private static final int REQUEST_CODE_ADD = 102;

    @BindView(R.id.img_red_tips)
    ImageView mImgRedTips;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.tv_course_num)
    TextView mTvCourseNum;
    @BindView(R.id.expandabletextview)
    ExpandableTextView mExpandabletextview;
    /**
     * Failure text. It is shown when loading fails or returns no series, and tapping it reloads
     * the full page.
     */
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    /**
     * Left bottom button. Its action depends on mButtomLeft, and it is shown or hidden per launch
     * type and per page.
     */
    @BindView(R.id.rela_buy)
    RelativeLayout mRelaBuy;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;
    @BindView(R.id.tv_start_join)
    TextView mTvStartJoin;
    /**
     * Right bottom button. Its label and action are chosen by mButtomRight.
     */
    @BindView(R.id.rela_start_join)
    RelativeLayout mRelaStartJoin;
    /**
     * Shows the service level label and the remaining time once the user owns a training.
     */
    @BindView(R.id.tv_tutor_time)
    TextView mTvTutorTime;
    /**
     * Bottom bar holding both buttons. It is made visible only after a load that has at least one
     * course resource.
     */
    @BindView(R.id.lay_buttom)
    LinearLayout mLayButtom;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedScrollView;
    /**
     * Holds one CourseDetailedFrg page per course resource, paired with mTabs through
     * setupWithViewPager.
     */
    @BindView(R.id.viewpager)
    CustomViewPager mViewpager;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    /**
     * Row of overlapping avatars filled by showLikeAvatar.
     */
    @BindView(R.id.lay_people_avatar)
    LinearLayout mLayPeopleAvatar;
    /**
     * Hosts the recommended-series fragment added in initView. showRecommendSeries and
     * hintRecommendSerie toggle its visibility.
     */
    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;

    // mButtomRight:1: join practice
    // mButtomRight:2: start practice
    // mButtomRight:3: continue tutoring
    // mButtomRight;4: view course
    // mButtomRight;5: under training
    // mButtomRight;6: view course
    // mButtomRight;10: join in activities with group
    // mButtomRight;20: select course for matching
    private int mButtomRight = 1;
    /**
     * Mode of the left button. 1 opens the purchase flow, 4 opens the add-course screen. It
     * becomes 4 only for the ADD_SEE_COURSE launch type and otherwise stays 1.
     */
    private int mButtomLeft = 1;
    /**
     * Series discount and duration from the last full load, forwarded to GetPracticeActivity when
     * buying.
     */
    private double mDiscount;
    /**
     * Number of IM reconnect attempts. reLoginRCServer only tries while this is 3 or less, so one
     * activity instance gets at most four attempts (values 0 through 3).
     */
    private int mTimes;
    /**
     * Timer that hides the loading dialog when a reconnect gives no answer. Every callback cancels
     * it and sets it to null, so only one is live at a time.
     */
    private TickTick mTick;
    /**
     * Last matching request built by postPushMultiple. postPushSuccess hands it to
     * GetTutorShowActivity.
     */
    private PushMultipleTutorRequest mPushRequest;

    private PracticeBagContract.Presenter mPresenter;

    /**
     * Launch parameters read from the intent in onCreate. mTrainingId can later be replaced by the
     * server's training id or by the purchase result.
     */
    private String mSeriesId;
    private String mKitId;
    private String mUserType;
    private String mTrainingId;
    private String mFromType;

    /**
     * Series from the last non-refresh load. Its resources list is shared with the pager adapter's
     * elements and is updated in place after courses are added.
     */
    private StuTrainDetailResponse.SeriesInfo mSeriesInfo;
    private CoursePagerAdapter mCoursePagerAdapter;

    /**
     * Page selected after the adapter is set. The first tab is styled as selected on the
     * assumption that this stays 0.
     */
    private int mDefaultSelectTab = 0;
    private int mSeriesDuration;
    /**
     * Whether the course on the current page is already in the kit. It decides if the add-course
     * button shows in ADD_SEE_COURSE mode.
     */
    private boolean mIsAddedKit;
    private int mPosition = mDefaultSelectTab;
    private List<String> mCouserTitle;
    //course detail info
    private String mMaterialId;
    private String mMaterialName;
    private String mMaterialUrl;
    private String mMaterialCover;
    private String mMaterialDesc;
    private int mMaterialDuration;
    private String mSeriesResId;
    //server info as below
    private int mServiceTime;
    private String mServiceLv;
    private String mServiceLan;
    private String mGroupId;
    private String mGroupName;
    /**
     * Series title kept for the join tracking payload.
     */
    private String mTitle;

    /**
     * Otto handler. On AfterServiceData it reloads with isRefresh true, which only refreshes the
     * training and service fields and the tutor-time text, leaving tabs and pages as they are. It
     * does nothing once the activity is finishing.
     */
    @Subscribe
    public void setAfterServiceData(AfterServiceData data) {
        if (!isFinishingActivity() && mPresenter != null) {
            mPresenter.getTrainDetail(mSeriesId, mKitId, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters. Views are bound before initAppBarLayout uses appBarLayout. The
        // extras are read before initView checks mFromType and before initData loads with
        // mSeriesId and mKitId. The bus is registered before the first load can finish.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_bag);
        ButterKnife.bind(this);
        // Enables swipe-back on the layout's sliding pane.
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        initAppBarLayout();

        mFromType = getIntent().getStringExtra(EXTRA_FROM_TYPE_PRACTICE);
        mSeriesId = getIntent().getStringExtra(EXTRA_SERIES_ID);
        mKitId = getIntent().getStringExtra("extra_kit_id");
        mUserType = getIntent().getStringExtra("extra_user_type");
        mTrainingId = getIntent().getStringExtra(EXTRA_TRAIN_ID);
        // The service language for matching comes from the logged-in user's otherLanguage, not
        // from the intent.
        mServiceLan = WDApp.getInstance().getUserInfo2().otherLanguage;
        mGroupId = getIntent().getStringExtra("extra_group_id");
        mGroupName = getIntent().getStringExtra("extra_group_name");

        showToastByStrForTest(mFromType);
        // Registered here and unregistered in onDestroy, so setAfterServiceData only runs within
        // that span.
        OttoBus.getInstance().register(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Shows a dialog once per set flag. The flag is cleared to null before the dialog is
        // built, so later resumes skip it until the flag is set to "1" again.
        if ("1".equals(AppConfigsInfo.getInstance().getAutoRefunded())) {
            //强制弹框
            AppConfigsInfo.getInstance().setAutoRefunded(null);
            CommonYesNoDialog commonYesNoDialog = new CommonYesNoDialog.Builder()
                    .setmIsShowImg(true)
                    .setmIsShowTitle(false)
                    .setAvatar(R.drawable.dialog_time_enough)
                    .setContent(R.string.dialog_return_popcoin)
                    .setmIsShowCancel(false)
                    .setConfirm(R.string.is_ok)
                    .setListener(new CommonYesNoDialog.OnClickListener() {
                        @Override
                        public void setOnCancelClickListener() {

                        }

                        @Override
                        public void setOnConfirmClickListener() {

                        }
                    })
                    .build();
            // Both listener methods are empty, so either button only dismisses the dialog.
            commonYesNoDialog.show(getSupportFragmentManager(), "CommonYesNoFragment");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Sets up page tracking and, for every launch type except ADD_SEE_COURSE, adds the
     * recommended-series fragment with a CourseSketchyPresenter created for it.
     */
    private void initView() {
        mExpandabletextview.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {

            }
        });

        // Page changes call onPageSelected, which moves the material fields to the new course.
        mViewpager.addOnPageChangeListener(this);

        if (!TextUtils.equals(mFromType, "ADD_SEE_COURSE")) {
            CourseSketchyFrg courseSketchyFrg = CourseSketchyFrg.newInstance(mSeriesId);
            new CourseSketchyPresenter(this, courseSketchyFrg);
            replaceFragment(R.id.fra_container, courseSketchyFrg);
        }

    }

    private void initData() {
        // The presenter is created here, not through setPresenter. The first load passes isRefresh
        // false so that the whole page is built.
        mPresenter = new PracticeBagPresenter(this, this);
        mCouserTitle = new ArrayList<>();
        if (mPresenter != null) {
            mPresenter.getTrainDetail(mSeriesId, mKitId, false);
        }
    }

    private void initAppBarLayout() {
        // The navigation icon follows the app bar. It is the white icon when the bar is fully
        // collapsed and the alpha icon when expanded or in between. Titles are blanked on every
        // change.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                mCollapsingToolbarLayout.setTitle("");
                mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(PracticeBagActivity.this, R.color.white));

                if (state == State.EXPANDED) {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_white);
                } else {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                }
            }
        });
    }

    private void showRecommendSeries() {
        mFraContainer.setVisibility(View.VISIBLE);
    }

    private void hintRecommendSerie() {
        mFraContainer.setVisibility(View.GONE);
    }

    /**
     * Shows at most seven recent users as 32dp circles. Each one after the first overlaps the
     * previous by 8dp through a negative left margin. A null list keeps the current avatars. A
     * null entry is skipped but still counts toward the seven, so with 10 users where the second
     * is null, six avatars show.
     */
    private void showLikeAvatar(List<StuTrainDetailResponse.LatelyUserInfo> list) {
        if (list == null) {
            return;
        }
        // Clearing first means a repeated call replaces the avatars rather than adding to them.
        mLayPeopleAvatar.removeAllViews();
        int count = list.size() > 7 ? 7 : list.size();
        for (int i = 0; i < count; i++) {
            StuTrainDetailResponse.LatelyUserInfo info = list.get(i);
            if (info == null) {
                continue;
            }
            String avatar = info.avatar;
            CircleImageView imageView = new CircleImageView(this, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                lp.setMargins(DensityUtil.getInstance(PracticeBagActivity.this).dip2px(-8), 0, 0, 0);
            }
            lp.width = DensityUtil.getInstance(PracticeBagActivity.this).dip2px(32);
            lp.height = DensityUtil.getInstance(PracticeBagActivity.this).dip2px(32);
            imageView.setLayoutParams(lp);
            imageView.setBorderWidth(DensityUtil.getInstance(PracticeBagActivity.this).dip2px(1));
            imageView.setBorderColor(ContextCompat.getColor(PracticeBagActivity.this, R.color.clr_dadbdb));
            CommonUtil.getUPic(this, avatar, imageView);
            mLayPeopleAvatar.addView(imageView);
        }
    }

    /**
     * Builds the tutor-matching request from the current course, the service fields and the group,
     * then sends it through the presenter. For GROUP_PRACTICE the client amount is "0"; other
     * launch types leave the amount unset. The reply arrives in postPushSuccess.
     */
    private void postPushMultiple() {
        mPushRequest = new PushMultipleTutorRequest();
        //pay consumer for activity
        if (TextUtils.equals("GROUP_PRACTICE", mFromType)) {
            mPushRequest.setClientAmount("0");
        }

        // The duration is sent as a string, so 1500 becomes "1500".
        mPushRequest.setClientDuration("" + mMaterialDuration); //从当前资源中取duration
        mPushRequest.setGroupId(mGroupId);
        mPushRequest.setGroupName(mGroupName);
        mPushRequest.setMaterialId(mMaterialId);
        mPushRequest.setMaterialName(mMaterialName);
        mPushRequest.setSeriesResId(mSeriesResId);
        mPushRequest.setServiceLan(mServiceLan);
        mPushRequest.setServiceLv(mServiceLv);
        mPushRequest.setTrainingId(mTrainingId);

        if (mPresenter != null) {
            mPresenter.postPoponPushMultiple(mPushRequest);
        }
    }

    /**
     * The argument is ignored because mPresenter is assigned in initData.
     */
    @Override
    public void setPresenter(Object o) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Copies the resource at the new page into the material fields. The size check ignores
     * positions past the list. If the resource has no detail, the material fields keep the
     * previous page's values, while mIsAddedKit still updates.
     */
    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        if (mSeriesInfo != null && mSeriesInfo.resources != null && mSeriesInfo.resources.size() > mPosition) {
            StuTrainDetailResponse.ResourcesInfo resourcesInfo = mSeriesInfo.resources.get(mPosition);
            mIsAddedKit = resourcesInfo.addedKit;
            if (resourcesInfo.detail != null) {
                mMaterialId = resourcesInfo.detail.id;
                mMaterialName = resourcesInfo.detail.title;
                mMaterialUrl = resourcesInfo.detail.url;
                mMaterialDuration = resourcesInfo.detail.duration;
                mSeriesResId = resourcesInfo.id;//items courses id
                mMaterialDesc = resourcesInfo.detail.desc;
                mMaterialCover = resourcesInfo.detail.cover;
            }
            // Only in ADD_SEE_COURSE mode the add-course button follows the page: hidden when the
            // course is already in the kit, shown otherwise.
            if (TextUtils.equals("ADD_SEE_COURSE", mFromType)) {
                if (mIsAddedKit) {
                    mRelaBuy.setVisibility(View.GONE);
                } else {
                    mRelaBuy.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * All three buttons go through CommonUtil.isNotFastDoubleClick first, so quick repeat taps are
     * dropped.
     */
    @OnClick({R.id.tv_load_fail, R.id.rela_buy, R.id.rela_start_join})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick() && mPresenter != null) {
                    mPresenter.getTrainDetail(mSeriesId, mKitId, false);
                }
                break;
            case R.id.rela_buy:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Mode 1 buys: it opens GetPracticeActivity in buy mode with the series and
                    // current course. Its RESULT_OK reply is handled under REQUEST_CODE_BUY.
                    if (mButtomLeft == 1) {
                        Intent getPracticeIntent = new Intent(this, GetPracticeActivity.class);
                        getPracticeIntent.putExtra("extra_is_buy", true);
                        getPracticeIntent.putExtra("extra_series_id_get", mSeriesId);
                        getPracticeIntent.putExtra("extra_material_id", mMaterialId);
                        getPracticeIntent.putExtra("extra_material_name", mMaterialName);
                        getPracticeIntent.putExtra("extra_series_duration", mSeriesDuration);
                        getPracticeIntent.putExtra("extra_series_discount", mDiscount);
                        getPracticeIntent.putExtra("extra_series_resid", mSeriesResId);
                        getPracticeIntent.putExtra("extra_train_id", mTrainingId);

                        startActivityForResult(getPracticeIntent, REQUEST_CODE_BUY);
                    } else if (mButtomLeft == 4) {
                        //add course
                        if (null != mPresenter && !TextUtils.isEmpty(mKitId) && !TextUtils.isEmpty(mMaterialId)) {
                            Intent intent = new Intent(PracticeBagActivity.this, PracticeAddMaterialActivity.class);
                            intent.putExtra("extra_resourcesinfos", (Serializable) mSeriesInfo.resources);
                            intent.putExtra("extra_kit_id", mKitId);
                            startActivityForResult(intent, REQUEST_CODE_ADD);
                        } else {
                            L.e(TAG, "mKitId == null || mMaterialId == null");
                        }
                    }
                }
                break;
            case R.id.rela_start_join:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Mode codes set by getStuTrainDetailSuccess and the attend callbacks. 1
                    // joins, 2 starts practice, 3 and 5 call checkRecordPermission from the base
                    // class, 4 and 6 open the course page, 10 returns the course to an activity
                    // flow, and 20 returns it for matching.
                    if (mButtomRight == 1) {
                        //join practice
                        if (mPresenter != null) {
                            mPresenter.postAttendTrain(mSeriesId);
                        }
                    } else if (mButtomRight == 2) {
                        //start practice
                        setSensorDataStart();

                        GetPracticeActivity.startGetPracticeActivity(PracticeBagActivity.this, mMaterialId, mMaterialName, mSeriesResId, mMaterialDuration, null, mTrainingId);
                    } else if (mButtomRight == 3) {
                        //continue tutoring
                        //client record voice
                        checkRecordPermission();
                    } else if (mButtomRight == 4) {
                        //view course
                        CourseDetailedActivity.startCourseDetailsActivity(PracticeBagActivity.this, mMaterialUrl, mMaterialName);
                    } else if (mButtomRight == 5) {
                        //practicing
                        checkRecordPermission();
                    } else if (mButtomRight == 6) {
                        //study with group
                        CourseDetailedActivity.startCourseDetailsActivity(PracticeBagActivity.this, mMaterialUrl, mMaterialName);
                    } else if (mButtomRight == 10) {
                        //ADD_ACTIVITIES
                        ActivitiesCourseData activitiesCourseData = new ActivitiesCourseData();
                        activitiesCourseData.id = mMaterialId;
                        activitiesCourseData.name = mMaterialName;
                        activitiesCourseData.cover = mMaterialCover;
                        activitiesCourseData.desc = mMaterialDesc;
                        activitiesCourseData.duration = String.valueOf(mMaterialDuration);
                        OttoBus.getInstance().post(activitiesCourseData);
                        appManager.finishActivity(TutorKitShowActivity.class);
                        appManager.finishActivity(SeriesActivity.class);
                        finish();
                    } else if (mButtomRight == 20) {
                        // Mode 20 posts the course and training ids as MatchCourseData, closes
                        // SeriesActivity and finishes.
                        MatchCourseData matchCourseData = new MatchCourseData();
                        matchCourseData.id = mMaterialId;
                        matchCourseData.name = mMaterialName;
                        matchCourseData.duration = mMaterialDuration;
                        matchCourseData.seriesResId = mSeriesResId;
                        matchCourseData.trainingId = mTrainingId;

                        OttoBus.getInstance().post(matchCourseData);
                        appManager.finishActivity(SeriesActivity.class);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void startRecord() {
        // After the base class's work, it forces the IM connection check. When that check passes,
        // the matching request is sent.
        super.startRecord();

        checkNetWorkAndReLoginRCSvr(true);
    }

    @Override
    public void networkError() {
        // Full failure state. The retry text shows and the content is made INVISIBLE, which keeps
        // its layout space.
        if (!isFinishingActivity()) {
            mTvLoadFail.setVisibility(View.VISIBLE);
            mNestedScrollView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void networkError2() {
        // Network failure that only shows a toast, leaving the current content in place.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void getStuTrainDetailSuccess(StuTrainDetailResponse.StuTrainDetailInfo detailInfo, boolean isRefresh) {
        if (!isFinishingActivity()) {
            if (detailInfo == null) {
                mTvLoadFail.setVisibility(View.VISIBLE);
                return;
            }

            if (isRefresh) {
                // Service fields change only when the response has both a training and a service
                // level. Otherwise the previous values stay.
                if (detailInfo.userTraining != null && detailInfo.userTraining.serviceLv != null) {
                    mServiceLv = detailInfo.userTraining.serviceLv.extra;
                    serviceLvDisplay = detailInfo.userTraining.serviceLv.display;
                    mServiceTime = detailInfo.userTraining.remainingDuration;
                    mTrainingId = detailInfo.userTraining.id;
                    // The remaining duration goes through CoinUtils.getDoubleAfterDivide with "60"
                    // and 0 before the minutes label is added.
                    mTvTutorTime.setText(serviceLvDisplay + " · " + CoinUtils.getDoubleAfterDivide("" + mServiceTime, "60", 0) + " " + getString(R.string.minutes));
                }
            } else {
                if (detailInfo.userTraining != null && detailInfo.userTraining.serviceLv != null) {
                    mServiceLv = detailInfo.userTraining.serviceLv.extra;
                    serviceLvDisplay = detailInfo.userTraining.serviceLv.display;
                    mServiceTime = detailInfo.userTraining.remainingDuration;
                    mTrainingId = detailInfo.userTraining.id;
                }

                // With no series in the response, only the retry text is shown and the content
                // stays hidden.
                if (detailInfo.series != null) {
                    mSeriesInfo = detailInfo.series;
                    mDiscount = detailInfo.series.discount;
                    mSeriesDuration = detailInfo.series.duration;
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mIvCover, mSeriesInfo.cover));
                    mTitle = mSeriesInfo.title;
                    mTvTitle.setText(mSeriesInfo.title);
                    mTvLevel.setText(mSeriesInfo.difficulty == null ? "" : mSeriesInfo.difficulty.display);
                    mTvCourseNum.setText(getString(R.string.series_list_courses, mSeriesInfo.resourceNum));
                    mExpandabletextview.setText(mSeriesInfo.desc);

                    mTvPeople.setText(getString(R.string.series_list_join, mSeriesInfo.joinUserCount));
                    showLikeAvatar(detailInfo.trainingUsers);

                    // With an empty or missing resource list, the header is filled but no pager,
                    // tabs or bottom bar are set up.
                    if (mSeriesInfo.resources != null && mSeriesInfo.resources.size() > 0) {
                        // A new adapter on each full load, so a reload via the retry text rebuilds
                        // every page.
                        mCoursePagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), mSeriesInfo.resources);
                        mViewpager.setAdapter(mCoursePagerAdapter);
                        mViewpager.setCurrentItem(mDefaultSelectTab);
                        mViewpager.setOffscreenPageLimit(mCouserTitle.size());

                        mTabs.setupWithViewPager(mViewpager);
                        for (int i = 0; i < mCoursePagerAdapter.getCount(); i++) {
                            TabLayout.Tab tab = mTabs.getTabAt(i);
                            // Each tab gets a custom view. Only the selected tab shows its title
                            // and underline, and every tab shows its number.
                            tab.setCustomView(R.layout.item_tab_practice);
                            ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).setText(mSeriesInfo.resources.get(i).detail == null ? "" : mSeriesInfo.resources.get(i).detail.title);
                            TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_num);
                            // Numbers are padded to two digits: index 0 shows "01", index 8 shows
                            // "09", index 9 shows "10".
                            if (i < 9) {
                                textView.setText("0" + (i + 1));
                            } else {
                                textView.setText("" + (i + 1));
                            }

                            // Index 0 is styled as selected to match mDefaultSelectTab. From here
                            // on the listener below restyles tabs as the selection moves.
                            if (i == 0) {
                                ((TextView) tab.getCustomView().findViewById(R.id.tv_num)).setTextColor(ContextCompat.getColor(PracticeBagActivity.this, R.color.clr_2c3440));
                                tab.getCustomView().findViewById(R.id.v_line).setVisibility(View.VISIBLE);
                                tab.getCustomView().findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                            } else {
                                ((TextView) tab.getCustomView().findViewById(R.id.tv_num)).setTextColor(ContextCompat.getColor(PracticeBagActivity.this, R.color.clr_959faf));
                                tab.getCustomView().findViewById(R.id.v_line).setVisibility(View.INVISIBLE);
                                tab.getCustomView().findViewById(R.id.tv_title).setVisibility(View.GONE);
                            }
                        }

                        // Selecting a tab restyles it and moves the pager there. Any exception in
                        // the restyling, such as a missing custom view, is caught and ignored.
                        mTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                try {
                                    ((TextView) tab.getCustomView().findViewById(R.id.tv_num)).setTextColor(ContextCompat.getColor(PracticeBagActivity.this, R.color.clr_2c3440));
                                    tab.getCustomView().findViewById(R.id.v_line).setVisibility(View.VISIBLE);
                                    tab.getCustomView().findViewById(R.id.tv_title).setVisibility(View.VISIBLE);

                                    mViewpager.setCurrentItem(tab.getPosition());
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                                try {
                                    ((TextView) tab.getCustomView().findViewById(R.id.tv_num)).setTextColor(ContextCompat.getColor(PracticeBagActivity.this, R.color.clr_959faf));
                                    tab.getCustomView().findViewById(R.id.v_line).setVisibility(View.INVISIBLE);
                                    tab.getCustomView().findViewById(R.id.tv_title).setVisibility(View.GONE);
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });

                        //init materialId as below
                        StuTrainDetailResponse.ResourcesInfo resourcesInfo = mSeriesInfo.resources.get(mDefaultSelectTab);
                        if (resourcesInfo.detail != null) {
                            mMaterialId = resourcesInfo.detail.id;
                            mMaterialName = resourcesInfo.detail.title;
                            mMaterialUrl = resourcesInfo.detail.url;
                            mMaterialDuration = resourcesInfo.detail.duration;
                            mSeriesResId = resourcesInfo.id;//items courses id
                            mMaterialDesc = resourcesInfo.detail.desc;
                            mMaterialCover = resourcesInfo.detail.cover;
                        }

                        mIsAddedKit = resourcesInfo.addedKit;
                        // Picks the button modes by launch type. GROUP_PRACTICE: Student gets 5,
                        // Tutor gets 6, any other user type keeps the current mode. JOIN_PRACTICE:
                        // a purchased training gets 3, an unpurchased one gets 2, no training gets
                        // 1. ADD_SEE_COURSE gets 4 for both buttons, ADD_ACTIVITIES gets 10,
                        // MATCH_COURSE gets 20. Other types change nothing.
                        if (TextUtils.equals("GROUP_PRACTICE", mFromType)) {
                            showRecommendSeries();

                            if ("Student".equalsIgnoreCase(mUserType)) {
                                mRelaBuy.setVisibility(View.GONE);
                                mTvStartJoin.setText(getString(R.string.train_detail_started));
                                mButtomRight = 5;
                            } else if ("Tutor".equalsIgnoreCase(mUserType)) {
                                //study with group
                                mRelaBuy.setVisibility(View.GONE);
                                mTvStartJoin.setText(getString(R.string.train_detail_view_course));
                                mTvTutorTime.setVisibility(View.GONE);
                                mButtomRight = 6;
                            }

                        } else if (TextUtils.equals("JOIN_PRACTICE", mFromType)) {
                            showRecommendSeries();
                            // A training counts as existing only when it has a non-empty id.
                            // Without one the user must first join (mode 1).
                            if (detailInfo.userTraining != null && !TextUtils.isEmpty(detailInfo.userTraining.id)) {
                                if (detailInfo.userTraining.curPurchased) {
                                    mRelaBuy.setVisibility(View.GONE);
                                    mTvStartJoin.setText(getString(R.string.train_detail_started));
                                    mTvTutorTime.setText(serviceLvDisplay + " · " + CoinUtils.getDoubleAfterDivide("" + mServiceTime, "60", 0) + " " + getString(R.string.minutes));
                                    mTvTutorTime.setVisibility(View.VISIBLE);
                                    mButtomRight = 3;
                                } else {
                                    mRelaBuy.setVisibility(View.VISIBLE);
                                    mImgRedTips.setVisibility(View.VISIBLE);
                                    mTvBuy.setText(getString(R.string.train_detail_purchase));
                                    mTvStartJoin.setText(getString(R.string.train_detail_start));
                                    mButtomRight = 2;
                                }
                            } else {
                                //join practice
                                mRelaBuy.setVisibility(View.GONE);
                                mTvStartJoin.setText(getString(R.string.train_detail_join));
                                mTvTutorTime.setVisibility(View.GONE);
                                mButtomRight = 1;
                            }
                        } else if (TextUtils.equals("ADD_SEE_COURSE", mFromType)) {
                            hintRecommendSerie();

                            // Both branches set the same label and hidden dot. Only the button's
                            // visibility differs, depending on whether the default course is
                            // already in the kit.
                            if (mIsAddedKit) {
                                mRelaBuy.setVisibility(View.GONE);
                                //add course
                                mImgRedTips.setVisibility(View.INVISIBLE);
                                mTvBuy.setText(getString(R.string.train_detail_add_course));
                            } else {
                                mRelaBuy.setVisibility(View.VISIBLE);
                                //add course
                                mImgRedTips.setVisibility(View.INVISIBLE);
                                mTvBuy.setText(getString(R.string.train_detail_add_course));
                            }
                            //view course
                            mTvStartJoin.setText(getString(R.string.train_detail_view_course));
                            mTvTutorTime.setVisibility(View.GONE);
                            mButtomRight = 4;
                            mButtomLeft = 4;
                        } else if (TextUtils.equals("ADD_ACTIVITIES", mFromType)) {
                            mRelaBuy.setVisibility(View.GONE);
                            mTvStartJoin.setText(getString(R.string.train_detail_add_course));
                            mTvTutorTime.setVisibility(View.GONE);
                            mButtomRight = 10;
                        } else if (TextUtils.equals("MATCH_COURSE", mFromType)) {
                            mRelaBuy.setVisibility(View.GONE);
                            //select course
                            mTvStartJoin.setText(getString(R.string.select_course));
                            mTvTutorTime.setVisibility(View.GONE);
                            mButtomRight = 20;
                        }
                        mLayButtom.setVisibility(View.VISIBLE);
                    }

                    mTvLoadFail.setVisibility(View.GONE);
                    mNestedScrollView.setVisibility(View.VISIBLE);
                } else {
                    mTvLoadFail.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * After a successful join, it tells bus listeners a training was added, records a tracking
     * payload, and switches to mode 2 with the purchase button. The bus post and tracking happen
     * even while finishing, while the view changes do not.
     */
    @Override
    public void postAttendTrainSuccess() {
        OttoBus.getInstance().post(new AddTrainingData());
        SensorsTraining sensorsTraining = new SensorsTraining();
        sensorsTraining.train_id = mSeriesId;
        sensorsTraining.train_name = mTitle;

        setSensorData(new Gson().toJson(sensorsTraining));

        if (!isFinishingActivity()) {
            mRelaBuy.setVisibility(View.VISIBLE);
            mImgRedTips.setVisibility(View.VISIBLE);
            mTvBuy.setText(getString(R.string.train_detail_purchase));
            mTvStartJoin.setText(getString(R.string.train_detail_start));
            mButtomRight = 2;
        }
    }

    /**
     * Error code 7010 switches to the same mode 2 state as a successful join. 7012 shows a toast.
     * Any other code is ignored.
     */
    @Override
    public void postAttendTrainFail(int errorCode) {
        if (!isFinishingActivity()) {
            switch (errorCode) {
                case 7010:

                    mRelaBuy.setVisibility(View.VISIBLE);
                    mImgRedTips.setVisibility(View.VISIBLE);
                    mTvBuy.setText(getString(R.string.train_detail_purchase));
                    mTvStartJoin.setText(getString(R.string.train_detail_start));
                    mButtomRight = 2;
                    break;
                case 7012:
                    showToastByID(R.string.api_7012);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Display label of the service level, from the detail response or the purchase result. It is
     * shown in the tutor-time text and in PurchaseDialog.
     */
    private String serviceLvDisplay;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. A cancelled purchase or add leaves the screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            // The purchase went through. Bus listeners are told, the service fields are replaced
            // from the result, the screen switches to mode 3 with the tutor-time text, and a
            // PurchaseDialog shows the level and time. The result intent is read as non-null here.
            if (requestCode == REQUEST_CODE_BUY) {
                OttoBus.getInstance().post(new AddTrainingData());
                //交易成功
                mServiceLv = data.getStringExtra(EXTRA_SERVICE_LV);
                serviceLvDisplay = data.getStringExtra(EXTRA_SERVICE_LV_DISPLAY);
                mServiceTime = data.getIntExtra(EXTRA_SERVICE_TIME, 0);
                mTrainingId = data.getStringExtra(EXTRA_TRAIN_ID);

                mRelaBuy.setVisibility(View.GONE);
                mTvStartJoin.setText(getString(R.string.train_detail_started));
                mTvTutorTime.setText(serviceLvDisplay + " · " + CoinUtils.getDoubleAfterDivide("" + mServiceTime, "60", 0) + " " + getString(R.string.minutes));

                mTvTutorTime.setVisibility(View.VISIBLE);
                mButtomRight = 3;

                PurchaseDialog purchaseDialog = new PurchaseDialog(serviceLvDisplay, "" + CoinUtils.getDoubleAfterDivide("" + mServiceTime, "60", 0));
                purchaseDialog.setListener(new PurchaseDialog.OnClickListener() {
                    @Override
                    public void setOnConfirmClickListener() {

                    }
                });
                purchaseDialog.show(getSupportFragmentManager(), "PurchaseDialog");
            } else if (requestCode == REQUEST_CODE_ADD) {
                // List of resources added to the kit, returned by PracticeAddMaterialActivity.
                // Nothing happens if either list is missing or empty.
                List<StuTrainDetailResponse.ResourcesInfo> infos = (List<StuTrainDetailResponse.ResourcesInfo>) data.getSerializableExtra("extra_resourcesinfos_result");

                if (mSeriesInfo == null || mSeriesInfo.resources == null || mSeriesInfo.resources.size() <= 0 || infos == null || infos.size() <= 0) {
                    return;
                }

                boolean current = false;

                // Marks each series resource whose detail id matches a returned id as added. For
                // example, with series ids A, B, C and B returned, only B is marked. current
                // becomes true when the current material id is among the returned ids, whatever
                // the outer index.
                for (int i = 0; i < mSeriesInfo.resources.size(); i++) {
                    String id = mSeriesInfo.resources.get(i).detail == null ? null : mSeriesInfo.resources.get(i).detail.id;
                    for (int j = 0; j < infos.size(); j++) {
                        if (infos.get(j).detail == null) {
                            continue;
                        }
                        String resTmpId = infos.get(j).detail.id;
                        if (TextUtils.equals(id, resTmpId)) {
                            // This changes the shared ResourcesInfo objects, so later page
                            // selections read the new addedKit value.
                            mSeriesInfo.resources.get(i).addedKit = true;
                        }
                        if (TextUtils.equals(mMaterialId, resTmpId)) {
                            current = true;
                        }
                    }
                }

                // Flags the kit for refresh whenever valid lists came back, even if no id matched.
                AppConfigsInfo.getInstance().setIsUpdateKit(true);

                // Hides the add-course button only if the course on screen was among those added.
                if (current) {
                    if (!isFinishingActivity()) {
                        mRelaBuy.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void postPushSuccess(MatchingInfoResponse matchingInfoResponse, boolean isOpenMatch) {
        if (!isFinishingActivity() && matchingInfoResponse != null) {
            if (200 == matchingInfoResponse.code) {
                if (matchingInfoResponse.result != null) {
                    SensorsTutorMatch sensorsTutorMatch = new SensorsTutorMatch();
                    sensorsTutorMatch.service_lvl = mServiceLv;
                    sensorsTutorMatch.service_duration = mMaterialDuration;
                    sensorsTutorMatch.target_id = matchingInfoResponse.result.targetId;
                    sensorsTutorMatch.train_id = mTrainingId;
                    sensorsTutorMatch.org_id = mGroupId;
                    sensorsTutorMatch.course_id = mMaterialId;
                    sensorsTutorMatch.from = "buy";
                    sensorsTutorMatch.type = "match";

                    // The same JSON goes to the tracking hook and to the next screen as
                    // extra_match_info.
                    String info = new Gson().toJson(sensorsTutorMatch);
                    setSensorDataService(info);

                    AnalyticsUtils.matchTutor(PracticeBagActivity.this, "match");

                    if (matchingInfoResponse.result.mCount > 0 || !isOpenMatch) {
                        Intent intent = new Intent(this, GetTutorShowActivity.class);
                        intent.putExtra("extra_bundle_target_id", matchingInfoResponse.result.targetId);
                        intent.putExtra("extra_match_count", matchingInfoResponse.result.mCount);
                        intent.putExtra("extra_droptimes", matchingInfoResponse.result.dropTimes);
                        // The request is passed along so the next screen has the same course and
                        // service values.
                        intent.putExtra("extra_publish_request", mPushRequest);
                        intent.putExtra("extra_match_info", info);
                        startActivity(intent);
                    } else {
                        showToastByStr(getString(R.string.toast_group_tutors_null));
                    }
                }
            } else if (8031 == matchingInfoResponse.code) {
                // Confirming opens the wallet top-up screen; cancelling does nothing.
                new ProDialog4YesNo.Builder(PracticeBagActivity.this).setMessage(getString(R.string.api_8031)).setOkStr(getString(R.string.wallet_topup)).setCancelStr(getString(R.string.cancel_dialog)).setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        Intent intent = new Intent();
                        intent.setClass(PracticeBagActivity.this, WalletTopUpActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
            } else if (8030 == matchingInfoResponse.code) {
                showToastByID(R.string.match_dropTimes_more);
            } else {
                showToastByStrForTest("" + matchingInfoResponse.code);
                if (!TextUtils.isEmpty(matchingInfoResponse.codemsg)) {
                    showToastByStr(matchingInfoResponse.codemsg);
                }
            }
        }
    }

    @Override
    public void postPushFailure() {

    }

    /**
     * Packs every launch parameter into the intent. The shorter overloads below pass null for the
     * values they lack, and onCreate reads them back under the same keys.
     */
    public static void startPracticeBagActivity(Context context, String fromType,
                                                String seriesId, String kitId, String userType,
                                                String trainID, String groupId, String groupName) {
        Intent intent = new Intent(context, PracticeBagActivity.class);
        intent.putExtra(EXTRA_FROM_TYPE_PRACTICE, fromType);
        intent.putExtra(EXTRA_SERIES_ID, seriesId);
        intent.putExtra("extra_kit_id", kitId);
        intent.putExtra(EXTRA_TRAIN_ID, trainID);
        intent.putExtra("extra_user_type", userType);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_group_name", groupName);

        context.startActivity(intent);
    }

    /**
     * startPracticeBagActivityByH5 builds the same intent as this overload.
     */
    public static void startPracticeBagActivity(Context context, String fromType, String seriesId) {
        startPracticeBagActivity(context, fromType, seriesId, null, null, null, null, null);
    }

    public static void startPracticeBagActivityByKit(Context context, String fromType, String seriesId, String kitId) {
        startPracticeBagActivity(context, fromType, seriesId, kitId, null, null, null, null);
    }

    public static void startPracticeBagActivityByGroup(Context context, String fromType, String seriesId, String userType, String groupId, String groupName) {
        startPracticeBagActivity(context, fromType, seriesId, null, userType, null, groupId, groupName);
    }

    public static void startPracticeBagActivityByTrain(Context context, String fromType, String seriesId, String trainID) {
        startPracticeBagActivity(context, fromType, seriesId, null, null, trainID, null, null);
    }

    public static void startPracticeBagActivityByH5(Context context, String fromType, String seriesId) {
        startPracticeBagActivity(context, fromType, seriesId, null, null, null, null, null);
    }

    /**
     * Pager adapter with one CourseDetailedFrg per resource. It copies the given list into its
     * own, so later changes to the list do not change the page count. The elements are shared with
     * mSeriesInfo.resources.
     */
    class CoursePagerAdapter extends FragmentPagerAdapter {
        List<StuTrainDetailResponse.ResourcesInfo> mResources;

        public CoursePagerAdapter(FragmentManager fm, List<StuTrainDetailResponse.ResourcesInfo> resources) {
            super(fm);
            if (mResources == null) {
                mResources = new ArrayList<StuTrainDetailResponse.ResourcesInfo>();
            }
            // The list is freshly created just above, so clearing it has no effect before addAll.
            mResources.clear();
            mResources.addAll(resources);
        }

        /**
         * Can return null when the resource is null or the fragment cannot be created (see
         * getItemByPosition).
         */
        @Override
        public Fragment getItem(int position) {
            return getItemByPosition(mResources.get(position));
        }

        @Override
        public int getCount() {
            return mResources.size();
        }
    }

    /**
     * Wraps one resource in a Bundle under "extra_coursedetail_info" for CourseDetailedFrg. Any
     * exception during creation is caught and gives null.
     */
    private Fragment getItemByPosition(StuTrainDetailResponse.ResourcesInfo resourcesInfo) {
        if (resourcesInfo != null) {
            try {
                Bundle bundle = new Bundle();
                bundle.putSerializable("extra_coursedetail_info", resourcesInfo);
                return CourseDetailedFrg.newInstance(bundle, "");
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Without a network it shows a toast and stops. Otherwise it continues to the IM check, which
     * ends in postPushMultiple.
     */
    private void checkNetWorkAndReLoginRCSvr(boolean force) {
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(force);
        } else {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * If IM is connected or connecting, the matching request is sent at once. Otherwise it shows a
     * loading dialog, starts a timer that hides it, and reconnects after a delay. Once mTimes is
     * above 3, a disconnected call does nothing: no dialog, no request, no toast.
     */
    private void reLoginRCServer(boolean force) {
        if (!WDRCContext.getInstance().isConnected() && !WDRCContext.getInstance().isConnecting()) {
            if (mTimes <= 3) {
                mTimes++;
                ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
                // TickTick built with 15. Its onFinish cancels itself, clears mTick and hides the
                // loading dialog, so the dialog goes away even if no reconnect callback arrives.
                mTick = new TickTick(15) {
                    @Override
                    public void onTick(int tick) {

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
                // Waits 800 ms, then reconnects only if IM is still not connected; if it has
                // connected meanwhile, the push is sent at once.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!WDRCContext.getInstance().isConnected()) {
                            // Each callback cancels the timer first so its onFinish cannot run
                            // afterwards. The dialog is dismissed through post2UIRunnable so that
                            // the work runs on the UI thread.
                            WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                                @Override
                                public void onSuccess(String s) {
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
                                    // Only after a successful reconnect is the matching request
                                    // sent.
                                    postPushMultiple();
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
                                    PreferenceUtils.setRongCloudTokenFromShared("");
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();
                                            checkNetWorkAndReLoginRCSvr(true);
                                        }
                                    });
                                }
                            }, force);
                        } else {
                            // IM connected during the delay. The timer and dialog are cleared and
                            // the request is sent at once.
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
            postPushMultiple();
        }
    }

    // sensor tracking: these methods are hooked by the sensors aspect (AspectUtils)
    private void setSensorData(String info) {
    }

    /**
     * Receives the JSON of SensorsTutorMatch built in postPushSuccess.
     */
    private void setSensorDataService(String info) {
    }

    /**
     * Called just before the practice screen opens in mode 2.
     */
    private void setSensorDataStart() {
    }
}
