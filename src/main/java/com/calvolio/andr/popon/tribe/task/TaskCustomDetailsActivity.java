/*
 * Shows a read-only view of a custom task's content list. Unless the task is view-only, it also
 * offers an answer button that opens TaskCustomAnswerActivity. The launch intent carries a
 * serialized task item, whose JSON content is parsed into TaskCustomInfo entries for
 * TaskCustomCreatAdapter. Audio clips play through a MediaUtil that is created in onResume and
 * released in onPause. The app-wide WDApp isPlayingAudio flag coordinates the start request, the
 * prepared callback and stopping. Player callbacks reach the activity through weak references and
 * post adapter animation updates back to the UI thread.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.appself.TaskCustomInfo;
import com.calvolio.andr.entity.request.CreatTaskContentRequest;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.external.videoui.NicePLVideoPlayerManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于查看自定义任务
 */
public class TaskCustomDetailsActivity extends BaseActivity implements TaskCustomCreatAdapter.IAdapterListener {

    /**
     * Extra keys shared by redirect and onCreate. The tribe id and task item keys are written as
     * literals in both places and must stay identical.
     */
    private static final String EXTRA_TASK_CREAT_ID = "extra_task_creat_id";
    private static final String EXTRA_TASK_CREAT_NAME = "extra_task_creat_name";
    private static final String EXTRA_TASK_CREAT_AVATAR = "extra_task_creat_avatar";
    private String mTribeId;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_answer)
    TextView mTvAnswer;

    private List<TaskCustomInfo> mContentList = new ArrayList<>();
    private TaskCustomCreatAdapter mAdapter;

    private String mTitle;
    private String mTaskId;
    private boolean mOnlyView;
    private String mTaskItemId;
    private boolean mCompleted;
    private String mCreator;
    private String mAvatar;
    private String mName;
    private String mCrrts;
    private String mCrrtMinc;
    /**
     * Task item from the launch intent; initView copies its title, ids, flags and JSON content
     * into the fields above.
     */
    private ClanTaskListResp.TaskItems mTaskItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_custom_details);
        // Binding must happen before the toolbar and the answer button are used.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.task_custom));
        setSupportActionBar(mToolbar);

        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mAvatar = getIntent().getStringExtra(EXTRA_TASK_CREAT_AVATAR);
        mName = getIntent().getStringExtra(EXTRA_TASK_CREAT_NAME);
        mCreator = getIntent().getStringExtra(EXTRA_TASK_CREAT_ID);
        // The extras are read before initView, which relies on mTaskItem.
        mTaskItem = (ClanTaskListResp.TaskItems) getIntent().getSerializableExtra("extra_task_item_details");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mediaUtil is set to null in onPause, so each resume builds a fresh player that reuses
        // the kept listeners.
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen releases the shared video player and the audio player, so neither
        // keeps playing from this screen while it is paused.
        NicePLVideoPlayerManager.instance().releaseNiceVideoPlayer();
        destroyMediaPlayDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A second release does no harm because destroyMediaPlayDetail checks for a null player;
        // any exception is swallowed so teardown continues.
        try {
            destroyMediaPlayDetail();
        } catch (Exception e) {

        }
        // If the shared flag still reports audio, the adapter's playing animation is stopped so it
        // does not outlive the screen.
        if (WDApp.getInstance().isPlayingAudio) {
            releaseAnimInfo();
        }
    }

    /**
     * Long clicks and resend requests from the adapter are ignored on this read-only screen.
     */
    @Override
    public void onLongClickListener(int position, String path) {

    }

    @Override
    public void onClickResend(String id, String content, String infoId) {

    }

    private void initView() {
        // Without a task item, the button keeps its layout defaults and these fields stay null.
        if (null != mTaskItem) {
            mTitle = mTaskItem.taskItemTitle;
            mTaskId = mTaskItem.taskId;
            mTaskItemId = mTaskItem.id;
            mOnlyView = mTaskItem.onlyView;
            mCompleted = mTaskItem.completed;
            // View-only tasks hide the answer button. Otherwise a completed task shows a gray,
            // disabled button and an open task shows an enabled one.
            if (mOnlyView) {
                mTvAnswer.setVisibility(View.GONE);
            } else {
                mTvAnswer.setVisibility(View.VISIBLE);
                if (mCompleted) {
                    mTvAnswer.setText(getString(R.string.finished));
                    mTvAnswer.setBackgroundResource(R.color.clr_a0a0a0);
                    mTvAnswer.setEnabled(false);
                } else {
                    mTvAnswer.setText(getString(R.string.answer));
                    mTvAnswer.setBackgroundResource(R.drawable.selector_blue_gray);
                    mTvAnswer.setEnabled(true);
                }
            }
        }
        Gson gson = new Gson();
        CreatTaskContentRequest requestData;
        try {
            // Parsing errors, including a missing item or content, are caught below and logged.
            // The list keeps whatever entries were added before the failure.
            requestData = gson.fromJson(mTaskItem.taskItemContent, CreatTaskContentRequest.class);
            // crrts and crrtMinc are passed on unchanged to the answer screen by onViewClicked.
            mCrrts = requestData.crrts;
            mCrrtMinc = String.valueOf(requestData.crrtMinc);
            if (null != requestData.ccs && requestData.ccs.size() > 0) {
                for (int i = 0; i < requestData.ccs.size(); i++) {
                    CreatTaskContentRequest.CcsInfo item = requestData.ccs.get(i);
                    TaskCustomInfo mTaskCustom = new TaskCustomInfo();
                    mTaskCustom.content = item.cc;
                    mTaskCustom.px = item.ccr;
                    // Each parsed entry maps one-to-one onto a TaskCustomInfo; the duration is
                    // stored as text, and status is fixed at 1 for every entry.
                    mTaskCustom.duration = String.valueOf(item.ccd);
                    mTaskCustom.type = item.cct;
                    mTaskCustom.format = item.ccmf;
                    mTaskCustom.status = 1;
                    mTaskCustom.videoCover = item.vci;
                    mContentList.add(mTaskCustom);
                }
            }
        } catch (Exception ex) {
            L.e(TAG, ex.getMessage());
        }
        // The adapter is built even when parsing failed, so in that case the screen shows an empty
        // list.
        mAdapter = new TaskCustomCreatAdapter(this, mContentList, mTitle, mAvatar, mName);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(
                this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setAdapterListener(this);
    }

    private void initData() {

    }

    /**
     * Init the MediaUtil
     */
    private void initialMediaUtil() {
        if (null == mediaUtil) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);

            if (null == mMyOnErrorListener) {
                mMyOnErrorListener = new MyOnErrorListener(this);
            }

            if (null == mMyOnCompletionListener) {
                mMyOnCompletionListener = new MyOnCompletionListener(this);
            }

            if (null == mMyOnPreparedListener) {
                mMyOnPreparedListener = new MyOnPreparedListener();
            }

            mediaUtil.setOnErrorListener(mMyOnErrorListener);
            mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
            mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
        }
    }

    /**
     * 播放音频文件
     */
    public void startPlayRecord(String path, boolean filePath) {
        // An empty path shows a test toast and skips playback.
        if (TextUtils.isEmpty(path)) {
            showToastByStrForTest("录音文件路径为空");
            return;
        }

        if (null != mediaUtil) {
            mediaUtil.setSpeaker();
        }

        try {
            // 开始播放
            if (null != mediaUtil && !TextUtils.isEmpty(path)) {
                // The flag is raised before the asynchronous start because MyOnPreparedListener
                // only starts the player while the flag is true.
                WDApp.getInstance().isPlayingAudio = true;
                // filePath selects a local file source; false treats path as a URL.
                if (filePath) {
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * 停止播放音频
     */
    public void stopMediaPlay() {
        try {
            // Acts only when the flag says audio is playing. Clearing it first means a prepare
            // that finishes later will not start playback.
            if (null != mediaUtil && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e(TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Stops the adapter's playback animation; it does nothing before the adapter exists.
     */
    public void releaseAnimInfo() {
        if (null != mAdapter) {
            mAdapter.stopAnim();
        }
    }

    /**
     * MediaUtil destroy
     */
    public void destroyMediaPlayDetail() {
        try {
            // Stopping before release, then nulling the field, lets initialMediaUtil recreate the
            // player on the next resume.
            stopMediaPlay();
            if (null != mediaUtil) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e(TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Handles player errors: it clears the shared flag, resets the player, and stops the adapter
     * animation on the UI thread.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        //持有弱引用TaskCustomDetailsActivity,GC回收时会被回收掉.
        WeakReference<TaskCustomDetailsActivity> mWeekRefActivity;

        public MyOnErrorListener(TaskCustomDetailsActivity activity) {
            mWeekRefActivity = new WeakReference<TaskCustomDetailsActivity>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;

            if (null != mWeekRefActivity) {
                TaskCustomDetailsActivity activity = mWeekRefActivity.get();

                if (null != activity) {
                    if (null != activity.mediaUtil) {
                        try {
                            activity.mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(TAG, "onError reset Exception: ", e);
                        }
                    }
                    WDApp.post2UIRunnable(() -> activity.releaseAnimInfo());
                }
            }
            // Returning false tells MediaPlayer the error was not handled, so the completion
            // listener is then called as well.
            return false;
        }
    }

    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        //持有弱引用TaskCustomDetailsActivity,GC回收时会被回收掉.
        WeakReference<TaskCustomDetailsActivity> mWeekRefActivity;

        public MyOnCompletionListener(TaskCustomDetailsActivity activity) {
            mWeekRefActivity = new WeakReference<TaskCustomDetailsActivity>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDApp.getInstance().isPlayingAudio = false;

            if (null != mWeekRefActivity) {
                TaskCustomDetailsActivity activity = mWeekRefActivity.get();

                if (null != activity) {
                    WDApp.post2UIRunnable(() -> {
                        activity.releaseAnimInfo();
                        // Tells the adapter that the item last clicked has finished playing; this
                        // is posted to the UI thread because the callback may arrive on another
                        // thread.
                        activity.mAdapter.completionAudio(activity.mAdapter.getmClickPosition());
                    });
                }
            }
        }
    }

    /**
     * Holds no activity reference; it decides from the shared flag alone whether a prepared player
     * should start.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            if (null != mp) {
                try {
                    // If playback was stopped while the player was preparing, the flag is false
                    // and the player is not started; a player that is already playing is stopped
                    // and reset instead.
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "startsWithFPathAsync Exception: ", e);
                }
            }
        }
    }

    /**
     * The listeners are created once in initialMediaUtil and reused for every new MediaUtil.
     */
    private MyOnErrorListener mMyOnErrorListener;

    private MyOnCompletionListener mMyOnCompletionListener;

    private MyOnPreparedListener mMyOnPreparedListener;

    //音频播放工具类
    private MediaUtil mediaUtil;

    @OnClick({R.id.tv_answer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_answer:
                // Without a task item id nothing is opened. Otherwise the answer screen gets the
                // id plus the parsed crrts and crrtMinc values.
                if (!TextUtils.isEmpty(mTaskItemId)) {
                    TaskCustomAnswerActivity.redirect(this, mTaskItemId, mCrrts, mCrrtMinc);
                }
                break;
        }
    }

    /**
     * 本页面跳转
     */
    public static void redirect(Activity activity, String creator, String name, String avatar, ClanTaskListResp.TaskItems taskItem, String tribeId) {
        // The task item travels as a Serializable extra, and onCreate reads it back under the same
        // literal key.
        Intent intent = new Intent(activity, TaskCustomDetailsActivity.class);
        intent.putExtra(EXTRA_TASK_CREAT_ID, creator);
        intent.putExtra(EXTRA_TASK_CREAT_NAME, name);
        intent.putExtra(EXTRA_TASK_CREAT_AVATAR, avatar);
        intent.putExtra("extra_task_item_details", taskItem);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }

}
