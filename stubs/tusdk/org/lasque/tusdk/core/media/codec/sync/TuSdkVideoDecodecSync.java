// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.sync.TuSdkVideoDecodecSync:
// what the video decoder tells the sync, and asks of it.
package org.lasque.tusdk.core.media.codec.sync;

import android.media.MediaCodec;

import org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor;
import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaCodec;
import org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo;

import java.nio.ByteBuffer;

public interface TuSdkVideoDecodecSync extends TuSdkMediaSync {
    boolean hasVideoDecodeTrack();

    boolean isVideoDecodeCompleted();

    boolean isVideoDecodeCrashed();

    void syncVideoDecodeCompleted();

    void syncVideoDecodeCrashed(Exception e);

    boolean syncVideoDecodecExtractor(TuSdkMediaExtractor extractor, TuSdkMediaCodec decodec);

    void syncVideoDecodecInfo(TuSdkVideoInfo info, TuSdkMediaExtractor extractor);

    void syncVideoDecodecOutputBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, TuSdkVideoInfo info);

    void syncVideoDecodecUpdated(MediaCodec.BufferInfo bufferInfo);
}
