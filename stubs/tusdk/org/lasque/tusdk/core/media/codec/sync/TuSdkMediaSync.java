// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.sync.TuSdkMediaSync:
// common part of the syncs that coordinate decoders, encoders and the muxer.
package org.lasque.tusdk.core.media.codec.sync;

public interface TuSdkMediaSync {
    void release();
}
