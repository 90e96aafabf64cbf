// Stand-in for the RongCloud IM service side (not part of the real SDK): the IM tokens the app's
// API server stand-in hands out, and the route by which a message reaches the signed-in user.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public final class StandInIMServer {
    private static final Map<String, String> USER_OF_TOKEN = new HashMap<>();
    private static final Map<String, String> TOKEN_OF_USER = new HashMap<>();
    private static final Map<String, List<Envelope>> PENDING = new HashMap<>();
    private static final List<Relay> RELAYS = new CopyOnWriteArrayList<>();

    private StandInIMServer() {
    }

    /** A message on its way: who it is for, its conversation as the receiver sees it, its bytes. */
    public static final class Envelope {
        public final String toUserId;
        public final Conversation.ConversationType type;
        public final String targetId;
        public final String senderUserId;
        public final String objectName;
        public final byte[] data;
        public final long sentTime;

        public Envelope(String toUserId, Conversation.ConversationType type, String targetId, String senderUserId,
                        String objectName, byte[] data, long sentTime) {
            this.toUserId = toUserId;
            this.type = type;
            this.targetId = targetId;
            this.senderUserId = senderUserId;
            this.objectName = objectName;
            this.data = data;
            this.sentTime = sentTime;
        }
    }

    /** Told of every message the app sends (for instance by the API server stand-in). */
    public interface Relay {
        void onSent(String fromUserId, Conversation.ConversationType type, String targetId, String objectName, byte[] data, long sentTime);
    }

    /** A new token for the user; a token handed out before for the same user stops working. */
    public static synchronized String issueToken(String userId) {
        String old = TOKEN_OF_USER.remove(userId);
        if (old != null) USER_OF_TOKEN.remove(old);
        String token = "im-" + UUID.randomUUID();
        USER_OF_TOKEN.put(token, userId);
        TOKEN_OF_USER.put(userId, token);
        return token;
    }

    static synchronized String userOfToken(String token) {
        return token == null ? null : USER_OF_TOKEN.get(token);
    }

    public static void addRelay(Relay relay) {
        RELAYS.add(relay);
    }

    public static void removeRelay(Relay relay) {
        RELAYS.remove(relay);
    }

    static void sent(String fromUserId, Conversation.ConversationType type, String targetId, String objectName, byte[] data, long sentTime) {
        for (Relay relay : RELAYS) {
            relay.onSent(fromUserId, type, targetId, objectName, data, sentTime);
        }
    }

    /**
     * Sends a message to a user. A connected user gets it at once through the app's receive
     * listener; otherwise it waits until that user connects, and a signed-in user whose connection
     * is down gets a push broadcast for it.
     */
    public static void deliver(Envelope envelope) {
        if (RongIMClient.isOnline(envelope.toUserId)) {
            RongIMClient.receive(envelope, 0);
            return;
        }
        synchronized (StandInIMServer.class) {
            List<Envelope> list = PENDING.get(envelope.toUserId);
            if (list == null) {
                list = new ArrayList<>();
                PENDING.put(envelope.toUserId, list);
            }
            list.add(envelope);
        }
        RongIMClient.push(envelope);
    }

    /** Encodes the content with its registered object name and delivers it. */
    public static void deliver(String toUserId, Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        deliver(new Envelope(toUserId, type, targetId, senderUserId, tag.value(), content.encode(), System.currentTimeMillis()));
    }

    static synchronized List<Envelope> takePending(String userId) {
        List<Envelope> list = PENDING.remove(userId);
        return list == null ? new ArrayList<Envelope>() : list;
    }
}
