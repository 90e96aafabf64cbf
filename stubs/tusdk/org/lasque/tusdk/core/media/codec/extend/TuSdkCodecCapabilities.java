// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.extend.TuSdkCodecCapabilities:
// codec helpers; logBufferInfo writes a buffer's size, time and flags to the log.
package org.lasque.tusdk.core.media.codec.extend;

import android.media.MediaCodec;

import org.lasque.tusdk.core.utils.TLog;

public class TuSdkCodecCapabilities {
    public static void logBufferInfo(String tag, MediaCodec.BufferInfo info) {
        if (info == null) {
            return;
        }
        TLog.d("%s: size %d, offset %d, timeUs %d, flags %d", tag, info.size, info.offset, info.presentationTimeUs, info.flags);
    }
}
