package com.calvolio.andr.popon.trainingcamp.repeat;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.request.WeikeSaveContentRequest;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tutor's view of a micro-class's repeat sentences: each group is one sentence (header: its
 * text and the tutor's audio), its children are the learners' recordings with their scores, and
 * the footer loads the next page of recordings. An unscored recording offers the tutor a "score"
 * button, which goes to IUpdateScore.
 */
public class TutorRepeatAdapter extends GroupedRecyclerViewAdapter {
    private static final String TAG = "TutorRepeatAdapter";

    private Context mContext;
    private List<MicroRepeatResourceResponse.MicroClassResources> mGroups;
    private String mTeaUserId;
    private String mTargetUserName;
    private String mTargetUserAvatar;
    private IUpdateScore mIUpdateScore;
    private MediaUtil mMediaUtil;
    private final Gson mGson = new Gson();
    // Groups whose next page is loading, and groups with no further page
    private final Set<Integer> mLoading = new HashSet<>();
    private final Set<Integer> mLastPage = new HashSet<>();

    public interface IUpdateScore {
        void onCallBack(String trackId, String uId, int groupPosition, int childPosition);
    }

    public TutorRepeatAdapter(Context context, List<MicroRepeatResourceResponse.MicroClassResources> groups,
                              String teaUserId, String targetUserName, String targetUserAvatar) {
        super(context);
        mContext = context;
        mGroups = groups;
        mTeaUserId = teaUserId;
        mTargetUserName = targetUserName;
        mTargetUserAvatar = targetUserAvatar;
        mMediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MicroRepeatResourceResponse.MicroClassResources group = mGroups.get(groupPosition);
        return group == null || group.userRepeatDetail == null ? 0 : group.userRepeatDetail.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * The "more" footer shows once a group has recordings and its last page has not been reached.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        return getChildrenCount(groupPosition) > 0 && !mLastPage.contains(groupPosition);
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_tutor_repeat_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_tutor_repeat_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_tutor_repeat_child_me_other;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        MicroRepeatResourceResponse.MicroClassResources group = mGroups.get(groupPosition);
        holder.setText(R.id.tv_num, String.valueOf(groupPosition + 1));
        if (!TextUtils.isEmpty(mTargetUserAvatar)) {
            CircleImageView avatar = holder.get(R.id.civ_target_avatar);
            CommonUtil.getUPic(mContext, mTargetUserAvatar, avatar);
        }
        WeikeSaveContentRequest content = null;
        if (!TextUtils.isEmpty(group.content)) {
            try {
                content = mGson.fromJson(group.content, WeikeSaveContentRequest.class);
            } catch (Exception e) {
                L.e(TAG, e.getMessage());
            }
        }
        final String text = content == null ? null : content.Text;
        final String audio = content == null ? null : content.Audio;
        holder.setText(R.id.tv_voice_repeat, text == null ? "" : text);
        holder.setVisible(R.id.tv_voice_repeat, !TextUtils.isEmpty(text));
        holder.setText(R.id.tv_voice_time, mContext.getString(R.string.dynamic_publish_voice_time, group.duration + ""));
        holder.get(R.id.fra_target_voice).setOnClickListener(v -> play(audio));
        int count = getChildrenCount(groupPosition);
        holder.setText(R.id.tv_people, mContext.getString(R.string.weike_complete_people, count + ""));
        holder.setVisible(R.id.ll_up_down, count > 0);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        boolean loading = mLoading.contains(groupPosition);
        holder.setVisible(R.id.tv_check_more, !loading);
        holder.setVisible(R.id.pb_load_animate, loading);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final MicroRepeatResourceResponse.UserRepeatDetail item = mGroups.get(groupPosition).userRepeatDetail.get(childPosition);
        if (item == null) {
            return;
        }
        if (item.userInfo != null) {
            holder.setText(R.id.tv_my_name, item.userInfo.userNickName == null ? "" : item.userInfo.userNickName);
            if (!TextUtils.isEmpty(item.userInfo.userAvatar)) {
                CircleImageView avatar = holder.get(R.id.civ_my_avatar);
                CommonUtil.getUPic(mContext, item.userInfo.userAvatar, avatar);
            }
        }
        holder.setVisible(R.id.tv_group_info, false);
        holder.setText(R.id.tv_my_date, DateFormatUtils.getTimeByFormat(item.createdTimestamp, "yyyy-MM-dd"));
        if (!TextUtils.isEmpty(item.score)) {
            holder.setText(R.id.tv_score, item.score);
            holder.setVisible(R.id.tv_score, true);
            holder.setVisible(R.id.tv_click_score, false);
        } else {
            // Only the tutor who owns the micro-class scores it.
            boolean isTutor = TextUtils.isEmpty(mTeaUserId) || TextUtils.equals(mTeaUserId, WDApp.getInstance().getLoginUserId2());
            holder.setVisible(R.id.tv_score, false);
            holder.setVisible(R.id.tv_click_score, isTutor);
            holder.get(R.id.tv_click_score).setOnClickListener(v -> {
                if (mIUpdateScore != null && CommonUtil.isNotFastDoubleClick()) {
                    mIUpdateScore.onCallBack(item.trackId, WDApp.getInstance().getLoginUserId2(), groupPosition, childPosition);
                }
            });
        }
        holder.setText(R.id.tv_voice_time, mContext.getString(R.string.dynamic_publish_voice_time, item.duration + ""));
        FrameLayout play = holder.get(R.id.fl_repeat_play);
        play.setOnClickListener(v -> play(item.content));
    }

    private void play(final String url) {
        if (TextUtils.isEmpty(url) || mMediaUtil == null || !CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mMediaUtil != null) {
                        mMediaUtil.stops();
                        mMediaUtil.startsWithURL(url);
                    }
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                }
            }
        });
    }

    public void onDestroyMediaPlay() {
        // The release runs on the work thread, after any play task still queued there.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                if (mMediaUtil != null) {
                    mMediaUtil.stops();
                    mMediaUtil.release();
                    mMediaUtil = null;
                }
            }
        });
    }

    /**
     * Stores the score the tutor gave and rebinds the list.
     */
    public void changeChildScore(int groupPosition, int childPosition, String score) {
        MicroRepeatResourceResponse.MicroClassResources group = mGroups.get(groupPosition);
        if (group == null || group.userRepeatDetail == null || group.userRepeatDetail.size() <= childPosition) {
            return;
        }
        group.userRepeatDetail.get(childPosition).score = score;
        changeDataSet();
    }

    public void changeIsLoading(int groupPosition) {
        mLoading.add(groupPosition);
        changeDataSet();
    }

    /**
     * Applies a page of recordings: a success appends them and moves the group's page on.
     */
    public void changeAfterLoadMoreChild(int groupPosition, boolean isSuccess,
                                         List<MicroRepeatResourceResponse.UserRepeatDetail> addList, boolean lastPage) {
        mLoading.remove(groupPosition);
        MicroRepeatResourceResponse.MicroClassResources group = mGroups.get(groupPosition);
        if (isSuccess && group != null) {
            group.pn++;
            if (addList != null && group.userRepeatDetail != null) {
                group.userRepeatDetail.addAll(addList);
            }
            if (lastPage || addList == null || addList.isEmpty()) {
                mLastPage.add(groupPosition);
            }
        }
        changeDataSet();
    }

    public void setmIUpdateScore(IUpdateScore iUpdateScore) {
        mIUpdateScore = iUpdateScore;
    }
}
