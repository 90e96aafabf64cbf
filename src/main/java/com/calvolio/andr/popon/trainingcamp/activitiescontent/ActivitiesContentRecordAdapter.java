/*
 * Binds a grouped RecyclerView of activity items. Each group has a header with the item's number,
 * the author avatar, optional text and a voice clip, then children that are users' recorded tracks
 * with date and score, then an optional footer for loading more tracks. One MediaUtil player
 * serves every play button, and the fields mLastFrameLayoutClick, the mLastImgVoice views,
 * mIsCompletion and mAnimationDrawable remember which button is playing. This lets a second tap
 * stop a clip and lets a tap elsewhere stop the old clip first. Playback start and stop are queued
 * with WDApp.post2WorkRunnable, while view resets run on the UI thread, including in the
 * completion and error callbacks. The host calls changeIsLoading before fetching more tracks, then
 * changeAfterLoadMoreChild with the result, and changeChildScore once a score requested through
 * IUpdateScore is saved.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.request.WeikeSaveContentRequest;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.util.List;

public class ActivitiesContentRecordAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Group data is held by reference, so collapse flags, paging state, loading flags and appended
     * tracks are written straight into these objects and the caller's list sees the same changes.
     */
    private List<MicroClassDetailOrgResponse.ItemVtos> mGroups;

    /**
     * The play container tapped last. Its tag is the group id for a header clip or groupId-itemId
     * for a child track, and comparing it with the tapped container's tag decides between toggling
     * the same clip and switching to another. It is null before the first tap and again after
     * completion or error.
     */
    private FrameLayout mLastFrameLayoutClick;
    private Context mContext;

    /**
     * Parses each group's content JSON into a WeikeSaveContentRequest while the header is bound,
     * to get its text and audio path.
     */
    Gson gson = new Gson();

    /**
     * One player shared by all rows, so only one clip plays at a time; it is built in the
     * constructor and set to null on the work thread by onDestroy.
     */
    private MediaUtil mediaUtil;

    /**
     * 切换语音的底部
     **/
    private ImageView mLastImgVoiceLine;
    /**
     * Header voice views of the clip now playing, kept so releaseResource can reset them when
     * another clip starts or playback ends; a child track sets all three to null because its
     * button has no such views.
     */
    private ImageView mLastImgVoiceAnim;
    private ImageView mLastImgVoiceState;

    /**
     * 当前的语音是否播放完？
     **/
    private boolean mIsCompletion = true;

    /**
     * Frame animation of the playing header clip, non-null only while one runs; when it is still
     * set, the click handler skips choosing a drawable. releaseResource and onDestroy stop it and
     * set it back to null.
     */
    private AnimationDrawable mAnimationDrawable;

    /**
     * Author of the activity, set through setmAuthorInfo; it decides the header avatar, the
     * profile screen opened on tap and whether the scoring button appears.
     */
    private MicroClassDetailOrgResponse.AuthorInfo mAuthorInfo;

    /**
     * Passed on to FriendActivity when the header avatar belongs to another user.
     */
    private String mOacId;

    private IUpdateScore mIUpdateScore;

    /**
     * Implemented by the host to save a score: it gets the track id as a string, the logged-in
     * user id and the group and child positions, which it can later hand to changeChildScore with
     * the saved value.
     */
    public interface IUpdateScore {

        public void onCallBack(String trackId, String uId, int groupPosition, int childPosition);
    }

    /**
     * Keeps the list reference and builds the shared player at once, so mediaUtil is non-null from
     * construction until the onDestroy task runs.
     */
    public ActivitiesContentRecordAdapter(Context context, List<MicroClassDetailOrgResponse.ItemVtos> groups) {
        super(context);
        mContext = context;
        mGroups = groups;
        initialMediaUtil();
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the group is null, collapsed, or lacks trackVto, userTracks or items;
        // otherwise it returns the number of tracks loaded so far, which grows as pages are
        // appended. Collapsing hides the children without dropping their data.
        int count = 0;
        MicroClassDetailOrgResponse.ItemVtos subGroups = mGroups.get(groupPosition);
        if (subGroups == null) {
            return count;
        }
        if (subGroups.isCollapse) {
            return count;
        }

        if (subGroups.trackVto == null) {
            return count;
        }
        if (subGroups.trackVto.userTracks == null) {
            return count;
        }

        count = subGroups.trackVto.userTracks.items == null ? 0 : subGroups.trackVto.userTracks.items.size();
        L.i("======", "getChildrenCount" + count);
        return count;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group shows a header, even with no tracks.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // A load-more footer appears only when the group is expanded, not marked as the last page,
        // and reports totalItemsCount of at least 3. For example, a total of 5 with isLastPage
        // false gives a footer, while a total of 2 gives none, however many items are loaded.
        boolean hasMore = false;
        MicroClassDetailOrgResponse.ItemVtos subGroups = mGroups.get(groupPosition);
        if (subGroups == null) {
            return hasMore;
        }
        if (subGroups.isCollapse || subGroups.isLastPage) {
            return hasMore;
        }
        if (subGroups.trackVto == null) {
            return hasMore;
        }
        if (subGroups.trackVto.userTracks == null) {
            return hasMore;
        }
        hasMore = subGroups.trackVto.userTracks.totalItemsCount >= 3 ? true : false;
        return hasMore;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        // Header, footer and child layouts are fixed and do not depend on the group position.
        return R.layout.item_tutor_repeat_header;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return R.layout.item_tutor_repeat_footer;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.item_tutor_repeat_child_me_other;
    }

    /**
     * Binds the header: the sequence number, the author avatar and its tap target, the optional
     * text and voice clip parsed from content, and the expand arrow with the completion count.
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        final MicroClassDetailOrgResponse.ItemVtos groupData = mGroups.get(groupPosition);

        holder.setText(R.id.tv_num, String.valueOf(groupData.sort));

        CircleImageView civ_target_avatar = holder.get(R.id.civ_target_avatar);

        // The header avatar is the author's, not the group's. The logged-in user opens their own
        // profile, the user id "110" opens FriendAliceActivity, and anyone else opens
        // FriendActivity with mOacId. Nothing happens until the author is set.
        civ_target_avatar.setOnClickListener(view -> {
            if (mAuthorInfo == null) {
                return;
            }
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mAuthorInfo.userId)) {
                ProfileActivity.startProfileActivity(mContext);
            } else if (TextUtils.equals("110", mAuthorInfo.userId)) {
                FriendAliceActivity.startFriendAliceActivity(mContext, mAuthorInfo.userId);
            } else {
                FriendActivity.startFriendActivityFromAct(mContext, mAuthorInfo.userId, mOacId);
            }
        });

        // The avatar image is loaded only when an author with a non-empty avatar URL is known.
        if (mAuthorInfo != null && (!TextUtils.isEmpty(mAuthorInfo.userAvatar))) {
            CommonUtil.getUPic(mContext, mAuthorInfo.userAvatar, civ_target_avatar);
        }

        // Empty content or bad JSON leaves the request null, and an empty WeikeSaveContentRequest
        // takes its place so the text and audio checks below can read its fields; a parse failure
        // is only logged.
        WeikeSaveContentRequest weikeSaveContentRequest = null;
        String content = groupData.content;
        if (!TextUtils.isEmpty(content)) {
            try {
                weikeSaveContentRequest = gson.fromJson(content, WeikeSaveContentRequest.class);
            } catch (Exception e) {
                L.e("TutorRepeatAdapter", e.getMessage());
            }
        }
        if (weikeSaveContentRequest == null) {
            weikeSaveContentRequest = new WeikeSaveContentRequest();
        }

        if (!TextUtils.isEmpty(weikeSaveContentRequest.Text)) {
            holder.setText(R.id.tv_voice_repeat, weikeSaveContentRequest.Text);
            holder.setVisible(R.id.tv_voice_repeat, true);
        } else {
            holder.setVisible(R.id.tv_voice_repeat, false);
        }

        // The width stays 0 when there is no audio or the duration is not positive. The bubble
        // then keeps its layout width, and the short animation is chosen later because 0 is not
        // above the 142dp threshold.
        int width_time = 0;
        if (!TextUtils.isEmpty(weikeSaveContentRequest.Audio) && groupData.duration > 0) {
            RelativeLayout rela_voice_content = holder.get(R.id.rela_voice_content);
            ViewGroup.LayoutParams layoutParams = rela_voice_content.getLayoutParams();
            width_time = CommonUtil.setVoiceWidth(groupData.duration + "", 180);
            layoutParams.width = width_time;
            rela_voice_content.setLayoutParams(layoutParams);
            holder.setText(R.id.tv_voice_time, mContext.getString(R.string.dynamic_publish_voice_time,
                    groupData.duration + ""));
        }
        FrameLayout fra_target_voice = holder.get(R.id.fra_target_voice);
        // Tags the header clip with the bare group id; child tracks use groupId-itemId, and
        // releaseResource tells the two apart by the dash.
        fra_target_voice.setTag(groupData.id);
        // Effectively final copies, so the click lambda can capture them.
        int finalWidth_time = width_time;
        WeikeSaveContentRequest finalWeikeSaveContentRequest = weikeSaveContentRequest;
        fra_target_voice.setOnClickListener(v -> {
            // isNotFastDoubleClick ignores taps that come too close together.
            if (CommonUtil.isNotFastDoubleClick()) {
                if (finalWeikeSaveContentRequest != null && !TextUtils.isEmpty(finalWeikeSaveContentRequest.Audio)) {
                    ImageView img_voice_state = holder.get(R.id.img_voice_state);
                    ImageView img_voice_line = holder.get(R.id.img_voice_line);
                    ImageView img_voice_anim = holder.get(R.id.img_voice_anim);
                    final FrameLayout fra_tar_voice = holder.get(R.id.fra_target_voice);
                    // oTag is the tapped clip and nTag the one tapped last, or empty when there is
                    // none; equal tags mean the user tapped the clip already remembered.
                    final String oTag = String.valueOf(fra_tar_voice.getTag());
                    final String nTag = mLastFrameLayoutClick == null ? "" :
                            String.valueOf(mLastFrameLayoutClick.getTag());
                    if (TextUtils.equals(oTag, nTag)) {
                        // Same clip: if it has finished (mIsCompletion true) it plays again from
                        // the start; otherwise the tap stops it.
                        if (mIsCompletion) {
                            mIsCompletion = !mIsCompletion;
                            // The animation drawable is chosen only when none is kept. The long
                            // version is used when the bubble is wider than 142dp; for example, a
                            // width of 500px against 142dp at density 3 (426px) picks
                            // voice_play_left_long.
                            if (mAnimationDrawable == null) {
                                img_voice_line.setVisibility(View.GONE);
                                img_voice_anim.setVisibility(View.VISIBLE);
                                img_voice_state.setImageResource(R.drawable.dynamic_voice_stop);
                                boolean isLongWidth = finalWidth_time > DensityUtil.getInstance(mContext).dip2px(142);
                                if (isLongWidth) {
                                    img_voice_anim.setImageResource(R.drawable.voice_play_left_long);
                                } else {
                                    img_voice_anim.setImageResource(R.drawable.voice_play_left_short);
                                }

                                mAnimationDrawable = (AnimationDrawable) img_voice_anim.getDrawable();
                            }
                            mAnimationDrawable.start();
                            startPlayRecord(finalWeikeSaveContentRequest.Audio);
                        } else {
                            releaseResource(img_voice_state, img_voice_line, img_voice_anim, mLastFrameLayoutClick);
                        }
                    } else {
                        // A different clip: the old one is stopped and its views reset first. This
                        // header's views then become the remembered ones before playback starts,
                        // so a later completion resets these views.
                        releaseResource(mLastImgVoiceState,
                                mLastImgVoiceLine,
                                mLastImgVoiceAnim,
                                mLastFrameLayoutClick);

                        mIsCompletion = false;
                        mLastImgVoiceState = img_voice_state;
                        mLastImgVoiceLine = img_voice_line;
                        mLastImgVoiceAnim = img_voice_anim;
                        mLastFrameLayoutClick = fra_tar_voice;

                        if (mAnimationDrawable == null) {
                            img_voice_line.setVisibility(View.GONE);
                            img_voice_anim.setVisibility(View.VISIBLE);
                            img_voice_state.setImageResource(R.drawable.dynamic_voice_stop);
                            boolean isLongWidth = finalWidth_time > DensityUtil.getInstance(mContext).dip2px(142);
                            if (isLongWidth) {
                                img_voice_anim.setImageResource(R.drawable.voice_play_left_long);
                            } else {
                                img_voice_anim.setImageResource(R.drawable.voice_play_left_short);
                            }
                            mAnimationDrawable = (AnimationDrawable) img_voice_anim.getDrawable();
                        }

                        mAnimationDrawable.start();
                        startPlayRecord(finalWeikeSaveContentRequest.Audio);
                    }
                } else {
                    // With no audio path, a test toast saying the recording path is empty is
                    // shown, but only when the context is ActivitiesContentActivity.
                    if (mContext instanceof ActivitiesContentActivity) {
                        ((ActivitiesContentActivity) mContext).showToastByStrForTest("录音文件路径为空");
                    }
                }
            }
        });

        MicroClassDetailOrgResponse.TrackVto trackVto = groupData.trackVto;
        MicroClassDetailOrgResponse.UserTracksPage userTracksPage = null;
        // -1 means keep looking: count becomes 0 as soon as trackVto or userTracks is null,
        // otherwise it becomes the loaded item count. For example, a trackVto whose userTracks
        // holds 4 items gives 4.
        int count = trackVto == null ? 0 : -1;
        if (count == -1) {
            userTracksPage = trackVto.userTracks;
            count = userTracksPage == null ? 0 : -1;
            if (count == -1) {
                count = userTracksPage.items == null ? 0 : userTracksPage.items.size();
            }
        }
        // With tracks loaded, the header shows totalItemsCount people and an arrow, down when
        // collapsed and up when expanded. Tapping flips isCollapse and refreshes the whole data
        // set, which changes what getChildrenCount and hasFooter return.
        if (count > 0) {
            holder.setText(R.id.tv_people, mContext.getString(R.string.weike_complete_people,
                    userTracksPage.totalItemsCount + ""));
            ImageView iv_arrow = holder.get(R.id.iv_arrow);
            if (groupData.isCollapse) {
                iv_arrow.setImageResource(R.drawable.arrow_down);
            } else {
                iv_arrow.setImageResource(R.drawable.arrow_up);
            }
            holder.get(R.id.fl_arrow_more).setOnClickListener(v -> {
                // Reads the group again by position at tap time instead of using the bound
                // groupData.
                MicroClassDetailOrgResponse.ItemVtos groupTemp = mGroups.get(groupPosition);
                if (groupTemp != null) {
                    if (groupTemp.isCollapse) {
                        groupTemp.isCollapse = false;
                        changeDataSet();
                    } else {
                        groupTemp.isCollapse = true;
                        changeDataSet();
                    }
                }
            });

            holder.setVisible(R.id.ll_up_down, true);
            holder.setVisible(R.id.view_line, false);
        } else {
            // No tracks: the arrow row is hidden, and a divider is drawn under every header except
            // the last group's.
            holder.setVisible(R.id.ll_up_down, false);
            // 查看是否是最后一项，是则没有分割线
            if ((getGroupCount() - 1) == groupPosition) {
                holder.setVisible(R.id.view_line, false);
            } else {
                holder.setVisible(R.id.view_line, true);
            }
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        // While isLoadingChild is set by changeIsLoading, the progress bar replaces the check-more
        // text, and changeAfterLoadMoreChild clears the flag again. A null group leaves the footer
        // views as they were.
        final MicroClassDetailOrgResponse.ItemVtos groupData = mGroups.get(groupPosition);
        if (groupData != null) {
            if (groupData.isLoadingChild) {
                holder.setVisible(R.id.tv_check_more, false);
                holder.setVisible(R.id.pb_load_animate, true);
            } else {
                holder.setVisible(R.id.tv_check_more, true);
                holder.setVisible(R.id.pb_load_animate, false);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int position) {
        // Binds one track row: name and avatar when present, a section label, dividers, the date,
        // the score or the author's scoring button, and the play button. It returns early when any
        // level of the data is missing.
        MicroClassDetailOrgResponse.ItemVtos groupData = mGroups.get(groupPosition);
        if (groupData == null) {
            return;
        }
        if (groupData.trackVto == null) {
            return;
        }
        if (groupData.trackVto.userTracks == null) {
            return;
        }
        if (groupData.trackVto.userTracks.items == null) {
            return;
        }
        MicroClassDetailOrgResponse.UserTracksDetail item = groupData.trackVto.userTracks.items.get(position);
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.userNickName)) {
            holder.setText(R.id.tv_my_name, item.userNickName);
        }
        if (!TextUtils.isEmpty(item.userAvatar)) {
            CircleImageView civ_my_avatar = holder.get(R.id.civ_my_avatar);
            CommonUtil.getUPic(mContext, item.userAvatar, civ_my_avatar);
        }
        // Starts with the child divider shown; the section rules below may then hide it.
        holder.setVisible(R.id.view_line_child, View.VISIBLE);
        // isShowChildGroup marks the first row of a section, labelled my record for the user's own
        // track and latest record otherwise. Under the my record label, when more rows follow, the
        // group divider replaces the child divider.
        if (item.isShowChildGroup) {
            if (item.isMine) {
                holder.setText(R.id.tv_group_info, mContext.getString(R.string.activity_my_record));
                if (getChildrenCount(groupPosition) > 1) {
                    holder.setVisible(R.id.view_line_child_group, View.VISIBLE);
                    holder.setVisible(R.id.view_line_child, View.GONE);
                } else {
                    holder.setVisible(R.id.view_line_child_group, View.GONE);
                }
            } else {
                holder.setText(R.id.tv_group_info, mContext.getString(R.string.activity_latest_record));
            }
            holder.setVisible(R.id.tv_group_info, true);
        } else {
            holder.setVisible(R.id.tv_group_info, false);
            // Without a label, one row loses its divider: with 5 rows it is position 3 when the
            // first track is the user's own and position 4 otherwise.
            if (groupData.trackVto.userTracks.items.get(0).isMine) {
                if ((getChildrenCount(groupPosition) - 2) == position) {
                    holder.setVisible(R.id.view_line_child, View.GONE);
                }
            } else {
                if ((getChildrenCount(groupPosition) - 1) == position) {
                    holder.setVisible(R.id.view_line_child, View.GONE);
                }
            }
        }

        // createdTimestamp is shown as a yyyy-MM-dd date.
        holder.setText(R.id.tv_my_date, DateFormatUtils.getTimeByFormat(item.createdTimestamp,
                "yyyy-MM-dd"));

        // An existing score is shown as text. With no score, only the logged-in author gets the
        // scoring button, with user ids compared ignoring case; everyone else sees neither.
        if (!TextUtils.isEmpty(item.resourceLearnScore)) {
            holder.setText(R.id.tv_score, item.resourceLearnScore);
            holder.setVisible(R.id.tv_score, true);
            holder.setVisible(R.id.tv_click_score, false);
        } else {
            if (mAuthorInfo == null || !WDApp.getInstance().getLoginUserId2().equalsIgnoreCase(mAuthorInfo.userId)) {
                holder.setVisible(R.id.tv_click_score, false);
                holder.setText(R.id.tv_score, "");
                holder.setVisible(R.id.tv_score, false);
            } else {
                holder.setText(R.id.tv_score, "");
                holder.setVisible(R.id.tv_score, false);
                holder.setVisible(R.id.tv_click_score, true);
                TextView tv_click_score = holder.get(R.id.tv_click_score);
                // At tap time, when the author is unset or is the logged-in user, the track id and
                // positions go to mIUpdateScore if one is set; otherwise a test toast says the
                // user is not the author and cannot score.
                tv_click_score.setOnClickListener(view -> {
                    if (mAuthorInfo == null || WDApp.getInstance().getLoginUserId2().equalsIgnoreCase(mAuthorInfo.userId)) {
                        if (mIUpdateScore != null) {
                            mIUpdateScore.onCallBack("" + item.id, WDApp.getInstance().getLoginUserId2(),
                                    groupPosition, position);
                        }
                    } else {
                        if (mContext instanceof ActivitiesContentActivity) {
                            ((ActivitiesContentActivity) mContext).showToastByStrForTest("你非作者本人，无法评分");
                        }
                    }
                });
            }
        }
        final String resourceLearnPayload = item.resourceLearnPayload;

        final FrameLayout fl_repeat_play = holder.get(R.id.fl_repeat_play);
        // A tag such as 7-15 ties the button to one track, and its dash is what releaseResource
        // looks for.
        fl_repeat_play.setTag(groupData.id + "-" + item.id);
        fl_repeat_play.setOnClickListener(view -> {
            if (CommonUtil.isNotFastDoubleClick()) {
                if (TextUtils.isEmpty(resourceLearnPayload)) {
                    if (mContext instanceof ActivitiesContentActivity) {
                        ((ActivitiesContentActivity) mContext).showToastByStrForTest("录音文件路径为空");
                    }
                } else {
                    final FrameLayout fl_repeat_play_o = holder.get(R.id.fl_repeat_play);
                    final String oTag = String.valueOf(fl_repeat_play_o.getTag());
                    final String nTag = mLastFrameLayoutClick == null ? "" :
                            String.valueOf(mLastFrameLayoutClick.getTag());
                    // Same track: a finished one replays with the pause background, and a playing
                    // one stops. Stopping passes this button, so releaseResource puts repeat_play
                    // back.
                    if (TextUtils.equals(oTag, nTag)) {
                        if (mIsCompletion) {
                            mIsCompletion = !mIsCompletion;
                            fl_repeat_play_o.setBackgroundResource(R.drawable.repeat_pause);
                            startPlayRecord(resourceLearnPayload);
                        } else {
                            releaseResource(mLastImgVoiceState,
                                    mLastImgVoiceLine,
                                    mLastImgVoiceAnim,
                                    fl_repeat_play_o);
                        }
                    } else {
                        // Another track: the previous clip is stopped and reset first. The
                        // remembered header views are then cleared because a child button has
                        // none, so later resets only change this button's background.
                        releaseResource(mLastImgVoiceState,
                                mLastImgVoiceLine,
                                mLastImgVoiceAnim,
                                mLastFrameLayoutClick);

                        mIsCompletion = false;
                        mLastImgVoiceAnim = null;
                        mLastImgVoiceLine = null;
                        mLastImgVoiceState = null;
                        mLastFrameLayoutClick = fl_repeat_play_o;

                        fl_repeat_play_o.setBackgroundResource(R.drawable.repeat_pause);
                        startPlayRecord(resourceLearnPayload);
                    }
                }
            }
        });
    }

    /**
     * Shows the empty-path toast and returns when the path is empty. Otherwise it switches output
     * to the speaker on the calling thread and starts the URL on the work thread, where any
     * exception is only logged. The null check inside the task covers onDestroy having cleared
     * mediaUtil before the task runs.
     */
    private void startPlayRecord(final String voicePath) {
        if (TextUtils.isEmpty(voicePath)) {
            if (mContext instanceof ActivitiesContentActivity) {
                ((ActivitiesContentActivity) mContext).showToastByStrForTest("录音文件路径为空");
            }
            return;
        }
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaUtil != null && (!TextUtils.isEmpty(voicePath))) {
                        mediaUtil.startsWithURL(voicePath);
                    }
                } catch (Exception e) {
                    L.e("ActivitiesContentRecordAdapter", e.getMessage());
                }
            }
        });
    }

    /**
     * Stops playback and resets the given views; any argument may be null and is then skipped. It
     * runs on a switch to another clip, on a second tap, on completion and on error.
     */
    public void releaseResource(final ImageView img_voice_state,
                                final ImageView img_voice_line,
                                final ImageView img_voice_anim,
                                final FrameLayout fra_tar_voice) {
        // Marks playback done at once, so the next tap on the same clip starts it again, while the
        // player stop itself runs later on the work thread.
        mIsCompletion = true;

        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaUtil != null) {
                        mediaUtil.stops();
                    }
                } catch (Exception e) {
                    L.e("===", e.getMessage());
                }
            }
        });

        // Dropping the drawable makes the next header playback choose its animation afresh from
        // that row's views.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        if (img_voice_state != null) {
            img_voice_state.setImageResource(R.drawable.dynamic_voice_play);
        }
        if (img_voice_line != null) {
            img_voice_line.setVisibility(View.VISIBLE);
        }
        if (img_voice_anim != null) {
            img_voice_anim.setVisibility(View.GONE);
        }
        try {
            // Only tags with a dash, meaning child play buttons, get the repeat_play background
            // back. String.valueOf turns a null tag into the text null, which fails the check.
            if (fra_tar_voice != null && String.valueOf(fra_tar_voice.getTag()).contains("-")) {
                fra_tar_voice.setBackgroundResource(R.drawable.repeat_play);
            }
        } catch (Exception e) {
            L.e("releaseResource", e.getMessage());
        }
    }

    /**
     * Builds the music-stream player and hooks its error and completion callbacks. Both move to
     * the UI thread, reset the remembered views and then clear them, so the next tap on any button
     * counts as a new clip.
     */
    private void initialMediaUtil() {
        mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        releaseResource(mLastImgVoiceState,
                                mLastImgVoiceLine,
                                mLastImgVoiceAnim,
                                mLastFrameLayoutClick);
                        // After an error, the player is also reset on the work thread so it can
                        // take a new source.
                        if (mediaUtil != null) {
                            WDApp.post2WorkRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    mediaUtil.reset();
                                }
                            });
                        }
                        mLastImgVoiceState = mLastImgVoiceLine = mLastImgVoiceAnim = null;
                        mLastFrameLayoutClick = null;
                    }
                });
                return false;
            }
        });
        mediaUtil.setOnCompletionListener(mediaPlayer -> WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                releaseResource(mLastImgVoiceState,
                        mLastImgVoiceLine,
                        mLastImgVoiceAnim,
                        mLastFrameLayoutClick);
                mLastImgVoiceState = mLastImgVoiceLine = mLastImgVoiceAnim = null;
                mLastFrameLayoutClick = null;
            }
        }));
    }

    /**
     * Call when the screen is destroyed. The player is stopped, released and cleared on the work
     * thread, after any start still queued there, so any later start finds mediaUtil null and does
     * nothing.
     */
    public void onDestroy() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaUtil != null) {
                        mediaUtil.stops();
                        mediaUtil.release();
                        mediaUtil = null;
                    }
                } catch (Exception e) {
                    L.e("===", e.getMessage());
                }
            }
        });
        // The animation is stopped on the calling thread straight away, not in the queued task.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    /**
     * Stores the saved score on the track at these positions and refreshes only that child, which
     * then shows the score instead of the scoring button. Missing data at any level makes this do
     * nothing.
     */
    public void changeChildScore(int groupPosition, int childPosition, String resourceLearnScore) {
        MicroClassDetailOrgResponse.ItemVtos groupData = mGroups.get(groupPosition);
        if (groupData == null) {
            return;
        }
        if (groupData.trackVto == null) {
            return;
        }
        if (groupData.trackVto.userTracks == null) {
            return;
        }
        if (groupData.trackVto.userTracks.items == null) {
            return;
        }
        MicroClassDetailOrgResponse.UserTracksDetail item = groupData.trackVto.userTracks.items.get(childPosition);
        if (item == null) {
            return;
        }
        item.resourceLearnScore = resourceLearnScore;
        changeChild(groupPosition, childPosition);
    }

    /**
     * Handles the result of a page load. A failure only clears the loading flag and redraws the
     * group, so the footer shows its text again. On success the page number advances, and a full
     * page of 20 keeps more pages open: 20 items give isLastPage false, while 7 or 0 give true,
     * which hides the footer.
     */
    public void changeAfterLoadMoreChild(int groupPosition, boolean isSuccess,
                                         List<MicroClassDetailOrgResponse.UserTracksDetail> addList) {
        MicroClassDetailOrgResponse.ItemVtos groupData = mGroups.get(groupPosition);
        if (groupData == null) {
            return;
        }
        if (!isSuccess) {
            groupData.isLoadingChild = false;
            changeGroup(groupPosition);
            return;
        }
        groupData.pn++;
        int addCount = addList == null ? 0 : addList.size();
        if (addCount > 0) {
            // 加载的数据
            if (addCount < 20) {
                groupData.isLastPage = true;
            } else {
                groupData.isLastPage = false;
            }
            // When the group has no list to append to, the flag is cleared but the items are not
            // appended and no refresh follows.
            if (groupData.trackVto == null) {
                groupData.isLoadingChild = false;
                return;
            }
            if (groupData.trackVto.userTracks == null) {
                groupData.isLoadingChild = false;
                return;
            }
            if (groupData.trackVto.userTracks.items == null) {
                groupData.isLoadingChild = false;
                return;
            }
            groupData.trackVto.userTracks.items.addAll(addList);
        } else {
            // 无加载的数据
            groupData.isLastPage = true;
        }
        groupData.isLoadingChild = false;
        changeDataSet();
    }

    /**
     * Call before fetching more tracks for a group; it redraws the group so the footer shows the
     * progress bar.
     */
    public void changeIsLoading(int groupPosition) {
        MicroClassDetailOrgResponse.ItemVtos groupData = mGroups.get(groupPosition);
        if (groupData == null) {
            return;
        }
        groupData.isLoadingChild = true;
        changeGroup(groupPosition);
    }

    /**
     * Until this is set, the header avatar tap does nothing and no scoring button appears.
     */
    public void setmAuthorInfo(MicroClassDetailOrgResponse.AuthorInfo authorInfo) {
        mAuthorInfo = authorInfo;
    }

    public void setOACId(String OACId) {
        mOacId = OACId;
    }

    /**
     * Without a listener, taps on the scoring button do nothing.
     */
    public void setmIUpdateScore(IUpdateScore iUpdateScore) {
        mIUpdateScore = iUpdateScore;
    }
}
