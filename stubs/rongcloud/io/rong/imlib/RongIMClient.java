// Stand-in for the RongCloud IM SDK (io.rong.imlib.RongIMClient); not the real library.
// No IM service is rebuilt: connect() asks StandInIMServer whose token it is, and every message,
// conversation and unread count lives in this process, in a store kept per signed-in user.
package io.rong.imlib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.CustomServiceMode;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.notification.PushMessageReceiver;

/**
 * Unlike the real SDK's init, init here takes no app key, and the image upload, push and
 * customer-service paths answer from local state at once instead of waiting on a server.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Object LOCK = new Object();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private static Context sContext;
    private static Handler sMain;
    private static OnReceiveMessageListener sReceiveListener;
    private static ConnectionStatusListener sStatusListener;
    private static volatile ConnectionStatusListener.ConnectionStatus sStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static volatile String sUserId;
    private static ICustomServiceListener sServiceListener;
    /** How long the customer service takes to answer, as a server's reply over the network */
    private static final long SERVICE_REPLY_MS = 500;

    static {
        register(TextMessage.class);
        register(ImageMessage.class);
        register(VoiceMessage.class);
        register(RichContentMessage.class);
        register(InformationNotificationMessage.class);
    }

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sMain = new Handler(Looper.getMainLooper());
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        register(type);
    }

    private static void register(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        synchronized (LOCK) {
            TYPES.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sStatusListener = listener;
    }

    /** Connects as the user the token was issued to; an unknown token gets onTokenIncorrect. */
    public static void connect(String token, final ConnectCallback callback) {
        if (sContext == null) {
            post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        final String userId = StandInIMServer.userOfToken(token);
        if (userId == null) {
            setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            post(callback::onTokenIncorrect);
            return;
        }
        sUserId = userId;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(() -> {
            callback.onSuccess(userId);
            // Messages that came while this user was away are handed on now, the last with left 0.
            List<StandInIMServer.Envelope> pending = StandInIMServer.takePending(userId);
            for (int i = 0; i < pending.size(); i++) {
                receive(pending.get(i), pending.size() - 1 - i);
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return sStatus;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        sUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (sStatus == status) return;
        sStatus = status;
        ConnectionStatusListener listener = sStatusListener;
        if (listener != null) listener.onChanged(status);
    }

    static boolean isOnline(String userId) {
        return sStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED && userId != null && userId.equals(sUserId);
    }

    // ---------------------------------------------------------------- sending

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // The pushContent and pushData arguments are ignored here, while the real SDK passes them
        // on as the text and data of the remote push shown to an offline receiver.
        final Message message = send(type, targetId, content);
        post(() -> {
            if (callback == null) return;
            callback.onAttached(message);
            if (message.getSentStatus() == Message.SentStatus.SENT) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, message.getObjectName() == null ? ErrorCode.PARAMETER_ERROR : ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    /** The file stays on this machine, so the image's remote address is its local file. */
    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        if (content instanceof ImageMessage && ((ImageMessage) content).getRemoteUri() == null) {
            ((ImageMessage) content).setRemoteUri(((ImageMessage) content).getLocalUri());
        }
        final Message message = send(type, targetId, content);
        post(() -> {
            if (callback == null) return;
            callback.onAttached(message);
            if (message.getSentStatus() == Message.SentStatus.SENT) {
                // Progress jumps straight to 100 with no upload in between, where the real SDK
                // reports the upload's progress in steps.
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            } else {
                callback.onError(message, message.getObjectName() == null ? ErrorCode.PARAMETER_ERROR : ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    private static Message send(Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(sUserId);
        message.setSentTime(System.currentTimeMillis());
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        synchronized (LOCK) {
            if (tag == null || TYPES.get(tag.value()) != content.getClass()) {
                message.setSentStatus(Message.SentStatus.FAILED);
                return message;
            }
        }
        message.setObjectName(tag.value());
        byte[] data = content.encode();
        boolean online = isOnline(sUserId);
        message.setSentStatus(online ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        Store store = store(sUserId);
        if (store != null && (tag.flag() & MessageTag.ISPERSISTED) != 0) {
            synchronized (LOCK) {
                message.setMessageId(NEXT_ID.getAndIncrement());
                store.add(new Row(message, data, tag.flag()));
            }
        }
        if (online) StandInIMServer.sent(sUserId, type, targetId, tag.value(), data, message.getSentTime());
        return message;
    }

    // ---------------------------------------------------------------- receiving

    /** Delivers an envelope for the connected user: decoded, stored, then handed to the listener. */
    static void receive(StandInIMServer.Envelope envelope, int left) {
        Class<? extends MessageContent> type;
        synchronized (LOCK) {
            type = TYPES.get(envelope.objectName);
        }
        if (type == null) return;
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) envelope.data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + envelope.objectName, e);
        }
        Message message = Message.obtain(envelope.targetId, envelope.type, content);
        message.setObjectName(envelope.objectName);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(envelope.senderUserId);
        message.setSentTime(envelope.sentTime);
        message.setReceivedTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENT);
        int flag = type.getAnnotation(MessageTag.class).flag();
        Store store = store(envelope.toUserId);
        if ((flag & MessageTag.ISPERSISTED) != 0 && store != null) {
            synchronized (LOCK) {
                message.setMessageId(NEXT_ID.getAndIncrement());
                store.add(new Row(message, envelope.data, flag));
            }
        }
        OnReceiveMessageListener listener = sReceiveListener;
        if (listener != null) listener.onReceived(message, left);
    }

    /** A message for a signed-in user whose connection is down comes as a push broadcast. */
    static void push(StandInIMServer.Envelope envelope) {
        Context context = sContext;
        if (context == null || envelope.toUserId == null || !envelope.toUserId.equals(sUserId)) return;
        // The real SDK shows pushes through its push service and the system notification area;
        // here the only trace is this in-app broadcast, sent just when the addressee is the user
        // still signed in.
        Intent intent = new Intent(PushMessageReceiver.ACTION_ARRIVED).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_TYPE, envelope.type.getValue());
        intent.putExtra(PushMessageReceiver.EXTRA_TARGET, envelope.targetId);
        intent.putExtra(PushMessageReceiver.EXTRA_OBJECT_NAME, envelope.objectName);
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- the local store

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        List<Message> result = new ArrayList<>();
        synchronized (LOCK) {
            for (int i = store.rows.size() - 1; i >= 0 && result.size() < count; i--) {
                Row row = store.rows.get(i);
                if (row.is(type, targetId) && (oldestMessageId <= 0 || row.id < oldestMessageId)) {
                    result.add(row.toMessage());
                }
            }
        }
        succeed(callback, result);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        Conversation conversation;
        synchronized (LOCK) {
            conversation = store.conversation(type, targetId, false);
        }
        succeed(callback, conversation);
    }

    /** The signed-in user's conversations, those set on top first, then the latest message first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        List<Conversation> result = new ArrayList<>();
        synchronized (LOCK) {
            for (Conversation c : new ArrayList<>(store.conversations.values())) {
                result.add(store.conversation(c.getConversationType(), c.getTargetId(), false));
            }
        }
        result.sort((a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        succeed(callback, result);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        boolean removed;
        synchronized (LOCK) {
            removed = store.conversations.remove(Store.key(type, targetId)) != null;
        }
        succeed(callback, removed);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        synchronized (LOCK) {
            for (Iterator<Row> it = store.rows.iterator(); it.hasNext(); ) {
                if (it.next().is(type, targetId)) it.remove();
            }
        }
        succeed(callback, true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        boolean deleted = false;
        synchronized (LOCK) {
            for (int id : messageIds) {
                deleted |= store.rows.remove(store.row(id));
            }
        }
        succeed(callback, deleted);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        int count = 0;
        synchronized (LOCK) {
            for (Row row : store.rows) {
                if (row.is(type, targetId) && row.unread()) count++;
            }
        }
        succeed(callback, count);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        int count = 0;
        synchronized (LOCK) {
            for (Row row : store.rows) {
                if (row.unread() && store.conversations.containsKey(Store.key(row.type, row.targetId))) count++;
            }
        }
        succeed(callback, count);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        synchronized (LOCK) {
            for (Row row : store.rows) {
                if (row.is(type, targetId) && row.unread()) row.receivedFlag.setRead();
            }
        }
        succeed(callback, true);
    }

    public void setMessageExtra(int messageId, String value, ResultCallback<Boolean> callback) {
        Store store = store(sUserId);
        Row row;
        synchronized (LOCK) {
            row = store == null ? null : store.row(messageId);
            if (row != null) row.extra = value;
        }
        succeed(callback, row != null);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, ResultCallback<Boolean> callback) {
        Store store = store(sUserId);
        Row row;
        synchronized (LOCK) {
            row = store == null ? null : store.row(messageId);
            if (row != null) row.receivedFlag = new Message.ReceivedStatus(receivedStatus.getFlag());
        }
        succeed(callback, row != null);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        synchronized (LOCK) {
            store.conversation(type, targetId, true).setTop(isTop);
        }
        succeed(callback, true);
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        Conversation.ConversationNotificationStatus status;
        synchronized (LOCK) {
            Conversation.ConversationNotificationStatus set = store.notification.get(Store.key(type, targetId));
            status = set == null ? Conversation.ConversationNotificationStatus.NOTIFY : set;
        }
        succeed(callback, status);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Store store = store(sUserId);
        if (store == null) {
            fail(callback);
            return;
        }
        synchronized (LOCK) {
            store.notification.put(Store.key(type, targetId), status);
        }
        succeed(callback, status);
    }

    // ---------------------------------------------------------------- customer service

    /**
     * The stand-in's service answers in robot mode, as late as a server's reply: after the screen
     * that asked has been made and drawn. There is no agent behind it.
     */
    public void startCustomService(final String targetId, final ICustomServiceListener listener, CSCustomServiceInfo info) {
        sServiceListener = listener;
        if (listener == null) return;
        post(() -> {
            if (!isOnline(sUserId)) {
                listener.onError(ErrorCode.RC_NET_UNAVAILABLE.getValue(), ErrorCode.RC_NET_UNAVAILABLE.getMessage());
                return;
            }
            // Only onSuccess, onModeChanged and onError are ever called on the listener here;
            // onQuit, onPullEvaluation and onSelectGroup never fire, unlike the real service,
            // which raises them for session end, rating requests and agent-group choice.
            listener.onSuccess(new CustomServiceConfig(targetId));
            listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_ROBOT);
        }, SERVICE_REPLY_MS);
    }

    public void switchToHumanMode(String targetId) {
        final ICustomServiceListener listener = sServiceListener;
        // Human mode is reported on the next main-loop turn without any answer from a service,
        // whereas the real SDK's switch waits for the service's reply.
        if (listener != null) post(() -> listener.onModeChanged(CustomServiceMode.CUSTOM_SERVICE_MODE_HUMAN));
    }

    public void selectCustomServiceGroup(String targetId, String groupId) {
        // The groupId is ignored and the call just acts as switchToHumanMode, while the real SDK
        // routes the session to that agent group.
        switchToHumanMode(targetId);
    }

    public void stopCustomService(String targetId) {
        // Only the listener is dropped; no end-of-session notice goes anywhere, unlike the real
        // SDK, which tells the service that the session ended.
        sServiceListener = null;
    }

    // ---------------------------------------------------------------- plumbing

    private static Store store(String userId) {
        if (userId == null) return null;
        synchronized (LOCK) {
            Store store = STORES.get(userId);
            if (store == null) {
                store = new Store();
                STORES.put(userId, store);
            }
            return store;
        }
    }

    private static void post(Runnable runnable) {
        post(runnable, 0);
    }

    private static void post(Runnable runnable, long delayMs) {
        if (sMain == null) sMain = new Handler(Looper.getMainLooper());
        sMain.postDelayed(runnable, delayMs);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    private static void fail(final ResultCallback<?> callback) {
        if (callback != null) post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
    }

    /** One user's messages and conversation settings. */
    private static final class Store {
        final List<Row> rows = new ArrayList<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, Conversation.ConversationNotificationStatus> notification = new HashMap<>();

        static String key(Conversation.ConversationType type, String targetId) {
            return type.getValue() + ":" + targetId;
        }

        void add(Row row) {
            rows.add(row);
            conversation(row.type, row.targetId, true);
        }

        Row row(int id) {
            for (Row row : rows) {
                if (row.id == id) return row;
            }
            return null;
        }

        /** The conversation as of now (latest message, unread count, top), or null. */
        Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
            String key = key(type, targetId);
            Conversation conversation = conversations.get(key);
            if (conversation == null) {
                if (!create) return null;
                conversation = new Conversation(type, targetId);
                conversations.put(key, conversation);
            }
            int unread = 0;
            Row latest = null;
            for (Row row : rows) {
                if (!row.is(type, targetId)) continue;
                latest = row;
                if (row.unread()) unread++;
            }
            conversation.setUnreadMessageCount(unread);
            conversation.setLatest(latest == null ? null : latest.toMessage());
            return conversation;
        }
    }

    /** A stored message: its header and the encoded bytes, decoded again on every read. */
    private static final class Row {
        final int id;
        final int flag;
        final Conversation.ConversationType type;
        final String targetId;
        final Message.MessageDirection direction;
        final String senderUserId;
        final Message.SentStatus sentStatus;
        final long sentTime;
        final long receivedTime;
        final String objectName;
        final byte[] data;
        Message.ReceivedStatus receivedFlag = new Message.ReceivedStatus(0);
        String extra;

        Row(Message message, byte[] data, int flag) {
            this.id = message.getMessageId();
            this.flag = flag;
            this.type = message.getConversationType();
            this.targetId = message.getTargetId();
            this.direction = message.getMessageDirection();
            this.senderUserId = message.getSenderUserId();
            this.sentStatus = message.getSentStatus();
            this.sentTime = message.getSentTime();
            this.receivedTime = message.getReceivedTime();
            this.objectName = message.getObjectName();
            this.data = data;
        }

        boolean is(Conversation.ConversationType type, String targetId) {
            return this.type == type && this.targetId != null && this.targetId.equals(targetId);
        }

        boolean unread() {
            return direction == Message.MessageDirection.RECEIVE && (flag & MessageTag.ISCOUNTED) != 0 && !receivedFlag.isRead();
        }

        Message toMessage() {
            Message message = Message.obtain(targetId, type, null);
            message.setMessageId(id);
            message.setMessageDirection(direction);
            message.setSenderUserId(senderUserId);
            message.setSentStatus(sentStatus);
            message.setSentTime(sentTime);
            message.setReceivedTime(receivedTime);
            message.setObjectName(objectName);
            message.setReceivedStatus(new Message.ReceivedStatus(receivedFlag.getFlag()));
            message.setExtra(extra);
            try {
                Class<? extends MessageContent> contentType;
                synchronized (LOCK) {
                    contentType = TYPES.get(objectName);
                }
                message.setContent(contentType.getConstructor(byte[].class).newInstance((Object) data));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot decode " + objectName, e);
            }
            return message;
        }
    }

    // ---------------------------------------------------------------- nested types

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more messages of this batch follow. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * This stub only ever moves between CONNECTING, CONNECTED and DISCONNECTED, so listener
         * branches for NETWORK_UNAVAILABLE or KICKED_OFFLINE_BY_OTHER_CLIENT are never reached,
         * unlike with the real SDK.
         */
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE, CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    /**
     * Only two codes exist here, where the real enum has many more, so code that names any other
     * real code will not compile against this stub.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "Not connected to the IM service"),
        PARAMETER_ERROR(33003, "Message type not registered or content missing");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }
}
