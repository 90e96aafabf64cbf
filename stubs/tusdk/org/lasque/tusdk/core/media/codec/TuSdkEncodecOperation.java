// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.TuSdkEncodecOperation:
// an encoder's output side, which the muxer takes its track from (the stand-in has no encoders).
package org.lasque.tusdk.core.media.codec;

public interface TuSdkEncodecOperation {
}
