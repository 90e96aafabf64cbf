// Stand-in for the Qiniu short-video SDK (PLDroidShortVideo) class com.qiniu.pili.droid.shortvideo.PLMicrophoneSetting:
// keeps the microphone channel configuration (the stand-in recorder opens no microphone).
package com.qiniu.pili.droid.shortvideo;

public class PLMicrophoneSetting {
    private int mChannelConfig;

    public PLMicrophoneSetting setChannelConfig(int channelConfig) {
        mChannelConfig = channelConfig;
        return this;
    }
}
