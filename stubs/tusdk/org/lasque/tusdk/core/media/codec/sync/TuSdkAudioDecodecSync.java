// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.sync.TuSdkAudioDecodecSync:
// what the audio decoder tells the sync, and asks of it.
package org.lasque.tusdk.core.media.codec.sync;

import android.media.MediaCodec;

import org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioInfo;
import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaCodec;

import java.nio.ByteBuffer;

public interface TuSdkAudioDecodecSync extends TuSdkMediaSync {
    boolean hasAudioDecodeTrack();

    boolean isAudioDecodeCompleted();

    boolean isAudioDecodeCrashed();

    void syncAudioDecodeCompleted();

    void syncAudioDecodeCrashed(Exception e);

    boolean syncAudioDecodecExtractor(TuSdkMediaExtractor extractor, TuSdkMediaCodec decodec);

    void syncAudioDecodecInfo(TuSdkAudioInfo info, TuSdkMediaExtractor extractor);

    void syncAudioDecodecOutputBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, TuSdkAudioInfo info);

    void syncAudioDecodecUpdated(MediaCodec.BufferInfo bufferInfo);
}
