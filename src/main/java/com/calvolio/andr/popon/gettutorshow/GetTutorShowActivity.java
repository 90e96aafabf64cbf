/*
 * Runs the waiting screen shown after a tutor request is published, and then the card on which the
 * publisher accepts or rejects the tutor who answered. While it waits, a background thread raises
 * a match counter and an OrderValidTimeCount polls the presenter for a taker. A taker can also
 * arrive as a WDPoponAcceptMsg relayed through MainActivity's static listener list. Both paths end
 * in showUI, which fills the card once per round, guarded by mIsReceive, and starts a TimeCount
 * for the accept window. Presenter callbacks then open TutorConnectAActivity on confirmation, or
 * show resend and cancel dialogs on rejection or timeout; a resend starts a new round.
 */
package com.calvolio.andr.popon.gettutorshow;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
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
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.rongcloud.WDPoponAcceptMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectAActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.TickTick;
import com.calvolio.andr.utils.WebPUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the presenter's view and as a MainActivity message listener. Most presenter callbacks
 * check isFinishingActivity before touching the UI, so a response that arrives after finish() is
 * dropped.
 */
public class GetTutorShowActivity extends BaseActivity implements GetTutorShowContract.View,
        MainActivity.IMainActivityMsgListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fra_loading)
    FrameLayout mFraLoading;
    @BindView(R.id.rela_user)
    RelativeLayout mRelaUser;

    @BindView(R.id.img_load)
    ImageView mImgLoad;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.tv_reject)
    TextView mTvReject;
    @BindView(R.id.tv_accept)
    TextView mTvAccept;

    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.img_country)
    ImageView mImgCountry;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.lay_type)
    LinearLayout mLayType;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_service_duration)
    TextView mTvServiceDuration;
    @BindView(R.id.tv_gcp)
    TextView mTvGcp;

    @BindView(R.id.tv_country_tips)
    TextView mTvCountryTips;
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_mother_lng)
    TextView mTvMotherLng;
    @BindView(R.id.tv_second_lng_tips)
    TextView mTvSecondLngTips;
    @BindView(R.id.tv_second_lng)
    TextView mTvSecondLng;
    @BindView(R.id.tv_group)
    TextView mTvGroup;
    @BindView(R.id.lay_group)
    LinearLayout mLayGroup;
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

    @BindView(R.id.tv_line2)
    TextView mTvLine2;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_native)
    TextView mTvNative;
    @BindView(R.id.tv_request)
    TextView mTvRequest;
    @BindView(R.id.rl_earth_bg)
    RelativeLayout mRl_earth_bg;

    /**
     * All four dialogs share this field. Each show method dismisses the dialog still showing
     * before it builds a new one, so at most one is on screen.
     */
    private ProDialog4YesNo proDialog;
    /**
     * Accept-window countdown. Every place that cancels it also sets it to null, and
     * TimeCount.onFinish uses that null to tell a live countdown from a stopped one.
     */
    private TimeCount mTimeCount;

    private GetTutorShowContract.Presenter mPresenter;
    /**
     * initData sets an empty instance and showUI replaces it with the tutor on the card.
     * startTutorConnectAActivity adds order and coupon data to it before passing it on.
     */
    private TutorInfo mTutorInfo;
    private MenuItem mCancelMenuItem;

    private RotateAnimation mAnim;

    // 语音
    private MediaUtil mediaUtil;
    /**
     * Set from the tutor's selfIntroduction in showUI; played automatically by showUI and again on
     * a tap of lay_sound.
     */
    private String mVideoUrl;
    private AnimationDrawable mAd;
    private boolean mIsCompletion;

    // 后台返回的数量
    private int mMatchCount;
    // 动态加的number
    private int mCount;
    /**
     * Counter thread from setNumChange. Interrupting it ends the loop, because sleep throws and
     * the catch returns.
     */
    private Thread myThread;
    // 线程等待时间
    private int mConfirmWait;
    /**
     * Last value OrderValidTimeCount passed to onTick. mMaxValidTime minus this value is the time
     * counted so far in the current round, and it feeds the sensor durations.
     */
    private int mShowUIWait;

    /**
     * Valid-window countdown. It is stopped when a card appears, when a dialog opens, and on
     * destroy.
     */
    private OrderValidTimeCount mOrderValidTimeCount;

    /**
     * JSON form of mModel. It is rebuilt after each change to mModel and passed to every
     * setSensorData call.
     */
    private String mMatchInfo;
    /**
     * Match target id, from the intent or from the latest resend. It is used to poll, accept,
     * reject and cancel, and showUI does nothing while it is empty.
     */
    private String mTargetId;
    private String mTaskItemId;
    /**
     * True once a card is shown for the current round. While it is true, showUI returns early and
     * the polling stops. A resend clears it.
     */
    private boolean mIsReceive;
    // 订单有效时间
    private int mMaxValidTime;
    // 抢单接受订单总时间
    private int mMaxConsiderTime;

    private PushMultipleTutorRequest mRequest;
    /**
     * Parsed from extra_match_info. It stays null when that extra is empty or does not parse, and
     * then every update of its fields is skipped.
     */
    private SensorsTutorMatch mModel;
    private int mDropTimes = 0;
    /**
     * userId of the tutor on the card. It is sent with accept or reject and recorded as
     * teacher_id.
     */
    private String mTargetUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_chatpal_show);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.match_chatpal_wait_title));
        setSupportActionBar(mToolbar);

        mRl_earth_bg.setBackground(WebPUtils.getInstance().getBitmapDrawableFromResource(this, R.drawable.earth_bg));

        // All extras are read before initView, because setNumChange there needs mMatchCount.
        mMatchInfo = getIntent().getStringExtra("extra_match_info");
        mRequest = (PushMultipleTutorRequest) getIntent().getSerializableExtra("extra_publish_request");
        mTargetId = getIntent().getStringExtra("extra_bundle_target_id");
        mMatchCount = getIntent().getIntExtra("extra_match_count", 10);
        mDropTimes = getIntent().getIntExtra("extra_droptimes", 0);
        mTaskItemId = getIntent().getStringExtra("extra_task_item_id");
        // A missing extra gives the default of 10, and a zero or negative count is also forced to
        // 10, so the counter always has a positive target.
        if (mMatchCount <= 0) {
            mMatchCount = 10;
        }
        // A parse failure is caught without action and leaves mModel null.
        if (!TextUtils.isEmpty(mMatchInfo)) {
            try {
                Gson gson = new Gson();
                mModel = gson.fromJson(mMatchInfo, SensorsTutorMatch.class);
            } catch (Exception e) {

            }
        }
        initView();
        initData();
    }

    private void initView() {
        // Registers in MainActivity's static list so that onReceive gets incoming messages. The
        // contains check stops a double registration, and onDestroy removes the entry.
        if (MainActivity.listIMainActivityMsgListener == null) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }
        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }

        mTvNative.setText(getString(R.string.match_native_tutor));

        // Starts the displayed count at 0 and climbs toward mMatchCount.
        setNumChange(0);

        // 设置匀速转动
        mAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Turns the loading image a full 360 degrees around its own center every 1500 ms and
        // repeats without end. A start time of -1 starts the turn on the first drawn frame.
        mAnim.setDuration(1500);
        mAnim.setRepeatCount(Animation.INFINITE);
        mAnim.setRepeatMode(Animation.RESTART);
        mAnim.setStartTime(-1);
        mImgLoad.startAnimation(mAnim);
        initialMediaUtil();
    }


    private void initData() {
        mTutorInfo = new TutorInfo();

        // The presenter must exist before startOrderValidTimeCount, because the countdown's ticks
        // call it.
        mPresenter = new GetTutorShowPresenter(this, this);
        // The valid window is the configured value plus 5; for example, a config of "60" gives 65.
        // parseInt throws NumberFormatException when the config text is not an integer.
        mMaxValidTime = Integer.parseInt(WDApp.getInstance().getConfigsInfo().service_demand_valid_time) + 5;
        mMaxConsiderTime = Integer.parseInt(WDApp.getInstance().getConfigsInfo().publisher_max_consider_time);
        startOrderValidTimeCount();
    }


    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * Back is ignored. The screen closes through the cancel menu item, a dialog's cancel button,
     * or a presenter callback that calls finish.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        // Kept so showCancelMenu and hideCancelMenu can toggle it. Both do nothing until the menu
        // has been created.
        mCancelMenuItem = menu.findItem(R.id.action_cancel);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //1. 处理自己app
        switch (item.getItemId()) {
            case R.id.action_cancel:
                // Only asks for confirmation. The cancel request is sent from the dialog's confirm
                // button.
                showCancelYesNoDialog();
                break;
            default:
                break;
        }
        //2. 传递给委托处理
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener and stops everything that could call back into this activity
        // after it is gone: both countdowns, the animation and the counter thread.
        super.onDestroy();
        if (MainActivity.listIMainActivityMsgListener != null
                && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }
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

    }

    @Override
    protected boolean isSupportClassRoomEnter() {
        return false;
    }


    @OnClick({R.id.tv_reject, R.id.tv_accept, R.id.lay_sound})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reject:
                // Reject path: it records the event, stops the accept countdown, hides the card,
                // shows the cancel item again and reports the reject. A successful discard leads
                // to postDiscardSuccess and the reject dialog.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mModel != null) {
                        // Duration adds the time counted in the valid window to the time used in
                        // the accept window. Example: mMaxValidTime 65 and mShowUIWait 40 give 25;
                        // mMaxConsiderTime 30 and mConfirmWait 12 give 18; the duration is 43.
                        mModel.duration = mMaxValidTime - mShowUIWait + (mMaxConsiderTime - mConfirmWait);
                        mModel.teacher_id = mTargetUserId;
                        Gson gson = new Gson();
                        mMatchInfo = gson.toJson(mModel);
                        setSensorData("Tutor_CardRefuse", mMatchInfo);
                    }
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                    showCancelMenu();
                    mRelaUser.setVisibility(View.GONE);
                    // The first argument is the number of seconds used in the accept window as
                    // text, for example 30 - 12 gives "18".
                    mPresenter.postAcceptRejectService(String.valueOf(mMaxConsiderTime - mConfirmWait), false,
                            mTargetId, mTargetUserId);
                }
                break;
            case R.id.tv_accept:
                // Accept leaves the countdown running and the card visible. Both are torn down
                // only in postConfirmSuccess, so after a failed confirm the card stays usable
                // until the window ends.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mModel != null) {
                        mModel.duration = mMaxValidTime - mShowUIWait + (mMaxConsiderTime - mConfirmWait);
                        mModel.teacher_id = mTargetUserId;
                        Gson gson = new Gson();
                        mMatchInfo = gson.toJson(mModel);
                        setSensorData("Tutor_CardAgree", mMatchInfo);
                    }
                    L.i(TAG, "mTargetId = " + mTargetId);
                    mPresenter.postAcceptRejectService(String.valueOf(mMaxConsiderTime - mConfirmWait), true,
                            mTargetId, mTargetUserId);
                }
                break;
            case R.id.lay_sound:
                if (CommonUtil.isNotFastDoubleClick()) {
                    try {
                        // Plays the introduction only when nothing is playing and a URL exists,
                        // then starts the wave icon's frame animation. A player error or a failed
                        // cast to AnimationDrawable is caught and logged.
                        if (mediaUtil != null && !mediaUtil.isPlaying() && !TextUtils.isEmpty(mVideoUrl)) {
                            mediaUtil.startsWithURL(mVideoUrl);
                            mIvWave.setImageResource(R.drawable.voice_play_left_blue);
                            mAd = (AnimationDrawable) mIvWave.getDrawable();
                            mAd.start();
                        }
                    } catch (Exception e) {
                        L.e(TAG, "lay_sound Exception:", e);
                    }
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
        // A resend succeeded. It starts a new round with the new target id, count and drop times,
        // and clears mIsReceive so that showUI can show the next tutor.
        if (matchingInfo != null) {
            if (mModel != null) {
                mModel.target_id = matchingInfo.targetId;
                Gson gson = new Gson();
                mMatchInfo = gson.toJson(mModel);
                setSensorData("Tutor_DialogResend", mMatchInfo);
                AnalyticsUtils.matchTutor(this,"match");
            }
            mIsReceive = false;
            mTargetId = matchingInfo.targetId;
            mMatchCount = matchingInfo.mCount;
            mDropTimes = matchingInfo.dropTimes;
            // Same default of 10 as in onCreate.
            if (mMatchCount <= 0) {
                mMatchCount = 10;
            }
            if (!isFinishingActivity()) {
                // Restarts the counter from 0 and the valid window at its full length.
                setNumChange(0);
                startOrderValidTimeCount();
            }
        }
    }

    @Override
    public void postPushMultipleFailure(int errorCode) {
        if (!isFinishingActivity()) {
            // Stops the polling before it closes the screen, so no tick calls the presenter after
            // finish.
            stopOrderValidTimeCount();
            showToastByStrForTest("请求失败");
            finish();
        }
    }

    @Override
    public void postCheckInstantServiceSuccess(TutorInfo tutorInfo) {
        // The polling result passes through the same guards as a pushed message.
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
        if (!isFinishingActivity()) {
            // Offers a resend or an end after the presenter reports the reject.
            showRejectDialog();
        }
    }

    @Override
    public void postConfirmFailure() {
        if (isFinishingActivity()) {

        }
    }

    @Override
    public void postConfirmSuccess(String order_id) {
        // Stops both countdowns before it leaves, so neither timeout dialog can open over the next
        // screen.
        if (!isFinishingActivity()) {
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            stopOrderValidTimeCount();
            mRelaUser.setVisibility(View.GONE);
            startTutorConnectAActivity(order_id);
        }
    }

    @Override
    public void setPresenter(GetTutorShowContract.Presenter presenter) {

    }

    /**
     * Hidden while a card is on screen. Reject and the resend buttons in the dialogs show it
     * again.
     */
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
     * Returns a number from 1 to max inclusive. Random.nextInt throws IllegalArgumentException
     * when max is not positive; the caller passes 10.
     */
    private int getRandomNum(int max) {
        Random rand = new Random();
        return rand.nextInt(max) + 1;
    }

    /**
     * Replaces any running counter thread with a new one that raises mCount in random steps every
     * 800 ms until it reaches mMatchCount. Example with target 10: from 0, a step of 7 shows 7,
     * then a step of 5 gives 12, which is clamped to 10 and shown, and the loop ends.
     */
    private void setNumChange(int num) {
        if (myThread != null) {
            myThread.interrupt();
            myThread = null;
        }
        mCount = num;
        mTvNum.setText(mCount + "");
        myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mCount < mMatchCount) {
                    try {
                        Thread.currentThread().sleep(800);
                        mCount += getRandomNum(10);
                        if (mCount < mMatchCount) {
                            // Views may be changed only on the main thread, so each new value is
                            // posted there.
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mTvNum.setText(mCount + "");
                                }
                            });
                        } else {
                            // Clamping keeps an overshoot from being shown and also ends the while
                            // loop.
                            mCount = mMatchCount;
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mTvNum.setText(mCount + "");
                                }
                            });
                        }
                    } catch (Exception e) {
                        // interrupted or failed: stop counting
                        return;
                    }
                }
            }
        });
        myThread.start();

    }

    /**
     * Fills the tutor card for the current round and switches from waiting to the accept
     * countdown. It returns early when a card is already shown or no target id is set, so a poll
     * result and a pushed message for the same tutor do not build the card twice.
     */
    private void showUI(TutorInfo tutorInfo) {
        if (mIsReceive || TextUtils.isEmpty(mTargetId)) {
            return;
        }
        mTutorInfo = tutorInfo;
        if (mTutorInfo != null) {
            // A tutor from the polling service without targetId gets the current one, plus the
            // service and language from mRequest. mRequest must be non-null here and where the
            // request values are copied below.
            if (TextUtils.isEmpty(mTutorInfo.targetId)) {
                mTutorInfo.targetId = mTargetId;
                mTutorInfo.service = "Tutor";
                mTutorInfo.serviceLanguage = mRequest.getServiceLan();
            }
            // The counter and the polling both stop, and the round now waits only on the accept
            // countdown.
            if (myThread != null) {
                myThread.interrupt();
                myThread = null;
            }
            stopOrderValidTimeCount();
            mIsReceive = true;

            if (TextUtils.isEmpty(mTutorInfo.selfIntroduction)) {
                mLaySound.setVisibility(View.GONE);
            } else {
                mLaySound.setVisibility(View.VISIBLE);
                mVideoUrl = mTutorInfo.selfIntroduction;
            }

            // When the card appears, the duration is the time counted so far in the valid window,
            // for example 65 - 40 = 25.
            if (mModel != null) {
                mModel.duration = mMaxValidTime - mShowUIWait;
                Gson gson = new Gson();
                mMatchInfo = gson.toJson(mModel);
                setSensorData("Tutor_CardAppear", mMatchInfo);
            }

            mTargetUserId = mTutorInfo.userId;
            mTvType.setText(getString(R.string.tutor));
            mLayType.setBackgroundResource(R.drawable.shape_add5ae_15radius);

            CommonUtil.getUPicBig(this, mTutorInfo.avatar, mCivAvatar);
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgCountry, mTutorInfo.countryImg)
                    .setHolderDrawable(R.drawable.ic_tutor_white)
                    .setErrorDrawable(R.drawable.ic_tutor_white).build();
            ImageLoaderManager.getInstance().showImage(options);

            // Any sexCode other than "Male" or "Female" hides the icon.
            if ("Male".equals(mTutorInfo.sexCode)) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageResource(R.drawable.ic_man);
            } else if ("Female".equals(mTutorInfo.sexCode)) {
                mIvSex.setVisibility(View.VISIBLE);
                mIvSex.setImageResource(R.drawable.ic_woman);
            } else {
                mIvSex.setVisibility(View.GONE);
            }

            mTvName.setText(mTutorInfo.name);

            mTvServiceDuration.setText((mTutorInfo.serveDuration / 3600) + " " + getString(R.string.hour));
            mTvGcp.setText(mTutorInfo.gcpPoints);

            // INVISIBLE keeps the row's space so the card layout does not shift. The sound and
            // course rows use GONE and collapse.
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

            if (!TextUtils.isEmpty(mTutorInfo.materialName)) {
                mLayCourse.setVisibility(View.VISIBLE);
                mTvCourseName.setText(mTutorInfo.materialName);
            } else {
                mLayCourse.setVisibility(View.GONE);
            }

            // Copies price, duration, material and drop count from the request into the tutor
            // info, which startTutorConnectAActivity forwards.
            mTutorInfo.reward = mRequest.getClientAmount();
            mTutorInfo.duration = mRequest.getClientDuration();
            mTutorInfo.materialId = mRequest.getMaterialId();
            mTutorInfo.dropTimes = mDropTimes;

            mRelaUser.setVisibility(View.VISIBLE);
            // Enables accept again, since TimeCount.onFinish greys it out when an earlier window
            // ran out.
            mTvAccept.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
            mTvAccept.setEnabled(true);
            hideCancelMenu();
            // mConfirmWait starts at the full window, so an answer before the first tick reports 0
            // seconds used.
            mConfirmWait = mMaxConsiderTime;
            mTimeCount = new TimeCount(mMaxConsiderTime);
            mTimeCount.start();

            // Plays the self-introduction once as soon as the card appears, under the same
            // conditions as a tap on lay_sound.
            try {
                if (mediaUtil != null && !mediaUtil.isPlaying() && !TextUtils.isEmpty(mVideoUrl)) {
                    mediaUtil.startsWithURL(mVideoUrl);
                    mIvWave.setImageResource(R.drawable.voice_play_left_blue);
                    mAd = (AnimationDrawable) mIvWave.getDrawable();
                    mAd.start();
                }
            } catch (Exception e) {
                L.e(TAG, "lay_sound Exception:", e);
            }

        }
    }

    /**
     * Shown when the accept window runs out. Resend publishes the same request again and opens a
     * new round; cancel finishes the activity after a delay of 200 ms.
     */
    private void showNoConfirmDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        stopOrderValidTimeCount();
        proDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_time_out))
                .setOkStr(getString(R.string.match_chatpal_dialog_resend))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //再次指派发布请求
                        setSensorData("Tutor_CardExpiredResend", mMatchInfo);
                        showCancelMenu();
                        mRelaUser.setVisibility(View.GONE);
                        // postPushMultipleSuccess or postPushMultipleFailure continues the flow
                        // once the presenter answers.
                        mPresenter.postPoponPushMultiple(mRequest);
                        mIsReceive = false;
                    }

                    @Override
                    public void doCancle() {
                        setSensorData("Tutor_CardExpiredCancle", mMatchInfo);
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                })
                .build();
        proDialog.show();
    }

    /**
     * Asks the publisher to confirm that the request should be withdrawn. Declining leaves
     * everything running.
     */
    private void showCancelYesNoDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_cancel_request))
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        stopOrderValidTimeCount();
                        setSensorData("Tutor_Cancle", mMatchInfo);
                        // The polling stops first, and the presenter's postCancel callback then
                        // finishes the screen.
                        mPresenter.postPoponCancel(mTargetId);
                    }

                    @Override
                    public void doCancle() {

                    }
                })
                .build();
        proDialog.show();
    }

    /**
     * Shown when the valid window ends before any tutor card appears. Resend publishes mRequest
     * again; cancel finishes after a delay of 200 ms.
     */
    private void showNoResponseDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        stopOrderValidTimeCount();
        proDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_no_response))
                .setOkStr(getString(R.string.match_chatpal_dialog_resend))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        //再次指派发布请求
                        showCancelMenu();
                        mRelaUser.setVisibility(View.GONE);
                        mPresenter.postPoponPushMultiple(mRequest);

                    }

                    @Override
                    public void doCancle() {
                        setSensorData("Tutor_DialogCancle", mMatchInfo);
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                })
                .build();
        proDialog.show();
    }

    /**
     * Shown after a reject is accepted by the presenter. Resend stops any accept countdown that is
     * left and publishes again; end finishes after a delay of 200 ms.
     */
    private void showRejectDialog() {
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.match_chatpal_reject_tip))
                .setOkStr(getString(R.string.match_chatpal_dialog_resend))
                .setCancelStr(getString(R.string.end))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        setSensorData("Tutor_CardRefuseResend", mMatchInfo);
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                            mTimeCount = null;
                        }
                        showCancelMenu();
                        //再次指派发布请求
                        mPresenter.postPoponPushMultiple(mRequest);

                    }

                    @Override
                    public void doCancle() {
                        setSensorData("Tutor_CardRefuseEnd", mMatchInfo);
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 200);
                    }
                })
                .build();
        proDialog.show();
    }

    /**
     * Accept-window countdown. Each tick stores the value in mConfirmWait and writes it into the
     * accept button, for example the accept label followed by (12").
     */
    class TimeCount extends TickTick {

        public TimeCount(int max) {
            super(max);
        }

        @Override
        public void onTick(int millisUntilFinished) {
            mConfirmWait = millisUntilFinished;
            mTvAccept.setText(getString(R.string.accept) + "(" + millisUntilFinished + "\")");
        }

        @Override
        public void onFinish() {
            // The null check skips the timeout when the countdown was already cancelled and
            // cleared.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
                showNoConfirmDialog();
                mTvAccept.setBackgroundResource(R.drawable.shape_gray_24radius);
                mTvAccept.setEnabled(false);
            }
        }
    }

    /**
     * Valid-window countdown that polls for a taker and opens the no-response dialog when it ends.
     */
    class OrderValidTimeCount extends TickTick {

        public OrderValidTimeCount(int max) {
            super(max);
        }

        @Override
        public void onTick(int millisUntilFinished) {
            mShowUIWait = millisUntilFinished;
            // Polls when the difference from mMaxValidTime is a multiple of 10 strictly between 0
            // and 60 and no card is shown. With a window of 65, tick values 55, 45, 35, 25 and 15
            // trigger it, and 5 does not, because its difference is 60.
            if (mMaxValidTime - millisUntilFinished > 0 && mMaxValidTime - millisUntilFinished < 60) {
                if ((mMaxValidTime - millisUntilFinished) % 10 == 0 && !mIsReceive) {
                    mPresenter.postCheckInstantService(mTargetId);
                }
            }
        }

        @Override
        public void onFinish() {
            // Cleared before the dialog opens, so startOrderValidTimeCount later starts from a
            // null field.
            stopOrderValidTimeCount();
            showNoResponseDialog();
        }


    }

    /**
     * Stops the current countdown first, so only one valid-window countdown runs, and then
     * restarts at the full mMaxValidTime.
     */
    private void startOrderValidTimeCount() {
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

    private void startTutorConnectAActivity(String orderId) {
        // Without a tutor or an order id it returns and leaves the screen open.
        if (mTutorInfo == null || TextUtils.isEmpty(orderId))
            return;
        try {
            // Stops the introduction audio and the wave animation, so playback does not go on
            // after this screen closes.
            if (mediaUtil != null && mediaUtil.isPlaying()) {
                mediaUtil.stops();
                mAd.stop();
            }
        } catch (Exception e) {
            L.e(TAG, "lay_sound Exception:", e);
        }
        mTutorInfo.order_id = orderId;
        if (mRequest != null) {
            mTutorInfo.taskItemId = mRequest.getClanTaskItemId();
        }
        // Coupon, level, plan and group data come from the match info. type "match" is set only
        // when that info parsed.
        if (mModel != null) {
            mTutorInfo.coupon_id = mModel.coupon_id;
            mTutorInfo.coupon_value = mModel.coupon_value;
            mTutorInfo.coupon_type = mModel.coupon_type;
            mTutorInfo.type = "match";
            mTutorInfo.service_lvl = mModel.service_lvl;
            mTutorInfo.train_id = mModel.train_id;
            mTutorInfo.plan_id = mModel.plan_id;
            mTutorInfo.groupId = mModel.org_id;
        }
        Intent intent = new Intent(this, TutorConnectAActivity.class);
        intent.putExtra("extra_tutor_info", mTutorInfo);
        startActivity(intent);
        // Finishing removes the wait screen from the back stack and triggers the cleanup in
        // onDestroy.
        finish();
    }

    @Override
    public void onSend(MessageContent mc) {

    }

    @Override
    public void onReceive(Message message, int left) {
        //1.判断是否是自己的消息
        if (message.getContent() instanceof WDPoponAcceptMsg) {
            //2.消息解析和重新判断和处理
            try {
                String content = ((WDPoponAcceptMsg) message.getContent()).getContent();
                if (!TextUtils.isEmpty(content)) {
                    Gson gson = new Gson();
                    final TutorInfo data = gson.fromJson(content, TutorInfo.class);
                    //3.消息处理
                    //普通导师接单时机
                    if ("Tutor".equalsIgnoreCase(data.service)) {
                        // Only a "Tutor" service, in any letter case, gets through. showUI is
                        // posted to the main thread because it changes views, and its own guards
                        // drop the call when a card is already shown.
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

    /**
     * Creates the player wrapper used for the introduction audio. The error listener stops and
     * resets it so a later play starts fresh, and the completion listener sets the wave icon to
     * its still image.
     */
    private void initialMediaUtil() {
        mediaUtil = new MediaUtil();
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaUtil != null && mediaUtil.isPlaying()) {
                    mediaUtil.stops();
                }
                mediaUtil.reset();
                return false;
            }
        });
        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mIsCompletion = true;
                mIvWave.setImageResource(R.drawable.voice_left_play_blue3);
            }
        });
    }

    // Empty on purpose: the sensors aspect records the event when this method runs.
    private void setSensorData(String type, String jsonStr) {
    }
}
