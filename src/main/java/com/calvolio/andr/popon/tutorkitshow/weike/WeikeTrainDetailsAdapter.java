/*
 * Runs a list of practice sentences where one expanded row lets the user play the reference audio,
 * play back their own recording, and record a new attempt that an iFlytek SpeechEvaluator scores.
 * onBindViewHolder draws each row from its RepeatResources item. For the item with isSelect set,
 * it keeps that holder and index in mLastViewHolder and mClickPosition and wires the three
 * buttons. Per-item flags playAudio, playMy and recordStatus, where 1 means active, live in the
 * list items, so a rebind redraws the same state. Playback goes through the hosting
 * WeikeTrainDetailsActivity. A record tap sets the evaluator parameters and starts evaluation plus
 * a TimeCount timer, and mEvaluatorListener later writes the result into the item at
 * mRecordPosition.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.external.xunfei.XFResult;
import com.calvolio.andr.external.xunfei.XmlResultParser;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WeikeTrainDetailsAdapter extends RecyclerView.Adapter {
    private static final String TAG = WeikeTrainDetailsAdapter.class.getSimpleName();
    /**
     * The same value sets the evaluator's audio_format and the extension of the saved recording's
     * file name, so the two always match.
     */
    public static final String XF_AUDIO_FORMAT = "wav";
    private static final String XF_EVALUATOR_ZH = "zh_cn";
    private static final String XF_EVALUATOR_EN = "en_us";

    private Context mContext;
    private Activity mActivity;
    /**
     * Held by reference: the adapter writes flags, scores and audio paths straight into these
     * items, so the caller sees those changes.
     */
    private List<WeikeDetailsResponse.RepeatResources> mList;
    private ItemOnClickListener mListener;
    private boolean mIsLearned;
    /**
     * Evaluator language code set in the constructor. It stays null when the given name is neither
     * "Chinese" nor "English", and then a record tap reports an unsupported language instead of
     * starting.
     */
    private String mLanguage;

    /**
     * Holder of the expanded row as of its last bind. stopPlayAudio, stopPlayMy, cancelRecord,
     * completionAudio, the timer and the evaluator callbacks all draw into it, so the selected row
     * must have been bound before they run.
     */
    private ItemViewHolder mLastViewHolder;
    /**
     * Index of the item with isSelect, taken during bind; it stays 0 until such a row is bound.
     */
    private int mClickPosition = 0;
    /**
     * Row whose recording the evaluator is scoring. Its result may arrive after another row was
     * expanded, so it is not taken from mClickPosition.
     */
    private int mRecordPosition = 0;
    /**
     * Set back to true by every releaseResource call.
     */
    boolean isCompletion = true;

    /**
     * Animation started by startPlayMyAnim. Only the latest one is kept, so stopPlayMyAnim stops
     * just that one.
     */
    private AnimationDrawable mAnimDraw;
    // 评测
    private SpeechEvaluator mIse;
    /**
     * Timer for the recording in progress; cancelTimeCount stops it and clears the field.
     */
    private TimeCount mTimeCount;
    /**
     * Last tick value from TimeCount, stored as the item's myStudyAudioDuration when a score
     * arrives.
     */
    private int mTimeLen;

    /**
     * onClickItem fires for a tap on a collapsed row. onCheckComplete fires after an evaluation
     * ends with a result, an error, or a failed start. onErrorTips carries a message to show.
     */
    public interface ItemOnClickListener {
        void onClickItem(int position);

        void onCheckComplete();

        void onErrorTips(String tips);
    }

    public WeikeTrainDetailsAdapter(Context context, Activity activity, List<WeikeDetailsResponse.RepeatResources> list,
                                    boolean isLearned, String language, SpeechEvaluator iSE) {
        mContext = context;
        mActivity = activity;
        mList = list;
        mLastViewHolder = null;
        mIsLearned = isLearned;
        // For example, "English" maps to en_us and "French" maps to null; the match is exact, so
        // "english" also maps to null.
        mLanguage = (TextUtils.equals("Chinese", language)) ? XF_EVALUATOR_ZH : (TextUtils.equals("English", language)) ? XF_EVALUATOR_EN : null;
        mIse = iSE;
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list.
        return (mList == null) ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(
                R.layout.item_weike_train_details, parent, false);
        return new ItemViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final int clickPosition = position;
            final WeikeDetailsResponse.RepeatResources info = mList.get(position);
            if (info != null) {
                viewHolder.mTvOriginalUn.setText(info.content_en);
                viewHolder.mTvTransUn.setText(info.content_cn);
                viewHolder.mTvScoreUn.setText(info.myStudyAudioScore);

                viewHolder.mTvOriginal.setText(info.content_en);
                viewHolder.mTvTrans.setText(info.content_cn);
                viewHolder.mTvScore.setText(info.myStudyAudioScore);

                // INVISIBLE rather than GONE keeps the score's space in the layout, so rows with
                // and without a score line up.
                if (!TextUtils.isEmpty(info.myStudyAudioScore)) {
                    viewHolder.mTvScoreUn.setVisibility(View.VISIBLE);
                    viewHolder.mTvScore.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvScoreUn.setVisibility(View.INVISIBLE);
                    viewHolder.mTvScore.setVisibility(View.INVISIBLE);
                }

                // Finished lessons hide the record button but keep its space.
                if (mIsLearned) {
                    viewHolder.mImgRecord.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.mImgRecord.setVisibility(View.VISIBLE);
                }

                // The expanded row also updates the shared mLastViewHolder and mClickPosition; the
                // other rows only show their collapsed views.
                if (info.isSelect) {
                    mLastViewHolder = viewHolder;
                    mClickPosition = clickPosition;
                    viewHolder.mLlContent.setVisibility(View.VISIBLE);
                    viewHolder.mVLine.setVisibility(View.VISIBLE);
                    viewHolder.mLlContentUn.setVisibility(View.GONE);
                    viewHolder.mVLineUn.setVisibility(View.GONE);

                    viewHolder.mImgPlay.setVisibility(View.VISIBLE);
                    viewHolder.mImgAuditions.setVisibility(View.VISIBLE);

                    if (info.playAudio == 1) {
                        viewHolder.mImgPlay.setImageResource(R.drawable.course_play_stop);
                    } else {
                        viewHolder.mImgPlay.setImageResource(R.drawable.course_play);
                    }

                    // With no remote or local recording, the neutral icon shows. With a recording,
                    // the score-coloured icon shows, unless the reference audio is marked as
                    // playing; in that case the icon is left as it is.
                    if (TextUtils.isEmpty(info.myStudyAudio) && TextUtils.isEmpty(info.myStudyAudioLocal)) {
                        viewHolder.mImgAuditions.setImageResource(R.drawable.course_audio_status);
                    } else if (info.playAudio != 1) {
                        setPlayMyIcon(info.myStudyAudioScore, viewHolder.mImgAuditions);
                    }

                    viewHolder.mImgPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the reference-audio button is guarded against fast repeated
                            // taps.
                            if (CommonUtil.isNotFastDoubleClick()) {
                                if (info.playAudio == 1) {
                                    info.playAudio = 0;
                                    viewHolder.mImgPlay.setImageResource(R.drawable.course_play);
                                    releaseResource(true);
                                } else {
                                    // Both kinds of audio go through the activity's one player, so
                                    // the user's own playback is stopped and its icon restored
                                    // before the reference starts.
                                    if (info.playMy == 1) {
                                        info.playMy = 0;
                                        releaseResource(true);
                                        stopPlayMyAnim();
                                        setPlayMyIcon(info.myStudyAudioScore, viewHolder.mImgAuditions);
                                    }
                                    info.playAudio = 1;
                                    viewHolder.mImgPlay.setImageResource(R.drawable.course_play_stop);
                                    startPlayRecord(info.audio, false);
                                }
                            }
                        }
                    });

                    viewHolder.mImgAuditions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap does nothing when no recording exists. The remote URL is
                            // preferred over the local file, and isLocal tells the activity which
                            // kind it gets.
                            if (!TextUtils.isEmpty(info.myStudyAudio) || !TextUtils.isEmpty(info.myStudyAudioLocal)) {
                                if (info.playMy == 1) {
                                    info.playMy = 0;
                                    releaseResource(true);
                                    stopPlayMyAnim();
                                    setPlayMyIcon(info.myStudyAudioScore, viewHolder.mImgAuditions);
                                } else {
                                    // Starting own playback stops the reference first, for the
                                    // same single-player reason.
                                    if (info.playAudio == 1) {
                                        info.playAudio = 0;
                                        viewHolder.mImgPlay.setImageResource(R.drawable.course_play);
                                        releaseResource(true);
                                    }
                                    info.playMy = 1;
                                    startPlayMyAnim(info.myStudyAudioScore, viewHolder.mImgAuditions);
                                    if (!TextUtils.isEmpty(info.myStudyAudio)) {
                                        startPlayRecord(info.myStudyAudio, false);
                                    } else if (!TextUtils.isEmpty(info.myStudyAudioLocal)) {
                                        startPlayRecord(info.myStudyAudioLocal, true);
                                    }
                                }
                            }
                        }
                    });

                    if (info.recordStatus == 1) {
                        viewHolder.mImgRecord.setImageResource(R.drawable.course_record_stop);
                    } else {
                        viewHolder.mImgRecord.setImageResource(R.drawable.course_record_start);
                    }

                    viewHolder.mImgRecord.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Any playback stops before the evaluator check, so a tap stops the
                            // audio even when mIse is null.
                            if (info.playAudio == 1) {
                                info.playAudio = 0;
                                viewHolder.mImgPlay.setImageResource(R.drawable.course_play);
                                releaseResource(true);
                            }

                            if (info.playMy == 1) {
                                info.playMy = 0;
                                releaseResource(true);
                                stopPlayMyAnim();
                                setPlayMyIcon(info.myStudyAudioScore, viewHolder.mImgAuditions);
                            }

                            if (mIse == null) {
                                L.e(TAG, "null == mIse");
                                return;
                            }

                            // The stop path ends capture with stopEvaluating, so the score still
                            // arrives later in onResult. Because recordStatus is already reset
                            // here, onResult skips its own reset of the buttons.
                            if (info.recordStatus == 1) {
                                info.recordStatus = 0;
                                viewHolder.mImgRecord.setImageResource(R.drawable.course_record_start);
                                viewHolder.mTvRecordTips.setText("00:00");
                                viewHolder.mTvRecordTips.setVisibility(View.INVISIBLE);
                                viewHolder.mImgPlay.setVisibility(View.VISIBLE);
                                viewHolder.mImgAuditions.setVisibility(View.VISIBLE);
                                if (mIse.isEvaluating()) {
                                    L.i(TAG, "评测已停止，等待结果中...");
                                    mIse.stopEvaluating();
                                }
                                cancelTimeCount();
                            } else {
                                // 判断语言是否支持
                                if (!TextUtils.equals(XF_EVALUATOR_ZH, mLanguage)
                                        && !TextUtils.equals(XF_EVALUATOR_EN, mLanguage)) {
                                    L.e(TAG, "暂不支持语言：" + mLanguage);
                                    if (mListener != null) {
                                        mListener.onErrorTips(mContext.getString(R.string.lng_not_supported) + ":" + mLanguage);
                                    }
                                } else {
                                    // content_en is the text the user's speech is scored against;
                                    // when it is empty the tap returns before any state changes.
                                    if (TextUtils.isEmpty(info.content_en)) {
                                        L.e(TAG, "评分语言为空");
                                        return;
                                    }
                                    info.recordStatus = 1;
                                    // Remembers which row is being scored, because the result
                                    // comes back asynchronously.
                                    mRecordPosition = clickPosition;
                                    viewHolder.mImgPlay.setVisibility(View.INVISIBLE);
                                    viewHolder.mImgAuditions.setVisibility(View.INVISIBLE);
                                    viewHolder.mTvScore.setVisibility(View.INVISIBLE);

                                    viewHolder.mImgRecord.setImageResource(R.drawable.course_record_stop);
                                    viewHolder.mTvRecordTips.setVisibility(View.VISIBLE);

                                    // The previous attempt's score and audio are dropped first.
                                    // The local path is then set to the new file that setParams
                                    // names.
                                    info.myStudyAudioScore = null;
                                    info.myStudyAudio = null;
                                    info.myStudyAudioLocal = null;
                                    // 设置参数
                                    info.myStudyAudioLocal = setParams();
                                    // The check below treats a return of 0 as started and any
                                    // other value as a failed start.
                                    int ret = mIse.startEvaluating(info.content_en, null, mEvaluatorListener);
                                    // Any old timer is replaced and mTimeLen reset. The 180000
                                    // matches the speech_timeout parameter set in setParams.
                                    cancelTimeCount();
                                    mTimeLen = 0;
                                    mTimeCount = new TimeCount(180000);
                                    mTimeCount.startTotal();

                                    // On a failed start, the item and the expanded views go back
                                    // to their idle state. The error text and onCheckComplete then
                                    // go to the listener, so it sees the attempt as finished.
                                    if (ret != 0) {
                                        L.e(TAG, "识别失败,错误码：" + ret);
                                        mTimeLen = 0;
                                        info.myStudyAudioScore = null;
                                        info.myStudyAudio = null;
                                        info.myStudyAudioLocal = null;
                                        if (info.recordStatus == 1) {
                                            info.recordStatus = 0;
                                            viewHolder.mImgRecord.setImageResource(R.drawable.course_record_start);
                                            viewHolder.mTvRecordTips.setText("00:00");
                                            viewHolder.mTvRecordTips.setVisibility(View.INVISIBLE);

                                            viewHolder.mTvScore.setVisibility(View.INVISIBLE);
                                            viewHolder.mTvScoreUn.setVisibility(View.INVISIBLE);

                                            viewHolder.mImgPlay.setVisibility(View.VISIBLE);
                                            viewHolder.mImgAuditions.setVisibility(View.VISIBLE);
                                            viewHolder.mImgAuditions.setImageResource(R.drawable.course_audio_status);
                                        }
                                        cancelTimeCount();
                                        if (mListener != null) {
                                            mListener.onErrorTips("识别失败,错误码：" + ret);
                                        }
                                        if (mListener != null) {
                                            mListener.onCheckComplete();
                                        }
                                    } else {
                                        L.i(TAG, "识别成功：" + ret);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    viewHolder.mLlContentUn.setVisibility(View.VISIBLE);
                    viewHolder.mVLineUn.setVisibility(View.VISIBLE);
                    viewHolder.mLlContent.setVisibility(View.GONE);
                    viewHolder.mVLine.setVisibility(View.GONE);
                    // Tapping a collapsed row stops both kinds of playback and throws away a
                    // recording in progress in the expanded row, then asks the listener to select
                    // this position.
                    viewHolder.mLlContentUn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            stopPlayAudio();
                            stopPlayMy();
                            cancelRecord();
                            if (mListener != null) {
                                mListener.onClickItem(position);
                            }
                        }
                    });
                }
            }
        }
    }

    public void setOnClickListener(ItemOnClickListener listener) {
        mListener = listener;
    }

    /**
     * Scores above 85 get the high icon, 60 to 85 the middle one, and anything lower the low one:
     * "86" is high, "85" is middle, "59.5" is low. An empty score leaves the icon unchanged.
     */
    private void setPlayMyIcon(String playMyScore, ImageView viewImg) {
        if (!TextUtils.isEmpty(playMyScore)) {
            // The score must parse as a number, since Double.valueOf throws NumberFormatException
            // otherwise.
            if (Double.valueOf(playMyScore) > 85) {
                viewImg.setImageResource(R.drawable.course_audio_high_1);
            } else if (Double.valueOf(playMyScore) <= 85 && Double.valueOf(playMyScore) >= 60) {
                viewImg.setImageResource(R.drawable.course_audio_middle_1);
            } else {
                viewImg.setImageResource(R.drawable.course_audio_low_1);
            }
        }
    }

    /**
     * Acts only on the expanded row at mClickPosition and draws into mLastViewHolder.
     */
    public void stopPlayAudio() {
        final WeikeDetailsResponse.RepeatResources info = mList.get(mClickPosition);
        if (info.playAudio == 1) {
            info.playAudio = 0;
            mLastViewHolder.mImgPlay.setImageResource(R.drawable.course_play);
            releaseResource(true);
        }
    }

    public void stopPlayMy() {
        final WeikeDetailsResponse.RepeatResources info = mList.get(mClickPosition);
        if (info.playMy == 1) {
            info.playMy = 0;
            releaseResource(true);
            stopPlayMyAnim();
            setPlayMyIcon(info.myStudyAudioScore, mLastViewHolder.mImgAuditions);
        }
    }

    /**
     * Unlike the stop tap, this discards the attempt. It clears the item's score and both audio
     * paths, blanks the score texts, and calls cancel instead of stopEvaluating.
     */
    public void cancelRecord() {
        final WeikeDetailsResponse.RepeatResources info = mList.get(mClickPosition);
        if (info.recordStatus == 1) {
            info.recordStatus = 0;
            mLastViewHolder.mImgRecord.setImageResource(R.drawable.course_record_start);
            mLastViewHolder.mTvRecordTips.setText("00:00");
            mLastViewHolder.mTvRecordTips.setVisibility(View.INVISIBLE);
            mLastViewHolder.mTvScore.setVisibility(View.INVISIBLE);
            mLastViewHolder.mTvScoreUn.setVisibility(View.INVISIBLE);
            mLastViewHolder.mTvScore.setText("");
            mLastViewHolder.mTvScoreUn.setText("");
            mLastViewHolder.mImgPlay.setVisibility(View.VISIBLE);
            mLastViewHolder.mImgAuditions.setVisibility(View.VISIBLE);
            mLastViewHolder.mImgAuditions.setImageResource(R.drawable.course_audio_status);

            info.myStudyAudioScore = null;
            info.myStudyAudio = null;
            info.myStudyAudioLocal = null;
            if (mIse.isEvaluating()) {
                L.i(TAG, "评测已取消");
                mIse.cancel();
            }
            cancelTimeCount();
        }
    }

    /**
     * 播放录音
     */
    private void startPlayRecord(String audioUrl, boolean isLocal) {
        // Playback only happens when the host is WeikeTrainDetailsActivity; with any other host
        // the call does nothing.
        if (mActivity != null && mActivity instanceof WeikeTrainDetailsActivity) {
            ((WeikeTrainDetailsActivity) mActivity).startPlayRecord(audioUrl, isLocal);
        }
    }

    /**
     * Only when isHttp is true is the activity's player stopped; false just resets isCompletion.
     */
    public void releaseResource(boolean isHttp) {
        isCompletion = true;
        if (isHttp) {
            if (mActivity != null && mActivity instanceof WeikeTrainDetailsActivity) {
                ((WeikeTrainDetailsActivity) mActivity).stopMediaPlay();
            }
        }
    }

    /**
     * Uses the same thresholds as setPlayMyIcon, with the low animation for an empty score. The
     * chosen drawables must be animation lists, because the result is cast to AnimationDrawable
     * and started.
     */
    private void startPlayMyAnim(String myScore, ImageView viewImg) {
        if (!TextUtils.isEmpty(myScore)) {
            if (Double.valueOf(myScore) > 85) {
                viewImg.setImageResource(R.drawable.animation_course_high_play);
            } else if (Double.valueOf(myScore) <= 85 && Double.valueOf(myScore) >= 60) {
                viewImg.setImageResource(R.drawable.animation_course_mid_play);
            } else {
                viewImg.setImageResource(R.drawable.animation_course_low_play);
            }
        } else {
            viewImg.setImageResource(R.drawable.animation_course_low_play);
        }

        mAnimDraw = (AnimationDrawable) viewImg.getDrawable();
        mAnimDraw.start();
    }

    public void stopPlayMyAnim() {
        if (mAnimDraw != null) {
            mAnimDraw.stop();
            mAnimDraw = null;
        }
    }

    /**
     * Resets the play flags of the item at position but draws into mLastViewHolder, so position
     * should be the expanded row. It does nothing until some selected row has been bound.
     */
    public void completionAudio(int position) {
        if (mLastViewHolder != null) {
            WeikeDetailsResponse.RepeatResources info = mList.get(position);
            if (info.playAudio == 1) {
                info.playAudio = 0;
                mLastViewHolder.mImgPlay.setImageResource(R.drawable.course_play);
                releaseResource(true);
            }

            if (info.playMy == 1) {
                info.playMy = 0;
                releaseResource(true);
                stopPlayMyAnim();
                setPlayMyIcon(info.myStudyAudioScore, mLastViewHolder.mImgAuditions);
            }
        }
    }

    /**
     * Each row has two view sets: the "Un" fields form the collapsed layout and the others the
     * expanded one, and bind shows one set while hiding the other.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_original_un)
        TextView mTvOriginalUn;
        @BindView(R.id.tv_trans_un)
        TextView mTvTransUn;
        @BindView(R.id.tv_score_un)
        TextView mTvScoreUn;
        @BindView(R.id.ll_content_un)
        LinearLayout mLlContentUn;
        @BindView(R.id.v_line_un)
        View mVLineUn;

        @BindView(R.id.tv_original)
        TextView mTvOriginal;
        @BindView(R.id.tv_trans)
        TextView mTvTrans;

        @BindView(R.id.tv_record_tips)
        TextView mTvRecordTips;
        @BindView(R.id.img_play)
        ImageView mImgPlay;
        @BindView(R.id.img_record)
        ImageView mImgRecord;
        @BindView(R.id.img_auditions)
        ImageView mImgAuditions;
        @BindView(R.id.tv_score)
        TextView mTvScore;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.v_line)
        View mVLine;

        ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through
            // WeikeTrainDetailsAdapter$ItemViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 评测监听接口
     */
    private EvaluatorListener mEvaluatorListener = new EvaluatorListener() {
        @Override
        public void onResult(EvaluatorResult result, boolean isLast) {
            L.i(TAG, "evaluator result :" + isLast);

            // Results that arrive after the activity has started finishing are dropped without
            // touching any views.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            if (isLast) {
                XmlResultParser resultParser = new XmlResultParser();
                XFResult xfResult = resultParser.parse(result.getResultString());
                L.i(TAG, "xfResult.total_score=" + xfResult.total_score);
                L.i(TAG, "xfResult.time_len=" + xfResult.time_len);
                L.i(TAG, "mTimeCount.mTimeLen=" + mTimeLen);
                // The parsed total is rounded before scaling. For example, a rounded 4.3 times 20
                // gives 86, which selects the high icon.
                double score = CoinUtils.getDoubleTwoPlacesOfDecimals(String.valueOf(xfResult.total_score), 1);
                L.i(TAG, "CoinUtils.score=" + score);

                // Writes into the row that was expanded when recording began. A recording stopped
                // by hand is still scored after another row is tapped, so that row is redrawn and
                // the newly expanded row's views are left alone.
                WeikeDetailsResponse.RepeatResources info = mList.get(mRecordPosition);
                info.myStudyAudioScore = String.valueOf(CoinUtils.doubleTrans((score * 20)));
                info.myStudyAudioDuration = String.valueOf(mTimeLen);
                // If another row has been expanded since recording began, that row is redrawn
                // through notifyItemChanged instead of mLastViewHolder, and completion is still
                // reported.
                if (mRecordPosition != mClickPosition) {
                    notifyItemChanged(mRecordPosition);
                    if (mListener != null) {
                        mListener.onCheckComplete();
                    }
                    return;
                }

                mLastViewHolder.mTvScore.setVisibility(View.VISIBLE);
                mLastViewHolder.mTvScore.setText(info.myStudyAudioScore);

                mLastViewHolder.mTvScoreUn.setVisibility(View.VISIBLE);
                mLastViewHolder.mTvScoreUn.setText(info.myStudyAudioScore);

                setPlayMyIcon(info.myStudyAudioScore, mLastViewHolder.mImgAuditions);

                // recordStatus is still 1 here only when neither the stop tap nor the timer reset
                // it before the result came in.
                if (info.recordStatus == 1) {
                    info.recordStatus = 0;
                    mLastViewHolder.mImgRecord.setImageResource(R.drawable.course_record_start);
                    mLastViewHolder.mTvRecordTips.setText("00:00");
                    mLastViewHolder.mTvRecordTips.setVisibility(View.INVISIBLE);
                    mLastViewHolder.mImgPlay.setVisibility(View.VISIBLE);
                    mLastViewHolder.mImgAuditions.setVisibility(View.VISIBLE);
                }
                cancelTimeCount();
                if (mListener != null) {
                    mListener.onCheckComplete();
                }
            }
        }

        @Override
        public void onError(SpeechError error) {
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            // Stops the callback early when the list is null or smaller than mRecordPosition.
            if (mList == null || mList.size() < mRecordPosition) {
                return;
            }

            if (error != null) {
                if (mListener != null) {
                    mListener.onErrorTips("error:" + error.getErrorCode() + "," + error.getErrorDescription());
                }
            } else {
                if (mListener != null) {
                    mListener.onErrorTips("evaluator over");
                }
            }

            // Clears the score and both audio paths of the item that was being recorded.
            mList.get(mRecordPosition).myStudyAudioScore = null;
            mList.get(mRecordPosition).myStudyAudio = null;
            mList.get(mRecordPosition).myStudyAudioLocal = null;

            if (mList.get(mRecordPosition).recordStatus == 1) {
                mList.get(mRecordPosition).recordStatus = 0;
                mLastViewHolder.mImgRecord.setImageResource(R.drawable.course_record_start);
                mLastViewHolder.mTvRecordTips.setText("00:00");
                mLastViewHolder.mTvRecordTips.setVisibility(View.INVISIBLE);
                mLastViewHolder.mTvScore.setVisibility(View.INVISIBLE);
                mLastViewHolder.mTvScoreUn.setVisibility(View.INVISIBLE);
                mLastViewHolder.mImgPlay.setVisibility(View.VISIBLE);
                mLastViewHolder.mImgAuditions.setVisibility(View.VISIBLE);
                mLastViewHolder.mImgAuditions.setImageResource(R.drawable.course_audio_status);
            }
            cancelTimeCount();
            if (mListener != null) {
                mListener.onCheckComplete();
            }
        }

        @Override
        public void onBeginOfSpeech() {
            L.i(TAG, "evaluator begin");
        }

        @Override
        public void onEndOfSpeech() {
            L.i(TAG, "evaluator stoped");
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };


    /**
     * Sets every evaluator parameter before each start and returns the file path the evaluator is
     * told to save the audio to. The name is a timestamp under FileContants.FilePathTmp plus the
     * wav extension.
     */
    private String setParams() {
        String path = FileContants.FilePathTmp + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(new Date()) + "." + XF_AUDIO_FORMAT;
        // 设置评测语言
        mIse.setParameter("language", mLanguage);
        // 设置需要评测的类型：句子
        mIse.setParameter("category", "read_sentence");
        // 待评测文本编码格式
        mIse.setParameter("text_encoding", "utf-8");
        // 前端点检测时长
        mIse.setParameter("vad_bos", "5000");
        // 后端点检测时长
        mIse.setParameter("vad_eos", "4000");
        // Uses the same 180000 as the TimeCount started with each recording.
        mIse.setParameter("speech_timeout", "180000");
        // 设置结果等级
        mIse.setParameter("result_level", "complete");
        // 设置音频格式
        mIse.setParameter("audio_format", XF_AUDIO_FORMAT);
        // 音频保存路径
        mIse.setParameter("ise_audio_path", path);

        return path;
    }

    /**
     * onTick shows the elapsed time as MM:SS on the expanded row and stores it in mTimeLen.
     * onFinish ends a recording that is still running.
     */
    class TimeCount extends TickTimer {

        public TimeCount(int time) {
            super(time);
        }

        @Override
        public void onTick(int time) {
            if (mLastViewHolder != null) {
                mLastViewHolder.mTvRecordTips.setText(DateFormatUtils.showTimeCountMMSS(time));
            }
            mTimeLen = time;
        }

        /**
         * When the time runs out, evaluation is stopped rather than cancelled, so onResult still
         * delivers a score for the recording.
         */
        @Override
        public void onFinish() {
            cancelTimeCount();
            // 计时结束，停止正在进行的录制评测
            if (mList.get(mClickPosition).recordStatus == 1) {
                mList.get(mClickPosition).recordStatus = 0;
                mLastViewHolder.mImgRecord.setImageResource(R.drawable.course_record_start);
                mLastViewHolder.mTvRecordTips.setText("00:00");
                mLastViewHolder.mTvRecordTips.setVisibility(View.INVISIBLE);
                mLastViewHolder.mTvScore.setVisibility(View.VISIBLE);

                mLastViewHolder.mImgPlay.setVisibility(View.VISIBLE);
                mLastViewHolder.mImgAuditions.setVisibility(View.VISIBLE);

                if (mIse.isEvaluating()) {
                    L.i(TAG, "评测已停止，等待结果中...");
                    mIse.stopEvaluating();
                }
            }
        }
    }

    /**
     * Does nothing when no timer is running, so it can be called before every start and after
     * every end.
     */
    public void cancelTimeCount() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }
}
