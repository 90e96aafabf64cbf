// Stand-in for the RongCloud IM SDK (io.rong.push.notification.PushNotificationMessage); not the real library.
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

/** A push for a message that arrived while the IM connection was down. */
public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String objectName;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String objectName) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.objectName = objectName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getObjectName() {
        return objectName;
    }
}
