/*
 * Shows the running state of one training-camp activity, identified by the id, title and teacher
 * flag in the launching Intent. onCreate binds views, registers on the Otto bus, builds the
 * presenter and calls initData, which shows the progress layout and asks the presenter for the
 * activity index; the answer arrives in postSuccess, postFail or networkError. postSuccess either
 * hands off to the end screen, or fills today's resource list, the completion members and a
 * countdown to midnight, or, with nothing scheduled today, shows hot activities and a
 * recommended-course fragment. Plan, group and date fields stored by postSuccess are read later by
 * the click handlers. The countdown's finish, a completion event on the bus and the retry button
 * all reload through the presenter.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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

import com.mob.MobSDK;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse.CurRecruitIdentify;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse.HotOrgActivityPage;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse.ProgressDataVto;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse.ResourceInfo;
import com.calvolio.andr.entity.response.RecruitMemberResponse.RecruitMember;
import com.calvolio.andr.entity.response.RecruitMemberResponse.RecruitMemberInfo;
import com.calvolio.andr.entity.response.ReminderUsersResponse.ReminderUsers;
import com.calvolio.andr.entity.response.ReminderUsersResponse.ReminderUsersInfo;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.RecruitOrgActPageInfo;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCompleteLessonData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.ShareH5Activity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.mainpractice.adapter.HotRecruitOrgAdapter;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.practice.fragment.CourseSketchyFrg;
import com.calvolio.andr.popon.practice.fragment.CourseSketchyPresenter;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesPlanEditActivity;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.ActivitiesPeopleActivity;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.TutorContentActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter.ActivitiesMemberAdapter;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeDetailsActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import java.util.List;

public class ActivitiesBeginningActivity extends BaseActivity implements ActivitiesBeginContract.View, ActivitiesMemberAdapter.IAdapterClickListener {
    /**
     * Intent extra keys, written by startActivitiesBeginningActivity and read in onCreate.
     */
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_OAC_TITLE = "extra_oac_title";
    public static final String EXTRA_IS_TEA = "extra_is_tea";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view_activities_hot)
    NoScrollRecyclerView mRy_view_activities_hot;
    @BindView(R.id.ll_hot_activity_info)
    LinearLayout mHotActivityInfo;
    @BindView(R.id.recycler_view_today_content)
    NoScrollRecyclerView mRecyclerViewTodayContent;
    @BindView(R.id.recycler_view_complete_people)
    NoScrollRecyclerView mRecyclerViewCompletePeople;

    /**
     * These three views form the page state: initData, networkError, postFail and postSuccess each
     * leave exactly one of them visible.
     */
    @BindView(R.id.nestedscroll_view)
    NestedScrollView mNestedscrollView;
    @BindView(R.id.rela_progressbar)
    RelativeLayout mRelaProgressbar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    @BindView(R.id.tv_today_date)
    TextView mTvTodayDate;
    @BindView(R.id.tv_today_content_tips)
    TextView mTvTodayContentTips;
    @BindView(R.id.tv_today_complete_tips)
    TextView mTvTodayCompleteTips;
    @BindView(R.id.tv_today_complete_num)
    TextView mTvTodayCompleteNum;
    @BindView(R.id.tv_popular_tips)
    TextView mTvPopularTips;
    @BindView(R.id.tv_today_content_null)
    TextView mTvTodayContentNull;

    @BindView(R.id.ll_msg)
    LinearLayout mLlMsg;
    @BindView(R.id.tv_msg_num)
    TextView mTvMsgNum;
    @BindView(R.id.ll_edit)
    LinearLayout mLlEdit;
    @BindView(R.id.v_line_edit)
    View mVLineEdit;

    @BindView(R.id.ll_detail)
    LinearLayout mLlDetail;

    @BindView(R.id.fra_train_container)
    FrameLayout mFraTrainContainer;

    @BindView(R.id.rela_notice)
    RelativeLayout mRelaNotice;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.img_notice_close)
    ImageView mImgNoticeClose;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;

    @BindView(R.id.rela_today_content)
    RelativeLayout mRelaTodayContent;
    @BindView(R.id.v_today_line)
    View mVTodayLine;
    @BindView(R.id.rela_today_complete)
    RelativeLayout mRelaTodayComplete;
    @BindView(R.id.v_today_complete_line)
    View mVTodayCompleteLine;
    @BindView(R.id.v_today_complete_line2)
    View mVTodayCompleteLine2;
    @BindView(R.id.v_line_before_recommand)
    View mVLineBeforeRecommand;
    @BindView(R.id.v_line_before_hot)
    View mVLineBeforeHot;

    /**
     * Created in initView; setPresenter ignores its argument, so this is the only presenter
     * reference used.
     */
    private ActivitiesBeginContract.Presenter mPresenter;

    /**
     * Activity id from the Intent; it is sent with every index request and passed to each screen
     * opened from here.
     */
    private String mOACId;
    /**
     * The plan id, group id and name, and the formatted start and end dates are filled by
     * postSuccess; the click handlers pass whatever these hold at tap time, which is null before
     * the first successful load.
     */
    private String mPlanId;
    private String mGroupId;
    private String mTitle;
    private String mGroupName;
    private String mGroupIcon;
    private String mStartTime;
    private String mEndTime;
    private boolean mIsTea;
    /**
     * Set true on a successful index response and false on a failure; onCreateOptionsMenu reads it
     * to decide whether the share item shows.
     */
    private boolean mApiSuccess;

    private MenuItem mMenuItem;
    /**
     * Countdown to midnight. postSuccess cancels any previous one before starting a new one, so at
     * most one runs, and onDestroy cancels it.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_beginning);
        ButterKnife.bind(this);
        // Turns on swipe-back finishing on the sliding pane layout from the inflated content.
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        // Registered before the first request, so a completion event posted while loading still
        // reaches setActivitiesCompleteLessonData; onDestroy unregisters.
        OttoBus.getInstance().register(this);
        mOACId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mTitle = getIntent().getStringExtra(EXTRA_OAC_TITLE);
        mIsTea = getIntent().getBooleanExtra(EXTRA_IS_TEA, false);

        // The Intent title is set before setSupportActionBar so the action bar takes it.
        mToolbar.setTitle(mTitle);
        setSupportActionBar(mToolbar);

        // initView must run before initData, because initData calls the presenter that initView
        // creates.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        // Cancels and drops the countdown, whose callbacks write to views and can reload data.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_control, menu);
        if (menu != null) {
            // Kept so that showAddMenu and hiddenAddMenu can change the item later; until this
            // runs, those calls do nothing.
            mMenuItem = menu.findItem(R.id.action_control);
            mMenuItem.setIcon(R.drawable.navbar_share);

            // Handles a menu created after the response has arrived. When the response came first,
            // postSuccess called showAddMenu while the item was still null, so this check is what
            // shows it. Without a successful load, or for a teacher, the item is hidden and
            // disabled.
            if(mApiSuccess && !mIsTea){
                showAddMenu();
            }else{
                hiddenAddMenu();
            }

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_control:
                // Opens the share page with a fixed type string and the activity id.
                ShareH5Activity.startShareH5Activity(ActivitiesBeginningActivity.this, "type_oac_processing", mOACId);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Otto calls this when a lesson is completed. The index is requested directly instead of
     * through initData, so the current content stays visible until the answer arrives.
     */
    @Subscribe
    public void setActivitiesCompleteLessonData(ActivitiesCompleteLessonData data) {
        if (isFinishingActivity()) {
            return;
        }

        mPresenter.postOrgactivityIndex(mOACId);
    }

    /**
     * Each navigation case is guarded by isNotFastDoubleClick so that a quick double tap does not
     * open two screens; closing the notice needs no guard.
     */
    @OnClick({R.id.img_notice_close, R.id.tv_today_complete_tips, R.id.ll_msg, R.id.ll_detail, R.id.ll_edit, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_notice_close:
                mRelaNotice.setVisibility(View.GONE);
                break;
            case R.id.tv_today_complete_tips:
                if (CommonUtil.isNotFastDoubleClick())
                    ActivitiesPeopleActivity.startActivitiesPeopleActivity(this, mIsTea, mOACId, true, mPlanId, false);
                break;
            case R.id.ll_msg:
                if (CommonUtil.isNotFastDoubleClick())
                    TribeFunctionActivity.redirect(this, mGroupId, mGroupName, mGroupIcon, 0);
                break;
            case R.id.ll_detail:
                if (CommonUtil.isNotFastDoubleClick())
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, mTitle, mOACId);
                break;
            case R.id.ll_edit:
                if (CommonUtil.isNotFastDoubleClick())
                    ActivitiesPlanEditActivity.redirect(this, mOACId, mPlanId, mStartTime, mEndTime);
                break;
            // The retry button in the no-network layout reloads through initData, which shows the
            // progress layout again.
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick())
                    initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAvatarClick(String uID) {
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), uID)) {
            ProfileActivity.startProfileActivity(ActivitiesBeginningActivity.this);
        } else {
            if (TextUtils.equals("110", uID)) {
                FriendAliceActivity.startFriendAliceActivity(ActivitiesBeginningActivity.this, uID);
            } else {
                FriendActivity.startFriendActivityFromAct(ActivitiesBeginningActivity.this, uID, mOACId);
            }
        }
    }

    /**
     * Lists today's resources. Each row shows the title, a type icon, a finish mark for completed
     * Tutor items and a score for microclass items, and opens the matching content screen when
     * tapped. The list is held by reference as postSuccess passed it, and the progress data
     * supplies the title, group and plan ids used on tap.
     */
    class TodayGoalAdapter extends RecyclerView.Adapter {
        List<OrgactivityIndexResponse.ResourceInfo> mListResource;
        ProgressDataVto mProgressDataVto;
        private Context mContext;

        public TodayGoalAdapter(Context context, List<OrgactivityIndexResponse.ResourceInfo> recruitOrgActPages, ProgressDataVto progressDataVto) {
            mContext = context;
            mListResource = recruitOrgActPages;
            mProgressDataVto = progressDataVto;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_plan_today_goal_detail, parent, false);
            return new TodayGoalItemHolder(layout);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            // A null entry returns at once, so no text, icon or click listener is set on that
            // holder.
            final OrgactivityIndexResponse.ResourceInfo mResourceInfo = mListResource.get(position);
            if (mResourceInfo == null) {
                return;
            }

            if (holder instanceof TodayGoalItemHolder) {
                TodayGoalItemHolder mHolder = (TodayGoalItemHolder) holder;
                mHolder.tvGoalName.setText(mResourceInfo.title);
                // The icon needs an exact match on one of the two type strings; any other type
                // leaves the icon as it was.
                if (TextUtils.equals("microclass", mResourceInfo.resourceType)) {
                    mHolder.imgGoalIcon.setImageResource(R.drawable.activities_repeat_small);
                } else if (TextUtils.equals("Tutor", mResourceInfo.resourceType)) {
                    mHolder.imgGoalIcon.setImageResource(R.drawable.activities_train_small);
                }
                // Both markers are hidden first because holders are reused; the checks below only
                // turn them on.
                mHolder.imgGoalFinish.setVisibility(View.GONE);
                mHolder.tvPercent.setVisibility(View.GONE);
                // A Tutor item counts as finished when its status is 1.
                if ("Tutor".equalsIgnoreCase(mResourceInfo.resourceType)) {
                    if (mResourceInfo.status == 1) {
                        mHolder.imgGoalFinish.setVisibility(View.VISIBLE);
                    }
                }

                if ("microclass".equalsIgnoreCase(mResourceInfo.resourceType)) {
                    // A score of "-1" or an empty score means there is none to show. For example,
                    // score "85" shows 85 and "-1" hides the label.
                    if (!"-1".equalsIgnoreCase(mResourceInfo.score) && !TextUtils.isEmpty(mResourceInfo.score)) {
                        mHolder.tvPercent.setText(mResourceInfo.score);
                        mHolder.tvPercent.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.tvPercent.setVisibility(View.GONE);
                    }
                }

                // The target screen is chosen by an exact type match, so rows of any other type
                // get a listener that does nothing. Both screens receive ids from the shared
                // progress data and from this row.
                holder.itemView.setOnClickListener(view -> {
                    if (TextUtils.equals(mResourceInfo.resourceType, "microclass")) {
                        WeikeDetailsActivity.redirect(ActivitiesBeginningActivity.this, mOACId, mProgressDataVto.title, mResourceInfo.resourceId, mProgressDataVto.groupId, "", "", mProgressDataVto.planningId, mResourceInfo.planScheduleId, mResourceInfo.userScheduleId, "", mIsTea);

                    } else if (TextUtils.equals(mResourceInfo.resourceType, "Tutor")) {
                        TutorContentActivity.startTutorContentActivity(ActivitiesBeginningActivity.this, mOACId, mProgressDataVto.title, mResourceInfo.resourceId, mProgressDataVto.groupId, "", "", mProgressDataVto.planningId, mResourceInfo.planScheduleId, "", mIsTea);

                    }

                });
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return mListResource != null ? mListResource.size() : 0;
        }

        /**
         * ButterKnife binds the row views in the constructor, once for each holder created.
         */
        class TodayGoalItemHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_goal_name)
            TextView tvGoalName;
            @BindView(R.id.img_goal_icon)
            ImageView imgGoalIcon;
            @BindView(R.id.img_goal_finish)
            ImageView imgGoalFinish;
            @BindView(R.id.img_arrow_right)
            ImageView imgArrowRight;
            @BindView(R.id.tv_percent)
            TextView tvPercent;


            public TodayGoalItemHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

            }
        }
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }

        // Replaces the content with the no-network layout, whose retry button calls initData.
        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkError2() {
        if (isFinishingActivity()) {
            return;
        }
        // Only shows a toast and leaves the current layout as it is.
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postSuccess(OrgactivityIndexResponse.OrgactivityIndex mOrgactivityIndex) {
        if (isFinishingActivity()) {
            return;
        }

        // Set before the null checks, so even a response without progress data counts as success
        // for the share menu.
        mApiSuccess = true;

        if (mOrgactivityIndex != null && mOrgactivityIndex.progressDataVto != null) {
            ProgressDataVto mProgressDataVto = mOrgactivityIndex.progressDataVto;

            mGroupId = mProgressDataVto.groupId;
            mGroupName = mProgressDataVto.title;
            mPlanId = mProgressDataVto.planningId;

            CurRecruitIdentify mCurRecruitIdentify = mOrgactivityIndex.curRecruitIdentify;

            // Status 3 opens the end screen and closes this one before any reminder request or
            // view update.
            if (mOrgactivityIndex.progressDataStatus == 3) {
                ActivitiesEndActivity.startActivitiesEndActivity(this, mTitle, mOACId);
                finish();
                return;
            }

            // Asks for the plan's reminder users; the answer arrives in
            // postPlanReminderUsersSuccess.
            mPresenter.postPlanReminderUsers(mProgressDataVto.planningId);
            // The edit entry shows only when the logged-in user is the plan's creator.
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mProgressDataVto.creator)) {
                mVLineEdit.setVisibility(View.VISIBLE);
                mLlEdit.setVisibility(View.VISIBLE);
            } else {
                mVLineEdit.setVisibility(View.GONE);
                mLlEdit.setVisibility(View.GONE);
            }

            // Reformats start and end to yyyy-MM-dd for the plan editor. A parse failure is logged
            // and leaves the previous values in place.
            try {
                mStartTime = DateFormatUtils.getFormat_yyMMdd("yyyy-MM-dd HH:mm:ss", mProgressDataVto.startAt, "yyyy-MM-dd");
                mEndTime = DateFormatUtils.getFormat_yyMMdd("yyyy-MM-dd HH:mm:ss", mProgressDataVto.endAt, "yyyy-MM-dd");
            } catch (Exception e) {
                L.e(TAG, "Exception", e);
            }

            // With at least one resource scheduled today, the list and completion sections show
            // and the hot and recommended sections hide; the else branch does the reverse.
            if (mProgressDataVto.planScheduleVto != null && mProgressDataVto.planScheduleVto.resourceInfos != null
                    && mProgressDataVto.planScheduleVto.resourceInfos.size() > 0) {
                List<ResourceInfo> resourceInfos = mProgressDataVto.planScheduleVto.resourceInfos;
                int totalCount = resourceInfos.size();

                mRelaTodayContent.setVisibility(View.VISIBLE);
                mRelaTodayComplete.setVisibility(View.VISIBLE);
                mTvTodayContentNull.setVisibility(View.GONE);

                mFraTrainContainer.setVisibility(View.GONE);
                mVLineBeforeRecommand.setVisibility(View.GONE);
                mRy_view_activities_hot.setVisibility(View.GONE);
                mHotActivityInfo.setVisibility(View.GONE);
                mVLineBeforeHot.setVisibility(View.GONE);

                // The seconds left until midnight come from the current time as HH:mm:ss, read at
                // fixed positions. For example, 22:30:15 gives 81015 seconds passed and 86400 -
                // 81015 = 5385 left.
                String systemCurrentTime = DateFormatUtils.getSystemCurrentTime("HH:mm:ss");
                if (!TextUtils.isEmpty(systemCurrentTime)) {
                    int hour = Integer.valueOf(systemCurrentTime.substring(0, 2));
                    int minute = Integer.valueOf(systemCurrentTime.substring(3, 5));
                    int second = Integer.valueOf(systemCurrentTime.substring(6, 8));

                    //总共的秒
                    int intSeconds = 24 * 60 * 60;
                    //现在经过的秒
                    int timeSeconds = hour * 60 * 60 + minute * 60 + second;
                    //还剩多少秒
                    int lastSeconds = intSeconds - timeSeconds;

                    // Any running countdown is cancelled first, because every reload that reaches
                    // this branch starts a new one.
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                    // onTick writes the remaining time into the date label, and onFinish reloads
                    // the index.
                    mTimeCount = new TimeCount(lastSeconds);
                    mTimeCount.start();
                }

                List<ResourceInfo> mListResource = resourceInfos;
                // A new layout manager and adapter are set on every successful load.
                mRecyclerViewTodayContent.setLayoutManager(new LinearLayoutManager(this));
                TodayGoalAdapter mTodayGoalAdapter = new TodayGoalAdapter(this, mListResource, mProgressDataVto);
                mRecyclerViewTodayContent.setAdapter(mTodayGoalAdapter);

                // Counts the resources with status 1. For example, 3 resources of which 2 have
                // status 1 give total 3 and completed 2 in the tips text.
                int competedCount = 0;
                for (ResourceInfo mResourceInfo : mListResource) {
                    if (mResourceInfo.status == 1) {
                        competedCount++;
                    }
                }

                mTvTodayContentTips.setText(getString(R.string.activity_total_completed, totalCount + "", competedCount + ""));

                // completed
                RecruitMember mStuMemberPage = mProgressDataVto.stuMemberPage;
                if (mStuMemberPage != null && mStuMemberPage.items != null && mStuMemberPage.items.size() > 0) {
                    // The header reads label(completed/total), with the completed count from the
                    // progress data and the total from the member page; for example, 4 of 20 gives
                    // label(4/20). With no members it shows (0/0) and the list is hidden.
                    mTvTodayCompleteNum.setText(String.format("%s(%d/%d)", getString(R.string.activity_completion_status_stu), mProgressDataVto.memberCompleledCount, mStuMemberPage.totalItemsCount));
                    List<RecruitMemberInfo> items = mStuMemberPage.items;

                    LinearLayoutManager mRecommandMicrocourseLayoutManager = new LinearLayoutManager(this);
                    mRecommandMicrocourseLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRecyclerViewCompletePeople.setLayoutManager(mRecommandMicrocourseLayoutManager);
                    ActivitiesMemberAdapter mRecommandMicrocourseAdapter = new ActivitiesMemberAdapter(this, items);
                    mRecyclerViewCompletePeople.setAdapter(mRecommandMicrocourseAdapter);
                    mRecyclerViewCompletePeople.setVisibility(View.VISIBLE);
                    // This activity is the item listener, so avatar taps arrive in onAvatarClick.
                    mRecommandMicrocourseAdapter.setOnItemClickListener(this);
                } else {
                    mRecyclerViewCompletePeople.setVisibility(View.GONE);
                    mTvTodayCompleteNum.setText(String.format("%s(%d/%d)", getString(R.string.activity_completion_status_stu), 0, 0));
                }
            } else {
                mRelaTodayContent.setVisibility(View.GONE);
                mRelaTodayComplete.setVisibility(View.GONE);
                mTvTodayContentNull.setVisibility(View.VISIBLE);

                mFraTrainContainer.setVisibility(View.VISIBLE);
                mVLineBeforeRecommand.setVisibility(View.VISIBLE);
                mRy_view_activities_hot.setVisibility(View.VISIBLE);
                mHotActivityInfo.setVisibility(View.VISIBLE);
                mVLineBeforeHot.setVisibility(View.VISIBLE);
                HotOrgActivityPage mHotOrgActivityPage = mProgressDataVto.hotOrgActivityPage;
                // bindHotOrgAct returns early on a null page or item list, and the hot list is
                // then left unfilled.
                bindHotOrgAct(mHotOrgActivityPage);

                List<String> mListRecommendSeries = mProgressDataVto.recommendSeries;
                CourseSketchyFrg frag = CourseSketchyFrg.newInstance(mListRecommendSeries);
                // A CourseSketchyPresenter is built with this activity and the fragment, and no
                // reference to it is kept here.
                new CourseSketchyPresenter(ActivitiesBeginningActivity.this, frag);

                replaceFragment(R.id.fra_train_container, frag);
            }


            // Loading is done: the content shows and the progress and error layouts hide.
            mNestedscrollView.setVisibility(View.VISIBLE);
            mRelaProgressbar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.GONE);

            // Covers a menu that already exists; if the menu is created later, onCreateOptionsMenu
            // shows the item based on mApiSuccess.
            if (!mIsTea) {
                showAddMenu();
            }

        } else {
            // A response without progress data falls back to the no-network layout.
            mNestedscrollView.setVisibility(View.GONE);
            mRelaProgressbar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postFail(int code, String message) {
        // Cleared before the finishing check, so the flag is updated even while the screen is
        // closing.
        mApiSuccess = false;

        if (isFinishingActivity()) {
            return;
        }

        // The server message is preferred; an empty or null message falls back to a generic
        // failure text.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }

        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ActivitiesBeginContract.Presenter presenter) {

    }

    @Override
    public void postSimpleDetailSuccess(OrgMaterialSimpledetail mOrgMaterialSimpledetail, boolean isOpenDetail) {
        if (isFinishingActivity()) {
            return;
        }

        // A null detail opens nothing.
        if (mOrgMaterialSimpledetail == null) {
            return;
        }

        // Reached after a hot activity is tapped; the screen is chosen from endSec first, then
        // startSec. When endSec >= 0, a user with an identity goes to the end screen and others to
        // the details. Otherwise, when startSec <= 0, a user with an identity opens a new instance
        // of this screen, as teacher when the identity is Tutor or Creator in any case, and others
        // go to the details. A positive startSec opens the not-begun screen with isOpenDetail,
        // which is true for a join tap.
        if (mOrgMaterialSimpledetail.endSec >= 0) {
            if (mOrgMaterialSimpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(mOrgMaterialSimpledetail.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(this, mOrgMaterialSimpledetail.title, mOrgMaterialSimpledetail.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, mOrgMaterialSimpledetail.title, mOrgMaterialSimpledetail.id);
            }

        } else if (mOrgMaterialSimpledetail.startSec <= 0) {

            if (mOrgMaterialSimpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(mOrgMaterialSimpledetail.curRecruitIdentify.identify)) {
                boolean isTutor;

                if ("Tutor".equalsIgnoreCase(mOrgMaterialSimpledetail.curRecruitIdentify.identify)
                        || "Creator".equalsIgnoreCase(mOrgMaterialSimpledetail.curRecruitIdentify.identify)) {
                    isTutor = true;
                } else {
                    isTutor = false;
                }
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(ActivitiesBeginningActivity.this, mOrgMaterialSimpledetail.title, mOrgMaterialSimpledetail.id, isTutor);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, mOrgMaterialSimpledetail.title, mOrgMaterialSimpledetail.id);
            }
        } else {
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(this, mOrgMaterialSimpledetail.title, mOrgMaterialSimpledetail.id, isOpenDetail);
        }
    }

    @Override
    public void postSimpleDetailFail(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void postPlanReminderUsersSuccess(ReminderUsersInfo mReminderUsersInfo) {
        if (isFinishingActivity()) {
            return;
        }

        // With no reminded users, the method returns and the notice keeps whatever state it had.
        if (mReminderUsersInfo == null || mReminderUsersInfo.totalItemsCount <= 0) {
            return;
        }

        // The text shows the full count while at most six avatars are drawn; for example, 10 users
        // show 10 in the text and 6 avatars.
        mTvNotice.setText(getString(R.string.activity_urges_task, mReminderUsersInfo.totalItemsCount + ""));
        mRelaNotice.setVisibility(View.VISIBLE);
        List<ReminderUsers> items = mReminderUsersInfo.items;

        showPeoplesAvatars(ActivitiesBeginningActivity.this, mLlNotice, items);
    }


    /**
     * Countdown built on TickTick and started with the seconds left until midnight; each tick
     * formats the remaining seconds into the date label.
     */
    class TimeCount extends TickTick {
        public TimeCount(int totalSecond) {
            super(totalSecond);
        }

        @Override
        public void onTick(int countDownSec) {

            String time = DateFormatUtils.showTimeCount(countDownSec);
            mTvTodayDate.setText(time);
        }

        @Override
        public void onFinish() {
            // 倒计时结束后的回调

            if (mTimeCount != null) {
                // Runs only while the activity still holds a countdown, so once onDestroy has
                // cleared it no reload happens. Otherwise the timer is dropped and initData
                // reloads the index, showing the progress layout.
                mTimeCount.cancel();
                mTimeCount = null;
                initData();
            }
        }
    }

    private void initView() {
        mPresenter = new ActivitiesBeginPresenter(this, this);
    }

    private void initData() {
        // Only the progress layout shows while the index request is pending, until postSuccess,
        // postFail or a network error replaces it.
        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);

        mPresenter.postOrgactivityIndex(mOACId);
    }

    private void hiddenAddMenu() {
        if (mMenuItem != null) {
            // Hiding also disables the item. A null item, meaning the menu does not exist yet, is
            // ignored.
            mMenuItem.setVisible(false);
            mMenuItem.setEnabled(false);
        }
    }

    private void showAddMenu() {
        if (mMenuItem != null) {
            mMenuItem.setVisible(true);
            mMenuItem.setEnabled(true);
        }
    }

    /**
     * Fills the hot list. A plain tap and a join tap both fetch the tapped activity's simple
     * detail, passing false and true respectively, and postSimpleDetailSuccess then picks the
     * screen to open.
     */
    private void bindHotOrgAct(HotOrgActivityPage mHotOrgActivityPage) {
        if (mHotOrgActivityPage == null || mHotOrgActivityPage.items == null) {
            return;
        }

        List<RecruitOrgActPageInfo> recruitOrgActPages = mHotOrgActivityPage.items;
        // The layout manager and adapter take their context from MobSDK instead of this activity.
        mRy_view_activities_hot.setLayoutManager(new LinearLayoutManager(MobSDK.getContext()));
        HotRecruitOrgAdapter mHotRecruitOrgAdapter = new HotRecruitOrgAdapter(MobSDK.getContext(), recruitOrgActPages);
        mRy_view_activities_hot.setAdapter(mHotRecruitOrgAdapter);

        mHotRecruitOrgAdapter.setListener(new HotRecruitOrgAdapter.IAdapterClickListener() {
            @Override
            public void IOnClick(int position) {
                // The position indexes the same list that was given to the adapter.
                RecruitOrgActPageInfo mRecruitOrgActPageInfo = recruitOrgActPages.get(position);
                if (mPresenter != null) {
                    mPresenter.postOrgMaterialSimpleDetail("", mRecruitOrgActPageInfo.id, false);
                }
            }

            @Override
            public void IJoinOnClick(int position) {
                RecruitOrgActPageInfo mRecruitOrgActPageInfo = recruitOrgActPages.get(position);
                if (mPresenter != null) {
                    mPresenter.postOrgMaterialSimpleDetail("", mRecruitOrgActPageInfo.id, true);
                }
            }
        });
    }

    /**
     * Starts this screen with the title, id and teacher flag stored under the extra keys that
     * onCreate reads.
     */
    public static void startActivitiesBeginningActivity(Activity activity, String title, String oacId, boolean isTea) {
        Intent intent = new Intent(activity, ActivitiesBeginningActivity.class);
        intent.putExtra(EXTRA_OAC_TITLE, title);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        intent.putExtra(EXTRA_IS_TEA, isTea);
        activity.startActivity(intent);
    }

    /**
     * Draws avatars into the notice as 22dp round images; each one after index 0 gets a -8dp left
     * margin so that it overlaps the previous one.
     */
    private void showPeoplesAvatars(Context context, LinearLayout mLlNotice, List<ReminderUsers> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        // Cleared first so that a repeated reminder response does not stack avatars.
        mLlNotice.removeAllViews();

        // at most 6 avatars are shown
        int totalCount;
        if (items.size() <= 6) {
            totalCount = items.size();
        } else {
            totalCount = 6;
        }

        for (int i = 0; i < totalCount; i++) {
            ReminderUsers mReminderUsers = items.get(i);
            // A null entry is skipped but still uses one of the six slots, so fewer avatars may
            // show.
            if (mReminderUsers == null) {
                continue;
            }

            String avatar = mReminderUsers.avatar;

            CircleImageView mImgAvatar = new CircleImageView(context, null);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.setMargins(DensityUtil.getInstance(context).dip2px(-8), 0, 0, 0);
            }
            params.width = DensityUtil.getInstance(context).dip2px(22);
            params.height = DensityUtil.getInstance(context).dip2px(22);

            mImgAvatar.setLayoutParams(params);
            mImgAvatar.setBorderWidth(0);
            mImgAvatar.setBorderColor(Color.TRANSPARENT);
            mImgAvatar.setBackgroundColor(Color.TRANSPARENT);
            // Hands the avatar value and the new view to CommonUtil.getUPic, which fills the
            // image.
            CommonUtil.getUPic(context, avatar, mImgAvatar);

            mLlNotice.addView(mImgAvatar);
        }
    }
}
