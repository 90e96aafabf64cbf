// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.decoder.TuSdkDecoderListener:
// told of a decoder's buffers and of its end (with the error, if any).
package org.lasque.tusdk.core.media.codec.decoder;

import android.media.MediaCodec;

public interface TuSdkDecoderListener {
    void onDecoderUpdated(MediaCodec.BufferInfo info);

    void onDecoderCompleted(Exception e);
}
