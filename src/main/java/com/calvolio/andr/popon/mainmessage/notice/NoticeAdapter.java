/*
 * Renders a list of GDJPushInfo push records as system-notice rows in a RecyclerView, picking one
 * of four row layouts from each record's source and msg_type. getItemViewType maps a record to a
 * negative type code, onCreateViewHolder inflates the matching holder, and onBindViewHolder parses
 * the record's data string to fill that holder and attach tap and long-press handlers. Every
 * handler forwards to the one OnCustomListener given to setCustomListener, read at gesture time,
 * so it may be set before or after binding. Image-and-text notices show one chosen article in the
 * row and hand the remaining articles to a nested list driven by ImgTextMsgAdaptet.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.RoundAngleImageView;
import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.entity.jpush.PushImgTextMsg;
import com.calvolio.andr.entity.jpush.PushSubscribeContent;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.SpannableUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over the caller's own list of GDJPushInfo: the constructor and refreshData store the
 * reference as given, so later changes the caller makes to that list appear once a notify call
 * rebinds the rows.
 */
public class NoticeAdapter extends RecyclerViewLoadMoreAdapter {
    private static final String TAG = "NoticeAdapter";
    private Context mContext;
    /**
     * May be null; getItemCount treats null as an empty list, and getItemViewType checks for null
     * before reading it.
     */
    private List<GDJPushInfo> mPushInfos;
    /**
     * Row types for the four notice kinds; any record they do not cover gets type 0 from
     * getItemViewType, which onCreateViewHolder turns into an empty placeholder row.
     */
    private static final int TYPE_TXT_MEG = -1;
    private static final int TYPE_IMG_MEG = -2;
    private static final int TYPE_VC_MEG = -3;
    private static final int TYPE_IMG_TEXT_MEG = -4;
    /**
     * Used only by the nested ImgTextMsgAdaptet, whose rows all share this one type.
     */
    private static final int TYPE_ITEM_IMG_TEXT_MEG = -5;
    /**
     * May stay null; every click and long-press handler checks it before calling, so gestures do
     * nothing until a listener is set.
     */
    private OnCustomListener mCustomListener;

    public void setCustomListener(OnCustomListener listener) {
        this.mCustomListener = listener;
    }

    public NoticeAdapter(Context context, List<GDJPushInfo> pushInfos) {
        this.mContext = context;
        this.mPushInfos = pushInfos;
    }

    /**
     * Replaces the list reference and rebinds every row through notifyDataSetChanged; passing null
     * shows an empty list because getItemCount then returns 0.
     */
    public void refreshData(List<GDJPushInfo> pushInfos) {
        this.mPushInfos = pushInfos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type code inflates its own layout and wraps it in the holder whose ButterKnife
        // bindings expect that layout's view ids.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_TXT_MEG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_noti_text, parent, false);
            viewHolder = new ItemTextViewHolder(view);
        } else if (viewType == TYPE_IMG_MEG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_noti_img, parent, false);
            viewHolder = new ItemImgViewHolder(view);
        } else if (viewType == TYPE_VC_MEG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_noti_voice, parent, false);
            viewHolder = new ItemVcViewHolder(view);
        } else if (viewType == TYPE_IMG_TEXT_MEG) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_noti, parent, false);
            viewHolder = new ItemImgTextViewHolder(view);
        } else {
            // Fallback for type 0: a bare View with no children. onBindViewHolder matches none of
            // its instanceof checks for this holder, so such rows stay blank.
            viewHolder = new RecyclerView.ViewHolder(new View(mContext)) {
            };
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mPushInfos == null ? 0 : mPushInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Stays 0 when the source is not exactly "SystemNotice" or msg_type is none of the four
        // known values.
        int viewType = 0;
        if (mPushInfos != null && mPushInfos.size() > 0) {
            GDJPushInfo pushMessageParseInfo = mPushInfos.get(position);
            // Calling equals on the literal means a null source or msg_type yields type 0 instead
            // of throwing.
            if ("SystemNotice".equals(pushMessageParseInfo.getSource())) {
                if ("TxtMsg".equals(pushMessageParseInfo.getMsg_type())) {
                    viewType = TYPE_TXT_MEG;
                } else if ("ImgMsg".equals(pushMessageParseInfo.getMsg_type())) {
                    viewType = TYPE_IMG_MEG;
                } else if ("VcMsg".equals(pushMessageParseInfo.getMsg_type())) {
                    viewType = TYPE_VC_MEG;
                } else if ("ImgTextMsg".equals(pushMessageParseInfo.getMsg_type())) {
                    viewType = TYPE_IMG_TEXT_MEG;
                }
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only send_time and data are used by every branch; duration is read by the voice branch
        // alone.
        final GDJPushInfo pushMessageParseInfo = mPushInfos.get(position);
        String sendTime = pushMessageParseInfo.getSend_time();
        String duration = pushMessageParseInfo.getDuration();
        String data = pushMessageParseInfo.getData();
        // The holder's class, fixed by getItemViewType through onCreateViewHolder, decides how
        // data is read: JSONObject for text, image and voice rows, Gson for image-and-text rows.
        if (holder instanceof ItemTextViewHolder) {
            // The time is set before any parsing, so it still shows when data is not valid JSON
            // and the try block bails out.
            setShowTime(sendTime, ((ItemTextViewHolder) holder).mTvTime);
            try {
                // Malformed data throws JSONException, which skips the rest of this branch and is
                // logged by the catch below.
                JSONObject dataObj = new JSONObject(data);
                // Without a "content" key nothing else in this row is set during this bind: no
                // text, no listeners, no translation.
                if (dataObj.has("content")) {
                    String content = dataObj.getString("content");
                    // Starts as the raw string and becomes rendered HTML below if link markup is
                    // found.
                    CharSequence msgContent = content;
                    ((ItemTextViewHolder) holder).mTvMsgLine.setVisibility(View.GONE);
                    ((ItemTextViewHolder) holder).mTvMsgTrans.setVisibility(View.GONE);
                    // Stays null when absent; it is only ever passed on to OnVideoAndRepeat.
                    String extContent = null;
                    if (dataObj.has("extContent")) {
                        extContent = dataObj.getString("extContent");
                    }
                    boolean isUrl = false;
                    String httpUrl = null;
                    // Any text holding both "<a" and "</a>" counts as a link and is rendered as
                    // HTML, whether or not a web address can be pulled out of it.
                    if (!TextUtils.isEmpty(content) && content.contains("<a") && content.contains("</a>")) {
                        isUrl = true;
                        if (content.contains("<a href='http://") || content.contains("<a href='https://")) {
                            // Example: for "x <a href='U'>y</a>" the first split gives ["x ",
                            // "U'>y</a>"] and the second split of element 1 gives ["U", "y</a>"],
                            // so httpUrl becomes U trimmed. Only the first anchor is read.
                            String[] split1 = content.split("<a href='");
                            if (split1.length > 1) {
                                String[] split2 = split1[1].split("'>");
                                if (split2.length > 0) {
                                    httpUrl = split2[0].trim();
                                }
                            }
                        }
                    }
                    if (isUrl) {
                        // Html.fromHtml turns the tags into styled spans, so the row shows the
                        // anchor text rather than the markup.
                        msgContent = Html.fromHtml(content);
                    }
                    String type = null;
                    if (dataObj.has("type")) {
                        type = dataObj.getString("type");
                    }
                    // Final copies, because the anonymous listeners below can only capture
                    // effectively final locals.
                    final CharSequence finalMsgContent = msgContent;
                    final String finalType = type;
                    ((ItemTextViewHolder) holder).mTvMsgContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mCustomListener != null) {
                                // For HTML content, toString hands over the rendered text without
                                // tags. The loading image view goes along so the listener can act
                                // on it.
                                mCustomListener.onLongClickListener(v, position, finalMsgContent.toString(), finalType, ((ItemTextViewHolder) holder).mImgLoading);
                            }
                            // Returning false leaves the long press unconsumed, so the click
                            // listener set below may also fire when the finger lifts.
                            return false;
                        }
                    });
                    PushSubscribeContent pushSubscribeContent = null;
                    // These four type codes replace the message text with a formatted subscription
                    // notice; any other type shows msgContent as is.
                    if (TextUtils.equals("busd", type) || TextUtils.equals("bssd", type) || TextUtils.equals("bucd", type) || TextUtils.equals("bscd", type)) {
                        // Sentinel kept when content does not yield a PushSubscribeContent with a
                        // non-empty maId; in that case the row shows the literal text "error".
                        String showText = "error";
                        if (TextUtils.equals("busd", type)) {
                            Gson gson = new Gson();
                            // In these branches the "content" string is itself JSON and is mapped
                            // field by field onto PushSubscribeContent.
                            pushSubscribeContent = gson.fromJson(content, PushSubscribeContent.class);
                            if (pushSubscribeContent != null && !TextUtils.isEmpty(pushSubscribeContent.maId)) {
                                // Formats bkd, sTlt, name and maNa into the string resource, then
                                // appends a newline and a trailing label resource.
                                showText = mContext.getString(R.string.notice_subscribe_a_success, pushSubscribeContent.bkd,
                                        pushSubscribeContent.sTlt, pushSubscribeContent.name, pushSubscribeContent.maNa) + "\n"
                                        + mContext.getString(R.string.notice_subscribe_success_view);
                            }
                            // When formatting succeeded, the trailing label, the size 16 and a
                            // colour resource go to SpannableUtils.setEndText along with the full
                            // text; otherwise the text view simply gets "error".
                            if (!TextUtils.equals("error", showText)) {
                                new SpannableUtils(mContext).setEndText(((ItemTextViewHolder) holder).mTvMsgContent,
                                        showText,
                                        mContext.getString(R.string.notice_subscribe_success_view),
                                        16, R.color.clr_09c0ce);
                            } else {
                                ((ItemTextViewHolder) holder).mTvMsgContent.setText(showText);
                            }
                        } else if (TextUtils.equals("bssd", type)) {
                            Gson gson = new Gson();
                            pushSubscribeContent = gson.fromJson(content, PushSubscribeContent.class);
                            if (pushSubscribeContent != null && !TextUtils.isEmpty(pushSubscribeContent.maId)) {
                                // Same steps as the previous code, with a different format string
                                // and the same trailing label.
                                showText = mContext.getString(R.string.notice_subscribe_b_success, pushSubscribeContent.bkd,
                                        pushSubscribeContent.sTlt, pushSubscribeContent.name, pushSubscribeContent.maNa) + "\n"
                                        + mContext.getString(R.string.notice_subscribe_success_view);
                            }
                            if (!TextUtils.equals("error", showText)) {
                                new SpannableUtils(mContext).setEndText(((ItemTextViewHolder) holder).mTvMsgContent,
                                        showText,
                                        mContext.getString(R.string.notice_subscribe_success_view),
                                        16, R.color.clr_09c0ce);
                            } else {
                                ((ItemTextViewHolder) holder).mTvMsgContent.setText(showText);
                            }
                        } else if (TextUtils.equals("bucd", type)) {
                            Gson gson = new Gson();
                            pushSubscribeContent = gson.fromJson(content, PushSubscribeContent.class);
                            if (pushSubscribeContent != null && !TextUtils.isEmpty(pushSubscribeContent.maId)) {
                                // Same steps again, but both the format string and the trailing
                                // label passed to setEndText differ from the two codes above.
                                showText = mContext.getString(R.string.notice_subscribe_a_failure, pushSubscribeContent.bkd,
                                        pushSubscribeContent.sTlt, pushSubscribeContent.name, pushSubscribeContent.maNa) + "\n"
                                        + mContext.getString(R.string.notice_subscribe_failure_re);
                            }
                            if (!TextUtils.equals("error", showText)) {
                                new SpannableUtils(mContext).setEndText(((ItemTextViewHolder) holder).mTvMsgContent,
                                        showText,
                                        mContext.getString(R.string.notice_subscribe_failure_re),
                                        16, R.color.clr_09c0ce);
                            } else {
                                ((ItemTextViewHolder) holder).mTvMsgContent.setText(showText);
                            }
                        } else if (TextUtils.equals("bscd", type)) {
                            Gson gson = new Gson();
                            pushSubscribeContent = gson.fromJson(content, PushSubscribeContent.class);
                            // The fourth code gets no trailing label and no span: the formatted
                            // text, or "error", is set directly.
                            if (pushSubscribeContent != null) {
                                if (!TextUtils.isEmpty(pushSubscribeContent.maId)) {
                                    showText = mContext.getString(R.string.notice_subscribe_b_failure, pushSubscribeContent.bkd,
                                            pushSubscribeContent.sTlt, pushSubscribeContent.name, pushSubscribeContent.maNa);
                                }

                            }
                            ((ItemTextViewHolder) holder).mTvMsgContent.setText(showText);
                        }

                    } else {
                        ((ItemTextViewHolder) holder).mTvMsgContent.setText(msgContent);
                    }
                    // Stays null for non-subscription types; the click handler only reads it for
                    // the first three subscription codes.
                    final PushSubscribeContent finalPushSubscribeContent = pushSubscribeContent;
                    final String finalExtContent = extContent;
                    final String finalHttpUrl = httpUrl;
                    ((ItemTextViewHolder) holder).mTvMsgContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener field is read when the tap happens, not when the row is
                            // bound.
                            if (mCustomListener != null) {
                                // Codes are tested in this order and the first match wins, so the
                                // extracted link is only opened for types that match none of the
                                // codes below.
                                if (TextUtils.equals("tafs", finalType)) {
                                    mCustomListener.OnClickApplyTutorSuccess();
                                } else if (TextUtils.equals("busd", finalType)) {
                                    // The same non-empty maId test that chose the formatted text;
                                    // a row that shows "error" does nothing on tap.
                                    if (finalPushSubscribeContent != null && !TextUtils.isEmpty(finalPushSubscribeContent.maId)) {
                                        mCustomListener.OnViewSchedulingA(finalPushSubscribeContent);
                                    }
                                } else if (TextUtils.equals("bssd", finalType)) {
                                    if (finalPushSubscribeContent != null && !TextUtils.isEmpty(finalPushSubscribeContent.maId)) {
                                        mCustomListener.OnViewSchedulingB(finalPushSubscribeContent);
                                    }
                                } else if (TextUtils.equals("bucd", finalType)) {
                                    if (finalPushSubscribeContent != null && !TextUtils.isEmpty(finalPushSubscribeContent.maId)) {
                                        mCustomListener.OnReScheduling(finalPushSubscribeContent);
                                    }
                                } else if (TextUtils.equals("bscd", finalType)) {
                                } else if (TextUtils.equals("sgft", finalType)) {
                                    //发现聊友
                                    mCustomListener.OnFindChatPal();
                                }else if (TextUtils.equals("bscd", finalType)) {
                                } else if (TextUtils.equals("voct", finalType) || TextUtils.equals("dbce", finalType) || TextUtils.equals("aore", finalType) ||
                                        TextUtils.equals("dbct", finalType) || TextUtils.equals("vasn", finalType) || TextUtils.equals("vasp", finalType) ||
                                        TextUtils.equals("rcvg", finalType)) {
                                    // These seven codes share one callback, which receives the
                                    // code itself and the extContent value, null if the key was
                                    // absent.
                                    mCustomListener.OnVideoAndRepeat(finalType, finalExtContent);
                                } else {
                                    // Default for any other type, including null: opens the
                                    // address pulled from the first anchor, if there was one.
                                    if (!TextUtils.isEmpty(finalHttpUrl)) {
                                        mCustomListener.OnClickToWebView(finalHttpUrl);
                                    }
                                }
                            }
                        }
                    });
                    // Both the divider and the translation view become visible only for a
                    // non-empty translation; the hiding step above covers every other case.
                    if (dataObj.has("trans")) {
                        String trans = dataObj.getString("trans");
                        if (!TextUtils.isEmpty(trans)) {
                            ((ItemTextViewHolder) holder).mTvMsgLine.setVisibility(View.VISIBLE);
                            ((ItemTextViewHolder) holder).mTvMsgTrans.setVisibility(View.VISIBLE);
                            ((ItemTextViewHolder) holder).mTvMsgTrans.setText(dataObj.getString("trans"));
                        }
                    }
                }
            } catch (JSONException e) {
                // The row keeps whatever was set before the failing call, at least its time.
                L.e(TAG, "onBindViewHolder: ItemTextViewHolder", e);
            }

        } else if (holder instanceof ItemImgViewHolder) {
            // Image rows show the time, then load the picture named by the data's "imageUri" key.
            setShowTime(sendTime, ((ItemImgViewHolder) holder).mTvTime);
            try {
                JSONObject dataObj = new JSONObject(data);
                // Without "imageUri" no image is requested and no listeners are attached in this
                // bind.
                if (dataObj.has("imageUri")) {
                    String imageUri = dataObj.getString("imageUri");
                    // The same drawable serves as the loading placeholder and the error image.
                    ImageLoaderOptions options
                            = new ImageLoaderOptions.Builder(((ItemImgViewHolder) holder).mImageView, imageUri)
                            .setHolderDrawable(R.drawable.default_alice_bg_write)
                            .setErrorDrawable(R.drawable.default_alice_bg_write)
                            .build();
                    ImageLoaderManager.getInstance().showImage(options);
                    final String finalImageUri = imageUri;
                    ((ItemImgViewHolder) holder).mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCustomListener != null) {
                                // A tap hands the listener the same URI that was loaded into the
                                // view.
                                mCustomListener.onClickPicture(finalImageUri);
                            }
                        }
                    });
                    ((ItemImgViewHolder) holder).mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mCustomListener != null) {
                                // Image long presses pass null text, type and image view; only the
                                // view and position are meaningful.
                                mCustomListener.onLongClickListener(v, position, null, null, null);
                            }
                            return false;
                        }
                    });
                }
            } catch (JSONException e) {
                L.e(TAG, "onBindViewHolder: ItemImgViewHolder", e);
            }
        } else if (holder instanceof ItemVcViewHolder) {
            // Voice rows show the time, the clip length and a play handler on the whole row.
            setShowTime(sendTime, ((ItemVcViewHolder) holder).mTvTime);
            try {
                // Parsing happens before the duration is set, so malformed data skips the duration
                // as well, even though the duration does not come from data.
                JSONObject dataObj = new JSONObject(data);
                // The length text comes from the push record's duration field, not from the JSON
                // data.
                if (!TextUtils.isEmpty(duration)) {
                    ((ItemVcViewHolder) holder).mTvVoiceTime.setText(duration);
                }
                if (dataObj.has("vcUri")) {
                    final String vcUri = dataObj.getString("vcUri");
                    // Handlers sit on the whole row rather than a child view, so tapping anywhere
                    // in the row triggers playback.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCustomListener != null) {
                                // Passes the position captured when this row was bound, together
                                // with the clip URI.
                                mCustomListener.OnClickPlayVoice(position, vcUri);
                            }
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (mCustomListener != null) {
                                mCustomListener.OnLongClickPlayVoice();
                            }
                            return false;
                        }
                    });
                }
            } catch (JSONException e) {
                // Logged under the same message text as the image branch.
                L.e(TAG, "onBindViewHolder: ItemImgViewHolder", e);
            }
        } else if (holder instanceof ItemImgTextViewHolder) {
            // Image-and-text rows pick one article to show in the row itself and list the rest in
            // the nested RecyclerView.
            setShowTime(sendTime, ((ItemImgTextViewHolder) holder).mTvTime);
            try {
                // The whole data string maps onto PushImgTextMsg. The catch below takes any
                // Exception, so Gson parse errors are logged as well.
                Gson gson = new Gson();
                PushImgTextMsg pushImgTextMsg = gson.fromJson(data, PushImgTextMsg.class);
                if (pushImgTextMsg != null) {
                    List<PushImgTextMsg.PushImgTextMsgInfo> pushImgTextMsgInfos = pushImgTextMsg.articles;
                    if (pushImgTextMsgInfos != null && pushImgTextMsgInfos.size() > 0) {
                        PushImgTextMsg.PushImgTextMsgInfo selectInfo = null;
                        // With several articles, the first one flagged isCover is shown and the
                        // see-all label hidden; with exactly one, that article is shown and
                        // see-all made visible.
                        if (pushImgTextMsgInfos.size() != 1) {
                            for (int i = 0; i < pushImgTextMsgInfos.size(); i++) {
                                PushImgTextMsg.PushImgTextMsgInfo pushImgTextMsgInfo = pushImgTextMsgInfos.get(i);
                                // If no article is flagged, selectInfo stays null and the see-all
                                // label keeps whatever visibility the recycled holder had.
                                if (pushImgTextMsgInfo.isCover) {
                                    selectInfo = pushImgTextMsgInfo;
                                    ((ItemImgTextViewHolder) holder).mTvSeeAll.setVisibility(View.GONE);
                                    break;
                                }
                            }
                        } else {
                            ((ItemImgTextViewHolder) holder).mTvSeeAll.setVisibility(View.VISIBLE);
                            selectInfo = pushImgTextMsgInfos.get(0);
                        }
                        // With no selected article, the picture, title, summary and tap handler
                        // are all left untouched.
                        if (selectInfo != null) {
                            // The picture view collapses when the article has no image URI, and
                            // the title and summary below likewise collapse when empty.
                            if (!TextUtils.isEmpty(selectInfo.imageUri)) {
                                ImageLoaderOptions options
                                        = new ImageLoaderOptions.Builder(((ItemImgTextViewHolder) holder).mImgPicture, selectInfo.imageUri)
                                        .setHolderDrawable(R.drawable.default_alice_bg_write)
                                        .setErrorDrawable(R.drawable.default_alice_bg_write)
                                        .build();
                                ImageLoaderManager.getInstance().showImage(options);
                                ((ItemImgTextViewHolder) holder).mImgPicture.setVisibility(View.VISIBLE);
                            } else {
                                ((ItemImgTextViewHolder) holder).mImgPicture.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(selectInfo.title)) {
                                ((ItemImgTextViewHolder) holder).mTvTitle.setText(selectInfo.title);
                                ((ItemImgTextViewHolder) holder).mTvTitle.setVisibility(View.VISIBLE);
                            } else {
                                ((ItemImgTextViewHolder) holder).mTvTitle.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(selectInfo.summary)) {
                                ((ItemImgTextViewHolder) holder).mTvContent.setText(selectInfo.summary);
                                ((ItemImgTextViewHolder) holder).mTvContent.setVisibility(View.VISIBLE);
                            } else {
                                ((ItemImgTextViewHolder) holder).mTvContent.setVisibility(View.GONE);
                            }
                            final PushImgTextMsg.PushImgTextMsgInfo finalPushImgTextMsgInfo = selectInfo;
                            ((ItemImgTextViewHolder) holder).mLayoutNoti.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mCustomListener != null) {
                                        // Opens the detail for the selected article's url.
                                        mCustomListener.OnNoticeDetail(finalPushImgTextMsgInfo.url);
                                    }
                                }
                            });
                        }
                        // The data is re-parsed into a fresh object on every bind, so removing the
                        // shown article only changes this bind's list. When nothing was selected
                        // this attempts to remove a null entry.
                        pushImgTextMsgInfos.remove(selectInfo);
                        // Example: three articles with the second flagged isCover leave the first
                        // and third in the nested list; a single article leaves the list empty and
                        // the nested view hidden.
                        if (pushImgTextMsgInfos.size() > 0) {
                            ((ItemImgTextViewHolder) holder).mRecyclerView.setVisibility(View.VISIBLE);
                            // A new layout manager and adapter are built on each bind, replacing
                            // whatever the recycled holder's nested list showed before.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                            ((ItemImgTextViewHolder) holder).mRecyclerView.setHasFixedSize(true);
                            ((ItemImgTextViewHolder) holder).mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            ((ItemImgTextViewHolder) holder).mRecyclerView.setLayoutManager(mLayoutManager);
                            ImgTextMsgAdaptet msgAdaptet = new ImgTextMsgAdaptet(mContext, pushImgTextMsgInfos);
                            msgAdaptet.setRecyclerView(((ItemImgTextViewHolder) holder).mRecyclerView);
                            ((ItemImgTextViewHolder) holder).mRecyclerView.setAdapter(msgAdaptet);
                        } else {
                            ((ItemImgTextViewHolder) holder).mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                // The row keeps any fields set before the failure.
                L.e(TAG, "onBindViewHolder: ", e);
            }
        }
    }

    /**
     * Shows send_time through DateFormatUtils, falling back to the current time when it is null or
     * empty.
     */
    private void setShowTime(String send_time, TextView textView) {
        long time;
        if (TextUtils.isEmpty(send_time)) {
            time = System.currentTimeMillis();
        } else {
            // send_time must be a decimal number in the same unit as System.currentTimeMillis,
            // since both feed the same formatter. Anything else makes parseLong throw
            // NumberFormatException, which is raised before the callers' try blocks begin.
            time = Long.parseLong(send_time);
        }
        textView.setText(DateFormatUtils.getSpecificFormateDate(mContext, time));
    }

    /**
     * Holder for text notices; item_system_noti_text must contain every id bound here.
     */
    public class ItemTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_msg_content)
        TextView mTvMsgContent;
        @BindView(R.id.img_loading)
        ImageView mImgLoading;
        @BindView(R.id.tv_msg_line)
        TextView mTvMsgLine;
        @BindView(R.id.tv_msg_trans)
        TextView mTvMsgTrans;

        public ItemTextViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from views in itemView found by their ids.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for image notices, inflated from item_system_noti_img.
     */
    public class ItemImgViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.sendImage)
        RoundAngleImageView mImageView;

        public ItemImgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for voice notices, inflated from item_system_noti_voice.
     */
    public class ItemVcViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_voice)
        ImageView mImgVoice;
        @BindView(R.id.tv_voice_time)
        TextView mTvVoiceTime;
        @BindView(R.id.rela_voice_msg)
        RelativeLayout mRelaVoiceMsg;

        public ItemVcViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for image-and-text notices: one featured article plus a nested RecyclerView for the
     * others.
     */
    public class ItemImgTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.llayout_notification)
        LinearLayout mLayoutNoti;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_see_all)
        TextView mTvSeeAll;
        @BindView(R.id.img_picture)
        ImageView mImgPicture;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.recycler_view)
        RecyclerView mRecyclerView;

        public ItemImgTextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inner, non-static adapter for the articles left over after the featured one is removed; it
     * reaches the outer mCustomListener directly, so taps go to the same listener as the main
     * list.
     */
    public class ImgTextMsgAdaptet extends RecyclerViewLoadMoreAdapter {
        private Context mContext;
        private List<PushImgTextMsg.PushImgTextMsgInfo> mArticles;

        public ImgTextMsgAdaptet(Context context, List<PushImgTextMsg.PushImgTextMsgInfo> articles) {
            this.mContext = context;
            this.mArticles = articles;
        }

        @Override
        public int getItemCount() {
            // The list is never null here: the outer bind only builds this adapter after finding
            // at least one remaining article.
            return mArticles.size();
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_ITEM_IMG_TEXT_MEG;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_system_noti_img_text_msg, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                final PushImgTextMsg.PushImgTextMsgInfo pushImgTextMsgInfo = mArticles.get(position);
                // Null entries and articles flagged isCover are left unbound, so their rows show
                // only the inflated layout.
                if (pushImgTextMsgInfo != null && !pushImgTextMsgInfo.isCover) {
                    // An empty title leaves the recycled text view unchanged.
                    if (!TextUtils.isEmpty(pushImgTextMsgInfo.title)) {
                        ((ItemViewHolder) holder).mTvTitle.setText(pushImgTextMsgInfo.title);
                    }
                    if (!TextUtils.isEmpty(pushImgTextMsgInfo.imageUri)) {
                        ImageLoaderOptions options
                                = new ImageLoaderOptions.Builder(((ItemViewHolder) holder).mImgPicture, pushImgTextMsgInfo.imageUri)
                                .setHolderDrawable(R.drawable.default_alice_bg_write)
                                .setErrorDrawable(R.drawable.default_alice_bg_write)
                                .build();
                        ImageLoaderManager.getInstance().showImage(options);
                    }
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCustomListener != null) {
                                // Opens the tapped article's own url, not the featured one's.
                                mCustomListener.OnNoticeDetail(pushImgTextMsgInfo.url);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Row holder for ImgTextMsgAdaptet, inflated from item_system_noti_img_text_msg.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.img_picture)
        ImageView mImgPicture;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks this adapter fires on taps and long presses; each one is reached only while a
     * listener is set.
     */
    public interface OnCustomListener {
        /**
         * dContent and sContent are the message text and the type code for text rows; image rows
         * pass null for both and for the image view.
         */
        void onLongClickListener(View view, int position, String dContent, String sContent, ImageView imageView);

        void onClickPicture(String uri);

        /**
         * Receives the address from the first single-quoted http or https anchor in a text notice.
         */
        void OnClickToWebView(String url);

        void OnViewSchedulingA(PushSubscribeContent pushSubscribeContent);

        void OnViewSchedulingB(PushSubscribeContent pushSubscribeContent);

        void OnReScheduling(PushSubscribeContent pushSubscribeContent);

        void OnClickApplyTutorSuccess();

        void OnFindChatPal();

        /**
         * Called for seven type codes, with the code itself and the data's extContent value.
         */
        void OnVideoAndRepeat(String finalType, String finalExtContent);

        /**
         * The position is the row's position when it was bound.
         */
        void OnClickPlayVoice(int position, String uri);

        void OnLongClickPlayVoice();

        void OnNoticeDetail(String uri);
    }
}
