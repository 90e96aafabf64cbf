/*
 * Plays one video address in a texture view and reports every state change to the attached
 * controller, which shows or hides its cover based on that state. start registers the player with
 * NicePLVideoPlayerManager, which releases whichever player played before. It then creates the
 * texture view and wires its prepared, render-start, completion and error callbacks to states.
 * pause, restart and release move between those states. release drops the texture view and returns
 * to idle, the only state start accepts.
 */
package com.calvolio.andr.external.videoui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.Map;

/**
 * Video player view for content items: a PLVideoTextureView under a TxVideoPlayerController.
 * The texture view is created on the first start, so a list of items holds no players until one
 * is played; only one player plays at a time (NicePLVideoPlayerManager).
 */
public class NicePLVideoPlayer extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;

    private PLVideoTextureView mTextureView;
    private TxVideoPlayerController mController;
    private String mUrl;
    private Map<String, String> mHeaders;
    /**
     * Changed only through setState, so the controller sees each change; start runs only while
     * this is STATE_IDLE.
     */
    private int mCurrentState = STATE_IDLE;

    public NicePLVideoPlayer(Context context) {
        this(context, null);
    }

    public NicePLVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the video address; the headers are kept for network sources.
     */
    public void setUp(String url, Map<String, String> headers) {
        mUrl = url;
        mHeaders = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        mController.setNiceVideoPlayer(this);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Brings a controller attached mid-playback in line with the current state, for example
        // hiding its cover when the player is already playing.
        mController.onPlayStateChanged(mCurrentState);
    }

    public void start() {
        // A second start while preparing or playing does nothing, and so does a start before setUp
        // has given an address.
        if (mCurrentState != STATE_IDLE || mUrl == null) {
            return;
        }
        NicePLVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        mTextureView = new PLVideoTextureView(getContext());
        // Index 0 puts the video below every other child, so the controller stays on top and keeps
        // receiving taps.
        addView(mTextureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                setState(STATE_PREPARED);
            }
        });
        mTextureView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    setState(STATE_PLAYING);
                }
            }
        });
        mTextureView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                setState(STATE_COMPLETED);
            }
        });
        mTextureView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                setState(STATE_ERROR);
                return true;
            }
        });
        mTextureView.setVideoPath(mUrl);
        // Preparing is set before playback begins, so the controller hides its cover at once;
        // playing follows only when the first frame renders.
        setState(STATE_PREPARING);
        mTextureView.start();
    }

    /**
     * Goes on after a pause, or plays again from the start after completion or an error.
     */
    public void restart() {
        if (mCurrentState == STATE_PAUSED) {
            mTextureView.start();
            setState(STATE_PLAYING);
        } else if (mCurrentState == STATE_COMPLETED || mCurrentState == STATE_ERROR) {
            // release returns the state to idle, which start requires, so a finished or failed
            // video replays from a fresh texture view.
            release();
            start();
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mTextureView.pause();
            setState(STATE_PAUSED);
        }
    }

    public void release() {
        if (mTextureView != null) {
            mTextureView.stopPlayback();
            removeView(mTextureView);
            mTextureView = null;
        }
        // Runs even when there is no texture view, so the controller shows its cover again in
        // every case.
        setState(STATE_IDLE);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
    }
}
