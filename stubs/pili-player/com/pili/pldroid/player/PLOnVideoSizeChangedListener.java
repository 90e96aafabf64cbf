// Stand-in for the Pili player SDK (PLDroidPlayer) listener com.pili.pldroid.player.PLOnVideoSizeChangedListener:
// called by the stand-in PLVideoTextureView from Android's MediaPlayer events.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
