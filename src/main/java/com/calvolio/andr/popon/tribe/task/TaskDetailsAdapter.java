/*
 * Feeds a RecyclerView that shows one task. Row 0 is a header with the task's creator, dates,
 * cover, title and the users who completed it; the middle rows show one completion each; the last
 * row comes from the load-more superclass. The constructor fixes taskType and the completion list
 * once, and onCreateViewHolder and onBindViewHolder both branch on that type to pick one of five
 * holder layouts. Video rows and generic rows share one lazily built MediaUtil, which
 * startPlay/stopPlay and startPlayCus/stopPlayCus toggle while PlayTick or PlayTickCus update the
 * time labels. The media listeners and timers reach back through weak references and read the
 * adapter's current-holder fields, and releaseMediaWhenVideo tears all of it down.
 */
package com.calvolio.andr.popon.tribe.task;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.request.CreatTaskContentRequest;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.entity.response.clan.ClanTaskItemInfoResp;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.video.repeat.RemarkRepeatActivity;
import com.calvolio.andr.popon.weixinselectimage.GalleryViewActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.TickTimer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @ Description: 任务详情adapter
 */
public class TaskDetailsAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * Serves as the Context for inflating views and converting sizes, and as the start point of
     * every redirect. It also sends praise requests and shows toasts. The media listeners and
     * timers hold it only weakly.
     */
    private TaskDetailsActivity mActivity;

    /**
     * The whole task response. When it is null the header binds nothing and mList stays null, so
     * only the header row exists.
     */
    private ClanTaskItemInfoResp.ClanTaskItemInfo mClanTaskItemInfo;

    /**
     * Negative ids for the adapter's own rows. Any other view type is handed back to
     * super.onCreateViewHolder.
     */
    private static final int TYPE_ITEM_HEAD = -1;
    private static final int TYPE_ITEM_CONTENT = -2;
    /**
     * Copied from taskItemInfo.taskItemType in the constructor and always compared as a string.
     * "1" to "4" each have their own content holder; any other value, including null, gets
     * ContentHolder.
     */
    private String taskType;

    /**
     * A single player shared by every video row and generic audio row. initialMediaUtil creates it
     * on the first play and releaseMediaWhenVideo sets it to null, so every use checks it for
     * null.
     */
    private MediaUtil mediaUtil;
    /**
     * Elapsed-time timer for the video row being played. It is replaced on each fresh start,
     * paused on pause, and cancelled on stop or finish.
     */
    private PlayTick mPlayTick;
    /**
     * Countdown timer for a generic row's audio clip. Unlike mPlayTick it is never paused, only
     * replaced or cancelled.
     */
    private PlayTickCus mPlayTickCus;
    /**
     * True after stopPlay was told to pause, so the next startPlay resumes the existing player and
     * timer instead of reloading the URL. It is cleared when a different video row's play button
     * is tapped, on a full stop, and on completion.
     */
    boolean mIsPause = false;
    /**
     * Created once in initialMediaUtil and kept after the player is released, so a rebuilt
     * MediaUtil gets the same listener objects.
     */
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;
    /**
     * The video row whose play button was last tapped. PlayTick and the player callbacks write
     * progress and icons into this holder.
     */
    private VideoContentHolder mCurrentVideoHolder;
    /**
     * The generic row whose audio icon was last tapped. Its icon is reset to idle when another
     * row's icon is tapped during playback, and the countdown writes into it.
     */
    private ContentHolder mCurrentCusHolder;
    /**
     * Completion entries shown between the header and the last row; entry i sits at adapter
     * position i + 1. Stays null when the matching sub-list is absent or taskType is not one of
     * the handled values.
     */
    List<ClanTaskItemInfoResp.TaskUserCompleteInfo> mList;

    /**
     * Optional host callback; every use checks it for null first.
     */
    private IAdapterListener mAdapterListener;

    /**
     * Each task type keeps its completions in its own sub-list, so the type string decides which
     * one feeds mList. The list itself is assigned, not copied, so later changes to it show up
     * here.
     */
    public TaskDetailsAdapter(TaskDetailsActivity activity, ClanTaskItemInfoResp.ClanTaskItemInfo clanTaskItemInfo) {
        mActivity = activity;
        mClanTaskItemInfo = clanTaskItemInfo;
        // Without taskItemInfo, taskType and mList both stay null, so the adapter shows only the
        // header.
        if (mClanTaskItemInfo != null && mClanTaskItemInfo.taskItemInfo != null) {
            taskType = mClanTaskItemInfo.taskItemInfo.taskItemType;
            if (TextUtils.equals("1", taskType)) {
                if (mClanTaskItemInfo.chatPalCompleteList != null) {
                    mList = mClanTaskItemInfo.chatPalCompleteList.items;
                }
            } else if (TextUtils.equals("2", taskType)) {
                if (mClanTaskItemInfo.tutorCompleteList != null) {
                    mList = mClanTaskItemInfo.tutorCompleteList.items;
                }
            } else if (TextUtils.equals("3", taskType)) {
                if (mClanTaskItemInfo.microclassCompleteList != null) {
                    mList = mClanTaskItemInfo.microclassCompleteList.items;
                }
            } else if (TextUtils.equals("4", taskType)) {
                if (mClanTaskItemInfo.videoCompleteList != null) {
                    mList = mClanTaskItemInfo.videoCompleteList.items;
                }
            } else if (TextUtils.equals("10", taskType)) {
                if (mClanTaskItemInfo.customCompleteList != null) {
                    mList = mClanTaskItemInfo.customCompleteList.items;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // With entries there is one header, one row per entry and one last row from the
        // superclass, so 3 entries give 5 rows. A null or empty list counts only the header, so
        // neither content rows nor the superclass row appear.
        return (mList != null && mList.size() > 0) ? (mList.size() + 2) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and the last position always goes to the superclass;
        // with 5 rows, positions 1 to 3 are content. When only the header exists, position 0
        // matches the first test, so the single row is the header.
        if (position == 0) {
            return TYPE_ITEM_HEAD;
        } else if (position == (getItemCount() - 1)) {
            return super.getItemViewType(position);
        } else {
            return TYPE_ITEM_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All content rows share TYPE_ITEM_CONTENT, so the layout is chosen by taskType, not by
        // view type. This mapping must match the holder classes that onBindViewHolder tests with
        // instanceof.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM_HEAD) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_task_details_head,
                    parent, false);
            holder = new HeadHolder(view);
        } else if (viewType == TYPE_ITEM_CONTENT) {
            if (TextUtils.equals("1", taskType)) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_task_chatpal_details,
                        parent, false);
                holder = new ChatPalContentHolder(view);
            } else if (TextUtils.equals("2", taskType)) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_task_tutor_details,
                        parent, false);
                holder = new TutorContentHolder(view);
            } else if (TextUtils.equals("3", taskType)) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_task_microc_details,
                        parent, false);
                holder = new MicrocContentHolder(view);
            } else if (TextUtils.equals("4", taskType)) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_task_video_details,
                        parent, false);
                holder = new VideoContentHolder(view);
            } else {
                // Type "10" and any unlisted type fall here and get the generic layout with text,
                // audio and image parts.
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_task_details,
                        parent, false);
                holder = new ContentHolder(view);
            }
        } else {
            // Every other view type, such as the last row's, is built by the superclass.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The superclass binds first; then the holder's class, not the view type, decides which
        // branch runs. Content branches read mList.get(position - 1) because the header occupies
        // position 0.
        super.onBindViewHolder(holder, position);
        if (holder instanceof HeadHolder) {
            final HeadHolder headHolder = (HeadHolder) holder;
            if (mClanTaskItemInfo != null) {
                // The creator and dates come from clanTaskInfo, while the cover, texts and count
                // come from taskItemInfo below. Each part is skipped when its object is null.
                final ClanTaskListResp.ClanTaskListInfo clanTask = mClanTaskItemInfo.clanTaskInfo;
                if (clanTask != null) {
                    // The name and its click-through are set whenever the user object exists, even
                    // if the nested userInfo that carries the avatar is missing.
                    final ClanSimpleDetailResp.CurUserMVto userMVto = clanTask.creatorUserInfo;
                    if (userMVto != null) {
                        ClanSimpleDetailResp.ClanUserInfo clanUserInfo = userMVto.userInfo;
                        if (clanUserInfo != null) {
                            if (!TextUtils.isEmpty(clanUserInfo.avatar)) {
                                String url;
                                // The image is requested at 18 dp converted to pixels, using
                                // BaseDataFinals' size suffix appended to the URL. The loader also
                                // gets the 18 dp dimension resources for the target size.
                                int size = DensityUtil.getInstance(mActivity).dip2px(18);
                                url = clanUserInfo.avatar + BaseDataFinals.getImageMogr2BySize(size, size);
                                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(headHolder.mCivAvatar, url, false, new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_18DP, R.dimen.DIMEN_18DP)));
                            } else {
                                headHolder.mCivAvatar.setImageResource(R.drawable.default_face);
                            }
                        }
                        headHolder.mTvName.setText(userMVto.nickName);
                        headHolder.mCivAvatar.setOnClickListener(view -> redirectProfile(userMVto.userId));
                        headHolder.mTvName.setOnClickListener(view -> redirectProfile(userMVto.userId));
                    }
                    // Server times are reformatted from a full date-time pattern to a date-only
                    // pattern, and the label reads start, a dash, then end. If either conversion
                    // throws, the error is logged and the label is not updated.
                    String from = "yyyy-MM-dd HH:mm:ss";
                    String to = "yyyy-MM-dd";
                    try {
                        String startTime = DateFormatUtils.getFormat_yyMMdd(from, clanTask.startAt, to);
                        String endTime = DateFormatUtils.getFormat_yyMMdd(from, clanTask.endAt, to);
                        headHolder.mTvTime.setText(startTime + " - " + endTime);
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
                ClanTaskListResp.TaskItems items = mClanTaskItemInfo.taskItemInfo;
                if (items != null) {
                    if (!TextUtils.isEmpty(items.taskItemCover)) {
                        String url;
                        // The cover is requested at 80 dp in pixels. The same empty placeholder is
                        // used while loading, on a load error, and when there is no cover URL.
                        int size = DensityUtil.getInstance(mActivity).dip2px(80);
                        url = items.taskItemCover + BaseDataFinals.getImageMogr2BySize(size, size);
                        ImageLoaderOptions options = new ImageLoaderOptions.Builder(headHolder.mCivCover, url)
                                .setHolderDrawable(R.drawable.default_empty).setErrorDrawable(R.drawable.default_empty).build();
                        ImageLoaderManager.getInstance().showImage(options);
                    } else {
                        headHolder.mCivCover.setImageResource(R.drawable.default_empty);
                    }
                    headHolder.mTvTitle.setText(items.taskItemTitle);
                    headHolder.mTvDesc.setText(items.taskItemDesc);
                    // completeNum is turned into a string and inserted into the x_completed
                    // resource.
                    headHolder.mTvCompleteInfo.setText(mActivity.getString(R.string.x_completed, String.valueOf(items.completeNum)));
                    // The play badge over the cover appears only for task type "4".
                    if (TextUtils.equals("4", items.taskItemType))
                        headHolder.mImgPlay.setVisibility(View.VISIBLE);
                    else
                        headHolder.mImgPlay.setVisibility(View.GONE);
                }
                // 已完成用户的头像
                if (mClanTaskItemInfo.completeUserList != null && mClanTaskItemInfo.completeUserList.size() > 0) {
                    showPeoplesAvatars(mActivity, headHolder.mLlAvatar, mClanTaskItemInfo.completeUserList);
                }
                // The cover, title and description all fire the same host callback, so the host
                // cannot tell which one was tapped.
                headHolder.mFraCover.setOnClickListener(view -> {
                    if (mAdapterListener != null)
                        mAdapterListener.onClickHeadCotent();
                });
                headHolder.mTvTitle.setOnClickListener(view -> {
                    if (mAdapterListener != null)
                        mAdapterListener.onClickHeadCotent();
                });
                headHolder.mTvDesc.setOnClickListener(view -> {
                    if (mAdapterListener != null)
                        mAdapterListener.onClickHeadCotent();
                });
                // Opens UserStatusListActivity with the clan id and the task item id.
                headHolder.mLlCompleteNum.setOnClickListener(view -> {
                    if (mClanTaskItemInfo != null) {
                        UserStatusListActivity.redirect(mActivity, mClanTaskItemInfo.clanTaskInfo.clanId, mClanTaskItemInfo.taskItemInfo.id);
                    }

                });
            }

        } else if (holder instanceof ContentHolder) {
            // The generic completion row: its content is a JSON string that is parsed again on
            // every bind into a list of typed parts.
            final ContentHolder contentHolder = (ContentHolder) holder;
            ClanTaskItemInfoResp.TaskUserCompleteInfo completeInfo = mList.get(position - 1);
            if (completeInfo != null) {
                ClanSimpleDetailResp.CurUserMVto completeUserInfo = completeInfo.completeUserInfo;
                if (completeUserInfo != null) {
                    ClanSimpleDetailResp.ClanUserInfo clanUserInfo = completeUserInfo.userInfo;
                    if (clanUserInfo != null) {
                        // Avatars in completion rows are requested at 32 dp, with def_face_2 shown
                        // when the URL is empty.
                        if (!TextUtils.isEmpty(clanUserInfo.avatar)) {
                            String url;
                            int size = DensityUtil.getInstance(mActivity).dip2px(32);
                            url = clanUserInfo.avatar + BaseDataFinals.getImageMogr2BySize(size, size);
                            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(contentHolder.mImgAvatar, url, false, new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_36DP, R.dimen.DIMEN_36DP)));
                        } else {
                            contentHolder.mImgAvatar.setImageResource(R.drawable.def_face_2);
                        }
                        contentHolder.mTvNickName.setText(completeUserInfo.nickName);
                        contentHolder.mTvNickName.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        contentHolder.mImgAvatar.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        // createdAt is parsed to milliseconds and then formatted for display. A
                        // parse failure is logged and the label keeps its text.
                        try {
                            long timeMills = DateFormatUtils.getMillsByStringDateTime(completeInfo.createdAt);
                            String timeText = DateFormatUtils.getSpecificFormateDate(mActivity, timeMills);
                            contentHolder.mTvPublishTime.setText(timeText);
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                        try {
                            // Holders are recycled, so the media block, audio block and "more"
                            // label are hidden first. Only the parts present in this entry turn
                            // them back on.
                            if (contentHolder.mLLMediaInfo.getVisibility() == View.VISIBLE)
                                contentHolder.mLLMediaInfo.setVisibility(View.GONE);
                            if (contentHolder.mLLAudio.getVisibility() == View.VISIBLE)
                                contentHolder.mLLAudio.setVisibility(View.GONE);
                            if (contentHolder.mTvContentMore.getVisibility() == View.VISIBLE)
                                contentHolder.mTvContentMore.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // A null content string gives a null result, so nothing is shown.
                            // Malformed JSON throws and is caught below, which leaves the media
                            // parts hidden.
                            CreatTaskContentRequest creatTaskRequest = gson.fromJson(completeInfo.taskCompletedContent, CreatTaskContentRequest.class);
                            if (creatTaskRequest != null && creatTaskRequest.ccs != null && creatTaskRequest.ccs.size() > 0) {
                                // Parts are applied in list order, so with two Text parts the
                                // later text wins. cct is matched ignoring case, and unknown kinds
                                // are skipped.
                                for (CreatTaskContentRequest.CcsInfo ccsInfo : creatTaskRequest.ccs) {
                                    if ("Text".equalsIgnoreCase(ccsInfo.cct)) {
                                        if (!TextUtils.isEmpty(ccsInfo.cc)) {
                                            // Text longer than 120 characters is cut to its first
                                            // 115 plus "...", so a 130-character entry shows 118
                                            // characters. Tapping the "more" label puts the full
                                            // text back. Text of exactly 120 characters is shown
                                            // uncut.
                                            if (ccsInfo.cc.length() > 120) {
                                                contentHolder.mTvContent.setText(ccsInfo.cc.substring(0, 115) + "...");
                                                contentHolder.mTvContentMore.setVisibility(View.VISIBLE);
                                                contentHolder.mTvContentMore.setOnClickListener(view -> contentHolder.mTvContent.setText(ccsInfo.cc));
                                            } else {
                                                contentHolder.mTvContent.setText(ccsInfo.cc);
                                            }
                                        } else {
                                            contentHolder.mTvContent.setText("");
                                        }
                                    } else if ("Audio".equalsIgnoreCase(ccsInfo.cct)) {
                                        if (contentHolder.mLLMediaInfo.getVisibility() == View.GONE)
                                            contentHolder.mLLMediaInfo.setVisibility(View.VISIBLE);
                                        if (contentHolder.mLLAudio.getVisibility() == View.GONE)
                                            contentHolder.mLLAudio.setVisibility(View.VISIBLE);
                                        // ccd is used both for the MM:SS label and as the seconds
                                        // given to the countdown timer.
                                        int cud = ccsInfo.ccd;
                                        contentHolder.mTvAudioDura.setText(DateFormatUtils.showTimeCountMMSS(cud));
                                        // The previously playing row's icon is reset first.
                                        // startPlayCus then toggles: if anything is still playing
                                        // it stops playback instead of starting this clip, so a
                                        // second tap plays the new clip.
                                        contentHolder.mImgAudio.setOnClickListener(view -> {
                                            if (mCurrentCusHolder != null && mCurrentCusHolder != contentHolder
                                                    && mediaUtil != null && mediaUtil.isPlaying()) {
                                                mCurrentCusHolder.mImgAudio.setImageResource(R.drawable.course_play);
                                            }
                                            // Recorded before starting so that the countdown and
                                            // the completion listener update this row.
                                            mCurrentCusHolder = contentHolder;
                                            startPlayCus(contentHolder, ccsInfo.cc, cud);
                                        });
                                    } else if ("Image".equalsIgnoreCase(ccsInfo.cct)) {
                                        if (contentHolder.mLLMediaInfo.getVisibility() == View.GONE)
                                            contentHolder.mLLMediaInfo.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(ccsInfo.cc)) {
                                            // The fast-tap guard drops repeated taps. The gallery
                                            // opens on a one-item list at index 0.
                                            contentHolder.mImgImg.setOnClickListener(view -> {
                                                if (CommonUtil.isNotFastDoubleClick()) {
                                                    List<String> itemsList = new ArrayList<>();
                                                    itemsList.add(ccsInfo.cc);
                                                    if (itemsList.size() > 0) {
                                                        GalleryViewActivity.redirectWithPos(mActivity, 0, itemsList);
                                                    }
                                                }
                                            });
                                            String url;
                                            // The thumbnail is requested at 70 dp in pixels, with
                                            // the same empty placeholder for loading, errors and a
                                            // missing URL.
                                            int size = DensityUtil.getInstance(mActivity).dip2px(70);
                                            url = ccsInfo.cc + BaseDataFinals.getImageMogr2BySize(size, size);
                                            ImageLoaderOptions options = new ImageLoaderOptions.Builder(contentHolder.mImgImg, url)
                                                    .setHolderDrawable(R.drawable.default_empty).setErrorDrawable(R.drawable.default_empty).build();
                                            ImageLoaderManager.getInstance().showImage(options);
                                        } else {
                                            contentHolder.mImgImg.setImageResource(R.drawable.default_empty);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                        if (!TextUtils.isEmpty(completeInfo.taskExcellentMark))
                            contentHolder.mImgMark.setVisibility(View.GONE);
                        else
                            contentHolder.mImgMark.setVisibility(View.GONE);
                    }
                }
            }

        } else if (holder instanceof ChatPalContentHolder) {
            // Chat-pal rows show the evaluation attached to the completion rather than a parsed
            // JSON body.
            final ChatPalContentHolder contentHolder = (ChatPalContentHolder) holder;
            ClanTaskItemInfoResp.TaskUserCompleteInfo completeInfo = mList.get(position - 1);
            if (completeInfo != null) {
                ClanSimpleDetailResp.CurUserMVto completeUserInfo = completeInfo.completeUserInfo;
                if (completeUserInfo != null) {
                    ClanSimpleDetailResp.ClanUserInfo clanUserInfo = completeUserInfo.userInfo;
                    if (clanUserInfo != null) {
                        if (!TextUtils.isEmpty(clanUserInfo.avatar)) {
                            String url;
                            int size = DensityUtil.getInstance(mActivity).dip2px(32);
                            url = clanUserInfo.avatar + BaseDataFinals.getImageMogr2BySize(size, size);
                            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(contentHolder.mImgAvatar, url, false, new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_36DP, R.dimen.DIMEN_36DP)));
                        } else {
                            contentHolder.mImgAvatar.setImageResource(R.drawable.def_face_2);
                        }
                        // A recycled holder may still show the "more" label from a long comment,
                        // so it is hidden before the new comment is set.
                        if (contentHolder.mTvContentMore.getVisibility() == View.VISIBLE)
                            contentHolder.mTvContentMore.setVisibility(View.GONE);
                        contentHolder.mTvNickName.setText(completeUserInfo.nickName);
                        contentHolder.mTvNickName.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        contentHolder.mImgAvatar.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        // The evaluation supplies the comment, the length and the publish time;
                        // without it those views are not set.
                        ClanTaskItemInfoResp.EvalInfo evalInfo = completeInfo.evalInfo;
                        if (evalInfo != null) {
                            if (!TextUtils.isEmpty(evalInfo.comment)) {
                                // Same 120/115 cut as in the generic row, with the "more" label
                                // restoring the full comment.
                                if (evalInfo.comment.length() > 120) {
                                    contentHolder.mTvContent.setText(evalInfo.comment.substring(0, 115) + "...");
                                    contentHolder.mTvContentMore.setVisibility(View.VISIBLE);
                                    contentHolder.mTvContentMore.setOnClickListener(view -> contentHolder.mTvContent.setText(evalInfo.comment));
                                } else {
                                    contentHolder.mTvContent.setText(evalInfo.comment);
                                }
                            } else {
                                contentHolder.mTvContent.setText("");
                            }
                            // duration is divided by 60 through CoinUtils, with 2 as the last
                            // argument, and the minute word is appended; 90 divides to 1.5.
                            contentHolder.mTvTime.setText(String.valueOf(CoinUtils.getDoubleAfterDivide(String.valueOf(evalInfo.duration), "60", 2)) + mActivity.getString(R.string.minute));
                            try {
                                long timeMills = DateFormatUtils.getMillsByStringDateTime(evalInfo.createdAt);
                                String timeText = DateFormatUtils.getSpecificFormateDate(mActivity, timeMills);
                                contentHolder.mTvPublishTime.setText(timeText);
                            } catch (Exception e) {
                                L.e(e.getMessage());
                            }
                        }
                    }
                }

            }

        } else if (holder instanceof TutorContentHolder) {
            // Same as the chat-pal row, except the comment is shown in full with no "more" label.
            final TutorContentHolder contentHolder = (TutorContentHolder) holder;
            ClanTaskItemInfoResp.TaskUserCompleteInfo completeInfo = mList.get(position - 1);
            if (completeInfo != null) {
                ClanSimpleDetailResp.CurUserMVto completeUserInfo = completeInfo.completeUserInfo;
                if (completeUserInfo != null) {
                    ClanSimpleDetailResp.ClanUserInfo clanUserInfo = completeUserInfo.userInfo;
                    if (clanUserInfo != null) {
                        if (!TextUtils.isEmpty(clanUserInfo.avatar)) {
                            String url;
                            int size = DensityUtil.getInstance(mActivity).dip2px(32);
                            url = clanUserInfo.avatar + BaseDataFinals.getImageMogr2BySize(size, size);
                            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(contentHolder.mImgAvatar, url, false, new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_36DP, R.dimen.DIMEN_36DP)));
                        } else {
                            contentHolder.mImgAvatar.setImageResource(R.drawable.def_face_2);
                        }
                        contentHolder.mTvNickName.setText(completeUserInfo.nickName);
                        contentHolder.mTvNickName.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        contentHolder.mImgAvatar.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        ClanTaskItemInfoResp.EvalInfo evalInfo = completeInfo.evalInfo;
                        if (evalInfo != null) {
                            contentHolder.mTvContent.setText(evalInfo.comment);
                            contentHolder.mTvTime.setText(String.valueOf(CoinUtils.getDoubleAfterDivide(String.valueOf(evalInfo.duration), "60", 2)) + mActivity.getString(R.string.minute));
                            try {
                                long timeMills = DateFormatUtils.getMillsByStringDateTime(evalInfo.createdAt);
                                String timeText = DateFormatUtils.getSpecificFormateDate(mActivity, timeMills);
                                contentHolder.mTvPublishTime.setText(timeText);
                            } catch (Exception e) {
                                L.e(e.getMessage());
                            }
                        }
                    }
                }

            }
        } else if (holder instanceof MicrocContentHolder) {
            // Microclass rows show a record's comment and score. Tapping anywhere on the row
            // passes the record and the completing user's id to the host.
            final MicrocContentHolder contentHolder = (MicrocContentHolder) holder;
            ClanTaskItemInfoResp.TaskUserCompleteInfo completeInfo = mList.get(position - 1);
            if (completeInfo != null) {
                final ClanSimpleDetailResp.CurUserMVto completeUserInfo = completeInfo.completeUserInfo;
                if (completeUserInfo != null) {
                    ClanSimpleDetailResp.ClanUserInfo clanUserInfo = completeUserInfo.userInfo;
                    if (clanUserInfo != null) {
                        if (!TextUtils.isEmpty(clanUserInfo.avatar)) {
                            String url;
                            int size = DensityUtil.getInstance(mActivity).dip2px(32);
                            url = clanUserInfo.avatar + BaseDataFinals.getImageMogr2BySize(size, size);
                            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(contentHolder.mImgAvatar, url, false, new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_36DP, R.dimen.DIMEN_36DP)));
                        } else {
                            contentHolder.mImgAvatar.setImageResource(R.drawable.def_face_2);
                        }
                        contentHolder.mTvNickName.setText(completeUserInfo.nickName);
                        contentHolder.mTvNickName.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        contentHolder.mImgAvatar.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        // Without recordInfo, the content, score, row click and publish time are
                        // all left unset.
                        final ClanTaskItemInfoResp.RecordInfo recordInfo = completeInfo.recordInfo;
                        if (recordInfo != null) {
                            contentHolder.mTvContent.setText(recordInfo.comment);
                            // The score is passed as the format argument of the points_x resource.
                            contentHolder.mTvScore.setText(mActivity.getString(R.string.points_x, recordInfo.score));
                            contentHolder.itemView.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    if (mAdapterListener != null)
                                        mAdapterListener.onClickMicrocCotent(recordInfo, completeUserInfo.userId);
                                }
                            });
                            try {
                                // The publish time comes from the completion itself, not from
                                // recordInfo.
                                long timeMills = DateFormatUtils.getMillsByStringDateTime(completeInfo.createdAt);
                                String timeText = DateFormatUtils.getSpecificFormateDate(mActivity, timeMills);
                                contentHolder.mTvPublishTime.setText(timeText);
                            } catch (Exception e) {
                                L.e(e.getMessage());
                            }
                        }
                    }
                }

            }

        } else if (holder instanceof VideoContentHolder) {
            // Video rows show a dubbing: its counts, the like toggle and an inline player driven
            // by the shared MediaUtil.
            final VideoContentHolder contentHolder = (VideoContentHolder) holder;
            ClanTaskItemInfoResp.TaskUserCompleteInfo completeInfo = mList.get(position - 1);
            if (completeInfo != null) {
                ClanSimpleDetailResp.CurUserMVto completeUserInfo = completeInfo.completeUserInfo;
                if (completeUserInfo != null) {
                    ClanSimpleDetailResp.ClanUserInfo clanUserInfo = completeUserInfo.userInfo;
                    if (clanUserInfo != null) {
                        if (!TextUtils.isEmpty(clanUserInfo.avatar)) {
                            String url;
                            int size = DensityUtil.getInstance(mActivity).dip2px(32);
                            url = clanUserInfo.avatar + BaseDataFinals.getImageMogr2BySize(size, size);
                            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getUserPic(contentHolder.mImgAvatar, url, false, new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_36DP, R.dimen.DIMEN_36DP)));
                        } else {
                            contentHolder.mImgAvatar.setImageResource(R.drawable.def_face_2);
                        }
                        contentHolder.mTvNickName.setText(completeUserInfo.nickName);
                        contentHolder.mTvNickName.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        contentHolder.mImgAvatar.setOnClickListener(view -> redirectProfile(completeUserInfo.userId));
                        // dubbingInfo carries the counts, praise state, duration and media URL.
                        // When it is null, the row shows only the user.
                        final VideoRecommendIndexResponse.PopDubbingPageInfo dubbingUserMVto = completeInfo.dubbingInfo;
                        if (dubbingUserMVto != null) {
                            final String sComment = CommonUtil.formateNumber(dubbingUserMVto.dubbingCommentNum);
                            String sPraise = CommonUtil.formateNumber(dubbingUserMVto.dubbingPraiseNum);
                            contentHolder.mTvComment.setText(sComment);
                            contentHolder.mTvLike.setText(sPraise);
                            // The like label's selected state shows whether this dubbing is
                            // currently praised.
                            contentHolder.mTvLike.setSelected(dubbingUserMVto.praised);
                            // Opens the remark screen with the dubbing's ids, the task cover and
                            // description, the entry index position - 1 and the fixed
                            // "video_repeat_task" tag. Nothing happens if taskItemInfo is null.
                            contentHolder.mTvComment.setOnClickListener(view ->{
                                ClanTaskListResp.TaskItems taskItems = mClanTaskItemInfo.taskItemInfo;
                                if (taskItems != null)
                                    RemarkRepeatActivity.startRemarkRepeatActivity(mActivity, dubbingUserMVto.videoId, dubbingUserMVto.id, taskItems.taskItemCover, taskItems.taskItemDesc, position - 1, "video_repeat_task");
                            });
                            // The praise request is sent with the state from before the tap; then
                            // the count and the selection flip locally. An unpraised dubbing with
                            // 9 likes becomes praised with 10. With no network only a toast
                            // appears. The object inside mList is changed, so a later rebind shows
                            // the new values.
                            contentHolder.mTvLike.setOnClickListener(view ->{
                                if (mActivity != null && CommonUtil.isNotFastDoubleClick()) {
                                    if (!WDApp.getInstance().CheckNetwork()) {
                                        mActivity.showToastByID(R.string.request_fail);
                                    } else {
                                        mActivity.postVideoDubbingPraise(dubbingUserMVto.id, dubbingUserMVto.praised, dubbingUserMVto.dubbingUserId);
                                        if (dubbingUserMVto.praised)
                                            dubbingUserMVto.dubbingPraiseNum--;
                                        else
                                            dubbingUserMVto.dubbingPraiseNum++;
                                        dubbingUserMVto.praised = !dubbingUserMVto.praised;
                                        contentHolder.mTvLike.setSelected(dubbingUserMVto.praised);
                                        String text = CommonUtil.formateNumber(dubbingUserMVto.dubbingPraiseNum);
                                        contentHolder.mTvLike.setText(text);
                                    }
                                }
                            });

                            // The bottom playback bar is hidden first and shown again only when
                            // this dubbing has a URL.
                            if (contentHolder.mClayBottom.getVisibility() == View.VISIBLE)
                                contentHolder.mClayBottom.setVisibility(View.GONE);
                            try {
                                // createdAt is passed straight to the formatter here, not parsed
                                // from a string as in the other rows.
                                String timeText = DateFormatUtils.getSpecificFormateDate(mActivity, dubbingUserMVto.createdAt);
                                contentHolder.mTvPublishTime.setText(timeText);

                                if (!TextUtils.isEmpty(dubbingUserMVto.dubbingUrl)) {
                                    // Enables the seek bar with progress 0 for the freshly bound
                                    // row.
                                    setSeekBarClickable(contentHolder, 1, false);
                                    if (contentHolder.mClayBottom.getVisibility() == View.GONE)
                                        contentHolder.mClayBottom.setVisibility(View.VISIBLE);
                                    // dubbingDuration is a string of whole seconds. If it is not a
                                    // valid integer, parseInt throws, the catch below logs it, and
                                    // the play button gets no listener.
                                    final int showTime = Integer.parseInt(dubbingUserMVto.dubbingDuration);
                                    contentHolder.mTvEndTime.setText(DateFormatUtils.showTimeCountMMSS(showTime));
                                    contentHolder.mImgPlay.setOnClickListener(view -> {
                                        // Tapping a different row's play button clears the pause
                                        // flag, so playback starts from this row's URL instead of
                                        // resuming the old player.
                                        if (mCurrentVideoHolder != contentHolder) {
                                            mIsPause = false;
                                        }
                                        // Recorded before startPlay so the timer and player
                                        // callbacks update this row.
                                        mCurrentVideoHolder = contentHolder;
                                        startPlay(contentHolder, dubbingUserMVto.dubbingUrl, showTime);
                                    });
                                }
                            } catch (Exception e) {
                                L.e(e.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_complete_info, R.id.ll_complete_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Header row views; ButterKnife.bind fills them in the constructor through the matching
     * ViewBinding class.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.ll_avatar_name)
        LinearLayout mLlAvatarName;
        @BindView(R.id.civ_cover)
        CircleImageView mCivCover;
        @BindView(R.id.img_play)
        ImageView mImgPlay;
        @BindView(R.id.fra_cover)
        FrameLayout mFraCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.v_line_avatar_name)
        View mVLineAvatarName;
        @BindView(R.id.tv_complete_info)
        TextView mTvCompleteInfo;
        @BindView(R.id.ll_avatar)
        LinearLayout mLlAvatar;
        @BindView(R.id.ll_complete_num)
        LinearLayout mLlCompleteNum;
        @BindView(R.id.v_line_complete_num)
        View mVLineCompleteNum;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Views of the generic completion row, including the audio and image blocks that
     * onBindViewHolder shows or hides per part.
     */
    public class ContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.img_mark)
        ImageView mImgMark;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_content_more)
        TextView mTvContentMore;
        @BindView(R.id.img_audio)
        ImageView mImgAudio;
        @BindView(R.id.tv_audio_dura)
        TextView mTvAudioDura;
        @BindView(R.id.ll_audio)
        LinearLayout mLLAudio;
        @BindView(R.id.img_img)
        ImageView mImgImg;
        @BindView(R.id.ll_media_info)
        LinearLayout mLLMediaInfo;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a chat-pal completion row.
     */
    public class ChatPalContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_content_more)
        TextView mTvContentMore;

        public ChatPalContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a video completion row, including the seek bar and the time labels the tick timer
     * writes to.
     */
    public class VideoContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.img_play)
        ImageView mImgPlay;
        @BindView(R.id.sb_detail_play_progress)
        SeekBar mSeekbarPlayPro;
        @BindView(R.id.clay_bottom)
        ConstraintLayout mClayBottom;
        @BindView(R.id.tv_start_time)
        TextView mTvStartTime;
        @BindView(R.id.tv_end_time)
        TextView mTvEndTime;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_like)
        TextView mTvLike;

        public VideoContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a microclass completion row.
     */
    public class MicrocContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.tv_score)
        TextView mTvScore;

        public MicrocContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of a tutor completion row.
     */
    public class TutorContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_nick_name)
        TextView mTvNickName;
        @BindView(R.id.tv_publish_time)
        TextView mTvPublishTime;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_content)
        TextView mTvContent;

        public TutorContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 显示已完成用户的头像，最多7个
     */
    private void showPeoplesAvatars(Context context, LinearLayout llAvatar, List<ClanSimpleDetailResp.CurUserMVto> userList) {
        // Old avatars are removed first so that rebinding the header does not pile up views.
        llAvatar.removeAllViews();
        if (userList != null && userList.size() > 0) {
            // At most 7 entries are read: 10 users give 7 avatars and 3 give 3. An entry with a
            // null userInfo is skipped but still uses up one of the 7 slots.
            int maxLimit = 7;
            int size = userList.size();
            if (size <= maxLimit)
                maxLimit = size;
            for (int i = 0; i < maxLimit; i++) {
                ClanSimpleDetailResp.CurUserMVto curUserMVto = userList.get(i);
                ClanSimpleDetailResp.ClanUserInfo userInfo = curUserMVto.userInfo;
                if (userInfo != null) {
                    String avatar = userInfo.avatar;
                    // The avatars are built in code on each call, with no XML layout.
                    final CircleImageView imageView = new CircleImageView(context, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each avatar after the first gets a -8 dp left margin, so the 32 dp circles
                    // overlap by a quarter of their width.
                    if (i != 0)
                        lp.setMargins(DensityUtil.getInstance(context).dip2px(-8), 0, 0, 0);
                    lp.width = DensityUtil.getInstance(context).dip2px(32);
                    lp.height = DensityUtil.getInstance(context).dip2px(32);
                    imageView.setLayoutParams(lp);
                    // Border and background are set to zero so that only the loaded image shows
                    // where the circles overlap.
                    imageView.setBorderWidth(0);
                    imageView.setBorderColor(0);
                    imageView.setBackgroundColor(0);
                    CommonUtil.getUPic(context, avatar, imageView);
                    llAvatar.addView(imageView);
                }
            }
        }
    }

    /**
     * type 1 enables the bar and any other value disables it. Progress goes to 0 unless the first
     * extra argument is true, which is how a pause keeps its place; a missing, null or false flag
     * resets it.
     */
    private void setSeekBarClickable(VideoContentHolder videoHolder, int type, boolean... isPush) {
        if (videoHolder != null) {
            if (type == 1) {
                videoHolder.mSeekbarPlayPro.setClickable(true);
                videoHolder.mSeekbarPlayPro.setEnabled(true);
                videoHolder.mSeekbarPlayPro.setSelected(true);
                videoHolder.mSeekbarPlayPro.setFocusable(true);
                if (isPush == null || isPush.length <= 0 || !isPush[0]) {
                    videoHolder.mSeekbarPlayPro.setProgress(0);
                }
            } else {
                videoHolder.mSeekbarPlayPro.setClickable(false);
                videoHolder.mSeekbarPlayPro.setEnabled(false);
                videoHolder.mSeekbarPlayPro.setSelected(false);
                videoHolder.mSeekbarPlayPro.setFocusable(false);
                if (isPush == null || isPush.length <= 0 || !isPush[0]) {
                    videoHolder.mSeekbarPlayPro.setProgress(0);
                }
            }
        }
    }

    /**
     * The logged-in user's own id opens their profile screen, and the id "110" opens
     * FriendAliceActivity. Any other id opens FriendActivity with an empty extra argument.
     */
    private void redirectProfile(String userId) {
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userId)) {
            ProfileActivity.startProfileActivity(mActivity);
        } else if (TextUtils.equals("110", userId))
            FriendAliceActivity.startFriendAliceActivity(mActivity, userId);
        else
            FriendActivity.startFriendActivityFromAct(mActivity, userId, "");
    }

    /**
     * Does nothing once a player exists. Listener objects are built only if missing, so after
     * releaseMediaWhenVideo the next call attaches the same listeners to a new MediaUtil.
     */
    private void initialMediaUtil() {
        if (mediaUtil == null) {
            // STREAM_MUSIC makes playback follow the media volume.
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            if (mMyOnErrorListener == null) {
                mMyOnErrorListener = new MyOnErrorListener(mActivity, this);
            }
            if (mMyOnCompletionListener == null) {
                mMyOnCompletionListener = new MyOnCompletionListener(mActivity, this);
            }
            if (mMyOnPreparedListener == null) {
                mMyOnPreparedListener = new MyOnPreparedListener();
            }
            mediaUtil.setOnErrorListener(mMyOnErrorListener);
            mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
            mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
        }
    }

    /**
     * 开始播放音频
     */
    private void startPlay(final VideoContentHolder holder, String audioUrl, int duration) {
        // Works as a toggle. When the player is idle and a URL exists, it starts or resumes;
        // otherwise it pauses through stopPlay with the pause flag set. Errors are logged, not
        // rethrown.
        try {
            initialMediaUtil();
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            }
            if (mediaUtil != null && !mediaUtil.isPlaying() && !TextUtils.isEmpty(audioUrl)) {
                // The app-wide flag is raised before starting because MyOnPreparedListener starts
                // the player only while the flag is true.
                WDApp.getInstance().isPlayingAudio = true;
                // A fresh start loads the URL asynchronously; after a pause, the existing player
                // resumes where it stopped.
                if (!mIsPause) {
                    mediaUtil.startsWithURLAsync(audioUrl);
                } else {
                    mediaUtil.starts();
                }
                holder.mImgPlay.setImageResource(R.drawable.ic_stop_white_small);
                // Passing mIsPause keeps the bar's progress on resume and sets it to 0 on a fresh
                // start.
                setSeekBarClickable(holder, 1, mIsPause);
                if (!mIsPause) {
                    // The seek bar counts milliseconds while the duration is in seconds, so a
                    // 45-second clip gets a max of 45000. PlayTick writes passed * 1000 to match.
                    holder.mSeekbarPlayPro.setMax(duration * 1000);
                    // Any older timer is cancelled before the new one is made, so only the new
                    // timer drives the labels.
                    if (mPlayTick != null) {
                        mPlayTick.cancel();
                        mPlayTick = null;
                    }
                    mPlayTick = new PlayTick(duration);
                    // The timer needs its weak references before startTotal; without them every
                    // callback skips its update.
                    mPlayTick.setWeekRefActivity(mActivity, this);
                    mPlayTick.startTotal();
                } else {
                    // On resume the same timer continues from its paused count instead of starting
                    // over.
                    if (mPlayTick != null) {
                        mPlayTick.resume();
                    }
                }
            } else {
                // Reached when the player is busy, the URL is empty or no player exists. The true
                // flag asks for a pause, not a stop.
                stopPlay(holder, true);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 停止播放
     */
    private void stopPlay(VideoContentHolder holder, boolean... isPush) {
        // Disables the seek bar first, keeping its progress only when the caller passes true. The
        // same flag sets mIsPause: true pauses the player and timer so startPlay can resume; false
        // or no flag stops the player and drops the timer.
        try {
            setSeekBarClickable(holder, 0, isPush);
            if (isPush != null && isPush.length > 0) {
                mIsPause = isPush[0];
            } else {
                mIsPause = false;
            }

            if (mediaUtil != null) {
                // When nothing is playing, only the bar and the pause flag change. The play icon
                // goes back to idle only when playback was actually paused or stopped here.
                if (mediaUtil.isPlaying()) {
                    WDApp.getInstance().isPlayingAudio = false;
                    if (mIsPause) {
                        mediaUtil.pauses();
                        if (mPlayTick != null) {
                            mPlayTick.pause();
                        }
                    } else {
                        mediaUtil.stops();
                        if (mPlayTick != null) {
                            mPlayTick.cancel();
                            mPlayTick = null;
                        }
                    }
                    if (holder != null) {
                        holder.mImgPlay.setImageResource(R.drawable.ic_play_white_small);
                    }
                }
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 开始播放音频
     */
    private void startPlayCus(final ContentHolder holder, String audioUrl, int duration) {
        // Generic audio has no pause: each start reloads the URL with a new countdown, and a tap
        // while anything is playing stops playback instead.
        try {
            initialMediaUtil();
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            }
            if (mediaUtil != null && !mediaUtil.isPlaying() && !TextUtils.isEmpty(audioUrl)) {
                WDApp.getInstance().isPlayingAudio = true;
                mediaUtil.startsWithURLAsync(audioUrl);
                holder.mImgAudio.setImageResource(R.drawable.course_play_stop);
                // Any earlier countdown is cancelled so only the new clip drives the duration
                // label.
                if (mPlayTickCus != null) {
                    mPlayTickCus.cancel();
                    mPlayTickCus = null;
                }
                mPlayTickCus = new PlayTickCus(duration);
                mPlayTickCus.setWeekRefActivity(mActivity, this);
                mPlayTickCus.startTotal();
            } else {
                // Reached while playing or with an empty URL. It acts only if something is
                // playing.
                stopPlayCus(holder);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayCus(ContentHolder holder) {
        // Acts only while the player reports that it is playing. It then clears the app-wide flag,
        // stops the player, drops the countdown and resets the given row's icon.
        try {
            if (mediaUtil != null) {
                if (mediaUtil.isPlaying()) {
                    WDApp.getInstance().isPlayingAudio = false;
                    mediaUtil.stops();
                    if (mPlayTickCus != null) {
                        mPlayTickCus.cancel();
                        mPlayTickCus = null;
                    }
                    if (holder != null) {
                        holder.mImgAudio.setImageResource(R.drawable.course_play);
                    }
                }
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
    }

    /**
     * 释放播放器
     */
    public void releaseMediaWhenVideo() {
        // Stops playback for the current task type and cancels that type's timer, then releases
        // the player and sets it to null so the next play tap builds a new one. Other task types
        // only release the player. Errors are logged, not rethrown.
        try {
            if (TextUtils.equals("4", taskType)) {
                // false requests a full stop rather than a pause, which also clears the pause
                // flag.
                stopPlay(mCurrentVideoHolder, false);
                if (mPlayTick != null) {
                    mPlayTick.cancel();
                    mPlayTick = null;
                }
            } else if (TextUtils.equals("10", taskType)) {
                // The timer is cancelled again here because stopPlayCus cancels it only while
                // audio is playing.
                stopPlayCus(mCurrentCusHolder);
                if (mPlayTickCus != null) {
                    mPlayTickCus.cancel();
                    mPlayTickCus = null;
                }
            }
            // Release happens for every task type, so any later start rebuilds the player through
            // initialMediaUtil.
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * Holds the activity and adapter weakly so the player callback does not keep them alive. It
     * does nothing once the activity is gone.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<TaskDetailsActivity> mWeekRefActivity;
        WeakReference<TaskDetailsAdapter> mTaskDetailAdapter;

        public MyOnErrorListener(TaskDetailsActivity activity, TaskDetailsAdapter adapter) {
            mWeekRefActivity = new WeakReference<>(activity);
            mTaskDetailAdapter = new WeakReference<>(adapter);
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // The flag is cleared first so that a pending onPrepared does not start the failed
            // player.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null && mWeekRefActivity.get() != null) {
                TaskDetailsAdapter adapter = mTaskDetailAdapter.get();
                if (adapter != null) {
                    if (adapter.mediaUtil != null) {
                        try {
                            if (TextUtils.equals("4", adapter.taskType)) {
                                // With no current row there is nothing to update, and the early
                                // return also skips the reset below.
                                if (adapter.mCurrentVideoHolder == null) {
                                    return false;
                                }
                                adapter.stopPlay(adapter.mCurrentVideoHolder, false);
                            } else if (TextUtils.equals("10", adapter.taskType)) {
                                if (adapter.mCurrentCusHolder == null) {
                                    return false;
                                }
                                adapter.stopPlayCus(adapter.mCurrentCusHolder);
                            }
                            // Reset after the stop so the player can be loaded with a new URL.
                            adapter.mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                }
            }
            // Returning false tells MediaPlayer the error was not handled, so it also calls the
            // completion listener, which resets the row's icons.
            return false;
        }
    }

    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<TaskDetailsActivity> mWeekRefActivity;
        WeakReference<TaskDetailsAdapter> mTaskDetailAdapter;

        public MyOnCompletionListener(TaskDetailsActivity activity, TaskDetailsAdapter adapter) {
            mWeekRefActivity = new WeakReference<>(activity);
            mTaskDetailAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Puts the finished row back to its idle state. For video rows this means the play
            // icon, a cleared pause flag so the next tap reloads the URL, and a disabled bar that
            // keeps its last progress.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null && mWeekRefActivity.get() != null) {
                TaskDetailsAdapter adapter = mTaskDetailAdapter.get();
                if (adapter != null) {
                    // Only the row type that matches taskType is touched.
                    if (TextUtils.equals("4", adapter.taskType)) {
                        if (adapter.mCurrentVideoHolder != null) {
                            adapter.mCurrentVideoHolder.mImgPlay.setImageResource(R.drawable.ic_play_white_small);
                            adapter.mIsPause = false;
                            adapter.setSeekBarClickable(adapter.mCurrentVideoHolder, 0, true);
                        }
                    } else if (TextUtils.equals("10", adapter.taskType)) {
                        if (adapter.mCurrentCusHolder != null) {
                            adapter.mCurrentCusHolder.mImgAudio.setImageResource(R.drawable.course_play);
                        }
                    }
                }
            }
        }
    }

    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    // Starts only if no stop cleared the app-wide flag while the URL was loading.
                    // Otherwise a playing player is stopped and reset.
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Drives the elapsed-time label and seek bar of mCurrentVideoHolder from the TickTimer
     * callbacks. setWeekRefActivity must be called before the timer starts.
     */
    static class PlayTick extends TickTimer {
        WeakReference<TaskDetailsActivity> mWeekRefActivity;
        WeakReference<TaskDetailsAdapter> mTaskDetailAdapter;

        public PlayTick(int seconds) {
            super(seconds);
        }

        public void setWeekRefActivity(TaskDetailsActivity activity, TaskDetailsAdapter adapter) {
            mWeekRefActivity = new WeakReference<>(activity);
            mTaskDetailAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void onTick(int passed) {
            // Updates stop once the activity or the adapter has been collected.
            if (mWeekRefActivity != null && mWeekRefActivity.get() != null) {
                TaskDetailsAdapter adapter = mTaskDetailAdapter.get();
                if (adapter != null) {
                    if (adapter.mCurrentVideoHolder != null) {
                        String time = DateFormatUtils.showTimeCountMMSS(passed);
                        // passed is shown as MM:SS and multiplied by 1000 to match the bar's
                        // millisecond max, so 12 seconds into a 45-second clip sets 12000 of
                        // 45000.
                        adapter.mCurrentVideoHolder.mTvStartTime.setText(time);
                        if (adapter.mediaUtil != null) {
                            adapter.mCurrentVideoHolder.mSeekbarPlayPro.setProgress(passed * 1000);
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // Clears the adapter's reference to this timer so later stops do not touch a finished
            // timer. Then it rewinds the label to 0 and the bar to the start.
            if (mWeekRefActivity != null && mWeekRefActivity.get() != null) {
                TaskDetailsAdapter adapter = mTaskDetailAdapter.get();
                if (adapter != null) {
                    if (adapter.mPlayTick != null) {
                        adapter.mPlayTick.cancel();
                        adapter.mPlayTick = null;
                    }
                    if (adapter.mCurrentVideoHolder != null) {
                        String time = DateFormatUtils.showTimeCountMMSS(0);
                        adapter.mCurrentVideoHolder.mTvStartTime.setText(time);
                        if (adapter.mediaUtil != null) {
                            adapter.mCurrentVideoHolder.mSeekbarPlayPro.setProgress(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the generic clip down instead of up. mTotal keeps the starting seconds for the
     * remaining-time math and for the reset at the end.
     */
    static class PlayTickCus extends TickTimer {
        WeakReference<TaskDetailsActivity> mWeekRefActivity;
        WeakReference<TaskDetailsAdapter> mTaskDetailAdapter;
        int mTotal;

        public PlayTickCus(int seconds) {
            super(seconds);
            mTotal = seconds;
        }

        public void setWeekRefActivity(TaskDetailsActivity activity, TaskDetailsAdapter adapter) {
            mWeekRefActivity = new WeakReference<>(activity);
            mTaskDetailAdapter = new WeakReference<>(adapter);
        }

        @Override
        public void onTick(int passed) {
            if (mWeekRefActivity != null && mWeekRefActivity.get() != null) {
                TaskDetailsAdapter adapter = mTaskDetailAdapter.get();
                if (adapter != null) {
                    if (adapter.mCurrentCusHolder != null) {
                        // Shows the remaining time, so a 30-second clip 12 seconds in shows 18
                        // seconds as MM:SS. A zero total skips every update.
                        if (mTotal > 0) {
                            String time = DateFormatUtils.showTimeCountMMSS(mTotal - passed);
                            adapter.mCurrentCusHolder.mTvAudioDura.setText(time);
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            if (mWeekRefActivity != null && mWeekRefActivity.get() != null) {
                TaskDetailsAdapter adapter = mTaskDetailAdapter.get();
                if (adapter != null) {
                    if (adapter.mPlayTickCus != null) {
                        adapter.mPlayTickCus.cancel();
                        adapter.mPlayTickCus = null;
                    }
                    if (adapter.mCurrentCusHolder != null) {
                        // Restores the full length so the label reads as it did before playback.
                        String time = DateFormatUtils.showTimeCountMMSS(mTotal);
                        adapter.mCurrentCusHolder.mTvAudioDura.setText(time);
                    }
                }
            }
        }
    }

    /**
     * Host hooks. One fires for taps on the header's cover, title or description; the other fires
     * for a microclass row, with its record and the completing user's id.
     */
    public interface IAdapterListener {
        void onClickHeadCotent();

        void onClickMicrocCotent(ClanTaskItemInfoResp.RecordInfo recordInfo, String userId);
    }

    /**
     * May be null or replaced at any time; each click handler reads the field when tapped.
     */
    public void setAdapterListener(IAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

}
