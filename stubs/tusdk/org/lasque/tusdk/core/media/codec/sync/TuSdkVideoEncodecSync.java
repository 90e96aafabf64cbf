// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.sync.TuSdkVideoEncodecSync:
// what the video encoder tells the sync.
package org.lasque.tusdk.core.media.codec.sync;

import android.media.MediaCodec;

import org.lasque.tusdk.core.media.codec.TuSdkMediaMuxer;
import org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo;

import java.nio.ByteBuffer;

public interface TuSdkVideoEncodecSync extends TuSdkMediaSync {
    boolean isVideoEncodeCompleted();

    void syncEncodecVideoInfo(TuSdkVideoInfo info);

    void syncVideoEncodecCompleted();

    void syncVideoEncodecOutputBuffer(TuSdkMediaMuxer muxer, int trackIndex, ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);

    void syncVideoEncodecUpdated(MediaCodec.BufferInfo bufferInfo);
}
