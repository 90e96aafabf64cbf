// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.audio.TuSdkAudioResampleSoftImpl:
// software resampler. The stand-in does not convert rates: it hands each buffer on unchanged to the sync.
package org.lasque.tusdk.core.media.codec.audio;

import android.media.MediaCodec;

import org.lasque.tusdk.core.media.codec.sync.TuSdkAudioResampleSync;

import java.nio.ByteBuffer;

public class TuSdkAudioResampleSoftImpl implements TuSdkAudioResample {
    private final TuSdkAudioInfo mOutputInfo;
    private TuSdkAudioInfo mInputInfo;
    private TuSdkAudioResampleSync mMediaSync;

    public TuSdkAudioResampleSoftImpl(TuSdkAudioInfo outputInfo) {
        mOutputInfo = outputInfo;
    }

    public void setMediaSync(TuSdkAudioResampleSync mediaSync) {
        mMediaSync = mediaSync;
    }

    @Override
    public void changeFormat(TuSdkAudioInfo inputInfo) {
        mInputInfo = inputInfo;
    }

    @Override
    public void queueInputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (mMediaSync != null) {
            mMediaSync.syncAudioResampleOutputBuffer(buffer, info);
        }
    }

    @Override
    public void release() {
        mMediaSync = null;
    }
}
