/*
 * Runs the waiting screen for a chat-partner request. A fake candidate count climbs on screen
 * while the app polls the presenter and listens for pushed accept messages, until a partner card
 * arrives that the user must accept or reject within a time limit. Two TickTick timers drive the
 * flow: OrderValidTimeCount covers the wait and leads to the no-response or volunteer dialog, and
 * TimeCount covers the decision on a shown card. Cards from polling and from MainActivity's static
 * listener list both pass through showUI, which keeps only the first card for the current target
 * id. Accepting passes an enriched TutorInfo to ChatPalConnectAActivity, while reject, expiry and
 * resend go through ProDialog4YesNo dialogs that call the presenter again.
 */
package com.calvolio.andr.popon.getchatpalshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.request.PushMultipleChatPalRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalMatch;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.rongcloud.WDPoponAcceptMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectAActivity;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.getchatpal.GetChatPalActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.WebPUtils;

import io.rong.imlib.model.MessageContent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

public class GetChatPalShowActivity extends BaseActivity implements GetChatPalShowContract.View, MainActivity.IMainActivityMsgListener {
    private static final String TAG = GetChatPalShowActivity.class.getSimpleName();
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.lay_group)
    LinearLayout mLayGroup;
    @BindView(R.id.lay_type)
    LinearLayout mLayType;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.img_country)
    ImageView mImgCountry;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_service_duration)
    TextView mTvServiceDuration;
    @BindView(R.id.tv_gcp)
    TextView mTvGcp;
    @BindView(R.id.tv_native)
    TextView mTvNative;
    @BindView(R.id.tv_mother_lng)
    TextView mTvMotherLng;
    @BindView(R.id.tv_second_lng)
    TextView mTvSecondLng;
    @BindView(R.id.tv_country_tips)
    TextView mTvCountryTips;
    @BindView(R.id.tv_second_lng_tips)
    TextView mTvSecondLngTips;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;
    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.tv_request)
    TextView mTvRequest;
    @BindView(R.id.rl_earth_bg)
    RelativeLayout mRl_earth_bg;
    @BindView(R.id.img_load)
    ImageView mImgLoad;
    @BindView(R.id.rela_user)
    RelativeLayout mRelaUser;
    @BindView(R.id.fra_loading)
    FrameLayout mFraLoading;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.lay_course)
    LinearLayout mLayCourse;
    @BindView(R.id.iv_wave)
    ImageView mIvWave;
    @BindView(R.id.tv_sound)
    TextView mTvSound;
    @BindView(R.id.lay_sound)
    LinearLayout mLaySound;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_line2)
    TextView mTvLine2;

    /**
     * Not read anywhere in this class; it is public so other screens can use it as a request code.
     */
    public static final int REQUEST_CODE_VOLUNTEET= 101;
    public static final String EXTRA_MATCH_INFO = "extra_match_info";
    public static final String EXTRA_PUBLISH_REQUEST = "extra_publish_request";
    public static final String EXTRA_TARGET_ID = "extra_bundle_target_id";
    public static final String EXTRA_MATCH_COUNT = "extra_match_count";
    public static final String EXTRA_VOLUNTEER_SURPLUS_GET = "extra_volunteer_surplus";
    public static final String EXTRA_DROPTIMES = "extra_droptimes";
    /**
     * Endless spin on the loading image, started in initView and cancelled in onDestroy.
     */
    private RotateAnimation mAnim;
    /**
     * Captured in onCreateOptionsMenu, so it is null until the menu exists; hideCancelMenu and
     * showCancelMenu check for that.
     */
    private MenuItem mCancelMenuItem;
    private GetChatPalShowContract.Presenter mPresenter;
    /**
     * Background thread that raises mCount; setNumChange and showUI interrupt it before replacing
     * it or once a card appears.
     */
    private Thread myThread;
    /**
     * Decision countdown for a shown card; set to null whenever it is cancelled, so its onFinish
     * can tell it is still live.
     */
    private TimeCount mTimeCount;
    /**
     * Waiting countdown for the current target; startOrderValidTimeCount and
     * stopOrderValidTimeCount keep at most one alive.
     */
    private OrderValidTimeCount mOrderValidTimeCount;
    private ProDialog4YesNo mProDialog;

    /**
     * Ceiling for the animated count; any value of zero or below is replaced by 10.
     */
    private int mMatchCount;
    /**
     * Written by the UI thread in setNumChange and by the counter thread, both under the
     * activity's monitor.
     */
    private int mCount;
    /**
     * Waiting limit: the configured service valid time plus 5.
     */
    private int mMaxValidTime;
    /**
     * Last tick value passed to OrderValidTimeCount.onTick, used in the duration figures sent to
     * tracking.
     */
    private int mShowUIWait;
    private int mMaxConsiderTime;
    /**
     * Last tick value passed to TimeCount.onTick, used for the duration figures and the reply time
     * sent on accept or reject.
     */
    private int mConfirmWait;
    /**
     * Id of the current request, replaced by each successful resend; showUI drops cards whose
     * targetId differs.
     */
    private String mTargetId;
    /**
     * User id of the partner on the shown card, sent with accept or reject and recorded as
     * teacher_id.
     */
    private String mTargetUserId;
    private SensorsChatPalMatch mModel;
    private String mMatchInfo;
    private PushMultipleChatPalRequest mRequest;
    /**
     * True once a card is on screen; it stops polling and makes showUI ignore later cards until a
     * resend clears it.
     */
    private boolean mIsReceive;
    private TutorInfo mTutorInfo;
    private boolean mIsVolunteer;
    private int mVolunteerSurplus;
    /**
     * Copied into the TutorInfo handed to the connect screen, and refreshed from each resend
     * result.
     */
    private int mDropTimes = 0;
    // 录音播放
    private MediaUtil mediaUtil;
    private AnimationDrawable mAd;
    /**
     * Self-introduction audio of the shown card; startPlay does nothing while it is empty.
     */
    private String mAudioUrl;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_chatpal_show);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.match_chatpal_wait_title));
        setSupportActionBar(mToolbar);

        mRl_earth_bg.setBackground(WebPUtils.getInstance().getBitmapDrawableFromResource(this, R.drawable.earth_bg));

        mMatchInfo = getIntent().getStringExtra(EXTRA_MATCH_INFO);
        mRequest = (PushMultipleChatPalRequest) getIntent().getSerializableExtra(EXTRA_PUBLISH_REQUEST);
        mTargetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        // A missing extra yields 10, and the check below also maps explicit zero or negative
        // counts to 10.
        mMatchCount = getIntent().getIntExtra(EXTRA_MATCH_COUNT, 10);
        mVolunteerSurplus = getIntent().getIntExtra(EXTRA_VOLUNTEER_SURPLUS_GET, 0);
        mDropTimes = getIntent().getIntExtra(EXTRA_DROPTIMES, 0);
        if (mMatchCount <= 0) {
            mMatchCount = 10;
        }
        // A missing or unparsable JSON string leaves mModel null, which silently skips every
        // tracking block that needs it.
        if (!TextUtils.isEmpty(mMatchInfo)) {
            try {
                mModel = new Gson().fromJson(mMatchInfo, SensorsChatPalMatch.class);
            } catch (Exception e) {

            }
        }
        // initView runs before initData, so the counter and spinner start before the presenter and
        // timers exist.
        initView();
        initData();
    }

    private void initView() {
        // The listener list is static on MainActivity and may not exist yet; the contains check
        // avoids registering twice if this runs again.
        if (MainActivity.listIMainActivityMsgListener == null) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }
        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }

        mTvNative.setText(getString(R.string.match_chatpal_native_speakers));
        // Starts the animated count from 0 toward mMatchCount.
        setNumChange(0);

        // Pivots at the view's centre (0.5, 0.5 of its own size), one full turn every 1500 ms,
        // restarting forever.
        mAnim = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mAnim.setDuration(1500);
        mAnim.setRepeatCount(RotateAnimation.INFINITE);
        mAnim.setRepeatMode(RotateAnimation.RESTART);
        mAnim.setStartTime(RotateAnimation.START_ON_FIRST_FRAME);
        mImgLoad.startAnimation(mAnim);

        // Only volunteer requests show the remaining free chances; a count of 0 or less shows the
        // no-chance message instead.
        if (mRequest != null) {
            mIsVolunteer = mRequest.isVolunteer();
            if (mIsVolunteer) {
                if (mVolunteerSurplus > 0) {
                    showToastByStr(getString(R.string.match_volunteer_chances, String.valueOf(mVolunteerSurplus)));
                } else {
                    showToastByID(R.string.match_volunteer_chances_zero);
                }
            }
        }

        // Audio listeners must be attached before any card can call startPlay.
        initialMediaUtil();
    }

    private void initData() {
        mTutorInfo = new TutorInfo();

        // The presenter is built here directly, which is why setPresenter below is left empty.
        mPresenter = new GetChatPalShowPresenter(this, this);

        // Config values are strings parsed with Integer.parseInt, so a non-numeric value throws
        // here. For example, a valid time of "60" gives mMaxValidTime 65.
        mMaxValidTime = Integer.parseInt(WDApp.getInstance().getConfigsInfo().service_demand_valid_time) + 5;
        mMaxConsiderTime = Integer.parseInt(WDApp.getInstance().getConfigsInfo().publisher_max_consider_time);

        // The waiting countdown starts as soon as the screen is created, with no user action.
        startOrderValidTimeCount();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * Back is swallowed, so the user can leave only through the cancel menu item or the dialogs'
     * finish paths.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        mCancelMenuItem = menu.findItem(R.id.action_cancel);
        // Returning true makes the cancel item show; it is hidden while a card is up and shown
        // again when waiting resumes.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Cancelling is always confirmed through a dialog first.
            case R.id.action_cancel:
                showCancelYesNoDialog();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing this activity from MainActivity's static list stops later messages from
        // reaching a destroyed screen.
        if (MainActivity.listIMainActivityMsgListener != null && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }

        // Cancels both countdowns and interrupts the counter thread so none of them touches views
        // after destruction.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }

        stopOrderValidTimeCount();
        if (mAnim != null) {
            mAnim.cancel();
            mAnim = null;
        }

        if (myThread != null) {
            myThread.interrupt();
            myThread = null;
        }

        // Audio teardown is wrapped because stopping or releasing the player can throw; errors are
        // only logged.
        try {
            stopPlay();
            mAd = null;
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    @Override
    protected boolean isSupportClassRoomEnter() {
        return false;
    }

    @OnClick({R.id.tv_reject, R.id.tv_accept, R.id.lay_sound})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reject:
                // isNotFastDoubleClick filters repeated taps so one decision is not sent twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    stopPlay();
                    if (mModel != null) {
                        // The tracked duration sums the gaps of both timers. For example,
                        // mMaxValidTime 65, mShowUIWait 40, mMaxConsiderTime 30 and mConfirmWait
                        // 12 give 25 + 18 = 43.
                        mModel.duration = (mMaxValidTime - mShowUIWait) + (mMaxConsiderTime - mConfirmWait);
                        mModel.teacher_id = mTargetUserId;
                        mMatchInfo = new Gson().toJson(mModel);
                        setSensorData("MatchChatPal_CardRefuse", mMatchInfo);
                    }
                    // Rejecting ends the decision countdown here, so its onFinish cannot raise the
                    // expiry dialog.
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                    // Shows the cancel item again and hides the card before the presenter replies.
                    showCancelMenu();
                    mRelaUser.setVisibility(View.GONE);
                    // The reply time is sent as a string; with the numbers above it is "18".
                    mPresenter.postAcceptRejectService(String.valueOf(mMaxConsiderTime - mConfirmWait), false, mTargetId, mTargetUserId);
                }
                break;
            case R.id.tv_accept:
                if (CommonUtil.isNotFastDoubleClick()) {
                    stopPlay();
                    if (mModel != null) {
                        mModel.duration = (mMaxValidTime - mShowUIWait) + (mMaxConsiderTime - mConfirmWait);
                        mModel.teacher_id = mTargetUserId;
                        mMatchInfo = new Gson().toJson(mModel);
                        setSensorData("MatchChatPal_CardAgree", mMatchInfo);
                    }
                    L.i(TAG, "mTargetId = " + mTargetId);
                    // The decision timer keeps running here and is cancelled only in
                    // postConfirmSuccess, so a failed confirm leaves the card and countdown
                    // active.
                    mPresenter.postAcceptRejectService(String.valueOf(mMaxConsiderTime - mConfirmWait), true, mTargetId, mTargetUserId);
                }
                break;
            case R.id.lay_sound:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Replays the card's introduction; startPlay ignores the tap while audio is
                    // already playing.
                    startPlay();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postPushMultipleSuccess(MatchingInfoResponse.MatchingInfo matchingInfo) {
        // Applies a resend result: a null result is ignored and the screen keeps its current
        // state.
        if (matchingInfo == null) return;
        if (mModel != null) {
            mModel.target_id = matchingInfo.targetId;
            mMatchInfo = new Gson().toJson(mModel);
            setSensorData("MatchChatPal_DialogResend", mMatchInfo);
        }

        // Clearing the flag lets showUI accept a card for the new target id.
        mIsReceive = false;

        mTargetId = matchingInfo.targetId;

        mMatchCount = matchingInfo.mCount;

        mVolunteerSurplus = matchingInfo.availVolunteerTimes;

        mDropTimes = matchingInfo.dropTimes;

        // Same fallback as in onCreate: 10 replaces any count of zero or below.
        if (mMatchCount <= 0) {
            mMatchCount = 10;
        }

        if (!isFinishingActivity()){
            // Restarts the animated count and the waiting countdown for the new target.
            setNumChange(0);
            startOrderValidTimeCount();

            // Here the chances toast depends on the request's service level being "1", not on
            // mIsVolunteer as in initView.
            if ("1".equals(mRequest.getServiceLv())) {
                if (mVolunteerSurplus > 0) {
                    showToastByStr(getString(R.string.match_volunteer_chances, String.valueOf(mVolunteerSurplus)));
                } else {
                    showToastByID(R.string.match_volunteer_chances_zero);
                }
            }
        }
    }

    @Override
    public void postPushMultipleFailure(int code,String msg) {
        if (!isFinishingActivity()) {
            stopOrderValidTimeCount();
            if (8030 == code){
                showToastByID(R.string.match_dropTimes_more);
            }else if (8034 == code || 8035 == code){
                if (!TextUtils.isEmpty(msg)){
                    showToastByStr(msg);
                }
            }else {
                showToastByStrForTest("请求失败");
            }
            finish();
        }
    }

    @Override
    public void postCheckInstantServiceSuccess(TutorInfo tutorInfo) {
        // Polling results reach the same showUI checks as pushed messages.
        showUI(tutorInfo);
    }

    @Override
    public void postCancel() {
        if (!isFinishingActivity()) {
            finish();
        }
    }

    @Override
    public void postDiscardFailure() {
        if (!isFinishingActivity()) {
            finish();
        }
    }

    @Override
    public void postDiscardSuccess() {
        // The reject dialog offers to resend or to end the search.
        if (!isFinishingActivity()) {
            showRejectDialog();
        }
    }

    @Override
    public void postConfirmFailure() {
        // The card and decision countdown stay as they were, so the user can tap accept again
        // until TimeCount finishes.
        if (isFinishingActivity()) return;

    }

    @Override
    public void postConfirmSuccess(String orderID) {
        if (!isFinishingActivity()) {
            // Stops both countdowns so no expiry or no-response dialog can appear while the
            // connect screen opens.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            stopOrderValidTimeCount();
            // The card is hidden before the connect screen starts.
            mRelaUser.setVisibility(View.GONE);
            startChatPalConnectAActivity(orderID);
        }
    }

    private void hideCancelMenu() {
        if (mCancelMenuItem != null) {
            mCancelMenuItem.setVisible(false);
            mCancelMenuItem.setEnabled(false);
        }
    }

    private void showCancelMenu() {
        if (mCancelMenuItem != null) {
            mCancelMenuItem.setVisible(true);
            mCancelMenuItem.setEnabled(true);
        }
    }

    /**
     * Returns a value from 1 to pos inclusive; pos must be positive or Random.nextInt throws.
     */
    private int getRandomNum(int pos) {
        Random rand = new Random();
        return rand.nextInt(pos) + 1;
    }

    private void setNumChange(int num) {
        // Interrupting the old thread under the lock means it sees the flag at its next locked
        // check and exits before it can change mCount.
        synchronized (this) {
            if (myThread != null) {
                myThread.interrupt();
                myThread = null;
            }

            mCount = num;
        }
        // The first value is shown right away on the UI thread; later values are posted by the
        // worker.
        mTvNum.setText(mCount + "");

        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // This check is done without the lock; the locked block below also clamps the
                    // count and ends the loop.
                    if (mCount >= mMatchCount) {
                        break;
                    }
                    try {
                        Thread.currentThread();
                        // An interrupt during the 800 ms sleep throws InterruptedException, which
                        // the catch below turns into a loop exit.
                        Thread.sleep(800);
                        synchronized (GetChatPalShowActivity.this) {
                            if (Thread.currentThread().isInterrupted()) {
                                break;
                            }
                            // Adds 1 to 10 per step. With mMatchCount 10: 0 → 7 is shown, then 7 →
                            // 13 is clamped to 10, shown, and the loop ends.
                            mCount += getRandomNum(10);
                            if (mCount < mMatchCount) {
                                // Views may only be touched on the main thread, so each new value
                                // is posted there.
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvNum.setText(mCount + "");
                                    }
                                });
                            } else {
                                mCount = mMatchCount;
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTvNum.setText(mCount + "");
                                    }
                                });
                                break;
                            }
                        }
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        });
        myThread.start();

    }

    private void showUI(TutorInfo tutorInfo) {
        // Only the first card per waiting round is shown; later ones are dropped until mIsReceive
        // is cleared by a resend.
        if (mIsReceive) return;
        if (TextUtils.isEmpty(mTargetId)) return;
        mTutorInfo = tutorInfo;
        if (mTutorInfo != null) {
            // A card without a targetId is taken as belonging to the current request and filled
            // in; a card with a different targetId is stale and ignored.
            if (TextUtils.isEmpty(mTutorInfo.targetId)) {
                mTutorInfo.targetId = mTargetId;
                mTutorInfo.service = "ChatPal";
                mTutorInfo.serviceLanguage = mRequest.getServiceLan();
            } else if (!mTargetId.equals(mTutorInfo.targetId)) {
                return;
            }

            // A card has arrived, so the counter thread, the waiting countdown and polling all
            // stop.
            if (myThread != null) {
                myThread.interrupt();
                myThread = null;
            }

            stopOrderValidTimeCount();

            mIsReceive = true;

            // The listen button appears only when the card has an introduction to play.
            if (TextUtils.isEmpty(mTutorInfo.selfIntroduction)) {
                mLaySound.setVisibility(View.GONE);
            } else {
                mLaySound.setVisibility(View.VISIBLE);
                mAudioUrl = mTutorInfo.selfIntroduction;
            }

            // Tracks how long the card took to appear, the gap between mMaxValidTime and the last
            // waiting tick.
            if (mModel != null) {
                mModel.duration = mMaxValidTime - mShowUIWait;
                mMatchInfo = new Gson().toJson(mModel);
                setSensorData("MatchChatPal_CardAppear", mMatchInfo);
            }

            mTargetUserId = mTutorInfo.userId;

            mTvType.setText(getString(R.string.chatpal));
            mLayType.setBackgroundResource(R.drawable.shape_b4c4de_15radius);
            CommonUtil.getUPicBig(this, mTutorInfo.avatar, mCivAvatar);
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgCountry, mTutorInfo.countryImg)
                    .setHolderDrawable(R.drawable.ic_chatpal_white).setErrorDrawable(R.drawable.ic_chatpal_white).build();
            ImageLoaderManager.getInstance().showImage(options);

            if ("Male".equals(mTutorInfo.sexCode)) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageResource(R.drawable.ic_man);
            } else if ("Female".equals(mTutorInfo.sexCode)) {
                mIvSex.setImageResource(R.drawable.ic_woman);
                mIvSex.setVisibility(View.VISIBLE);
            } else {
                mIvSex.setVisibility(View.GONE);
            }
            mTvName.setText(mTutorInfo.name);
            // serveDuration is divided by 3600 to show hours, so 7200 displays as 2.
            mTvServiceDuration.setText(mTutorInfo.serveDuration / 60 / 60 + " " + getString(R.string.hours));
            mTvGcp.setText(mTutorInfo.gcpPoints);
            // INVISIBLE rather than GONE keeps the layout's space when country or second language
            // is missing.
            if (TextUtils.isEmpty(mTutorInfo.country)) {
                mTvCountryTips.setVisibility(View.INVISIBLE);
                mTvCountry.setVisibility(View.INVISIBLE);
            } else {
                mTvCountryTips.setVisibility(View.VISIBLE);
                mTvCountry.setVisibility(View.VISIBLE);
                mTvCountry.setText(CommonUtil.getAddress(mTutorInfo.country, mTutorInfo.state, mTutorInfo.city));
            }
            mTvMotherLng.setText(mTutorInfo.nativeLanguage);
            if (TextUtils.isEmpty(mTutorInfo.secNativeLanguage)) {
                mTvSecondLngTips.setVisibility(View.INVISIBLE);
                mTvSecondLng.setVisibility(View.INVISIBLE);
            } else {
                mTvSecondLngTips.setVisibility(View.VISIBLE);
                mTvSecondLng.setVisibility(View.VISIBLE);
                mTvSecondLngTips.setText(getString(R.string.card_second_lng));
                mTvSecondLng.setText(mTutorInfo.secNativeLanguage);
            }

            if (TextUtils.isEmpty(mTutorInfo.groupName)) {
                mLayGroup.setVisibility(View.INVISIBLE);
            } else {
                mLayGroup.setVisibility(View.VISIBLE);
                mTvGroup.setText(mTutorInfo.groupName);
            }

            // Copies request details into the TutorInfo that startChatPalConnectAActivity later
            // sends to the connect screen.
            mTutorInfo.reward = mRequest.getClientAmount();
            mTutorInfo.isVolunteer = mRequest.isVolunteer();
            mTutorInfo.duration = mRequest.getDuration();
            mTutorInfo.dropTimes = mDropTimes;
            mRelaUser.setVisibility(View.VISIBLE);

            // Re-enables accept, because an earlier TimeCount.onFinish may have greyed it out for
            // a previous card.
            mTvAccept.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
            mTvAccept.setEnabled(true);
            // Cancelling is not offered while a card awaits a decision.
            hideCancelMenu();
            // Starts the decision countdown from mMaxConsiderTime and auto-plays the introduction,
            // if there is one.
            mTimeCount = new TimeCount(mMaxConsiderTime);
            mTimeCount.start();
            startPlay();
        }

    }

    private void showNoConfirmDialog() {
        // Only one ProDialog4YesNo is kept, so any dialog already showing is dismissed before a
        // new one is built.
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
        // Shown when the decision countdown runs out without an answer.
        stopOrderValidTimeCount();
        mProDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_time_out))
                .setOkStr(getString(R.string.match_chatpal_dialog_resend))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        setSensorData("MatchChatPal_CardExpiredResend", mMatchInfo);
                        showCancelMenu();
                        mRelaUser.setVisibility(View.GONE);
                        // Resending hides the card and asks the presenter for a new match with the
                        // same request. The flag is cleared at once, and again when the resend
                        // succeeds.
                        mPresenter.postChatPalPushMultiple(mRequest);
                        mIsReceive = false;
                    }

                    @Override
                    public void doCancle() {
                        setSensorData("MatchChatPal_CardExpiredCancle", mMatchInfo);
                        // finish is delayed 200 ms after the dialog button is handled.
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                }).build();
        mProDialog.show();
    }

    private void showCancelYesNoDialog() {
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
        mProDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_cancel_request))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Stops the waiting countdown first, so its onFinish cannot raise a dialog
                        // while the cancel call is in flight.
                        stopOrderValidTimeCount();

                        setSensorData("MatchChatPal_Cancle", mMatchInfo);
                        // The presenter's answer arrives through postCancel, which closes the
                        // screen.
                        mPresenter.postPoponCancel(mTargetId);
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        mProDialog.show();
    }

    private void showNoResponseDialog() {
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
        // Shown when the waiting countdown finishes for a non-volunteer request.
        stopOrderValidTimeCount();
        mProDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_no_response))
                .setOkStr(getString(R.string.match_chatpal_dialog_resend))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        showCancelMenu();
                        mRelaUser.setVisibility(View.GONE);
                        // Unlike the expiry dialog, this resend does not clear mIsReceive here;
                        // the resend success callback does.
                        mPresenter.postChatPalPushMultiple(mRequest);
                    }

                    @Override
                    public void doCancle() {
                        setSensorData("MatchChatPal_DialogCancle", mMatchInfo);
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                }).build();
        mProDialog.show();
    }

    private void showRejectDialog() {
        if (mProDialog != null && mProDialog.isShowing()) {
            mProDialog.dismiss();
        }
        mProDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_reject_tip))
                .setOkStr(getString(R.string.match_chatpal_dialog_resend))
                .setCancelStr(getString(R.string.end))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        setSensorData("MatchChatPal_CardRefuseResend", mMatchInfo);

                        // Any decision countdown left from the rejected card is cancelled before
                        // resending.
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                            mTimeCount = null;
                        }

                        showCancelMenu();
                        mPresenter.postChatPalPushMultiple(mRequest);
                    }

                    @Override
                    public void doCancle() {
                        setSensorData("MatchChatPal_CardRefuseEnd", mMatchInfo);
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Dismisses the dialog explicitly before finishing, 200 ms after
                                // the tap.
                                mProDialog.dismiss();
                                finish();
                            }
                        }, 200);
                    }
                }).build();
        mProDialog.show();
    }

    private void showVolunteerDiaog() {
        // Shown instead of the no-response dialog when a volunteer request times out. Agreeing
        // returns RESULT_OK with an empty intent to the caller; refusing finishes with no result
        // set.
        CommonYesNoDialog commonYesNoDialog = new CommonYesNoDialog.Builder()
                .setmIsShowImg(true)
                .setmIsShowTitle(false)
                .setAvatar(R.drawable.dialog_free_to_popcoin)
                .setContent(R.string.get_chatpal_volunteer)
                .setmIsShowCancel(true)
                .setCancel(R.string.reject)
                .setConfirm(R.string.agree)
                .setListener(new CommonYesNoDialog.OnClickListener() {
                    @Override
                    public void setOnCancelClickListener() {
                        setSensorData("MatchChatPal_DialogReChooseRefuse", mMatchInfo);
                        finish();
                    }

                    @Override
                    public void setOnConfirmClickListener() {
                        setSensorData("MatchChatPal_DialogReChooseAgree", mMatchInfo);

                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);

                        finish();
                    }
                }).build();
        // commitAllowingStateLoss lets the dialog be added even when the timer finishes after the
        // activity state has been saved.
        getSupportFragmentManager().beginTransaction().add(commonYesNoDialog, TAG).commitAllowingStateLoss();
    }

    /**
     * Decision countdown for a shown card, built from mMaxConsiderTime.
     */
    class TimeCount extends TickTick {

        public TimeCount(int startTime) {
            super(startTime);
        }

        @Override
        public void onTick(int time) {
            // Puts the tick value inside the accept label and records it for the duration and
            // reply-time figures.
            mTvAccept.setText(getString(R.string.accept) + "(" + time + "\")");
            mConfirmWait = time;
        }

        @Override
        public void onFinish() {
            // The null check makes the expiry path run only while this timer is still the live
            // one; after reject or confirm it has been nulled and nothing happens.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
                showNoConfirmDialog();
                // Accept is greyed out and disabled until showUI re-enables it for the next card.
                mTvAccept.setBackgroundResource(R.drawable.shape_gray_24radius);
                mTvAccept.setEnabled(false);
            }
        }
    }

    /**
     * Waiting countdown for the current target, built from mMaxValidTime.
     */
    class OrderValidTimeCount extends TickTick {

        public OrderValidTimeCount(int startTime) {
            super(startTime);
        }

        @Override
        public void onTick(int time) {
            mShowUIWait = time;
            // Polls when mMaxValidTime minus the tick is 10, 20, 30, 40 or 50 and no card is
            // shown. With mMaxValidTime 65, a tick of 55 polls, while 65 (difference 0) and 5
            // (difference 60) do not.
            if ((mMaxValidTime - time) > 0 && (mMaxValidTime - time) < 60 && (mMaxValidTime - time) % 10 == 0 && !mIsReceive) {
                mPresenter.postCheckInstantService(mTargetId);
            }
        }

        @Override
        public void onFinish() {
            stopOrderValidTimeCount();
            // mIsVolunteer is set only in initView from the original request.
            if (mIsVolunteer) {
                showVolunteerDiaog();
            } else {
                showNoResponseDialog();
            }
        }
    }

    @Override
    public void setPresenter(GetChatPalShowContract.Presenter presenter) {

    }

    private void startOrderValidTimeCount() {
        // Stopping first keeps at most one waiting countdown alive when this is called again after
        // a resend.
        stopOrderValidTimeCount();
        mOrderValidTimeCount = new OrderValidTimeCount(mMaxValidTime);
        mOrderValidTimeCount.start();
    }

    private void stopOrderValidTimeCount() {
        if (mOrderValidTimeCount != null) {
            mOrderValidTimeCount.cancel();
            mOrderValidTimeCount = null;
        }
    }

    private void startChatPalConnectAActivity(String orderID) {
        // Without tutor data or an order id it returns quietly and the screen stays as it is.
        if (mTutorInfo == null) return;
        if (TextUtils.isEmpty(orderID)) return;
        mTutorInfo.order_id = orderID;
        mTutorInfo.type = "match";
        if (mRequest != null) {
            // The request's task item id is added only when a request was passed in.
            mTutorInfo.taskItemId = mRequest.getClanTaskItemId();
        }

        // Coupon and origin fields come from the parsed match JSON and stay unset when that JSON
        // was missing or bad.
        if (mModel != null) {
            mTutorInfo.from = mModel.from;
            mTutorInfo.coupon_id = mModel.coupon_id;
            mTutorInfo.coupon_value = mModel.coupon_value;
            mTutorInfo.coupon_type = mModel.coupon_type;
            mTutorInfo.service_lvl = mModel.service_lvl;
        }

        Intent intent = new Intent(this, ChatPalConnectAActivity.class);
        intent.putExtra("extra_tutor_info", mTutorInfo);
        startActivity(intent);
        // Closes the request screen too, so leaving the connect screen does not return to it.
        appManager.finishActivity(GetChatPalActivity.class);
        finish();

    }

    // ===================================IMainActivityMsgListener======================================================
    @Override
    public void onReceive(io.rong.imlib.model.Message message, int left) {
        // Only accept messages are handled. Their JSON content must parse to a TutorInfo whose
        // service is "ChatPal", case-insensitive, and any parse error is logged. showUI is posted
        // to the UI thread because this callback may run elsewhere.
        if (message.getContent() instanceof WDPoponAcceptMsg) {
            try {
                WDPoponAcceptMsg wDPoponAcceptMsg = (WDPoponAcceptMsg) message.getContent();
                String strContent = wDPoponAcceptMsg.getContent();
                if (!TextUtils.isEmpty(strContent)) {
                    final TutorInfo data = new Gson().fromJson(strContent, TutorInfo.class);
                    if ("ChatPal".equalsIgnoreCase(data.service)) {
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showUI(data);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "wDPoponAcceptMsg Exception:", e);
            }
        }
    }

    @Override
    public void onSend(MessageContent messageContent) {
    }

    private void initialMediaUtil() {
        // Each listener is created once and attached, so every playback reports to this activity.
        mediaUtil = new MediaUtil();
        if (mMyOnErrorListener == null) {
            mMyOnErrorListener = new MyOnErrorListener(this);
        }

        if (mMyOnCompletionListener == null) {
            mMyOnCompletionListener = new MyOnCompletionListener(this);
        }

        if (mMyOnPreparedListener == null) {
            mMyOnPreparedListener = new MyOnPreparedListener();
        }

        mediaUtil.setOnErrorListener(mMyOnErrorListener);
        mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
        mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
    }

    private void startPlay() {
        try {
            // The global isPlayingAudio flag is set before the async start; MyOnPreparedListener
            // starts playback only if the flag is still true, so calling stopPlay before
            // preparation ends cancels it.
            if (mediaUtil != null && !mediaUtil.isPlaying() && !TextUtils.isEmpty(mAudioUrl)) {
                WDApp.getInstance().isPlayingAudio = true;
                mediaUtil.startsWithURLAsync(mAudioUrl);
                mIvWave.setImageResource(R.drawable.voice_play_left_blue);
                // The cast assumes the resource set just above is an animation drawable; any
                // exception is caught and logged.
                mAd = (AnimationDrawable) mIvWave.getDrawable();
                mAd.start();
            }
        } catch (Exception e) {
            L.e(TAG, "lay_sound Exception:", e);
        }
    }

    private void stopPlay() {
        try {
            if (mediaUtil != null) {
                // Clears the global flag even when nothing is playing, so a preparation still in
                // flight will not start.
                WDApp.getInstance().isPlayingAudio = false;
                if (mediaUtil.isPlaying()) {
                    mediaUtil.stops();
                }
                if (mAd != null && mAd.isRunning()) {
                    mAd.stop();
                }
            }

        } catch (Exception e) {
            L.e(TAG, "lay_sound Exception:", e);
        }
    }

    // Tracking is done by AspectUtils.onGetChatPalShow, woven around this method at build time.
    private void setSensorData(String type, String jsonStr) {

    }

    /**
     * Weak references let a late player callback run without keeping a destroyed activity alive.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {

        WeakReference<GetChatPalShowActivity> mWeekRefActivity;

        public MyOnErrorListener(GetChatPalShowActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;

            if (mWeekRefActivity != null) {
                GetChatPalShowActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    if (activity.mediaUtil != null) {
                        try {
                            activity.stopPlay();
                            // Resets the player after an error so a later startPlay can prepare a
                            // new source.
                            activity.mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                }
            }
            // Returning false means MediaPlayer also calls the completion listener, which resets
            // the wave icon.
            return false;
        }
    }

    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {

        WeakReference<GetChatPalShowActivity> mWeekRefActivity;

        public MyOnCompletionListener(GetChatPalShowActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                GetChatPalShowActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    // Swaps the animation for a static frame once playback ends.
                    activity.mIvWave.setImageResource(R.drawable.voice_left_play_blue3);
                }
            }
        }
    }

    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    // Starts playback only if no stopPlay has cleared the flag during preparation;
                    // otherwise a player found playing is stopped and reset.
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
    }
}
