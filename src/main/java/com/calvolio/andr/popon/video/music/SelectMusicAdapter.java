/*
 * Shows audio tracks as rows followed by one trailing row from the load-more base class, and
 * handles taps that play or stop a preview or open trimming. Playback state lives in two places.
 * Each item's isPlaying and icCutVisible flags are read by the binder to redraw a row. The
 * adapter's mLast* fields remember the position and views of the last tapped row so they can be
 * reset directly. isCompletion is true while nothing is playing, and actual playback is delegated
 * to the host activity when it is a SelectMusicActivity.
 */
package com.calvolio.andr.popon.video.music;

import android.app.Activity;
import android.graphics.Color;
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
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.external.qiniu.MusicPlayBarView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.List;

/**
 * Describe:音乐选择适配器
 */
public class SelectMusicAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for track rows; every other type is handed to the base class, which renders the
     * trailing row.
     */
    private final int TYPE_CONTENT = 10004;

    private boolean mIsLocalData;
    /**
     * Chooses the cut button's action: 2 posts the track on the event bus and closes the activity,
     * and any other value opens the trim screen.
     */
    private short mFromType;
    private IAdapterListener mAdapterListener;
    private Activity mActivity;
    private List<VideoRecommendIndexResponse.AudioVtoInfo> mListContent;
    /**
     * Adapter position of the last row started by a tap, -1 until the first tap; every use is
     * guarded by a bounds check against mListContent.
     */
    private int mLastPos = -1;
    private MusicPlayBarView mLastImgVoiceAnim;
    /**
     * Not shown on screen: a lazily created holder whose tag copies the last tapped row's tag, so
     * a later tap can compare tags even after views are recycled.
     */
    private LinearLayout mLastLLVoiceCover;
    private RelativeLayout mRLLastCut;
    private CircleImageView mLastCivMusicCover;
    /**
     * True when no preview is running; releaseResource sets it and starting a track clears it.
     */
    boolean isCompletion = true;

    public SelectMusicAdapter(Activity mActivity, List<VideoRecommendIndexResponse.AudioVtoInfo> mListContent,
                              boolean isLocalData, short fromType) {
        this.mActivity = mActivity;
        this.mListContent = mListContent;
        this.mIsLocalData = isLocalData;
        this.mFromType = fromType;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the trailing row, so 3 tracks give 4 rows; a null list gives 0, not
        // even the trailing row.
        return mListContent == null ? 0 : mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the trailing row; with 3 tracks, position 3 gets the base type
        // and 0 to 2 get TYPE_CONTENT.
        if (position + 1 == getItemCount()) {
            return super.getItemViewType(position);
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        View view;
        if (viewType == TYPE_CONTENT) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_select_music, parent, false);
            mViewHolder = new ContentViewHolder(view);
        } else {
            mViewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Runs first so the base class can bind the trailing row; track rows are handled below.
        super.onBindViewHolder(holder, position);

        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            final VideoRecommendIndexResponse.AudioVtoInfo info = mListContent.get(position);
            // 歌名
            contentHolder.mTvName.setText(info.name);

            if (mIsLocalData) {
                contentHolder.mLLMusic.setTag("" + info.url);
                contentHolder.mTvUserNum.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(info.coverUrl)) {
                    // Local covers are disk paths, so the scheme is prefixed; without a cover the
                    // default drawable is set directly.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptions(
                            contentHolder.mCivMusic, "file://" + info.coverUrl));
                } else {
                    contentHolder.mCivMusic.setImageResource(R.drawable.ic_music_cover);
                }
            } else {
                contentHolder.mLLMusic.setTag("" + info.id);
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(contentHolder.mCivMusic, info.coverUrl)
                        .setHolderDrawable(R.drawable.ic_music_cover)
                        .setErrorDrawable(R.drawable.ic_music_cover)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
                contentHolder.mTvUserNum.setText(mActivity.getString(R.string.people_used, String.valueOf(info.referenceNum)));
                contentHolder.mTvUserNum.setVisibility(View.VISIBLE);
            }

            //播放按钮
            if (!info.isPlaying) {
                // Rebinding from the item flags is what restores a recycled row, since the click
                // handler changes only the views it was given.
                contentHolder.mCivMusic.setColorFilter(null);
                contentHolder.mImgVoiceAnim.setVisibility(View.GONE);
                contentHolder.mImgVoiceAnim.hide();
            } else {
                // Uses the same dark tint as the click handler, so a rebound playing row looks
                // like one just tapped.
                contentHolder.mCivMusic.setColorFilter(Color.parseColor("#77000000"));
                contentHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                contentHolder.mImgVoiceAnim.show();
            }

            // Follows icCutVisible, which a tap on a new row sets on that item and clears on the
            // previous one.
            if (!info.icCutVisible) {
                contentHolder.mRelaCut.setVisibility(View.GONE);
            } else {
                contentHolder.mRelaCut.setVisibility(View.VISIBLE);
            }

            //item点击
            contentHolder.mLLMusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps arriving too soon after the previous one are dropped.
                    if (CommonUtil.isNotFastDoubleClick()) {
                        LinearLayout mLLMusic = contentHolder.mLLMusic;
                        MusicPlayBarView mImgVoiceAnim = contentHolder.mImgVoiceAnim;
                        RelativeLayout mRelaCut = contentHolder.mRelaCut;
                        CircleImageView mCivMusic = contentHolder.mCivMusic;

                        String lastTag;
                        String currentTag = String.valueOf(mLLMusic.getTag());
                        if (mLastLLVoiceCover != null) {
                            lastTag = String.valueOf(mLastLLVoiceCover.getTag());
                        } else {
                            lastTag = "-100";
                        }

                        // Same row tapped again: if nothing is playing the track starts again,
                        // otherwise releaseResource(true) stops it and removes the tint and
                        // animation.
                        if (TextUtils.equals(currentTag, lastTag)) {
                            if (mRelaCut.getVisibility() != View.VISIBLE)
                                mRelaCut.setVisibility(View.VISIBLE);
                            if (isCompletion) {
                                isCompletion = !isCompletion;
                                mCivMusic.setColorFilter(Color.parseColor("#77000000"));
                                mImgVoiceAnim.setVisibility(View.VISIBLE);
                                mImgVoiceAnim.show();
                                startPlayRecord(info.url);
                                info.isPlaying = true;
                            } else {
                                releaseResource(true);
                                info.isPlaying = false;
                            }
                        } else {
                            // Different row: hide the previous cut button, clear the previous
                            // item's flags, stop playback, record this row as the last one, then
                            // start it.
                            if (null != mRLLastCut) {
                                mRLLastCut.setVisibility(View.GONE);
                            }
                            mRelaCut.setVisibility(View.VISIBLE);

                            if (mLastPos >= 0 && mListContent.size() > mLastPos) {
                                mListContent.get(mLastPos).isPlaying = false;
                                mListContent.get(mLastPos).icCutVisible = false;
                            }

                            releaseResource(true);

                            // releaseResource just set this to true, so it is cleared here before
                            // playback starts.
                            isCompletion = false;
                            // Read at click time rather than taken from the bound position, since
                            // the row may have moved. A -1 result makes the bounds checks below
                            // skip the flag updates.
                            mLastPos = holder.getAdapterPosition();
                            mLastCivMusicCover = mCivMusic;
                            mRLLastCut = mRelaCut;

                            if (null == mLastLLVoiceCover) {
                                mLastLLVoiceCover = new LinearLayout(mActivity);
                            }

                            mLastLLVoiceCover.setTag(mLLMusic.getTag());
                            mLastImgVoiceAnim = mImgVoiceAnim;
                            mLastCivMusicCover.setColorFilter(Color.parseColor("#77000000"));
                            mLastImgVoiceAnim.setVisibility(View.VISIBLE);
                            mLastImgVoiceAnim.show();
                            startPlayRecord(info.url);

                            // Setting the flags on the item means that scrolling away and back
                            // redraws the row as playing, with its cut button shown.
                            if (mLastPos >= 0 && mListContent.size() > mLastPos) {
                                mListContent.get(mLastPos).isPlaying = true;
                                mListContent.get(mLastPos).icCutVisible = true;
                            }
                        }
                    }
                }
            });
            //裁剪音乐
            contentHolder.mRelaCut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the UI is reset here. isCompletion ends up true, so whether a track
                    // was playing is read first; the worker stops it.
                    final boolean wasPlaying = !isCompletion;
                    releaseResource(false);

                    // This dialog is dismissed in the worker's finally block. That block runs once
                    // the UI runnable has been queued, not after it has run.
                    ProgressDialogLoading.createDialog(mActivity, false).showMessage(mActivity.getString(R.string.progress_dialog_loading)).show();
                    // The body runs through WDApp.post2WorkRunnable, and navigation is handed back
                    // to the UI thread with runOnUiThread.
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Tears down the player only if a track was playing when cut was
                                // tapped, and marks the adapter idle again at the same time.
                                if (wasPlaying && mActivity != null && mActivity instanceof SelectMusicActivity) {
                                    isCompletion = true;
                                    ((SelectMusicActivity) mActivity).destroyMediaPlayDetail();
                                }

                                // Copies the adapter's local flag onto the item before the item is
                                // passed on.
                                info.isLocalAudio = mIsLocalData;
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Type 1, and any value other than 2, opens
                                        // MusicTrimActivity with the item and 1.
                                        if (mFromType == 1) {
                                            MusicTrimActivity.startWithPath(mActivity, info, 1);
                                        } else if (mFromType == 2) {
                                            // For type 2 the item's fields are copied into an
                                            // AudioInfoData with a selected range of 0 to 0 ms.
                                            // The copy is posted on the Otto bus and the activity
                                            // finishes.
                                            AudioInfoData mInfo = new AudioInfoData();
                                            mInfo.setCoverUrl(info.coverUrl);
                                            mInfo.setCreatedAt(info.createdAt);
                                            mInfo.setDuration(info.duration);
                                            mInfo.setCreatedAt(info.createdAt);
                                            mInfo.setId(info.id);
                                            mInfo.setMediaFormat(info.mediaFormat);
                                            mInfo.setMediaSize(info.mediaSize);
                                            mInfo.setName(info.name);
                                            mInfo.setNameHL(info.nameHL);
                                            mInfo.setReferenceNum(info.referenceNum);
                                            mInfo.setSingerName(info.singerName);
                                            mInfo.setStatus(info.status);
                                            mInfo.setType(info.type);
                                            mInfo.setUrl(info.url);
                                            mInfo.setUploader(info.uploader);
                                            mInfo.setmSelectedBeginMs(0L);
                                            mInfo.setmSelectedEndMs(0L);
                                            OttoBus.getInstance().post(mInfo);
                                            mActivity.finish();
                                        } else {
                                            MusicTrimActivity.startWithPath(mActivity, info, 1);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Only the exception message is logged; the finally block still
                                // dismisses the dialog.
                                L.e(e.getMessage());
                            } finally {
                                ProgressDialogLoading.dismissDialog();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * One track row. ButterKnife.bind fills the annotated fields through the generated ViewBinding
     * class, so every id must exist in item_select_music.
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

        public ContentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void startPlayRecord(String url) {
        // Does nothing unless the host is a SelectMusicActivity.
        if (mActivity != null && mActivity instanceof SelectMusicActivity) {
            ((SelectMusicActivity) mActivity).startPlayRecord(url);
        }
    }

    /**
     * 停止音频播放
     */
    public void releaseResource(boolean isStopMedia) {
        // Marks the adapter idle and clears isPlaying on the last item. The player is stopped only
        // when isStopMedia is true; the cut path passes false and stops it in its worker.
        isCompletion = true;
        if (mListContent != null && mLastPos >= 0 && mListContent.size() > mLastPos) {
            mListContent.get(mLastPos).isPlaying = false;
        }
        if (isStopMedia && mActivity != null && mActivity instanceof SelectMusicActivity) {
            ((SelectMusicActivity) mActivity).stopMediaPlay();
        }

        // Resets the views kept from the last tap rather than views looked up by position.
        if (mLastImgVoiceAnim != null) {
            mLastImgVoiceAnim.setVisibility(View.GONE);
            mLastImgVoiceAnim.hide();
        }
        if (mLastCivMusicCover != null) {
            mLastCivMusicCover.setColorFilter(null);
        }
    }

    public void setListener(IAdapterListener listener) {
        mAdapterListener = listener;
    }

    interface IAdapterListener {
        void onClickListener(int position);
    }
}
