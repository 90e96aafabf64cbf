// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.extend.TuSdkMediaUtils:
// finds a track by MIME prefix, feeds extractor samples into a decoder and passes encoded buffers to a muxer.
package org.lasque.tusdk.core.media.codec.extend;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor;
import org.lasque.tusdk.core.media.codec.TuSdkMediaMuxer;

import java.nio.ByteBuffer;

public class TuSdkMediaUtils {
    /** Index of the first track whose MIME type starts with the prefix ("video/", "audio/"), or -1. */
    public static int getMediaTrackIndex(TuSdkMediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }

    /** Feeds the next sample to the decoder; true once the end of the stream was queued. */
    public static boolean putBufferToCoderUntilEnd(TuSdkMediaExtractor extractor, TuSdkMediaCodec decodec) {
        int index = decodec.dequeueInputBuffer(10000);
        if (index < 0) {
            return false;
        }
        ByteBuffer buffer = decodec.getInputBuffer(index);
        int size = extractor.readSampleData(buffer, 0);
        if (size < 0) {
            decodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return true;
        }
        decodec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), extractor.getSampleFlags());
        extractor.advance();
        return false;
    }

    public static void processOutputBuffer(TuSdkMediaMuxer muxer, int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        if (muxer == null || trackIndex < 0 || info == null || info.size < 1
                || (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            return;
        }
        muxer.writeSampleData(trackIndex, buffer, info);
    }
}
