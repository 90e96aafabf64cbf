/*
 * Builds a black frame holding a centred VideoView in code and plays the path given through
 * startPlayVideoActivity. It finishes when playback completes, and onDestroy stops playback.
 */
package com.calvolio.andr.popon.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calvolio.andr.popon.base.BaseActivity;

/**
 * Plays one local video full screen with the system controls; closes at its end.
 */
public class PlayVideoActivity extends BaseActivity {
    private static final String EXTRA_VIDEO_PATH = "extra_video_path";

    private VideoView mVideoView;

    public static void startPlayVideoActivity(Context context, String path) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra(EXTRA_VIDEO_PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        // The video is full width with wrapped height and centred, so the black background fills
        // the space above and below it.
        layout.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);

        // The controller shows play, pause and seek controls when the video is touched.
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        // start may be called before the video is prepared; VideoView begins playing once it is
        // ready.
        mVideoView.setVideoPath(getIntent().getStringExtra(EXTRA_VIDEO_PATH));
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        if (mVideoView != null) {
            // Stops and releases the player, also when the screen closes before the video ends.
            mVideoView.stopPlayback();
        }
        super.onDestroy();
    }
}
