/*
 * RecyclerView adapter that lists audio items: one row per list entry, plus a trailing row whose
 * type, holder and binding come from the load-more superclass. Flags stored on each item
 * (isPlaying, icCutVisible) decide whether a row shows the playing overlay and the cut button, so
 * recycled rows redraw correctly. Tapping a row toggles playback or switches it to that row
 * through the hosting ChooseInterpretAudioActivity, and the adapter remembers the last row's
 * position, tag and views in its fields. Tapping the cut button resets playback, runs cleanup on a
 * worker thread, then passes the item to the activity on the UI thread; releaseResource can also
 * be called from outside.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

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
import com.calvolio.andr.entity.response.ContentResourcePageResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.qiniu.MusicPlayBarView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.List;

public class ChooseInterpretAudioAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * Marks item rows; every other view type is handled by the superclass.
     */
    private final int TYPE_CONTENT = 10004;
    private Activity mActivity;

    private List<ContentResourcePageResp.ContentResourceInfo> mListContent;
    private boolean mIsLocalData;
    /**
     * Only the value 3 leads the cut button to pass the item to the activity.
     */
    private short mFromType;
    /**
     * -1 means no row has been chosen yet; every use checks >= 0 and < size before indexing the
     * list.
     */
    private int mLastPos = -1;
    /**
     * True while nothing is playing; a row tap starts playback only when this is true, and
     * releaseResource sets it back to true.
     */
    boolean isCompletion = true;
    /**
     * These four fields hold the views of the last chosen row so releaseResource can undo its
     * overlay after another row is tapped.
     */
    private MusicPlayBarView mLastImgVoiceAnim;
    private LinearLayout mLastLLVoiceCover;
    private CircleImageView mLastCivMusicCover;
    private RelativeLayout mRLLastCut;

    private IAdapterListener mAdapterListener;

    interface IAdapterListener {
        void onClickListener(int pos);
    }

    public ChooseInterpretAudioAdapter(Activity activity, List<ContentResourcePageResp.ContentResourceInfo> listContent, boolean isLocalData, short fromType) {
        this.mActivity = activity;
        this.mListContent = listContent;
        this.mIsLocalData = isLocalData;
        this.mFromType = fromType;
    }

    @Override
    public int getItemCount() {
        if (mListContent == null) {
            return 0;
        }
        // The extra 1 is the trailing superclass row: 5 items give 6 rows, with positions 0–4 as
        // content and 5 as the trailing row. A null list gives 0 rows and no trailing row.
        return mListContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is handed to the superclass.
        if (position + 1 == getItemCount()) {
            return super.getItemViewType(position);
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_CONTENT) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.item_select_music, parent, false);
            viewHolder = new ContentViewHolder(v);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The superclass binds every holder first; content binding follows only for
        // ContentViewHolder.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ContentViewHolder) {
            final ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Content rows take positions 0 to size-1, so the position indexes the list directly.
            final ContentResourcePageResp.ContentResourceInfo info = mListContent.get(position);
            contentHolder.mTvName.setText(info.name);
            String content;
            if (mIsLocalData) {
                content = info.content;
                // The tag identifies the item (the content string for local data, the id as text
                // for remote data); the click handler compares tags to tell a repeat tap from a
                // tap on a new row.
                contentHolder.mLLMusic.setTag(content);
                contentHolder.mTvUserNum.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(info.contentCover)) {
                    // Local covers are file paths, so they are prefixed with the file scheme
                    // before loading.
                    ImageLoaderOptions options = ImageLoaderManager.getDefaultNativeOptions(contentHolder.mCivMusic, "file://" + info.contentCover);
                    ImageLoaderManager.getInstance().showImage(options);
                } else {
                    contentHolder.mCivMusic.setImageResource(R.drawable.ic_music_cover);
                }
            } else {
                content = "" + info.id;
                contentHolder.mLLMusic.setTag(content);
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(contentHolder.mCivMusic, info.contentCover)
                        .setHolderDrawable(R.drawable.ic_music_cover)
                        .setErrorDrawable(R.drawable.ic_music_cover)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);
                contentHolder.mTvUserNum.setVisibility(View.GONE);
            }
            // The row's look is rebuilt from the stored flag because a holder may last have shown
            // another item.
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
                    // Taps that come too fast after the previous one are dropped.
                    if (!CommonUtil.isNotFastDoubleClick()) return;
                    String tagCurrent = String.valueOf(contentHolder.mLLMusic.getTag());
                    String tagLast = mLastLLVoiceCover != null ?
                            String.valueOf(mLastLLVoiceCover.getTag()) : "-100";
                    MusicPlayBarView imgVoiceAnim = contentHolder.mImgVoiceAnim;
                    RelativeLayout relaCut = contentHolder.mRelaCut;
                    CircleImageView civMusic = contentHolder.mCivMusic;
                    // Same row as before: play if stopped, stop if playing.
                    if (TextUtils.equals(tagCurrent, tagLast)) {
                        if (relaCut.getVisibility() != View.VISIBLE) {
                            relaCut.setVisibility(View.VISIBLE);
                        }
                        if (isCompletion) {
                            isCompletion = !isCompletion;
                            civMusic.setColorFilter(Color.parseColor("#77000000"));
                            imgVoiceAnim.setVisibility(View.VISIBLE);
                            imgVoiceAnim.show();
                            startPlayRecord(info.content);
                        } else {
                            // Stopping goes through releaseResource(true), which also sets
                            // isCompletion back to true.
                            releaseResource(true);
                        }
                        // The item records playing exactly when isCompletion is false after the
                        // toggle.
                        if (mLastPos >= 0 && mListContent.size() > mLastPos) {
                            mListContent.get(mLastPos).isPlaying = !isCompletion;
                        }
                    } else {
                        // New row: hide the previous cut button, clear the previous item's flags,
                        // stop playback, then make this row the current one.
                        if (mRLLastCut != null) {
                            mRLLastCut.setVisibility(View.GONE);
                        }
                        relaCut.setVisibility(View.VISIBLE);
                        if (mLastPos >= 0 && mListContent.size() > mLastPos) {
                            mListContent.get(mLastPos).isPlaying = false;
                            mListContent.get(mLastPos).icCutVisible = false;
                        }
                        releaseResource(true);
                        isCompletion = false;
                        // getAdapterPosition gives the holder's current position, which may differ
                        // from the position it was bound with.
                        mLastPos = holder.getAdapterPosition();
                        mLastCivMusicCover = civMusic;
                        mRLLastCut = relaCut;
                        if (mLastLLVoiceCover == null) {
                            // A detached LinearLayout created once; only its tag is used, to
                            // remember the current row's identifier.
                            mLastLLVoiceCover = new LinearLayout(mActivity);
                        }
                        mLastLLVoiceCover.setTag(contentHolder.mLLMusic.getTag());
                        mLastImgVoiceAnim = imgVoiceAnim;
                        mLastCivMusicCover.setColorFilter(Color.parseColor("#77000000"));
                        mLastImgVoiceAnim.setVisibility(View.VISIBLE);
                        mLastImgVoiceAnim.show();
                        startPlayRecord(info.content);
                        // Stores the new row's state on its item so it redraws as playing when
                        // recycled.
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
                    // Resets flags and overlay without calling stopMediaPlay.
                    releaseResource(false);
                    ProgressDialogLoading.createDialog(mActivity, false)
                            .showMessage(mActivity.getString(R.string.progress_dialog_loading))
                            .show();
                    // Heavy work runs off the UI thread; the finally block dismisses the loading
                    // dialog whether or not an exception occurs.
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!isCompletion && mActivity != null && mActivity instanceof ChooseInterpretAudioActivity) {
                                    isCompletion = true;
                                    ((ChooseInterpretAudioActivity) mActivity).destroyMediaPlayDetail();
                                }
                                // Records on the item whether it came from local data, before it
                                // is handed on.
                                info.isLocalAudio = mIsLocalData;
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With fromType 3, a local item has its id cleared and
                                        // goes to putQiniu, and a remote item goes to
                                        // selectAndFinish; other types do nothing here.
                                        if (mFromType == 3) {
                                            if (mIsLocalData) {
                                                info.id = null;
                                                ((ChooseInterpretAudioActivity) mActivity).putQiniu(info);
                                            } else {
                                                ((ChooseInterpretAudioActivity) mActivity).selectAndFinish(info);
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Exceptions from the worker part are only logged by message.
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
     * Does nothing unless the host is a ChooseInterpretAudioActivity.
     */
    private void startPlayRecord(String url) {
        if (mActivity != null && mActivity instanceof ChooseInterpretAudioActivity) {
            ((ChooseInterpretAudioActivity) mActivity).startPlayRecord(url);

        }
    }

    /**
     * Resets playback state: sets isCompletion true, clears the last item's isPlaying flag, stops
     * the player only when asked to, and hides the animation and dim of the last row. mLastPos and
     * the stored tag stay as they are, so the next tap on that row counts as a repeat tap and
     * restarts playback.
     */
    public void releaseResource(boolean stopMediaPlay) {
        isCompletion = true;
        if (mListContent != null && mLastPos >= 0 && mListContent.size() > mLastPos) {
            mListContent.get(mLastPos).isPlaying = false;
        }
        if (stopMediaPlay && mActivity != null && mActivity instanceof ChooseInterpretAudioActivity) {
            ((ChooseInterpretAudioActivity) mActivity).stopMediaPlay();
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
     * Stores the listener; the adapter code shown here never invokes it.
     */
    public void setListener(IAdapterListener adapterListener) {
        mAdapterListener = adapterListener;
    }

    /**
     * Row holder whose annotated fields are filled by ButterKnife.bind through the generated
     * binding class.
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
}
