// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.encoder.TuSdkMediaEncoderBase:
// base of the SDK's media jobs: keeps the output formats, path, listener and encoders, runs _init, and stops and releases them.
package org.lasque.tusdk.core.media.codec.encoder;

import android.media.MediaFormat;

import org.lasque.tusdk.core.api.extend.TuSdkAudioRender;
import org.lasque.tusdk.core.api.extend.TuSdkMediaProgress;
import org.lasque.tusdk.core.api.extend.TuSdkSurfaceRender;
import org.lasque.tusdk.core.struct.TuSdkSize;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class TuSdkMediaEncoderBase {
    /** -1 before run, 0 while running, 1 once stopped. */
    protected int mState = -1;
    protected TuSdkSize mOutputSize;
    protected TuSdkVideoSurfaceEncoder mVideoEncoder;
    protected TuSdkAudioEncoder mAudioEncoder;
    protected TuSdkMediaFileMuxer mMediaMuxer;
    protected TuSdkAudioRender mAudioRender;
    protected TuSdkSurfaceRender mSurfaceRender;
    protected TuSdkMediaProgress mProgress;
    protected String mOutputFilePath;
    protected File mTempFile;

    protected abstract boolean _init();

    protected abstract void _notifyCompleted(Exception exception);

    protected abstract void _notifyProgress(boolean isCompleted);

    protected abstract void _onEncoderDrawFrame(long currentDrawFrameTimeUs, boolean endOfStream);

    protected abstract void _onSurfaceCreated(GL10 gl, EGLConfig config);

    public void setOutputFilePath(String path) {
        mOutputFilePath = path;
    }

    public void setAudioRender(TuSdkAudioRender audioRender) {
        mAudioRender = audioRender;
    }

    public void setSurfaceRender(TuSdkSurfaceRender surfaceRender) {
        mSurfaceRender = surfaceRender;
    }

    /** Sets the video output; returns 0, or -1 after run or for a format with no size. */
    public int setOutputVideoFormat(MediaFormat format) {
        if (mState != -1 || format == null || !format.containsKey(MediaFormat.KEY_WIDTH)) return -1;
        mVideoEncoder = new TuSdkVideoSurfaceEncoder(format);
        return 0;
    }

    public int setOutputAudioFormat(MediaFormat format) {
        if (mState != -1 || format == null) return -1;
        mAudioEncoder = new TuSdkAudioEncoder(format);
        return 0;
    }

    public boolean run(TuSdkMediaProgress listener) {
        if (mState != -1 || mVideoEncoder == null || mOutputFilePath == null) return false;
        mProgress = listener;
        mTempFile = new File(mOutputFilePath + ".tmp");
        mState = 0;
        if (!_init()) {
            stop();
            return false;
        }
        return true;
    }

    public void stop() {
        if (mState == 1) return;
        mState = 1;
        if (mMediaMuxer != null) {
            mMediaMuxer.release();
            mMediaMuxer = null;
        }
        mVideoEncoder = null;
        mAudioEncoder = null;
    }
}
