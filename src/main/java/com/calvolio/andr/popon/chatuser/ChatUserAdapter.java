/*
 * Shows a conversation's messages as list rows, drawing received messages as left bubbles and sent
 * ones as right bubbles, with a text, voice or image body chosen by the content's type. getView
 * reads one Message, fills a ViewHolder cached on the row view per direction, and wires
 * long-press, resend, avatar and picture taps to an OnCustomListener. Voice playback state lives
 * in playingPosition and autoPlaying, which getView, PlayOnClickListener's handler and the
 * MediaUtil callbacks all read and write; when one clip finishes, later rows are scanned for the
 * next unheard received voice clip, which then plays on its own. The public mTaskMap holds the
 * upload progress views of sent images that are still sending, keyed by message id.
 * releaseResource frees the player, animation and bitmaps.
 */
package com.calvolio.andr.popon.chatuser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.RoundAngleImageView;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.settingfeedback.FeedbackActivity;
import com.calvolio.andr.utils.AsyncLoadMutilImgProgress;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.SmileFaceUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * BaseAdapter whose rows come in two inflated layouts, left and right, chosen per message by its
 * direction rather than through getViewTypeCount.
 */
public class ChatUserAdapter extends BaseAdapter {
    private static final String TAG = ChatUserAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Stored by reference, so the caller's list is what getView indexes; changes to it show after
     * refresh().
     */
    private List<Message> mList;
    /**
     * Compared with ChatUserActivity.CHAT_TYPE.KEFU.name() to pick the fixed avatar and the
     * leave-a-message tap on received rows.
     */
    private String mChatType;
    private LayoutInflater mInflater;
    private SmileFaceUtils mSmileFaceUtils;
    /**
     * Logged-in user's avatar, loaded once in the constructor; after releaseResource recycles it,
     * sent rows fall back to loading the avatar from the user info.
     */
    private Bitmap mAvatarBitmap = null;
    /**
     * Placeholder for image rows, decoded lazily by initialNoPic and shared by all rows.
     */
    private Bitmap mDefaultPic = null;
    private AsyncLoadMutilImgProgress mLoadFileHandler;
    /**
     * Message id as a string, mapped to the progress bar and percent label of a sent image that is
     * still SENDING; entries are added and removed in getView as the send status changes.
     */
    public LinkedHashMap<String, ViewHolderTmp> mTaskMap = new LinkedHashMap<>();
    private OnCustomListener mCustomListener;
    /**
     * Row index of the voice clip that owns the player, or -1 when none does.
     */
    private int playingPosition = -1;
    /**
     * With playingPosition set, true means that row's clip is claimed but not sounding: paused by
     * a second tap, or queued by auto-play and about to start. getView animates the icon only when
     * this is false.
     */
    private boolean autoPlaying = false;
    /**
     * Local path of the clip most recently handed to the player by the handler.
     */
    private String sdVideoUrl;
    private MediaUtil mediaUtil;
    /**
     * Animation last started in getView; kept so releaseResource can stop it.
     */
    private AnimationDrawable mAnimationDrawable;

    public ChatUserAdapter(Context context, List<Message> list, String chatType) {
        this.mContext = context;
        this.mList = list;
        this.mChatType = chatType;
        this.mSmileFaceUtils = new SmileFaceUtils();
        this.mInflater = LayoutInflater.from(context);
        // Read before any row is drawn so sent rows can show the avatar without a load per row.
        mAvatarBitmap = CommonUtil.getLoginUserHead(WDApp.getInstance().getLoginUserId2());
        if (mLoadFileHandler == null) {
            mLoadFileHandler = new AsyncLoadMutilImgProgress();
        }

        // new一个音频播放管理工具类
        initialMediaUtil();
    }

    /**
     * Takes effect on the next getView pass, for example after refresh().
     */
    public void setChatType(String chatType) {
        this.mChatType = chatType;
    }

    public void setCustomListener(OnCustomListener listener) {
        this.mCustomListener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list draws no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids shift when messages are inserted above a row.
        return position;
    }

    /**
     * Builds one row in three passes: it decodes the content into locals (type, text, translation,
     * paths, sender), then shows the matching body, then sets the send status, avatar and
     * listeners. Every visibility and listener is reset on each call because the row view may be
     * recycled from another message of the same direction.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        final Message chatlist = mList.get(position);

        int messageId = chatlist.getMessageId();
        long sentTime = chatlist.getSentTime();

        // 是否为接收的消息（显示在左侧）
        boolean isReceived = chatlist.getMessageDirection() == Message.MessageDirection.RECEIVE;

        // 赋值viewHolder
        if (null == convertView || null == convertView.getTag(R.id.id_holder + (isReceived ? 0 : 1))) {
            // Reached when there is no recycled view or it was built for the other direction: the
            // holder is tagged under R.id.id_holder plus 0 for received and plus 1 for sent, so a
            // left row never finds a holder under the right key and is inflated again.
            if (isReceived) {
                view = mInflater.inflate(R.layout.chat_listitem_left, null);
            } else {
                view = mInflater.inflate(R.layout.chat_listitem_right, parent, false);
            }
            holder = buildHolder(view, isReceived);
            view.setTag(R.id.id_holder + (isReceived ? 0 : 1), holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag(R.id.id_holder + (isReceived ? 0 : 1));
        }

        // Leaving the text view neither clickable nor long-clickable lets presses fall through to
        // llTextMsg, which gets the listeners below.
        holder.tvChatMsgContent.setLongClickable(false);
        holder.tvChatMsgContent.setClickable(false);

        // 显示用户的头像pp和消息背景
        if (isReceived) {
            // buildHolder looks up only the current direction's container, so the field for the
            // other side is null here.
            holder.relaChatItemPP.setVisibility(View.VISIBLE);
        } else {
            holder.flChatItemPP.setVisibility(View.VISIBLE);
        }

        holder.llSimpleinfoTip.setVisibility(View.GONE);

        // 1 means text (also used for information notices and any unknown content), 2 voice, 3
        // image. Unknown content keeps 1 with empty text, so it draws an empty text bubble with no
        // sender.
        int msgType = 1;
        MessageContent messageContent = chatlist.getContent();
        // Runs before the content branch because it only needs the send times of this row and the
        // one above.
        showTimeOrInfoMessageTip(position, sentTime, holder);

        String iconPath = "";
        UserInfo userInfo;
        String text = "";
        String trans = "";
        String extra = "";
        String uri = "";
        String imgPath = "";
        if (messageContent instanceof TextMessage) {
            msgType = 1;
            TextMessage textMessage = (TextMessage) messageContent;
            userInfo = textMessage.getUserInfo();
            text = textMessage.getContent();
            // Only received text carries a translation, read from the JSON extra as
            // MsgExtraInfo.trans; malformed JSON leaves trans empty, so no translation line is
            // drawn.
            if (isReceived && !TextUtils.isEmpty(textMessage.getExtra())) {
                try {
                    MsgExtraInfo extraInfo = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);
                    if (extraInfo != null) {
                        trans = extraInfo.getTrans();
                    }
                } catch (Exception e) {
                    trans = "";
                }
            }
        } else if (messageContent instanceof VoiceMessage) {
            msgType = 2;
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            userInfo = voiceMessage.getUserInfo();
            // Local file path of the clip, empty when the message has no URI; it goes only to the
            // long-press callback, since playback reads the path again on a worker thread.
            uri = voiceMessage.getUri() != null ? voiceMessage.getUri().getPath() : "";
            setVoiceTimeAndWidth(holder, voiceMessage.getDuration(), !isReceived);

            if (isReceived) {
                // Unread dot for received clips not yet listened to; PlayOnClickListener marks
                // them listened, and the next redraw hides it.
                if (!chatlist.getReceivedStatus().isListened()) {
                    holder.ivVoiceUnread.setVisibility(View.VISIBLE);
                } else {
                    holder.ivVoiceUnread.setVisibility(View.GONE);
                }
            } else {
                holder.ivVoiceUnread.setVisibility(View.GONE);
            }
        } else if (messageContent instanceof ImageMessage) {
            msgType = 3;
            ImageMessage imageMessage = (ImageMessage) messageContent;
            userInfo = imageMessage.getUserInfo();
            // The local thumbnail path is drawn in the row, while the remote URI string is what a
            // tap hands to onClickPicture.
            imgPath = imageMessage.getThumUri() != null ? imageMessage.getThumUri().getPath() : "";
            iconPath = imageMessage.getRemoteUri() != null ? String.valueOf(imageMessage.getRemoteUri()) : "";
        } else if (messageContent instanceof InformationNotificationMessage) {
            msgType = 1;
            InformationNotificationMessage infoMessage = (InformationNotificationMessage) messageContent;
            userInfo = null;
            text = infoMessage.getMessage();
            // A non-empty extra on a notice appends the leave-a-message prompt below and, in KEFU
            // chats, makes the row open FeedbackActivity.
            extra = infoMessage.getExtra();
        } else {
            userInfo = null;
        }

        if (msgType == 1) {// 文本聊天
            holder.llTextMsg.setVisibility(View.VISIBLE);
            holder.relaImgMsg.setVisibility(View.GONE);
            holder.relaVoiceMsg.setVisibility(View.GONE);
            // Turns emoticon codes in the text into image spans.
            CharSequence sequence = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), text, 0);
            if (!TextUtils.isEmpty(extra)) {
                final boolean isChinese = "Chinese".equalsIgnoreCase(WDApp.getInstance().getUserInfo2().getNativeLanguage());
                final String msgTxt = isChinese ? "点击此处留言" : "Click to leave a message.";
                // The prompt is appended in the accent colour through an HTML font tag; its
                // wording follows whether the user's native language is Chinese.
                Spanned spanned = Html.fromHtml(sequence + "<font color='#00bcd3'>" + msgTxt + "</font>");
                holder.tvChatMsgContent.setText(spanned);
            } else {
                holder.tvChatMsgContent.setText(sequence);
            }

            // Divider and translation show only together and only when a translation was parsed.
            if (TextUtils.isEmpty(trans)) {
                holder.tvChatMsgLine.setVisibility(View.GONE);
                holder.tvChatMsgTrans.setVisibility(View.GONE);
            } else {
                holder.tvChatMsgTrans.setText(trans);
                holder.tvChatMsgLine.setVisibility(View.VISIBLE);
                holder.tvChatMsgTrans.setVisibility(View.VISIBLE);
            }
        } else if (msgType == 2) {// 音频聊天
            holder.llTextMsg.setVisibility(View.GONE);
            holder.relaImgMsg.setVisibility(View.GONE);
            holder.relaVoiceMsg.setVisibility(View.VISIBLE);

            // 存放position
            if (isReceived) {
                // PlayOnClickListener plays only while this tag still equals its own position, so
                // a tap on a container bound to another row does nothing.
                holder.relaVoiceMsgContent.setTag(Integer.valueOf(position));
            } else {
                holder.flVoiceMsgContent.setTag(Integer.valueOf(position));
            }
            // 点击监听
            if (playingPosition == position) {
                if (!autoPlaying) {
                    if (isReceived) {
                        holder.ivVoice.setImageResource(R.drawable.voice_play_left);
                    } else {
                        holder.ivVoice.setImageResource(R.drawable.voice_play_right);
                    }
                    // The voice_play drawables must be animation lists for this cast to hold.
                    mAnimationDrawable = (AnimationDrawable) holder.ivVoice.getDrawable();
                    mAnimationDrawable.start();
                } else {
                    if (isReceived) {
                        holder.ivVoice.setImageResource(R.drawable.voice_left_play3);
                    } else {
                        holder.ivVoice.setImageResource(R.drawable.voice_right_play3);
                    }
                }
            } else {
                if (isReceived) {
                    holder.ivVoice.setImageResource(R.drawable.voice_left_play3);
                } else {
                    holder.ivVoice.setImageResource(R.drawable.voice_right_play3);
                }
            }
            // 设置点击监听
            if (isReceived) {
                holder.relaVoiceMsg.setOnClickListener(new PlayOnClickListener(
                        holder.relaVoiceMsgContent, holder.flVoiceMsgContent, position, chatlist, !isReceived));
            } else {
                holder.relaVoiceMsg.setOnClickListener(new PlayOnClickListener(
                        holder.relaVoiceMsgContent, holder.flVoiceMsgContent, position, chatlist, !isReceived));
            }
        } else if (msgType == 3) {// 图片聊天
            holder.llTextMsg.setVisibility(View.GONE);
            holder.relaImgMsg.setVisibility(View.VISIBLE);
            holder.relaVoiceMsg.setVisibility(View.GONE);
            // Decoded on the first image row only, then reused.
            if (mDefaultPic == null) {
                initialNoPic();
            }
            if (mDefaultPic != null) {
                holder.rivSendImg.setImageBitmap(mDefaultPic);
            }
            holder.pbUploadPic.setVisibility(View.GONE);
            holder.tvUploadPic.setVisibility(View.GONE);

            // 更新图片
            CommonUtil.getPicFromSDCard(mContext, imgPath, holder.rivSendImg, R.drawable.default_empty);
            // 设置点击图片
            final String finalUri = iconPath;
            // Tapping hands the remote image URI to the listener, which is empty when the message
            // had none.
            holder.flSendImg.setOnClickListener(v -> mCustomListener.onClickPicture(finalUri));
        }

        // Effectively final copies so the lambdas below can capture this row's values.
        int finalMessageId = messageId;
        String finalText = text;
        String finalTrans = trans;
        // True for messages the local user sent. It is passed to the listener as isSent.
        boolean finalIsSent = !isReceived;
        ViewHolder finalHolder = holder;
        int finalMsgType = msgType;
        String finalUri1 = uri;
        String finalImgPath = imgPath;
        if (msgType == 1) {// 文本聊天
            // 设置长按事件监听
            holder.llTextMsg.setOnLongClickListener((View v) -> {
                mCustomListener.onLongClickListener(v, position, finalMessageId, finalText, finalTrans,
                        finalIsSent, finalHolder.ivLoadimg, finalMsgType, finalUri1, mediaUtil.ismIsSpeaker());
                return false;
            });

            // 留言处理
            if (isReceived && ChatUserActivity.CHAT_TYPE.KEFU.name().equals(mChatType)
                    && !TextUtils.isEmpty(extra)) {
                // Only received rows in a KEFU chat whose notice carried an extra open the
                // feedback screen; all other text rows clear the click listener, because a
                // recycled view may still hold one.
                holder.llTextMsg.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, FeedbackActivity.class);
                    mContext.startActivity(intent);
                });
            } else {
                holder.llTextMsg.setOnClickListener(null);
            }
        } else if (msgType == 2) {// 音频聊天
            // 设置长按事件监听
            holder.relaVoiceMsg.setOnLongClickListener((View v) -> {
                mCustomListener.onLongClickListener(v, position, finalMessageId, finalText, finalTrans,
                        finalIsSent, finalHolder.ivLoadimg, finalMsgType, finalUri1, mediaUtil.ismIsSpeaker());
                return false;
            });
        } else if (msgType == 3) {// 图片聊天
            // 设置长按事件监听
            holder.flSendImg.setOnLongClickListener((View v) -> {
                // Image rows pass the thumbnail path as the uri argument, voice rows pass the clip
                // path and text rows an empty string.
                mCustomListener.onLongClickListener(v, position, finalMessageId, finalText, finalTrans,
                        finalIsSent, finalHolder.ivLoadimg, finalMsgType, finalImgPath, mediaUtil.ismIsSpeaker());
                return false;
            });
        }

        // 隐藏时加载动画和上传失败图标
        if (!isReceived) {
            // Only sent rows show send state: a spinner or percentage while SENDING, the failure
            // icon on FAILED, and nothing once sent.
            Message.SentStatus status = chatlist.getSentStatus();
            if (status == Message.SentStatus.SENDING) {
                if (msgType != 3) {// 如果不是图片消息，显示loading
                    holder.pbSendBar.setVisibility(View.VISIBLE);
                    holder.ivDefeat.setVisibility(View.GONE);
                } else if (msgType == 3) {// 如果是图片消息，显示百分比
                    holder.pbSendBar.setVisibility(View.GONE);
                    holder.ivDefeat.setVisibility(View.GONE);
                    // The first bind of a SENDING image registers its progress views under the
                    // message id and starts them at 0%; later binds of that id keep the entry
                    // already in the map.
                    ViewHolderTmp tmp = new ViewHolderTmp();
                    tmp.progress = holder.pbUploadPic;
                    tmp.txtView = holder.tvUploadPic;
                    if (!mTaskMap.containsKey(String.valueOf(finalMessageId))) {
                        mTaskMap.put(String.valueOf(finalMessageId), tmp);
                        holder.tvUploadPic.setText("0%");
                        holder.pbUploadPic.setVisibility(View.VISIBLE);
                        holder.tvUploadPic.setVisibility(View.VISIBLE);
                    }
                }
            } else if (status == Message.SentStatus.FAILED) {
                holder.pbSendBar.setVisibility(View.GONE);
                holder.ivDefeat.setVisibility(View.VISIBLE);
                if (msgType == 3) {
                    // Failed or finished uploads drop their entry, so a resend can register fresh
                    // progress views.
                    if (mTaskMap.containsKey(String.valueOf(finalMessageId))) {
                        mTaskMap.remove(String.valueOf(finalMessageId));
                    }
                }
            } else {
                holder.pbSendBar.setVisibility(View.GONE);
                holder.ivDefeat.setVisibility(View.GONE);
                if (msgType == 3) {
                    if (mTaskMap.containsKey(String.valueOf(finalMessageId))) {
                        mTaskMap.remove(String.valueOf(finalMessageId));
                    }
                }
            }

            // Set on every sent row, but the icon is visible only for FAILED messages, so resend
            // can be reached only from those.
            holder.ivDefeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomListener.onReSendMsg(chatlist);
                }
            });
        } else {
            holder.pbSendBar.setVisibility(View.GONE);
            holder.ivDefeat.setVisibility(View.GONE);
        }

        // 显示头像
        if (isReceived) {// 如果是其它用户发的消息，需要从服务器/融云提供方获取信息
            holder.civChatItemAvatar.setTag(Integer.valueOf(position));

            // KEFU chats always show the app icon and attach no avatar tap for the other side.
            if (ChatUserActivity.CHAT_TYPE.KEFU.name().equals(mChatType)) {
                holder.civChatItemAvatar.setImageResource(R.drawable.ic_popon);
            } else {
                // A missing sender or portrait still calls getUPic with null, so the recycled view
                // gets a fresh image rather than the previous row's avatar.
                if (userInfo != null && userInfo.getPortraitUri() != null) {
                    CommonUtil.getUPic(mContext, userInfo.getPortraitUri().toString(), holder.civChatItemAvatar);
                } else {
                    CommonUtil.getUPic(mContext, null, holder.civChatItemAvatar);
                }

                final UserInfo msgUserInfo = userInfo;
                holder.civChatItemAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback stops before leaving the chat for a profile screen.
                        stopPlaying();

                        // 跳转好友资料详情
                        if (msgUserInfo != null) {
                            // User id "110" opens FriendAliceActivity, any other id opens
                            // FriendActivity; a row with no sender does nothing on tap.
                            if (TextUtils.equals("110", msgUserInfo.getUserId())) {
                                FriendAliceActivity.startFriendAliceActivity(mContext, msgUserInfo.getUserId());
                            } else {
                                FriendActivity.startFriendActivity(mContext, msgUserInfo.getUserId());
                            }
                        }
                    }
                });
            }
        } else {// 如果是本人发的消息，需要显示本人保存的头像
            // Uses the cached avatar until releaseResource recycles it, then loads the avatar from
            // the user info instead.
            if (mAvatarBitmap != null) {
                holder.civChatItemAvatar.setImageBitmap(mAvatarBitmap);
            } else {
                CommonUtil.getUPic(mContext, WDApp.getInstance().getUserInfo2().avatar, holder.civChatItemAvatar);
            }

            holder.civChatItemAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlaying();

                    // 跳转个人资料详情
                    ProfileActivity.startProfileActivity(mContext);
                }
            });
        }

        return view;
    }

    /**
     * Decodes default_empty once with inSampleSize 5; BitmapFactory rounds a sample size down to a
     * power of two, so it uses 4, and a 400×400 image becomes 100×100. The stream is closed and
     * any close error is ignored.
     */
    private void initialNoPic() {
        if (mDefaultPic == null) {
            InputStream is = mContext.getResources().openRawResource(getResourceID(
                    R.drawable.default_empty));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 5;
            mDefaultPic = BitmapFactory.decodeStream(is, null, options);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns its argument unchanged; the annotation only has the value checked as a drawable id.
     */
    private int getResourceID(@DrawableRes int resID) {
        return resID;
    }

    /**
     * 时间显示
     */
    private void showTimeOrInfoMessageTip(int position, long sendTime, ViewHolder holder) {
        long prevSendTime;
        if (position > 0 && mList.get(position - 1) != null) {
            prevSendTime = mList.get(position - 1).getSentTime();
        } else {
            prevSendTime = -1;
        }

        String showTime = null;
        if (position <= 0 || prevSendTime == -1) {
            showTime = DateFormatUtils.getChatTime(mContext, sendTime);
            holder.tvChatItemTime.setText(showTime);
            holder.tvChatItemTime.setVisibility(View.VISIBLE);
        } else {
            if (DateFormatUtils.isShowMin5(prevSendTime, sendTime)) {
                showTime = DateFormatUtils.getChatTime(mContext.getApplicationContext(), sendTime);
                holder.tvChatItemTime.setText(showTime);
                holder.tvChatItemTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvChatItemTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds all views in a freshly inflated row; the direction-specific containers are set only
     * for that direction, and the rest stay null. Both layouts must hold every shared id, or the
     * field is null and getView fails on it.
     */
    private ViewHolder buildHolder(View view, boolean isReceived) {
        ViewHolder holder = new ViewHolder();
        if (isReceived) {
            holder.relaChatItemPP = (RelativeLayout) view.findViewById(R.id.rela_chat_item_pp);
            holder.relaVoiceMsgContent = (RelativeLayout) view.findViewById(R.id.rela_voice_msg_content);
        } else {
            holder.flChatItemPP = (FrameLayout) view.findViewById(R.id.fl_chat_item_pp);
            holder.flVoiceMsgContent = (FrameLayout) view.findViewById(R.id.fl_voice_msg_content);
        }
        holder.llSimpleinfoTip = (LinearLayout) view.findViewById(R.id.ll_simpleinfo_tip);
        holder.tvSimpleinfoTip = (TextView) view.findViewById(R.id.tv_simpleinfo_tip);
        holder.tvChatItemTime = (TextView) view.findViewById(R.id.tv_chat_item_time);
        holder.civChatItemAvatar = (CircleImageView) view.findViewById(R.id.civ_chat_item_pic);
        holder.ivLoadimg = (ImageView) view.findViewById(R.id.iv_loadimg);
        holder.llTextMsg = (LinearLayout) view.findViewById(R.id.ll_text_msg);
        holder.tvChatMsgContent = (TextView) view.findViewById(R.id.tv_chat_msg_content);
        holder.tvChatMsgLine = (TextView) view.findViewById(R.id.tv_chat_msg_line);
        holder.tvChatMsgTrans = (TextView) view.findViewById(R.id.tv_chat_msg_trans);
        holder.pbSendBar = (ProgressBar) view.findViewById(R.id.pb_send_bar);
        holder.ivDefeat = (ImageView) view.findViewById(R.id.iv_defeat);
        holder.relaImgMsg = (RelativeLayout) view.findViewById(R.id.rela_img_msg);
        holder.flSendImg = (FrameLayout) view.findViewById(R.id.fl_send_img);
        holder.rivSendImg = (RoundAngleImageView) view.findViewById(R.id.riv_send_img);
        holder.pbUploadPic = (ProgressBar) view.findViewById(R.id.pb_upload_pic);
        holder.tvUploadPic = (TextView) view.findViewById(R.id.tv_upload_pic);
        holder.relaVoiceMsg = (RelativeLayout) view.findViewById(R.id.rela_voice_msg);
        holder.ivVoice = (ImageView) view.findViewById(R.id.iv_voice);
        holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_voice_time);
        holder.ivVoiceUnread = (ImageView) view.findViewById(R.id.iv_voice_unread);
        return holder;
    }

    /**
     * Stops the player and the animation and recycles both cached bitmaps. Later binds still work,
     * because the placeholder is decoded again and the avatar falls back to getUPic.
     */
    public void releaseResource() {
        if (mediaUtil != null) {
            mediaUtil.release();
        }

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        if (mAvatarBitmap != null && !mAvatarBitmap.isRecycled()) {
            mAvatarBitmap.recycle();
            mAvatarBitmap = null;
        }

        if (mDefaultPic != null && !mDefaultPic.isRecycled()) {
            mDefaultPic.recycle();
            mDefaultPic = null;
        }
        mLoadFileHandler.releaseBitmapCache();

        // Only a request to the runtime; collection may not happen at once.
        System.gc();
    }

    /**
     * Passes the mode to the player; the long-press callback reports it back through ismIsSpeaker.
     */
    public void setIsSpeaker(boolean isSpeaker) {
        if (mediaUtil != null) {
            mediaUtil.setmIsSpeaker(isSpeaker);
        }
    }

    /**
     * A player error stops playback and resets the player; a finished clip hands control to the
     * auto-play search.
     */
    private void initialMediaUtil() {
        mediaUtil = new MediaUtil();
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlaying(); // 停止动画
                mediaUtil.reset();
                return false;
            }
        });

        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playNextComeUnListenAudio();
            }
        });
    }

    /**
     * Ends any playback: it tells the listener the speaker state is off, clears the main-play
     * flag, stops the player if it is running, releases the position and redraws so every voice
     * icon goes static.
     */
    public void stopPlaying() {
        if (mCustomListener != null) {
            mCustomListener.onChangeSpeaker(false, mediaUtil != null && mediaUtil.ismIsSpeaker());
        }

        AppConfigsInfo.getInstance().setMainPlay(false);

        if (mediaUtil != null && mediaUtil.isPlaying()) {
            mediaUtil.stops();
        }

        playingPosition = -1; // 没有语音在播放
        autoPlaying = false;
        notifyDataSetChanged();
    }

    /**
     * One row's view references; fields that belong only to the other direction stay null.
     */
    private class ViewHolder {
        FrameLayout flChatItemPP;
        RelativeLayout relaChatItemPP;

        LinearLayout llSimpleinfoTip;// 需简短的信息提醒显示
        TextView tvSimpleinfoTip;// 需简短的信息提醒文字显示
        TextView tvChatItemTime;
        CircleImageView civChatItemAvatar; // 用户头像
        ImageView ivLoadimg;

        LinearLayout llTextMsg;
        TextView tvChatMsgContent;// 文本消息内容
        TextView tvChatMsgLine;// 中间分割线
        TextView tvChatMsgTrans;// 翻译后的消息内容

        ProgressBar pbSendBar;
        ImageView ivDefeat;

        RelativeLayout relaImgMsg;
        FrameLayout flSendImg;
        ImageView rivSendImg;
        ProgressBar pbUploadPic;
        TextView tvUploadPic;

        RelativeLayout relaVoiceMsg;
        ImageView ivVoice;
        TextView tvVoiceTime;
        ImageView ivVoiceUnread;
        RelativeLayout relaVoiceMsgContent;
        FrameLayout flVoiceMsgContent;
    }

    /**
     * Progress bar and percent label of one uploading image, as stored in mTaskMap.
     */
    public class ViewHolderTmp {
        public ProgressBar progress;
        public TextView txtView;
    }

    /**
     * getView's tap lambdas call this directly, so it must be set before rows are shown and
     * tapped.
     */
    public interface OnCustomListener {

        void onReSendMsg(Message message);

        /**
         * isSent is true for the local user's messages; uri is the clip path, the thumbnail path
         * or empty, by message type; isSpeaker is the player's current mode.
         */
        void onLongClickListener(View view, int position, int messageId, String contentText, String trans, boolean isSent, ImageView loadImg, int msgType, String uri, boolean isSpeaker);

        void onClickPicture(String uri);

        /**
         * isChange is true when a tap is about to start playback and false when playback stops or
         * a tap is ignored.
         */
        void onChangeSpeaker(boolean isChange, boolean isSpeaker);
    }

    /**
     * 语音播放/暂停的点击监听
     */
    class PlayOnClickListener implements View.OnClickListener {

        /**
         * Both are null for instances made by auto-play, which only call startPlay and never
         * receive clicks.
         */
        private RelativeLayout playBtnLeft;
        private FrameLayout playBtnRight;
        private int position;
        private Message info;
        /**
         * Message id, or -1 when the message is null or its id is not positive.
         */
        private int id;

        /**
         * A new handler is made for each startPlay; the worker thread reports back through it.
         */
        Handler handler;

        public PlayOnClickListener(RelativeLayout playBtnLeft, FrameLayout playBtnRight,
                                   int position, Message info, boolean isSend) {
            super();
            this.playBtnLeft = playBtnLeft;
            this.playBtnRight = playBtnRight;
            this.position = position;
            this.info = info;

            if (info != null && info.getMessageId() > 0) {
                this.id = info.getMessageId();
            } else {
                this.id = -1;
            }
        }

        /**
         * Plays when the tapped row's own container (left for received, right for sent) still
         * carries this position; the speaker is switched first and the new mode is reported. Any
         * other tap reports the speaker as off.
         */
        @Override
        public void onClick(View view) {
            if (playBtnLeft != null && playBtnLeft.getTag().equals(position)) {
                if (mediaUtil != null) {
                    mediaUtil.setSpeaker();
                    if (mCustomListener != null) {
                        mCustomListener.onChangeSpeaker(true, mediaUtil.ismIsSpeaker());
                    }
                }
                startPlay();
            } else if (playBtnRight != null && playBtnRight.getTag().equals(position)) {
                if (mediaUtil != null) {
                    mediaUtil.setSpeaker();
                    if (mCustomListener != null) {
                        mCustomListener.onChangeSpeaker(true, mediaUtil.ismIsSpeaker());
                    }
                }
                startPlay();
            } else {
                if (mCustomListener != null && mediaUtil != null) {
                    mCustomListener.onChangeSpeaker(false, mediaUtil.ismIsSpeaker());
                }
            }
        }

        /**
         * 开始播放
         */
        public void startPlay() {
            // 专门操作UI或者view的动画，和更新UI界面
            handler = new Handler() {

                // The handler is created without a Looper, so it binds to the calling thread;
                // startPlay must run on a thread that has one, such as the main thread. what 100
                // clears the unread flag after it is saved, what 1 carries the clip path, and what
                // 0 (bad path or failure) falls to default and does nothing.
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 100:
                            updateVoiceReaded(position, id);
                            break;
                        case 1:
                            sdVideoUrl = (String) msg.obj;
                            // Chooses what to do with the clip: nothing playing, so it starts this
                            // one; another row playing, so it starts this one and takes over the
                            // position; same row and sounding, so it pauses; same row and paused
                            // or queued, so it starts again.
                            if (-1 != playingPosition) {
                                if (playingPosition == position) {// 点击的是同一条语音
                                    if (!autoPlaying) {
                                        try {
                                            if (mediaUtil.isPlaying()) { // 播放时暂停
                                                mediaUtil.stops();
                                                if (mCustomListener != null) {
                                                    mCustomListener.onChangeSpeaker(false, mediaUtil.ismIsSpeaker());
                                                }
                                            }
                                        } catch (IllegalStateException e) {
                                            playingPosition = -1;
                                            autoPlaying = false;
                                            notifyDataSetChanged();
                                        }
                                        // Marks this row as paused, so the next tap on it takes
                                        // the start branch.
                                        autoPlaying = true;
                                    } else {
                                        try {
                                            // 稍作停顿再播放
                                            try {
                                                Thread.sleep(50);
                                            } catch (InterruptedException e) {
                                            }
                                            // Resumes a paused clip, or starts one queued by
                                            // auto-play; any failure releases the position and
                                            // redraws.
                                            mediaUtil.startsWithFPath(sdVideoUrl);
                                        } catch (IllegalArgumentException e) {
                                            playingPosition = -1;
                                            autoPlaying = false;
                                            notifyDataSetChanged();
                                        } catch (SecurityException e) {
                                            playingPosition = -1;
                                            autoPlaying = false;
                                            notifyDataSetChanged();
                                        } catch (IllegalStateException e) {
                                            playingPosition = -1;
                                            autoPlaying = false;
                                            notifyDataSetChanged();
                                        } catch (IOException e) {
                                            playingPosition = -1;
                                            autoPlaying = false;
                                            notifyDataSetChanged();
                                        } catch (URISyntaxException e) {
                                            playingPosition = -1;
                                            autoPlaying = false;
                                            notifyDataSetChanged();
                                        }
                                        // Clears the flag so getView animates the icon for this
                                        // row.
                                        autoPlaying = false;
                                    }
                                } else {
                                    try {
                                        // 稍作停顿再播放
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                        }
                                        mediaUtil.startsWithFPath(sdVideoUrl);
                                        autoPlaying = false;
                                        // The new row takes over the position only after the start
                                        // succeeds.
                                        playingPosition = position;
                                    } catch (IllegalArgumentException e) {
                                        playingPosition = -1;
                                        autoPlaying = false;
                                        notifyDataSetChanged();
                                    } catch (SecurityException e) {
                                        playingPosition = -1;
                                        autoPlaying = false;
                                        notifyDataSetChanged();
                                    } catch (IllegalStateException e) {
                                        playingPosition = -1;
                                        autoPlaying = false;
                                        notifyDataSetChanged();
                                    } catch (IOException e) {
                                        playingPosition = -1;
                                        autoPlaying = false;
                                        notifyDataSetChanged();
                                    } catch (URISyntaxException e) {
                                        playingPosition = -1;
                                        autoPlaying = false;
                                        notifyDataSetChanged();
                                    }
                                }
                            } else {
                                try {
                                    // 稍作停顿再播放
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                    }
                                    mediaUtil.startsWithFPath(sdVideoUrl);
                                    playingPosition = position;
                                    autoPlaying = false;
                                } catch (IllegalArgumentException e) {
                                    playingPosition = -1;
                                    autoPlaying = false;
                                    notifyDataSetChanged();
                                } catch (SecurityException e) {
                                    playingPosition = -1;
                                    autoPlaying = false;
                                    notifyDataSetChanged();
                                } catch (IllegalStateException e) {
                                    playingPosition = -1;
                                    autoPlaying = false;
                                    notifyDataSetChanged();
                                } catch (IOException e) {
                                    playingPosition = -1;
                                    autoPlaying = false;
                                    notifyDataSetChanged();
                                } catch (URISyntaxException e) {
                                    playingPosition = -1;
                                    autoPlaying = false;
                                    notifyDataSetChanged();
                                }
                            }

                            // Redraws in every case so icons match the new state.
                            notifyDataSetChanged();
                            break;

                        default:
                            break;
                    }
                }
            };

            // 开启线程，播放音频的参数
            new Thread() {
                @Override
                public void run() {
                    // VoiceMessage(语音消息)
                    try {
                        // The cast and the URI access below throw for a message without voice
                        // content or URI; the catch turns that into what 0, which the handler
                        // ignores.
                        VoiceMessage voiceMessage = (VoiceMessage) info.getContent();

                        // An unheard received clip is marked listened on its status and saved
                        // through WDRCContext; only a successful save posts what 100, so the row's
                        // unread dot hides on the next redraw. A failed save is ignored.
                        if (info.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                            Message.ReceivedStatus receivedStatus = info.getReceivedStatus();
                            if (!receivedStatus.isListened()) {
                                receivedStatus.setListened();
                                WDRCContext.getInstance().setMessageReceivedStatus(info.getMessageId(), receivedStatus, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        handler.obtainMessage(100).sendToTarget();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {

                                    }
                                });
                            }
                        }

                        String sdPath = voiceMessage.getUri().getPath();
                        // An empty path posts what 0, so nothing plays and the play state stays as
                        // it was.
                        int msgWhat = TextUtils.isEmpty(sdPath) ? 0 : 1;
                        handler.obtainMessage(msgWhat, sdPath).sendToTarget();
                    } catch (Exception ex) {
                        handler.obtainMessage(0, null).sendToTarget();
                    }
                }
            }.start();

        }
    }

    /**
     * Writes the duration in seconds with two quote marks and sizes the bubble 104 dp plus one dp
     * per second, capped at 180 dp. Example: 12 seconds gives 116 dp; 60 seconds or more gives 180
     * dp. Received bubbles resize the left container and sent ones the right.
     */
    private void setVoiceTimeAndWidth(ViewHolder holder, int time, boolean isRight) {
        holder.tvVoiceTime.setText(time + "\'\'");
        ViewGroup.LayoutParams lp;
        int width;
        if (time >= 60) {
            width = DensityUtil.getInstance(mContext).dip2px(180);
        } else {
            int curWidth = 104 + time / 1;
            if (curWidth >= 180) {
                width = DensityUtil.getInstance(mContext).dip2px(180);
            } else {
                width = DensityUtil.getInstance(mContext).dip2px(curWidth);
            }
        }

        if (isRight) {
            lp = holder.flVoiceMsgContent.getLayoutParams();
            lp.width = width;
            holder.flVoiceMsgContent.setLayoutParams(lp);
        } else {
            lp = holder.relaVoiceMsgContent.getLayoutParams();
            lp.width = width;
            holder.relaVoiceMsgContent.setLayoutParams(lp);
        }
    }

    /**
     * Unlike stopPlaying it leaves playingPosition in place, so the search that follows can start
     * from the row after the finished clip.
     */
    private void stopPlayingWhenAutoPlayBefore() {
        AppConfigsInfo.getInstance().setMainPlay(false);
        if (mediaUtil != null && mediaUtil.isPlaying()) {
            mediaUtil.stops();
        }
        notifyDataSetChanged();
    }

    /**
     * Called when a clip completes. It stops everything if no row is playing or the finished row
     * is the last one; otherwise it scans later rows for the first received, unheard voice clip.
     * Example: playingPosition 4 in a list of 10 scans rows 5 to 9; if row 7 matches, it becomes
     * the position with autoPlaying true and starts. If the scan reaches row 9 without a match,
     * playback stops.
     */
    private void playNextComeUnListenAudio() {
        if (mList == null
                || mList.size() == 0
                || playingPosition == -1
                || playingPosition >= mList.size() - 1) {
            stopPlaying();
            return;
        }

        // 当前的音频播放完毕后判断是否存在还没有播放的语音消息
        // 若存在首个未播放语音（接收语音），则自动播放，
        // 否则停止播放
        stopPlayingWhenAutoPlayBefore(); // 停止当前播放

        int size = mList.size();
        for (int i = playingPosition + 1; i < size; i++) {
            final Message info = mList.get(i);
            if (info == null) {
                continue;
            }

            // 接收的语音消息，且未播放
            // 自动播放
            if (info.getMessageDirection() == Message.MessageDirection.RECEIVE
                    && info.getContent() instanceof VoiceMessage
                    && !info.getReceivedStatus().isListened()) {
                playingPosition = i;
                autoPlaying = true;
                // A listener with no buttons is made only to reuse startPlay; because autoPlaying
                // is already true for this position, the handler's same-row branch starts the
                // clip.
                new PlayOnClickListener(null, null, i, info, false).startPlay();
                notifyDataSetChanged();
                return; // 播放自动播放的语音消息后退出方法
            }

            // 如果是最后一条，置无语音播放
            if (i == size - 1) {
                stopPlaying();
            }
        }
    }

    /**
     * Marks the row's clip as listened in the in-memory list and redraws so its unread dot hides.
     * An empty list, a negative position or a null row leaves everything unchanged.
     */
    private void updateVoiceReaded(int position, long id) {
        // 判空处理
        if (mList == null || mList.size() == 0 || position < 0
                || mList.get(position) == null) {
            return;
        }

        Message info = mList.get(position);
        if (!info.getReceivedStatus().isListened()) {
            info.getReceivedStatus().setListened();
        }
        mList.set(position, info);
        notifyDataSetChanged();
    }

}
