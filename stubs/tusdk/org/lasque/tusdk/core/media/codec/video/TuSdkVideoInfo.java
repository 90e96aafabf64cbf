// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo:
// facts about a video track (length, frame rate, size) read from its MediaFormat.
package org.lasque.tusdk.core.media.codec.video;

import android.media.MediaFormat;

public class TuSdkVideoInfo {
    public long durationUs;
    public int frameRates;
    public int width;
    public int height;

    public TuSdkVideoInfo(MediaFormat format) {
        durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        frameRates = format.containsKey(MediaFormat.KEY_FRAME_RATE) ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : 0;
        width = format.containsKey(MediaFormat.KEY_WIDTH) ? format.getInteger(MediaFormat.KEY_WIDTH) : 0;
        height = format.containsKey(MediaFormat.KEY_HEIGHT) ? format.getInteger(MediaFormat.KEY_HEIGHT) : 0;
    }
}
