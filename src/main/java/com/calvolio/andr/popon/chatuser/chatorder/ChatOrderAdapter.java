/*
 * Binds a list of chat messages into ListView rows, using a right-hand layout for messages this
 * device sent and a left-hand layout for received ones. getView reads each message's
 * WDServiceChatMessage type and JSON extra to decide between a text row, with an optional
 * translation, and an image row. It then sets the send-state indicators, the timestamp and the
 * avatar, and forwards long presses, picture taps and resend taps to the OnCustomListener the
 * owner supplies. The login user's avatar and an image placeholder are cached as bitmaps in fields
 * and reused by every row until releaseResource frees them. The message list is kept by reference,
 * so callers change it and then call refresh.
 */
package com.calvolio.andr.popon.chatuser.chatorder;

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
import com.google.gson.JsonSyntaxException;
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
import java.util.LinkedHashMap;
import java.util.List;

public class ChatOrderAdapter extends BaseAdapter
{
    private static final String TAG = ChatOrderAdapter.class.getSimpleName();
    private SmileFaceUtils mSmileFaceUtils;
    private LayoutInflater mInflater;
    private List<Message> mList;
    private Context mContext;
    /**
     * The login user's avatar, loaded once in the constructor. While it is null, sent rows load
     * the avatar URL from the user info on every bind instead. After releaseResource it is null
     * again.
     */
    private Bitmap mAvatarBitmap = null;
    /**
     * Placeholder shown in image rows while the real picture loads. initialNoPic decodes it on the
     * first image row, and it is shared by all rows after that.
     */
    private Bitmap mDefaultPic = null;
    private String mLoginUserId;
    private String mUserId;
    /**
     * Avatar source used for every received row.
     */
    private String mUserHead;
    /**
     * Called from the click and long-click handlers without a null check, so it must be set
     * through setCustomListener before the user can touch a row.
     */
    private OnCustomListener mCustomListener;
    /**
     * Created in the constructor; releaseResource clears its bitmap cache.
     */
    private AsyncLoadMutilImgProgress mLoadFileHandler;

    /**
     * userPic is the other party's avatar. The login user's id and avatar come from the app
     * singleton. lsMessage is stored as given, not copied.
     */
    public ChatOrderAdapter(Context context, String userId, String userPic, List<Message> lsMessage)
    {
        mContext = context;
        mLoginUserId = WDApp.getInstance().getLoginUserId2();
        mUserId = userId;
        mUserHead = userPic;
        mList = lsMessage;
        this.mSmileFaceUtils = new SmileFaceUtils();
        mInflater = LayoutInflater.from(context);
        // Loading the avatar here means sent rows can reuse one bitmap instead of loading it per
        // row.
        mAvatarBitmap = CommonUtil.getLoginUserHead(WDApp.getInstance().getLoginUserId2());

        if (mLoadFileHandler == null)
        {
            mLoadFileHandler = new AsyncLoadMutilImgProgress();
        }
    }

    public void setCustomListener(OnCustomListener customListener)
    {
        this.mCustomListener = customListener;
    }

    /**
     * Re-renders the visible rows from the current contents of mList, so call it after changing
     * that list.
     */
    public void refresh()
    {
        // 刷新处理
        notifyDataSetChanged();
    }
    
    
    @Override
    public int getCount()
    {
        // A null list yields zero rows rather than an exception.
        if (mList != null)
        {
            return mList.size();
        }
        else
        {
            return 0;
        }
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so a row's id shifts whenever messages are inserted
        // before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // show message on listview
        final Message chatInfo = mList.get(position);

        long timeSe = chatInfo.getSentTime();
        final int sendId = chatInfo.getMessageId();
        ViewHolder holder = null;
        boolean isSender = false;
        // Only RECEIVE counts as incoming; any other direction is drawn on the right as sent.
        if (chatInfo.getMessageDirection() == Message.MessageDirection.RECEIVE)
        {
            // 接收
            isSender = false;
        }
        else
        {
            // 发送
            isSender = true;
        }

        // Defaults: if the content is not a WDServiceChatMessage, or its type matches neither
        // branch below, the row renders as a text row with empty text.
        int nResType = 1;
        String filename_remote = "";
        String filename_thumb = "";

        // 左右两种布局分别用不同的 tag key 缓存 ViewHolder
        if (convertView == null || convertView.getTag(R.id.rl_item_content + (isSender ? 1 : 0)) == null)
        {
            if (isSender)
            {
                convertView = mInflater.inflate(R.layout.chat_listitem_right, parent, false);
            }
            else
            {
                convertView = mInflater.inflate(R.layout.chat_listitem_left, null);
            }

            // The tag key is R.id.rl_item_content plus 1 for sent or plus 0 for received. A
            // recycled view from the other side fails the lookup above and is replaced by a
            // freshly inflated layout of the right kind.
            holder = buildHolder(convertView, isSender);
            convertView.setTag(R.id.rl_item_content + (isSender ? 1 : 0), holder);
        }
        else
        {
            // A reused view still holds the previous row's text, visibility and listeners, so
            // every branch below must set or clear each of them explicitly.
            holder = (ViewHolder) convertView.getTag(R.id.rl_item_content + (isSender ? 1 : 0));
        }

        // With the TextView neither clickable nor long-clickable, presses reach the llTextMsg
        // container, whose long-click listener is attached below.
        holder.tvChatMsgContent.setLongClickable(false);
        holder.tvChatMsgContent.setClickable(false);

        if (isSender)
        {
            // Each layout has only its own root: buildHolder fills flChatItemPP for sent rows and
            // relaChatItemPP for received ones, and the other stays null.
            holder.flChatItemPP.setVisibility(View.VISIBLE);
        } else
        {
            holder.relaChatItemPP.setVisibility(View.VISIBLE);
        }

        // 提示信息
        holder.llSimpleinfoTip.setVisibility(View.GONE);
        MessageContent messageContent = chatInfo.getContent();

        // 显示时间或提示消息
        showTimeOrInfoMessageTip(position, timeSe, holder);

        // msgState encodes send status for sent rows: 0 shows the progress spinner, 1 enables
        // tapping a picture, and 2 shows the failure icon.
        String textMessageContent = "";
        String textMessageContentTrans = "";
        int msgState = 0;
        if (messageContent instanceof WDServiceChatMessage)
        {
            WDServiceChatMessage msgContent = ((WDServiceChatMessage) messageContent);

            // The string type picks the row kind. Text rows take the content as the message body.
            if ("WD_SERVICECHATMSG_TEXT".equals(msgContent.getType()))
            {
                // 文字
                textMessageContent = msgContent.getContent();
                nResType = 1;
                // 消息状态
                if (!TextUtils.isEmpty(msgContent.getExtra()))
                {
                    // Gson throws JsonSyntaxException on malformed extra JSON. It is caught
                    // here and the extra is then ignored.
                    MsgExtraInfo textExtraMsg = null;
                    try
                    {
                        textExtraMsg = new Gson().fromJson(msgContent.getExtra(), MsgExtraInfo.class);
                    } catch (JsonSyntaxException e)
                    {
                        textExtraMsg = null;
                    }

                    // A received text takes the translation from the extra; a sent text takes only
                    // the send state. A received row keeps msgState 0, but the state is never
                    // shown for received rows.
                    if (textExtraMsg != null)
                    {
                        // 接收
                        if (!isSender)
                        {
                            textMessageContentTrans = textExtraMsg.getTrans();
                        }
                        else
                        {
                            msgState = textExtraMsg.getMsgState();
                        }
                    }
                }
            }
            else if ("WD_SERVICECHATMSG_IMAGE".equals(msgContent.getType()))
            {
                // 图片
                filename_remote = msgContent.getContent();
                // For images the content is the remote picture URL.
                nResType = 3;
                // 消息状态
                if (isSender && !TextUtils.isEmpty(msgContent.getExtra()))
                {
                    // Only sent images read the extra, taking both the send state and a thumbnail
                    // path that is later loaded from local storage. Received images keep
                    // filename_thumb empty and load from the remote URL instead.
                    MsgExtraInfo imageExtraMsg = new Gson().fromJson(msgContent.getExtra(), MsgExtraInfo.class);

                    if (imageExtraMsg != null)
                    {
                        msgState = imageExtraMsg.getMsgState();
                        filename_thumb = imageExtraMsg.getImageThumbUri();
                    }
                }
            }
        }

        // All three content containers are set on every bind because the row may be a recycled
        // view that last showed another kind.
        if (nResType == 1)
        {
            // 显示文本
            holder.llTextMsg.setVisibility(View.VISIBLE);
            holder.relaImgMsg.setVisibility(View.GONE);
            holder.relaVoiceMsg.setVisibility(View.GONE);

            // Converts smiley markup in the text into a spannable before display.
            CharSequence span = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), textMessageContent, 0);
            holder.tvChatMsgContent.setText(span);

            // With no translation, both the divider line and the translation text are hidden;
            // otherwise both are shown.
            if(TextUtils.isEmpty(textMessageContentTrans)){
                holder.tvChatMsgLine.setVisibility(View.GONE);
                holder.tvChatMsgTrans.setVisibility(View.GONE);
            }else {
                holder.tvChatMsgTrans.setText(textMessageContentTrans);
                holder.tvChatMsgLine.setVisibility(View.VISIBLE);
                holder.tvChatMsgTrans.setVisibility(View.VISIBLE);
            }

            // The anonymous listener below captures these values, so they are copied into final
            // locals.
            final String finalTextMessageContent = textMessageContent;
            final String finalTextMessageContentTrans = textMessageContentTrans;
            final boolean finalIsSender = isSender;
            final ViewHolder finalHolder = holder;
            final int finalType = nResType;
            holder.llTextMsg.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    // Text rows report type 1 and an empty filename.
                    mCustomListener.onLongClickListener(view, position, sendId
                            , finalTextMessageContent, finalTextMessageContentTrans
                            , finalIsSender, finalHolder.ivLoadimg
                            , finalType, "");

                    // Returns false so the long press is not reported as consumed, unlike the
                    // image row handler, which returns true.
                    return false;
                }
            });
        }
        else if (nResType == 3)
        {
            // 显示图片
            holder.llTextMsg.setVisibility(View.GONE);
            holder.relaImgMsg.setVisibility(View.VISIBLE);
            holder.relaVoiceMsg.setVisibility(View.GONE);

            // 默认图片
            if (mDefaultPic == null)
            {
                // Decoded lazily, and only once, until releaseResource nulls the field again.
                initialNoPic();
            }

            if (mDefaultPic != null)
            {
                // Setting the placeholder first keeps a recycled image view from showing the
                // previous row's picture while the new one loads.
                holder.rivSendImg.setImageBitmap(mDefaultPic);
            }

            // The upload progress and text views are always hidden in image rows.
            holder.pbUploadPic.setVisibility(View.GONE);
            holder.tvUploadPic.setVisibility(View.GONE);

            // 加载图片
            if (isSender)
            {
                // 从SDCard获取图片
                CommonUtil.getPicFromSDCard(mContext, filename_thumb, holder.rivSendImg, R.drawable.default_empty);
            } else
            {
                // Received images load the remote URL with a thumbnail query suffix appended, so a
                // reduced image is requested rather than the full one.
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(holder.rivSendImg, filename_remote + "?imageMogr2/thumbnail/300x300"));
            }

            // 点击事件
            if (isSender)
            {
                // A sent picture opens only once its state is 1. For any other state the listener
                // is cleared, so a recycled view cannot keep an old handler.
                if (1 == msgState)
                {
                    // 正常
                    final String finalFilename_remote = filename_remote;
                    holder.flSendImg.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            mCustomListener.onClickPicture(finalFilename_remote);
                        }
                    });
                }
                else
                {
                    holder.flSendImg.setOnClickListener(null);
                }
            } else
            {
                // Received pictures are always tappable.
                final String finalFilename_remote = filename_remote;
                holder.flSendImg.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        mCustomListener.onClickPicture(finalFilename_remote);
                    }
                });
            }

            // 长按事件
            final String finalTextMessageContent = textMessageContent;
            // The image long press passes an empty text and translation, because those stay "" for
            // image rows, and it passes type 3.
            final String finalTextMessageContentTrans = textMessageContentTrans;
            final boolean finalIsSender = isSender;
            final ViewHolder finalHolder = holder;
            final int finalType = nResType;
            holder.flSendImg.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    mCustomListener.onLongClickListener(view, position, sendId
                            , finalTextMessageContent, finalTextMessageContentTrans
                            , finalIsSender, finalHolder.ivLoadimg
                            , finalType, "");

                    return true;
                }
            });
        }

        // Example: msgState 0 shows only the spinner, 2 shows only the failure icon, and 1 or any
        // other value hides both.
        if (isSender)
        {
            if (msgState == 0)
            {
                holder.pbSendBar.setVisibility(View.VISIBLE);
                holder.ivDefeat.setVisibility(View.GONE);
            }
            else if (2 == msgState)
            {
                holder.ivDefeat.setVisibility(View.VISIBLE);
                holder.pbSendBar.setVisibility(View.GONE);
            }
            else
            {
                holder.pbSendBar.setVisibility(View.GONE);
                holder.ivDefeat.setVisibility(View.GONE);
            }

            // The resend listener is attached to every sent row, but a GONE view takes no clicks,
            // so in practice it only fires in state 2.
            holder.ivDefeat.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mCustomListener.onReSendMsg(chatInfo, chatInfo.getMessageId());
                }
            });
        }
        else
        {
            // Received rows never show send indicators; they are hidden here because the view may
            // be recycled.
            holder.pbSendBar.setVisibility(View.GONE);
            holder.ivDefeat.setVisibility(View.GONE);
        }


        if (!isSender)
        {
            // The avatar view is tagged with the row position before the helper loads the other
            // party's picture into it.
            holder.civChatItemAvatar.setTag(Integer.valueOf(position));
            CommonUtil.getUPic(mContext, mUserHead, holder.civChatItemAvatar);
        } else
        {
            // Prefers the cached bitmap. After releaseResource it is null, so the avatar URL is
            // loaded from the user info instead.
            if (mAvatarBitmap != null)
            {
                holder.civChatItemAvatar.setImageBitmap(mAvatarBitmap);
            } else
            {
                CommonUtil.getUPic(mContext, WDApp.getInstance().getUserInfo2().avatar, holder.civChatItemAvatar);
            }
        }

        return convertView;
    }

    /**
     * Decodes the placeholder drawable as a downsampled bitmap. An inSampleSize of 5 shrinks each
     * dimension, and the decoder may round the factor down to a power of two, 4, so 400x400 source
     * pixels would become 100x100.
     */
    private void initialNoPic()
    {
        if (mDefaultPic == null)
        {
            InputStream is = mContext.getResources().openRawResource(getResourceID(R.drawable.default_empty));
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = false;
            // 压缩图片
            bitmapOptions.inSampleSize = 5;
            mDefaultPic = BitmapFactory.decodeStream(is, null, bitmapOptions);

            // The bitmap is already decoded at this point, so an IOException on close is ignored.
            if (is != null)
            {
                try
                {
                    is.close();
                } catch (IOException e)
                {

                }
            }

        }
    }


    /**
     * Returns the id unchanged; it exists only to carry the DrawableRes annotation onto the value
     * passed to openRawResource.
     */
    @DrawableRes
    private int getResourceID(@DrawableRes int resID)
    {
        return resID;
    }

    /**
     * 显示时间或提示消息
     */
    private void showTimeOrInfoMessageTip(int position, long timeSe, ViewHolder holder)
    {
        // -1 means there is no previous time, which happens for the first row or when the previous
        // entry is null; in both cases the time is always shown.
        long preTime = -1;
        if (position > 0 && mList.get(position - 1) != null)
            preTime = mList.get(position - 1).getSentTime();

        if (position > 0 && preTime != -1)
        {
            long currentTime = timeSe;
            // For later rows, DateFormatUtils compares the previous and current sent times, and
            // the time label appears only when it returns true.
            if (DateFormatUtils.isShowMin5(preTime, currentTime))
            {
                String chatTime = DateFormatUtils.getChatTime(mContext.getApplicationContext(), currentTime);
                holder.tvChatItemTime.setText(chatTime);
                holder.tvChatItemTime.setVisibility(View.VISIBLE);
            } else
            {
                holder.tvChatItemTime.setVisibility(View.GONE);
            }
        } else
        {
            String chatTime = DateFormatUtils.getChatTime(mContext, timeSe);
            holder.tvChatItemTime.setText(chatTime);
            holder.tvChatItemTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a holder from the inflated layout. Side-specific roots are looked up only for the
     * matching side, so the other side's fields remain null and must not be used.
     */
    private ViewHolder buildHolder(View convertView, boolean isSender)
    {
        ViewHolder holder = new ViewHolder();

        if (isSender)
        {
            holder.flChatItemPP = (FrameLayout) convertView.findViewById(R.id.fl_chat_item_pp);
            holder.flVoiceMsgContent = (FrameLayout) convertView.findViewById(R.id.fl_voice_msg_content);
        } else
        {
            holder.relaChatItemPP = (RelativeLayout) convertView.findViewById(R.id.rela_chat_item_pp);
            holder.relaVoiceMsgContent = (RelativeLayout) convertView.findViewById(R.id.rela_voice_msg_content);
        }

        // These ids are looked up in both layouts, so getView can treat both sides the same from
        // here on.
        holder.llSimpleinfoTip = (LinearLayout) convertView.findViewById(R.id.ll_simpleinfo_tip);
        holder.tvSimpleinfoTip = (TextView) convertView.findViewById(R.id.tv_simpleinfo_tip);
        holder.tvChatItemTime = (TextView) convertView.findViewById(R.id.tv_chat_item_time);
        holder.civChatItemAvatar = (CircleImageView) convertView.findViewById(R.id.civ_chat_item_pic);
        holder.ivLoadimg = (ImageView) convertView.findViewById(R.id.iv_loadimg);
        holder.llTextMsg = (LinearLayout) convertView.findViewById(R.id.ll_text_msg);
        holder.tvChatMsgContent = (TextView) convertView.findViewById(R.id.tv_chat_msg_content);
        holder.tvChatMsgLine = (TextView) convertView.findViewById(R.id.tv_chat_msg_line);
        holder.tvChatMsgTrans = (TextView) convertView.findViewById(R.id.tv_chat_msg_trans);
        holder.pbSendBar = (ProgressBar) convertView.findViewById(R.id.pb_send_bar);
        holder.ivDefeat = (ImageView) convertView.findViewById(R.id.iv_defeat);
        holder.relaImgMsg = (RelativeLayout) convertView.findViewById(R.id.rela_img_msg);
        holder.flSendImg = (FrameLayout) convertView.findViewById(R.id.fl_send_img);
        holder.rivSendImg = (RoundAngleImageView) convertView.findViewById(R.id.riv_send_img);
        holder.pbUploadPic = (ProgressBar) convertView.findViewById(R.id.pb_upload_pic);
        holder.tvUploadPic = (TextView) convertView.findViewById(R.id.tv_upload_pic);
        holder.relaVoiceMsg = (RelativeLayout) convertView.findViewById(R.id.rela_voice_msg);
        holder.ivVoice = (ImageView) convertView.findViewById(R.id.iv_voice);
        holder.tvVoiceTime = (TextView) convertView.findViewById(R.id.tv_voice_time);
        holder.ivVoiceUnread = (ImageView) convertView.findViewById(R.id.iv_voice_unread);

        return holder;
    }

    /**
     * Caches the child views of one row layout. It is stored as a view tag under a side-specific
     * key so getView can skip repeated findViewById calls.
     */
    private class ViewHolder
    {
        FrameLayout flChatItemPP;
        RelativeLayout relaChatItemPP;
        LinearLayout llSimpleinfoTip;
        TextView tvSimpleinfoTip;
        TextView tvChatItemTime;
        CircleImageView civChatItemAvatar;
        ImageView ivLoadimg;
        LinearLayout llTextMsg;
        TextView tvChatMsgContent;
        TextView tvChatMsgLine;
        TextView tvChatMsgTrans;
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
        FrameLayout flVoiceMsgContent;
        RelativeLayout relaVoiceMsgContent;
    }

    /**
     * Pairs a progress bar with a text view; instances are kept in mTaskMap, keyed by string.
     */
    public class ViewHolderTmp
    {
        public ProgressBar progress;
        public TextView txtView;
    }

    // 用于保存任务对象
    public LinkedHashMap<String, ViewHolderTmp> mTaskMap = new LinkedHashMap<String, ViewHolderTmp>();

    /**
     * 回收资源
     */
    public void releaseResource()
    {
        // The bitmaps are recycled and then nulled. Later binds then reload them: initialNoPic
        // decodes the placeholder again, and sent avatars fall back to URL loading.
        if (mAvatarBitmap != null && !mAvatarBitmap.isRecycled())
        {
            mAvatarBitmap.recycle();
            mAvatarBitmap = null;
        }

        if (mDefaultPic != null && !mDefaultPic.isRecycled())
        {
            mDefaultPic.recycle();
            mDefaultPic = null;
        }

        // Clears the loader's bitmap cache along with the adapter's own bitmaps.
        mLoadFileHandler.releaseBitmapCache();

        // Requests a garbage collection after freeing the bitmaps; the VM may ignore the request.
        System.gc();
    }

    /**
     * Row events that the adapter forwards to its owner: long presses on text or image content,
     * taps on the failure icon to resend, and taps on a picture.
     */
    public interface OnCustomListener
    {
        /**
         * 自定义系统Message长按监听
         */
        void onLongClickListener(View view, int pos, int sendId
                , String messageContent, String messageContentTrans
                , boolean isSender, ImageView ivLoadimg, int state, String filename);

        /**
         * 重新点击发送消息
         */
        void onReSendMsg(Message message, int msgId);

        /**
         * 图片点击回调
         */
        void onClickPicture(String filename_remote);
    }
}
