/*
 * Shows one session's history as a list: a single header row built from a HistoryInfo record, then
 * one row per chat message. Position 0 is always the header and position n shows list element n-1,
 * so getItemCount adds one to the list size and returns 1 for a null list. onCreateViewHolder
 * inflates a header or message layout by view type, and onBindViewHolder routes to setHeaderInfo
 * or setContentInfo. The history record fills the header and also supplies the timestamp shown
 * above the first message. Taps on the exception label, avatar and images are forwarded to an
 * optional OnCustomListener.
 */
package com.calvolio.andr.popon.historydetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.RoundAngleImageView;
import com.calvolio.andr.entity.response.HistoryJavaResponse;
import com.calvolio.andr.entity.response.OrderChatResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.SmileFaceUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/***
 * Description 陪聊历史记录详情
 ***/
public class DetailsAdapter extends RecyclerView.Adapter {

    /**
     * Only position 0 gets TYPE_HEADER; every other position gets TYPE_ITEM.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Used to inflate rows, load drawables and strings, and pass to the avatar and address
     * helpers.
     */
    private Context mContext;

    /**
     * Compared case-insensitively with "Student" to decide whether the header's rating bar is
     * shown.
     */
    private String mIdentity;

    /**
     * May be null; then the header row binds nothing and the first message shows no time label.
     */
    private HistoryJavaResponse.HistoryInfo mOrderHistoryInfo;
    /**
     * Stored by reference, not copied, so the caller's later changes appear once the adapter is
     * notified.
     */
    private List<OrderChatResponse.ChatMsgInfo> mList;
    private OnCustomListener mCustomListener;

    private SmileFaceUtils smileFaceUtils;

    public DetailsAdapter(Context context, String identity, HistoryJavaResponse.HistoryInfo historyInfo, List<OrderChatResponse.ChatMsgInfo> list) {
        mContext = context;
        mIdentity = identity;
        mOrderHistoryInfo = historyInfo;
        mList = list;

        smileFaceUtils = new SmileFaceUtils();
    }

    /**
     * Optional; every click handler checks for null, so taps before this call, or after passing
     * null, do nothing.
     */
    public void setCustomListener(OnCustomListener customListener) {
        this.mCustomListener = customListener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // Example: a list of 3 messages gives 4 rows, the header plus 3.
        return mList == null ? 1 : mList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Header rows use list_history_chat_head and all other types use item_chat_list_show;
        // attachToRoot is false so the RecyclerView can add the view itself.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_history_chat_head
                    , parent, false);
            viewHolder = new ViewHeader(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_list_show, parent, false);
            viewHolder = new ViewContent(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHeader) {
            setHeaderInfo(holder);
        } else if (holder instanceof ViewContent) {
            OrderChatResponse.ChatMsgInfo info = null;
            // Position 1 maps to list index 0, because the header takes position 0.
            if (mList != null && mList.size() >= position - 1) {
                info = mList.get(position - 1);
            }
            // The sender's userId is compared with the logged-in user's id; a match draws the
            // message on the right-hand side.
            boolean mine = TextUtils.equals(WDApp.getInstance().getLoginUserId2(), info.userId);
            setContentInfo((ViewContent) holder, position, mine, info);
        }
    }


    /**
     * Fills every header widget from mOrderHistoryInfo on each bind, setting visibility and
     * content on every path, so a recycled header keeps nothing from earlier use.
     */
    private void setHeaderInfo(RecyclerView.ViewHolder holder) {
        if (mOrderHistoryInfo != null) {
            ViewHeader viewHeader = (ViewHeader) holder;
            // Both formatTime patterns put a single space between date and clock time, so
            // splitting gives the date in timeParts[0] and the time in timeParts[1].
            String time = formatTime(mOrderHistoryInfo.createTime);
            String timeParts[] = time.split(" ");
            if (timeParts.length > 0) {
                viewHeader.mTvTime.setVisibility(View.VISIBLE);
                viewHeader.mTvTime.setText(timeParts[0]);
            } else {
                viewHeader.mTvTime.setVisibility(View.GONE);
            }

            // Any service other than ChatPal, including null, gets the tutor styling.
            if ("ChatPal".equalsIgnoreCase(mOrderHistoryInfo.service)) {
                viewHeader.mRelaType.setBackgroundResource(R.drawable.shape_b4c4de_19radius);
                viewHeader.mTvType.setText(R.string.chatpal);
                Drawable drawableLe = ContextCompat.getDrawable(mContext, R.drawable.ic_chatpal_white);
                // setCompoundDrawables draws nothing for a drawable without bounds, so its own
                // minimum size is set first.
                drawableLe.setBounds(0, 0, drawableLe.getMinimumWidth(), drawableLe.getMinimumHeight());
                viewHeader.mTvType.setCompoundDrawables(drawableLe, null, null, null);
            } else {
                viewHeader.mRelaType.setBackgroundResource(R.drawable.shape_add5ae_19radius);
                viewHeader.mTvType.setText(R.string.tutor);
                Drawable drawableLe = ContextCompat.getDrawable(mContext, R.drawable.ic_tutor_white);
                drawableLe.setBounds(0, 0, drawableLe.getMinimumWidth(), drawableLe.getMinimumHeight());
                viewHeader.mTvType.setCompoundDrawables(drawableLe, null, null, null);
            }

            if (timeParts.length > 1) {
                viewHeader.mTvTime2.setVisibility(View.VISIBLE);
                viewHeader.mTvTime2.setText(timeParts[1]);
            } else {
                viewHeader.mTvTime2.setVisibility(View.GONE);
            }

            // Status is compared as text; only "2" shows the exception label, which is also the
            // tap target for custom service.
            if (TextUtils.equals("2", mOrderHistoryInfo.status)) {
                viewHeader.mTvException.setVisibility(View.VISIBLE);
            } else {
                viewHeader.mTvException.setVisibility(View.GONE);
            }

            CommonUtil.getUPic(mContext, mOrderHistoryInfo.avatar, viewHeader.mImgAvatar);
            viewHeader.mTvNickname.setText(mOrderHistoryInfo.name);

            String city = CommonUtil.getAddress(mOrderHistoryInfo.homecountry, mOrderHistoryInfo.homestate, mOrderHistoryInfo.homecity);
            if (!TextUtils.isEmpty(city)) {
                viewHeader.mTvCity.setVisibility(View.VISIBLE);
                viewHeader.mTvCity.setText(city);
            } else {
                // INVISIBLE rather than GONE keeps the empty city slot's space, so neighbouring
                // widgets stay in place.
                viewHeader.mTvCity.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(mOrderHistoryInfo.duration)) {
                double du = CoinUtils.getDoubleAfterDivide(mOrderHistoryInfo.duration, "60", 2);
                String duStr = CoinUtils.getDoubleTwoPlaces(du);
                viewHeader.mTvDuration.setVisibility(View.VISIBLE);
                // Only values above 1 get the plural minutes label; a du of exactly 1 or less
                // takes the singular.
                if (du > 1) {
                    viewHeader.mTvDuration.setText(duStr + " " + mContext.getString(R.string.minutes));
                } else {
                    viewHeader.mTvDuration.setText(duStr + " " + mContext.getString(R.string.minute));
                }
            } else {
                viewHeader.mTvDuration.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(mOrderHistoryInfo.earning)) {
                viewHeader.mTvAmount.setVisibility(View.VISIBLE);
                String amStr = "";
                // earning must be numeric text, since Double.parseDouble throws
                // NumberFormatException otherwise; with the same threshold, "1" reads as popcoin
                // and "1.5" as popcoins.
                if (Double.parseDouble(mOrderHistoryInfo.earning) > 1) {
                    amStr = mOrderHistoryInfo.earning + " " + mContext.getString(R.string.popcoins);
                } else {
                    amStr = mOrderHistoryInfo.earning + " " + mContext.getString(R.string.popcoin);
                }

                // When a duration is present, the " / " prefix makes the amount read as a
                // continuation of the duration text.
                if (!TextUtils.isEmpty(mOrderHistoryInfo.duration)) {
                    amStr = " / " + amStr;
                }

                viewHeader.mTvAmount.setText(amStr);
            } else {
                viewHeader.mTvAmount.setVisibility(View.INVISIBLE);
            }

            // Only the "Student" identity hides the rating; any other identity shows serviceStars.
            if ("Student".equalsIgnoreCase(mIdentity)) {
                viewHeader.mRatbar.setVisibility(View.GONE);
            } else {
                viewHeader.mRatbar.setVisibility(View.VISIBLE);
                viewHeader.mRatbar.setRating(mOrderHistoryInfo.serviceStars);
            }

            // Listeners are replaced on every bind, so a recycled header reports the current
            // record; mCustomListener is read at click time, not at bind time.
            viewHeader.mTvException.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCustomListener != null) {
                        mCustomListener.onClickCustomService();
                    }
                }
            });

            viewHeader.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCustomListener != null) {
                        // Passes the userId of the history record, not that of the logged-in user.
                        mCustomListener.onClickAvatar(mOrderHistoryInfo.userId);
                    }
                }
            });

        }
    }

    /**
     * Picks the side from mine and the body from the message type, and sets visibility explicitly
     * because a recycled holder keeps whatever an earlier row set.
     */
    private void setContentInfo(ViewContent holder, int position, boolean mine, OrderChatResponse.ChatMsgInfo chatMsgInfo) {
        // Any type other than the two handled strings stays 1 and is shown as text.
        int msgType = 1; // 1-文本 3-图片

        final String content = chatMsgInfo.content;

        if (TextUtils.equals("RC:TxtMsg", chatMsgInfo.type)) {
            msgType = 1;
        } else if (TextUtils.equals("RC:ImgMsg", chatMsgInfo.type)) {
            msgType = 3;
        }

        // Only one side's outer container is visible, so a row never shows both a left and a right
        // bubble.
        if (mine) {
            holder.mFraMsgRight.setVisibility(View.VISIBLE);
            holder.mRelMsgLeft.setVisibility(View.GONE);
        } else {
            holder.mFraMsgRight.setVisibility(View.GONE);
            holder.mRelMsgLeft.setVisibility(View.VISIBLE);
        }

        // The session time appears only above the first message at position 1; all other rows hide
        // the label.
        if (position == 1 && mOrderHistoryInfo != null) {
            holder.mChatItemMeTime.setText(CommonUtil.getTimeTypeByLanguage(mOrderHistoryInfo.createTime));
            holder.mChatItemMeTime.setVisibility(View.VISIBLE);
        } else {
            holder.mChatItemMeTime.setVisibility(View.GONE);
        }

        if (msgType == 1) {
            // Shows the text container and hides the image container on the same side, so a
            // recycled image row shows no stale picture; the text passes through the emoji helper.
            if (mine) {
                holder.mLlMsgItemRight.setVisibility(View.VISIBLE);
                holder.mRelImgRight.setVisibility(View.GONE);
                String explainInfo = "";
                if(TextUtils.isEmpty(explainInfo)){
                    holder.mTvMsgContentRight.setText(smileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), content, 0));
                }else{
                    holder.mTvMsgContentRight.setText(smileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), content, 0) + "\n");
                }
            } else {
                holder.mLlChatItemLeft.setVisibility(View.VISIBLE);
                holder.mRelImgLeft.setVisibility(View.GONE);

                String explainInfo = "";
                if(TextUtils.isEmpty(explainInfo)){
                    holder.mTvMsgContentLeft.setText(smileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), content, 0));
                }else{
                    holder.mTvMsgContentLeft.setText(smileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), content, 0) + "\n");
                }
            }
        } else if (msgType == 3) {
            if (mine) {
                holder.mLlMsgItemRight.setVisibility(View.GONE);
                holder.mRelImgRight.setVisibility(View.VISIBLE);

                // The thumbnail query is appended only for display; the click handler passes the
                // unmodified content URL.
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(holder.mRoundImgRight,
                        content + "?imageMogr2/thumbnail/300x300"));

                holder.mRelImgRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCustomListener != null) {
                            mCustomListener.onClickPicture(content);
                        }
                    }
                });
            } else {
                holder.mLlChatItemLeft.setVisibility(View.GONE);
                holder.mRelImgLeft.setVisibility(View.VISIBLE);

                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(holder.mRoundImgLeft,
                        content + "?imageMogr2/thumbnail/300x300"));

                holder.mRelImgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCustomListener != null) {
                            mCustomListener.onClickPicture(content);
                        }
                    }
                });
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long timelong) {
        SimpleDateFormat sdf;
        String lan = CommonUtil.getUILanCode();
        // Only the exact code "Chinese" gets the year-month-day pattern with Chinese markers;
        // every other language gets MM/dd/yy.
        if ("Chinese".equals(lan)) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        } else {
            sdf = new SimpleDateFormat("MM/dd/yy HH:mm");
        }
        return sdf.format(timelong);
    }

    class ViewHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_time2)
        TextView mTvTime2;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.rela_type)
        RelativeLayout mRelaType;
        @BindView(R.id.tv_exception)
        TextView mTvException;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.tv_duration)
        TextView mTvDuration;
        @BindView(R.id.tv_amount)
        TextView mTvAmount;
        @BindView(R.id.ratbar)
        RatingBar mRatbar;

        ViewHeader(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }

    }

    /**
     * Message row holder with a left and a right bubble, each with a text container and an image
     * container, plus a time label above.
     */
    class ViewContent extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_left)
        TextView mTvMsgContentLeft;
        @BindView(R.id.ll_chat_item_left)
        LinearLayout mLlChatItemLeft;
        @BindView(R.id.round_img_left)
        RoundAngleImageView mRoundImgLeft;
        @BindView(R.id.rel_img_left)
        RelativeLayout mRelImgLeft;
        @BindView(R.id.rel_msg_left)
        RelativeLayout mRelMsgLeft;
        @BindView(R.id.tv_msg_content_right)
        TextView mTvMsgContentRight;
        @BindView(R.id.ll_msg_item_right)
        LinearLayout mLlMsgItemRight;
        @BindView(R.id.round_img_right)
        RoundAngleImageView mRoundImgRight;
        @BindView(R.id.rel_img_right)
        RelativeLayout mRelImgRight;
        @BindView(R.id.fra_msg_right)
        FrameLayout mFraMsgRight;
        @BindView(R.id.chat_item_me_time)
        TextView mChatItemMeTime;

        public ViewContent(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public void releaseResource() {
        // Only requests a garbage collection from the runtime; no adapter state is released.
        System.gc();
    }

    /**
     * Click callbacks raised by header and message rows, called only when a listener has been set.
     */
    public interface OnCustomListener {

        void onClickCustomService();

        void onClickAvatar(String onselfId);

        void onClickPicture(String url);
    }
}
