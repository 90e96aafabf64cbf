// Stand-in for the Pili player SDK (PLDroidPlayer) listener com.pili.pldroid.player.PLOnInfoListener:
// called by the stand-in PLVideoTextureView from Android's MediaPlayer events.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    /** The first video frame is on screen (same value as MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START). */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
