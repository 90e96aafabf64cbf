// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.encoder.TuSdkAudioEncoder:
// audio encoder. Not rebuilt: it takes no data and marks audio encoding complete on the end of input.
package org.lasque.tusdk.core.media.codec.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioEncodecOperation;
import org.lasque.tusdk.core.media.codec.sync.TuSdkAudioEncodecSync;

import java.nio.ByteBuffer;

public class TuSdkAudioEncoder {
    private final MediaFormat mOutputFormat;
    private TuSdkAudioEncodecSync mMediaSync;
    private final TuSdkAudioEncodecOperation mOperation = new TuSdkAudioEncodecOperation() {
        @Override
        public int writeBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
            return 1;
        }

        @Override
        public void autoFillMuteDataWithinEnd(long startTimeUs, long endTimeUs) {
        }
    };

    public TuSdkAudioEncoder(MediaFormat outputFormat) {
        mOutputFormat = outputFormat;
    }

    public TuSdkAudioEncodecOperation getOperation() {
        return mOperation;
    }

    public void setMediaSync(TuSdkAudioEncodecSync mediaSync) {
        mMediaSync = mediaSync;
    }

    public void prepare() {
    }

    public void autoFillMuteData(long startTimeUs, long endTimeUs, boolean endOfStream) {
        if (endOfStream) signalEndOfInputStream(endTimeUs);
    }

    public void signalEndOfInputStream(long endTimeUs) {
        if (mMediaSync != null) mMediaSync.syncAudioEncodecCompleted();
    }
}
