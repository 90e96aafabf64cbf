// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.extend.TuSdkMediaCodec:
// the input side of a decoder (the SDK's wrapper over Android's MediaCodec).
package org.lasque.tusdk.core.media.codec.extend;

import java.nio.ByteBuffer;

public interface TuSdkMediaCodec {
    int dequeueInputBuffer(long timeoutUs);

    ByteBuffer getInputBuffer(int index);

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);
}
