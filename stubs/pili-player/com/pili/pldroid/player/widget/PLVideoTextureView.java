// Stand-in for the Pili player SDK (PLDroidPlayer) view com.pili.pldroid.player.widget.PLVideoTextureView:
// plays a file or URL through Android's MediaPlayer on a TextureView and reports prepared, video size,
// rendering start, completion and errors to the PLOn*Listener objects. Buffering indicator and cover view
// are shown and hidden around preparing as the SDK does.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;

public class PLVideoTextureView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** Error code for a source that cannot be opened. */
    public static final int ERROR_CODE_OPEN_FAILED = -2;

    private final TextureView mTextureView;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private String mVideoPath;
    private AVOptions mAVOptions;
    private boolean mLooping;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private long mPrepareStartMs;
    private View mBufferingIndicator;
    private View mCoverView;
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnErrorListener mOnErrorListener;
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The options are only stored: unlike the Pili SDK, which applies them to its player (prepare
     * timeout, live mode, decoder choice), this stub never reads them, and MediaPlayer plays with
     * its own defaults.
     */
    public void setAVOptions(AVOptions options) {
        mAVOptions = options;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setCoverView(View view) {
        mCoverView = view;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    /** Sets the source; a different source than the current one drops the current player. */
    public void setVideoPath(String path) {
        if (mMediaPlayer != null && !path.equals(mVideoPath)) {
            release();
        }
        mVideoPath = path;
    }

    public void start() {
        if (mMediaPlayer == null) {
            openVideo();
        } else if (mPrepared) {
            mMediaPlayer.start();
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void seekTo(long positionMs) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo((int) positionMs);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Stops and releases the player; the cover shows again until the next start. */
    public void stopPlayback() {
        release();
        if (mCoverView != null) {
            mCoverView.setVisibility(View.VISIBLE);
        }
    }

    private void openVideo() {
        if (mVideoPath == null) {
            return;
        }
        mPrepared = false;
        mStartWhenPrepared = true;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onMediaPrepared(mp);
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // MediaPlayer's extra code, or its what code when extra is 0, goes to the listener
                // unchanged, unlike the SDK, which reports its own error codes; every error also
                // releases the player first.
                return reportError(extra != 0 ? extra : what);
            }
        });
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        // The indicator shows only from here until prepared or an error; the SDK also shows it
        // whenever playback stalls to buffer, which this stub never does.
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.VISIBLE);
        }
        try {
            mPrepareStartMs = SystemClock.uptimeMillis();
            mMediaPlayer.setDataSource(mVideoPath);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            reportError(ERROR_CODE_OPEN_FAILED);
        }
    }

    private void onMediaPrepared(MediaPlayer mp) {
        mPrepared = true;
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.GONE);
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared((int) (SystemClock.uptimeMillis() - mPrepareStartMs));
        }
        if (mOnVideoSizeChangedListener != null && mp.getVideoWidth() > 0) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(mp.getVideoWidth(), mp.getVideoHeight());
        }
        if (mStartWhenPrepared) {
            mp.start();
            if (mCoverView != null) {
                mCoverView.setVisibility(View.GONE);
            }
            // Rendering start is reported as soon as playback starts, not once the first frame is
            // drawn as in the SDK; MediaPlayer's own info events are still forwarded, so the same
            // code can arrive again from there.
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
        }
    }

    private boolean reportError(int errorCode) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(View.GONE);
        }
        release();
        return mOnErrorListener != null && mOnErrorListener.onError(errorCode);
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
