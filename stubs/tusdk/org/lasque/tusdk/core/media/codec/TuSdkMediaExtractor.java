// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor:
// reads the samples of a media file (the SDK's wrapper over Android's MediaExtractor).
package org.lasque.tusdk.core.media.codec;

import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface TuSdkMediaExtractor {
    void play();

    void syncPlay();

    int getTrackCount();

    MediaFormat getTrackFormat(int index);

    void selectTrack(int index);

    int readSampleData(ByteBuffer buffer, int offset);

    long getSampleTime();

    int getSampleFlags();

    boolean advance();

    void seekTo(long timeUs);

    void seekTo(long timeUs, int mode);

    void release();
}
