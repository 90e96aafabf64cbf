/*
 * Runs the student side of a timed ChatPal call session: it shows the tutor's name, avatar and
 * countdown, carries text, image, emoji and translated-text chat as custom RongIMClient messages,
 * and switches a bottom toolbar between topic-card, AI speech, translation and emoji panels.
 * onCreate binds views, initView wires the list, keyboard listener and panels, and initData reads
 * the tutor and order from the intent, starts the service countdown (or resumes it from saved
 * crash info) and builds the message adapter over mMessageList. Outgoing messages are saved
 * locally and appended first, and their send or upload callbacks later find them again by the
 * local id kept in their extra JSON. Incoming messages are appended on the UI thread, and
 * WeakReferHandler codes redraw the list. Confirming close, the peer's end message and each
 * countdown finishing cancel timers and call billingService, whose presenter result opens the
 * remark screen, offers a retry or just exits.
 */
package com.calvolio.andr.popon.chatpalservice.servicenew;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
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
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.mm.MMPullDownView;
import com.calvolio.andr.corelib.mm.OnListViewBottomListener;
import com.calvolio.andr.corelib.mm.OnListViewTopListener;
import com.calvolio.andr.corelib.mm.OnRefreshAdapterDataListener;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.appself.RenewalSendInfo;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.message.RenewalInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalService;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AfterServiceData;
import com.calvolio.andr.external.otto.eventbusdata.VideoOperationData;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDServiceRenewalMessage;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseServiceNewActivity;
import com.calvolio.andr.popon.chatpalservice.adapter.ChatPalMsgAdapter;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceAActivity;
import com.calvolio.andr.popon.chatpalservice.fragment.AiFragment;
import com.calvolio.andr.popon.chatpalservice.fragment.H5Fragment;
import com.calvolio.andr.popon.chatpalservice.fragment.ServiceGiftFragment;
import com.calvolio.andr.popon.chatpalservice.fragment.TransFragment;
import com.calvolio.andr.popon.chatpalservice.fragment.TransLngWindow;
import com.calvolio.andr.popon.chatuser.emoji.EmojiAdapter;
import com.calvolio.andr.popon.chatuser.emoji.EmojiFragment;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.chatuser.utils.SoftKeyBroadManager;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.remark.RemarkTutorActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.GaussionBlurUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own listener for touches, picked image paths, adapter long-clicks and
 * resends, AI record button events, the language-swap popup, emoji picks, the presenter's View
 * callbacks and keyboard open/close events, so each of those features calls back into methods of
 * this class.
 */
public class ChatPalServiceNewAActivity extends BaseServiceNewActivity implements View.OnTouchListener, BaseActivity.IGetImagePathListener,
        ChatPalMsgAdapter.OnAdapterListener, AiFragment.IRecordResult, TransLngWindow.IPopuWindowListener, ChatPalServiceNewContract.View, EmojiAdapter.IEmojiResult, SoftKeyBroadManager.SoftKeyboardStateListener {
    private static final String TAG = ChatPalServiceNewAActivity.class.getSimpleName();
    // 代理类
    private ChatPalServiceNewContract.Presenter mPresenter;
    /**
     * Root frame handed to SoftKeyBroadManager in initView, which reports keyboard opening and
     * closing for it through onSoftKeyboardOpened and onSoftKeyboardClosed.
     */
    @BindView(R.id.fra_all)
    FrameLayout mFraAll;
    /**
     * Chat list; its header view is added in initView and the ChatPalMsgAdapter is attached in
     * initData, so list position 0 is the header and message i sits at position i + 1.
     */
    @BindView(R.id.lv_chat)
    ListView mLvChat;
    /**
     * Pull-down wrapper around the chat list; it asks the top and bottom listeners below whether
     * the list is at an edge, and the scroll listener pushes IsCloseTopAllowRefersh into it.
     */
    @BindView(R.id.chat_pull_down_view)
    MMPullDownView mChatPullDownView;
    /**
     * The topic-card, AI, translation and emoji frames all sit inside mFraContainer;
     * setFraContainer hides all four before showing the requested one, while the emoji and
     * keyboard handlers toggle frames directly.
     */
    @BindView(R.id.fra_topiccard_container)
    FrameLayout mFraTopiccardContainer;
    /**
     * Holds the AiFragment added by initRecord; shown only by clickImgAi, which refuses when
     * mIsMeCanNotASR is set.
     */
    @BindView(R.id.fra_ai_container)
    FrameLayout mFraAiContainer;
    /**
     * Holds the TransFragment; shown in translation mode, hidden while the keyboard is open and
     * shown again when it closes.
     */
    @BindView(R.id.fra_trans_container)
    FrameLayout mFraTransContainer;
    /**
     * Holds the EmojiFragment; clickImgFace shows it either beside the topic panel (topic mode) or
     * alone inside mFraContainer (every other mode).
     */
    @BindView(R.id.fra_face_container)
    FrameLayout mFraFaceContainer;
    // 聊天列表头部
    private View mLvHeadView;
    /**
     * Close button; clickClose only picks which end dialog text to show, and the actual hang-up
     * runs later in closeDoConfirm.
     */
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.ll_subtitle)
    LinearLayout mLlSubtitle;
    @BindView(R.id.switch_subtitle)
    SwitchCompat mSwitchSubtitle;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    /**
     * Connection-problem banner; timeCountExOnTick makes it visible and fills it, while
     * setNormalByPing, agoraConnected and a normal tick with no exception countdown hide it.
     */
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    /**
     * Renewal overlay shown at the 60-second mark of the service countdown and hidden again at 10
     * seconds or after a renewal result.
     */
    @BindView(R.id.rela_renew_tips)
    RelativeLayout mRelaRenewTips;
    /**
     * Result card inside the renewal overlay; the renewal success and failure callbacks fill it
     * with an icon and text and hide it after 2000 ms.
     */
    @BindView(R.id.cv_renew)
    CardView mCvRenew;
    /**
     * Price row of the renewal offer; while it is visible a tap on the overlay is ignored, so the
     * offer cannot be dismissed by tapping outside it.
     */
    @BindView(R.id.ll_renew_popcoin)
    LinearLayout mLlRenewPopcoin;
    @BindView(R.id.tv_renew)
    TextView mTvRenew;
    @BindView(R.id.tv_renew_popcoin)
    TextView mTvRenewPopcoin;
    @BindView(R.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R.id.img_unfold)
    ImageView mImgUnfold;
    @BindView(R.id.img_photo)
    ImageView mImgPhoto;
    @BindView(R.id.img_moji)
    ImageView mImgMoji;
    @BindView(R.id.img_topic_card)
    ImageView mImgTopicCard;
    @BindView(R.id.img_gift)
    ImageView mImgGift;
    @BindView(R.id.img_ai)
    ImageView mImgAi;
    @BindView(R.id.img_trans)
    ImageView mImgTrans;
    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R.id.ll_trans_from)
    LinearLayout mLlTransFrom;
    @BindView(R.id.tv_trans_from)
    TextView mTvTransFrom;
    @BindView(R.id.tv_trans_to)
    TextView mTvTransTo;
    /**
     * Message input; in translation mode its text is the source for TransFragment instead of being
     * sent as chat.
     */
    @BindView(R.id.edt_chat_msg)
    EditText mEdtChatMsg;
    /**
     * Shared send button: in translation mode it shows the translate icon and triggers
     * translation, otherwise it sends the typed text.
     */
    @BindView(R.id.img_send_trans)
    ImageView mImgSendTrans;
    @BindView(R.id.fra_edt)
    FrameLayout mFraEdt;
    @BindView(R.id.img_recall)
    ImageView mImgRecall;

    // 当前显示模块
    // 话题卡片、礼物、AI、翻译
    private int mButtonType = 0;
    // 话题卡片，即聊天农场，H5界面
    private H5Fragment mH5Fragment;
    /**
     * Holds the text read from the input only for the length of one send; it is cleared in the
     * finally block of the send branch and when leaving translation mode.
     */
    private String mSendMsg;
    /**
     * Created once in initRecord and kept in its container; its record events come back through
     * iActionDown, iActionUp and iActionCancel.
     */
    private AiFragment mAiFragment;
    // 翻译自己
    private TransFragment mTransFragment;
    // 是否是本地语言翻译到他国语言
    private boolean mIsNativeToOther = true;
    /**
     * Source language code used for the translate button and the language popup; OnClickListener
     * swaps it with mTransTo between mNativeLng and mOtherLng.
     */
    private String mTransFrom;
    private String mTransTo;
    // 翻译语言选择弹窗
    private TransLngWindow mTransLngWindow;
    // 表情
    private EmojiFragment mEmojiFragment;
    // 表情 keys
    private List<String> mFaceMapKeys;

    // me、other、normal
    public String mEndServiceType;
    // 是否异常
    public boolean mIsException;
    /**
     * Dialog showing the manual ASR result for editing; it is rebuilt on every manualASRResult,
     * and enabledDialogFrgConfirm and dismissDialog act on whichever instance is current.
     */
    CustomDialogFrg mCustomDialogFrg;
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * List of messages shown by the chat adapter; the send, upload, receive and translation paths
     * all change it on the UI thread, and onDestroy sets it to null.
     */
    private List<Message> mMessageList = new ArrayList<>();
    // aigo数据收集
    public int mUsedRecallCount;
    /**
     * Usage counters raised on each toolbar tap that passes the fast-double-click guard and
     * reported once in postBillingSuccess.
     */
    private int mUsedTopicCount = 0;
    private int mUsedGiftCount = 0;
    private int mUsedAiCount = 0;
    private int mUsedTransCount = 0;
    // ai发送消息数量
    public int mSendAiCount;
    // 续费时长、几次续费
    private int mExtendTime;
    /**
     * Computed only in postBillingSuccess as mExtendTime times the tutor's renewalSec, e.g. 2
     * renewals × 300 s = 600.
     */
    private int mExtendDuation;
    // 续费时长、续费价格
    private int mRenewalSec;
    /**
     * Renewal price per minute from the tutor info; timeCountOnTick multiplies it by mRenewalSec /
     * 60 to show the renewal cost.
     */
    private double mServiceMinWage;
    // 口语老师信息
    private TutorInfo mTutorInfo;
    /**
     * Stays false in the shown code and is copied into the pull-down view on every scroll event.
     */
    private boolean IsCloseTopAllowRefersh = false;
    //记录查询消息的页数
    private int page = 1;

    /**
     * Created in initView and unregistered in onDestroy; it must exist before any keyboard event
     * reaches this activity.
     */
    private SoftKeyBroadManager mManager;
    // handler
    public final WeakReferHandler weakReferHandler = new WeakReferHandler(this);
    /**
     * Static handler holding the activity only weakly, so queued list refreshes and translation
     * results do not keep a finished activity alive; every UI update posted from callbacks goes
     * through its message codes.
     */
    public static class WeakReferHandler extends WeakReferenceHandler<ChatPalServiceNewAActivity> {

        /**
         * Passes the activity to WeakReferenceHandler, which keeps only a weak reference and hands
         * it back as the first argument of handleMessage.
         */
        public WeakReferHandler(ChatPalServiceNewAActivity reference) {
            super(reference);
        }

        /**
         * Code 1 refreshes and scrolls to the bottom (after sends and status changes), 200 only
         * scrolls, 10 refreshes and scrolls only when arg1 is 1 (incoming messages), and 300–303
         * show or hide the translation spinner given as msg.obj.
         */
        @Override
        protected void handleMessage(final ChatPalServiceNewAActivity reference, android.os.Message msg) {
            // Each case acts on the reference handed in by WeakReferenceHandler; codes 1 and 10
            // use mMsgAdapter without the null check that guards codes 300 to 303.
            switch (msg.what) {
                // Sent after a local message is added or its sent state changes, so the user
                // always sees their own newest message.
                case 1:
                    reference.mMsgAdapter.refresh();
                    reference.goListViewBottom();
                    break;
                // Scrolls without a data refresh, for when the list contents have not changed.
                case 200:
                    reference.goListViewBottom();
                    break;
                // Sent by receiveChatMessage; arg1 is 1 only when the list was already within four
                // rows of the end, so a user reading older messages is not pulled down.
                case 10:
                    reference.mMsgAdapter.refresh();
                    if (1 == msg.arg1) {
                        reference.goListViewBottom();
                    }
                    break;
                // Shows the loading image of the row being translated before the request starts.
                case 300:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = (ImageView) msg.obj;
                        loadImg.setVisibility(View.VISIBLE);
                    }
                    break;
                // Translation succeeded: arg1 is the row position, and the Bundle carries "chatid"
                // and "result", which updateTrans writes into that message's extra before the
                // spinner is hidden.
                case 301:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = (ImageView) msg.obj;
                        reference.updateTrans(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                        loadImg.setVisibility(View.GONE);
                    }
                    break;
                // Translation failed or returned no segments; only the spinner is hidden.
                case 302:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = (ImageView) msg.obj;
                        loadImg.setVisibility(View.GONE);
                    }
                    break;
                // No network before a translation: hides the spinner and shows the connection
                // toast.
                case 303:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = (ImageView) msg.obj;
                        loadImg.setVisibility(View.GONE);
                        reference.showToastByID(R.string.main_activity_connect_tip);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scroll listener for the chat list; it feeds the pull-down view's top-scroll and refresh
     * flags.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When scrolling stops with the first child flush at the top edge (top == 0), the
            // pull-down view is told to start its top scroll.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The first visible position is used as a child index here, the same lookup the
                // top listener below uses.
                View firstChild = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                if (firstChild != null && firstChild.getTop() == 0) {
                    mChatPullDownView.startTopScroll();
                }
            }
        }

        // Called on every scroll frame, so the pull-down view always has the current
        // IsCloseTopAllowRefersh value.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mChatPullDownView != null) {
                mChatPullDownView.setIsCloseTopAllowRefersh(IsCloseTopAllowRefersh);
            }
        }
    };

    //历史数据加载
    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {
        }
    };

    //聊天页面所处位置
    private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {
        // Reports bottom when there is no adapter yet, or when the last child's bottom fits within
        // the list height and the last visible position is the adapter's last item.
        @Override
        public boolean getIsListViewToBottom() {
            // getAdapter() here includes the header row in its count, so the last index compared
            // against is the count of messages plus header, minus one.
            if (mMsgAdapter == null || (mLvChat.getChildAt(mLvChat.getChildCount() - 1).getBottom() <= mLvChat.getHeight()
                    && mLvChat.getLastVisiblePosition() == mLvChat.getAdapter().getCount() - 1)) {
                return true;
            }
            return false;
        }
    };

    //判断当前是否处于聊天项顶部
    private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {
        // Reports top when the child found at the first visible position has its top edge at 0.
        @Override
        public boolean getIsListViewToTop() {
            View firstChild = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            if (firstChild != null && firstChild.getTop() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };

    //从服务器获取聊天信息并加载
    private void LoadMoreChats(int page, Conversation.ConversationType conversationType) {
    }



    /**
     * Created in initData after the timers start; onLongClickListener, onClickPicture and
     * onReSendMsg are its callbacks through setCustomListener.
     */
    private ChatPalMsgAdapter mMsgAdapter;

    /**
     * Views must be bound before initView touches them, and initView runs before initData because
     * the header view has to be added before initData attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatpal_service_new_a);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Each return to the screen clears any notifications and the unread counter for the current
     * tutor, once initData has set mTargetUserId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(mTargetUserId)) {
            NotificationUtils.getInstance().clearNotification(mTargetUserId);
            NotificationUtils.getInstance().resetNotificationCounter(mTargetUserId);
        }
    }

    /**
     * Tears down in a fixed order: keyboard listener, input and adapter resources, the message
     * list, listener back-references, ASR, then timers and dialogs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Failures while releasing the keyboard listener, input or adapter are swallowed so that
        // list clearing, ASR release and timer cancelling still run.
        try {
            mManager.removeSoftKeyboardStateListener(this);
            hideInputForce(this);
            if (mMsgAdapter != null) {
                mMsgAdapter.releaseResource();
            }
        } catch (Exception e) {
        }
        // The list is set to null after clearing. updateTrans, updateMessageSentStatus and
        // goListViewBottom and receiveChatMessage check for null, but the send paths do not.
        if (mMessageList != null) {
            mMessageList.clear();
            mMessageList = null;
        }
        if (getIGetImagePathListener() instanceof ChatPalServiceAActivity) {
            setIGetImagePathListener(null);
        }
        if (mAiFragment != null && mAiFragment.getmIRecordResult() instanceof ChatPalServiceAActivity) {
            mAiFragment.setIRecordResult(null);
        }
        if (mEmojiFragment != null && mEmojiFragment.getmListener() instanceof ChatPalServiceAActivity) {
            mEmojiFragment.setListener(null);
        }
        // ASR is released before destroyThis cancels the countdowns and dismisses any open
        // dialogs.
        destroyASRResource();
        destroyThis();

    }

    /**
     * Cancels and nulls both countdowns and dismisses the yes/no and yes dialogs; nulling matters
     * because timeCountOnFinish, timeCountExOnFinish, clickClose and the mIsException checks all
     * branch on whether these timers are null.
     */
    private void destroyThis() {
        if(mTimeCount !=null){
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if(mTimeCountEx != null){
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }
        if(mDialogYesNo != null){
            mDialogYesNo.dismiss();
        }
        if(mDialogYes != null){
            mDialogYes.dismiss();
        }
    }

    /**
     * Clears both preference keys written during the session, so a later launch with an order
     * detail finds no crash info to resume from, then closes any open image pager and this
     * activity.
     */
    private void finishAll() {
        PreferenceUtils.setPrefString(ChatPalServiceNewAActivity.this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(ChatPalServiceNewAActivity.this, "service_other_info", "");

        appManager.finishActivity(ImagePagerActivity.class);

        this.finish();
    }

    /**
     * Sets up UI wiring that does not depend on intent data; initData relies on its header view,
     * language fields and fragments being in place.
     */
    private void initView() {
        // 键盘切换监听
        mManager = new SoftKeyBroadManager(mFraAll);
        mManager.addSoftKeyboardStateListener(this);
        // EditText监听
        mEdtChatMsg.setOnTouchListener(this);
        // The switch starts from the inherited subtitle flag; afterwards it is changed only in
        // sendChatPalServiceMsgSuccess, after the peer has been told.
        mSwitchSubtitle.setChecked(mIsOpenSubtitles);
        // The header is added here, before initData calls setAdapter, because on older Android
        // versions a ListView header must be added before its adapter is set.
        mLvHeadView = getLayoutInflater().inflate(R.layout.chat_list_header, null);
        mLvChat.addHeaderView(mLvHeadView);
        mLvChat.setOnScrollListener(mOnScrollListener);
        mLvChat.setOnTouchListener(this);
        // Normal transcript mode only auto-scrolls on new data when the last row is already
        // visible.
        mLvChat.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);

        // Posted so the selection is applied after the list has been laid out; at that point the
        // count is only the header.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                // ListViewBottom
                mLvChat.setSelection(mLvChat.getCount());
            }
        });

        //设置前头部view
        mChatPullDownView.setTopViewInitialize(true);
        //是否允许在滑动中加载数据
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        //判断是否显示无更多内容模块
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        // Registers the three callbacks above; the refresh callback does nothing, so pulling down
        // loads no history.
        mChatPullDownView.setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
        mChatPullDownView.setOnListViewTopListener(mOnListViewTopListener);
        mChatPullDownView.setOnListViewBottomListener(mOnListViewBottomListener);

        // 本地语言、目标语言
        mNativeLng = WDApp.getInstance().getUserInfo2().nativeLanguage;
        // Both language fields must be set before initTrans copies them into mTransFrom and
        // mTransTo.
        mOtherLng = WDApp.getInstance().getUserInfo2().otherLanguage;
        // 初始化翻译
        initTrans();
        // 初始化语音识别
        initRecord();
        //  初始化表情
        initFace();
    }

    /**
     * Reads the order from the intent, starts the countdown, builds the adapter, starts ASR and
     * posts the "video_get_chatpal" event; everything here runs once per activity.
     */
    private void initData() {

        // The presenter gets this activity as its context and as its view; billing, renewal and
        // upload results come back through the View methods below.
        mPresenter = new ChatPalServiceNewPresenter(this, this);
        // 实现获取图片接口
        setIGetImagePathListener(this);
        AppConfigsInfo.getInstance().setCheckPlanOrTrain(true);
        // 获取聊天界面信息
        mOrderType = getIntent().getStringExtra("extra_order_type");
        // With no tutor info the target fields keep their inherited values, the name and avatar
        // stay unset, and clickClose does nothing.
        mTutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info");
        // 服务中断后恢复时传入的订单详情
        OrderDetailResponse.OrderDetailInfo orderDetailInfo = (OrderDetailResponse.OrderDetailInfo)
                this.getIntent().getSerializableExtra("extra_orderdetailinfo");
        // The tutor info supplies the peer id, name, avatar, order id, renewal length and price,
        // and the peer's build version, which later picks the channel in sendRenewalMsg.
        if (mTutorInfo != null) {
            mTargetUserId = mTutorInfo.userId;
            mTargetUserName = mTutorInfo.name;
            mTargetUserHead = mTutorInfo.avatar;
            mOrderId = mTutorInfo.order_id;
            mServiceCode = "ChatPal";
            mRenewalSec = mTutorInfo.renewalSec;
            mServiceMinWage = mTutorInfo.serviceMinWage;
            //获取当前服务另一方version
            this.mBuildVersion = mTutorInfo.clientBuildInfo;
            AgoraLogUtils.saveAgoraLog(TAG, "initView", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId, mOrderType);
            // 下单获取预定时长
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                mServiceTime = Integer.valueOf(mTutorInfo.duration);
                mOrderDuration = mServiceTime;
                mRenewalSecList.add(mServiceTime);
            }

            mTvName.setText(mTargetUserName);
            // 加载头像
            CommonUtil.getUPic(this, mTargetUserHead, mCivAvatar);
        }
        //记录当前聊天planService
        PreferenceUtils.setPrefString(ChatPalServiceNewAActivity.this, "service_other_info", new Gson().toJson(mTutorInfo));
        //重新进入respone状态
        if (orderDetailInfo != null) {
            // Resume path: the countdown is rebuilt from the crash info saved in preferences
            // instead of the ordered duration, and any parsing error is only logged.
            try {
                String orderCrashInfoStr = PreferenceUtils.getPrefString(ChatPalServiceNewAActivity.this, "service_time_to_again", "");
                if (!TextUtils.isEmpty(orderCrashInfoStr)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(orderCrashInfoStr, OrderCrashInfo.class);
                    if (orderCrashInfo != null) {
                        mServiceTime = orderCrashInfo.getServiceTime();
                        String sectionStr = orderCrashInfo.getSections();
                        // The saved sections replace the ordered duration in mRenewalSecList; e.g.
                        // "600,300" gives [600, 300], and billingService later joins the list back
                        // with commas.
                        if (!TextUtils.isEmpty(sectionStr)) {
                            if (mRenewalSecList != null) {
                                mRenewalSecList.clear();
                            }
                            String[] sectionStrList = sectionStr.split(",");
                            if (sectionStrList != null && sectionStrList.length > 0) {
                                for (int i = 0; i < sectionStrList.length; i++) {
                                    mRenewalSecList.add(Integer.valueOf(sectionStrList[i]));
                                }
                            }
                        }
                        // Remaining seconds are the saved service duration minus the time since
                        // the save; e.g. 900 s saved 120000 ms ago gives (900000 − 120000) / 1000
                        // = 780.
                        long millisInFuture = orderCrashInfo.getServiceDuration() * 1000L;
                        long countDownInterval = System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis();
                        String millisInFutureStr = String.valueOf((millisInFuture - countDownInterval) / 1000L);
                        showToastByStrForTest(millisInFutureStr);
                        mTimeCount = new TimeCount(Integer.valueOf(millisInFutureStr));
                        mTimeCount.start();

                        // A resumed session reports a "MatchChatPalRoom_Reback" event built from
                        // the same tutor fields as the redial and extend events.
                        if (mTutorInfo != null) {
                            // 续接起-MatchChatPalRoomReback
                            SensorsChatPalService sensorsChatPalService = new SensorsChatPalService();
                            sensorsChatPalService.service_lvl = mTutorInfo.service_lvl;
                            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                                sensorsChatPalService.service_duration = Integer.valueOf(mTutorInfo.duration);
                            }
                            sensorsChatPalService.coupon_id = mTutorInfo.coupon_id;
                            sensorsChatPalService.coupon_value = mTutorInfo.coupon_value;
                            if (!TextUtils.isEmpty(sensorsChatPalService.coupon_id)) {
                                sensorsChatPalService.coupon_type = mTutorInfo.coupon_type;
                            } else {
                                sensorsChatPalService.coupon_type = "";
                            }
                            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                                sensorsChatPalService.popon_coin = Double.valueOf(mTutorInfo.reward);
                            }
                            sensorsChatPalService.target_id = mOrderId;
                            sensorsChatPalService.from = mTutorInfo.from;
                            sensorsChatPalService.type = mTutorInfo.type;
                            setSensorData("MatchChatPalRoom_Reback", new Gson().toJson(sensorsChatPalService));
                        }
                        // The recall is delayed by 2000 ms on the UI thread rather than run during
                        // onCreate.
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
            // The "service resumed" toast shows whenever an order detail was passed, even if no
            // crash info was found or it failed to parse.
            showToastByID(R.string.service_be_resumed);
        } else {
            // New session: the countdown starts from mServiceTime, which the tutor's duration set
            // above.
            mTimeCount = new TimeCount(mServiceTime);
            mTimeCount.start();
        }

        // The adapter is handed mMessageList, the list that the send, upload and receive paths
        // append to before asking the handler to refresh.
        mMsgAdapter = new ChatPalMsgAdapter(this, mTargetUserId, mTargetUserHead, mMessageList, false);
        mMsgAdapter.setCustomListener(this);
        mLvChat.setAdapter(mMsgAdapter);

        // 初始化ASR manual
        initASR(this, true);
        //接起后通知主界面已接听
        VideoOperationData videoOperationData = new VideoOperationData();
        // The event tells other screens that this ChatPal call has been answered, with the tutor
        // id attached.
        videoOperationData.type = "video_get_chatpal";
        videoOperationData.targetUserId=mTargetUserId;
        OttoBus.getInstance().post(videoOperationData);
    }

    /**
     * Built lazily on the first topic-card tap, since clickImgTopic calls this only while
     * mH5Fragment is null.
     */
    private void initTopic() {
        mH5Fragment = H5Fragment.newInstance(WDApp.getInstance().getConfigsInfo().html_topic_url, mTargetUserId,
                "ChatPal", H5Fragment.Service_Role.Student.name());
        replaceFragment(R.id.fra_topiccard_container, mH5Fragment);
    }

    /**
     * Starts in native-to-other direction, matching the initial value of mIsNativeToOther, and
     * shows both language labels before the popup and fragment exist.
     */
    private void initTrans() {
        mTransFrom = mNativeLng;
        mTransTo = mOtherLng;
        setTransLng(mTransFrom, mTvTransFrom);
        setTransLng(mTransTo, mTvTransTo);
        initTransLngWindow();
        mTransFragment = TransFragment.newInstance("");
        replaceFragment(R.id.fra_trans_container, mTransFragment);
    }

    /**
     * The AI fragment reports record events back to this activity through IRecordResult.
     */
    private void initRecord() {
        mAiFragment = AiFragment.newInstance(60, "");
        mAiFragment.setIRecordResult(this);
        replaceFragment(R.id.fra_ai_container, mAiFragment);
    }

    /**
     * Keys and values are copied from the same face map, so index i in the emoji grid data and in
     * mFaceMapKeys refer to the same entry, which iEmojiResult relies on.
     */
    private void initFace() {
        Set<String> keySet = AppConfigsInfo.getInstance().getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<>();
        mFaceMapKeys.addAll(keySet);
        ArrayList<Integer> faceList = new ArrayList<>();
        faceList.addAll(AppConfigsInfo.getInstance().getFaceMap().values());
        mEmojiFragment = EmojiFragment.newInstance(faceList);
        mEmojiFragment.setListener(this);
        replaceFragment(R.id.fra_face_container, mEmojiFragment);
    }

    // 语言名称显示
    private void setTransLng(String language, TextView textView) {
        // Matches the language name case-insensitively; an unlisted language leaves the label as
        // it was.
        if ("Chinese".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.ch));
        } else if ("English".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.en));
        } else if ("Japanese".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.jp));
        } else if ("Korean".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.ko));
        } else if ("Spanish".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.sp));
        } else if ("Russian".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.ru));
        } else if ("Vietnamese".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.vi));
        } else if ("French".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.fr));
        } else if ("German".equalsIgnoreCase(language)) {
            textView.setText(getString(R.string.de));
        }
    }

    /**
     * The popup is given the target and source labels; OnClickListener refreshes them after each
     * swap.
     */
    private void initTransLngWindow() {
        mTransLngWindow = new TransLngWindow(this, this);
        mTransLngWindow.setTextView(mTransTo, mTransFrom);
    }

    // 截屏并高斯模糊
    private Bitmap gaussionGfit() {
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
        decorView.destroyDrawingCache();
        return GaussionBlurUtils.doBlur(this, bitmap, 1.0f);
    }

    /**
     * Apart from the send button, every click is filtered by CommonUtil.isNotFastDoubleClick so a
     * rapid double tap acts once.
     */
    @OnClick({R.id.img_close, R.id.rela_renew_tips, R.id.img_topic_card,
            R.id.img_gift, R.id.img_ai, R.id.img_trans,
            R.id.img_send_trans, R.id.ll_trans_from, R.id.img_unfold,
            R.id.img_photo, R.id.img_moji, R.id.tv_renew_cancel,
            R.id.tv_renew_confirm, R.id.img_recall, R.id.ll_subtitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickClose();
                }
                break;
            // A tap on the overlay closes it only when the price row is hidden, that is, while the
            // result card is showing.
            case R.id.rela_renew_tips:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mLlRenewPopcoin.getVisibility() == View.VISIBLE) {
                        break;
                    }
                    mRelaRenewTips.setVisibility(View.GONE);
                    mCvRenew.setVisibility(View.GONE);
                }
                break;
            case R.id.img_topic_card:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //Aigo 使用话题卡片
                    mUsedTopicCount++;
                    clickImgTopic();
                }
                break;
            case R.id.img_gift:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //Aigo 使用礼物
                    mUsedGiftCount++;
                    // The gift dialog is shown as a fragment tagged "dialog" and needs the order,
                    // target id and target name.
                    ServiceGiftFragment
                            .newInstance(mOrderId, mTargetUserId, mTargetUserName)
                            .show(getSupportFragmentManager(), "dialog");
                }
                break;
            case R.id.img_ai:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //Aigo 使用AI
                    mUsedAiCount++;
                    // Counted even when clickImgAi refuses because ASR is unavailable on this
                    // side.
                    clickImgAi();
                }
                break;
            case R.id.img_trans:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //Aigo 自己翻译使用量
                    mUsedTransCount++;
                    clickImgTrans();
                }
                break;
            // In translation mode the button translates the trimmed input through TransFragment
            // and closes the keyboard instead of sending.
            case R.id.img_send_trans:
                if (mButtonType == TYPE_TRANS) {
                    if (mTransFragment != null) {
                        // 获取翻译
                        mTransFragment.getTranslator(mTransFrom, mEdtChatMsg.getText().toString().trim(), mTransTo);
                        hideInputForce(this);
                    }
                    break;
                }
                mSendMsg = mEdtChatMsg.getText().toString();
                // Without a RongIMClient the click returns early and the typed text stays in the
                // input.
                if (WDRCContext.getInstance().getRongIMClient() == null) {
                    return;
                }
                if (mSendMsg != null && mSendMsg.trim().length() != 0) {
                    // The 500-character limit is checked on the trimmed text, but the untrimmed
                    // text is what gets sent.
                    if (mSendMsg.trim().length() > 500) {
                        showToastByStr(getString(R.string.chat_len_onetime, "500"));
                        return;
                    }

                    // The finally block clears the input and mSendMsg even if building or sending
                    // the message throws.
                    try {
                        sendTextChatMessage(mSendMsg, "WD_SERVICECHATMSG_TEXT");
                    } catch (Exception e) {
                    } finally {
                        mSendMsg = null;
                        // 清空输入框
                        mEdtChatMsg.setText(null);
                    }
                }
                break;
            case R.id.ll_trans_from:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mTransLngWindow != null) {
                        mTransLngWindow.show(mLlTransFrom);
                    }
                }
                break;
            case R.id.img_unfold:
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickImgUnFold();
                }
                break;
            case R.id.img_photo:
                if (CommonUtil.isNotFastDoubleClick()) {
                    choosePhoto(9);
                }
                break;
            case R.id.img_moji:
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickImgFace();
                }
                break;
            case R.id.tv_renew_cancel:
                if (CommonUtil.isNotFastDoubleClick()) {
                    mRelaRenewTips.setVisibility(View.GONE);
                }
                break;
            // Asks the presenter to create a renewal order of mRenewalSec seconds; the outcome
            // arrives in postCreRenewalOrderSuccess or postCreRenewalOrderFailure.
            case R.id.tv_renew_confirm:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        mPresenter.postCreRenewalOrder(mOrderId, mRenewalSec);
                    }
                }
                break;
            case R.id.img_recall:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showRecallDialog();
                }
                break;
            // Subtitles are blocked when the peer cannot run ASR; turning them off needs
            // confirmation while turning them on is sent at once, and in both cases the flag and
            // switch change only after the send succeeds.
            case R.id.ll_subtitle:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mIsOtherCanNotASR) {
                        showToastByStr(getString(R.string.service_ai_tips_other));
                        break;
                    }
                    if (mIsOpenSubtitles) {
                        if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                            mDialogYesNo.dismiss();
                        }
                        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                                .setMessage(getString(R.string.service_subtitle_close))
                                .setOkStr(getString(R.string.confirm_dialog))
                                .setCancelStr(getString(R.string.cancel_dialog))
                                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                                    @Override
                                    public void doConfirm() {
                                        //  xmpp / rc send
                                        sendChatPalServiceMsg(mTargetUserId, "", mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_CAPTION_CLOSE.name());
                                    }

                                    @Override
                                    public void doCancle() {

                                    }
                                }).build();
                        mDialogYesNo.show();
                    } else {
                        //  xmpp / rc send 开启字幕
                        sendChatPalServiceMsg(mTargetUserId, "", mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_CAPTION_OPEN.name());
                    }
                }
                break;
            default:
                break;
        }
    }

    // edittext example、chatlist touch Listener
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            // A list touch closes the keyboard and, in every mode except translation, closes an
            // open emoji panel together with its container.
            case R.id.lv_chat:
                hideInputForce(this);
                if (mButtonType == TYPE_TOPIC) {
                    if (mImgMoji.isSelected()) {
                        mImgMoji.setSelected(false);
                        mFraContainer.setVisibility(View.GONE);
                        mFraFaceContainer.setVisibility(View.GONE);
                    }
                } else if (mButtonType != TYPE_TRANS) {
                    if (mImgMoji.isSelected()) {
                        mImgMoji.setSelected(false);
                        mFraContainer.setVisibility(View.GONE);
                        mFraFaceContainer.setVisibility(View.GONE);
                    }
                }
                break;
            // Touching the input closes an open emoji panel; in the default mode it also switches
            // the toolbar to the photo/emoji layout used by the topic mode.
            case R.id.edt_chat_msg:
                L.i(TAG, "hdl mButtonType=" + mButtonType);
                if (mButtonType == TYPE_TOPIC) {
                    // 样式 222
                    if (mImgMoji.isSelected()) {
                        mImgMoji.setSelected(false);
                        mFraFaceContainer.setVisibility(View.GONE);
                    }
                } else if (mButtonType == TYPE_TRANS) {
                    // 样式 444
                    if (mImgMoji.isSelected()) {
                        mImgMoji.setSelected(false);
                        mFraFaceContainer.setVisibility(View.GONE);
                    }
                } else {
                    // 样式 000
                    mImgUnfold.setVisibility(View.VISIBLE);
                    mImgPhoto.setVisibility(View.VISIBLE);
                    mImgMoji.setVisibility(View.VISIBLE);
                    mImgTopicCard.setVisibility(View.GONE);
                    mImgGift.setVisibility(View.GONE);
                    mImgAi.setVisibility(View.GONE);
                    mImgTrans.setVisibility(View.GONE);
                    mLlTransFrom.setVisibility(View.GONE);
                    mImgSendTrans.setImageResource(R.drawable.service_chat_send);
                    mFraEdt.setVisibility(View.VISIBLE);
                    mEdtChatMsg.setSingleLine(false);
                    if (mImgMoji.isSelected()) {
                        mImgMoji.setSelected(false);
                        mFraFaceContainer.setVisibility(View.GONE);
                        mFraContainer.setVisibility(View.GONE);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * mButtonType 0 means the collapsed default toolbar; these values mark which panel mode is
     * active.
     */
    private static final int TYPE_TOPIC = 1;
    private static final int TYPE_GIFT = 2;
    private static final int TYPE_AI = 3;
    private static final int TYPE_TRANS = 4;

    /**
     * Enters topic mode: shows the topic panel (creating its fragment on first use), keeps photo
     * and emoji buttons, hides the feature buttons and allows a multi-line input.
     */
    private void clickImgTopic() {
        // 样式 222
        mButtonType = TYPE_TOPIC;
        setFraContainer(mFraTopiccardContainer);
        if (mH5Fragment == null) {
            initTopic();
        }
        mImgUnfold.setVisibility(View.VISIBLE);
        mImgPhoto.setVisibility(View.VISIBLE);
        mImgMoji.setVisibility(View.VISIBLE);
        mImgTopicCard.setVisibility(View.GONE);
        mImgGift.setVisibility(View.GONE);
        mImgAi.setVisibility(View.GONE);
        mImgTrans.setVisibility(View.GONE);
        mLlTransFrom.setVisibility(View.GONE);
        mImgSendTrans.setImageResource(R.drawable.service_chat_send);
        mFraEdt.setVisibility(View.VISIBLE);
        mEdtChatMsg.setSingleLine(false);
    }

    /**
     * Enters AI mode only when this side can run ASR; the input frame is hidden because speech
     * replaces typing.
     */
    private void clickImgAi() {
        // 样式 333
        if (mIsMeCanNotASR) {
            showToastByStr(getString(R.string.service_ai_tips_me));
        } else {
            mButtonType = TYPE_AI;
            setFraContainer(mFraAiContainer);
            mImgUnfold.setVisibility(View.VISIBLE);
            mImgPhoto.setVisibility(View.GONE);
            mImgMoji.setVisibility(View.GONE);
            mImgTopicCard.setVisibility(View.GONE);
            mImgGift.setVisibility(View.GONE);
            mImgAi.setVisibility(View.GONE);
            mImgTrans.setVisibility(View.GONE);
            mLlTransFrom.setVisibility(View.GONE);
            mFraEdt.setVisibility(View.GONE);
        }
    }

    /**
     * Enters translation mode: shows the language selector and swaps the send icon for the
     * translate icon, which onClick checks through mButtonType.
     */
    private void clickImgTrans() {
        // 样式 444
        mButtonType = TYPE_TRANS;
        setFraContainer(mFraTransContainer);
        mImgUnfold.setVisibility(View.VISIBLE);
        mImgPhoto.setVisibility(View.GONE);
        mImgMoji.setVisibility(View.GONE);
        mImgTopicCard.setVisibility(View.GONE);
        mImgGift.setVisibility(View.GONE);
        mImgAi.setVisibility(View.GONE);
        mImgTrans.setVisibility(View.GONE);
        mLlTransFrom.setVisibility(View.VISIBLE);
        mImgSendTrans.setImageResource(R.drawable.service_chat_trans_oval);
        mFraEdt.setVisibility(View.VISIBLE);
        mEdtChatMsg.setSingleLine(false);
    }

    /**
     * In topic mode the emoji panel swaps places with the topic panel inside the open container;
     * in other modes the emoji button opens or closes the container with the emoji panel alone.
     */
    private void clickImgFace() {
        if (mButtonType == TYPE_TOPIC) {
            // 样式 222
            if (mImgMoji.isSelected()) {
                mImgMoji.setSelected(false);
                mFraFaceContainer.setVisibility(View.GONE);
                mFraTopiccardContainer.setVisibility(View.VISIBLE);
            } else {
                mImgMoji.setSelected(true);
                hideInputForce(this);
                // 显示过程中，mobile input 直接收起
                try {
                    // The 100 ms pause comes right after the keyboard is asked to close, before
                    // the emoji panel is shown.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                mFraFaceContainer.setVisibility(View.VISIBLE);
                mFraTopiccardContainer.setVisibility(View.GONE);
            }
        } else {
            if (mImgMoji.isSelected()) {
                mImgMoji.setSelected(false);
                mFraContainer.setVisibility(View.GONE);
                mFraFaceContainer.setVisibility(View.GONE);
            } else {
                mImgMoji.setSelected(true);
                hideInputForce(this);
                // 显示过程中，mobile input 直接收起
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                mFraContainer.setVisibility(View.VISIBLE);
                mFraFaceContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Returns to the default toolbar; leaving translation mode also clears the input and mSendMsg,
     * since that text was only a translation source.
     */
    private void clickImgUnFold() {
        // 样式 000
        hideInputForce(this);
        if (mButtonType == TYPE_TOPIC) {
            // 样式 222
        } else if (mButtonType == TYPE_TRANS) {
            // 样式 444
            mEdtChatMsg.setText(null);
            mSendMsg = null;
        }
        mButtonType = 0;
        // Passing null hides all four panels and collapses the container.
        setFraContainer(null);
        mImgUnfold.setVisibility(View.GONE);
        mImgPhoto.setVisibility(View.GONE);
        mImgMoji.setVisibility(View.GONE);
        mImgTopicCard.setVisibility(View.VISIBLE);
        mImgGift.setVisibility(View.VISIBLE);
        mImgAi.setVisibility(View.VISIBLE);
        mImgTrans.setVisibility(View.VISIBLE);
        mLlTransFrom.setVisibility(View.GONE);
        mImgSendTrans.setImageResource(R.drawable.service_chat_send);
        mFraEdt.setVisibility(View.VISIBLE);
        mEdtChatMsg.setSingleLine(true);
    }

    /**
     * Hides all four panels, then shows the container with the requested one; a panel that is
     * INVISIBLE rather than GONE collapses the container instead.
     */
    private void setFraContainer(FrameLayout view) {
        if (mFraTopiccardContainer.getVisibility() == View.VISIBLE) {
            mFraTopiccardContainer.setVisibility(View.GONE);
        }
        if (mFraAiContainer.getVisibility() == View.VISIBLE) {
            mFraAiContainer.setVisibility(View.GONE);
        }
        if (mFraTransContainer.getVisibility() == View.VISIBLE) {
            mFraTransContainer.setVisibility(View.GONE);
        }
        if (mFraFaceContainer.getVisibility() == View.VISIBLE) {
            mFraFaceContainer.setVisibility(View.GONE);
        }
        if (view != null) {
            if (view.getVisibility() == View.GONE) {
                mFraContainer.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
            } else {
                mFraContainer.setVisibility(View.GONE);
            }
        } else {
            mFraContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the end-dialog text from the used time (mServiceTime − mServiceDuration) against the
     * ordered duration, the exception countdown, volunteer or zero reward, and the tutor's drop
     * count.
     */
    private void clickClose() {
        if (mTutorInfo != null) {
            // A reward that fails to parse stays 0, and the finally block still runs, so the user
            // then gets the zero-money message.
            double reward = 0;
            try {
                if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                    reward = Double.valueOf(mTutorInfo.reward);
                }
            } catch (Exception e) {
                L.e(TAG, "tv_end Exception = ", e);
            } finally {
                // 根据已用时长、异常状态和掉线次数选择挂断提示
                if (mServiceTime - mServiceDuration >= mOrderDuration) {
                    // E.g. mServiceTime 900 and mServiceDuration 300 give 600 ≥ mOrderDuration
                    // 600, so the ordered time counts as used; with the exception countdown
                    // running, otherExTimeOut − mExDuration of 15 (≤ 20) picks the discount text.
                    if (mTimeCountEx != null) {
                        if (otherExTimeOut - mExDuration <= 20) {
                            showEndDialog(getString(R.string.service_ex_chatpal_discount_a));
                        } else {
                            showEndDialog(getString(R.string.service_chatpal_renew_a));
                        }
                    } else {
                        showEndDialog(getString(R.string.service_nor_time_a));
                    }
                } else {
                    if (mTutorInfo.isVolunteer || (reward <= 0)) {
                        showEndDialog(getString(R.string.service_money_0_a));

                    } else {
                        if (mTimeCountEx != null) {
                            if (otherExTimeOut - mExDuration <= 20) {
                                showEndDialog(getString(R.string.service_ex_chatpal_discount_a));
                            } else {
                                showEndDialog(getString(R.string.service_ex_half_a));
                            }
                        } else {
                            // Without an exception countdown, two or more drops, one drop and no
                            // drop each get their own hang-up text.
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
            }
        }
    }

    //断线时恢复
    @Override
    protected void setNormalByPing() {
        // The banner is hidden on the UI thread through WDApp.post2UIRunnable.
        super.setNormalByPing();
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mLlEx.setVisibility(View.GONE);
            }
        });
    }

    //结束对话--操作
    @Override
    protected void closeDoConfirm() {
        // User-confirmed hang-up: records "me" as the ender and takes mIsException from the
        // exception timer before destroyThis nulls it, then leaves the channel and releases audio.
        super.closeDoConfirm();
        mEndServiceType = "me";
        if (mTimeCountEx != null) {
            mIsException = true;
        } else {
            mIsException = false;
        }
        //退出RTC
        AgoraCallClient.quiteChannel();
        destroyThis();
        //释放录音、音频播放资源
        destroyEnd();
        // The chat records are uploaded only if the peer has not sent CHATPAL_SERVICE_END for this order.
        // The database read runs on a worker thread, and the presenter call is posted back to the
        // UI thread.
        if (!mIsReceiveEnd) {
            // aigo 聊天数据上传一次
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        //1、点击挂断
                        String chatOrderJson = upLoadCharMsgBySql(mTargetUserId, mOrderId);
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
        // isClick true marks this bill as ended by the user.
        billingService(true, false);
    }

    @Override
    protected void agoraConnected() {
        super.agoraConnected();
        mLlEx.setVisibility(View.GONE);
    }

    @Override
    protected void recallDoConfirmSensors() {
        //传感器记录当前用户回拨数量
        mUsedRecallCount++;
        if (mTutorInfo != null) {
            SensorsChatPalService sensorsChatPalService = new SensorsChatPalService();
            sensorsChatPalService.service_lvl = mTutorInfo.service_lvl;
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                sensorsChatPalService.service_duration = Integer.valueOf(mTutorInfo.duration);
            }
            sensorsChatPalService.coupon_id = mTutorInfo.coupon_id;
            sensorsChatPalService.coupon_value = mTutorInfo.coupon_value;
            if (!TextUtils.isEmpty(sensorsChatPalService.coupon_id)) {
                sensorsChatPalService.coupon_type = mTutorInfo.coupon_type;
            } else {
                sensorsChatPalService.coupon_type = "";
            }
            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                sensorsChatPalService.popon_coin = Double.valueOf(mTutorInfo.reward);
            }
            sensorsChatPalService.target_id = mOrderId;
            sensorsChatPalService.from = mTutorInfo.from;
            sensorsChatPalService.type = mTutorInfo.type;
            setSensorData("MatchChatPalRoom_ReDial", new Gson().toJson(sensorsChatPalService));
        }
    }

    @Override
    protected void sendChatPalServiceMsgSuccess(String chatPalServiceType) {
        if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_CAPTION_OPEN.name().equalsIgnoreCase(chatPalServiceType)) {
            mIsOpenSubtitles = true;
        } else if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_CAPTION_CLOSE.name().equalsIgnoreCase(chatPalServiceType)) {
            mIsOpenSubtitles = false;
        }
        mSwitchSubtitle.setChecked(mIsOpenSubtitles);
    }

    @Override
    protected void renewal(String type, String extra, RenewalInfo renewalInfo) {
        super.renewal(type, extra, renewalInfo);
        if (TextUtils.equals(mOrderId, extra)) {
            if (TextUtils.equals(WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_RECEIPT.name(), type)) {
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
                mServiceTime += mRenewalSec;
                mTimeCount = new TimeCount(mServiceDuration + mRenewalSec);
                mTimeCount.start();
                // Each receipt appends one section, e.g. [600] becomes [600, 300], which
                // billingService sends as "600,300".
                mRenewalSecList.add(mRenewalSec);
            }
        }
    }

    @Override
    protected void manualASRResult(String result) {
        super.manualASRResult(result);
        if (!TextUtils.isEmpty(result)) {
            if (!isFinishingActivity()) {
                showToastByStrForTest(result);

                // Any earlier ASR dialog is dismissed before a new one replaces mCustomDialogFrg.
                dismissDialog();
                mCustomDialogFrg = new CustomDialogFrg.Builder(this)
                        .view(R.layout.dialog_frg_asr_content)
                        .widthScale(0.9f)
                        .addViewOnclick(R.id.tv_dialog_trans, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideInputForce(ChatPalServiceNewAActivity.this);
                                if (mCustomDialogFrg.getContainerView(R.id.edt_content) != null) {
                                    String trans_content = ((EditText) mCustomDialogFrg.getContainerView(R.id.edt_content)).getText().toString().trim();
                                    if (mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans) != null) {
                                        mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans).setEnabled(false);
                                    }
                                    // Sends the edited and trimmed text, not the raw ASR result;
                                    // an empty text makes getBaiduTrans do nothing, so the button
                                    // stays disabled.
                                    getBaiduTrans(trans_content);
                                } else {
                                    dismissDialog();
                                }
                            }
                        })
                        .addViewOnclick(R.id.tv_dialog_redo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissDialog();
                            }
                        })
                        .build();
                ((EditText) mCustomDialogFrg.getContainerView(R.id.edt_content)).setText(result);
                mCustomDialogFrg.show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void OnClickListener() {
        mIsNativeToOther = !mIsNativeToOther;
        if (mIsNativeToOther) {
            // 本地语言-》目标语言
            mTransFrom = mNativeLng;
            mTransTo = mOtherLng;
        } else {
            // 目标语言-》本地语言
            mTransFrom = mOtherLng;
            mTransTo = mNativeLng;
        }
        setTransLng(mTransFrom, mTvTransFrom);
        setTransLng(mTransTo, mTvTransTo);
        if (mTransLngWindow != null) {
            mTransLngWindow.setTextView(mTransTo, mTransFrom);
            if (mTransLngWindow.isShowing()) {
                mTransLngWindow.dismiss();
            }
        }
    }

    /**
     * 异常倒计时
     *
     * @param secondsLeft
     */
    @Override
    protected void timeCountExOnTick(int secondsLeft) {
        super.timeCountExOnTick(secondsLeft);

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
        mTvExDown.setText("" + secondsLeft);
    }

    /**
     * 异常倒计时结束
     */
    @Override
    protected void timeCountExOnFinish() {
        // Acts only if the exception countdown is still set; otherwise it just clears state and
        // finishes without billing.
        super.timeCountExOnFinish();
        if (mTimeCountEx != null) {
            mEndServiceType = "normal";
            mIsException = true;
            destroyThis();
            // Chat records are uploaded unless the peer already sent its end message; the database
            // read runs on a worker thread and the presenter call is posted back to the UI thread.
            if (!mIsReceiveEnd) {
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String chatOrderJson = upLoadCharMsgBySql(mTargetUserId, mOrderId);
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
            // Reason code 1 gets an "ended due to exception" toast before billing.
            if (mExReason == 1) {
                showToastByID(R.string.service_service_has_ended_ex);
            } else if (mExReason == 4) {
            }

            // isOtherEx true marks this bill as ended by the exception countdown running out.
            billingService(false, true);
        } else {
            L.e(TAG, "C_A timeCountExOnFinish mTimeCountEx == null");
            finishAll();
        }
    }

    /**
     * 正常服务倒计时
     *
     * @param secondsLeft
     */
    @Override
    protected void timeCountOnTick(int secondsLeft) {
        // At exactly 60 seconds left the renewal offer appears and at 10 seconds it is hidden if
        // still shown; a missed tick on either exact value skips that step.
        super.timeCountOnTick(secondsLeft);
        mTvTime.setText(DateFormatUtils.showTimeCount(secondsLeft));
        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }
        if (60 == secondsLeft) {
            L.i(TAG, "mTvRenewPopcoin VISIBLE");
            // Price is wage × (renewal seconds / 60), e.g. wage 2.0 and 300 s give 300 / 60 = 5.0
            // minutes and 2.0 × 5.0 = 10.0 coins.
            String renPoPcoin = "" + CoinUtils.getDoubleAfterMultiply(String.valueOf(mServiceMinWage),
                    "" + CoinUtils.getDoubleAfterDivide(String.valueOf(mRenewalSec), "60", 2));
            String renMinutes = "" + CoinUtils.getDoubleAfterDivide(mRenewalSec + "", "60", 2) + "";
            mTvRenewPopcoin.setText(getString(R.string.service_renew, renMinutes, renPoPcoin));

            mRelaRenewTips.setVisibility(View.VISIBLE);
            mLlRenewPopcoin.setVisibility(View.VISIBLE);
        }
        if (10 == secondsLeft && mRelaRenewTips.getVisibility() == View.VISIBLE) {
            L.i(TAG, "mTvRenewPopcoin GONE");
            mRelaRenewTips.setVisibility(View.GONE);
            mLlRenewPopcoin.setVisibility(View.GONE);
        }
    }

    /**
     * 正常服务倒计时结束
     */
    @Override
    protected void timeCountOnFinish() {
        // Normal end of the ordered time: marks "normal", takes mIsException from the exception
        // timer before destroyThis clears it, uploads records and bills; this upload does not
        // check mIsReceiveEnd.
        super.timeCountOnFinish();
        if (mTimeCount != null) {
            mEndServiceType = "normal";
            if (mTimeCountEx != null) {
                mIsException = true;
            } else {
                mIsException = false;
            }
            destroyThis();
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        String chatOrderJson = upLoadCharMsgBySql(mTargetUserId, mOrderId);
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
            // Both flags false: this bill is neither a user close nor an exception timeout.
            billingService(false, false);
        } else {
            L.e(TAG, "C_A timeCountOnFinish mTimeCount == null");
            finishAll();
        }
    }

    // [正常服务、正常聊天]adapter监听和回调
    @Override
    public void onLongClickListener(View v, final int pos, final int chatId, final String msg, final String trans_text, final boolean sender, final ImageView imageView, final int mediaType, String extra) {
        // Passes the row's position, chat id, text, translation, direction, spinner view and media
        // type on to the quick-action dialog.
        showChildQuickDialog(pos, chatId, msg, trans_text, sender, imageView, mediaType);
    }

    @Override
    public void onClickPicture(String path) {
        // Opens the tapped image in the pager together with all other images in the chat.
        showImage(path);
    }

    @Override
    public void onReSendMsg(Message chatInfo, final int position) {
        // Asks for confirmation before resending, and only when the network is available.
        reSendMessageDialog(chatInfo, position);
    }

    // 表情选择回调
    @Override
    public void iEmojiResult(int pos, int mDvPagerIndex) {
        if (pos == 20) {
            int selectionStart = mEdtChatMsg.getSelectionStart();
            String text = mEdtChatMsg.getText().toString();
            // With the cursor at 0 there is nothing before it, so the delete key does nothing.
            if (selectionStart > 0) {
                // Position 20 on each emoji page is the delete key. A whole bracketed token is
                // removed when the character before the cursor is "]": it is cut from the last
                // "[" before it up to the cursor. Any other case deletes one character.
                String lastChar = text.substring(selectionStart - 1, selectionStart);
                int start = text.lastIndexOf("[", selectionStart - 1);
                if ("]".equals(lastChar) && start >= 0) {
                    mEdtChatMsg.getText().delete(start, selectionStart);
                } else {
                    mEdtChatMsg.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        } else {
            // mFaceMapKeys.size() − 1 >= position keeps the lookup inside the key list when the
            // last page is not full.
            int position = mDvPagerIndex * 20 + pos;
            if (mFaceMapKeys.size() - 1 >= position) {
                String text = mEdtChatMsg.getText().toString();
                int selectionStart = mEdtChatMsg.getSelectionStart();
                StringBuilder sb = new StringBuilder(text);
                sb.insert(selectionStart, mFaceMapKeys.get(position));
                // setText resets the cursor, so the selection is set again after the inserted key,
                // e.g. a 6-character key at cursor 3 puts the cursor at 9.
                mEdtChatMsg.setText(sb.toString());

                // 表情自带字符长度+光标开始的位置
                mEdtChatMsg.setSelection(mFaceMapKeys.get(position)
                        .length() + selectionStart);
            }
        }
    }

    @Override
    public void getImagePathListener(String path) {
        String input = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId();
        String qiniuFullName = "http://image1.chatapp.example/" + input;
        // 上传显示至消息界面
        putQiNiu(path, qiniuFullName, input, 0);
    }

    @Override
    public void getImagePathListener(final List<String> path) {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (path != null && path.size() > 0) {
                        for (int i = 0; i < path.size(); i++) {
                            String input = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId() + i;
                            final String qiniuFullName = "http://image1.chatapp.example/" + input;
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            final int index = i;
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    putQiNiu(path.get(index), qiniuFullName, input, index);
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
    public void iActionDown() {
        showToastByStrForTest("iActionDown");
        mManualASRStart = true;
        mManualASREnd = false;
        mManualASRCancel = false;
    }

    @Override
    public void iActionUp() {
        showToastByStrForTest("iActionUp");
        mManualASREnd = true;
    }

    @Override
    public void iActionCancel() {
        showToastByStrForTest("iActionCancel");
        mManualASRCancel = true;
    }

    @Override
    public void setPresenter(ChatPalServiceNewContract.Presenter presenter) {

    }

    private void showChildQuickDialog(final int position, final int chatId, final String message, final String trans_text, final boolean sender, final ImageView loadImg, final int mediaType) {
        // Text rows always offer copy; translate is added only for received messages that have no
        // translation yet, so item 1 always means translate.
        String[] strArrays = null;
        if (mediaType == 1) {
            // msg
            if (TextUtils.isEmpty(trans_text) && !sender) {
                strArrays = new String[]{
                        getString(R.string.copy),
                        getString(R.string.translate)
                };
            } else {
                strArrays = new String[]{
                        getString(R.string.copy)
                };
            }
        } else {
            // image
        }

        new AlertDialog.Builder(ChatPalServiceNewAActivity.this)
                .setItems(strArrays, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            copyFromEditText(message);
                        }
                        if (mediaType == 1) {
                            // 翻译
                            if (TextUtils.isEmpty(trans_text) && !sender && which == 1) {
                                // Without network the spinner is hidden with a toast (code 303)
                                // instead of starting the request.
                                if (!WDApp.getInstance().CheckNetwork()) {
                                    weakReferHandler.obtainMessage(303, loadImg).sendToTarget();
                                    return;
                                }
                                // show loading
                                weakReferHandler.obtainMessage(300, loadImg).sendToTarget();
                                // 获取翻译
                                getBaiduTrans(loadImg, position, chatId, message);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Copies the message as plain text to the system clipboard and confirms with a toast.
     */
    private void copyFromEditText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", text);
        clipboard.setPrimaryClip(clip);
        showToastByID(R.string.chat_adapter_copy_tip);
    }

    // 获取翻译
    private void getBaiduTrans(final ImageView loadImg, final int position, final int chatId, String text) {
        Map<String, String> param = new HashMap<>();
        param.put("query", text);
        param.put("to", WDApp.getInstance().getUserInfo2().nativeLanguage);

        MainHttp.getInstance().postTranslator(param, new retrofit2.Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        TranslateResponse translateResponse = response.body();
                        if (translateResponse != null && translateResponse.code == 200 && translateResponse.result != null) {
                            List<TranslateResponse.TransInfo> translateInfoList = translateResponse.result.trans_result;
                            if (translateInfoList != null && translateInfoList.size() > 0) {
                                StringBuffer trans_buffer = new StringBuffer();
                                for (int i = 0; i < translateInfoList.size(); i++) {
                                    trans_buffer.append(translateInfoList.get(i).dst);
                                    trans_buffer.append("\n");
                                }
                                String trans_tarnsText = trans_buffer.deleteCharAt(trans_buffer.length() - 1).toString();
                                android.os.Message message = weakReferHandler.obtainMessage(301, loadImg);
                                message.arg1 = position;
                                Bundle bundle = new Bundle();
                                bundle.putInt("chatid", chatId);
                                bundle.putString("result", trans_tarnsText);
                                message.setData(bundle);
                                message.sendToTarget();
                                return;
                            }
                        }
                    }
                    // Any non-success response, non-200 code or empty segment list ends with code
                    // 302, which only hides the spinner.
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

    // 获取翻译
    private void getBaiduTrans(final String trans_text) {
        if (!TextUtils.isEmpty(trans_text)) {
            Map<String, String> param = new HashMap<>();
            param.put("query", trans_text);
            param.put("to", WDApp.getInstance().getUserInfo2().otherLanguage);

            MainHttp.getInstance().postTranslator(param, new retrofit2.Callback<TranslateResponse>() {
                @Override
                public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            TranslateResponse translateResponse = response.body();
                            if (translateResponse != null && translateResponse.code == 200 && translateResponse.result != null) {
                                //Aigo ai发送使用量
                                mSendAiCount++;
                                List<TranslateResponse.TransInfo> translateInfoList = translateResponse.result.trans_result;
                                if (translateInfoList != null && translateInfoList.size() > 0) {
                                    StringBuffer trans_buffer = new StringBuffer();
                                    for (int i = 0; i < translateInfoList.size(); i++) {
                                        trans_buffer.append(translateInfoList.get(i).dst);
                                        trans_buffer.append("\n");
                                    }
                                    String trans_tarnsText = trans_buffer.deleteCharAt(trans_buffer.length() - 1).toString();

                                    sendTextChatMessage((trans_text + "\n-------\n" + trans_tarnsText), "WD_SERVICECHATMSG_TEXT");
                                    enabledDialogFrgConfirm();
                                    dismissDialog();
                                    return;
                                }
                            }
                        }
                        enabledDialogFrgConfirm();
                        dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG, "postTranslator Exception: ", e);
                        enabledDialogFrgConfirm();
                        dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<TranslateResponse> call, Throwable t) {
                    // On a network failure the button is re-enabled but the dialog stays open, so
                    // the user can retry.
                    L.e(TAG, "onFailure: getBaiduTrans", t);
                    enabledDialogFrgConfirm();
                }
            });
        }
    }

    /**
     * 恢复翻译按钮可点击
     */
    private void enabledDialogFrgConfirm() {
        if (!isFinishingActivity()) {
            if (mCustomDialogFrg != null && mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans) != null) {
                mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans).setEnabled(true);
            }
        }
    }

    /**
     * Uses dismissAllowingStateLoss because translation callbacks can arrive after the activity
     * state was saved, when a plain dismiss would throw.
     */
    private void dismissDialog() {
        if (!isFinishingActivity()) {
            hideInputForce(this);
            if (mCustomDialogFrg != null) {
                mCustomDialogFrg.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Writes the translation into the extra JSON of the message at the given list position and
     * redraws; an empty list or negative position does nothing, and messages with no extra are
     * left unchanged.
     */
    private void updateTrans(int position, int chatid, String trans_text) {
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }
        if (position < 0) {
            return;
        }
        Message messageone = mMessageList.get(position);
        if (messageone != null) {
            MessageContent messageContent = messageone.getContent();
            if (messageContent instanceof WDServiceChatMessage) {
                WDServiceChatMessage messageextra = (WDServiceChatMessage) messageContent;
                if (!TextUtils.isEmpty(messageextra.getExtra())) {
                    MsgExtraInfo msgExtraInfo = new Gson().fromJson(messageextra.getExtra(), MsgExtraInfo.class);
                    msgExtraInfo.setTrans(trans_text);
                    messageextra.setExtra(new Gson().toJson(msgExtraInfo));
                }
                messageone.setContent(messageextra);
                mMessageList.set(position, messageone);
                mMsgAdapter.notifyDataSetChanged();
            }
        }
    }

    //点击图片跳转到大图模式
    private void showImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (mMessageList != null && mMessageList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int index = -1;
            int position = -1;
            for (int i = 0; i < mMessageList.size(); i++) {
                Message messageone = mMessageList.get(i);
                MessageContent messageContent = messageone.getContent();
                if (messageContent instanceof WDServiceChatMessage) {
                    WDServiceChatMessage messageextra = (WDServiceChatMessage) messageContent;
                    if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE", messageextra.getType())) {
                        index++;
                        // If the same URL appears twice the later match wins.
                        if (path.equals(messageextra.getContent())) {
                            position = index;
                        }
                        sb.append(messageextra.getContent()).append(";");
                    }
                }
            }

            // The pager opens only when the tapped path was found; the trailing ";" is cut before
            // splitting.
            if (position >= 0 && sb.length() > 1) {
                String imgUrls = sb.substring(0, sb.length() - 1);
                String[] urlList = imgUrls.split(";");
                Intent intentImage = new Intent(ChatPalServiceNewAActivity.this, ImagePagerActivity.class);
                intentImage.putExtra("image_urls", urlList);
                intentImage.putExtra("image_index", position);
                startActivity(intentImage);
            }
        }
    }

    /**
     * 发送文本消息
     *
     * @param msg
     */
    private void sendTextChatMessage(String msg, String type) {
        // 发送文本
        //构造消息内容，传入一段文本
        final WDServiceChatMessage textMessage = WDServiceChatMessage.obtain(msg);
        textMessage.setUserInfo(mMsgUserInfo);
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        textMessage.setExtra(new Gson().toJson(msgExtraInfo));
        textMessage.setType(type);

        Message message = new Message();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(String.valueOf(mLoginUserId));
        // 消息的状态标记为未发送出去
        message.setSentStatus(Message.SentStatus.SENDING);
        // Saving comes first because the returned id is the key that both the list entry and the
        // extra JSON must carry.
        int save_msgid = saveChatMegInfoSendBySql(message, 0, -100L);
        L.i(TAG, "msgid = " + save_msgid);
        // msgid 用于点击重发
        message.setMessageId(save_msgid);
        if (!TextUtils.isEmpty(textMessage.getExtra())) {
            // The extra is parsed again and rewritten so the local id is added beside the order
            // id.
            MsgExtraInfo msgExtraInfopre = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);

            if (msgExtraInfo != null) {
                msgExtraInfopre.setMessageId(save_msgid);
            }
            textMessage.setExtra(new Gson().toJson(msgExtraInfopre));
        }

        message.setContent(textMessage);
        mMessageList.add(message);
        weakReferHandler.sendEmptyMessage(1);
        // Sent to the tutor as a custom service message; onAttached is not used, and the other two
        // callbacks map to SENT and FAILED.
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, textMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    L.i(TAG, "message.getMessageId()=" + message.getMessageId());
                    updateMessageSentStatus(message, Message.SentStatus.SENT);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null) {
                    updateMessageSentStatus(message, Message.SentStatus.FAILED);
                }
                if (errorCode != null) {
                    L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }
        });
    }

    /**
     * Sends an image message that putQiNiu already added to the list; only its sent state is
     * updated afterwards.
     */
    private void sendImageChatMessage(final WDServiceChatMessage textMessage) {
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, textMessage, new IRongCallback.ISendMessageCallback() {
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
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null) {
                    updateMessageSentStatus(message, Message.SentStatus.FAILED);
                }
                if (errorCode != null) {
                    L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }
        });
    }

    // 发送状态改变
    private void updateMessageSentStatus(Message xmppMsgInfo, Message.SentStatus sentStatus) {
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }
        // 从消息附加信息中取本地消息Id
        int msgId = -1;
        if (xmppMsgInfo.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) xmppMsgInfo.getContent();
            if (!TextUtils.isEmpty(wdServiceChatMessage.getExtra())) {
                MsgExtraInfo msgExtraInfo = new Gson().fromJson(wdServiceChatMessage.getExtra(), MsgExtraInfo.class);
                if (msgExtraInfo != null) {
                    msgId = msgExtraInfo.getMessageId();
                    L.i(TAG, "updateMessageSentStatus messageId=" + msgId);
                }
            }
        }

        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            Message chat_info = mMessageList.get(i);
            if (chat_info.getContent() instanceof WDServiceChatMessage && chat_info.getMessageDirection() == Message.MessageDirection.SEND) {
                WDServiceChatMessage chat = (WDServiceChatMessage) chat_info.getContent();
                if (TextUtils.isEmpty(chat.getExtra())) {
                    continue;
                }
                MsgExtraInfo msgExtraInfo = new Gson().fromJson(chat.getExtra(), MsgExtraInfo.class);
                if (msgExtraInfo == null || msgExtraInfo.getMessageId() != msgId) {
                    continue;
                }

                // The stored state is 1 for SENT, 2 for FAILED and 0 otherwise; it is written to
                // both the extra JSON and the database row before redrawing.
                int msgType = 0;
                if (Message.SentStatus.SENT == sentStatus) {
                    msgType = 1;
                } else if (Message.SentStatus.FAILED == sentStatus) {
                    msgType = 2;
                }
                msgExtraInfo.setMsgState(msgType);
                chat.setExtra(new Gson().toJson(msgExtraInfo));
                L.i(TAG, "updateMessageSentStatus chat_info.getMessageId()=" + chat_info.getMessageId());
                saveChatMegInfoSendBySql(chat_info, msgType, chat_info.getMessageId());
                chat_info.setContent(chat);
                mMessageList.set(i, chat_info);
                weakReferHandler.sendEmptyMessage(1);
                break;
            }
        }
    }

    /**
     * Shows the image at once with a local thumbnail and SENDING state, uploads the file under
     * qiniuName, and only after a successful upload sends the chat message.
     */
    private void putQiNiu(final String filePath, final String qiniuFullName, final String qiniuName, final int i) {
        // 缩略图
        final String fileThumb = getImageFileThumb(filePath, i);

        final WDServiceChatMessage textMessage = WDServiceChatMessage.obtain(qiniuFullName);
        textMessage.setUserInfo(mMsgUserInfo);

        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        msgExtraInfo.setMsgState(0);
        msgExtraInfo.setImageThumbUri(fileThumb);
        textMessage.setExtra(new Gson().toJson(msgExtraInfo));

        textMessage.setType("WD_SERVICECHATMSG_IMAGE");

        Message message = new Message();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(String.valueOf(mLoginUserId));
        // 消息的状态标记为未发送出去
        message.setSentStatus(Message.SentStatus.SENDING);
        // Like text sends, the local id is saved first and written into the extra so the upload
        // and send callbacks can update this row.
        int save_msgid = saveChatMegInfoSendBySql(message, 0, -100L);
        message.setMessageId(save_msgid);
        if (!TextUtils.isEmpty(textMessage.getExtra())) {
            MsgExtraInfo msgExtraInfopre = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);

            if (msgExtraInfo != null) {
                msgExtraInfopre.setMessageId(save_msgid);
            }
            textMessage.setExtra(new Gson().toJson(msgExtraInfopre));
        }

        message.setContent(textMessage);
        mMessageList.add(message);
        weakReferHandler.sendEmptyMessage(1);

        // 上传图片成功后发送
        CommonUtil.putOneFileToQiniuToImageMsg(filePath, qiniuName, textMessage, new CommonUtil.IUploadOneFileByImgeMsgToQiNiuCallback() {

            @Override
            public void updateQiNiuSuccess(String qiniuName, WDServiceChatMessage messageextra) {
                sendImageChatMessage(messageextra);
            }

            // On upload failure the returned message content is wrapped in a new Message so
            // updateMessageSentStatus can match it by local id and mark it FAILED.
            @Override
            public void updateQiNiuFailure(WDServiceChatMessage netChatMsgExtraInfo) {
                L.e(TAG, "updateQiNiuFailure");
                Message errorMsg = new Message();
                errorMsg.setContent(netChatMsgExtraInfo);
                updateMessageSentStatus(errorMsg, Message.SentStatus.FAILED);
            }
        });
    }

    /**
     * Writes a full-quality JPEG copy and a thumbnail scaled to fit 300×300 and returns the
     * thumbnail path; the file name is the timestamp with dashes removed plus the index, and it
     * returns null if the source file cannot be made or the image cannot be decoded.
     */
    private String getImageFileThumb(final String imagePath, int i) {
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        String date = format.format(new Date());
        date = date.replace("-", "");
        File source_file = FileUtil.makeFile(FileContants.FilePathTmp + "source/", date + i);
        File thumb_file = FileUtil.makeFile(FileContants.FilePathTmp + "thumb/", date + i);

        String result;
        if (source_file == null) {
            result = null;
        } else {
            FileOutputStream fos = null;
            FileOutputStream fosthumb = null;
            Bitmap bitmap = null;
            Bitmap bitmapthumb = null;
            try {
                bitmap = FileUtil.getBitmap(imagePath);
                if (bitmap == null) {
                    return null;
                }
                source_file.createNewFile();
                fos = new FileOutputStream(source_file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                Matrix matrix = new Matrix();
                RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                RectF dst = new RectF(0, 0, 300, 300);
                // CENTER fitting keeps the aspect ratio using the smaller scale, e.g. a 1200×900
                // image scales by min(300/1200, 300/900) = 0.25 to 300×225.
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                bitmapthumb = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                thumb_file.createNewFile();
                fosthumb = new FileOutputStream(thumb_file);
                // The thumbnail is saved at JPEG quality 60, the source copy above at 100.
                bitmapthumb.compress(Bitmap.CompressFormat.JPEG, 60, fosthumb);
            } catch (IOException e) {
            } finally {
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                    if (fosthumb != null) {
                        fosthumb.flush();
                        fosthumb.close();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    if (bitmapthumb != null) {
                        bitmapthumb.recycle();
                    }
                } catch (IOException e) {

                }
            }
            result = Uri.fromFile(thumb_file).getPath();
        }

        return result;
    }

    /**
     * 重新发送dialog
     */
    private void reSendMessageDialog(final Message chatInfo, final int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.chat_is_resend_msg))
                    .setPositiveButton(getString(R.string.confirm_dialog), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reSendMessage(chatInfo, position);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel_dialog), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void reSendMessage(Message al, int position) {
    }

    @Override
    public void onReceive(final Message msg, int primaryKey) {
        super.onReceive(msg, primaryKey);
        if (msg.getContent() instanceof WDServiceChatMessage) {
            //获取自定义消息
            WDServiceChatMessage content = (WDServiceChatMessage) msg.getContent();
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(content.getType())) {
                receiveChatMessage(msg, primaryKey);
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(content.getType())) {
                receiveChatMessage(msg, primaryKey);
            } else if ("WD_SERVICECHATMSG_CAPTION".equalsIgnoreCase(content.getType())) {
                if (mIsOpenSubtitles) {
                    receiveChatMessage(msg, primaryKey);
                }
            }
        } else if (msg.getContent() instanceof WDCallMessage) {
            //获取自定义消息
            WDCallMessage content = (WDCallMessage) msg.getContent();
            String type = content.getType();
            String extra = content.getExtra();
            // A recall is honoured only before the inherited timeout flag is set and is run on the
            // UI thread.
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
        } else if (msg.getContent() instanceof WDChatPalServiceMsg) {
            //获取自定义消息
            // mIsReceiveEnd is set only for CHATPAL_SERVICE_END for this order, which suppresses
            // the hang-up upload in closeDoConfirm and timeCountExOnFinish.
            WDChatPalServiceMsg content = (WDChatPalServiceMsg) msg.getContent();
            String type = content.getType();
            String extra = content.getExtra();
            if (WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name().equals(type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    // mIsReceiveEnd is set before posting the close, so any later hang-up path
                    // sees the flag.
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            clickClosebyOther();
                        }
                    });
                }
            }
        } else if (msg.getContent() instanceof WDServiceRenewalMessage) {
            //获取自定义消息
            // xmpp / RC
            final WDServiceRenewalMessage content = (WDServiceRenewalMessage) msg.getContent();
            // Renewal messages are passed to renewal() on the UI thread, which checks the order
            // and type itself.
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    renewal(content.getType(), content.getExtra(), null);
                }
            });
        }
    }

    // 收到聊天消息加入列表
    private void receiveChatMessage(Message msg, int primaryKey) {
        // Added on the UI thread and skipped after onDestroy has set the list to null; code 10
        // redraws, and scrolls only when the user was near the end.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mMessageList == null) {
                    return;
                }
                mMessageList.add(msg);
                android.os.Message message = weakReferHandler.obtainMessage(10, 0);
                if (isLastFourRow(mMessageList.size())) {
                    message.arg1 = 1;
                }
                message.sendToTarget();
            }
        });
    }

    /**
     * Near the end means the last visible position is at least size − 4, e.g. 20 messages and last
     * visible position 17 gives 17 ≥ 16, true.
     */
    private boolean isLastFourRow(int size) {
        if (size > 0) {
            int last_position = mLvChat.getLastVisiblePosition();
            int num = size - 4;
            if (last_position >= num) {
                return true;
            }
        }
        return false;
    }

    // 滚动到列表底部
    private void goListViewBottom() {
        if (mMessageList != null) {
            final int bottom_pos = mMessageList.size();
            if (mLvChat != null) {
                mLvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvChat.setSelection(bottom_pos);
                    }
                });
            }
        }
    }

    // no use
    private void getHistoryMsgListBySql() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GDOrderMsgInfo> msgInfos = GDOrderMsgInfoSvr.getInstance(ChatPalServiceNewAActivity.this).loadGDOrderMsgInfo(mLoginUserId, mOrderId);
                    if (msgInfos != null && msgInfos.size() > 0) {
                        int size = msgInfos.size();
                        for (int i = 0; i < size; i++) {
                            GDOrderMsgInfo msgInfo = msgInfos.get(i);
                            Message message = new Message();
                            message.setExtra("");
                            message.setSenderUserId(msgInfo.getTargetid());
                            message.setMessageId(Integer.parseInt(String.valueOf(msgInfo.getId())));
                            WDServiceChatMessage wdChatPalServiceMsg = WDServiceChatMessage.obtain(msgInfo.getMessage());
                            wdChatPalServiceMsg.setExtra(msgInfo.getMessageextra());

                            if ("RC:TxtMsg".equals(msgInfo.getMessagetype())) {
                                wdChatPalServiceMsg.setType("WD_SERVICECHATMSG_TEXT");
                            } else if ("RC:ImgMsg".equals(msgInfo.getMessagetype())) {
                                wdChatPalServiceMsg.setType("WD_SERVICECHATMSG_IMAGE");
                            }
                            message.setContent(wdChatPalServiceMsg);

                            if (msgInfo.getDirection()) {
                                message.setMessageDirection(Message.MessageDirection.SEND);
                            } else {
                                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                            }
                            message.setSentTime(msgInfo.getCreattime());
                            mMessageList.add(message);
                        }
                    }
                    if (mMessageList != null && mMessageList.size() > 0) {
                        if (mMsgAdapter != null) {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mMsgAdapter.refresh();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "getHistoryMsgListBySql Exception:", e);
                }
            }
        });
    }

    // 对方结束服务
    private void clickClosebyOther() {
        mEndServiceType = "other";
        if (mTimeCountEx != null) {
            mIsException = true;
        } else {
            mIsException = false;
        }
        showToastByID(R.string.service_left_the_call);
        // 释放资源
        //退出RTC
        AgoraCallClient.quiteChannel();
        destroyThis();
        destroyEnd();
        // 发送计费信息
        billingService(false, false);
    }

    /**
     * Builds the bill: used seconds are mServiceTime − mServiceDuration, exception seconds are
     * otherExTimeOut − mExDuration, and the sections list is joined with commas, e.g. [600, 300]
     * gives "600,300"; an empty list sends no sections.
     */
    private void billingService(boolean isClick, boolean isOtherEx) {
        BillingRequest request = new BillingRequest();
        request.setServiceDuration(mServiceTime - mServiceDuration);

        request.setOrderId(mOrderId);
        request.setUserId(WDApp.getInstance().getLoginUserId2());

        request.setReason(mExReason);
        request.setExDuration(otherExTimeOut - mExDuration);
        request.setOccurredTime(mOccurredTime);
        request.setOrderType(mOrderType);

        //续费使用
        if (mRenewalSecList != null && mRenewalSecList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mRenewalSecList.size(); i++) {
                stringBuffer.append("" + String.valueOf(mRenewalSecList.get(i)));
                stringBuffer.append(",");
            }
            // Removes the trailing comma that the loop always leaves after the last section.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            request.setSections(stringBuffer.toString());
        }

        request.setClick(isClick);
        request.setOtherEx(isOtherEx);
        if (mPresenter != null) {
            mPresenter.postBilling(request);
        }
    }

    /**
     * 发送续费消息
     */
    private void sendRenewalMsg() {
        L.i(TAG, "sendRenewalMsg");
        RenewalInfo renewalInfo = new RenewalInfo();
        renewalInfo.renewalSec = mRenewalSec;
        renewalInfo.serviceMinWage = mServiceMinWage;
        String renewalInfoStr = new Gson().toJson(renewalInfo);
        if (13 <= mBuildVersion) {
            RenewalSendInfo sendInfo = new RenewalSendInfo();
            sendInfo.orderId = mOrderId;
            sendInfo.type = WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT.name();
            sendInfo.content = renewalInfo;
            int streamBackCode = AgoraCallClient.getInstance().sendStreamMessage(AgoraCallClient.getInstance().mStreamId, new Gson().toJson(sendInfo).getBytes());
            L.i(TAG, "sendRenewalMsg streamBackCode=" + streamBackCode);
        } else {
            WDServiceRenewalMessage msg = WDServiceRenewalMessage.obtain(renewalInfoStr);
            msg.setExtra(mOrderId);
            msg.setType(WDServiceRenewalMessage.ServiceRenewal_TYPE.SERVICE_RENEWAL_REPORT.name());
            WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, msg, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(io.rong.imlib.model.Message message) {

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
    }

    @Override
    public void networkError() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postBillingSuccess(String realP, String redtxt, String realD) {
        // 埋点：服务结束
        if (mTutorInfo != null) {
            SensorsChatPalService sensorsPlanService = new SensorsChatPalService();
            sensorsPlanService.service_lvl = mTutorInfo.service_lvl;
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                sensorsPlanService.service_duration = Integer.valueOf(mTutorInfo.duration);
            }
            sensorsPlanService.coupon_id = mTutorInfo.coupon_id;
            sensorsPlanService.coupon_value = mTutorInfo.coupon_value;
            if (!TextUtils.isEmpty(sensorsPlanService.coupon_id)) {
                sensorsPlanService.coupon_type = mTutorInfo.coupon_type;
            } else {
                sensorsPlanService.coupon_type = "";
            }
            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                sensorsPlanService.popon_coin = Double.valueOf(mTutorInfo.reward);
            }
            if (!TextUtils.isEmpty(realP)) {
                sensorsPlanService.real_coin = Double.valueOf(realP);
            }
            if (!TextUtils.isEmpty(realD)) {
                sensorsPlanService.real_duration = Integer.valueOf(realD);
            }
            sensorsPlanService.end_service_type = mEndServiceType;
            sensorsPlanService.is_exception = mIsException;
            sensorsPlanService.teacher_id = mTargetUserId;
            sensorsPlanService.used_recall_count = mUsedRecallCount;
            sensorsPlanService.send_ai_count = mSendAiCount;
            if (mTransFragment != null) {
                sensorsPlanService.send_trans_count = mTransFragment.getmTransCount();
            }
            sensorsPlanService.used_topic_count = mUsedTopicCount;
            sensorsPlanService.used_gift_count = mUsedGiftCount;
            sensorsPlanService.used_ai_count = mUsedAiCount;
            sensorsPlanService.used_trans_count = mUsedTransCount;
            // mExtendTime counts successful renewal orders, e.g. 2 × renewalSec 300 gives 600
            // extra seconds.
            mExtendDuation = mExtendTime * mTutorInfo.renewalSec;
            sensorsPlanService.extend_duation = mExtendDuation;
            sensorsPlanService.extend_time = mExtendTime;
            sensorsPlanService.target_id = mOrderId;
            sensorsPlanService.from = mTutorInfo.from;
            sensorsPlanService.type = mTutorInfo.type;
            setSensorData("MatchChatPalRoom_Finish", new Gson().toJson(sensorsPlanService));
        }
        // 服务结束发送consume
        AfterServiceData consumeData = new AfterServiceData();
        OttoBus.getInstance().post(consumeData);
        //发送聊天服务结束通知
        sendChatPalServiceMsg(mTargetUserId, mTargetUserId, mOrderId, WDChatPalServiceMsg.ChatPalServiceType.CHATPAL_SERVICE_END.name());

        if (mTutorInfo != null) {
            mTutorInfo.reward_real = realP;
            mTutorInfo.duration_real = realD;
            mTutorInfo.giftNum = mGiftNum;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_tutor_info", mTutorInfo);
        RemarkTutorActivity.startRemarkTutorActivity(ChatPalServiceNewAActivity.this, bundle);

        finishAll();
    }

    @Override
    public void postBillingFailure(final BillingRequest request) {
        // 给用户提示，点击确认重新提交计费
        if (!isFinishingActivity()) {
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
                            // 重新提交计费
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
        if (!isFinishingActivity()) {
            showToastByID(R.string.service_call_ended_history);
            // 直接退出
            finishAll();
        }
    }

    @Override
    public void postCreRenewalOrderSuccess() {
        mExtendTime++;
        if (mTutorInfo != null) {
            SensorsChatPalService sensorsPlanService = new SensorsChatPalService();
            sensorsPlanService.service_lvl = mTutorInfo.service_lvl;
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                sensorsPlanService.service_duration = Integer.valueOf(mTutorInfo.duration);
            }
            sensorsPlanService.coupon_id = mTutorInfo.coupon_id;
            sensorsPlanService.coupon_value = mTutorInfo.coupon_value;
            if (!TextUtils.isEmpty(sensorsPlanService.coupon_id)) {
                sensorsPlanService.coupon_type = mTutorInfo.coupon_type;
            } else {
                sensorsPlanService.coupon_type = "";
            }
            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                sensorsPlanService.popon_coin = Double.valueOf(mTutorInfo.reward);
            }
            sensorsPlanService.extend_duation = mTutorInfo.renewalSec;
            sensorsPlanService.target_id = mOrderId;
            sensorsPlanService.from = mTutorInfo.from;
            sensorsPlanService.type = mTutorInfo.type;
            setSensorData("MatchChatPalRoom_Extend", new Gson().toJson(sensorsPlanService));
        }
        if (!isFinishingActivity()) {
            //发送续费信息
            sendRenewalMsg();
            mLlRenewPopcoin.setVisibility(View.GONE);
            Drawable resDrawable = ContextCompat.getDrawable(this, R.drawable.ic_tips_success);
            resDrawable.setBounds(0, 0, resDrawable.getMinimumWidth(), resDrawable.getMinimumHeight());
            mTvRenew.setCompoundDrawables(null, resDrawable, null, null);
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
    }

    @Override
    public void postCreRenewalOrderFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            mLlRenewPopcoin.setVisibility(View.GONE);
            Drawable resDrawable = ContextCompat.getDrawable(this, R.drawable.ic_tips_failure);
            resDrawable.setBounds(0, 0, resDrawable.getMinimumWidth(), resDrawable.getMinimumHeight());
            mTvRenew.setCompoundDrawables(null, resDrawable, null, null);
            if (code == 8031) {
                mTvRenew.setText(getString(R.string.api_8031_2));
            } else {
                mTvRenew.setText(msg);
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
    }

    /**
     * 返回对方姓名和头像
     *
     * @return
     */
    public Bundle onBackActivity() {
        // Returns null when there is no tutor info; otherwise the bundle carries only the peer
        // name and avatar.
        Bundle bundle = null;
        if (mTutorInfo != null) {
            bundle = new Bundle();
            bundle.putString("notice_name", mTargetUserName);
            bundle.putString("notice_avatar", mTargetUserHead);
        }
        return bundle;
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        if (mButtonType == TYPE_TOPIC) {
            mFraContainer.setVisibility(View.GONE);
            mFraTopiccardContainer.setVisibility(View.GONE);
        } else if (mButtonType == TYPE_TRANS) {
            mFraContainer.setVisibility(View.GONE);
            mFraTransContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSoftKeyboardClosed() {
        if (mButtonType == TYPE_TOPIC) {
            mFraContainer.setVisibility(View.VISIBLE);
            mFraTopiccardContainer.setVisibility(View.VISIBLE);
        } else if (mButtonType == TYPE_TRANS) {
            mFraContainer.setVisibility(View.VISIBLE);
            mFraTransContainer.setVisibility(View.VISIBLE);
        }
    }

    // 埋点：AspectUtils.onChatPalServiceA 在本方法执行时被织入并上报数据
    private void setSensorData(String type, String jsonStr) {
    }
}
