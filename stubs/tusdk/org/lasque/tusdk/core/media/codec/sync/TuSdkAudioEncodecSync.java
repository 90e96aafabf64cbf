// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.sync.TuSdkAudioEncodecSync:
// what the audio encoder tells the sync.
package org.lasque.tusdk.core.media.codec.sync;

import android.media.MediaCodec;

import org.lasque.tusdk.core.media.codec.TuSdkMediaMuxer;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioInfo;

import java.nio.ByteBuffer;

public interface TuSdkAudioEncodecSync extends TuSdkMediaSync {
    boolean isAudioEncodeCompleted();

    void syncAudioEncodecCompleted();

    void syncAudioEncodecInfo(TuSdkAudioInfo info);

    void syncAudioEncodecOutputBuffer(TuSdkMediaMuxer muxer, int trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);

    void syncAudioEncodecUpdated(MediaCodec.BufferInfo bufferInfo);
}
