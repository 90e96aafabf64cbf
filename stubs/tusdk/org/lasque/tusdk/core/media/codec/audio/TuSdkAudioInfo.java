// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.audio.TuSdkAudioInfo:
// facts about an audio track (length, sample rate, channels) read from its MediaFormat.
package org.lasque.tusdk.core.media.codec.audio;

import android.media.MediaFormat;

public class TuSdkAudioInfo {
    public long durationUs;
    public int sampleRate;
    public int channelCount;

    public TuSdkAudioInfo(MediaFormat format) {
        durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
        sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
        channelCount = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0;
    }
}
