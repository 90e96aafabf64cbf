/*
 * Runs one chat screen for a private, group or customer-service conversation, sending and
 * receiving text, voice and image messages through the Rong IM client wrapped by WDRCContext.
 * onCreate and onNewIntent read the target and chat type from the intent and call initData.
 * initData empties the shared mMessageList and arms isFirstTime, so the next onResume registers
 * for incoming messages and loads the newest history page; pulling down fetches older pages
 * through LoadMoreChats. Outgoing messages are appended locally and their status is patched from
 * send callbacks by updateMessageSentStatus, while received ones enter through onReceive. List
 * refreshes after network and IM callbacks are posted to WeakReferHandler, and customer-service
 * chats switch between robot and human modes through mListener and a menu item.
 */
package com.calvolio.andr.popon.chatuser;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDDoNotDisturbMsgInfoSvr;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.response.UserServicesResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.MainConversationData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.chatsetting.ChatSettingActivity;
import com.calvolio.andr.popon.chatuser.emoji.EmojiAdapter;
import com.calvolio.andr.popon.chatuser.emoji.EmojiFragment;
import com.calvolio.andr.popon.chatuser.groupinfo.GroupInfoActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.chatuser.more.MoreFragment;
import com.calvolio.andr.popon.chatuser.record.RecordFragment;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.getchatpalbyfriend.GetChatPalByFrdActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.WeakReferenceHandler;

import io.rong.imlib.CustomServiceConfig;
import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.CSGroupItem;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import permissions.dispatcher.PermissionRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 聊天页面
 */

public class ChatUserActivity extends BaseActivity implements View.OnTouchListener, BaseActivity.IGetImagePathListener, ChatUserAdapter.OnCustomListener, EmojiAdapter.IEmojiResult, RecordFragment.IRecordResult, CustomClickListener, MainActivity.IMainActivityMsgListener {
    private static final String TAG = ChatUserActivity.class.getSimpleName();
    // 聊天类型,客服
    public enum CHAT_TYPE {
        /**
         * The constant names are what callers put in EXTRA_CHAT_TYPE. The code compares them with
         * name().equals(mChatType), so renaming a constant changes the extra value the screen
         * accepts.
         */
        KEFU,
        GROUP,
        PRIVATE
    }

    /**
     * ButterKnife.bind in onCreate fills these bound views, so they are null until then and
     * nothing that touches them may run before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_chat)
    ListView mLvChat;
    @BindView(R.id.iv_face)
    ImageView mIvFace;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.edt_chat_msg)
    EditText mEdtChatMsg;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.fra_face_container)
    FrameLayout mFraFaceContainer;
    @BindView(R.id.fra_record_container)
    FrameLayout mFraRecordContainer;
    @BindView(R.id.chat_pull_down_view)
    MMPullDownView mChatPullDownView;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.fra_more_container)
    FrameLayout mFraMoreContainer;
    @BindView(R.id.rela_speaker)
    LinearLayout mRelaSpeaker;
    @BindView(R.id.img_speaker)
    ImageView mImgSpeaker;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;

    // 消息登录类型
    public static final String EXTRA_CHAT_TYPE = "extra_chat_type";
    /**
     * These keys are also reused when opening ChatSettingActivity from the menu, so both screens
     * must agree on them.
     */
    public static final String EXTRA_USERID = "extra_userid";
    public static final String EXTRA_USERNAME = "extra_username";
    public static final String EXTRA_USERHEAD = "extra_userhead";
    /**
     * Handler what codes for translation. Each such message carries the spinner ImageView of the
     * tapped row in obj, and the handler shows or hides that view.
     */
    public static final int TRANSLATE_LOADING = 300;
    public static final int TRANSLATE_COMPLETED = 301;
    public static final int TRANSLATE_ERROR = 302;
    public static final int TRANSLATE_NETERROR = 303;
    /**
     * Private handler what codes. The handler also accepts the literal codes 10000 and 2000, which
     * have no named constant.
     */
    private static final int RECIVE_WHAT_100 = 100;
    private static final int SEND_MSG_WHAT_1 = 1;
    private static final int GET_ALL_MSG_WHAT_101 = 101;
    private static final int IMG_MSG_WHAT_10 = 10;
    private static final int IMG_MSG_ARG_1 = 1;
    /**
     * Path of the recorded voice file or picked image, set just before sendChatMessage is called
     * with it.
     */
    private String mFileName;// 声音文兼名
    private String mLoginUserId;// 当前登录用户ID
    private String mTargetUserId;// 目标用户ID
    private String mTargetUserName;// 目标用户姓名
    private String mTargetUserHead;// 目标用户头像
    /**
     * Text of the pending text message. sendChatMessage reads it and clears it in its finally
     * block, so it only lives for one send.
     */
    private String mSendMsg;// 消息内容
    /**
     * Branch selector for sendChatMessage: 1 text, 2 voice, 3 image. It persists across sends, so
     * each caller sets it immediately before sending.
     */
    private int mType;// 1 表示文本消息,2 语音消息,3 图像消息.
    /**
     * Replaced in onCreate and onNewIntent by the intent extra, which may be null. Every check is
     * written as constant.name().equals(mChatType), so a null value falls to the non-matching
     * branch instead of throwing.
     */
    private String mChatType = CHAT_TYPE.PRIVATE.name();// 聊天类型
    /**
     * Emoji keys in keySet order. The index computed in iEmojiResult must line up with the icon
     * list built from values() of the same map, so this relies on both views iterating in the same
     * order.
     */
    private List<String> mFaceMapKeys;
    /**
     * Labels of the current "more" panel in display order. OnClickListener maps a tapped index
     * back to a feature by comparing the label at that index with localized strings.
     */
    private List<String> mMoreMapKeys;
    /**
     * The same list object is handed to ChatUserAdapter, so it is cleared in place rather than
     * replaced while the adapter lives. onDestroy sets it to null, and posted runnables check for
     * null before adding.
     */
    private List<Message> mMessageList = new ArrayList<>();
    /**
     * Holds one page of history between the LoadMoreChats callback and the GET_ALL_MSG_WHAT_101
     * handler case, which drains it and sets it back to null.
     */
    private List<Message> mMessageListTemp = null;
    private RecordFragment mRecordFragment;
    private ChatUserAdapter mAdapter;
    /**
     * True after initData or onDestroy. onResume does its first-load work only while it is true
     * and then clears it, so later resumes do not reload history.
     */
    private boolean isFirstTime = false;
    /**
     * Paging cursor for getHistoryMessages: -1 asks for the newest messages, otherwise it holds
     * the id of the oldest message loaded so far.
     */
    private int oldMessageId = -1;
    /**
     * Set true once a history request returns ten or fewer messages. The scroll listener pushes it
     * into the pull-down view on every scroll, so no further top refresh starts.
     */
    private boolean IsCloseTopAllowRefersh = false;//是否关闭下拉刷新机制
    /**
     * Only tells the handler whether a load is the first one; the actual paging position is
     * oldMessageId.
     */
    private int page = 1;// 加载历史数据时page
    private String mSignature;
    private boolean mIsOutLine;
    /**
     * Header row added in initUIView. It sits at list position 0, so message i of mMessageList is
     * at position i + 1, which the selection math in the handler and goListViewBottom depends on.
     */
    private View lvHeadView;
    /**
     * Filled from getUserServices. While true, the send, resend, picture and record entry points
     * show the reject toast instead of acting.
     */
    private boolean mBeBlocked;// 是否被对方拉黑列表
    private UserServicesResponse.UserServicesInfo mUserServicesInfo;
    /**
     * Sender info attached to each outgoing message. It stays null if building it in onCreate
     * threw.
     */
    private UserInfo msgUserInfo;
    /**
     * Three worker threads for voice sends and resends. onDestroy calls shutdown, which lets
     * already submitted tasks finish.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Handler whose handleMessage receives the activity as reference. Background callbacks post
     * here so adapter and view updates happen on its thread.
     */
    public final WeakReferHandler weakReferHandler = new WeakReferHandler(this);

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Acts only when scrolling stops. If the first child sits flush with the top, the
            // pull-down view is asked to start its top scroll, which can lead to refreshData.
            if (scrollState == SCROLL_STATE_IDLE) {
                View firstVisibleItemView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    mChatPullDownView.startTopScroll();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Re-applies the end-of-history flag on each scroll, because LoadMoreChats may have
            // changed it since the view was last told.
            if (mChatPullDownView != null) {
                mChatPullDownView.setIsCloseTopAllowRefersh(IsCloseTopAllowRefersh);
            }
        }
    };

    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {
            // Incremented before loading. A page above 1 makes the handler keep the reading
            // position instead of jumping to the bottom.
            page = page + 1;
            if (CHAT_TYPE.GROUP.name().equals(mChatType)) {
                LoadMoreChats(page, Conversation.ConversationType.GROUP);
            } else {
                LoadMoreChats(page, Conversation.ConversationType.PRIVATE);
            }
        }
    };

    /**
     * 判断listview触底条件
     */
    private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {
        @Override
        public boolean getIsListViewToBottom() {
            // With no adapter the list counts as being at the bottom. Otherwise the last child's
            // bottom must fit inside the list height and the last visible position must be the
            // final adapter position, a count that includes the header row.
            if (mAdapter == null) return true;
            if (mLvChat.getChildAt(mLvChat.getChildCount() - 1).getBottom() <= (mLvChat.getHeight())
                    && mLvChat.getLastVisiblePosition() == (mLvChat.getAdapter().getCount() - 1)) {// 最后显示的底部条目是最后一条消息
                return true;
            } else {
                return false;
            }
        }
    };

    /**
     * 判断listview触顶条件
     */
    private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {
        @Override
        public boolean getIsListViewToTop() {
            // At top means a child exists at the first visible position's index and its top edge
            // is exactly 0, so a partly scrolled first row does not count.
            View firstVisibleItemView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            return firstVisibleItemView != null && firstVisibleItemView.getTop() == 0;
        }
    };

    /**
     * Sets the send branch used by sendChatMessage; iRecordResult uses it to select voice.
     */
    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user);
        // Binding comes first because the toolbar and the list are touched below and in
        // initUIView.
        ButterKnife.bind(this);
        mLoginUserId = WDApp.getInstance().getLoginUserId2();
        mTargetUserId = getIntent().getStringExtra(EXTRA_USERID);
        mTargetUserName = getIntent().getStringExtra(EXTRA_USERNAME);
        mTargetUserHead = getIntent().getStringExtra(EXTRA_USERHEAD);
        mChatType = getIntent().getStringExtra(EXTRA_CHAT_TYPE);
        // A missing avatar becomes an empty string, so the outgoing extra and the settings screen
        // never get null here.
        if (TextUtils.isEmpty(mTargetUserHead)) mTargetUserHead = "";
        // Customer-service chats ignore EXTRA_USERID and talk to WDRCContext.KEFU_ID, starting in
        // robot mode with a fixed title.
        if (CHAT_TYPE.KEFU.name().equals(mChatType)) {// 处理是否为客服
            mTargetUserId = WDRCContext.KEFU_ID;
            mIsRobotKeFu = true;
            mToolbar.setTitle(R.string.chat_popon_team);
        } else {
            mToolbar.setTitle(mTargetUserName);
        }
        setSupportActionBar(mToolbar);
        // The logged-in user's name and avatar are read several times. Any exception is logged and
        // leaves msgUserInfo null instead of stopping the screen, and an empty avatar gives a null
        // Uri.
        try {
            msgUserInfo = new UserInfo(WDApp.getInstance().getLoginUserId2(), WDApp.getInstance().getUserInfo2().name, TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar) ? null : Uri.parse(WDApp.getInstance().getUserInfo2().avatar));
        } catch (Exception e) {
            L.e(TAG, "msgUserInfo", e);
        }
        // initUIView must run before initData. It adds the list header, which on older platform
        // versions must happen before setAdapter, and initData is where the adapter is set.
        initUIView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration and the first history load happen only after initData armed isFirstTime.
        // MainActivity's static listener list is created on demand and guarded against duplicates,
        // and onDestroy removes this instance again.
        if (isFirstTime) {
            if (null == MainActivity.listIMainActivityMsgListener) {
                MainActivity.listIMainActivityMsgListener = new ArrayList<>();
            }
            if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
                MainActivity.listIMainActivityMsgListener.add(this);
            }
            if (CHAT_TYPE.GROUP.name().equals(mChatType)) {
                // Page 1 resets oldMessageId to -1, so this load fetches the newest messages of
                // the current chat type.
                LoadMoreChats(1, Conversation.ConversationType.GROUP);
            } else {
                LoadMoreChats(1, Conversation.ConversationType.PRIVATE);
            }

            // Makes this activity receive picked image paths through getImagePathListener.
            setIGetImagePathListener(this);
        }
        isFirstTime = false;
        // Clears system notifications and their counter for this conversation each time the screen
        // is shown.
        if (!TextUtils.isEmpty(mTargetUserId)) {
            NotificationUtils.getInstance().clearNotification(mTargetUserId);
            NotificationUtils.getInstance().resetNotificationCounter(mTargetUserId);
        }
        // Clears the unread status of the conversation on each resume once the adapter exists.
        if (mAdapter != null) {
            markAsReadDelayed();
        }
        L.i(TAG, "onResume");
        // One-shot flag: it is cleared before the request, so the check runs once each time the
        // flag is set elsewhere.
        if (AppConfigsInfo.getInstance().isCheckPlanOrTrain()) {
            AppConfigsInfo.getInstance().setCheckPlanOrTrain(false);
            postCheckPlanOrTrain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Stops voice playback so audio does not continue after the screen leaves the
            // foreground.
            mAdapter.stopPlaying();
        }
        hideInputWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideInputWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a MainConversationData event naming this screen on the Otto bus before resources
        // are released.
        OttoBus.getInstance().post(new MainConversationData(ChatUserActivity.class.getSimpleName()));
        if (mAdapter != null) {
            mAdapter.stopPlaying();
            mAdapter.releaseResource();
        }
        // Marks the instance as needing a first load again and unregisters from MainActivity's
        // listener list, so onReceive stops being called.
        isFirstTime = true;
        if (null != MainActivity.listIMainActivityMsgListener) {
            if (MainActivity.listIMainActivityMsgListener.contains(this)) {
                MainActivity.listIMainActivityMsgListener.remove(this);
            }
        }
        // Clears the image-path listener only if the current one is a ChatUserActivity, so a
        // listener set by another screen type is left alone.
        if (getIGetImagePathListener() instanceof ChatUserActivity) {
            this.setIGetImagePathListener(null);
        }

        // After this, runnables still queued from IM callbacks see null and return without
        // touching the list.
        if (mMessageList != null) {
            mMessageList.clear();
            mMessageList = null;
        }

        if (executorService != null) {
            if (!executorService.isShutdown()) executorService.shutdown();
        }
        hideInputWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i(TAG, "onNewIntent: " + intent.getStringExtra("push_value_msg"));
        String targetUserId = intent.getStringExtra(EXTRA_USERID);
        // Customer-service intents carry no user id, so the fixed customer-service id is used.
        if (CHAT_TYPE.KEFU.name().equals(intent.getStringExtra(EXTRA_CHAT_TYPE))) targetUserId = WDRCContext.KEFU_ID;
        // When the same target arrives again nothing is reset; TextUtils.equals also treats two
        // nulls as equal.
        if (!TextUtils.equals(targetUserId, mTargetUserId)) {
            mTargetUserId = targetUserId;
            mTargetUserName = intent.getStringExtra(EXTRA_USERNAME);
            mTargetUserHead = intent.getStringExtra(EXTRA_USERHEAD);
            mChatType = intent.getStringExtra(EXTRA_CHAT_TYPE);

            // initData empties the shared list and re-arms isFirstTime, so the history of the new
            // chat is loaded on the following onResume.
            initData();
            if (CHAT_TYPE.KEFU.name().equals(mChatType)) {// 处理是否为客服
                mIsRobotKeFu = true;
                mToolbar.setTitle(R.string.chat_popon_team);
                // Customer-service chats hide the record button, pick the group id by language,
                // then start the robot service, which needs that id.
                mIvRecord.setVisibility(View.GONE);
                getKefuGroupId();
                startRobotService();
            } else if (CHAT_TYPE.GROUP.name().equals(mChatType)) {
                mToolbar.setTitle(mTargetUserName);
            } else {
                mToolbar.setTitle(mTargetUserName);
            }
            // The adapter keeps its own copy of the chat type, so it has to be told about the
            // change.
            if (mAdapter != null) {
                mAdapter.setChatType(mChatType);
            }
            // The menu, and mItem with it, follow the new chat type.
            invalidateOptionsMenu();
            appManager.finishAllActivityTopTheClass(ChatUserActivity.class);
            // Clears all notifications, not just those of the new target.
            NotificationUtils.getInstance().clearAllNotification();
        }
    }

    private void initUIView() {
        // Inflated without a parent and added before initData sets the adapter.
        lvHeadView = getLayoutInflater().inflate(R.layout.chat_list_header, null);
        mLvChat.addHeaderView(lvHeadView);
        mLvChat.setOnScrollListener(mOnScrollListener);
        mLvChat.setOnTouchListener(this);
        // With TRANSCRIPT_MODE_NORMAL the list follows new rows only when the user is already at
        // the bottom.
        mLvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);
        // Posted so the selection runs after the first layout; selecting getCount lands on the
        // last row.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mLvChat.getCount());
            }
        });
        registerForContextMenu(mLvChat);
        // Top refresh starts enabled; LoadMoreChats turns it off once history runs out.
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);// 是否关系顶部刷新机制
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView.setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
        mChatPullDownView.setOnListViewTopListener(mOnListViewTopListener);
        mChatPullDownView.setOnListViewBottomListener(mOnListViewBottomListener);
        mEdtChatMsg.setOnTouchListener(this);
        mEdtChatMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // While the box holds any text the send button replaces the "more" button, and an
                // empty box swaps them back.
                if (s.length() > 0) {
                    mIvSend.setVisibility(View.VISIBLE);
                    mIvMore.setVisibility(View.GONE);
                } else {
                    mIvSend.setVisibility(View.GONE);
                    mIvMore.setVisibility(View.VISIBLE);
                }
            }
        });
        hideInputWindow();
        // Record, emoji and "more" panels are created once here. The "more" panel starts with only
        // the picture entry until getUserServices reports extra features.
        initRecord();
        initFace();
        initMore(true, false, false);
    }

    private void initData() {
        // Arms the first-load logic in onResume.
        isFirstTime = true;
        // The adapter is created once around mMessageList. On a chat switch the list is cleared in
        // place and the adapter notified, so it keeps showing the same list object.
        if (mAdapter == null) {
            mAdapter = new ChatUserAdapter(this, mMessageList, mChatType);
            mAdapter.setCustomListener(this);
            mLvChat.setAdapter(mAdapter);

        } else {
            mMessageList.clear();
            mAdapter.notifyDataSetChanged();
        }

        // Customer-service chats get no voice button and start the robot service. getKefuGroupId
        // must run first because the group callback reads the id it sets. Only chats that are
        // neither group nor customer service fetch user services.
        if (CHAT_TYPE.KEFU.name().equals(mChatType)) {// 处理是否为客服
            mIvRecord.setVisibility(View.GONE);
            getKefuGroupId();
            startRobotService();
        } else if (!CHAT_TYPE.GROUP.name().equals(mChatType)) {
            getUserServices();
        }

        // On a worker thread, reads the conversation's notification status and, if it is
        // do-not-disturb, deletes stored do-not-disturb records for this target. Customer-service
        // chats map to no type and skip this, and exceptions are swallowed.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    Conversation.ConversationType type = null;
                    if (CHAT_TYPE.GROUP.name().equals(mChatType)) {
                        type = Conversation.ConversationType.GROUP;
                    } else if (CHAT_TYPE.PRIVATE.name().equals(mChatType)) {
                        type = Conversation.ConversationType.PRIVATE;
                    }
                    if (type != null) {
                        WDRCContext.getInstance().getConversationNotificationStatus(type, mTargetUserId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                                    GDDoNotDisturbMsgInfoSvr.getInstance(ChatUserActivity.this).deleteGDDoNotDisturbMsgInfoByTargetId(mLoginUserId, mTargetUserId);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                L.e(TAG, "getConversationNotificationStatus errorCode = " + errorCode.getMessage());
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 异步加载历史聊天消息
     *
     * @param _page
     * @param type
     */
    private void LoadMoreChats(final int _page, final Conversation.ConversationType type) {
        // Requests one message more than a page of ten, so the reply alone tells whether older
        // history remains. The reply is parked in mMessageListTemp and handed to the handler,
        // which inserts it at the head of mMessageList. An error reply leaves the list and flags
        // unchanged.
        try {
            try {
                // Page 1 restarts from the newest message.
                if (_page <= 1) {
                    oldMessageId = -1;
                }// 第一次进入加载消息，加载最新 10条消息。
                // The lock covers only resetting the temp list and issuing the request; the
                // callback runs later, after the lock is released.
                synchronized (this) {
                    mMessageListTemp = null;
                    WDRCContext.getInstance().getHistoryMessages(type, mTargetUserId, oldMessageId, 11, new RongIMClient.ResultCallback<List<Message>>() {
                        @Override
                        public void onSuccess(final List<Message> messages) {
                            int size = messages == null ? 0 : messages.size();
                            // Ten or fewer means this is the last page, so top refresh is closed.
                            // An empty reply posts nothing, so the handler does not run.
                            if ((size == 0) || (size <= 10)) {// 历史数据加载完毕，则关闭更多刷新
                                IsCloseTopAllowRefersh = true;
                                if (mChatPullDownView != null) {
                                    mChatPullDownView.setIsCloseTopAllowRefersh(IsCloseTopAllowRefersh);
                                }
                                if (size == 0) {
                                    return;
                                }
                            }
                            // Example: 11 returned, so index 10 is dropped, leaving 10; size is
                            // still 11, so size - 2 = 9 picks the last kept message as the next
                            // cursor. With 7 returned, index 6 becomes the cursor and refresh
                            // stays closed.
                            if (size > 10) {
                                // 移除多余的最后一个元素，
                                messages.remove(10);
                                mMessageListTemp = messages;
                                IsCloseTopAllowRefersh = false;// 有历史数据
                                oldMessageId = mMessageListTemp.get(size - 2).getMessageId();
                            } else {
                                mMessageListTemp = messages;
                                oldMessageId = mMessageListTemp.get(size - 1).getMessageId();
                            }

                            android.os.Message handlerMessage = weakReferHandler.obtainMessage();
                            handlerMessage.what = GET_ALL_MSG_WHAT_101;
                            // arg1 carries the count kept after trimming, so it is 10 when
                            // another page exists. The handler uses it to place the scroll
                            // position.
                            handlerMessage.arg1 = mMessageListTemp.size();
                            // arg2 is 1 for the first load, otherwise the page number, which the
                            // handler only compares with 1.
                            handlerMessage.arg2 = _page <= 1 ? 1 : _page;// 1 代表第一次进入聊天加载消息，并且其他
                            handlerMessage.sendToTarget();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {
                        }
                    });
                }

            } catch (Exception e) {
                L.e("UserchatIntial mAdapter", e.getMessage());
            }
        } catch (Throwable error) {
            throw error;
        }
    }

    private void initRecord() {
        // RecordFragment reports a finished recording through iRecordResult. Its state is checked
        // by back, clicks, touches and the menu, and state 1 blocks them.
        mRecordFragment = RecordFragment.newInstance(60, false, AudioRecorder.Record_From.USER_CHAT.name());
        mRecordFragment.setIRecordResult(this);
        replaceFragment(R.id.fra_record_container, mRecordFragment);
    }

    private void initFace() {
        // Keys go to mFaceMapKeys for text insertion, and the Integer values go to EmojiFragment
        // to build the icon grid.
        Map<String, Integer> mapface = AppConfigsInfo.getInstance().getFaceMap();
        Set<String> keysat = mapface.keySet();

        mFaceMapKeys = new ArrayList<>();

        mFaceMapKeys.addAll(keysat);

        ArrayList<Integer> values = new ArrayList<>();
        values.addAll(mapface.values());

        EmojiFragment mEmotionFragment = EmojiFragment.newInstance(values);
        mEmotionFragment.setListener(this);
        replaceFragment(R.id.fra_face_container, mEmotionFragment);
    }

    /**
     * 按条件初始化“更多”的布局
     *
     * @param ispic
     * @param ischatpal
     * @param istutor
     */
    private void initMore(boolean ispic, boolean ischatpal, boolean istutor) {
        // AppConfigsInfo builds the map first, then the key list is refilled in place, so
        // OnClickListener reads the current labels.
        AppConfigsInfo.getInstance().initMoreMap(ispic, ischatpal, istutor);
        if (mMoreMapKeys == null) mMoreMapKeys = new ArrayList<>();
        if (mMoreMapKeys != null && mMoreMapKeys.size() > 0) mMoreMapKeys.clear();
        mMoreMapKeys.addAll(AppConfigsInfo.getInstance().getMoreMapKey(ispic, ischatpal, istutor));

        MoreFragment moreFragment = MoreFragment.newInstance(ispic, ischatpal, istutor);
        moreFragment.setListener(this);
        // Uses the state-loss variant of replaceFragment, unlike initRecord and initFace. This
        // method also runs from the getUserServices network callback, which can arrive at any
        // point in the lifecycle.
        replaceFragmentStateLoss(R.id.fra_more_container, moreFragment);
    }

    /**
     * 弹出键盘 & 移动到最后
     */
    private void showInputByChatEdit(View vieW) {
        // Code 10000 makes the handler scroll to the last message after the keyboard is requested.
        showInputForce(this, vieW);
        weakReferHandler.sendEmptyMessage(10000);
    }

    private void hideInputWindow() {
        hideInputForce(this);
    }

    /**
     * 手动刷到listview 底部
     */
    private void goListViewBottom() {
        // Because of the header at position 0, position mMessageList.size() is the last message;
        // for 5 messages that is position 5. The size is read now, before the posted runnable
        // runs.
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
     * 已读未读
     */
    private void markAsReadDelayed() {
        // Acts only when the IM connection is CONNECTED; otherwise the unread state stays until a
        // later call. The clear runs on a new thread and its result is ignored. Any non-group
        // chat, customer service included, is cleared as PRIVATE.
        try {
            if (WDRCContext.getInstance().getConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {// 连接融云服务器
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Conversation.ConversationType type = CHAT_TYPE.GROUP.name().equals(mChatType) ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
                        RongIMClient.getInstance().clearMessagesUnreadStatus(type, mTargetUserId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {

                            }
                        });
                    }
                }).start();
            }
        } catch (Exception e) {
            L.e(TAG, "markAsReadDelayed: ", e);
        }
    }

    /**
     * 适配器消息长点击弹出功能
     *
     * @param position
     * @param chattingId
     * @param str
     * @param trans
     * @param isSent
     * @param mTransImageView
     */
    private void showChildQuickDialog(final int position, final int chattingId, final String str, String trans, final boolean isSent, final ImageView mTransImageView, final int mType, final String childstr, boolean speakMode) {
        // The mType parameter shadows the field of the same name, so choosing an item here never
        // changes what sendChatMessage sends. For any other type, items stays null and the dialog
        // has no entries.
        String[] items = null;
        // The order of the items matters, because which is matched against these indexes below.
        // Text gets delete and copy, plus translate only when no translation is stored and
        // isSent is false. Image gets delete only. Voice gets delete plus the audio output
        // not currently in use.
        if (mType == 1) {
            items = TextUtils.isEmpty(trans) && !isSent ? new String[]{getString(R.string.delete), getString(R.string.copy), getString(R.string.translate)} : new String[]{getString(R.string.delete), getString(R.string.copy)};
        } else if (mType == 3) {
            items = new String[]{getString(R.string.delete)};
        } else if (mType == 2) {
            items = speakMode ? new String[]{getString(R.string.delete), getString(R.string.chat_use_head)} : new String[]{getString(R.string.delete), getString(R.string.chat_use_speaker)};
        }

        // Index 0 is delete for every type. The message leaves the list and the local store, and
        // for voice and image the file path in childstr is deleted too.
        Dialog alertDialog = new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            if (which == 0) {
                removeMessage(chattingId, false);
                if (mType != 1 && !TextUtils.isEmpty(childstr))
                    FileUtil.delFile(childstr);
            }
            if (mType == 1) {
                if (1 == which) {
                    copyFromEditText(str);
                }

                // This is the same test that added the translate item, so index 2 means translate
                // only when it was shown. With no network the spinner is hidden and a toast shown;
                // otherwise the spinner appears before the request.
                if (TextUtils.isEmpty(trans) && !isSent) {
                    if (2 == which) {
                        if (!WDApp.getInstance().CheckNetwork()) {// 无网络状态
                            weakReferHandler.obtainMessage(TRANSLATE_NETERROR, mTransImageView).sendToTarget();
                            return;
                        }
                        weakReferHandler.obtainMessage(TRANSLATE_LOADING, mTransImageView).sendToTarget();
                        getBaiduTrans(mTransImageView, position, chattingId, str);
                    }
                }
            } else if (mType == 2) {
                // For voice, index 1 flips between speaker and earpiece output and stops current
                // playback, so the next play uses the new setting.
                if (1 == which) {
                    mAdapter.setIsSpeaker(speakMode ? false : true);
                    mAdapter.stopPlaying();
                }
            }
            dialog.dismiss();
        }).create();
        alertDialog.show();
        // Tapping outside dismisses the dialog without an action.
        alertDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 翻译消息文本
     *
     * @param str
     * @param mTransView
     */
    private void getBaiduTrans(final ImageView mTransView, final int position, final int chattingId, String str) {
        // Sends the text with the user's native language as the target. Each returned segment's
        // dst is joined with newlines and the final newline removed, so segments "a" and "b" give
        // "a\nb".
        Map<String, String> params = new HashMap<String, String>();
        params.put("query", str);
        params.put("to", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        MainHttp.getInstance().postTranslator(params, new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        TranslateResponse translateResponse = response.body();
                        if (translateResponse != null && translateResponse.code == 200 && translateResponse.result != null) {
                            List<TranslateResponse.TransInfo> transList = translateResponse.result.trans_result;
                            if (transList != null && transList.size() > 0) {
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < transList.size(); i++) {
                                    stringBuffer.append(transList.get(i).dst).append("\n");
                                }
                                String transText = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                                // arg1 carries the list position and the bundle holds the chat id
                                // and text; the handler passes them to updateTrans on its thread.
                                android.os.Message message = weakReferHandler.obtainMessage(TRANSLATE_COMPLETED, mTransView);
                                message.arg1 = position;
                                Bundle data = new Bundle();
                                data.putInt("chatid", chattingId);
                                data.putString("result", transText);
                                message.setData(data);
                                message.sendToTarget();
                                return;
                            }
                        }
                    }
                    // An unsuccessful HTTP status, a non-200 code or an empty result hides the
                    // spinner through TRANSLATE_ERROR.
                    weakReferHandler.obtainMessage(TRANSLATE_ERROR, mTransView).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                L.e(TAG, "onFailure: getBaiduTrans", t);
                weakReferHandler.obtainMessage(TRANSLATE_ERROR, mTransView).sendToTarget();
            }
        });
    }

    /**
     * 剪贴版操作
     */
    private void copyFromEditText(String str) {
        // Copies plain text under the clip label "simple text" and confirms with a toast.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", str);
        clipboard.setPrimaryClip(clip);
        showToastByID(R.string.chat_adapter_copy_tip);
    }

    /**
     * 更新对应翻译的信息
     */
    private void updateTrans(int position, int chatId, String translate) {
        // The position comes from the adapter and indexes mMessageList directly. The translation
        // is stored inside the message's JSON extra. A message whose extra is empty or fails to
        // parse keeps no translation, but the list is still redrawn.
        if (mMessageList == null || mMessageList.size() == 0) return;
        if (position < 0) return;
        Message message = mMessageList.get(position);
        if (message != null) {
            MessageContent messageContent = message.getContent();
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                if (!TextUtils.isEmpty(textMessage.getExtra())) {
                    try {
                        MsgExtraInfo msgExtraInfo = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);
                        msgExtraInfo.setTrans(translate);
                        textMessage.setExtra(new Gson().toJson(msgExtraInfo));
                    } catch (Exception e) {
                    }
                }
                message.setContent(messageContent);
                mMessageList.set(position, message);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示图片
     */
    private void showImage(final String _url) {
        // Builds a "remote,thumb;" entry for each image message that has both URIs and records the
        // tapped image's index by a case-insensitive match on the remote URI. Example: images A
        // and B, tap B: the text becomes "A,a;B,b" after the last ";" is cut, the split gives two
        // entries, and the index is 1. No match opens nothing.
        if (!TextUtils.isEmpty(_url) && mMessageList != null && mMessageList.size() > 0) {
            StringBuilder pairsBuilder = new StringBuilder();
            int pairCount = 0;
            int currentVisibleImagePos = -1;
            for (int i = 0; i < mMessageList.size(); i++) {
                Message message = mMessageList.get(i);
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) messageContent;
                    if (imageMessage.getRemoteUri() != null && imageMessage.getThumUri() != null) {
                        pairCount = pairCount + 1;
                        if (String.valueOf(imageMessage.getRemoteUri()).equalsIgnoreCase(_url)) {
                            currentVisibleImagePos = pairCount - 1;
                        }
                        pairsBuilder.append(String.valueOf(imageMessage.getRemoteUri())).append(",").append(String.valueOf(imageMessage.getThumUri())).append(";");
                    }
                }
            }

            if (currentVisibleImagePos >= 0 && pairsBuilder.length() > 1) {
                String pairsText = pairsBuilder.substring(0, pairsBuilder.length() - 1);
                String[] imageUrls = pairsText.split(";");
                Intent intent = new Intent(this, ImagePagerActivity.class);
                intent.putExtra("image_urls", imageUrls);
                intent.putExtra("image_index", currentVisibleImagePos);
                startActivity(intent);
            }
        }
    }

    /**
     * The extras are read by onCreate or onNewIntent; chatType must be a CHAT_TYPE name.
     */
    public static void startChatActivity(Context mContext, String targetUserId, String targetUserName, String targetUserHead, String chatType) {
        Intent mIntent = new Intent(mContext, ChatUserActivity.class);
        mIntent.putExtra(ChatUserActivity.EXTRA_USERID, targetUserId);
        mIntent.putExtra(ChatUserActivity.EXTRA_USERNAME, targetUserName);
        mIntent.putExtra(ChatUserActivity.EXTRA_USERHEAD, targetUserHead);
        mIntent.putExtra(ChatUserActivity.EXTRA_CHAT_TYPE, chatType);
        mContext.startActivity(mIntent);
    }


    /**
     * 客服信息
     *
     * @param context
     */
    public static void startChatActivityByKefu(Context context) {
        // Passes no user id; the receiving side substitutes WDRCContext.KEFU_ID.
        Intent mIntent = new Intent(context, ChatUserActivity.class);
        mIntent.putExtra(ChatUserActivity.EXTRA_CHAT_TYPE, CHAT_TYPE.KEFU.name());
        context.startActivity(mIntent);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while recording (state 1). In human mode it asks before ending, and in
        // robot mode it stops custom service before leaving.
        if (mRecordFragment.getRecode_state() == 1) {
            return;
        }
        hideInputWindow();
        if (mIsLabourKeFu) {
            showEndDialog(getString(R.string.kefu_end_labour_tip), true);
        } else if (mIsRobotKeFu) {
            WDRCContext.getInstance().stopCustomService(mTargetUserId);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.iv_face, R.id.iv_more, R.id.iv_record, R.id.iv_send})
    public void onClick(View v) {
        // Toggles are ignored while recording. Face, more and record panels are mutually
        // exclusive: opening one deselects the others and hides their containers. It also hides
        // the keyboard and pauses the UI thread 100 ms before the panel appears.
        if (mRecordFragment.getRecode_state() == 1) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_face://
                if (mIvFace.isSelected()) {
                    mIvFace.setSelected(false);
                    mFraFaceContainer.setVisibility(View.GONE);
                } else {
                    mIvFace.setSelected(true);
                    if (mIvRecord.isSelected()) {
                        mIvRecord.setSelected(false);
                    }
                    if (mIvMore.isSelected()) {
                        mIvMore.setSelected(false);
                    }
                    hideInputWindow();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    mFraFaceContainer.setVisibility(View.VISIBLE);
                    if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                        mFraRecordContainer.setVisibility(View.GONE);
                    }
                    if (mFraMoreContainer.getVisibility() == View.VISIBLE) {
                        mFraMoreContainer.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_more://
                if (mIvMore.isSelected()) {
                    mIvMore.setSelected(false);
                    mFraMoreContainer.setVisibility(View.GONE);
                } else {
                    mIvMore.setSelected(true);
                    if (mIvRecord.isSelected()) {
                        mIvRecord.setSelected(false);
                    }
                    if (mIvFace.isSelected()) {
                        mIvFace.setSelected(false);
                    }
                    hideInputWindow();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    mFraMoreContainer.setVisibility(View.VISIBLE);
                    if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                        mFraRecordContainer.setVisibility(View.GONE);
                    }
                    if (mFraFaceContainer.getVisibility() == View.VISIBLE) {
                        mFraFaceContainer.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_record://
                if (mBeBlocked) {
                    showToastByStr(getString(R.string.chat_reject));
                } else {
                    ChatUserActivityPermissionsDispatcher.startRecordWithPermissionCheck(this);
                }
                break;
            case R.id.iv_send://
                if (mBeBlocked) {
                    showToastByStr(getString(R.string.chat_reject));
                } else {
                    // The text is taken from the box and sent as type 1; sendChatMessage discards
                    // the url for text.
                    mSendMsg = mEdtChatMsg.getText().toString();// 分别判断是否语音,文字消息. ""
                    mType = 1;// 发送文本消息
                    sendChatMessage("");
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are swallowed while recording. Otherwise false is returned, so the list still
        // scrolls and the edit box still takes focus.
        if (mRecordFragment.getRecode_state() == 1) {
            return true;
        }
        switch (v.getId()) {
            // Touching the list hides the keyboard and every panel.
            case R.id.lv_chat:
                hideInputWindow();
                if (mIvRecord.isSelected()) {
                    mIvRecord.setSelected(false);
                }
                if (mIvFace.isSelected()) {
                    mIvFace.setSelected(false);
                }
                if (mIvMore.isSelected()) {
                    mIvMore.setSelected(false);
                }
                if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                    mFraRecordContainer.setVisibility(View.GONE);
                }
                if (mFraFaceContainer.getVisibility() == View.VISIBLE) {
                    mFraFaceContainer.setVisibility(View.GONE);
                }
                if (mFraMoreContainer.getVisibility() == View.VISIBLE) {
                    mFraMoreContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_chat_msg:
                // Touching the box shows the keyboard, scrolls to the bottom and hides every
                // panel.
                showInputByChatEdit(mEdtChatMsg);
                if (mIvRecord.isSelected()) {
                    mIvRecord.setSelected(false);
                }
                if (mIvFace.isSelected()) {
                    mIvFace.setSelected(false);
                }
                if (mIvMore.isSelected()) {
                    mIvMore.setSelected(false);
                }
                if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                    mFraRecordContainer.setVisibility(View.GONE);
                }
                if (mFraFaceContainer.getVisibility() == View.VISIBLE) {
                    mFraFaceContainer.setVisibility(View.GONE);
                }
                if (mFraMoreContainer.getVisibility() == View.VISIBLE) {
                    mFraMoreContainer.setVisibility(View.GONE);
                }
                break;
        }

        return false;

    }

    //---------------------机器人服务逻辑处理------------------------
    private boolean mIsRobotKeFu = false;// 机器人客服
    /**
     * switchRobot and switchLabour always set these as a pair, one true and the other false.
     * onCreate and onNewIntent set robot mode for customer-service chats.
     */
    private boolean mIsLabourKeFu = false;// 人工客服

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Customer-service chats get the system menu, whose item stays hidden until custom service
        // onSuccess shows it; other chats get the control menu. mItem is only assigned here.
        if (CHAT_TYPE.KEFU.name().equals(mChatType)) {
            getMenuInflater().inflate(R.menu.menu_chat_with_system, menu);
            if (menu != null) mItem = menu.findItem(R.id.action_chat_with_system);
            showMenuItem(false);
        } else {
            getMenuInflater().inflate(R.menu.menu_control, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu item for switching customer-service mode. It is null outside customer-service chats and
     * before the menu exists.
     */
    MenuItem mItem;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            //点击返回箭头
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_chat_with_system://点击系统客服，开启聊天服务
                // A second tap within 2000 ms is consumed without action. In robot mode the tap
                // asks for a human agent, and in human mode it asks to confirm a return to the
                // robot. With neither mode set it falls through to super.
                if (CommonUtil.isNotFastDoubleClick(2000L)) {
                    if (mIsRobotKeFu) {
                        switchModeService();
                        return true;
                    } else if (mIsLabourKeFu) {
                        showEndDialog(getString(R.string.kefu_labour_to_robot_tip), false);
                        return true;
                    }
                    break;
                }

                return true;
            case R.id.action_control://点击个人信息，二人页面｜群页面进入个人信息
                hideInputWindow();
                // Ignored while recording. Private chats open settings with the signature from
                // getUserServices and group chats open group info; customer-service chats do
                // nothing here.
                if (mRecordFragment.getRecode_state() != 1) {
                    if (CHAT_TYPE.PRIVATE.name().equals(mChatType)) {
                        Intent intentChatSetting = new Intent(this, ChatSettingActivity.class);
                        intentChatSetting.putExtra(EXTRA_USERHEAD, mTargetUserHead);
                        intentChatSetting.putExtra(EXTRA_USERNAME, mTargetUserName);
                        intentChatSetting.putExtra(EXTRA_USERID, mTargetUserId);
                        intentChatSetting.putExtra("extra_signature", mSignature);
                        startActivity(intentChatSetting);
                    } else if (CHAT_TYPE.GROUP.name().equals(mChatType)) {
                        GroupInfoActivity.startGroupInfoActivity(this, mTargetUserId);
                    }
                }

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLongClickListener(View itemView, int position, int chatId, String text, String trans, boolean isSent, ImageView imageView, int mType, String
            childstr, boolean isSpeaker) {
        // Adapter long-press hook; forwards all values to the quick dialog.
        showChildQuickDialog(position, chatId, text, trans, isSent, imageView, mType, childstr, isSpeaker);
    }

    @Override
    public void onClickPicture(String url) {
        showImage(url);
    }

    @Override
    public void onReSendMsg(Message childstr) {
        // Adapter hook for the resend button of a failed message.
        reSendMessageDialog(childstr);
    }

    @Override
    public void onChangeSpeaker(boolean changeViewVisibily, boolean speaker) {
        // speaker true shows the speaker icon and text, false the earpiece ones. The first flag
        // only controls whether the banner is visible.
        if (speaker) {
            mImgSpeaker.setImageResource(R.drawable.chat_speaker);
            mTvSpeaker.setText(getString(R.string.chat_use_speaker));
        } else {
            mImgSpeaker.setImageResource(R.drawable.chat_head);
            mTvSpeaker.setText(getString(R.string.chat_use_head));
        }
        if (changeViewVisibily) {
            mRelaSpeaker.setVisibility(View.VISIBLE);
        } else {
            mRelaSpeaker.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnClickListener(int... position) {
        // Only events whose first value is 2 and that carry a second value are handled. The second
        // value indexes mMoreMapKeys, and the label found there picks the action. An empty array
        // only shows a test toast.
        if (position.length < 1) {
            showToastByStrForTest("position数组数据有误");
            return;
        }
        if (2 != position[0]) return;

        if (position.length < 2) return;

        if (getString(R.string.chat_more_pic).equals(mMoreMapKeys.get(position[1]))) {
            if (mBeBlocked) {
                showToastByStr(getString(R.string.chat_reject));
            } else {
                // Picking pictures is refused while blocked; 9 is passed to showPhotoDialog
                // unchanged.
                showPhotoDialog(9);
            }

        } else if (getString(R.string.chat_more_course).equals(mMoreMapKeys.get(position[1]))) {
            // Course and chat-pal entries need mUserServicesInfo from getUserServices; until it
            // arrives, a tap does nothing.
            if (mUserServicesInfo != null) {
                TutorKitShowActivity
                        .startTutorKitActivity(this, mUserServicesInfo);
            }
        } else if (getString(R.string.chat_more_chatpal).equals(mMoreMapKeys.get(position[1]))) {
            if (mUserServicesInfo != null) {
                setSensorData("MatchChatPal_P2P");
                Intent chatIntent = new Intent(this, GetChatPalByFrdActivity.class);
                chatIntent.putExtra("userservices_info", mUserServicesInfo);
                startActivity(chatIntent);
            }
        }
    }

    @Override
    public void iEmojiResult(int position, int pageNo) {
        //20 表示删除符号,pageNo是页面跳转
        if (position == 20) {// 如果是最后一位数，则删除
            // The delete key removes a whole bracketed emoji token when the character before the
            // cursor is "]" and a "[" exists earlier. Example: "hi[smile]" with the cursor at 9:
            // char 8 is "]" and the last "[" before it is at 2, so 2..9 is deleted, leaving "hi".
            // Otherwise one character goes.
            int iCursorStart = mEdtChatMsg.getSelectionStart();
            String str = mEdtChatMsg.getText().toString();
            if (iCursorStart > 0) {
                String lastString = str.substring(iCursorStart - 1, iCursorStart);
                int lastpos = str.lastIndexOf("[", iCursorStart - 1);
                if ("]".equals(lastString) && lastpos >= 0) {
                    mEdtChatMsg.getText().delete(lastpos, iCursorStart);
                } else {
                    mEdtChatMsg.getText().delete(iCursorStart - 1, iCursorStart);
                }
            }
            return;
        }
        // Twenty icons per page, so page 1, position 3 gives key 23. Indexes past the key list are
        // ignored. The key is inserted at the cursor and the cursor is placed after it.
        int keyIndex = pageNo * 20 + position;
        if (mFaceMapKeys.size() - 1 >= keyIndex) {
            String text = mEdtChatMsg.getText().toString();
            int selectionStart = mEdtChatMsg.getSelectionStart();
            StringBuilder sb = new StringBuilder(text);
            sb.insert(selectionStart, mFaceMapKeys.get(keyIndex));
            mEdtChatMsg.setText(sb.toString());
            mEdtChatMsg.setSelection(selectionStart + mFaceMapKeys.get(keyIndex).length());
        }

    }

    //--------------------------下部分是聊天对象处理--------------------------

    @Override
    public void getImagePathListener(String imgpath) {
        // A single picked image is sent as type 3 with its path.
        mType = 3;
        mFileName = imgpath;
        sendChatMessage(mFileName);
    }

    @Override
    public void getImagePathListener(List<String> imgPaths) {
        // Paths are joined with a trailing comma. sendImgChatMessage splits on commas, and split
        // drops the trailing empty piece, so ["a","b"] becomes "a,b," and then two paths again.
        if (imgPaths != null && imgPaths.size() > 0) {
            mType = 3;
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < imgPaths.size(); i++) {
                stringbuffer.append(imgPaths.get(i));
                stringbuffer.append(",");
            }
            L.e(TAG, "stringbuffer.toString():" + stringbuffer.toString());
            sendChatMessage(stringbuffer.toString());
        }
    }

    @Override
    protected void startRecord() {
        // Same toggle pattern as the face and more buttons, reached after the record permission
        // check.
        if (mIvRecord.isSelected()) {
            mIvRecord.setSelected(false);
            mFraRecordContainer.setVisibility(View.GONE);
        } else {
            mIvRecord.setSelected(true);
            if (mIvFace.isSelected()) {
                mIvFace.setSelected(false);
            }
            if (mIvMore.isSelected()) {
                mIvMore.setSelected(false);
            }
            hideInputWindow();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            mFraRecordContainer.setVisibility(View.VISIBLE);
            if (mFraFaceContainer.getVisibility() == View.VISIBLE) {
                mFraFaceContainer.setVisibility(View.GONE);
            }
            if (mFraMoreContainer.getVisibility() == View.VISIBLE) {
                mFraMoreContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void iRecordResult(String resultPath, int reslutTime) {
        // An empty path means nothing is sent. Otherwise the file is sent as voice, with the
        // duration measured from the file by sendVoiceChatMessage.
        if (!TextUtils.isEmpty(resultPath)) {
            mFileName = resultPath;
            setType(2);
            sendChatMessage(mFileName);
        }
    }

    @Override
    public void iRecordDelete() {

    }

    //融云客户端直接发送消息 无需登录到应用服务器

    /***
     *
     * @param _url 若为文件，则为文件名路径 多图片时，逗号分割
     * @return response code, 0
     */

    public long sendChatMessage(String _url) {
        // Returns -1 when blocked and 0 on every other path. It dispatches on mType and clears the
        // pending text in its finally block.
        if (mBeBlocked) {
            showToastByStr(getString(R.string.chat_reject));
            return (-1L);
        }

        long code = 0;
        RongIMClient mRongIMClient = WDRCContext.getInstance().getRongIMClient();
        // With no IM client nothing is sent and the text stays in the box.
        if (mRongIMClient == null) return code;
        if (mType == 1) {// 处理文本消息
            // Whitespace-only text is ignored. The limit counts the trimmed text, so 500
            // characters with spaces around them still pass. These returns come before the try, so
            // the typed text stays in the box.
            if (TextUtils.isEmpty(mSendMsg) || mSendMsg.trim().length() == 0) {
                return code;
            }

            if (mSendMsg.trim().length() > 500) {
                showToastByStr(getString(R.string.chat_len_onetime, "500"));
                return code;
            }
            // The url is dropped for text, and the text for voice and images, so each branch sees
            // only its own input.
            _url = null;
        } else if (mType == 2) {// 录音,视频,语音
            mSendMsg = null;
        } else if (mType == 3) {// 图片
            mSendMsg = null;
        }
        try {

            if (WDRCContext.getInstance().getConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {// 未连接融云服务器
            }
            if (mType == 1) {// 处理文本消息
                sendTextChatMessage(mRongIMClient);
            } else if (mType == 2) {// 录音,视频,语音
                sendVoiceChatMessage(_url, mRongIMClient);
            } else if (mType == 3) {// 图片
                sendImgChatMessage(_url, mRongIMClient);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if a send throws. For text, the box is emptied and the send button swapped
            // back to "more".
            mSendMsg = null;
            if (mType == 1) {
                mEdtChatMsg.setText(null);
                mIvSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
            }
        }
        return code;
    }

    /**
     * 融云发送文本消息
     */
    private void sendTextChatMessage(RongIMClient rongIMClient) {
        // The name and avatar in the extra are the target's, not the sender's. The same extra is
        // built for voice, images and resends.
        TextMessage textMessage = new TextMessage(mSendMsg);
        textMessage.setUserInfo(msgUserInfo);
        MsgExtraInfo mMsgExtraInfo = new MsgExtraInfo();
        mMsgExtraInfo.setName(mTargetUserName);// 点对点，名字交换
        mMsgExtraInfo.setAvatar(mTargetUserHead);// 点对点，名字交换
        textMessage.setExtra(new Gson().toJson(mMsgExtraInfo));
        // A local Message with id 0 and status SENDING is appended first so it shows at once. The
        // send callbacks then match it by content through updateMessageSentStatus, which posts the
        // refresh.
        Message message = new Message();
        message.setContent(textMessage);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(mLoginUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        mMessageList.add(message);
        // Customer-service chats send as CUSTOMER_SERVICE, groups as GROUP and anything else as
        // PRIVATE; every send and resend path repeats this mapping.
        Conversation.ConversationType type = CHAT_TYPE.KEFU.name().equals(mChatType) ? Conversation.ConversationType.CUSTOMER_SERVICE : (CHAT_TYPE.GROUP.name().equals(mChatType) ? Conversation
                .ConversationType
                .GROUP : Conversation.ConversationType.PRIVATE);
        WDRCContext.getInstance().sendTextMessage(type, mTargetUserId, textMessage, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //可在此处更新ui显示，若发送的是多媒体消息，attache代表消息已存入数据库中，可刷新ui，展示图片等；
            }

            @Override
            public void onSuccess(Message message) {
                if (message != null) {
                    updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.SENT);
                }
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                if (message != null) {
                    updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.FAILED);
                }
                if (errorCode != null) {
                    L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                }
                // A failed send triggers a reconnect attempt when the network is available.
                checkNetWorkAndReLoginRCSvr(true);
            }
        });
    }

    /**
     * 使用融云工具类，发送语音消息
     *
     * @param fileNames
     * @param rongIMClient
     */
    private void sendVoiceChatMessage(final String fileNames, RongIMClient rongIMClient) {
        // An empty path only logs. Everything after this check runs on executorService.
        if (TextUtils.isEmpty(fileNames)) {
            L.e(TAG, "sendVoiceChatMessage fileNames == null");
            return;
        }
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                File mFile = new File(fileNames);
                // Duration in whole seconds from the file, so 4500 ms becomes 4. If MediaPlayer
                // cannot open the file, 10 seconds is used.
                int time = 10;
                MediaPlayer mPlayer;
                mPlayer = MediaPlayer.create(ChatUserActivity.this, Uri.parse(fileNames));
                if (mPlayer != null) {
                    time = mPlayer.getDuration() / 1000;
                    mPlayer.release();
                }
                Uri uri = Uri.fromFile(mFile);
                final VoiceMessage voiceMessage = VoiceMessage.obtain(uri, time);
                voiceMessage.setUserInfo(msgUserInfo);
                MsgExtraInfo mMsgExtraInfo = new MsgExtraInfo();
                mMsgExtraInfo.setName(mTargetUserName);// 点对点，名字交换
                mMsgExtraInfo.setAvatar(mTargetUserHead);// 点对点，名字交换
                voiceMessage.setExtra(new Gson().toJson(mMsgExtraInfo));
                voiceMessage.setDuration(time);
                Message message = new Message();
                message.setContent(voiceMessage);
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentTime(System.currentTimeMillis());
                message.setSenderUserId(mLoginUserId);
                message.setSentStatus(Message.SentStatus.SENDING);
                // Added with id 0 and status SENDING on the UI thread, ahead of the send callbacks
                // that arrive there too. The handler message then refreshes the list.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mMessageList == null) {
                            return;
                        }
                        mMessageList.add(message);
                        weakReferHandler.obtainMessage(SEND_MSG_WHAT_1, 1, 0).sendToTarget();
                    }
                });
                Conversation.ConversationType type = CHAT_TYPE.KEFU.name().equals(mChatType) ? Conversation.ConversationType.CUSTOMER_SERVICE :
                        (CHAT_TYPE.GROUP.name().equals(mChatType) ? Conversation
                                .ConversationType
                                .GROUP : Conversation.ConversationType.PRIVATE);
                // The voice content goes through the same sendTextMessage wrapper as text.
                WDRCContext.getInstance().sendTextMessage(type, mTargetUserId, voiceMessage, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        //可在此处更新ui显示，若发送的是多媒体消息，attache代表消息已存入数据库中，可刷新ui，展示图片等；
                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (message != null) {
                            updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.SENT);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (message != null) {
                            updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.FAILED);
                        }
                        if (errorCode != null) {
                            L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                        }
                        checkNetWorkAndReLoginRCSvr(true);
                    }
                });
            }
        });
    }

    /**
     * 使用融云工具类，发送图片消息
     *
     * @param fileNames
     * @param rongIMClient
     */
    private void sendImgChatMessage(String fileNames, RongIMClient rongIMClient) {
        // Empty input does nothing. Each path becomes a message on a work thread. The list entry
        // is added only in onAttached, so unlike text and voice there is no id-0 placeholder.
        String paths[] = TextUtils.isEmpty(fileNames) ? null : fileNames.split(",");
        if (paths == null) return;
        final int len = paths.length;
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < len; i++) {
                        String path = paths[i];
                        ImageMessage imageMessage = getImageMessage(path, i);
                        if (imageMessage == null) {
                            // An image that cannot be read is skipped with a notice, and the rest
                            // of the batch is still sent.
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByID(R.string.not_found_photo);
                                }
                            });
                            continue;
                        }
                        imageMessage.setUserInfo(msgUserInfo);
                        MsgExtraInfo mMsgExtraInfo = new MsgExtraInfo();
                        mMsgExtraInfo.setName(mTargetUserName);// 点对点，名字交换
                        mMsgExtraInfo.setAvatar(mTargetUserHead);// 点对点，名字交换
                        imageMessage.setExtra(new Gson().toJson(mMsgExtraInfo));
                        Conversation.ConversationType type = CHAT_TYPE.KEFU.name().equals(mChatType) ? Conversation.ConversationType.CUSTOMER_SERVICE : (CHAT_TYPE.GROUP.name().equals(mChatType) ?
                                Conversation
                                        .ConversationType.GROUP : Conversation.ConversationType.PRIVATE);
                        // onProgress posts the message id and percent to IMG_MSG_WHAT_10, which
                        // drives the row's progress view.
                        WDRCContext.getInstance().sendImageMessage(type, mTargetUserId, imageMessage, new RongIMClient.SendImageMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                if (message != null && mMessageList != null) {
                                    mMessageList.add(message);
                                    weakReferHandler.obtainMessage(SEND_MSG_WHAT_1, IMG_MSG_ARG_1, 0).sendToTarget();
                                }
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                int messageID = message.getMessageId();
                                updateMessageSentStatus(messageID, message.getContent(), Message.SentStatus.FAILED);
                                if (errorCode != null) L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                                checkNetWorkAndReLoginRCSvr(true);
                            }

                            @Override
                            public void onSuccess(Message message) {
                                int messageID = message.getMessageId();
                                updateMessageSentStatus(messageID, message.getContent(), Message.SentStatus.SENT);
                            }

                            @Override
                            public void onProgress(Message message, int progress) {
                                weakReferHandler.obtainMessage(IMG_MSG_WHAT_10, message.getMessageId(), progress).sendToTarget();
                            }
                        });
                        try {
                            // Waits 300 ms between images of one batch.
                            Thread.sleep(300);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取图片消息
     *
     * @param path
     * @param position
     * @return
     */
    private ImageMessage getImageMessage(String path, int position) {
        // The file name is the time down to seconds with dashes stripped plus the batch index, so
        // two images of one batch within the same second still get separate files.
        String timestamp = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date());
        timestamp = timestamp.replace("-", "");
        File srcFile = FileUtil.makeFile(FileContants.FilePathTmp + "source/", timestamp + position);
        File thumbFile = FileUtil.makeFile(FileContants.FilePathTmp + "thumb/", timestamp + position);
        // Only a missing source file is checked here.
        if (srcFile == null) {
            return null;
        }
        FileOutputStream mSource = null;
        FileOutputStream mThumb = null;
        Bitmap mSourceBitmap = null;
        Bitmap mThumbBitmap = null;
        try {
            mSourceBitmap = FileUtil.getBitmap(path);
            if (mSourceBitmap == null) {
                return null;
            }
            srcFile.createNewFile();
            mSource = new FileOutputStream(srcFile);
            // The source is rewritten as JPEG at quality 100.
            mSourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, mSource);
            Matrix m = new Matrix();
            // Scales to fit inside 300 by 300 while keeping the aspect ratio, so 1200x800 becomes
            // 300x200.
            m.setRectToRect(new RectF(0, 0, mSourceBitmap.getWidth(), mSourceBitmap.getHeight()), new RectF(0, 0, 300.0F, 300.0F), Matrix
                    .ScaleToFit.CENTER);
            mThumbBitmap = Bitmap.createBitmap(mSourceBitmap, 0, 0, mSourceBitmap.getWidth(), mSourceBitmap.getHeight(), m, true);
            thumbFile.createNewFile();
            mThumb = new FileOutputStream(thumbFile);
            // The thumbnail is written as JPEG at quality 60.
            mThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 60, mThumb);
        } catch (IOException e) {
            L.e(TAG, "getImageMessage", e);
            return null;
        } finally {
            // Streams are flushed and closed and both bitmaps recycled on every exit from the try,
            // including the early null return.
            try {
                if (mSource != null) {
                    mSource.flush();
                    mSource.close();
                }
                if (mThumb != null) {
                    mThumb.flush();
                    mThumb.close();
                }
                if (mSourceBitmap != null) {
                    mSourceBitmap.recycle();
                }
                if (mThumbBitmap != null) {
                    mThumbBitmap.recycle();
                }
            } catch (IOException e) {
            }
        }
        // The thumbnail URI comes first and the source URI second. An IOException above returns
        // no message.
        return ImageMessage.obtain(Uri.fromFile(thumbFile), Uri.fromFile(srcFile));
    }

    /**
     * 消息重新发送,使用融云工具类
     */
    private void reSendMessageDialog(final Message chat_info) {
        // Refuses while blocked or offline, then asks for confirmation before resending.
        if (mBeBlocked) {
            showToastByStr(getString(R.string.chat_reject));
            return;
        }

        if (!WDApp.getInstance().CheckNetwork()) {// 无网络状态
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        AlertDialog mDialog = new AlertDialog.Builder(this).setMessage(getString(R.string.chat_is_resend_msg)).setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {// 确定
                dialog.dismiss();
                reSendMessage(chat_info);
            }
        }).setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        mDialog.show();
    }

    /**
     * 消息重新发送,使用融云工具类
     *
     * @param message
     */
    private void reSendMessage(final Message message) {
        // The failed entry is removed from the list and the local store first. isSend true skips
        // the adapter refresh in that delete callback, because the resend appends a new entry.
        // Then the same content is sent again according to its class.
        RongIMClient mRongIMClient = WDRCContext.getInstance().getRongIMClient();
        if (mRongIMClient == null || message == null) return;
        removeMessage(message.getMessageId(), true);
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//发送文本消息
            TextMessage textMessage = (TextMessage) messageContent;
            mType = 1;
            reSendTextMsg(textMessage);
        } else if (messageContent instanceof VoiceMessage) {//发送语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            mType = 2;
            reSendVoiceMsg(voiceMessage);
        } else if (messageContent instanceof ImageMessage) {//发送图片消息
            ImageMessage imgMsg = (ImageMessage) messageContent;
            mType = 3;
            reSendImgMsg(imgMsg);
        }
    }

    /**
     * 使用融云工具类，重发语音消息
     *
     * @param content
     */
    private void reSendVoiceMsg(MessageContent content) {
        // A new SENDING entry with id 0 is appended right away on the calling thread, and the send
        // itself runs on executorService.
        final VoiceMessage voiceMessage = (VoiceMessage) content;
        voiceMessage.setUserInfo(msgUserInfo);
        MsgExtraInfo mMsgExtraInfo = new MsgExtraInfo();
        mMsgExtraInfo.setName(mTargetUserName);// 点对点，名字交换
        mMsgExtraInfo.setAvatar(mTargetUserHead);// 点对点，名字交换
        voiceMessage.setExtra(new Gson().toJson(mMsgExtraInfo));
        Message message = new Message();
        message.setContent(voiceMessage);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(mLoginUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        mMessageList.add(message);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType type = CHAT_TYPE.KEFU.name().equals(mChatType) ? Conversation.ConversationType.CUSTOMER_SERVICE : (CHAT_TYPE.GROUP.name().equals(mChatType) ?
                        Conversation
                                .ConversationType.GROUP : Conversation.ConversationType.PRIVATE);
                WDRCContext.getInstance().sendTextMessage(type, mTargetUserId, voiceMessage, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (message != null) {
                            updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.SENT);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (message != null) {
                            updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.FAILED);
                        }
                        if (errorCode != null) {
                            L.e(TAG, "RongIMClient.ErrorCode" + errorCode.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 使用融云工具类，重发图片消息
     *
     * @param imgMsg
     */
    private void reSendImgMsg(ImageMessage imgMsg) {
        // No entry is added before the send; the list gets the message in onAttached, as with
        // first-time image sends.
        imgMsg.setUserInfo(msgUserInfo);
        MsgExtraInfo mMsgExtraInfo = new MsgExtraInfo();
        mMsgExtraInfo.setName(mTargetUserName);// 点对点，名字交换
        mMsgExtraInfo.setAvatar(mTargetUserHead);// 点对点，名字交换
        imgMsg.setExtra(new Gson().toJson(mMsgExtraInfo));
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType type = CHAT_TYPE.KEFU.name().equals(mChatType) ? Conversation.ConversationType.CUSTOMER_SERVICE : (CHAT_TYPE.GROUP.name().equals(mChatType) ?
                        Conversation
                                .ConversationType.GROUP : Conversation.ConversationType.PRIVATE);
                WDRCContext.getInstance().sendImageMessage(type, mTargetUserId, imgMsg, new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        if (message != null && mMessageList != null) {
                            mMessageList.add(message);
                            weakReferHandler.obtainMessage(SEND_MSG_WHAT_1, IMG_MSG_ARG_1, 0).sendToTarget();
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        int messageID = message.getMessageId();
                        updateMessageSentStatus(messageID, message.getContent(), Message.SentStatus.FAILED);
                        if (errorCode != null) {
                            L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(Message message) {
                        int messageID = message.getMessageId();
                        updateMessageSentStatus(messageID, message.getContent(), Message.SentStatus.SENT);
                    }

                    @Override
                    public void onProgress(Message message, int progress) {
                        weakReferHandler.obtainMessage(IMG_MSG_WHAT_10, message.getMessageId(), progress).sendToTarget();
                    }
                });
            }
        });
    }

    /**
     * 使用融云工具类，重发文本消息
     *
     * @param textMessage
     */
    private void reSendTextMsg(final TextMessage textMessage) {
        // Builds the entry like a first text send, but the send call runs on executorService.
        textMessage.setUserInfo(msgUserInfo);
        MsgExtraInfo mMsgExtraInfo = new MsgExtraInfo();
        mMsgExtraInfo.setName(mTargetUserName);// 点对点，名字交换
        mMsgExtraInfo.setAvatar(mTargetUserHead);// 点对点，名字交换
        textMessage.setExtra(new Gson().toJson(mMsgExtraInfo));
        Message message = new Message();
        message.setContent(textMessage);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setSenderUserId(mLoginUserId);
        message.setSentStatus(Message.SentStatus.SENDING);
        mMessageList.add(message);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType type = CHAT_TYPE.KEFU.name().equals(mChatType) ? Conversation.ConversationType.CUSTOMER_SERVICE : (CHAT_TYPE.GROUP.name().equals(mChatType) ?
                        Conversation
                                .ConversationType.GROUP : Conversation.ConversationType.PRIVATE);
                WDRCContext.getInstance().sendTextMessage(type, mTargetUserId, textMessage, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        //可在此处更新ui显示，若发送的是多媒体消息，attache代表消息已存入数据库中，可刷新ui，展示图片等；
                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (message != null) {
                            updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.SENT);
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (message != null) {
                            updateMessageSentStatus(message.getMessageId(), message.getContent(), Message.SentStatus.FAILED);
                        }
                        if (errorCode != null) {
                            L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 删除本地消息
     *
     * @param toptionmessageid
     * @param isSend
     */
    // 删除单条消息
    private void removeMessage(int toptionmessageid, final boolean isSend) {
        // Only the first entry with this id is removed from the list, and the store delete is
        // requested for the same id. The adapter refresh after a successful delete is skipped when
        // isSend is true.
        Iterator<Message> mIterator = mMessageList.iterator();
        while (mIterator.hasNext()) {
            Message message = mIterator.next();
            if (message != null && message.getMessageId() == toptionmessageid) {
                mIterator.remove();
                break;
            }
        }

        WDRCContext.getInstance().deleteMessages(new int[]{toptionmessageid}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!isSend) {
                    mAdapter.refresh();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * 更新消息发送状态
     *
     * @param messageId
     * @param content
     * @param state
     */
    private void updateMessageSentStatus(int messageId, MessageContent content, Message.SentStatus state) {
        // Scans from newest to oldest and touches only outgoing messages. An entry whose positive
        // id matches is updated in place. Otherwise the outgoing entry still at id 0 that holds
        // the callback's content is given this id and status, so with two sends pending each
        // callback stamps its own entry.
        if (mMessageList == null || mMessageList.size() == 0) return;
        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            Message message = mMessageList.get(i);
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {//若为发送出去的消息
                if (message.getMessageId() > 0 && message.getMessageId() == messageId) { //若找到对应的消息
                    message.setSentStatus(state);//则更新状态，并跳出循环
                    mMessageList.set(i, message);
                    // The refresh goes through the handler so the adapter updates on the handler's
                    // thread.
                    weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                    break;
                } else if (message.getMessageId() == 0 && message.getContent() == content) { //融云客户端发送消息时messageId默认为0，若为0说明为正在发送的消息
                    message.setMessageId(messageId);
                    message.setSentStatus(state);
                    mMessageList.set(i, message);
                    weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                    break;
                }
            }
        }
    }

    /**
     * 接收实时消息
     */
    private void receiveChatMessage(final Message message, int i) {
        // Customer-service content may be a keyword that setShowMsg turns into localized text;
        // unknown content is kept as is. A "not online" notification is also marked with the extra
        // "isLeaveMsg".
        String targetId = message.getTargetId();
        MessageContent messageContent = message.getContent();
        if (TextUtils.equals(targetId, WDRCContext.KEFU_ID)) {//处理是否为小编发的消息
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;
                String showMsg = setShowMsg(textMessage.getContent());
                if (!TextUtils.isEmpty(showMsg)) {
                    textMessage.setContent(showMsg);
                    message.setContent(messageContent);
                }
            } else if (messageContent instanceof InformationNotificationMessage) {
                InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
                String showMsg = setShowMsg(informationNotificationMessage.getMessage());
                if (!TextUtils.isEmpty(showMsg)) {
                    informationNotificationMessage.setMessage(showMsg);
                    if (mIsOutLine) {//离线留言
                        informationNotificationMessage.setExtra("isLeaveMsg");
                    }
                    message.setContent(messageContent);
                }
            }
        }
        // The add runs on the UI thread. arg1 is 1 only when the user was near the bottom, so
        // reading older messages is not interrupted by a jump.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (mMessageList == null) {
                    return;
                }
                mMessageList.add(message);
                android.os.Message handlerMessage = weakReferHandler.obtainMessage(RECIVE_WHAT_100, Integer.valueOf(0));
                if (isLastFourRow(mMessageList.size())) {
                    handlerMessage.arg1 = 1;
                }
                handlerMessage.sendToTarget();
            }
        });
    }

    private boolean isLastFourRow(int size) {
        // The list counts as near the bottom when the last visible position reaches size - 4: with
        // 20 messages, position 16 or later. Positions include the header row.
        return size > 0 && mLvChat.getLastVisiblePosition() >= (size - 4);
    }

    @Override
    public void onSend(MessageContent messageContent) {
    }

    @Override
    public void onReceive(Message message, int i) {
        //判断对话类型
        String type = "";
        // Maps the conversation type to a CHAT_TYPE name. A message is shown only if it matches
        // the current chat type and target, compared case-insensitively; customer-service messages
        // are matched against KEFU_ID.
        if (Conversation.ConversationType.PRIVATE == message.getConversationType()) {
            type = CHAT_TYPE.PRIVATE.name();
        } else if (Conversation.ConversationType.GROUP == message.getConversationType()) {
            type = CHAT_TYPE.GROUP.name();
        } else if (Conversation.ConversationType.CUSTOMER_SERVICE == message.getConversationType()) {
            type = CHAT_TYPE.KEFU.name();
        }

        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase(mChatType)) {//判断对话类型
            if (Conversation.ConversationType.PRIVATE == message.getConversationType()) {
                if (message.getTargetId().equalsIgnoreCase(mTargetUserId)) {
                    receiveChatMessage(message, i);
                }
            } else if (Conversation.ConversationType.GROUP == message.getConversationType()) {
                if (message.getTargetId().equalsIgnoreCase(mTargetUserId)) {
                    receiveChatMessage(message, i);
                }
            } else if (Conversation.ConversationType.CUSTOMER_SERVICE == message.getConversationType()) {
                if (message.getTargetId().equalsIgnoreCase(WDRCContext.KEFU_ID)) {
                    receiveChatMessage(message, i);
                }
            }
        }
    }


    /**
     * Static, so it holds no implicit reference to the activity; the activity arrives as reference
     * in handleMessage.
     */
    public static class WeakReferHandler extends WeakReferenceHandler<ChatUserActivity> {
        public WeakReferHandler(ChatUserActivity reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(ChatUserActivity reference, android.os.Message msg) {
            switch (msg.what) {
                case SEND_MSG_WHAT_1:
                    // After local sends and status changes: redraw and jump to the last message.
                    reference.mAdapter.notifyDataSetChanged();
                    reference.goListViewBottom();
                    break;
                case RECIVE_WHAT_100:
                    // After receiving: redraw, scroll only when arg1 is 1, then clear the unread
                    // status.
                    reference.mAdapter.refresh();
                    if (msg.arg1 == 1) reference.goListViewBottom();
                    reference.markAsReadDelayed();                                                    // 标记为已读取
                    break;
                case TRANSLATE_LOADING:
                    if (reference.mAdapter != null) ((ImageView) msg.obj).setVisibility(View.VISIBLE);
                    break;
                // arg1 is the row position and the bundle carries the chat id and text; the
                // spinner is hidden after the update.
                case TRANSLATE_COMPLETED:
                    if (reference.mAdapter != null) {
                        final ImageView mImageView = ((ImageView) msg.obj);
                        reference.updateTrans(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                        mImageView.setVisibility(View.GONE);
                    }

                    break;
                case TRANSLATE_ERROR:
                    if (reference.mAdapter != null) {
                        ((ImageView) msg.obj).setVisibility(View.GONE);
                    }
                    break;
                case TRANSLATE_NETERROR:
                    if (reference.mAdapter != null) {
                        ((ImageView) msg.obj).setVisibility(View.GONE);
                        reference.showToastByID(R.string.main_activity_connect_tip);
                    }
                    break;
                case GET_ALL_MSG_WHAT_101:
                    if (reference.mMessageListTemp != null) {
                        int size = reference.mMessageListTemp.size();
                        // Each message is inserted at index 0, so the batch ends up ahead of the
                        // existing list in reverse of the order received.
                        for (int i = 0; i < size; i++) {
                            Message message = reference.mMessageListTemp.get(i);
                            if (message != null && reference.mMessageList != null) {
                                reference.mMessageList.add(0, message);
                            }
                        }
                        reference.mMessageListTemp.clear();
                    }
                    reference.mMessageListTemp = null;
                    // The first load jumps to the last row after layout.
                    if (msg.arg2 == 1) {
                        reference.mAdapter.refresh();
                        reference.mLvChat.post(new Runnable() {
                            @Override
                            public void run() {
                                reference.mLvChat.setSelection(reference.mAdapter.getCount() - 1);
                            }
                        });
                    } else {
                        if (msg.arg1 > 0) {
                            reference.mAdapter.refresh();
                            // Keeps the previous top message in view. With 10 older messages
                            // added, the header is position 0 and the new ones are 1 to 10, so
                            // position 11 is placed just below the header and the pull-down top
                            // view.
                            reference.mLvChat.setSelectionFromTop(msg.arg1 + 1, reference.lvHeadView.getHeight() + reference.mChatPullDownView.getTopViewHeight());
                        } else {
                            reference.mLvChat.setSelectionFromTop(1, reference.mChatPullDownView.getTopViewHeight());
                        }

                    }
                    break;
                case IMG_MSG_WHAT_10:
                    // mTaskMap is keyed by message id as text. Progress up to 100 shows the
                    // percent, and any larger value hides the progress and drops the entry.
                    int messageID = msg.arg1;
                    if (reference.mAdapter.mTaskMap
                            .containsKey(String.valueOf(messageID))) {
                        ChatUserAdapter.ViewHolderTmp mViewHolderTmp = null;
                        int update = msg.arg2;
                        mViewHolderTmp = reference.mAdapter.mTaskMap.get(String.valueOf(messageID));
                        if (mViewHolderTmp != null) {
                            if (update <= 100) {
                                mViewHolderTmp.txtView.setText(String
                                        .valueOf(update) + "%");
                                mViewHolderTmp.progress.setVisibility(View.VISIBLE);
                                mViewHolderTmp.txtView.setVisibility(View.VISIBLE);
                            } else {
                                mViewHolderTmp.progress.setProgress(0);
                                mViewHolderTmp.progress.setVisibility(View.GONE);
                                mViewHolderTmp.txtView.setVisibility(View.GONE);
                                reference.mAdapter.mTaskMap.remove(String.valueOf(messageID));
                            }
                        }
                    }
                    break;
                // Posted by showInputByChatEdit.
                case 10000:
                    reference.goListViewBottom();
                    break;
                case 2000:
                    // Sends obj as a string with whatever mType is currently set.
                    reference.sendChatMessage(msg.obj + "");
                    break;
            }
        }
    }

    /**
     * Only with network. A successful 200 reply stores the signature, blocked state and services.
     * The "more" panel is rebuilt when chat-pal or tutor is enabled; with neither, the
     * picture-only panel stays. Nothing is rebuilt once the activity is finishing.
     */
    private void getUserServices() {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("targetId", mTargetUserId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().getUserServices(params, new Callback<UserServicesResponse>() {
                @Override
                public void onResponse(Call<UserServicesResponse> call, Response<UserServicesResponse> response) {
                    if (response.isSuccessful()) {
                        UserServicesResponse userServicesResponse = response.body();
                        if (userServicesResponse.result != null && userServicesResponse.code == 200) {
                            mUserServicesInfo = userServicesResponse.result;
                            mSignature = userServicesResponse.result.signature;
                            mBeBlocked = userServicesResponse.result.beBlocked;
                            if (mUserServicesInfo != null && !isFinishingActivity()) {
                                if (mUserServicesInfo.isChatPalEnable() && mUserServicesInfo.isTutorEnable()) {
                                    initMore(true, true, true);
                                } else if (mUserServicesInfo.isChatPalEnable() && !mUserServicesInfo.isTutorEnable()) {
                                    initMore(true, true, false);
                                } else if (!mUserServicesInfo.isChatPalEnable() && mUserServicesInfo.isTutorEnable()) {
                                    initMore(true, false, true);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserServicesResponse> call, Throwable t) {
                    L.e(TAG, "getUserServices onFailure Throwable:", t);
                }
            });
        }
    }

    //----------------------------------------------------------------------------------------------------------权限策略
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the permissions dispatcher, which routes it to the record callbacks.
        ChatUserActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onRecordAudioDenied() {
        // Without a request, only a single confirm button appears, and it just closes the dialog.
        showRationaleDialog(R.string.audio_permission, null);
    }

    void onStorageNeverAskAgain() {
        showPermissionDialog23(getString(R.string.audio_permission), getString(R.string.storace));
    }

    //第一次拒绝后，第二次提示的弹窗信息
    private void showRationaleDialog(final @StringRes int messageResId, final PermissionRequest request) {
        // With a request the dialog offers deny, which cancels it, and allow, which proceeds;
        // without one only the confirm label shows. The dialog is not cancelable, so a button must
        // be pressed.
        String negativeMsg = "确定";
        if (request != null) {
            negativeMsg = "允许";
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        if (request != null) {
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@NonNull DialogInterface dialog, int button) {
                    if (request != null) {
                        request.cancel();
                    }
                }
            });
        }
        builder.setPositiveButton(negativeMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int button) {
                if (request != null) {
                    request.proceed();
                }
            }
        }).setCancelable(false).setMessage(messageResId).show();
    }

    //第一次拒绝后，第二次提示的弹窗信息
    public void showPermissionDialog23(String cancale, String accept) {
        // The permission text gets accept in both placeholders and is prefixed with cancale. The
        // positive button only dismisses, and the negative one opens this app's system settings
        // page.
        String message = String.format(getString(R.string.permission), accept, accept);
        new android.support.v7.app.AlertDialog.Builder(this).setPositiveButton(getString(R.string.cancel_dialog), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int button) {
                dialog.dismiss();
            }
        }).setNegativeButton(getString(R.string.setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int button) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                dialog.dismiss();
            }
        }).setCancelable(false).setMessage(cancale + message).show();
    }

    //----------------------------------------------------------------------------------------------------------备课超时
    //查询备课｜试听课，是否超时未完成，弹出窗口
    private void postCheckPlanOrTrain() {
        // Only with network; the user id is sent when known. Every reply and failure dismisses the
        // loading dialog, and only a 200 reply goes on to the prompt.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            String userId = WDApp.getInstance().getLoginUserId2();
            if (!TextUtils.isEmpty(userId)) {
                params.put("user", userId);
            }
            MainHttp.getInstance().postCheckPlanOrTrain(params, new Callback<ResultStringResponse>() {
                @Override
                public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                    if (response.isSuccessful()) {
                        ResultStringResponse resultResponse = response.body();
                        if (resultResponse != null && resultResponse.code == 200) {
                            //验证成功
                            ProgressDialogLoading.dismissDialog();
                            postCheckPlanOrTrainSuccess(resultResponse.result);
                        } else {
                            //验证失败
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<ResultStringResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postCheckPlanOrTrain:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void postCheckPlanOrTrainSuccess(String result) {
        if (isFinishingActivity()) return;
        // "0" and "1" choose the prompt text; any other result leaves -101 and shows nothing.
        // Confirm opens MainActivity in a new task with the check extra.
        int resultInt = -101;
        if ("0".equals(result)) {
            resultInt = R.string.dialog_setup;
        } else if ("1".equals(result)) {
            resultInt = R.string.dialog_uncompleted;
        }

        if (-101 == resultInt) return;
        CommonYesNoDialog commonYesNoDialog = new CommonYesNoDialog.Builder()
                .setmIsShowImg(true)
                .setmIsShowTitle(false)
                .setAvatar(R.drawable.dialog_guide_practice)
                .setContent(resultInt)
                .setmIsShowCancel(true)
                .setCancel(R.string.reject)
                .setConfirm(R.string.accept)
                .setListener(new CommonYesNoDialog.OnClickListener() {
                    @Override
                    public void setOnCancelClickListener() {
                    }

                    @Override
                    public void setOnConfirmClickListener() {
                        Intent intent = new Intent(ChatUserActivity.this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("push_value_checkplanortrain", "push_value_checkplanortrain");
                        startActivity(intent);
                    }
                })
                .build();
        commonYesNoDialog.show(this.getSupportFragmentManager(), "CommonYesNoFragment");
    }

    //----------------------------------------------------------------------------------------------------------客服模式切换
    public void startRobotService() {
        // Starts custom service on KEFU_ID with mListener receiving success, mode, group and quit
        // events.
        String nickname = "融云";
        CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName(nickname).build();
        WDRCContext.getInstance().startCustomService(WDRCContext.KEFU_ID, mListener, null);
    }

    /**
     * Custom-service callbacks. onSuccess shows the mode item only if the menu was already built.
     * A switch to human mode goes through switchLabour, and quitting while in human mode restarts
     * the robot. Group selection uses WDRCContext.GROUP_ID set by getKefuGroupId.
     */
    ICustomServiceListener mListener = new ICustomServiceListener() {
        @Override
        public void onSuccess(CustomServiceConfig config) {
            L.i(TAG, "onSuccess: " + config.toString());
            if (mItem != null && !mItem.isVisible()) {
                showMenuItem(true);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            L.i(TAG, "onError: 连接客服失败");
            showToastByStrForTest("连接客服失败");
        }

        @Override
        public void onModeChanged(CustomServiceMode mode) {//切换模式
            L.i(TAG, "onModeChanged: 切换模式-->" + mode.toString());
            if (mode == CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN) {
                switchLabour();
            }
        }

        @Override
        public void onQuit(String s) {//会话结束/退出
            L.i(TAG, "onQuit: s=" + s);
            if (mIsLabourKeFu) {//如果正在服务，则需要切换会话, 变为系统客服
                switchRobot();
            }
        }

        @Override
        public void onPullEvaluation(String s) {//弹出评价框
            L.i(TAG, "onPullEvaluation: s=" + s);
        }

        @Override
        public void onSelectGroup(List<CSGroupItem> groups) {
            L.i(TAG, "onSelectGroup: 切换模式-->" + WDRCContext.GROUP_ID);
            WDRCContext.getInstance().selectCustomServiceGroup(WDRCContext.KEFU_ID, WDRCContext.GROUP_ID);
        }
    };

    public void switchModeService() {
        // Asks for a human agent; the flags change only when onModeChanged reports human mode.
        WDRCContext.getInstance().switchToHumanMode(WDRCContext.KEFU_ID);
    }

    private void getKefuGroupId() {
        // The group id depends on whether the user's native language is Chinese. It must be set
        // before startRobotService, because onSelectGroup reads it.
        if ("Chinese".equalsIgnoreCase(WDApp.getInstance().getUserInfo2().getNativeLanguage())) {
            WDRCContext.GROUP_ID = "YOUR_CHINESE_KEFU_GROUP_ID";
        } else {
            WDRCContext.GROUP_ID = "YOUR_OTHER_KEFU_GROUP_ID";
        }
    }

    private void showMenuItem(boolean isShow) {
        // Does nothing until mItem exists.
        if (mItem != null) {
            if (isShow) {
                mItem.setVisible(true);
            } else {
                mItem.setVisible(false);
            }
        }
    }

    private void showEndDialog(String msg, final boolean isBack) {
        // The OK button carries the cancel label and does nothing; the button labeled end acts.
        // When leaving, it stops custom service and finishes; otherwise it switches back to the
        // robot.
        new ProDialog4YesNo.Builder(this).setMessage(msg).setOkStr(getString(R.string.cancel_dialog)).setCancelStr(getString(R.string.end)).setListener(new ProDialog4YesNo.ClickListenerInterface
                () {
            @Override
            public void doConfirm() {

            }

            @Override
            public void doCancle() {
                if (isBack) {
                    WDRCContext.getInstance().stopCustomService(mTargetUserId);
                    hideInputWindow();
                    ChatUserActivity.this.finish();
                } else {
                    switchRobot();
                }
            }
        }).build().show();
    }

    private void switchRobot() {
        // Sets the robot flags, swaps the menu icon and restarts custom service; mItem must exist
        // here.
        mIsLabourKeFu = false;
        mIsRobotKeFu = true;
        mItem.setIcon(R.drawable.custmor_labour);

        showToastByID(R.string.kefu_start_robot_tip, 3000);
        WDRCContext.getInstance().stopCustomService(mTargetUserId);
        startRobotService();
    }

    private void switchLabour() {
        // Only the flags, the icon and a toast change; the service is already in human mode when
        // this runs.
        mIsRobotKeFu = false;
        mIsLabourKeFu = true;
        mItem.setIcon(R.drawable.custmor_robot);
        // 系统自动转接入工服务，稍后为您服务
        showToastByID(R.string.kefu_robot_to_labour_tip, 3000);
    }

    /**
     * 设置系统消息的展示文案
     *
     * @param msg
     * @return
     */
    private String setShowMsg(String msg) {
        // Matches whole keywords exactly and returns the Chinese text for Chinese speakers, the
        // English text for others. Unknown or empty input returns null, so the caller keeps the
        // original. Each non-empty message resets mIsOutLine, and only CustomerIsNotOnline sets
        // it.
        String result = null;
        if (!TextUtils.isEmpty(msg)) {
            mIsOutLine = false;
            if ("Chinese".equalsIgnoreCase(WDApp.getInstance().getUserInfo2().getNativeLanguage())) {
                if (TextUtils.equals(msg, "RobotWelcome")) {
                    result = getString(R.string.robotwelcome_zh);
                } else if (TextUtils.equals(msg, "CustomerWelcome")) {
                    result = getString(R.string.customerwelcome_zh);
                } else if (TextUtils.equals(msg, "UnknownProblemRhetoric")) {
                    result = getString(R.string.unknownproblemrhetoric_zh);
                } else if (TextUtils.equals(msg, "CustomerIsNotOnline")) {
                    mIsOutLine = true;
                    result = getString(R.string.customerisnotonline_zh);
                } else if (TextUtils.equals(msg, "TimeoutUser")) {
                    result = getString(R.string.timeoutuser_zh);
                } else if (TextUtils.equals(msg, "CustomerTimeoutPrompt")) {
                    result = getString(R.string.customertimeoutprompt_zh);
                } else if (TextUtils.equals(msg, "UserLogoffOvertime")) {
                    result = getString(R.string.userlogoffovertime_zh);
                }
            } else {
                if (TextUtils.equals(msg, "RobotWelcome")) {
                    result = getString(R.string.robotwelcome_en);
                } else if (TextUtils.equals(msg, "CustomerWelcome")) {
                    result = getString(R.string.customerwelcome_en);
                } else if (TextUtils.equals(msg, "UnknownProblemRhetoric")) {
                    result = getString(R.string.unknownproblemrhetoric_en);
                } else if (TextUtils.equals(msg, "CustomerIsNotOnline")) {
                    mIsOutLine = true;
                    result = getString(R.string.customerisnotonline_en);
                } else if (TextUtils.equals(msg, "TimeoutUser")) {
                    result = getString(R.string.timeoutuser_en);
                } else if (TextUtils.equals(msg, "CustomerTimeoutPrompt")) {
                    result = getString(R.string.customertimeoutprompt_en);
                } else if (TextUtils.equals(msg, "UserLogoffOvertime")) {
                    result = getString(R.string.userlogoffovertime_en);
                }
            }
        }

        return result;
    }

    /*
       //若应用服务器、融云服务器同时连接
    */
    private void checkNetWorkAndReLoginRCSvr(boolean imReSend) {
        // A reconnect is attempted only with network; imReSend is passed through unchanged.
        if (WDApp.getInstance().CheckNetwork()) {
            WDRCContext.getInstance().reLoginRCServer(imReSend);
        }
    }

    // SENSOR--------------------------------------------------------------
    private void setSensorData(String type) {
        // 埋点由 AspectUtils.onChatUser 在编译期织入此方法
    }
}
