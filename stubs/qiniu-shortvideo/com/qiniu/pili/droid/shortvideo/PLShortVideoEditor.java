// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLShortVideoEditor:
// no GL filters or audio mixing: plays the source through Android's MediaPlayer for the preview (telling the
// PLVideoPlayerListener at the end) and saves it to the edit setting's destination (MediaJoiner). As playback
// starts it tells the PLVideoFilterListener the preview surface is made and sized, as the SDK does.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;

import java.io.IOException;
import java.util.Collections;

/**
 * Preview and save both read only the edit setting's source path, and startPlayback releases any
 * earlier player before making a new one.
 */
public class PLShortVideoEditor {
    private final GLSurfaceView mPreview;
    private final PLVideoEditSetting mSetting;
    private PLVideoSaveListener mSaveListener;
    private PLVideoPlayerListener mPlayerListener;
    private MediaPlayer mMediaPlayer;
    private String mAudioMixFile;
    private long mAudioMixBeginMs;
    private long mAudioMixEndMs;
    private float mFgVolume = 1f;
    private float mBgVolume = 1f;

    public PLShortVideoEditor(GLSurfaceView preview, PLVideoEditSetting setting) {
        mPreview = preview;
        mSetting = setting;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        mSaveListener = listener;
    }

    public void setVideoPlayerListener(PLVideoPlayerListener listener) {
        mPlayerListener = listener;
    }

    public long getDurationMs() {
        PLMediaFile mediaFile = new PLMediaFile(mSetting.getSourceFilepath());
        long durationMs = mediaFile.getDurationMs();
        mediaFile.release();
        return durationMs;
    }

    public void setAudioMixFile(String path) {
        mAudioMixFile = path;
    }

    public void setAudioMixFileRange(long beginMs, long endMs) {
        mAudioMixBeginMs = beginMs;
        mAudioMixEndMs = endMs;
    }

    /**
     * Only the foreground volume reaches the player; the background volume is stored but never
     * applied, whereas the SDK uses it for the mixed music.
     */
    public void setAudioMixVolume(float fgVolume, float bgVolume) {
        mFgVolume = fgVolume;
        mBgVolume = bgVolume;
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(fgVolume, fgVolume);
        }
    }

    public void startPlayback(PLVideoFilterListener listener) {
        stopPlayback();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setVolume(mFgVolume, mFgVolume);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mPlayerListener != null) {
                    mPlayerListener.onCompletion();
                }
                mp.seekTo(0);
                mp.start();
            }
        });
        try {
            mMediaPlayer.setDataSource(mSetting.getSourceFilepath());
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stopPlayback();
        }
        if (listener != null) {
            // Once the preview is laid out
            mPreview.post(() -> {
                listener.onSurfaceCreated();
                listener.onSurfaceChanged(mPreview.getWidth(), mPreview.getHeight());
            });
        }
    }

    public void resumePlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pausePlayback() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void seekTo(int positionMs) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(positionMs);
        }
    }

    /**
     * The filter listener is ignored and the source is copied whole, whereas the SDK passes frames
     * through onDrawFrame while saving.
     */
    public void save(PLVideoFilterListener listener) {
        new MediaJoiner(Collections.singletonList(mSetting.getSourceFilepath()), 0, -1,
                mSetting.getDestFilepath(), mSaveListener).start();
    }
}
