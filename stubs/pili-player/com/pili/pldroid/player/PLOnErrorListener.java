// Stand-in for the Pili player SDK (PLDroidPlayer) listener com.pili.pldroid.player.PLOnErrorListener:
// called by the stand-in PLVideoTextureView from Android's MediaPlayer events.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
