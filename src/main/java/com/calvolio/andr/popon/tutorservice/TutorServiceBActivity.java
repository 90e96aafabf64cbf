/*
 * Runs the tutor side of a timed one-to-one session: a main countdown drives it, an exception
 * countdown takes over while the connection is broken, and either countdown ending, the tutor
 * closing or the peer's end message leads to billingService and then to the remark screen. Text
 * and image chat run alongside over the Rong IM client as custom messages. Each sent text or image
 * is first stored in the local database, and its row id, kept in the message's JSON extra, later
 * matches the send callback back to its list entry. Intent extras, or a saved preferences record
 * when resuming, seed the timers, and finishAll clears those records at the end.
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
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.request.BillingRequest;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorService;
import com.calvolio.andr.external.agora.AgoraCallClient;
import com.calvolio.andr.external.agora.AgoraLogUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDServiceExtensionMessage;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseServiceNewActivity;
import com.calvolio.andr.popon.chatpalservice.adapter.ChatPalMsgAdapter;
import com.calvolio.andr.popon.chatpalservice.fragment.H5Fragment;
import com.calvolio.andr.popon.chatuser.emoji.EmojiAdapter;
import com.calvolio.andr.popon.chatuser.emoji.EmojiFragment;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.chatuser.utils.SoftKeyBroadManager;
import com.calvolio.andr.popon.remark.RemarkLearnerActivity;
import com.calvolio.andr.popon.weixinselectimage.AlbumActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callbacks that the layout, chat adapter, emoji panel, keyboard watcher and
 * presenter call into. It also overrides the session hooks of BaseServiceNewActivity to decide
 * what each timer and connection event does to the UI and to billing.
 */
public class TutorServiceBActivity extends BaseServiceNewActivity implements View.OnTouchListener, BaseActivity.IGetImagePathListener,
        ChatPalMsgAdapter.OnAdapterListener, EmojiAdapter.IEmojiResult, SoftKeyBroadManager.SoftKeyboardStateListener, TutorServiceContract.View {
    private static final String TAG = TutorServiceBActivity.class.getSimpleName();

    @BindView(R.id.rela_all)
    RelativeLayout mRelaAll;
    @BindView(R.id.civ_avatar)
    CircleImageView mCivAvatar;
    @BindView(R.id.ll_ex)
    LinearLayout mLlEx;
    @BindView(R.id.tv_ex_hint)
    TextView mTvExHint;
    @BindView(R.id.tv_ex_down)
    TextView mTvExDown;
    @BindView(R.id.ll_subtitle)
    LinearLayout mLlSubtitle;
    @BindView(R.id.lv_chat)
    ListView mLvChat;
    @BindView(R.id.chat_pull_down_view)
    MMPullDownView mChatPullDownView;
    @BindView(R.id.fra_face_container)
    FrameLayout mFraFaceContainer;
    @BindView(R.id.img_send)
    ImageView mImgSend;
    @BindView(R.id.ll_chat_tool)
    LinearLayout mLlChatTool;
    @BindView(R.id.edt_chat_msg)
    EditText mEdtChatMsg;
    @BindView(R.id.img_moji)
    ImageView mImgMoji;
    @BindView(R.id.img_msg)
    ImageView mImgMsg;
    @BindView(R.id.img_msg_red)
    ImageView mImgMsgRed;
    @BindView(R.id.fra_msg)
    FrameLayout mFraMsg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Session reward parsed from LearnerInfo.reward; zero or below selects the alternative close
     * and renewal texts. It stays 0.0 when the reward is empty or does not parse.
     */
    private double mMoney = 0.0;
    private String mMaterialUrl;
    /**
     * Set to "me", "other" or "normal" by whichever path ends the session, and reported in the
     * finish event.
     */
    private String mEndServiceType;
    /**
     * Counts presses of send with non-blank text; it is incremented before the length and client
     * checks.
     */
    private int mUsedChatCount;
    /**
     * Counts confirmed recalls and is reported in the finish event.
     */
    private int mUsedRecallCount;
    /**
     * Number of automatic extensions; postBillingSuccess multiplies it by mRenewalTime to get
     * mExtendDuation.
     */
    private int mExtendTime;
    private int mExtendDuation;
    /**
     * True when the session ended while mTimeCountEx was still running; each end path sets it
     * before destroyThis clears that timer.
     */
    public boolean mIsException;// 是否异常结束

    private String mSendMsg;
    private ChatPalMsgAdapter mMsgAdapter;
    private List<Message> mMessageList = new ArrayList<>();

    /**
     * Face keys in the face map's keySet order. initFace hands the values, in values() order, to
     * the emoji panel, so a panel index and a key index name the same entry only because both
     * views of one map iterate alike.
     */
    private List<String> mFaceMapKeys;

    /**
     * Screen size from MeasureUtils; mWidth and mHeight are set only when at least two values come
     * back.
     */
    private int[] display;
    private int mWidth;
    private int mHeight;
    private TutorServiceContract.Presenter mPresenter;
    private SoftKeyBroadManager mManager;
    private H5Fragment mH5Fragment;
    private LearnerInfo mLearnerInfo;

    /**
     * Pushed into mChatPullDownView on each onScroll call.
     */
    private boolean IsCloseTopAllowRefersh = false;
    private int page = 1;
    /**
     * Header row added in initView. It shifts every message one position down in the ListView,
     * which goListViewBottom and getIsListViewToBottom depend on.
     */
    private View mLvHeadView;

    /**
     * When scrolling stops with the first row fully shown, asks the pull-down view to start its
     * top scroll.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // getChildAt takes an index among on-screen children, while
                // getFirstVisiblePosition is an adapter position. Both are 0 at the very top,
                // which is where this test finds a child starting at the top edge.
                View v = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                //当第一个子条目完全显示时，开始更新数据。（view.getTop() == 0表示条目完全显示，大于0则部分显示。）
                if (v != null) {
                    if (v.getTop() == 0) {
                        mChatPullDownView.startTopScroll();
                    }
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

    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {
        }
    };

    /**
     * 得到listview底部监听
     */
    private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {

        // Answers true when no adapter is set yet. Otherwise it is true only when the last
        // on-screen child ends within the list height and the last visible position is the last
        // adapter position. Because addHeaderView wraps the adapter, getAdapter().getCount()
        // includes the header, so with 5 messages the last position is 5.
        @Override
        public boolean getIsListViewToBottom() {
            if (mMsgAdapter != null) {
                View lastView = mLvChat.getChildAt(mLvChat.getChildCount() - 1);//获取屏幕上最后一个子View
                if (lastView.getBottom() <= mLvChat.getHeight() &&
                        mLvChat.getLastVisiblePosition() == (mLvChat.getAdapter().getCount() - 1)) {
                    return true;
                }
                return false;
            }
            return true;
        }
    };

    /**
     * 得到listview顶部监听
     */
    private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {

        @Override
        public boolean getIsListViewToTop() {
            // Same top test as the scroll listener: true only when the child at the first visible
            // position starts exactly at the list's top edge.
            View v = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            //当第一个子条目完全显示时，开始更新数据。（view.getTop() == 0表示条目完全显示，大于0则部分显示。）
            if (v != null) {
                if (v.getTop() == 0) {
                    return true;
                }
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_service_new_b);
        ButterKnife.bind(this);
        // initView runs first because it adds the list header, which must be in place before
        // initData sets the adapter; ButterKnife.bind must follow setContentView so the bound
        // views exist.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listener removal, keyboard hiding and adapter release are wrapped so an exception in one
        // of them does not stop the rest of the teardown.
        try {
            mManager.removeSoftKeyboardStateListener(this);
            hideInputForce(this);
            if (mMsgAdapter != null) {
                mMsgAdapter.releaseResource();
            }
        } catch (Exception e) {

        }

        if (mMessageList != null) {
            mMessageList.clear();
            // Nulling the list is what the posted runnables in receiveChatMessage and
            // getHistoryMsgListBySql test for, so a message or history load that arrives after
            // destroy is dropped.
            mMessageList = null;
        }
        // The shared image path listener is cleared only when it is still an instance of this
        // class.
        if (getIGetImagePathListener() instanceof TutorServiceBActivity) {
            setIGetImagePathListener(null);
        }

        destroyASRResource();
        // destroyThis also runs from each end path; its null checks and the nulling of the timers
        // let it run again here.
        destroyThis();
    }

    /**
     * Cancels and nulls both countdowns and dismisses any dialogs. The nulling matters:
     * timeCountOnFinish and timeCountExOnFinish treat a null timer as a reason to go straight to
     * finishAll, and the end paths set mIsException from mTimeCountEx before calling this.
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
        if (mDialogYesNo != null) {
            mDialogYesNo.dismiss();
        }
        if (mDialogYes != null) {
            mDialogYes.dismiss();
        }
    }

    /**
     * Handles toolbar taps. Every action except toggling the message panel is ignored when
     * CommonUtil.isNotFastDoubleClick reports a repeated tap.
     */
    @OnClick({R.id.img_close, R.id.img_send, R.id.img_msg, R.id.img_photo, R.id.img_moji, R.id.img_recall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                clickClose();
                break;
            case R.id.img_send:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                mSendMsg = mEdtChatMsg.getText().toString();
                // Whitespace-only text counts as empty and sends nothing.
                if (TextUtils.isEmpty(mSendMsg) || mSendMsg.trim().length() == 0) {
                    return;
                }

                // Counted before the client and length checks, so a rejected over-long text still
                // counts.
                mUsedChatCount++;
                if (WDRCContext.getInstance().getRongIMClient() != null) {
                    // The 500 limit applies to the trimmed text. Returning here skips the finally
                    // below, so the text stays in the box for editing. For example, 505 characters
                    // including 3 trailing spaces trim to 502 and are rejected.
                    if (mSendMsg.trim().length() > 500) {
                        showToastByStr(getString(R.string.chat_len_onetime, "500"));
                        return;
                    }
                    try {
                        // Any send failure is swallowed, and the finally block clears the draft
                        // once a send was attempted.
                        sendTextChatMessage(mSendMsg, "WD_SERVICECHATMSG_TEXT");
                    } catch (Exception e) {
                    } finally {
                        mSendMsg = null;
                        mEdtChatMsg.setText(null);
                    }
                }
                break;
            case R.id.img_msg:
                // Toggles the chat panel and swaps the icon; either way the unread red dot is
                // hidden.
                if (mFraMsg.getVisibility() == View.GONE) {
                    mFraMsg.setVisibility(View.VISIBLE);
                    mImgMsg.setImageResource(R.drawable.service_msg_close);
                } else {
                    mFraMsg.setVisibility(View.GONE);
                    mImgMsg.setImageResource(R.drawable.service_msg_open);
                }
                mImgMsgRed.setVisibility(View.INVISIBLE);
                break;
            case R.id.img_photo:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                // Lets AlbumActivity pick up to 9 images; the paths come back through
                // getImagePathListener.
                choosePhoto(9);
                break;
            case R.id.img_moji:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                clickImgFace();
                break;
            case R.id.img_recall:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                showRecallDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Touching the chat list hides both the keyboard and the emoji panel; touching the input
     * closes only the emoji panel. Returning false leaves the event to the view's own handling, so
     * scrolling and cursor placement still work.
     */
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
     * Toggles the emoji panel through mImgMoji's selected state, which onTouch also resets.
     * Opening it hides the keyboard first and blocks the UI thread for 100 ms before the panel is
     * shown.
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
     * Picks the leave confirmation text in priority order. First, mServiceTime minus
     * mServiceDuration has reached mOrderDuration; next, the reward is zero or less; next, the
     * exception countdown is running; last, a normal session in time. The exception case splits on
     * whether otherExTimeOut minus mExDuration is at most 20: for example, 60 and 45 give 15,
     * which takes the first text.
     */
    private void clickClose() {
        if (mServiceTime - mServiceDuration >= mOrderDuration) {
            showEndDialog(getString(R.string.prepare_tutor_sure_leave));
        } else if (mMoney <= 0.0d) {
            showEndDialog(getString(R.string.service_money_0_b));
        } else if (mTimeCountEx != null) {
            if (otherExTimeOut - mExDuration <= 20) {
                showEndDialog(getString(R.string.service_ex_half_b));
            } else {
                showEndDialog(getString(R.string.service_ex_time_b));
            }
        } else {
            showEndDialog(getString(R.string.service_nor_time_b));
        }
    }

    /**
     * After the superclass returns to the normal state, the exception banner is hidden through a
     * runnable posted to the UI thread.
     */
    @Override
    protected void setNormalByPing() {
        super.setNormalByPing();

        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mLlEx.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Ends the session on the tutor's own choice. mIsException is read from mTimeCountEx before
     * destroyThis nulls it. The call channel is left and the timers stopped before billingService
     * runs with isClick true.
     */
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
        // Chat records are uploaded only if the peer's TUTOR_SERVICE_END has not already arrived.
        // The database read runs on a worker thread and the presenter call is posted back to the
        // UI thread. A failure is only logged, and billing below goes ahead either way.
        if (!mIsReceiveEnd) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String chatOrderJson = upLoadCharMsgBySql(mTargetUserId, mOrderId);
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
        billingService(true, false);
    }

    @Override
    protected void agoraConnected() {
        super.agoraConnected();
        mLlEx.setVisibility(View.GONE);
    }

    /**
     * Counts the recall and reports a redial event built from LearnerInfo. Duration and reward are
     * parsed only when non-empty; non-numeric text throws NumberFormatException here.
     */
    @Override
    protected void recallDoConfirmSensors() {
        mUsedRecallCount++;

        if (mLearnerInfo != null) {
            SensorsTutorService sensorsTutor = new SensorsTutorService();
            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                sensorsTutor.service_duration = Integer.valueOf(mLearnerInfo.duration);
            }
            if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                sensorsTutor.popon_coin = Double.valueOf(mLearnerInfo.reward);
            }
            sensorsTutor.target_id = mOrderId;
            sensorsTutor.train_id = mLearnerInfo.train_id;
            sensorsTutor.org_id = mLearnerInfo.groupId;
            sensorsTutor.plan_id = mLearnerInfo.plan_id;
            sensorsTutor.course_id = mLearnerInfo.materialId;
            sensorsTutor.type = mLearnerInfo.type;

            setSensorData("TutorRoomTea_ReDial", new Gson().toJson(sensorsTutor));
        }


    }

    @Override
    protected void timeCountExOnTick(int remain) {
        super.timeCountExOnTick(remain);
        mLlEx.setVisibility(View.VISIBLE);
        if (isMeEx) {
            mTvExHint.setText(this.getString(R.string.main_activity_connect_tip));
        } else if (isOther) {
            mTvExHint.setText(this.getString(R.string.service_connection_error));
        } else {
            mTvExHint.setText(this.getString(R.string.service_notnetwork_please_wait));
        }

        mTvExDown.setText("" + remain);
    }

    @Override
    protected void timeCountExOnFinish() {
        super.timeCountExOnFinish();
        if (mTimeCountEx != null) {
            mEndServiceType = "normal";
            mIsException = true;

            L.i(TAG, "C_B timeCountExOnFinish = " + (int) mExReason);

            destroyThis();
            if (!mIsReceiveEnd) {
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String chatOrderJson = upLoadCharMsgBySql(mTargetUserId, mOrderId);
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
            if (mExReason == 1) {
                showToastByID(R.string.service_service_has_ended_ex);
            } else if (mExReason == 4) {
                showToastByID(R.string.service_call_ended_history);
            }
            billingService(false, true);
        } else {
            L.e(TAG, "C_B timeCountExOnFinish mTimeCountEx == null");
            finishAll();
        }
    }

    @Override
    protected void timeCountOnTick(int remain) {
        super.timeCountOnTick(remain);

        String timeText = DateFormatUtils.showTimeCount(remain);
        mTvTime.setText(timeText);

        if (mTimeCountEx == null) {
            mLlEx.setVisibility(View.GONE);
        }


        // At exactly 20 seconds left, and only once because haveRenew is set first, the countdown
        // is cancelled and replaced by one extended by mRenewalTime. For example, with
        // mServiceTime 1500 and mRenewalTime 300, mServiceTime becomes 1800 and the new TimeCount
        // starts at mServiceDuration plus 300. A subscribed start, or a restored record that
        // already renewed, makes haveRenew start true and skips this.
        if (remain == 20 && !haveRenew) {
            haveRenew = true;

            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            mExtendTime += 1;
            mServiceTime += mRenewalTime;
            mTimeCount = new TimeCount(mServiceDuration + mRenewalTime);
            mTimeCount.start();

            if (mLearnerInfo != null) {
                SensorsTutorService sensorsTutor = new SensorsTutorService();
                if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                    sensorsTutor.service_duration = Integer.valueOf(mLearnerInfo.duration);
                }
                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                    sensorsTutor.popon_coin = Double.valueOf(mLearnerInfo.reward);
                }
                sensorsTutor.target_id = mOrderId;
                sensorsTutor.train_id = mLearnerInfo.train_id;
                sensorsTutor.org_id = mLearnerInfo.groupId;
                sensorsTutor.plan_id = mLearnerInfo.plan_id;
                sensorsTutor.course_id = mLearnerInfo.materialId;
                sensorsTutor.type = mLearnerInfo.type;

                setSensorData("TutorRoomTea_Extend", new Gson().toJson(sensorsTutor));
            }
        }

        // Fires only on the tick where mServiceTime minus mServiceDuration equals mOrderDuration
        // plus 60; for example, an order of 1500 fires at 1560. The text depends on whether mMoney
        // is above zero, and any open dialog is dismissed first so only this notice shows.
        if ((mServiceTime - mServiceDuration) == (mOrderDuration + 60)) {
            String tips;
            if (mMoney <= 0.0d) {
                tips = getString(R.string.service_tutor_renew_tips_b_0);
            } else {
                tips = getString(R.string.service_tutor_renew_tips_b);
            }

            if (mDialogYesNo != null && mDialogYesNo.isShowing()) {
                mDialogYesNo.dismiss();
            }
            if (mDialogYes != null && mDialogYes.isShowing()) {
                mDialogYes.dismiss();
            }
            mDialogYes = new ProDialog4Yes.Builder(this)
                    .setMessage(tips)
                    .setOkStr(getString(R.string.confirm_dialog))
                    .build();
            mDialogYes.show();
        }
    }

    @Override
    protected void timeCountOnFinish() {
        super.timeCountOnFinish();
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
    public void onLongClickListener(View agora, final int auid, final int chatid, final String msgface, String msgtrans,
                                    final boolean caneidt, final ImageView loadtrans, int msgtype, String caption) {
        showChildQuickDialog(auid, chatid, msgface, msgtrans, caneidt, loadtrans, msgtype);
    }

    @Override
    public void onClickPicture(String id) {
        showImage(id);
    }

    @Override
    public void onReSendMsg(Message chat, final int auid) {

    }

    @Override
    public void iEmojiResult(int code, int pos) {
        // Code 20 acts as backspace. When the character before the cursor is "]", everything
        // from the last "[" before it up to the cursor is deleted as one face key. Anywhere else,
        // or with no "[" before it, a single character is removed.
        if (code == 20) {
            int cur = mEdtChatMsg.getSelectionStart();
            String msg = mEdtChatMsg.getText().toString();
            if (cur > 0) {
                if ("]".equals(msg.substring(cur - 1, cur))) {
                    // lastIndexOf searches backwards from cur - 1. In "ab[xy]" with the cursor at
                    // 6, it finds index 2, and delete(2, 6) removes "[xy]" whole.
                    int last = msg.lastIndexOf("[", cur - 1);
                    if (last < 0) {
                        last = cur - 1;
                    }
                    mEdtChatMsg.getText().delete(last, cur);
                } else {
                    mEdtChatMsg.getText().delete(cur - 1, cur);
                }
            }
        } else {
            // Faces are paged 20 per page, so index = pos * 20 + code; for example, page 2, item 5
            // gives 45. An index past the last key is ignored. The key is inserted at the cursor
            // and the cursor moved past it: with the cursor at 3 and a 4-character key, it ends at
            // 7.
            int index = pos * 20 + code;
            if (mFaceMapKeys.size() - 1 >= index) {
                String msg = mEdtChatMsg.getText().toString();
                int cur = mEdtChatMsg.getSelectionStart();
                StringBuilder sb = new StringBuilder(msg);
                sb.insert(cur, mFaceMapKeys.get(index));
                mEdtChatMsg.setText(sb.toString());
                mEdtChatMsg.setSelection(cur + mFaceMapKeys.get(index).length());
            }

        }
    }

    @Override
    public void getImagePathListener(String path) {
        final String qiniuname = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId();
        final String qiniufull = "http://image1.media.example/" + qiniuname;
        putQiNiu(path, qiniufull, qiniuname, 0);
    }

    @Override
    public void getImagePathListener(final List<String> path) {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (path != null && path.size() > 0) {
                        for (int i = 0; i < path.size(); i++) {
                            final String qiniuname = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId() + i;
                            final String qiniufull = "http://image1.media.example/" + qiniuname;

                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            final int finalI = i;
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    putQiNiu(path.get(finalI), qiniufull, qiniuname, finalI);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    return;
                }

            }
        });
    }

    @Override
    public void setPresenter(TutorServiceContract.Presenter presenter) {
    }

    /**
     * Clears the two preference records that initData writes or reads for resuming, closes any
     * open ImagePagerActivity, and finishes. Billing success and billing timeout both end here.
     */
    private void finishAll() {
        PreferenceUtils.setPrefString(this, "service_time_to_again", "");
        PreferenceUtils.setPrefString(this, "service_other_info", "");
        appManager.finishActivity(ImagePagerActivity.class);
        finish();
    }

    /**
     * Wires up the keyboard watcher, chat list and pull-down view. The header must be added before
     * initData calls setAdapter, since older ListView versions reject addHeaderView once an
     * adapter is set. TRANSCRIPT_MODE_NORMAL auto-scrolls on new data only when the list is
     * already at its bottom.
     */
    private void initView() {
        mManager = new SoftKeyBroadManager(mRelaAll);
        mManager.addSoftKeyboardStateListener(this);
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
                // Posted so the selection is applied after the list's first layout pass.
                mLvChat.setSelection(mLvChat.getCount());
            }
        });

        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView.setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
        mChatPullDownView.setOnListViewTopListener(mOnListViewTopListener);
        mChatPullDownView.setOnListViewBottomListener(mOnListViewBottomListener);

        mEdtChatMsg.setOnTouchListener(this);
        initFace();

    }

    /**
     * Reads the intent extras into the session fields. It then starts the countdown either fresh
     * from LearnerInfo.duration or, when an order detail extra is present, from the saved resume
     * record. After that it loads the course page, tells the peer this side is ready, builds the
     * adapter and speech recognition, and loads local history.
     */
    private void initData() {
        // haveRenew comes from the subscription flag; true suppresses the automatic extension in
        // timeCountOnTick. A restored record may overwrite it below.
        haveRenew = getIntent().getBooleanExtra("extar_is_subscibe", false);

        display = MeasureUtils.measureScreen(this);
        if (null != display && display.length > 1) {
            mWidth = display[0];
            mHeight = display[1];
        }

        mNativeLng = WDApp.getInstance().getUserInfo2().nativeLanguage;
        L.i(TAG, mNativeLng);
        mPresenter = new TutorServicePresenter(this, this);
        setIGetImagePathListener(this);

        mOrderType = getIntent().getStringExtra("extra_order_type");
        mMaterialUrl = getIntent().getStringExtra("extra_material_url");
        mLearnerInfo = (LearnerInfo) getIntent().getSerializableExtra("extra_learner_info");
        OrderDetailResponse.OrderDetailInfo recallOrderDetailInfo = (OrderDetailResponse.OrderDetailInfo) getIntent().getSerializableExtra("extra_orderdetailinfo");
        if (mLearnerInfo != null) {
            mTargetUserId = mLearnerInfo.userId;
            mTargetUserName = mLearnerInfo.name;
            mTargetUserHead = mLearnerInfo.avatar;
            if (!TextUtils.isEmpty(mMaterialUrl)) {
                mLearnerInfo.material_content_url = mMaterialUrl;
            }
            mOrderId = mLearnerInfo.order_id;
            mServiceCode = "Tutor";

            mBuildVersion = mLearnerInfo.clientBuildInfo;

            AgoraLogUtils.saveAgoraLog(TAG, "initParams", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId,mOrderType);
            try {
                // A reward that does not parse is logged and leaves mMoney at 0.0.
                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                    mMoney = Double.valueOf(mLearnerInfo.reward);
                }
            } catch (Exception ex) {
                L.e(TAG, "mMoney ex: ", ex);
            }
            // mRenewalSecList starts as [duration, renewal], for example [1500, 300], which
            // billingService sends as "1500,300".
            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                mServiceTime = Integer.valueOf(mLearnerInfo.duration);
                mOrderDuration = mServiceTime;

                mRenewalSecList.add(mServiceTime);
                mRenewalSecList.add(mRenewalTime);
            }

            mTvName.setText(mTargetUserName);
            CommonUtil.getUPic(this, mTargetUserHead, mCivAvatar);

            AgoraLogUtils.saveAgoraLog(TAG, "initParams", "onCreate", "current build version :13;target build version :" + mBuildVersion, mOrderId,mOrderType);
        }
        // Saved even when mLearnerInfo is null; finishAll clears it.
        PreferenceUtils.setPrefString(this, "service_other_info", new Gson().toJson(mLearnerInfo));

        // On the resume path, the stored record replaces haveRenew, mServiceTime and the section
        // list, and the remaining time is recomputed from wall-clock time. When no record is
        // stored, no countdown is started here. Any exception in this block is logged and the rest
        // of the block skipped, and the resumed toast still shows.
        if (recallOrderDetailInfo != null) {
            try {
                mMaterialUrl = mLearnerInfo.material_content_url;
                String orderCrashInfoStr = PreferenceUtils.getPrefString(this, "service_time_to_again", "");
                if (!TextUtils.isEmpty(orderCrashInfoStr)) {
                    OrderCrashInfo orderCrashInfo = new Gson().fromJson(orderCrashInfoStr, OrderCrashInfo.class);
                    if (orderCrashInfo != null) {
                        haveRenew = orderCrashInfo.isHaveRenew();
                        mServiceTime = orderCrashInfo.getServiceTime();
                        String sections = orderCrashInfo.getSections();
                        if (!TextUtils.isEmpty(sections)) {
                            if (mRenewalSecList != null) {
                                mRenewalSecList.clear();
                            }
                            String[] sectionStrs = sections.split(",");
                            if (sectionStrs != null && sectionStrs.length > 0) {
                                for (int i = 0; i < sectionStrs.length; i++) {
                                    mRenewalSecList.add(Integer.valueOf(sectionStrs[i]));
                                }
                            }
                        }

                        // Remaining milliseconds equal the saved duration in milliseconds minus
                        // the time since the record was written. For example, 600 seconds saved
                        // 30000 ms ago leave 570000 ms, and the countdown restarts at 570 seconds.
                        long endTime = orderCrashInfo.getServiceDuration() * 1000L;
                        long currentTimeMillis = orderCrashInfo.getCurrentTimeMillis();
                        long currentTime = System.currentTimeMillis();
                        long leaveTime = endTime - (currentTime - currentTimeMillis);

                        String times = String.valueOf(leaveTime / 1000);
                        showToastByStrForTest(times);

                        mTimeCount = new TimeCount(Integer.valueOf(times));
                        mTimeCount.start();

                        if (mLearnerInfo != null) {
                            SensorsTutorService sensorsTutor = new SensorsTutorService();
                            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                                sensorsTutor.service_duration = Integer.valueOf(mLearnerInfo.duration);
                            }
                            if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                                sensorsTutor.popon_coin = Double.valueOf(mLearnerInfo.reward);
                            }
                            sensorsTutor.target_id = mOrderId;
                            sensorsTutor.train_id = mLearnerInfo.train_id;
                            sensorsTutor.org_id = mLearnerInfo.groupId;
                            sensorsTutor.plan_id = mLearnerInfo.plan_id;
                            sensorsTutor.course_id = mLearnerInfo.materialId;
                            sensorsTutor.type = mLearnerInfo.type;

                            setSensorData("TutorRoomTea_Reback", new Gson().toJson(sensorsTutor));
                        }

                        // Two seconds after resuming, the recall flow is started through
                        // recallDoConfirm.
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
            // On a fresh start, the countdown runs from the full order duration.
            mTimeCount = new TimeCount(mServiceTime);
            mTimeCount.start();
        }

        initH5();


        // Tells the peer this side is ready; the same helper later sends TUTOR_SERVICE_END from
        // postBillingSuccess.
        sendTutorServiceMsg(mTargetUserId, mTargetUserId, mOrderId, "TUTOR_PREPARE_TUTOR_OK");

        mMsgAdapter = new ChatPalMsgAdapter(this, mTargetUserId, mTargetUserHead, mMessageList, true);
        mMsgAdapter.setCustomListener(this);
        mLvChat.setAdapter(mMsgAdapter);

        initASR(this, false);

        getHistoryMsgListBySql();
    }

    /**
     * Loads the course material page into the H5 container, with the learner's id, the service
     * code "Tutor" and the tutor role.
     */
    private void initH5() {
        String url = mMaterialUrl;
        String userId = mTargetUserId;
        String serviceCode = "Tutor";
        String role = H5Fragment.Service_Role.Tutor.name();
        mH5Fragment = H5Fragment.newInstance(url, userId, serviceCode, role);
        replaceFragment(R.id.fra_h5_container, mH5Fragment);
    }

    /**
     * Builds the emoji panel from the shared face map: the keys stay here for insertion into the
     * text, and the values go to the panel.
     */
    private void initFace() {
        Set<String> keys = AppConfigsInfo.getInstance().getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<>();
        mFaceMapKeys.addAll(keys);

        ArrayList<Integer> values = new ArrayList<>();
        values.addAll(AppConfigsInfo.getInstance().getFaceMap().values());
        EmojiFragment fragment = EmojiFragment.newInstance(values);
        fragment.setListener(this);
        replaceFragment(R.id.fra_face_container, fragment);
    }

    @Override
    protected void choosePhoto(int maxNum) {
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("extra_max_image_num", maxNum);
        startActivityForResult(intent, 10);
    }

    private void LoadMoreChats(int msgid, Conversation.ConversationType type) {
    }

    /**
     * Selects position mMessageList.size(). With the header at position 0, message i sits at i +
     * 1, so with 5 messages the last one is at 5. The size is read now but applied after the
     * posted layout.
     */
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

    /**
     * Runs when the peer's end message arrives: marks the end as "other", shows a toast, leaves
     * the call, stops everything, and bills with both flags false. mIsReceiveEnd is set just
     * before this runs, and it also stops the upload in the other end paths.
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
     * Builds the billing request from the session state and hands it to the presenter. The service
     * duration is mServiceTime minus mServiceDuration, and the exception duration is
     * otherExTimeOut minus mExDuration. The results are handled by postBillingSuccess,
     * postBillingFailure and postBillingTimeOut below.
     */
    private void billingService(boolean isClick, boolean isOtherEx) {
        BillingRequest billingRequest = new BillingRequest();
        billingRequest.setServiceDuration(mServiceTime - mServiceDuration);
        billingRequest.setOrderId(mOrderId);
        billingRequest.setUserId(WDApp.getInstance().getLoginUserId2());
        billingRequest.setReason(mExReason);
        billingRequest.setExDuration(otherExTimeOut - mExDuration);
        billingRequest.setOccurredTime(mOccurredTime);
        billingRequest.setOrderType(mOrderType);

        // Sections are joined with commas and the trailing comma removed, so [1500, 300] becomes
        // "1500,300". With an empty list, no sections are set.
        if (mRenewalSecList != null && mRenewalSecList.size() > 0) {
            StringBuffer sectionBuff = new StringBuffer();
            for (int i = 0; i < mRenewalSecList.size(); i++) {
                sectionBuff.append(String.valueOf(mRenewalSecList.get(i)));
                sectionBuff.append(",");
            }

            String setionStr = sectionBuff.deleteCharAt(sectionBuff.length() - 1).toString();
            billingRequest.setSections(setionStr);
        }
        billingRequest.setClick(isClick);
        billingRequest.setOtherEx(isOtherEx);
        if (mPresenter != null) {
            mPresenter.postBilling(billingRequest);
        }
    }

    /**
     * Offers a copy item for text rows (msgtype 1); for other types the item array is null.
     * Choosing item 0 copies the row's text to the clipboard.
     */
    private void showChildQuickDialog(final int posid, final int msgid, final String msgface, String msgtrans, boolean isown, final ImageView loadtrans, int msgtype) {
        String[] items = null;
        if (msgtype == 1) {
            items = new String[]{getString(R.string.copy)};
        }

        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            copyFromEditText(msgface);
                        }
                        if (msgtype == 1 && TextUtils.isEmpty(msgtrans) && !isown) {
                            if (which == 1) {
                                if (!WDApp.getInstance().CheckNetwork()) {
                                    weakReferHandler.obtainMessage(TRANSLATE_NETERROR, loadtrans).sendToTarget();
                                    return;
                                }
                                weakReferHandler.obtainMessage(TRANSLATE_LOADING, loadtrans).sendToTarget();
                                getBaiduTrans(loadtrans, posid, msgid, msgface);
                            }
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void copyFromEditText(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text", text));
        showToastByID(R.string.chat_adapter_copy_tip);
    }

    /**
     * Posts the text and the user's native language to the translator. On a code 200 reply with
     * lines, every dst is joined with newlines, the last newline trimmed, and sent as
     * TRANSLATE_COMPLETED. That message carries the row index in arg1 and the chat id and text in
     * its bundle. An unsuccessful or empty reply, or a network failure, sends TRANSLATE_ERROR to
     * hide the spinner.
     */
    private void getBaiduTrans(final ImageView loadtrans, final int posid, final int msgid, String msg) {
        Map<String, String> map = new HashMap<>();
        map.put("query", msg);
        map.put("to", WDApp.getInstance().getUserInfo2().nativeLanguage);

        MainHttp.getInstance().postTranslator(map, new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        TranslateResponse translator = response.body();
                        if (translator != null && translator.code == 200 && translator.result != null) {
                            List<TranslateResponse.TransInfo> transList = translator.result.trans_result;
                            if (transList != null && transList.size() > 0) {
                                StringBuffer trans = new StringBuffer();
                                for (int i = 0; i < transList.size(); i++) {
                                    trans.append(transList.get(i).dst);
                                    trans.append("\n");
                                }

                                String trans_str = trans.deleteCharAt(trans.length() - 1).toString();
                                android.os.Message message = weakReferHandler.obtainMessage(TRANSLATE_COMPLETED, loadtrans);
                                message.arg1 = posid;
                                Bundle bundle = new Bundle();
                                bundle.putInt("chatid", msgid);
                                bundle.putString("result", trans_str);
                                message.setData(bundle);
                                message.sendToTarget();
                                return;
                            }
                        }
                    }
                    weakReferHandler.obtainMessage(TRANSLATE_ERROR, loadtrans).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getBaiduTrans", t);
                weakReferHandler.obtainMessage(TRANSLATE_ERROR, loadtrans).sendToTarget();
            }
        });

    }

    /**
     * Writes a translation into the row at posid, the list index of the pressed row. The row's
     * JSON extra is parsed, its trans set, the extra re-serialized, and the list redrawn. A row
     * without an extra is left unchanged.
     */
    private void updateTrans(int posid, int msgid, String results) {
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }
        if (posid < 0) {
            return;
        }

        Message chat = mMessageList.get(posid);
        if (null != chat) {
            MessageContent content = chat.getContent();
            if (content instanceof WDServiceChatMessage) {
                WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) content;
                if (!TextUtils.isEmpty(wdServiceChatMessage.getExtra())) {
                    MsgExtraInfo chat_infoLeft = new Gson().fromJson(wdServiceChatMessage.getExtra(), MsgExtraInfo.class);
                    chat_infoLeft.setTrans(results);
                    wdServiceChatMessage.setExtra(new Gson().toJson(chat_infoLeft));
                }
                chat.setContent(wdServiceChatMessage);
                mMessageList.set(posid, chat);
                mMsgAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Opens the pager on every image in the chat, starting at the tapped one. Image URLs are
     * collected in list order, and the tapped URL's position among them is the start index. If the
     * same URL appears twice, the last match wins: with images A, B, A and A tapped, the pager
     * starts at 2. Nothing opens when the URL is not found.
     */
    private void showImage(String url) {
        if (TextUtils.isEmpty(url) || mMessageList == null || mMessageList.size() <= 0) {
            return;
        }

        int imageIndex = -1;

        StringBuilder sb = new StringBuilder();
        int count = -1;
        for (int index = 0; index < mMessageList.size(); index++) {
            MessageContent content = mMessageList.get(index).getContent();
            if (content instanceof WDServiceChatMessage) {
                WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) content;
                if (TextUtils.equals("WD_SERVICECHATMSG_IMAGE", wdServiceChatMessage.getType())) {
                    count++;
                    if (url.equals(wdServiceChatMessage.getContent())) {
                        imageIndex = count;
                    }
                    sb.append(wdServiceChatMessage.getContent());
                    sb.append(";");
                }
            }
        }
        if (imageIndex >= 0 && sb.length() > 1) {
            String[] imageUrls = sb.substring(0, sb.length() - 1).split(";");

            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", imageUrls);
            intent.putExtra("image_index", imageIndex);
            startActivity(intent);
        }
    }

    @Override
    protected void automaticASRResult(String sentencevor) {
        super.automaticASRResult(sentencevor);
        if (!TextUtils.isEmpty(sentencevor) && !TextUtils.isEmpty(sentencevor.trim())) {
            if (sentencevor.trim().length() == 1) {
                boolean punctuation = false;
                for (int i = 0; i < BaseDataFinals.PUNCTUATION.length; i++) {
                    punctuation = sentencevor.trim().equals(BaseDataFinals.PUNCTUATION[i]);
                    if (punctuation) {
                        break;
                    }
                }
                if (punctuation) {
                    return;
                }
            }

            sendTextChatMessage(sentencevor, "WD_SERVICECHATMSG_CAPTION");
        }
    }

    /**
     * Sends text as a WDServiceChatMessage whose JSON extra carries the order id. Only plain text
     * is shown and stored locally. Captions are sent without a list entry or database row, and
     * their callbacks change nothing.
     */
    private void sendTextChatMessage(String msg, final String msg_type) {
        WDServiceChatMessage wdServiceChatMessage = WDServiceChatMessage.obtain(msg);
        wdServiceChatMessage.setUserInfo(mMsgUserInfo);
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        msgExtraInfo.setOrderId(mOrderId);
        wdServiceChatMessage.setExtra(new Gson().toJson(msgExtraInfo));

        wdServiceChatMessage.setType(msg_type);

        if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(msg_type)) {
            Message mRongMsg = new Message();
            mRongMsg.setMessageDirection(Message.MessageDirection.SEND);
            mRongMsg.setSentTime(System.currentTimeMillis());
            mRongMsg.setSenderUserId(String.valueOf(mLoginUserId));
            mRongMsg.setSentStatus(Message.SentStatus.SENDING);

            // The local database row id becomes the message id and is copied into the extra before
            // sending. The send callbacks get the message back, and updateMessageSentStatus finds
            // the list row by that id.
            int msgid = saveChatMegInfoSendBySql(mRongMsg, 0, -100L);
            L.i(TAG, "msgid = " + msgid);
            mRongMsg.setMessageId(msgid);
            if (!TextUtils.isEmpty(wdServiceChatMessage.getExtra())) {
                MsgExtraInfo chat_infoLeft = new Gson().fromJson(wdServiceChatMessage.getExtra(), MsgExtraInfo.class);
                if (msgExtraInfo != null) {
                    chat_infoLeft.setMessageId(msgid);
                }
                wdServiceChatMessage.setExtra(new Gson().toJson(chat_infoLeft));
            }
            mRongMsg.setContent(wdServiceChatMessage);
            // Appended in the sending state and shown right away; SEND_MSG_WHAT_1 refreshes the
            // list and scrolls to the bottom.
            mMessageList.add(mRongMsg);
            weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
        }
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, wdServiceChatMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    L.i(TAG, "message.getMessageId()=" + message.getMessageId());
                    if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(msg_type)) {
                        updateMessageSentStatus(message, Message.SentStatus.SENT);
                    }
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null) {
                    if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(msg_type)) {
                        updateMessageSentStatus(message, Message.SentStatus.FAILED);
                    }
                }
                if (errorCode != null) {
                    L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
            }
        });
    }

    /**
     * Sends an uploaded image message, then marks its row sent or failed by the message id in its
     * extra.
     */
    private void sendImageChatMessage(WDServiceChatMessage wdServiceChatMessage) {
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, wdServiceChatMessage, new IRongCallback.ISendMessageCallback() {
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
     * Finds the outgoing row whose extra holds the same message id, searching from the newest. It
     * sets that row's state, saves the row to the database under its message id, and redraws. Only
     * the first match is updated. With no id in the extra, messageIdTemp stays -1, and only a row
     * storing -1 could match.
     */
    private void updateMessageSentStatus(Message message, Message.SentStatus sentStatus) {
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }
        int messageIdTemp = -1;
        if (message.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) message.getContent();
            if (!TextUtils.isEmpty(wdServiceChatMessage.getExtra())) {
                MsgExtraInfo chat_infoLeft = new Gson().fromJson(wdServiceChatMessage.getExtra(), MsgExtraInfo.class);
                if (null != chat_infoLeft) {
                    messageIdTemp = chat_infoLeft.getMessageId();
                    L.i(TAG, "updateMessageSentStatus messageId=" + messageIdTemp);
                }
            }
        }
        for (int index = mMessageList.size() - 1; index >= 0; index--) {
            Message chat = mMessageList.get(index);
            if (chat.getContent() instanceof WDServiceChatMessage && chat.getMessageDirection() == Message.MessageDirection.SEND) {
                WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) chat.getContent();
                if (!TextUtils.isEmpty(wdServiceChatMessage.getExtra())) {
                    MsgExtraInfo chat_infoLeft = new Gson().fromJson(wdServiceChatMessage.getExtra(), MsgExtraInfo.class);
                    if (null != chat_infoLeft && chat_infoLeft.getMessageId() == messageIdTemp) {

                        // 0 sending, 1 sent, 2 failed
                        int chatrefresh = 0;
                        if (Message.SentStatus.SENT == sentStatus) {
                            chatrefresh = 1;
                        } else if (Message.SentStatus.FAILED == sentStatus) {
                            chatrefresh = 2;
                        }
                        chat_infoLeft.setMsgState(chatrefresh);
                        wdServiceChatMessage.setExtra(new Gson().toJson(chat_infoLeft));
                        L.i(TAG, "updateMessageSentStatus chat_info.getMessageId()=" + chat.getMessageId());
                        saveChatMegInfoSendBySql(chat, chatrefresh, chat.getMessageId());
                        chat.setContent(wdServiceChatMessage);
                        mMessageList.set(index, chat);
                        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Image send pipeline: make a thumbnail, show a sending row that points at it, and store the
     * row. Then upload the file under qiniuname, and either send the message on success or mark
     * the row failed on failure. Both outcomes find the row again through the message id kept in
     * the extra.
     */
    private void putQiNiu(String filepath, String qiniufull, final String qiniuname, int pos) {
        String fileUri = getImageFileThumb(filepath, pos);

        final WDServiceChatMessage wdServiceChatMessage = WDServiceChatMessage.obtain(qiniufull);
        wdServiceChatMessage.setUserInfo(mMsgUserInfo);
        MsgExtraInfo msgExtraInfoLeft = new MsgExtraInfo();
        msgExtraInfoLeft.setOrderId(mOrderId);
        msgExtraInfoLeft.setMsgState(0);
        msgExtraInfoLeft.setImageThumbUri(fileUri);
        wdServiceChatMessage.setExtra(new Gson().toJson(msgExtraInfoLeft));
        wdServiceChatMessage.setType("WD_SERVICECHATMSG_IMAGE");

        Message mRongMsg = new Message();
        mRongMsg.setMessageDirection(Message.MessageDirection.SEND);
        mRongMsg.setSentTime(System.currentTimeMillis());
        mRongMsg.setSenderUserId(String.valueOf(mLoginUserId));
        mRongMsg.setSentStatus(Message.SentStatus.SENDING);

        int msgid = saveChatMegInfoSendBySql(mRongMsg, 0, -100L);
        mRongMsg.setMessageId(msgid);
        if (!TextUtils.isEmpty(wdServiceChatMessage.getExtra())) {
            MsgExtraInfo chat_infoLeft = new Gson().fromJson(wdServiceChatMessage.getExtra(), MsgExtraInfo.class);
            if (msgExtraInfoLeft != null) {
                chat_infoLeft.setMessageId(msgid);
            }
            wdServiceChatMessage.setExtra(new Gson().toJson(chat_infoLeft));
        }
        mRongMsg.setContent(wdServiceChatMessage);
        mMessageList.add(mRongMsg);
        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);

        CommonUtil.putOneFileToQiniuToImageMsg(filepath, qiniuname, wdServiceChatMessage, new CommonUtil.IUploadOneFileByImgeMsgToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String qiniufull, WDServiceChatMessage wdServiceChatMessage) {
                sendImageChatMessage(wdServiceChatMessage);
            }

            @Override
            public void updateQiNiuFailure(WDServiceChatMessage wdServiceChatMessage) {
                L.e(TAG, "updateQiNiuFailure");
                // A bare Message wrapping the content is enough here, since
                // updateMessageSentStatus reads only the content's extra.
                Message message = new Message();
                message.setContent(wdServiceChatMessage);
                updateMessageSentStatus(message, Message.SentStatus.FAILED);
            }
        });
    }

    /**
     * Writes the decoded image at JPEG quality 100 into the temp source folder, and a copy scaled
     * to fit 300 by 300 at quality 60 into the thumb folder, then returns the thumb's path. Both
     * file names are the twelve digits of the yy-MM-dd-HH-mm-ss stamp, with dashes removed,
     * followed by the index. Returns null when the bitmap cannot be decoded or no source file can
     * be made.
     */
    private String getImageFileThumb(String filepath, int index) {
        Bitmap source = null;
        Bitmap thumb = null;
        String thumbUri = null;
        FileOutputStream fileOutputStreamSource = null;
        FileOutputStream fileOutputStreamThumb = null;

        String peopleDate = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()).replace("-", "");
        File fileSource = FileUtil.makeFile(FileContants.FilePathTmp + "source/", peopleDate + index);
        File fileThumb = FileUtil.makeFile(FileContants.FilePathTmp + "thumb/", peopleDate + index);
        if (null != fileSource) {
            try {
                source = FileUtil.getBitmap(filepath);
                if (source == null) {
                    return null;
                }
                fileSource.createNewFile();
                fileOutputStreamSource = new FileOutputStream(fileSource);
                source.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStreamSource);

                Matrix matrix = new Matrix();
                // ScaleToFit.CENTER keeps the aspect ratio, so a 1200 by 800 image becomes 300 by
                // 200.
                matrix.setRectToRect(new RectF(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, 300, 300), Matrix.ScaleToFit.CENTER);
                thumb = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                fileThumb.createNewFile();
                fileOutputStreamThumb = new FileOutputStream(fileThumb);
                thumb.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStreamThumb);
            } catch (IOException e) {
            } finally {
                // The streams are flushed and closed and both bitmaps recycled whether or not
                // writing succeeded.
                try {
                    if (fileOutputStreamSource != null) {
                        fileOutputStreamSource.flush();
                        fileOutputStreamSource.close();
                    }

                    if (fileOutputStreamThumb != null) {
                        fileOutputStreamThumb.flush();
                        fileOutputStreamThumb.close();
                    }

                    if (source != null) {
                        source.recycle();
                    }

                    if (thumb != null) {
                        thumb.recycle();
                    }
                } catch (IOException e) {

                }
            }

            // The path is returned even when writing failed with an IOException.
            thumbUri = Uri.fromFile(fileThumb).getPath();
        }

        return thumbUri;
    }

    @Override
    public void onReceive(Message message, int left) {
        super.onReceive(message, left);
        if (message.getContent() instanceof WDServiceChatMessage) {
            WDServiceChatMessage wdServiceChatMessage = (WDServiceChatMessage) message.getContent();
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(wdServiceChatMessage.getType())) {
                receiveChatMessage(message, left);
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mFraMsg.getVisibility() == View.GONE) {
                            mImgMsgRed.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(wdServiceChatMessage.getType())) {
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
        } else if (message.getContent() instanceof WDCallMessage) {//重拨
            WDCallMessage wdCallMessage = (WDCallMessage) message.getContent();
            String msg_type = wdCallMessage.getType();
            String extra = wdCallMessage.getExtra();
            if ("WDCALLTYPE_BRECALL".equals(msg_type)) {
                // A recall request is ignored once mIsTimeOut is set.
                if (!mIsTimeOut && !TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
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
            String msg_type = wdTutorServiceMsg.getType();
            String extra = wdTutorServiceMsg.getExtra();
            if ("TUTOR_SERVICE_END".equalsIgnoreCase(msg_type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    // Set before the close is posted, so the upload checks in closeDoConfirm and
                    // timeCountExOnFinish see it.
                    mIsReceiveEnd = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            clickClosebyOther();
                        }
                    });
                }
            } else if ("TUTOR_SERVICE_CAPTION_OPEN".equalsIgnoreCase(msg_type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    // Only mIsOpenSubtitles changes; the toasts come from showToastByStrForTest.
                    mIsOpenSubtitles = true;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showToastByStrForTest("字幕打开");
                        }
                    });
                }
            } else if ("TUTOR_SERVICE_CAPTION_CLOSE".equalsIgnoreCase(msg_type)) {
                if (!TextUtils.isEmpty(extra) && extra.equals(mOrderId)) {
                    mIsOpenSubtitles = false;
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showToastByStrForTest("字幕关闭");
                        }
                    });
                }
            }
        } else if (message.getContent() instanceof WDServiceExtensionMessage) {

            final WDServiceExtensionMessage wdServiceExtensionMessage = (WDServiceExtensionMessage) message.getContent();
            if ("WD_SERVICEEXTENSIONMSG_GIFT".equalsIgnoreCase(wdServiceExtensionMessage.getType())) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        String content = wdServiceExtensionMessage.getContent();
                        if (!TextUtils.isEmpty(content))
                            showToastByStr(content);
                    }
                });
            }
        }
    }

    @Override
    public void onSend(MessageContent messageContent) {

    }

    /**
     * Appends on the UI thread and asks the handler to refresh. Setting arg1 to 1 also scrolls to
     * the bottom, and that happens only when the list is already near it, so reading older
     * messages is not interrupted.
     */
    private void receiveChatMessage(final Message message, int left) {
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mMessageList == null) {
                    return;
                }
                mMessageList.add(message);
                android.os.Message msg_ui = weakReferHandler.obtainMessage(RECIVE_MSG_WHAT_10, Integer.valueOf(0));
                if (isLastFourRow(mMessageList.size())) {
                    msg_ui.arg1 = 1;
                }
                msg_ui.sendToTarget();
            }
        });
    }

    /**
     * True when the last visible position is within four of the given count: with 10 messages, a
     * last visible position of 6 or more counts. A count of zero or less returns false.
     */
    private boolean isLastFourRow(int lv_count) {
        if (lv_count <= 0) {
            return false;
        }
        int last_enable = mLvChat.getLastVisiblePosition();
        if (last_enable >= (lv_count - 4)) {
            return true;
        }
        return false;
    }

    //获取本地聊天记录
    private void getHistoryMsgListBySql() {
        // Loads this order's stored messages on a worker thread and turns each row into a Message.
        // Stored type RC:TxtMsg or RC:ImgMsg maps to the text or image type, direction true means
        // sent, and the row id becomes the message id. An id beyond int range makes parseInt
        // throw, and the catch then leaves no history at all.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GDOrderMsgInfo> mGDOrderMsgInfos = GDOrderMsgInfoSvr.getInstance(TutorServiceBActivity.this).loadGDOrderMsgInfo(mLoginUserId, mOrderId);
                    final List<Message> historyList = new ArrayList<>();
                    if (null != mGDOrderMsgInfos && mGDOrderMsgInfos.size() > 0) {
                        int size = mGDOrderMsgInfos.size();
                        for (int i = 0; i < size; i++) {
                            GDOrderMsgInfo gdOrderMsgInfo = mGDOrderMsgInfos.get(i);
                            Message mRongMsg = new Message();
                            mRongMsg.setExtra("");
                            mRongMsg.setSenderUserId(gdOrderMsgInfo.getTargetid());
                            mRongMsg.setMessageId(Integer.parseInt(String.valueOf(gdOrderMsgInfo.getId())));

                            WDServiceChatMessage wdServiceChatMessage = WDServiceChatMessage.obtain(gdOrderMsgInfo.getMessage());
                            wdServiceChatMessage.setExtra(gdOrderMsgInfo.getMessageextra());
                            if ("RC:TxtMsg".equals(gdOrderMsgInfo.getMessagetype())) {
                                wdServiceChatMessage.setType("WD_SERVICECHATMSG_TEXT");
                            } else if ("RC:ImgMsg".equals(gdOrderMsgInfo.getMessagetype())) {
                                wdServiceChatMessage.setType("WD_SERVICECHATMSG_IMAGE");
                            }
                            mRongMsg.setContent(wdServiceChatMessage);

                            if (gdOrderMsgInfo.getDirection()) {
                                mRongMsg.setMessageDirection(Message.MessageDirection.SEND);
                            } else {
                                mRongMsg.setMessageDirection(Message.MessageDirection.RECEIVE);
                            }
                            mRongMsg.setSentTime(gdOrderMsgInfo.getCreattime());
                            historyList.add(mRongMsg);
                        }
                    }

                    // Rows are appended, on the UI thread, to the list that the adapter already
                    // holds, which is why the adapter is created before this load starts.
                    if (historyList.size() > 0) {
                        if (null != mMsgAdapter) {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (null == mMessageList) {
                                        return;
                                    }
                                    mMessageList.addAll(historyList);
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

    @Override
    public void networkError() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postBillingSuccess(String reward_real, String extraInfo, String duration_real) {
        if (mLearnerInfo != null) {
            SensorsTutorService sensorsTutor = new SensorsTutorService();
            if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                sensorsTutor.service_duration = Integer.valueOf(mLearnerInfo.duration);
            }
            if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                sensorsTutor.popon_coin = Double.valueOf(mLearnerInfo.reward);
            }
            if (!TextUtils.isEmpty(reward_real)) {
                sensorsTutor.real_coin = Double.valueOf(reward_real);
            }
            if (!TextUtils.isEmpty(duration_real)) {
                sensorsTutor.real_duration = Integer.valueOf(duration_real);
            }

            sensorsTutor.end_service_type = mEndServiceType;
            sensorsTutor.is_exception = mIsException;
            sensorsTutor.used_chat_count = mUsedChatCount;
            // Extension seconds are the number of extensions times mRenewalTime; for example, 1
            // extension of 300 gives 300.
            mExtendDuation = mExtendTime * mRenewalTime;
            sensorsTutor.used_recall_count = mUsedRecallCount;
            sensorsTutor.send_gift_count = mGiftNum;
            sensorsTutor.extend_duation = mExtendDuation;
            sensorsTutor.extend_time = mExtendTime;
            sensorsTutor.target_id = mOrderId;
            sensorsTutor.train_id = mLearnerInfo.train_id;
            sensorsTutor.org_id = mLearnerInfo.groupId;
            sensorsTutor.plan_id = mLearnerInfo.plan_id;
            sensorsTutor.course_id = mLearnerInfo.materialId;
            sensorsTutor.type = mLearnerInfo.type;

            setSensorData("TutorRoomTea_Finish", new Gson().toJson(sensorsTutor));
        }
        sendTutorServiceMsg(mTargetUserId, mTargetUserId, mOrderId, "TUTOR_SERVICE_END");
        if (mLearnerInfo != null) {
            mLearnerInfo.reward_real = reward_real;
            mLearnerInfo.duration_real = duration_real;
            mLearnerInfo.giftNum = mGiftNum;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_learner_info", mLearnerInfo);
        RemarkLearnerActivity.startRemarkLearnerActivity(this, bundle);
        finishAll();

    }

    @Override
    public void postBillingFailure(final BillingRequest request) {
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
                            mPresenter.postBilling(request);
                        }
                    }
                })
                .build();
        mDialogYes.show();
    }

    @Override
    public void postBillingTimeOut(BillingRequest request) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.service_call_ended_history);
        finishAll();
    }

    /**
     * Returns the peer's name and avatar for a notice, or null when no learner info came in.
     */
    public Bundle onBackActivity() {
        Bundle bundle = null;
        if (mLearnerInfo != null) {
            bundle = new Bundle();
            bundle.putString("notice_name", mTargetUserName);
            bundle.putString("notice_avatar", mTargetUserHead);
        }
        return bundle;
    }

    /**
     * A static nested handler holds no implicit reference to the activity; it reaches the activity
     * only through the reference passed to handleMessage.
     */
    public static class WeakReferHandler extends WeakReferenceHandler<TutorServiceBActivity> {

        public WeakReferHandler(TutorServiceBActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(TutorServiceBActivity reference, android.os.Message msg) {
            switch (msg.what) {
                // Incoming message: refresh, and scroll only when receiveChatMessage set arg1 to
                // 1.
                case RECIVE_MSG_WHAT_10://对方
                    reference.mMsgAdapter.refresh();
                    if (msg.arg1 == 1) {
                        reference.goListViewBottom();
                    }
                    break;
                case SEND_MSG_WHAT_1:
                    reference.mMsgAdapter.refresh();
                    reference.goListViewBottom();
                    break;
                // The translate cases return early when the adapter is null. msg.obj is the row's
                // spinner ImageView, shown while loading and hidden on completion or error.
                case TRANSLATE_LOADING:
                    if (reference.mMsgAdapter == null) {
                        return;
                    }
                    ImageView loadtransImg = (ImageView) msg.obj;
                    loadtransImg.setVisibility(View.VISIBLE);
                    break;
                case TRANSLATE_COMPLETED:
                    if (reference.mMsgAdapter == null) {
                        return;
                    }
                    ImageView loadtrans = (ImageView) msg.obj;
                    // arg1 is the row index; the chat id and the result text travel in the bundle
                    // set by getBaiduTrans.
                    reference.updateTrans(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                    loadtrans.setVisibility(View.GONE);
                    break;
                case TRANSLATE_NETERROR:
                    if (reference.mMsgAdapter == null) {
                        return;
                    }
                    ImageView loadtransStart = (ImageView) msg.obj;
                    loadtransStart.setVisibility(View.GONE);
                    reference.showToastByID(R.string.main_activity_connect_tip);
                    break;
                case TRANSLATE_ERROR:
                    if (reference.mMsgAdapter == null) {
                        return;
                    }
                    ImageView imgTrans = (ImageView) msg.obj;
                    imgTrans.setVisibility(View.GONE);
                    break;
                case 200:
                    reference.goListViewBottom();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Created with the instance, so it exists before onCreate posts any message.
     */
    public final WeakReferHandler weakReferHandler = new WeakReferHandler(this);


    /**
     * Starts the session screen. This overload leaves the subscription flag unset, so initData
     * reads false.
     */
    public static void startTutorServiceBActivity(Context context, LearnerInfo learnerInfo, String txtUrl, String orderType) {
        Intent intent = new Intent(context, TutorServiceBActivity.class);
        intent.putExtra("extra_learner_info", learnerInfo);
        intent.putExtra("extra_order_type", orderType);
        intent.putExtra("extra_material_url", txtUrl);
        context.startActivity(intent);
    }

    /**
     * Same as above plus the subscription flag; true makes haveRenew start true, which skips the
     * automatic extension.
     */
    public static void startTutorServiceBActivity(Context context, LearnerInfo learnerInfo, String txtUrl, String orderType, boolean isSubscribe) {
        Intent intent = new Intent(context, TutorServiceBActivity.class);
        intent.putExtra("extra_learner_info", learnerInfo);
        intent.putExtra("extar_is_subscibe", isSubscribe);
        intent.putExtra("extra_order_type", orderType);
        intent.putExtra("extra_material_url", txtUrl);
        context.startActivity(intent);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        // 执行响应动作
        RelativeLayout.LayoutParams lr = (RelativeLayout.LayoutParams) mFraMsg.getLayoutParams();

        lr.setMargins(DensityUtil.getInstance(this).dip2px(19), DensityUtil.getInstance(this).dip2px(21),
                DensityUtil.getInstance(this).dip2px(19), DensityUtil.getInstance(this).dip2px(21));

        mFraMsg.setLayoutParams(lr);
    }

    @Override
    public void onSoftKeyboardClosed() {
        RelativeLayout.LayoutParams lr = (RelativeLayout.LayoutParams) mFraMsg.getLayoutParams();

        lr.setMargins(DensityUtil.getInstance(this).dip2px(19), DensityUtil.getInstance(this).dip2px(75),
                DensityUtil.getInstance(this).dip2px(19), DensityUtil.getInstance(this).dip2px(21));

        mFraMsg.setLayoutParams(lr);
    }

    // Reported to Sensors by the AspectUtils aspect woven around this method.
    private void setSensorData(String type, String jsonStr) {
    }
}
