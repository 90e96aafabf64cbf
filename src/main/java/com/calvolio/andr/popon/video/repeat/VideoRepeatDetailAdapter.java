/*
 * Shows dubbing entries as rows with the user's avatar and name, a formatted time, comment and
 * like counts, and a play button, and reports avatar, comment, row and like taps by position to an
 * IAdapterListener. The play button plays the entry's dubbingUrl through the hosting fragment when
 * it is a VideoDetailRepeatragment, pausing that fragment's video first. Playback state is split
 * across the app-wide WDApp isPlayingAudio flag, mPlayingId and mLastImgVoice. The play click
 * updates all three, and binding reads them so that recycled rows show the right icon.
 */
package com.calvolio.andr.popon.video.repeat;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoDubbing;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.video.detail.VideoDetailRepeatragment;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.List;

public class VideoRepeatDetailAdapter extends RecyclerViewLoadMoreAdapter {
    private Activity mActivity;

    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mList;

    private Fragment mFragment;

    /**
     * Play button of the row last started, whose icon releaseResource turns back to play. Because
     * row views are recycled, binding clears it once this view shows another entry.
     */
    ImageView mLastImgVoice;

    /**
     * Id, as a string, of the entry that last started audio. Rows are recycled, so binding uses it
     * to pick the icon and to keep mLastImgVoice on the view that shows that entry.
     */
    private String mPlayingId;

    public VideoRepeatDetailAdapter(Activity activity, Fragment fragment, List<VideoRecommendIndexResponse.PopDubbingPageInfo> list) {
        this.mActivity = activity;
        this.mList = list;
        this.mFragment = fragment;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_video_repeat_pop, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The caller's list is read in place on every bind, so mList.get throws if the list
            // shrank without a notify.
            final VideoRecommendIndexResponse.PopDubbingPageInfo temp = mList.get(position);
            if (temp != null) {
                if (temp.dubbingUserVto != null) {
                    CommonUtil.getUPic(mActivity, temp.dubbingUserVto.avatar, myViewHolder.mImgAvatar);
                    myViewHolder.mTvName.setText(temp.dubbingUserVto.name);
                } else {
                    myViewHolder.mImgAvatar.setImageDrawable(null);
                    myViewHolder.mTvName.setText("");
                }

                String time = DateFormatUtils.getSpecificFormateDate(mActivity, temp.createdAt);
                myViewHolder.mTvTime.setText(time);

                String comment = CommonUtil.formateNumber(temp.dubbingCommentNum);
                String like = CommonUtil.formateNumber(temp.dubbingPraiseNum);
                myViewHolder.mTvComment.setText(comment);
                myViewHolder.mTvLike.setText(like);
                myViewHolder.mTvLike.setSelected(temp.praised);
                // The tag holds the id as text. The play click compares it with mLastImgVoice's
                // tag to tell a second tap on the same entry from a tap on another entry.
                myViewHolder.mImgPlay.setTag("" + temp.id);
                // For example, with mPlayingId "42", the row bound to id 42 shows the stop icon
                // only while isPlayingAudio is true, and every other id shows play.
                boolean isLastRow = TextUtils.equals("" + temp.id, mPlayingId);
                myViewHolder.mImgPlay.setImageResource(isLastRow && WDApp.getInstance().isPlayingAudio
                        ? R.drawable.ic_stop_oval_small : R.drawable.ic_play_oval_small);
                if (isLastRow) {
                    mLastImgVoice = myViewHolder.mImgPlay;
                } else if (mLastImgVoice == myViewHolder.mImgPlay) {
                    mLastImgVoice = null;
                }

                myViewHolder.mImgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every listener call sits behind this null check, so with no listener set
                        // the tap neither calls back nor stops audio.
                        if (mAdapterListener != null) {
                            releaseResAndPlay();
                            mAdapterListener.onClickRepeatPopAvatar(position);
                        }
                    }
                });
            }

            // Registered even when the entry is null, unlike the avatar listener above.
            myViewHolder.mTvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        releaseResAndPlay();
                        mAdapterListener.onClickRepeatPopComment(position);
                    }
                }
            });

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        releaseResAndPlay();
                        mAdapterListener.onClickRepeatPopListener(position);
                    }
                }
            });

            // Unlike the other taps, a like leaves any playing audio running.
            myViewHolder.mTvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onClickRepeatPopLike(position);
                    }
                }
            });

            myViewHolder.mImgPlay.setOnClickListener(v -> {
                // A null entry makes the button do nothing, and the tap must also pass
                // CommonUtil.isNotFastDoubleClick.
                if (temp != null && CommonUtil.isNotFastDoubleClick()) {
                    final ImageView imgVoice = myViewHolder.mImgPlay;
                    // A matching tag means the tap is on the entry last started, so the button
                    // toggles between starting and stopping its audio.
                    if (TextUtils.equals(String.valueOf(imgVoice.getTag()), mLastImgVoice == null ? "-100" : String.valueOf(mLastImgVoice.getTag()))) {
                        if (!WDApp.getInstance().isPlayingAudio) {
                            // The flag is false on this path, so this sets it to true before
                            // playback starts again.
                            WDApp.getInstance().isPlayingAudio = !WDApp.getInstance().isPlayingAudio;
                            imgVoice.setImageResource(R.drawable.ic_stop_oval_small);
                            //播放语音
                            startPlayRecord(temp.dubbingUrl);

                            SensorsVideoDubbing sensorsVideoDubbing = new SensorsVideoDubbing();
                            sensorsVideoDubbing.dubbing_id = temp.id;
                            sensorsVideoDubbing.uploader = temp.dubbingUserId;
                            setSensorData("DubbingLayout_Play_Click",new Gson().toJson(sensorsVideoDubbing));
                        } else {
                            releaseResAndPlay();
                        }
                    } else {
                        // Tap on another entry: for example, with id 42 playing and id 7 tapped,
                        // 42's audio stops and its icon returns to play. Then the flag,
                        // mLastImgVoice and mPlayingId "7" are set, and 7's audio starts.
                        releaseResAndPlay();
                        WDApp.getInstance().isPlayingAudio = true;
                        mLastImgVoice = imgVoice;
                        mPlayingId = "" + temp.id;
                        imgVoice.setImageResource(R.drawable.ic_stop_oval_small);
                        //播放语音
                        startPlayRecord(temp.dubbingUrl);

                        SensorsVideoDubbing sensorsVideoDubbing = new SensorsVideoDubbing();
                        sensorsVideoDubbing.dubbing_id = temp.id;
                        sensorsVideoDubbing.uploader = temp.dubbingUserId;
                        setSensorData("DubbingLayout_Play_Click",new Gson().toJson(sensorsVideoDubbing));
                    }
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.img_play)
        ImageView mImgPlay;
        @BindView(R.id.tv_comment)
        TextView mTvComment;
        @BindView(R.id.tv_like)
        TextView mTvLike;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void startPlayRecord(String url) {
        // Only a VideoDetailRepeatragment host plays audio, and its video is paused first. With
        // any other host nothing plays, although the caller has already set the flag and the stop
        // icon.
        if (mFragment != null && mFragment instanceof VideoDetailRepeatragment) {
            ((VideoDetailRepeatragment) mFragment).pausePlayVideo();
            ((VideoDetailRepeatragment) mFragment).startPlayRecord(url);
        }
    }

    private void stopPlayRecord() {
        // Stops the fragment's media only; the flag and icon are left to releaseResource.
        if (mFragment != null && mFragment instanceof VideoDetailRepeatragment) {
            ((VideoDetailRepeatragment) mFragment).stopMediaPlay();
        }
    }

    /**
     * Stops playback first, then resets the flag and the last started row's icon. Avatar, comment
     * and row taps use it, and so does the play button's stop path.
     */
    private void releaseResAndPlay() {
        stopPlayRecord();
        releaseResource();
    }

    /**
     * 重置播放状态和播放按钮图标
     */
    public void releaseResource() {
        // Public, so the adapter's owner can reset state. It changes only the flag and the icon
        // and does not stop audio. mPlayingId is kept, so rebinding that entry shows play while
        // the flag is false.
        WDApp.getInstance().isPlayingAudio = false;
        if (mLastImgVoice != null) {
            mLastImgVoice.setImageResource(R.drawable.ic_play_oval_small);
        }
    }

    /**
     * 监听
     */
    public interface IAdapterListener {
        void onClickRepeatPopAvatar(int position);

        void onClickRepeatPopListener(int position);

        void onClickRepeatPopComment(int position);

        void onClickRepeatPopLike(int position);
    }

    private IAdapterListener mAdapterListener;

    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    // Empty on purpose: the analytics aspect intercepts this method's execution.
    private void setSensorData(String type, String jsonStr) {
    }
}
