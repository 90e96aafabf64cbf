/*
 * Shows micro-lesson messages in a RecyclerView and plays the voice messages among them, with a
 * title row first for non-tutors and the superclass's trailing row last. onBindViewHolder fills
 * each reused row by message type (Text, Audio, Repeat, Image) and forwards long presses, picture
 * taps and repeat taps to an IMyWeikeAdapterListener. Voice playback runs through clickVoice,
 * startPlayRecord and releaseResource, which share mClickVoicePosition, mIsCompletion, the running
 * AnimationDrawable and the views last drawn as playing. bindVoiceState re-applies that state when
 * rows are rebound. The MediaUtil player is created lazily and driven from the worker thread while
 * views change on the UI thread, and destroyResource tears all of it down.
 */
package com.calvolio.andr.popon.trainingcamp.myweike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.RoundAngleImageView;
import com.calvolio.andr.entity.request.WeikeSaveContentRequest;
import com.calvolio.andr.entity.response.MicroClassDetailResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.AsyncLoadMutilImgProgress;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.util.List;

@Deprecated
public class MyWeikeAdapter extends RecyclerViewLoadMoreAdapter {

    /**
     * View-type codes returned by getItemViewType: 5 marks the title row at position 0 for
     * non-tutors and 6 marks a message row. Any other type comes from the superclass, which also
     * creates its holder.
     */
    private final int TYPE_IS_TUTOR = 5;
    private final int TYPE_DATA = 6;

    private Context mContext;
    /**
     * Messages backing the data rows; row position maps to list index directly for tutors and to
     * position minus one otherwise.
     */
    private List<MicroClassDetailResponse.MicroDetailInfo> mList;
    /**
     * Avatar URL shown on every message row.
     */
    private String mAvatar;
    private String mTitle;
    private boolean mIsTutor;
    private MediaUtil mediaUtil;
    private IMyWeikeAdapterListener mAdapterListener;
    private AsyncLoadMutilImgProgress mLoadFileHandler;
    /**
     * Head image of the logged-in user, loaded once in the constructor and recycled in
     * destroyResource.
     */
    private Bitmap mAvatarBitmap = null;
    private Bitmap mDefaultPic = null;
    private AnimationDrawable mAnimationDrawable;
    /**
     * List index (after the title-row shift) of the voice bubble clicked last, -1 until the first
     * click. It is compared with the bound index to decide whether a rebound row shows the playing
     * state.
     */
    private int mClickVoicePosition = -1;
    /**
     * True while no voice is playing. clickVoice clears it when playback starts, and
     * releaseResource sets it back, including when the player reports completion.
     */
    private boolean mIsCompletion = true;
    /**
     * Line, animation and state icons of the bubble currently drawn as playing, kept so
     * releaseResource can put that bubble back to idle. All three are set and cleared together.
     */
    ImageView mImgVoiceLineLast;
    ImageView mImgVoiceAnimLast;
    ImageView mImgVoiceStateLast;

    /**
     * The list is stored as passed, not copied, and isTutor fixes the row layout for the adapter's
     * lifetime.
     */
    public MyWeikeAdapter(Context context, List<MicroClassDetailResponse.MicroDetailInfo> list, String avatar, boolean isTutor, String title) {
        this.mContext = context;
        this.mList = list;
        this.mAvatar = avatar;
        this.mIsTutor = isTutor;
        this.mTitle = title;
        mAvatarBitmap = CommonUtil.getLoginUserHead(WDApp.getInstance().getLoginUserId2());
        if (mLoadFileHandler == null) {
            mLoadFileHandler = new AsyncLoadMutilImgProgress();
        }
    }

    public void setListener(IMyWeikeAdapterListener listener) {
        this.mAdapterListener = listener;
    }

    /**
     * Tutors get the messages plus the superclass's trailing row, and others also get the title
     * row first. Example: 3 messages give 4 rows for a tutor and 5 otherwise. A null list gives 0
     * rows for a tutor but still 1, the title row, for others.
     */
    @Override
    public int getItemCount() {
        if (mIsTutor) {
            return mList == null ? 0 : mList.size() + 1;
        } else {
            return mList == null ? 1 : mList.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The title-row test runs before the last-row test, so a non-tutor with a null list (count
        // 1) gets a title row at position 0 rather than the superclass's row.
        if (position == 0 && !mIsTutor) {
            return TYPE_IS_TUTOR;
        } else {
            // The last position belongs to the superclass. Example: a non-tutor with 3 messages
            // has data at positions 1 to 3, and position 4 goes to super.
            if (position != getItemCount() - 1) {
                return TYPE_DATA;
            } else {
                return super.getItemViewType(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_IS_TUTOR) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_weike_my_head, parent, false);
            viewHolder = new MyViewHeadHolder(contentView);
        } else if (viewType == TYPE_DATA) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_weike_my, parent, false);
            viewHolder = new MyViewHolder(contentView);
        } else {
            // Types not handled here are created by the superclass, which owns the trailing row.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The superclass binds its own rows first, and the instanceof checks below skip any holder
        // that is not one of this adapter's.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHeadHolder) {
            MyViewHeadHolder headHolder = (MyViewHeadHolder) holder;
            headHolder.mTvHeadTitle.setText(mTitle);
        } else if (holder instanceof MyViewHolder) {
            // Removes the title row from the index, so for a non-tutor, position 1 reads
            // mList.get(0).
            if (!mIsTutor) {
                position = position - 1;
            }

            final MyViewHolder myHolder = (MyViewHolder) holder;
            final MicroClassDetailResponse.MicroDetailInfo msgInfo = mList.get(position);
            final String type = msgInfo.type;

            // Holders are recycled, so each of the four type branches below sets all four content
            // containers, showing only the one that matches the message type.
            CommonUtil.getUPic(mContext, mAvatar, myHolder.mCivTargetAvatar);
            // 加载图标
            myHolder.mIvLoadimg.setVisibility(View.INVISIBLE);

            // Captured by the listeners below, so callbacks receive the index into mList rather
            // than the adapter position.
            final int finalPosition = position;
            if (TextUtils.equals("Text", type)) {
                myHolder.mLlMsgText.setVisibility(View.VISIBLE);
                myHolder.mRelaMsgVoice.setVisibility(View.GONE);
                myHolder.mRelaMsgVoiceRepeat.setVisibility(View.GONE);
                myHolder.mRelaMsgPic.setVisibility(View.GONE);

                final String textTrans = msgInfo.trans;
                myHolder.mTvTextContent.setText(msgInfo.content);
                // The divider and translation appear only when a translation exists. Both are
                // hidden otherwise, so a reused holder does not keep an earlier message's
                // translation.
                if (!TextUtils.isEmpty(textTrans)) {
                    myHolder.mTvTextTrans.setText(textTrans);
                    myHolder.mTvTextLine.setVisibility(View.VISIBLE);
                    myHolder.mTvTextTrans.setVisibility(View.VISIBLE);
                } else {
                    myHolder.mTvTextLine.setVisibility(View.GONE);
                    myHolder.mTvTextTrans.setVisibility(View.GONE);
                }
                final String textContent = msgInfo.content;
                myHolder.mLlMsgText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mAdapterListener.onLongClickListener(view, finalPosition, type, textContent, textTrans, myHolder.mIvLoadimg, false, "");
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            } else if (TextUtils.equals("Audio", type)) {
                myHolder.mLlMsgText.setVisibility(View.GONE);
                myHolder.mRelaMsgVoice.setVisibility(View.VISIBLE);
                myHolder.mRelaMsgVoiceRepeat.setVisibility(View.GONE);
                myHolder.mRelaMsgPic.setVisibility(View.GONE);

                String audioUrl = "";
                // 设置语音时长
                ViewGroup.LayoutParams llVoiceContentLp = myHolder.mRelaVoiceContent.getLayoutParams();
                // Bubble width comes from CommonUtil.setVoiceWidth with the duration as a string
                // and 60 as its second argument, and the height is fixed at 44 dp.
                final int voiceWidth = CommonUtil.setVoiceWidth(msgInfo.duration + "", 60);
                llVoiceContentLp.width = voiceWidth;
                llVoiceContentLp.height = DensityUtil.getInstance(mContext).dip2px(44);
                myHolder.mRelaVoiceContent.setLayoutParams(llVoiceContentLp);
                myHolder.mTvVoiceTime.setText(mContext.getString(R.string.dynamic_publish_voice_time, msgInfo.duration + ""));
                // Draws this bubble as playing only if a clip is playing and this row was the one
                // clicked. Widths above 142 dp use the long animation, and the click listener
                // repeats the same test so the two agree.
                bindVoiceState(myHolder.mImgVoiceLine, myHolder.mImgVoiceAnim, myHolder.mImgVoiceState, !mIsCompletion && finalPosition == mClickVoicePosition, voiceWidth > DensityUtil.getInstance(mContext).dip2px(142));

                try {
                    // Content containing the word Audio is parsed as JSON and its Audio field
                    // used. Other non-empty content is taken as the URL itself, and empty content
                    // gives an empty URL.
                    audioUrl = !TextUtils.isEmpty(msgInfo.content) ? (msgInfo.content.contains("Audio") ? new Gson().fromJson(msgInfo.content, WeikeSaveContentRequest.class).Audio : msgInfo.content) : "";
                } catch (Exception e) {
                    // On a parse failure the URL stays empty, so a later tap only resets the
                    // bubble, because startPlayRecord turns an empty path into releaseResource.
                    L.e("", "WeikeSaveContentRequest Exception=", e);
                }
                final String finalAudioUrl = audioUrl;
                myHolder.mRelaMsgVoice.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mAdapterListener != null) {
                            // Speaker state reads false until a first playback has created the
                            // player; the clip URL is passed along with it.
                            mAdapterListener.onLongClickListener(view, finalPosition, type, "", "", myHolder.mIvLoadimg, mediaUtil != null && mediaUtil.ismIsSpeaker(), finalAudioUrl);
                        }
                        return false;
                    }
                });
                myHolder.mRelaVoiceContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Toggles playback of this clip, with the type string selecting the
                        // holder's Audio set of icons.
                        clickVoice(myHolder, finalPosition, finalAudioUrl, voiceWidth > DensityUtil.getInstance(mContext).dip2px(142), "Audio");
                    }
                });
            } else if (TextUtils.equals("Repeat", type)) {
                String audioUrl = "";
                WeikeSaveContentRequest wscR = null;
                try {
                    // Repeat content is read as JSON holding an Audio URL and a Text string. On
                    // failure wscR stays null, the URL stays empty and the repeat text is not set.
                    wscR = new Gson().fromJson(msgInfo.content, WeikeSaveContentRequest.class);
                    audioUrl = wscR.Audio;
                } catch (Exception e) {
                    L.e("", "WeikeSaveContentRequest Exception=", e);
                }

                myHolder.mLlMsgText.setVisibility(View.GONE);
                myHolder.mRelaMsgVoice.setVisibility(View.GONE);
                myHolder.mRelaMsgVoiceRepeat.setVisibility(View.VISIBLE);
                myHolder.mRelaMsgPic.setVisibility(View.GONE);

                if (wscR != null) {
                    myHolder.mTvVoiceRepeat.setText(wscR.Text);
                }

                if (mIsTutor) {
                    myHolder.mTvVoiceCheckRepeat.setText(mContext.getString(R.string.weike_look_reading));
                } else {
                    myHolder.mTvVoiceCheckRepeat.setText(mContext.getString(R.string.weike_look_reading));
                }
                // 设置语音时长
                ViewGroup.LayoutParams llVoiceContentLp = myHolder.mRelaVoiceContentRepeat.getLayoutParams();
                // Same sizing as the Audio branch, but with 180 as the second argument to
                // setVoiceWidth.
                final int voiceWidth = CommonUtil.setVoiceWidth(msgInfo.duration + "", 180);
                llVoiceContentLp.width = voiceWidth;
                llVoiceContentLp.height = DensityUtil.getInstance(mContext).dip2px(44);
                myHolder.mRelaVoiceContentRepeat.setLayoutParams(llVoiceContentLp);
                myHolder.mTvVoiceTimeRepeat.setText(mContext.getString(R.string.dynamic_publish_voice_time, msgInfo.duration + ""));
                bindVoiceState(myHolder.mImgVoiceLineRepeat, myHolder.mImgVoiceAnimRepeat, myHolder.mImgVoiceStateRepeat, !mIsCompletion && finalPosition == mClickVoicePosition, voiceWidth > DensityUtil.getInstance(mContext).dip2px(142));

                final String finalAudioUrl = audioUrl;
                myHolder.mRelaMsgVoiceRepeat.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onLongClickListener(view, finalPosition, type, "", "", myHolder.mIvLoadimg, mediaUtil != null && mediaUtil.ismIsSpeaker(), finalAudioUrl);
                        }
                        return false;
                    }
                });
                // Hands the listener the list index and the tutor flag.
                myHolder.mTvVoiceCheckRepeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onClickRepeat(finalPosition, mIsTutor);
                        }
                    }
                });
                // Same toggle as the Audio bubble, using the icon set found inside the repeat
                // container.
                myHolder.mRelaVoiceContentRepeat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickVoice(myHolder, finalPosition, finalAudioUrl, voiceWidth > DensityUtil.getInstance(mContext).dip2px(142), "Repeat");
                    }
                });
            } else if (TextUtils.equals("Image", type)) {
                myHolder.mLlMsgText.setVisibility(View.GONE);
                myHolder.mRelaMsgVoice.setVisibility(View.GONE);
                myHolder.mRelaMsgVoiceRepeat.setVisibility(View.GONE);
                myHolder.mRelaMsgPic.setVisibility(View.VISIBLE);

                final String fileName = msgInfo.content;
                // Loads a 300x300 thumbnail by appending a fixed query to the content URL, while a
                // tap below hands the listener the plain URL.
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(((MyViewHolder) holder).mRivPicContent, fileName + "?imageMogr2/thumbnail/300x300"));

                myHolder.mRelaMsgPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mAdapterListener != null) {
                            mAdapterListener.onClickPicture(fileName);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops and releases the player on the worker thread, as the other playback paths normally do,
     * then stops the animation and recycles the bitmaps on the calling thread.
     */
    public void destroyResource() {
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
                    L.e(e.getMessage());
                }
            }
        });

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        // The isRecycled checks skip bitmaps that were already recycled, and nulling the fields
        // makes a later call skip them entirely.
        if (mAvatarBitmap != null && !mAvatarBitmap.isRecycled()) {
            mAvatarBitmap.recycle();
            mAvatarBitmap = null;
        }

        if (mDefaultPic != null && !mDefaultPic.isRecycled()) {
            mDefaultPic.recycle();
            mDefaultPic = null;
        }

        // Asks the image helper to drop its cached bitmaps, then requests a garbage collection.
        mLoadFileHandler.releaseBitmapCache();
        System.gc();
    }

    /**
     * Toggles playback for a tapped bubble. A tap on the bubble clicked last either restarts it,
     * if it had finished or was stopped, or stops it, if it is playing. A tap on another bubble
     * stops the current clip, moves the icons and animation to the new bubble and starts it.
     * Example: tap row 2 and it plays, tap row 2 again and it stops, tap row 5 while 2 plays and 2
     * stops, 5 plays and mClickVoicePosition becomes 5.
     */
    private void clickVoice(MyViewHolder holder, int position, String voicePath, boolean isLongVoice, String type) {
        if (holder == null) {
            return;
        }
        if (mClickVoicePosition == position) {
            if (mIsCompletion) {
                // Marks playback as running before the player starts, so a rebind in between draws
                // this bubble as playing.
                mIsCompletion = !mIsCompletion;
                // Builds the playing icons only when no animation is held. The Audio or Repeat
                // type picks which of the holder's two icon sets is changed and remembered for
                // releaseResource.
                if (mAnimationDrawable == null) {
                    if (TextUtils.equals("Audio", type)) {
                        mImgVoiceLineLast = holder.mImgVoiceLine;
                        mImgVoiceAnimLast = holder.mImgVoiceAnim;
                        mImgVoiceStateLast = holder.mImgVoiceState;
                        holder.mImgVoiceLine.setVisibility(View.GONE);
                        holder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                        holder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                        if (isLongVoice) {
                            holder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            holder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                        }
                        mAnimationDrawable = (AnimationDrawable) holder.mImgVoiceAnim.getDrawable();
                    } else if (TextUtils.equals("Repeat", type)) {
                        mImgVoiceLineLast = holder.mImgVoiceLineRepeat;
                        mImgVoiceAnimLast = holder.mImgVoiceAnimRepeat;
                        mImgVoiceStateLast = holder.mImgVoiceStateRepeat;
                        holder.mImgVoiceLineRepeat.setVisibility(View.GONE);
                        holder.mImgVoiceAnimRepeat.setVisibility(View.VISIBLE);
                        holder.mImgVoiceStateRepeat.setImageResource(R.drawable.dynamic_voice_stop);
                        if (isLongVoice) {
                            holder.mImgVoiceAnimRepeat.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            holder.mImgVoiceAnimRepeat.setImageResource(R.drawable.voice_play_left_short);
                        }
                        mAnimationDrawable = (AnimationDrawable) holder.mImgVoiceAnimRepeat.getDrawable();
                    }
                }
                mAnimationDrawable.start();
                startPlayRecord(voicePath, holder, type);
            } else {
                // A second tap on the playing bubble stops it and restores its idle icons.
                releaseResource(type);
            }
        } else {
            // Stops any clip still playing and resets its bubble before the new one takes over.
            // releaseResource also nulls the animation, so the block below always builds a fresh
            // one.
            releaseResource(type);
            // Set after releaseResource, which would otherwise leave it true.
            mIsCompletion = false;

            if (mAnimationDrawable == null) {
                if (TextUtils.equals("Audio", type)) {
                    mImgVoiceLineLast = holder.mImgVoiceLine;
                    mImgVoiceAnimLast = holder.mImgVoiceAnim;
                    mImgVoiceStateLast = holder.mImgVoiceState;
                    holder.mImgVoiceLine.setVisibility(View.GONE);
                    holder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                    holder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                    if (isLongVoice) {
                        holder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        holder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) holder.mImgVoiceAnim.getDrawable();
                } else if (TextUtils.equals("Repeat", type)) {
                    mImgVoiceLineLast = holder.mImgVoiceLineRepeat;
                    mImgVoiceAnimLast = holder.mImgVoiceAnimRepeat;
                    mImgVoiceStateLast = holder.mImgVoiceStateRepeat;
                    holder.mImgVoiceLineRepeat.setVisibility(View.GONE);
                    holder.mImgVoiceAnimRepeat.setVisibility(View.VISIBLE);
                    holder.mImgVoiceStateRepeat.setImageResource(R.drawable.dynamic_voice_stop);
                    if (isLongVoice) {
                        holder.mImgVoiceAnimRepeat.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        holder.mImgVoiceAnimRepeat.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) holder.mImgVoiceAnimRepeat.getDrawable();
                }
            }
            mAnimationDrawable.start();
            startPlayRecord(voicePath, holder, type);
            // Recorded last, so the same-row test on the next tap compares against this bubble.
            mClickVoicePosition = position;
        }
    }

    /**
     * Starts the clip on the worker thread. An empty path resets the bubble at once instead, so no
     * animation is left running for a clip that cannot play.
     */
    private void startPlayRecord(final String voicePath, final MyViewHolder holder, final String type) {
        if (TextUtils.isEmpty(voicePath)) {
            releaseResource(type);
            return;
        } else {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The player is created once and reused for later clips until
                        // destroyResource releases it, and the completion listener is attached
                        // only at creation.
                        if (mediaUtil == null) {
                            mediaUtil = new MediaUtil();
                            mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The reset touches views, so it is posted to the UI thread
                                    // rather than run inside the player's callback.
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseResource(type);
                                        }
                                    });
                                }
                            });
                        }
                        mediaUtil.setSpeaker();
                        if (mediaUtil != null && !TextUtils.isEmpty(voicePath)) {
                            mediaUtil.startsWithURL(voicePath);
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Returns playback to idle: marks it complete, stops the player, stops the animation and
     * restores the remembered bubble's idle icons. Passing true as the optional flag stops the
     * player on the calling thread; with no flag or false, the stop is posted to the worker
     * thread. With nothing playing, only the flag changes, since each step checks for null first.
     */
    public void releaseResource(String type, boolean... bo) {
        mIsCompletion = true;
        if (null != bo && bo.length > 0 && bo[0]) {
            try {
                if (mediaUtil != null) {
                    mediaUtil.stops();
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        } else {
            WDApp.post2WorkRunnable(new Runnable() {

                @Override
                public void run() {
                    try {
                        if (mediaUtil != null) {
                            mediaUtil.stops();
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }

        // Nulling the animation is what makes clickVoice build a new one for the next bubble.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        // bindVoiceState clears these references when it rebinds their holder to an idle row, so
        // this reset only touches a bubble that still shows the playing clip.
        if (mImgVoiceLineLast != null && mImgVoiceAnimLast != null && mImgVoiceStateLast != null) {
            mImgVoiceLineLast.setVisibility(View.VISIBLE);
            mImgVoiceAnimLast.setVisibility(View.GONE);
            mImgVoiceStateLast.setImageResource(R.drawable.dynamic_voice_play);
            mImgVoiceLineLast = null;
            mImgVoiceAnimLast = null;
            mImgVoiceStateLast = null;
        }
    }
    /**
     * Shows the idle or playing state on a freshly bound voice bubble, since holders are reused.
     */
    private void bindVoiceState(ImageView line, ImageView anim, ImageView state, boolean playing, boolean isLongVoice) {
        // If this holder's animation view was the remembered playing one, it is forgotten, because
        // the holder now shows an idle message.
        if (!playing) {
            line.setVisibility(View.VISIBLE);
            anim.setVisibility(View.GONE);
            state.setImageResource(R.drawable.dynamic_voice_play);
            if (mImgVoiceAnimLast == anim) {
                mImgVoiceLineLast = null;
                mImgVoiceAnimLast = null;
                mImgVoiceStateLast = null;
            }
            return;
        }
        // The playing clip's row may now sit in a different holder. The old animation stops, and
        // the remembered views and a new animation move to this holder, so releaseResource later
        // resets the right bubble.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
        }
        mImgVoiceLineLast = line;
        mImgVoiceAnimLast = anim;
        mImgVoiceStateLast = state;
        line.setVisibility(View.GONE);
        anim.setVisibility(View.VISIBLE);
        state.setImageResource(R.drawable.dynamic_voice_stop);
        anim.setImageResource(isLongVoice ? R.drawable.voice_play_left_long : R.drawable.voice_play_left_short);
        mAnimationDrawable = (AnimationDrawable) anim.getDrawable();
        mAnimationDrawable.start();
    }
    /**
     * Has no effect before the first playback creates the player, and the value is not kept for
     * later.
     */
    public void setIsSpeaker(boolean isSpeaker) {
        if (null != mediaUtil) {
            mediaUtil.setmIsSpeaker(isSpeaker);
        }
    }
    /**
     * Callbacks for row gestures. onLongClickListener receives the list index, message type, text,
     * translation, the row's load icon, the speaker state and the clip URL, with empty strings for
     * values a type does not have.
     */
    interface IMyWeikeAdapterListener {

        void onLongClickListener(View v, int position, String msgType, String content, String trans, ImageView imgLoad, boolean isSpeaker, String url);

        void onChangeSpeaker(boolean isSpeaker, boolean changed);

        void onClickPicture(String picUrl);

        void onClickRepeat(int position, boolean tutor);
    }

    /**
     * Holder for the title row; ButterKnife.bind in the constructor sets its two views.
     */
    class MyViewHeadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_head_title)
        TextView mTvHeadTitle;

        @BindView(R.id.v_head_line)
        View mVHeadLine;

        public MyViewHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a message row that contains all four content containers; onBindViewHolder shows
     * one and hides the rest.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * targer avatar
         */
        @BindView(R.id.civ_target_avatar)
        CircleImageView mCivTargetAvatar;
        @BindView(R.id.iv_loadimg)
        ImageView mIvLoadimg;

        // text content
        @BindView(R.id.tv_text_content)
        TextView mTvTextContent;
        @BindView(R.id.tv_text_line)
        TextView mTvTextLine;
        @BindView(R.id.tv_text_trans)
        TextView mTvTextTrans;
        @BindView(R.id.ll_msg_text)
        LinearLayout mLlMsgText;

        // repeat
        @BindView(R.id.tv_voice_check_repeat)
        TextView mTvVoiceCheckRepeat;
        @BindView(R.id.tv_voice_repeat)
        TextView mTvVoiceRepeat;
        @BindView(R.id.rela_msg_voice_repeat)
        RelativeLayout mRelaMsgVoiceRepeat;
        /**
         * Found by id inside the repeat container in the constructor rather than by ButterKnife.
         */
        ImageView mImgVoiceStateRepeat;
        ImageView mImgVoiceLineRepeat;
        ImageView mImgVoiceAnimRepeat;
        RelativeLayout mRelaVoiceContentRepeat;
        TextView mTvVoiceTimeRepeat;

        // voice
        @BindView(R.id.rela_msg_voice)
        RelativeLayout mRelaMsgVoice;
        ImageView mImgVoiceState;
        ImageView mImgVoiceLine;
        ImageView mImgVoiceAnim;
        RelativeLayout mRelaVoiceContent;
        TextView mTvVoiceTime;

        // image content
        @BindView(R.id.riv_pic_content)
        RoundAngleImageView mRivPicContent;
        @BindView(R.id.fl_pic_content)
        FrameLayout mFlPicContent;
        @BindView(R.id.pb_upload_pic)
        ProgressBar mPbUploadPic;
        @BindView(R.id.tv_upload_pic)
        TextView mTvUploadPic;
        @BindView(R.id.rela_msg_pic)
        RelativeLayout mRelaMsgPic;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The voice and repeat bubbles contain children with the same ids, so each lookup is
            // scoped to its own container to get two separate sets of views. This must follow
            // ButterKnife.bind, which sets the containers.
            mImgVoiceState = (ImageView) mRelaMsgVoice.findViewById(R.id.img_voice_state);
            mImgVoiceLine = (ImageView) mRelaMsgVoice.findViewById(R.id.img_voice_line);
            mImgVoiceAnim = (ImageView) mRelaMsgVoice.findViewById(R.id.img_voice_anim);
            mRelaVoiceContent = (RelativeLayout) mRelaMsgVoice.findViewById(R.id.rela_voice_content);
            mTvVoiceTime = (TextView) mRelaMsgVoice.findViewById(R.id.tv_voice_time);

            mImgVoiceStateRepeat = (ImageView) mRelaMsgVoiceRepeat.findViewById(R.id.img_voice_state);
            mImgVoiceLineRepeat = (ImageView) mRelaMsgVoiceRepeat.findViewById(R.id.img_voice_line);
            mImgVoiceAnimRepeat = (ImageView) mRelaMsgVoiceRepeat.findViewById(R.id.img_voice_anim);
            mRelaVoiceContentRepeat = (RelativeLayout) mRelaMsgVoiceRepeat.findViewById(R.id.rela_voice_content);
            mTvVoiceTimeRepeat = (TextView) mRelaMsgVoiceRepeat.findViewById(R.id.tv_voice_time);
        }
    }
}
