/*
 * Runs a group chat screen for one conversation. It loads history from the IM client ten messages
 * at a time into mMessageList, appends live messages that MainActivity hands to its registered
 * listeners, and sends text, voice and image messages. Callbacks from worker and IM threads only
 * change the shared list and then post a code to weakReferHandler, which refreshes the adapter,
 * scrolls or updates progress on the main thread. Member-join messages are expanded into an extra
 * local message beside the original. Long-press dialogs delete, copy, translate or switch the
 * audio output; failed sends can be resent, and the camp button checks the user's role over HTTP.
 */
package com.calvolio.andr.popon.tribe.function;

import android.app.Activity;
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDDoNotDisturbMsgInfoSvr;
import com.calvolio.andr.entity.message.GroupMsgContentInfo;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TranslateResponse;
import com.calvolio.andr.entity.response.clan.ClanUserResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.MainConversationData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDTribeNewMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeNormalMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeServiceMemberJoinMsg;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.chatuser.record.RecordFragment;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesEdit1Activity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.tribe.task.TaskDetailsActivity;
import com.calvolio.andr.popon.weixinselectimage.AlbumActivity;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.WeakReferenceHandler;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息人组
 */
public class GroupChatFragment extends BaseFragment implements View.OnTouchListener, RecordFragment.IRecordResult,
        MainActivity.IMainActivityMsgListener, GroupChatAdapter.OnCustomListener {
    private static final String TAG = GroupChatFragment.class.getSimpleName();
    private static final String ARG_TARGET_USER_ID = "arg_target_user_id";
    private static final String ARG_TARGET_USER_NAME = "arg_target_user_name";
    private static final String ARG_TARGET_USER_AVATAR = "arg_target_user_avatar";
    /**
     * Serves two roles: the request code for the album picker, matched again in onActivityResult,
     * and the handler code for image upload progress.
     */
    private static final int IMG_MSG_WHAT_10 = 10;
    private static final int SHOW_INPUT_WHAT_20 = 20;
    /**
     * Handler code for a live incoming message. arg1 of 1 asks the handler to scroll to the bottom
     * as well as refresh.
     */
    private static final int RECIVE_WHAT_100 = 100;
    /**
     * Handler code for a loaded history page. The page itself is passed through mMessageListTemp,
     * not through the handler message.
     */
    private static final int GET_ALL_MSG_WHAT_101 = 101;
    /**
     * Handler code that refreshes the list and scrolls to the bottom after the user's own message
     * is added or changes status.
     */
    private static final int SEND_MSG_WHAT_1 = 1;
    /**
     * Codes 300 to 303 drive the loading icon of one translation. msg.obj is that ImageView in
     * each case.
     */
    private static final int TRANSLATE_LOADING = 300;
    private static final int TRANSLATE_COMPLETED = 301;
    private static final int TRANSLATE_ERROR = 302;
    private static final int TRANSLATE_NETERROR = 303;
    /**
     * 单聊/群聊
     */
    private String mChatType = ChatUserActivity.CHAT_TYPE.GROUP.name();
    /**
     * Group id used as the target for history, sending, read status, notification clearing and the
     * do-not-disturb lookup.
     */
    private String mTargetUserId;
    private String mTargetUserName;
    private String mTargetUserAvatar;
    /**
     * Read once in onCreate. Join messages whose userId equals this value are shown with SEND
     * direction.
     */
    private String mLoginUserId;

    @BindView(R.id.chat_pull_down_view)
    MMPullDownView mChatPullDownView;
    @BindView(R.id.lv_chat)
    ListView mLvChat;
    @BindView(R.id.edt_chat_msg)
    EditText mEdtChatMsg;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.fra_record_container)
    FrameLayout mFraRecordContainer;
    @BindView(R.id.ll_more_container)
    LinearLayout mLLMoreContainer;
    @BindView(R.id.rela_speaker)
    LinearLayout mRelaSpeaker;
    @BindView(R.id.img_speaker)
    ImageView mImgSpeaker;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;
    @BindView(R.id.tv_camp)
    TextView mTvCamp;

    /**
     * Recording panel hosted in fra_record_container. Its getRecode_state() value of 1 blocks
     * touches and clicks while a recording runs.
     */
    private RecordFragment mRecordFragment;
    /**
     * Built in initData over mMessageList itself, so changes to that list show up after
     * notifyDataSetChanged.
     */
    private GroupChatAdapter mAdapter;
    /**
     * The list the adapter draws, oldest message first. onDestroy sets it to null, which is why
     * late callbacks check it before use.
     */
    private List<Message> mMessageList = new ArrayList<>();
    /**
     * Hands a fetched history page from the IM callback to the handler. It is null whenever no
     * page is waiting.
     */
    private List<Message> mMessageListTemp = null;
    /**
     * Paging cursor: the id of the oldest message loaded so far. -1 makes the next request start
     * from the newest message.
     */
    private int oldMessageId = -1;
    /**
     * Becomes true once a page returns ten or fewer messages. onScroll passes it to the pull-down
     * view on every scroll.
     */
    private boolean IsCloseTopAllowRefersh = false;
    /**
     * Header row at list position 0. Its height is part of the offset used to keep the scroll
     * position after older messages load.
     */
    private View lvHeadView;
    /**
     * Text waiting to be sent. The finally block in sendChatMessage clears it after each attempt.
     */
    private String mSendMsg;
    /**
     * Kind of message for sendChatMessage: 1 text, 2 voice, 3 image. Callers must set it first:
     * iv_send sets 1, iRecordResult sets 2, onActivityResult sets 3.
     */
    private int mType;

    /**
     * JSON of MsgExtraInfo with the target's name and avatar. It is set as the extra of every
     * outgoing and synthesized message.
     */
    private String mMsgExtraInfo;

    // 判断新老数据问题
    private boolean isFirstTime = false;
    /**
     * Three worker threads for voice sends and resends. onDestroy calls shutdown, which lets
     * submitted tasks finish but takes no new ones.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(3);

    /**
     * Sender identity attached to outgoing messages and to join messages for the logged-in user.
     * It stays null if building it in onCreate threw.
     */
    private UserInfo msgUserInfo;
    // 营地状态 0:可设置 1:可编辑 2:没有权限编辑
    private int canMore;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment GroupChatFragment.
     */
    public static GroupChatFragment newInstance(String targetUserId, String targetUserName, String targetUserAvatar) {
        // Arguments go into the Bundle so the values survive when the framework re-creates the
        // fragment through the empty constructor. onCreate reads them back.
        GroupChatFragment fragment = new GroupChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TARGET_USER_ID, targetUserId);
        args.putString(ARG_TARGET_USER_NAME, targetUserName);
        args.putString(ARG_TARGET_USER_AVATAR, targetUserAvatar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework uses this constructor when it re-creates the fragment, so data must arrive
     * through newInstance arguments and not through fields set here.
     */
    public GroupChatFragment() {
        // Required empty public constructor
    }

    /**
     * Fills the target fields and builds the two objects every send needs. Each step has its own
     * try, so a failure leaves only that field null and is logged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTargetUserId = getArguments().getString(ARG_TARGET_USER_ID);
            mTargetUserName = getArguments().getString(ARG_TARGET_USER_NAME);
            mTargetUserAvatar = getArguments().getString(ARG_TARGET_USER_AVATAR);
        }
        mLoginUserId = WDApp.getInstance().getLoginUserId2();

        // An empty avatar string becomes a null Uri instead of a parsed empty Uri.
        try {
            msgUserInfo = new UserInfo(mLoginUserId, WDApp.getInstance().getUserInfo2().name,
                    TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)
                            ? null : Uri.parse(WDApp.getInstance().getUserInfo2().avatar));
        } catch (Exception e) {
            L.e(TAG, "msgUserInfo", e);
        }

        // The extra JSON is built once here and reused by all sends and by join-message expansion.
        try {
            MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
            msgExtraInfo.setName(mTargetUserName);
            msgExtraInfo.setAvatar(mTargetUserAvatar);
            mMsgExtraInfo = new Gson().toJson(msgExtraInfo);
        } catch (Exception e) {
            L.e(TAG, "MsgExtraInfo", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_group_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initUIView must run first, because it adds the header and listeners before initData gives
     * the list its adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstTime is true only after initData or onDestroy. The end of this method sets it to
        // false, so registration and the first history load happen once per view creation and not
        // on every resume.
        if (isFirstTime) {
            if (MainActivity.listIMainActivityMsgListener == null) {
                MainActivity.listIMainActivityMsgListener = new ArrayList<>();
            }

            // The contains check stops a second registration, which would make onReceive add each
            // incoming message twice.
            if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
                MainActivity.listIMainActivityMsgListener.add(this);
            }

            //获取历史聊天记录
            if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                // Page 1 resets the history cursor to -1, so the load starts again from the newest
                // message.
                LoadMoreChats(1, Conversation.ConversationType.GROUP);
            }
        }

        isFirstTime = false;
        // Clears system notifications and their counter for this group while the screen is
        // visible.
        if (!TextUtils.isEmpty(mTargetUserId)) {
            NotificationUtils.getInstance().clearNotification(mTargetUserId);
            NotificationUtils.getInstance().resetNotificationCounter(mTargetUserId);
        }

        // Marking as read is skipped until the adapter exists, before initData has run.
        if (mAdapter != null) {
            markAsReadDelayed();
        }
        L.i(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message the adapter is playing, so audio does not continue after the
        // screen leaves.
        if (mAdapter != null) {
            mAdapter.stopPlaying();
        }
        hideSoftInputView();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideSoftInputView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a MainConversationData event naming ChatUserActivity on the Otto bus when the
        // screen is destroyed.
        OttoBus.getInstance().post(new MainConversationData(ChatUserActivity.class.getSimpleName()));
        if (mAdapter != null) {
            mAdapter.stopPlaying();
            mAdapter.releaseResource();
        }
        // Re-arms the first-resume work for the case where the view is created again.
        isFirstTime = true;
        // The listener is removed before the list is nulled below, so no new onReceive call
        // reaches a null list through this path.
        if (MainActivity.listIMainActivityMsgListener != null
                && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }
        // Nulling the list makes the null checks in onReceive, onAttached and goListViewBottom
        // skip late IM callbacks.
        if (mMessageList != null) {
            mMessageList.clear();
            mMessageList = null;
        }
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        hideSoftInputView();
    }

    private void initUIView() {
        // The header is added here, before initData sets the adapter. It shifts every message down
        // by one list position, which the scroll-restore code allows for.
        lvHeadView = getLayoutInflater().inflate(R.layout.chat_list_header, null);
        mLvChat.addHeaderView(lvHeadView);
        mLvChat.setOnScrollListener(mOnScrollListener);
        mLvChat.setOnTouchListener(this);
        // Normal transcript mode scrolls to new rows only when the list is already showing its
        // last row.
        mLvChat.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        mLvChat.setKeepScreenOn(true);
        // Posted so it runs after the first layout and places the list at its end.
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                mLvChat.setSelection(mLvChat.getCount());
            }
        });
        // for context menu
        registerForContextMenu(mLvChat);
        // Configures the pull-down wrapper: top refresh starts open (false) and is closed later
        // through IsCloseTopAllowRefersh once history runs out.
        mChatPullDownView.setTopViewInitialize(true);
        mChatPullDownView.setIsCloseTopAllowRefersh(false);
        mChatPullDownView.setHasbottomViewWithoutscroll(false);
        mChatPullDownView.setOnRefreshAdapterDataListener(mOnRefreshAdapterDataListener);
        mChatPullDownView.setOnListViewTopListener(mOnListViewTopListener);
        mChatPullDownView.setOnListViewBottomListener(mOnListViewBottomListener);

        // The edit box shares onTouch with the list, so touching it closes the record and more
        // panels.
        mEdtChatMsg.setOnTouchListener(this);
        hideSoftInputView();

        initRecord();
    }

    private void initRecord() {
        // The recorder reports back through iRecordResult, because this fragment is set as its
        // IRecordResult before it is placed in the container.
        mRecordFragment = RecordFragment.newInstance(60, false, AudioRecorder.Record_From.USER_CHAT.name());
        mRecordFragment.setIRecordResult(this);
        replaceFragment(R.id.fra_record_container, mRecordFragment);
    }

    private void initData() {
        // Marks the next onResume as the first one, which triggers the history load and listener
        // registration.
        isFirstTime = true;
        if (mAdapter == null) {
            mAdapter = new GroupChatAdapter(getContext(), mMessageList, mChatType);
            mAdapter.setCustomListener(this);
            mLvChat.setAdapter(mAdapter);
        } else {
            mMessageList.clear();
            mAdapter.notifyDataSetChanged();
        }
        //动态设置免打扰 begin
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType conversationType = null;
                try {
                    if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                        conversationType = Conversation.ConversationType.GROUP;
                    }
                    if (conversationType != null) {
                        WDRCContext.getInstance().getConversationNotificationStatus(conversationType,
                                mTargetUserId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                                    @Override
                                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                                        if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                                            GDDoNotDisturbMsgInfoSvr.getInstance(getActivity()).deleteGDDoNotDisturbMsgInfoByTargetId(mLoginUserId, mTargetUserId);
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
        //动态设置免打扰 end
    }

    /**
     * 加载历史聊天记录
     */
    private void LoadMoreChats(int pageindex, Conversation.ConversationType conversationType) {
        // Requests 11 messages older than oldMessageId, one more than a page. The extra one only
        // shows that more history exists. The code treats the last element as the oldest. Example:
        // 11 come back, index 10 is dropped, 10 are kept, the cursor becomes the id at index 9 and
        // top refresh stays open. With 7, top refresh closes and the cursor becomes the id at
        // index 6. With 0, refresh closes and nothing is posted.
        try {
            // A first-page call (pageindex of 1 or less) resets the cursor so paging starts again
            // from the newest message.
            if (pageindex <= 1) {
                oldMessageId = -1;
            }
            // The lock only covers issuing the request. The callback runs later, outside the lock,
            // and writes mMessageListTemp and oldMessageId itself.
            synchronized (this) {
                mMessageListTemp = null;

                WDRCContext.getInstance().getHistoryMessages(conversationType, mTargetUserId, oldMessageId, 11,
                        new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> messages) {
                                int messageLenth = 0;
                                if (messages == null) {
                                    messageLenth = 0;
                                } else {
                                    messageLenth = messages.size();
                                }

                                // Ten or fewer results means this is the last page, so pulling
                                // down at the top must stop asking for more.
                                if (messageLenth == 0 || messageLenth <= 10) {
                                    IsCloseTopAllowRefersh = true;
                                    if (mChatPullDownView != null) {
                                        mChatPullDownView.setIsCloseTopAllowRefersh(IsCloseTopAllowRefersh);
                                    }

                                    if (messageLenth == 0) {
                                        return;
                                    }
                                }

                                // Only a full reply of 11 keeps top refresh open and uses index 9,
                                // the oldest kept message, as the next cursor.
                                if (messageLenth > 10) {
                                    //因为只需要取10条记录，所以减去1条最少的
                                    messages.remove(10);
                                    mMessageListTemp = messages;

                                    IsCloseTopAllowRefersh = false;
                                    // 以最老的一条为起始点
                                    oldMessageId = mMessageListTemp.get(messageLenth - 2).getMessageId();
                                } else {
                                    mMessageListTemp = messages;
                                    // 以最老的一条为起始点
                                    oldMessageId = mMessageListTemp.get(messageLenth - 1).getMessageId();
                                }

                                // The handler reads mMessageListTemp on the main thread, so the
                                // list must be stored before this message is sent.
                                android.os.Message message = weakReferHandler.obtainMessage();
                                message.what = GET_ALL_MSG_WHAT_101;
                                // arg1 carries the number of messages kept after trimming, so
                                // it is 10 when a full page came back. arg2 is 1 only for the
                                // first page, which makes the handler jump to the bottom instead
                                // of keeping the scroll position.
                                message.arg1 = mMessageListTemp.size();
                                message.arg2 = pageindex <= 1 ? 1 : pageindex;
                                message.sendToTarget();
                            }

                            // On an error nothing is posted and mMessageListTemp stays null, so
                            // the list and the scroll position are left as they were.
                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                            }
                        });
            }
        } catch (Exception e) {
            L.e("UserchatIntial mAdapter", e.getMessage());
        }
    }

    /**
     * 当点击编辑框，触发显示聊天记录
     *
     * @param view
     */
    private void showInputByChatEdit(View view) {
        // Only scrolls to the newest message. The handler case for this code calls
        // goListViewBottom.
        weakReferHandler.sendEmptyMessage(SHOW_INPUT_WHAT_20);
    }

    /**
     * A static nested class holds no implicit reference to the fragment. It reaches the fragment
     * through WeakReferenceHandler, which passes it into handleMessage.
     */
    public static class WeakReferHandler extends WeakReferenceHandler<GroupChatFragment> {

        public WeakReferHandler(GroupChatFragment reference) {
            super(reference);
        }

        @Override
        protected void handleMessage(GroupChatFragment fragment, android.os.Message msg) {
            // 更新显示
            if (msg.what == SEND_MSG_WHAT_1) {
                // 自己发的消息
                fragment.mAdapter.notifyDataSetChanged();
                // goListViewBottom captures the list size now and scrolls after layout, so the row
                // just added becomes visible.
                fragment.goListViewBottom();
            } else if (msg.what == IMG_MSG_WHAT_10) {
                // arg1 is the message id and arg2 the upload percent. mTaskMap maps the id, as a
                // String, to the view holder of the uploading image. Example: progress 45 shows
                // "45%". A value above 100 hides the progress views and drops the map entry.
                int msgId = msg.arg1;

                if (fragment.mAdapter.mTaskMap.containsKey(String.valueOf(msgId))) {
                    int progress = msg.arg2;
                    GroupChatAdapter.ViewHolderTmp viewHolderTmp
                            = fragment.mAdapter.mTaskMap.get(String.valueOf(msgId));
                    if (viewHolderTmp != null) {
                        if (progress <= 100) {
                            viewHolderTmp.txtView.setText(String.valueOf(progress) + "%");
                            viewHolderTmp.progress.setVisibility(View.VISIBLE);
                            viewHolderTmp.txtView.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderTmp.progress.setProgress(0);
                            viewHolderTmp.progress.setVisibility(View.GONE);
                            viewHolderTmp.txtView.setVisibility(View.GONE);

                            fragment.mAdapter.mTaskMap.remove(String.valueOf(msgId));
                        }
                    }
                }
            } else if (msg.what == RECIVE_WHAT_100) {
                // Refreshes for a live message and scrolls only when arg1 is 1, so a user reading
                // older messages keeps their place.
                fragment.mAdapter.notifyDataSetChanged();
                if (msg.arg1 == 1) {
                    fragment.goListViewBottom();
                }
                // The group stays marked read while the screen is open, since each received
                // message clears the unread count again.
                fragment.markAsReadDelayed();
            } else if (msg.what == GET_ALL_MSG_WHAT_101) {
                // Each message is inserted at index 0. A page that runs newest to oldest therefore
                // ends up oldest-first above the messages already shown. Example: page [m10..m1]
                // gives [m1..m10] followed by the older list contents.
                if (fragment.mMessageListTemp != null) {
                    int length = fragment.mMessageListTemp.size();
                    for (int i = 0; i < length; i++) {
                        Message message = fragment.mMessageListTemp.get(i);
                        if (message != null && fragment.mMessageList != null) {
                            // The original sits at index 0 at this moment, so a synthesized join
                            // message added at index 1 lands directly after it.
                            fragment.mMessageList.add(0, message);

                            MessageContent messageContent = message.getContent();
                            if (messageContent instanceof WDTribeNewMemberJoinMsg) {
                                WDTribeNewMemberJoinMsg newMemberJoinMsg = (WDTribeNewMemberJoinMsg) messageContent;
                                try {
                                    GroupMsgContentInfo groupMsgContentInfo = new Gson().fromJson(newMemberJoinMsg.getContent(), GroupMsgContentInfo.class);
                                    GroupMsgContentInfo groupMsg = new GroupMsgContentInfo();
                                    groupMsg.userId = groupMsgContentInfo.userId;
                                    groupMsg.name = groupMsgContentInfo.name;
                                    groupMsg.avatar = groupMsgContentInfo.avatar;
                                    // identify "1" turns the join into a normal-member join
                                    // message and "2" into a service-member one. Any other value
                                    // adds nothing. The copy keeps only userId, name and avatar
                                    // and uses the original's sent time.
                                    if (TextUtils.equals(groupMsgContentInfo.identify, "1")) {
                                        WDTribeNormalMemberJoinMsg normalMemberJoinMsg = new WDTribeNormalMemberJoinMsg(new Gson().toJson(groupMsg));
                                        normalMemberJoinMsg.setExtra(fragment.mMsgExtraInfo);
                                        Message messageTmp = new Message();
                                        // The logged-in user's own join uses their stored UserInfo
                                        // and SEND direction. Anyone else gets a UserInfo built
                                        // from the JSON and RECEIVE direction.
                                        if (TextUtils.equals(fragment.mLoginUserId, groupMsgContentInfo.userId)) {
                                            normalMemberJoinMsg.setUserInfo(fragment.msgUserInfo);
                                            messageTmp.setMessageDirection(Message.MessageDirection.SEND);
                                        } else {
                                            normalMemberJoinMsg.setUserInfo(new UserInfo(groupMsgContentInfo.userId, groupMsgContentInfo.name
                                                    , TextUtils.isEmpty(groupMsgContentInfo.avatar) ? null : Uri.parse(groupMsgContentInfo.avatar)));
                                            messageTmp.setMessageDirection(Message.MessageDirection.RECEIVE);
                                        }
                                        messageTmp.setContent(normalMemberJoinMsg);
                                        messageTmp.setSentTime(message.getSentTime());
                                        messageTmp.setSenderUserId(groupMsgContentInfo.userId);
                                        messageTmp.setSentStatus(Message.SentStatus.READ);
                                        fragment.mMessageList.add(1, messageTmp);
                                    } else if (TextUtils.equals(groupMsgContentInfo.identify, "2")) {
                                        WDTribeServiceMemberJoinMsg normalMemberJoinMsg = new WDTribeServiceMemberJoinMsg(new Gson().toJson(groupMsg));
                                        normalMemberJoinMsg.setUserInfo(fragment.msgUserInfo);
                                        normalMemberJoinMsg.setExtra(fragment.mMsgExtraInfo);
                                        Message messageTmp = new Message();
                                        if (TextUtils.equals(fragment.mLoginUserId, groupMsgContentInfo.userId)) {
                                            normalMemberJoinMsg.setUserInfo(fragment.msgUserInfo);
                                            messageTmp.setMessageDirection(Message.MessageDirection.SEND);
                                        } else {
                                            normalMemberJoinMsg.setUserInfo(new UserInfo(groupMsgContentInfo.userId, groupMsgContentInfo.name
                                                    , TextUtils.isEmpty(groupMsgContentInfo.avatar) ? null : Uri.parse(groupMsgContentInfo.avatar)));
                                            messageTmp.setMessageDirection(Message.MessageDirection.RECEIVE);
                                        }
                                        messageTmp.setContent(normalMemberJoinMsg);
                                        messageTmp.setSentTime(message.getSentTime());
                                        messageTmp.setSenderUserId(groupMsgContentInfo.userId);
                                        messageTmp.setSentStatus(Message.SentStatus.READ);
                                        fragment.mMessageList.add(1, messageTmp);
                                    }
                                } catch (Exception e) {
                                    L.e(TAG, "WDTribeNewMemberJoinMsg", e);
                                }
                            }
                        }
                    }
                    // Empties the handed-over page. The field is then set to null below, so the
                    // next load starts from a clean slot.
                    fragment.mMessageListTemp.clear();
                }
                fragment.mMessageListTemp = null;
                // 滚动到上次的位置
                if (msg.arg2 == 1) {
                    fragment.mAdapter.notifyDataSetChanged();
                    fragment.mLvChat.post(new Runnable() {
                        @Override
                        public void run() {
                            fragment.mLvChat.setSelection(fragment.mAdapter.getCount() - 1);
                        }
                    });
                } else {
                    // 需要有头部时
                    if (msg.arg1 > 0) {
                        fragment.mAdapter.notifyDataSetChanged();
                        // Position arg1 + 1 skips the header and the new rows. Example: 10 older
                        // messages were added, so rows 1 to 10 are new and row 11 is the message
                        // that was on top before. The offset keeps it below the header and the
                        // pull-down top view.
                        fragment.mLvChat.setSelectionFromTop(msg.arg1 + 1,
                                fragment.lvHeadView.getHeight() + fragment.mChatPullDownView.getTopViewHeight());
                    } else {
                        // With no new rows, the first message is placed just below the pull-down
                        // top view.
                        fragment.mLvChat.setSelectionFromTop(1, fragment.mChatPullDownView.getTopViewHeight());
                    }
                }
            } else if (msg.what == SHOW_INPUT_WHAT_20) {
                fragment.goListViewBottom();
            } else if (msg.what == TRANSLATE_LOADING) {
                if (fragment.mAdapter != null) {
                    // Each translation code carries the loading ImageView of the long-pressed row
                    // in msg.obj.
                    ImageView imageView = (ImageView) msg.obj;
                    imageView.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == TRANSLATE_COMPLETED) {
                if (fragment.mAdapter != null) {
                    ImageView imageView = (ImageView) msg.obj;
                    // arg1 is the list index, and the Bundle holds the chat id and the joined
                    // translation. The loading icon is hidden only after the text has been stored.
                    fragment.updateTrans(msg.arg1, msg.getData().getInt("chatid", 0), msg.getData().getString("result"));
                    imageView.setVisibility(View.GONE);
                }
            } else if (msg.what == TRANSLATE_NETERROR) {
                if (fragment.mAdapter != null) {
                    ImageView imageView = (ImageView) msg.obj;
                    imageView.setVisibility(View.GONE);
                    // A translation with no network hides the icon and shows the connection toast.
                    fragment.showToastByID(R.string.main_activity_connect_tip);
                }
            } else if (msg.what == TRANSLATE_ERROR) {
                if (fragment.mAdapter != null) {
                    ImageView imageView = (ImageView) msg.obj;
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Created with the fragment and used by all worker and IM callbacks to get back onto the main
     * thread.
     */
    public final WeakReferHandler weakReferHandler = new WeakReferHandler(this);

    /**
     * Toggles the record panel after the base class runs. When it opens, the keyboard is hidden
     * and the caller waits 100 ms before the panel shows, and the more panel is closed so that
     * only one panel is visible.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        if (mIvRecord.isSelected()) {
            mIvRecord.setSelected(false);
            mFraRecordContainer.setVisibility(View.GONE);
        } else {
            mIvRecord.setSelected(true);
            hideSoftInputView();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            mFraRecordContainer.setVisibility(View.VISIBLE);
            if (mIvMore.isSelected()) {
                mIvMore.setSelected(false);
            }
            if (mLLMoreContainer.getVisibility() == View.VISIBLE) {
                mLLMoreContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLongClickListener(int position) {
    }

    @Override
    public void onLongClickByTextListener(int position, final int chatId, final String content, final String transTxt,
                                          final boolean isDown, final ImageView load_img) {
        //显示QuickDialog
        showChildQuickDialogByText(position, chatId, content, transTxt, isDown, load_img);
    }

    @Override
    public void onLongClickByAudioListener(int position, final String mediaPath, final boolean flagSpeaker) {
        //显示QuickDialog
        showChildQuickByAudio(position, mediaPath, flagSpeaker);
    }

    @Override
    public void onLongClickByPicListener(int position, final String mediaPath) {
        // The dialog for an image row offers only a delete option.
        showChildQuickDialogByPic(position, mediaPath);
    }

    @Override
    public void onClickPicture(String obj) {
        // Opens the full-screen pager over all images in the chat, starting at the tapped one.
        showImage(obj);
    }

    @Override
    public void onReSendMsg(Message chatInfo) {
        // A confirmation dialog appears first, or only the connection toast when the network is
        // down.
        reSendMessageDialog(chatInfo);
    }

    /**
     * isHeader selects the speaker icon and the "use speaker" text, and otherwise the earpiece
     * icon and the "use head" text. isAudio only controls whether the banner is shown.
     */
    @Override
    public void onChangeSpeaker(boolean isAudio, boolean isHeader) {
        if (isHeader) {
            mImgSpeaker.setImageResource(R.drawable.chat_speaker);
            mTvSpeaker.setText(getString(R.string.chat_use_speaker));
        } else {
            mImgSpeaker.setImageResource(R.drawable.chat_head);
            mTvSpeaker.setText(getString(R.string.chat_use_head));
        }
        if (isAudio) {
            mRelaSpeaker.setVisibility(View.VISIBLE);
        } else {
            mRelaSpeaker.setVisibility(View.GONE);
        }
    }

    /**
     * An empty group id means only the activity id and the user id are sent.
     */
    @Override
    public void onClickOrgAct(int position, String actId) {
        // 查看活动
        postOrgMaterialSimpleDetail("", actId);
    }

    @Override
    public void onClickTask(int position, String taskId) {
        // An empty task id asks the host activity to pick a task, but only when it is a
        // TribeFunctionActivity. Otherwise the task's details open.
        if (TextUtils.isEmpty(taskId)) {
            if (getActivity() instanceof TribeFunctionActivity) {
                ((TribeFunctionActivity) getActivity()).selectTask();
            }
        } else {
            TaskDetailsActivity.redirect(getContext(), taskId, false);
        }
    }

    @Override
    public void iRecordResult(String audioPath, int recordTime) {
        // An empty path sends nothing. sendVoiceChatMessage measures the length again from the
        // file.
        if (!TextUtils.isEmpty(audioPath)) {
            mType = 2;
            sendChatMessage(audioPath);
        }
    }

    @Override
    public void iRecordDelete() {

    }

    /**
     * Removes the first matching row from the list at once, then deletes the record through the IM
     * client. The list refreshes on success only when isResend is false, because a resend
     * refreshes when the new copy is attached.
     */
    private void removeMessage(int messageId, final boolean isResend) {
        Iterator<Message> iteratorList = mMessageList.iterator();
        while (iteratorList.hasNext()) {
            Message currMsg = iteratorList.next();
            if (currMsg != null && currMsg.getMessageId() == messageId) {
                iteratorList.remove();
                break;
            }
        }
        WDRCContext.getInstance().deleteMessages(new int[]{messageId}, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (!isResend) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * Scans from the newest row and looks only at SEND messages. A row with this id gets the
     * status. A row whose id is still 0 takes this id and status. Example: sending attaches id 57
     * and then succeeds, so the scan finds id 57 and marks it SENT. The loop stops at the first
     * row changed.
     */
    private void updateMessageSentStatus(int messageId, Message.SentStatus sentStatus) {
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }

        for (int i = mMessageList.size() - 1; i >= 0; i--) {
            Message currMsg = mMessageList.get(i);
            if (currMsg.getMessageDirection() == Message.MessageDirection.SEND) {
                if (currMsg.getMessageId() > 0 && currMsg.getMessageId() == messageId) {
                    currMsg.setSentStatus(sentStatus);
                    mMessageList.set(i, currMsg);
                    // Each change posts SEND_MSG_WHAT_1, so the status icon redraws on the main
                    // thread.
                    weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                    break;
                } else if (currMsg.getMessageId() == 0) {
                    currMsg.setMessageId(messageId);
                    currMsg.setSentStatus(sentStatus);
                    mMessageList.set(i, currMsg);
                    weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                    break;
                }
            }
        }
    }
// ************************************点击历史聊天记录时，弹出的dialog**********************************

    /**
     * 长按文本消息，弹出操作菜单
     *
     * @param position
     */
    private void showChildQuickDialogByText(final int position, final int chatId, final String content,
                                            final String transTxt, final boolean isDown, final ImageView load_img) {
        // The items are picked by index: 0 delete, 1 copy, 2 translate. Translate exists only for
        // a row with no translation yet and isDown false, and the click handler checks the same
        // condition again.
        String[] dialogListItem = null;
        if (TextUtils.isEmpty(transTxt) && !isDown) {
            dialogListItem = new String[]{getString(R.string.delete),
                    getString(R.string.copy),
                    getString(R.string.translate)};
        } else {
            dialogListItem = new String[]{getString(R.string.delete),
                    getString(R.string.copy)};
        }

        Dialog dialog = new AlertDialog.Builder(getContext())
                .setItems(dialogListItem, (dialog1, which) -> {
                    if (which == 0) {
                        // Deletes by chatId, the IM message id, both from the list and from local
                        // storage.
                        removeMessage(chatId, false);
                    } else if (1 == which) {
                        copyFromEditText(content);
                    } else if (2 == which) {
                        if (TextUtils.isEmpty(transTxt) && !isDown) {

                            // Without a network only the error state is posted. Otherwise the
                            // loading icon shows before the request is sent.
                            if (!WDApp.getInstance().CheckNetwork()) {
                                weakReferHandler.obtainMessage(TRANSLATE_NETERROR, load_img).sendToTarget();
                                return;
                            } else {
                                weakReferHandler.obtainMessage(TRANSLATE_LOADING, load_img).sendToTarget();
                            }

                            //百度翻译
                            getBaiduTrans(load_img, position, chatId, content);
                        }
                    }
                    dialog1.dismiss();
                })
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showChildQuickByAudio(final int position, final String mediaPath, final boolean flagSpeaker) {
        // The second item names the mode to switch to: earpiece while the speaker is in use, and
        // speaker otherwise.
        String[] dialogListItem = null;
        if (flagSpeaker) {
            dialogListItem = new String[]{getString(R.string.delete),
                    getString(R.string.chat_use_head)};
        } else {
            dialogListItem = new String[]{getString(R.string.delete),
                    getString(R.string.chat_use_speaker)};
        }

        Dialog dialog = new AlertDialog.Builder(getContext())
                .setItems(dialogListItem, (dialog1, which) -> {
                    if (which == 0) {
                        // After the row is removed, the local audio file is also deleted when a
                        // path is known.
                        removeMessage(position, false);
                        if (!TextUtils.isEmpty(mediaPath)) {
                            FileUtil.delFile(mediaPath);
                        }
                    } else if (1 == which) {
                        // Flips the adapter's output mode and stops playback, so the next play
                        // uses the new mode.
                        mAdapter.setIsSpeaker(!flagSpeaker);
                        mAdapter.stopPlaying();
                    }
                    dialog1.dismiss();
                })
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showChildQuickDialogByPic(final int position, final String mediaPath) {
        // There is only one item here, so which == 0 is the only action.
        String[] dialogListItem = new String[]{getString(R.string.delete)};

        Dialog dialog = new AlertDialog.Builder(getContext())
                .setItems(dialogListItem, (dialog1, which) -> {
                    if (which == 0) {
                        removeMessage(position, false);
                        if (!TextUtils.isEmpty(mediaPath)) {
                            FileUtil.delFile(mediaPath);
                        }
                    }
                    dialog1.dismiss();
                })
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 百度翻译
     */
    private void getBaiduTrans(final ImageView load_img, final int position, final int chatid, final String content) {
        // Sends the text as "query" and the user's native language as "to" to the translate
        // endpoint. Result segments are joined with newlines, and the last newline is removed.
        // Example: segments "Hello" and "World" give "Hello\nWorld". A failed response, a non-200
        // code or an empty result posts TRANSLATE_ERROR.
        Map<String, String> param = new HashMap<>();//内部的body参数
        param.put("query", content);
        param.put("to", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        MainHttp.getInstance().postTranslator(param, new Callback<TranslateResponse>() {
            @Override
            public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        TranslateResponse resp = response.body();
                        if (resp != null && resp.code == 200) {
                            if (resp.result != null) {
                                List<TranslateResponse.TransInfo> res = resp.result.trans_result;
                                if (res != null && res.size() > 0) {
                                    StringBuffer sb = new StringBuffer();
                                    for (int i = 0; i < res.size(); i++) {
                                        sb.append(res.get(i).dst);
                                        sb.append("\n");
                                    }

                                    // Only reached when res has at least one item, so sb ends in a
                                    // newline that can be removed.
                                    String result = sb.deleteCharAt(sb.length() - 1).toString();
                                    android.os.Message message = weakReferHandler.obtainMessage(TRANSLATE_COMPLETED, load_img);
                                    message.arg1 = position;
                                    Bundle b = new Bundle();
                                    b.putInt("chatid", chatid);
                                    b.putString("result", result);
                                    message.setData(b);
                                    message.sendToTarget();
                                    return;
                                }
                            }
                        }
                    }

                    weakReferHandler.obtainMessage(TRANSLATE_ERROR, load_img).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<TranslateResponse> call, Throwable t) {
                L.e(TAG, "getBaiduTrans onFailure:", t);
                weakReferHandler.obtainMessage(TRANSLATE_ERROR, load_img).sendToTarget();
            }
        });
    }

    /**
     * 将指定的文本拷贝到剪贴板
     *
     * @param txt
     */
    private void copyFromEditText(String txt) {
        // Uses getActivity() directly, so it relies on the fragment still being attached when the
        // dialog item is tapped.
        ClipboardManager cm = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("simple text", txt);
        cm.setPrimaryClip(mClipData);
        showToastByID(R.string.chat_adapter_copy_tip);
    }

    /**
     * 更新翻译后的结果
     *
     * @param position
     * @param chatId
     * @param trans
     */
    private void updateTrans(int position, int chatId, String trans) {
        // position is an index into mMessageList. Only TextMessage rows change: the trans field
        // inside the extra JSON is set and written back. An empty extra stores nothing, but the
        // list still refreshes. Parse errors are ignored.
        if (mMessageList == null || mMessageList.size() == 0) {
            return;
        }

        if (position < 0) {
            return;
        }

        Message currMsg = mMessageList.get(position);
        if (currMsg != null) {
            MessageContent messageContent = currMsg.getContent();
            if (messageContent instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) messageContent;

                if (!TextUtils.isEmpty(textMessage.getExtra())) {
                    try {
                        MsgExtraInfo msgExtraInfo = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);
                        msgExtraInfo.setTrans(trans);
                        textMessage.setExtra(new Gson().toJson(msgExtraInfo));
                    } catch (Exception e) {
                    }
                }

                currMsg.setContent(textMessage);
                mMessageList.set(position, currMsg);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    // ************************************显示图片********************************************************

    /**
     * 显示大图
     *
     * @param httpUrl Http URL
     */
    private void showImage(String httpUrl) {
        // Collects every image that has both a remote and a thumbnail URI as "remote,thumb;" and
        // finds the tapped one's index by comparing the remote URI without case. Example: three
        // images with the second tapped give currentPosition 1 and three entries. The last ';' is
        // removed before splitting.
        if (TextUtils.isEmpty(httpUrl) || mMessageList == null || mMessageList.size() <= 0) {
            return;
        }

        StringBuilder urlsBuilder = new StringBuilder();
        int count = -1;
        int currentPosition = -1;
        for (int i = 0; i < mMessageList.size(); i++) {
            MessageContent messageContent = mMessageList.get(i).getContent();
            if (messageContent instanceof ImageMessage) {
                ImageMessage imageMessage = (ImageMessage) messageContent;
                if (imageMessage.getRemoteUri() != null && imageMessage.getThumUri() != null) {
                    count++;
                    if (String.valueOf(imageMessage.getRemoteUri()).equalsIgnoreCase(httpUrl)) {
                        currentPosition = count;
                    }
                    urlsBuilder.append(String.valueOf(imageMessage.getRemoteUri()));
                    urlsBuilder.append(",");
                    urlsBuilder.append(String.valueOf(imageMessage.getThumUri()));
                    urlsBuilder.append(";");
                }
            }
        }

        // No match, or nothing collected, means nothing to show, so the pager is not started.
        if (currentPosition < 0 || urlsBuilder.length() <= 1) {
            return;
        }

        String[] urlStrs = urlsBuilder.substring(0, urlsBuilder.length() - 1).split(";");
        Intent imageIntent = new Intent(getActivity(), ImagePagerActivity.class);
        imageIntent.putExtra("image_urls", urlStrs);
        imageIntent.putExtra("image_index", currentPosition);
        startActivity(imageIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Matches the request code passed to startActivityForResult in onClick for iv_pic.
            if (requestCode == IMG_MSG_WHAT_10) {
                // 相册选择后发送再次发送
                if (data != null) {
                    ArrayList<String> listSelectImages = data.getStringArrayListExtra("extra_choose_phone");
                    if (listSelectImages != null && listSelectImages.size() > 0) {
                        mType = 3;
                        // Joins the chosen paths with commas, which sendImgChatMessage splits
                        // again. Example: "a.jpg" and "b.jpg" become "a.jpg,b.jpg".
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < listSelectImages.size(); i++) {
                            sb.append(listSelectImages.get(i));
                            sb.append(",");
                        }
                        String result = sb.deleteCharAt(sb.length() - 1).toString();
                        sendChatMessage(result);
                    } else {
                        showToastByStr(getString(R.string.not_found_photo));
                    }
                } else {
                    showToastByStr(getString(R.string.not_found_photo));
                }
            }
        }
    }

    /**
     * While recording, returning true consumes the touch. Otherwise false is returned, so the list
     * still scrolls and the edit box still takes focus. The list case also hides the keyboard, and
     * both cases close the record and more panels.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 录音中时拦截触摸事件
        if (mRecordFragment.getRecode_state() == 1) {
            return true;
        }

        switch (v.getId()) {
            case R.id.lv_chat:
                hideSoftInputView();
                if (mIvRecord.isSelected()) {
                    mIvRecord.setSelected(false);
                }
                if (mIvMore.isSelected()) {
                    mIvMore.setSelected(false);
                }
                if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                    mFraRecordContainer.setVisibility(View.GONE);
                }
                if (mLLMoreContainer.getVisibility() == View.VISIBLE) {
                    mLLMoreContainer.setVisibility(View.GONE);
                }
                break;
            case R.id.edt_chat_msg:
                if (mIvRecord.isSelected()) {
                    mIvRecord.setSelected(false);
                }
                if (mIvMore.isSelected()) {
                    mIvMore.setSelected(false);
                }
                if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                    mFraRecordContainer.setVisibility(View.GONE);
                }
                if (mLLMoreContainer.getVisibility() == View.VISIBLE) {
                    mLLMoreContainer.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only GROUP messages whose target id matches this group (ignoring case) are handled. They
     * move to the UI thread, and the list is checked again there because onDestroy may have nulled
     * it in between.
     */
    @Override
    public void onReceive(final io.rong.imlib.model.Message msg, final int left) {
        String chatType = null;
        if (Conversation.ConversationType.GROUP == msg.getConversationType()) {
            chatType = ChatUserActivity.CHAT_TYPE.GROUP.name();
        }

        if (!TextUtils.isEmpty(chatType) && chatType.equalsIgnoreCase(mChatType)) {
            if (Conversation.ConversationType.GROUP == msg.getConversationType()
                    && msg.getTargetId().equalsIgnoreCase(mTargetUserId)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mMessageList != null) {
                            receiveChatMessage(msg, left);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onSend(MessageContent msg) {
    }

    /**
     * 处理接收到的消息
     *
     * @param msg
     */
    private void receiveChatMessage(io.rong.imlib.model.Message msg, int left) {
        // Appends the message and, for a member join, a synthesized message right after it. The
        // synthesized message uses the current time rather than the original sent time.
        String targetId = msg.getTargetId();
        MessageContent messageContent = msg.getContent();
        mMessageList.add(msg);
        if (messageContent instanceof WDTribeNewMemberJoinMsg) {
            WDTribeNewMemberJoinMsg newMemberJoinMsg = (WDTribeNewMemberJoinMsg) messageContent;
            try {
                GroupMsgContentInfo groupMsgContentInfo = new Gson().fromJson(newMemberJoinMsg.getContent(), GroupMsgContentInfo.class);
                GroupMsgContentInfo groupMsg = new GroupMsgContentInfo();
                groupMsg.userId = groupMsgContentInfo.userId;
                groupMsg.name = groupMsgContentInfo.name;
                groupMsg.avatar = groupMsgContentInfo.avatar;
                if (TextUtils.equals(groupMsgContentInfo.identify, "1")) {
                    WDTribeNormalMemberJoinMsg normalMemberJoinMsg = new WDTribeNormalMemberJoinMsg(new Gson().toJson(groupMsg));
                    normalMemberJoinMsg.setExtra(mMsgExtraInfo);
                    Message message = new Message();
                    if (TextUtils.equals(mLoginUserId, groupMsgContentInfo.userId)) {
                        normalMemberJoinMsg.setUserInfo(msgUserInfo);
                        message.setMessageDirection(Message.MessageDirection.SEND);
                    } else {
                        normalMemberJoinMsg.setUserInfo(new UserInfo(groupMsgContentInfo.userId, groupMsgContentInfo.name
                                , TextUtils.isEmpty(groupMsgContentInfo.avatar) ? null : Uri.parse(groupMsgContentInfo.avatar)));
                        message.setMessageDirection(Message.MessageDirection.RECEIVE);
                    }
                    message.setContent(normalMemberJoinMsg);
                    message.setSentTime(System.currentTimeMillis());
                    message.setSenderUserId(groupMsgContentInfo.userId);
                    message.setSentStatus(Message.SentStatus.READ);
                    mMessageList.add(message);
                } else if (TextUtils.equals(groupMsgContentInfo.identify, "2")) {
                    WDTribeServiceMemberJoinMsg normalMemberJoinMsg = new WDTribeServiceMemberJoinMsg(new Gson().toJson(groupMsg));
                    normalMemberJoinMsg.setUserInfo(msgUserInfo);
                    normalMemberJoinMsg.setExtra(mMsgExtraInfo);
                    Message message = new Message();
                    if (TextUtils.equals(mLoginUserId, groupMsgContentInfo.userId)) {
                        normalMemberJoinMsg.setUserInfo(msgUserInfo);
                        message.setMessageDirection(Message.MessageDirection.SEND);
                    } else {
                        normalMemberJoinMsg.setUserInfo(new UserInfo(groupMsgContentInfo.userId, groupMsgContentInfo.name
                                , TextUtils.isEmpty(groupMsgContentInfo.avatar) ? null : Uri.parse(groupMsgContentInfo.avatar)));
                        message.setMessageDirection(Message.MessageDirection.RECEIVE);
                    }
                    message.setContent(normalMemberJoinMsg);
                    message.setSentTime(System.currentTimeMillis());
                    message.setSenderUserId(groupMsgContentInfo.userId);
                    message.setSentStatus(Message.SentStatus.READ);
                    mMessageList.add(message);
                }
            } catch (Exception e) {
            }
        }

        // The scroll test uses the list size after the appends. Example: 30 rows and last visible
        // position 27 gives 27 >= 26, so arg1 becomes 1 and the list follows the new message.
        android.os.Message message = weakReferHandler.obtainMessage(RECIVE_WHAT_100, 0);
        if (isLastFourRow(mMessageList.size())) {
            message.arg1 = 1;
        }
        message.sendToTarget();
    }

    /**
     * True when the last visible position is within four of count, meaning the user is near the
     * bottom.
     */
    private boolean isLastFourRow(int count) {
        return count > 0 && mLvChat.getLastVisiblePosition() >= count - 4;
    }

    /**
     * 判断网络和融云的SVR是否连接好
     *
     * @param isResend 是否为重发机制
     */
    private void checkNetWorkAndReLoginRCSvr(final boolean isResend) {
        // Asks the IM wrapper to log in again only when a network is present. isResend is passed
        // through to it.
        if (WDApp.getInstance().CheckNetwork()) {
            WDRCContext.getInstance().reLoginRCServer(isResend);
        }
    }

    //************************************发送消息********************************

    /**
     * 发送聊天消息
     *
     * @param fileNames
     */
    public long sendChatMessage(String fileNames) {
        // Checks the input for the current mType. Text must not be blank and at most 500
        // characters after trimming. Example: 501 characters shows a toast and returns before the
        // try, so the edit box keeps the text. The return value is 0 on every path.
        RongIMClient mRongIMClient = WDRCContext.getInstance().getRongIMClient();
        if (mRongIMClient == null) {
            return 0;
        }

        if (mType == 1) {
            if (TextUtils.isEmpty(mSendMsg) || mSendMsg.trim().length() == 0) {
                return 0;
            } else {
                if (mSendMsg.trim().length() > 500) {
                    showToastByStr(getString(R.string.chat_len_onetime, "500"));
                    return 0;
                } else {
                    fileNames = null;
                }
            }
        } else if (mType == 2) {
            // Voice and image sends carry no text, so a leftover text value cannot travel with
            // them.
            mSendMsg = null;
        } else if (mType == 3) {
            mSendMsg = null;
        }

        // 发送消息
        try {
            // 判断网络
            if (WDRCContext.getInstance().getConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
            }

            if (mType == 1) {
                sendTextChatMessage(mRongIMClient);
            } else if (mType == 2) {
                sendVoiceChatMessage(fileNames, mRongIMClient);
            } else if (mType == 3) {
                sendImgChatMessage(fileNames, mRongIMClient);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every dispatched send: the pending text is cleared, and for text sends
            // the edit box is emptied.
            mSendMsg = null;
            if (mType == 1) {
                mEdtChatMsg.setText(null);
            }
        }

        return 0;
    }

    /**
     * 发送文本消息
     *
     * @param mRongIMClient
     */
    private void sendTextChatMessage(RongIMClient mRongIMClient) {
        // The message carries the sender's UserInfo and the group extra. onAttached adds the
        // returned message to the list. onSuccess and onError then update that row's status by id,
        // and onError also tries to log in again.
        TextMessage textMessage = new TextMessage(mSendMsg);
        textMessage.setUserInfo(msgUserInfo);
        textMessage.setExtra(mMsgExtraInfo);

        Conversation.ConversationType conversationType = null;
        if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
            conversationType = Conversation.ConversationType.GROUP;
        }

        if (conversationType != null) {
            WDRCContext.getInstance().sendTextMessage(conversationType, mTargetUserId, textMessage,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(io.rong.imlib.model.Message message) {
                            if (message != null && mMessageList != null) {
                                mMessageList.add(message);
                                weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                            }
                        }

                        @Override
                        public void onSuccess(io.rong.imlib.model.Message message) {
                            if (message != null) {
                                updateMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                            }
                        }

                        @Override
                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                            if (message != null) {
                                updateMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                            }

                            if (errorCode != null) {
                                L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                            }
                            checkNetWorkAndReLoginRCSvr(true);
                        }
                    });
        }
    }

    /**
     * 发送语音消息
     *
     * @param fileNames
     * @param mRongIMClient
     */
    private void sendVoiceChatMessage(final String fileNames, RongIMClient mRongIMClient) {
        // Runs on the executor because reading the duration with MediaPlayer touches the file.
        // Milliseconds are divided by 1000 and rounded down. Example: 12500 ms gives 12. If the
        // player cannot be created, 10 seconds is used.
        if (TextUtils.isEmpty(fileNames)) {
            L.e(TAG, "sendVoiceChatMessage fileNames == null");
            return;
        }

        executorService.submit(new Runnable() {
            @Override
            public void run() {
                File audioFile = new File(fileNames);
                int secondDuration = 10;
                Uri uri = Uri.parse(fileNames);
                MediaPlayer _mediaPlayer = MediaPlayer.create(getContext(), uri);
                if (_mediaPlayer != null) {
                    secondDuration = (_mediaPlayer.getDuration()) / 1000;
                    // The player is needed only for its duration, so it is released right away.
                    _mediaPlayer.release();
                }

                VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(audioFile), secondDuration);
                voiceMessage.setUserInfo(msgUserInfo);
                voiceMessage.setExtra(mMsgExtraInfo);
                voiceMessage.setDuration(secondDuration);
                Conversation.ConversationType conversationType = null;
                if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                    conversationType = Conversation.ConversationType.GROUP;
                }

                if (conversationType != null) {
                    WDRCContext.getInstance().sendTextMessage(conversationType, mTargetUserId, voiceMessage,
                            new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                    if (message != null && mMessageList != null) {
                                        mMessageList.add(message);
                                        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                                    }
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    if (message != null) {
                                        updateMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                                    }
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    if (message != null) {
                                        updateMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                                    }

                                    if (errorCode != null) {
                                        L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                                    }
                                    checkNetWorkAndReLoginRCSvr(true);
                                }
                            });
                }
            }
        });
    }

    /**
     * 发送图片消息
     *
     * @param fileNames
     * @param mRongIMClient
     */
    private void sendImgChatMessage(String fileNames, RongIMClient mRongIMClient) {

        // Splits the comma-joined paths and sends each on a work thread, with a 300 ms pause
        // between sends. A path whose image cannot be prepared is skipped. If the group type is
        // not set, the whole loop ends.
        String[] fileNameArray = null;
        if (TextUtils.isEmpty(fileNames)) {
            fileNameArray = null;
        } else {
            fileNameArray = fileNames.split(",");
        }
        if (fileNameArray != null) {
            final int length = fileNameArray.length;
            final String[] fileNameFs = fileNameArray;
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < length; i++) {
                            final String fileN = fileNameFs[i];
                            ImageMessage mImageMessage = getImageMessage(fileN, i);
                            if (mImageMessage == null) {
                                continue;
                            }
                            mImageMessage.setUserInfo(msgUserInfo);
                            mImageMessage.setExtra(mMsgExtraInfo);

                            Conversation.ConversationType conversationType = null;
                            if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                                conversationType = Conversation.ConversationType.GROUP;
                            }

                            if (conversationType == null) {
                                return;
                            }

                            WDRCContext.getInstance().sendImageMessage(conversationType, mTargetUserId, mImageMessage,
                                    new RongIMClient.SendImageMessageCallback() {

                                        @Override
                                        public void onAttached(io.rong.imlib.model.Message message) {
                                            if (message != null && mMessageList != null) {
                                                mMessageList.add(message);
                                                // arg1 carries the message id, but the
                                                // SEND_MSG_WHAT_1 case only refreshes and scrolls.
                                                android.os.Message messageHandler = weakReferHandler.obtainMessage(SEND_MSG_WHAT_1, message.getMessageId(), 0);
                                                messageHandler.sendToTarget();
                                            }
                                        }

                                        @Override
                                        public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                            int message_id = message.getMessageId();
                                            updateMessageSentStatus(message_id, Message.SentStatus.FAILED);
                                            if (errorCode != null) {
                                                L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                                            }
                                            checkNetWorkAndReLoginRCSvr(true);
                                        }

                                        @Override
                                        public void onProgress(io.rong.imlib.model.Message message, int progress) {
                                            // Upload progress goes to the handler as
                                            // IMG_MSG_WHAT_10 with the message id in arg1 and the
                                            // percent in arg2.
                                            weakReferHandler.obtainMessage(IMG_MSG_WHAT_10, message.getMessageId(), progress).sendToTarget();
                                        }

                                        @Override
                                        public void onSuccess(io.rong.imlib.model.Message message) {
                                            int message_id = message.getMessageId();
                                            updateMessageSentStatus(message_id, Message.SentStatus.SENT);
                                        }
                                    });

                            try {
                                Thread.sleep(300);
                            } catch (Exception e) {
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * 获取图片消息
     *
     * @param filn
     */
    private ImageMessage getImageMessage(String filn, int j) {
        // Names both files from a yyMMddHHmmss timestamp plus the index j, so images prepared in
        // the same second get different names. The source is written again as JPEG at quality 100.
        // The thumbnail is scaled to fit 300x300 keeping the aspect ratio, at quality 60. Example:
        // 1200x800 scales by min(0.25, 0.375) to 300x200.
        String _imgType = "yy-MM-dd-HH-mm-ss";
        SimpleDateFormat formatter = new SimpleDateFormat(_imgType, Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String timestamp = formatter.format(curDate).replace("-", "");
        File source = FileUtil.makeFile(FileContants.FilePathTmp + "source/", timestamp + j);
        File thumb = FileUtil.makeFile(FileContants.FilePathTmp + "thumb/", timestamp + j);
        ImageMessage mImageMessage = null;
        // No source file gives a null result, and the caller skips this image.
        if (source == null) {
            mImageMessage = null;
        } else {
            FileOutputStream sourcefos = null;
            FileOutputStream thumbfos = null;
            Bitmap bitmapOrg = null;
            Bitmap mBitmap = null;
            try {
                bitmapOrg = FileUtil.getBitmap(filn);
                // An image that cannot be decoded returns null, and the finally block still runs.
                if (bitmapOrg == null) {
                    return null;
                }
                source.createNewFile();
                sourcefos = new FileOutputStream(source);
                bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, sourcefos);

                Matrix _matrix = new Matrix();
                RectF src = new RectF(0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight());
                RectF dst = new RectF(0, 0, 300, 300);
                _matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                mBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), _matrix, true);
                thumb.createNewFile();
                thumbfos = new FileOutputStream(thumb);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, thumbfos);
            } catch (IOException e) {
                L.e(TAG, "getImageMessage", e);
                return null;
            } finally {
                try {
                    if (sourcefos != null) {
                        sourcefos.flush();
                        sourcefos.close();
                    }
                    if (thumbfos != null) {
                        thumbfos.flush();
                        thumbfos.close();
                    }
                    if (bitmapOrg != null) {
                        bitmapOrg.recycle();
                    }
                    if (mBitmap != null) {
                        mBitmap.recycle();
                    }
                } catch (IOException e) {
                }
            }
            // ImageMessage.obtain takes the thumbnail URI first and the full-size source second.
            mImageMessage = ImageMessage.obtain(Uri.fromFile(thumb), Uri.fromFile(source));
        }
        return mImageMessage;
    }

    //*********************长按底部重新发送该条消息*****************************

    /**
     * 提示用户是否需要重新发送消息
     *
     * @param chatInfo 消息体对象
     */
    private void reSendMessageDialog(final Message chatInfo) {
        // The network is checked before the dialog, so with no connection the dialog never opens.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.chat_is_resend_msg));
            builder.setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // 重新发送消息并刷新当前Activity的界面
                    reSendMessage(chatInfo);
                }
            });
            builder.setNegativeButton(getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * 重新发送会话消息
     *
     * @param chatInfo 消息ID
     */
    private void reSendMessage(Message chatInfo) {
        // The old record is deleted first, with isResend true so the list does not refresh yet.
        // The same content object is then sent again by type, and mType is set to match.
        RongIMClient mRongIMClient = WDRCContext.getInstance().getRongIMClient();
        if (mRongIMClient == null || chatInfo == null) {
            return;
        }

        removeMessage(chatInfo.getMessageId(), true);
        MessageContent messageContent = chatInfo.getContent();
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            mType = 1;
            reSendTextMsg(textMessage);
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            mType = 2;
            reSendVoiceMsg(voiceMessage);
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            mType = 3;
            reSendImgMsg(imageMessage);
        }
    }

    /**
     * 重发文本消息
     *
     * @param textMessage
     */
    private void reSendTextMsg(TextMessage textMessage) {
        // The user info and extra are stamped again on the existing content before sending on the
        // executor. Errors only mark the row FAILED and are logged; no new login is tried here.
        textMessage.setUserInfo(msgUserInfo);
        textMessage.setExtra(mMsgExtraInfo);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType conversationType = null;
                if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                    conversationType = Conversation.ConversationType.GROUP;
                }

                if (conversationType != null) {
                    WDRCContext.getInstance().sendTextMessage(conversationType, mTargetUserId, textMessage,
                            new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                    if (message != null && mMessageList != null) {
                                        mMessageList.add(message);
                                        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                                    }
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    if (message != null) {
                                        updateMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                                    }

                                    if (errorCode != null) {
                                        L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                                    }
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    if (message != null) {
                                        updateMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 重发语音消息
     *
     * @param voiceMessage
     */
    private void reSendVoiceMsg(final VoiceMessage voiceMessage) {
        // Reuses the stored voice content with its original URI and duration, and sends it on the
        // executor like a text resend.
        voiceMessage.setUserInfo(msgUserInfo);
        voiceMessage.setExtra(mMsgExtraInfo);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType conversationType = null;
                if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                    conversationType = Conversation.ConversationType.GROUP;
                }

                if (conversationType != null) {
                    WDRCContext.getInstance().sendTextMessage(conversationType, mTargetUserId, voiceMessage,
                            new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                    if (message != null && mMessageList != null) {
                                        mMessageList.add(message);
                                        weakReferHandler.sendEmptyMessage(SEND_MSG_WHAT_1);
                                    }
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    if (message != null) {
                                        updateMessageSentStatus(message.getMessageId(), Message.SentStatus.SENT);
                                    }
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    if (message != null) {
                                        updateMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED);
                                    }

                                    if (errorCode != null) {
                                        L.e(TAG, "RongIMClient.ErrorCode" + errorCode.getMessage());
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * 重新发送图片消息
     *
     * @param imgMsg
     */
    private void reSendImgMsg(final ImageMessage imgMsg) {
        // Sends the same image content again. Progress goes to the handler like a first send, so
        // the row's upload percent shows again.
        imgMsg.setUserInfo(msgUserInfo);
        imgMsg.setExtra(mMsgExtraInfo);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Conversation.ConversationType conversationType = null;
                if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                    conversationType = Conversation.ConversationType.GROUP;
                }

                if (conversationType != null) {
                    WDRCContext.getInstance().sendImageMessage(conversationType, mTargetUserId, imgMsg,
                            new RongIMClient.SendImageMessageCallback() {

                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {
                                    if (message != null && mMessageList != null) {
                                        mMessageList.add(message);
                                        weakReferHandler.obtainMessage(SEND_MSG_WHAT_1, message.getMessageId(), 0).sendToTarget();
                                    }
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                                    int message_id = message.getMessageId();
                                    updateMessageSentStatus(message_id, Message.SentStatus.FAILED);
                                    if (errorCode != null) {
                                        L.e(TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                                    }
                                }

                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int progress) {
                                    weakReferHandler.obtainMessage(IMG_MSG_WHAT_10, message.getMessageId(), progress).sendToTarget();
                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    int message_id = message.getMessageId();
                                    updateMessageSentStatus(message_id, Message.SentStatus.SENT);
                                }
                            });
                }
            }
        });
    }

    // ******************************OnClick***********************************
    @OnClick({R.id.iv_record, R.id.tv_camp, R.id.iv_send, R.id.iv_pic, R.id.iv_more})
    public void onClick(View view) {
        // 录音中时不响应点击
        if (mRecordFragment.getRecode_state() == 1) {
            return;
        }

        // Clicks are ignored while recording. iv_record goes through the permission check. iv_more
        // toggles its panel and closes the recorder. iv_send sends the edit box text. iv_pic
        // closes the panels and opens the album. tv_camp depends on canMore.
        switch (view.getId()) {
            case R.id.iv_record:
                checkRecordPermission();
                break;
            case R.id.iv_more:
                if (mIvMore.isSelected()) {
                    mIvMore.setSelected(false);
                    mLLMoreContainer.setVisibility(View.GONE);
                } else {
                    mIvMore.setSelected(true);
                    hideSoftInputView();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                    mLLMoreContainer.setVisibility(View.VISIBLE);
                    if (mIvRecord.isSelected()) {
                        mIvRecord.setSelected(false);
                    }
                    if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                        mFraRecordContainer.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.iv_send:
                // 发送消息
                mSendMsg = mEdtChatMsg.getText().toString();
                // A text send ignores its file argument, so an empty string is passed.
                mType = 1;
                sendChatMessage("");
                break;
            case R.id.iv_pic:
                // 制手机发送图片
                hideSoftInputView();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                if (mIvMore.isSelected()) {
                    mIvMore.setSelected(false);
                }
                if (mIvRecord.isSelected()) {
                    mIvRecord.setSelected(false);
                }
                if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                    mFraRecordContainer.setVisibility(View.GONE);
                }
                if (mLLMoreContainer.getVisibility() == View.VISIBLE) {
                    mLLMoreContainer.setVisibility(View.GONE);
                }
                Intent imgChooseIntent = new Intent(getActivity(), AlbumActivity.class);
                // 设置最多选择图片数目
                imgChooseIntent.putExtra("extra_max_image_num", 9);
                // The album allows at most 9 images. Its result comes back to onActivityResult
                // under this request code.
                startActivityForResult(imgChooseIntent, IMG_MSG_WHAT_10);
                break;
            case R.id.tv_camp:
                // canMore 0 asks the server for the role. The answer is kept, so later taps open
                // the editor at once (1) or show the no-right toast (2) without a request.
                if (canMore == 0) {
                    postClanUserPage(mTargetUserId);
                } else {
                    if (canMore == 1) {
                        ActivitiesEdit1Activity.startActivitiesEdit1Activity(getActivity(), mTargetUserId);
                    } else {
                        showToastByStr(getString(R.string.api_error_tips_no_right));
                    }
                }
                break;
            default:
                break;
        }
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 滑动到顶部
            if (scrollState == SCROLL_STATE_IDLE) {
                // When scrolling stops and the child at that index sits exactly at the top, the
                // pull-down view starts its top scroll, which can lead to a history load.
                View firstVisibleItemView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
                if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                    mChatPullDownView.startTopScroll();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mChatPullDownView == null) {
                return;
            }

            // Passes the current last-page flag to the pull-down view on every scroll, so a flag
            // changed by LoadMoreChats takes effect at the next scroll.
            mChatPullDownView.setIsCloseTopAllowRefersh(IsCloseTopAllowRefersh);
        }
    };


    private OnRefreshAdapterDataListener mOnRefreshAdapterDataListener = new OnRefreshAdapterDataListener() {
        @Override
        public void refreshData() {
            // page only decides whether the cursor resets (1 or less) and what arg2 carries. Any
            // value above 1 continues from oldMessageId.
            page++;
            if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                LoadMoreChats(page, Conversation.ConversationType.GROUP);
            } else {
                LoadMoreChats(page, Conversation.ConversationType.PRIVATE);
            }
        }
    };


    /**
     * Starts at 1, so the first pull-to-refresh asks for page 2.
     */
    private int page = 1;

    private OnListViewBottomListener mOnListViewBottomListener = new OnListViewBottomListener() {
        @Override
        public boolean getIsListViewToBottom() {
            // True when there is no adapter, or when the last child's bottom fits inside the list
            // and the last visible row is the adapter's last item, header included.
            return (mAdapter == null
                    || (mLvChat.getChildAt(mLvChat.getChildCount() - 1).getBottom() <= mLvChat.getHeight() &&
                    mLvChat.getLastVisiblePosition() == mLvChat.getAdapter().getCount() - 1));
        }
    };

    /**
     * 判断LISTVIEW是否滑动到顶部
     */
    private OnListViewTopListener mOnListViewTopListener = new OnListViewTopListener() {
        @Override
        public boolean getIsListViewToTop() {
            // True only when the child at the first visible position's index exists and its top is
            // exactly 0.
            boolean isBottom = false;
            View firstVisibleItemView = mLvChat.getChildAt(mLvChat.getFirstVisiblePosition());
            if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                isBottom = true;
            }
            return isBottom;
        }
    };

    private void goListViewBottom() {
        if (mMessageList != null) {
            // The size is taken now, and setSelection runs after the posted layout. The header
            // takes position 0, so the size equals the last row's position. Example: 20 messages
            // put the last one at position 20.
            final int bottomPos = mMessageList.size();
            if (mLvChat != null) {
                mLvChat.post(new Runnable() {
                    @Override
                    public void run() {
                        mLvChat.setSelection(bottomPos);
                    }
                });
            }
        }
    }

    private void markAsReadDelayed() {
        try {
            // Runs only while the IM client is CONNECTED. The unread count is cleared on a new
            // thread, and both results are ignored.
            if (WDRCContext.getInstance().getConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Conversation.ConversationType conversationType = null;
                        if (ChatUserActivity.CHAT_TYPE.GROUP.name().equals(mChatType)) {
                            conversationType = Conversation.ConversationType.GROUP;
                        }

                        if (conversationType != null) {
                            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, mTargetUserId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            L.e(TAG, "markAsReadDelayed: ", e);
        }
    }

    private void postClanUserPage(String clanId) {
        // Returns early if the fragment is detached or the network is down. Otherwise a loading
        // dialog shows, and every result path dismisses it.
        if (!checkActivityAttached()) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(getContext())
                .showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> param = new HashMap<>();
        param.put("userId", WDApp.getInstance().getLoginUserId2());
        param.put("id", clanId);
        MainHttp.getInstance().postClanUserPage(param, new Callback<ClanUserResp>() {
            @Override
            public void onResponse(Call<ClanUserResp> call, Response<ClanUserResp> response) {
                if (response.isSuccessful()) {
                    ClanUserResp resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            // Code 200 hands the result on. Other codes pass the server's code and
                            // message to the failure path.
                            postClanUserPageSuccess(resp.result);
                        } else {
                            postClanUserPageFailure(resp.code, resp.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                // An HTTP error or an empty body gives the HTTP status code and message.
                postClanUserPageFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanUserResp> call, Throwable t) {
                postClanUserPageFailure(-1, "on failure");
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postClanUserPage onFailure:", t);
            }
        });
    }

    private void postClanUserPageSuccess(ClanUserResp.ClanUserRespInfo result) {
        if (result == null) {
            return;
        }
        // Role "1" or "2" may edit: canMore becomes 1 and the editor opens. Any other role sets 2
        // and shows the no-right toast.
        if (!TextUtils.equals(result.clanOacRole, "1") && !TextUtils.equals(result.clanOacRole, "2")) {
            canMore = 2;
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else {
            canMore = 1;
            ActivitiesEdit1Activity.startActivitiesEdit1Activity(getActivity(), mTargetUserId);
        }
    }

    private void postClanUserPageFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // Setting canMore back to 0 makes the next tap on the camp button ask the server again.
        canMore = 0;
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 查看活动详情
     */
    private void postOrgMaterialSimpleDetail(String groupId, String actId) {
        // Only non-empty ids go into the request, while userId is always sent. The loading dialog
        // is dismissed on every result path.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(getActivity(), false)
                .showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            param.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(actId)) {
            param.put("id", actId);
        }
        param.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialSimpleDetail(param, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call,
                                   Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            postSimpleDetailSuccess(resp.result);
                        } else {
                            postSimpleDetailFailure(resp.code, resp.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postSimpleDetailFailure(-1, "");
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e("TribeDynamicFragment", "postOrgMaterialSimpleDetail Throwable: ", t);
                postSimpleDetailFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result) {
        if (!checkActivityAttached() || result == null) {
            return;
        }
        // An endSec of 0 or more means ended, a startSec of 0 or less means running, and anything
        // else means not started. Example: endSec -3600 and startSec 120 opens the not-started
        // page. A user with an identify gets the ended or running page, and one without gets the
        // details page.
        if (result.endSec >= 0) {
            // 已结束
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), result.title, result.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
            }
        } else if (result.startSec <= 0) {
            // 进行中
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                // "Tutor" or "Creator", compared without case, opens the running page in tutor
                // mode.
                boolean isTutor = "Tutor".equalsIgnoreCase(result.curRecruitIdentify.identify)
                        || "Creator".equalsIgnoreCase(result.curRecruitIdentify.identify);
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), result.title, result.id,
                        isTutor);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
            }
        } else {
            // 未开始
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), result.title, result.id);
        }
    }

    private void postSimpleDetailFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // The server's message is shown when there is one, and the generic request-failed text
        // otherwise.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
