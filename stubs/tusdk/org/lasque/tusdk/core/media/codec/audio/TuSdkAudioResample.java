// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.audio.TuSdkAudioResample:
// converts decoded audio to the encoder's format and hands it on to its sync.
package org.lasque.tusdk.core.media.codec.audio;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public interface TuSdkAudioResample {
    void changeFormat(TuSdkAudioInfo inputInfo);

    void queueInputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void release();
}
