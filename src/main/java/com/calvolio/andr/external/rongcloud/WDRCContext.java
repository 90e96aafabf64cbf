/*
 * Wraps the Rong IM client in a lazily created singleton that brings up the client, keeps it
 * connected and handles every incoming message. getInstance must run before anything else, because
 * it sets the static _app used by the notification helpers and the push receiver. initRC must then
 * run before the wrapper methods, which do nothing while mRongIMClient is null. When no Rong token
 * is stored, connecting fetches one through MainHttp. Incoming messages go to a work thread:
 * screens in IMessageChangeListeners are told first, then private text and image messages are
 * saved and uploaded in batches of 50. A numeric msgFlag then picks the notification path: 1–9
 * private, 11–19 group, 91–99 service requests.
 */
package com.calvolio.andr.external.rongcloud;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.appself.MsgExtraGroupInfo;
import com.calvolio.andr.entity.dbinfo.GDChatMsgInfo;
import com.calvolio.andr.entity.dbinfo.GDDoNotDisturbMsgInfo;
import com.calvolio.andr.entity.dbinfo.P2PCancelInfo;
import com.calvolio.andr.entity.dbinfo.ResponseCardInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDChatMsgSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDDoNotDisturbMsgInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDP2PCancelInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDResponseCardInfoSvr;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.ServiceMsgContentInfo;
import com.calvolio.andr.entity.request.RongMsgRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ThirdTokenResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.NoticeTransferActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.PreferenceUtils;

import io.rong.imlib.ICustomServiceListener;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.RongIMClient.OnReceiveMessageListener;
import io.rong.imlib.RongIMClient.ResultCallback;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 融云相关内容的封装 Http 处理
 */

public class WDRCContext {
    private static final String TAG = WDRCContext.class.getSimpleName();

    /**
     * Empty until initRC assigns it. Each call to initRC assigns it again.
     */
    public static String KEFU_ID = "";
    public static String GROUP_ID = "";

    /**
     * Static so the static helpers sendNotiMsgContent and judgeIsSendNoticeByNoticeType, and the
     * nested push receiver, can reach resources and preferences. It is set together with self in
     * syncInit, so it stays null until getInstance has run once.
     */
    private static WDApp _app;
    private static WDRCContext self;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day. The request handlers count an order as expired
     * when its age is above VALID_TIME but at most this value; older orders are ignored.
     */
    public static final long VALID_NUM_TIME = 1000 * 60 * 60 * 24;
    /**
     * 1000 * 70 = 70,000 ms. A request whose age is at most this long is saved as a response card
     * and may still raise a notice; anything older counts as expired.
     */
    public static final long VALID_TIME = 1000 * 70;

    /**
     * Creation happens under the class lock, and self is checked again inside it. Two threads that
     * both saw null in getInstance therefore still produce a single instance and a single
     * assignment of _app.
     */
    private static synchronized void syncInit() {
        if (self == null) {
            self = new WDRCContext();
            _app = WDApp.getInstance();
        }
    }

    /**
     * The check outside the lock keeps the common path free of synchronization once the instance
     * exists; only the first callers reach syncInit.
     */
    public static WDRCContext getInstance() {
        if (self == null) {
            syncInit();
        }
        return self;
    }

    /**
     * Clearing the static list drops every screen that registered before logout, so the next
     * user's messages are not delivered to stale listeners. The singleton, its client and the two
     * single-slot callbacks are kept.
     */
    public static void releaseInstanceWhenLogout() {
        if (self != null) {

        }

        // The list is created with the class, so this null check only matters if something outside
        // assigns null to the public field.
        if (IMessageChangeListeners != null) {
            IMessageChangeListeners.clear();
        }
    }

    /**
     * Null until getRongIMClient or initRC runs. While it is null, the wrappers skip their calls
     * without invoking the caller's callback, and the status getters report NETWORK_UNAVAILABLE or
     * false.
     */
    private RongIMClient mRongIMClient;

    /**
     * Fetches the library's shared client the first time it is needed and caches it, so later
     * calls return the same object.
     */
    public RongIMClient getRongIMClient() {
        if (mRongIMClient == null) {
            mRongIMClient = RongIMClient.getInstance();
        }
        return mRongIMClient;
    }

    /**
     * Any exception is caught and handed to L.e, so a failure partway through leaves the rest of
     * the setup undone and nothing is rethrown to the caller. The ordering matters: the client
     * must be initialized with the application context before message types are registered or
     * listeners set.
     */
    public void initRC(boolean openMessageCache) {
        try {
            RongIMClient.init(_app);
            this.mRongIMClient = getRongIMClient();

            KEFU_ID = "YOUR_KEFU_ID";
            // The WD* branches of onReceiveMessageListener test content against these classes, so
            // they rely on this registration; with openMessageCache false only the built-in text,
            // image and voice branches remain useful.
            if (openMessageCache) {
                // 注册自定义消息事件
                RongIMClient.registerMessageType(WDServiceChatMessage.class);
                RongIMClient.registerMessageType(WDCallMessage.class);
                RongIMClient.registerMessageType(WDServiceCheckStateMsg.class);
                RongIMClient.registerMessageType(WDChatPalServiceMsg.class);
                RongIMClient.registerMessageType(WDTutorServiceMsg.class);
                RongIMClient.registerMessageType(WDChatPalP2pRequestMsg.class);
                RongIMClient.registerMessageType(WDChatPalRequestMsg.class);
                RongIMClient.registerMessageType(WDPoponAcceptMsg.class);
                RongIMClient.registerMessageType(WDPoponCancelMsg.class);
                RongIMClient.registerMessageType(WDPoponConfirmMsg.class);
                RongIMClient.registerMessageType(WDPoponDiscardMsg.class);
                RongIMClient.registerMessageType(WDPoponP2pAcceptMsg.class);
                RongIMClient.registerMessageType(WDPoponP2pCancelMsg.class);
                RongIMClient.registerMessageType(WDPoponP2pRejectMsg.class);
                RongIMClient.registerMessageType(WDTutorP2pRequestMsg.class);
                RongIMClient.registerMessageType(WDTutorRequestMsg.class);
                RongIMClient.registerMessageType(WDPoponBeGrabMsg.class);
                RongIMClient.registerMessageType(WDLikeDynamicMsg.class);
                RongIMClient.registerMessageType(WDLikeCommentMsg.class);
                RongIMClient.registerMessageType(WDCommentDynamicMsg.class);
                RongIMClient.registerMessageType(WDCommentCommentMsg.class);
                RongIMClient.registerMessageType(WDFollowUserMsg.class);
                RongIMClient.registerMessageType(WDFollowUserUnMsg.class);
                RongIMClient.registerMessageType(WDServiceCallFailedMessage.class);
                RongIMClient.registerMessageType(WDServiceExtensionMessage.class);
                RongIMClient.registerMessageType(WDServiceRenewalMessage.class);
                RongIMClient.registerMessageType(WDPoponTaskProgressMsg.class);
                RongIMClient.registerMessageType(WDTribeBeQuitMsg.class);
                RongIMClient.registerMessageType(WDTribeNewMemberJoinMsg.class);
                RongIMClient.registerMessageType(WDTribeOrgActCreateMsg.class);
                RongIMClient.registerMessageType(WDTribeOrgActStartMsg.class);
                RongIMClient.registerMessageType(WDTribeQuitMsg.class);
                RongIMClient.registerMessageType(WDTribeSetMemberAdminMsg.class);
                RongIMClient.registerMessageType(WDTribeSetMemberNormalMsg.class);
                RongIMClient.registerMessageType(WDTribeSetMemberProviderMsg.class);
                RongIMClient.registerMessageType(WDTribeTaskFinishMsg.class);
                RongIMClient.registerMessageType(WDTribeTaskStartMsg.class);
                RongIMClient.registerMessageType(WDTribeUpdateInfoMsg.class);
                RongIMClient.registerMessageType(WDTribeUpdateInvisibleMsg.class);
                RongIMClient.registerMessageType(WDTribeUpdateVisibleMsg.class);
                RongIMClient.registerMessageType(WDTribeServiceMemberJoinMsg.class);
                RongIMClient.registerMessageType(WDTribeNormalMemberJoinMsg.class);
            }

            // Done for both values of openMessageCache, so connection changes and incoming
            // messages are routed here even without the custom types.
            registerRCListener();

        } catch (Exception e) {
            L.e(TAG, "initRC Exception:", e);
        }
    }

    /**
     * Both listeners are instance fields of the singleton, so setting them again on a later call
     * does not add duplicates.
     */
    public void registerRCListener() {
        RongIMClient.setConnectionStatusListener(connectionStatusListener);
        RongIMClient.setOnReceiveMessageListener(onReceiveMessageListener);
    }

    protected void registerHWPush(WDApp _app) {
    }


    public void reLoginRCServer(final boolean forcelyRegetToken) {
        if (!WDApp.getInstance().CheckNetwork()) {
        }

        // When another device took over the session and a token is still stored, the app hands off
        // to AppManager.kickedOfflineByOtherClient instead of reconnecting, which would only take
        // the session back.
        if (WDRCContext.getInstance().isKICKED_OFFLINE_BY_OTHER_CLIENT()
                && !TextUtils.isEmpty(PreferenceUtils.getRongCloudTokenFromShared())
                && AppManager.getAppManager() != null) {
            AppManager.getAppManager().kickedOfflineByOtherClient(_app);
        } else if (!WDRCContext.getInstance().isConnected() && !WDRCContext.getInstance().isConnecting()) {
            // The 2000 ms delay gives the client time to recover by itself before a manual
            // reconnect is started.
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    // The status is checked again because it may have reached CONNECTED during the
                    // delay.
                    if (!WDRCContext.getInstance().isConnected()) {
                        WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String userId) {
                                // Only the registered IConnectRCSuccess hears of the success; if
                                // none is set, nothing else reacts here.
                                L.i(TAG, "reConnect ConnectCallback onSuccess");
                                if (getIConnectRCSuccess() != null) {
                                    getIConnectRCSuccess().onSuccess(userId);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                // Other connect errors end the attempt here, and no retry is
                                // scheduled from this callback.
                                L.e(TAG, "reConnect ConnectCallback onError:" + errorCode.getValue() + ";" + errorCode.getMessage());
                            }

                            @Override
                            public void onTokenIncorrect() {
                                // A rejected token is cleared first, so that reConnect finds no
                                // stored token and requests a new one. The retry passes true, so
                                // the server is asked to refresh rather than return the rejected
                                // token.
                                L.i(TAG, "reConnect ConnectCallback onTokenIncorrect");
                                PreferenceUtils.setRongCloudTokenFromShared("");
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The retry goes through reLoginRCServer again, so it is
                                        // once more subject to the kicked-offline check and the
                                        // 2-second delay.
                                        reLoginRCServer(true);
                                    }
                                });
                            }
                        }, forcelyRegetToken);
                    }
                }
            }, 2000); //延迟2S
        }
    }

    /**
     * Synchronized on the singleton, so a token read and the decision it drives are not
     * interleaved with another reconnect. The stored token is used if present; otherwise one is
     * fetched for the current user. With no user info, nothing happens and connectCallback is
     * never called.
     */
    public synchronized void reConnect(final RongIMClient.ConnectCallback connectCallback, boolean forcelyRegetToken) {
        // The token is passed to L.i before the emptiness check, so an empty or missing token
        // still reaches that call.
        String token = PreferenceUtils.getRongCloudTokenFromShared();
        L.i(TAG, "rc_token:" + token);
        if (!TextUtils.isEmpty(token)) {
            connectRC(token, connectCallback);
        } else {
            UserBasicDetailInfo userInfo = WDApp.getInstance().getUserInfo2();
            if (null != userInfo) {
                // The connection continues asynchronously: getRongCloudToken stores the new token
                // and calls reConnect again, which then takes the connectRC branch.
                getRongCloudToken(userInfo.id, userInfo.name, userInfo.avatar, forcelyRegetToken, connectCallback);
            }
        }
    }

    /**
     * When the client is already connected, no new connect is made and the callback's onSuccess
     * receives the literal "100" in place of a user id. Exceptions thrown by connect are caught,
     * and the callback is then never called.
     */
    private void connectRC(final String token, RongIMClient.ConnectCallback connectCallback) {
        try {
            if (!isConnected()) {
                RongIMClient.connect(token, connectCallback);
            } else if (null != connectCallback) {
                connectCallback.onSuccess("100");
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "connectRC Exception:", e);
        }
    }


    /**
     * 获取IM Token
     *
     * @param userId
     * @param name
     * @param pictureUrl
     * @param forcelyRegetToken 是否刷新 token
     */
    private synchronized void getRongCloudToken(final String userId, final String name, final String pictureUrl, final boolean forcelyRegetToken, final RongIMClient.ConnectCallback connectCallback) {

        // Query parameters for getChatToken; refresh is always sent, while userId is added only
        // when non-empty.
        Map<String, String> params = new HashMap<>();
        // The "refresh" parameter carries the caller's forcelyRegetToken value.
        params.put("refresh", String.valueOf(forcelyRegetToken));
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }

        // Nothing is returned directly. A usable response is stored in preferences and triggers
        // reConnect. Every other outcome (null body, null result, empty token, code other than
        // 200, thrown exception, network failure) leaves connectCallback uncalled.
        Callback<ThirdTokenResponse> callback = new Callback<ThirdTokenResponse>() {
            @Override
            public void onResponse(Call<ThirdTokenResponse> call, Response<ThirdTokenResponse> response) {
                // Parsing and the preference write run on the work thread. The reconnect is then
                // posted back to the UI thread.
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ThirdTokenResponse info = response.body();
                            // All four conditions must hold. For example, code 200 with an empty
                            // imToken stores nothing and ends the chain.
                            if (info != null && info.result != null && !TextUtils.isEmpty(info.result.imToken) && 200 == info.code) {
                                PreferenceUtils.setRongCloudTokenFromShared(info.result.imToken);
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        // false is passed because a token now exists, so reConnect
                                        // takes the connectRC branch and forcelyRegetToken is no
                                        // longer read.
                                        reConnect(connectCallback, false);
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ThirdTokenResponse> call, Throwable t) {
                // Only L.e is called on failure. The caller's connectCallback gets no onError, so
                // a waiting screen must not depend on it.
                L.e(TAG, "getChatToken Throwable = ", t);
            }
        };
        MainHttp.getInstance().getChatToken(params, callback);
    }

    /**
     * Without a client the status reads as NETWORK_UNAVAILABLE, so isConnected, isConnecting and
     * isKICKED_OFFLINE_BY_OTHER_CLIENT all return false.
     */
    public ConnectionStatus getConnectionStatus() {
        return (this.mRongIMClient != null) ? this.mRongIMClient.getCurrentConnectionStatus() : ConnectionStatus.NETWORK_UNAVAILABLE;
    }

    /**
     * The null test duplicates the one in getConnectionStatus, which already maps a missing client
     * to a status that never equals CONNECTED.
     */
    public boolean isConnected() {
        return mRongIMClient != null && getConnectionStatus() == ConnectionStatus.CONNECTED;
    }

    public boolean isConnecting() {
        return mRongIMClient != null && getConnectionStatus() == ConnectionStatus.CONNECTING;
    }

    /**
     * reLoginRCServer reads this to choose between the kicked-offline hand-off and a reconnect.
     */
    public boolean isKICKED_OFFLINE_BY_OTHER_CLIENT() {
        return mRongIMClient != null && getConnectionStatus() == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // A no-op before initRC or getRongIMClient has created the client; the same holds for
        // logout below.
        if (mRongIMClient != null) {
            mRongIMClient.disconnect();
        }
    }

    /**
     * 退出融云
     */
    public void logout() {
        if (mRongIMClient != null) {
            mRongIMClient.logout();
        }
    }

    /**
     * The unread total is only requested while connected. In any other state the callback is never
     * invoked, so a caller waiting on it should not block.
     */
    public void getTotalUnreadMsgCounts(final RongIMClient.ResultCallback<Integer> callback) {
        try {
            if (mRongIMClient != null && isConnected()) {
                mRongIMClient.getTotalUnreadCount(callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除会话
     *
     * @param conversationType
     * @param targetId
     * @param resultCallback
     */
    public void removeConversations(final Conversation.ConversationType conversationType, final String targetId, final RongIMClient.ResultCallback<Boolean> resultCallback) {
        // Like the other wrappers below, this forwards the arguments unchanged when a client
        // exists. It swallows exceptions after printing them, and it never calls resultCallback
        // when there is no client.
        try {
            if (mRongIMClient != null) {
                mRongIMClient.removeConversation(conversationType, targetId, resultCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除会话消息
     *
     * @param conversationType
     * @param targetId
     * @param resultCallback
     */
    public void clearMessages(final Conversation.ConversationType conversationType, final String targetId, final RongIMClient.ResultCallback<Boolean> resultCallback) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.clearMessages(conversationType, targetId, resultCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取会话
     *
     * @param conversationType
     * @param targetId
     * @param resultCallback
     */
    public void getConversation(final Conversation.ConversationType conversationType, final String targetId, final RongIMClient.ResultCallback<Conversation> resultCallback) {
        // The conversation is delivered asynchronously through resultCallback, not returned.
        try {
            if (mRongIMClient != null) {
                mRongIMClient.getConversation(conversationType, targetId, resultCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取会话消息列表
     *
     * @param conversationType
     * @param targetId
     * @param callback
     */
    public void getHistoryMessages(final Conversation.ConversationType conversationType, final String targetId, final int oldestMessageId, final int count, final RongIMClient.ResultCallback<List<Message>> callback) {
        // oldestMessageId and count go to the client unchanged. This class sets no paging rule;
        // the caller supplies the anchor for the next page.
        try {
            if (mRongIMClient != null) {
                mRongIMClient.getHistoryMessages(conversationType, targetId, oldestMessageId, count, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某些消息
     *
     * @param messageIds
     * @param callback
     */
    public void deleteMessages(final int[] messageIds, final RongIMClient.ResultCallback<Boolean> callback) {
        // Unlike the neighbouring wrappers, this has no try/catch, so any exception from the
        // client reaches the caller.
        if (mRongIMClient != null) {
            mRongIMClient.deleteMessages(messageIds, callback);
        }
    }

    /**
     * 发送文本消息
     *
     * @param conversationType
     * @param targetId
     * @param messageContent
     * @param callback
     */
    public void sendTextMessage(final Conversation.ConversationType conversationType, final String targetId, final MessageContent messageContent, final IRongCallback.ISendMessageCallback callback) {
        // Only TextMessage and VoiceMessage content is passed to sendMessage. The two empty
        // strings fill the push content and push data arguments. Listeners are told of the send
        // right after the call, before the send callback reports an outcome, and whatever the
        // content type.
        try {
            if (mRongIMClient != null) {
                if (messageContent instanceof TextMessage) {
                    mRongIMClient.sendMessage(conversationType, targetId, messageContent, "", "", callback);
                } else if (messageContent instanceof VoiceMessage) {
                    mRongIMClient.sendMessage(conversationType, targetId, messageContent, "", "", callback);
                }
                // Listeners get left = 0 and are called on the caller's thread, iterating the live
                // list rather than a copy.
                if (IMessageChangeListeners.size() > 0) {
                    for (IMessageChange listener : IMessageChangeListeners) {
                        listener.onMessageSend(messageContent, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送图片消息
     *
     * @param conversationType
     * @param targetId
     * @param messageContent
     * @param sendImageMessageCallback
     */
    public void sendImageMessage(final Conversation.ConversationType conversationType, final String targetId, final MessageContent messageContent, final RongIMClient.SendImageMessageCallback sendImageMessageCallback) {
        // Only ImageMessage content goes through sendImageMessage, whose callback also reports
        // upload progress. The listener notice follows the same pattern as sendTextMessage.
        try {
            if (mRongIMClient != null) {
                if (messageContent instanceof ImageMessage) {
                    mRongIMClient.sendImageMessage(conversationType, targetId, messageContent, "", "", sendImageMessageCallback);
                }
                if (IMessageChangeListeners.size() > 0) {
                    for (IMessageChange listener : IMessageChangeListeners) {
                        listener.onMessageSend(messageContent, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送客服消息
     *
     * @param targetId
     * @param messageContent
     * @param callback
     */
    public void sendCustomServiceMsg(final String targetId, final MessageContent messageContent, final IRongCallback.ISendMessageCallback callback) {
        try {
            if (mRongIMClient != null) {
                // The conversation type is fixed to PRIVATE, so targetId must be the
                // customer-service id used as a private target.
                mRongIMClient.sendMessage(Conversation.ConversationType.PRIVATE, targetId, messageContent, "", "", callback);
                if (IMessageChangeListeners.size() > 0) {
                    for (IMessageChange listener : IMessageChangeListeners) {
                        listener.onMessageSend(messageContent, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a local extra string on the message with the given id; success or failure comes back
     * through callback.
     */
    public void setMessageExtra(int messageId, String value, RongIMClient.ResultCallback<Boolean> callback) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.setMessageExtra(messageId, value, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * messageId is the local id from a received Message; the new status is applied asynchronously.
     */
    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, RongIMClient.ResultCallback<Boolean> callback) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.setMessageReceivedStatus(messageId, receivedStatus, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The receive listener calls this for every private and group chat message to decide between
     * counting the message and notifying.
     */
    public void getConversationNotificationStatus(final Conversation.ConversationType conversationType, final String targetId, final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.getConversationNotificationStatus(conversationType, targetId, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否消息免打扰
     *
     * @param donotDisturbsetting
     * @param callback
     */
    public void setConversationNotificationStatus(final Conversation.ConversationType conversationType, final String targetId, final Conversation.ConversationNotificationStatus donotDisturbsetting, final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        // Setting DO_NOT_DISTURB changes how the receive listener treats the conversation. Private
        // messages are then counted in GDDoNotDisturbMsgInfo, and group messages raise no
        // notification.
        try {
            if (mRongIMClient != null) {
                mRongIMClient.setConversationNotificationStatus(conversationType, targetId, donotDisturbsetting, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否置顶聊天
     *
     * @param conversationType
     * @param targetId
     * @param isTop
     * @param callback
     */
    public void setConversationToTop(final Conversation.ConversationType conversationType, final String targetId, final boolean isTop, final RongIMClient.ResultCallback<Boolean> callback) {
        // isTop true pins the conversation, false unpins it; the result arrives through callback.
        try {
            if (mRongIMClient != null) {
                mRongIMClient.setConversationToTop(conversationType, targetId, isTop, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens a customer-service session on targetId; events from that session go to listener, not
     * to the message listeners of this class.
     */
    public void startCustomService(final String targetId, final ICustomServiceListener listener, final CSCustomServiceInfo customServiceInfo) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.startCustomService(targetId, listener, customServiceInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchToHumanMode(final String targetId) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.switchToHumanMode(targetId);//转人工服务
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other service wrappers, an exception here goes to L.e rather than
     * printStackTrace.
     */
    public void selectCustomServiceGroup(final String targetId, final String groupId) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.selectCustomServiceGroup(targetId, groupId);
            }
        } catch (Exception e) {
            L.e(TAG, "selectCustomServiceGroup: ", e);
        }
    }

    /**
     * Ends the session started by startCustomService for the same targetId.
     */
    public void stopCustomService(final String targetId) {
        try {
            if (mRongIMClient != null) {
                mRongIMClient.stopCustomService(targetId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 判断是否发送推送
    public boolean isNeedSendNotice(LearnerInfo learnerInfo) {
        // A null learnerInfo means there is no order timing, so a notice is allowed. Otherwise the
        // notice is allowed only while the order's age is within VALID_TIME.
        boolean isNeedSendNotice = true;
        if (learnerInfo != null) {
            // leftTimeOfSvr is multiplied by 1000 and subtracted from the age, bringing it to the
            // same millisecond scale as the clock values. The L suffix makes the product a long.
            long checkTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000L;
            // Worked example: now 1,000,100,000, validTime "1000000000", leftTimeOfSvr 10 →
            // 100,000 − 10,000 = 90,000 ms, which exceeds 70,000, so false. A non-numeric
            // validTime makes Long.valueOf throw; the receive listener's try catches that, and no
            // notice is sent.
            long sendTime = System.currentTimeMillis() - Long.valueOf(learnerInfo.validTime) - checkTime;
            if (sendTime > VALID_TIME) {
                isNeedSendNotice = false;
            } else {
                isNeedSendNotice = true;
            }
        }
        return isNeedSendNotice;
    }


    /**
     * Acts only for flags 91 to 99; any other flag returns without effect. The notification is
     * built on the UI thread, and tapping it opens NoticeTransferActivity. content serves as both
     * the short and the long text, and learnerinfo (possibly null) is passed through.
     */
    public void sendPushContent(final short msgFlag, final String content, final LearnerInfo learnerinfo) {
        if (msgFlag > 90 && msgFlag < 100) {
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    NotificationUtils nu = NotificationUtils.getInstance();
                    nu.init(_app, NoticeTransferActivity.class);
                    nu.notifyClient("Pop on", content, content, true, msgFlag, learnerinfo);
                    L.i("hdl:", "sendPushContent content:" + content);
                }
            });
        }
    }


    /**
     * Builds a chat-message notification. A count of 0 or less is raised to 1. Flags 1–9 (private)
     * and 11–19 (group) use the same notice_newMsg_tip text with #FName# and #Count# replaced.
     * Every other flag, including 10 and 20, returns without notifying.
     */
    private static void sendNotiMsgContent(final String fromUserId, final short msgFlag, int msgCount, final String name, final String avatar) {

        String _smallContent = "", _largeContent = "";
        final Class<NoticeTransferActivity> _pendActivity = NoticeTransferActivity.class;

        // Push-driven calls can pass a count of 0 for unknown object names, and this keeps the
        // text from showing a zero count.
        if (msgCount <= 0) msgCount = 1;

        // Example: msgFlag 2, msgCount 3 and name "Lee" give the template with #FName# → "Lee" and
        // #Count# → "3", used for both the short and the long text.
        if (msgFlag < 10 && msgFlag > 0) {
            //单独聊天
            _smallContent = _app.getResources()
                    .getString(R.string.notice_newMsg_tip)
                    .replace("#FName#", name).replace("#Count#", String.valueOf(msgCount));

            _largeContent = _app.getResources().getString(R.string.notice_newMsg_tip)
                    .replace("#FName#", name).replace("#Count#", String.valueOf(msgCount));
        } else if (msgFlag > 10 && msgFlag < 20) {
            //群聊天
            _smallContent = _app.getResources()
                    .getString(R.string.notice_newMsg_tip)
                    .replace("#FName#", name).replace("#Count#", String.valueOf(msgCount));

            _largeContent = _app.getResources().getString(R.string.notice_newMsg_tip)
                    .replace("#FName#", name).replace("#Count#", String.valueOf(msgCount));
        } else {
            return;
        }

        // Final copies are needed because the anonymous Runnable can only capture effectively
        // final locals.
        final String _smallContent2 = _smallContent;
        final String _largeContent2 = _largeContent;
        // NotificationUtils is initialized and used on the UI thread, matching sendPushContent.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                NotificationUtils nu = NotificationUtils.getInstance();
                nu.init(_app, _pendActivity);
                nu.notifyClient(fromUserId, name, avatar, _smallContent2, _largeContent2, true, msgFlag);
            }
        });
    }

    //判断收到的消息是否需要推送
    public static boolean judgeIsSendNoticeByNoticeType(String fromUserId, int msgFlag) throws Exception {
        // With no activity counted, the app is treated as backgrounded and always notifies.
        // Otherwise a null sender suppresses the notice, and any other sender is notified unless
        // the current screen is one where messages of that flag are already visible.
        if (WDApp.getInstance().getCountActivity() <= 0) {
            return true;
        } else if (fromUserId == null) {
            return false;
        } else {
            // Exceptions from AppManager propagate through the throws clause; every caller wraps
            // this call in try/catch.
            return !isNotShowMessagePage(msgFlag);
        }
    }

    //判断在哪些页面是不需要发送推送的
    private static boolean isNotShowMessagePage(int msgFlag) throws Exception {
        // Returns true only when the current activity's lowercased class name is in the list for
        // the flag's range. Flags 1–9 use a list that includes the chat screens; flags 91–99 use a
        // list without the chat user and chat settings screens. Any other flag, group flags 11–19
        // among them, always yields false, so group notices are never held back by page.
        boolean flag = false;
        // With no current activity, this falls through to the else branch and returns false, so
        // the notice is allowed.
        Activity ac = AppManager.getAppManager().currentActivity();
        if (ac != null && ac.getClass() != null && ac.getClass().getName() != null) {
            // Lowercasing the name lets it match the lowercase literals below whatever the class
            // name's case. A renamed or moved activity drops out of the list silently.
            String acName = ac.getClass().getName().toLowerCase();
            boolean onlyPage = false;
            if (msgFlag > 0 && msgFlag < 10) {
                onlyPage = TextUtils.equals(acName, "com.calvolio.andr.popon.chatuser.chatuseractivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatuser.chatsettingactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.main.mainactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.mainearth.ordertakingactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatuser.chatorder.chatorderactivity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectfrdaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectfrdbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.chatpalserviceaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.chatpalservicebactivity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectfrdaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectfrdbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.preparelearneractivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.preparetutoractivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.h5.courselearnerh5activity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.h5.coursetutorh5activity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.getchatpal.getchatpalactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.getchatpalbyfriend.getchatpalbyfrdactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.getchatpalshow.getchatpalshowactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.gettutor.getpracticeactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.gettutorshow.gettutorshowactivity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.servicenew.chatpalservicenewaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.servicenew.chatpalservicenewbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.prepareaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.preparebactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.tutorserviceaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.tutorservicebactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.subscribe.service.subscribeprepareaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.subscribe.service.subscribepreparebactivity");
            } else if (msgFlag > 90 && msgFlag < 100) {
                //系统通知
                onlyPage = TextUtils.equals(acName, "com.calvolio.andr.popon.main.mainactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.mainearth.ordertakingactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatuser.chatorder.chatorderactivity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectfrdaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalconnect.connectagora.chatpalconnectfrdbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.chatpalserviceaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.chatpalservicebactivity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectfrdaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorconnect.tutorconnectfrdbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.preparelearneractivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.preparetutoractivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.h5.courselearnerh5activity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.h5.coursetutorh5activity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.getchatpal.getchatpalactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.getchatpalbyfriend.getchatpalbyfrdactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.getchatpalshow.getchatpalshowactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.gettutor.getpracticeactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.gettutorshow.gettutorshowactivity")

                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.servicenew.chatpalservicenewaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.chatpalservice.servicenew.chatpalservicenewbactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.prepareaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorprepare.preparebactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.tutorserviceaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.tutorservice.tutorservicebactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.subscribe.service.subscribeprepareaactivity")
                        || TextUtils.equals(acName, "com.calvolio.andr.popon.subscribe.service.subscribepreparebactivity");
            }
            if (onlyPage) {
                flag = true;
            }
        } else {
            // Matches the initial value, so a missing activity explicitly means no suppression.
            flag = false;
        }
        return flag;
    }

    //连接回调
    ConnectionStatusListener connectionStatusListener = new ConnectionStatusListener() {

        // Status changes reach only the single IConnectionStatusChange slot. With none set they
        // are dropped; the connect callbacks are a separate path.
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            if (null != getIConnectionStatusChange()) {
                getIConnectionStatusChange().onStatusChange(connectionStatus);
            }
        }
    };

    /**
     * Counts private text and image messages saved since the last upload. On the 50th it resets to
     * 0 and calls uplodaChatMsg, so uploads go out roughly once per 50 stored messages.
     */
    private int mMinUploda = 0;

    //接收消息的回调以及消息的发送
    OnReceiveMessageListener onReceiveMessageListener = new OnReceiveMessageListener() {
        // Returns true at once and does all the work on the work thread. The library thread is
        // never blocked by database writes or JSON parsing.
        @Override
        public boolean onReceived(final Message message, final int left) {

            // Everything inside is wrapped in one try. An exception in any branch stops the rest
            // of the handling for that message, including its notification.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (IMessageChangeListeners != null && IMessageChangeListeners.size() > 0) {
                            for (IMessageChange listener : new ArrayList<IMessageChange>(IMessageChangeListeners)) {
                                listener.onMessageReceive(message, left);
                            }
                        }

                        // A flag left at 0 selects no notification path; the cancel and grab
                        // messages and the rich and information types keep it.
                        int msgFlag = 0;
                        String senderName = "";
                        String senderAvatar = "";

                        String p2pContent = "";
                        LearnerInfo learnerInfo = null;
                        String p2pTitle = "";

                        // Content is dispatched by concrete class. The first matching instanceof
                        // wins, so the order of branches matters if a class ever extends another
                        // listed one.
                        MessageContent messageContent = message.getContent();
                        if (messageContent instanceof TextMessage) {
                            //文本消息
                            TextMessage textMessage = (TextMessage) messageContent;
                            // Only private text messages are stored for upload; group and
                            // customer-service text is not saved.
                            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {

                                // Name and avatar come from the user info attached to the message;
                                // without it they stay empty strings.
                                if (textMessage.getUserInfo() != null) {
                                    senderName = textMessage.getUserInfo().getName();
                                    senderAvatar = textMessage.getUserInfo().getPortraitUri() != null ? textMessage.getUserInfo().getPortraitUri().toString() : "";
                                }
                                // 消息保存
                                GDChatMsgInfo dbinfo = new GDChatMsgInfo();
                                // The login user is both the row owner and the receiver, and
                                // contenttype "1" marks text; image rows use "2".
                                dbinfo.setLoginUserId(WDApp.getInstance().getLoginUserId2());
                                dbinfo.setTargetId(message.getTargetId());
                                dbinfo.setSender(message.getSenderUserId());
                                dbinfo.setReceiver(WDApp.getInstance().getLoginUserId2());
                                dbinfo.setContenttype("1");
                                dbinfo.setContent(textMessage.getContent());
                                dbinfo.setChatat(message.getReceivedTime());
                                GDChatMsgSvr.getInstance(WDApp.getInstance()).saveChatMsg(dbinfo);
                                // Example: with the counter at 49, this message makes it 50,
                                // triggering an upload of all stored rows and resetting the
                                // counter.
                                mMinUploda++;
                                if (mMinUploda >= 50) {
                                    mMinUploda = 0;
                                    uplodaChatMsg();
                                }

                                // Private text sets flag 1. It is assigned after the save, so a
                                // failure in saving skips notification too.
                                msgFlag = 1;
                            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {

                                // Group text sets flag 11 even without extra data. Sender name and
                                // avatar come from the JSON in the message extra, parsed as
                                // MsgExtraGroupInfo.
                                msgFlag = 11;
                                if (!TextUtils.isEmpty(textMessage.getExtra())) {
                                    // Malformed extra JSON makes Gson throw, and the outer catch
                                    // then abandons the whole message, notification included.
                                    MsgExtraGroupInfo msgExtraGroupInfo = new Gson().fromJson(textMessage.getExtra(), MsgExtraGroupInfo.class);
                                    senderName = msgExtraGroupInfo.getName();
                                    senderAvatar = msgExtraGroupInfo.getAvatar();
                                    msgFlag = 11;
                                }

                            } else if (message.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE) {
                            }
                        } else if (messageContent instanceof ImageMessage) {

                            //图片消息
                            ImageMessage imageMessage = (ImageMessage) messageContent;
                            // Private images set flag 2 and are saved like text.
                            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                msgFlag = 2;
                                if (imageMessage.getUserInfo() != null) {
                                    senderName = imageMessage.getUserInfo().getName();
                                    senderAvatar = imageMessage.getUserInfo().getPortraitUri() != null ? imageMessage.getUserInfo().getPortraitUri().toString() : "";
                                }
                                // 消息保存
                                GDChatMsgInfo dbinfo = new GDChatMsgInfo();
                                dbinfo.setLoginUserId(WDApp.getInstance().getLoginUserId2());
                                dbinfo.setTargetId(message.getTargetId());
                                dbinfo.setSender(message.getSenderUserId());
                                dbinfo.setReceiver(WDApp.getInstance().getLoginUserId2());
                                dbinfo.setContenttype("2");
                                // The remote Uri is stored as text; a null Uri becomes the string
                                // "null" through String.valueOf.
                                dbinfo.setContent(String.valueOf(imageMessage.getRemoteUri()));
                                dbinfo.setChatat(message.getReceivedTime());
                                GDChatMsgSvr.getInstance(WDApp.getInstance()).saveChatMsg(dbinfo);
                                mMinUploda++;
                                if (mMinUploda >= 50) {
                                    mMinUploda = 0;
                                    uplodaChatMsg();
                                }
                            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                                msgFlag = 12;
                                if (!TextUtils.isEmpty(imageMessage.getExtra())) {
                                    MsgExtraGroupInfo msgExtraGroupInfo = new Gson().fromJson(imageMessage.getExtra(), MsgExtraGroupInfo.class);
                                    senderName = msgExtraGroupInfo.getName();
                                    senderAvatar = msgExtraGroupInfo.getAvatar();
                                }
                            }
                        } else if (messageContent instanceof VoiceMessage) {
                            //语音消息
                            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
                            // Voice messages set flag 3 or 13 but are not saved for upload.
                            if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                                msgFlag = 3;
                                if (voiceMessage.getUserInfo() != null) {
                                    senderName = voiceMessage.getUserInfo().getName();
                                    senderAvatar = voiceMessage.getUserInfo().getPortraitUri() != null ? voiceMessage.getUserInfo().getPortraitUri().toString() : "";
                                }
                            } else if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                                msgFlag = 13;
                                // Same extra JSON handling as group text, with the same
                                // whole-message failure on bad JSON.
                                if (!TextUtils.isEmpty(voiceMessage.getExtra())) {
                                    MsgExtraGroupInfo msgExtraGroupInfo = new Gson().fromJson(voiceMessage.getExtra(), MsgExtraGroupInfo.class);
                                    senderName = msgExtraGroupInfo.getName();
                                    senderAvatar = msgExtraGroupInfo.getAvatar();
                                }
                            }
                        } else if (messageContent instanceof RichContentMessage) {
                        } else if (messageContent instanceof InformationNotificationMessage) {
                        } else if (messageContent instanceof WDChatPalP2pRequestMsg) {

                            // Service request handling for this type. The title defaults to
                            // need_help and becomes the learner name plus need_help once the
                            // content parses. Flag 96 is set whether or not the content is present
                            // or valid.
                            long sentTime = message.getSentTime();
                            long receivedTime = message.getReceivedTime();
                            p2pTitle = WDRCContext._app.getResources().getString(R.string.need_help);
                            WDChatPalP2pRequestMsg p2pMsg = (WDChatPalP2pRequestMsg) messageContent;
                            p2pContent = p2pMsg.getContent();
                            // An empty content skips parsing, logging and the preference write,
                            // leaving learnerInfo null. isNeedSendNotice then allows the notice.
                            if (!TextUtils.isEmpty(p2pContent)) {
                                // Parse errors are caught here, not by the outer try, so a bad
                                // payload still reaches the notification step.
                                try {
                                    learnerInfo = new Gson().fromJson(p2pContent, LearnerInfo.class);
                                } catch (Exception e) {
                                    L.e(TAG, "learnerinfo json Exception:", e);
                                    learnerInfo = null;
                                }

                                if (learnerInfo != null) {
                                    // Both outcomes are written through saveReceiveBillLog; a
                                    // failed parse writes the marker strings in place of the order
                                    // id and valid time.
                                    saveReceiveBillLog("WDChatPalP2pRequestMsg", sentTime, receivedTime, message.getTargetId(), learnerInfo.targetId, learnerInfo.validTime);
                                    p2pTitle = learnerInfo.name + WDRCContext._app.getResources().getString(R.string.need_help);
                                } else {
                                    saveReceiveBillLog("WDChatPalP2pRequestMsg", sentTime, receivedTime, message.getTargetId(), "learnerinfo==null", "null");
                                }
                                // The raw content is stored under the login user id +
                                // "service_p2p_msg_content". Each new request overwrites the
                                // previous one, so only the latest is kept.
                                PreferenceUtils.setPrefString(_app, WDApp.getInstance().getLoginUserId2() + "service_p2p_msg_content", p2pContent);
                            } else {
                                L.i(TAG, "msgContents = null || msgExtra = null");
                            }
                            // Flag 96 routes this message to the request path, which checks the
                            // page and the 70-second age before calling sendPushContent.
                            msgFlag = 96;

                        } else if (messageContent instanceof WDTutorP2pRequestMsg) {

                            long sentTime = message.getSentTime();
                            long receivedTime = message.getReceivedTime();
                            p2pTitle = WDRCContext._app.getResources().getString(R.string.need_help);
                            WDTutorP2pRequestMsg p2pMsg = (WDTutorP2pRequestMsg) messageContent;
                            p2pContent = p2pMsg.getContent();
                            if (!TextUtils.isEmpty(p2pContent)) {
                                try {
                                    learnerInfo = new Gson().fromJson(p2pContent, LearnerInfo.class);
                                } catch (Exception e) {
                                    learnerInfo = null;
                                }

                                if (learnerInfo != null) {
                                    saveReceiveBillLog("WDTutorP2pRequestMsg", sentTime, receivedTime, message.getTargetId(), learnerInfo.targetId, learnerInfo.validTime);
                                    p2pTitle = learnerInfo.name + WDRCContext._app.getResources().getString(R.string.need_help);
                                } else {
                                    saveReceiveBillLog("WDTutorP2pRequestMsg", sentTime, receivedTime, message.getTargetId(), "learnerinfo==null", "null");
                                }
                                PreferenceUtils.setPrefString(_app, WDApp.getInstance().getLoginUserId2() + "service_p2p_msg_content", p2pContent);
                            } else {
                                L.i(TAG, "msgContents = null || msgExtra = null");
                            }
                            // Same flow as the chat-pal request with flag 97, except that the
                            // parse failure is not passed to L.e.
                            msgFlag = 97;
                        } else if (messageContent instanceof WDChatPalRequestMsg) {

                            // The title starts empty and is only filled when the content parses
                            // and its service is "ChatPal"; otherwise a notice, if sent, has an
                            // empty title.
                            long sentTime = message.getSentTime();
                            long receivedTime = message.getReceivedTime();
                            p2pTitle = "";
                            WDChatPalRequestMsg chatPalMsg = (WDChatPalRequestMsg) messageContent;
                            p2pContent = chatPalMsg.getContent();
                            // The extra string is passed through to saveResponseCardInfo; it is
                            // not parsed here.
                            String extra = chatPalMsg.getExtra();
                            if (!TextUtils.isEmpty(p2pContent)) {
                                try {
                                    learnerInfo = new Gson().fromJson(p2pContent, LearnerInfo.class);
                                } catch (Exception e) {
                                    L.e(TAG, "WDChatPalRequestMsg Exception:", e);
                                    learnerInfo = null;
                                }

                                // A request whose service field is not "ChatPal" is ignored apart
                                // from the flag, so no card or counter is written.
                                if (learnerInfo != null && "ChatPal".equals(learnerInfo.service)) {
                                    saveReceiveBillLog("WDChatPalRequestMsg", sentTime, receivedTime, message.getTargetId(), learnerInfo.targetId, learnerInfo.validTime);
                                    p2pTitle = learnerInfo.name + WDRCContext._app.getResources().getString(R.string.need_help);
                                    long checkTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000;
                                    // Age here uses receivedTime, not the current clock. Example:
                                    // receivedTime − validTime − checkTime = 50,000 ms ≤ 70,000 →
                                    // the card is saved. 100,000 ms → no card, but the next check
                                    // counts it as expired.
                                    if (receivedTime - Long.valueOf(learnerInfo.validTime) - checkTime <= WDRCContext.VALID_TIME) {
                                        saveResponseCardInfo(learnerInfo, p2pContent, extra, learnerInfo.service);
                                    }

                                    // Counts orders that arrived between 70 seconds and one day
                                    // late. Example: age 100,000 ms increments the counter; age
                                    // 90,000,000 ms (over 86,400,000) changes nothing.
                                    if (receivedTime - Long.valueOf(learnerInfo.validTime) - checkTime <= WDRCContext.VALID_NUM_TIME && receivedTime - Long.valueOf(learnerInfo.validTime) - checkTime > WDRCContext.VALID_TIME) {
                                        // Read, increment and write are separate steps on a
                                        // per-user key built from the login user id +
                                        // "expired_order_num".
                                        int expired_num = PreferenceUtils.getPrefInt(_app, WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0) + 1;
                                        PreferenceUtils.setPrefInt(_app, WDApp.getInstance().getLoginUserId2() + "expired_order_num", expired_num);
                                    }
                                } else {
                                    p2pTitle = "";
                                }
                            } else {
                                p2pTitle = "";
                            }
                            // Flag 99 is set in every outcome of this branch, so the notification
                            // step runs even when the title is empty.
                            msgFlag = 99;

                        } else if (messageContent instanceof WDTutorRequestMsg) {

                            // Mirrors the chat-pal request for the "Tutor" service with flag 98.
                            // Unlike that branch, there is no else that resets the title, though
                            // it already starts empty.
                            long sentTime = message.getSentTime();
                            long receivedTime = message.getReceivedTime();
                            p2pTitle = "";
                            WDTutorRequestMsg p2pMsg = (WDTutorRequestMsg) messageContent;
                            p2pContent = p2pMsg.getContent();
                            String extra = p2pMsg.getExtra();
                            if (!TextUtils.isEmpty(p2pContent)) {
                                try {
                                    learnerInfo = new Gson().fromJson(p2pContent, LearnerInfo.class);
                                } catch (Exception e) {
                                    L.e(TAG, "WDChatPalRequestMsg Exception:", e);
                                    learnerInfo = null;
                                }

                                // Only a parsed request with service "Tutor" writes the bill log,
                                // the card or the counter.
                                if (learnerInfo != null && "Tutor".equals(learnerInfo.service)) {
                                    saveReceiveBillLog("WDTutorRequestMsg", sentTime, receivedTime, message.getTargetId(), learnerInfo.targetId, learnerInfo.validTime);
                                    p2pTitle = learnerInfo.name + WDRCContext._app.getResources().getString(R.string.need_help);
                                    long checkTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000;
                                    if (receivedTime - Long.valueOf(learnerInfo.validTime) - checkTime <= WDRCContext.VALID_TIME) {
                                        saveResponseCardInfo(learnerInfo, p2pContent, extra, learnerInfo.service);
                                    }

                                    if (receivedTime - Long.valueOf(learnerInfo.validTime) - checkTime <= WDRCContext.VALID_NUM_TIME && receivedTime - Long.valueOf(learnerInfo.validTime) - checkTime > WDRCContext.VALID_TIME) {
                                        int expired_num = PreferenceUtils.getPrefInt(_app, WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0) + 1;
                                        PreferenceUtils.setPrefInt(_app, WDApp.getInstance().getLoginUserId2() + "expired_order_num", expired_num);
                                    }
                                }
                            }
                            // Flag 98 is set regardless of content, as in the other request
                            // branches.
                            msgFlag = 98;

                        } else if (messageContent instanceof WDPoponCancelMsg) {

                            // A cancelled order marks its stored response card expired. No flag is
                            // set, so no notification follows.
                            WDPoponCancelMsg wdCancelMsg = (WDPoponCancelMsg) messageContent;
                            String content = wdCancelMsg.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                ServiceMsgContentInfo serviceMsgContentInfo = gson.fromJson(content, ServiceMsgContentInfo.class);
                                GDResponseCardInfoSvr responseCardInfoSvr = GDResponseCardInfoSvr.getInstance(_app);
                                // Cards are looked up by login user and the order's targetId; an
                                // unknown order leaves the store unchanged.
                                ResponseCardInfo responseCardInfo = responseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), serviceMsgContentInfo.targetId);
                                if (responseCardInfo != null) {
                                    responseCardInfo.setIs_expired(true);
                                    responseCardInfoSvr.saveResponseCardInfo(responseCardInfo);
                                }
                            }
                        } else if (messageContent instanceof WDPoponBeGrabMsg) {

                            // An order taken by someone else is marked both robbed and expired on
                            // the stored card.
                            WDPoponBeGrabMsg beGrabMsg = (WDPoponBeGrabMsg) messageContent;
                            String content = beGrabMsg.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                ServiceMsgContentInfo serviceMsgContentInfo = gson.fromJson(content, ServiceMsgContentInfo.class);
                                GDResponseCardInfoSvr responseCardInfoSvr = GDResponseCardInfoSvr.getInstance(_app);
                                ResponseCardInfo responseCardInfo = responseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), serviceMsgContentInfo.targetId);
                                if (responseCardInfo != null) {
                                    // Both flags are set before the single save, so the card is
                                    // never stored as robbed without being expired.
                                    responseCardInfo.setIs_robbed(true);
                                    responseCardInfo.setIs_expired(true);
                                    responseCardInfoSvr.saveResponseCardInfo(responseCardInfo);
                                }
                            }
                        } else if (messageContent instanceof WDPoponP2pCancelMsg) {
                            // A cancelled p2p request is recorded through saveP2PCancelInfo with
                            // the message's sent time and the service code.
                            WDPoponP2pCancelMsg p2pCancelMsg = (WDPoponP2pCancelMsg) messageContent;
                            String content = p2pCancelMsg.getContent();
                            if (!TextUtils.isEmpty(content)) {
                                Gson gson = new Gson();
                                ServiceMsgContentInfo serviceMsgContentInfo = gson.fromJson(content, ServiceMsgContentInfo.class);
                                // Unlike the two branches above, the parse result is null-checked
                                // before use.
                                if (null != serviceMsgContentInfo) {
                                    saveP2PCancelInfo(serviceMsgContentInfo.targetId, message.getSentTime(), serviceMsgContentInfo.service);
                                }
                            }
                        }
                        // For group messages targetId is the group, and the group path uses it as
                        // the notification key in place of the sender.
                        final String fromUserId = message.getSenderUserId();
                        final String targetId = message.getTargetId();
                        // Private path: first the conversation's notification status, then either
                        // a do-not-disturb count or an unread count that feeds the notification
                        // text.
                        if (msgFlag < 10 && msgFlag > 0) {
                            final int _msgFlag = msgFlag;
                            final String name = senderName;
                            final String avatar = senderAvatar;
                            // Both lookups are asynchronous, so the notice, if any, is raised from
                            // the library's callback rather than the work thread.
                            getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new ResultCallback<ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(ConversationNotificationStatus conversationNotificationStatus) {
                                    // Statuses are compared by numeric value.
                                    if (conversationNotificationStatus.getValue() == ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                                        GDDoNotDisturbMsgInfoSvr svr = GDDoNotDisturbMsgInfoSvr.getInstance(_app);
                                        // Rows are keyed by login user and sender, with a new row
                                        // made the first time. The stored count grows by one per
                                        // muted message.
                                        GDDoNotDisturbMsgInfo info = svr.loadGDDoNotDisturbMsgInfo(_app.getLoginUserId2(), fromUserId);
                                        if (info == null) {
                                            info = new GDDoNotDisturbMsgInfo();
                                        }
                                        info.setLoginUserId(_app.getLoginUserId2());
                                        info.setTargetId(fromUserId);
                                        info.setCount(info.getCount() + 1);
                                        svr.saveGDDoNotDisturbMsgInfo(info);
                                    } else {
                                        // The unread count of the sender's private conversation
                                        // becomes the #Count# shown in the notice.
                                        mRongIMClient.getUnreadCount(Conversation.ConversationType.PRIVATE, fromUserId, new ResultCallback<Integer>() {
                                            @Override
                                            public void onSuccess(Integer unreadCount) {
                                                try {
                                                    // A notice goes out only if the page check passes
                                                    // and the app is not in the foreground. The
                                                    // foreground check is extra to the activity count
                                                    // inside judgeIsSendNoticeByNoticeType.
                                                    if (judgeIsSendNoticeByNoticeType(fromUserId, (short) _msgFlag)) {
                                                        if (!WDApp.getInstance().isAppOnForeground()) {
                                                            sendNotiMsgContent(fromUserId, (short) _msgFlag, unreadCount, name, avatar);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(ErrorCode errorCode) {
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(ErrorCode errorCode) {
                                    L.e(TAG, "getConversationNotificationStatus errorCode = " + errorCode.getMessage());
                                }
                            });
                        } else if (msgFlag > 10 && msgFlag < 20) {
                            final int _msgFlag = msgFlag;
                            final String name = senderName;
                            final String avatar = senderAvatar;
                            getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, new ResultCallback<ConversationNotificationStatus>() {
                                @Override
                                public void onSuccess(ConversationNotificationStatus conversationNotificationStatus) {
                                    // The test is inverted compared with the private path, so only
                                    // non-muted groups proceed.
                                    if (conversationNotificationStatus.getValue() != ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                                        mRongIMClient.getUnreadCount(Conversation.ConversationType.GROUP, targetId, new ResultCallback<Integer>() {
                                            @Override
                                            public void onSuccess(Integer unreadCount) {
                                                try {
                                                    // Group flags never match a page list, so this
                                                    // returns true whenever the app has a counted
                                                    // activity; the foreground check then decides.
                                                    if (judgeIsSendNoticeByNoticeType(targetId, (short) _msgFlag)) {
                                                        if (!WDApp.getInstance().isAppOnForeground()) {
                                                            sendNotiMsgContent(targetId, (short) _msgFlag, unreadCount, name, avatar);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(ErrorCode errorCode) {
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onError(ErrorCode errorCode) {
                                    L.e(TAG, "getConversationNotificationStatus errorCode = " + errorCode.getMessage());
                                }
                            });
                        } else {
                            try {
                                // Request flags 96–99 are notified even in the foreground, as long
                                // as the current page allows it and the order is within the
                                // 70-second window.
                                if (msgFlag > 90 && msgFlag < 100) {
                                    if (judgeIsSendNoticeByNoticeType(targetId, msgFlag)) {
                                        // learnerInfo is null when the content was empty or failed
                                        // to parse, and isNeedSendNotice then allows the notice.
                                        if (isNeedSendNotice(learnerInfo)) {
                                            sendPushContent((short) msgFlag, p2pTitle, learnerInfo);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG, "OnReceiveMessageListener Exception:", e);
                    }
                }
            });

            // Returning true is independent of the outcome of the work posted above, which has not
            // run yet.
            return true;
        }
    };

    /**
     * save response card info in db
     *
     * @param learnerInfo
     * @param content
     * @param extra
     * @param serviceCode
     */

    private void saveResponseCardInfo(LearnerInfo learnerInfo, String content, String extra, String serviceCode) {
        // The age here uses the current clock, unlike the caller, which used receivedTime. A
        // non-negative age stores the card as expired, but only while at most 5 cards exist. A
        // negative age, meaning validTime minus checkTime is still in the future, stores it as not
        // expired with no count check.
        long checkTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000L;
        // Example: now 1,000,050,000, validTime "1000000000", checkTime 0 → 50,000 ≥ 0, so the
        // card is stored expired. validTime "1000060000" gives −10,000 → stored as not expired.
        long sendTime = System.currentTimeMillis() - Long.valueOf(learnerInfo.validTime) - checkTime;
        L.i(TAG, "saveResponseCardInfo SystemTime=" + System.currentTimeMillis());
        L.i(TAG, "saveResponseCardInfo validTime=" + learnerInfo.validTime);
        L.i(TAG, "saveResponseCardInfo checkTime=" + checkTime);
        GDResponseCardInfoSvr responseCardInfoSvr = GDResponseCardInfoSvr.getInstance(_app);
        if (sendTime >= 0) {
            long resultNum = responseCardInfoSvr.loadResponseCardCount(WDApp.getInstance().getLoginUserId2());
            // With 6 or more stored cards, the method returns before saving; at exactly 5, the
            // card is still written.
            if (resultNum > 5) {
                return;
            } else {
                //save to database
                learnerInfo.is_expired = true;
                learnerInfo.is_robbed = false;
            }
        } else {
            // Both flags are reset, so a learnerInfo reused from an earlier parse cannot carry
            // stale values into the card.
            learnerInfo.is_expired = false;
            learnerInfo.is_robbed = false;
        }

        // Cards are updated in place, keyed by login user and order targetId, so a repeated
        // request overwrites content, flags and time rather than adding a row.
        ResponseCardInfo responseCardInfo_db = responseCardInfoSvr.loadResponseCardInfoById(WDApp.getInstance().getLoginUserId2(), learnerInfo.targetId);
        if (responseCardInfo_db == null) {
            responseCardInfo_db = new ResponseCardInfo();
            responseCardInfo_db.setUser_id(WDApp.getInstance().getLoginUserId2());
            responseCardInfo_db.setTarget_id(learnerInfo.targetId);
        }
        responseCardInfo_db.setContent(content);
        responseCardInfo_db.setIs_expired(learnerInfo.is_expired);
        responseCardInfo_db.setIs_robbed(learnerInfo.is_robbed);
        responseCardInfo_db.setService_code(serviceCode);
        // The send time stored is the order's validTime, not the receive time; it is parsed again
        // and throws on non-numeric text.
        responseCardInfo_db.setSend_time(Long.valueOf(learnerInfo.validTime));
        responseCardInfoSvr.saveResponseCardInfo(responseCardInfo_db);
    }

    /**
     * Nothing is written without both a target and a logged-in user. Otherwise the row for that
     * pair is created if absent and its send time and service overwritten.
     */
    private void saveP2PCancelInfo(String targetId, long beginTime, String service) {
        if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(WDApp.getInstance().getLoginUserId2())) {
            GDP2PCancelInfoSvr instance = GDP2PCancelInfoSvr.getInstance(_app);
            P2PCancelInfo p2pCancelInfo = instance.loadP2PCancelInfoById(WDApp.getInstance().getLoginUserId2(), targetId);
            if (null == p2pCancelInfo) {
                p2pCancelInfo = new P2PCancelInfo();
                p2pCancelInfo.setUser_id(WDApp.getInstance().getLoginUserId2());
                p2pCancelInfo.setTarget_id(targetId);
            }
            p2pCancelInfo.setSend_time(beginTime);
            p2pCancelInfo.setService_code(service);
            instance.saveP2PCancelInfo(p2pCancelInfo);
        }
    }

    /**
     * The line has the form "msg=X;sentTime=S;receivedTime=R;targetId= T;orderId=O;validTime=V".
     * When an activity is current, ";currentActivity=Name" is added, and the result is written to
     * the per-user Rong bill log file through CommonUtil.saveFileLog.
     */
    private void saveReceiveBillLog(String msg, long sentTime, long receivedTime, String targetId, String orderId, String validTime) {
        StringBuffer content = new StringBuffer();
        content.append("msg=" + msg);
        content.append(";sentTime=" + sentTime);
        content.append(";receivedTime=" + receivedTime);
        content.append(";targetId= " + targetId);
        content.append(";orderId=" + orderId);
        content.append(";validTime=" + validTime);
        // Unlike isNotShowMessagePage, the activity's simple name is used, not the full lowercased
        // name.
        Activity ac = AppManager.getAppManager().currentActivity();
        if (ac != null)
            content.append(";currentActivity=" + ac.getClass().getSimpleName());
        CommonUtil.saveFileLog(FileContants.LOG_RONG_BILL_PATH, FileContants.getLogRongBillPathName(WDApp.getInstance().getLoginUserId2()), content.toString());
    }


    /**
     * Single slot: whoever set it last receives every connection status change.
     */
    public IConnectionStatusChange getIConnectionStatusChange() {
        return iConnectionStatusChange;
    }

    /**
     * Setting null stops status forwarding, because the listener checks for null first.
     */
    public void setIConnectionStatusChange(IConnectionStatusChange iConnectionStatusChange) {
        this.iConnectionStatusChange = iConnectionStatusChange;
    }

    /**
     * Holds the one status observer; releaseInstanceWhenLogout does not clear it.
     */
    private IConnectionStatusChange iConnectionStatusChange;

    /**
     * 接收消息时的回调接口
     */
    public interface IMessageChange {
        /**
         * Called on the work thread for each received message; left is the remaining count
         * supplied by the library.
         */
        public void onMessageReceive(Message message, int left);

        /**
         * Every call in this class passes left = 0, on the thread that sent the message.
         */
        public void onMessageSend(MessageContent messageContent, int left);
    }

    /**
     * The list is iterated without locking, on the work thread when messages arrive (over a copy,
     * so screens may change it meanwhile) and on the caller's thread when they are sent.
     */
    public static ArrayList<IMessageChange> IMessageChangeListeners = new ArrayList<IMessageChange>();

    /**
     * 连接状态改变的回调接口
     */
    public interface IConnectionStatusChange {
        /**
         * Receives the raw library status, including KICKED_OFFLINE_BY_OTHER_CLIENT, from
         * connectionStatusListener.
         */
        public void onStatusChange(ConnectionStatus connectionStatus);
    }

    /**
     * A static nested class, so it can be created without a WDRCContext instance. It still reads
     * the static _app and calls getInstance for request pushes.
     */
    public static class WDRCPushNotificationReceiver extends PushMessageReceiver {

        @Override
        public boolean onNotificationMessageArrived(Context context, final PushNotificationMessage pushNotificationMessage) {
            // The push is handled on the work thread and the method returns true immediately.
            // Exceptions from the outer block are swallowed silently.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        L.i("#onReceivePushMessage#", "2onReceived-onPushMessageArrive:" + pushNotificationMessage.getObjectName());

                        int count = 0;
                        int msgFlag = 0;
                        // groupFlag is 10 for group pushes and 0 otherwise. It is added only to
                        // the text, image and voice flags, giving 11–13 for groups. Object names
                        // that match no branch leave both count and flag at 0.
                        int groupFlag = Conversation.ConversationType.GROUP.getValue() == pushNotificationMessage.getConversationType().getValue() ? 10 : 0;
                        // Object names are compared without regard to case. Text, image and voice
                        // pushes set a count of 1 and the private (1, 2, 3) or group (11, 12, 13)
                        // flag. The four request types set the same flags the live receiver uses
                        // (96, 97, 99, 98).
                        if ("RC:TxtMsg".equalsIgnoreCase(pushNotificationMessage.getObjectName())) {
                            count = 1;
                            msgFlag = 1 + groupFlag;
                        } else if ("RC:ImgMsg".equalsIgnoreCase(pushNotificationMessage.getObjectName())) {
                            count = 1;
                            msgFlag = 2 + groupFlag;
                        } else if ("RC:VcMsg".equalsIgnoreCase(pushNotificationMessage.getObjectName())) {
                            count = 1;
                            msgFlag = 3 + groupFlag;
                        } else if ("WD:ChatPalP2pRequestMsg".equalsIgnoreCase(pushNotificationMessage.getObjectName())) {
                            msgFlag = 96;
                        } else if ("WD:TutorP2pRequestMsg".equalsIgnoreCase(pushNotificationMessage.getObjectName())) {
                            msgFlag = 97;
                        } else if ("WD:ChatPalRequestMsg".equalsIgnoreCase(pushNotificationMessage.getObjectName())) {
                            msgFlag = 99;
                        } else if ("WD:TutorRequestMsg".equalsIgnoreCase(pushNotificationMessage.getObjectName())) {
                            msgFlag = 98;
                        }
                        // Only private and group pushes reach the notice step; other conversation
                        // types are ignored. A flag of 0 reaches sendNotiMsgContent, which returns
                        // without notifying.
                        if (Conversation.ConversationType.PRIVATE.getValue() == pushNotificationMessage.getConversationType().getValue()
                                || Conversation.ConversationType.GROUP.getValue() == pushNotificationMessage.getConversationType().getValue()) {
                            // The push target id stands in for the sender, so for a group it is
                            // the group id that judgeIsSendNoticeByNoticeType receives.
                            String fromUserId = pushNotificationMessage.getTargetId();
                            try {
                                if (judgeIsSendNoticeByNoticeType(fromUserId, msgFlag)) {
                                    // Push payloads carry no name or avatar here, so empty strings
                                    // are passed. sendNotiMsgContent still only acts on flags 1 to
                                    // 19; request flags go to sendPushContent instead.
                                    if (msgFlag > 90 && msgFlag < 100) {
                                        getInstance().sendPushContent((short) msgFlag, _app.getResources().getString(R.string.need_help), null);
                                    } else {
                                        sendNotiMsgContent(fromUserId, (short) msgFlag, count, "", "");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // True is returned before the posted work runs, whatever its outcome.
            return true;
        }

        @Override
        public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
            // Returns false, so no click handling takes place here.
            return false;
        }
    }


    /**
     * Read only by the reconnect success path in reLoginRCServer.
     */
    public IConnectRCSuccess getIConnectRCSuccess() {
        return iConnectRCSuccess;
    }

    public void setIConnectRCSuccess(IConnectRCSuccess iConnectRCSuccess) {
        this.iConnectRCSuccess = iConnectRCSuccess;
    }

    /**
     * Receives the user id from a successful reconnect, or the literal "100" when connectRC found
     * the client already connected.
     */
    public interface IConnectRCSuccess {
        public void onSuccess(String userId);
    }

    /**
     * One observer at a time; a later setIConnectRCSuccess replaces the earlier one.
     */
    private IConnectRCSuccess iConnectRCSuccess;

    /**
     * Synchronized on the singleton, so two triggers cannot build overlapping batches at once. It
     * returns early without a login user, without stored messages, or without network. Rows stay
     * in the database until the server accepts them, so a failed upload is retried with the next
     * trigger.
     */
    public synchronized void uplodaChatMsg() {
        if (TextUtils.isEmpty(WDApp.getInstance().getLoginUserId2())) {
            return;
        }

        // The whole stored backlog for the login user is loaded, not just the last 50; this exact
        // list is what postSuccess later deletes.
        final List<GDChatMsgInfo> chatMsgs = GDChatMsgSvr.getInstance(WDApp.getInstance()).loadChatMsgByUseId(WDApp.getInstance().getLoginUserId2());
        if (chatMsgs == null || chatMsgs.size() == 0) return;

        // Checked after loading, so offline calls still read the table but send nothing.
        if (!WDApp.getInstance().CheckNetwork()) {
            //无网络
            return;
        }

        // Each row becomes a request with sender, receiver, content type, content and time; the
        // row's owner id is not copied into the request.
        final List<RongMsgRequest> requests = new ArrayList<>();
        for (GDChatMsgInfo chatMsg : chatMsgs) {
            RongMsgRequest request = new RongMsgRequest();
            request.sender = chatMsg.getSender();
            request.receiver = chatMsg.getReceiver();
            request.contenttype = chatMsg.getContenttype();
            request.content = chatMsg.getContent();
            request.chatat = chatMsg.getChatat();
            requests.add(request);
        }

        // The HTTP call is started from the UI thread, while the JSON is built from the list
        // already prepared.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<>();
                params.put("userId", WDApp.getInstance().getLoginUserId2());
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                String paramData = gson.toJson(requests);
                params.put("paramData", paramData);

                Callback<BaseBeanJava> callback = new Callback<BaseBeanJava>() {
                    @Override
                    public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                        // An unsuccessful HTTP status leaves the rows stored, as does a body
                        // without code 200.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        BaseBeanJava info = response.body();
                        // Only a body with code 200 deletes the uploaded rows; rows saved after
                        // loading remain for the next batch.
                        if (info != null && info.code == 200) {
                            postSuccess(chatMsgs);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                        // Network failure only reaches L.e, and the rows stay for the next
                        // trigger.
                        L.e(TAG, "postUserChatUpload onFailure:", t);
                    }
                };
                MainHttp.getInstance().postUserChatUpload(params, callback);
            }
        });

    }

    /**
     * Deletes the uploaded rows on the work thread. An exception ends the loop and is swallowed,
     * leaving the remaining rows stored, so they may be uploaded again.
     */
    private void postSuccess(final List<GDChatMsgInfo> chatMsgs) {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    for (GDChatMsgInfo chatMsg : chatMsgs) {
                        // Rows are deleted one at a time by the same objects that were loaded, so
                        // rows added meanwhile are untouched.
                        GDChatMsgSvr.getInstance(WDApp.getInstance()).deleteRequest(chatMsg);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    class NoticeBasicModel {
        public String fromUserId;
        public short msgFlag;
        public int msgCount;
        public String id_types;
    }
}
