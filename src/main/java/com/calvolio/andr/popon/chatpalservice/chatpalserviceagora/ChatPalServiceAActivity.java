/*
 * Runs the learner's side of a timed paid voice session. onCreate reads the tutor and order extras
 * and starts a countdown. If saved crash data is present, it rebuilds the remaining time and the
 * renewal segments, then redials. Countdown ticks update the clock and offer a renewal at 60
 * seconds left. Incoming RongCloud messages show chat previews, trigger redials, react to the peer
 * ending, and extend the countdown on renewal receipts. The end paths leave the Agora channel,
 * stop the timers through destroyThis and, except for exception reason 4, ask the presenter to
 * bill. The presenter's callbacks then open the remark screen, offer a retry, or finish through
 * finishAll.
 */
package com.calvolio.andr.popon.chatpalservice.chatpalserviceagora;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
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
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.message.RenewalInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDServiceRenewalMessage;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseServiceActivity;
import com.calvolio.andr.popon.chatpalservice.topicfragment.TopicRecommendFragment;
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.remark.RemarkLToTActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * ChatPalA 会话界面
 */
public class ChatPalServiceAActivity extends BaseServiceActivity
        implements ChatPalServiceContract.View {
    /**
     * Tag for logcat and for the Agora log entries written in initData.
     */
    private static final String TAG = ChatPalServiceAActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rela_renew_tips)
    RelativeLayout mRelaRenewTips;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.cv_renew)
    CardView mCvRenew;
    @BindView(R.id.tv_renew)
    TextView mTvRenew;
    @BindView(R.id.tv_renew_popcoin)
    TextView mTvRenewPopcoin;
    @BindView(R.id.lay_renew_popcoin)
    LinearLayout mLayRenewPopcoin;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R.id.img_wave)
    ImageView mImgWave;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;

    /**
     * Read from the "extra_tutor_info" extra; when it is null, initData skips timer and identity
     * setup. The end menu item then does nothing, and the remark screen receives a null tutor.
     */
    private TutorInfo mTutorInfo;
    private TopicRecommendFragment mFragment;
    private ChatPalServiceContract.Presenter mPresenter;
    /**
     * Seconds added by one renewal, copied from the tutor info; used to create the renewal order,
     * to price it at 60 seconds left, and to extend the countdown on a renewal receipt.
     */
    private int mRenewalSec;
    /**
     * Per-minute rate from the tutor info; the renewal price shown at 60 seconds left is this rate
     * times mRenewalSec / 60.
     */
    private double mServiceMinWage;
    /**
     * Wave animation started in onCreate and stopped and cleared in destroyThis, so a second
     * destroyThis call skips it.
     */
    private AnimationDrawable mAd;
    /**
     * Remembered by setHomeAsUpEnabled so onResume can reapply the same home-arrow state to the
     * action bar.
     */
    private boolean mIsHomeAsUpEnabled;


    /**
     * The order matters here: the view must be bound before any view field is touched. The order
     * type and presenter must exist before initData, which logs the order type and may schedule a
     * redial.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatpal_service_a);
        // ButterKnife.bind needs the layout set first; every @BindView field is null before this
        // call.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.chatpal));
        setSupportActionBar(mToolbar);
        // 设置正在通话
        AppConfigsInfo.getInstance().setCalling(true);
        AppConfigsInfo.getInstance().setCheckPlanOrTrain(true);
        mOrderType = getIntent().getStringExtra("extra_order_type");
        mPresenter = new ChatPalServicePresenter(this, this);
        mTutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info");
        mImgWave.setImageResource(R.drawable.animation_service_play);
        // The cast requires animation_service_play to be an animation-list drawable; any other
        // drawable type throws ClassCastException here.
        mAd = (AnimationDrawable) mImgWave.getDrawable();
        mAd.start();
        initData();
    }

    @Override
    protected void onResume() {
        // Reapplies the stored home-arrow state each time the screen returns to the foreground.
        super.onResume();
        setHomeAsUpEnabled(mIsHomeAsUpEnabled);
    }

    /**
     * Sets up the order identity and countdown from the tutor info. An "extra_orderdetailinfo"
     * extra marks a resumed session; in that case the saved "service_time_to_again" JSON restores
     * the elapsed segments and the remaining time, and a redial is scheduled. Without that extra,
     * a fresh countdown of mServiceTime seconds starts. The topic fragment is attached in both
     * cases.
     */
    private void initData() {
        OrderDetailResponse.OrderDetailInfo orderDetailInfo =
                (OrderDetailResponse.OrderDetailInfo) getIntent().getSerializableExtra("extra_orderdetailinfo");
        if (null != mTutorInfo) {
            mRenewalSec = mTutorInfo.renewalSec;
            mServiceMinWage = mTutorInfo.serviceMinWage;
            mServiceCode = "ChatPal";
            mOrderId = mTutorInfo.order_id;
            mUserId = mTutorInfo.userId;
            mBuildVersion = mTutorInfo.clientBuildInfo;
            AgoraLogUtils.saveAgoraLog(TAG, "initView",
                    "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);
            // duration must be a decimal integer string when present; Integer.valueOf throws
            // NumberFormatException otherwise. The parsed value becomes the first renewal segment.
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                mServiceTime = Integer.valueOf(mTutorInfo.duration);
                mOrderDuration = mServiceTime;
                mRenewalSecList.add(mServiceTime);
            }

            if (null != orderDetailInfo) {
                // Saves the tutor info so it is on hand if the session has to be resumed again.
                PreferenceUtils.setPrefString(this, "service_other_info", new Gson().toJson(mTutorInfo));
                String detailJson = PreferenceUtils.getPrefString(ChatPalServiceAActivity.this, "service_time_to_again", "");
                if (!TextUtils.isEmpty(detailJson)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(detailJson, OrderCrashInfo.class);
                    if (null != orderCrashInfo) {
                        mServiceTime = orderCrashInfo.getServiceTime();
                        String sections = orderCrashInfo.getSections();
                        // Sections replace the initial segment list: a saved "600,300" becomes
                        // [600, 300]. Each piece must parse as an integer.
                        if (!TextUtils.isEmpty(sections)) {
                            if (null != mRenewalSecList) {
                                mRenewalSecList.clear();
                            }
                            String[] splitSeconds = sections.split(",");
                            if (null != splitSeconds && splitSeconds.length > 0) {
                                for (int i = 0; i < splitSeconds.length; i++) {
                                    mRenewalSecList.add(Integer.valueOf(splitSeconds[i]));
                                }
                            }

                        }

                        // Remaining seconds = saved duration minus the time since the snapshot.
                        // For example, duration 600 with a snapshot taken 45,000 ms ago gives
                        // (600000 - 45000) / 1000 = 555.
                        long recallTime = (orderCrashInfo.getServiceDuration() * 1000L - (System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis())) / 1000L;
                        // The long is turned into a String and parsed back, so a value outside the
                        // int range throws NumberFormatException.
                        mTimeCount = new TimeCount(Integer.valueOf(String.valueOf(recallTime)));
                        mTimeCount.start();
                        // 重拨
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recallDoConfirm();
                            }
                        }, 2000);
                    }
                }
                // Shown on every resumed launch, even when no crash snapshot was found.
                showToastByID(R.string.service_be_resumed);
            } else {
                PreferenceUtils.setPrefString(this, "service_other_info", new Gson().toJson(mTutorInfo));
                mTimeCount = new TimeCount(mServiceTime);
                mTimeCount.start();
            }
            mTvName.setText(mTutorInfo.name);
            CommonUtil.getUPic(this, mTutorInfo.avatar, mCivAvatar);
        }

        // The fragment is created even without tutor info; its language argument is then null.
        mFragment = TopicRecommendFragment.newInstance(mUserId, null == mTutorInfo ? null : mTutorInfo.serviceLanguage, mOrderId);
        replaceFragment(R.id.fra_container, mFragment);
    }

    /**
     * The calling flag is cleared before destroyThis; destroyThis only nulls the timers and
     * animation, so running it again after an end path has already called it cancels nothing
     * twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 设置正在通话
        AppConfigsInfo.getInstance().setCalling(false);
        destroyThis();
    }

    /**
     * Cancels and clears both countdowns and the animation, and dismisses the dialogs (the dialogs
     * stay referenced). Because the timers are nulled here, the null checks in timeCountOnFinish
     * and timeCountExOnFinish make those handlers do nothing after any end path has run.
     */
    private void destroyThis() {
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (null != mTimeCountEx) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }

        if (null != mDialogYesNo) {
            mDialogYesNo.dismiss();
        }

        if (null != mDialogYes) {
            mDialogYes.dismiss();
        }
        if (null != mAd) {
            mAd.stop();
            mAd = null;
        }
    }

    @Override
    protected boolean isShowBackArrow() {
        // Turns off the base class's back arrow; the home arrow here is driven only by
        // setHomeAsUpEnabled.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One untitled submenu holds the three actions, and its own item is shown as an
        // always-visible "more" icon. Every listener returns false.
        SubMenu menuItems = menu.addSubMenu("");
        menuItems.add(R.string.service_chatpal_menu_msg)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        goToChatOrderActivity();
                        return false;
                    }
                });
        menuItems.add(R.string.service_chatpal_menu_redial)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Opens the base class's redial confirmation for the ChatPal service on
                        // the student side.
                        showRecallDialog("ChatPal", "Student");
                        return false;
                    }
                });
        menuItems.add(R.string.service_chatpal_menu_end)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    // Picks the warning text for the end-call dialog. If more time has been used
                    // than originally ordered, the text depends on whether an exception countdown
                    // is running. Otherwise volunteers and zero-reward orders get the no-charge
                    // text. A running exception countdown gets the discount or half text, and
                    // without one the text depends on how many times the call has dropped.
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (null == mTutorInfo) {
                            return false;
                        }
                        // A missing or unparsable reward stays at 100, so only an explicit reward
                        // of zero or less selects the no-charge text.
                        double reward = 100;
                        try {
                            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                                reward = Double.valueOf(mTutorInfo.reward);
                            }
                        } catch (Exception e) {
                            L.e(TAG, "tv_end Exception = ", e);

                        } finally {
                            // Compares the time used with the original order length. For example,
                            // with an order of 600, time renewed to 1200 and 500 seconds
                            // remaining, 1200 - 500 = 700, which is at least 600, so this counts
                            // as over time.
                            if (mServiceTime - mServiceDuration >= mOrderDuration) {
                                // 时长超时
                                if (null != mTimeCountEx) {
                                    // When otherExTimeOut - mExDuration is 20 or less, the
                                    // discount text is chosen instead of the renewal text.
                                    if (otherExTimeOut - mExDuration <= 20) {
                                        // 折扣
                                        showEndDialog(getString(R.string.service_ex_chatpal_discount_a));
                                    } else {
                                        showEndDialog(getString(R.string.service_chatpal_renew_a));
                                    }
                                } else {
                                    showEndDialog(getString(R.string.service_nor_time_a));
                                }
                            } else if (mTutorInfo.isVolunteer || (reward <= 0)) {
                                showEndDialog(getString(R.string.service_money_0_a));
                            } else {
                                if (null != mTimeCountEx) {
                                    if (otherExTimeOut - mExDuration <= 20) {
                                        showEndDialog(getString(R.string.service_ex_chatpal_discount_a));
                                    } else {
                                        showEndDialog(getString(R.string.service_ex_half_a));
                                    }
                                } else {
                                    // Two or more drops select the harsher text; exactly one drop
                                    // selects the milder one.
                                    if (mTutorInfo.dropTimes >= 2) {
                                        showEndDialog(getString(R.string.service_nor_hangup_2_a));
                                    } else if (mTutorInfo.dropTimes == 1) {
                                        showEndDialog(getString(R.string.service_nor_hangup_1_a));
                                    } else {
                                        showEndDialog(getString(R.string.service_nor_time_a));
                                    }
                                }
                            }
                        }
                        return false;
                    }
                });
        MenuItem item = menuItems.getItem();
        item.setIcon(R.drawable.navbar_more_white);
        item.setTitle(getString(R.string.more));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow only exists while the fragment has enabled it. It collapses the
        // fragment's refresh layout and tells the peer to go back, and the event is consumed even
        // when the fragment is null.
        if (item.getItemId() == android.R.id.home) {
            if (null != mFragment) {
                mFragment.goneSwiperefreshlayout();
                sendChatPalServiceMsg(mUserId, mUserId,
                        mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_BACK.name());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Public so the topic fragment can show or hide the home arrow; the state is stored only when
     * an action bar exists, so onResume can reapply it.
     */
    public void setHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
            mIsHomeAsUpEnabled = enabled;
        }
    }

    /**
     * Every branch is guarded by isNotFastDoubleClick, so a rapid second tap is ignored.
     */
    @OnClick({R.id.tv_confirm, R.id.rela_renew_tips, R.id.tv_cancel, R.id.ll_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (null != mPresenter) {
                        // The outcome returns asynchronously through postCreRenewalOrderSuccess or
                        // postCreRenewalOrderFailure.
                        mPresenter.postCreRenewalOrder(mOrderId, mRenewalSec);
                    }
                }
                break;
            case R.id.ll_message:
                if (CommonUtil.isNotFastDoubleClick()) {
                    goToChatOrderActivity();
                }
                break;
            case R.id.rela_renew_tips:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Tapping the backdrop closes the renewal overlay only after the price panel
                    // has been hidden, that is, once a result card is showing. While the offer is
                    // open, only cancel dismisses it.
                    if (mLayRenewPopcoin.getVisibility() != View.VISIBLE) {
                        mRelaRenewTips.setVisibility(View.GONE);
                        mCvRenew.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_cancel:
                if (CommonUtil.isNotFastDoubleClick()) {
                    mRelaRenewTips.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * mIsDialing blocks repeat redials for 10 seconds. The channel is left at once and rejoined
     * after 2 seconds. The flag is cleared by the 10-second timer or sooner by agoraConnected, and
     * the toast is shown either way.
     */
    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        if (mIsDialing) {
            showToastByID(R.string.service_establishing_click, 3000);
        } else {
            mIsDialing = true;
            showToastByID(R.string.service_establishing_click, 3000);
            AgoraCallClient.quiteChannel();
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    startAgoraCall();
                }
            }, 2000);
            WDApp.post2WorkDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reset on the worker thread, while it is set on the UI thread.
                    mIsDialing = false;
                }
            }, 10000); // 10s
        }
    }

    /**
     * When the network returns, this redials and clears the exception state on the UI thread. The
     * reset matches agoraConnected but also dismisses the single-button dialog.
     */
    @Override
    protected void setNormalByNetwork() {
        super.setNormalByNetwork();
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                recallDoConfirm();
                if (null != mDialogYesNo && mDialogYesNo.isShowing()) {
                    mDialogYesNo.dismiss();
                }
                if (null != mDialogYes && mDialogYes.isShowing()) {
                    mDialogYes.dismiss();
                }
                mExReason = 0;
                msgCount = 0;
                mExDuration = 0;
                if (null != mTimeCountEx) {
                    mTimeCountEx.cancel();
                    mTimeCountEx = null;
                }
                mLlEx.setVisibility(View.GONE);
                isMeEx = false;
                isOther = false;
            }
        });
    }

    @Override
    protected void agoraHandleCallMessage(Message msg) {
        // Ignored while finishing, so late call events cannot touch a closing screen.
        if (isFinishingActivity()) return;
        super.agoraHandleCallMessage(msg);
        L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
        switch (msg.what) {
            case 2017: // calling
                sendCallingWhile();
                break;
            case 2018: // connected
                agoraConnected();
                break;
            default:
                break;
        }
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * A flag means this side ended the call, so the peer is sent CHATPAL_SERVICE_END with this
     * side's user as target. When both flags are false, the peer ended the call and nothing is
     * sent back. The remark screen then gets the tutor info with the real reward filled in, and
     * the session closes.
     */
    @Override
    public void postBillingSuccess(String reward_real, String warningBonus, String overBonus, boolean isByTime, boolean isToException) {
        if (isFinishingActivity()) return;
        if (isByTime) {
            sendChatPalServiceMsg(mUserId, mUserId,
                    mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());
        } else if (isToException) {
            sendChatPalServiceMsg(mUserId, mUserId,
                    mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());
        }

        if (null != mTutorInfo) {
            mTutorInfo.reward_real = reward_real;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_tutor_info", mTutorInfo);
        RemarkLToTActivity.startRemarkLToTActivity(this, bundle);
        destroyThis();
        destroyEnd();
        finishAll();
    }

    /**
     * Offers a retry after billing fails. Confirming re-sends billing with exactly the same
     * arguments through the overload that takes a target id, so a retry bills the same call time
     * and segments.
     */
    @Override
    public void postBillingFailure(final int callTime, final long occurredTime,
                                   final int exReason, final int exDuration, final boolean isByTime,
                                   final boolean isToException, final List<Integer> sections, final String targetId) {
        if (isFinishingActivity()) return;
        if (null != mDialogYesNo && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }

        if (null != mDialogYes && mDialogYes.isShowing()) {
            mDialogYes.dismiss();
        }

        mDialogYes = new ProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.main_activity_connect_tip))
                .setOkStr(getString(R.string.confirm_dialog))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (null != mPresenter) {
                            mPresenter.postBilling(mOrderId, callTime, occurredTime, exReason, exDuration, isByTime, isToException, sections, targetId, mOrderType);
                        }
                    }
                }).build();
        mDialogYes.show();
    }

    /**
     * After repeated billing failures, the session closes without billing. If this side ended the
     * call, the peer is told of an exceptional end with an empty target.
     */
    @Override
    public void postBillingTimeOut(boolean isByTime, boolean isToException) {
        if (isFinishingActivity()) return;
        showToastByStrForTest("结束，3次调用，失败");
        if (isByTime) {
            sendChatPalServiceMsg(mUserId, "",
                    mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END_EXCEPTION.name());
        } else if (isToException) {
            sendChatPalServiceMsg(mUserId, "",
                    mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END_EXCEPTION.name());
        }
        showToastByID(R.string.service_call_ended_history);
        destroyThis();
        destroyEnd();
        finishAll();
    }

    /**
     * Tells the peer about the renewal and shows a success card for 2 seconds. The countdown is
     * not extended here; that happens only when the peer's SERVICE_RENEWAL_RECEIPT arrives in
     * onReceive.
     */
    @Override
    public void postCreRenewalOrderSuccess() {
        if (isFinishingActivity()) return;
        sendRenewalMsg();
        mLayRenewPopcoin.setVisibility(View.GONE);
        Drawable top = ContextCompat.getDrawable(this, R.drawable.ic_tips_success);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mTvRenew.setCompoundDrawables(null, top, null, null);
        mTvRenew.setText(getString(R.string.service_renew_success));
        mCvRenew.setVisibility(View.VISIBLE);
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                mCvRenew.setVisibility(View.GONE);
                mRelaRenewTips.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Shows a failure card for 2 seconds; error code 8031 gets a fixed resource text, and any
     * other code shows the server's content.
     */
    @Override
    public void postCreRenewalOrderFailure(int errorCode, String content) {
        if (isFinishingActivity()) return;
        mLayRenewPopcoin.setVisibility(View.GONE);
        Drawable top = ContextCompat.getDrawable(this, R.drawable.ic_tips_failure);
        top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
        mTvRenew.setCompoundDrawables(null, top, null, null);
        if (errorCode == 8031) {
            mTvRenew.setText(getString(R.string.api_8031_2));
        } else {
            mTvRenew.setText(content);
        }
        mCvRenew.setVisibility(View.VISIBLE);
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                mCvRenew.setVisibility(View.GONE);
                mRelaRenewTips.setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * Left empty because onCreate assigns the presenter directly.
     */
    @Override
    public void setPresenter(ChatPalServiceContract.Presenter presenter) {

    }

    /**
     * Clears both saved preferences so the next launch does not resume this session, and closes
     * the chat and image screens opened from here.
     */
    private void finishAll() {
        PreferenceUtils.setPrefString(this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(this, "service_other_info", "");
        appManager.finishActivity(ChatOrderActivity.class);
        appManager.finishActivity(ImagePagerActivity.class);
        finish();
    }

    /**
     * Runs when the peer sends CHATPAL_SERVICE_END. Both flags are false, so postBillingSuccess
     * sends no end message back. The call time passed is mServiceTime - mServiceDuration.
     */
    private void byOtherEnd() {
        showToastByID(R.string.service_left_the_call);
        AgoraCallClient.quiteChannel();
        destroyThis();
        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration,
                mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, false, mRenewalSecList);
    }

    /**
     * Handles a peer's exceptional end the same way but uses the overload that takes a target id,
     * passing mUserId and the order type last.
     */
    private void byOtherEndException() {
        showToastByID(R.string.service_left_the_call);
        AgoraCallClient.quiteChannel();
        destroyThis();
        mPresenter.postBilling(mOrderId, mServiceTime - mServiceDuration,
                mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, false, mRenewalSecList, mUserId, mOrderType);
    }

    /**
     * Replaces any open dialog with an end confirmation. Confirming leaves the channel, stops the
     * timers and bills with isByTime true. If no peer end message has arrived, the chat records
     * are read on a worker thread and uploaded from the UI thread. Cancel leaves the call running.
     */
    private void showEndDialog(String content) {
        if (null != mDialogYesNo && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }

        if (null != mDialogYes && mDialogYes.isShowing()) {
            mDialogYes.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(content)
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        AgoraCallClient.quiteChannel();
                        destroyThis();
                        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime,
                                mExReason, otherExTimeOut - mExDuration, true, false, mRenewalSecList);
                        if (!mIsReceiveEnd) {
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        final String charRecordContent = upLoadCharMsgBySql(mUserId, mOrderId);
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPresenter.postUploadRecords(mOrderId, charRecordContent);
                                            }
                                        });
                                    } catch (Exception e) {
                                        L.e(e.getMessage());
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build();
        mDialogYesNo.show();
    }

    private void goToChatOrderActivity() {
        Intent intent = new Intent(this, ChatOrderActivity.class);
        // Without tutor info, no intent is sent and the tap does nothing.
        if (null != mTutorInfo) {
            intent.putExtra("extra_userid", mTutorInfo.userId);
            intent.putExtra("extra_userhead", mTutorInfo.avatar);
            intent.putExtra("extra_username", mTutorInfo.name);
            intent.putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.CHATPAL_SERVICE_A.name());
            intent.putExtra("extra_order_id", mOrderId);
            startActivity(intent);
        }

    }

    /**
     * Sends a calling notice to the peer for this order; triggered by the calling event in
     * agoraHandleCallMessage.
     */
    private void sendCallingWhile() {
        sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_CALLING");
    }

    /**
     * On connection, this clears every exception counter and flag, stops any exception countdown,
     * hides its banner and ends the dialing lock early. Unlike setNormalByNetwork, it does not
     * redial or close the single-button dialog.
     */
    private void agoraConnected() {
        if (null != mDialogYesNo && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mExReason = 0;
        msgCount = 0;
        mExDuration = 0;
        if (null != mTimeCountEx) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }
        mIsDialing = false;
        showToastByID(R.string.service_establishing_success);
        mLlEx.setVisibility(View.GONE);
        isMeEx = false;
        isOther = false;
    }

    /**
     * Sends the renewal length and rate as JSON, tagged with the order id in extra. Receivers
     * compare that id with their own order, as onReceive does, to ignore other orders. A send
     * failure is only logged.
     */
    private void sendRenewalMsg() {
        L.i(TAG, "sendRenewalMsg");
        RenewalInfo renewalInfo = new RenewalInfo();
        renewalInfo.renewalSec = mRenewalSec;
        renewalInfo.serviceMinWage = mServiceMinWage;

        WDServiceRenewalMessage wdServiceRenewalMessage =
                WDServiceRenewalMessage.obtain(new Gson().toJson(renewalInfo));
        wdServiceRenewalMessage.setExtra(mOrderId);
        wdServiceRenewalMessage.setType(WDServiceRenewalMessage.ServiceRenewal_TYPE.
                SERVICE_RENEWAL_REPORT.name());
        WDRCContext.getInstance().sendCustomServiceMsg(mUserId, wdServiceRenewalMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(io.rong.imlib.model.Message message) {

            }

            @Override
            public void onSuccess(io.rong.imlib.model.Message message) {
                L.i(TAG, "sendRenewalMsg onSuccess:");
            }

            @Override
            public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendRenewalMsg onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * Shows the exception banner each second. The hint depends on the side: this side's error, the
     * peer's error, or plain waiting.
     */
    @Override
    protected void timeCountExOnTick(int remaining) {
        super.timeCountExOnTick(remaining);
        mLlEx.setVisibility(View.VISIBLE);
        if (isMeEx) {
            mTvExHint.setText(getString(R.string.main_activity_connect_tip));
        } else if (isOther) {
            mTvExHint.setText(getString(R.string.service_connection_error));
        } else {
            mTvExHint.setText(getString(R.string.service_notnetwork_please_wait));
        }
        mTvExDown.setText(remaining + "");
    }

    /**
     * The null check makes this run only while the exception countdown is live. Reasons 1 and 2
     * bill with isToException true and pass the full otherExTimeOut, then upload records unless
     * the peer already sent an end. Reason 4 closes the session without billing.
     */
    @Override
    protected void timeCountExOnFinish() {
        super.timeCountExOnFinish();
        if (null != mTimeCountEx) {
            AgoraCallClient.quiteChannel();
            destroyThis();

            if (mExReason == 1) {
                showToastByID(R.string.service_service_has_ended_ex);
                mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut, false, true, mRenewalSecList);
                if (!mIsReceiveEnd) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final String charRecordContent = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, charRecordContent);
                                    }
                                });
                            } catch (Exception e) {
                                L.e(e.getMessage());
                            }
                        }
                    });
                }
            } else if (mExReason == 2) {
                showToastByID(R.string.service_service_has_ended_ex);
                mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut, false, true, mRenewalSecList);
                if (!mIsReceiveEnd) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final String charRecordContent = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, charRecordContent);
                                    }
                                });
                            } catch (Exception e) {
                                L.e(e.getMessage());
                            }
                        }
                    });
                }
            } else if (mExReason == 4) {
                showToastByID(R.string.service_call_ended_history);
                destroyEnd();
                finishAll();
            }
        }
    }

    /**
     * Updates the clock each second and hides the exception banner when no exception countdown
     * exists. The renewal offer appears only on a tick of exactly 60 and is withdrawn on a tick of
     * exactly 10 if it is still open.
     */
    @Override
    protected void timeCountOnTick(int remaining) {
        super.timeCountOnTick(remaining);
        String text = DateFormatUtils.showTimeCount(remaining);
        mTvTime.setText(text);
        if (null == mTimeCountEx) {
            mLlEx.setVisibility(View.GONE);
        }
        if (60 == remaining) {
            L.i(TAG, "mTvRenewPopcoin VISIBLE");
            String minWage = mServiceMinWage + "";
            // For example, mRenewalSec 600 and a rate of 2.5 give 600 / 60 = 10.0 minutes and a
            // price of 25.0. renewMin below repeats the same division for the text.
            String renewalMin = CoinUtils.getDoubleAfterDivide(mRenewalSec + "", "60", 2) + "";
            String popcoin = CoinUtils.getDoubleAfterMultiply(minWage, renewalMin) + "";
            String renewMin = CoinUtils.getDoubleAfterDivide(mRenewalSec + "", "60", 2) + "";
            mTvRenewPopcoin.setText(getString(R.string.service_renew, renewMin, popcoin));
            mRelaRenewTips.setVisibility(View.VISIBLE);
            mLayRenewPopcoin.setVisibility(View.VISIBLE);
        }
        if (10 == remaining && mRelaRenewTips.getVisibility() == View.VISIBLE) {
            L.i(TAG, "mTvRenewPopcoin GONE");
            mRelaRenewTips.setVisibility(View.GONE);
            mLayRenewPopcoin.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only if the countdown was not stopped by another end path. It bills the whole
     * mServiceTime as call time with both flags false and uploads the chat records whether or not
     * the peer sent an end.
     */
    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
        if (null != mTimeCount) {
            AgoraCallClient.quiteChannel();
            destroyThis();
            mPresenter.postBilling(mOrderType, mOrderId, mServiceTime, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, false, mRenewalSecList);
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String charRecordContent = upLoadCharMsgBySql(mUserId, mOrderId);
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.postUploadRecords(mOrderId, charRecordContent);
                            }
                        });
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Dispatches by message content type. UI changes are posted to the UI thread, but
     * mIsReceiveEnd is set directly on the receiving thread for any ChatPal service message,
     * whatever its type or order.
     */
    @Override
    public void onReceive(final io.rong.imlib.model.Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDServiceChatMessage) {
            final WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) message.getContent();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if ("WD_SERVICECHATMSG_TEXT".equals(wdServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(wdServiceChatMessage.getContent());
                    } else if ("WD_SERVICECHATMSG_IMAGE".equals(wdServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(getString(R.string.conversation_picture));
                    }
                    // A hide fires only if no newer message came within 2 seconds. For example,
                    // messages at 0 s and 1.5 s get seq 1 and 2. The 2 s hide sees 2 and skips,
                    // and the 3.5 s hide clears the preview. Messages of other types also bump the
                    // counter.
                    final int seq = ++mMessageSeq;
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mMessageSeq) {
                                mLlMessage.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 2000);
                }
            });
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage wdCallMessage = (WDCallMessage) message.getContent();
            final String type = wdCallMessage.getType();
            String extra = wdCallMessage.getExtra();
            // Peer redial requests are ignored once mIsTimeOut is set and for other orders.
            if ("WDCALLTYPE_BRECALL".equals(type) && !mIsTimeOut) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            recallDoConfirm();
                        }
                    });
                }
            }
        } else if (message.getContent() instanceof WDChatPalServiceMsg) {
            mIsReceiveEnd = true;
            WDChatPalServiceMsg wDChatPalServiceMsg = (WDChatPalServiceMsg) message.getContent();
            String type = wDChatPalServiceMsg.getType();
            String extra = wDChatPalServiceMsg.getExtra();
            if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name().equals(type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            byOtherEnd();
                        }
                    });
                }
            } else if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END_EXCEPTION.name().equals(type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            byOtherEndException();
                        }
                    });
                }
            }
        } else if (message.getContent() instanceof WDServiceRenewalMessage) {
            WDServiceRenewalMessage wdServiceRenewalMessage = (WDServiceRenewalMessage) message.getContent();
            // Renewal messages for any other order, or arriving before an order id is known, are
            // dropped.
            if (TextUtils.isEmpty(mOrderId) || !mOrderId.equals(wdServiceRenewalMessage.getExtra())) return;
            String type = wdServiceRenewalMessage.getType();
            if (WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_RECEIPT.name().equals(type)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The receipt restarts the countdown from the remaining time plus one
                        // renewal. With 45 s left and mRenewalSec 600, the new countdown runs 645
                        // s and mServiceTime grows by 600. The segment is appended so billing and
                        // a resume see it.
                        if (null != mTimeCount) {
                            mTimeCount.cancel();
                            mTimeCount = null;
                        }
                        mServiceTime = mServiceTime + mRenewalSec;

                        mTimeCount = new TimeCount(mServiceDuration + mRenewalSec);
                        mTimeCount.start();

                        mRenewalSecList.add(mRenewalSec);
                    }
                });
            }
        }
    }


    /**
     * Returns the tutor's name and avatar for a return notice, or null when there is no tutor
     * info.
     */
    public Bundle onBackActivity() {
        Bundle bundle = null;
        if (null != mTutorInfo) {
            bundle = new Bundle();
            bundle.putString("notice_name", mTutorInfo.name);
            bundle.putString("notice_avatar", mTutorInfo.avatar);
        }
        return bundle;
    }
}
