/*
 * Runs the answering side of a paid ChatPal session: a timed text, image and caption chat with one
 * learner, plus renewals, the end of the session, billing and the hand-off to the remark screen.
 * onCreate binds the views, initView sets up the list, the pull-down view and the emoji panel, and
 * initData reads the learner and order from the intent. initData then either restores a crashed
 * session from preferences or starts a fresh TimeCount. Outgoing messages go into mMessageList
 * first, carrying a locally saved id in their extra JSON, and the send callbacks find them by that
 * id to update their state. Every end path stops the timers through destroyThis and then calls
 * billingService, and a billing success opens RemarkLearnerActivity and clears the saved session
 * in finishAll.
 */
package com.calvolio.andr.popon.chatpalservice.servicenew;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.DialogOnClickAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.mm.MMPullDownView;
import com.calvolio.andr.corelib.mm.OnListViewBottomListener;
import com.calvolio.andr.corelib.mm.OnListViewTopListener;
import com.calvolio.andr.corelib.mm.OnRefreshAdapterDataListener;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.appself.RenewalSendInfo;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.RenewalInfo;
import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalService;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDServiceExtensionMessage;
import com.calvolio.andr.external.rongcloud.WDServiceRenewalMessage;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseServiceNewActivity;
import com.calvolio.andr.popon.chatpalservice.adapter.ChatPalMsgAdapter;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceBActivity;
import com.calvolio.andr.popon.chatuser.emoji.EmojiAdapter;
import com.calvolio.andr.popon.chatuser.emoji.EmojiFragment;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.remark.RemarkLearnerActivity;
import com.calvolio.andr.popon.weixinselectimage.AlbumActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.WeakReferenceHandler;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * chatpal服务端-被呼叫端
 */

public class ChatPalServiceNewBActivity extends BaseServiceNewActivity implements View.OnTouchListener, BaseActivity.IGetImagePathListener, ChatPalMsgAdapter.OnAdapterListener, ChatPalServiceNewContract.View, EmojiAdapter.IEmojiResult {
    private static final String TAG = ChatPalServiceNewBActivity.class.getSimpleName();
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_subtitle)
    LinearLayout mLlSubtitle;
    @BindView(R.id.img_recall)
    ImageView mImgRecall;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.chat_pull_down_view)
    MMPullDownView mChatPullDownView;
    @BindView(R.id.lv_chat)
    ListView mLvChat;
    /**
     * Renewal notice panel; showRenewalTips makes it visible and a tap on it or on its confirm
     * text hides it again.
     */
    @BindView(R.id.rela_renew_tips)
    RelativeLayout mRelaRenewTips;
    /**
     * Exception countdown panel; each timeCountExOnTick shows it, and setNormalByPing,
     * agoraConnected and timeCountOnTick (when no exception timer exists) hide it.
     */
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;
    @BindView(R.id.tv_renew_confirm)
    TextView mTvRenewConfirm;
    @BindView(R.id.tv_renew_popcoin)
    TextView mTvRenewPopcoin;
    /**
     * Emoji panel host; its visibility is kept in step with the selected state of mImgMoji by
     * clickImgFace and onTouch.
     */
    @BindView(R.id.fra_face_container)
    FrameLayout mFraFaceContainer;
    @BindView(R.id.edt_chat_msg)
    EditText mEdtChatMsg;
    @BindView(R.id.img_photo)
    ImageView mImgPhoto;
    @BindView(R.id.img_moji)
    ImageView mImgMoji;
    @BindView(R.id.img_send)
    ImageView mImgSend;
    @BindView(R.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    // 列表监听
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                View v = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                if (v != null && v.getTop() == 0) {
                    mChatPullDownView.startTopScroll();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mChatPullDownView != null) {
                mChatPullDownView.setIsCloseTopAllowRefersh(IsCloseTopAllowRefersh);
            }
        }
    };
    /**
     * Refresh callback for the pull-down view; its body is empty, so pulling down adds no rows to
     * mMessageList.
     */
    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {

        @Override
        public void refreshData() {
        }
    };
    private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {
        @Override
        public boolean getIsListViewToBottom() {
            // Evaluates as adapterMissing || (lastChildFits && lastRowVisible), because && binds
            // tighter than ||. The last-row test compares against the adapter count, which
            // includes the header view.
            return mMsgAdapter == null || mLvChat.getChildAt(mLvChat.getChildCount() - 1).getBottom() <= mLvChat.getHeight() && mLvChat.getLastVisiblePosition() == mLvChat.getAdapter().getCount() - 1;
        }
    };
    private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {
        @Override
        public boolean getIsListViewToTop() {
            // Same test as the idle check in mOnScrollListener: the list counts as at the top when
            // that child exists and its top edge is at 0.
            View childView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            if (childView != null && childView.getTop() == 0) {
                return true;
            }
            return false;
        }
    };
    /**
     * 是否关闭下拉刷新
     */
    private boolean IsCloseTopAllowRefersh = false;

    private int page = 1;
    private ChatPalMsgAdapter mMsgAdapter;
    /**
     * Rows shown by mMsgAdapter, which receives this same list. Send and receive paths append to
     * it and then refresh through weakReferHandler. onDestroy clears it and sets it to null, which
     * is why receiveChatMessage, goListViewBottom and updateMessageSentStatus check it for null
     * first.
     */
    private List<Message> mMessageList = new ArrayList<>();
    private View mLvHeadView;
    // 当前屏幕的宽高
    private int mWidth;
    private int mHeight;
    private LearnerInfo mLearnerInfo;
    /**
     * Face-map keys in iteration order. Emoji cell code on page p maps to key p*20+code, and
     * initFace builds the value list for EmojiFragment from the same map so that the positions
     * line up.
     */
    private List<String> mFaceMapKeys;
    private int[] display;
    private ChatPalServiceNewContract.Presenter mPresenter;
    /**
     * 累积延时时间
     */
    private int mExtendTime; // 多少期
    /**
     * Derived as mExtendTime * mRenewalSec just before each analytics event. For example, 2
     * renewals of 300 s give 600.
     */
    private int mExtendDuation; // 延时总时长
    /**
     * Length in seconds of the most recent renewal, overwritten by each showRenewalTips call.
     */
    private int mRenewalSec;// 每期时长

    // 是否异常
    public boolean mIsException;
    //结束方式
    public String mEndServiceType;
    // 使用重拨的次数
    public int mUsedRecallCount;
    /**
     * Holds the input text only between reading it and sending it; the send branch resets it to
     * null.
     */
    private String mSendMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatpal_service_new_b);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            hideInputForce(this);
            if (mMsgAdapter != null) {
                mMsgAdapter.releaseResource();
            }
        } catch (Exception e) {

        }
        if (mMessageList != null) {
            mMessageList.clear();
            mMessageList = null;
        }
        // The shared image-path listener is reset only when it currently points at a
        // ChatPalServiceBActivity instance; any other listener is left untouched.
        if (getIGetImagePathListener() instanceof ChatPalServiceBActivity) {
            setIGetImagePathListener(null);
        }
        destroyASRResource();
        destroyThis();
    }

    /**
     * 结束Timer
     */
    private void destroyThis() {
        // 结束正常时间
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // 结束异常时间计时器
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
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.img_close, R.id.rela_renew_tips, R.id.tv_renew_confirm, R.id.img_send, R.id.img_photo, R.id.img_moji, R.id.img_recall})
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                switch (view.getId()) {
                    // Tapping the renewal notice only records an analytics event and hides the
                    // panel. A non-numeric duration or reward makes Integer.valueOf or
                    // Double.valueOf throw, and the panel then stays visible.
                    case R.id.rela_renew_tips:
                    case R.id.tv_renew_confirm:
                        if (mLearnerInfo != null) {
                            SensorsChatPalService mSensors = new SensorsChatPalService();
                            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                                // 打点
                                mSensors.service_duration = Integer.valueOf(mLearnerInfo.duration);
                            }
                            if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                                // 打点
                                mSensors.popon_coin = Double.valueOf(mLearnerInfo.reward);
                            }
                            mSensors.target_id = mOrderId;
                            //打点
                            mExtendDuation = mExtendTime * mRenewalSec;
                            mSensors.extend_duation = mExtendDuation;
                            setSensorData("MatchChatPalRoomTea_Extend", new Gson().toJson(mSensors));
                        }
                        mRelaRenewTips.setVisibility(View.GONE);
                        break;
                    case R.id.img_close:
                        // isNotFastDoubleClick gates this and the other tool buttons so that a
                        // quick second tap does nothing.
                        if (CommonUtil.isNotFastDoubleClick()) {
                            clickClose();
                        }
                        break;
                    case R.id.img_send:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            mSendMsg = mEdtChatMsg.getText().toString();
                            // Sends only when the text is non-blank after trimming and the IM
                            // client exists; otherwise the input is left as typed.
                            if (!TextUtils.isEmpty(mSendMsg) && !(mSendMsg.trim().length() == 0) && WDRCContext.getInstance().getRongIMClient() != null) {
                                // The 500-character limit is checked on the trimmed text, while
                                // the untrimmed text is what gets sent. For example, 501 visible
                                // characters show the toast, and the input is not cleared on that
                                // path.
                                if (mSendMsg.trim().length() > 500) {
                                    showToastByStr(getString(R.string.chat_len_onetime, "500"));
                                } else {
                                    try {
                                        sendTextChatMessage(mSendMsg, "WD_SERVICECHATMSG_TEXT");
                                    } catch (Exception e) {
                                    } finally {
                                        // The finally block clears the input even when
                                        // sendTextChatMessage throws, so a failed send is not left
                                        // in the box for a retry.
                                        mSendMsg = null;
                                        mEdtChatMsg.setText(null);
                                    }
                                }
                            }
                        }
                        break;
                    case R.id.img_photo:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // Opens the album picker with at most 9 images selectable.
                            choosePhoto(9);
                        }
                        break;
                    case R.id.img_moji:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            clickImgFace();
                        }
                        break;
                    case R.id.img_recall:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            showRecallDialog();
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.lv_chat:
                hideInputForce(this);
                if (mImgMoji.isSelected()) {
                    mImgMoji.setSelected(false);
                    mFraFaceContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_chat_msg:
                if (mImgMoji.isSelected()) {
                    mImgMoji.setSelected(false);
                    mFraFaceContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Toggles the emoji panel. Opening it first hides the keyboard, then pauses the calling thread
     * for 100 ms before making the panel visible.
     */
    private void clickImgFace() {
        if (mImgMoji.isSelected()) {
            mImgMoji.setSelected(false);
            mFraFaceContainer.setVisibility(View.GONE);
        } else {
            mImgMoji.setSelected(true);
            hideInputForce(this);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
            mFraFaceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the confirmation text for ending the session, in priority order: order time used up,
     * zero reward, peer in exception state, then normal. Nothing is shown when mLearnerInfo is
     * null.
     */
    private void clickClose() {
        if (mLearnerInfo != null) {
            double reward = 0.0;
            try {
                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                    // A parse failure is logged and reward stays 0.0. The finally block still
                    // picks a message, and it lands on the zero-reward text unless the time test
                    // matches first.
                    reward = Double.valueOf(mLearnerInfo.reward);
                }
            } catch (Exception e) {
                L.e(TAG, "tv_end_b Exception = ", e);
            } finally {
                // The same difference is sent by billingService as the service duration. Example:
                // mOrderDuration 600, mServiceTime 900 after a 300 s renewal and mServiceDuration
                // 250 give 650 ≥ 600, so the renewal text is shown.
                if (mServiceTime - mServiceDuration >= mOrderDuration) {
                    String tips = getString(R.string.service_chatpal_renew_b);
                    showEndDialog(tips);
                } else if (reward <= 0) {
                    String tips = getString(R.string.service_money_0_b);
                    showEndDialog(tips);
                } else if (mTimeCountEx != null) {
                    // 对方异常并且时间剩余不超过20秒
                    if (otherExTimeOut - mExDuration <= 20) {
                        String tips = getString(R.string.service_ex_half_b);
                        showEndDialog(tips);
                    }else {
                        String tips = getString(R.string.service_ex_time_b);
                        showEndDialog(tips);
                    }
                } else {
                    String tips = getString(R.string.service_nor_time_b);
                    showEndDialog(tips);
                }
            }
        }
    }

    @Override
    protected void setNormalByPing() {
        super.setNormalByPing();
        // Hides the exception panel through post2UIRunnable instead of touching the view directly.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mLlEx.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void closeDoConfirm() {
        super.closeDoConfirm();
        mEndServiceType = "me";
        if (mTimeCountEx != null) {
            mIsException = true;
        } else {
            mIsException = false;
        }
        AgoraCallClient.quiteChannel();
        destroyThis();
        destroyEnd();
        // 服务端没有收到结束消息
        if (!mIsReceiveEnd) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    // The chat history is read from the database on a worker thread, and the
                    // upload call is posted back to the UI thread with the resulting JSON.
                    final String chatOrderJson = upLoadCharMsgBySql(mTargetUserId, mOrderId);
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.postUploadRecords(mOrderId, chatOrderJson);
                        }
                    });
                }
            });
        }
        billingService(true, false);
    }

    @Override
    protected void agoraConnected() {
        super.agoraConnected();
        mLlEx.setVisibility(View.GONE);
    }

    @Override
    protected void recallDoConfirmSensors() {
        mUsedRecallCount++;
        if (mLearnerInfo != null) {
            //打点
            SensorsChatPalService mSensors = new SensorsChatPalService();
            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                // 打点
                mSensors.service_duration = Integer.valueOf(mLearnerInfo.duration);
            }
            if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                // 打点
                mSensors.popon_coin = Double.valueOf(mLearnerInfo.reward);
            }
            mSensors.target_id = mOrderId;
            setSensorData("MatchChatPalRoomTea_ReDial", new Gson().toJson(mSensors));
        }
    }

    @Override
    protected void renewal(String targetId, String orderid, RenewalInfo renewalInfo) {
        super.renewal(targetId, orderid, renewalInfo);
        if (TextUtils.equals(mOrderId, orderid) && TextUtils.equals(WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT.name(), targetId)) {
            // 添加流消息
            if (renewalInfo != null) {
                RenewalSendInfo renewalSendInfo = new RenewalSendInfo();
                renewalSendInfo.orderId = mOrderId;
                renewalSendInfo.type = WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_RECEIPT.name();
                int streamBackCode = AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new Gson().toJson(renewalSendInfo).getBytes());
                L.i("hdl:", "streamBackCode=" + streamBackCode);
                showRenewalTips(null,renewalInfo);
            }
        }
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

    @Override
    protected void timeCountExOnFinish() {
        super.timeCountExOnFinish();
        if (mTimeCountEx != null) {
            mEndServiceType = "normal";
            mIsException = true;
            L.i(TAG, "C_B timeCountExOnFinish = " + mExReason);
            destroyThis();
            // 服务端没有收到结束消息
            if (!mIsReceiveEnd) {
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        final String chatOrderJson = upLoadCharMsgBySql(mTargetUserId, mOrderId);
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.postUploadRecords(mOrderId, chatOrderJson);
                            }
                        });
                    }
                });
            }
            // Reason 1 adds a service-ended toast before billing; other reasons go straight to
            // billing.
            if (mExReason == 1) {
                //服务已结束。
                showToastByID(R.string.service_service_has_ended_ex);
            } else if (mExReason == 4) {
            }
            billingService(false, true);
        } else {
            L.e(TAG, "C_B timeCountExOnFinish mTimeCountEx == null");
            finishAll();
        }
    }

    @Override
    protected void timeCountOnTick(int secondsLeft) {
        super.timeCountOnTick(secondsLeft);
        mTvTime.setText(DateFormatUtils.showTimeCount(secondsLeft));
        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }
    }

    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
        // 正常结束
        if (mTimeCount != null) {
            mEndServiceType = "normal";
            if (mTimeCountEx != null) {
                mIsException = true;
            } else {
                mIsException = false;
            }
            destroyThis();
            billingService(false, false);
        } else {
            L.e(TAG, "C_B timeCountOnFinish mTimeCount == null");
            finishAll();
        }
    }

    @Override
    public void onLongClickListener(View view, int position, int mid, String msg, String trans, boolean isSender, ImageView ivloading, int type, String extra) {
        showChildQuickDialog(position, mid, msg, trans, isSender, ivloading, type);
    }

    @Override
    public void onClickPicture(String url) {
        showImage(url);
    }

    @Override
    public void onReSendMsg(Message holderMsg, int type) {

    }

    /**
     * Code 20 acts as backspace; any other code is a face cell on the given page of 20.
     */
    @Override
    public void iEmojiResult(int code, int page) {
        if (code == 20) {
            int selection = mEdtChatMsg.getSelectionStart();
            String text = mEdtChatMsg.getText().toString();
            // Backspace removes a whole face tag when the character before the cursor is ']'.
            // Example: "hi[smile]" with the cursor at 9 finds '[' at 2 and deletes 2 to 9, leaving
            // "hi". Without a '[', only the ']' is removed, and a cursor at 0 removes nothing.
            if (selection > 0) {
                String lastChar = text.substring(selection - 1, selection);
                if ("]".equals(lastChar)) {
                    int start = text.lastIndexOf("[", selection - 1);
                    if (start < 0) {
                        start = selection - 1;
                    }
                    int end = selection;
                    mEdtChatMsg.getText().delete(start, end);
                } else {
                    mEdtChatMsg.getText().delete(selection - 1, selection);
                }
            }
        } else {
            // Bounds check on the key index. Example: page 1 and code 3 give index 23, which needs
            // at least 24 keys. The key is inserted at the cursor, and because setText resets the
            // selection, the cursor is then placed just after the inserted key.
            if (mFaceMapKeys.size() - 1 >= page * 20 + code) {
                String faceStr = mEdtChatMsg.getText().toString();
                int editStart = mEdtChatMsg.getSelectionStart();
                StringBuilder stringBuilder = new StringBuilder(faceStr);
                stringBuilder.insert(editStart, mFaceMapKeys.get(page * 20 + code));
                mEdtChatMsg.setText(stringBuilder.toString());
                mEdtChatMsg.setSelection(mFaceMapKeys.get(page * 20 + code).length() + editStart);
            }
        }
    }

    @Override
    public void getImagePathListener(String path) {
        final String qiniuname = System.currentTimeMillis() + "_" + CommonUtil.getPhoneDeviceId();
        final String qiniufull = "http://image1.photos.example/" + qiniuname;
        putQiNiu(path, qiniufull, qiniuname, 0);
    }

    @Override
    public void getImagePathListener(final List<String> path) {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (path != null && path.size() > 0) {
                        for (int index = 0; index < path.size(); index++) {
                            final String qiniuname = System.currentTimeMillis() + "_" + CommonUtil.getPhoneDeviceId() + index;
                            final String qiniufull = "http://image1.photos.example/" + qiniuname;
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Copied to a final local so that the posted Runnable reads this
                            // iteration's index.
                            final int index2 = index;
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    putQiNiu(path.get(index2), qiniufull, qiniuname, index2);
                                }
                            });
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void setPresenter(ChatPalServiceNewContract.Presenter presenter) {

    }

    /**
     * Runs list updates on the main looper and receives the activity from WeakReferenceHandler.
     * Codes: 1 refreshes and scrolls to the bottom; 10 refreshes and scrolls only when arg1 is 1;
     * 200 only scrolls; 300 shows the loading icon in obj; 301 applies a translation and hides it;
     * 302 hides it; 303 hides it and shows a network toast.
     */
    public static class WeakReferHandler extends WeakReferenceHandler<ChatPalServiceNewBActivity> {
        public WeakReferHandler(ChatPalServiceNewBActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(ChatPalServiceNewBActivity reference, android.os.Message msg) {
            if (msg.what == 1) {
                reference.mMsgAdapter.refresh();
                reference.goListViewBottom();
            } else if (msg.what == 10) { // 有新消息到来
                reference.mMsgAdapter.refresh();
                // 判断 当底部有四行吧行完全，显示到底部
                int isSetSelectionBottom = msg.arg1;
                if (1 == isSetSelectionBottom) {
                    reference.goListViewBottom();
                }
            } else if (msg.what == 200) {
                reference.goListViewBottom();
            } else if (msg.what == 300) {
                if (reference.mMsgAdapter != null) {
                    ImageView loadImg = (ImageView) msg.obj;
                    loadImg.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == 301) {
                if (reference.mMsgAdapter != null) {
                    ImageView loadImg = (ImageView) msg.obj;
                    // arg1 carries the list position; the bundle carries "chatid" and "result",
                    // which getBaiduTrans fills in.
                    reference.updateTrans(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                    loadImg.setVisibility(View.GONE);
                }
            } else if (msg.what == 303) {
                if (reference.mMsgAdapter != null) {
                    ImageView loadImg = (ImageView) msg.obj;
                    loadImg.setVisibility(View.GONE);
                    reference.showToastByID(R.string.main_activity_connect_tip);
                }
            } else if (msg.what == 302) {
                if (reference.mMsgAdapter != null) {
                    ImageView loadImg = (ImageView) msg.obj;
                    loadImg.setVisibility(View.GONE);
                }
            }
        }
    }

    public final WeakReferHandler weakReferHandler = new WeakReferHandler(this);

    /**
     * TRANSCRIPT_MODE_NORMAL scrolls to new rows only while the last row is already visible. The
     * posted setSelection runs after the first layout so that the list opens at its end.
     */
    private void initView() {
        mLlSubtitle.setVisibility(View.GONE);
        mLvHeadView = getLayoutInflater().inflate(R.layout.chat_list_header, null);
        mLvChat.addHeaderView(mLvHeadView);
        mLvChat.setOnScrollListener(mOnScrollListener);
        mLvChat.setOnTouchListener(this);
        mLvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mLvChat.getCount());
            }
        });

        // The pull-down view queries the two listeners below to decide whether the list sits at
        // its top or its bottom.
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView.setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
        mChatPullDownView.setOnListViewTopListener(mOnListViewTopListener);
        mChatPullDownView.setOnListViewBottomListener(mOnListViewBottomListener);

        mEdtChatMsg.setOnTouchListener(this);

        initFace();

    }

    private void initData() {
        // Screen size is stored only when the measurement returns both width and height.
        display = MeasureUtils.measureScreen(this);
        if (display != null && display.length > 1) {
            mWidth = display[0];
            mHeight = display[1];
        }
        // The native language is set before initASR at the end of this method, and getBaiduTrans
        // reads the same user setting as its target language.
        mNativeLng = WDApp.getInstance().getUserInfo2().nativeLanguage;
        L.i(TAG, mNativeLng);
        mPresenter = new ChatPalServiceNewPresenter(this, this);
        setIGetImagePathListener(this);
        mOrderType = getIntent().getStringExtra("extra_order_type");
        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        OrderDetailResponse.OrderDetailInfo orderDetailInfo = (OrderDetailResponse.OrderDetailInfo) getIntent().getSerializableExtra("extra_orderdetailinfo");
        // The learner extra supplies the peer, the order and the base duration. That duration
        // seeds mServiceTime, mOrderDuration and the first entry of mRenewalSecList.
        if (mLearnerInfo != null) {
            mTargetUserId = mLearnerInfo.userId;
            mTargetUserName = mLearnerInfo.name;
            mTargetUserHead = mLearnerInfo.avatar;
            mOrderId = mLearnerInfo.order_id;
            mServiceCode = "ChatPal";
            mBuildVersion = mLearnerInfo.clientBuildInfo;
            AgoraLogUtils.saveAgoraLog(TAG, "initView", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);
            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                mServiceTime = Integer.valueOf(mLearnerInfo.duration);
                mOrderDuration = mServiceTime;
                mRenewalSecList.add(mServiceTime);
            }
            mTvName.setText(mTargetUserName);
            CommonUtil.getUPic(this, mTargetUserHead, mCivAvatar);
        }
        // Stored even when mLearnerInfo is null, in which case Gson writes the text "null".
        // finishAll clears this preference.
        PreferenceUtils.setPrefString(ChatPalServiceNewBActivity.this, "service_other_info", new Gson().toJson(mLearnerInfo));
        // The presence of an order detail extra marks a resumed session, which is restored from
        // the "service_time_to_again" preference. When that preference is empty or its parse
        // fails, no TimeCount is started on this path.
        if (orderDetailInfo != null) {
            try {
                String mServiceTimeToAgain = PreferenceUtils.getPrefString(this, "service_time_to_again", "");
                if (!TextUtils.isEmpty(mServiceTimeToAgain)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(mServiceTimeToAgain, OrderCrashInfo.class);
                    if (orderCrashInfo != null) {
                        mServiceTime = orderCrashInfo.getServiceTime();
                        String sections = orderCrashInfo.getSections();
                        if (!TextUtils.isEmpty(sections)) {
                            if (mRenewalSecList != null) {
                                mRenewalSecList.clear();
                            }
                            // Replaces the duration sections with the saved comma list. Example:
                            // "600,300" becomes [600, 300]; a non-numeric part throws and lands in
                            // the catch below.
                            String[] splits = sections.split(",");
                            if (splits != null && splits.length > 0) {
                                for (int i = 0; i < splits.length; i++) {
                                    mRenewalSecList.add(Integer.valueOf(splits[i]));
                                }
                            }
                        }
                        // Remaining seconds minus the wall time since the save. Example: 300 s
                        // saved 40,000 ms ago gives (300,000 − 40,000) / 1,000 = 260.
                        String currentServiceDuration = String.valueOf((orderCrashInfo.getServiceDuration() * 1000L - (System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis())) / 1000L);
                        showToastByStrForTest(currentServiceDuration);
                        mTimeCount = new TimeCount(Integer.valueOf(currentServiceDuration));
                        mTimeCount.start();
                        if (mLearnerInfo != null) {
                            //打点
                            SensorsChatPalService mSensors = new SensorsChatPalService();
                            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                                // 打点
                                mSensors.service_duration = Integer.valueOf(mLearnerInfo.duration);
                            }
                            if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                                // 打点
                                mSensors.popon_coin = Double.valueOf(mLearnerInfo.reward);
                            }
                            mSensors.target_id = mOrderId;
                            //打点
                            setSensorData("MatchChatPalRoomTea_Reback", new Gson().toJson(mSensors));
                        }

                        // Two seconds after the restore, a recall is made to reconnect the call.
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recallDoConfirm();
                            }
                        }, 2000);
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "orderDetailInfo Exception:", e);
            }
            showToastByID(R.string.service_be_resumed);
        } else {
            mTimeCount = new TimeCount(mServiceTime);
            mTimeCount.start();
        }

        // The adapter receives mMessageList itself, so later changes appear after refresh or
        // notifyDataSetChanged.
        mMsgAdapter = new ChatPalMsgAdapter(this, mTargetUserId, mTargetUserHead, mMessageList, false);
        mMsgAdapter.setCustomListener(this);

        mLvChat.setAdapter(mMsgAdapter);
        initASR(this, false);  // 初始化语音识别
    }

    /**
     * 初始化表情
     */
    private void initFace() {
        Set<String> keySet = AppConfigsInfo.getInstance().getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<>();
        mFaceMapKeys.addAll(keySet);

        ArrayList<Integer> faceValueList = new ArrayList<>();
        faceValueList.addAll(AppConfigsInfo.getInstance().getFaceMap().values());

        EmojiFragment emojiFragment = EmojiFragment.newInstance(faceValueList);
        emojiFragment.setListener(this);
        replaceFragment(R.id.fra_face_container, emojiFragment);

    }


    /**
     * 点击选择多张图片
     */
    @Override
    protected void choosePhoto(int num) {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("extra_max_image_num", num);
        startActivityForResult(intent, 10);
    }

    private void LoadMoreChats(int chatSize, Conversation.ConversationType conversationType) {

    }

    /**
     * 列表ListView到达底部的操作
     */
    private void goListViewBottom() {
        if (mMessageList != null) {
            final int bottom_pos = mMessageList.size();
            if (mLvChat != null) {
                mLvChat.post(new Runnable() {
                    public void run() {
                        mLvChat.setSelection(bottom_pos);
                    }
                });
            }
        }
    }

    private void setFraContainer(FrameLayout frameLayout) {
    }

    /**
     * Runs when the peer's end message arrives. mIsReceiveEnd was already set by onReceive, so
     * unlike closeDoConfirm no records are uploaded; billing is sent with both flags false.
     */
    private void clickClosebyOther() {
        mEndServiceType = "other";
        if (mTimeCountEx != null) {
            mIsException = true;
        } else {
            mIsException = false;
        }
        showToastByID(R.string.service_left_the_call);
        AgoraCallClient.quiteChannel();
        destroyThis();
        destroyEnd();
        billingService(false, false);
    }

    /**
     * @param isClick    是否主动点击切断
     * @param isOtherEx is：异常结束
     */
    private void billingService(boolean isClick, boolean isOtherEx) {
        // 上报结算
        BillingRequest request = new BillingRequest();
        request.setServiceDuration(mServiceTime - mServiceDuration);
        request.setOrderId(mOrderId);
        request.setUserId(WDApp.getInstance().getLoginUserId2());
        request.setReason(mExReason);
        request.setExDuration(otherExTimeOut - mExDuration);
        request.setOccurredTime(mOccurredTime);
        request.setOrderType(mOrderType);
        // Joins the sections with commas and drops the trailing one. Example: [600, 300] becomes
        // "600,300". The size check keeps deleteCharAt from running on an empty buffer.
        if (mRenewalSecList != null && mRenewalSecList.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int index = 0; index < mRenewalSecList.size(); index++) {
                sb.append("" + String.valueOf(mRenewalSecList.get(index)));
                sb.append(",");
            }
            request.setSections(sb.deleteCharAt(sb.length() - 1).toString());
        }
        request.setClick(isClick);
        request.setOtherEx(isOtherEx);
        if (mPresenter != null) {
            mPresenter.postBilling(request);
        }
    }


    /**
     * Accepts either renewal JSON or an already parsed object; a non-empty string takes
     * precedence.
     */
    private void showRenewalTips(String rs,RenewalInfo ri) {
        RenewalInfo renewalinfo = null;
        if(!TextUtils.isEmpty(rs)){
            renewalinfo = new Gson().fromJson(rs, RenewalInfo.class);
        }else{
            renewalinfo = ri;
        }
        if (renewalinfo != null) {
            final int renewalSce = renewalinfo.renewalSec;
            mRenewalSec = renewalSce;
            // 续时PopCoin
            final String renewalPopCoin = "" + CoinUtils.getDoubleAfterMultiply(String.valueOf(renewalinfo.serviceMinWage), String.valueOf(CoinUtils.getDoubleAfterDivide(String.valueOf(renewalSce), "60", 2)));
            // 续时时间
            final String renewalMinute = "" + CoinUtils.getDoubleAfterDivide(String.valueOf(renewalSce), "60", 2);
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // On the UI thread, the timer is replaced by one started from mServiceDuration
                    // plus the renewal, and mServiceTime and the sections grow by the same amount.
                    // Example: 600 + 300 gives 900 with a new 300 s section.
                    mExtendTime++;
                    mTvRenewPopcoin.setText(getString(R.string.service_renew_tips, mLearnerInfo.name, renewalMinute, renewalPopCoin));
                    mRelaRenewTips.setVisibility(View.VISIBLE);
                    if (mTimeCount != null) {
                        mTimeCount.cancel();
                        mTimeCount = null;
                    }
                    mServiceTime = mServiceTime + renewalSce;
                    mTimeCount = new TimeCount(mServiceDuration + renewalSce);
                    mTimeCount.start();
                    mRenewalSecList.add(renewalSce);
                }
            });
        }
    }

    /**
     * Confirms a renewal over IM with the order id in extra; the results are only logged.
     */
    private void sendRenewalMsg() {
        WDServiceRenewalMessage renewalMessage = WDServiceRenewalMessage.obtain("");
        renewalMessage.setExtra(mOrderId);
        renewalMessage.setType(WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_RECEIPT.name());

        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, renewalMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                L.i(TAG, "sendRenewalMsg onSuccess:");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                L.i(TAG, "sendRenewalMsg onError:" + errorCode.getMessage());
            }
        });
    }

    /**
     * 弹出用户控件的操作
     */
    private void showChildQuickDialog(final int position, final int messageId, final String msg,
                                      final String trans, final boolean isSender,
                                      final ImageView imageView, final int type) {
        String[] items = null;
        if (type == 1) {
            items = new String[]{getString(R.string.copy)};
        }
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    // Static part for the analytics join point, built once per listener in the
                    // instance initializer below.
                    private final JoinPoint.StaticPart clickJoinPoint;

                    // 埋点切面所需的连接点
                    {
                        Factory factory = new Factory("ChatPalServiceNewBActivity.java", getClass());
                        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewBActivity$10", "android.content.DialogInterface:int", "dialog:which", "", "void"), 1011);
                    }

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, dialog, Conversions.intObject(which));
                            try {
                                // Item 0 copies the text. The translation step applies to
                                // untranslated received text on item 1: without a network it posts
                                // 303 and returns; otherwise it posts 300 to show the spinner and
                                // starts getBaiduTrans.
                                if (which == 0) {
                                    copyFromEditText(msg);
                                }
                                if (type == 1) {
                                    if (TextUtils.isEmpty(trans) && !isSender) {
                                        if (1 == which) {
                                            if (!WDApp.getInstance().CheckNetwork()) {
                                                weakReferHandler.obtainMessage(303, imageView).sendToTarget();
                                                return;
                                            }
                                            weakReferHandler.obtainMessage(300, imageView).sendToTarget();
                                            getBaiduTrans(imageView, position, messageId, msg);
                                        }
                                    }
                                }
                                dialog.dismiss();
                            } finally {
                                // Runs in finally, so DialogOnClickAspectj receives every dialog
                                // click.
                                DialogOnClickAspectj.aspectOf().onClickAOP(joinPoint);
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }
                }).create().show();
    }

    /**
     * Puts the message on the clipboard as plain text and confirms with a toast.
     */
    private void copyFromEditText(String msg) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", msg);
        clipboard.setPrimaryClip(clip);
        showToastByID(R.string.chat_adapter_copy_tip);
    }

    /**
     * Translates query into the user's native language. The result lines are joined with newlines
     * and the last newline is dropped; for example, results "A" and "B" give "A\nB". Success posts
     * 301 with the position and chat id, and every other outcome posts 302 so the spinner is
     * hidden.
     */
    private void getBaiduTrans(final ImageView loadImg, final int position, final int chatid, final String query) {
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("to", WDApp.getInstance().getUserInfo2().nativeLanguage);
        MainHttp.getInstance().postTranslator(params, new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    if (!response.isSuccessful()) {
                        weakReferHandler.obtainMessage(302, loadImg).sendToTarget();
                        return;
                    }
                    TranslateResponse responseObj = response.body();
                    if (responseObj != null && responseObj.code == 200) {
                        if (responseObj.result != null) {
                            List<TranslateResponse.TransInfo> transInfoList = responseObj.result.trans_result;
                            if (transInfoList != null && transInfoList.size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < transInfoList.size(); i++) {
                                    sb.append(transInfoList.get(i).dst);
                                    sb.append("\n");
                                }
                                String transResult = sb.deleteCharAt(sb.length() - 1).toString();
                                android.os.Message message = weakReferHandler.obtainMessage(301, loadImg);
                                message.arg1 = position;
                                Bundle bundle = new Bundle();
                                bundle.putInt("chatid", chatid);
                                bundle.putString("result", transResult);
                                message.setData(bundle);
                                message.sendToTarget();
                                return;
                            }
                        }
                    }
                    // Reached when the body, result or list is missing, or when code is not 200.
                    weakReferHandler.obtainMessage(302, loadImg).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getBaiduTrans", t);
                weakReferHandler.obtainMessage(302, loadImg).sendToTarget();
            }
        });
    }

    /**
     * Replaces the translation stored in the message's extra JSON at the given position and
     * redraws the list. Messages without extra, or that are not chat messages, are left unchanged.
     */
    private void updateTrans(final int position, final int chatid, final String trans) {
        if (mMessageList == null || mMessageList.size() == 0 || position < 0) {
            return;
        }
        if (mMessageList.get(position) == null) {
            return;
        }

        Message message = mMessageList.get(position);

        if (message.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage mWDCustomerMessage = (WDServiceChatMessage) message.getContent();
            if (!TextUtils.isEmpty(mWDCustomerMessage.getExtra())) {
                MsgExtraInfo info = new Gson().fromJson(mWDCustomerMessage.getExtra(), MsgExtraInfo.class);
                info.setTrans(trans);
                mWDCustomerMessage.setExtra(new Gson().toJson(info));
            }
            message.setContent(mWDCustomerMessage);
            mMessageList.set(position, message);
            mMsgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示放大图片
     */
    private void showImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        StringBuilder urlsList = new StringBuilder();
        if (mMessageList != null && mMessageList.size() > 0) {
            int index = -1;
            int realIndex = -1;
            for (int i = 0; i < mMessageList.size(); i++) {
                Message message = mMessageList.get(i);
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof WDServiceChatMessage) {
                    WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) messageContent;
                    if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE", wdServiceChatMessage.getType())) {
                        // 点击图片时，图片的位置
                        index++;
                        if (imgUrl.equals(wdServiceChatMessage.getContent())) {
                            realIndex = index;
                        }
                        urlsList.append(wdServiceChatMessage.getContent()).append(";");
                    }
                }
            }
            // realIndex ≥ 0 guarantees at least one URL; the trailing ';' is removed before
            // splitting.
            if (realIndex >= 0 && urlsList.length() > 1) {
                String[] urlsTmp = urlsList.substring(0, urlsList.length() - 1).split(";");
                // 点击了某一张图片
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", urlsTmp);
                intent.putExtra("image_index", realIndex);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void automaticASRResult(String result) {
        super.automaticASRResult(result);
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(result.trim())) {
            String newResult = result.trim();
            if (newResult.length() == 1) {
                boolean hasPunc = false;
                for (int index = 0; index < BaseDataFinals.PUNCTUATION.length; index++) {
                    hasPunc = newResult.equals(BaseDataFinals.PUNCTUATION[index]);
                    if (hasPunc) {
                        break;
                    }
                }
                if (hasPunc) {
                    return;
                }
            }
            sendTextChatMessage(result, "WD_SERVICECHATMSG_CAPTION");
        }
    }

    /**
     * 发消息
     */
    private void sendTextChatMessage(final String msg, final String msgType) {
        final WDServiceChatMessage message = WDServiceChatMessage.obtain(msg);
        message.setUserInfo(mMsgUserInfo);
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        message.setExtra(new Gson().toJson(msgExtraInfo));
        message.setType(msgType);

        if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(msgType)) {
            final Message mesg = new Message();
            mesg.setMessageDirection(Message.MessageDirection.SEND);
            mesg.setSentTime(System.currentTimeMillis());
            mesg.setSenderUserId(String.valueOf(mLoginUserId));
            mesg.setSentStatus(Message.SentStatus.SENDING);
            // The database id returned here becomes both the row's message id and the messageId in
            // extra that updateMessageSentStatus matches on.
            final int msgid = saveChatMegInfoSendBySql(mesg, 0, -100);
            L.i(TAG, "msgid = " + msgid);
            mesg.setMessageId(msgid);
            if (!TextUtils.isEmpty(message.getExtra())) {
                MsgExtraInfo info = new Gson().fromJson(message.getExtra(), MsgExtraInfo.class);
                if (msgExtraInfo != null) {
                    info.setMessageId(msgid);
                }
                message.setExtra(new Gson().toJson(info));
            }

            mesg.setContent(message);
            // 展示在列表里
            mMessageList.add(mesg);
            // Code 1 refreshes the adapter and scrolls to the new row.
            weakReferHandler.sendEmptyMessage(1);
        }
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    L.i(TAG, "message.getMessageId()=" + message.getMessageId());
                    // Only text messages update a row, because captions never got one.
                    if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(msgType)) {
                        updateMessageSentStatus(message, Message.SentStatus.SENT);
                    }
                }
            }

            @Override
            public void onError(Message bean, RongIMClient.ErrorCode errorCode) {
                if (bean != null) {
                    if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(msgType)) {
                        updateMessageSentStatus(bean, Message.SentStatus.FAILED);
                    }
                }
                if (errorCode != null) {
                    L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }
        });
    }

    /**
     * 发IMG消息
     *
     * @param message
     */
    private void sendImageChatMessage(final WDServiceChatMessage message) {

        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, message, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    updateMessageSentStatus(message, Message.SentStatus.SENT);
                }
            }

            @Override
            public void onError(Message bean, RongIMClient.ErrorCode errorCode) {
                if (bean != null) {
                    updateMessageSentStatus(bean, Message.SentStatus.FAILED);
                }
                if (errorCode != null) {
                    L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }
        });
    }

    /**
     * 更新列表发送状态
     */
    private void updateMessageSentStatus(Message mMessage, Message.SentStatus state) {
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }
        int messageid = -1;
        if (mMessage.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage mWDCustomerMessage = (WDServiceChatMessage) mMessage.getContent();
            if (!TextUtils.isEmpty(mWDCustomerMessage.getExtra())) {
                MsgExtraInfo msgExtraInfo = new Gson().fromJson(mWDCustomerMessage.getExtra(), MsgExtraInfo.class);
                if (msgExtraInfo != null) {
                    messageid = msgExtraInfo.getMessageId();
                    L.i(TAG, "updateMessageSentStatus messageId=" + messageid);
                }
            }
        }
        for (int index = mMessageList.size() - 1; index >= 0; index--) {
            Message message = mMessageList.get(index);
            if (message.getContent() instanceof WDServiceChatMessage
                    && message.getMessageDirection() == Message.MessageDirection.SEND) {
                WDServiceChatMessage mWDCustomerMessage = (WDServiceChatMessage) message.getContent();
                if (!TextUtils.isEmpty(mWDCustomerMessage.getExtra())) {
                    MsgExtraInfo msgExtraInfo = new Gson().fromJson(mWDCustomerMessage.getExtra(), MsgExtraInfo.class);
                    if (msgExtraInfo != null && msgExtraInfo.getMessageId() == messageid) {
                        int msgState = 0;
                        // 0:loading；1：success；2：failed
                        if (Message.SentStatus.SENT == state) {
                            msgState = 1;
                        } else if (Message.SentStatus.FAILED == state) {
                            msgState = 2;
                        }
                        msgExtraInfo.setMsgState(msgState);
                        mWDCustomerMessage.setExtra(new Gson().toJson(msgExtraInfo));
                        L.i(TAG, "updateMessageSentStatus chat_info.getMessageId()=" + message.getMessageId());
                        saveChatMegInfoSendBySql(message, msgState, message.getMessageId());
                        message.setContent(mWDCustomerMessage);
                        // 更新内容
                        mMessageList.set(index, message);
                        weakReferHandler.sendEmptyMessage(1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 上传七牛
     */
    private void putQiNiu(final String filePath, final String qiniufull, String name, final int index) {
        String thumbUrl = getImageFileThumb(filePath, index);
        final WDServiceChatMessage message = WDServiceChatMessage.obtain(qiniufull);
        message.setUserInfo(mMsgUserInfo);
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        msgExtraInfo.setMsgState(0);
        msgExtraInfo.setImageThumbUri(thumbUrl);
        message.setExtra(new Gson().toJson(msgExtraInfo));
        message.setType("WD_SERVICECHATMSG_IMAGE");

        Message mesg = new Message();
        mesg.setMessageDirection(Message.MessageDirection.SEND);
        mesg.setSentTime(System.currentTimeMillis());
        mesg.setSenderUserId(String.valueOf(mLoginUserId));
        mesg.setSentStatus(Message.SentStatus.SENDING);
        int msgid = saveChatMegInfoSendBySql(mesg, 0, -100);
        mesg.setMessageId(msgid);
        if (!TextUtils.isEmpty(message.getExtra())) {
            MsgExtraInfo info = new Gson().fromJson(message.getExtra(), MsgExtraInfo.class);
            if (msgExtraInfo != null) {
                info.setMessageId(msgid);
            }
            message.setExtra(new Gson().toJson(info));
        }
        mesg.setContent(message);
        mMessageList.add(mesg);
        weakReferHandler.sendEmptyMessage(1);
        // 上传文件消息
        CommonUtil.putOneFileToQiniuToImageMsg(filePath, name, message, new CommonUtil.IUploadOneFileByImgeMsgToQiNiuCallback() {

            @Override
            public void updateQiNiuSuccess(String qiniuNetPath, WDServiceChatMessage message) {
                sendImageChatMessage(message);
            }

            @Override
            public void updateQiNiuFailure(WDServiceChatMessage message) {
                L.e(TAG, "updateQiNiuFailure");
                // updateMessageSentStatus needs only the content's extra, so a bare Message
                // wrapping the same content is enough to find the row.
                Message errorMsg = new Message();
                errorMsg.setContent(message);
                updateMessageSentStatus(errorMsg, Message.SentStatus.FAILED);
            }
        });
    }

    /**
     * Writes a full-quality JPEG copy to source/ and a thumbnail at quality 60 to thumb/, both
     * named by the yyMMddHHmmss time plus the index. It returns the thumbnail path, or null when
     * the source file cannot be made or the image cannot be read.
     */
    private String getImageFileThumb(String filePath, int index) {
        // 新建文件
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        String date = dateFormat.format(new Date()).replace("-", "");
        File file = FileUtil.makeFile(FileContants.FilePathTmp + "source/", date + index);
        File thumbFile = FileUtil.makeFile(FileContants.FilePathTmp + "thumb/", date + index);
        if (file == null) {
            return null;
        }

        FileOutputStream fileOutputStream = null;
        FileOutputStream fileOutputStreamThumb = null;
        Bitmap newBmp = null;
        Bitmap bm = null;
        try {
            // 原始大小
            bm = FileUtil.getBitmap(filePath);
            if (bm == null) {
                return null;
            }
            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            Matrix matrix = new Matrix();
            RectF src = new RectF(0, 0, bm.getWidth(), bm.getHeight());
            RectF dst = new RectF(0, 0, 300, 300);

            // CENTER keeps the aspect ratio inside 300×300; for example, 1200×800 becomes 300×200.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

            newBmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            thumbFile.createNewFile();
            fileOutputStreamThumb = new FileOutputStream(thumbFile);
            newBmp.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStreamThumb);
        } catch (IOException e) {

        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                if (fileOutputStreamThumb != null) {
                    fileOutputStreamThumb.flush();
                    fileOutputStreamThumb.close();
                }
                // Both bitmaps are recycled in finally, so the decoded image memory is released on
                // every path.
                if (bm != null) {
                    bm.recycle();
                }
                if (newBmp != null) {
                    newBmp.recycle();
                }
            } catch (IOException e) {

            }
        }
        Uri uri = Uri.fromFile(thumbFile);
        return uri.getPath();
    }

    /**
     * 接收消息
     */
    @Override
    public void onReceive(final Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDServiceChatMessage) {
            final WDServiceChatMessage mTextMessage = (WDServiceChatMessage) message.getContent();

            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(mTextMessage.getType())) {
                receiveChatMessage(message, left);
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(mTextMessage.getType())) {
                receiveChatMessage(message, left);
            }
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage mWDCallMessage = (WDCallMessage) message.getContent();
            String msgType = mWDCallMessage.getType();
            String orderid = mWDCallMessage.getExtra();

            // A recall is accepted only for this order while mIsTimeOut is false, and it runs on
            // the UI thread.
            if ("WDCALLTYPE_BRECALL".equals(msgType)) {
                if (!mIsTimeOut && !TextUtils.isEmpty(orderid) && orderid.equals(mOrderId)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            recallDoConfirm();
                        }
                    });
                }
            }
        } else if (message.getContent() instanceof WDChatPalServiceMsg) {
            WDChatPalServiceMsg mTextMessage = (WDChatPalServiceMsg) message.getContent();
            String type = mTextMessage.getType();
            String orderId = mTextMessage.getExtra();

            if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name().equalsIgnoreCase(type)) {
                if (!TextUtils.isEmpty(orderId) && orderId.equals(mOrderId)) {
                    // Set before the posted close, so the end paths skip uploading records that
                    // the peer's side has ended.
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            clickClosebyOther();
                        }
                    });
                }
            } else if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_CAPTION_OPEN.name().equalsIgnoreCase(type)) {
                if (!TextUtils.isEmpty(orderId) && orderId.equals(mOrderId)) {
                    mIsOpenSubtitles = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showToastByStrForTest("字幕打开");
                        }
                    });
                }
            } else if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_CAPTION_CLOSE.name().equalsIgnoreCase(type)) {
                if (!TextUtils.isEmpty(orderId) && orderId.equals(mOrderId)) {
                    mIsOpenSubtitles = false;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showToastByStrForTest("字幕关闭");
                        }
                    });

                }
            }
        } else if (message.getContent() instanceof WDServiceRenewalMessage) {// ServiceRenewal_TYPE
            //续时
            WDServiceRenewalMessage mTextMessage = (WDServiceRenewalMessage) message.getContent();
            //聊友回复
            if (!TextUtils.isEmpty(mOrderId) && mOrderId.equals(mTextMessage.getExtra())) {
                // A report for this order with non-empty JSON is acknowledged over IM and then
                // applied through showRenewalTips.
                if (WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT.name().equalsIgnoreCase(mTextMessage.getType())) {
                    if (!TextUtils.isEmpty(mTextMessage.getContent())) {
                        sendRenewalMsg();
                        showRenewalTips(mTextMessage.getContent(),null);
                    }
                }
            }
        } else if (message.getContent() instanceof WDServiceExtensionMessage) {
            //打赏
            final WDServiceExtensionMessage wDServiceExtensionMessage = (WDServiceExtensionMessage) message.getContent();
            if ("WD_SERVICEEXTENSIONMSG_GIFT".equalsIgnoreCase(wDServiceExtensionMessage.getType())) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        String mRewardContent = wDServiceExtensionMessage.getContent();
                        if(!TextUtils.isEmpty(mRewardContent)){
                            showToastByStr(mRewardContent);
                        }

                    }
                });
            }
        }
    }

    @Override
    public void onSend(MessageContent content) {
    }

    /**
     * 刷新消息列表
     */
    private void receiveChatMessage(final Message message, int left) {
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mMessageList == null) {
                    return;
                }
                mMessageList.add(message);
                //收到消息
                android.os.Message handlerMessage = weakReferHandler.obtainMessage(10, Integer.valueOf(0));
                if (isLastFourRow(mMessageList.size())) {//判断 当底部有四行吧行完全，显示到底部
                    handlerMessage.arg1 = 1;
                }
                handlerMessage.sendToTarget();
            }
        });
    }

    /**
     * 是否底部显示大于四条消息
     */
    private boolean isLastFourRow(int length) {
        return length > 0 && !(mLvChat.getLastVisiblePosition() < length - 4);
    }

    /**
     * 获取历史消息
     */
    private void getHistoryMsgListBySql() {
        WDApp.post2WorkRunnable(new Runnable() {

            @Override
            public void run() {
                try {
                    List<GDOrderMsgInfo> gdOrderMsgInfoList = GDOrderMsgInfoSvr.getInstance(ChatPalServiceNewBActivity.this).loadGDOrderMsgInfo(mLoginUserId, mOrderId);
                    if (gdOrderMsgInfoList != null && gdOrderMsgInfoList.size() > 0) {
                        Message message = null;
                        WDServiceChatMessage wdCustomerMessage = null;
                        int size = gdOrderMsgInfoList.size();
                        for (int index = 0; index < size; index++) {
                            GDOrderMsgInfo sql_chat_info = gdOrderMsgInfoList.get(index);

                            message = new Message();
                            message.setExtra("");
                            message.setSenderUserId(sql_chat_info.getTargetid());
                            message.setMessageId(Integer.parseInt(String.valueOf(sql_chat_info.getId())));
                            wdCustomerMessage = WDServiceChatMessage.obtain(sql_chat_info.getMessage());
                            wdCustomerMessage.setExtra(sql_chat_info.getMessageextra());
                            if ("RC:TxtMsg".equals(sql_chat_info.getMessagetype())) {
                                wdCustomerMessage.setType("WD_SERVICECHATMSG_TEXT");
                            } else if ("RC:ImgMsg".equals(sql_chat_info.getMessagetype())) {
                                wdCustomerMessage.setType("WD_SERVICECHATMSG_IMAGE");
                            }
                            message.setContent(wdCustomerMessage);

                            if (sql_chat_info.getDirection()) {
                                message.setMessageDirection(Message.MessageDirection.SEND);
                            } else {
                                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                            }
                            message.setSentTime(sql_chat_info.getCreattime());
                            mMessageList.add(message);
                        }
                    }
                    if (mMessageList != null && mMessageList.size() > 0 && mMsgAdapter != null) {
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mMsgAdapter.refresh();
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e(TAG, "getHistoryMsgListBySql Exception:", e);
                }
            }
        });

    }

    @Override
    public void networkError() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postBillingSuccess(String allPrice, String tip, String realTime) {
        if (mLearnerInfo != null) {
            //打点
            SensorsChatPalService mSensors = new SensorsChatPalService();
            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                // 打点
                mSensors.service_duration = Integer.valueOf(mLearnerInfo.duration);
            }
            if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                // 打点
                mSensors.popon_coin = Double.valueOf(mLearnerInfo.reward);
            }
            if (!TextUtils.isEmpty(allPrice)) {
                // 打点
                mSensors.real_coin = Double.valueOf(allPrice);
            }
            if (!TextUtils.isEmpty(realTime)) {
                // 打点
                mSensors.real_duration = Integer.valueOf(realTime);
            }

            //打点
            mExtendDuation = mExtendTime * mRenewalSec;
            mSensors.extend_duation = mExtendDuation;
            mSensors.extend_time = mExtendTime;
            mSensors.is_exception = mIsException;
            mSensors.end_service_type = mEndServiceType;
            mSensors.used_recall_count = mUsedRecallCount;
            mSensors.send_gift_count = mGiftNum;
            mSensors.target_id = mOrderId;
            setSensorData("MatchChatPalRoomTea_Finish", new Gson().toJson(mSensors));
        }
        sendChatPalServiceMsg(mTargetUserId, mTargetUserId, mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());
        // 服务结束加入评价
        if (mLearnerInfo != null) {
            mLearnerInfo.reward_real = allPrice;
            mLearnerInfo.duration_real = realTime;
            mLearnerInfo.giftNum = mGiftNum;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_learner_info", mLearnerInfo);
        RemarkLearnerActivity.startRemarkLearnerActivity(this, bundle);
        finishAll();
    }

    /**
     * Clears both saved-session preferences so the next launch does not resume this order, closes
     * any open ImagePagerActivity, and then finishes.
     */
    private void finishAll() {
        PreferenceUtils.setPrefString(ChatPalServiceNewBActivity.this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(ChatPalServiceNewBActivity.this, "service_other_info", "");
        appManager.finishActivity(ImagePagerActivity.class);
        finish();
    }

    @Override
    public void postBillingFailure(final BillingRequest request) {
        if (isFinishingActivity()) {
            return;
        } else {
            if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                mDialogYesNo.dismiss();
            }
            if (mDialogYes != null && mDialogYes.isShowing()) {
                mDialogYes.dismiss();
            }
            mDialogYes = new ProDialog4Yes.Builder(this).setMessage(getString(R.string.main_activity_connect_tip)).setOkStr(getString(R.string.confirm_dialog)).setListener(new ProDialog4Yes.ClickListenerInterface() {

                @Override
                public void doConfirm() {
                    if (mPresenter != null) {
                        mPresenter.postBilling(request);
                    }
                }
            }).build();
            mDialogYes.show();
        }
    }

    @Override
    public void postBillingTimeOut(BillingRequest request) {
        if (isFinishingActivity()) {
            return;
        } else {
            showToastByID(R.string.service_call_ended_history);
            finishAll();
        }
    }

    @Override
    public void postCreRenewalOrderSuccess() {

    }

    @Override
    public void postCreRenewalOrderFailure(int renewalSec, String lng) {

    }

    /**
     * Returns the peer's name and avatar, or null when no learner info was received.
     */
    public Bundle onBackActivity() {
        Bundle bundle = null;
        if (mLearnerInfo != null) {
            bundle = new Bundle();
            //用户昵称
            bundle.putString("notice_name", mTargetUserName);
            bundle.putString("notice_avatar", mTargetUserHead);
        }
        return bundle;
    }

    /**
     * Join-point descriptors created once in the static block and passed to the analytics aspects
     * by onClick and setSensorData.
     */
    private static JoinPoint.StaticPart setSensorDataJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatPalServiceNewBActivity.java", ChatPalServiceNewBActivity.class);
        onClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewBActivity", "android.view.View", "view", "", "void"), 264);
        setSensorDataJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewBActivity", "java.lang.String:java.lang.String", "type:jsonStr", "", "void"), 1857);
    }

    /**
     * Its only work is to pass the event name and JSON, as join-point arguments, to
     * AspectUtils.onChatPalServiceB.
     */
    private void setSensorData(String type, String jsonStr) {
        try {
            JoinPoint makeJP = Factory.makeJP(setSensorDataJoinPoint, this, this, type, jsonStr);
            AspectUtils.aspectOf().onChatPalServiceB(makeJP);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // 不经包装地重新抛出切面声明的受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
