// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.exception.TuSdkNoMediaTrackException:
// a media file has no track of the asked kind or too few frames.
package org.lasque.tusdk.core.media.codec.exception;

public class TuSdkNoMediaTrackException extends Exception {
    public TuSdkNoMediaTrackException(String message) {
        super(message);
    }
}
