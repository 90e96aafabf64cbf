/*
 * Runs the learner side of a timed tutoring call: an activity that shows course material in an X5
 * web view while a voice channel, a countdown, an exception countdown and a chat banner run beside
 * it. onCreate builds the web view, then initParams reads the launch extras and either starts a
 * fresh countdown from the tutor's duration or rebuilds it from a saved crash record, and
 * loadingData creates the presenter and loads the material URL. Countdown ticks, call-state
 * messages from the base class and incoming IM messages change state shared through inherited
 * fields such as mServiceTime, mServiceDuration, mExReason and the two timers. Ending paths quit
 * the channel and, except an exception timeout with reason 4, post billing through the presenter.
 * The presenter's success, failure or timeout callback then opens the rating screen, offers a
 * retry or closes the activity.
 */
package com.calvolio.andr.popon.tutorservice.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AfterServiceData;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseServiceActivity;
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.remark.RemarkLToTActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.znq.zbarcode.view.X5WebView;

import java.util.List;

/**
 * View side of CourseAgoraContract: the presenter reports back through networkError,
 * postBillingSuccess, postBillingFailure and postBillingTimeOut. Most timing and call state lives
 * in BaseServiceActivity fields that this class reads and resets.
 */
public class CourseLearnerH5Activity extends BaseServiceActivity implements CourseAgoraContract.View {
    private static final String TAG = CourseLearnerH5Activity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;
    @BindView(R.id.btn_reward)
    Button mBtnReward;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.main_content)
    RelativeLayout mMainContent;
    @BindView(R.id.rlayout_contain)
    RelativeLayout mRlayoutContain;
    @BindView(R.id.rl_bottom_sheet)
    RelativeLayout mRlBottomSheet;
    @BindView(R.id.progressBar_loading)
    ProgressBar mProgressBarLoading;
    @BindView(R.id.fl_webView)
    FrameLayout mFLWebView;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;

    /**
     * Material page address from the launch extra. On a resumed service it is re-read from
     * mTutorInfo, and loadingData appends the user ids to it before loading.
     */
    private String mMaterialUrl;

    private TutorInfo mTutorInfo;
    /**
     * Non-null only when the launch intent carries extra_orderdetailinfo. That selects the
     * crash-record restore path in initParams; startClassActivity never puts this extra, so its
     * launches take the fresh-countdown path.
     */
    private OrderDetailResponse.OrderDetailInfo orderDetailInfo;
    /**
     * Created in code by initWebView and added to mFLWebView rather than bound from the layout, so
     * onDestroy must detach and destroy it by hand.
     */
    private X5WebView mWebView;

    private int mRewardCounts;//奖励好评总数
    /**
     * Parsed from mTutorInfo.reward; a value of zero or less picks the no-money texts in the end
     * menu and in the renewal dialog.
     */
    private double mMoney = 0.0;
    /**
     * Set by the first renewal in timeCountOnTick so the countdown is extended at most once per
     * activity instance.
     */
    private boolean haveRenew;

    /**
     * Created directly in loadingData; setPresenter ignores its argument, so this is the only
     * presenter instance.
     */
    private CourseAgoraContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_learner_h5);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        toolbar.setTitle(getString(R.string.tutor));
        setSupportActionBar(toolbar);

        mProgressBarLoading.setVisibility(View.GONE);
        // Marks a call in progress app-wide; onDestroy sets it back to false.
        AppConfigsInfo.getInstance().setCalling(true);
        AppConfigsInfo.getInstance().setCheckPlan(true);
        // Read before initParams runs, because initParams passes mOrderType to the call log.
        mOrderType = getIntent().getStringExtra("extra_order_type");

        // The order matters: initWebView creates mWebView and initParams fills mTutorInfo and
        // mMaterialUrl, and loadingData uses all three.
        initWebView();
        initParams();
        loadingData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the app-wide calling flag before the timers are cancelled and the web view is
        // torn down.
        AppConfigsInfo.getInstance().setCalling(false);
        thisDestroy();

        try {
            if (mWebView != null) {
                mWebView.removeAllViews();
                mWebView.setVisibility(View.GONE);
                // The view is removed from its parent before destroy() and the field is nulled, so
                // no later callback in this class reaches a destroyed view through mWebView.
                mFLWebView.removeView(mWebView);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * Cancels and nulls both countdowns. timeCountOnFinish and timeCountExOnFinish only act while
     * their timer field is non-null, so nulling them here keeps a stopped timer from posting
     * billing a second time.
     */
    private void thisDestroy() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mTimeCountEx != null) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One submenu with an empty title holds the three entries; its own item gets the more icon
        // and is always shown in the toolbar. Each listener returns false.
        final SubMenu item = menu.addSubMenu("");
        item.add(R.string.service_chatpal_menu_msg).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                goToChatOrderActivity();
                return false;
            }
        });
        item.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Offers a redial with the service code and role strings passed to the base class
                // dialog.
                showRecallDialog("Tutor", "Student");
                return false;
            }
        });
        item.add(R.string.service_chatpal_menu_end).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Nothing happens without tutor info. The texts are picked from the time already
                // used, the reward, the exception countdown and the tutor's drop count.
                if(mTutorInfo!=null){
                    // Ends without a warning once the used time reaches the order length. Example:
                    // mServiceTime 1800 and mServiceDuration 0 give 1800, which is at least an
                    // mOrderDuration of 1800.
                    if((mServiceTime - mServiceDuration) >= mOrderDuration){//直接挂断
                        showEndDialog(getString(R.string.prepare_tutor_sure_leave));
                    }else{//超时前提前挂断
                        if(mMoney <= 0){//啥钱都没有
                            showEndDialog(getString(R.string.service_money_0_a));
                        }else if(mTimeCountEx != null){
                            // While the exception countdown runs, a remaining otherExTimeOut -
                            // mExDuration of 20 or less picks the discount text and anything more
                            // picks the half text; e.g. 60 - 45 = 15 gives the discount text.
                            if((otherExTimeOut - mExDuration) <= 20){
                                showEndDialog(getString(R.string.service_ex_tutor_discount_a));
                            }else{
                                showEndDialog(getString(R.string.service_ex_half_a));
                            }
                        }else{
                            // No exception countdown: two or more drops, exactly one drop and none
                            // each pick their own warning.
                            if(mTutorInfo.dropTimes >= 2){
                                showEndDialog(getString(R.string.service_nor_hangup_2_a));
                            }else if(mTutorInfo.dropTimes == 1){
                                showEndDialog(getString(R.string.service_nor_hangup_1_a));
                            }else{
                                showEndDialog(getString(R.string.service_nor_time_a));
                            }
                        }
                    }
                }
                return false;
            }
        });
        final MenuItem moreItem = item.getItem();
        moreItem.setIcon(R.drawable.navbar_more_white);
        moreItem.setTitle(getString(R.string.more));
        moreItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_reward)
    public void onClick() {

        // Debounced so a fast double tap opens the chat screen once.
        if(CommonUtil.isNotFastDoubleClick()){
            goToChatOrderActivity();
        }
    }

    private void initParams() {

        Intent intent = getIntent();
        if (intent != null) {
            orderDetailInfo = (OrderDetailResponse.OrderDetailInfo) intent.getSerializableExtra("extra_orderdetailinfo");
            mTutorInfo = (TutorInfo) intent.getSerializableExtra("extra_tutor_info");
            mMaterialUrl = intent.getStringExtra("extra_material_url");
            if(!TextUtils.isEmpty(mMaterialUrl)){
                mTutorInfo.material_content_url = mMaterialUrl;
            }
            if (mTutorInfo != null) {
                try {
                    // A reward string that fails to parse is logged and leaves mMoney at 0.0.
                    if(!TextUtils.isEmpty(mTutorInfo.reward)){
                        mMoney = Double.valueOf(mTutorInfo.reward);
                    }
                } catch (Exception e) {
                    L.e(TAG, "mMoney ex: ", e);
                }
                // The service code, user id and order id set here are the inherited fields that
                // billing, messaging and the logs use later.
                mServiceCode = "Tutor";
                mUserId = mTutorInfo.userId;
                mOrderId = mTutorInfo.order_id;
                AgoraLogUtils.saveAgoraLog(TAG, "initParams", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId,mOrderType);
                // Saved as JSON under service_other_info; finishAll clears it.
                PreferenceUtils.setPrefString(this, "service_other_info", new Gson().toJson(mTutorInfo));

                if (!TextUtils.isEmpty(mTutorInfo.duration)){
                    // The order length seeds mServiceTime and mOrderDuration. mRenewalSecList then
                    // holds two entries, the order length followed by mRenewalTime, which billing
                    // receives as the section list.
                    mServiceTime = Integer.valueOf(mTutorInfo.duration);
                    mOrderDuration = mServiceTime;
                    mRenewalSecList.add(mServiceTime);
                    mRenewalSecList.add(mRenewalTime);
                }

                //服务重连
                if (orderDetailInfo != null) {
                    mMaterialUrl = mTutorInfo.material_content_url;

                    // A crash record saved under service_time_to_again lets the service continue;
                    // an empty value, as finishAll writes, skips the restore.
                    String orderCrashInfo = PreferenceUtils.getPrefString(CourseLearnerH5Activity.this, "service_time_to_again", "");
                    if (!TextUtils.isEmpty(orderCrashInfo)) {
                        Gson gson = new Gson();
                        OrderCrashInfo info = gson.fromJson(orderCrashInfo, OrderCrashInfo.class);
                        if (info != null) {
                            mServiceTime = info.getServiceTime();
                            String sections = info.getSections();
                            if (!TextUtils.isEmpty(sections)) {
                                if (mRenewalSecList != null) {
                                    // Saved sections replace the list built above. Example:
                                    // "1800,300" becomes [1800, 300]; an empty sections string
                                    // keeps the list as it was.
                                    mRenewalSecList.clear();
                                }
                                String[] sec = sections.split(",");
                                if (sec != null && sec.length > 0) {
                                    for (int i = 0; i < sec.length; i++) {
                                        mRenewalSecList.add(Integer.valueOf(sec[i]));
                                    }
                                }
                            }
                            // Remaining seconds = saved duration minus time since the save.
                            // Example: 600 s saved 90,000 ms ago gives (600,000 - 90,000) / 1000 =
                            // 510, so the countdown restarts at 510.
                            String time = String.valueOf((info.getServiceDuration() * 1000L - (System.currentTimeMillis() - info.getCurrentTimeMillis())) / 1000L);
                            mTimeCount = new TimeCount(Integer.valueOf(time));
                            mTimeCount.start();

                            // Redials through recallDoConfirm 2000 ms after the countdown
                            // restarts.
                            WDApp.post2UIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recallDoConfirm();
                                }
                            }, 2000);
                        }
                    }

                    // Shown whenever order details are present, even if no crash record was found.
                    showToastByID(R.string.service_be_resumed);

                } else {
                    // Fresh start: the countdown covers the whole mServiceTime.
                    mTimeCount = new TimeCount(mServiceTime);
                    mTimeCount.start();
                }
            }
        }
    }

    private void loadingData() {
        String url;
        mPresenter = new CourseAgoraPresenter(this, null, this);
        mProgressBarLoading.setIndeterminate(false);
        // Appends the ids as extra query parameters: a URL that already has a query gets "&",
        // otherwise "?" starts one. Example: "page?id=3" becomes
        // "page?id=3&m_key=...&student_id=...".
        if (!TextUtils.isEmpty(mMaterialUrl) && mMaterialUrl.contains("?")) {
            url = mMaterialUrl + "&m_key=" + mTutorInfo.userId + "&student_id=" + WDApp.getInstance().getLoginUserId2();
        } else {
            url = mMaterialUrl + "?m_key=" + mTutorInfo.userId + "&student_id=" + WDApp.getInstance().getLoginUserId2();
        }
        mWebView.loadUrl(url);

        // Creates and syncs the cookie manager after loadUrl is issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        L.e(TAG, "jordan=" + url);

    }

    //mDialogYesNo挂断提示框
    private void showEndDialog(String content){

        // Only one confirm dialog is kept: an open one is dismissed before the new one replaces
        // mDialogYesNo. Cancel does nothing.
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(CourseLearnerH5Activity.this)
                .setMessage(content)
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        // Confirming leaves the channel and stops both timers before billing, so
                        // neither timer can finish and bill again. The used time and the remaining
                        // exception time are sent with isHangOther true, so billing success will
                        // tell the other side.
                        AgoraCallClient.quiteChannel();
                        thisDestroy();
                        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, true, mRenewalSecList, mOrderDuration);
                        // Skipped when the other side already ended the service, since
                        // mIsReceiveEnd is set before that end is handled.
                        if (!mIsReceiveEnd) {
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The chat record JSON is built on a worker thread and its
                                        // upload is posted back to the UI thread; a failure is
                                        // only logged.
                                        final String chatOrderJson = upLoadCharMsgBySql(mUserId, mOrderId);
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPresenter.postUploadRecords(mOrderId, chatOrderJson);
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
     * Does nothing without tutor info; otherwise opens the order chat with the tutor's id, avatar,
     * name and this order.
     */
    private void goToChatOrderActivity() {
        Intent intent = new Intent(CourseLearnerH5Activity.this, ChatOrderActivity.class);
        if (mTutorInfo != null) {
            intent.putExtra("extra_userid", mTutorInfo.userId);
            intent.putExtra("extra_userhead", mTutorInfo.avatar);
            intent.putExtra("extra_username", mTutorInfo.name);
            intent.putExtra("extra_order_id", mOrderId);
            intent.putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.TUTOR_SERVICE_A);
            startActivity(intent);
        }
    }

    private void onReceivedReward(int counts) {
        if (isFinishingActivity()) {
            return;
        }
        // Adds counts to the running total and shows the new total in the reward label.
        mRewardCounts = mRewardCounts + counts;

        showToastByID(R.string.service_tutor_good_job);

        mTvReward.setText("" + mRewardCounts);
    }

    private void finishAll() {
        // Clearing both saved strings stops a later launch from restoring this service. The chat
        // and image screens opened from here are closed before this activity finishes.
        PreferenceUtils.setPrefString(this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(this, "service_other_info", "");
        appManager.finishActivity(ChatOrderActivity.class);
        appManager.finishActivity(ImagePagerActivity.class);
        finish();
    }

    //对方挂断
    private void byOtherEnd() {
        // The other side ended normally: leave the channel and bill with isHangOther false, so
        // postBillingSuccess does not send an end message back.
        showToastByID(R.string.service_left_the_call);
        AgoraCallClient.quiteChannel();
        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, mRenewalSecList, mOrderDuration);
    }
    //对方异常挂断，己方投递扣费，并上传日志
    private void byOtherEndException() {
        showToastByID(R.string.service_left_the_call);
        AgoraCallClient.quiteChannel();
        //先发起请求
        mPresenter.postBilling(mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, mRenewalSecList, mOrderDuration, mUserId, mOrderType);
        // Both service logs are uploaded on a worker thread; an exception is only logged.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_PATH,"LOG_SERVICE_PAGE","服务页上传声网sdk日志", AgoraLogUtils.getAgoraLogName(mOrderId));
                    CommonUtil.postSingleLog(FileContants.LOG_AGORA_SVR_PATH,"LOG_SERVICE_PAGE","服务页上传服务语音日志", AgoraLogUtils.getAudioServiceLogPath(mOrderId,mOrderType));
                }catch (Exception e){
                    L.e(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void agoraHandleCallMessage(android.os.Message msg) {
        // Ignored while finishing; otherwise the base class handles the message first.
        if (isFinishingActivity()) {
            return;
        }

        super.agoraHandleCallMessage(msg);
        L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
        // Only the codes 2017 and 2018 are handled here; other codes are left to the base class.
        switch (msg.what) {
            case 2017:
                sendCallingWhile();
                break;
            case 2018:
                agoraConnected();
                break;
        }
    }

    private void sendCallingWhile() {
        // Sends a WDCALLTYPE_CALLING call message with mUserId as both ids and the order id
        // attached.
        sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_CALLING");
    }

    private void agoraConnected() {
        // A connected call clears every exception state: the dialog, mExReason, message count,
        // exception time and countdown, the dialing flag, the banner and both exception flags.
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mExReason = 0;
        msgCount = 0;
        mExDuration = 0;
        if (mTimeCountEx != null) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }
        mIsDialing = false;

        showToastByID(R.string.service_establishing_success);
        mLlEx.setVisibility(View.GONE);
        isMeEx = false;
        isOther = false;
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postBillingSuccess(String reward_real, String serviceId, String billingId, boolean isHangOther) {
        // Posted before the finishing check, so listeners hear about the finished service even if
        // this activity is already closing.
        OttoBus.getInstance().post(new AfterServiceData());

        if (isFinishingActivity()) {
            return;
        }

        // Only the side that hung up tells the other side the service ended.
        if (isHangOther) {
            sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_SERVICE_END");
        }
        if(mTutorInfo!=null){
            mTutorInfo.reward_real = reward_real;
        }

        // The rating screen receives the tutor info with the real reward filled in; then the
        // timers stop and the activity and its child screens close.
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_tutor_info", mTutorInfo);
        RemarkLToTActivity.startRemarkLToTActivity(this, bundle);
        thisDestroy();
        destroyEnd();
        finishAll();
    }

    @Override
    public void postBillingFailure(final int serviceDuration, final long occurredTime, final int exReason, final int exDuration, final boolean isHangOther, final List<Integer> listDuration, final String targetId) {
        if (isFinishingActivity()) {
            return;
        }

        // Failed billing is retried only when the user confirms. The retry reuses the values from
        // the failed call but the current order id, order length and order type.
        ProDialog4Yes.Builder builder = new ProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.main_activity_connect_tip))
                .setOkStr(getString(R.string.confirm_dialog))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPresenter.postBilling(mOrderId, serviceDuration, occurredTime, exReason, exDuration, isHangOther, listDuration, mOrderDuration, targetId, mOrderType);
                        }
                    }
                });
        builder.build().show();
    }

    @Override
    public void postBillingTimeOut(boolean isHangOther) {
        if (isFinishingActivity()) {
            return;
        }
        // The side that hung up sends the exception end message; both sides then show the history
        // toast and close.
        if (isHangOther) {
            sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_SERVICE_END_EXCEPTION");
        }

        showToastByID(R.string.service_call_ended_history);
        thisDestroy();
        destroyEnd();
        finishAll();
    }

    @Override
    public void setPresenter(CourseAgoraContract.Presenter presenter) {
    }

    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        // A redial already in progress only repeats the toast. Otherwise the channel is left, a
        // new call starts after 2000 ms, and the dialing flag clears after 10000 ms unless
        // agoraConnected clears it sooner.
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
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsDialing = false;
                }
            }, 10000);
        }
    }

    @Override
    protected void setNormalByNetwork() {
        super.setNormalByNetwork();
        // Runs on the UI thread: redials and then resets the same exception state as
        // agoraConnected, also dismissing any one-button dialog.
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
    protected void timeCountExOnTick(int second) {
        super.timeCountExOnTick(second);

        // Shows the exception banner. The hint text depends on whether the local side, the other
        // side or neither is flagged, with the remaining seconds beside it.
        mLlEx.setVisibility(View.VISIBLE);
        if (isMeEx) {
            mTvExHint.setText(getString(R.string.main_activity_connect_tip));
        } else if (isOther) {
            mTvExHint.setText(getString(R.string.service_connection_error));
        } else {
            mTvExHint.setText(getString(R.string.service_notnetwork_please_wait));
        }
        mTvExDown.setText(second + "");
    }

    @Override
    protected void timeCountExOnFinish() {
        super.timeCountExOnFinish();
        // Acts only while the exception countdown is still set; it then leaves the channel and
        // stops both timers whatever the reason.
        if(mTimeCountEx!=null){
            AgoraCallClient.quiteChannel();
            thisDestroy();
            // Reasons 1 and 2 bill with the full otherExTimeOut rather than otherExTimeOut -
            // mExDuration, and upload the chat record unless the other side already ended. Reason
            // 4 closes without billing, and other values only leave the channel and stop the
            // timers.
            if (mExReason == 1) {
                showToastByID(R.string.service_service_has_ended_ex);
                mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut, true, mRenewalSecList, mOrderDuration);
                if (!mIsReceiveEnd) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final String chatOrderJson = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, chatOrderJson);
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
                mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut, true, mRenewalSecList, mOrderDuration);
                if (!mIsReceiveEnd) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final String chatOrderJson = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, chatOrderJson);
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

    @Override
    protected void timeCountOnTick(int second) {
        super.timeCountOnTick(second);

        // The time label follows every tick, and the exception banner is hidden while no exception
        // countdown exists.
        mTvTime.setText(DateFormatUtils.showTimeCount(second));
        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }

        //续费
        if (second == 20 && !haveRenew) {
            // At 20 seconds left the countdown is replaced once by one of mServiceDuration +
            // mRenewalTime seconds, and mServiceTime grows by mRenewalTime. Example: 20 left with
            // a renewal of 300 restarts at 320.
            haveRenew = true;
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mServiceTime = mServiceTime + mRenewalTime;
            mTimeCount = new TimeCount(mServiceDuration + mRenewalTime);
            mTimeCount.start();
        }

        // Exact equality makes the notice fire on a single tick. Example: with mOrderDuration 1800
        // it fires when mServiceTime - mServiceDuration reaches 1860, and any open dialog is
        // dismissed first.
        if (mServiceTime - mServiceDuration == mOrderDuration + 60) {
            String str;
            if (mMoney <= 0) {
                str = getString(R.string.service_tutor_renew_tips_a_0);
            } else {
                str = getString(R.string.service_tutor_renew_tips_a);
            }
            if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                mDialogYesNo.dismiss();
            }
            if (mDialogYes != null && mDialogYes.isShowing()) {
                mDialogYes.dismiss();
            }
            mDialogYes = new ProDialog4Yes.Builder(this)
                    .setMessage(str)
                    .setOkStr(getString(R.string.confirm_dialog))
                    .build();
            mDialogYes.show();
        }
    }

    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
        // Acts only while the main countdown is still set. It leaves the channel, stops the
        // timers, bills with isHangOther false and uploads the chat record without checking
        // mIsReceiveEnd.
        if(mTimeCount!=null){
            AgoraCallClient.quiteChannel();
            thisDestroy();
            mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, mRenewalSecList, mOrderDuration);
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String chatOrderJson = upLoadCharMsgBySql(mUserId, mOrderId);
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.postUploadRecords(mOrderId, chatOrderJson);
                            }
                        });
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }
    }


    //启动CourseLearnerH5Activity
    public static void startClassActivity(Context content, TutorInfo tutorInfo, String materialUrl, String orderType) {
        // Launches with tutor info, material URL and order type but no order details, so
        // initParams starts a fresh countdown instead of restoring a crash record.
        Intent intent = new Intent(content, CourseLearnerH5Activity.class);
        intent.putExtra("extra_tutor_info", tutorInfo);
        intent.putExtra("extra_order_type", orderType);
        intent.putExtra("extra_material_url", materialUrl);
        content.startActivity(intent);
    }



    /**
     * Returns the tutor's name and avatar for a notice, or null when there is no tutor info.
     */
    public Bundle onBackActivity() {
        Bundle data = null;
        if(mTutorInfo!=null){
            data = new Bundle();
            data.putString("notice_name", mTutorInfo.name);
            data.putString("notice_avatar", mTutorInfo.avatar);
        }
        return data;
    }

    @Override
    public void onReceive(io.rong.imlib.model.Message message, int left) {
        // The base class sees each message first; UI changes from this method are posted to the UI
        // thread.
        super.onReceive(message, left);
        if (message.getContent() instanceof WDServiceChatMessage) {
            final WDServiceChatMessage wDServiceChatMessage = (WDServiceChatMessage) message.getContent();
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Text messages show their content and image messages show a picture label;
                    // any other type leaves the banner text unchanged.
                    if ("WD_SERVICECHATMSG_TEXT".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(wDServiceChatMessage.getContent());
                    } else if ("WD_SERVICECHATMSG_IMAGE".equals(wDServiceChatMessage.getType())) {
                        mLlMessage.setVisibility(View.VISIBLE);
                        mTvMessage.setText(getString(R.string.conversation_picture));
                    }
                    // The banner hides 2000 ms after the latest message; earlier timers find a
                    // newer message and leave it.
                    final int seq = ++mMessageSeq;
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seq == mMessageSeq) {
                                mLlMessage.setVisibility(View.GONE);
                            }
                        }
                    }, 2000);
                }
            });
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage wDCallMessage = (WDCallMessage) message.getContent();
            String type = wDCallMessage.getType();
            String extra = wDCallMessage.getExtra();

            // A redial request is ignored after a timeout or when its extra does not match this
            // order.
            if ("WDCALLTYPE_BRECALL".equals(type)) {
                if (mIsTimeOut) {
                    return;
                }
                if (TextUtils.isEmpty(extra) || !extra.equals(mOrderId)) {
                    return;
                }
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        recallDoConfirm();
                    }
                });
            }
        } else if (message.getContent() instanceof WDTutorServiceMsg) {
            WDTutorServiceMsg msg = (WDTutorServiceMsg) message.getContent();
            String type = msg.getType();
            String extra = msg.getExtra();
            // An end message for another order is ignored. mIsReceiveEnd is set before the posted
            // handler runs, so the local end paths skip their chat upload.
            if ("TUTOR_SERVICE_END".equals(type)) {
                if (TextUtils.isEmpty(extra) || !extra.equals(mOrderId)) {
                    return;
                }else{
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            byOtherEnd();
                        }
                    });
                }
            } else if ("TUTOR_SERVICE_REMARK".equalsIgnoreCase(type)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        onReceivedReward(1);
                    }
                });
            }else if("TUTOR_SERVICE_END_EXCEPTION".equalsIgnoreCase(type)){
                if (TextUtils.isEmpty(extra) || !extra.equals(mOrderId)) {
                    return;
                }else{
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            byOtherEndException();
                        }
                    });
                }
            }
        }
    }

    /************************************************************************
     *  webview 加载 h5
     ************************************************************************/
    private void initWebView(){

        // Hardware acceleration is requested for the window on API level 11 and up; a failure here
        // is ignored.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                this.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // Built with a null attribute set and made to fill mFLWebView.
        mWebView = new X5WebView(this, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        mFLWebView.addView(mWebView,params);


        initProgressBar();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Every link is loaded inside the same web view, and returning true stops the
                // default handling.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start shows the progress bar again; onProgressChanged hides it at 100.
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only errorCode 404 swaps in the bundled error page; any other code leaves the
                // view as it is.
                switch (errorCode) {
                    case 404:
                        view.loadUrl("file:///android_asset/error.html");
                        break;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

                // Below 100 the bar shows the percentage; at 100 it is hidden.
                if (newProgress < 100) {
                    mProgressBarLoading.setProgress(newProgress);
                } else {
                    mProgressBarLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is returned as the video loading view.
                FrameLayout frameLayout = new FrameLayout(CourseLearnerH5Activity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        // Downloads are ignored: the listener returns without starting anything.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                return;
            }
        });

    }

    private void initProgressBar(){
        // Matches the 0 to 100 range that onProgressChanged reports.
        mProgressBarLoading.setMax(100);
    }

    /**
     * Full-screen video state: the page's custom view, the holder added to the decor view and the
     * callback to run when it is hidden. All are null while nothing is shown full screen.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams
            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // A second request while one view is already shown is refused at once by reporting it
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The holder is added over the whole decor view, and the status bar is hidden while the
        // video is full screen.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    // 隐藏自定义View
    private void hideCustomView() {
        // Nothing to undo when no custom view is shown.
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The web view is told the custom view is gone only after the holder is removed and the
        // fields are cleared, and the web view is made visible again.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    // 是否全屏
    private void setStatusBarVisibility(boolean visible) {
        // The mask limits setFlags to FLAG_FULLSCREEN: passing 0 clears it and passing the flag
        // sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 全屏容器界面
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);

            // Black background behind the full-screen video.
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so it does not reach the views underneath the holder.
            return true;
        }
    }
}
