/*
 * Runs one "repeat" exercise screen: it shows a teacher's target text and audio, then either the
 * learner's saved repeat with its score state or a recorder to make one. Arguments are read in
 * onCreate. onViewCreated fills the target row and asks the presenter for the learner's existing
 * repeat, and the presenter's callbacks decide between showing that repeat and embedding
 * Record2Fragment. A confirmed recording is uploaded through CommonUtil.putOneFileToQiniu and then
 * saved through the presenter. Both voice rows share one MediaUtil player, one AnimationDrawable
 * and the "Last" view fields, so only one row plays at a time; clickVoice starts playback and
 * releaseResource undoes it.
 */
package com.calvolio.andr.popon.trainingcamp.repeat;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.request.WeikeSaveContentRequest;
import com.calvolio.andr.entity.response.MicroRepeatDetailResponse;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesStudyWeikeData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.chatuser.record.Record2Fragment;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;

public class LearnerRepeatFragment extends BaseFragment implements Record2Fragment.IRecordResult, LearnerRepeatContract.View {

    /**
     * Simple class name, usable as a log tag.
     */
    private static final String TAG = LearnerRepeatFragment.class.getSimpleName();

    @BindView(R.id.tv_failed)
    TextView mTvFailed;

    @BindView(R.id.rela_content)
    RelativeLayout mRelaContent;

    // target
    @BindView(R.id.civ_target_avatar)
    CircleImageView mCivTargetAvatar;
    @BindView(R.id.fra_target_voice)
    FrameLayout mFraTargetVoice;
    @BindView(R.id.tv_voice_repeat)
    TextView mTvVoiceRepeat;

    // my
    @BindView(R.id.fra_buttom)
    FrameLayout mFraButtom;
    @BindView(R.id.fra_my_voice)
    FrameLayout mFraMyVoice;
    @BindView(R.id.civ_my_avatar)
    CircleImageView mCivMyAvatar;
    @BindView(R.id.tv_my_name)
    TextView mTvMyName;
    @BindView(R.id.tv_my_date)
    TextView mTvMyDate;
    @BindView(R.id.rela_my_repeat)
    RelativeLayout mRelaMyRepeat;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.tv_score_tips)
    TextView mTvScoreTips;
    @BindView(R.id.fra_record_container)
    FrameLayout mFraRecordContainer;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Bundle keys written by newInstance and read back in onCreate; the two sides must use the
     * same keys.
     */
    private static final String ARG_MICROCLASS_ID = "arg_microclass_id";
    private static final String ARG_TEAUSER_ID = "arg_teauser_id";
    private static final String ARG_TEAUSER_NAME = "arg_teauser_name";
    private static final String ARG_TEAUSER_AVATAR = "arg_teauser_avatar";
    private static final String ARG_RESOURCES = "arg_resources";
    private static final String ARG_PLAN_ID = "arg_plan_id";
    private static final String ARG_TITLE = "arg_title";

    // 微课id
    private String mMicroClassId;
    /**
     * Taken from mResources in onCreate; it is the id sent with both the detail request and the
     * save request.
     */
    private String mMicroClassResourceId;
    // 老师id
    private String mTeaUserId;
    private String mTeaUserName;
    private String mTeaUserAvatar;
    // 微课内容
    private MicroRepeatResourceResponse.MicroClassResources mResources;

    /**
     * Target audio source, set in initView only when the resource type is "Repeat"; otherwise it
     * stays null and clicking the target row plays nothing.
     */
    private String mTargetAudio;
    private int mTargetAudioDuration;
    private RelativeLayout mTargetRelaVoiceContent;
    private ImageView mTargetImgVoiceState;
    private ImageView mTargetImgVoiceLine;
    private ImageView mTargetImgVoiceAnim;
    private TextView mTargetTvVoiceTime;

    private String mPlanId;
    private String mWeikeTitle;
    /**
     * Pixel widths returned by showVoiceLength; the click handlers compare them against 142dp to
     * pick the long or short playback animation.
     */
    private int mTargetVoiceWidth;
    private int mMyVoiceWidth;

    private LearnerRepeatContract.Presenter mPresenter;

    /**
     * Packs every value into the arguments Bundle, so they come back in onCreate after the
     * fragment is recreated; resources must be Serializable for putSerializable.
     */
    public static LearnerRepeatFragment newInstance(String microClassId, String teaUserId, String teaUserName,
                                                    String teaUserAvatar, MicroRepeatResourceResponse.MicroClassResources resources,
                                                    String planId, String title) {
        LearnerRepeatFragment fragment = new LearnerRepeatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MICROCLASS_ID, microClassId);
        args.putString(ARG_TEAUSER_ID, teaUserId);
        args.putString(ARG_TEAUSER_NAME, teaUserName);
        args.putString(ARG_TEAUSER_AVATAR, teaUserAvatar);
        args.putSerializable(ARG_RESOURCES, resources);
        args.putString(ARG_PLAN_ID, planId);
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMicroClassId = getArguments().getString(ARG_MICROCLASS_ID);
            mTeaUserId = getArguments().getString(ARG_TEAUSER_ID);
            mTeaUserName = getArguments().getString(ARG_TEAUSER_NAME);
            mTeaUserAvatar = getArguments().getString(ARG_TEAUSER_AVATAR);
            mResources = (MicroRepeatResourceResponse.MicroClassResources) getArguments().getSerializable(ARG_RESOURCES);
            mPlanId = getArguments().getString(ARG_PLAN_ID);
            mWeikeTitle = getArguments().getString(ARG_TITLE);
            // Reads mResources without a null check, so callers must pass non-null resources
            // whenever arguments exist.
            mMicroClassResourceId = mResources.microclassResourceId;
        }

        // The presenter gets this fragment as its view and calls back into the network and post*
        // methods below.
        mPresenter = new LearnerRepeatPresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learner_repeat, container, false);
        // Binding must happen before the lookups below, which use the bound containers; both voice
        // rows use the same child ids, so each lookup is scoped to its own container.
        ButterKnife.bind(this, view);

        // target
        mTargetRelaVoiceContent = (RelativeLayout) mFraTargetVoice.findViewById(R.id.rela_voice_content);
        mTargetImgVoiceState = (ImageView) mFraTargetVoice.findViewById(R.id.img_voice_state);
        mTargetImgVoiceLine = (ImageView) mFraTargetVoice.findViewById(R.id.img_voice_line);
        mTargetImgVoiceAnim = (ImageView) mFraTargetVoice.findViewById(R.id.img_voice_anim);
        mTargetTvVoiceTime = (TextView) mFraTargetVoice.findViewById(R.id.tv_voice_time);

        // my
        mMyRelaVoiceContent = (RelativeLayout) mFraMyVoice.findViewById(R.id.rela_voice_content);
        mMyImgVoiceState = (ImageView) mFraMyVoice.findViewById(R.id.img_voice_state);
        mMyImgVoiceLine = (ImageView) mFraMyVoice.findViewById(R.id.img_voice_line);
        mMyImgVoiceAnim = (ImageView) mFraMyVoice.findViewById(R.id.img_voice_anim);
        mMyTvVoiceTime = (TextView) mFraMyVoice.findViewById(R.id.tv_voice_time);

        // record
        mTvLeft.setText(getString(R.string.recordings));
        mTvRight.setText(getString(R.string.confirm_dialog));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and the target row are set up before initData sends the detail request whose
        // callbacks update them.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Player calls are wrapped because stopping or releasing may throw. Teardown continues and
        // only logs the error. The release runs on the worker thread, after any start still
        // queued there.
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

        // The animation is stopped here on the UI thread; only the player teardown is handed to
        // the worker thread.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left: // 重录
                // Clearing the file name stops the confirm button from uploading until the
                // recorder delivers a new file through iRecordResult.
                mFileName = null;
                mFraButtom.setVisibility(View.GONE);
                // mRecordFragment is set only in initRecord, which runs when the detail request
                // found no earlier repeat, and the bottom bar is shown only after a recording.
                mRecordFragment.initRecord();
                break;
            case R.id.tv_right:
                // The fast double-click guard and the non-empty file name together keep one
                // recording from being uploaded twice.
                if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mFileName)) {
                    String strTime = String.valueOf(System.currentTimeMillis());
                    String strPhoneDeviceId = CommonUtil.getPhoneDeviceId();
                    // The upload key has the form <millis>_<deviceId>_1, so two uploads from the
                    // same device differ by time.
                    String strQiniu = strTime + "_" + strPhoneDeviceId + "_" + 1;
                    mFileQiniu = "http://image1.voice-cdn.example/" + strQiniu;

                    // mFileQiniu and mVoiceLength stay in fields because the upload callback and
                    // postStuSaveRepeatSuccess read them later.
                    putQiNiu(mFileName, mFileQiniu, strQiniu, mVoiceLength);
                }
                break;
        }
    }

    /**
     * Local path and length in seconds from the recorder, and the remote URL built on confirm.
     */
    private String mFileName;
    private int mVoiceLength;
    private String mFileQiniu;

    private Record2Fragment mRecordFragment;

    /**
     * Called by Record2Fragment when a recording ends; storing the path and length and showing the
     * bottom bar is what enables re-record and confirm.
     */
    @Override
    public void iRecordResult(String filePath, int voiceLen) {
        mFileName = filePath;
        mVoiceLength = voiceLen;
        mFraButtom.setVisibility(View.VISIBLE);
    }

    @Override
    public void iRecordDelete() {

    }

    @Override
    public void setPresenter(LearnerRepeatContract.Presenter presenter) {

    }

    /**
     * Wires both voice rows and the retry text, then fills the target row from the arguments.
     */
    public void initView() {
        mMyRelaVoiceContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 and the matching VOICE_TYPE entry mean the learner's row; a row wider
                // than 142dp plays the long animation.
                clickVoice(mMyAudio, mMyVoiceWidth > DensityUtil
                        .getInstance(getContext()).dip2px(142), VOICE_TYPE[0], 0);
                showToastByStrForTest("my");
            }
        });

        mTargetRelaVoiceContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickVoice(mTargetAudio, mTargetVoiceWidth > DensityUtil
                                .getInstance(getContext()).dip2px(142),
                        VOICE_TYPE[1], 1);
                showToastByStrForTest("target");
            }
        });

        mTvFailed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the failure text repeats the same detail request that initData sends.
                mPresenter.postStuRepeatDetail(mMicroClassResourceId, mPlanId);
            }
        });

        // 老师
        if (mResources != null) {
            // The teacher avatar comes from the arguments, not from the detail response.
            CommonUtil.getUPic(getContext(), mTeaUserAvatar, mCivTargetAvatar);
            String type = mResources.type;
            // Only "Repeat" resources, compared ignoring case, carry JSON content; it is parsed
            // into WeikeSaveContentRequest to get the sentence Text and the Audio source.
            if ("Repeat".equalsIgnoreCase(type)) {
                Gson gson = new Gson();
                WeikeSaveContentRequest content = gson.fromJson(mResources.content, WeikeSaveContentRequest.class);
                mTvVoiceRepeat.setText(content.Text);
                mTargetAudio = content.Audio;
            }

            // Duration is taken for any type, so the row is sized even when no audio was parsed.
            mTargetAudioDuration = mResources.duration;

            mTargetVoiceWidth = showVoiceLength(mTargetRelaVoiceContent, mTargetTvVoiceTime, mTargetAudioDuration);
        }
    }

    /**
     * Asks for the learner's existing repeat on this resource and plan; the answer arrives in
     * postStuRepeatDetailSuccess or one of the failure callbacks.
     */
    public void initData() {
        mPresenter.postStuRepeatDetail(mMicroClassResourceId, mPlanId);
    }

    /**
     * Embeds a recorder built with 180, true and the WEIKE_EDIT record source, and registers this
     * fragment for its results.
     */
    private void initRecord() {
        mRecordFragment = Record2Fragment.newInstance(180, true, AudioRecorder.Record_From.WEIKE_EDIT.name());
        mRecordFragment.setIRecordResult(this);
        replaceFragment(R.id.fra_record_container, mRecordFragment);
    }

    /**
     * Skips all view updates when checkActivityAttached reports false, as the other callbacks do.
     */
    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);

        // Only the retry text is shown here; unlike postStuRepeatDetailFailure, the content area
        // is not hidden.
        mTvFailed.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkError2() {

    }

    /**
     * Shows the content area, then fills the learner's side from the first item or offers the
     * recorder when there is none.
     */
    @Override
    public void postStuRepeatDetailSuccess(MicroRepeatDetailResponse.MicroRepeatDetail microRepeatDetail) {
        if (!checkActivityAttached()) {
            return;
        }

        mRelaContent.setVisibility(View.VISIBLE);
        mTvFailed.setVisibility(View.GONE);
        // A null detail, null items or an empty list all count as no repeat yet, so the recorder
        // is embedded and shown.
        if (microRepeatDetail == null || microRepeatDetail.items == null || microRepeatDetail.items.size() <= 0) {
            // null
            initRecord();
            mFraRecordContainer.setVisibility(View.VISIBLE);
        } else {
            // my info
            mRelaMyRepeat.setVisibility(View.VISIBLE);
            // Only the first item is used; a null first item leaves the learner row visible but
            // unfilled.
            MicroRepeatResourceResponse.UserRepeatDetail userRepeatDetail = microRepeatDetail.items.get(0);
            if (userRepeatDetail != null) {
                CommonUtil.getUPic(getContext(), userRepeatDetail.userInfo.userAvatar, mCivMyAvatar);
                mTvMyName.setText(userRepeatDetail.userInfo.userNickName);
                // createdTimestamp is formatted as yyyy-MM-dd for display.
                mTvMyDate.setText(DateFormatUtils.getTimeByFormat(userRepeatDetail.createdTimestamp, "yyyy-MM-dd"));

                // set voice
                mMyAudio = userRepeatDetail.content;
                mMyAudioDuration = userRepeatDetail.duration;

                showMyVoiceLength();

                // An empty score means the teacher has not rated yet, which shows the waiting
                // badge; otherwise the score text sits on the grade background.
                if (TextUtils.isEmpty(userRepeatDetail.score)) {
                    // 未评价，等待老师评分
                    mTvScore.setBackgroundResource(R.drawable.weike_wait_grade);
                    mTvScore.setText("");
                    mTvScoreTips.setText(getString(R.string.weike_wait_rating));
                } else {
                    // 老师评分
                    mTvScore.setBackgroundResource(R.drawable.weike_grade_bg);
                    mTvScore.setText(userRepeatDetail.score);
                    mTvScoreTips.setText(getString(R.string.weike_tea_rating));
                }

                mTvScore.setVisibility(View.VISIBLE);
                mTvScoreTips.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Shows the server message, or the generic failure text when it is empty, then swaps the
     * content for the retry text.
     */
    @Override
    public void postStuRepeatDetailFailure(int responseCode, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }

        mRelaContent.setVisibility(View.GONE);
        mTvFailed.setVisibility(View.VISIBLE);
    }

    /**
     * Called after the save request succeeds; it rebuilds the learner row locally from the upload
     * instead of requesting the detail again.
     */
    @Override
    public void postStuSaveRepeatSuccess() {
        if (!checkActivityAttached()) {
            return;
        }

        // The learner row now plays the uploaded URL, and the row is sized from the recorded
        // length.
        mMyAudio = mFileQiniu;
        mMyAudioDuration = mVoiceLength;

        showMyVoiceLength();

        // post event
        OttoBus.getInstance().post(new ActivitiesStudyWeikeData());

        // Name and avatar come from the app's current user, and the date is today's, because no
        // server record is read back.
        mRelaMyRepeat.setVisibility(View.VISIBLE);
        // The new repeat has no score yet, so it always starts in the waiting state.
        CommonUtil.getUPic(getContext(), WDApp.getInstance().getUserInfo2().avatar, mCivMyAvatar);
        mTvMyName.setText(WDApp.getInstance().getUserInfo2().name);
        mTvMyDate.setText(DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd"));

        mTvScore.setBackgroundResource(R.drawable.weike_wait_grade);
        mTvScore.setText("");
        mTvScoreTips.setText(getString(R.string.weike_wait_rating));

        mTvScore.setVisibility(View.VISIBLE);
        mTvScoreTips.setVisibility(View.VISIBLE);

        // Hiding the recorder and bottom bar ends recording for this screen.
        mFraRecordContainer.setVisibility(View.GONE);
        mFraButtom.setVisibility(View.GONE);
    }

    /**
     * Sizes my row to mMyAudioDuration and shows that length.
     */
    private void showMyVoiceLength() {
        // The returned width is kept so the learner row's click can choose the long or short
        // animation.
        mMyVoiceWidth = showVoiceLength(mMyRelaVoiceContent, mMyTvVoiceTime, mMyAudioDuration);
    }

    /**
     * Sizes a voice row to the duration in seconds, shows that length, and returns the row width.
     */
    private int showVoiceLength(View row, TextView time, int duration) {
        ViewGroup.LayoutParams params = row.getLayoutParams();
        // The width comes from CommonUtil.setVoiceWidth with the duration as a string and 180; the
        // height is fixed at 44dp converted to pixels.
        params.width = CommonUtil.setVoiceWidth(duration + "", 180);
        params.height = DensityUtil.getInstance(getContext()).dip2px(44);
        row.setLayoutParams(params);

        time.setText(getString(R.string.dynamic_publish_voice_time, duration + ""));
        // Returns the pixel width just applied, e.g. a duration of 5 shows 5 in the time format
        // string and returns whatever width setVoiceWidth gave for "5".
        return params.width;
    }

    /**
     * A failed save only shows a message; the recording and bottom bar stay, so confirm can be
     * tapped again.
     */
    @Override
    public void postStuSaveRepeatFailure(int responseCode, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Shows a loading dialog, uploads the file at filePath under imgKey, and on success asks the
     * presenter to save the repeat.
     */
    private void putQiNiu(String filePath, String url, String imgKey, int time) {
        ProgressDialogLoading.createDialog(getActivity(), true).showMessage(getString(R.string.progress_dialog_loading)).show();
        // Both callbacks post to the UI thread before touching the dialog, the presenter or
        // toasts.
        CommonUtil.putOneFileToQiniu(filePath, imgKey, new CommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String response) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogLoading.dismissDialog();

                        // The save uses the mFileQiniu and mVoiceLength fields set by the confirm
                        // click, with "aac" as the format.
                        mPresenter.postStuSaveRepeat(mFileQiniu, "aac", mVoiceLength, mMicroClassId, mMicroClassResourceId,
                                mWeikeTitle, mPlanId);
                    }
                });
            }

            @Override
            public void updateQiNiuFailure() {
                // On upload failure the dialog is closed and a generic failure toast shown; the
                // recording is kept for another try.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogLoading.dismissDialog();
                        showToastByID(R.string.request_fail);
                    }
                });
            }
        });
    }

    // 播放
    private MediaUtil mediaUtil;
    /**
     * Playback state shared by both rows: one player, one running animation, and the last clicked
     * position.
     */
    private AnimationDrawable mAnimationDrawable;
    // 标记点击的位置
    private int mClickVoicePosition = -1;
    /**
     * True when nothing is playing; clickVoice sets it false when playback starts and
     * releaseResource sets it back.
     */
    private boolean mIsCompletion = true;

    /**
     * Index 0 is the learner's row and index 1 the target row, matching positions 0 and 1 in
     * clickVoice.
     */
    private static final String[] VOICE_TYPE = new String[]{"mine", "target"};

    /**
     * Views of the row now showing playback; releaseResource restores them and sets these to null.
     */
    ImageView mImgVoiceLineLast;
    ImageView mImgVoiceAnimLast;
    ImageView mImgVoiceStateLast;

    // my
    private String mMyAudio;
    /**
     * Duration in seconds of the learner's audio, from the detail response or the just-saved
     * recording.
     */
    private int mMyAudioDuration;
    private RelativeLayout mMyRelaVoiceContent;
    private ImageView mMyImgVoiceState;
    private ImageView mMyImgVoiceLine;
    private ImageView mMyImgVoiceAnim;
    private TextView mMyTvVoiceTime;

    /**
     * 播放声音
     *
     * @param voicePath
     */
    private void clickVoice(String voicePath, boolean longVoice, String voiceType, int position) {
        // A click on the row that was clicked last toggles it: start when idle, stop when playing.
        if (mClickVoicePosition == position) {
            if (mIsCompletion) {
                mIsCompletion = !mIsCompletion;
                // releaseResource always clears mAnimationDrawable when it sets mIsCompletion
                // true, so this setup runs on each restart of the same row.
                if (mAnimationDrawable == null) {
                    if (TextUtils.equals(VOICE_TYPE[0], voiceType)) {
                        mImgVoiceLineLast = mMyImgVoiceLine;
                        mImgVoiceAnimLast = mMyImgVoiceAnim;
                        mImgVoiceStateLast = mMyImgVoiceState;
                        mImgVoiceLineLast.setVisibility(View.GONE);
                        mImgVoiceAnimLast.setVisibility(View.VISIBLE);
                        mImgVoiceStateLast.setImageResource(R.drawable.dynamic_voice_stop);
                        if (longVoice) {
                            mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_short);
                        }
                        // The animation list set just above is read back as an AnimationDrawable
                        // so it can be started and stopped.
                        mAnimationDrawable = (AnimationDrawable) mImgVoiceAnimLast.getDrawable();
                    } else if (TextUtils.equals(VOICE_TYPE[1], voiceType)) {
                        mImgVoiceLineLast = mTargetImgVoiceLine;
                        mImgVoiceAnimLast = mTargetImgVoiceAnim;
                        mImgVoiceStateLast = mTargetImgVoiceState;
                        mImgVoiceLineLast.setVisibility(View.GONE);
                        mImgVoiceAnimLast.setVisibility(View.VISIBLE);
                        mImgVoiceStateLast.setImageResource(R.drawable.dynamic_voice_stop);
                        if (longVoice) {
                            mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_short);
                        }
                        mAnimationDrawable = (AnimationDrawable) mImgVoiceAnimLast.getDrawable();
                    }
                }
                // The animation starts before playback is queued on the worker thread, so the row
                // reacts at once.
                mAnimationDrawable.start();
                startPlayRecord(voicePath, voiceType);
            } else {
                // A click on the row that is playing stops it and restores its icons.
                releaseResource(voiceType);
            }
        } else {
            // Switching rows first stops any playback and resets the previous row's views, which
            // also clears mAnimationDrawable so the setup below runs.
            releaseResource(voiceType);
            // Marked as playing now, so a second click on this row takes the stop path.
            mIsCompletion = false;
            if (mAnimationDrawable == null) {
                if (TextUtils.equals(VOICE_TYPE[0], voiceType)) {
                    mImgVoiceLineLast = mMyImgVoiceLine;
                    mImgVoiceAnimLast = mMyImgVoiceAnim;
                    mImgVoiceStateLast = mMyImgVoiceState;
                    mImgVoiceLineLast.setVisibility(View.GONE);
                    mImgVoiceAnimLast.setVisibility(View.VISIBLE);
                    mImgVoiceStateLast.setImageResource(R.drawable.dynamic_voice_stop);
                    if (longVoice) {
                        mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) mImgVoiceAnimLast.getDrawable();
                } else if (TextUtils.equals(VOICE_TYPE[1], voiceType)) {
                    mImgVoiceLineLast = mTargetImgVoiceLine;
                    mImgVoiceAnimLast = mTargetImgVoiceAnim;
                    mImgVoiceStateLast = mTargetImgVoiceState;
                    mImgVoiceLineLast.setVisibility(View.GONE);
                    mImgVoiceAnimLast.setVisibility(View.VISIBLE);
                    mImgVoiceStateLast.setImageResource(R.drawable.dynamic_voice_stop);
                    if (longVoice) {
                        mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        mImgVoiceAnimLast.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) mImgVoiceAnimLast.getDrawable();
                }
            }
            mAnimationDrawable.start();
            startPlayRecord(voicePath, voiceType);

            // The position is recorded only on the switch path; repeat clicks on the same row keep
            // it.
            mClickVoicePosition = position;
        }
    }

    private void startPlayRecord(final String voicePath, final String voiceType) {
        // With no audio source, the row is reset at once, undoing the animation clickVoice just
        // started.
        if (TextUtils.isEmpty(voicePath)) {
            releaseResource(voiceType);
        } else {
            // Player work runs on the worker thread; exceptions are only logged, so a failed start
            // leaves the animation running until the next click.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The player is created once and reused by both rows; its completion
                        // listener posts releaseResource back to the UI thread so the row returns
                        // to the play icon when audio ends.
                        if (mediaUtil == null) {
                            mediaUtil = new MediaUtil();
                            mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            releaseResource(voiceType);
                                        }
                                    });
                                }
                            });
                        }
                        // Speaker routing is applied before every start, so a change from
                        // setIsSpeaker holds for the next playback.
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
     * Resets playback state: marks it idle, stops the player, stops and drops the animation, and
     * restores the last row's icons; calling it again is harmless because the view fields are
     * cleared.
     */
    public void releaseResource(final String voiceType) {
        mIsCompletion = true;
        try {
            if (mediaUtil != null) {
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        // The views are restored only when all three are set, so an idle call changes no row.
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
     * Affects only a player that exists; before the first playback there is nothing to change.
     */
    public void setIsSpeaker(boolean isSpeaker) {
        if (mediaUtil != null) {
            mediaUtil.setmIsSpeaker(isSpeaker);
        }
    }
}
