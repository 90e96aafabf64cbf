package com.calvolio.andr.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * One MediaPlayer for playing a voice or music file or URL. The player is made on first use and
 * reused after reset(); the listeners set here are handed to it. The sync starts prepare on the
 * caller's thread and play at once; the Async starts prepare in the background and play when
 * prepared, unless the caller set its own OnPreparedListener, which then decides to start.
 * setSpeaker() plays on the stream given (music by default) while the speaker is on, and on the
 * voice-call stream (the earpiece) while it is off.
 */
public class MediaUtil {
    private static final String TAG = "MediaUtil";

    private final int mStreamType;
    private MediaPlayer mPlayer;
    private boolean mIsSpeaker = true;

    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    public MediaUtil() {
        this(AudioManager.STREAM_MUSIC);
    }

    public MediaUtil(int streamType) {
        mStreamType = streamType;
    }

    private MediaPlayer getPlayer() {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(currentStream());
            mPlayer.setOnCompletionListener(mOnCompletionListener);
            mPlayer.setOnErrorListener(mOnErrorListener);
        }
        return mPlayer;
    }

    private int currentStream() {
        return mIsSpeaker ? mStreamType : AudioManager.STREAM_VOICE_CALL;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
        if (mPlayer != null) {
            mPlayer.setOnErrorListener(listener);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public boolean ismIsSpeaker() {
        return mIsSpeaker;
    }

    public void setmIsSpeaker(boolean isSpeaker) {
        mIsSpeaker = isSpeaker;
    }

    /**
     * Applies the speaker choice; it takes effect from the next start.
     */
    public void setSpeaker() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.setAudioStreamType(currentStream());
        }
    }

    /**
     * Plays a URL or file path; a failure is logged and the error listener is told.
     */
    public void startsWithURL(String url) {
        try {
            MediaPlayer player = resetPlayer();
            player.setDataSource(url);
            player.prepare();
            player.start();
        } catch (Exception e) {
            L.e(TAG, "startsWithURL: " + url, e);
            notifyError();
        }
    }

    public void startsWithURLAsync(String url) {
        startAsync(url);
    }

    /**
     * Plays a local file, given as a path or a file: URI.
     */
    public void startsWithFPath(String path) throws IOException, URISyntaxException {
        MediaPlayer player = resetPlayer();
        player.setDataSource(toFilePath(path));
        player.prepare();
        player.start();
    }

    public void startsWithFPathAsync(String path) {
        try {
            startAsync(toFilePath(path));
        } catch (URISyntaxException e) {
            L.e(TAG, "startsWithFPathAsync: " + path, e);
            notifyError();
        }
    }

    private void startAsync(String source) {
        try {
            MediaPlayer player = resetPlayer();
            player.setDataSource(source);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mOnPreparedListener != null) {
                        mOnPreparedListener.onPrepared(mp);
                    } else {
                        mp.start();
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            L.e(TAG, "startAsync: " + source, e);
            notifyError();
        }
    }

    private static String toFilePath(String path) throws URISyntaxException {
        if (!TextUtils.isEmpty(path) && path.startsWith("file:")) {
            return new File(new URI(path)).getAbsolutePath();
        }
        return path;
    }

    private MediaPlayer resetPlayer() {
        MediaPlayer player = getPlayer();
        player.reset();
        player.setAudioStreamType(currentStream());
        return player;
    }

    private void notifyError() {
        if (mOnErrorListener != null && mPlayer != null) {
            mOnErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Goes on after pauses().
     */
    public void starts() {
        if (mPlayer != null && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void pauses() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void stops() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
