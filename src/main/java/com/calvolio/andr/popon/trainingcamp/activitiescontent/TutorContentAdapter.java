/*
 * Binds each UserTracksDetail to one row layout and plays a row's recording on tap through a
 * single MediaUtil on the music stream. Playback state is the pair mPlayingItem and mPlayingView.
 * A tap sets that pair, rebinding moves it as rows are recycled, and resetPlaying clears it,
 * including when a track completes. Starting and stopping playback are posted to a worker thread,
 * while completion is posted back to the UI thread before any view changes.
 * changeAfterLoadMoreChild appends pages to the same list the adapter was built with.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.content.Context;
import android.media.AudioManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.util.List;

/**
 * The recordings of a tutoring lesson: the user's own first (isMine), then the others'. A row
 * flagged isShowChildGroup starts its section. One recording plays at a time.
 */
public class TutorContentAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = TutorContentAdapter.class.getSimpleName();

    private Context mContext;
    private List<MicroClassDetailOrgResponse.UserTracksDetail> mList;
    private MediaUtil mMediaUtil;
    /**
     * The play button currently showing the pause icon, or null. It may belong to a recycled row,
     * so binding rechecks it.
     */
    private FrameLayout mPlayingView;
    /**
     * The recording now playing, compared by reference; null when nothing plays.
     */
    private MicroClassDetailOrgResponse.UserTracksDetail mPlayingItem;

    public TutorContentAdapter(Context context, List<MicroClassDetailOrgResponse.UserTracksDetail> list) {
        mContext = context;
        mList = list;
        mMediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
        // Completion is posted to the UI thread because resetPlaying changes a view's background.
        mMediaUtil.setOnCompletionListener(mediaPlayer -> WDApp.post2UIRunnable(this::resetPlaying));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tutor_repeat_child_me_other, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final MicroClassDetailOrgResponse.UserTracksDetail item = mList.get(position);
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_my_name, TextUtils.isEmpty(item.userNickName) ? "" : item.userNickName);
        if (!TextUtils.isEmpty(item.userAvatar)) {
            CircleImageView avatar = holder.get(R.id.civ_my_avatar);
            CommonUtil.getUPic(mContext, item.userAvatar, avatar);
        }
        // Section header text, chosen by isMine: either the user's own section or the latest
        // records.
        if (item.isShowChildGroup) {
            holder.setText(R.id.tv_group_info, mContext.getString(item.isMine ? R.string.activity_my_record : R.string.activity_latest_record));
            holder.setVisible(R.id.tv_group_info, true);
        } else {
            holder.setVisible(R.id.tv_group_info, false);
        }
        // The divider is hidden only on the last row; with 5 items, rows 0 to 3 show it.
        holder.setVisible(R.id.view_line_child, position < getItemCount() - 1);
        holder.setText(R.id.tv_my_date, DateFormatUtils.getTimeByFormat(item.createdTimestamp, "yyyy-MM-dd"));
        // The score shows only when resourceLearnScore is non-empty; the scoring link stays hidden
        // in this list.
        holder.setText(R.id.tv_score, TextUtils.isEmpty(item.resourceLearnScore) ? "" : item.resourceLearnScore);
        holder.setVisible(R.id.tv_score, !TextUtils.isEmpty(item.resourceLearnScore));
        holder.setVisible(R.id.tv_click_score, false);

        final FrameLayout play = holder.get(R.id.fl_repeat_play);
        // A recycled row follows its recording: the playing one's row shows pause, any other play.
        if (item == mPlayingItem) {
            mPlayingView = play;
        } else if (play == mPlayingView) {
            mPlayingView = null;
        }
        play.setBackgroundResource(play == mPlayingView ? R.drawable.repeat_pause : R.drawable.repeat_play);
        play.setOnClickListener(view -> {
            // A tap that comes too soon after the last one is ignored.
            if (!CommonUtil.isNotFastDoubleClick()) {
                return;
            }
            // Captured before resetPlaying clears mPlayingItem. Tapping the playing row only stops
            // it; tapping another row stops the current one and starts this one. For example, with
            // A playing, a tap on B restores A's play icon, shows pause on B and starts B's URL; a
            // second tap on B stops it and starts nothing.
            boolean wasPlaying = item == mPlayingItem;
            resetPlaying();
            // A row with an empty payload only stops whatever was playing.
            if (!wasPlaying && !TextUtils.isEmpty(item.resourceLearnPayload)) {
                mPlayingItem = item;
                mPlayingView = play;
                play.setBackgroundResource(R.drawable.repeat_pause);
                final String path = item.resourceLearnPayload;
                // Playback starts off the UI thread, and any exception is only logged.
                WDApp.post2WorkRunnable(() -> {
                    try {
                        mMediaUtil.startsWithURL(path);
                    } catch (Exception e) {
                        L.e(TAG, "startsWithURL", e);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Appends a loaded page of recordings; a failure leaves the list as it is. The screen has one
     * list, so position (0) names no group here.
     */
    public void changeAfterLoadMoreChild(int position, boolean isSuccess, List<MicroClassDetailOrgResponse.UserTracksDetail> addList) {
        if (!isSuccess || addList == null || addList.isEmpty() || mList == null) {
            return;
        }
        // The insert range starts at the old size: 20 rows plus a page of 20 inserts positions 20
        // to 39.
        int start = mList.size();
        mList.addAll(addList);
        notifyItemRangeInserted(start, addList.size());
    }

    /**
     * Restores the play icon, forgets the item and posts a stop to the worker; with nothing
     * playing it still posts the stop.
     */
    private void resetPlaying() {
        if (mPlayingView != null) {
            mPlayingView.setBackgroundResource(R.drawable.repeat_play);
            mPlayingView = null;
        }
        mPlayingItem = null;
        WDApp.post2WorkRunnable(() -> mMediaUtil.stops());
    }
}
