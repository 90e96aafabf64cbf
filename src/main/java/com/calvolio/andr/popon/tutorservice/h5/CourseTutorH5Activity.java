/*
 * Runs the tutor's side of a paid tutoring session: course material is shown in an X5 web view
 * while an Agora call runs, a countdown tracks paid time, and the session is billed when it ends.
 * onCreate reads the learner and order from the intent and starts the countdown, or resumes it
 * from crash info saved in preferences. It then loads the material page. Incoming instant messages
 * rejoin the call, show chat banners or end the session from the peer side. Every ending path
 * quits the channel and posts billing through the presenter. The presenter's callbacks then open
 * the remark screen or leave, clearing the saved session preferences.
 */
package com.calvolio.andr.popon.tutorservice.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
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
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseServiceActivity;
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.remark.RemarkTToLActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.znq.zbarcode.view.X5WebView;

import java.util.List;

/**
 * Also serves as the CourseAgoraContract view: the presenter built in initParams reports billing
 * success, failure, timeout and network errors back through the callbacks below.
 */
public class CourseTutorH5Activity extends BaseServiceActivity implements View.OnClickListener, CourseAgoraContract.View {

    private static final String TAG = CourseTutorH5Activity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.btn_reward)
    Button mBtnReward;
    @BindView(R.id.rl_bottom_sheet)
    RelativeLayout mRlBottomSheet;
    @BindView(R.id.appbar)
    AppBarLayout appBarDetails;
    @BindView(R.id.main_content)
    RelativeLayout mMainContent;
    @BindView(R.id.rlayout_contain)
    RelativeLayout mRlayoutContain;
    @BindView(R.id.progressBar_loading)
    ProgressBar mProgressBarLoading;
    @BindView(R.id.fl_webView)
    FrameLayout mFLWebView;
    // Incremented on the UI thread for each chat message shown.
    private int mMessageSeq = 0;

    /**
     * Built in code rather than from the layout and added to mFLWebView in initWebView;
     * destroyWebView detaches and nulls it.
     */
    private X5WebView mWebView;
    /**
     * Material page from the "extra_material_url" extra; on a resumed session it is re-read from
     * mLearnerInfo.material_content_url.
     */
    private String mMaterialUrl;
    /**
     * Learner and order data from the intent; initParams also stores it as JSON under
     * "service_other_info", and finishAll clears that entry.
     */
    private LearnerInfo mLearnerInfo;
    private CourseAgoraContract.Presenter mPresenter;
    /**
     * Only set when the intent carries "extra_orderdetailinfo"; a non-null value sends initParams
     * down the resume-after-crash path instead of starting a fresh countdown.
     */
    private OrderDetailResponse.OrderDetailInfo orderDetailInfo;
    /**
     * Limits the automatic time extension in timeCountOnTick to one per activity instance.
     */
    private boolean haveRenew;
    /**
     * Parsed from mLearnerInfo.reward; stays 0.0 when the reward is empty or not a number, and a
     * value of 0 or less selects the zero-money texts in the end and renewal dialogs.
     */
    private double mMoney = 0.0;

    /**
     * One shared params object, used for both the fullscreen holder and the custom video view
     * inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_tutor_h5);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.tutor));
        setSupportActionBar(mToolbar);

        // Marks a call as in progress for the whole app; onDestroy sets it back to false, so the
        // two must stay paired.
        AppConfigsInfo.getInstance().setCalling(true);

        Intent intent = this.getIntent();
        mOrderType = intent.getStringExtra("extra_order_type");

        // Order matters: initWebView creates mWebView before loadingData loads into it, and
        // initParams fills mUserId, mOrderId and mMaterialUrl before iniview and loadingData read
        // them.
        initWebView();
        initParams();
        iniview();
        loadingData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConfigsInfo.getInstance().setCalling(false);
        // Timers are stopped before the web view is torn down, so no later tick can touch a
        // destroyed view.
        thisDestroy();
        destroyWebView();
    }

    /**
     * Cancels the main and exception countdowns and nulls them; later code treats a null timer as
     * stopped, and repeat calls do nothing because of the null checks.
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

    private void destroyWebView() {
        try {
            if (mFLWebView != null) {
                if (mWebView != null) {
                    // Blanks the page and clears history, then detaches the view from its
                    // container before destroying it; any exception is only printed so onDestroy
                    // still completes.
                    mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    mWebView.clearHistory();
                    mFLWebView.removeView(mWebView);
                    mWebView.destroy();
                    mWebView = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Builds one overflow submenu whose items open chat, redial through showRecallDialog, or
        // ask to end the session; each listener returns false.
        SubMenu sub = menu.addSubMenu("");
        sub.add(R.string.service_chatpal_menu_msg).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                goToChatOrderActivity();
                return false;
            }
        });
        sub.add(R.string.service_chatpal_menu_redial).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showRecallDialog("Tutor", "Teacher");
                return false;
            }
        });
        sub.add(R.string.service_chatpal_menu_end).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Picks the end-confirmation text. The first test compares mServiceTime -
                // mServiceDuration with the ordered duration. Zero or negative money comes next. A
                // running exception countdown with 20 or fewer units of otherExTimeOut -
                // mExDuration comes after that, with the ordinary text as the fallback.
                if (mServiceTime - mServiceDuration >= mOrderDuration) {
                    showEndDialog(getString(R.string.prepare_tutor_sure_leave));
                } else if (mMoney <= 0) {
                    showEndDialog(getString(R.string.service_money_0_b));
                } else if (mTimeCountEx != null) {
                    // Example: otherExTimeOut 60 and mExDuration 45 give 15, which is 20 or less,
                    // so the service_ex_half_b text is chosen; mExDuration 30 gives 30 and
                    // service_ex_time_b.
                    if (otherExTimeOut - mExDuration <= 20) {
                        showEndDialog(getString(R.string.service_ex_half_b));
                    } else {
                        showEndDialog(getString(R.string.service_ex_time_b));
                    }
                } else {
                    showEndDialog(getString(R.string.service_nor_time_b));
                }
                return false;
            }
        });
        // The submenu's own item is shown as an always-visible toolbar action with the "more" icon
        // and title.
        MenuItem subMenu = sub.getItem();
        subMenu.setIcon(R.drawable.navbar_more_white);
        subMenu.setTitle(getString(R.string.more));
        subMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history and only falls through to the default handling
        // once there is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the intent extras; mMaterialUrl is copied into the learner info so a resume,
            // which reads it back from there, gets the same page.
            mMaterialUrl = intent.getStringExtra("extra_material_url");
            orderDetailInfo = (OrderDetailResponse.OrderDetailInfo) intent.getSerializableExtra("extra_orderdetailinfo");
            mLearnerInfo = (LearnerInfo) intent.getSerializableExtra("extra_learner_info");
            if (!TextUtils.isEmpty(mMaterialUrl) && mLearnerInfo != null) {
                mLearnerInfo.material_content_url = mMaterialUrl;
            }
            if (mLearnerInfo != null) {
                try {
                    // A reward that is not a number is only logged; mMoney then keeps 0.0.
                    if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                        mMoney = Double.valueOf(mLearnerInfo.reward);
                    }
                } catch (Exception e) {
                    L.e(TAG, "mMoney ex: ", e);
                }
                mServiceCode = "Tutor";
                mUserId = mLearnerInfo.userId;
                mOrderId = mLearnerInfo.order_id;
                AgoraLogUtils.saveAgoraLog(TAG, "initParams", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);
                // The ordered duration seeds mServiceTime, mOrderDuration and the renewal list,
                // which holds the first section followed by mRenewalTime; the list is passed to
                // every billing call.
                if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                    mServiceTime = Integer.valueOf(mLearnerInfo.duration);
                    mOrderDuration = mServiceTime;
                    mRenewalSecList.add(Integer.valueOf(mServiceTime));
                    mRenewalSecList.add(Integer.valueOf(mRenewalTime));
                }
                PreferenceUtils.setPrefString(CourseTutorH5Activity.this, "service_other_info", new Gson().toJson(mLearnerInfo));
                // Resume path: crash info saved under "service_time_to_again" restores the service
                // time, the renewal sections and the remaining countdown. The call is then
                // redialed 2 s later. With no saved info, no countdown is started here.
                if (orderDetailInfo != null) {
                    mMaterialUrl = mLearnerInfo.material_content_url;
                    String crashInfo = PreferenceUtils.getPrefString(this, "service_time_to_again", "");
                    if (!TextUtils.isEmpty(crashInfo)) {
                        OrderCrashInfo orderCrashInfo = new Gson().fromJson(crashInfo, OrderCrashInfo.class);
                        if (orderCrashInfo != null) {
                            mServiceTime = orderCrashInfo.getServiceTime();
                            String sections = orderCrashInfo.getSections();
                            if (!TextUtils.isEmpty(sections)) {
                                if (mRenewalSecList != null) {
                                    // Saved sections replace the list built above; for example
                                    // "1800,300" becomes [1800, 300].
                                    mRenewalSecList.clear();
                                }
                                String[] section = sections.split(",");
                                if (section != null && section.length > 0) {
                                    for (int i = 0; i < section.length; i++) {
                                        mRenewalSecList.add(Integer.valueOf(section[i]));
                                    }
                                }
                            }
                            // Remaining seconds come from the saved duration minus the time passed
                            // since saving. Example: a saved duration of 600 and 30000 ms elapsed
                            // give expires 570000 ms, so the countdown restarts at 570.
                            long time = System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis();
                            long expires = orderCrashInfo.getServiceDuration() * 1000L - time;
                            long overTime = expires / 1000L;
                            String otherOverTime = String.valueOf(overTime);
                            mTimeCount = new TimeCount(Integer.valueOf(otherOverTime));
                            mTimeCount.start();
                            WDApp.post2UIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recallDoConfirm();
                                }
                            }, 2000);
                        }
                    }
                    // The resumed toast is shown whenever orderDetailInfo is present, even when no
                    // crash info was found.
                    showToastByID(R.string.service_be_resumed);
                } else {
                    // Fresh session: the countdown starts from the full ordered duration.
                    mTimeCount = new TimeCount(mServiceTime);
                    mTimeCount.start();
                }
            }
        }
        // Created after every early return-free branch above, so the presenter exists by the time
        // any timer callback or menu action bills through it.
        mPresenter = new CourseAgoraPresenter(this, null, this);
    }

    private void iniview() {
        mRlBottomSheet.setVisibility(View.VISIBLE);
        // Shows the bottom sheet and tells the peer the tutor side is ready, using the ids filled
        // by initParams.
        sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_PREPARE_TUTOR_OK");
    }

    private void loadingData() {
        String url;
        // Adds the login user id as m_key and teacher_id, joined with "&" when the URL already has
        // a query and "?" otherwise. For example a URL ending in "?id=5" gets
        // "&m_key=…&teacher_id=…" appended.
        if (!TextUtils.isEmpty(mMaterialUrl) && mMaterialUrl.contains("?")) {
            url = mMaterialUrl + "&m_key=" + WDApp.getInstance().getLoginUserId2() + "&teacher_id=" + WDApp.getInstance().getLoginUserId2();
        } else {
            url = mMaterialUrl + "?m_key=" + WDApp.getInstance().getLoginUserId2() + "&teacher_id=" + WDApp.getInstance().getLoginUserId2();
        }
        mWebView.loadUrl(url);
        // Cookies are synced after the load is issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
        L.e(TAG, "robin=" + url);
    }

    private void byOtherEnd() {
        showToastByID(R.string.service_left_the_call);
        AgoraCallClient.quiteChannel();
        // Peer ended normally: billing is posted with isClick false, so the success callback sends
        // no end message back to the peer.
        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, mRenewalSecList, mOrderDuration);
    }

    private void byOtherEndException() {
        showToastByID(R.string.service_left_the_call);
        AgoraCallClient.quiteChannel();
        // Peer ended with an exception: the same figures go through the presenter overload that
        // also takes the user id and order type.
        mPresenter.postBilling(mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, mRenewalSecList, mOrderDuration, mUserId, mOrderType);
    }

    private void agoraConnected() {
        // Call connected: any open yes/no dialog is closed, the exception state and exception
        // countdown are reset and the exception banner is hidden, so a later drop starts from
        // zero.
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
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

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    @OnClick({R.id.ll_message, R.id.btn_reward})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                // The fast-double-click guard keeps a quick second tap from opening the chat
                // screen twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    goToChatOrderActivity();
                }
                break;
            case R.id.btn_reward:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The reward button only sends a remark request message to the peer; nothing
                    // changes locally.
                    sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_SERVICE_REMARK");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void recallDoConfirm() {
        super.recallDoConfirm();
        // mIsDialing debounces redials. The first call quits the channel, sends a recall message 2
        // s later and clears the flag after 10 s. Further calls within those 10 s only show the
        // toast.
        if (mIsDialing) {
            showToastByID(R.string.service_establishing_click, 3000);
        } else {
            mIsDialing = true;
            showToastByID(R.string.service_establishing_click, 3000);
            AgoraCallClient.quiteChannel();
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    sendCallMsg(mUserId, mUserId, mOrderId, "WDCALLTYPE_BRECALL");
                }
            }, 2000);
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsDialing = false;
                }
            }, 10 * 1000);
        }
    }

    @Override
    protected void setNormalByNetwork() {
        super.setNormalByNetwork();
        // When the network is back, a redial is started and both dialogs are closed. The exception
        // state is reset the same way as in agoraConnected. This runs on the UI thread because
        // views are touched.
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
    public void postBillingSuccess(String client_reward, String teacher_reward, String total_reward, boolean isClick) {
        // Billing succeeded: if the user ended it, the peer is told. The returned rewards are
        // written into the learner info passed to the remark screen, and then timers, session
        // state and this screen are finished.
        if (isFinishingActivity()) return;
        if (isClick) {
            sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_SERVICE_END");
        }
        if (mLearnerInfo != null) {
            mLearnerInfo.reward_real = client_reward;
            mLearnerInfo.system_reward = teacher_reward;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_learner_info", mLearnerInfo);
        RemarkTToLActivity.startRemarkTToLActivity(this, bundle);
        thisDestroy();
        destroyEnd();
        finishAll();
    }

    @Override
    public void postBillingFailure(final int serviceDuration, final long occurredTime, final int exReason, final int exDuration, final boolean isClick, final List<Integer> listDuration, final String targetId) {
        if (isFinishingActivity()) return;
        // Billing failed: a single-button dialog re-posts billing with the same figures through
        // the overload that takes targetId, so retrying repeats the failed request.
        new ProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.main_activity_connect_tip))
                .setOkStr(getString(R.string.confirm_dialog))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPresenter.postBilling(mOrderId, serviceDuration, occurredTime, exReason, exDuration, isClick, listDuration, mOrderDuration, targetId, mOrderType);
                        }
                    }
                }).build().show();
    }

    @Override
    public void postBillingTimeOut(boolean isClick) {
        // Billing timed out: the peer gets the exception end message if the user ended it. The
        // session is closed without opening the remark screen.
        if (isFinishingActivity()) return;
        if (isClick) {
            sendTutorServiceMsg(mUserId, mUserId, mOrderId, "TUTOR_SERVICE_END_EXCEPTION");
        }
        showToastByID(R.string.service_call_ended_history);
        thisDestroy();
        destroyEnd();
        finishAll();
    }

    /**
     * Intentionally ignores the passed presenter; mPresenter is the one created in initParams.
     */
    @Override
    public void setPresenter(CourseAgoraContract.Presenter presenter) {
    }

    @Override
    protected void agoraHandleCallMessage(Message msg) {
        if (isFinishingActivity()) return;
        super.agoraHandleCallMessage(msg);
        L.i(TAG, "agoraHandleCallMessage msg.what =" + msg.what);
        switch (msg.what) {
            // Message code 2017 is handled as a successful connection; every other code is left to
            // the parent handling only.
            case 2017:
                agoraConnected();
                break;
        }
    }

    @Override
    public void networkError() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void onReceive(io.rong.imlib.model.Message message, int left) {
        super.onReceive(message, left);
        // Chat messages are displayed on the UI thread; text shows its content, images show a
        // placeholder, and other chat types change nothing but still restart the hide timer below.
        if (message.getContent() instanceof WDServiceChatMessage) {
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
                    // The latest chat message hides the banner 2 s later, including message types
                    // that did not change it.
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
            final String extra = wdCallMessage.getExtra();
            final String type = wdCallMessage.getType();
            // Call messages for other orders are ignored. For an incoming call, a ringing reply is
            // sent at once. The channel is then left and rejoined 2 s later through
            // startAgoraCall.
            if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                if ("WDCALLTYPE_CALLING".equals(type)) {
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
            }
        } else if (message.getContent() instanceof WDTutorServiceMsg) {
            // Set for every tutor-service message, whatever its type or order, and it stops the
            // chat-record upload in later end paths.
            mIsReceiveEnd = true;
            final WDTutorServiceMsg wdTutorServiceMsg = (WDTutorServiceMsg) message.getContent();
            String type = wdTutorServiceMsg.getType();
            String extra = wdTutorServiceMsg.getExtra();
            // End messages only act when their extra equals this order id; byOtherEnd and
            // byOtherEndException touch views, so they run on the UI thread.
            if ("TUTOR_SERVICE_END".equals(type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            byOtherEnd();
                        }
                    });
                }

            } else if ("TUTOR_SERVICE_END_EXCEPTION".equals(type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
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

    private void showEndDialog(String msg) {
        // Only one yes/no dialog is kept; an open one is dismissed before the new one replaces it
        // in mDialogYesNo.
        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
            mDialogYesNo.dismiss();
        }
        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(msg)
                .setOkStr(getString(R.string.confirm_dialog))
                .setCancelStr(getString(R.string.cancel_dialog))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        AgoraCallClient.quiteChannel();
                        thisDestroy();
                        // Confirm ends the call with isClick true, so billing success will send
                        // the end message to the peer.
                        mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, true, mRenewalSecList, mOrderDuration);
                        // Unless the peer has already ended, chat records are read on a worker
                        // thread and uploaded from the UI thread; a failure while reading is only
                        // logged.
                        if (!mIsReceiveEnd) {
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        final String charOrderJson = upLoadCharMsgBySql(mUserId, mOrderId);
                                        WDApp.post2UIRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                mPresenter.postUploadRecords(mOrderId, charOrderJson);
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
     * Does nothing when there is no learner info, since the chat screen needs its user id, avatar
     * and name.
     */
    private void goToChatOrderActivity() {
        Intent intent = new Intent(CourseTutorH5Activity.this, ChatOrderActivity.class);
        if (mLearnerInfo != null) {
            intent.putExtra("extra_userid", mLearnerInfo.userId);
            intent.putExtra("extra_userhead", mLearnerInfo.avatar);
            intent.putExtra("extra_username", mLearnerInfo.name);
            intent.putExtra("extra_redial_type", ChatOrderActivity.Redial_Type.TUTOR_SERVICE_B);
            intent.putExtra("extra_order_id", mOrderId);
            startActivity(intent);
        }
    }

    private void finishAll() {
        // Clears both saved session entries so no later start resumes this order, and closes the
        // chat and image screens opened from here.
        PreferenceUtils.setPrefString(CourseTutorH5Activity.this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(CourseTutorH5Activity.this, "service_other_info", "");
        appManager.finishActivity(ChatOrderActivity.class);
        appManager.finishActivity(ImagePagerActivity.class);
        this.finish();
    }

    /**
     * Puts no "extra_orderdetailinfo", so a session started this way always takes the
     * fresh-countdown path in initParams.
     */
    public static void startClassActivity(Context context, LearnerInfo mLearnerInfo, String mMaterialUrl, String mOrderType) {
        Intent intent = new Intent(context, CourseTutorH5Activity.class);
        intent.putExtra("extra_learner_info", mLearnerInfo);
        intent.putExtra("extra_order_type", mOrderType);
        intent.putExtra("extra_material_url", mMaterialUrl);
        context.startActivity(intent);
    }

    @Override
    protected void timeCountExOnTick(int l) {
        super.timeCountExOnTick(l);
        mLlEx.setVisibility(View.VISIBLE);
        if (isMeEx) {
            mTvExHint.setText(getString(R.string.main_activity_connect_tip));
        } else {
            if (isOther) {
                mTvExHint.setText(getString(R.string.service_connection_error));
            } else {
                mTvExHint.setText(getString(R.string.service_notnetwork_please_wait));
            }
        }
        mTvExDown.setText(l + "");
    }

    @Override
    protected void timeCountExOnFinish() {
        super.timeCountExOnFinish();
        // The null check skips the work when the exception countdown was already cancelled.
        // Reasons 1 and 2 bill with the full otherExTimeOut and upload chat records. Reason 4 only
        // closes the session, and any other reason stops the call without billing.
        if (mTimeCountEx != null) {
            AgoraCallClient.quiteChannel();
            thisDestroy();
            if (mExReason == 1) {
                showToastByID(R.string.service_service_has_ended_ex);
                mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut, true, mRenewalSecList, mOrderDuration);
                if (!mIsReceiveEnd) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final String charOrderJson = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, charOrderJson);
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
                                final String charOrderJson = upLoadCharMsgBySql(mUserId, mOrderId);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postUploadRecords(mOrderId, charOrderJson);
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
    protected void timeCountOnTick(int l) {
        super.timeCountOnTick(l);
        // mTvTime shows the remaining count formatted by DateFormatUtils; the exception banner is
        // hidden only while no exception countdown runs.
        String time = DateFormatUtils.showTimeCount(l);
        mTvTime.setText(time);
        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }
        // At 20 remaining, once per activity, the countdown is replaced by one of mServiceDuration
        // + mRenewalTime. mServiceTime grows by mRenewalTime so billed time keeps counting from
        // the same start.
        if (l == 20 && !haveRenew) {
            haveRenew = true;
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mServiceTime = mServiceTime + mRenewalTime;
            mTimeCount = new TimeCount(mServiceDuration + mRenewalTime);
            mTimeCount.start();
        }
        // The renewal notice appears only on the tick where mServiceTime - mServiceDuration is
        // exactly mOrderDuration + 60. Example: with an ordered 1800 it fires when that difference
        // reaches 1860. Money of 0 or less picks the zero-money text.
        if (mServiceTime - mServiceDuration == mOrderDuration + 60) {
            String msg;
            if (mMoney <= 0) {
                msg = getString(R.string.service_tutor_renew_tips_b_0);
            } else {
                msg = getString(R.string.service_tutor_renew_tips_b);
            }
            if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                mDialogYesNo.dismiss();
            }
            if (mDialogYes != null && mDialogYes.isShowing()) {
                mDialogYes.dismiss();
            }
            mDialogYes = new ProDialog4Yes.Builder(this)
                    .setMessage(msg)
                    .setOkStr(getString(R.string.confirm_dialog))
                    .build();
            mDialogYes.show();
        }
    }

    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
        // The null check skips billing when the countdown was cancelled. Here the last argument is
        // mServiceTime, which includes any renewal, instead of mOrderDuration.
        if (mTimeCount != null) {
            AgoraCallClient.quiteChannel();
            thisDestroy();
            mPresenter.postBilling(mOrderType, mOrderId, mServiceTime - mServiceDuration, mOccurredTime, mExReason, otherExTimeOut - mExDuration, false, mRenewalSecList, mServiceTime);
        }
    }

    /**
     * Returns the learner's name and avatar for the notice, or null when there is no learner info.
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

    private void initWebView() {
        try {
            // Hardware acceleration is requested when the SDK level string parses to 11 or more; a
            // parse failure is ignored and the flag is not set.
            if (Integer.parseInt(android.os.Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        // The web view is created before the client callbacks that use mProgressBarLoading are
        // attached.
        mWebView = new X5WebView(this, null);

        mFLWebView.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initProgressBar();
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded in this same view instead of leaving the app.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBarLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }

            // Only a 404 is replaced, by the bundled error page; other errors leave the page as it
            // is.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                switch (errorCode) {
                    case 404:
                        webView.loadUrl("file:///android_asset/error.html");
                        break;
                    default:
                        break;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // The bar follows loading progress and hides at 100; onPageStarted makes it
                // visible again for the next page.
                if (newProgress < 100) {
                    mProgressBarLoading.setProgress(newProgress);
                } else {
                    mProgressBarLoading.setVisibility(View.GONE);
                }
            }

            // A blank full-size frame is returned as the video loading view.
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(CourseTutorH5Activity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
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
        mWebView.setDownloadListener(new DownloadListener() {
            // Download requests are received and ignored, so links to files do nothing.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            }
        });
    }

    private void initProgressBar() {
        mProgressBarLoading.setMax(100);
    }

    private View customView;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time; a second request is answered at once by reporting it
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The video view is wrapped in a black holder added to the window's decor view over
        // everything else, and the status bar is hidden.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The callback is told after the holder is removed; the web view is made visible again in
        // case the player hid it.
        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Black full-screen container for video; it consumes every touch so nothing beneath it reacts
     * while video is shown.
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

    private void setStatusBarVisibility(boolean visible) {
        // setFlags with FLAG_FULLSCREEN as the mask sets that flag when hiding and clears it when
        // showing, leaving other window flags unchanged.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
