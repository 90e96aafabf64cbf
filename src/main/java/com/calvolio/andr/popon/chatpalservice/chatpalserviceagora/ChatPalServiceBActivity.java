/*
 * Runs the answering side of a ChatPal voice session: it reads the learner and order from the
 * launching Intent, shows the caller's name, avatar and a countdown, and reacts to RongCloud
 * messages for chat previews, incoming calls, end notices, topic pages and renewals. Timers,
 * dialogs, order ids and exception flags live in BaseServiceActivity fields that this class reads
 * and resets. Every ending path leaves the Agora channel, stops the timers through destroyThis and
 * asks the presenter to bill. The presenter then calls back postBillingSuccess, postBillingFailure
 * or postBillingTimeOut, and those either retry or tear the screen down. Topic pages pushed by the
 * peer load into an X5 web view, which can also take over the window for full-screen video.
 */
package com.calvolio.andr.popon.chatpalservice.chatpalserviceagora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.RenewalInfo;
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
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.remark.RemarkTToLActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.znq.zbarcode.view.X5WebView;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;

import java.util.List;

/**
 * ChatPal Activity(TeacherB)
 */

public class ChatPalServiceBActivity extends BaseServiceActivity implements ChatPalServiceContract.View {

    /**
     * Tag for logcat output and for the Agora log entries written in initData.
     */
    private static final String TAG = ChatPalServiceBActivity.class.getSimpleName();

    @BindView(R.id.fl_webview)
    FrameLayout mFLWebView;
    @BindView(R.id.rela_webview)
    RelativeLayout mRelaWebview;
    @BindView(R.id.progressBar_loading)
    ProgressBar mProgressBarLoading;
    @BindView(R.id.fl_show_webview)
    FrameLayout mFLShowWebView;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.img_wave)
    ImageView mImgWave;
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;
    @BindView(R.id.civ_avatar_buttom)
    CircleImageView mCivAvatarButtom;
    @BindView(R.id.tv_name_buttom)
    TextView mTvNameButtom;
    @BindView(R.id.tv_time_buttom)
    TextView mTvTimeButtom;
    @BindView(R.id.img_wave_buttom)
    ImageView mImgWaveButtom;
    @BindView(R.id.ll_time_buttom)
    LinearLayout mLlTimeButtom;
    @BindView(R.id.rela_buttom)
    RelativeLayout mRelaButtom;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.rela_renew_tips)
    RelativeLayout mRelaRenewTips;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_renew_popcoin)
    TextView mTvRenewPopcoin;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;

    /**
     * Wave animations on the upper and lower caller panels. They are started in onCreate, and
     * destroyThis stops and clears them so a second teardown skips them.
     */
    private AnimationDrawable mAd;
    private AnimationDrawable mAdButtom;

    /**
     * Full-screen video state. All three fields are non-null only between showCustomView and
     * hideCustomView, and customView being non-null is what blocks a second full-screen view.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    private View customView;
    /**
     * Shared match-parent params used both for the video view inside its holder and for the holder
     * inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Caller details from the Intent. When it is null, initData sets nothing up, and the menu,
     * chat screen and back bundle all skip their work.
     */
    private LearnerInfo mLearnerInfo;
    private X5WebView mWebView;
    private ChatPalServiceContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatpal_service_b);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.chatpal));
        setSupportActionBar(mToolbar);

        // Marks a call as in progress app-wide. onDestroy clears it again, so every exit path
        // resets it.
        AppConfigsInfo.getInstance().setCalling(true);

        mOrderType = getIntent().getStringExtra("extra_order_type");

        // The presenter is created before initData and before any menu or message callback, all of
        // which call mPresenter directly without a null check.
        mPresenter = new ChatPalServicePresenter(this, this);

        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");

        mImgWave.setImageResource(R.drawable.animation_service_play);
        // The cast holds only because animation_service_play is set as the image just before it. A
        // different drawable there would throw ClassCastException.
        mAd = (AnimationDrawable) mImgWave.getDrawable();
        mAd.start();
        mImgWaveButtom.setImageResource(R.drawable.animation_service_play);
        mAdButtom = (AnimationDrawable) mImgWaveButtom.getDrawable();
        mAdButtom.start();

        // Creates mWebView and attaches it to the layout. loadingData and onDestroy depend on it
        // existing.
        initWebView();

        initData();
    }

    /**
     * Sets up session state from the Intent. If an OrderDetailInfo extra is present, the session
     * is treated as a resume: a saved snapshot restores the service time, the renewal sections and
     * the remaining countdown. Otherwise a fresh countdown starts from the learner's duration.
     */
    private void initData() {
        OrderDetailResponse.OrderDetailInfo orderDetailInfo = (OrderDetailResponse.OrderDetailInfo) getIntent().getSerializableExtra("extra_orderdetailinfo");
        //被叫
        if (mLearnerInfo != null) {
            mUserId = mLearnerInfo.userId;
            // mUserId, mOrderId and mServiceCode are base-class fields. The messaging, billing and
            // chat-record methods read them later.
            mOrderId = mLearnerInfo.order_id;
            mServiceCode = "ChatPal";
            mBuildVersion = mLearnerInfo.clientBuildInfo;
            AgoraLogUtils.saveAgoraLog(TAG, "initView", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);
            // A non-empty duration seeds the service time, the order's base duration and the first
            // entry of the renewal-section list. For example, "600" makes all three equal 600.
            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                mServiceTime = Integer.valueOf(mLearnerInfo.duration);
                mOrderDuration = mServiceTime;
                mRenewalSecList.add(Integer.valueOf(mServiceTime));
            }
            if (orderDetailInfo != null) {
                // The learner info is stored as JSON under "service_other_info" on both paths, and
                // finishAll empties it when the session ends.
                PreferenceUtils.setPrefString(this, "service_other_info", new Gson().toJson(mLearnerInfo));
                String serviceInfo = PreferenceUtils.getPrefString(this, "service_time_to_again", "");
                if (!TextUtils.isEmpty(serviceInfo)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(serviceInfo, OrderCrashInfo.class);
                    if (orderCrashInfo != null) {
                        mServiceTime = orderCrashInfo.getServiceTime();
                        String sections = orderCrashInfo.getSections();
                        if (!TextUtils.isEmpty(sections)) {
                            // The saved sections replace the list rather than extend it, so the
                            // entry added from the Intent duration is dropped. For example, the
                            // saved string "600,300" leaves the list as [600, 300].
                            if (mRenewalSecList != null) {
                                mRenewalSecList.clear();
                            }
                            String[] splitS = sections.split(",");
                            if (splitS != null && splitS.length > 0) {
                                for (int i = 0; i < splitS.length; i++) {
                                    mRenewalSecList.add(Integer.valueOf(splitS[i]));
                                }
                            }
                        }

                        // Remaining seconds = saved duration in milliseconds minus the wall-clock
                        // time passed since the snapshot, divided by 1000. Example: duration 600
                        // saved 30,000 ms ago gives (600000 - 30000) / 1000 = 570.
                        String surplusCrash = String.valueOf((orderCrashInfo.getServiceDuration() * 1000L - (System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis())) / 1000L);
                        mTimeCount = new TimeCount(Integer.valueOf(surplusCrash));
                        mTimeCount.start();

                        // After a 2000 ms delay, recallDoConfirm leaves the channel and asks the
                        // peer to redial, so the restored session reconnects.
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recallDoConfirm();
                            }
                        }, 2000);
                    }
                }
                // This toast appears whenever the OrderDetailInfo extra is present, even if no
                // snapshot was found and no countdown was started.
                showToastByID(R.string.service_be_resumed);
            } else {
                PreferenceUtils.setPrefString(this, "service_other_info", new Gson().toJson(mLearnerInfo));
                // Fresh start: the countdown runs from the full service time taken from the
                // Intent.
                mTimeCount = new TimeCount(mServiceTime);
                mTimeCount.start();
            }

            // Names longer than 10 characters use size 22, and the rest use 30. A 12-character
            // name therefore gets 22.
            if (!TextUtils.isEmpty(mLearnerInfo.name) && mLearnerInfo.name.length() > 10) {
                mTvName.setTextSize(22);
            } else {
                mTvName.setTextSize(30);
            }
            //名字
            mTvName.setText(mLearnerInfo.name);
            //上部头像
            CommonUtil.getUPicBig(this, mLearnerInfo.avatar, mCivAvatar);
            //下部名字
            mTvNameButtom.setText(mLearnerInfo.name);
            //下部头像
            CommonUtil.getUPic(this, mLearnerInfo.avatar, mCivAvatarButtom);
        }
    }

    /**
     * The base onDestroy runs first. Then the calling flag is cleared, timers and dialogs are torn
     * down, and the web view is removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfigsInfo.getInstance().setCalling(false);
        destroyThis();
        try {
            // The web view is cleared, hidden and detached from its parent before destroy() is
            // called. Any exception during this is only printed, so finishing the activity is
            // never interrupted.
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.setVisibility(View.GONE);
                mFLWebView.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //销毁
    private void destroyThis() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mTimeCountEx != null) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }
        if (mDialogYesNo != null) {
            mDialogYesNo.dismiss();
        }
        if (mDialogYes != null) {
            mDialogYes.dismiss();
        }
        if (mAd != null) {
            mAd.stop();
            mAd = null;
        }
        if (mAdButtom != null) {
            mAdButtom.stop();
            mAdButtom = null;
        }
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds a single overflow submenu with three items: open the chat, ask the peer to
        // redial, and end the call. Each listener returns false.
        SubMenu subMenu = menu.addSubMenu("");
        subMenu.add(R.string.service_chatpal_menu_msg).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        goToChatOrderActivity();
                        return false;
                    }
                }
        );
        subMenu.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        showRecallDialog("ChatPal", "Teacher");
                        return false;
                    }
                }
        );
        subMenu.add(R.string.service_chatpal_menu_end).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Picks the wording for the end-confirmation dialog. The finally block
                        // guarantees a dialog even if the reward string fails to parse; reward
                        // then stays 0.0.
                        if (mLearnerInfo != null) {
                            double reward = 0.0;
                            try {
                                //本次聊天最大金币数
                                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                                    reward = Double.valueOf(mLearnerInfo.reward);
                                }
                            } catch (Exception e) {
                                L.e(TAG, "tv_end_b Exception = ", e);
                            } finally {
                                //一次充值的金币已使用完，请去充值
                                if (mServiceTime - mServiceDuration >= mOrderDuration) {
                                    showEndDialog(getString(R.string.service_chatpal_renew_b));
                                } else if (reward <= 0.0) {
                                    //本次聊天已经没有金币，提醒结束
                                    showEndDialog(getString(R.string.service_money_0_b));
                                } else {
                                    if (mTimeCountEx != null) {
                                        // Used only while the exception countdown runs. Example:
                                        // otherExTimeOut 60 and mExDuration 45 give 15 <= 20, so
                                        // the "ex half" message is shown; 60 - 30 = 30 would show
                                        // the "ex time" message.
                                        if (otherExTimeOut - mExDuration <= 20) {
                                            showEndDialog(getString(R.string.service_ex_half_b));
                                        } else {
                                            showEndDialog(getString(R.string.service_ex_time_b));
                                        }
                                    } else {
                                        showEndDialog(getString(R.string.service_nor_time_b));
                                    }
                                }
                            }
                        }
                        return false;
                    }
                }
        );
        MenuItem subMenuItem = subMenu.getItem();
        subMenuItem.setIcon(R.drawable.navbar_more_white);
        subMenuItem.setTitle(getString(R.string.more));
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only tv_confirm and ll_message are bound to this handler. The confirm button just hides the
     * renewal notice.
     */
    @OnClick({R.id.tv_confirm, R.id.ll_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                mRelaRenewTips.setVisibility(View.GONE);
                break;
            case R.id.ll_message:
                // Blocks rapid repeat taps so the chat screen is not opened twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    goToChatOrderActivity();
                }
                break;
            case R.id.rela_renew_tips:
                mRelaRenewTips.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Asks the peer to call again. mIsDialing stops overlapping requests: a tap inside the guarded
     * window only repeats the toast. The flag is cleared after 10000 ms on the worker handler, or
     * earlier by agoraConnected.
     */
    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        if (mIsDialing) {
            showToastByID(R.string.service_establishing_click, 3000);
        } else {
            mIsDialing = true;

            showToastByID(R.string.service_establishing_click, 3000);

            // Leaves the current channel first. The redial message goes out 2000 ms later, so the
            // new call starts from a clean channel.
            AgoraCallClient.quiteChannel();

            //被叫主动接听(拒绝后，再接听,模拟被叫开始响)
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_BRECALL");
                }
            }, 2000);
            WDApp.post2WorkDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsDialing = false;
                }
            }, 10000);
        }
    }

    /**
     * When the network recovers, this requests a redial and then clears every exception-state
     * field, the same reset agoraConnected performs. All of it runs in one UI-thread runnable.
     */
    @Override
    protected void setNormalByNetwork() {
        super.setNormalByNetwork();
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                recallDoConfirm();
                if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                    mDialogYesNo.dismiss();
                }
                if (mDialogYes != null && mDialogYes.isShowing()) {
                    mDialogYes.dismiss();
                }
                mExReason = 0;
                msgCount = 0;
                mExDuration = 0;
                if (mTimeCountEx != null) {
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
    protected void agoraHandleCallMessage(Message aMessage) {
        // The check runs before super, so a finishing activity passes nothing to the base handler
        // either.
        if (isFinishingActivity()) {
            return;
        }

        super.agoraHandleCallMessage(aMessage);

        L.i(TAG, "agoraHandleCallMessage msg.what =" + aMessage.what);

        switch (aMessage.what) {
            // Code 2017 is the only value this class handles itself. It routes to agoraConnected,
            // and every other code is left to the base class.
            case 2017:
                agoraConnected();
                break;
        }
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Billing succeeded. The END notice goes to the peer if either side ended the call. The reward
     * values from billing are copied onto the learner info, which is then handed to the remark
     * screen. The session is torn down last.
     */
    @Override
    public void postBillingSuccess(String reward_real, String system_reward, String reward, boolean isMeEnd, boolean isOtherEnd) {
        if (isFinishingActivity()) {
            return;
        }

        if (isMeEnd) {
            sendChatPalServiceMsg(mUserId, mUserId, mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());
        } else if (isOtherEnd) {
            sendChatPalServiceMsg(mUserId, mUserId, mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());
        }

        if (mLearnerInfo != null) {
            // These assignments must come before the bundle is built, because the remark screen
            // receives this same LearnerInfo instance.
            mLearnerInfo.reward_real = reward_real;
            mLearnerInfo.system_reward = system_reward;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_learner_info", mLearnerInfo);
        RemarkTToLActivity.startRemarkTToLActivity(this, bundle);
        destroyThis();
        destroyEnd();
        finishAll();
    }

    /**
     * Billing failed. A single-button dialog retries postBilling with exactly the captured
     * arguments, so the same request is repeated until one attempt succeeds or times out.
     */
    @Override
    public void postBillingFailure(final int serviceDuration, final long occurredTime, final int exReason, final int otherExTimeOut, final boolean isLocalEnd, final boolean isExEnd, final List<Integer> sectionStrs, final String endUserId) {
        if (isFinishingActivity()) {
            return;
        }

        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        if (mDialogYes != null && mDialogYes.isShowing()) {
            mDialogYes.dismiss();
        }
        mDialogYes = new ProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.main_activity_connect_tip))
                .setOkStr(getString(R.string.confirm_dialog))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPresenter.postBilling(mOrderId, serviceDuration, occurredTime, exReason, otherExTimeOut, isLocalEnd, isExEnd, sectionStrs, endUserId, mOrderType);
                        }
                    }
                }).build();
        mDialogYes.show();
    }

    @Override
    public void postBillingTimeOut(boolean isMeEnd, boolean isOtherEnd) {
        if (isFinishingActivity()) {
            return;
        }

        showToastByStrForTest("结束，3次调用，失败");
        if (isMeEnd) {
            sendChatPalServiceMsg(mUserId, mUserId, mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END_EXCEPTION.name());
        } else if (isOtherEnd) {
            sendChatPalServiceMsg(mUserId, mUserId, mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END_EXCEPTION.name());
        }
        showToastByID(R.string.service_call_ended_history);
        destroyThis();
        destroyEnd();
        finishAll();
    }

    @Override
    public void postCreRenewalOrderSuccess() {

    }

    @Override
    public void postCreRenewalOrderFailure(int errCode, String message) {

    }

    @Override
    public void setPresenter(ChatPalServiceContract.Presenter presenter) {

    }

    //清除服务缓存并关闭相关页面
    private void finishAll() {
        PreferenceUtils.setPrefString(this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(this, "service_other_info", "");
        appManager.finishActivity(ChatOrderActivity.class);
        appManager.finishActivity(ImagePagerActivity.class);
        finish();
    }

    /**
     * 结束弹窗
     *
     * @param title
     */
    private void showEndDialog(final String title) {
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        if (mDialogYes != null && mDialogYes.isShowing()) {
            mDialogYes.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(title)
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        // Confirming ends the call locally. It leaves the channel, stops the
                        // timers, then bills the elapsed time with local-end true and
                        // exception-end false.
                        AgoraCallClient.quiteChannel();
                        destroyThis();

                        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, true, false, mRenewalSecList);

                        // Chat records are uploaded only when the peer has not already sent an end
                        // notice. They are read on the worker handler and passed to the presenter
                        // back on the UI thread.
                        if (!mIsReceiveEnd) {
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        final String json = upLoadCharMsgBySql(mUserId, mOrderId);
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPresenter.postUploadRecords(mOrderId, json);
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

    /**
     * 被动、被动异常
     */
    private void byOtherEnd() {
        showToastByID(R.string.service_left_the_call);

        AgoraCallClient.quiteChannel();
        destroyThis();

        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, false, mRenewalSecList);
    }

    /**
     * Peer ended with an exception: the overload that starts with the order id is used, and
     * mUserId is passed as the ending user.
     */
    private void byOtherEndException() {
        showToastByID(R.string.service_left_the_call);

        AgoraCallClient.quiteChannel();
        destroyThis();

        mPresenter.postBilling(mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, false, mRenewalSecList, mUserId, mOrderType);
    }

    //被叫接听
    private void agoraConnected() {
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        if (mDialogYes != null && mDialogYes.isShowing()) {
            mDialogYes.dismiss();
        }
        mIsDialing = false;
        mExReason = 0;
        msgCount = 0;
        mExDuration = 0;
        if (mTimeCountEx != null) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }

        showToastByID(R.string.service_establishing_success);

        mLlEx.setVisibility(View.GONE);
        isMeEx = false;
        isOther = false;
    }

    //进入聊天界面
    private void goToChatOrderActivity() {
        Intent intent = new Intent(this, ChatOrderActivity.class);
        if (mLearnerInfo != null) {
            intent.putExtra("extra_userid", mLearnerInfo.userId);
            intent.putExtra("extra_userhead", mLearnerInfo.avatar);
            intent.putExtra("extra_username", mLearnerInfo.name);
            intent.putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.CHATPAL_SERVICE_B.name());
            intent.putExtra("extra_order_id", mOrderId);
            startActivity(intent);
        }
    }

    //续费收据
    private void sendRenewalMsg() {
        WDServiceRenewalMessage serviceRenewalMsg = WDServiceRenewalMessage.obtain("");
        //订单号
        serviceRenewalMsg.setExtra(mOrderId);
        //续费收据
        serviceRenewalMsg.setType(WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_RECEIPT.name());
        WDRCContext.getInstance().sendCustomServiceMsg(mUserId, serviceRenewalMsg, new IRongCallback.ISendMessageCallback() {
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

    @Override
    protected void timeCountExOnTick(int secondsLeft) {
        super.timeCountExOnTick(secondsLeft);
        mLlEx.setVisibility(View.VISIBLE);
        if (isMeEx) {
            mTvExHint.setText(getString(R.string.main_activity_connect_tip));
        } else if (isOther) {
            mTvExHint.setText(getString(R.string.service_connection_error));
        } else {
            mTvExHint.setText(getString(R.string.service_notnetwork_please_wait));
        }
        mTvExDown.setText("" + secondsLeft);
    }

    /**
     * When the exception countdown ends, its reason decides the outcome. Reasons 1 and 2 bill with
     * exception-end true and the full otherExTimeOut. Reason 4 closes without billing. Any other
     * value only leaves the channel and stops the timers.
     */
    @Override
    protected void timeCountExOnFinish() {
        super.timeCountExOnFinish();
        if (mTimeCountEx == null) {
            L.i("hdl:", "B timeCountExOnFinish = null");
        } else {
            L.i("hdl:", "B timeCountExOnFinish = " + mExReason);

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
                                final String json = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, json);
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
                                final String json = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, json);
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
                finishAll();
            }
        }
    }

    @Override
    protected void timeCountOnTick(int secondsLeft) {
        super.timeCountOnTick(secondsLeft);
        String showStr = DateFormatUtils.showTimeCount(secondsLeft);
        mTvTime.setText(showStr);
        mTvTimeButtom.setText(showStr);

        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }
    }

    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
        if (mTimeCount != null) {
            AgoraCallClient.quiteChannel();

            destroyThis();

            mPresenter.postBilling(mOrderType, mOrderId, mServiceTime, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, false, mRenewalSecList);
        }
    }

    /**
     * Handles incoming IM messages by content type. Chat and renewal UI work, and the end and
     * topic actions, are posted to the UI thread. The ringing reply for a call is sent directly.
     */
    @Override
    public void onReceive(final io.rong.imlib.model.Message message, int j) {
        super.onReceive(message, j);
        if (message.getContent() instanceof WDServiceChatMessage) { //文本消息
            final WDServiceChatMessage wDServiceChatMessage = (WDServiceChatMessage) message.getContent();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if ("WD_SERVICECHATMSG_TEXT".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(wDServiceChatMessage.getContent());
                    } else if ("WD_SERVICECHATMSG_IMAGE".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(getString(R.string.conversation_picture));
                    }

                    // Each preview bumps the sequence, and the delayed hide runs only if no newer
                    // message came in. Example: messages at 0 s and 1.5 s make seqs 1 and 2. The
                    // check at 2 s sees 1 != 2 and keeps the preview; the one at 3.5 s hides it.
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
        } else if (message.getContent() instanceof WDCallMessage) { //通话消息

            WDCallMessage wdCallMessage = (WDCallMessage) message.getContent();
            String orderId = wdCallMessage.getExtra();
            String type = wdCallMessage.getType();
            //orderid且是calling，回clling回调
            if (!TextUtils.isEmpty(orderId) && orderId.equals(mOrderId) && "WDCALLTYPE_CALLING".equals(type)) {
                //发送响铃
                sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_RINGING");

                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        AgoraCallClient.quiteChannel();
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAgoraCall();
                            }
                        }, 2000);
                    }
                });
            }
        } else if (message.getContent() instanceof WDChatPalServiceMsg) {  //自定义消息

            final WDChatPalServiceMsg wDChatPalServiceMsg = (WDChatPalServiceMsg) message.getContent();
            final String msgContent = wDChatPalServiceMsg.getContent();
            String type = wDChatPalServiceMsg.getType();
            String extra = wDChatPalServiceMsg.getExtra();

            if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name().equals(type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    // The flag is set before the posted runnable runs, so later end paths skip
                    // uploading chat records that the peer side handles.
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            byOtherEnd();
                        }
                    });
                }
            } else if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_TOPIC.name().equals(type)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        loadingData(msgContent);
                    }
                });
            } else if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_BACK.name().equals(type)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        goneWebView();
                    }
                });
            }
            // This check is separate from the chain above it. A type can match only one name, so
            // at most one branch acts.
            if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END_EXCEPTION.name().equals(type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            byOtherEndException();
                        }
                    });
                }
            }
        } else if (message.getContent() instanceof WDServiceRenewalMessage) {  //自定义续费消息
            WDServiceRenewalMessage wDRenewalMessage = (WDServiceRenewalMessage) message.getContent();
            //续费订单号必须为同一个订单号
            if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(wDRenewalMessage.getExtra()) && WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT.name().equals(wDRenewalMessage.getType()) && !TextUtils.isEmpty(wDRenewalMessage.getContent())) {
                //回执
                sendRenewalMsg();

                RenewalInfo renewalInfo = new Gson().fromJson(wDRenewalMessage.getContent(), RenewalInfo.class);
                //续费秒
                final int renewalSec = renewalInfo.renewalSec;
                //每分钟花费金币
                final double serviceMinWage = renewalInfo.serviceMinWage;
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Minutes = renewal seconds / 60 with scale argument 2, and coins =
                        // per-minute wage x minutes. Example: 300 s at wage 2 gives 5 minutes and
                        // 10 coins.
                        String renewPC = "" + CoinUtils.getDoubleAfterMultiply(serviceMinWage + "", CoinUtils.getDoubleAfterDivide(renewalSec + "", "60", 2) + "");
                        String renewMinute = CoinUtils.getDoubleAfterDivide(renewalSec + "", "60", 2) + "";
                        mTvRenewPopcoin.setText(getString(R.string.service_renew_tips, mLearnerInfo.name, renewMinute, renewPC));
                        mRelaRenewTips.setVisibility(View.VISIBLE);
                        if (mTimeCount != null) {
                            mTimeCount.cancel();
                            mTimeCount = null;
                        }
                        // The old countdown is replaced, not extended. The new one starts from
                        // mServiceDuration plus the renewed seconds, so 45 plus 300 gives 345. The
                        // renewal is also added to the service time and appended to the section
                        // list sent with billing.
                        mServiceTime += renewalSec;

                        mTimeCount = new TimeCount(mServiceDuration + renewalSec);
                        mTimeCount.start();

                        mRenewalSecList.add(Integer.valueOf(renewalSec));
                    }
                });
            }
        }
    }

    private void goneWebView() {
        if (mRelaWebview.getVisibility() == View.VISIBLE) {
            mRelaWebview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the topic panel and loads the peer-supplied URL. "&isteacher=1" is added with '&', so
     * the URL is expected to carry a query string already. Cookies are synced after the load
     * starts.
     */
    private void loadingData(String url) {
        if (TextUtils.isEmpty(url)) {
            showToastByStrForTest("url为null");
        } else {
            if (mRelaWebview.getVisibility() == View.GONE) {
                mRelaWebview.setVisibility(View.VISIBLE);
            }
            url = url + "&isteacher=1";
            mWebView.loadUrl(url);
            CookieSyncManager.createInstance(this);
            CookieSyncManager.getInstance().sync();
            L.e(TAG, "luke=" + url);
        }
    }

    /**
     * Turns on window hardware acceleration when the SDK string parses to 11 or more; any parse
     * failure is ignored. It then creates the X5 view in code, adds it to its container, and
     * installs the page, progress and download handlers.
     */
    private void initWebView() {
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        mWebView = new X5WebView(this, null);
        mFLWebView.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        initProgressBar();

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only error code 404 gets the bundled error page. Any other error leaves the view
                // as it is.
                switch (errorCode) {
                    case 404:
                        view.loadUrl("file:///android_asset/error.html");
                        break;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // The bar stays visible and tracks progress below 100. It is hidden once loading
                // reaches 100, and onPageStarted shows it again.
                if (i < 100) {
                    mProgressBarLoading.setProgress(i);
                } else {
                    mProgressBarLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(ChatPalServiceBActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            //视频播放
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            //视频退出播放
            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
            }
        });
    }

    private void initProgressBar() {
        mProgressBarLoading.setMax(100);
    }

    /**
     * Places the video view in a black, touch-absorbing holder on top of the decor view and hides
     * the status bar. The callback is kept so hideCustomView can notify the web view later.
     */
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to its container.
        FrameLayout parent = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        parent.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Reverses showCustomView. It restores the status bar, removes the holder, clears the state
     * and tells the web view the custom view is gone. It does nothing when no video is showing.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout parent = (FrameLayout) getWindow().getDecorView();
        parent.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        mWebView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask sets that bit when hiding the status bar and
        // clears it when value 0 is passed.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Full-screen video holder with a black background. onTouchEvent returns true, so touches that
     * reach it stop there and do not pass to the views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }

    /**
     * Returns the caller's name and avatar for a notice, or null when no learner info is
     * available.
     */
    public Bundle onBackActivity() {
        Bundle bundle = null;
        if (mLearnerInfo != null) {
            bundle = new Bundle();
            bundle.putString("notice_name", mLearnerInfo.name);
            bundle.putString("notice_avatar", mLearnerInfo.avatar);
        }
        return bundle;
    }
}
