/*
 * Turns a list of io.rong IM conversations into ConversationInfo rows kept in mMsgList. Each row
 * holds the sender, time, target and unread count, and for text, voice and image messages also a
 * display name and avatar. The name and avatar come either from the message's extra string, split
 * on ';' into name then avatar, or from the user info attached to the message. Which source is
 * used depends on whether the chat is a group and whether the logged-in user sent the latest
 * message. Rows are kept only when a group or private message type was assigned.
 */
package com.calvolio.andr.entity.appself;

import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;

import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话
 */
@Deprecated
public class ConversationInfo {

    private String name;
    private String avatar;
    private String content;
    private long send_time;
    private String send_user_id;
    private String target_id;
    private String msg_type;
    /**
     * The library's conversation object is stored with the copied fields, so the row still refers
     * to its source.
     */
    private io.rong.imlib.model.Conversation conversation;
    private int unread;
    /**
     * saveMsgList never sets this, so the rows it builds keep the default false.
     */
    private boolean isDisturb;//true-免打扰
    /**
     * Each instance owns its own list. saveMsgList clears and refills it, so every non-empty call
     * discards the earlier rows.
     */
    private List<ConversationInfo> mMsgList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }

    public io.rong.imlib.model.Conversation getConversation() {
        return conversation;
    }

    public void setConversation(io.rong.imlib.model.Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * Rebuilds mMsgList from conversationList. Null or empty input returns without touching the
     * list, so the previous rows remain.
     */
    private void saveMsgList(List<io.rong.imlib.model.Conversation> conversationList) {
        // Read once before the loop and compared with each conversation's sender to decide where a
        // private chat's name and avatar come from.
        String loginUserId = WDApp.getInstance().getLoginUserId2();
        if (conversationList != null && conversationList.size() > 0) {
            if (mMsgList == null) {
                mMsgList = new ArrayList<>();
            }
            mMsgList.clear();
            for (int i = 0; i < conversationList.size(); i++) {
                io.rong.imlib.model.Conversation conversation = conversationList.get(i);
                // A row is created for every entry, but a null entry gets no fields and no
                // msg_type, so it is never added.
                ConversationInfo conversationInfo = new ConversationInfo();
                if (conversation != null) {
                    conversationInfo.setSend_user_id(conversation.getSenderUserId());
                    conversationInfo.setSend_time(conversation.getSentTime());
                    conversationInfo.setConversation(conversation);
                    conversationInfo.setTarget_id(conversation.getTargetId());
                    // These five fields are set for every non-null conversation, even when the row
                    // is later dropped for lacking a message type.
                    conversationInfo.setUnread(conversation.getUnreadMessageCount());

                    // A null latest message leaves content, name, avatar and msg_type unset, so
                    // the final check drops the row.
                    io.rong.imlib.model.MessageContent messageContent = conversation.getLatestMessage();
                    if (messageContent != null) {
                        // Only text messages fill content; voice and image rows keep content null.
                        if (messageContent instanceof io.rong.message.TextMessage) {
                            io.rong.message.TextMessage textMessage = (io.rong.message.TextMessage) messageContent;
                            conversationInfo.setContent(textMessage.getContent());
                            // In a group chat, name and avatar come only from the extra string,
                            // whoever sent the message.
                            if (conversation.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.GROUP) {
                                conversationInfo.setMsg_type(ChatUserActivity.CHAT_TYPE.GROUP.name());
                                // Example: extra "nick;pic.png" splits into name nick and avatar
                                // pic.png, and "a;b;c" uses only a and b. "nick;" splits into one
                                // element because split drops trailing empty strings, so the
                                // length check skips it and both stay null.
                                if (!TextUtils.isEmpty(textMessage.getExtra()) && textMessage.getExtra().contains(";")) {
                                    String extraUserInfo[] = textMessage.getExtra().split(";");
                                    if (extraUserInfo != null && extraUserInfo.length >= 2) {
                                        conversationInfo.setName(extraUserInfo[0]);
                                        conversationInfo.setAvatar(extraUserInfo[1]);
                                    }
                                }
                            } else if (conversation.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.PRIVATE) {
                                conversationInfo.setMsg_type(ChatUserActivity.CHAT_TYPE.PRIVATE.name());
                                // In a private chat, the extra string is used only when the
                                // logged-in user sent the latest message and the extra contains
                                // ';'. Otherwise the message's user info supplies the name and
                                // avatar.
                                if (loginUserId.equals(conversation.getSenderUserId()) && !TextUtils.isEmpty(textMessage.getExtra())
                                        && textMessage.getExtra().contains(";")) {
                                    String extraUserInfo[] = textMessage.getExtra().split(";");
                                    if (extraUserInfo != null && extraUserInfo.length >= 2) {
                                        conversationInfo.setName(extraUserInfo[0]);
                                        conversationInfo.setAvatar(extraUserInfo[1]);
                                    }
                                } else {
                                    // When getUserInfo returns null, name and avatar stay null,
                                    // but the row is still kept because msg_type was already set.
                                    UserInfo userInfo = textMessage.getUserInfo();
                                    if (userInfo != null) {
                                        conversationInfo.setName(userInfo.getName());
                                        conversationInfo.setAvatar(userInfo.getPortraitUri().toString());
                                    }
                                }
                            }
                        } else if (messageContent instanceof io.rong.message.VoiceMessage) {
                            io.rong.message.VoiceMessage voiceMessage = (io.rong.message.VoiceMessage) messageContent;
                            if (conversation.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.GROUP) {
                                conversationInfo.setMsg_type(ChatUserActivity.CHAT_TYPE.GROUP.name());
                                if (!TextUtils.isEmpty(voiceMessage.getExtra()) && voiceMessage.getExtra().contains(";")) {
                                    String extraUserInfo[] = voiceMessage.getExtra().split(";");
                                    if (extraUserInfo != null && extraUserInfo.length >= 2) {
                                        conversationInfo.setName(extraUserInfo[0]);
                                        conversationInfo.setAvatar(extraUserInfo[1]);
                                    }
                                }
                            } else if (conversation.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.PRIVATE) {
                                conversationInfo.setMsg_type(ChatUserActivity.CHAT_TYPE.PRIVATE.name());
                                if (loginUserId.equals(conversation.getSenderUserId()) && !TextUtils.isEmpty(voiceMessage.getExtra())
                                        && voiceMessage.getExtra().contains(";")) {
                                    String extraUserInfo[] = voiceMessage.getExtra().split(";");
                                    if (extraUserInfo != null && extraUserInfo.length >= 2) {
                                        conversationInfo.setName(extraUserInfo[0]);
                                        conversationInfo.setAvatar(extraUserInfo[1]);
                                    }
                                } else {
                                    UserInfo userInfo = voiceMessage.getUserInfo();
                                    if (userInfo != null) {
                                        conversationInfo.setName(userInfo.getName());
                                        conversationInfo.setAvatar(userInfo.getPortraitUri().toString());
                                    }
                                }
                            }
                        } else if (messageContent instanceof ImageMessage) {
                            ImageMessage imageMessage = (ImageMessage) messageContent;
                            if (conversation.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.GROUP) {
                                conversationInfo.setMsg_type(ChatUserActivity.CHAT_TYPE.GROUP.name());
                                if (!TextUtils.isEmpty(imageMessage.getExtra()) && imageMessage.getExtra().contains(";")) {
                                    String extraUserInfo[] = imageMessage.getExtra().split(";");
                                    if (extraUserInfo != null && extraUserInfo.length >= 2) {
                                        conversationInfo.setName(extraUserInfo[0]);
                                        conversationInfo.setAvatar(extraUserInfo[1]);
                                    }
                                }
                            } else if (conversation.getConversationType() == io.rong.imlib.model.Conversation.ConversationType.PRIVATE) {
                                conversationInfo.setMsg_type(ChatUserActivity.CHAT_TYPE.PRIVATE.name());
                                if (loginUserId.equals(conversation.getSenderUserId()) && !TextUtils.isEmpty(imageMessage.getExtra())
                                        && imageMessage.getExtra().contains(";")) {
                                    String extraUserInfo[] = imageMessage.getExtra().split(";");
                                    if (extraUserInfo != null && extraUserInfo.length >= 2) {
                                        conversationInfo.setName(extraUserInfo[0]);
                                        conversationInfo.setAvatar(extraUserInfo[1]);
                                    }
                                } else {
                                    UserInfo userInfo = imageMessage.getUserInfo();
                                    if (userInfo != null) {
                                        conversationInfo.setName(userInfo.getName());
                                        conversationInfo.setAvatar(userInfo.getPortraitUri().toString());
                                    }
                                }
                            }
                        }
                    }

                    // msg_type is set only in the group and private branches of the three handled
                    // message types, so this keeps exactly those rows.
                    if (!TextUtils.isEmpty(conversationInfo.getMsg_type())) {
                        mMsgList.add(conversationInfo);
                    }
                }
            }
        }
    }
}
