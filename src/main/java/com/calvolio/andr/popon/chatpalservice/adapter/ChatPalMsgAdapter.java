/*
 * Binds a list of chat messages to list rows, using a right-side layout for any message whose
 * direction is not RECEIVE and a left-side layout for received ones. getView reads each message's
 * WDServiceChatMessage content and sorts it into text or picture by its type string. It parses the
 * JSON extra into MsgExtraInfo for the send state, translation or thumbnail path, then shows the
 * matching section of the row and wires touches to the OnAdapterListener. A timestamp appears over
 * the first row and over rows the DateFormatUtils check marks against the previous message. The
 * avatar and placeholder bitmaps are shared by all rows until releaseResource frees them.
 */
package com.calvolio.andr.popon.chatpalservice.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;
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
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.AsyncLoadMutilImgProgress;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.SmileFaceUtils;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 描述	      聊天列表适配器
 */
public class ChatPalMsgAdapter extends BaseAdapter {
    private final static String TAG = ChatPalMsgAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Holds the caller's list reference as given, so changes made to that list appear after
     * refresh(); getCount tolerates null but getItem and getView index it directly.
     */
    private List<Message> mList;
    private LayoutInflater mInflater;
    private String mUserId;
    private String mLoginUserId;
    /**
     * Avatar source for received (left) rows; every received row shows this same head.
     */
    private String mUserHead;
    private boolean mIsTutor;

    /**
     * Only used by releaseResource to clear its bitmap cache.
     */
    private AsyncLoadMutilImgProgress mLoadFileHandler;

    /**
     * Login user's head, loaded once in the constructor and shared by all sent rows; when null,
     * getView loads the avatar from the user info instead.
     */
    private Bitmap mAvatarBitmap = null;
    /**
     * Placeholder for picture rows, decoded on first need by initialNoPic and reused for every
     * picture row until releaseResource clears it.
     */
    private Bitmap mDefaultPic = null;
    private OnAdapterListener mCustomListener;
    private SmileFaceUtils mSmileFaceUtils;

    /**
     * Row touches are forwarded here; the handlers call it without a null check, so
     * setCustomListener must run before rows can be touched.
     */
    public interface OnAdapterListener {
        /**
         * Called from the failed-send icon on sent rows with the message and its own id.
         */
        void onReSendMsg(Message message, int messageId);

        /**
         * Text rows pass their content and translation; picture rows pass the still-empty text
         * strings, and filePath is "" from both callers.
         */
        void onLongClickListener(View v, int position, int messageId,
                                 String textMessageContent, String textMessageContentTrans,
                                 boolean isSender, ImageView ivLoadimg, int msgType, String filePath);

        /**
         * Receives the remote picture name stored in the message content.
         */
        void onClickPicture(String filenameRemote);
    }

    public ChatPalMsgAdapter(Context context, String userId, String userHead,
                             List<Message> list, boolean isTutor) {
        this.mContext = context;
        mLoginUserId = WDApp.getInstance().getLoginUserId2();
        this.mUserId = userId;
        this.mUserHead = userHead;
        this.mList = list;
        this.mIsTutor = isTutor;
        mSmileFaceUtils = new SmileFaceUtils();
        mInflater = LayoutInflater.from(context);

        mAvatarBitmap = CommonUtil.getLoginUserHead(WDApp.getInstance().getLoginUserId2());
        if (mLoadFileHandler == null) {
            mLoadFileHandler = new AsyncLoadMutilImgProgress();
        }
    }

    public void setCustomListener(OnAdapterListener listener) {
        this.mCustomListener = listener;
    }

    /**
     * Rebinds all visible rows from mList after the caller has changed it.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id changes when messages are inserted above a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Message chatInfo = mList.get(position);
        long stime = chatInfo.getSentTime();
        final int messageId = chatInfo.getMessageId();

        //区分左右两个界面 1是右边的界面
        final boolean isRight = chatInfo.getMessageDirection() != Message.MessageDirection.RECEIVE;
        ViewHolder holder;
        // Holders are stored under a side-specific tag key (base plus 1 for right, plus 0 for
        // left). A recycled left row reused for a sent message has no tag under the right key, so
        // getTag returns null and a right layout is inflated instead of binding the wrong holder.
        if (convertView == null || convertView.getTag(2131363437 + (isRight ? 1 : 0)) == null) {
            //根据左右两个界面设置不同的布局
            if (isRight) {
                convertView = mInflater.inflate(R.layout.chat_listitem_right, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.chat_listitem_left, null);
            }
            holder = buildHolder(convertView, isRight);
            convertView.setTag(2131363437 + (isRight ? 1 : 0), holder);
        } else {
            holder = (ViewHolder) convertView.getTag(2131363437 + (isRight ? 1 : 0));
        }

        // Making the text view neither clickable nor long-clickable lets presses reach the
        // llTextMsg long-click listener set below.
        holder.tvChatMsgContent.setLongClickable(false);
        holder.tvChatMsgContent.setClickable(false);

        if (isRight) {
            holder.flChatItemPP.setVisibility(View.VISIBLE);
        } else {
            holder.relaChatItemPP.setVisibility(View.VISIBLE);
        }

        // The info tip is hidden on every bind, so a recycled row never keeps it.
        holder.llSimpleinfoTip.setVisibility(View.GONE);

        // These defaults remain when the content is not a WDServiceChatMessage or has an unknown
        // type; msgType stays 1 and the row shows an empty text bubble.
        String textMessageContent = "";
        String textMessageContentTrans = "";
        String filenameRemote = "";
        String filenameThumbnail = "";
        // 1: text, 3: picture
        int msgType = 1;

        MessageContent messageContent = chatInfo.getContent();
        // With no extra, a sent row keeps state 0 and shows the progress bar below.
        int msgState = 0;
        showTimeOrInfoMessageTip(position, stime, holder);
        if (messageContent instanceof WDServiceChatMessage) {
            WDServiceChatMessage textMessage = (WDServiceChatMessage) messageContent;
            // Type names match case-insensitively; TEXT and CAPTION render the same way.
            if ("WD_SERVICECHATMSG_TEXT".equalsIgnoreCase(textMessage.getType())
                    || "WD_SERVICECHATMSG_CAPTION".equalsIgnoreCase(textMessage.getType())) {
                msgType = 1;
                textMessageContent = textMessage.getContent();
                // The extra is JSON: sent rows read only the send state from it, received rows
                // only the translation, so translations never show on sent rows.
                if (!TextUtils.isEmpty(textMessage.getExtra())) {
                    MsgExtraInfo info = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);
                    if (info != null) {
                        if (isRight) {
                            msgState = info.getMsgState();
                        } else {
                            textMessageContentTrans = info.getTrans();
                        }
                    }
                }
            } else if ("WD_SERVICECHATMSG_IMAGE".equalsIgnoreCase(textMessage.getType())) {
                msgType = 3;
                //右边界面
                if (isRight) {
                    // For sent pictures the extra supplies both the send state and the local
                    // thumbnail path shown below.
                    filenameRemote = textMessage.getContent();
                    if (!TextUtils.isEmpty(textMessage.getExtra())) {
                        MsgExtraInfo info = new Gson().fromJson(textMessage.getExtra(), MsgExtraInfo.class);
                        if (info != null) {
                            msgState = info.getMsgState();
                            filenameThumbnail = info.getImageThumbUri();
                        }
                    }
                } else {
                    // Received pictures carry only the remote name, so msgState stays 0 but is
                    // ignored on the left side.
                    filenameRemote = textMessage.getContent();
                }
            }
        }

        // 文本消息
        if (msgType == 1) {
            holder.llTextMsg.setVisibility(View.VISIBLE);
            holder.relaImgMsg.setVisibility(View.GONE);
            holder.relaVoiceMsg.setVisibility(View.GONE);

            // Turns emoticon markers in the raw text into a spannable for display.
            CharSequence spannableStr = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), textMessageContent, 0);
            holder.tvChatMsgContent.setText(spannableStr);

            // The divider and translation show only when a translation exists, and are hidden
            // again on recycled rows.
            if (TextUtils.isEmpty(textMessageContentTrans)) {
                holder.tvChatMsgLine.setVisibility(View.GONE);
                holder.tvChatMsgTrans.setVisibility(View.GONE);
            } else {
                holder.tvChatMsgTrans.setText(textMessageContentTrans);
                holder.tvChatMsgLine.setVisibility(View.VISIBLE);
                holder.tvChatMsgTrans.setVisibility(View.VISIBLE);
            }

            // Copies into finals because the anonymous listener can only capture effectively final
            // locals.
            final String finalTextMessageContent = textMessageContent;
            final String finalTextMessageContentTrans = textMessageContentTrans;
            final boolean isSender = isRight;
            final ViewHolder finalHolder = holder;
            final int finalType = msgType;
            holder.llTextMsg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mCustomListener.onLongClickListener(v, position, messageId, finalTextMessageContent,
                            finalTextMessageContentTrans, isSender, finalHolder.ivLoadimg, finalType, "");
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
        // 图片
        else if (msgType == 3) {
            holder.llTextMsg.setVisibility(View.GONE);
            holder.relaImgMsg.setVisibility(View.VISIBLE);
            holder.relaVoiceMsg.setVisibility(View.GONE);
            // The placeholder is set before the real image loads so a recycled row never briefly
            // shows the previous row's picture.
            if (mDefaultPic == null) {
                initialNoPic();
            }
            if (mDefaultPic != null) {
                holder.rivSendImg.setImageBitmap(mDefaultPic);
            }
            holder.pbUploadPic.setVisibility(View.GONE);
            holder.tvUploadPic.setVisibility(View.GONE);

            if (isRight) {
                // Sent pictures load from the local thumbnail path, falling back to default_empty.
                CommonUtil.getPicFromSDCard(mContext, filenameThumbnail, holder.rivSendImg, R.drawable.default_empty);
            } else {
                // Received pictures load a resized remote copy by appending the query, e.g.
                // "a.jpg" becomes "a.jpg?imageMogr2/thumbnail/300x300".
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager
                        .getDefaultOptions(holder.rivSendImg, filenameRemote + "?imageMogr2/thumbnail/300x300"));
            }

            if (isRight) {
                // A sent picture opens only in state 1; otherwise the listener is cleared so a
                // recycled row drops a handler left from an earlier message.
                if (1 == msgState) {
                    final String finalFilenameRemote = filenameRemote;
                    holder.flSendImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCustomListener.onClickPicture(finalFilenameRemote);
                        }
                    });
                } else {
                    holder.flSendImg.setOnClickListener(null);
                }
            } else {
                final String finalFilenameRemote = filenameRemote;
                holder.flSendImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCustomListener.onClickPicture(finalFilenameRemote);
                    }
                });
            }

            // For picture rows both text strings are still empty when handed to the long-click
            // callback.
            final String finalTextMsgContent = textMessageContent;
            final String finalTextMsgContentTrans = textMessageContentTrans;
            final boolean isSender = isRight;
            final ViewHolder finalHolder = holder;
            final int finalType = msgType;
            holder.flSendImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mCustomListener.onLongClickListener(view, position, messageId, finalTextMsgContent,
                            finalTextMsgContentTrans, isSender, finalHolder.ivLoadimg, finalType, "");
                    return false;
                }
            });
        }

        if (isRight) {
            // 0 shows the progress bar, 2 shows the resend icon
            if (msgState == 0) {
                holder.pbSendBar.setVisibility(View.VISIBLE);
                holder.ivDefeat.setVisibility(View.GONE);
            } else if (2 == msgState) {
                holder.ivDefeat.setVisibility(View.VISIBLE);
                holder.pbSendBar.setVisibility(View.GONE);
            } else {
                holder.pbSendBar.setVisibility(View.GONE);
                holder.ivDefeat.setVisibility(View.GONE);
            }

            // Set on every sent-row bind, even when the icon is hidden, so it always refers to
            // this row's message.
            holder.ivDefeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCustomListener.onReSendMsg(chatInfo, chatInfo.getMessageId());
                }
            });
        } else {
            // Received rows never show send progress or resend, whatever their extra holds.
            holder.pbSendBar.setVisibility(View.GONE);
            holder.ivDefeat.setVisibility(View.GONE);
        }

        if (!isRight) { //其他人
            // Tags the avatar view with its row position.
            holder.civChatItemAvatar.setTag(Integer.valueOf(position));
            CommonUtil.getUPic(mContext, mUserHead, holder.civChatItemAvatar);
        } else { //我自己
            // Falls back to the user info avatar once releaseResource has nulled the cached
            // bitmap.
            if (mAvatarBitmap != null) {
                holder.civChatItemAvatar.setImageBitmap(mAvatarBitmap);
            } else {
                CommonUtil.getUPic(mContext, WDApp.getInstance().getUserInfo2().avatar, holder.civChatItemAvatar);
            }
        }
        return convertView;
    }

    /**
     * Decodes default_empty with inSampleSize 5 so the shared placeholder is much smaller than the
     * source drawable; a failure to close the stream is ignored.
     */
    private void initialNoPic() {
        if (mDefaultPic == null) {
            InputStream is = mContext.getResources().openRawResource(getResourceID(R.drawable.default_empty));
            final BitmapFactory.Options optionsDefault = new BitmapFactory.Options();
            optionsDefault.inJustDecodeBounds = false;
            optionsDefault.inSampleSize = 5;
            mDefaultPic = BitmapFactory.decodeStream(is, null, optionsDefault);
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * Returns the id unchanged.
     */
    private int getResourceID(@DrawableRes int id) {
        return id;
    }

    /**
     * 显示五分钟添加时间戳
     */
    private void showTimeOrInfoMessageTip(int position, long stime, ViewHolder holder) {
        // -1 marks "no previous message time".
        long stimeLastItem = -1;
        if (position > 0 && mList.get(position - 1) != null) {
            stimeLastItem = mList.get(position - 1).getSentTime();
        }

        // The first row, or a row after a null entry, always shows its time.
        if (position > 0 && stimeLastItem != -1) {
            // The helper compares the previous and current send times and decides whether this row
            // starts a new time group.
            boolean isShowTime5 = DateFormatUtils.isShowMin5(stimeLastItem, stime);
            if (isShowTime5) {
                String timeNew = DateFormatUtils.getChatTime(mContext.getApplicationContext(), stime);
                holder.tvChatItemTime.setText(timeNew);
                holder.tvChatItemTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvChatItemTime.setVisibility(View.GONE);
            }

        } else {
            String time = DateFormatUtils.getChatTime(mContext, stime);
            holder.tvChatItemTime.setText(time);
            holder.tvChatItemTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Side-specific containers are looked up only for the inflated side, so the other side's
     * fields stay null; getView touches flChatItemPP only for right rows and relaChatItemPP only
     * for left ones.
     */
    private ViewHolder buildHolder(View v, boolean isright) {
        ViewHolder chatHolder = new ViewHolder();
        if (isright) {
            chatHolder.flChatItemPP = (FrameLayout) v.findViewById(R.id.fl_chat_item_pp);
            chatHolder.flVoiceMsgContent = (FrameLayout) v.findViewById(R.id.fl_voice_msg_content);
        } else {
            chatHolder.relaChatItemPP = (RelativeLayout) v.findViewById(R.id.rela_chat_item_pp);
            chatHolder.relaVoiceMsgContent = (RelativeLayout) v.findViewById(R.id.rela_voice_msg_content);
        }
        chatHolder.llSimpleinfoTip = (LinearLayout) v.findViewById(R.id.ll_simpleinfo_tip);
        chatHolder.tvSimpleinfoTip = (TextView) v.findViewById(R.id.tv_simpleinfo_tip);
        chatHolder.tvChatItemTime = (TextView) v.findViewById(R.id.tv_chat_item_time);
        chatHolder.civChatItemAvatar = (CircleImageView) v.findViewById(R.id.civ_chat_item_pic);
        chatHolder.ivLoadimg = (ImageView) v.findViewById(R.id.iv_loadimg);
        // 文本消息
        chatHolder.llTextMsg = (LinearLayout) v.findViewById(R.id.ll_text_msg);
        chatHolder.tvChatMsgContent = (TextView) v.findViewById(R.id.tv_chat_msg_content);
        chatHolder.tvChatMsgLine = (TextView) v.findViewById(R.id.tv_chat_msg_line);
        chatHolder.tvChatMsgTrans = (TextView) v.findViewById(R.id.tv_chat_msg_trans);
        chatHolder.pbSendBar = (ProgressBar) v.findViewById(R.id.pb_send_bar);
        chatHolder.ivDefeat = (ImageView) v.findViewById(R.id.iv_defeat);
        // 图片
        chatHolder.relaImgMsg = (RelativeLayout) v.findViewById(R.id.rela_img_msg);
        chatHolder.flSendImg = (FrameLayout) v.findViewById(R.id.fl_send_img);
        chatHolder.rivSendImg = (RoundAngleImageView) v.findViewById(R.id.riv_send_img);
        chatHolder.pbUploadPic = (ProgressBar) v.findViewById(R.id.pb_upload_pic);
        chatHolder.tvUploadPic = (TextView) v.findViewById(R.id.tv_upload_pic);
        // 语音
        chatHolder.relaVoiceMsg = (RelativeLayout) v.findViewById(R.id.rela_voice_msg);
        chatHolder.ivVoice = (ImageView) v.findViewById(R.id.iv_voice);
        chatHolder.tvVoiceTime = (TextView) v.findViewById(R.id.tv_voice_time);
        chatHolder.ivVoiceUnread = (ImageView) v.findViewById(R.id.iv_voice_unread);

        return chatHolder;
    }

    /**
     * Caches the row's child views so rebinding skips findViewById; voice fields are looked up but
     * getView only hides relaVoiceMsg.
     */
    private class ViewHolder {
        // 两个公共的
        FrameLayout flChatItemPP;// 发送方
        RelativeLayout relaChatItemPP;// 接收方
        LinearLayout llSimpleinfoTip;
        TextView tvSimpleinfoTip;
        TextView tvChatItemTime;
        CircleImageView civChatItemAvatar;
        ImageView ivLoadimg;

        // 文本消息
        LinearLayout llTextMsg;
        TextView tvChatMsgContent;// 文本消息的原文
        TextView tvChatMsgLine;// 文本消息的原文和译文的分隔线
        TextView tvChatMsgTrans;// 文本消息的译文
        ProgressBar pbSendBar;// 发送进度条
        ImageView ivDefeat;// 发送失败或者未发送的图片显示

        // 图片相关
        RelativeLayout relaImgMsg;
        FrameLayout flSendImg;
        ImageView rivSendImg;
        ProgressBar pbUploadPic;
        TextView tvUploadPic;

        // 语音相关
        RelativeLayout relaVoiceMsg;
        FrameLayout flVoiceMsgContent;// 发送方
        RelativeLayout relaVoiceMsgContent;// 接收方
        ImageView ivVoice;
        TextView tvVoiceTime;
        ImageView ivVoiceUnread;
    }

    /**
     * 避免OOM
     */
    public void releaseResource() {
        // Recycles and nulls each bitmap so later binds do not draw a recycled bitmap: the
        // placeholder is decoded again on demand and sent avatars fall back to getUPic.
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
}
