/*
 * Renders a group chat as a ListView adapter. Each row is a Rong IM Message, inflated from a left
 * layout for received messages or a right layout for sent ones. Every body is hidden first, then
 * one of four is shown: text, voice, image, or a group-event tip or card. Voice playback is
 * coordinated through the shared fields ids (the row position being played, -1 for none) and
 * isPlayingAudio. PlayOnClickListener resolves the file path on a worker thread, marks received
 * clips as listened, and posts back to a Handler that starts or stops MediaUtil. When a clip
 * completes, playNextComeUnListenAudio moves to the next received, unlistened voice row. Gestures
 * are forwarded to OnCustomListener, and several handlers call it without a null check, so
 * setCustomListener should run before rows can be touched.
 */
package com.calvolio.andr.popon.tribe.function;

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
import com.calvolio.andr.entity.message.GroupMsgContentInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDTribeBeQuitMsg;
import com.calvolio.andr.external.rongcloud.WDTribeNewMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeNormalMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeOrgActCreateMsg;
import com.calvolio.andr.external.rongcloud.WDTribeOrgActStartMsg;
import com.calvolio.andr.external.rongcloud.WDTribeQuitMsg;
import com.calvolio.andr.external.rongcloud.WDTribeServiceMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeSetMemberAdminMsg;
import com.calvolio.andr.external.rongcloud.WDTribeSetMemberNormalMsg;
import com.calvolio.andr.external.rongcloud.WDTribeSetMemberProviderMsg;
import com.calvolio.andr.external.rongcloud.WDTribeTaskFinishMsg;
import com.calvolio.andr.external.rongcloud.WDTribeTaskStartMsg;
import com.calvolio.andr.external.rongcloud.WDTribeUpdateInfoMsg;
import com.calvolio.andr.external.rongcloud.WDTribeUpdateInvisibleMsg;
import com.calvolio.andr.external.rongcloud.WDTribeUpdateVisibleMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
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
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 聊天界面Adapter
 *
 */
public class GroupChatAdapter extends BaseAdapter {
    /**
     * Avatar of the logged-in user, loaded once in the constructor and shown on every sent row.
     * When it is null (not loaded, or recycled by releaseResource), sent rows fall back to loading
     * the avatar URL through CommonUtil.getUPic.
     */
    private Bitmap mAvatarBitmap = null;
    /**
     * Placeholder bitmap for image rows, decoded lazily by initialNoPic on the first image bind.
     * It is shown until CommonUtil.getPicFromSDCard sets the thumbnail. releaseResource recycles
     * it and sets it to null, so a later image bind decodes it again.
     */
    private Bitmap mDefaultPic = null;
    /**
     * file 消息进度处理
     */
    private AsyncLoadMutilImgProgress mLoadFileHandler;

    /**
     * 展示数据
     */
    private List<Message> mList;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 表情处理类
     */
    private SmileFaceUtils mSmileFaceUtils;
    /**
     * 填充器
     */
    private LayoutInflater mInflater;
    /**
     * Keyed by message id as a string; each value holds the progress bar and percent label of a
     * sent image that is still SENDING. An entry is added on the first bind in that state and
     * removed once the message is FAILED or in any other state. The map is public, so code outside
     * this class can reach these views by message id.
     */
    public LinkedHashMap<String, ViewHolderTmp> mTaskMap = new LinkedHashMap<>();

    /**
     * 动画效果
     */
    private AnimationDrawable mAnimationDrawable;

    /**
     * 发声类
     */
    private MediaUtil mediaUtil;

    /**
     * Position of the voice row that was last started, or -1 when nothing is playing. getView
     * compares it with each row's position to pick the animated or the static icon.
     * playNextComeUnListenAudio resumes its forward scan from this value.
     */
    private int ids = -1;
    /**
     * Read only together with ids. When ids matches a row, false makes getView start the play
     * animation and true shows the static icon. In the Handler, a tap on the row that owns ids
     * uses this flag to choose between stopping and restarting the clip.
     */
    private boolean isPlayingAudio = false;
    /**
     * Local path of the voice file most recently delivered to the Handler in startPlay, used as
     * the argument to MediaUtil.startsWithFPath.
     */
    private String sdVideoUrl;
    private OnCustomListener mCustomListener;
    /**
     * Compared with ChatUserActivity.CHAT_TYPE.KEFU.name() when binding received text rows. It can
     * be replaced through setChatType after construction.
     */
    private String mChatType;

    /**
     * Caches the child views of one inflated row. flChatItemPP and flVoiceMsgContent are looked up
     * only in right-hand (sent) rows, and relaChatItemPP and relaVoiceMsgContent only in left-hand
     * (received) rows, so the other side's fields stay null.
     */
    private class ViewHolder {
        FrameLayout flChatItemPP;
        RelativeLayout relaChatItemPP;
        TextView tvChatTips;
        TextView tvChatItemTime;
        CircleImageView civChatItemAvatar;
        ImageView ivLoadimg;

        /**
         * Text body: the message, a divider line and the translation taken from the message extra.
         */
        LinearLayout llTextMsg;
        TextView tvChatMsgContent;
        TextView tvChatMsgLine;
        TextView tvChatMsgTrans;

        /**
         * Sent-row status: a spinner while sending and a failure icon that triggers a resend when
         * tapped.
         */
        ProgressBar pbSendBar;
        ImageView ivDefeat;


        /**
         * Image body: the thumbnail, plus an upload progress bar and percent label for images that
         * are being sent.
         */
        RelativeLayout relaImgMsg;
        FrameLayout flSendImg;
        ImageView rivSendImg;
        ProgressBar pbUploadPic;
        TextView tvUploadPic;

        /**
         * Voice body: play icon, duration label and unread dot. The two content containers are per
         * side, and their width is set by setVoiceTimeAndWidth.
         */
        RelativeLayout relaVoiceMsg;
        ImageView ivVoice;
        TextView tvVoiceTime;
        ImageView ivVoiceUnread;
        RelativeLayout relaVoiceMsgContent;
        FrameLayout flVoiceMsgContent;

        /**
         * Card body for group events: title, image, description and a check button whose action
         * depends on the event type.
         */
        LinearLayout llOtherMsg;
        TextView tvOtherTitle;
        ImageView imgOtherAvatar;
        TextView tvOtherDesc;
        TextView tvOtherCheck;
    }

    /**
     * Holds the upload progress bar and percent label of one sending image; these are the values
     * stored in mTaskMap.
     */
    public class ViewHolderTmp {
        public ProgressBar progress;
        public TextView txtView;
    }

    /**
     * 构造函数
     */
    public GroupChatAdapter(Context context, List<Message> list, String chatType) {
        this.mContext = context;
        this.mList = list;
        this.mChatType = chatType;
        this.mSmileFaceUtils = new SmileFaceUtils();
        this.mInflater = LayoutInflater.from(context);
        // May yield null, in which case sent rows load the avatar from the user's avatar URL in
        // getView instead.
        mAvatarBitmap = CommonUtil.getLoginUserHead(WDApp.getInstance().getLoginUserId2());
        if (mLoadFileHandler == null) {
            mLoadFileHandler = new AsyncLoadMutilImgProgress();
        }
        initialMediaUtil();
    }

    /**
     * 设置声音外放或内放
     *
     * @param speaker
     */
    public void setIsSpeaker(boolean speaker) {
        if (mediaUtil != null) {
            this.mediaUtil.setmIsSpeaker(speaker);
        }
    }

    /**
     * Changes which chat type the KEFU check in getView compares against; the change takes effect
     * on the next bind.
     */
    public void setChatType(String mChatType) {
        this.mChatType = mChatType;
    }

    /**
     * 接口返回
     *
     */
    public interface OnCustomListener {
        void onLongClickListener(int position);

        /**
         * Called with the original Message when the failure icon on a sent row is tapped.
         */
        void onReSendMsg(Message msg);

        /**
         * index is the row position; loadImg is that row's ivLoadimg view. transContent is empty
         * when the message carries no translation.
         */
        void onLongClickByTextListener(int index, int messageID, String content, String transContent, boolean isMine, ImageView loadImg);

        /**
         * uri is the local path of the voice file, or empty when the message has no URI. isSpeaker
         * is MediaUtil's current speaker state.
         */
        void onLongClickByAudioListener(int messageID, String uri, boolean isSpeaker);

        /**
         * imgPath is the local thumbnail path, not the remote image.
         */
        void onLongClickByPicListener(int messageID, String imgPath);

        /**
         * Fired by the check button on organised-activity created and started cards, with the
         * orgActId parsed from the message.
         */
        void onClickOrgAct(int position, String orgActId);

        /**
         * Receives the remote image URI as a string, which is empty when the ImageMessage has no
         * remote URI.
         */
        void onClickPicture(String msgContents);

        /**
         * 是否变成听筒播放或扬声器播放
         *
         * @param isCustom
         * @param isSpeaker
         */
        void onChangeSpeaker(boolean isCustom, boolean isSpeaker);

        /**
         * Fired by task cards: the task-finish card passes its groupTaskId, and the task-start
         * card always passes an empty string.
         */
        void onClickTask(int position, String taskId);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows rather than failing.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when rows are inserted above.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // These stay empty unless the matching message type fills them; later checks use
        // TextUtils.isEmpty on them.
        String trans = "";
        String imgUrlLarge = "";
        String imgUrlSmall = "";
        ViewHolder viewHolder;
        final Message info = mList.get(position);
        final long time = info.getSentTime();
        final int messageId = info.getMessageId();
        // Any direction other than RECEIVE counts as sent, which selects the right-hand layout and
        // the sent-status handling.
        final boolean isMsgFromMe = info.getMessageDirection() != Message.MessageDirection.RECEIVE;
        // Holders are stored under two tag keys, R.id.tag_id for left rows and R.id.tag_id + 1 for
        // right rows. A recycled view inflated for the other direction has no tag under the needed
        // key, so a new view is inflated. For example, a right row reused for a received message
        // finds nothing at R.id.tag_id + 0 and inflates the left layout.
        if (convertView == null || convertView.getTag(R.id.tag_id + (isMsgFromMe ? 1 : 0)) == null) {
            convertView = isMsgFromMe ? mInflater.inflate(R.layout.item_chat_group_right, parent, false) : mInflater.inflate(R.layout.item_chat_group_left, null);
            viewHolder = buildHolder(convertView, isMsgFromMe);
            convertView.setTag(R.id.tag_id + (isMsgFromMe ? 1 : 0), viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.tag_id + (isMsgFromMe ? 1 : 0));
        }
        // Recycled rows may carry click state from an earlier bind, so the text view is reset
        // before any body is configured.
        viewHolder.tvChatMsgContent.setLongClickable(false);
        viewHolder.tvChatMsgContent.setClickable(false);

        if (isMsgFromMe) {
            viewHolder.flChatItemPP.setVisibility(View.VISIBLE);
        } else {
            viewHolder.relaChatItemPP.setVisibility(View.VISIBLE);
        }
        // 初始化所有要显示的布局均设成不显示
        viewHolder.tvChatTips.setVisibility(View.GONE);
        viewHolder.llTextMsg.setVisibility(View.GONE);
        viewHolder.relaImgMsg.setVisibility(View.GONE);
        viewHolder.relaVoiceMsg.setVisibility(View.GONE);
        viewHolder.llOtherMsg.setVisibility(View.GONE);
        viewHolder.civChatItemAvatar.setVisibility(View.GONE);
        MessageContent messageContent = info.getContent();

        // Decides, from the previous row's send time, whether this row shows its time header.
        showTimeOrInfoMessageTip(position, time, viewHolder);

        UserInfo rongUserInfo = null;
        String msgContents = "";
        String voiceUrl = "";
        // Content that matches none of the checks below keeps type 1 and renders as a text row
        // with an empty body.
        int msgType = 1; // 1 为文本，2 为语音，3 为图片，4 为tip
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            rongUserInfo = textMessage.getUserInfo();
            msgContents = textMessage.getContent();
            // Only received text is checked for a translation. The extra is parsed as JSON into
            // MsgExtraInfo, and any parse failure is swallowed, leaving trans empty so no
            // translation line appears.
            if (!isMsgFromMe && !TextUtils.isEmpty(textMessage.getExtra())) {
                try {
                    MsgExtraInfo msgExtraInfo = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);
                    trans = msgExtraInfo != null ? msgExtraInfo.getTrans() : "";
                } catch (Exception e) {
                }
            }
        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            rongUserInfo = voiceMessage.getUserInfo();
            msgType = 2;
            // A voice message with a null URI keeps an empty path, which later reaches the
            // long-press callback as an empty string.
            voiceUrl = voiceMessage.getUri() != null ? voiceMessage.getUri().getPath() : voiceUrl;
            // Sets the duration label and bubble width before the shared body logic; the width
            // grows with the clip length.
            setVoiceTimeAndWidth(viewHolder, voiceMessage.getDuration(), isMsgFromMe);
            if (!isMsgFromMe) {
                // The unread dot appears only on received clips not yet marked listened.
                // startPlay's worker thread and updateVoiceReaded clear that status, and the dot
                // then disappears on the next redraw.
                if (!info.getReceivedStatus().isListened()) {
                    viewHolder.ivVoiceUnread.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivVoiceUnread.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivVoiceUnread.setVisibility(View.GONE);
            }
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            rongUserInfo = imageMessage.getUserInfo();
            msgType = 3;// 图片
            // The thumbnail is read as a local file path, while the large image is kept as the
            // full remote URI string and passed to onClickPicture.
            imgUrlSmall = imageMessage.getThumUri() != null ? imageMessage.getThumUri().getPath() : imgUrlSmall;
            imgUrlLarge = imageMessage.getRemoteUri() != null ? String.valueOf(imageMessage.getRemoteUri()) : imgUrlLarge;
        } else if (messageContent instanceof WDTribeBeQuitMsg
                || messageContent instanceof WDTribeNewMemberJoinMsg
                || messageContent instanceof WDTribeOrgActCreateMsg
                || messageContent instanceof WDTribeOrgActStartMsg
                || messageContent instanceof WDTribeQuitMsg
                || messageContent instanceof WDTribeSetMemberAdminMsg
                || messageContent instanceof WDTribeSetMemberNormalMsg
                || messageContent instanceof WDTribeSetMemberProviderMsg
                || messageContent instanceof WDTribeTaskFinishMsg
                || messageContent instanceof WDTribeTaskStartMsg
                || messageContent instanceof WDTribeUpdateInfoMsg
                || messageContent instanceof WDTribeUpdateInvisibleMsg
                || messageContent instanceof WDTribeUpdateVisibleMsg
                || messageContent instanceof WDTribeServiceMemberJoinMsg
                || messageContent instanceof WDTribeNormalMemberJoinMsg
        ) {
            // Every group-event content type listed above shares type 4 and is told apart again
            // inside the type-4 branch.
            msgType = 4;
        }

        // Set only by type-4 branches that parse JSON. When it is non-null on a received row, the
        // avatar is later bound from it instead of from Rong UserInfo.
        GroupMsgContentInfo contentInfo = null;
        if (msgType == 1) {
            viewHolder.llTextMsg.setVisibility(View.VISIBLE);
            viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);
            // Converts emoticon codes in the text into a spannable with inline images.
            CharSequence span = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), msgContents, 0);
            if (!TextUtils.isEmpty(imgUrlSmall)) {
                // The appended prompt follows the logged-in user's native language: the Chinese
                // text when it equals "Chinese" (case ignored), English otherwise. It is wrapped
                // in a colored font tag and parsed with Html.fromHtml.
                String string = "Chinese".equalsIgnoreCase(WDApp.getInstance().getUserInfo2().getNativeLanguage()) ? "点击此处留言" : "Click to leave a message.";
                Spanned html = Html.fromHtml(span + "<font color='#00bcd3'>" + string + "</font>");
                viewHolder.tvChatMsgContent.setText(html);
            } else {
                viewHolder.tvChatMsgContent.setText(span);
            }
            // The translation and its divider line are shown together, and only when trans is
            // non-empty.
            if (TextUtils.isEmpty(trans)) {
                viewHolder.tvChatMsgLine.setVisibility(View.GONE);
                viewHolder.tvChatMsgTrans.setVisibility(View.GONE);
            } else {
                viewHolder.tvChatMsgTrans.setText(trans);
                viewHolder.tvChatMsgLine.setVisibility(View.VISIBLE);
                viewHolder.tvChatMsgTrans.setVisibility(View.VISIBLE);
            }

            // Final copies are needed because the lambda below captures them.
            final String finalMsgContents = msgContents;
            final String finalTrans = trans;
            final boolean finalIsMsgFromMe = isMsgFromMe;
            final ViewHolder finalViewHolder = viewHolder;
            // Returning false leaves the long press unconsumed, so other handlers on the view
            // still receive it.
            viewHolder.llTextMsg.setOnLongClickListener(v -> {
                mCustomListener.onLongClickByTextListener(position, messageId, finalMsgContents,
                        finalTrans, finalIsMsgFromMe, finalViewHolder.ivLoadimg);
                return false;
            });

            // Only received rows in a chat whose type equals the KEFU name, and only when
            // imgUrlSmall is non-empty, get this click handler, which opens FeedbackActivity.
            if (!isMsgFromMe && ChatUserActivity.CHAT_TYPE.KEFU.name().equals(mChatType) && !TextUtils.isEmpty(imgUrlSmall)) {
                viewHolder.llTextMsg.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, FeedbackActivity.class);
                    mContext.startActivity(intent);
                });
            }

        } else if (msgType == 2) {
            viewHolder.relaVoiceMsg.setVisibility(View.VISIBLE);
            viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);

            // The position is stored on the side's content container; PlayOnClickListener.onClick
            // compares this tag with its own position before playing.
            if (!isMsgFromMe) {
                viewHolder.relaVoiceMsgContent.setTag(position);
            } else {
                viewHolder.flVoiceMsgContent.setTag(position);
            }
            // Icon choice: when this row owns ids and isPlayingAudio is false, the animated
            // drawable is set and started. When it owns ids and the flag is true, or does not own
            // ids, the static third frame is shown.
            if (ids == position) {
                if (!isPlayingAudio) {
                    if (isMsgFromMe) {
                        viewHolder.ivVoice.setImageResource(R.drawable.voice_play_right);
                    } else {
                        viewHolder.ivVoice.setImageResource(R.drawable.voice_play_left);
                    }
                    // Only the most recently started animation is kept, so releaseResource can
                    // stop it.
                    mAnimationDrawable = (AnimationDrawable) viewHolder.ivVoice.getDrawable();
                    mAnimationDrawable.start();
                } else {
                    if (isMsgFromMe) {
                        viewHolder.ivVoice.setImageResource(R.drawable.voice_right_play3);
                    } else {
                        viewHolder.ivVoice.setImageResource(R.drawable.voice_left_play3);
                    }
                }
            } else {
                if (isMsgFromMe) {
                    viewHolder.ivVoice.setImageResource(R.drawable.voice_right_play3);
                } else {
                    viewHolder.ivVoice.setImageResource(R.drawable.voice_left_play3);
                }
            }
            // Both branches build the same listener. Each side's holder has only one non-null
            // content container, and that container decides which check in onClick succeeds.
            if (!isMsgFromMe) {
                viewHolder.relaVoiceMsg.setOnClickListener(new PlayOnClickListener(
                        viewHolder.relaVoiceMsgContent, viewHolder.flVoiceMsgContent,
                        position, info, isMsgFromMe));
            } else {
                viewHolder.relaVoiceMsg.setOnClickListener(new PlayOnClickListener(
                        viewHolder.relaVoiceMsgContent, viewHolder.flVoiceMsgContent,
                        position, info, isMsgFromMe));
            }

            final String finalVoiceUrl = voiceUrl;
            // The long press reports the local clip path and the current speaker state so the host
            // can offer playback options.
            viewHolder.relaVoiceMsg.setOnLongClickListener(v -> {
                mCustomListener.onLongClickByAudioListener(messageId, finalVoiceUrl, mediaUtil.ismIsSpeaker());
                return false;
            });
        } else if (msgType == 3) {
            viewHolder.relaImgMsg.setVisibility(View.VISIBLE);
            viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);

            // The placeholder is decoded on first use and reused by every image row until
            // releaseResource recycles it.
            if (mDefaultPic == null) {
                initialNoPic();
            }
            if (mDefaultPic != null) {
                viewHolder.rivSendImg.setImageBitmap(mDefaultPic);
            }
            // Upload progress is hidden on every bind; the sent-status block below shows it only
            // when a sending image is first added to mTaskMap.
            viewHolder.pbUploadPic.setVisibility(View.GONE);
            viewHolder.tvUploadPic.setVisibility(View.GONE);

            // Loads the thumbnail from its local path into the image view, with default_empty as
            // the fallback drawable.
            CommonUtil.getPicFromSDCard(mContext, imgUrlSmall,
                    viewHolder.rivSendImg, R.drawable.default_empty);


            final String finalImgUrlLarge = imgUrlLarge;
            // A tap passes the remote URI for the full image, while a long press passes the local
            // thumbnail path.
            viewHolder.flSendImg.setOnClickListener(v -> mCustomListener.onClickPicture(finalImgUrlLarge));
            final String finalImgUrlSmall = imgUrlSmall;
            viewHolder.flSendImg.setOnLongClickListener(v -> {
                mCustomListener.onLongClickByPicListener(messageId, finalImgUrlSmall);
                return false;
            });

        } else if (msgType == 4) {
            // Each event type parses the content JSON into GroupMsgContentInfo. Tip events fill
            // tvChatTips and hide the avatar; card events fill llOtherMsg and show the avatar. Any
            // exception, such as bad JSON or a missing field, is swallowed, leaving the row with
            // whatever had been made visible before the failure.
            try {
                if (messageContent instanceof WDTribeBeQuitMsg) {
                    WDTribeBeQuitMsg msg = (WDTribeBeQuitMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.admin_x_remove, contentInfo.name));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeNewMemberJoinMsg) {
                    WDTribeNewMemberJoinMsg msg = (WDTribeNewMemberJoinMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    // An identify of "1" or "2" selects the text. Any other value sets no text,
                    // and a null identify throws and is caught by the outer catch.
                    if (contentInfo.identify.equals("1")) {
                        viewHolder.tvChatTips.setText(mContext.getString(R.string.congratulate_member, contentInfo.name));
                    } else if (contentInfo.identify.equals("2")) {
                        viewHolder.tvChatTips.setText(mContext.getString(R.string.congratulate_provider, contentInfo.name));
                    }
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeOrgActCreateMsg) {
                    WDTribeOrgActCreateMsg msg = (WDTribeOrgActCreateMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.llOtherMsg.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);
                    // The organised-activity card shows the activity name in the title, its
                    // description and its image; the check button forwards orgActId.
                    viewHolder.tvOtherTitle.setText(mContext.getString(R.string.creat_camp, contentInfo.orgActName));
                    viewHolder.tvOtherDesc.setText(contentInfo.orgActDesc);
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(viewHolder.imgOtherAvatar, contentInfo.image, R.color.clr_f7f8fa));
                    final GroupMsgContentInfo finalContentInfo1 = contentInfo;
                    viewHolder.tvOtherCheck.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mCustomListener != null) {
                                mCustomListener.onClickOrgAct(position, finalContentInfo1.orgActId);
                            }
                        }
                    });
                } else if (messageContent instanceof WDTribeOrgActStartMsg) {
                    WDTribeOrgActStartMsg msg = (WDTribeOrgActStartMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.llOtherMsg.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);
                    viewHolder.tvOtherTitle.setText(mContext.getString(R.string.x_camp_start, contentInfo.orgActName));
                    viewHolder.tvOtherDesc.setText(contentInfo.orgActDesc);
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(viewHolder.imgOtherAvatar, contentInfo.image, R.color.clr_f7f8fa));
                    final GroupMsgContentInfo finalContentInfo2 = contentInfo;
                    viewHolder.tvOtherCheck.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mCustomListener != null) {
                                mCustomListener.onClickOrgAct(position, finalContentInfo2.orgActId);
                            }
                        }
                    });
                } else if (messageContent instanceof WDTribeQuitMsg) {
                    WDTribeQuitMsg msg = (WDTribeQuitMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.x_sign_out, contentInfo.name));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeSetMemberAdminMsg) {
                    WDTribeSetMemberAdminMsg msg = (WDTribeSetMemberAdminMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.creator_x_set_admin, contentInfo.name));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeSetMemberNormalMsg) {
                    WDTribeSetMemberNormalMsg msg = (WDTribeSetMemberNormalMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.creator_x_set_member, contentInfo.name));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeSetMemberProviderMsg) {
                    WDTribeSetMemberProviderMsg msg = (WDTribeSetMemberProviderMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.creator_x_set_provider, contentInfo.name));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeTaskFinishMsg) {
                    WDTribeTaskFinishMsg msg = (WDTribeTaskFinishMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.llOtherMsg.setVisibility(View.VISIBLE);

                    viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);
                    // taskItemType "1" and "4" build the title from fixed string resources. "2",
                    // "3", "10" and any other value use contentInfo.title, so those four branches
                    // give the same result.
                    if(TextUtils.equals("1",contentInfo.taskItemType)){
                        viewHolder.tvOtherTitle.setText(mContext.getString(R.string.i_completed,
                                mContext.getString(R.string.task_chatpal_title)));
                    } else if (TextUtils.equals("2",contentInfo.taskItemType)){
                        viewHolder.tvOtherTitle.setText(mContext.getString(R.string.i_completed, contentInfo.title));
                    } else if (TextUtils.equals("3",contentInfo.taskItemType)){
                        viewHolder.tvOtherTitle.setText(mContext.getString(R.string.i_completed, contentInfo.title));
                    } else if (TextUtils.equals("4",contentInfo.taskItemType)){
                        viewHolder.tvOtherTitle.setText(mContext.getString(R.string.i_completed,
                                mContext.getString(R.string.task_video_title)));
                    } else if (TextUtils.equals("10",contentInfo.taskItemType)){
                        viewHolder.tvOtherTitle.setText(mContext.getString(R.string.i_completed, contentInfo.title));
                    } else {
                        viewHolder.tvOtherTitle.setText(mContext.getString(R.string.i_completed, contentInfo.title));
                    }

                    viewHolder.tvOtherDesc.setText(contentInfo.desc);
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(viewHolder.imgOtherAvatar, contentInfo.image, R.color.clr_f7f8fa));
                    final GroupMsgContentInfo finalContentInfo3 = contentInfo;
                    // The check button on a finished-task card forwards the parsed groupTaskId to
                    // onClickTask.
                    viewHolder.tvOtherCheck.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mCustomListener != null) {
                                mCustomListener.onClickTask(position, finalContentInfo3.groupTaskId);
                            }
                        }
                    });
                } else if (messageContent instanceof WDTribeTaskStartMsg) {
                    WDTribeTaskStartMsg msg = (WDTribeTaskStartMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.llOtherMsg.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);
                    // The task-start card has a fixed title and a description formatted with
                    // contentInfo.day. Its check button passes an empty task id.
                    viewHolder.tvOtherTitle.setText(mContext.getString(R.string.creat_task_msg_title));
                    viewHolder.tvOtherDesc.setText(
                            mContext.getString(R.string.creat_task_msg_desc, String.valueOf(contentInfo.day)));
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(viewHolder.imgOtherAvatar, contentInfo.image, R.color.clr_f7f8fa));
                    viewHolder.tvOtherCheck.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mCustomListener != null) {
                                mCustomListener.onClickTask(position, "");
                            }
                        }
                    });
                } else if (messageContent instanceof WDTribeUpdateInfoMsg) {
                    WDTribeUpdateInfoMsg msg = (WDTribeUpdateInfoMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.admin_x_change_info, contentInfo.name));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeUpdateInvisibleMsg) {
                    WDTribeUpdateInvisibleMsg msg = (WDTribeUpdateInvisibleMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    // The hide and show tips use fixed strings, so only the hide event parses its
                    // content.
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.admin_x_set_hide));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeUpdateVisibleMsg) {
                    // No JSON is parsed here, so contentInfo stays null and the avatar block below
                    // skips this row.
                    WDTribeUpdateVisibleMsg msg = (WDTribeUpdateVisibleMsg) messageContent;
                    viewHolder.tvChatTips.setText(mContext.getString(R.string.admin_x_set_show));
                    viewHolder.tvChatTips.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.GONE);
                } else if (messageContent instanceof WDTribeServiceMemberJoinMsg) {
                    WDTribeServiceMemberJoinMsg msg = (WDTribeServiceMemberJoinMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.llOtherMsg.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);
                    // Service and normal member-join cards use the same layout: the member's name
                    // in the title and the member's avatar URL as the image.
                    viewHolder.tvOtherTitle.setText(mContext.getString(R.string.of_card, contentInfo.name));
                    viewHolder.tvOtherDesc.setText(mContext.getString(R.string.add_group_tips));
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(viewHolder.imgOtherAvatar, contentInfo.avatar, R.color.clr_f7f8fa));
                    final GroupMsgContentInfo finalContentInfo4 = contentInfo;
                    viewHolder.tvOtherCheck.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // A userId equal to "110" opens FriendAliceActivity, the logged-in
                            // user's own id opens ProfileActivity, and any other id opens
                            // FriendActivity.
                            if (TextUtils.equals("110", finalContentInfo4.userId)) {
                                FriendAliceActivity.startFriendAliceActivity(mContext, finalContentInfo4.userId);
                            } else if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), finalContentInfo4.userId)) {
                                ProfileActivity.startProfileActivity(mContext);
                            } else {
                                FriendActivity.startFriendActivity(mContext, finalContentInfo4.userId);
                            }
                        }
                    });
                } else if (messageContent instanceof WDTribeNormalMemberJoinMsg) {
                    WDTribeNormalMemberJoinMsg msg = (WDTribeNormalMemberJoinMsg) messageContent;
                    contentInfo = new Gson().fromJson(msg.getContent(), GroupMsgContentInfo.class);
                    viewHolder.llOtherMsg.setVisibility(View.VISIBLE);
                    viewHolder.civChatItemAvatar.setVisibility(View.VISIBLE);
                    viewHolder.tvOtherTitle.setText(mContext.getString(R.string.of_card, contentInfo.name));
                    viewHolder.tvOtherDesc.setText(mContext.getString(R.string.add_group_tips));
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(viewHolder.imgOtherAvatar, contentInfo.avatar, R.color.clr_f7f8fa));
                    final GroupMsgContentInfo finalContentInfo5 = contentInfo;
                    viewHolder.tvOtherCheck.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals("110", finalContentInfo5.userId)) {
                                FriendAliceActivity.startFriendAliceActivity(mContext, finalContentInfo5.userId);
                            } else if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), finalContentInfo5.userId)) {
                                ProfileActivity.startProfileActivity(mContext);
                            } else {
                                FriendActivity.startFriendActivity(mContext, finalContentInfo5.userId);
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
          }

        // Applies to received event rows whose JSON parsed. The avatar is bound and given a click
        // handler even on tip rows, where it stays hidden. An empty avatar URL passes null to
        // getUPic.
        if(!isMsgFromMe && contentInfo!=null){
            viewHolder.civChatItemAvatar.setTag(Integer.valueOf(position));
            if (!TextUtils.isEmpty(contentInfo.avatar)) {
                CommonUtil.getUPic(mContext, contentInfo.avatar, viewHolder.civChatItemAvatar);
            } else {
                CommonUtil.getUPic(mContext, null, viewHolder.civChatItemAvatar);
            }
            final GroupMsgContentInfo finalContentInfo6 = contentInfo;
            viewHolder.civChatItemAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any playing clip is stopped before a profile screen is opened.
                    stopPlaying();
                    if(TextUtils.equals("110",finalContentInfo6.userId)){
                        FriendAliceActivity.startFriendAliceActivity(mContext, finalContentInfo6.userId);
                    } else {
                        FriendActivity.startFriendActivity(mContext, finalContentInfo6.userId);
                    }
                }
            });
        }

        if (isMsgFromMe) {
            // Sending text or voice shows the spinner. A sending image instead registers its
            // progress views in mTaskMap under the message id and shows "0%". For example, image
            // id 42 on its first SENDING bind adds key "42"; later binds while still sending find
            // the key and skip the reset.
            if (info.getSentStatus() == Message.SentStatus.SENDING) {
                if (msgType != 3) {
                    viewHolder.pbSendBar.setVisibility(View.VISIBLE);
                    viewHolder.ivDefeat.setVisibility(View.GONE);
                } else {
                    viewHolder.pbSendBar.setVisibility(View.GONE);
                    viewHolder.ivDefeat.setVisibility(View.GONE);
                    ViewHolderTmp viewHolderTmp = new ViewHolderTmp();
                    viewHolderTmp.progress = viewHolder.pbUploadPic;
                    viewHolderTmp.txtView = viewHolder.tvUploadPic;
                    if (!mTaskMap.containsKey(String.valueOf(messageId))) {
                        mTaskMap.put(String.valueOf(messageId), viewHolderTmp);
                        viewHolder.tvUploadPic.setText("0%");
                        viewHolder.pbUploadPic.setVisibility(View.VISIBLE);
                        viewHolder.tvUploadPic.setVisibility(View.VISIBLE);
                    }

                }
            } else if (info.getSentStatus() == Message.SentStatus.FAILED) {
                // A failed send shows the retry icon and drops any progress entry, so a resend
                // starting a new SENDING state registers fresh views.
                viewHolder.pbSendBar.setVisibility(View.GONE);
                viewHolder.ivDefeat.setVisibility(View.VISIBLE);
                if (msgType == 3) {
                    if (mTaskMap.containsKey(String.valueOf(messageId))) {
                        mTaskMap.remove(String.valueOf(messageId));
                    }
                }
            } else {
                // Sent messages that are neither sending nor failed show no status indicator, and
                // their progress entry is removed.
                viewHolder.pbSendBar.setVisibility(View.GONE);
                viewHolder.ivDefeat.setVisibility(View.GONE);
                if (msgType == 3) {
                    if (mTaskMap.containsKey(String.valueOf(messageId))) {
                        mTaskMap.remove(String.valueOf(messageId));
                    }
                }
            }
            // The resend handler is set on every sent row, but the icon is visible only in the
            // FAILED state.
            viewHolder.ivDefeat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mCustomListener.onReSendMsg(info);
                }
            });
        } else {
            viewHolder.pbSendBar.setVisibility(View.GONE);
            viewHolder.ivDefeat.setVisibility(View.GONE);
        }

        // Type-4 rows are skipped because their avatar, if any, was bound from the parsed event
        // content above.
        if (!isMsgFromMe) {
            if (msgType != 4) {
                viewHolder.civChatItemAvatar.setTag(Integer.valueOf(position));
                // The portrait comes from the Rong UserInfo attached to the message content;
                // without it, getUPic receives null.
                if (rongUserInfo != null && rongUserInfo.getPortraitUri() != null) {
                    CommonUtil.getUPic(mContext, rongUserInfo.getPortraitUri().toString(), viewHolder.civChatItemAvatar);
                } else {
                    CommonUtil.getUPic(mContext, null, viewHolder.civChatItemAvatar);
                }
                final UserInfo finalRongUserInfo = rongUserInfo;
                viewHolder.civChatItemAvatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        stopPlaying();
                        // A message without UserInfo still stops playback on an avatar tap but
                        // opens no screen.
                        if (finalRongUserInfo != null) {
                            if(TextUtils.equals("110",finalRongUserInfo.getUserId())){
                                FriendAliceActivity.startFriendAliceActivity(mContext, finalRongUserInfo.getUserId());
                            } else {
                                FriendActivity.startFriendActivity(mContext, finalRongUserInfo.getUserId());
                            }
                        }
                    }
                });
            }
        } else {
            // A sent row prefers the cached bitmap and loads the avatar URL only when the bitmap
            // is missing or has been released.
            if (mAvatarBitmap != null) {
                viewHolder.civChatItemAvatar.setImageBitmap(mAvatarBitmap);
            } else {
                CommonUtil.getUPic(mContext, WDApp.getInstance().getUserInfo2().avatar, viewHolder.civChatItemAvatar);
            }
            viewHolder.civChatItemAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    stopPlaying();
                    ProfileActivity.startProfileActivity(mContext);
                }
            });
        }

        return convertView;
    }

    /***
     * No Pic 图片初始化
     */
    private void initialNoPic() {
        // The guard makes repeated calls decode only once. inSampleSize 5 asks the decoder for a
        // subsampled bitmap to save memory; the decoder may round this to a power of two.
        if (mDefaultPic == null) {
            InputStream is = mContext.getResources().openRawResource(getResourceID(R.drawable.default_empty));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = 5;
            mDefaultPic = BitmapFactory.decodeStream(is, null, opts);
            // The raw resource stream is closed after decoding, and a close failure is ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns its argument unchanged; the annotation only tells lint that the value is a drawable
     * resource.
     */
    private int getResourceID(@DrawableRes int resID) {
        return resID;
    }

    /**
     * Row 0 always shows its time. A later row shows its time when DateFormatUtils.isShowMin5
     * returns true for the previous row's send time and this one. For example, a row whose
     * previous entry is null keeps lastTime at -1 and falls to the else branch, so its time is
     * shown too.
     */
    private void showTimeOrInfoMessageTip(int position, long time, ViewHolder viewHolder) {
        long lastTime = -1;
        if (position > 0 && mList.get(position - 1) != null) {
            lastTime = mList.get(position - 1).getSentTime();
        }
        if (position > 0 && lastTime != -1) {
            if (DateFormatUtils.isShowMin5(lastTime, time)) {
                String timeStr = DateFormatUtils.getChatTime(mContext.getApplicationContext(), time);
                viewHolder.tvChatItemTime.setText(timeStr);
                viewHolder.tvChatItemTime.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvChatItemTime.setVisibility(View.GONE);
            }
        } else {
            // This branch uses the activity context, while the branch above passes the application
            // context to getChatTime.
            String timeStr = DateFormatUtils.getChatTime(mContext, time);
            viewHolder.tvChatItemTime.setText(timeStr);
            viewHolder.tvChatItemTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the shared child views plus the side-specific containers for the given direction.
     * The image view is cast to RoundAngleImageView and stored as a plain ImageView.
     */
    private ViewHolder buildHolder(View convertView, boolean isMsgFromMe) {
        ViewHolder viewHolder = new ViewHolder();
        if (isMsgFromMe) {
            viewHolder.flChatItemPP = (FrameLayout) convertView.findViewById(R.id.fl_chat_item_pp);
            viewHolder.flVoiceMsgContent = (FrameLayout) convertView.findViewById(R.id.fl_voice_msg_content);
        } else {
            viewHolder.relaChatItemPP = (RelativeLayout) convertView.findViewById(R.id.rela_chat_item_pp);
            viewHolder.relaVoiceMsgContent = (RelativeLayout) convertView.findViewById(R.id.rela_voice_msg_content);
        }

        viewHolder.tvChatTips = (TextView) convertView.findViewById(R.id.tv_chat_tips);
        viewHolder.tvChatItemTime = (TextView) convertView.findViewById(R.id.tv_chat_item_time);
        viewHolder.civChatItemAvatar = (CircleImageView) convertView.findViewById(R.id.civ_chat_item_pic);
        viewHolder.ivLoadimg = (ImageView) convertView.findViewById(R.id.iv_loadimg);

        viewHolder.llTextMsg = (LinearLayout) convertView.findViewById(R.id.ll_text_msg);
        viewHolder.tvChatMsgContent = (TextView) convertView.findViewById(R.id.tv_chat_msg_content);
        viewHolder.tvChatMsgLine = (TextView) convertView.findViewById(R.id.tv_chat_msg_line);
        viewHolder.tvChatMsgTrans = (TextView) convertView.findViewById(R.id.tv_chat_msg_trans);

        viewHolder.pbSendBar = (ProgressBar) convertView.findViewById(R.id.pb_send_bar);
        viewHolder.ivDefeat = (ImageView) convertView.findViewById(R.id.iv_defeat);

        viewHolder.relaImgMsg = (RelativeLayout) convertView.findViewById(R.id.rela_img_msg);
        viewHolder.flSendImg = (FrameLayout) convertView.findViewById(R.id.fl_send_img);
        viewHolder.rivSendImg = (RoundAngleImageView) convertView.findViewById(R.id.riv_send_img);
        viewHolder.pbUploadPic = (ProgressBar) convertView.findViewById(R.id.pb_upload_pic);
        viewHolder.tvUploadPic = (TextView) convertView.findViewById(R.id.tv_upload_pic);

        viewHolder.relaVoiceMsg = (RelativeLayout) convertView.findViewById(R.id.rela_voice_msg);
        viewHolder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_voice);
        viewHolder.tvVoiceTime = (TextView) convertView.findViewById(R.id.tv_voice_time);
        viewHolder.ivVoiceUnread = (ImageView) convertView.findViewById(R.id.iv_voice_unread);

        viewHolder.llOtherMsg = (LinearLayout) convertView.findViewById(R.id.ll_other_msg);
        viewHolder.tvOtherTitle = (TextView) convertView.findViewById(R.id.tv_other_title);
        viewHolder.imgOtherAvatar = (ImageView) convertView.findViewById(R.id.img_other_avatar);
        viewHolder.tvOtherDesc = (TextView) convertView.findViewById(R.id.tv_other_desc);
        viewHolder.tvOtherCheck = (TextView) convertView.findViewById(R.id.tv_other_check);

        return viewHolder;
    }

    /**
     * 释放资源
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
        System.gc();
    }

    /**
     * 接口函数
     *
     */
    public void setCustomListener(OnCustomListener l) {
        this.mCustomListener = l;
    }

    /**
     * 初始化声音播放器
     */
    private void initialMediaUtil() {
        // 创建播放器
        mediaUtil = new MediaUtil();
        // 设置出错时的监听
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a player error, playback state is cleared and the row icons are redrawn
                // before the player is reset. Returning false reports the error as not handled.
                stopPlaying();
                mediaUtil.reset();
                return false;
            }
        });

        // 设置播放完成时的监听
        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a clip ends, playback continues with the next unlistened received clip or
                // stops.
                playNextComeUnListenAudio();
            }
        });
    }

    /**
     * 停止自动播放声音
     */
    public void stopPlaying() {
        // 取消听筒播放音频
        if (mCustomListener != null) {
            mCustomListener.onChangeSpeaker(false, mediaUtil != null && mediaUtil.ismIsSpeaker());
        }
        // 当前在主Activity播放状态
        AppConfigsInfo.getInstance().setMainPlay(false);
        if ((mediaUtil != null) && (mediaUtil.isPlaying())) {
            mediaUtil.stops();
        }
        ids = -1;
        isPlayingAudio = false;
        notifyDataSetChanged();
    }

    /**
     * 停止语音播放
     */
    private void stopPlayingWhenAutoPlayBefore() {
        // 当前在主Activity播放状态
        AppConfigsInfo.getInstance().setMainPlay(false);
        if ((mediaUtil != null) && (mediaUtil.isPlaying())) {
            mediaUtil.stops();
        }
        notifyDataSetChanged();
    }

    /**
     * Scans rows after ids for the next received VoiceMessage not yet listened and plays it. For
     * example, with ids 3, size 8, rows 4 and 5 text, and row 6 an unlistened received clip, ids
     * becomes 6 and row 6 starts. It stops instead when the list is empty, ids is -1 or ids is
     * already the last row.
     */
    private void playNextComeUnListenAudio() {
        //当无更多的语音或没有点过播放时，停止语音播放
        if (mList == null || mList.size() == 0 || ids == -1 || (ids >= mList.size() - 1)) {
            stopPlaying();
        } else {
            stopPlayingWhenAutoPlayBefore();
            // Null rows are skipped. When the last row is reached and is not a match, stopPlaying
            // ends the sequence.
            for (int position = ids + 1, size = mList.size(); position < size; position++) {
                Message message = mList.get(position);
                if (message == null) {
                    continue;
                }
                if (message.getMessageDirection() == Message.MessageDirection.RECEIVE
                        && message.getContent() instanceof VoiceMessage && !message.getReceivedStatus().isListened()) {
                    // ids is set and isPlayingAudio made true before startPlay. In the Handler,
                    // this takes the branch where ids matches and the flag is true, which restarts
                    // the clip and then clears the flag so the row animates.
                    ids = position;
                    isPlayingAudio = true;
                    // Null containers are passed because startPlay does not use them; only onClick
                    // does.
                    new PlayOnClickListener(null, null, position, message, false).startPlay();
                    notifyDataSetChanged();
                    return;
                } else if (position == size - 1) {
                    stopPlaying();
                }
            }
        }
    }

    /**
     * 更新已读状态
     */
    private void updateVoiceReaded(int position, long messageID) {
        // Returns early on an empty list, a negative position or a null row. Setting listened
        // twice has no extra effect.
        if (mList == null || mList.size() == 0 || position < 0 || mList.get(position) == null) {
            return;
        }
        Message message = mList.get(position);
        if (!message.getReceivedStatus().isListened()) {
            message.getReceivedStatus().setListened();
        }
        // The same object is written back, and notifyDataSetChanged redraws rows so the unread dot
        // disappears.
        mList.set(position, message);
        notifyDataSetChanged();

    }

    /**
     * 解析吐的音频时长
     * 动态设置发送声音的长度
     *
     * @param second
     */
    private void setVoiceTimeAndWidth(ViewHolder viewHolder, int second, boolean isFrom) {
        // The label shows the whole seconds followed by a double quote, e.g. 12". The width in dp
        // is 104 plus the seconds for clips under 60 seconds, and 180 from 60 seconds up. For
        // example, 0 s gives 104, 12 s gives 116, 59 s gives 163 and 90 s gives 180.
        int i_width = 0;
        viewHolder.tvVoiceTime.setText(String.format("%d\"", second));
        if (second >= 60) {
            i_width = 180;
        } else {
            int add = (second / 1 < 76) ? (second / 1) : 76;
            i_width = 104 + add;

            if (i_width >= 180) {
                i_width = 180;
            }
        }
        // dp is converted to pixels for the device density before it is applied to the layout
        // params.
        i_width = DensityUtil.getInstance(mContext).dip2px(i_width);
        // isFrom receives isMsgFromMe, so true resizes the sent-side container and false the
        // received-side one.
        if (isFrom) {
            ViewGroup.LayoutParams lp = viewHolder.flVoiceMsgContent.getLayoutParams();
            lp.width = i_width;
            viewHolder.flVoiceMsgContent.setLayoutParams(lp);
        } else {
            ViewGroup.LayoutParams lp = viewHolder.relaVoiceMsgContent.getLayoutParams();
            lp.width = i_width;
            viewHolder.relaVoiceMsgContent.setLayoutParams(lp);
        }
    }

    /**
     * class For Play Audio Event
     */
    class PlayOnClickListener implements View.OnClickListener {

        private RelativeLayout playBtnLeft;
        private FrameLayout playBtnRight;
        private Message info;
        private int position;
        Handler handler;
        private int messageId;

        /**
         * @param left
         * @param right
         * @param position
         * @param info
         * @param isRight
         */
        public PlayOnClickListener(RelativeLayout left, FrameLayout right, int position, Message info,
                                   boolean isRight) {
            this.playBtnLeft = left;
            this.playBtnRight = right;
            this.position = position;
            this.info = info;
            // A null message or a non-positive id gives -1; the id is carried to updateVoiceReaded
            // when the listened status is saved.
            if (info != null && info.getMessageId() > 0) {
                this.messageId = info.getMessageId();
            } else {
                this.messageId = -1;
            }
        }

        @Override
        public void onClick(View v) {
            // Playback starts only when the tapped side's container still carries this listener's
            // position as its tag. For a sent row playBtnLeft is null, so only the right-hand
            // check can pass. Before playing, setSpeaker is applied and the host is told with
            // isCustom true.
            if (playBtnLeft != null && playBtnLeft.getTag().equals(position)) {
                // Set Speaker
                if (mediaUtil != null) {
                    mediaUtil.setSpeaker();
                    if (mCustomListener != null) {
                        mCustomListener.onChangeSpeaker(true, mediaUtil.ismIsSpeaker());
                    }
                }
                startPlay();
            } else if (playBtnRight != null && playBtnRight.getTag().equals(position)) {
                // Set Speaker
                if (mediaUtil != null) {
                    mediaUtil.setSpeaker();
                    if (mCustomListener != null) {
                        mCustomListener.onChangeSpeaker(true, mediaUtil.ismIsSpeaker());
                    }
                }
                startPlay();
            } else {
                // 没有去播语音的情况下切听筒外放或切手机的情况下
                if (mCustomListener != null) {
                    // When neither container matches, the host is only told the current speaker
                    // state with isCustom false, and nothing plays.
                    if (mediaUtil != null) {
                        mCustomListener.onChangeSpeaker(false, mediaUtil.ismIsSpeaker());
                    }
                }
            }
        }

        /**
         * The Handler is bound to the looper of the thread that calls startPlay, and the worker
         * thread posts its results to it. Message what 1 carries the file path, 100 reports a
         * saved listened status, and 0 (empty path or any exception) is ignored because no case
         * handles it.
         */
        public void startPlay() {
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case 1: {
                            sdVideoUrl = (String) msg.obj;
                            // With nothing playing, the clip starts and ids takes this position
                            // only if the start succeeds. Each failure resets both fields and
                            // redraws. isPlayingAudio ends false, so this row shows the animated
                            // icon.
                            if (-1 == ids) {
                                try {
                                    Thread.sleep(50);
                                } catch (InterruptedException e) {
                                }
                                try {
                                    mediaUtil.startsWithFPath(sdVideoUrl);
                                    ids = position;
                                } catch (IllegalArgumentException e) {
                                    ids = -1;
                                    isPlayingAudio = false;
                                    notifyDataSetChanged();
                                } catch (SecurityException e) {
                                    ids = -1;
                                    isPlayingAudio = false;
                                    notifyDataSetChanged();
                                } catch (IllegalStateException e) {
                                    ids = -1;
                                    isPlayingAudio = false;
                                    notifyDataSetChanged();
                                } catch (IOException e) {
                                    ids = -1;
                                    isPlayingAudio = false;
                                    notifyDataSetChanged();
                                } catch (URISyntaxException e) {
                                    ids = -1;
                                    isPlayingAudio = false;
                                    notifyDataSetChanged();
                                }
                                isPlayingAudio = false;
                            } else {
                                if (ids == position) {
                                    // A second tap on the clip that is playing: the player stops
                                    // if running, the host receives a non-user speaker change, and
                                    // isPlayingAudio becomes true so the icon turns static while
                                    // ids still names this row.
                                    if (!isPlayingAudio) {
                                        try {
                                            if (mediaUtil.isPlaying()) {
                                                mediaUtil.stops();
                                                if (mCustomListener != null) {
                                                    mCustomListener.onChangeSpeaker(false,
                                                            mediaUtil.ismIsSpeaker());
                                                }
                                            }
                                        } catch (IllegalStateException e) {
                                            ids = -1;
                                            isPlayingAudio = false;
                                            notifyDataSetChanged();
                                        }
                                        isPlayingAudio = true;
                                    } else {
                                        // The row owns ids but is marked stopped, so the clip
                                        // restarts from the start and isPlayingAudio returns to
                                        // false, making the icon animate again.
                                        try {
                                            try {
                                                Thread.sleep(50);
                                            } catch (InterruptedException e) {
                                            }
                                            mediaUtil.startsWithFPath(sdVideoUrl);
                                        } catch (IllegalArgumentException e) {
                                            ids = -1;
                                            isPlayingAudio = false;
                                            notifyDataSetChanged();
                                        } catch (SecurityException e) {
                                            ids = -1;
                                            isPlayingAudio = false;
                                            notifyDataSetChanged();
                                        } catch (IllegalStateException e) {
                                            ids = -1;
                                            isPlayingAudio = false;
                                            notifyDataSetChanged();
                                        } catch (IOException e) {
                                            ids = -1;
                                            isPlayingAudio = false;
                                            notifyDataSetChanged();
                                        } catch (URISyntaxException e) {
                                            ids = -1;
                                            isPlayingAudio = false;
                                            notifyDataSetChanged();
                                        }
                                        isPlayingAudio = false;
                                    }
                                } else {
                                    // A different row was playing, so this clip starts in its
                                    // place and ids moves to this position. The earlier row's icon
                                    // turns static on the redraw.
                                    try {
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                        }
                                        mediaUtil.startsWithFPath(sdVideoUrl);
                                        ids = position;
                                    } catch (IllegalArgumentException e) {
                                        ids = -1;
                                        isPlayingAudio = false;
                                        notifyDataSetChanged();
                                    } catch (SecurityException e) {
                                        ids = -1;
                                        isPlayingAudio = false;
                                        notifyDataSetChanged();
                                    } catch (IllegalStateException e) {
                                        ids = -1;
                                        isPlayingAudio = false;
                                        notifyDataSetChanged();
                                    } catch (IOException e) {
                                        ids = -1;
                                        isPlayingAudio = false;
                                        notifyDataSetChanged();
                                    } catch (URISyntaxException e) {
                                        ids = -1;
                                        isPlayingAudio = false;
                                        notifyDataSetChanged();
                                    }
                                    isPlayingAudio = false;
                                }
                            }
                            // Redraws after every what-1 message so the voice icons match the new
                            // ids and isPlayingAudio values.
                            notifyDataSetChanged();
                            break;
                        }
                        // Saving the listened status finished; the in-memory list is updated and
                        // redrawn so the unread dot disappears.
                        case 100:
                            updateVoiceReaded(position, messageId);
                    }
                }
            };

            // The status update and path lookup run off the calling thread, and the results are
            // handed back through the handler.
            new Thread() {
                @Override
                public void run() {
                    try {
                        VoiceMessage voiceMessage = (VoiceMessage) info.getContent();
                        // 修改语音为已读状态
                        if (info.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                            // Only received clips not yet listened are updated, both in memory and
                            // through WDRCContext. Only a successful save posts what 100; an error
                            // leaves the in-memory flag set with no further action.
                            Message.ReceivedStatus receivedStatus = info.getReceivedStatus();
                            if (!receivedStatus.isListened()) {
                                //send listenedStatus update local DB
                                receivedStatus.setListened();
                                WDRCContext.getInstance().setMessageReceivedStatus(info.getMessageId(), receivedStatus, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }

                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        handler.obtainMessage(100).sendToTarget();
                                    }
                                });
                            }
                        }
                        // This local variable shadows the outer sdVideoUrl field, which is
                        // assigned only when the Handler processes the posted path. A null URI
                        // throws here and falls to the catch, which posts what 0.
                        String sdVideoUrl = voiceMessage.getUri().getPath();
                        // An empty path maps to what 0, which the Handler ignores, so a clip with
                        // no local file does nothing when tapped.
                        int getMsgId = TextUtils.isEmpty(sdVideoUrl) ? 0 : 1;
                        handler.obtainMessage(getMsgId, sdVideoUrl).sendToTarget();
                    } catch (Exception e) {
                        // Any failure, including a content that is not a VoiceMessage, posts what
                        // 0, which the Handler ignores.
                        handler.obtainMessage(0, null).sendToTarget();
                    }
                }
            }.start();
        }
    }
}
