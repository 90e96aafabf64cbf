// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.audio.TuSdkAudioEncodecOperation:
// the audio encoder's input: PCM buffers and silence fill.
package org.lasque.tusdk.core.media.codec.audio;

import android.media.MediaCodec;

import org.lasque.tusdk.core.media.codec.TuSdkEncodecOperation;

import java.nio.ByteBuffer;

public interface TuSdkAudioEncodecOperation extends TuSdkEncodecOperation {
    /** Writes PCM data; returns 0 when the encoder took nothing (try again). */
    int writeBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info);

    void autoFillMuteDataWithinEnd(long startTimeUs, long endTimeUs);
}
