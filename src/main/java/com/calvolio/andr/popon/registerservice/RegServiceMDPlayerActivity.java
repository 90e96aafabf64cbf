/*
 * Plays one local video file named in the intent. The screen closes when the close button is
 * tapped or playback ends, and at once if no path was given. Playback pauses with the screen and
 * is stopped when the screen is destroyed.
 */
package com.calvolio.andr.popon.registerservice;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

/**
 * Plays back the application video just recorded (extra_video_path, a local file) full screen.
 * Tapping the close button, or the end of the clip, closes it.
 */
public class RegServiceMDPlayerActivity extends BaseActivity {
    public static final String EXTRA_VIDEO_PATH = "extra_video_path";

    /**
     * Assigned in onCreate before the path check, so it is set in the later lifecycle callbacks
     * once onCreate has run.
     */
    VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_service_mdplayer);
        mVideoView = findViewById(R.id.video_view);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String path = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        // Null or empty path: the screen closes before any player listener or source is set.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        // The completion listener is attached before the source is set and playback starts.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        mVideoView.setVideoPath(path);
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // stopPlayback releases the underlying player before the activity is torn down.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
