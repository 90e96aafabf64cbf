/*
 * Lists music search results in a RecyclerView, followed by one extra last row whose type and view
 * come from the load-more base class. Tapping a row starts or stops that row's audio through a
 * MediaUtil player. Tapping the row's cut area reports the position to an IAdapterListener and
 * destroys the player. The mLastPos field and the mLast* view fields remember the selected row, so
 * a tap on another row can reset it. The global WDApp isPlayingAudio flag tells the asynchronous
 * prepare callback whether it should still start playback.
 */
package com.calvolio.andr.popon.video.search;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.qiniu.MusicPlayBarView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.util.List;

public class SearchMusicAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * Marks content rows, so they can be told apart from the trailing row type that the base class
     * returns.
     */
    private final int TYPE_CONTENT = 10004;

    private Activity mActivity;

    private List<VideoRecommendIndexResponse.AudioVtoInfo> mListContent;
    /**
     * True while nothing is playing. The click handler reads it to toggle between start and stop
     * when the same row is tapped again.
     */
    private boolean mIsCompletion = true; // 音频播完状态
    private MediaUtil mediaUtil; // 音频播放工具类
    /**
     * A value of -1 means no row is selected. Every use checks it against the list size before
     * indexing.
     */
    private int mLastPos = -1;
    private CircleImageView mLastCivMusicCover;
    private MusicPlayBarView mLastImgVoiceAnim;
    private RelativeLayout mRLLastCut;
    /**
     * This is a detached LinearLayout created by the adapter, not a list view. Only its tag is
     * used, to hold the id of the last selected music.
     */
    private LinearLayout mLastLLVoiceCover;
    private IAdapterListener mAdapterListener;

    public SearchMusicAdapter(Activity activity, List<VideoRecommendIndexResponse.AudioVtoInfo> listContent) {
        mActivity = activity;
        mListContent = listContent;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the trailing base-class row. For example, 3 items give 4
        // rows, and a null list gives 0 rows with no trailing row.
        return mListContent == null ? 0 : mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position takes the base class type. With 3 items, position 3 gets it and
        // positions 0 to 2 get TYPE_CONTENT.
        if (position + 1 == getItemCount()) {
            return super.getItemViewType(position);
        }

        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_CONTENT: {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_select_music, parent, false);
                holder = new ContentViewHolder(view);
                break;
            }
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class binds first, which covers the trailing row. Content rows are then filled
        // below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Content rows come before the trailing row, so the adapter position is a direct index
            // into mListContent.
            final VideoRecommendIndexResponse.AudioVtoInfo info = mListContent.get(position);

            contentHolder.mTvName.setText(info.name);
            // The click handler compares this tag as a string with the stored last id to detect a
            // second tap on the same music.
            contentHolder.mLLMusic.setTag(info.id); // 设置音乐id

            CommonUtil.getUPic(mActivity, info.coverUrl, contentHolder.mCivMusic);

            contentHolder.mTvUserNum.setText(mActivity.getString(R.string.people_used, String.valueOf(info.referenceNum)));
            contentHolder.mTvUserNum.setVisibility(View.VISIBLE);

            // Recycled views may still show another item's play state, so the state is rebuilt
            // from the item's isPlaying flag on every bind.
            if (!info.isPlaying) {
                contentHolder.mCivMusic.setColorFilter(null);
                contentHolder.mImgVoiceAnim.setVisibility(View.GONE);
                contentHolder.mImgVoiceAnim.hide();
            } else {
                contentHolder.mCivMusic.setColorFilter(Color.parseColor("#77000000"));
                contentHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                contentHolder.mImgVoiceAnim.show();
            }

            if (!info.icCutVisible) {
                contentHolder.mRelaCut.setVisibility(View.GONE);
            } else {
                contentHolder.mRelaCut.setVisibility(View.VISIBLE);
            }

            contentHolder.mLLMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come too quickly one after another are ignored.
                    if (!CommonUtil.isNotFastDoubleClick()) {
                        return;
                    }

                    final LinearLayout llMusic = contentHolder.mLLMusic;
                    final MusicPlayBarView imgVoiceAnim = contentHolder.mImgVoiceAnim;
                    final RelativeLayout relaCut = contentHolder.mRelaCut;
                    final CircleImageView civMusicCover = contentHolder.mCivMusic;

                    // This is the default value used when no row has been selected yet. It is
                    // compared as a string against the tapped row's id.
                    String lastSelectID = "-100";
                    if (mLastLLVoiceCover != null) {
                        lastSelectID = String.valueOf(mLastLLVoiceCover.getTag());
                    }

                    // Same music as before: a stopped row starts again and a playing row stops. A
                    // different music goes to the else branch.
                    if (TextUtils.equals(String.valueOf(llMusic.getTag()), lastSelectID)) {
                        if (relaCut.getVisibility() != View.VISIBLE) {
                            relaCut.setVisibility(View.VISIBLE);
                        }
                        // Playback has completed or been stopped, so this tap restarts it.
                        // Otherwise releaseResource stops playback and resets the row.
                        if (mIsCompletion) {
                            mIsCompletion = !mIsCompletion;
                            civMusicCover.setColorFilter(Color.parseColor("#77000000"));
                            imgVoiceAnim.setVisibility(View.VISIBLE);

                            imgVoiceAnim.show();
                            info.isPlaying = true;
                            startPlayRecord(info.url);
                        } else {
                            releaseResource();
                        }
                    } else {
                        // Switching rows: hide the previous cut area, clear the previous item's
                        // flags, and stop audio before taking over this row.
                        if (mRLLastCut != null) {
                            mRLLastCut.setVisibility(View.GONE);
                        }
                        relaCut.setVisibility(View.VISIBLE);

                        if (mLastPos >= 0 && mListContent.size() > mLastPos) {
                            mListContent.get(mLastPos).isPlaying = false;
                            mListContent.get(mLastPos).icCutVisible = false;
                        }

                        releaseResource();
                        mIsCompletion = false;
                        // The holder's current position is read at tap time. If it is -1, the
                        // later range checks skip the data updates.
                        mLastPos = holder.getAdapterPosition();
                        mLastCivMusicCover = civMusicCover;
                        mRLLastCut = relaCut;

                        if (mLastLLVoiceCover == null) {
                            // Created once and then reused. After this, only its tag changes.
                            mLastLLVoiceCover = new LinearLayout(mActivity);
                        }
                        mLastLLVoiceCover.setTag(llMusic.getTag());
                        mLastImgVoiceAnim = imgVoiceAnim;

                        mLastCivMusicCover.setColorFilter(Color.parseColor("#77000000"));
                        mLastImgVoiceAnim.setVisibility(View.VISIBLE);

                        mLastImgVoiceAnim.show();
                        startPlayRecord(info.url);

                        // The flags are written to the data so that onBindViewHolder redraws this
                        // row correctly after scrolling or recycling.
                        if (mLastPos >= 0 && mListContent.size() > mLastPos) {
                            mListContent.get(mLastPos).isPlaying = true;
                            mListContent.get(mLastPos).icCutVisible = true;
                        }
                    }
                }
            });

            contentHolder.mRelaCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapterListener != null) {
                        // Passes the position captured when this row was bound.
                        mAdapterListener.onClickCutListener(position);
                    }

                    // The player is fully released here. The next play call builds a new one
                    // through initialMediaUtil.
                    destroyMediaPlay();
                }
            });
        }
    }

    public void setListener(IAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    /**
     * Creates the player and its listeners only once. The listeners read the mediaUtil field, so
     * they see it become null after destroyMediaPlay.
     */
    public void initialMediaUtil() {
        if (mediaUtil == null) {
            // 初始化 音频 播放工具类
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            // 设置异常监听
            mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Clears the global flag and resets the player. Returning false makes
                    // MediaPlayer also invoke the completion listener, which resets the UI.
                    WDApp.getInstance().isPlayingAudio = false;
                    if (mediaUtil != null) {
                        try {
                            mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }

                    return false;
                }
            });
            // 设置播放完毕自动销毁
            mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Posted to the UI thread because releaseResource changes views.
                    WDApp.post2UIRunnable(() -> {
                        WDApp.getInstance().isPlayingAudio = false;

                        releaseResource();
                    });
                }
            });
            mediaUtil.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mp != null) {
                        try {
                            // Preparation is asynchronous, so the flag may have been cleared by a
                            // stop in the meantime. Playback starts only if the flag is still set.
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
            });
        }
    }

    /**
     * 开始播放录音
     */
    private void startPlayRecord(String pathRecord) {
        // An empty path is logged and ignored, and no player is created.
        if (TextUtils.isEmpty(pathRecord)) {
            L.e("录音文件路径为空");
            return;
        }

        // The first call creates the player. Later calls stop current playback before loading the
        // new path.
        if (mediaUtil == null) {
            initialMediaUtil();
        } else {
            stopMediaPlay();
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }

        try {
            if (mediaUtil != null && !TextUtils.isEmpty(pathRecord)) {
                // The flag is set before the asynchronous start so that onPrepared will call
                // start.
                WDApp.getInstance().isPlayingAudio = true;
                mediaUtil.startsWithURLAsync(pathRecord);
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    private void stopMediaPlay() {
        try {
            // Acts only while the flag is set, so repeated calls do nothing. The player is kept
            // for reuse.
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * Unlike stopMediaPlay, this also releases the player and sets it to null. It then resets the
     * last row's cover, animation and isPlaying flag.
     */
    public void destroyMediaPlay() {
        try {
            if (mediaUtil != null) {
                if (WDApp.getInstance().isPlayingAudio) {
                    WDApp.getInstance().isPlayingAudio = false;
                    mediaUtil.stops();
                }
                // Release runs even when nothing was playing, so any existing player is freed.
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }

        // Set to true so that the next tap on the same row starts playback again.
        mIsCompletion = true;
        if (mListContent != null && mLastPos >= 0 && mListContent.size() > mLastPos) {
            mListContent.get(mLastPos).isPlaying = false;
        }
        if (mLastImgVoiceAnim != null) {
            mLastImgVoiceAnim.setVisibility(View.GONE);
            mLastImgVoiceAnim.hide();
        }

        if (mLastCivMusicCover != null) {
            mLastCivMusicCover.setColorFilter(null);
        }
    }

    /**
     * Stops playback but keeps the player. It marks the last item as not playing and resets its
     * cover filter and animation. It sets mIsCompletion to true so the next tap on that row plays
     * again.
     */
    private void releaseResource(boolean... isNotify) {
        mIsCompletion = true;
        if (mListContent != null && mLastPos >= 0 && mListContent.size() > mLastPos) {
            mListContent.get(mLastPos).isPlaying = false;
        }

        stopMediaPlay();

        if (mLastImgVoiceAnim != null) {
            mLastImgVoiceAnim.setVisibility(View.GONE);
            mLastImgVoiceAnim.hide();
        }

        if (mLastCivMusicCover != null) {
            mLastCivMusicCover.setColorFilter(null);
        }
    }

    /**
     * Implemented by the host to receive item taps as adapter positions.
     */
    interface IAdapterListener {
        void onClickCutListener(int postion);

        /* 通用 item回调 */
        void onClickListener(int postion);
    }

    /**
     * Holds the views of one music row. Its fields are filled when the constructor binds it.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_music)
        LinearLayout mLLMusic;
        @BindView(R.id.civ_music)
        CircleImageView mCivMusic;
        @BindView(R.id.img_voice_anim)
        MusicPlayBarView mImgVoiceAnim;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_user_num)
        TextView mTvUserNum;
        @BindView(R.id.rela_cut)
        RelativeLayout mRelaCut;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView by resource id. Each id must exist in the
            // inflated item layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
