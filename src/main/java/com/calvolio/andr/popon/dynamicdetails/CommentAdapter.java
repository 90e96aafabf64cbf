/*
 * Feeds a RecyclerView that shows one published dynamic followed by its comments. Position 0 is a
 * header built from a DynamicDetailBean, positions 1 to n map to comments at list index position -
 * 1, and the final position is left to the base RecyclerViewLoadMoreAdapter. onCreateViewHolder
 * picks a layout from the view type that getItemViewType derives from the position.
 * onBindViewHolder fills the views, shows or hides the optional text, link, voice, image and like
 * sections, and installs click, long-click and touch listeners. User actions reach the caller only
 * through the ICustomClickListener given to setListener, and each callback is skipped while none
 * is set. The header's image grid uses the nested ImageAdapter, whose cell clicks are forwarded to
 * that same listener.
 */
package com.calvolio.andr.popon.dynamicdetails;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.jpush.ActivitiesSimpleInfo;
import com.calvolio.andr.entity.response.CommentsJavaResponse;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.SmileFaceUtils;

import java.util.List;

public class CommentAdapter extends RecyclerViewLoadMoreAdapter {
    private static final String TAG = CommentAdapter.class.getSimpleName();

    /**
     * View types for the header and comment rows. They must differ from any type the base adapter
     * returns for its own row, since onCreateViewHolder hands every other type to super.
     */
    private static final int TYPE_COMMENT = 100010;
    private static final int TYPE_DYNAMIC = 100011;

    /**
     * Created lazily the first time a header's contentExt holds link JSON, then reused on later
     * binds.
     */
    private Gson gson;

    // 动态信息
    private DynamicDetailJavaResponse.DynamicDetailBean mDynamicData;
    // 评论
    private List<CommentsJavaResponse.Items> mCommentDatas;

    // 表情工具
    private SmileFaceUtils mSmileFaceUtils;

    /**
     * Used for inflating rows, loading strings, formatting dates and converting dp, and held for
     * the adapter's whole lifetime.
     */
    private Context mContext;
    /**
     * May stay null; every callback site checks it before calling.
     */
    private ICustomClickListener mListener;

    /**
     * The comment list is held by reference, not copied. A caller that changes it must notify the
     * adapter itself, since refreshDynamicData is the only method here that calls notify.
     */
    public CommentAdapter(Context context, DynamicDetailJavaResponse.DynamicDetailBean dynamicBean,
                          List<CommentsJavaResponse.Items> commentList) {
        this.mContext = context;
        this.mDynamicData = dynamicBean;
        this.mCommentDatas = commentList;
        mSmileFaceUtils = new SmileFaceUtils();
    }

    /**
     * 重新设置数据刷新
     *
     * @param dynamicBean 好友动态
     */
    public void refreshDynamicData(DynamicDetailJavaResponse.DynamicDetailBean dynamicBean) {
        // Replaces only the header's data, but notifyDataSetChanged rebinds every row, comments
        // included.
        this.mDynamicData = dynamicBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Two slots beyond the comments: the header at 0 and a trailing row for the base adapter.
        // With 3 comments the count is 5; with a null list it is still 2, the header plus the
        // trailing row.
        return mCommentDatas == null ? 2 : mCommentDatas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // For a count of 5, position 0 is the header, positions 1 to 3 pass position + 1 < 5 and
        // are comments, and position 4 gets the base adapter's type.
        if (position == 0) {
            viewType = TYPE_DYNAMIC;
        } else if (position + 1 < getItemCount()) {
            viewType = TYPE_COMMENT;
        } else {
            viewType = super.getItemViewType(position);
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Header and comment rows are inflated with attachToRoot false so that RecyclerView adds
        // them itself; the trailing row's holder is created by super.
        if (viewType == TYPE_DYNAMIC) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_detail_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_COMMENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, parent, false);
            holder = new ItemViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class's binding runs first for every position, header and comments included,
        // before this method fills its own holders.
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // With no dynamic data the header keeps whatever it showed before, and none of its
            // listeners are set on this pass.
            if (mDynamicData != null) {

                // Head
                if (mDynamicData.publisherInfo != null) {
                    // Avatar, nickname and follow state are refreshed only when publisherInfo is
                    // present; otherwise those views keep their previous contents.
                    CommonUtil.getUPic(mContext, mDynamicData.publisherInfo.userAvatar, headerHolder.mImgAvatar);
                    headerHolder.mTvNickName.setText(mDynamicData.publisherInfo.userNickName);

                    // Follow is hidden both when the user already follows the publisher and when
                    // the publisher id equals the logged-in user's id, so the button does not
                    // appear on the user's own dynamic.
                    if (mDynamicData.publisherInfo.followed
                            || TextUtils.equals(mDynamicData.publisher, WDApp.getInstance().getLoginUserId2())) {
                        headerHolder.mTvFollow.setVisibility(View.GONE);
                    } else {
                        headerHolder.mTvFollow.setVisibility(View.VISIBLE);
                    }
                }

                if (!TextUtils.isEmpty(mDynamicData.address)) {
                    headerHolder.mTvLocation.setVisibility(View.VISIBLE);
                    headerHolder.mTvLocation.setText(mDynamicData.address);
                } else {
                    headerHolder.mTvLocation.setVisibility(View.GONE);
                }
                // The header shows updatedAt, formatted by DateFormatUtils with the adapter's
                // context.
                String time = DateFormatUtils.getSpecificFormateDate(mContext, mDynamicData.updatedAt);
                headerHolder.mTvPublishTime.setText(time);

                // 文本
                if (!TextUtils.isEmpty(mDynamicData.content)) {
                    headerHolder.mTvContent.setVisibility(View.VISIBLE);
                    // Ellipsis off and multi-line on so the full text shows; it is also made
                    // selectable.
                    headerHolder.mTvContent.setEllipsize(null);
                    headerHolder.mTvContent.setSingleLine(false);
                    headerHolder.mTvContent.setTextIsSelectable(true);
                    CharSequence cText = mSmileFaceUtils.convertNormalStringToSpannableString(mContext, mDynamicData.content, 0);
                    headerHolder.mTvContent.setText(cText);

                    // The activity link is looked for only when the main text is present.
                    // contentExt is read as an anchor whose href value is JSON.
                    if (!TextUtils.isEmpty(mDynamicData.contentExt)) {
                        try {
                            // All three markers must appear. The oacId check is a plain substring
                            // test on the whole contentExt, not on the extracted JSON.
                            if (mDynamicData.contentExt.contains("href='") && mDynamicData.contentExt.contains("'>") && mDynamicData.contentExt.contains("oacId")) {
                                // Both indexes are first occurrences. For <a
                                // href='{"oacId":"7"}'>Go</a>, start is 3, the JSON begins at 3 +
                                // 6 = 9, the first '> sits at 22, and substring(9, 22) yields
                                // {"oacId":"7"}.
                                int start = mDynamicData.contentExt.indexOf("href='");
                                int end = mDynamicData.contentExt.indexOf("'>");
                                String json = mDynamicData.contentExt.substring(start + "href='".length(), end);
                                if (!TextUtils.isEmpty(json)) {
                                    if (gson == null) {
                                        gson = new Gson();
                                    }
                                    final ActivitiesSimpleInfo activitiesSimpleInfo = gson.fromJson(json, ActivitiesSimpleInfo.class);
                                    if (activitiesSimpleInfo != null) {
                                        headerHolder.mTvViewDetail.setText(mContext.getString(R.string.activity_details));
                                        headerHolder.mTvViewDetail.setVisibility(View.VISIBLE);
                                        // The click passes the header's bound position together
                                        // with the parsed oacId and oacTitle to
                                        // IOnClickViewActDetail.
                                        headerHolder.mTvViewDetail.setOnClickListener(v -> {
                                            String oacId = activitiesSimpleInfo.oacId;
                                            if (mListener != null) {
                                                mListener.IOnClickViewActDetail(position, oacId, activitiesSimpleInfo.oacTitle);
                                            }
                                        });
                                    } else {
                                        headerHolder.mTvViewDetail.setVisibility(View.GONE);
                                    }
                                } else {
                                    headerHolder.mTvViewDetail.setVisibility(View.GONE);
                                }
                            } else {
                                headerHolder.mTvViewDetail.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            headerHolder.mTvViewDetail.setVisibility(View.GONE);
                        }
                    } else {
                        headerHolder.mTvViewDetail.setVisibility(View.GONE);
                    }
                } else {
                    headerHolder.mTvContent.setVisibility(View.GONE);
                }

                // 语音
                int voiceWidth = 0;
                // The voice bar appears only with a non-empty voice and a voiceTime that parses to
                // a positive integer; otherwise voiceWidth stays 0.
                if (!TextUtils.isEmpty(mDynamicData.voice)
                        && !TextUtils.isEmpty(mDynamicData.voiceTime)
                        && Integer.parseInt(mDynamicData.voiceTime) > 0) {
                    headerHolder.mLayoutVoiceContent.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = headerHolder.mRelaVoiceContent.getLayoutParams();
                    // The width comes from CommonUtil.setVoiceWidth with 180 for the header, where
                    // comment rows pass 60. It is kept for the click handler below.
                    voiceWidth = CommonUtil.setVoiceWidth(mDynamicData.voiceTime, 180);
                    params.width = voiceWidth;
                    headerHolder.mRelaVoiceContent.setLayoutParams(params);
                    // The duration label is built from the raw voiceTime string through a format
                    // resource.
                    headerHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, mDynamicData.voiceTime));
                } else {
                    headerHolder.mLayoutVoiceContent.setVisibility(View.GONE);
                }

                // 图片
                List<String> imagesList = mDynamicData.getImage();
                // A single image uses the dedicated image view with a 300x300 thumbnail suffix
                // appended to its URL. Two or more images go to a three-column grid, and none
                // hides both views.
                if (imagesList != null && imagesList.size() > 0) {
                    if (imagesList.size() == 1) {
                        headerHolder.mRecyclerViewImages.setVisibility(View.GONE);
                        headerHolder.mImgOnlyOne.setVisibility(View.VISIBLE);
                        String url = imagesList.get(0);
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(
                                headerHolder.mImgOnlyOne, url + "?imageMogr2/thumbnail/300x300"));
                        headerHolder.mImgOnlyOne.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    // The single image reports index 0, the same index the first
                                    // grid cell would report.
                                    mListener.IOnClickDynamicImageListener(0);
                                }
                            }
                        });
                    } else {
                        headerHolder.mRecyclerViewImages.setVisibility(View.VISIBLE);
                        headerHolder.mImgOnlyOne.setVisibility(View.GONE);
                        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                        headerHolder.mRecyclerViewImages.setLayoutManager(layoutManager);
                        // setHasFixedSize tells the grid its own size does not depend on the
                        // adapter contents, so content changes do not force it to re-measure.
                        headerHolder.mRecyclerViewImages.setHasFixedSize(true);

                        // A new ImageAdapter is attached on every header bind, so the grid shows
                        // the current image list and the current forwarding listener.
                        ImageAdapter imageAdapter = new ImageAdapter(mContext, imagesList);
                        headerHolder.mRecyclerViewImages.setAdapter(imageAdapter);
                        imageAdapter.setListener(new CustomClickListener() {
                            @Override
                            public void OnClickListener(int... mCurrentPosition) {
                                // The cell's position arrives as the first vararg; a null or empty
                                // array is ignored.
                                if (mCurrentPosition != null && mCurrentPosition.length > 0 && mListener != null) {
                                    mListener.IOnClickDynamicImageListener(mCurrentPosition[0]);
                                }
                            }
                        });
                    }
                } else {
                    headerHolder.mRecyclerViewImages.setVisibility(View.GONE);
                    headerHolder.mImgOnlyOne.setVisibility(View.GONE);
                }

                // 好友动态是否有人点赞和点赞人个数
                headerHolder.mTvLikeNumber.setVisibility(View.VISIBLE);
                if (mDynamicData.statistics != null) {
                    // 点赞数
                    showLikeNum(mDynamicData.statistics.likeCount, headerHolder.mTvLikeNumber);
                }

                // Both branches set the selected state, so a rebind never carries over the
                // previous liked state.
                if (mDynamicData.liked) {
                    headerHolder.mTvLikeNumber.setSelected(true);
                } else {
                    headerHolder.mTvLikeNumber.setSelected(false);
                }

                // 点赞人列表
                showLikeAvatar(mContext, headerHolder.mRelaAvatars, mDynamicData.likeUsers);

                // 点击屏幕别的地方收起功能
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mListener != null) {
                            mListener.IOnTouchDynamicListener();
                        }

                        // Returning false leaves the event unconsumed, so the item view goes on
                        // with its own touch handling after the listener is notified.
                        return false;
                    }
                });

                // 头像
                headerHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.IOnClickDynamicListener(ClickType.AVATAR.getType());
                        }
                    }
                });

                // Avatar and nickname report the same AVATAR code, so the listener cannot tell
                // which one was tapped.
                headerHolder.mTvNickName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.IOnClickDynamicListener(ClickType.AVATAR.getType());
                        }
                    }
                });

                headerHolder.mTvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.IOnClickDynamicListener(ClickType.FOLLOW.getType());
                        }
                    }
                });

                headerHolder.mTvLikeNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Reads likeUsers from mDynamicData at click time, so after
                            // refreshDynamicData the new list is passed.
                            mListener.IOnClickDynamicLikeListener(mDynamicData.likeUsers);
                        }
                    }
                });

                // 语音
                final int finalVoiceWidth = voiceWidth;
                // isSpecial is true only when the bar is wider than 142 dp converted to pixels.
                // With no voice the width is 0 and the flag is false.
                headerHolder.mLayoutVoiceContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.IOnClickDynamicVoiceListener(position, finalVoiceWidth > DensityUtil.getInstance(mContext).dip2px(142.0f));
                        }
                    }
                });

                headerHolder.mLayoutVoiceContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mListener != null) {
                            mListener.IOnLongClickDynamicListener();
                        }

                        // Returning false leaves the long press unconsumed, so a click can still
                        // follow when the finger lifts.
                        return false;
                    }
                });
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            // Comments start at adapter position 1, so position 3 reads list index 2.
            final CommentsJavaResponse.Items commentData = mCommentDatas.get(position - 1);
            // A null item, or one without a current comment, returns before anything is rebound,
            // leaving the recycled row's views and listeners as they were.
            if (commentData == null || commentData.current == null) {
                return;
            }
            final CommentsJavaResponse.Current current = commentData.current;
            // parent decides below whether this row is drawn as a plain comment or as a reply with
            // a quoted parent block.
            CommentsJavaResponse.Current parentComment = commentData.parent;

            // Avatar, nickname and living place are rebound only when the commenter's publisher
            // info exists.
            if (current.publisherInfo != null) {
                // 头像
                CommonUtil.getUPic(mContext, current.publisherInfo.userAvatar, itemHolder.mImgAvatar);
                itemHolder.mTvNickname.setText(current.publisherInfo.userNickName);
                // Country, state and city are combined by CommonUtil.getAddress; an empty result
                // hides the line.
                String address = CommonUtil.getAddress(current.publisherInfo.livingCountry,
                        current.publisherInfo.livingState, current.publisherInfo.livingCity);
                if (!TextUtils.isEmpty(address)) {
                    itemHolder.mTvCommentLiving.setVisibility(View.VISIBLE);
                    itemHolder.mTvCommentLiving.setText(address);
                } else {
                    itemHolder.mTvCommentLiving.setVisibility(View.GONE);
                }
            }

            // 时间
            String time = DateFormatUtils.getSpecificFormateDate(mContext, current.updatedAt);
            itemHolder.mTvCommentTime.setText(time);

            // Stays 0 unless a voice bar is shown, which makes the row's voice click report
            // isSpecial false.
            int voiceWidth = 0;
            // No parent, or a parent without publisher info, is shown as a comment on the dynamic
            // itself. Otherwise the row is a reply to another comment.
            if (parentComment == null || parentComment.publisherInfo == null) {
                // 对动态评论
                itemHolder.mRelaParentComment.setVisibility(View.GONE);

                // Empty text hides the content line, so a voice-only comment shows just the bar.
                if (!TextUtils.isEmpty(current.content)) {
                    // 文本
                    itemHolder.mTvCommentContent.setVisibility(View.VISIBLE);
                    CharSequence cText = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), current.content, 0);
                    itemHolder.mTvCommentContent.setText(cText);
                } else {
                    itemHolder.mTvCommentContent.setVisibility(View.GONE);
                }

                // 语音
                if (!TextUtils.isEmpty(current.voice)
                        && !TextUtils.isEmpty(current.voiceTime)
                        && Integer.parseInt(current.voiceTime) > 0) {
                    itemHolder.mLayoutVoiceContent.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = itemHolder.mRelaVoiceContent.getLayoutParams();
                    voiceWidth = CommonUtil.setVoiceWidth(current.voiceTime, 60);
                    params.width = voiceWidth;
                    itemHolder.mRelaVoiceContent.setLayoutParams(params);
                    itemHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, current.voiceTime));
                } else {
                    itemHolder.mLayoutVoiceContent.setVisibility(View.GONE);
                }
            } else {
                // 对评论的评论
                itemHolder.mRelaParentComment.setVisibility(View.VISIBLE);

                // 父评论信息
                final DynamicsJavaResponse.PublisherInfo parentPublisher = parentComment.publisherInfo;
                // Rows whose parent has no publisher are bound by the branch above, so this is
                // only a guard.
                if (parentPublisher == null) {
                    return;
                }

                // 回复 XXX@xxx，高亮被回复人的昵称
                if (TextUtils.isEmpty(current.content)) {
                    itemHolder.mTvCommentContent.setVisibility(View.GONE);
                } else {
                    itemHolder.mTvCommentContent.setVisibility(View.VISIBLE);
                    // A missing nickname becomes an empty string, so neither the format call nor
                    // the length below sees null.
                    String parentName = parentPublisher.userNickName;
                    if (TextUtils.isEmpty(parentName)) {
                        parentName = "";
                    }
                    String srcString = mContext.getString(R.string.dynamic_detail_comment_reply, parentName, current.content);
                    // The highlight covers the '@' and the nickname. If the '@' sits at index 3
                    // and the name is Ann, start is 3 and end is 3 + 3 + 1 = 7, which covers four
                    // characters. This relies on the first '@' in the formatted string being the
                    // one before the name.
                    int start = srcString.indexOf("@");
                    int end = start + parentName.length() + 1;
                    CharSequence cText = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), srcString, start, end, R.color.clr_09c0ce, 15, 0);
                    itemHolder.mTvCommentContent.setText(cText);
                }

                // 语音
                if (!TextUtils.isEmpty(current.voice)
                        && !TextUtils.isEmpty(current.voiceTime)
                        && Integer.parseInt(current.voiceTime) > 0) {
                    // The voice logic matches the plain-comment branch, so replies and plain
                    // comments size their bars the same way.
                    itemHolder.mLayoutVoiceContent.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams params = itemHolder.mRelaVoiceContent.getLayoutParams();
                    voiceWidth = CommonUtil.setVoiceWidth(current.voiceTime, 60);
                    params.width = voiceWidth;
                    itemHolder.mRelaVoiceContent.setLayoutParams(params);
                    itemHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, current.voiceTime));
                } else {
                    itemHolder.mLayoutVoiceContent.setVisibility(View.GONE);
                }

                // 显示内容 XXX：xxxxxxxxxxxxxxxxxx
                // 父评论被删除状态显示
                if (parentComment.status != 1) {
                    // Any parent status other than 1 shows the removed-comment text and hides the
                    // parent's voice bar, whatever content the parent has.
                    itemHolder.mTvParentContent.setText(mContext.getString(R.string.dynamic_detail_comment_remove));
                    itemHolder.mLayoutParentVoice.setVisibility(View.GONE);
                } else {
                    // 父评论语音
                    if (!TextUtils.isEmpty(parentComment.voice)
                            && !TextUtils.isEmpty(parentComment.voiceTime)
                            && Integer.parseInt(parentComment.voiceTime) > 0) {
                        // A voice parent shows only the nickname and a colon as text, next to its
                        // own bar sized with the same factor of 60.
                        itemHolder.mTvParentContent.setText(parentPublisher.userNickName + ": ");
                        itemHolder.mLayoutParentVoice.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = itemHolder.mRelaParentVoice.getLayoutParams();
                        params.width = CommonUtil.setVoiceWidth(parentComment.voiceTime, 60);
                        itemHolder.mRelaParentVoice.setLayoutParams(params);
                        itemHolder.mTvParentVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, parentComment.voiceTime));
                    } else {
                        itemHolder.mLayoutParentVoice.setVisibility(View.GONE);
                        // A text parent is shown as nickname, colon and content in one line,
                        // converted for smileys without a highlight range.
                        String parentContent = parentPublisher.userNickName + ": " + parentComment.content;

                        CharSequence cParentText = mSmileFaceUtils.convertNormalStringToSpannableString(mContext.getApplicationContext(), parentContent, 0);
                        itemHolder.mTvParentContent.setText(cParentText);
                    }
                }
            }

            // 点击item回复
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Tapping anywhere on the row reports ITEM with the adapter position, which is one
                // more than the comment's list index.
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.IOnClickCommentListener(ClickType.ITEM.getType(), position);
                    }
                }
            });

            // 长按自己的评论（或无发布者信息的评论）时回调，别人的评论直接消费事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (current.publisherInfo != null && !TextUtils.equals(WDApp.getInstance().getLoginUserId2(), current.publisherInfo.userId)) {
                        // Returning true also stops a click from firing when the finger lifts, so
                        // a long press on another user's comment triggers nothing.
                        return true;
                    }
                    if (mListener != null) {
                        mListener.IOnLongClickCommentListener(commentData);
                    }

                    // Returning false after the callback lets the row's click still fire when the
                    // finger lifts.
                    return false;
                }
            });

            // 头像
            itemHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Avatar and nickname both report AVATAR with the row's adapter position.
                        mListener.IOnClickCommentListener(ClickType.AVATAR.getType(), position);
                    }
                }
            });

            itemHolder.mTvNickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.IOnClickCommentListener(ClickType.AVATAR.getType(), position);
                    }
                }
            });

            // 语音
            final int finalVoiceWidth = voiceWidth;
            itemHolder.mLayoutVoiceContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The same 142 dp rule as the header's voice bar; position is the adapter
                        // position, not the list index.
                        mListener.IOnClickCommentVoiceListener(position, finalVoiceWidth > DensityUtil.getInstance(mContext).dip2px(142.0f));
                    }
                }
            });

            itemHolder.mLayoutVoiceContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mListener != null) {
                        // Returning false below leaves the long press unconsumed, so the bar's
                        // click can still follow.
                        mListener.IOnLongClickCommentVoiceListener();
                    }

                    return false;
                }
            });
        }
    }

    /**
     * 动态图片
     */
    class ImageAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<String> mImages;
        private CustomClickListener mListener;

        /**
         * Keeps the caller's list by reference; the header builds a new instance on each bind.
         */
        public ImageAdapter(Context context, List<String> imagesList) {
            this.mContext = context;
            this.mImages = imagesList;
        }

        /**
         * item点击事件
         */
        public void setListener(CustomClickListener listener) {
            // Set after construction by the header binding; while it is null, cell clicks do
            // nothing.
            this.mListener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid.
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every cell uses the same layout, so the view type is ignored.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_image, parent, false);
            ImageViewHolder holder = new ImageViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ImageViewHolder) {
                // 图片
                String mUrl = mImages.get(position);
                // Empty URLs get no image request and no click listener.
                if (!TextUtils.isEmpty(mUrl)) {
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(
                            ((ImageViewHolder) holder).mImgShow, mUrl + "?imageMogr2/thumbnail/300x300"));

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // Reports the cell's bind-time position as the only vararg, which
                                // the header turns into IOnClickDynamicImageListener.
                                mListener.OnClickListener(position);
                            }
                        }
                    });
                }
            }
        }

        /**
         * ButterKnife.bind in the constructor fills mImgShow from img_show; the holder is usable
         * only after that call returns.
         */
        class ImageViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.img_show)
            ImageView mImgShow;

            ImageViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 评论头部
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each annotated field is assigned by ButterKnife.bind in the constructor and cleared by
         * the binding's unbind. Fields must stay non-private and non-static for the binding to
         * assign them.
         */
        @BindView(R.id.img_avatar)
        ImageView mImgAvatar;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.tv_followed)
        TextView mTvFollowed;
        @BindView(R.id.tv_read_num)
        TextView mTvReadNum;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_view_detail)
        TextView mTvViewDetail;
        @BindView(R.id.tv_link)
        TextView mTvLink;
        @BindView(R.id.layout_voice_content)
        LinearLayout mLayoutVoiceContent;
        @BindView(R.id.rela_voice_content)
        RelativeLayout mRelaVoiceContent;
        @BindView(R.id.img_voice_state)
        ImageView mImgVoiceState;
        @BindView(R.id.img_voice_line)
        ImageView mImgVoiceLine;
        @BindView(R.id.img_voice_anim)
        ImageView mImgVoiceAnim;
        @BindView(R.id.tv_voice_time)
        TextView mTvVoiceTime;
        @BindView(R.id.img_only_one)
        ImageView mImgOnlyOne;
        @BindView(R.id.recycler_view_images)
        NoScrollRecyclerView mRecyclerViewImages;
        @BindView(R.id.img_course)
        ImageView mImgCourse;
        @BindView(R.id.tv_course_title)
        TextView mTvCourseTitle;
        @BindView(R.id.tv_course_content)
        TextView mTvCourseContent;
        @BindView(R.id.rela_course_show)
        RelativeLayout mRelaCourseShow;
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.rela_content)
        RelativeLayout mRelaContent;
        @BindView(R.id.rela_avatars)
        LinearLayout mRelaAvatars;
        @BindView(R.id.tv_like_number)
        TextView mTvLikeNumber;

        /**
         * Binding happens once per holder, at creation; rebinding data for recycled rows reuses
         * these references.
         */
        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 类型
     */
    enum ClickType {
        /**
         * The listener receives these codes as the int type through getType, so the declared
         * numbers, not the ordinals, are what callers compare against.
         */
        ITEM(0),
        AVATAR(1),
        DELETE(2),
        VOICE(3),
        FOLLOW(4),
        LIKE(5);
        private int mType;

        ClickType(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    /**
     * Item显示
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Bound like the header holder, but the avatar is a CircleImageView, and the
         * parent-comment views hold the quoted reply context.
         */
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.tv_comment_time)
        TextView mTvCommentTime;
        @BindView(R.id.tv_comment_living)
        TextView mTvCommentLiving;
        @BindView(R.id.img_comment)
        ImageView mImgComment;
        @BindView(R.id.tv_comment_content)
        TextView mTvCommentContent;
        // 语音
        @BindView(R.id.layout_voice_content)
        LinearLayout mLayoutVoiceContent;
        @BindView(R.id.rela_voice_content)
        RelativeLayout mRelaVoiceContent;
        @BindView(R.id.img_voice_state)
        ImageView mImgVoiceState;
        @BindView(R.id.img_voice_line)
        ImageView mImgVoiceLine;
        @BindView(R.id.img_voice_anim)
        ImageView mImgVoiceAnim;
        @BindView(R.id.tv_voice_time)
        TextView mTvVoiceTime;
        // 父评论
        @BindView(R.id.rela_parent_comment)
        RelativeLayout mRelaParentComment;
        @BindView(R.id.tv_parent_comment)
        TextView mTvParentContent;
        // 父评论语音
        @BindView(R.id.layout_parent_voice)
        LinearLayout mLayoutParentVoice;
        @BindView(R.id.rela_parent_voice)
        RelativeLayout mRelaParentVoice;
        @BindView(R.id.tv_parent_voice_time)
        TextView mTvParentVoiceTime;

        /**
         * ButterKnife fills every annotated field here; onBindViewHolder relies on all of them
         * being non-null.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 显示点赞数
     */
    public void showLikeNum(int mNumber, TextView textView) {
        // The count is formatted by CommonUtil.formateNumber and inserted into the like string.
        // Counts of 6 and up get a leading "...": 3 shows the plain text, and 12 shows "..."
        // before it.
        String mHintStr = mContext.getString(R.string.dynamic_detail_like_number, CommonUtil.formateNumber(mNumber));
        if (mNumber < 6) {
            textView.setText(mHintStr);
        } else {
            textView.setText("..." + mHintStr);
        }
    }

    /**
     * 显示点赞人头像（最多5个）
     */
    public void showLikeAvatar(Context mContext, LinearLayout likeLayout, List<DynamicDetailJavaResponse.LikeList> userIds) {
        // A null list leaves the layout and its old avatars untouched; a non-null list, even an
        // empty one, clears it first.
        if (userIds != null) {
            likeLayout.removeAllViews();
            int size;
            // Caps the count at five: a list of 8 draws indices 0 to 4.
            if (userIds.size() <= 5) {
                size = userIds.size();
            } else {
                size = 5;
            }

            for (int i = 0; i < size; i++) {
                DynamicDetailJavaResponse.LikeList likeUserInfo = userIds.get(i);
                // 头像
                if (likeUserInfo == null) {
                    // A null entry is skipped without drawing a later one in its place, so fewer
                    // than five avatars can appear.
                    continue;
                }
                String avatar = likeUserInfo.userAvatar;
                // Each avatar is a new view, added after removeAllViews, so repeated binds do not
                // pile up avatars.
                CircleImageView avatarView = new CircleImageView(mContext, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every avatar after index 0 gets a -8 dp left margin, so neighbours overlap into
                // a stack.
                if (i != 0) {
                    params.setMargins(DensityUtil.getInstance(mContext).dip2px(-8.0f), 0, 0, 0);
                }
                // Each avatar is 26 dp square with a 1 dp border, converted to pixels through
                // DensityUtil.
                params.width = DensityUtil.getInstance(mContext).dip2px(26.0f);
                params.height = DensityUtil.getInstance(mContext).dip2px(26.0f);
                avatarView.setLayoutParams(params);
                avatarView.setBorderWidth(DensityUtil.getInstance(mContext).dip2px(1.0f));
                // The parameter mContext shadows the field, so the border color is read through
                // CommentAdapter.this.mContext while sizes and image loading use the passed
                // context.
                avatarView.setBorderColor(ContextCompat.getColor(CommentAdapter.this.mContext, R.color.clr_dadbdb));
                CommonUtil.getUPic(mContext, avatar, avatarView);
                likeLayout.addView(avatarView);
            }
        }
    }

    /**
     * Passing null turns every callback off, since each call site checks for null.
     */
    public void setListener(ICustomClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Implemented by whoever calls setListener. Comment and voice callbacks carry adapter
     * positions, which are list index + 1 for comments. IOnClickDynamicImageListener carries an
     * image index, and IOnClickDynamicListener carries a ClickType code.
     */
    interface ICustomClickListener {
        // 某条评论点击
        void IOnClickCommentListener(int type, int position);

        // 某条评论长按
        void IOnLongClickCommentListener(CommentsJavaResponse.Items comments);

        // 评论语音点击
        void IOnClickCommentVoiceListener(int pisition, boolean isSpecial);

        // 评论语音长按
        void IOnLongClickCommentVoiceListener();

        // 头部动态图片点击
        void IOnClickDynamicImageListener(int position);

        // 头部动态语音点击
        void IOnClickDynamicVoiceListener(int position, boolean isSpecial);

        // 头部动态信息点击
        void IOnClickDynamicListener(int type);

        // 头部动态点击别的地方
        void IOnTouchDynamicListener();

        // 头部动态点赞人点击
        void IOnClickDynamicLikeListener(List<DynamicDetailJavaResponse.LikeList> likeUsers);

        // 头部动态长按
        void IOnLongClickDynamicListener();

        // 头部动态活动详情
        void IOnClickViewActDetail(int pisition, String actId, String actName);
    }
}
