/*
 * Runs the student side of a timed tutoring session: a courseware web page, a chat panel beside
 * it, translation and speech-recognition tools, and billing when the session ends. initData reads
 * the TutorInfo and order type from the launch intent, starts a TimeCount or rebuilds one from a
 * saved snapshot, and loads this order's stored chat rows through post2WorkRunnable. Outgoing chat
 * is first saved as a local database row, then added to mMessageList, which ChatPalMsgAdapter
 * displays. The row's id is written into the message's extra JSON so send results can find the row
 * again. The ending paths are closing it yourself, the main counter finishing, the exception
 * counter finishing, and the other side's end message. They stop the counters, upload chat records
 * where required and call billingService. The presenter's billing success callback then reports
 * the session, sends the end message, opens the remark screen and finishes.
 */
package com.calvolio.andr.popon.tutorservice;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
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
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorService;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCompleteLessonData;
import com.calvolio.andr.external.otto.eventbusdata.AfterServiceData;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseServiceNewActivity;
import com.calvolio.andr.popon.chatpalservice.adapter.ChatPalMsgAdapter;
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
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A时代老师课程界面
 */
public class TutorServiceAActivity extends BaseServiceNewActivity implements
        View.OnTouchListener, BaseActivity.IGetImagePathListener, ChatPalMsgAdapter.OnAdapterListener,
        AiFragment.IRecordResult, TransLngWindow.IPopuWindowListener, EmojiAdapter.IEmojiResult,
        SoftKeyBroadManager.SoftKeyboardStateListener, TutorServiceContract.View {
    private static final String TAG = TutorServiceAActivity.class.getSimpleName();

    /**
     * Values stored in mButtonType to say which tool panel the bottom bar is showing, with 0
     * meaning the plain chat bar. Only TYPE_AI, TYPE_TRANS and 0 are ever assigned in this class.
     */
    private final static int TYPE_GIFT = 2;
    private final static int TYPE_AI = 3;
    private final static int TYPE_TRANS = 4;

    @BindView(R.id.chat_pull_down_view)
    MMPullDownView mChatPullDownView;
    @BindView(R.id.fra_all)
    RelativeLayout mFraAll;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.lv_chat)
    ListView mLvChat;
    @BindView(R.id.fra_topiccard_container)
    FrameLayout mFraTopiccardContainer;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.switch_subtitle)
    SwitchCompat mSwitchSubtitle;
    @BindView(R.id.img_topic_card)
    ImageView mImgTopicCard;
    @BindView(R.id.img_msg)
    ImageView mImgMsg;
    @BindView(R.id.img_msg_red)
    ImageView mImgMsgRed;
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;

    @BindView(R.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R.id.fra_msg)
    FrameLayout mFraMsg;
    @BindView(R.id.img_unfold)
    ImageView mImgUnfold;
    @BindView(R.id.img_photo)
    ImageView mImgPhoto;
    @BindView(R.id.img_moji)
    ImageView mImgMoji;
    @BindView(R.id.img_gift)
    ImageView mImgGift;
    @BindView(R.id.img_ai)
    ImageView mImgAi;
    @BindView(R.id.img_trans)
    ImageView mImgTrans;
    @BindView(R.id.ll_trans_from)
    LinearLayout mLlTransFrom;
    @BindView(R.id.tv_trans_from)
    TextView mTvTransFrom;
    @BindView(R.id.tv_trans_to)
    TextView mTvTransTo;
    @BindView(R.id.fra_edt)
    FrameLayout mFraEdt;
    @BindView(R.id.edt_chat_msg)
    EditText mEdtChatMsg;
    @BindView(R.id.img_send_trans)
    ImageView mImgSendTrans;

    @BindView(R.id.fra_container)
    FrameLayout mFraContainer;
    @BindView(R.id.fra_face_container)
    FrameLayout mFraFaceContainer;
    @BindView(R.id.fra_ai_container)
    FrameLayout mFraAiContainer;
    @BindView(R.id.fra_trans_container)
    FrameLayout mFraTransContainer;

    /**
     * Header row added to mLvChat in initView. It occupies adapter position 0, so message i of
     * mMessageList sits at list position i + 1, and goListViewBottom depends on that offset.
     */
    private View mLvHeadView;
    private TutorServiceContract.Presenter mPresenter;
    /**
     * Backing list shared with ChatPalMsgAdapter. Sends, receives, history loading and translation
     * updates all change it in place. onDestroy sets it to null, which is why the posted receive
     * and history runnables check for null before touching it.
     */
    private List<Message> mMessageList;

    /**
     * Handed to mChatPullDownView on every scroll callback; nothing in this class sets it to true,
     * so pull-to-refresh at the top stays closed.
     */
    private boolean IsCloseTopAllowRefersh = false;
    private int page = 1;
    /**
     * Read by onTouch, the send button and the keyboard callbacks to decide whether typed text
     * goes to the translator or is sent as chat.
     */
    private int mButtonType = 0;//0 默认，3 对话，4 翻译
    /**
     * Direction of the translate tool. When true, text is translated from the native language into
     * the other language, and OnClickListener flips it each time the language chooser reports a
     * click.
     */
    private boolean mIsNativeToOther = true;

    private TutorInfo mTutorInfo;
    /**
     * Face-map keys in the map's iteration order. iEmojiResult uses the emoji grid's page and cell
     * to pick an index into this list, and the key found there is the text inserted into the input
     * box.
     */
    private List<String> mFaceMapKeys;

    private H5Fragment mH5Fragment;
    private EmojiFragment mEmojiFragment;
    private AiFragment mAiFragment;
    private TransFragment mTransFragment;

    /**
     * Language names as stored in the user info (for example "English"); setTransLng turns them
     * into display labels, and the translate send button passes them to TransFragment.
     */
    private String mTransFrom;
    private String mTransTo;
    private TransLngWindow mTransLngWindow;
    /**
     * Courseware page URL from the launch intent. initData copies it into mTutorInfo when present
     * and reads it back on the resume path before initH5 loads it.
     */
    private String mMaterialUrl;

    private ChatPalMsgAdapter mMsgAdapter;
    /**
     * Every adapter refresh, list scroll and translate-spinner change requested in this class is
     * sent as a message to this handler, whose handleMessage applies it to the views.
     */
    public final WeakReferHandler weakReferHandler = new WeakReferHandler(this);
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    private SoftKeyBroadManager mManager;

    private String mSendMsg;
    /**
     * Parsed from mTutorInfo.reward in initData. It stays 0 when reward is empty or cannot be
     * parsed, and a value of 0 or less picks the zero-money texts in clickClose and in the renewal
     * reminder.
     */
    private double mMoney = 0f;
    //上传数据
    private String mEndServiceType;
    /**
     * Filled only in postBillingSuccess as mExtendTime × mRenewalTime, for the finish report.
     */
    private int mExtendDuation;
    /**
     * Incremented once each time timeCountOnTick extends the session.
     */
    private int mExtendTime;
    /**
     * Incremented on each translation response that returns code 200 with a result, in the
     * message-translation overload of getBaiduTrans.
     */
    public int mSendAiCount;
    /**
     * Usage counters for the finish report. The tool counts go up on each tap that passes the
     * fast-click guard in onClick, and the chat count goes up on each text send attempt.
     */
    private int mUsedChatCount;
    private int mUsedGiftCount;
    private int mUsedAiCount;
    private int mUsedTransCount;
    /**
     * Set at the end of the session to whether the exception counter mTimeCountEx was still
     * running. Callers must read it before destroyThis sets that counter to null.
     */
    public boolean mIsException;
    public int mUsedRecallCount;

    /**
     * Dialog that shows a speech-recognition result for editing. The callbacks of the text-only
     * getBaiduTrans overload re-enable its translate button and dismiss it.
     */
    CustomDialogFrg mCustomDialogFrg;

    public static class WeakReferHandler extends WeakReferenceHandler<TutorServiceAActivity> {

        public WeakReferHandler(TutorServiceAActivity reference) {
            super(reference);
        }

        /**
         * Applies UI updates posted from sends, receives and translations. For the translate
         * cases, msg.obj is the spinner ImageView of the message row, and the case shows or hides
         * it.
         */
        @Override
        protected void handleMessage(TutorServiceAActivity reference, android.os.Message msg) {
            int msgid = msg.what;
            switch (msgid) {
                // After your own send the list is refreshed and always scrolled to the bottom.
                case SEND_MSG_WHAT_1:
                    reference.mMsgAdapter.refresh();
                    reference.goListViewBottom();
                    break;
                // A message with what 200 only scrolls to the bottom, without refreshing the
                // adapter.
                case 200:
                    reference.goListViewBottom();
                    break;
                // receiveChatMessage sets arg1 to 1 only when the reader was already near the end,
                // so incoming messages do not yank the list down while older messages are being
                // read.
                case RECIVE_MSG_WHAT_10:
                    reference.mMsgAdapter.refresh();
                    if (1 == msg.arg1)
                        reference.goListViewBottom();
                    break;
                // arg1 carries the index into mMessageList, and the Bundle carries "chatid" and
                // the joined translation "result". updateTrans writes the translation into that
                // message before the spinner is hidden.
                case TRANSLATE_COMPLETED:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = ((ImageView) msg.obj);
                        reference.updateTrans(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                        loadImg.setVisibility(View.GONE);
                    }
                    break;
                // Translation failed or returned nothing usable: only the spinner is hidden, and
                // the message keeps no translation.
                case TRANSLATE_ERROR:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = ((ImageView) msg.obj);
                        loadImg.setVisibility(View.GONE);
                    }
                    break;
                // Sent before any request when the network check fails, so the user gets the
                // connection toast instead of a spinner.
                case TRANSLATE_NETERROR:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = ((ImageView) msg.obj);
                        loadImg.setVisibility(View.GONE);
                        reference.showToastByID(R.string.main_activity_connect_tip);
                    }
                    break;
                // Shown while a translation request is in flight; one of the three cases above
                // hides it again.
                case TRANSLATE_LOADING:
                    if (reference.mMsgAdapter != null) {
                        ImageView loadImg = ((ImageView) msg.obj);
                        loadImg.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initView creates mMessageList and initData
        // hands it to the adapter. Both need the views that ButterKnife.bind has just filled in.
        setContentView(R.layout.activity_tutor_service_new_a);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears this tutor's pending notifications and their counter each time the session screen
        // comes to the front.
        if (!TextUtils.isEmpty(mTargetUserId)) {
            NotificationUtils.getInstance().clearNotification(mTargetUserId);
            NotificationUtils.getInstance().resetNotificationCounter(mTargetUserId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Errors from removing the keyboard listener or releasing adapter resources are swallowed,
        // so the rest of the teardown below still runs.
        try {
            mManager.removeSoftKeyboardStateListener(this);
            hideInputForce(this);
            if (mMsgAdapter != null)
                mMsgAdapter.releaseResource();
        } catch (Exception e) {

        }
        // Clearing and nulling the list makes any runnable still queued from receiveChatMessage or
        // getHistoryMsgListBySql return early instead of touching the list.
        if (mMessageList != null) {
            mMessageList.clear();
            mMessageList = null;
        }

        // Shared listeners are cleared only when they still point to an instance of this activity,
        // so a listener of some other type is left in place.
        if (getIGetImagePathListener() instanceof TutorServiceAActivity) {
            setIGetImagePathListener(null);
        }

        if (mAiFragment != null && mAiFragment.getmIRecordResult() instanceof TutorServiceAActivity) {
            mAiFragment.setIRecordResult(null);
        }

        if (mEmojiFragment != null && mEmojiFragment.getmListener() instanceof TutorServiceAActivity) {
            mEmojiFragment.setListener(null);
        }

        destroyThis();
        destroyASRResource();
    }

    /**
     * Cancels the main and exception counters and sets them to null. The null matters because
     * timeCountOnFinish, timeCountExOnFinish and clickClose test these fields to tell whether a
     * counter is live. Open yes/no and yes-only dialogs are dismissed as well.
     */
    private void destroyThis() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }

        if (mTimeCountEx != null) {
            mTimeCountEx.cancel();
            mTimeCountEx = null;
        }

        if (mDialogYesNo != null) mDialogYesNo.dismiss();
        if (mDialogYes != null) mDialogYes.dismiss();
    }

    @OnClick({R.id.img_moji, R.id.img_photo, R.id.img_msg, R.id.img_unfold,
            R.id.img_send_trans, R.id.img_trans, R.id.img_ai, R.id.img_gift,
            R.id.ll_trans_from, R.id.img_close, R.id.img_recall, R.id.ll_subtitle})
    public void onClick(View view) {
        // Every button except the message-panel toggle and the send button is guarded by
        // CommonUtil.isNotFastDoubleClick, so a quick second tap is ignored.
        switch (view.getId()) {
            case R.id.img_close://关闭
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickClose();
                }
                break;
            case R.id.img_trans://翻译服务
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The counter goes up before the panel opens, so it counts taps, including
                    // taps that reopen a panel already shown.
                    mUsedTransCount++;
                    clickImgTrans();
                }
                break;
            case R.id.img_gift://打赏
                if (CommonUtil.isNotFastDoubleClick()) {
                    mUsedGiftCount++;
                    ServiceGiftFragment serviceGiftFragment = ServiceGiftFragment.newInstance(mOrderId,
                            mTargetUserId, mTargetUserName);
                    serviceGiftFragment.show(getSupportFragmentManager(), "dialog");
                }
                break;
            case R.id.img_ai://对话服务
                if (CommonUtil.isNotFastDoubleClick()) {
                    mUsedAiCount++;
                    clickImgAi();
                }
                break;
            case R.id.img_moji://表情
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickImgFace();
                }
                break;
            case R.id.img_msg://消息框开关
                // Shows or hides the chat panel and swaps its icon. The unread red dot is cleared
                // on either toggle, because the user has acted on the panel.
                if (mFraMsg.getVisibility() == View.GONE) {
                    mFraMsg.setVisibility(View.VISIBLE);
                    mImgMsg.setImageResource(R.drawable.service_msg_close);
                } else {
                    mFraMsg.setVisibility(View.GONE);
                    mImgMsg.setImageResource(R.drawable.service_msg_open);
                }
                mImgMsgRed.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_send_trans://确定
                // Blank or whitespace-only input does nothing. In translate mode the trimmed text
                // goes to TransFragment and the box keeps its text. Otherwise the text is sent as
                // chat.
                if (!TextUtils.isEmpty(mEdtChatMsg.getText().toString().trim())) {
                    if (mButtonType == TYPE_TRANS) {
                        if (mTransFragment != null) {
                            mTransFragment.getTranslator(mTransFrom, mEdtChatMsg
                                    .getText().toString().trim(), mTransTo);
                            hideInputForce(this);
                        }
                    } else {
                        // The untrimmed text is what gets sent. Only the length check uses the
                        // trimmed text.
                        mSendMsg = mEdtChatMsg.getText().toString();
                        // With no IM client nothing is sent and the text stays in the box.
                        if (WDRCContext.getInstance().getRongIMClient() != null && !TextUtils.isEmpty(mSendMsg) && (mSendMsg.trim()).length() != 0) {
                            // The limit counts trimmed characters. For example, 501 characters
                            // after trimming shows the length toast and leaves the text in the
                            // box, because the clearing finally block is only reached on the send
                            // branch.
                            if ((mSendMsg.trim()).length() > 500) {
                                showToastByStr(getString(R.string.chat_len_onetime, "500"));
                            } else {
                                // The finally block clears the input and mSendMsg even when
                                // sendTextChatMessage throws, so a failed send never leaves stale
                                // text behind.
                                try {
                                    mUsedChatCount++;
                                    sendTextChatMessage(mSendMsg, "WD_SERVICECHATMSG_TEXT");
                                } catch (Exception e) {

                                } finally {
                                    mSendMsg = null;
                                    mEdtChatMsg.setText(null);
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.ll_trans_from://选择翻译语言
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mTransLngWindow != null) {
                        mTransLngWindow.show(mLlTransFrom);
                    }
                }
                break;
            case R.id.img_unfold://收起
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickImgUnFold();
                }
                break;
            case R.id.img_photo://图片
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The picked image paths come back through one of the getImagePathListener
                    // overloads.
                    choosePhoto(9);
                }
                break;
            case R.id.img_recall://请求重拨
                if (CommonUtil.isNotFastDoubleClick()) {
                    showRecallDialog();
                }
                break;
            case R.id.ll_subtitle://字幕开关
                if (CommonUtil.isNotFastDoubleClick()) {
                    // A tap here never flips the switch directly. mIsOpenSubtitles and the switch
                    // change only in sendTutorServiceMsgSuccess, once the open or close message
                    // has gone out. Turning subtitles off asks for confirmation first, and turning
                    // them on sends the open message at once.
                    if (mIsOtherCanNotASR) {
                        showToastByStr(getString(R.string.service_ai_tips_other));
                        return;
                    }
                    if (mIsOpenSubtitles) {
                        if (mDialogYesNo != null && mDialogYesNo.isShowing())
                            mDialogYesNo.dismiss();
                        mDialogYesNo = new ProDialog4YesNo.Builder(this)
                                .setMessage(getString(R.string.service_subtitle_close))
                                .setOkStr(getString(R.string.confirm_dialog))
                                .setCancelStr(getString(R.string.cancel_dialog))
                                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                                    @Override
                                    public void doConfirm() {
                                        sendTutorServiceMsg(mTargetUserId, "", mOrderId, "TUTOR_SERVICE_CAPTION_CLOSE");
                                    }

                                    @Override
                                    public void doCancle() {

                                    }
                                }).build();
                        mDialogYesNo.show();
                    } else {
                        sendTutorServiceMsg(mTargetUserId, "", mOrderId, "TUTOR_SERVICE_CAPTION_OPEN");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both branches return false, so the list still scrolls and the edit box still takes focus
        // after this handler runs.
        switch (v.getId()) {
            // Touching the chat list hides the keyboard and closes the emoji panel.
            case R.id.lv_chat:
                hideInputForce(this);
                if (mImgMoji.isSelected()) {
                    mImgMoji.setSelected(false);
                }
                if (mFraFaceContainer.getVisibility() == View.VISIBLE) {
                    mFraFaceContainer.setVisibility(View.GONE);
                }
                return false;
            case R.id.edt_chat_msg:
                // In translate mode the bar layout is kept and only an open emoji panel is closed.
                if (mButtonType == TYPE_TRANS) {
                    if (mImgMoji.isSelected()) {
                        mImgMoji.setSelected(false);
                        mFraFaceContainer.setVisibility(View.GONE);
                    }
                    return false;
                }
                // In every other mode, touching the input box switches the bar into chat mode.
                // Photo, emoji and fold buttons are shown, the gift, AI and translate tools are
                // hidden, and the box becomes multi-line.
                mImgUnfold.setVisibility(View.VISIBLE);
                mImgPhoto.setVisibility(View.VISIBLE);
                mImgMoji.setVisibility(View.VISIBLE);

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
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 点击对话服务
     */
    private void clickImgAi() {
        // When mIsMeCanNotASR is set, only a toast appears and mButtonType is unchanged. Otherwise
        // the AI recording panel opens and the edit box is hidden completely.
        if (mIsMeCanNotASR) {
            showToastByStr(getString(R.string.service_ai_tips_me));
        } else {
            mButtonType = TYPE_AI;
            setFraContainer(mFraAiContainer);
            mImgUnfold.setVisibility(View.VISIBLE);
            mImgPhoto.setVisibility(View.GONE);
            mImgMoji.setVisibility(View.GONE);

            mImgGift.setVisibility(View.GONE);
            mImgAi.setVisibility(View.GONE);
            mImgTrans.setVisibility(View.GONE);
            mLlTransFrom.setVisibility(View.GONE);

            mFraEdt.setVisibility(View.GONE);
        }
    }

    /**
     * 点击翻译服务
     */
    private void clickImgTrans() {
        // Switches to translate mode. The language chooser is shown, the send button gets the
        // translate icon, and the translate panel is opened through setFraContainer.
        mButtonType = TYPE_TRANS;
        setFraContainer(mFraTransContainer);
        mImgUnfold.setVisibility(View.VISIBLE);
        mImgPhoto.setVisibility(View.GONE);
        mImgMoji.setVisibility(View.GONE);

        mImgGift.setVisibility(View.GONE);
        mImgAi.setVisibility(View.GONE);
        mImgTrans.setVisibility(View.GONE);
        mLlTransFrom.setVisibility(View.VISIBLE);

        mImgSendTrans.setImageResource(R.drawable.service_chat_trans_oval);
        mFraEdt.setVisibility(View.VISIBLE);
        mEdtChatMsg.setSingleLine(false);
    }

    /**
     * 点击表情
     */
    private void clickImgFace() {
        // Toggles the emoji panel. Opening it hides the keyboard and then blocks the UI thread for
        // 100 ms before both containers are made visible.
        if (mImgMoji.isSelected()) {
            mImgMoji.setSelected(false);

            mFraContainer.setVisibility(View.GONE);
            mFraFaceContainer.setVisibility(View.GONE);
        } else {
            mImgMoji.setSelected(true);

            hideInputForce(this);
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            mFraContainer.setVisibility(View.VISIBLE);
            mFraFaceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the bar to its default state. In translate mode the input box and mSendMsg are
     * cleared, and in AI mode there is no text to discard.
     */
    private void clickImgUnFold() {
        hideInputForce(this);
        if (mButtonType == TYPE_AI) {

        } else if (mButtonType == TYPE_TRANS) {
            mEdtChatMsg.setText(null);
            mSendMsg = null;
        }
        // mButtonType goes back to 0 before setFraContainer(null) hides every panel and the outer
        // container. Later touches and keyboard events then act in chat mode.
        mButtonType = 0;
        setFraContainer(null);

        mImgUnfold.setVisibility(View.GONE);
        mImgPhoto.setVisibility(View.GONE);
        mImgMoji.setVisibility(View.GONE);

        mImgGift.setVisibility(View.VISIBLE);
        mImgAi.setVisibility(View.VISIBLE);
        mImgTrans.setVisibility(View.VISIBLE);
        mLlTransFrom.setVisibility(View.GONE);

        mImgSendTrans.setImageResource(R.drawable.service_chat_send);
        mFraEdt.setVisibility(View.VISIBLE);
        mEdtChatMsg.setSingleLine(true);
    }

    /**
     * Picks the leave-confirmation text by checking cases in order, using the billed duration
     * (mServiceTime minus mServiceDuration, the value billingService sends). Example: with
     * mOrderDuration 1500, a billed duration of 1500 or more gives the plain leave text. Below
     * that, a zero reward wins next. Then a running exception counter gives the discount text when
     * otherExTimeOut − mExDuration ≤ 20 (say 30 − 12 = 18) and the half text otherwise. After that
     * the count of earlier drops decides. Nothing is shown when mTutorInfo is null.
     */
    private void clickClose() {
        if (mTutorInfo != null) {
            if ((mServiceTime - mServiceDuration) >= mOrderDuration) {
                showEndDialog(getString(R.string.prepare_tutor_sure_leave));
            } else if (mMoney <= 0) {
                showEndDialog(getString(R.string.service_money_0_a));
            } else if (mTimeCountEx != null) {
                if ((otherExTimeOut - mExDuration) <= 20) {
                    showEndDialog(getString(R.string.service_ex_tutor_discount_a));
                } else {
                    showEndDialog(getString(R.string.service_ex_half_a));
                }
            } else if (mTutorInfo.dropTimes >= 2) {
                showEndDialog(getString(R.string.service_nor_hangup_2_a));
            } else if (mTutorInfo.dropTimes == 1) {
                showEndDialog(getString(R.string.service_nor_hangup_1_a));
            } else {
                showEndDialog(getString(R.string.service_nor_time_a));
            }
        }
    }

    @Override
    protected void setNormalByPing() {
        super.setNormalByPing();
        // The banner change is posted through post2UIRunnable, so the view is touched there
        // whatever thread calls this.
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
        // Ending by your own confirm. mIsException is read from mTimeCountEx here, before
        // destroyThis sets it to null.
        mEndServiceType = "me";
        if (mTimeCountEx != null) {
            mIsException = true;
        } else {
            mIsException = false;
        }
        // Leaves the call channel and stops the counters before billing, so no tick or finish
        // callback can start a second end sequence.
        AgoraCallClient.quiteChannel();
        destroyThis();
        destroyEnd();

        // Chat records are uploaded only when the other side's end message has not arrived;
        // clickClosebyOther skips the upload on that path. upLoadCharMsgBySql builds the JSON
        // inside a post2WorkRunnable, and the presenter call is posted back with post2UIRunnable.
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

        // isClick is true only on this path, which tells the billing request that you ended the
        // session yourself.
        billingService(true, false);
    }

    @Override
    protected void agoraConnected() {
        super.agoraConnected();
        mLlEx.setVisibility(View.GONE);
    }

    @Override
    protected void recallDoConfirmSensors() {
        // Counts every confirmed redial, even when mTutorInfo is null. The report event is built
        // only when mTutorInfo is present.
        mUsedRecallCount++;
        if (mTutorInfo != null) {
            SensorsTutorService item = new SensorsTutorService();
            item.service_lvl = mTutorInfo.service_lvl;
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                item.service_duration = Integer.valueOf(mTutorInfo.duration);
            }
            item.coupon_id = mTutorInfo.coupon_id;
            item.coupon_value = mTutorInfo.coupon_value;
            item.coupon_type = !TextUtils.isEmpty(item.coupon_id) ? mTutorInfo.coupon_type : "";
            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                item.popon_coin = Double.valueOf(mTutorInfo.reward);
            }
            item.target_id = mOrderId;
            item.train_id = mTutorInfo.train_id;
            item.org_id = mTutorInfo.groupId;
            item.plan_id = mTutorInfo.plan_id;
            item.course_id = mTutorInfo.materialId;
            setSensorData("TutorRoom_ReDial", new Gson().toJson(item));
        }
    }

    @Override
    protected void sendTutorServiceMsgSuccess(String tutorServiceType) {
        // The subtitle flag changes only for the two caption message types. The switch is still
        // reset to the current flag for any other type.
        if ("TUTOR_SERVICE_CAPTION_OPEN".equalsIgnoreCase(tutorServiceType)) {
            mIsOpenSubtitles = true;
        } else if ("TUTOR_SERVICE_CAPTION_CLOSE".equalsIgnoreCase(tutorServiceType)) {
            mIsOpenSubtitles = false;
        }
        mSwitchSubtitle.setChecked(mIsOpenSubtitles);
    }

    @Override
    protected void manualASRResult(String result) {
        super.manualASRResult(result);

        // Does nothing for an empty result or while the activity is finishing. Any older dialog is
        // dismissed first, so mCustomDialogFrg always refers to the one being shown.
        if (!TextUtils.isEmpty(result) && !isFinishingActivity()) {
            showToastByStrForTest(result);
            dismissDialog();
            mCustomDialogFrg = new CustomDialogFrg.Builder(this)
                    .view(R.layout.dialog_frg_asr_content)
                    .widthScale(0.9f)
                    .addViewOnclick(R.id.tv_dialog_trans, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The translate button disables itself before the request is sent, so
                            // repeat taps are ignored. The text-only getBaiduTrans overload
                            // re-enables it on every outcome.
                            hideInputForce(TutorServiceAActivity.this);

                            if (mCustomDialogFrg.getContainerView(R.id.edt_content) != null) {
                                String msgContent = ((EditText) mCustomDialogFrg.getContainerView(R.id.edt_content)).getText().toString().trim();
                                if (mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans) != null) {
                                    mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans).setEnabled(false);
                                }
                                getBaiduTrans(msgContent);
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
                    }).build();
            ((EditText)mCustomDialogFrg.getContainerView(R.id.edt_content)).setText(result);
            mCustomDialogFrg.show(getSupportFragmentManager());
        }
    }

    @Override
    public void OnClickListener() {
        // Swaps the translate direction on each call. Example: native "Chinese" and other
        // "English" start as Chinese→English. One call sets the flag to false and gives
        // English→Chinese, and a second call restores Chinese→English.
        mIsNativeToOther = !mIsNativeToOther;
        if (mIsNativeToOther) {
            mTransFrom = mNativeLng;
            mTransTo = mOtherLng;
        } else {
            mTransFrom = mOtherLng;
            mTransTo = mNativeLng;
        }
        setTransLng(mTransFrom, mTvTransFrom);
        setTransLng(mTransTo, mTvTransTo);

        if (mTransLngWindow != null) {
            // The window gets the pair in (to, from) order, the same order initTransLngWindow
            // uses, and is closed if it is open.
            mTransLngWindow.setTextView(mTransTo, mTransFrom);
            if (mTransLngWindow.isShowing()) {
                mTransLngWindow.dismiss();
            }
        }
    }

    @Override
    protected void timeCountExOnTick(int second) {
        super.timeCountExOnTick(second);
        // The exception banner is shown on each tick. Its text depends on whether your own
        // connection dropped, the other side's did, or neither flag is set, and the counter shows
        // the remaining seconds.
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
        // Only acts when the exception counter is still set. If destroyThis has already cleared
        // it, the screen simply finishes without billing.
        if (mTimeCountEx != null) {
            mEndServiceType = "normal";
            mIsException = true;
            L.i(TAG, "T_A timeCountExOnFinish = " + (int) mExReason);
            destroyThis();

            // As in closeDoConfirm, records are uploaded only when the other side's end message
            // has not arrived.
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

            // Reason codes 1 and 4 each get their own toast; any other reason ends without one.
            if (mExReason == 1) {
                showToastByID(R.string.service_service_has_ended_ex);
            } else if (mExReason == 4) {
                showToastByID(R.string.service_call_ended_history);
            }
            // isOtherEx is true only on this path, marking that the session ended because the
            // exception counter ran out.
            billingService(false, true);
        } else {
            L.e(TAG, "T_A timeCountExOnFinish mTimeCountEx == null");
            finishAll();
        }
    }

    @Override
    protected void timeCountOnTick(int second) {
        super.timeCountOnTick(second);
        String time = DateFormatUtils.showTimeCount(second);
        mTvTime.setText(time);

        // The exception banner is hidden on every main tick while no exception counter is running.
        // This covers the case where the connection recovered without setNormalByPing or
        // agoraConnected being called.
        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }

        // Extends the session once, when the remaining count reaches 20. haveRenew is set first so
        // this cannot run again, and it starts as true when the launch extra "extar_is_subscibe"
        // was true, which skips the extension entirely.
        if (second == 20 && !haveRenew) {
            haveRenew = true;

            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            // The old counter is replaced by one counting from mServiceDuration + mRenewalTime,
            // and the same amount is added to mServiceTime. Example: with mRenewalTime 600,
            // mServiceTime 1500 becomes 2100, so the billed duration keeps counting up without a
            // jump.
            mExtendTime++;
            mServiceTime += mRenewalTime;
            mTimeCount = new TimeCount(mServiceDuration + mRenewalTime);
            mTimeCount.start();
            if (mTutorInfo != null) {
                SensorsTutorService item = new SensorsTutorService();
                item.service_lvl = mTutorInfo.service_lvl;
                if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                    item.service_duration = Integer.valueOf(mTutorInfo.duration);
                }
                item.coupon_id = mTutorInfo.coupon_id;
                item.coupon_value = mTutorInfo.coupon_value;
                item.coupon_type = !TextUtils.isEmpty(item.coupon_id) ? mTutorInfo.coupon_type : "";
                if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                    item.popon_coin = Double.valueOf(mTutorInfo.reward);
                }
                item.target_id = mOrderId;
                item.train_id = mTutorInfo.train_id;
                item.org_id = mTutorInfo.groupId;
                item.plan_id = mTutorInfo.plan_id;
                item.course_id = mTutorInfo.materialId;
                setSensorData("TutorRoom_Extend", new Gson().toJson(item));
            }
        }

        // One-time reminder when the billed duration equals mOrderDuration + 60 exactly. Example:
        // with mOrderDuration 1500 it fires on the tick where the difference is 1560. Any open
        // dialog is dismissed before it is shown.
        if ((mServiceTime - mServiceDuration) == (mOrderDuration + 60)) {
            String msg;
            if (mMoney <= 0) {
                msg = getString(R.string.service_tutor_renew_tips_a_0);
            } else {
                msg = getString(R.string.service_tutor_renew_tips_a);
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
        // Only acts when the main counter is still set. If an earlier end path has already cleared
        // it through destroyThis, this just finishes the screen.
        if (mTimeCount != null) {
            mEndServiceType = "normal";

            if (mTimeCountEx != null) {
                mIsException = true;
            } else {
                mIsException = false;
            }

            destroyThis();

            // Unlike closeDoConfirm, this path uploads the records whether or not the other side's
            // end message has arrived.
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

            billingService(false, false);
        } else {
            L.e(TAG, "T_A timeCountOnFinish mTimeCount == null");
            finishAll();
        }
    }

    @Override
    public void onLongClickListener(View v, final int position, final int messageId, final String messageContent, final String trans, final boolean isMeFlag, final ImageView loadImg, final int type, String imagePath) {
        // Long-press on a message row opens the copy/translate menu. The row's spinner ImageView
        // is passed along so the translation flow can show and hide it.
        showChildQuickDialog(position, messageId, messageContent, trans, isMeFlag, loadImg, type);
    }

    @Override
    public void onClickPicture(String imgurl) {
        showImage(imgurl);
    }

    @Override
    public void onReSendMsg(final Message chat_info, final int position) {
        reSendMessageDialog(chat_info, position);
    }

    @Override
    public void iEmojiResult(int position, int newPosition) {
        // Cell 20 of an emoji page acts as a backspace rather than inserting anything. With the
        // cursor at 0 there is nothing before it to delete, so nothing happens.
        if (position == 20) {
            int selectionCursor = mEdtChatMsg.getSelectionStart();
            String content = mEdtChatMsg.getText().toString();
            if (selectionCursor > 0) {
                // When the character before the cursor is "]", the whole bracketed token back to
                // the last "[" before it is removed. In every other case, or with no "[" before
                // it, a single character is deleted.
                if ("]".equals(content.substring(selectionCursor - 1, selectionCursor))) {
                    int index = content.lastIndexOf("[", selectionCursor - 1);
                    if (index < 0) {
                        index = selectionCursor - 1;
                    }
                    mEdtChatMsg.getText().delete(index, selectionCursor);
                } else {
                    mEdtChatMsg.getText().delete(selectionCursor - 1, selectionCursor);
                }
            }
        } else {
            // The key index is page × 20 + cell, and cells past the end of the key list are
            // ignored. Example: page 1, cell 3 inserts key 23 at the cursor and moves the cursor
            // to just after it.
            if (mFaceMapKeys.size() - 1 < newPosition * 20 + position) {
                return;
            }

            String content = mEdtChatMsg.getText().toString();
            int CurIndex = mEdtChatMsg.getSelectionStart();
            StringBuilder sb = new StringBuilder(content);
            sb.insert(CurIndex, mFaceMapKeys.get(newPosition * 20 + position));
            mEdtChatMsg.setText(sb.toString());
            mEdtChatMsg.setSelection(CurIndex
                    + mFaceMapKeys.get(newPosition * 20 + position).length());
        }
    }

    @Override
    public void getImagePathListener(String path) {
        // Single image: the file name is the current milliseconds joined to the device id, and 0
        // is used as the item number for the thumbnail file name.
        String qiniufileName = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId();
        String qiniufull = "http://image1.cdn.example/" + qiniufileName;
        putQiNiu(path, qiniufull, qiniufileName, 0);
    }

    @Override
    public void getImagePathListener(final List<String> path) {
        // Several images: each gets a 400 ms gap and its loop index appended to the file name, so
        // two images picked in the same millisecond still get different names. Errors in the loop
        // are swallowed.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (path != null && path.size() > 0) {
                        for (int i = 0; i < path.size(); i++) {
                            final String qiniufileName = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId() + i;
                            final String qiniufull = "http://image1.cdn.example/" + qiniufileName;
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The loop index is copied into a final local so the posted runnable
                            // uploads the matching path and item number.
                            final int finalI = i;
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    putQiNiu(path.get(finalI), qiniufull, qiniufileName, finalI);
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
        // Pressing the record button resets the inherited cancel and end flags and marks a manual
        // recognition as started. iActionUp and iActionCancel then set the end or cancel flag.
        showToastByStrForTest("iActionDown");
        mManualASRCancel = false;
        mManualASREnd = false;
        mManualASRStart = true;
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
    public void setPresenter(TutorServiceContract.Presenter presenter) {

    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Scroll state 0 is SCROLL_STATE_IDLE. When the list comes to rest with its first
            // child's top at 0, the pull-down view starts its top scroll.
            switch (scrollState) {
                case 0:
                    View firstVisibleItemView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        mChatPullDownView.startTopScroll();
                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mChatPullDownView != null)
                mChatPullDownView
                        .setIsCloseTopAllowRefersh(IsCloseTopAllowRefersh);
        }
    };

    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {

        @Override
        public void refreshData() {

        }
    };

    private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {
        @Override
        public boolean getIsListViewToBottom() {
            // Reports the list as at the bottom when there is no adapter yet, or when the last
            // child fits inside the list height and the last visible position is the adapter's
            // last item, including the header row.
            return mMsgAdapter == null
                    || ((mLvChat.getChildAt(mLvChat.getChildCount() - 1).getBottom()) <= mLvChat
                    .getHeight() && (mLvChat.getLastVisiblePosition()) == (mLvChat
                    .getAdapter().getCount() - 1));
        }
    };

    private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {

        @Override
        public boolean getIsListViewToTop() {
            // Reports the list as at the top when the child found by
            // mLvChat.getChildAt(mLvChat.getFirstVisiblePosition()) exists and its top edge is at
            // 0.
            View firstVisibleItemView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            return (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0);
        }
    };

    private void finishAll() {
        // Clears the saved resume snapshot and the stored tutor info so a later launch does not
        // resume this finished session. The image viewer opened from this chat is closed before
        // this screen finishes.
        PreferenceUtils.setPrefString(TutorServiceAActivity.this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(TutorServiceAActivity.this, "service_other_info", "");
        appManager.finishActivity(ImagePagerActivity.class);
        finish();
    }

    private void initView() {
        // The keyboard watcher is attached to the root layout, so onSoftKeyboardOpened and
        // onSoftKeyboardClosed drive the panel and margin changes below.
        mManager = new SoftKeyBroadManager(mFraAll);
        mManager.addSoftKeyboardStateListener(this);
        mSwitchSubtitle.setChecked(mIsOpenSubtitles);
        mMessageList = new ArrayList<Message>();
        mLvHeadView = getLayoutInflater().inflate(R.layout.chat_list_header,
                null);
        mLvChat.addHeaderView(mLvHeadView);
        mLvChat.setOnScrollListener(mOnScrollListener);
        mLvChat.setOnTouchListener(this);
        // In normal transcript mode the list scrolls to new items only when its last item was
        // already visible, which matches the near-bottom rule of receiveChatMessage.
        mLvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);
        // Posted so the selection is applied after the list has been laid out.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mLvChat.getCount());
            }
        });
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView
                .setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
        mChatPullDownView.setOnListViewTopListener(mOnListViewTopListener);
        mChatPullDownView
                .setOnListViewBottomListener(mOnListViewBottomListener);
        mEdtChatMsg.setOnTouchListener(this);
        // Both languages must be set before initTrans below copies them into mTransFrom and
        // mTransTo.
        mNativeLng = WDApp.getInstance().getUserInfo2().nativeLanguage;
        mOtherLng = WDApp.getInstance().getUserInfo2().otherLanguage;
        //话题
        initTopic();
        //翻译
        initTrans();
        //录音
        initRecord();
        // 表情
        initFace();
    }

    private void initData() {
        // A true subscription extra presets haveRenew, which turns off the automatic extension in
        // timeCountOnTick.
        haveRenew = getIntent().getBooleanExtra("extar_is_subscibe", false);
        AppConfigsInfo.getInstance().setCheckPlan(true);
        mNativeLng = WDApp.getInstance().getUserInfo2().nativeLanguage;
        mPresenter = new TutorServicePresenter(this, this);
        setIGetImagePathListener(this);
        mMaterialUrl = getIntent().getStringExtra("extra_material_url");
        mOrderType = getIntent().getStringExtra("extra_order_type");
        mTutorInfo = (TutorInfo) getIntent().getSerializableExtra("extra_tutor_info");
        OrderDetailResponse.OrderDetailInfo orderDetailInfo = (OrderDetailResponse.OrderDetailInfo) getIntent().getSerializableExtra("extra_orderdetailinfo");

        // Without TutorInfo the target, order id, reward and duration all keep their inherited
        // defaults, and the header shows no name or avatar.
        if (mTutorInfo != null) {
            mTargetUserId = mTutorInfo.userId;
            mTargetUserName = mTutorInfo.name;
            mTargetUserHead = mTutorInfo.avatar;

            if (!TextUtils.isEmpty(mMaterialUrl)) {
                mTutorInfo.material_content_url = mMaterialUrl;
            }

            mOrderId = mTutorInfo.order_id;

            mServiceCode = "Tutor";

            mBuildVersion = mTutorInfo.clientBuildInfo;
            AgoraLogUtils.saveAgoraLog(TAG, "initParams", "onCreate", "current build version :13" +
                    ";target build version :" + mBuildVersion, mOrderId, mOrderType);
            try {
                // A malformed reward is logged and leaves mMoney at 0, so the zero-money texts are
                // used later.
                if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                    mMoney = Double.valueOf(mTutorInfo.reward);
                }
            } catch (Exception e) {
                L.e(TAG, "mMoney ex: ", e);
            }
            // At start the order length, mServiceTime and the first billing section are the same
            // value. Example: duration "1500" gives mServiceTime 1500, mOrderDuration 1500 and
            // sections [1500, mRenewalTime].
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                mServiceTime = Integer.valueOf(mTutorInfo.duration);
                mOrderDuration = mServiceTime;
                mRenewalSecList.add(mServiceTime);
                mRenewalSecList.add(mRenewalTime);
            }

            mTvName.setText(mTargetUserName);
            CommonUtil.getUPic(this, mTargetUserHead, mCivAvatar);
            AgoraLogUtils.saveAgoraLog(TAG, "initParams", "onCreate", "current build version :13" +
                    ";target build version :" + mBuildVersion, mOrderId, mOrderType);
        }

        // Saved so the tutor info can be read again after the process is killed. finishAll clears
        // it.
        PreferenceUtils.setPrefString(this, "service_other_info", new Gson().toJson(mTutorInfo));

        // Resume path, taken only when the intent carries an order-detail object. A saved snapshot
        // restores the renewal flag, service time and billing sections, starts a counter for the
        // time left, and triggers a redial. When there is no snapshot, no counter is started on
        // this path.
        if (orderDetailInfo != null) {
            try {
                mMaterialUrl = mTutorInfo.material_content_url;
                String cacheStr = PreferenceUtils.getPrefString(this, "service_time_to_again", "");
                if (!TextUtils.isEmpty(cacheStr)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(cacheStr, OrderCrashInfo.class);
                    if (orderCrashInfo != null) {
                        haveRenew = orderCrashInfo.isHaveRenew();
                        mServiceTime = orderCrashInfo.getServiceTime();
                        String sections = orderCrashInfo.getSections();
                        if (!TextUtils.isEmpty(sections)) {
                            if (mRenewalSecList != null) {
                                mRenewalSecList.clear();
                            }
                            // Sections are stored as comma-separated integers. For example
                            // "1500,600" becomes [1500, 600]. The list is cleared first so the
                            // defaults added above are not billed twice.
                            String[] split = sections.split(",");
                            if (split != null && split.length > 0) {
                                for (int i = 0; i < split.length; i++) {
                                    mRenewalSecList.add(Integer.valueOf(split[i]));
                                }
                            }
                        }
                        // Time left is the saved remaining duration minus the wall-clock time
                        // since the snapshot. Example: 900 s saved and 30000 ms gone gives 900000
                        // − 30000 = 870000 ms, which is 870 s after the division below.
                        long servicetime = (orderCrashInfo.getServiceDuration() * 1000L) - (System.currentTimeMillis() - orderCrashInfo.getCurrentTimeMillis());
                        servicetime = servicetime / 1000;
                        String recallTime = String.valueOf(servicetime);
                        showToastByStrForTest(recallTime);

                        mTimeCount = new TimeCount(Integer.valueOf(recallTime));
                        mTimeCount.start();

                        if (mTutorInfo != null) {
                            SensorsTutorService item = new SensorsTutorService();
                            item.service_lvl = mTutorInfo.service_lvl;
                            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                                item.service_duration = Integer.valueOf(mTutorInfo.duration);
                            }
                            item.coupon_id = mTutorInfo.coupon_id;
                            item.coupon_value = mTutorInfo.coupon_value;
                            item.coupon_type = !TextUtils.isEmpty(item.coupon_id) ? mTutorInfo.coupon_type : "";
                            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                                item.popon_coin = Double.valueOf(mTutorInfo.reward);
                            }
                            item.target_id = mOrderId;
                            item.train_id = mTutorInfo.train_id;
                            item.org_id = mTutorInfo.groupId;
                            item.plan_id = mTutorInfo.plan_id;
                            item.course_id = mTutorInfo.materialId;
                            setSensorData("TutorRoom_Reback", new Gson().toJson(item));
                        }

                        // The redial is delayed by 2000 ms instead of running at once during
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

            showToastByID(R.string.service_be_resumed);
        } else {
            // A fresh session counts down from mServiceTime, which was set from the tutor's
            // duration above.
            mTimeCount = new TimeCount(mServiceTime);
            mTimeCount.start();
        }

        // Must follow the resume block, because that block may have replaced mMaterialUrl from
        // mTutorInfo.
        initH5();

        // The adapter wraps the same mMessageList object, so every add or set in this class shows
        // up after refresh or notifyDataSetChanged.
        mMsgAdapter = new ChatPalMsgAdapter(this, mTargetUserId, mTargetUserHead,
                mMessageList, true);
        mMsgAdapter.setCustomListener(this);
        mLvChat.setAdapter(mMsgAdapter);

        //ASR
        initASR(this, true);

        // History is loaded last, so the adapter already exists when the posted refresh arrives.
        getHistoryMsgListBySql();
    }

    private void initH5() {
        //加载h5
        mH5Fragment = H5Fragment.newInstance(mMaterialUrl, mTargetUserId, "Tutor",
                H5Fragment.Service_Role.Student.name());
        replaceFragment(R.id.fra_h5_container, mH5Fragment);
    }

    private void initTopic() {
        // The topic card and its container are always hidden on this screen.
        mImgTopicCard.setVisibility(View.GONE);
        mFraTopiccardContainer.setVisibility(View.GONE);
    }

    private void initTrans() {
        // Starts as native→other, matching the initial true value of mIsNativeToOther.
        mTransFrom = mNativeLng;
        mTransTo = mOtherLng;
        setTransLng(mTransFrom, mTvTransFrom);
        setTransLng(mTransTo, mTvTransTo);
        initTransLngWindow();

        mTransFragment = TransFragment.newInstance("");
        replaceFragment(R.id.fra_trans_container, mTransFragment);
    }

    private void initRecord() {
        // The record fragment reports back through this activity's iActionDown, iActionUp and
        // iActionCancel. onDestroy detaches it again.
        mAiFragment = AiFragment.newInstance(60, "");
        mAiFragment.setIRecordResult(this);
        replaceFragment(R.id.fra_ai_container, mAiFragment);
    }

    private void initFace() {
        // Keys and values are read from the face map in the same iteration order. The emoji grid
        // draws from the values, and iEmojiResult picks the key at the same index.
        Set<String> strings = AppConfigsInfo.getInstance().getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<>();
        mFaceMapKeys.addAll(strings);
        ArrayList<Integer> faceList = new ArrayList<>();
        faceList.addAll(AppConfigsInfo.getInstance().getFaceMap().values());
        mEmojiFragment = EmojiFragment.newInstance(faceList);
        mEmojiFragment.setListener(this);
        replaceFragment(R.id.fra_face_container, mEmojiFragment);
    }

    /**
     * 设置翻译语言
     *
     * @param lng
     */
    private void setTransLng(String lng, TextView textView) {
        // Matching ignores case. A language not listed here leaves the label's current text
        // unchanged.
        if ("Chinese".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.ch));
        } else if ("English".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.en));
        } else if ("Japanese".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.jp));
        } else if ("Korean".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.ko));
        } else if ("Spanish".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.sp));
        } else if ("Russian".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.ru));
        } else if ("Vietnamese".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.vi));
        } else if ("French".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.fr));
        } else if ("German".equalsIgnoreCase(lng)) {
            textView.setText(getString(R.string.de));
        }
    }

    private void initTransLngWindow() {
        // The activity serves as both the window's context and its click listener, which receives
        // OnClickListener when the user swaps languages.
        mTransLngWindow = new TransLngWindow(this, this);
        mTransLngWindow.setTextView(mTransTo, mTransFrom);
    }

    private Bitmap gaussionGfit() {
        // Grabs the whole window from the decor view's drawing cache and copies it into a new
        // bitmap before the cache is destroyed, then returns a blurred version at scale 1.0.
        View decorview = getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(decorview.getDrawingCache());
        decorview.destroyDrawingCache();
        return GaussionBlurUtils.doBlur(TutorServiceAActivity.this, bitmap, 1.0f);
    }

    private void LoadMoreChats(final int lastMessageId, final Conversation.ConversationType conversationType) {
    }

    /**
     * Scrolls to the last message. Because the header row sits at position 0, index size() is the
     * final message row; for example, 5 messages select position 5. The call is posted so it runs
     * after the adapter change has been laid out.
     */
    private void goListViewBottom() {
        if (mMessageList != null) {
            final int poss = mMessageList.size();
            if (mLvChat != null) {
                mLvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvChat.setSelection(poss);
                    }
                });
            }
        }
    }

    /**
     * Hides the AI, translate and emoji panels first. Passing one of those three therefore always
     * leaves it and the outer container visible, while passing null hides the outer container.
     */
    private void setFraContainer(FrameLayout container) {
        if (mFraAiContainer.getVisibility() == View.VISIBLE) {
            mFraAiContainer.setVisibility(View.GONE);
        }
        if (mFraTransContainer.getVisibility() == View.VISIBLE) {
            mFraTransContainer.setVisibility(View.GONE);
        }
        if (mFraFaceContainer.getVisibility() == View.VISIBLE) {
            mFraFaceContainer.setVisibility(View.GONE);
        }
        if (container != null && container.getVisibility() == View.GONE) {
            mFraContainer.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else {
            mFraContainer.setVisibility(View.GONE);
        }
    }

    private void clickClosebyOther() {
        // Ending because the other side sent its end message. A toast tells the user, the channel
        // and counters are stopped as in closeDoConfirm, and billing runs without uploading
        // records on this path.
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

    private void billingService(boolean isClick, boolean isOtherEx) {
        BillingRequest billingRequest = new BillingRequest();
        // The billed duration is mServiceTime − mServiceDuration, and the exception time is
        // otherExTimeOut − mExDuration. Both are sent together with the reason and occurrence time
        // from the inherited fields.
        billingRequest.setServiceDuration(mServiceTime - mServiceDuration);
        billingRequest.setOrderId(mOrderId);
        billingRequest.setUserId(WDApp.getInstance().getLoginUserId2());
        billingRequest.setReason(mExReason);
        billingRequest.setExDuration(otherExTimeOut - mExDuration);
        billingRequest.setOccurredTime(mOccurredTime);
        billingRequest.setOrderType(mOrderType);
        if (mRenewalSecList != null && mRenewalSecList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // Joins the sections with commas and removes the trailing one. For example [1500, 600]
            // becomes "1500,600". An empty list leaves sections unset.
            for (int i = 0; i < mRenewalSecList.size(); i++) {
                stringBuffer.append(mRenewalSecList.get(i) + "");
                stringBuffer.append(",");
            }
            String substring = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
            billingRequest.setSections(substring);
        }

        billingRequest.setClick(isClick);
        billingRequest.setOtherEx(isOtherEx);

        if (mPresenter != null) mPresenter.postBilling(billingRequest);
    }

    private void showChildQuickDialog(final int position, final int messageId, final String messageContent,
                                      final String messageTrans, final boolean isMeFlag, final ImageView loadImg,
                                      final int chatType) {
        // Options are built only for chatType 1. Translate is offered only for the other side's
        // messages that have no translation yet, so item 1 appears only in that case.
        String[] quickOptions = null;

        if (chatType == 1) {
            if (!TextUtils.isEmpty(messageTrans) || isMeFlag) {
                quickOptions = new String[]{getString(R.string.copy)};
            } else {
                quickOptions = new String[]{getString(R.string.copy),
                        getString(R.string.translate)};
            }

        }

        new AlertDialog.Builder(this).setItems(quickOptions,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 always copies the text. Translate runs only on item 1 with the
                        // same conditions used to offer it, and the network check sends the error
                        // message before any request starts.
                        if (0 == which) {
                            copyFromEditText(messageContent);
                        }
                        if (1 == chatType) {
                            if (TextUtils.isEmpty(messageTrans) && !isMeFlag
                                    && 1 == which) {
                                if (!WDApp.getInstance().CheckNetwork()) {
                                    weakReferHandler.obtainMessage(TRANSLATE_NETERROR,
                                            loadImg).sendToTarget();
                                    return;
                                }
                                weakReferHandler.obtainMessage(TRANSLATE_LOADING,
                                        loadImg).sendToTarget();
                                getBaiduTrans(loadImg, position, messageId, messageContent);
                            }
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }

    // 复制
    private void copyFromEditText(final String str) {
        // Puts the message text on the system clipboard as plain text and confirms with a toast.
        ClipboardManager cmbCopy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cdCopy = ClipData.newPlainText("simple text", str);
        cmbCopy.setPrimaryClip(cdCopy);
        showToastByID(R.string.chat_adapter_copy_tip);
    }

    /**
     * Translates a received message into the user's native language. The response segments are
     * joined and posted as TRANSLATE_COMPLETED with the list position and message id, so
     * updateTrans can store the translation.
     */
    private void getBaiduTrans(final ImageView loadImg, final int position,
                               final int messageId, final String trans_text) {
        Map<String, String> map = new HashMap<>();
        map.put("query", trans_text);
        map.put("to", WDApp.getInstance().getUserInfo2().nativeLanguage);
        MainHttp.getInstance().postTranslator(map, new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        TranslateResponse translateResponse = response.body();
                        if (translateResponse != null && translateResponse.code == 200 && translateResponse.result != null) {
                            mSendAiCount++;
                            List<TranslateResponse.TransInfo> trans_result = translateResponse.result.trans_result;
                            if (trans_result != null && trans_result.size() > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < trans_result.size(); i++) {
                                    sb.append(trans_result.get(i).dst).append("\n");
                                }
                                // Segments are joined with newlines and the final newline is
                                // removed. For example "a" and "b" give "a\nb".
                                String result = sb.deleteCharAt(sb.length() - 1).toString();
                                android.os.Message message = weakReferHandler.obtainMessage(TRANSLATE_COMPLETED, loadImg);
                                message.arg1 = position;

                                Bundle bundle = new Bundle();
                                bundle.putInt("chatid", messageId);
                                bundle.putString("result", result);
                                message.setData(bundle);
                                message.sendToTarget();
                                return;
                            }
                        }
                    }
                    // A non-success HTTP status, a code other than 200, a null result or an empty
                    // segment list all end here and only hide the spinner.
                    weakReferHandler.obtainMessage(TRANSLATE_ERROR, loadImg).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getBaiduTrans", t);
                weakReferHandler.obtainMessage(TRANSLATE_ERROR, loadImg).sendToTarget();
            }
        });
    }

    /**
     * Translates the edited speech result into the user's other language. If it succeeds, the
     * original and the translation are sent together as one chat message. Empty text sends nothing
     * and leaves the dialog's translate button disabled.
     */
    private void getBaiduTrans(final String trans_text) {
        if (!TextUtils.isEmpty(trans_text)) {
            Map<String, String> map = new HashMap<>();
            map.put("query", trans_text);
            map.put("to", WDApp.getInstance().getUserInfo2().otherLanguage);
            MainHttp.getInstance().postTranslator(map, new Callback<TranslateResponse>() {
                @Override
                public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            TranslateResponse translateResponse = response.body();
                            if (translateResponse != null && translateResponse.code == 200 && translateResponse.result != null) {
                                List<TranslateResponse.TransInfo> trans_result = translateResponse.result.trans_result;
                                if (trans_result != null && trans_result.size() > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < trans_result.size(); i++) {
                                        sb.append(trans_result.get(i).dst).append("\n");
                                    }
                                    String result = sb.deleteCharAt(sb.length() - 1).toString();
                                    // The message is the original text, a "-------" separator
                                    // line, then the translation, each on its own line.
                                    sendTextChatMessage(trans_text + "\n-------\n" + result, "WD_SERVICECHATMSG_TEXT");

                                    enabledDialogFrgConfirm();
                                    dismissDialog();
                                    return;
                                }
                            }
                        }
                        // A failed or empty response re-enables the button and closes the dialog,
                        // so the user can start a new recording.
                        enabledDialogFrgConfirm();
                        dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        enabledDialogFrgConfirm();
                        dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<TranslateResponse> call, Throwable t) {
                    // On a network failure the button is re-enabled but the dialog stays open, so
                    // the same text can be sent for translation again.
                    L.e(TAG, "onFailure: getBaiduTrans", t);
                    enabledDialogFrgConfirm();

                    showToastByStrForTest("getBaiduTrans onFailure");
                }
            });
        }
    }

    /**
     * Only acts while the activity is not finishing and the dialog still holds its translate
     * button.
     */
    private void enabledDialogFrgConfirm() {
        if (!isFinishingActivity() && mCustomDialogFrg != null &&
                mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans) != null) {
            mCustomDialogFrg.getContainerView(R.id.tv_dialog_trans).setEnabled(true);
        }
    }

    private void dismissDialog() {
        // Skipped while finishing. dismissAllowingStateLoss lets the dialog close even after the
        // activity's state has been saved.
        if (!isFinishingActivity()) {
            hideInputForce(this);
            if(mCustomDialogFrg!=null){
                mCustomDialogFrg.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * position is the index into mMessageList passed through the handler's arg1. The translation
     * is stored in the message's extra JSON with any other extra fields kept. A message with no
     * extra gets no translation stored, but the adapter is still notified.
     */
    private void updateTrans(int position, int chatid, String msg) {
        if (mMessageList == null || mMessageList.size() == 0 || position < 0)
            return;
        Message chat_info = mMessageList.get(position);
        if (chat_info == null) return;
        MessageContent oneUsers = chat_info.getContent();
        if (oneUsers instanceof WDServiceChatMessage) {
            WDServiceChatMessage chat_msg = (WDServiceChatMessage) oneUsers;
            if (!TextUtils.isEmpty(chat_msg.getExtra())) {
                MsgExtraInfo info = new Gson().fromJson(chat_msg.getExtra(), MsgExtraInfo.class);
                info.setTrans(msg);
                String jsonStr = new Gson().toJson(info);
                chat_msg.setExtra(jsonStr);
            }

            chat_info.setContent(chat_msg);
            mMessageList.set(position, chat_info);
            mMsgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Collects every image message's URL in list order and finds the tapped one among them.
     * Example: images A, B and C with B tapped give index 1 and the URLs [A, B, C]. The viewer
     * opens only when the tapped URL is found.
     */
    private void showImage(String tag) {
        int select = -1;
        int pos = -1;
        if (!TextUtils.isEmpty(tag)) {
            if (mMessageList != null && mMessageList.size() > 0) {

                int sizelen = mMessageList.size();
                StringBuilder tagsb = new StringBuilder();
                for (int icx = 0; icx < sizelen; icx++) {
                    Message chat_info = mMessageList.get(icx);
                    MessageContent oneUsers = chat_info.getContent();
                    if (oneUsers instanceof WDServiceChatMessage) {
                        WDServiceChatMessage chat_msg = (WDServiceChatMessage) oneUsers;
                        if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE",
                                chat_msg.getType())) {
                            select++;
                            if (tag.equals(chat_msg.getContent())) {
                                pos = select;
                            }
                            tagsb.append(chat_msg.getContent());
                            tagsb.append(";");
                        }
                    }
                }
                if (pos >= 0) {
                    // The URLs were joined with ";" separators, and the last one is removed here
                    // before the string is split back into the array passed to the viewer.
                    if (tagsb.length() > 1) {
                        tag = tagsb.substring(0, tagsb.length() - 1);
                    } else {
                        return;
                    }

                    String[] urls = tag.split(";");
                    Intent intent = new Intent(this, ImagePagerActivity.class);
                    intent.putExtra("image_urls", urls);
                    intent.putExtra("image_index", pos);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Saves a local row before sending, adds the message to the list, then sends it. The sequence
     * matters because the row id must be in the extra JSON before sending: updateMessageSentStatus
     * finds the message by that id when the send result comes back.
     */
    private void sendTextChatMessage(final String text, String serviceChatMessageType) {
        final WDServiceChatMessage textMessage = WDServiceChatMessage.obtain(text);
        textMessage.setUserInfo(mMsgUserInfo);
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        textMessage.setExtra(new Gson().toJson(msgExtraInfo));
        textMessage.setType(serviceChatMessageType);

        Message chat_info = new Message();
        chat_info.setMessageDirection(Message.MessageDirection.SEND);
        chat_info.setSentTime(System.currentTimeMillis());
        chat_info.setSenderUserId(String.valueOf(mLoginUserId));
        chat_info.setSentStatus(Message.SentStatus.SENDING);

        // Passing −100L as the id saves a new row; the returned id becomes both the message id and
        // the extra's messageId.
        int msgid = saveChatMegInfoSendBySql(chat_info, 0, -100L);
        L.i(TAG, "msgid = " + msgid);
        chat_info.setMessageId(msgid);

        // The extra is parsed and written out again so the messageId can be added while the order
        // id already stored in it is kept.
        if (!TextUtils.isEmpty(textMessage.getExtra())) {
            MsgExtraInfo info = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);
            if (msgExtraInfo != null) {
                info.setMessageId(msgid);
            }
            textMessage.setExtra(new Gson().toJson(info));
        }

        chat_info.setContent(textMessage);
        // The message shows right away with sending status, and the send callbacks later change it
        // to sent or failed.
        mMessageList.add(chat_info);
        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);

        // onSuccess and onError mark the matching list entry as sent or failed, and onError also
        // logs the error code when there is one.
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, textMessage, new IRongCallback
                .ISendMessageCallback() {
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

                if (errorCode != null)
                    L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
            }
        });
    }

    /**
     * Sends an image message that putQiNiu has already added to the list. Its extra already
     * carries the row id, so the callbacks update that same entry.
     */
    private void sendImageChatMessage(final WDServiceChatMessage chat_message) {
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, chat_message, new IRongCallback
                .ISendMessageCallback() {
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

    /**
     * Finds the list entry whose extra messageId matches the result message and saves its new
     * state. SENT becomes 1, FAILED becomes 2, and anything else becomes 0. The state goes into
     * both the extra JSON and the database row.
     */
    private void updateMessageSentStatus(Message message, Message.SentStatus receivedStatus) {
        if (mMessageList == null || mMessageList.size() == 0)
            return;

        int sizelen = 0;
        // Stays −1 when the result carries no readable extra; only an entry whose stored messageId
        // is also −1 would then match.
        int mtAppMessageId = -1;

        if (message.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage chat_msg = (WDServiceChatMessage) message.getContent();
            if (!TextUtils.isEmpty(chat_msg.getExtra())) {
                MsgExtraInfo info = new Gson().fromJson(chat_msg.getExtra(), MsgExtraInfo.class);
                if (info != null) {
                    mtAppMessageId = info.getMessageId();
                    L.i(TAG, "updateMessageSentStatus messageId=" + mtAppMessageId);
                }
            }
        }

        sizelen = mMessageList.size();
        // Scans from the newest entry back and only looks at sent messages of the chat type. The
        // first match is updated and the loop stops.
        for (int icx = sizelen - 1; icx >= 0; icx--) {

            Message chat_info = mMessageList.get(icx);
            Message.MessageDirection direction = chat_info.getMessageDirection();

            if (chat_info.getContent() instanceof WDServiceChatMessage
                    && direction == Message.MessageDirection.SEND) {
                WDServiceChatMessage chat_message = (WDServiceChatMessage) chat_info.getContent();

                if (!TextUtils.isEmpty(chat_message.getExtra())) {
                    MsgExtraInfo info = new Gson().fromJson(chat_message.getExtra(), MsgExtraInfo.class);
                    if (info != null && info.getMessageId() == mtAppMessageId) {
                        int msgState = 0;
                        if (Message.SentStatus.SENT == receivedStatus) {
                            msgState = 1;
                        } else if (Message.SentStatus.FAILED == receivedStatus) {
                            msgState = 2;
                        }
                        info.setMsgState(msgState);
                        String jsonStr = new Gson().toJson(info);
                        chat_message.setExtra(jsonStr);

                        L.i(TAG, "updateMessageSentStatus chat_info.getMessageId()=" + chat_info.getMessageId());
                        saveChatMegInfoSendBySql(chat_info, msgState, chat_info.getMessageId());

                        chat_info.setContent(chat_message);
                        mMessageList.set(icx, chat_info);
                        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Builds a thumbnail, saves a local row, adds the image message to the list with the public
     * URL as its content, then uploads the file. A successful upload sends the message, and a
     * failed upload marks it failed.
     */
    private void putQiNiu(final String path, final String qiniufull, final String qiniufileName,
                          final int item) {
        final String thumbPath = getImageFileThumb(path, item);
        final WDServiceChatMessage chat_message = WDServiceChatMessage.obtain(qiniufull);
        chat_message.setUserInfo(mMsgUserInfo);
        MsgExtraInfo extraInfo = new MsgExtraInfo();
        extraInfo.setOrderId(mOrderId);
        extraInfo.setMsgState(0);
        extraInfo.setImageThumbUri(thumbPath);
        chat_message.setExtra(new Gson().toJson(extraInfo));
        chat_message.setType("WD_SERVICECHATMSG_IMAGE");
        final Message msg_sent = new Message();
        msg_sent.setMessageDirection(Message.MessageDirection.SEND);
        msg_sent.setSentTime(System.currentTimeMillis());
        msg_sent.setSenderUserId(String.valueOf(mLoginUserId));
        msg_sent.setSentStatus(Message.SentStatus.SENDING);

        // As with text, −100L saves a new row whose id goes into the extra so later status updates
        // find this entry.
        int msgid = saveChatMegInfoSendBySql(msg_sent, 0, -100L);
        msg_sent.setMessageId(msgid);

        if (!TextUtils.isEmpty(chat_message.getExtra())) {
            MsgExtraInfo info = new Gson().fromJson(chat_message.getExtra(), MsgExtraInfo.class);
            if (extraInfo != null) {
                info.setMessageId(msgid);
            }
            chat_message.setExtra(new Gson().toJson(info));
        }

        msg_sent.setContent(chat_message);
        mMessageList.add(msg_sent);
        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);

        CommonUtil.putOneFileToQiniuToImageMsg(path, qiniufileName, chat_message, new CommonUtil.IUploadOneFileByImgeMsgToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String qiniuurl, WDServiceChatMessage imgHttpMsg) {
                sendImageChatMessage(imgHttpMsg);
            }

            @Override
            public void updateQiNiuFailure(WDServiceChatMessage imgHttpMsg) {
                L.e(TAG, "updateQiNiuFailure");

                // The failed message is wrapped in a temporary Message only to reach
                // updateMessageSentStatus, which matches it by the messageId in its extra.
                Message tmpMsg = new Message();
                tmpMsg.setContent(imgHttpMsg);
                updateMessageSentStatus(tmpMsg, Message.SentStatus.FAILED);
            }
        });
    }

    /**
     * Writes the picked image as a full-quality JPEG and a 60-quality thumbnail into the temporary
     * source and thumb folders, then returns the thumbnail path. The names are the current time
     * formatted as yyMMddHHmmss with the item number appended, so images picked in the same second
     * still differ. Null comes back when the source file cannot be made or the image cannot be
     * decoded.
     */
    private String getImageFileThumb(final String path, final int item) {
        String fileThumb = null;
        String dateFormat = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()).replace("-", "");

        File sourceFile = FileUtil.makeFile(FileContants.FilePathTmp + "source/", dateFormat + item);
        File thumbFile = FileUtil.makeFile(FileContants.FilePathTmp + "thumb/", dateFormat + item);

        if (null == sourceFile) {
            return null;
        }

        FileOutputStream source_b = null;
        FileOutputStream thumb_b = null;
        Bitmap source_bitmap = null;
        Bitmap thumb_bitmap = null;

        try {
            source_bitmap = FileUtil.getBitmap(path);
            if (source_bitmap == null) {
                return null;
            }
            sourceFile.createNewFile();
            source_b = new FileOutputStream(sourceFile);
            source_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, source_b);

            Matrix matrix = new Matrix();
            // Scales the image to fit a 300×300 box while keeping its aspect ratio. For example,
            // 1200×800 becomes 300×200.
            matrix.setRectToRect(new RectF(0, 0, source_bitmap.getWidth(), source_bitmap.getHeight()),
                    new RectF(0, 0, 300, 300), Matrix.ScaleToFit.CENTER);
            thumb_bitmap = Bitmap.createBitmap(source_bitmap, 0, 0,
                    source_bitmap.getWidth(), source_bitmap.getHeight(), matrix, true);

            thumbFile.createNewFile();
            thumb_b = new FileOutputStream(thumbFile);
            thumb_bitmap.compress(Bitmap.CompressFormat.JPEG, 60, thumb_b);

        } catch (IOException e) {
        } finally {
            // Both streams are flushed and closed and both bitmaps are recycled whether or not
            // writing failed. IO errors are ignored.
            try {
                if (null != source_b) {
                    source_b.flush();
                    source_b.close();
                }
                if (null != thumb_b) {
                    thumb_b.flush();
                    thumb_b.close();
                }

                if (null != source_bitmap) {
                    source_bitmap.recycle();
                }

                if (null != thumb_bitmap) {
                    thumb_bitmap.recycle();
                }

            } catch (IOException e) {
            }
        }
        fileThumb = Uri.fromFile(thumbFile).getPath();

        return fileThumb;
    }

    private void reSendMessageDialog(final Message chat_info, final int pos) {
        // Without a network only a toast is shown. Otherwise the user confirms before
        // reSendMessage is called with the message and its position.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            new AlertDialog.Builder(this).setMessage(getString(R.string.chat_is_resend_msg))
                    .setPositiveButton(getString(R.string.confirm_dialog),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    reSendMessage(chat_info, pos);
                                }
                            })
                    .setNegativeButton(getString(R.string.cancel_dialog),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    //重发
    private void reSendMessage(Message chat_info, int pos) {
    }

    @Override
    public void onReceive(Message message, int left) {
        super.onReceive(message, left);
        // Text and image chat are always added. Caption messages are added only while subtitles
        // are on. Each added message lights the unread dot if the chat panel is hidden.
        if (message.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage socialchat = (WDServiceChatMessage) message.getContent();
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(socialchat.getType())) {
                receiveChatMessage(message, left);

                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mFraMsg.getVisibility() == View.GONE) {
                            mImgMsgRed.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(socialchat.getType())) {
                receiveChatMessage(message, left);

                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mFraMsg.getVisibility() == View.GONE) {
                            mImgMsgRed.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if ("WD_SERVICECHATMSG_CAPTION".equalsIgnoreCase(socialchat.getType())) {
                if (!mIsOpenSubtitles) return;
                receiveChatMessage(message, left);

                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mFraMsg.getVisibility() == View.GONE) {
                            mImgMsgRed.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (message.getContent() instanceof WDCallMessage) {
            WDCallMessage wdCallMessage = (WDCallMessage) message.getContent();
            String wdCallMessageType = wdCallMessage.getType();
            String wdCallMessageExtra = wdCallMessage.getExtra();

            if ("WDCALLTYPE_BRECALL".equals(wdCallMessageType)) {
                // A redial request counts only before the session has timed out and only when its
                // extra equals this order id.
                if (!mIsTimeOut && !TextUtils.isEmpty(wdCallMessageExtra) && wdCallMessageExtra.equals(mOrderId)) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            recallDoConfirm();
                        }
                    });
                }
            }
        } else if (message.getContent() instanceof WDTutorServiceMsg) {
            WDTutorServiceMsg wdTutorServiceMsg = (WDTutorServiceMsg) message.getContent();
            String wdTutorServiceMsgType = wdTutorServiceMsg.getType();
            String wdTutorServiceMsgExtra = wdTutorServiceMsg.getExtra();
            if ("TUTOR_SERVICE_END".equals(wdTutorServiceMsgType)) {
                // An end message for this order sets mIsReceiveEnd before clickClosebyOther is
                // posted, so closeDoConfirm and timeCountExOnFinish skip their record upload.
                if (!TextUtils.isEmpty(wdTutorServiceMsgExtra) && wdTutorServiceMsgExtra.equals(mOrderId)) {
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            clickClosebyOther();
                        }
                    });
                }
            }
        }
    }

    /**
     * The list change is posted through post2UIRunnable. arg1 starts at 0 and becomes 1 when the
     * reader is near the end, so the handler scrolls only then.
     */
    private void receiveChatMessage(final Message message, int left) {
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mMessageList == null) {
                    return;
                }
                mMessageList.add(message);

                android.os.Message message_send = weakReferHandler.obtainMessage(RECIVE_MSG_WHAT_10, 0);
                boolean islastFourRow = isLastFourRow(mMessageList.size());
                if (islastFourRow) {
                    message_send.arg1 = 1;
                }
                message_send.sendToTarget();
            }
        });
    }

    private boolean isLastFourRow(int poss) {
        // Example: with 10 messages this is true when the last visible position is 6 or more.
        // Positions include the header row, which shifts every message down by one.
        if (poss > 0 && mLvChat.getLastVisiblePosition() >= poss - 4) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds Message objects from this order's stored rows inside a post2WorkRunnable, then
     * appends them to the list through post2UIRunnable. Any failure is logged and the list stays
     * as it was.
     */
    private void getHistoryMsgListBySql() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {

                try {
                    final List<Message> history = new ArrayList<Message>();
                    List<GDOrderMsgInfo> gdTalkMsgInfos = GDOrderMsgInfoSvr.getInstance(TutorServiceAActivity.this).loadGDOrderMsgInfo(mLoginUserId, mOrderId);
                    if (gdTalkMsgInfos != null && gdTalkMsgInfos.size() > 0) {
                        int sizelen = gdTalkMsgInfos.size();

                        for (int icx = 0; icx < sizelen; icx++) {
                            GDOrderMsgInfo gdTalkMsgInfo = gdTalkMsgInfos.get(icx);

                            Message message = new Message();
                            message.setExtra("");
                            message.setSenderUserId(gdTalkMsgInfo.getTargetid());
                            // The row id becomes the message id, matching the id used in the extra
                            // JSON when the row was saved.
                            message.setMessageId(Integer.parseInt(gdTalkMsgInfo.getId() + ""));

                            WDServiceChatMessage chatMessage = WDServiceChatMessage.obtain(gdTalkMsgInfo.getMessage());
                            chatMessage.setExtra(gdTalkMsgInfo.getMessageextra());

                            // Stored text and image types are mapped to the chat types the adapter
                            // uses. Rows of any other stored type keep no chat type.
                            if ("RC:TxtMsg".equals(gdTalkMsgInfo.getMessagetype())) {
                                chatMessage.setType("WD_SERVICECHATMSG_TEXT");
                            } else if ("RC:ImgMsg".equals(gdTalkMsgInfo.getMessagetype())) {
                                chatMessage.setType("WD_SERVICECHATMSG_IMAGE");
                            }

                            message.setContent(chatMessage);
                            // The stored boolean is true for messages you sent and false for
                            // received ones.
                            if (gdTalkMsgInfo.getDirection()) {
                                message.setMessageDirection(Message.MessageDirection.SEND);
                            } else {
                                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                            }
                            message.setSentTime(gdTalkMsgInfo.getCreattime());
                            history.add(message);
                        }
                    }

                    // The adapter's list is changed, and the adapter refreshed, on the UI thread
                    // only when something was loaded.
                    if (history.size() > 0)
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (mMessageList == null) return;
                                mMessageList.addAll(history);
                                if (mMsgAdapter != null) mMsgAdapter.refresh();
                            }
                        });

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
    public void postBillingSuccess(String reward_real, String reason, String duration_real) {
        if (mTutorInfo != null) {
            SensorsTutorService item = new SensorsTutorService();
            item.service_lvl = mTutorInfo.service_lvl;
            if (!TextUtils.isEmpty(mTutorInfo.duration)) {
                item.service_duration = Integer.valueOf(mTutorInfo.duration);
            }
            item.coupon_id = mTutorInfo.coupon_id;
            item.coupon_value = mTutorInfo.coupon_value;
            item.coupon_type = !TextUtils.isEmpty(item.coupon_id) ? mTutorInfo.coupon_type : "";
            if (!TextUtils.isEmpty(mTutorInfo.reward)) {
                item.popon_coin = Double.valueOf(mTutorInfo.reward);
            }
            if (!TextUtils.isEmpty(reward_real)) {
                item.real_coin = Double.valueOf(reward_real);
            }
            if (!TextUtils.isEmpty(duration_real)) {
                item.real_duration = Integer.valueOf(duration_real);
            }
            item.end_service_type = mEndServiceType;
            item.is_exception = mIsException;
            item.teacher_id = mTargetUserId;
            item.used_recall_count = mUsedRecallCount;
            item.send_ai_count = mSendAiCount;
            if (mTransFragment != null) {
                item.send_trans_count = mTransFragment.getmTransCount();
            }
            item.used_chat_count = mUsedChatCount;
            item.used_gift_count = mUsedGiftCount;
            item.used_ai_count = mUsedAiCount;
            item.used_trans_count = mUsedTransCount;
            // Example: one automatic extension with mRenewalTime 600 reports extend_duation 600.
            mExtendDuation = mExtendTime * mRenewalTime;
            item.extend_duation = mExtendDuation;
            item.extend_time = mExtendTime;
            item.target_id = mOrderId;
            item.train_id = mTutorInfo.train_id;
            item.org_id = mTutorInfo.groupId;
            item.plan_id = mTutorInfo.plan_id;
            item.course_id = mTutorInfo.materialId;
            item.type = mTutorInfo.type;
            setSensorData("TutorRoom_Finish", new Gson().toJson(item));
        }

        OttoBus.getInstance().post(new AfterServiceData());
        OttoBus.getInstance().post(new ActivitiesCompleteLessonData());
        sendTutorServiceMsg(mTargetUserId, mTargetUserId, mOrderId, "TUTOR_SERVICE_END");
        if (mTutorInfo != null) {
            mTutorInfo.reward_real = reward_real;
            mTutorInfo.duration_real = duration_real;
            mTutorInfo.giftNum = mGiftNum;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_tutor_info", mTutorInfo);
        RemarkTutorActivity.startRemarkTutorActivity(TutorServiceAActivity.this, bundle);

        finishAll();
    }

    @Override
    public void postBillingFailure(final BillingRequest request) {
        if (!isFinishingActivity()) {
            if (mDialogYesNo != null && mDialogYesNo.isShowing())
                mDialogYesNo.dismiss();
            if (mDialogYes != null && mDialogYes.isShowing()) mDialogYes.dismiss();
            mDialogYes = new ProDialog4Yes.Builder(this)
                    .setMessage(getString(R.string.main_activity_connect_tip))
                    .setOkStr(getString(R.string.confirm_dialog))
                    .setListener(new ProDialog4Yes.ClickListenerInterface() {

                        @Override
                        public void doConfirm() {
                            if (mPresenter != null) mPresenter.postBilling(request);
                        }
                    }).build();
            mDialogYes.show();
        }
    }

    @Override
    public void postBillingTimeOut(BillingRequest request) {
        if (!isFinishingActivity()) {
            showToastByID(R.string.service_call_ended_history);
            finishAll();
        }
    }

    /**
     * Returns the tutor's name and avatar, or null when there is no tutor info.
     */
    public Bundle onBackActivity() {
        Bundle outBundle = null;
        if (mTutorInfo != null) {
            outBundle = new Bundle();
            outBundle.putString("notice_name", mTargetUserName);
            outBundle.putString("notice_avatar", mTargetUserHead);
        }
        return outBundle;
    }

    /**
     * Starts a session without the subscription extra, so haveRenew starts false and the one
     * automatic extension can happen.
     */
    public static void startTutorServiceAActivity(Context extras, TutorInfo info, String materialUrl, String orderType) {
        Intent intent = new Intent(extras, TutorServiceAActivity.class);
        intent.putExtra("extra_tutor_info", info);
        intent.putExtra("extra_order_type", orderType);
        intent.putExtra("extra_material_url", materialUrl);
        extras.startActivity(intent);
    }

    /**
     * Same as the overload above, plus the subscription flag that initData copies into haveRenew.
     */
    public static void startTutorServiceAActivity(Context extras, TutorInfo info, String materialUrl, String orderType, boolean isSubscibe) {
        Intent intent = new Intent(extras, TutorServiceAActivity.class);
        intent.putExtra("extra_tutor_info", info);
        intent.putExtra("extar_is_subscibe", isSubscibe);
        intent.putExtra("extra_order_type", orderType);
        intent.putExtra("extra_material_url", materialUrl);
        extras.startActivity(intent);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // While the keyboard is open the translate panel is hidden so the input stays in view, and
        // the chat panel's top margin shrinks to 20 dp.
        if (mButtonType == TYPE_TRANS) {
            mFraContainer.setVisibility(View.GONE);
            mFraTransContainer.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFraMsg.getLayoutParams();
        layoutParams.setMargins(DensityUtil.getInstance(this).dip2px(19),
                DensityUtil.getInstance(this).dip2px(20),
                DensityUtil.getInstance(this).dip2px(19),
                DensityUtil.getInstance(this).dip2px(21));
        mFraMsg.setLayoutParams(layoutParams);
    }

    @Override
    public void onSoftKeyboardClosed() {
        // When the keyboard closes, the translate panel comes back in translate mode and the chat
        // panel's top margin returns to 75 dp.
        if (mButtonType == TYPE_TRANS) {
            mFraContainer.setVisibility(View.VISIBLE);
            mFraTransContainer.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFraMsg.getLayoutParams();
        layoutParams.setMargins(DensityUtil.getInstance(this).dip2px(19),
                DensityUtil.getInstance(this).dip2px(75),
                DensityUtil.getInstance(this).dip2px(19),
                DensityUtil.getInstance(this).dip2px(21));
        mFraMsg.setLayoutParams(layoutParams);
    }

    private void setSensorData(String type, String jsonStr) {
        // 埋点上报由 AspectUtils.onTutorServiceA 切面在编译期织入
    }

}
