/*
 * Shows one activity that has not started and drives joining it. onCreate reads the title, id and
 * open-detail flag from the intent, and initData shows the progress view and requests the detail.
 * postSuccess stores the result in mDetail, fills the views, sets mBtnRight and starts the
 * countdown. postFail swaps in the retry panel. The click, add and result handlers all read
 * mDetail and mBtnRight, so they act only after a successful load. Applying goes through
 * ApplyDialogActivity and back through onActivityResult into JoinActivitiesActivity, while
 * accepting an invitation goes to JoinActivitiesActivity directly.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.OrgActivityDetailResponse;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesFollowActivity;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.ActivitiesPeopleActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter.ActivitiesNotBeginStuAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An activity that is recruiting and has not begun: the detail (initiator, dates, description,
 * posters, tutors and students), a countdown to the start and the bottom bar that applies, joins
 * and pays (JoinActivitiesActivity) or accepts an invitation. The creator adds people from the
 * follow lists through the add item at the end of each member row.
 */
public class ActivitiesNotBeginActivity extends BaseActivity implements ActivitiesNotBeginStuAdapter.IAdapterClickListener {
    private static final String TAG = ActivitiesNotBeginActivity.class.getSimpleName();

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    /** True when the user tapped a card's join button: the join flow opens once the detail is in. */
    public static final String EXTRA_IS_OPEN_DETAIL = "extra_is_open_detail";

    /**
     * Request code for ApplyDialogActivity. onActivityResult matches it to continue into the
     * payment sheet.
     */
    private static final int REQUEST_APPLY = 10031;

    /** Right button states, as JoinActivitiesActivity reads them: 2 applies, 4 answers an invitation. */
    private static final int BUTTON_JOINED = 1;
    private static final int BUTTON_APPLY = 2;
    private static final int BUTTON_FULL = 3;
    private static final int BUTTON_ACCEPT = 4;

    @BindView(R.id.img_initiator_avatar)
    CircleImageView mImgInitiatorAvatar;
    @BindView(R.id.tv_initiator_name)
    TextView mTvInitiatorName;
    @BindView(R.id.ratbar_initiator)
    RatingBar mRatbarInitiator;
    @BindView(R.id.tv_initiator_score)
    TextView mTvInitiatorScore;
    @BindView(R.id.tv_continue_date)
    TextView mTvContinueDate;
    @BindView(R.id.expandabletextview)
    ExpandableTextView mExpandabletextview;
    @BindView(R.id.ll_poster)
    LinearLayout mLLPoster;
    @BindView(R.id.tv_tea_num)
    TextView mTvTeaNum;
    @BindView(R.id.recycler_view_tea)
    RecyclerView mRecyclerViewTea;
    @BindView(R.id.tv_tea_num_null)
    TextView mTvTeaNumNull;
    @BindView(R.id.tv_stu_num)
    TextView mTvStuNum;
    @BindView(R.id.recycler_view_stu)
    RecyclerView mRecyclerViewStu;
    @BindView(R.id.tv_stu_num_null)
    TextView mTvStuNumNull;
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_buttom_left)
    TextView mTvButtomLeft;
    @BindView(R.id.tv_buttom_right)
    TextView mTvButtomRight;
    @BindView(R.id.lay_buttom)
    LinearLayout mLayButtom;
    @BindView(R.id.nestedscroll_view)
    NestedScrollView mNestedscrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.rela_progressbar)
    RelativeLayout mRelaProgressbar;

    /**
     * Activity id sent with every detail request and passed to each screen opened from here.
     * onCreate replaces it with the intent extra, which is null when the extra is absent.
     */
    private String mOACId = "";
    private String mTitle = "";
    private boolean mIsOpenDetail;

    /**
     * Last loaded detail, null until the first successful response. Each handler that reads it
     * returns early while it is null.
     */
    private OrgActivityDetailResponse.OrgActivityDetail mDetail;
    /**
     * Creator's user id from the detail, null before loading. onAvatarClick ignores empty ids, so
     * an early avatar tap does nothing.
     */
    private String mCreatorId;
    /**
     * One of the BUTTON_ constants, recomputed on each successful load. join reads it to choose
     * between applying and accepting.
     */
    private int mBtnRight;
    /**
     * Running countdown or null. It is cancelled in onDestroy and before each new one, so reloads
     * never leave two timers ticking.
     */
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_not_begin);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mOACId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mIsOpenDetail = getIntent().getBooleanExtra(EXTRA_IS_OPEN_DETAIL, false);
        mToolbar.setTitle(mTitle);
        setSupportActionBar(mToolbar);

        // First load. The screen stays on the progress view until postSuccess or postFail swaps
        // it.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it no longer sets text on the views of a destroyed activity.
        cancelCountDown();
    }

    /**
     * Reloads the detail; JoinActivitiesActivity calls it after a join so the bar shows the new
     * state.
     */
    public void refreshUI() {
        // A reload after finishing would only touch views that are going away.
        if (isFinishingActivity()) {
            return;
        }
        initData();
    }

    @OnClick({R.id.tv_tea_num, R.id.tv_stu_num, R.id.img_initiator_avatar, R.id.tv_connect, R.id.tv_buttom_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tea_num:
                ActivitiesPeopleActivity.startActivitiesPeopleActivity(this, true, mOACId, false, "", true);
                break;
            case R.id.tv_stu_num:
                ActivitiesPeopleActivity.startActivitiesPeopleActivity(this, false, mOACId, false, "", false);
                break;
            case R.id.img_initiator_avatar:
                onAvatarClick(mCreatorId);
                break;
            case R.id.tv_connect:
                // tv_connect sits in the no-network panel that postFail shows, and tapping it
                // retries the whole load.
                initData();
                break;
            case R.id.tv_buttom_right:
                // join runs only when CommonUtil reports the tap is not a fast repeat.
                if (CommonUtil.isNotFastDoubleClick()) {
                    join();
                }
                break;
        }
    }

    @Override
    public void onAvatarClick(String userId) {
        // Empty ids open nothing, and that includes mCreatorId before the detail loads.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The logged-in user opens their own profile and the id "110" opens FriendAliceActivity.
        // Any other id opens the friend screen with this activity's id attached.
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userId)) {
            ProfileActivity.startProfileActivity(this);
        } else if (TextUtils.equals("110", userId)) {
            FriendAliceActivity.startFriendAliceActivity(this, userId);
        } else {
            FriendActivity.startFriendActivityFromAct(this, userId, mOACId);
        }
    }

    /** The creator invites students from the follow lists, up to the places left. */
    @Override
    public void onAddClick() {
        if (mDetail == null) {
            return;
        }
        // A missing member page counts as no students joined.
        int joined = mDetail.stuPage == null ? 0 : mDetail.stuPage.totalItemsCount;
        // Places left are the limit minus the server's member total, floored at 0. For example, a
        // limit of 20 with 23 joined passes 0, not -3.
        ActivitiesFollowActivity.startActivitiesFollowActivity(this, mOACId, Math.max(mDetail.stuNumLimit - joined, 0), null, false);
    }

    /** The creator invites tutors from the follow lists, up to the places left. */
    @Override
    public void onTutorAddClick() {
        if (mDetail == null) {
            return;
        }
        // Same rule for tutors: a missing page counts as 0, and the remainder is floored at 0.
        int joined = mDetail.teaPage == null ? 0 : mDetail.teaPage.totalItemsCount;
        ActivitiesFollowActivity.startActivitiesFollowActivity(this, mOACId, Math.max(mDetail.teaNumLimit - joined, 0), null, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed dialog (RESULT_OK) moves on to the payment sheet, in apply mode and
        // with no recruit id. A cancelled dialog leaves the screen as it was.
        if (requestCode == REQUEST_APPLY && resultCode == RESULT_OK && mDetail != null) {
            JoinActivitiesActivity.redirectActivity(this, mDetail.fee, BUTTON_APPLY, mOACId, mTitle, null);
        }
    }

    /**
     * Applying asks for confirmation first (ApplyDialogActivity); an invitation goes straight to the
     * payment sheet. Joined or full activities do nothing.
     */
    private void join() {
        if (mDetail == null) {
            return;
        }
        if (mBtnRight == BUTTON_APPLY) {
            Intent intent = new Intent(this, ApplyDialogActivity.class);
            // Without creatorInfo an empty avatar string is sent.
            intent.putExtra(ApplyDialogActivity.EXTRA_AVATAR, mDetail.creatorInfo == null ? "" : mDetail.creatorInfo.userAvatar);
            intent.putExtra(ApplyDialogActivity.EXTRA_TITLE, mTitle);
            intent.putExtra(ApplyDialogActivity.EXTRA_START_AT, mDetail.startAt);
            intent.putExtra(ApplyDialogActivity.EXTRA_END_AT, mDetail.endAt);
            // The student total goes as text, and the tutor and microclass counts come from
            // planned.
            intent.putExtra(ApplyDialogActivity.EXTRA_STU_NUM, String.valueOf(mDetail.stuPage == null ? 0 : mDetail.stuPage.totalItemsCount));
            intent.putExtra(ApplyDialogActivity.EXTRA_TRAIN_NUM, planned("Tutor"));
            intent.putExtra(ApplyDialogActivity.EXTRA_WEIKE_NUM, planned("microclass"));
            // The answer returns through onActivityResult under REQUEST_APPLY.
            startActivityForResult(intent, REQUEST_APPLY);
        } else if (mBtnRight == BUTTON_ACCEPT) {
            // The recruitId that made postSuccess choose BUTTON_ACCEPT is passed on with it.
            JoinActivitiesActivity.redirectActivity(this, mDetail.fee, BUTTON_ACCEPT, mOACId, mTitle, mDetail.recruitId);
        }
    }

    /** How many resources of the type (Tutor, microclass) the activity's days plan */
    private String planned(String type) {
        // Counts matching resources over all planned days, ignoring case, and returns "0" without
        // a plan. For example, days [Tutor, microclass] and [tutor] give "2" for Tutor and "1" for
        // microclass.
        int n = 0;
        if (mDetail.planScheduleVtos != null) {
            for (OrgactivityIndexResponse.PlanScheduleVtos day : mDetail.planScheduleVtos) {
                for (OrgactivityIndexResponse.ResourceInfo resource : day.resourceInfos) {
                    n += type.equalsIgnoreCase(resource.resourceType) ? 1 : 0;
                }
            }
        }
        return String.valueOf(n);
    }

    private void initData() {
        // Shows only the progress view while the request runs. This is also the retry path from
        // tv_connect and refreshUI.
        mNestedscrollView.setVisibility(View.GONE);
        mLayButtom.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        postOrgActivityDetail(mOACId);
    }

    private void postOrgActivityDetail(String id) {
        // Offline goes through the same postFail path, with code -1 and the connect tip as the
        // message.
        if (!WDApp.getInstance().CheckNetwork()) {
            postFail(-1, getString(R.string.main_activity_connect_tip));
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgActivityDetail(map, new Callback<OrgActivityDetailResponse>() {
            @Override
            public void onResponse(Call<OrgActivityDetailResponse> call, Response<OrgActivityDetailResponse> response) {
                OrgActivityDetailResponse detailResponse = response.body();
                if (response.isSuccessful() && detailResponse != null) {
                    // A 200 with a null result also counts as failure, so postSuccess never
                    // receives null.
                    if (detailResponse.code == 200 && detailResponse.result != null) {
                        postSuccess(detailResponse.result);
                    } else {
                        postFail(detailResponse.code, detailResponse.codemsg);
                    }
                    // Returning here keeps the HTTP-error fallback below from running once a body
                    // was parsed.
                    return;
                }
                // An HTTP error or empty body reports the status with an empty message, which
                // postFail turns into the generic request_fail text.
                postFail(response.code(), "");
            }

            @Override
            public void onFailure(Call<OrgActivityDetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgActivityDetail onFailure:", t);
                // -1 marks a call that got no response at all.
                postFail(-1, "");
            }
        });
    }

    private void postSuccess(OrgActivityDetailResponse.OrgActivityDetail detail) {
        // The response can arrive after the user has left, and nothing is drawn then.
        if (isFinishingActivity()) {
            return;
        }
        mDetail = detail;
        // The user's role in this activity, or null when there is none. "Creator" in any case
        // marks the creator.
        String identify = detail.curRecruitIdentify == null ? null : detail.curRecruitIdentify.identify;
        boolean isCreator = "Creator".equalsIgnoreCase(identify);

        if (detail.creatorInfo != null) {
            CommonUtil.getUPic(this, detail.creatorInfo.userAvatar, mImgInitiatorAvatar);
            mTvInitiatorName.setText(detail.creatorInfo.userName);
            String userStarsAvg = detail.creatorInfo.userStarsAvg;
            // An empty average shows 0. Otherwise the text is parsed as a float, so "4.5" sets a
            // rating of 4.5.
            mRatbarInitiator.setRating(TextUtils.isEmpty(userStarsAvg) ? 0 : Float.valueOf(userStarsAvg));
            mTvInitiatorScore.setText(TextUtils.isEmpty(userStarsAvg) ? "0" : userStarsAvg);
            mCreatorId = detail.creatorInfo.userId;
            // Matching the creator's id also counts as creator, even when the role field is
            // missing.
            isCreator = isCreator || TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mCreatorId);
        }
        // The dates are framed by middle dots, giving "·start ~ end·".
        mTvContinueDate.setText(String.format("%s%s ~ %s%s", "\u00b7", detail.startAt, detail.endAt, "\u00b7"));
        mExpandabletextview.setText(detail.desc);

        // Only the creator gets the add item at the end of each row.
        int check = isCreator ? 1 : 2;
        // Each header shows joined over limit after its label, so 3 tutors of 5 read "(3/5)". The
        // count is the server's total, not the size of the items page.
        int teaCount = detail.teaPage == null ? 0 : detail.teaPage.totalItemsCount;
        mTvTeaNum.setText(String.format("%s(%d/%d)", getString(R.string.activity_tutors_joined), teaCount, detail.teaNumLimit));
        showMembers(mRecyclerViewTea, mTvTeaNumNull, detail.teaPage == null ? null : detail.teaPage.items, "Tutor", check);
        int stuCount = detail.stuPage == null ? 0 : detail.stuPage.totalItemsCount;
        mTvStuNum.setText(String.format("%s(%d/%d)", getString(R.string.activity_students_joined), stuCount, detail.stuNumLimit));
        showMembers(mRecyclerViewStu, mTvStuNumNull, detail.stuPage == null ? null : detail.stuPage.items, "Student", check);

        // Cleared first so that a reload does not append the posters a second time.
        mLLPoster.removeAllViews();
        if (!TextUtils.isEmpty(detail.introContent)) {
            // introContent holds a JSON array of image URLs, and each URL becomes a full-width
            // poster.
            List<String> imageList = new Gson().fromJson(detail.introContent, new TypeToken<List<String>>() {
            }.getType());
            createImagePoster(imageList);
        }

        // The bar: a member sees "joined", an invited user "accept", others "join", disabled once
        // the student places are taken.
        if (!TextUtils.isEmpty(identify)) {
            // Any role at all counts as joined, the creator's included.
            mBtnRight = BUTTON_JOINED;
            mTvButtomRight.setText(getString(R.string.join_have));
        } else if (!TextUtils.isEmpty(detail.recruitId)) {
            mBtnRight = BUTTON_ACCEPT;
            mTvButtomRight.setText(getString(R.string.accept));
        } else if (detail.stuNumLimit > 0 && stuCount >= detail.stuNumLimit) {
            mBtnRight = BUTTON_FULL;
            mTvButtomRight.setText(getString(R.string.join));
        } else {
            mBtnRight = BUTTON_APPLY;
            mTvButtomRight.setText(getString(R.string.join));
        }
        // Only apply and accept leave the button enabled, so joined and full states ignore taps.
        mTvButtomRight.setEnabled(mBtnRight == BUTTON_APPLY || mBtnRight == BUTTON_ACCEPT);
        // The left of the bar shows what joining costs.
        mTvButtomLeft.setText(String.format("%s %s", TextUtils.isEmpty(detail.fee) ? "0" : detail.fee, getString(R.string.popcoins)));

        // startSec is the number of seconds until the start, and 0 or less hides the countdown.
        startCountDown(detail.startSec);

        mNestedscrollView.setVisibility(View.VISIBLE);
        mLayButtom.setVisibility(View.VISIBLE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.GONE);

        // A card's join button opens the join flow once, as soon as the state is known.
        if (mIsOpenDetail) {
            // The flag is cleared before join, so later reloads through refreshUI or a retry never
            // reopen the join flow.
            mIsOpenDetail = false;
            join();
        }
    }

    private void showMembers(RecyclerView recyclerView, TextView tvNull, List<com.calvolio.andr.entity.response.RecruitMemberResponse.RecruitMemberInfo> items,
                             String type, int check) {
        // An empty list shows the empty-state text, except for the creator, who still gets the
        // list so the add item appears.
        if ((items == null || items.isEmpty()) && check != 1) {
            recyclerView.setVisibility(View.GONE);
            tvNull.setVisibility(View.VISIBLE);
            return;
        }
        // Each load sets a fresh horizontal layout manager and adapter, replacing the previous
        // ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ActivitiesNotBeginStuAdapter adapter = new ActivitiesNotBeginStuAdapter(this, items, type, check);
        // The adapter reports avatar and add taps back through IAdapterClickListener.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        tvNull.setVisibility(View.GONE);
    }

    /**
     * Every failure, offline included, replaces the content and bar with the no-network panel,
     * whose tv_connect retries.
     */
    private void postFail(int errorCode, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // The server's message wins when present, and otherwise the generic request_fail text is
        // shown.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        mNestedscrollView.setVisibility(View.GONE);
        mLayButtom.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    private void createImagePoster(List<String> imageList) {
        // One LayoutParams instance is shared by all poster views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (String url : imageList) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows until the image loader fills the view from url.
            imageView.setImageResource(R.drawable.default_empty);
            imageView.setLayoutParams(params);
            mLLPoster.addView(imageView);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(imageView, url));
        }
        mLLPoster.setVisibility(View.VISIBLE);
    }

    private void startCountDown(int startSec) {
        // Cancelling first makes a reload replace the timer instead of adding a second one.
        cancelCountDown();
        if (startSec <= 0) {
            mLlCountDown.setVisibility(View.GONE);
            return;
        }
        mLlCountDown.setVisibility(View.VISIBLE);
        // The text is set at once so a value appears before the first tick.
        mTvCountDown.setText(DateFormatUtils.showTimeCount(startSec));
        mTimeCount = new TimeCount(startSec);
        mTimeCount.start();
    }

    private void cancelCountDown() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /** Counts down to the start; at zero the activity has begun, so the screen reloads. */
    class TimeCount extends TickTick {
        TimeCount(int totalSecond) {
            super(totalSecond);
        }

        @Override
        public void onTick(int countDownSec) {
            mTvCountDown.setText(DateFormatUtils.showTimeCount(countDownSec));
        }

        @Override
        public void onFinish() {
            // Clearing the field lets cancelCountDown skip a finished timer. The row is hidden
            // only while the activity is still alive.
            mTimeCount = null;
            if (!isFinishingActivity()) {
                mLlCountDown.setVisibility(View.GONE);
            }
        }
    }

    public static void startActivitiesNotBeginActivity(Activity activity, String title, String oacId) {
        // Without the flag, the join flow is never opened automatically.
        startActivitiesNotBeginActivity(activity, title, oacId, false);
    }

    /**
     * With isOpenDetail true, postSuccess calls join once after the detail arrives.
     */
    public static void startActivitiesNotBeginActivity(Activity activity, String title, String oacId, boolean isOpenDetail) {
        Intent intent = new Intent(activity, ActivitiesNotBeginActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        intent.putExtra(EXTRA_IS_OPEN_DETAIL, isOpenDetail);
        activity.startActivity(intent);
    }
}
