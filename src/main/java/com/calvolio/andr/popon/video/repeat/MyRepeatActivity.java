/*
 * Shows a toolbar over a two-tab pager of MyRepeatFragment lists (VIDEO_TYPE[0] and VIDEO_TYPE[1])
 * and owns the single MediaUtil that plays recordings for both tabs. The player is built in
 * onResume, and its starts and stops run as jobs posted to WDApp's work thread. It is torn down in
 * onPause, only while the app-wide isPlayingAudio flag is set, and always in onDestroy.
 * startPlayRecord first stops the fragment on the other tab, then queues the new path and sets
 * isPlayingAudio, which stop and teardown clear.
 */
package com.calvolio.andr.popon.video.repeat;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * MyRepeatActivity 我的配音
 */

public class MyRepeatActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private SectionsPagerAdapter mAdapter;
    /**
     * Set by SectionsPagerAdapter.getItem and null until the pager builds that page, hence the
     * null checks in startPlayRecord.
     */
    MyRepeatFragment mFrgVideo;
    MyRepeatFragment mFrgActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_repeat);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.my_voice_interactions));
        setSupportActionBar(mToolbar);

        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mTabToolbarLayout.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // The limit equals the page count (2), so both fragments stay alive while the user swipes
        // between tabs.
        mViewpager.setOffscreenPageLimit(mAdapter.getCount());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a player only when none exists, for example after onPause or onDestroy set
        // mediaUtil to null; otherwise the existing one is reused.
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Teardown happens only if playback was flagged; an idle player survives the pause and is
        // reused on resume.
        if (WDApp.getInstance().isPlayingAudio) {
            destroyMediaPlayDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs whether or not audio was playing; it does nothing if onPause already set mediaUtil
        // to null.
        destroyMediaPlayDetail();
    }

    // =============================== Tool Functions =============================================

    /**
     * 我的录音会话视图
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<String> title = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            if (title != null) {
                title.clear();
            }
            title.add(getString(R.string.videos));
            title.add(getString(R.string.task_subtitle_4));
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 maps to VIDEO_TYPE[0] and every other position maps to VIDEO_TYPE[1], so
            // a third title with no new branch would show the second type again.
            if (position == 0) {
                mFrgVideo = MyRepeatFragment.newInstance(MyRepeatFragment.VIDEO_TYPE[0], "");
                return mFrgVideo;
            } else {
                mFrgActivity = MyRepeatFragment.newInstance(MyRepeatFragment.VIDEO_TYPE[1], "");
                return mFrgActivity;
            }

        }

        @Override
        public int getCount() {
            // The page count comes from the title list, which holds two entries.
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    /**
     * 初始化音频
     */
    private MediaUtil mediaUtil;

    private void initialMediaUtil() {
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil();

            // Resets the player and returns false; by the MediaPlayer contract a false return
            // means the completion listener is called next.
            mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    try {
                        mediaUtil.reset();
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                    return false;
                }
            });
            mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        }
    }

    public void startPlayRecord(final String voicePath) {
        // With tab 0 showing, the tab-1 fragment is stopped; on any other tab, the tab-0 fragment
        // is stopped.
        if (mViewpager.getCurrentItem() == 0) {
            if (mFrgActivity != null) {
                mFrgActivity.stopMediaPlay(true);
            }
        } else {
            if (mFrgVideo != null) {
                mFrgVideo.stopMediaPlay(true);
            }
        }
        // A null or empty path only shows a toast: the flag is not set and no job is queued.
        if (TextUtils.isEmpty(voicePath)) {
            showToastByStrForTest("录音文件路径为空");
        } else {
            L.i("======", voicePath);
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            }
            // The flag is set before the job runs, so an onPause that arrives in between still
            // tears the player down.
            WDApp.getInstance().isPlayingAudio = true;
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The field is read when the job runs, so if destroyMediaPlayDetail set it
                        // to null after this job was queued, the start is skipped.
                        MediaUtil util = mediaUtil;
                        if (util != null && !TextUtils.isEmpty(voicePath)) {
                            util.startsWithURL(voicePath);
                        }
                    } catch (Exception e) {
                        L.e("===", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no player exists, and the flag is cleared only when the work-thread job
     * runs, not on return.
     */
    public void stopMediaPlay() {
        if (mediaUtil != null) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again on the work thread because teardown may have set the field
                        // to null since the job was posted.
                        if (mediaUtil != null) {
                            WDApp.getInstance().isPlayingAudio = false;
                            mediaUtil.stops();
                        }
                    } catch (Exception e) {
                        L.e("===", e.getMessage());
                    }
                }
            });
        }
    }

    private void destroyMediaPlayDetail() {
        if (mediaUtil != null) {
            // Cleared at once on the UI thread, unlike stopMediaPlay, which clears it later from
            // the work thread.
            WDApp.getInstance().isPlayingAudio = false;
            // Released on the work thread, after any start already queued there, so a start never
            // meets a released player and the UI thread never waits for one.
            final MediaUtil util = mediaUtil;
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        util.stops();
                        util.release();
                    } catch (Exception e) {
                        L.e("===", e.getMessage());
                    }
                }
            });
            // With the field null, the next onResume builds a fresh player while the queued job
            // releases the old one.
            mediaUtil = null;
        }
    }

    /**
     * 我的录音列表
     */
    public static void startMyRepeatActivity(Activity act) {
        // Starts the activity with no extras; its state comes only from the fragments it builds.
        Intent intent = new Intent(act, MyRepeatActivity.class);
        act.startActivity(intent);
    }
}
