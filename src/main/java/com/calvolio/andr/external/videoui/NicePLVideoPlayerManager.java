/*
 * Holds the single current player; registering a different one releases the previous one first, so
 * only one texture view plays at a time.
 */
package com.calvolio.andr.external.videoui;

/**
 * Keeps the one NicePLVideoPlayer that plays at a time: starting another player releases the
 * previous one.
 */
public class NicePLVideoPlayerManager {

    private static NicePLVideoPlayerManager sInstance;
    private NicePLVideoPlayer mVideoPlayer;

    private NicePLVideoPlayerManager() {
    }

    public static synchronized NicePLVideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new NicePLVideoPlayerManager();
        }
        return sInstance;
    }

    public void setCurrentNiceVideoPlayer(NicePLVideoPlayer videoPlayer) {
        // Registering the same player again, as a replay through restart does, leaves it running.
        if (mVideoPlayer != videoPlayer) {
            releaseNiceVideoPlayer();
            mVideoPlayer = videoPlayer;
        }
    }

    public void releaseNiceVideoPlayer() {
        NicePLVideoPlayer videoPlayer = mVideoPlayer;
        // Cleared before release so the manager holds no player afterwards.
        mVideoPlayer = null;
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
}
