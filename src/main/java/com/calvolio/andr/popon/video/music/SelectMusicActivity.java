/*
 * Shows a music library as two tabbed pages of SelectMusicFragment and previews audio through
 * MediaUtil. The fragment fields are set only when the pager adapter creates each page, and the
 * playback code uses them to reset their playing UI. Playback state is the app-wide flag
 * WDApp.getInstance().isPlayingAudio: startPlayRecord sets it before an asynchronous start, and
 * stopping, completion or error clears it. The player is built in onResume and released in
 * onPause, so each visible period gets a fresh MediaUtil.
 */
package com.calvolio.andr.popon.video.music;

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
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SelectMusicActivity extends BaseActivity {

    private static final String TAG = SelectMusicActivity.class.getSimpleName();

    /**
     * Origin codes that the caller passes in the intent; onCreate reads them and the adapter
     * forwards them to both fragments.
     */
    public static final short FROM_TYPE_RECORD_START = 1; //录制-开始页面
    public static final short FROM_TYPE_RECORD_EDIT = 2; //录制-编辑页面

    /**
     * Intent extra keys written by startWithPath and read back in onCreate.
     */
    private static final String MP4_PATH = "MP4_PATH";
    private static final String MUSIC_PATH = "music_path";
    private static final String FROM_TYPE = "from_type";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private SectionsPagerAdapter mAdapter;
    /**
     * Null until the adapter's getItem creates the matching page.
     */
    SelectMusicFragment selMusicFragServer;
    SelectMusicFragment selMusicFragLocal;

    private MediaUtil mediaUtil;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    private String mSelMusicPath;
    private short mFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewWithSliding(R.layout.activity_select_music);

        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.music_library));
        setSupportActionBar(mToolbar);
        // Falls back to -1 when the launching intent carries no origin.
        mFromType = getIntent().getShortExtra(FROM_TYPE, (short) -1);
        mSelMusicPath = getIntent().getStringExtra(MUSIC_PATH);
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mTabToolbarLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // Two pages with a limit of 2 keep both fragments alive, so both fragment fields stay
        // valid for the UI resets below.
        mViewpager.setOffscreenPageLimit(2);
        // Volume keys change the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the player that onPause released.
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is read first because destroyMediaPlayDetail clears it through stopMediaPlay;
        // read afterwards, it would always be false and the fragment UI would never be reset.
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
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Resets the fragment UI only if audio was playing, and releases the player before
        // finishing.
        if (WDApp.getInstance().isPlayingAudio) {
            destroyMediaPlayDetail();//释放
            releaseAnimInfo();
        }
        finish();
    }

    //-------------------------------------【播放音频相关方法 开始】----------------------------------------//

    private void initialMediaUtil() {
        // Only the player is nulled on release, so the listeners are built once and then
        // reattached to each new MediaUtil.
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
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
     * 播放音频文件
     *
     * @param path 音频路径
     */
    public void startPlayRecord(String path) {
        // Resets the fragment on the other page with releaseResource(true). Page 0 holds the
        // server fragment, so on it the local fragment is reset, and the reverse on page 1.
        if (mViewpager.getCurrentItem() == 0) {
            if (selMusicFragLocal != null) {
                selMusicFragLocal.releaseResource(true);
            }
        } else {
            if (selMusicFragServer != null) {
                selMusicFragServer.releaseResource(true);
            }
        }

        if (TextUtils.isEmpty(path)) {
            showToastByStrForTest("录音文件路径为空");
        } else {
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            }
            try {
                // The flag is set before the asynchronous start so MyOnPreparedListener starts
                // playback once the file is ready; if starting throws, the flag is cleared and
                // both fragments are reset.
                if (mediaUtil != null && !TextUtils.isEmpty(path)) {
                    WDApp.getInstance().isPlayingAudio = true;
                    mediaUtil.startsWithURLAsync(path);
                }
            } catch (Exception e) {
                L.e("===", e.getMessage());
                WDApp.getInstance().isPlayingAudio = false;
                releaseAnimInfo();
            }
        }
    }

    public void stopMediaPlay() {
        try {
            // Does nothing unless a player exists and the flag says audio is playing, and clears
            // the flag before stopping.
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    /**
     * 释放录音播放URL/转菊花时的UI
     */
    private void releaseAnimInfo() {
        if (selMusicFragLocal != null) {
            selMusicFragLocal.releaseResource(false);
        }
        if (selMusicFragServer != null) {
            selMusicFragServer.releaseResource(false);
        }
    }

    /**
     * 释放和销毁MediaPlay资源
     */
    public void destroyMediaPlayDetail() {
        try {
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
    }

    //MediaPlayer.OnPreparedListener 设置播放的参数
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(final MediaPlayer mp) {
            if (mp != null) {
                try {
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else if (mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        }
    }

    //MediaPlayer.OnCompletionListener 相应完成事件的反馈接口
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        /**
         * A weak reference lets the finished activity be collected while the player still holds
         * this listener.
         */
        WeakReference<SelectMusicActivity> mWeekRefActivity;

        public MyOnCompletionListener(SelectMusicActivity dialog) {
            mWeekRefActivity = new WeakReference<SelectMusicActivity>(dialog);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                final SelectMusicActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    // Posted to the UI thread because releaseResource(false) updates the
                    // fragments' playing state.
                    WDApp.post2UIRunnable(() -> {
                        if (activity.selMusicFragLocal != null) {
                            activity.selMusicFragLocal.releaseResource(false);
                        }
                        if (activity.selMusicFragServer != null) {
                            activity.selMusicFragServer.releaseResource(false);
                        }
                    });
                }
            }
        }
    }

    //MediaPlayer.OnErrorListener 相应错误反馈接口
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<SelectMusicActivity> mWeekRefActivity;

        public MyOnErrorListener(SelectMusicActivity dialog) {
            mWeekRefActivity = new WeakReference<SelectMusicActivity>(dialog);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                final SelectMusicActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    if (activity.mediaUtil != null) {
                        try {
                            // Resets the player after the error so the same MediaUtil can be given
                            // a new path.
                            activity.mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                    WDApp.post2UIRunnable(() -> {
                        if (activity.selMusicFragLocal != null) {
                            activity.selMusicFragLocal.releaseResource(false);
                        }
                        if (activity.selMusicFragServer != null) {
                            activity.selMusicFragServer.releaseResource(false);
                        }
                    });
                }
            }
            // Returning false makes MediaPlayer also call the completion listener, which clears
            // the flag and resets the fragments a second time.
            return false;
        }
    }

    //-------------------------------------【播放音频相关方法 结束】----------------------------------------//

    /**
     * 启动选择音乐界面
     */
    public static void startWithPath(Activity from, String mp4Path, String musicPath, short fromType) {
        Intent oIntent = new Intent(from, SelectMusicActivity.class);
        oIntent.putExtra(MP4_PATH, mp4Path);
        oIntent.putExtra(MUSIC_PATH, musicPath);
        oIntent.putExtra(FROM_TYPE, fromType);
        from.startActivity(oIntent);
    }

    /**
     * Builds two pages whose titles come from string resources, in order: the hot list first and
     * the local list second.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<String> title = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            title.add(getString(R.string.hot_popular));
            title.add(getString(R.string.local));
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Type 1 backs the server page and type 2 the local page; each call replaces the
                // stored fragment field.
                selMusicFragServer = SelectMusicFragment.newInstance(1, mFromType);
                return selMusicFragServer;
            } else {
                selMusicFragLocal = SelectMusicFragment.newInstance(2, mFromType);
                return selMusicFragLocal;
            }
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
}
