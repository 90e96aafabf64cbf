// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.encoder.TuSdkMediaFileMuxer:
// writes the encoders' tracks into a file through Android's MediaMuxer.
package org.lasque.tusdk.core.media.codec.encoder;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import org.lasque.tusdk.core.media.codec.TuSdkEncodecOperation;
import org.lasque.tusdk.core.media.codec.TuSdkMediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TuSdkMediaFileMuxer implements TuSdkMediaMuxer {
    private String mPath;
    private TuSdkEncodecOperation mVideoOperation;
    private TuSdkEncodecOperation mAudioOperation;
    private MediaMuxer mMuxer;

    public void setPath(String path) {
        mPath = path;
    }

    public void setVideoOperation(TuSdkEncodecOperation operation) {
        mVideoOperation = operation;
    }

    public void setAudioOperation(TuSdkEncodecOperation operation) {
        mAudioOperation = operation;
    }

    /** Opens the output file; false when it cannot be created. */
    public boolean prepare() {
        try {
            mMuxer = new MediaMuxer(mPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        // This stub never adds a track or calls MediaMuxer.start(), which Android's MediaMuxer
        // requires before writeSampleData, so any sample that reaches this call makes the Android
        // muxer throw IllegalStateException.
        if (mMuxer != null) mMuxer.writeSampleData(trackIndex, buffer, info);
    }

    public void release() {
        if (mMuxer != null) {
            mMuxer.release();
            mMuxer = null;
        }
    }
}
