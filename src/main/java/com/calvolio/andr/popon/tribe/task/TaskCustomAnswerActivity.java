/*
 * Lets the user write an answer to a custom task, with text, at most one picked image and one
 * recorded audio clip, and submit it. The Finish menu item checks the minimum text length, the
 * network, and which media kinds are required. It then shows a loading dialog and runs a chain:
 * upload the audio, then upload the image, then post the JSON content to the server. On success it
 * broadcasts a TaskData event and closes both this screen and TaskCustomDetailsActivity. Each
 * media kind is tracked as a pair: a local path, set when the user picks or records something new,
 * and a remote URL, filled after upload and cleared whenever the local path changes. Audio
 * playback uses a MediaUtil that is created in onResume and released in onPause, and the shared
 * WDApp.isPlayingAudio flag coordinates playback between this class and its static listeners.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.request.CreatTaskContentRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TaskData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.record.RecordFragment;
import com.calvolio.andr.popon.chatuser.utils.SoftKeyBroadManager;
import com.calvolio.andr.popon.trainingcamp.microclass.WeikeEditActivity;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.BimpUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the receiver for three callbacks: picked image paths from the base activity, recording
 * results from RecordFragment, and soft keyboard open and close events.
 */
public class TaskCustomAnswerActivity extends BaseActivity implements BaseActivity.IGetImagePathListener, RecordFragment.IRecordResult, SoftKeyBroadManager.SoftKeyboardStateListener {
    /**
     * The value under this key is checked for the substrings "Audio" and "Image" to decide which
     * media kinds must be attached before submitting.
     */
    private static final String EXTRA_TASK_CRRTS = "extra_task_crrts";
    /**
     * The value under this key is parsed as a decimal integer giving the minimum number of
     * characters the text answer must have.
     */
    private static final String EXTRA_TASK_CRRTMINC = "extra_task_crrtminc";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.iv_record)
    ImageView mIvRecord;
    @BindView(R.id.fra_record_container)
    FrameLayout mFraRecordContainer;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.img_img)
    ImageView mImgImg;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.ll_audio)
    LinearLayout mLlAudio;

    private SoftKeyBroadManager mManager;
    private RecordFragment mRecordFragment;

    private String mTaskItemId;
    private String mCrrts;
    private String mCrrtMinc;
    /**
     * Local file of the latest recording; mAudioUrl holds its uploaded URL, and a null or empty
     * mAudioUrl means the current file still has to be uploaded.
     */
    private String mAudioLoacl;
    /**
     * Recording duration as reported by RecordFragment, shown through showTimeCountMMSS and sent
     * unchanged as the audio entry's ccd.
     */
    private int mDuration;
    /**
     * Local path of the picked image, paired with mImgUrl in the same way as the audio fields.
     */
    private String mImgLocal;
    private String mAudioUrl;
    private String mImgUrl;

    /**
     * The listeners are created once and kept, so each new MediaUtil built in initialMediaUtil
     * gets the same instances attached.
     */
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;
    private MediaUtil mediaUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_custom_answer);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.task_custom));
        setSupportActionBar(mToolbar);
        // The literal key must match the one written in redirect.
        mTaskItemId = getIntent().getStringExtra("extra_task_item_id");
        mCrrts = getIntent().getStringExtra(EXTRA_TASK_CRRTS);
        mCrrtMinc = getIntent().getStringExtra(EXTRA_TASK_CRRTMINC);

        // The manager watches the root layout; this listener is removed again in onDestroy.
        mManager = new SoftKeyBroadManager(mLlAll);
        mManager.addSoftKeyboardStateListener(this);
        setIGetImagePathListener(this);

        initRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases the player and sets mediaUtil to null, so every resume builds a fresh
        // one here.
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The play button is reset before the player is stopped and released, so playback never
        // continues after the screen is left.
        releaseAnimInfo();
        destroyMediaPlayDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mManager != null) {
                mManager.removeSoftKeyboardStateListener(this);
            }
            if (getIGetImagePathListener() instanceof WeikeEditActivity) {
                setIGetImagePathListener(null);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the filter menu resource and retitles its single action as the finish button.
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        if (menu != null) {
            MenuItem item = menu.findItem(R.id.action_filter);
            item.setTitle(getString(R.string.finish));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // Worked example: with mCrrtMinc "5" and the input "abc", len is 3, which is less than
            // 5, so a toast shows the minimum and nothing is submitted. A value that is not
            // numeric throws inside the try, and the length check is skipped.
            if (!TextUtils.isEmpty(mCrrtMinc)) {
                try {
                    String rename = mEdtInput.getText().toString();
                    int len = 0;
                    if (!TextUtils.isEmpty(rename)) {
                        len = rename.length();
                    }
                    if (len < Integer.valueOf(mCrrtMinc).intValue()) {
                        showToastByStr(getString(R.string.custom_set_text_tips, mCrrtMinc));
                        return true;
                    }
                } catch (Exception e) {

                }
            }


            if (!WDApp.getInstance().CheckNetwork()) {
                networkError();
                return true;
            }

            // Because contains is used, a value such as "Audio,Image" requires both kinds. Only
            // the local paths are checked, because uploading happens later in the chain.
            if (!TextUtils.isEmpty(mCrrts)) {
                if (mCrrts.contains("Audio") && TextUtils.isEmpty(mAudioLoacl)) {
                    showToastByStr(getString(R.string.custom_set_audio));
                    return true;
                }
                if (mCrrts.contains("Image") && TextUtils.isEmpty(mImgLocal)) {
                    showToastByStr(getString(R.string.custom_set_pic));
                    return true;
                }
            }

            // Every end of the upload-and-post chain dismisses this dialog, whether it succeeds,
            // fails to upload, or fails to post.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            putQiniuAudio();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Both the back key and the toolbar home button end up here, so leaving always asks for
        // confirmation first.
        saveHintProDialog();
    }

    @OnClick({2131755749, 2131756149, 2131756150, 2131755456})
    public void onViewClicked(View view) {
        // Applies to every branch below, including the image picker and play button.
        if (mRecordFragment.getRecode_state() == 1) {
            //对正在话筒功能进行拦截
            return;
        }

        switch (view.getId()) {
            case R.id.iv_pic:
                // Hides the keyboard and blocks the UI thread for 100 ms before the record panel
                // is collapsed and the photo dialog opens.
                hideInputForce(this);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {

                }
                if (mIvRecord.isSelected()) {
                    mIvRecord.setSelected(false);
                }
                if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
                    mFraRecordContainer.setVisibility(View.GONE);
                }
                // The picked result arrives asynchronously through getImagePathListener(List).
                showPhotoDialog(1);
                break;
            case R.id.iv_record:
                checkRecordPermission();
                break;
            case R.id.img_play:
                // The play button's selected state doubles as the "is playing" marker, so a second
                // tap stops playback.
                if (mImgPlay.isSelected()) {
                    releaseAnimInfo();
                    stopMediaPlay();
                } else {
                    mImgPlay.setSelected(true);
                    mImgPlay.setImageResource(R.drawable.course_play_stop);
                    // Plays the local recording file, not the uploaded URL.
                    startPlayRecord(mAudioLoacl, true);
                }
                break;
        }
    }


    /*退出前提示用户确认*/
    private void saveHintProDialog() {
        // Only the confirm button finishes the activity; cancel leaves the screen as it is.
        new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.kit_edit_quit_title))
                .setOkStr(getString(R.string.kit_edit_quit_ok))
                .setCancelStr(getString(R.string.kit_edit_quit_no))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * 初始化录音
     */
    private void initRecord() {
        // The fragment is placed in fra_record_container, and its results come back through
        // iRecordResult because this activity is registered as its listener.
        mRecordFragment = RecordFragment.newInstance(60, false, AudioRecorder.Record_From.TASK_CUSTOM.name());
        mRecordFragment.setIRecordResult(this);
        replaceFragment(R.id.fra_record_container, mRecordFragment);
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        if (mIvRecord.isSelected()) {
            mIvRecord.setSelected(false);
            mFraRecordContainer.setVisibility(View.GONE);
        } else {
            mIvRecord.setSelected(true);
            hideInputForce(this);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {

            }
            mFraRecordContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getImagePathListener(String url) {

    }

    @Override
    public void getImagePathListener(List<String> urls) {
        // Only the first path is kept. A null or empty list leaves the earlier image untouched.
        // Clearing mImgUrl forces a newly picked image to be uploaded even if an older one already
        // was.
        if (urls != null && urls.size() > 0) {
            mImgLocal = urls.get(0);
            mImgUrl = null;
            mImgImg.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptions(mImgImg, "file://" + mImgLocal));
        }
    }

    @Override
    public void iRecordResult(String url, int mDuration) {
        // Clearing mAudioUrl makes the next submit upload this new recording instead of reusing an
        // earlier upload.
        this.mAudioLoacl = url;
        this.mAudioUrl = null;
        this.mDuration = mDuration;
        mLlAudio.setVisibility(View.VISIBLE);
        mTvDuration.setText(DateFormatUtils.showTimeCountMMSS(mDuration));
    }

    @Override
    public void iRecordDelete() {

    }

    private void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * 提交回答
     */
    private void postClanTaskCompleteTaskItem() {
        // Builds the answer content and sends it. This runs only as the last step of the upload
        // chain, after mAudioUrl and mImgUrl have been filled where needed.
        Map<String, String> map = new HashMap<>();

        //组装content
        CreatTaskContentRequest creatTaskContentRequest = new CreatTaskContentRequest();
        // The same "10" literal is used as the TaskData type in postClanTaskCompleteSuccess.
        creatTaskContentRequest.t = "10";

        List<CreatTaskContentRequest.CcsInfo> ccs = new ArrayList<>();
        CreatTaskContentRequest.CcsInfo ccsInfoText = new CreatTaskContentRequest.CcsInfo();
        // The text entry is always first and is added even when the input is empty.
        ccsInfoText.cc = mEdtInput.getText().toString();
        ccsInfoText.cct = "Text";
        ccs.add(ccsInfoText);

        //音频
        if (!TextUtils.isEmpty(mAudioUrl)) {
            CreatTaskContentRequest.CcsInfo ccsInfo = new CreatTaskContentRequest.CcsInfo();
            ccsInfo.cc = mAudioUrl;
            ccsInfo.cct = "Audio";
            ccsInfo.ccd = mDuration;
            ccsInfo.ccmf = "aac";
            ccs.add(ccsInfo);
        }
        //图片
        if (!TextUtils.isEmpty(mImgUrl)) {
            CreatTaskContentRequest.CcsInfo ccsInfo = new CreatTaskContentRequest.CcsInfo();
            ccsInfo.cc = mImgUrl;
            // ccr is written as width x height, with a zero width replaced by 1. For example,
            // {640, 480} gives "640x480" and {0, 480} gives "1x480". If the array has fewer than
            // two values, ccr is left unset.
            int[] wh = BimpUtils.getImageWidthHeight(mImgLocal);
            if (wh.length >= 2) {
                ccsInfo.ccr = (wh[0] != 0 ? wh[0] : 1) + "x" + wh[1];
            }
            ccsInfo.cct = "Image";
            ccs.add(ccsInfo);
        }
        creatTaskContentRequest.ccs = ccs;
        Gson gson = new Gson();
        String json = gson.toJson(creatTaskContentRequest);

        // The whole content object travels as one JSON string inside the form map, alongside the
        // task item id and the logged-in user id.
        map.put("taskCompletedContent", json);
        map.put("taskItemId", mTaskItemId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postClanTaskCompleteTaskItem(map, new retrofit2.Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // Success needs both an HTTP success and body code 200. A non-200 body passes its
                // own code and message on. A missing body or an HTTP error falls through to code
                // -1 with an empty message, which shows the generic failure toast.
                if (response.isSuccessful()) {
                    BaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            postClanTaskCompleteSuccess();
                        } else {
                            postClanTaskCompleteFailure(body.code, body.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                postClanTaskCompleteFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                postClanTaskCompleteFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postClanTaskCompleteTaskItem onFailure:", t);
            }
        });

    }

    /**
     * Posts a TaskData event carrying the task item id, then closes TaskCustomDetailsActivity
     * through the app manager and finishes this screen.
     */
    private void postClanTaskCompleteSuccess() {
        showToastByStr(getString(R.string.operator_success_info));
        TaskData taskData = new TaskData("10");
        taskData.taskItemId = mTaskItemId;
        OttoBus.getInstance().post(taskData);
        appManager.finishActivity(TaskCustomDetailsActivity.class);
        finish();
    }

    /**
     * Code 641 shows the "finished" string. Any other code shows the server message, or the
     * generic failure text when that message is empty.
     */
    private void postClanTaskCompleteFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            if (code == 641) {
                showToastByStr(getString(R.string.finished));
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    showToastByStr(msg);
                } else {
                    showToastByStr(getString(R.string.request_fail));
                }
            }
        }
    }

    /**
     * 上传文件到七牛
     */
    private void putQiniuAudio() {
        // Skips the upload when the audio is already uploaded or there is no recording. Because of
        // this, a retry after a failed image upload does not upload the audio again.
        if (!TextUtils.isEmpty(mAudioUrl) || TextUtils.isEmpty(mAudioLoacl)) {
            putQiniuImg();
            return;
        }

        // The upload key is built as the current millis, the device id and a suffix; audio uses 0
        // and the image uses 1, so two uploads made in the same millisecond still get different
        // keys.
        String byUser = String.valueOf(System.currentTimeMillis()) + "_" +
                CommonUtil.getPhoneDeviceId() + "_" + 0;
        CommonUtil.putOneFileToQiniu(mAudioLoacl, byUser, new CommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String url) {
                mAudioUrl = url;
                putQiniuImg();
            }

            @Override
            public void updateQiNiuFailure() {
                // On a failed upload the chain stops here: nothing is posted and the dialog is
                // dismissed.
                putQiNiuFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void putQiniuImg() {
        // Same skip rule as for audio; with no image to upload, the answer is posted directly.
        if (!TextUtils.isEmpty(mImgUrl) || TextUtils.isEmpty(mImgLocal)) {
            postClanTaskCompleteTaskItem();
            return;
        }

        String byUser = String.valueOf(System.currentTimeMillis()) + "_" +
                CommonUtil.getPhoneDeviceId() + "_" + 1;
        CommonUtil.putOneFileToQiniu(mImgLocal, byUser, new CommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String url) {
                mImgUrl = url;
                postClanTaskCompleteTaskItem();
            }

            @Override
            public void updateQiNiuFailure() {
                putQiNiuFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void putQiNiuFailure() {
        if (!isFinishingActivity()) {
            showToastByStr(getString(R.string.operator_fail_info));
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardSize) {
        if (mFraRecordContainer.getVisibility() == View.VISIBLE) {
            mFraRecordContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSoftKeyboardClosed() {

    }

    /**
     * Holds the activity only through a WeakReference, so the listener registered with the player
     * does not keep a finished activity reachable.
     */
    static class MyOnCompletionListener implements
            MediaPlayer.OnCompletionListener {
        WeakReference<TaskCustomAnswerActivity> mWeekRefActivity;

        public MyOnCompletionListener(TaskCustomAnswerActivity activity) {
            this.mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // The global flag is cleared first. As a result, the stopMediaPlay call posted below
            // finds the flag already false and skips its stop call, so only the button is reset.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                TaskCustomAnswerActivity taskCustomAnswerActivity = mWeekRefActivity.get();
                if (taskCustomAnswerActivity != null) {
                    WDApp.post2UIRunnable(() -> {
                        taskCustomAnswerActivity.releaseAnimInfo();
                        taskCustomAnswerActivity.stopMediaPlay();
                    });
                }
            }
        }
    }

    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<TaskCustomAnswerActivity> mWeekRefActivity;

        public MyOnErrorListener(TaskCustomAnswerActivity activity) {
            this.mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;

            if (mWeekRefActivity != null) {
                TaskCustomAnswerActivity taskCustomAnswerActivity = mWeekRefActivity.get();
                if (taskCustomAnswerActivity != null) {
                    // Resets the player on error and resets the button on the UI thread. Returning
                    // false means MediaPlayer then also calls the completion listener.
                    if (taskCustomAnswerActivity.mediaUtil != null) {
                        try {
                            taskCustomAnswerActivity.mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(BaseActivity.TAG, "onError reset Exception: ", e);
                        }
                    }
                    WDApp.post2UIRunnable(() -> taskCustomAnswerActivity.releaseAnimInfo());
                }
            }
            return false;
        }
    }

    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Playback starts only if the global flag is still set when preparation finishes. If
            // the user stopped playback during preparation, the flag is false and the clip does
            // not start.
            try {
                if (mp != null) {
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else if (mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * 初始化媒体播放器
     */
    private void initialMediaUtil() {
        // Does nothing while a player already exists, so repeated calls are harmless.
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            if (mMyOnErrorListener == null)
                mMyOnErrorListener = new MyOnErrorListener(this);
            if (mMyOnCompletionListener == null)
                mMyOnCompletionListener = new MyOnCompletionListener(this);
            if (mMyOnPreparedListener == null) {
                mMyOnPreparedListener = new MyOnPreparedListener();
            }
            mediaUtil.setOnErrorListener(mMyOnErrorListener);
            mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
            mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
        }
    }

    /**
     * 媒体播放详情
     *
     * @param url     录音路径或网络地址
     * @param isFPath 区分录音路径
     */
    public void startPlayRecord(String url, boolean isFPath) {
        // An empty path shows a test toast and returns, so the empty-url check further down never
        // fails.
        if (TextUtils.isEmpty(url)) {
            showToastByStrForTest("录音文件路径为空");
            return;
        }
        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }
        try {
            if (mediaUtil != null && !TextUtils.isEmpty(url)) {
                // The flag is set before the asynchronous start so that MyOnPreparedListener will
                // start playback once the file is prepared.
                WDApp.getInstance().isPlayingAudio = true;
                if (isFPath) {
                    mediaUtil.startsWithFPathAsync(url);
                } else {
                    mediaUtil.startsWithURLAsync(url);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * Stops only while the global flag says audio is playing, and clears that flag before
     * stopping.
     */
    public void stopMediaPlay() {
        try {
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e(TAG, "stopMedia Exception: ", e);
        }
    }

    public void releaseAnimInfo() {
        mImgPlay.setSelected(false);
        mImgPlay.setImageResource(R.drawable.course_play);
    }

    /**
     * Setting mediaUtil to null after release is what lets initialMediaUtil build a new player on
     * the next resume.
     */
    public void destroyMediaPlayDetail() {
        try {
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e(TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Entry point for opening this screen; crrtminc must be a decimal string for the
     * minimum-length check to apply.
     */
    public static void redirect(Activity context, String taskItemId, String crrts, String crrtminc) {
        Intent intent = new Intent(context, TaskCustomAnswerActivity.class);
        intent.putExtra("extra_task_item_id", taskItemId);
        intent.putExtra(EXTRA_TASK_CRRTS, crrts);
        intent.putExtra(EXTRA_TASK_CRRTMINC, crrtminc);
        context.startActivity(intent);
    }
}
