/*
 * Shows one training-camp material for a given day. On creation it reads the ids passed by
 * startTutorContentActivity and asks the presenter for the material detail;
 * postOrgMaterialDetailSuccess then fills in the cover, the title, a strip of members and a list
 * of tutor-session tracks. Four views share the screen state (the detail scroll view, the call
 * button, a progress bar and a no-network panel), and each load, retry, event and callback
 * switches them between loading, content and error. The call button sends a
 * PushMultipleTutorRequest through the presenter, and postPushSuccess routes on the response code.
 * "Check more" pages in further tracks, with mPn counting the pages already merged.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.entity.response.OrgMaterialDetailResponse;
import com.calvolio.andr.entity.response.OrgTrackPageResponse;
import com.calvolio.andr.entity.response.RecruitMemberResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCompleteLessonData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter.ActivitiesMemberAdapter;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view of TutorContentContract and receives avatar taps from
 * ActivitiesMemberAdapter. The presenter is built in onCreate, and the setPresenter body below is
 * empty.
 */
public class TutorContentActivity extends BaseActivity implements TutorContentContract.View, ActivitiesMemberAdapter.IAdapterClickListener {

    /**
     * Boolean extra, false when absent. When true, the call button stays hidden and the
     * empty-records text is cleared.
     */
    public static final String EXTRA_IS_TEA = "extra_is_tea";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    @BindView(R.id.ll_content_top)
    LinearLayout mLlContentTop;
    @BindView(R.id.iv_class_img)
    ImageView mTvClassImg;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.tv_class_include_info)
    TextView mTvClassIncludeInfo;
    @BindView(R.id.tv_member_info)
    TextView mTvMemeberInfo;
    @BindView(R.id.recycler_view_student)
    RecyclerView mRecyclerViewStudent;
    @BindView(R.id.tv_records_null)
    TextView mTvRecordsNull;
    @BindView(R.id.recycler_view_records)
    NoScrollRecyclerView mRecyclerViewRecords;
    @BindView(R.id.scroll_view_detail)
    NestedScrollView mScroolViewDetail;
    @BindView(R.id.tv_call)
    TextView mTvCall;
    @BindView(R.id.fra_check_more)
    FrameLayout mFraCheckMore;
    @BindView(R.id.tv_check_more)
    TextView mTvCheckMore;
    @BindView(R.id.pb_load_animate)
    ProgressBar mPBLoadAnimateMore;

    /**
     * Created once in initView over mList. Reloads therefore clear and refill mList in place, so
     * the adapter keeps pointing at the same list object.
     */
    private TutorContentAdapter mAdapter;

    private TutorContentContract.Presenter mPresenter;

    private String mTitle = "";

    private String mOacId;
    private String resourceId;
    private String planningId;
    private String planScheduleId;

    private String mGroupId;
    private String mGroupName;
    private String mGroupIcon;
    private String mDayTime;

    private String mMaterialId;
    private String mMaterialName;
    private int mMaterialDuration;

    private String mTrainingId;
    private String mSeriesResId;
    private String mServiceLan;
    private String mServiceLv;

    /**
     * Gates only the visibility of the call button. It is cleared when the day is not today or
     * when the material reports curCompletedStatus 1, and no shown code sets it back to true.
     */
    private boolean mCanOperation = true;
    private boolean mIsTea;

    /**
     * Kept as a field because postPushSuccess forwards this same request object to
     * GetTutorShowActivity as an extra.
     */
    private PushMultipleTutorRequest mPushRequest;

    private int mCompleteState;
    /**
     * Rows of the records list: the caller's own first track, if one exists, followed by the first
     * page of other users' tracks.
     */
    private List<MicroClassDetailOrgResponse.UserTracksDetail> mList = new ArrayList<>();
    /**
     * Holds the own tracks from the last detail response. loadMoreTutorTrack reads only its size,
     * to decide whether the first row of mList is the caller's own and must be skipped.
     */
    private List<MicroClassDetailOrgResponse.UserTracksDetail> mOwnTracks = new ArrayList<>();
    /**
     * Counts the extra pages merged so far. It is reset to 0 whenever a detail response rebuilds
     * mList and incremented after each non-empty page.
     */
    private int mPn = 0;
    /**
     * Set from totalItemsCount of the first track page. It is compared with that page's item count
     * to decide whether "check more" appears.
     */
    private int totalSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_content);
        ButterKnife.bind(this);

        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        // Registered here and unregistered in onDestroy, so lesson-completion events reload this
        // screen only while it exists.
        OttoBus.getInstance().register(this);

        // Every id is read as a string extra. A missing key yields null, and these values are
        // passed on unchanged to the presenter calls.
        mOacId = getIntent().getStringExtra("extra_oac_id");
        mTitle = getIntent().getStringExtra("extra_oac_title");

        planScheduleId = getIntent().getStringExtra("extra_planschedule_id");
        planningId = getIntent().getStringExtra("extra_plan_id");
        resourceId = getIntent().getStringExtra("extra_resource_id");

        mGroupId = getIntent().getStringExtra("extra_group_id");
        mGroupName = getIntent().getStringExtra("extra_group_name");
        mGroupIcon = getIntent().getStringExtra("extra_group_icon");
        mDayTime = getIntent().getStringExtra("extra_day_time");
        mIsTea = getIntent().getBooleanExtra(EXTRA_IS_TEA, false);

        //the caller passes the day time; a day before or after today can not be operated
        boolean isAfterToday = DateFormatUtils.isGreaterThanToday(mDayTime);
        boolean isBeforeToday = DateFormatUtils.isLessThanToday(mDayTime);
        if (isAfterToday || isBeforeToday) {
            mCanOperation = false;
        }

        mToolbar.setTitle(mTitle);
        setSupportActionBar(mToolbar);

        // The presenter gets this activity as both context and view. It must exist before
        // initData, which skips the request while it is null.
        mPresenter = new TutorContentPresenter(this, this);

        initView();
        initData();
    }

    private void initView() {
        // The records adapter is attached before any data arrives. Later loads only change mList
        // and notify the adapter.
        mRecyclerViewRecords.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TutorContentAdapter(this, mList);
        mRecyclerViewRecords.setAdapter(mAdapter);

        // The screen starts in the loading state: content and call button hidden, progress shown.
        // A presenter callback later replaces this state with content or the error panel.
        mScroolViewDetail.setVisibility(View.GONE);
        mTvCall.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
    }

    private void initData() {
        if (null != mPresenter) {
            // Only the oac, plan schedule, plan and resource ids go to the request. The group and
            // day extras are used only within this screen.
            mPresenter.postOrgMaterialDetail(mOacId, planScheduleId, planningId, resourceId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setActivitiesCompleteLessonData(ActivitiesCompleteLessonData activitiesLessonData) {
        if (isFinishingActivity()) {
            return;
        }

        // Resets to the loading state before the request, the same four visibility steps as
        // initView.
        mScroolViewDetail.setVisibility(View.GONE);
        mTvCall.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);

        initData();
    }

    /**
     * actionbar menu
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_control, menu);
        if (null != menu) {
            // The single control item gets the message icon. Selecting it opens the group's
            // function screen with the id, name and icon received in the intent.
            MenuItem menuItem = menu.findItem(R.id.action_control);
            menuItem.setIcon(R.drawable.navbar_msg);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_control:
                TribeFunctionActivity.redirect(this, mGroupId, mGroupName, mGroupIcon, 0);
                break;
            default:
                break;
        }

        // The selection is still handed to the superclass after the redirect.
        return super.onOptionsItemSelected(item);
    }

    /**
     * onClick
     *
     * @param view View
     */
    @OnClick({R.id.tv_call, R.id.tv_connect, R.id.tv_check_more})
    public void onClick(View view) {
        // Each branch is debounced with an 800 ms window. tv_connect repeats the loading-state
        // reset and reloads, like the lesson-completion event.
        switch (view.getId()) {
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick(800)) {
                    mScroolViewDetail.setVisibility(View.GONE);
                    mTvCall.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mLlNotNetwork.setVisibility(View.GONE);

                    initData();
                }
                break;
            case R.id.tv_call:
                if (CommonUtil.isNotFastDoubleClick(800)) {
                    // The permission check is inherited. startRecord, overridden below, only sends
                    // the tutor push request.
                    checkRecordPermission();
                }
                break;
            case R.id.tv_check_more:
                if (CommonUtil.isNotFastDoubleClick(800)) {
                    loadMoreTutorTrack();
                }
                break;
        }
    }

    @Override
    public void startRecord() {
        //only push tutor
        postPushMultiple();
    }

    @Override
    public void onAvatarClick(String userId) {
        // Routing has three cases: the logged-in user's own id opens their profile, the literal id
        // "110" opens FriendAliceActivity, and any other id opens the friend page with mOacId
        // attached.
        String own_userId = WDApp.getInstance().getLoginUserId2();

        if(!TextUtils.equals(own_userId, userId)) {
            if(TextUtils.equals("110", userId)) {
                FriendAliceActivity.startFriendAliceActivity(this, userId);
            } else{
                FriendActivity.startFriendActivityFromAct(this, userId, mOacId);
            }
        } else {
            ProfileActivity.startProfileActivity(this);
        }
    }

    /**
     * Detail Presenter callback
     */

    @Override
    public void networkError() {
        // Shows the no-network panel in place of the content, the call button and the progress
        // bar.
        mScroolViewDetail.setVisibility(View.GONE);
        mTvCall.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkError2() {
        if (isFinishingActivity()) {
            return;
        }

        // Only a toast is shown; the current visibility of every view is left as it is.
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postOrgMaterialDetailSuccess(OrgMaterialDetailResponse.OrgMaterialDetail orgMaterialDetail) {
        if (isFinishingActivity()) {
            return;
        }

        if (null != orgMaterialDetail) {
            // A completed material (curCompletedStatus 1) turns operation off, which keeps the
            // call button hidden further down.
            if (orgMaterialDetail.curCompletedStatus == 1) {
                mCanOperation = false;
            }

            mMaterialDuration = orgMaterialDetail.maDuration;
            mMaterialId = orgMaterialDetail.maId;
            mMaterialName = orgMaterialDetail.maTitle;

            mTvClassName.setText(mMaterialName);

            // With no cover URL the image view is hidden. The default_empty drawable is handed to
            // the loader only when a URL exists.
            if (!TextUtils.isEmpty(orgMaterialDetail.maCover)) {
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(mTvClassImg, orgMaterialDetail.maCover,
                        R.drawable.default_empty, 6));
            } else {
                mTvClassImg.setVisibility(View.GONE);
            }

            RecruitMemberResponse.RecruitMember recruitMember = orgMaterialDetail.memberPage;
            if (recruitMember != null) {
                // Example: a memberCompletedCount of 3 and a totalItemsCount of 12 give the label
                // text followed by "(3/12)". When memberPage is null, neither this text nor the
                // strip's visibility is touched.
                mTvMemeberInfo.setText(String.format("%s(%d/%d)", getString(R.string.activity_completion_status_stu)
                        , orgMaterialDetail.memberCompletedCount, recruitMember.totalItemsCount));

                // A new horizontal adapter is built on every load, and this activity is set as its
                // click listener. An empty item list hides the strip.
                if (recruitMember.items != null && recruitMember.items.size() > 0) {
                    final List<RecruitMemberResponse.RecruitMemberInfo> recruitMemberInfos = recruitMember.items;
                    LinearLayoutManager manager = new LinearLayoutManager(this);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    mRecyclerViewStudent.setLayoutManager(manager);
                    ActivitiesMemberAdapter activitiesMemberAdapter = new ActivitiesMemberAdapter(this, recruitMemberInfos);
                    mRecyclerViewStudent.setAdapter(activitiesMemberAdapter);
                    mRecyclerViewStudent.setVisibility(View.VISIBLE);

                    activitiesMemberAdapter.setOnItemClickListener(this);
                } else {
                    mRecyclerViewStudent.setVisibility(View.GONE);
                }
            }


            if (null != orgMaterialDetail.trackVto) {
                List<MicroClassDetailOrgResponse.UserTracksDetail> userTracksDetailList = new ArrayList<>();

                // Only the first own track is shown, flagged as mine and as showing its child
                // group, and only if its id is non-empty. mOwnTracks still keeps the whole list.
                if (null != orgMaterialDetail.trackVto.ownTracks && orgMaterialDetail.trackVto.ownTracks.size() > 0) {
                    mOwnTracks = orgMaterialDetail.trackVto.ownTracks;
                    MicroClassDetailOrgResponse.UserTracksDetail userTracksDetail = mOwnTracks.get(0);
                    if (userTracksDetail != null && !TextUtils.isEmpty(userTracksDetail.id)) {
                        userTracksDetail.isMine = true;
                        userTracksDetail.isShowChildGroup = true;
                        userTracksDetailList.add(userTracksDetail);
                    }
                }
                MicroClassDetailOrgResponse.UserTracksPage userTracksPage = orgMaterialDetail.trackVto.userTracks;
                // Only the first item of other users' tracks gets the child-group flag. All items
                // are appended in server order after the own track.
                if (userTracksPage != null && userTracksPage.items != null && userTracksPage.items.size() > 0) {
                    totalSize = userTracksPage.totalItemsCount;
                    // Example: 25 total tracks against 10 returned shows the button. When the
                    // total does not exceed the page size, the button keeps whatever visibility it
                    // had before.
                    if(totalSize > userTracksPage.items.size()) {
                        mFraCheckMore.setVisibility(View.VISIBLE);
                    }
                    MicroClassDetailOrgResponse.UserTracksDetail userTracksDetail = userTracksPage.items.get(0);
                    userTracksDetail.isMine = false;
                    userTracksDetail.isShowChildGroup = true;
                    userTracksDetailList.addAll(userTracksPage.items);
                }
                // When either source produced rows, mList is refilled in place and mPn goes back
                // to 0, because the list again holds only the first page.
                if (userTracksDetailList.size() > 0) {
                    if (mList != null)
                        mList.clear();
                    mList.addAll(userTracksDetailList);
                    mPn = 0;
                    mAdapter.notifyDataSetChanged();

                    mTvRecordsNull.setVisibility(View.GONE);
                    mRecyclerViewRecords.setVisibility(View.VISIBLE);

                } else {
                    // Both branches show the empty text in place of the list. The teacher branch
                    // also sets that text to an empty string.
                    if (mIsTea) {
                        mTvRecordsNull.setVisibility(View.VISIBLE);
                        mTvRecordsNull.setText("");
                        mRecyclerViewRecords.setVisibility(View.GONE);
                    } else {
                        mTvRecordsNull.setVisibility(View.VISIBLE);
                        mRecyclerViewRecords.setVisibility(View.GONE);
                    }
                }
            }

            // Content is revealed only for a non-null detail. A null detail leaves the loading
            // state on screen.
            mScroolViewDetail.setVisibility(View.VISIBLE);
            // The call button appears only when the viewer is not flagged as a teacher and the day
            // and completion status allow operation.
            if (!mIsTea && mCanOperation) {
                mTvCall.setVisibility(View.VISIBLE); // Only for ST
            }

            mProgressBar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void postOrgMaterialDetailFailure(int code, String errorMsg) {
        if (isFinishingActivity()) {
            return;
        }

        // Same error state as networkError, guarded against a finishing activity.
        mScroolViewDetail.setVisibility(View.GONE);
        mTvCall.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    private void postPushMultiple() {
        mPushRequest = new PushMultipleTutorRequest();

        // The service language is read from the logged-in user's otherLanguage on every push
        // rather than stored at creation.
        mServiceLan = WDApp.getInstance().getUserInfo2().otherLanguage;

        // The duration is sent as text through string concatenation; for example, 30 becomes "30".
        mPushRequest.setClientDuration(mMaterialDuration + "");
        mPushRequest.setGroupId(mGroupId);
        mPushRequest.setGroupName(mGroupName);
        mPushRequest.setMaterialId(mMaterialId);
        mPushRequest.setMaterialName(mMaterialName);
        mPushRequest.setPlaningId(planningId);
        mPushRequest.setSeriesResId(mSeriesResId);
        mPushRequest.setServiceLan(mServiceLan);
        mPushRequest.setServiceLv(mServiceLv);
        mPushRequest.setTrainingId(mTrainingId);

        if (null != mPresenter) {
            mPresenter.postPoponPushMultiple(mPushRequest);
        }
    }

    @Override
    public void postPushSuccess(MatchingInfoResponse matchingInfoResponse, boolean isCallTutor) {
        if (isFinishingActivity()) {
            return;
        }

        if (null != matchingInfoResponse) {
            // Routing by code: 200 with a result goes on to matching, 8031 offers a wallet top-up
            // dialog, 8030 shows the drop-times toast, and any other code shows the code and its
            // message when one is present.
            if (200 == matchingInfoResponse.code) {
                if (matchingInfoResponse.result != null) {
                    //sensors
                    SensorsTutorMatch sensorsTutorMatch = new SensorsTutorMatch();
                    sensorsTutorMatch.service_lvl = mServiceLv;
                    sensorsTutorMatch.service_duration = mMaterialDuration;
                    sensorsTutorMatch.target_id = matchingInfoResponse.result.targetId;
                    sensorsTutorMatch.train_id = mTrainingId;
                    sensorsTutorMatch.org_id = mGroupId;
                    sensorsTutorMatch.course_id = mMaterialId;
                    sensorsTutorMatch.from = "buy";
                    sensorsTutorMatch.type = "match";
                    Gson gson = new Gson();
                    String json = gson.toJson(sensorsTutorMatch);

                    // The matching screen opens when at least one match exists or when the push
                    // was not a call-tutor request. For example, isCallTutor true with an mCount
                    // of 0 shows the no-tutors toast instead.
                    if (matchingInfoResponse.result.mCount > 0 || !isCallTutor) {
                        Intent intent = new Intent(this, GetTutorShowActivity.class);
                        intent.putExtra("extra_bundle_target_id", matchingInfoResponse.result.targetId);
                        intent.putExtra("extra_match_count", matchingInfoResponse.result.mCount);
                        intent.putExtra("extra_droptimes", matchingInfoResponse.result.dropTimes);
                        intent.putExtra("extra_publish_request", mPushRequest);
                        intent.putExtra("extra_match_info", json);
                        startActivity(intent);
                    } else {
                        showToastByStr(getString(R.string.toast_group_tutors_null));
                    }
                }
            } else if (8031 == matchingInfoResponse.code) {
                new ProDialog4YesNo.Builder(this).setMessage(getString(R.string.api_8031))
                        .setOkStr(getString(R.string.wallet_topup)).setCancelStr
                        (getString(R.string.cancel_dialog)).setListener(new ProDialog4YesNo
                        .ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Confirm opens the wallet top-up screen; the cancel callback below does
                        // nothing.
                        Intent topupIntent = new Intent();
                        topupIntent.setClass(TutorContentActivity.this, WalletTopUpActivity.class);
                        startActivity(topupIntent);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
            } else if (8030 == matchingInfoResponse.code) {
                showToastByID(R.string.match_dropTimes_more);
            } else {
                showToastByStrForTest(matchingInfoResponse.code + "");
                if (!TextUtils.isEmpty(matchingInfoResponse.codemsg)) {
                    showToastByStr(matchingInfoResponse.codemsg);
                }
            }
        }
    }

    @Override
    public void postPushFailure() {
    }

    @Override
    public void setPresenter(TutorContentContract.Presenter presenter) {

    }

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */
    public static void startTutorContentActivity(Activity context, String oacId, String oacTitle, String resourceId, String groupId,
                                                 String groupName, String groupIcon, String planId, String planScheduleId, String day, boolean isTea) {
        // The keys written here must match those read in onCreate. Every value is a string except
        // the teacher flag.
        Intent intent = new Intent(context, TutorContentActivity.class);
        intent.putExtra("extra_oac_id", oacId);
        intent.putExtra("extra_oac_title", oacTitle);
        intent.putExtra("extra_resource_id", resourceId);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_group_name", groupName);
        intent.putExtra("extra_group_icon", groupIcon);
        intent.putExtra("extra_plan_id", planId);
        intent.putExtra("extra_planschedule_id", planScheduleId);
        intent.putExtra("extra_day_time", day);
        intent.putExtra(EXTRA_IS_TEA, isTea);
        context.startActivity(intent);
    }

    /***
     * 懒加载子级
     */
    @Override
    public void postOrgTrackPageSuccess(OrgTrackPageResponse response, int position) {
        if (isFinishingActivity()) {
            return;
        }

        if (response != null && response.result != null && response.result.userTracks != null
                && response.result.userTracks.items != null && response.result.userTracks.items.size() > 0) {
            // Fixed size is switched off around the adapter change so the RecyclerView re-measures
            // for the inserted children, then switched back on.
            mRecyclerViewRecords.setHasFixedSize(false);
            // The page's items go to the adapter at the given position, and the button returns for
            // another page. A null or empty page hides the button, which stops paging.
            mAdapter.changeAfterLoadMoreChild(position, true, response.result.userTracks.items);
            mRecyclerViewRecords.setHasFixedSize(true);
            mPn++;
            mFraCheckMore.setVisibility(View.VISIBLE);
            mPBLoadAnimateMore.setVisibility(View.GONE);
            mTvCheckMore.setVisibility(View.VISIBLE);

        }else{
            mFraCheckMore.setVisibility(View.GONE);
        }

    }

    /***
     * 懒加载子级fail
     */
    @Override
    public void postOrgTrackPageFailure(int code, String msg, int position) {
        if (isFinishingActivity()) {
            return;
        }

        // The button text comes back so the user can retry. mPn is unchanged, so a retry asks for
        // the same page.
        mPBLoadAnimateMore.setVisibility(View.GONE);
        mTvCheckMore.setVisibility(View.VISIBLE);
    }

    /***
     * 加载更多
     */
    private void loadMoreTutorTrack() {
        L.i("====", "click tv_check_more");
        // Hides the button text behind a spinner, then collects up to two track ids from the front
        // of mList. Example: with own tracks and row ids A,B,C,D, the first row is skipped and
        // "B,C" is sent; without own tracks, "A,B" is sent.
        if (mList != null) {
            mTvCheckMore.setVisibility(View.GONE);
            mPBLoadAnimateMore.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            int ownTrackCount = mOwnTracks == null ? 0 : mOwnTracks.size();
            int count = 0;
            boolean hasOwn = false;
            for (MicroClassDetailOrgResponse.UserTracksDetail userTrack : mList) {
                if(count >= 2) {
                    break;
                }
                if (ownTrackCount > 0 && count == 0 && !hasOwn) {
                    hasOwn = true;
                    continue;
                }
                sb.append(userTrack.id);
                sb.append(",");
                count++;
            }
            //trackid
            if(sb.length() > 1) {
                sb.deleteCharAt(sb.length() - 1);//为了去掉最后一个逗号
            }

            // mPn counts the pages loaded so far, so while it is 0 the request asks for page "1".
            String pageNo = "" + (mPn + 1);
            // The "tutor" type and the page number go out together with the comma-joined ids
            // collected above.
            mPresenter.postOrgTrackPage(mOacId +"", resourceId, "", "tutor", pageNo,  sb.toString(), 0, planningId);
        }
    }
}
