/*
 * Lets the user pick an audio clip from two tabs, an online list and a local list, each backed by
 * a ChooseInterpretAudioFragment. It can preview clips and returns the choice to the caller in a
 * result Intent. Callers open it with redirectWithMusicPath for a result. startPlayRecord plays a
 * path, and selectAndFinish or putQiniu ends the screen with a choice. Playback uses one
 * MediaUtil, created in onResume and released on pause or back. The app-wide WDApp flag
 * isPlayingAudio records whether audio is meant to play, and the prepared, error and completion
 * listeners all read or clear it. Those listeners and the release paths call releaseResource on
 * the fragments.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ContentResourcePageResp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChooseInterpretAudioActivity extends BaseActivity {
    private static final String TAG = ChooseInterpretAudioActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    private SectionsPagerAdapter mAdapter;

    private static final String MUSIC_PATH = "music_path";
    /**
     * This key carries a short value. onCreate reads it with -1 as the default and passes it to
     * both fragments.
     */
    private static final String FROM_TYPE = "from_type";

    /**
     * These result extras are filled by selectAndFinish from the chosen resource.
     */
    public static final String EXTRA_AUDIO_NAME = "extra_audio_name";
    public static final String EXTRA_AUDIO_URL = "extra_audio_url";

    public static final String EXTRA_AUDIO_ID = "extra_audio_id";
    public static final String EXTRA_AUDIO_FORMAT = "extra_audio_format";
    public static final String EXTRA_AUDIO_DURATION = "extra_audio_duration";
    //本地音频
    public static final String EXTRA_AUDIO_LOCAL = "extra_audio_local";

    //录音播放
    private MediaUtil mediaUtil;
    /**
     * The listeners are created once and reused by each new MediaUtil. The error and completion
     * listeners hold the activity only through a WeakReference.
     */
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    //操作类型
    private short mFromType;
    public static final short FROM_TYPE_CREAT_WEIKE = 3;//微课

    /**
     * getItem assigns these fields: the server fragment sits at page 0 and the local one at page
     * 1. Each stays null until the pager creates its page.
     */
    ChooseInterpretAudioFragment selMusicFragServer;
    ChooseInterpretAudioFragment selMusicFragLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_choose_interpret_audio);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.music_library));
        setSupportActionBar(mToolbar);
        // mFromType is read before the adapter is built because getItem passes it to each
        // fragment.
        mFromType = getIntent().getShortExtra(FROM_TYPE, (short) -1);
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mTabToolbarLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // With two pages, a limit of 2 means both fragments are created up front and kept while
        // the user switches tabs.
        mViewpager.setOffscreenPageLimit(2);
        //音频音量控制建议用此方式
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onResume() {
        // The player is rebuilt on every resume because onPause releases it and sets mediaUtil to
        // null.
        super.onResume();
        //初始化音频播放设置
        initialMediaUtil();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The flag has to be read before destroyMediaPlayDetail, which clears it. After that call
        // it would always be false.
        boolean wasPlaying = WDApp.getInstance().isPlayingAudio;
        destroyMediaPlayDetail();
        if (wasPlaying) {
            releaseAnimInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean toReturn = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow goes through onBackPressed, so it stops playback the
                // same way back does.
                ChooseInterpretAudioActivity.this.onBackPressed();
                return toReturn;
            default:
                toReturn = super.onOptionsItemSelected(item);
                break;
        }
        return toReturn;
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped and both fragments reset only if something is playing. Otherwise the
        // idle player is left for onPause to release after finish.
        if (WDApp.getInstance().isPlayingAudio) {
            destroyMediaPlayDetail();
            releaseAnimInfo();
        }
        finish();
    }

    /**
     * 初始化音频播放设置
     */
    private void initialMediaUtil() {
        // The guard keeps a single player per resume. The listener objects survive across player
        // instances.
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            // MediaPlayer的状态监听，播放错误，播放结束，播放准备等三个状态
            if (mMyOnErrorListener == null) {
                mMyOnErrorListener = new MyOnErrorListener(this);
            }
            if (mMyOnCompletionListener == null) {
                mMyOnCompletionListener = new MyOnCompletionListener(this);
            }
            if (mMyOnPreparedListener == null) {
                mMyOnPreparedListener = new MyOnPreparedListener();
            }
            mediaUtil.setOnErrorListener(mMyOnErrorListener);
            mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
            mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
        }
    }

    /**
     * 播放录音
     *
     * @param path 音频的播放地址
     */
    public void startPlayRecord(String path) {
        // Page 0 is the online list, so playing while it is shown resets the local fragment, and
        // playing from page 1 resets the online one, both with releaseResource(true).
        if (mViewpager.getCurrentItem() == 0) {
            if (selMusicFragLocal != null) {
                selMusicFragLocal.releaseResource(true);
            }
        } else {
            if (selMusicFragServer != null) {
                selMusicFragServer.releaseResource(true);
            }
        }
        // An empty path shows a toast and plays nothing. The other page has already been reset
        // above.
        if (TextUtils.isEmpty(path)) {
            showToastByStrForTest("录音文件路径为空");
            return;
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }

        // 播放录音
        try {
            if (mediaUtil != null) {
                // 重要：音频的播放地址
                if (!TextUtils.isEmpty(path)) {
                    // The flag is set before the async start so onPrepared sees true and starts
                    // the player. If stopMediaPlay clears it before preparation ends, onPrepared
                    // does not start it.
                    WDApp.getInstance().isPlayingAudio = true;
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * 停止播放
     */
    public void stopMediaPlay() {
        try {
            if (mediaUtil != null) {
                // The player is stopped only when the flag says it is playing, and the flag is
                // cleared first.
                if (WDApp.getInstance().isPlayingAudio) {//在播放
                    WDApp.getInstance().isPlayingAudio = false;
                    mediaUtil.stops();
                }
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * 释放数据信息刷新
     */
    private void releaseAnimInfo() {
        // Both fragments get releaseResource(false), unlike the true passed in startPlayRecord.
        if (selMusicFragLocal != null) {
            selMusicFragLocal.releaseResource(false);
        }

        if (selMusicFragServer != null) {
            selMusicFragServer.releaseResource(false);
        }
    }

    /**
     * 停止并释放音频播放
     */
    public void destroyMediaPlayDetail() {
        try {
            // stopMediaPlay runs first and clears the flag. Then the player is released and set to
            // null so initialMediaUtil builds a fresh one on the next resume.
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * 音频选中处理
     */
    public void selectAndFinish(ContentResourcePageResp.ContentResourceInfo info) {
        // The Intent copies name, id, format and duration from info, and info.content becomes the
        // URL, then the activity returns RESULT_OK and finishes.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AUDIO_NAME, info.name);
        intent.putExtra(EXTRA_AUDIO_URL, info.content);
        intent.putExtra(EXTRA_AUDIO_ID, info.id);
        intent.putExtra(EXTRA_AUDIO_FORMAT, info.contentExtension);
        intent.putExtra(EXTRA_AUDIO_DURATION, info.duration);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 本地音频上传后选中
     */
    public void putQiniu(final ContentResourcePageResp.ContentResourceInfo info) {
        // The loading dialog is shown before the upload starts and is dismissed in both callbacks.
        ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
        // The remote name joins the current millis and the device id with an underscore, for
        // example 1000_ followed by the device id.
        final String nameHead = String.valueOf(System.currentTimeMillis());
        String fileName = nameHead + "_" + CommonUtil.getPhoneDeviceId();
        CommonUtil.putOneFileToQiniu(info.content, fileName, new CommonUtil.IUploadOneFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(String remoteFilePath) {
                ProgressDialogLoading.dismissDialog();
                // info.content is overwritten with the remote path before selectAndFinish, so
                // EXTRA_AUDIO_URL carries the uploaded location rather than the local one.
                info.content = remoteFilePath;
                selectAndFinish(info);
            }

            @Override
            public void updateQiNiuFailure() {
                // If the activity is already finishing, the failure toast is skipped.
                putQiNiuFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void putQiNiuFailure() {
        if (isFinishingActivity()) {
            return;
        }

        showToastByStr(getString(R.string.operator_fail_info));
    }

    class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The title order must match getItem: index 0 is the online list and index 1 the local
         * list, which makes getCount 2.
         */
        private List<String> title = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            title.add(getString(R.string.on_line_network));
            title.add(getString(R.string.local));
        }

        @Override
        public Fragment getItem(int position) {
            ChooseInterpretAudioFragment selLessonFrag;
            // The online page gets type 1 and the local page gets type 2. The new fragment is also
            // stored in a field so playback code can reach it.
            if (position == 0) {
                selMusicFragServer = ChooseInterpretAudioFragment.newInstance(1, mFromType);
                selLessonFrag = selMusicFragServer;
            } else {
                selMusicFragLocal = ChooseInterpretAudioFragment.newInstance(2, mFromType);
                selLessonFrag = selMusicFragLocal;
            }
            return selLessonFrag;
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    /**
     * MediaPlayer播放器错误状态监听
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<ChooseInterpretAudioActivity> mWeekRefActivity;

        public MyOnErrorListener(ChooseInterpretAudioActivity activity) {
            mWeekRefActivity = new WeakReference<ChooseInterpretAudioActivity>(activity);
        }

        /**
         * 播放期间，播放错误回调方法
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // The flag is cleared first so a later onPrepared does not start playback.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                final ChooseInterpretAudioActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    if (activity.mediaUtil != null) {
                        try {
                            // reset returns the player to its idle state after the error. A
                            // failure there is only logged.
                            activity.mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }

                    // The fragment reset is handed to WDApp.post2UIRunnable instead of running
                    // inline in the callback.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.selMusicFragLocal != null) {
                                activity.selMusicFragLocal.releaseResource(false);
                            }
                            if (activity.selMusicFragServer != null) {
                                activity.selMusicFragServer.releaseResource(false);
                            }
                        }
                    });
                }
            }
            // Returning false tells MediaPlayer the error was not handled, so it also calls the
            // completion listener.
            return false;
        }
    }


    /**
     * MediaPlayer播放器完成状态监听
     */
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<ChooseInterpretAudioActivity> mWeekRefActivity;

        public MyOnCompletionListener(ChooseInterpretAudioActivity activity) {
            mWeekRefActivity = new WeakReference<ChooseInterpretAudioActivity>(activity);
        }

        /**
         * 播放期间，播放完成时回调方法
         */
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The flag is cleared so the next startPlayRecord starts from an idle state.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                final ChooseInterpretAudioActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.selMusicFragLocal != null) {
                                activity.selMusicFragLocal.releaseResource(false);
                            }
                            if (activity.selMusicFragServer != null) {
                                activity.selMusicFragServer.releaseResource(false);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * MediaPlayer播放器准备状态监听
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        /**
         * 播放器播放前，准备时的回调监听
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (mp != null) {
                try {
                    // The player starts only if the flag is still true. If the flag was cleared
                    // during async preparation, a player that is already playing is stopped and
                    // reset.
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else {
                        if (mp.isPlaying()) {
                            mp.stop();
                            //调用这个函数后，播放的进度条，将被设置为0
                            mp.reset();
                        }
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
    }

    /**
     * 跳转到当前activity
     */
    public static void redirectWithMusicPath(Activity activity, String path, short fromType, int requestCode) {
        Intent intent = new Intent(activity, ChooseInterpretAudioActivity.class);
        intent.putExtra(MUSIC_PATH, path);
        // fromType goes in as a short to match getShortExtra in onCreate. A different number type
        // would read back as -1.
        intent.putExtra(FROM_TYPE, fromType);
        activity.startActivityForResult(intent, requestCode);
    }
}
