// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.TuSdkMediaMuxer:
// writes encoded samples into an output file (the SDK's wrapper over Android's MediaMuxer).
package org.lasque.tusdk.core.media.codec;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface TuSdkMediaMuxer {
    void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info);
}
